/*
 * Shows a two-page pager, bookmarks at index 0 and history at index 1, whose state lives in
 * BookmarkHistoryPagerAdapter: which page is shown and whether each page is in edit mode. One
 * shared click listener handles the tab buttons, the edit and done buttons, sync, back,
 * create-or-clear and the clear-history dialog buttons, and it reads and flips those adapter
 * flags. The page listener keeps the flags, the create button and the image sliders in step with
 * swipes, and it ends edit mode on the page being left. Lists reload on each resume and on a
 * refresh broadcast. Picking an entry returns its URL to the caller as the activity result.
 */
package com.selnotix;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selnotix.adapter.BookmarkHistoryPagerAdapter;
import com.selnotix.components.CustomViewPager;
import com.selnotix.components.utils.EditBookmarkDialog;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.runnable.ControllerSyncRunnable;
import com.selnotix.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class BookmarkHistoryActivity extends BaseActivity {

	/**
	 * Broadcast action that makes this screen reload both lists; the receiver for it is registered
	 * in onResume.
	 */
	public static final String RECEIVE_REFRESH_BOOKMARKLIST = "com.selnotix.refreshlist.bookmark";
	
	/**
	 * Holds the page and edit-mode flags that the click, page and key handlers read and flip.
	 */
	private BookmarkHistoryPagerAdapter mAdapter;
	
	private ImageView mWallPaper;
	
	private Button mBtnEdit;
	private Button mBtnSyncBookmark;
	private Button mBtnFinish0;
	private Button mBtnBack;
	private Button mBtnCreate;
	
	private EditBookmarkDialog mEditDialog;
	
	/**
	 * The two bars swap visibility: layout1 shows while the current page is in edit mode, and
	 * layout0 shows otherwise.
	 */
	private LinearLayout layout0;
	private LinearLayout layout1;
	
	public CustomViewPager mViewPager;
	
	private View mViewBookmark;
	private View mViewHistory;
	
	private RadioButton mRbtBookmark;
	private RadioButton mRbtHistory;

	private ImageView mBtSlider;
	private ImageView mBtSliderOther;
	/**
	 * Slider width in pixels, used in every offset and step calculation for both sliders.
	 */
	private int mBtSliderWidth;
	
	/**
	 * Left margin that centres a slider of mBtSliderWidth within half of windowW; the Other value
	 * does the same with windowH, which becomes the width after a rotation.
	 */
	private int mSliderOffset;	
	private int mSliderOffsetOther;	
	
	private BookmarksDao mBookmarksDao;
	
	private Dialog clearWarnDialog;
	
	/**
	 * Orientation at creation; onConfigurationChanged compares against it to pick which slider
	 * shows.
	 */
	private int orientation;
	private int windowW;
	private int windowH;
	
	/**
	 * Shared by the screen's buttons and by the clear dialog's two buttons; it branches on the
	 * view id.
	 */
	private View.OnClickListener clickEvent = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Read on every click. Only the sync case uses it, and a negative uid sends that
			// button to SyncLoginActivity.
			int uid = Controller.getInstance()
					.getSyncSPF().getSyncUid("uid");
			switch (v.getId()) {
			case R.id.bookmark_rbt_bookmark:
				mViewPager.setCurrentItem(0);
				break;
			case R.id.bookmark_rbt_history:
				mViewPager.setCurrentItem(1);
				break;
			case R.id.bookmark_bt_editbookmark:
				editBookmarkOrHistory();
				break;
			case R.id.bookmark_bt_sync:
				// With a uid, sync acts on the visible page. If that page's auto preference is
				// set, it syncs at once by type, favorite as 1 and history as 2; otherwise it
				// opens SyncControllerActivity.
				if(uid>=0){
					if(mAdapter.isShowBookmark()){
						if (Controller.getInstance().getSyncSPF()
								.getShareRefBoolean("auto_bookmark")) {
							new ControllerSyncRunnable(
									BookmarkHistoryActivity.this)
									.syncRecordByType("favorite", 1);
						} else {
							Intent intent = new Intent(BookmarkHistoryActivity.this,
									SyncControllerActivity.class);
							startActivity(intent);
						}
					}else if(mAdapter.isShowHistory()){
						if (Controller.getInstance().getSyncSPF()
								.getShareRefBoolean("auto_history")) {
							new ControllerSyncRunnable(
									BookmarkHistoryActivity.this)
									.syncRecordByType("history", 2);
						}else{
							Intent intent = new Intent(BookmarkHistoryActivity.this,
									SyncControllerActivity.class);
							startActivity(intent);
						}
					}
				}else{
						Intent intent = new Intent(BookmarkHistoryActivity.this,
								SyncLoginActivity.class);
						startActivity(intent);
				}
				break;
			case R.id.bookmark_bt_back:
				finish();
				break;
			case R.id.bookmark_bt_createbookmark:
				createBookmarkOrClearHistory(
						mAdapter.isShowBookmark());
				break;
			case R.id.bookmark_bt_finished0:
				editBookmarkOrHistory();
				break;
			case R.id.confirm_dialog_bt_cancel:
				clearWarnDialog.dismiss();
				break;
			// Clears history through the adapter, then re-reads isEnableClear so the create button
			// reflects the state after clearing.
			case R.id.confirm_dialog_bt_confirm:
				mAdapter.responseClearHistoryRecord();
				clearWarnDialog.dismiss();
				if(mAdapter.isShowHistory()){
					mBtnCreate.setEnabled(
							mAdapter.isEnableClear());
				}
				break;
			}
		}
	};
	
	/**
	 * Reloads both lists whenever a RECEIVE_REFRESH_BOOKMARKLIST broadcast arrives while it is
	 * registered.
	 */
	protected class refreshReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			onResponseReloadListView();
		}
	}
	private refreshReceiver mRefreshReceiver = null;
	/**
	 * Ensures the receiver is registered only once across repeated onResume calls, and is
	 * unregistered only if registered; unregistering an unregistered receiver throws
	 * IllegalArgumentException.
	 */
	private boolean mReceiverRegistered = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bookmark_history_layout);
		
		// Metrics are read before buildComponents because the slider offsets there are computed
		// from windowW and windowH.
		orientation = this.getResources().getConfiguration().orientation;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		windowW = dm.widthPixels;
		windowH = dm.heightPixels;
		
		mBookmarksDao = new BookmarksDao(this);
		
		buildComponents();
		clearHistoryWarnDialog();
		
		// Created here but registered only in onResume.
		mRefreshReceiver = new refreshReceiver();
	}
	
	private void buildComponents(){
		
		mWallPaper = (ImageView)findViewById(R.id.mWallPaper);
		
		mRbtBookmark = (RadioButton)findViewById(R.id.bookmark_rbt_bookmark);
		mRbtHistory = (RadioButton)findViewById(R.id.bookmark_rbt_history);

		mBtnEdit = (Button)findViewById(R.id.bookmark_bt_editbookmark);
		mBtnSyncBookmark = (Button)findViewById(R.id.bookmark_bt_sync);
		mBtnBack = (Button)findViewById(R.id.bookmark_bt_back);
		
		mBtnCreate = (Button)findViewById(R.id.bookmark_bt_createbookmark);
		
		mBtnFinish0 = (Button)findViewById(R.id.bookmark_bt_finished0);
		
		mRbtBookmark.setOnClickListener(clickEvent);
		mRbtHistory.setOnClickListener(clickEvent);
		mBtnEdit.setOnClickListener(clickEvent);
		mBtnSyncBookmark.setOnClickListener(clickEvent);
		mBtnBack.setOnClickListener(clickEvent);
		
		mBtnCreate.setOnClickListener(clickEvent);
		
		mBtnFinish0.setOnClickListener(clickEvent);
		
		layout0 = (LinearLayout)findViewById(R.id.bookmark_layout0);
		layout1 = (LinearLayout)findViewById(R.id.bookmark_layout1);
		
		// Inflated without a parent for the pager adapter. Their order in viewList makes page 0
		// bookmarks and page 1 history, the indices that the click and page handlers use.
		mViewBookmark = getLayoutInflater().inflate(R.layout.bookmarkhistory_bookmark, null);
		mViewHistory = getLayoutInflater().inflate(R.layout.bookmarkhistory_history, null);
		
		mViewPager = (CustomViewPager)findViewById(R.id.bookmark_viewpager);
		final List<View> viewList = new ArrayList<View>();
		viewList.add(mViewBookmark);
		viewList.add(mViewHistory);
		mAdapter = new BookmarkHistoryPagerAdapter(this, 
				viewList, mBookmarksDao);
		mViewPager.setAdapter(mAdapter);

		mBtSlider = (ImageView) findViewById(R.id.bookmark_img_cursor);
		mBtSliderOther = (ImageView) findViewById(R.id.bookmark_img_cursor_other);
		// decodeResource scales the bitmap for screen density, so this width is in device pixels.
		mBtSliderWidth = BitmapFactory.decodeResource(getResources(), R.drawable.bg_set_1)
				.getWidth();
		
		// Example: windowW 1080 and width 140 give (540 - 140) / 2 = 200, and windowH 1920 gives
		// (960 - 140) / 2 = 410; these offsets are computed only here.
		mSliderOffset = (windowW/2-mBtSliderWidth)/2;
		mSliderOffsetOther = (windowH/2-mBtSliderWidth)/2;
		
		// enableScrollViewPager may later detach this listener or replace it with a fresh one.
		mViewPager.setOnPageChangeListener(new pageChangeListener());
		// Built once and reused for both new and existing bookmarks.
		mEditDialog = new EditBookmarkDialog(this, 
				R.style.StyleCommonDialogTheme, mBookmarksDao, EditBookmarkDialog.MARK_BOOKMARKLIST);
		
		initOtherByTheme();
	}
	
	private void initOtherByTheme() {
		mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());
		// Alpha 30 of 255 lays a faint gray over the wallpaper behind each page.
		mViewBookmark.setBackgroundColor(Color.argb(30, 51, 51, 51));
		mViewHistory.setBackgroundColor(Color.argb(30, 51, 51, 51));
	}
	
	/**
	 * Toggles edit mode on the visible page. Layouts and animations follow the flag as it was
	 * before the flip, so the flip must stay last: leaving edit mode shows layout0, and entering
	 * it shows layout1. The two non-zero animation arguments are swapped between the layouts, so
	 * the bar that hides and the bar that shows get opposite values.
	 */
	private void editBookmarkOrHistory(){
		if(mAdapter.isShowBookmark()){
			layout0.setVisibility(mAdapter.isEditBookmark()
					?View.VISIBLE:View.GONE);
			layout1.setVisibility(!mAdapter.isEditBookmark()
					?View.VISIBLE:View.GONE);
			
			layout0.setAnimation(CommonUtil.setTranslateAnim(0, 0, 
					mAdapter.isEditBookmark()?
					1:0, 
					mAdapter.isEditBookmark()?0:
					1, 300));
			
			layout1.setAnimation(CommonUtil.setTranslateAnim(0, 0,
					mAdapter.isEditBookmark()?0:
					1, 
					mAdapter.isEditBookmark()?
					1:0, 300));
			
			mAdapter.setEditBookmark(
					!mAdapter.isEditBookmark());
		}else{
			layout0.setVisibility(mAdapter.isEditHistory()
					?View.VISIBLE:View.GONE);
			layout1.setVisibility(!mAdapter.isEditHistory()
					?View.VISIBLE:View.GONE);
			
			layout0.setAnimation(CommonUtil.setTranslateAnim(0, 0, 
					mAdapter.isEditHistory()?
					1:0, 
					mAdapter.isEditHistory()?0:
					1, 300));
			
			layout1.setAnimation(CommonUtil.setTranslateAnim(0, 0,
					mAdapter.isEditHistory()?0:
					1, 
					mAdapter.isEditHistory()?
					1:0, 300));
			
			mAdapter.setEditHistory(
					!mAdapter.isEditHistory());
		}
	}
	
	/**
	 * On the bookmark page the edit dialog opens with a null record, meaning a new bookmark; on
	 * the history page the clear confirmation shows instead.
	 */
	private void createBookmarkOrClearHistory(boolean isShowBookmark) {
		if(isShowBookmark){
			onResponseShowEditDialog(null);
		}else if(!isShowBookmark){
			clearWarnDialog.show();
		}
	}
	
	/**
	 * Builds the clear-history confirmation once; confirm clears and cancel dismisses, both
	 * through clickEvent.
	 */
	private void clearHistoryWarnDialog(){
		clearWarnDialog = new Dialog(this, R.style.StyleCommonDialogTheme);
		View clearHistoryLayout = LayoutInflater.from(this).inflate(
				R.layout.dialog_addbookmark, null);
		clearHistoryLayout.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
		
		TextView warnMsg = (TextView) clearHistoryLayout
				.findViewById(R.id.confirm_dialog_message);
		Button warnCancel = (Button) clearHistoryLayout.findViewById(R.id.confirm_dialog_bt_cancel);
		Button warnSubmit = (Button) clearHistoryLayout.findViewById(R.id.confirm_dialog_bt_confirm);
		warnMsg.setText(this.getResources().getString(
				R.string.history_dialog_clearmsg));
		warnSubmit.setOnClickListener(clickEvent);
		warnCancel.setOnClickListener(clickEvent);
		
		int w = Controller.getInstance().getWindowW();
		int h = Controller.getInstance().getWindowH();
		// Uses the smaller screen side as the dialog width so it fits in both orientations; for
		// example, 1080 by 1920 gives 1080.
		int cacheDialogWidth = (w > h) ? h : w;
		clearWarnDialog.setContentView(clearHistoryLayout, new android.widget.LinearLayout.LayoutParams(
				cacheDialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		// 当前位于流程是BookmarkHistoryActivity，居于顶部
		Window window = clearWarnDialog.getWindow();
		window.setWindowAnimations(R.style.StyleTopMenu);
		window.setGravity(Gravity.TOP);
		clearHistoryLayout.setFocusableInTouchMode(true);
	}
	
	/**
	 * 显示添加书签对话框
	 */
	public void onResponseShowEditDialog(BookmarkInfo record) {
		// record is null when creating; the bookmark edit flag is passed along with it.
		mEditDialog.fillDataAndShow(record, mAdapter.isEditBookmark());
	}
	
	/**
	 * 重新加载书签，或者历史记录
	 */
	public void onResponseReloadListView() {
		// Either sub-adapter may be null, so each list reloads only when its adapter is non-null.
		// Called from onResume and from the broadcast receiver.
		if (mAdapter.bookmarkAdapter != null) {
			mAdapter.responseReloadBookmarkList();
		}
		if (mAdapter.historyAdapter != null) {
			mAdapter.responseReloadHistoryList();
		}
	}
	
	/**
	 * 收藏夹，历史记录，点击后，打开网页，并关闭当前页
	 */
	public void onResponseOpenWebsiteAndTurn(BookmarkInfo info) {
		// The URL is returned under the extra key url with RESULT_OK, so the caller gets it only
		// if it started this activity for a result.
		Intent openURL = new Intent();
		openURL.putExtra("url", info.getUrl());
		setResult(RESULT_OK, openURL);
		finish();
	}
	
	/**
	 * 控制ViewPager是否可以滑动
	 */
	public void enableScrollViewPager(boolean b) {
		// Disabling also detaches the page listener, so swipes neither move the sliders nor change
		// page flags; enabling attaches a new listener instance.
		if (b) {
			mViewPager.setFocusable(true);
			mViewPager.setScroll(true);
			mViewPager.setOnPageChangeListener(new pageChangeListener());
		} else {
			mViewPager.setFocusable(false);
			mViewPager.setScroll(false);
			mViewPager.setOnPageChangeListener(null);
		}
	}
	
	/**
	 * 页面切换监听
	 */
	private class pageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Returns early when scrolling is disabled, leaving both slider matrices as they are.
			if(!mViewPager.isCanScroll()){
				return;
			}
			
			Matrix matrix = new Matrix();
			Matrix matrix1 = new Matrix();
			// position is the page left of the scroll. Each page is one step further along.
			switch (position) {
			case 0:
					matrix.setTranslate(
							mSliderOffset, 
							0);
					matrix1.setTranslate(
							mSliderOffsetOther, 
							0);
				break;
			case 1:
					// With the numbers above, page 1 starts at 200 * 3 + 140 = 740, which is the
					// margin of the second half (540 + 200).
					matrix.setTranslate(
							mSliderOffset*3+mBtSliderWidth,
							0);
					matrix1.setTranslate(
							mSliderOffsetOther*3+mBtSliderWidth, 
							0);
				break;
			case 2:
					matrix.setTranslate(
							mSliderOffset*5+mBtSliderWidth*2,
							0);
					matrix1.setTranslate(
							mSliderOffsetOther*5+mBtSliderWidth*2,
							0);
				break;

			default:
				break;
			}
			
			// One step is 2 * offset + width, which is a half-width tab. For example, 2 * 130 +
			// 100 = 360 for windowW 720. positionOffset is the fraction scrolled, so the slider glides
			// between positions.
			int moveThreeLocation = (mSliderOffset*2+mBtSliderWidth);
			matrix.postTranslate(moveThreeLocation*positionOffset, 0);
			
			mBtSlider.setImageMatrix(matrix);
			
			// The alternate slider moves by its own step, built from the offset derived from
			// windowH.
			int moveThreeLocationOther = (mSliderOffsetOther*2+mBtSliderWidth);
			matrix1.postTranslate(moveThreeLocationOther*positionOffset, 0);
			mBtSliderOther.setImageMatrix(matrix1);
		}

		@Override
		public void onPageSelected(int position) {
			if(!mViewPager.isCanScroll()){
				return;
			}
			
			// Acts only when history was the shown page. It switches the flags, restores the
			// create-bookmark label and enables the button.
			if(position==0){
				if(mAdapter.isShowHistory()){
					mAdapter.setShowBookmark(true);
					mAdapter.setShowHistory(false);
					
					mBtnCreate.setText(getResources().getString(
							R.string.bookmark_bttext_createbookmark));
					
					mBtnCreate.setEnabled(true);
					
					// Ends history edit mode on the way out, using the same layout swap as
					// editBookmarkOrHistory.
					if(mAdapter.isEditHistory()){
						layout0.setVisibility(mAdapter.isEditHistory()
								?View.VISIBLE:View.GONE);
						layout1.setVisibility(!mAdapter.isEditHistory()
								?View.VISIBLE:View.GONE);
						
						layout0.setAnimation(CommonUtil.setTranslateAnim(0, 0, 
								mAdapter.isEditHistory()?
								1:0, 
								mAdapter.isEditHistory()?0:
								1, 300));
						
						layout1.setAnimation(CommonUtil.setTranslateAnim(0, 0,
								mAdapter.isEditHistory()?0:
								1, 
								mAdapter.isEditHistory()?
								1:0, 300));
						
						mAdapter.setEditHistory(false);
					}
				}
			}
			else if(position==1){
				// On entering history, the button becomes clear-history and is enabled only if
				// isEnableClear is true.
				if(mAdapter.isShowBookmark()){
					mAdapter.setShowBookmark(false);
					mAdapter.setShowHistory(true);
					
					mBtnCreate.setText(getResources().getString(
							R.string.bookmark_bttext_clearhistory));
					
					mBtnCreate.setEnabled(mAdapter.isEnableClear());
					
					// Ends bookmark edit mode on the way out; the flag is true here, so the flip
					// sets it to false.
					if(mAdapter.isEditBookmark()){
						layout0.setVisibility(mAdapter.isEditBookmark()
								?View.VISIBLE:View.GONE);
						layout1.setVisibility(!mAdapter.isEditBookmark()
								?View.VISIBLE:View.GONE);
						
						layout0.setAnimation(CommonUtil.setTranslateAnim(0, 0, 
								mAdapter.isEditBookmark()?
								1:0, 
								mAdapter.isEditBookmark()?0:
								1, 300));
						
						layout1.setAnimation(CommonUtil.setTranslateAnim(0, 0,
								mAdapter.isEditBookmark()?0:
								1, 
								mAdapter.isEditBookmark()?
								1:0, 300));
						
						mAdapter.setEditBookmark(
								!mAdapter.isEditBookmark());
					}
				}
			}

		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		windowW = dm.widthPixels;
		windowH = dm.heightPixels;
		
		// In the orientation the screen was created in, mBtSlider shows; in the other orientation,
		// mBtSliderOther shows, with offsets computed from the height at creation.
		if(orientation==newConfig.orientation){
			mBtSlider.setVisibility(View.VISIBLE);
			mBtSliderOther.setVisibility(View.GONE);
		}else{
			mBtSlider.setVisibility(View.GONE);
			mBtSliderOther.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while either page is editing leaves edit mode and consumes the key instead of
		// closing the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK
				&& (mAdapter.isEditHistory()||
						mAdapter.isEditBookmark())){
			layout0.setVisibility(View.VISIBLE);
			layout1.setVisibility(View.GONE);
			
			layout0.setAnimation(CommonUtil.setTranslateAnim(0, 0, 
					1, 
					0, 300));
			layout1.setAnimation(CommonUtil.setTranslateAnim(0, 0,
					0, 
					1, 300));
			
			// Clears only one flag, checking history first.
			if(mAdapter.isEditHistory()){
				mAdapter.setEditHistory(false);
			}else if(mAdapter.isEditBookmark()){
				mAdapter.setEditBookmark(false);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// StatService.onResume and onPause are called in pairs for Baidu statistics.
		StatService.onResume(this);
		
		// Lists reload on every resume, before the receiver is registered.
		onResponseReloadListView();
		
		if (!mReceiverRegistered) {
			registerReceiver(mRefreshReceiver, new IntentFilter(RECEIVE_REFRESH_BOOKMARKLIST));
			mReceiverRegistered = true;
        }
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Passes null to the Controller singleton's setBookmarkHistoryActivity.
		Controller.getInstance().setBookmarkHistoryActivity(null);
		
		//取消注册广播
		if (mReceiverRegistered) {
			unregisterReceiver(mRefreshReceiver);
			mReceiverRegistered = false;
        }
	}
}
