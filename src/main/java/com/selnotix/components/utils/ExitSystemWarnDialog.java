/*
 * A bottom dialog for MainActivity that offers plain exit, exit with history cleared, or cancel.
 * prepareUIAndShow sets button visibility and colours, then shows it, and each click runs its
 * action and then dismisses. The clearing path resets each web view's back history, turns records
 * whose bookmark value is 3 back into bookmarks, calls the DAO delete and exits.
 */
package com.selnotix.components.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.components.CustomWebView;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.utils.CommonUtil;

import java.util.List;

public class ExitSystemWarnDialog extends Dialog implements android.view.View.OnClickListener{

	private BookmarksDao mBookmarksDao;
	
	private MainActivity mActivity;
	
	private Button mBtnExitClear, mBtnExit, mBtnCancel;
	
	private View mView;
	
	public ExitSystemWarnDialog(Context context, int themeResId, BookmarksDao bookmarksDao) {
		super(context, themeResId);
		mBookmarksDao = bookmarksDao;
		if (mActivity == null){
			// The context is cast to MainActivity, which supplies the window size, resources and
			// systemExit.
			mActivity = (MainActivity)context;
		}
		buildComponents();
	}
	
	private void buildComponents(){
		mView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_exitsystem, null);
		mBtnExitClear = (Button) mView.findViewById(R.id.dialog_exit_exitandclear);
		mBtnExit = (Button) mView.findViewById(R.id.dialog_exit_exitandonly);
		mBtnCancel = (Button) mView.findViewById(R.id.dialog_exit_cancel);
		
		mBtnExitClear.setOnClickListener(this);
		mBtnExit.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);
		
		int displayW = mActivity.windowW; 
		int displayH = mActivity.windowH; 
		// Width is the shorter of the activity's window sides, so the dialog has the same width in
		// both orientations.
		int menuWidth = displayW;
		if (displayW > displayH){
			menuWidth = displayH;
		}
		setContentView(mView, new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		Window window = getWindow();  
		window.setWindowAnimations(R.style.StyleBottomMenu);
		
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// The y offset is set to the full window height and applied through
		// onWindowAttributesChanged, alongside the bottom-menu animation.
		wl.y = displayH;
		onWindowAttributesChanged(wl);
		setCanceledOnTouchOutside(true);
		
		mView.setFocusableInTouchMode(true);
	}
	
	public void prepareUIAndShow(){
		// When a sync uid is set, meaning a value above -1, the clear-history option is hidden.
		if (Controller.getInstance().getSyncUid() > -1){
			mBtnExitClear.setVisibility(View.GONE);
		}else{
			mBtnExitClear.setVisibility(View.VISIBLE);
		}
		mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
		
		ColorStateList colorHightlight = mActivity.getResources().getColorStateList(R.color.colorselector_exit_heightlight);
		ColorStateList color = mActivity.getResources().getColorStateList(R.color.colorselector_exit_normal);
		mBtnExitClear.setTextColor(colorHightlight);
		mBtnExit.setTextColor(colorHightlight);
		mBtnCancel.setTextColor(color);
		
		show();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_exit_exitandclear:
			exitAndClearHistory();
			break;
		case R.id.dialog_exit_exitandonly:
			mActivity.systemExit();
			break;
		default:
			break;
		}
		// dismiss runs after every click, so cancel needs no case of its own.
		dismiss();
	}

	private void exitAndClearHistory(){
		List<CustomWebView> webViews = Controller.getInstance().getWebViews();
		for (CustomWebView webView : webViews) {
			webView.clearHistory(); //清除各窗口的后退队列
		}
		
		// Records are fetched with bookmark value 2 and false; the loop converts only those whose
		// bookmark value is 3, copying the extra title back to the title and filling missing
		// timestamps.
		List<BookmarkInfo> historys = mBookmarksDao.selectRecordListByBookmark(2, false);
		int len = historys.size();
		for(int i = 0; i < len; i++){
			BookmarkInfo info = historys.get(i);
			if (info.getBookmark() == 3){
				info.setTitle(info.getExtratitle());
				info.setBookmark(1);
				if (info.getCreate() <= 0){
					info.setCreate(CommonUtil.getTimestampNow(0));
				}
				
				if (info.getDate() <= 0){
					info.setDate(CommonUtil.getTimestampNow(0));
				}
				
				mBookmarksDao.updateBookmarkType(info, 2, true);
			}
		}
		// The delete comes after the loop, so each converted entry is already written with
		// bookmark 1 before deleteRecord is called with 2.
		mBookmarksDao.deleteRecord(2, -1, true, 2);
		mActivity.systemExit();
	}
	
	
}
