/*
 * Asks the user to confirm saving a bookmark whose message says it already exists. The text
 * depends on whether the record is a home-tab entry (getBookmark() of 0) or a bookmark. On confirm
 * it fills in missing timestamps, writes the record through BookmarksDao.updateRecord, shows a
 * toast and calls AddBookmarkActivity.responseConfirm. showAddBookmarkDialog has to come before a
 * confirm click, since submit uses the record and activity reference set there.
 */
package com.selnotix.components.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.AddBookmarkActivity;
import com.selnotix.R;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.utils.CommonUtil;

public class AddBookmarkConfirmDialog extends Dialog implements View.OnClickListener{

	/** 控件 */
	private View mView;
	private Context mContext;
	private TextView mTvMsg;
	private Button mBtnCancel;
	private Button mBtnSubmit;
	
	/** 待保存的书签 */
	private BookmarkInfo mInfo;
	private BookmarksDao mBookmarksDao;
	
	/** 业务逻辑 */
	private AddBookmarkActivity addBookmarkActivity;
	
	public AddBookmarkConfirmDialog(Context context, int theme, BookmarksDao dao) {
		super(context, theme);
		mBookmarksDao = dao;
		mContext = context;
		buildComponents();
	}

	private void buildComponents(){
		
		// 获取LayoutInflater对象  
		mView = LayoutInflater.from(mContext). inflate(R.layout.dialog_addbookmark, null); 
		// 找到布局文件的控件 
		mBtnCancel = (Button) mView.findViewById(R.id.confirm_dialog_bt_cancel);
		mBtnSubmit = (Button) mView.findViewById(R.id.confirm_dialog_bt_confirm);
		mBtnCancel.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		mTvMsg = (TextView) mView.findViewById(R.id.confirm_dialog_message); 
		
		int display_w = Controller. getInstance(). getWindowW();
		int display_h = Controller. getInstance(). getWindowH();
		int menuWidth = display_w;
		// Uses the smaller screen dimension, so portrait and landscape get the same width.
		if (display_w>display_h){
			menuWidth = display_h;
		}
		setContentView(mView, new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT)); 
		
		// 设置动画
		Window window = getWindow(); 
		window.setWindowAnimations(R.style.StyleTopMenu); 
		// 设置弹出框显示的位置
		window.setGravity(Gravity. TOP);
		// 触摸模式下可获取焦点
		mView.setFocusableInTouchMode(true); 
	}


	/** 显示添加书签确认框 */
	public void showAddBookmarkDialog(String message, BookmarkInfo info) {
		// 设置背景色
		mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
		// 3,替换提示信息
		if (addBookmarkActivity==null){
			// The cast happens lazily on the first show and needs the context to be an
			// AddBookmarkActivity.
			addBookmarkActivity = (AddBookmarkActivity)mContext;
		}
		// 0 picks the home-tab message; any other value picks the bookmark message.
		mTvMsg. setText((info.getBookmark()==0) ? 
				mContext.getString(R.string.addbookmark_dialog_exist_hometab) : 
					mContext.getString(R.string.addbookmark_dialog_exist_bookmark));
		
		// 2,记录待保存的书签
		mInfo = info;
		// 3,显示
		show();
	}


	@Override
	public void onClick(View v) {
		// The cancel button has no case and only reaches dismiss.
		switch (v.getId()){
		case R.id.confirm_dialog_bt_confirm:
			submit();
			break;
		}
		dismiss();
	}

	/**
	 * 保存书签
	 */
	private void submit() {
		// A value of zero or less counts as unset and is filled with the current timestamp.
		if (mInfo.getCreate()<=0){
			mInfo.setCreate(CommonUtil.getTimestampNow(0));
		}
		if (mInfo.getDate()<=0){
			mInfo.setDate(CommonUtil.getTimestampNow(0));
		}
		// The last argument is 0 for a home-tab entry and 1 otherwise, matching the toast text
		// below.
		mBookmarksDao.updateRecord(mInfo, true, (mInfo.getBookmark()==0) ? 0 : 1);
		CommonUtil.showToast(mContext, (mInfo.getBookmark()==0) ? 
					R.string.addbookmark_dialog_success_hometab : R.string.addbookmark_dialog_success_bookmark, 
					2000);
		
		// Reports the save back to the activity after the write and the 2000 ms toast.
		addBookmarkActivity.responseConfirm();
	}
}
