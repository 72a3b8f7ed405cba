/*
 * Lets the user choose which kinds of browsing data to erase, and erases them after a
 * confirmation. Each checkbox state is saved to system preferences under a "clear_*" key as it
 * changes and restored in prepareUI, so the selection carries over between visits. Tapping a row's
 * button toggles its checkbox and therefore goes through the same save path. The confirm button
 * opens clearConfirmDialog, whose confirm button calls clear(). clear() reads the checkboxes at
 * that moment and works on history records through BookmarksDao, the often-visited list through
 * OftenVisitProvider, and the open web views, the cache directory and the cookie store directly.
 */
package com.selnotix;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selnotix.components.CustomWebView;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.provider.OftenVisitProvider;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.FileUtils;
import com.selnotix.utils.ShareReferencesUtil;

import java.util.List;

public class PreferenceClearCacheActivity extends BaseActivity {
	private ImageView mWallPaper;

	private Button mBtHistory;
	private Button mBtOften;
	private Button mBtForm;
	private Button mBtCache;
	private Button mBtCookies;

	private CheckBox mCbxHistory;
	private CheckBox mCbxOften;
	private CheckBox mCbxForm;
	private CheckBox mCbxCache;
	private CheckBox mCbxCookies;

	private Button mBtConfirm;

	/**
	 * Built once in buildComponents and shown again on each confirm tap.
	 */
	private clearConfirmDialog mClearConfirmDialog;

	/**
	 * Created in onCreate after buildComponents and used only by clear(), which can run only after
	 * user taps, so it is set by then.
	 */
	private BookmarksDao mBookmarksDao;

	private OftenVisitProvider mOftenVisitProvider;

	/**
	 * buildComponents runs first because it needs the inflated layout; the data helpers are needed
	 * only once clear() runs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.preference_clear_cache);

		buildComponents();

		mBookmarksDao = new BookmarksDao(PreferenceClearCacheActivity.this);
		mOftenVisitProvider = new OftenVisitProvider(
				PreferenceClearCacheActivity.this);
	}

	/**
	 * The check listeners are attached before prepareUI runs, so restoring a true value fires
	 * checkEvent, which saves the same value again and updates the confirm button.
	 */
	private void buildComponents() {
		mWallPaper = (ImageView) findViewById(R.id.mWallPaper);

		((TextView) findViewById(R.id.common_topbar_title))
				.setText(getString(R.string.preference_itemtitle_clear));

		findViewById(R.id.common_topbar_cancel)
				.setOnClickListener(clickEvent);
		findViewById(R.id.common_topbar_confirm)
				.setVisibility(View.INVISIBLE);

		mBtHistory = (Button) findViewById(R.id.preference_clearcache_bt_history);
		mBtOften = (Button) findViewById(R.id.preference_clearcache_bt_often);
		mBtForm = (Button) findViewById(R.id.preference_clearcache_bt_form);
		mBtCache = (Button) findViewById(R.id.preference_clearcache_bt_cache);
		mBtCookies = (Button) findViewById(R.id.preference_clearcache_bt_cookies);

		mBtHistory.setOnClickListener(clickEvent);
		mBtOften.setOnClickListener(clickEvent);
		mBtForm.setOnClickListener(clickEvent);
		mBtCache.setOnClickListener(clickEvent);
		mBtCookies.setOnClickListener(clickEvent);

		mCbxHistory = (CheckBox) findViewById(R.id.preference_clearcache_cbx_history);
		mCbxOften = (CheckBox) findViewById(R.id.preference_clearcache_cbx_often);
		mCbxForm = (CheckBox) findViewById(R.id.preference_clearcache_cbx_form);
		mCbxCache = (CheckBox) findViewById(R.id.preference_clearcache_cbx_cache);
		mCbxCookies = (CheckBox) findViewById(R.id.preference_clearcache_cbx_cookies);

		mCbxHistory.setOnCheckedChangeListener(checkEvent);
		mCbxOften.setOnCheckedChangeListener(checkEvent);
		mCbxForm.setOnCheckedChangeListener(checkEvent);
		mCbxCache.setOnCheckedChangeListener(checkEvent);
		mCbxCookies.setOnCheckedChangeListener(checkEvent);

		mBtConfirm = (Button) findViewById(R.id.preference_clearcache_confirm);
		mBtConfirm.setOnClickListener(clickEvent);

		mClearConfirmDialog = new clearConfirmDialog(this,
				R.style.StyleCommonDialogTheme);

		// 初始化界面
		prepareUI();
	}

	/**
	 * 初始化界面
	 */
	private void prepareUI() {
		// Restores each checkbox from its "clear_*" key, then gives each row a translucent white
		// background at alpha 50 over the wallpaper.
		mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());

		ShareReferencesUtil spf = Controller.getInstance().getSystemSPF();

		mCbxHistory.setChecked(spf.getShareRefBoolean("clear_history"));
		mCbxOften.setChecked(spf.getShareRefBoolean("clear_often"));
		mCbxForm.setChecked(spf.getShareRefBoolean("clear_form"));
		mCbxCache.setChecked(spf.getShareRefBoolean("clear_cache"));
		mCbxCookies.setChecked(spf.getShareRefBoolean("clear_cookies"));

		mBtHistory.setBackgroundColor(Color.argb(50, 255, 255, 255));
		mBtOften.setBackgroundColor(Color.argb(50, 255, 255, 255));
		mBtForm.setBackgroundColor(Color.argb(50, 255, 255, 255));
		mBtCache.setBackgroundColor(Color.argb(50, 255, 255, 255));
		mBtCookies.setBackgroundColor(Color.argb(50, 255, 255, 255));
	}

	/**
	 * Each row button inverts its checkbox; that fires checkEvent, so saving the value and the
	 * confirm button's state follow from the toggle. The confirm id only opens the dialog, and
	 * nothing is erased here.
	 */
	private View.OnClickListener clickEvent = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 取消
			case R.id.common_topbar_cancel:
				finish();
				break;
			case R.id.preference_clearcache_bt_history:
				mCbxHistory.setChecked(!mCbxHistory.isChecked());
				break;
			case R.id.preference_clearcache_bt_often:
				mCbxOften.setChecked(!mCbxOften.isChecked());
				break;
			case R.id.preference_clearcache_bt_form:
				mCbxForm.setChecked(!mCbxForm.isChecked());
				break;
			case R.id.preference_clearcache_bt_cache:
				mCbxCache.setChecked(!mCbxCache.isChecked());
				break;
			case R.id.preference_clearcache_bt_cookies:
				mCbxCookies.setChecked(!mCbxCookies.isChecked());
				break;
			case R.id.preference_clearcache_confirm:
				// 弹出确认提示框
				mClearConfirmDialog.show();
				break;
			}
		}
	};

	/**
	 * Disables the confirm button whenever all five boxes are unchecked and enables it otherwise,
	 * then saves the changed box under its key.
	 */
	private CompoundButton.OnCheckedChangeListener checkEvent = new CompoundButton.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			if (!mCbxHistory.isChecked() && !mCbxOften.isChecked()
					&& !mCbxForm.isChecked() && !mCbxCache.isChecked()
					&& !mCbxCookies.isChecked()) {
				mBtConfirm.setEnabled(false);
			} else {
				mBtConfirm.setEnabled(true);
			}

			ShareReferencesUtil spf = Controller.getInstance().getSystemSPF();
			// This default covers the history checkbox, which has no case below; for example, the
			// history box falls through the switch and saves to "clear_history", while the cookies
			// box overwrites the key with "clear_cookies".
			String key = "clear_history";

			switch (buttonView.getId()) {

			case R.id.preference_clearcache_cbx_often:
				key = "clear_often";
				break;
			case R.id.preference_clearcache_cbx_form:
				key = "clear_form";
				break;
			case R.id.preference_clearcache_cbx_cache:
				key = "clear_cache";
				break;
			case R.id.preference_clearcache_cbx_cookies:
				key = "clear_cookies";
				break;
			}

			spf.saveShareRefBoolean(key, buttonView.isChecked());
		}
	};

	/**
	 * 清除确认对话框
	 */
	private class clearConfirmDialog extends Dialog implements
			View.OnClickListener {
		private View mView;
		private Button mBtnCancel;
		private Button mBtnSubmit;
		private TextView mTvMsg;

		private AddBookmarkActivity addBookmarkActivity;
		private BookmarkInfo mInfo;

		/**
		 * mContext must be assigned before buildComponents because inflation uses it; tapping
		 * outside the dialog cancels it without clearing.
		 */
		public clearConfirmDialog(Context context, int theme) {
			super(context, theme);

			mContext = context;
			buildComponents();

			setCanceledOnTouchOutside(true);
		}

		private Context mContext;

		private void buildComponents() {
			mView = LayoutInflater.from(mContext).inflate(
					R.layout.dialog_addbookmark, null);
			mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);

			mBtnCancel = (Button) mView.findViewById(R.id.confirm_dialog_bt_cancel);
			mBtnSubmit = (Button) mView.findViewById(R.id.confirm_dialog_bt_confirm);
			mBtnCancel.setOnClickListener(this);
			mBtnSubmit.setOnClickListener(this);

			mTvMsg = (TextView) mView.findViewById(R.id.confirm_dialog_message);

			mTvMsg.setText(PreferenceClearCacheActivity.this.getString(R.string.preference_clearcache_confirm_msg));
			mBtnSubmit.setText(PreferenceClearCacheActivity.this
					.getString(R.string.preference_clearcache_clear));

			// The dialog width is the smaller screen dimension; for example, a 1920 by 1080 window
			// gives 1080, so the same width fits in either orientation.
			final int displayW = Controller.getInstance().getWindowW();
			final int displayH = Controller.getInstance().getWindowH();

			int menuWidth = displayW;
			if (displayW > displayH)
				menuWidth = displayH;

			setContentView(mView, new LinearLayout.LayoutParams(menuWidth,
					LinearLayout.LayoutParams.WRAP_CONTENT));

			Window window = getWindow();

			// Anchored to the top of the window with the top-menu animation.
			window.setWindowAnimations(R.style.StyleTopMenu);
			window.setGravity(Gravity.TOP);

			mView.setFocusableInTouchMode(true);
		}

		/**
		 * Both buttons close the dialog, but only confirm calls clear() first, which runs to
		 * completion and shows its toast before dismiss.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm_dialog_bt_cancel:
				// not do anything
				break;
			case R.id.confirm_dialog_bt_confirm:
				// 执行清除操作
				clear();
				break;
			}

			dismiss();
		}
	}

	// 执行清除操作
	private void clear() {

		// Clears the back/forward history of every open web view. From the records fetched with
		// arguments 2 and false, each one whose bookmark value is 3 is rewritten before the bulk
		// delete: its title is taken from extratitle, its value is set to 1, a create or date
		// timestamp of zero or less is replaced with the current time, and the record is saved
		// back.
		if (mCbxHistory.isChecked()) {
			// 查询清除历史浏览记录
			for (CustomWebView webView : Controller.getInstance().getWebViews()) {
				webView.clearHistory();
			}

			List<BookmarkInfo> records = mBookmarksDao.selectRecordListByBookmark(
					2, false);

			int size = records.size();

			BookmarkInfo recordInfo = null;

			for (int i = 0; i < size; i++) {
				recordInfo = records.get(i);

				if (recordInfo.getBookmark() == 3) {
					recordInfo.setTitle(recordInfo.getExtratitle());
					recordInfo.setBookmark(1);

					if (recordInfo.getCreate() <= 0L) {
						recordInfo.setCreate(CommonUtil.getTimestampNow(0L));
					}

					if (recordInfo.getDate() <= 0L) {
						recordInfo.setDate(CommonUtil.getTimestampNow(0L));
					}

					mBookmarksDao.updateBookmarkType(recordInfo, 2, true);
				}
			}

			mBookmarksDao.deleteRecord(2, -1L, true, 2);
		}

		if (mCbxOften.isChecked()) {
			mOftenVisitProvider.removeRecord(-1);
		}

		if (mCbxForm.isChecked()) {
			for (CustomWebView webView : Controller.getInstance().getWebViews()) {
				webView.clearFormData();
			}
		}

		// Each open web view drops its cache including disk files, and the app's cache directory
		// is emptied as well.
		if (mCbxCache.isChecked()) {
			for (CustomWebView webView : Controller.getInstance().getWebViews()) {
				webView.clearCache(true);
				FileUtils.deleteFilesByDirectory(getCacheDir());
			}
		}

		if (mCbxCookies.isChecked()) {
			// The cookie store is shared by the whole process, so one call clears it for every web
			// view.
			CookieManager.getInstance().removeAllCookie();
		}
		// The success toast appears after all selected steps, whichever boxes were checked.
		CommonUtil.showToast(PreferenceClearCacheActivity.this,
				R.string.preference_clearcache_success, 2000);
	}

	/**
	 * Pairs with the StatService.onPause call below so the statistics library sees this page's
	 * visible span.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
