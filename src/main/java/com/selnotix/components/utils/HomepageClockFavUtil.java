/*
 * Drives the homepage clock-favorite panel. A self-reposting Handler loop runs about once a
 * second, looks up the favorite stored for the current hour, and refreshes the time text, title
 * and clock view. When the hour rolls over, it offers a dialog to open the new hour's favorite.
 * Taps on the icon either open the current favorite's link or show the same dialog in create mode,
 * and long taps show it in remove or create mode. The outer fields mMark and tempFavoriteInfo are
 * shared state: callers set both before prepareUIAndShow, and the dialog's buttons read them again
 * when pressed.
 */
package com.selnotix.components.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.AddClockFavoriteActivity;
import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.components.CustomClock;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.ClockFavoriteInfo;
import com.selnotix.provider.ClockFavoriteProvider;
import com.selnotix.utils.CommonUtil;

public class HomepageClockFavUtil implements View.OnClickListener,View.OnLongClickListener{
	
	/**
	 * Dialog modes stored in mMark; they pick the dialog's message, which buttons are visible and
	 * what the Create button does.
	 */
	private static final int MARK_CREATE = 0;
	private static final int MARK_REMOVE = 1;
	private static final int MARK_NOTIFY = 2;
	
	private MainActivity mActivity;
	private CustomDialog mCustomDialog = null;
	private LinearLayout mLayoutLeft,mLayoutRight;
	private LinearLayout mIconLayout;			
	private ImageButton mIcon;				
	private TextView mTitle,mTitleDes;				
	public View mView;
	private int mMark = MARK_CREATE;
	
	private TextView mTimeScan;				
	private CustomClock mClockView;
	
	/**
	 * mRunnable is non-null only while the loop is scheduled; stopRunnable clears it after
	 * removing the pending post.
	 */
	private timerRunnable mRunnable;
	private Handler mHandler;
	
	/**
	 * currentClockFavorite is rewritten by every tick and is null when no favorite matches the
	 * hour; tempFavoriteInfo is the snapshot the dialog acts on.
	 */
	private ClockFavoriteInfo currentClockFavorite,tempFavoriteInfo;
	
	/**
	 * The context must be a MainActivity, or the cast throws ClassCastException; the constructor
	 * ends by posting the first tick.
	 */
	public HomepageClockFavUtil(Context context,View view){
		mActivity = (MainActivity) context;
		mView = view;
		buildComponent();
		resumeRunnable();
	}
	
	private void buildComponent(){

		mLayoutLeft = (LinearLayout) mView.findViewById(R.id.clockfavorite_leftlayout);
		mLayoutRight = (LinearLayout) mView.findViewById(R.id.clockfavorite_rightlayout);

		mIconLayout = (LinearLayout) mView.findViewById(R.id.clock_icon_layout);
		mIcon = (ImageButton) mView.findViewById(R.id.clock_icon);
		mTitle = (TextView) mView.findViewById(R.id.clock_title);
		mTitleDes = (TextView) mView.findViewById(R.id.clock_title_des);
		mTimeScan = (TextView) mView.findViewById(R.id.clock_scan_timenow);
		mClockView = (CustomClock) mView.findViewById(R.id.clock_scan_clock);
		
		mIcon.setOnClickListener(this);
		mIconLayout.setOnClickListener(this);
		mIcon.setOnLongClickListener(this);
		mIconLayout.setOnLongClickListener(this);

		// One dialog instance is built here and reused for all three modes.
		mCustomDialog = new CustomDialog(mActivity, R.style.StyleCommonDialogTheme);
		
	}
	
	
	/**
	 * The ids 1 and 2 let the RIGHT_OF and BELOW rules refer to the left block. In landscape the
	 * right block sits beside it with a left margin; in portrait it sits below with a top margin.
	 */
	public void resetByOrientation(boolean isLand){
		mLayoutLeft.setId(1);
		mLayoutRight.setId(2);
		RelativeLayout.LayoutParams paramsLeft = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		RelativeLayout.LayoutParams paramsRight = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (isLand){
			paramsLeft.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
			paramsRight.addRule(RelativeLayout.RIGHT_OF,1);
			paramsRight.setMargins((int) mActivity.getResources().getDimension(R.dimen.clock_favorite_margin),0, 0, 0);
			paramsRight.addRule(RelativeLayout.CENTER_VERTICAL,RelativeLayout.TRUE);
		}else{
			paramsLeft.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
			paramsRight.addRule(RelativeLayout.BELOW,1);
			paramsRight.setMargins(0,(int) mActivity.getResources().getDimension(R.dimen.clock_favorite_margin), 0, 0);
			paramsRight.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
		}
		mLayoutLeft.setLayoutParams(paramsLeft);
		mLayoutRight.setLayoutParams(paramsRight);
	}
	
	public void reset(){
		mClockView.reset();
		mTitle.setTextColor(mActivity.getResources().getColor(R.color.daycolor_default_normal));
		mTitleDes.setTextColor(mActivity.getResources().getColor(R.color.daycolor_default_normal));
		mTimeScan.setTextColor(mActivity.getResources().getColor(R.color.daycolor_default_normal));
		mIcon.setBackgroundResource(R.drawable.clock_shizhong_iconbg);
		// The icon strip background follows the orientation Controller reports at the time of the
		// call.
		mIconLayout.setBackgroundResource(Controller.getInstance().isLandscape()?R.drawable.clock_shizhong_bottombg_land:R.drawable.clock_shizhong_bottombg_port);
	}

	@Override
	public void onClick(View view){
		// With no favorite for this hour a tap offers to create one; otherwise it navigates
		// straight to the favorite's link without a dialog.
		switch(view.getId()){
			case R.id.clock_icon_layout:
			case R.id.clock_icon:
				tempFavoriteInfo = currentClockFavorite;
				if(tempFavoriteInfo == null){
					mMark = MARK_CREATE;
					mCustomDialog.prepareUIAndShow();
				}else{
					mActivity.onTurnUrl(currentClockFavorite.getLink());
				}
				break;
		}
	}
	@Override
	public boolean onLongClick(View view){
		switch(view.getId()){
			case R.id.clock_icon_layout:
			case R.id.clock_icon:
				// The favorite is copied into tempFavoriteInfo because the tick replaces
				// currentClockFavorite every second, while removeFavorite needs the one the user
				// pressed on.
				mMark = MARK_REMOVE;
				tempFavoriteInfo = currentClockFavorite;
				if(tempFavoriteInfo == null){
					mMark = MARK_CREATE;
				}
				mCustomDialog.prepareUIAndShow();
				break;
		}
		// Returning true consumes the long press, so onClick does not also fire for the same
		// gesture.
		return true;
	}
	
	
	private class timerRunnable implements Runnable{
		@Override
		public void run(){
			// A provider is opened and closed on every tick. CustomClock's hour string is parsed
			// to an int, so a non-numeric value would throw NumberFormatException and end the
			// loop.
			ClockFavoriteProvider provider = new ClockFavoriteProvider(mActivity);
			currentClockFavorite = provider.selectRecordByTime(Integer.valueOf(CustomClock.getHourNow()));
			provider.close();
			
			mTimeScan.setText(CustomClock.getTimeNow());
			
			if(currentClockFavorite != null){
				mTitle.setText(currentClockFavorite.getTitle());
				
				mIcon.setImageResource(R.drawable.ic_launcher);
			}else{
				mTitle.setText(mActivity.getString(R.string.clock_currenttime_none));
				mIcon.setImageResource(R.drawable.ic_launcher);
			}
			// MainActivity.mHour is static and shared; -1 marks the first tick, which only records
			// the hour. Example: mHour 9 and the clock now reads 10 gives a prompt if a favorite
			// exists for 10 and the current web view's URL is null or differs from its link
			// ignoring case; then mHour becomes 10.
			if(MainActivity.mHour == -1){
				MainActivity.mHour = Integer.valueOf(CustomClock.getHourNow());
			}else if(MainActivity.mHour != Integer.valueOf(CustomClock.getHourNow()).intValue()){
				// the hour changed: offer to open the favorite of the new hour
				tempFavoriteInfo = currentClockFavorite;
				if(tempFavoriteInfo != null){
					String url = Controller.getInstance().getCurrentWebView().getUrl();
					if(url == null || !url.equalsIgnoreCase(tempFavoriteInfo.getLink())){
						mMark = MARK_NOTIFY;
						mCustomDialog.prepareUIAndShow();
					}
				}
				// Storing the new hour after the check limits the prompt to one per hour change
				// rather than one per tick.
				MainActivity.mHour = Integer.valueOf(CustomClock.getHourNow());
			}
			
			// The runnable re-queues itself 1000 ms ahead; this repost is what keeps the loop
			// alive until stopRunnable removes it.
			mClockView.postInvalidate();
			mHandler.postDelayed(mRunnable, 1000);
		}
	}
	
	/**
	 * A second call does nothing, because mRunnable is already null.
	 */
	public void stopRunnable(){
		if(mRunnable != null){
			mHandler.removeCallbacks(mRunnable);
			mRunnable = null;
		}
	}
	
	/**
	 * new Handler() binds to the calling thread's Looper, so call this from a thread that has one,
	 * such as the UI thread. A loop already running is stopped first, so one loop ticks.
	 */
	public void resumeRunnable(){
		stopRunnable();
		mRunnable = new timerRunnable();
		mHandler = new Handler();
		mHandler.post(mRunnable);
	}
	
	/**
	 * A value set here lasts only until the next tick replaces it with the database lookup.
	 */
	public void setClockFavorite(ClockFavoriteInfo currentinfo){
		currentClockFavorite = currentinfo;
	}
	public ClockFavoriteInfo getClockFavoriteNow(){
		return currentClockFavorite;
	}
	public class CustomDialog extends Dialog implements View.OnClickListener {
		
		private View mView;
		private Context mContext;
		private TextView mTvMsg;
		private Button mBtnCancel,mBtnCreate,mBtnRemove;
		
		public CustomDialog(Context context, int theme) {
			super(context, theme);
			this.mContext = context;
			setCanceledOnTouchOutside(true);
			buildComponents();
		}
		
		private void buildComponents(){
			
			mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_addbookmark, null);
			
			mBtnCancel = (Button) mView.findViewById(R.id.confirm_dialog_bt_cancel);
			mBtnCreate = (Button) mView.findViewById(R.id.confirm_dialog_bt_confirm);
			mBtnRemove = (Button) mView.findViewById(R.id.confirm_dialog_bt_confirm1);
			mBtnCancel.setOnClickListener(this);
			mBtnCreate.setOnClickListener(this);
			mBtnRemove.setOnClickListener(this);
			
			mTvMsg = (TextView) mView.findViewById(R.id.confirm_dialog_message);
			
			// The dialog width is the smaller window side, so it fits both orientations: 1080x1920
			// and 1920x1080 both give 1080.
			int w = Controller.getInstance().getWindowW(),h = Controller.getInstance().getWindowH();
			int size = w;
			if(w > h) size = h;
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, LinearLayout.LayoutParams.WRAP_CONTENT);
			setContentView(mView,params);
			Window mWindow = getWindow();
			mWindow.setWindowAnimations(R.style.StyleTopMenu);
			// The dialog drops from the top of the screen using the top-menu animation style.
			mWindow.setGravity(Gravity.TOP);
			mView.setFocusableInTouchMode(true);
		}
		
		/**
		 * This reads the outer mMark and tempFavoriteInfo, so callers must set both first. In
		 * notify mode the Create button is reused as "open".
		 */
		public void prepareUIAndShow(){
			mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
			switch(mMark){
				case MARK_CREATE:
					mTvMsg.setText(mContext.getText(R.string.clock_currenttime_none));
					mBtnCancel.setText(mContext.getText(R.string.str_common_cancel));
					mBtnCreate.setText(mContext.getText(R.string.clock_favorite_create));
					mBtnCreate.setVisibility(View.VISIBLE);
					mBtnRemove.setVisibility(View.GONE);
					break;
				case MARK_REMOVE:
					mTvMsg.setText(mContext.getText(R.string.clock_currentfavorite_delete));
					mBtnCancel.setText(mContext.getText(R.string.str_common_cancel));
					mBtnCreate.setVisibility(View.GONE);
					mBtnRemove.setVisibility(View.VISIBLE);
					break;
				case MARK_NOTIFY:
					mBtnCancel.setText(mContext.getText(R.string.str_common_cancel));
					mBtnCreate.setText(mContext.getText(R.string.clock_favorite_notify_open));
					mBtnCreate.setVisibility(View.VISIBLE);
					mBtnRemove.setVisibility(View.GONE);
					String title = "";
					if(tempFavoriteInfo != null){
						title = tempFavoriteInfo.getTitle();
					}
					// The message is the notify prefix followed by the favorite's title, or the
					// prefix alone when there is no snapshot.
					mTvMsg.setText(mContext.getText(R.string.clock_favorite_notify) + title);
					break;
			}
			show();
		}
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.confirm_dialog_bt_confirm:
				createFavorite();
				break;
			case R.id.confirm_dialog_bt_confirm1:
				removeFavorite();
				break;
			default:
				break;
			}
			dismiss();
		}
		
		private void createFavorite(){
			// There is no MARK_REMOVE case; the Create button is hidden in that mode.
			switch(mMark){
				case MARK_CREATE:
					Intent intent = new Intent(mContext, AddClockFavoriteActivity.class);
					mContext.startActivity(intent);
					break;
				case MARK_NOTIFY:
					String link = "";
					if(tempFavoriteInfo != null){
						link = tempFavoriteInfo.getLink();
					}
					((MainActivity)mContext).onTurnUrl(link);
					break;
			}
		}
		/**
		 * tempFavoriteInfo must be non-null. The Remove button is visible only in MARK_REMOVE,
		 * which is kept only when a favorite existed.
		 */
		private void removeFavorite(){
			// The panel keeps showing the removed favorite until the next tick queries the
			// provider again.
			ClockFavoriteProvider provider = new ClockFavoriteProvider(mContext);
			provider.removeRecord(tempFavoriteInfo.getId());
			provider.close();
			
			// 2500 is passed to CommonUtil.showToast as its duration argument.
			CommonUtil.showToast(mContext, R.string.clockfavorite_toast_remove_success, 2500);
		}
		
	}
}
