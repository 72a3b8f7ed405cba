/*
 * Provides a screen for adding a home-page shortcut from a title and a link, typed in or filled in
 * from a two-page bookmark/history pager. Typing, or a call to selItem from outside, fills the two
 * fields. The top-bar confirm button runs submitMethod, which checks the fields, stores a new
 * record through the shared BookmarksDao unless one with that URL already exists, and closes the
 * screen. A sliding cursor image tracks pager scrolling. Two cursor images are kept, one sized for
 * the starting orientation and one for the rotated one, and onConfigurationChanged shows whichever
 * matches the current orientation.
 */
package com.selnotix;

import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selnotix.adapter.AddTabsPagerAdapter;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class AddHomeTabsActivity extends BaseActivity {

	private TextView mTitleCommon;
	private ImageView mWallPaper;
	private Button mBtnSubmit, mBtnCancel;
	private EditText mEdtTitle, mEdtLink;
	private RadioButton mRbtBookmark, mRbtHistory;
	private LinearLayout mLayout0;
	private View mViewLine;
	private BookmarksDao mBookmarksDao;

	private ViewPager mViewPager;
	private View mViewBookmark, mViewHistory;
	private ImageView mBtSlider, mBtSliderOther;// 滑动的图标
	private int mBtSliderWidth;// 滑动条宽度
	private int mSliderOffset;// 位移 初始方向
	private int mSliderOffsetOther;// 位移 旋转后的方向
	/**
	 * Orientation captured once in onCreate; onConfigurationChanged compares against it to decide
	 * which cursor image to show.
	 */
	private int orientation;

	/**
	 * One listener is shared by the two radio buttons and the two top-bar buttons, and it
	 * dispatches on view id. The radio buttons only move the pager; the pager does not move them
	 * back.
	 */
	private View.OnClickListener clickEvent = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_topbar_confirm:
				submitMethod();
				break;
			case R.id.common_topbar_cancel:
				CommonUtil.hideSystemKeyBoard(AddHomeTabsActivity.this, mEdtTitle);
				finish();
				break;
			case R.id.addtabs_rbt_bookmark:
				mViewPager.setCurrentItem(0);
				break;
			case R.id.addtabs_rbt_history:
				mViewPager.setCurrentItem(1);
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addhometabs_layout);
		// This must be read before buildComponents so the starting orientation is fixed for the
		// life of the activity.
		orientation = getResources().getConfiguration().orientation;
		// The DAO is created before buildComponents because the pager adapter receives this same
		// instance.
		mBookmarksDao = new BookmarksDao(this);
		buildComponents();
	}

	private void buildComponents() {
		mWallPaper = (ImageView) findViewById(R.id.mWallPaper);
		mLayout0 = (LinearLayout) findViewById(R.id.addbookmark_layout0);
		mViewLine = findViewById(R.id.addbookmark_line);
		mEdtTitle = (EditText) findViewById(R.id.addtabs_edt_title);
		mEdtLink = (EditText) findViewById(R.id.addtabs_edt_link);
		mRbtBookmark = (RadioButton) findViewById(R.id.addtabs_rbt_bookmark);
		mRbtHistory = (RadioButton) findViewById(R.id.addtabs_rbt_history);

		mTitleCommon = (TextView) findViewById(R.id.common_topbar_title);
		mTitleCommon.setText(getString(R.string.collect_choice_title1));
		mBtnSubmit = (Button) findViewById(R.id.common_topbar_confirm);
		mBtnCancel = (Button) findViewById(R.id.common_topbar_cancel);

		mRbtBookmark.setOnClickListener(clickEvent);
		mRbtHistory.setOnClickListener(clickEvent);
		mBtnSubmit.setOnClickListener(clickEvent);
		mBtnCancel.setOnClickListener(clickEvent);

		mViewPager = (ViewPager) findViewById(R.id.addtabs_viewpager);
		mViewBookmark = getLayoutInflater().inflate(R.layout.addtabs_itemlayout, null);
		mViewHistory = getLayoutInflater().inflate(R.layout.addtabs_itemlayout, null);
		List<View> views = new ArrayList<View>();
		views.add(mViewBookmark);
		views.add(mViewHistory);
		// Both pages are inflated from the same layout; page 0 is the bookmark view and page 1 the
		// history view, matching the radio button handlers.
		AddTabsPagerAdapter adapter = new AddTabsPagerAdapter(AddHomeTabsActivity.this,views,mBookmarksDao);
		mViewPager.setAdapter(adapter);

		mBtSlider = (ImageView) findViewById(R.id.addtabs_img_cursor);
		mBtSliderOther = (ImageView) findViewById(R.id.addtabs_img_cursor_other);
		// Width is taken from the decoded bitmap's pixel width, not from the laid-out cursor view.
		mBtSliderWidth = BitmapFactory.decodeResource(getResources(), R.drawable.bg_set_1).getWidth();//滑条宽度
		// windowW and windowH come from BaseActivity.onCreate, which has already run via
		// super.onCreate. The offset centres the cursor inside half the screen; e.g. windowW 1080
		// and width 100 give (540 - 100) / 2 = 220.
		mSliderOffset = (windowW / 2 - mBtSliderWidth) / 2;
		// Uses the height because after rotation the screen width equals the old height.
		mSliderOffsetOther = (windowH / 2 - mBtSliderWidth) / 2;

		mViewPager.setOnPageChangeListener(new pageChangeListener());

		initOtherByTheme();
	}
	
	/**
	 * Applies only the fixed day colours and the default skin wallpaper taken from Controller.
	 */
	private void initOtherByTheme(){
		mLayout0.setBackgroundResource(R.drawable.day_shape_addbookmark_itembg);
		mEdtTitle.setTextColor(getResources().getColor(R.color.daycolor_addbookmark_tv_normal));
		mEdtLink.setTextColor(getResources().getColor(R.color.daycolor_addbookmark_tv_normal));
		mViewLine.setBackgroundColor(getResources().getColor(R.color.color_gray));
		mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());
		mViewBookmark.setBackgroundColor(Color.argb(30, 51, 51, 51));
		mViewHistory.setBackgroundColor(Color.argb(30, 51, 51, 51));
	}

	private class pageChangeListener implements ViewPager.OnPageChangeListener {
		
		public void onPageScrollStateChanged(int state) {

		}
		
		/**
		 * Builds a fresh matrix each call. It starts from the resting position of the current page
		 * and adds the fraction scrolled toward the next. With offset 220 and width 100, page 1
		 * rests at 3*220+100 = 760, and one full page of travel is 2*220+100 = 540, half of a 1080
		 * screen.
		 */
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			Matrix matrix = new Matrix();
			Matrix matrixOther = new Matrix();
			switch (position) {
			case 0:
				matrix.setTranslate(mSliderOffset, 0);
				matrixOther.setTranslate(mSliderOffsetOther, 0);
				break;
			case 1:
				matrix.setTranslate(3 * mSliderOffset + mBtSliderWidth, 0);
				matrixOther.setTranslate(3 * mSliderOffsetOther + mBtSliderWidth, 0);
				break;
			case 2:
				matrix.setTranslate(5 * mSliderOffset + mBtSliderWidth * 2, 0);
				matrixOther.setTranslate(5 * mSliderOffsetOther + mBtSliderWidth * 2, 0);
				break;
			}
			// 平移动画，这里是针对初始方向的
			float sliderOffset = (2 * mSliderOffset + mBtSliderWidth) * positionOffset;
			// postTranslate adds the scroll distance after the page's base translation, so halfway
			// from page 0 the cursor sits at 220 + 270 = 490.
			matrix.postTranslate(sliderOffset, 0);
			mBtSlider.setImageMatrix(matrix);
			// 平移动画，这里是针对旋转后方向的
			float sliderOffsetOther = (2 * mSliderOffsetOther + mBtSliderWidth)
					* positionOffset;
			matrixOther.postTranslate(sliderOffsetOther, 0);
			mBtSliderOther.setImageMatrix(matrixOther);
		}

		public void onPageSelected(int position) {

		}
	}

	/**
	 * Fills both fields at once, overwriting anything typed; submitMethod reads them back.
	 */
	public void selItem(String title, String link) {
		mEdtTitle.setText(title);
		mEdtLink.setText(link);
	}

	/**
	 * Checks run in a fixed order, title then empty link then URL validity, and only the first
	 * failure shows a toast and takes focus. On any failure the screen stays open.
	 */
	private void submitMethod() {
		String title = mEdtTitle.getText().toString();
		String link = mEdtLink.getText().toString();
		if (!link.trim().equals("") && !(link.startsWith("http://") || link.startsWith("https://"))) {
			link = "http://" + link;
		}
		// A title of only spaces counts as empty, but a non-blank title is stored untrimmed.
		if (title.trim().equals("")) {
			CommonUtil.showToast(AddHomeTabsActivity.this,
					R.string.str_common_inputname, 2000);
			mEdtTitle.requestFocus();
		} else if (link.trim().equals("")) {
			CommonUtil.showToast(AddHomeTabsActivity.this,
					R.string.str_common_inputlink, 2000);
			mEdtLink.requestFocus();
		} else if (!UrlUtils.urlIsValid(link)) {
			CommonUtil.showToast(AddHomeTabsActivity.this,
					R.string.addbookmark_dialog_bad_website, 2000);
			mEdtLink.requestFocus();
		} else {
			BookmarkInfo info = new BookmarkInfo();
			info.setTitle(title);
			// Extratitle is read right after a new record is created and before it is set here.
			if (info.getExtratitle() != null
					&& !info.getExtratitle().equals("")) {
				title = info.getExtratitle();
			}
			info.setExtratitle(title);
			info.setUrl(link);
			info.setBookmark(0);
			info.setCreate(CommonUtil.getTimestampNow(0L));
			info.setDate(CommonUtil.getTimestampNow(0L));

			// 验证数据的唯一性
			if (mBookmarksDao.isExistByUrl(info, false) > -1L) {
				CommonUtil.showToast(AddHomeTabsActivity.this,
						R.string.add_navtabs_wran_fail, 2000);
			} else {
				mBookmarksDao.insertRecord(info, true, 0);
				CommonUtil.showToast(AddHomeTabsActivity.this,
						R.string.add_navtabs_wran_success, 2000);
			}
			// Whether the record was inserted or rejected as a duplicate, the keyboard is hidden
			// and the screen closes.
			CommonUtil.hideSystemKeyBoard(AddHomeTabsActivity.this,mEdtTitle);
			finish();
		}
	}

	/**
	 * Hides the keyboard using the link field's window.
	 */
	public void hideKeyboard() {
		CommonUtil.hideSystemKeyBoard(AddHomeTabsActivity.this,mEdtLink);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Shows the rotated-direction cursor whenever the orientation differs from the one
		// recorded at creation, and the original cursor otherwise.
		if (orientation != newConfig.orientation) {
			mBtSlider.setVisibility(View.GONE);
			mBtSliderOther.setVisibility(View.VISIBLE);
		} else {
			mBtSlider.setVisibility(View.VISIBLE);
			mBtSliderOther.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// These analytics calls are paired, one in onResume and one in onPause.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
