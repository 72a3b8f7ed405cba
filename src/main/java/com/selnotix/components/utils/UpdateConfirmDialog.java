/*
 * Asks the user to confirm downloading a new app version, in a dialog shown at the top of the
 * screen. It reuses the add-shortcuts layout, and prepareUIAndShow overwrites its message and
 * button texts. prepareUIAndShow also stores the version name, the download link and whether the
 * caller is the MainActivity. Any button click dismisses the dialog; only the confirm button first
 * runs confirm, which starts the download with those stored values.
 */
package com.selnotix.components.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.controllers.Controller;

public class UpdateConfirmDialog extends Dialog implements View.OnClickListener
{
	private View mView;
	private Context mContext;
	private TextView mTvMsg;
	private Button mBtnCancel;
	private Button mBtnConfirm;
	/**
	 * Empty until prepareUIAndShow sets them; confirm uses whatever the last call stored.
	 */
	private String mVersionName = "";
	private String mUpdateLink = "";
	private boolean mIsMainActivity;
	
	public UpdateConfirmDialog(Context context, int theme)
	{
		super(context, theme);

		mContext = context;
		buildComponents();
	}
	
	private void buildComponents()
	{
		mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_shortcuts, null);
		mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
		mBtnCancel = (Button) mView.findViewById(R.id.add_shortcuts_bt_cancel);
		mBtnConfirm = (Button) mView.findViewById(R.id.add_shortcuts_bt_confirm);
		mBtnCancel.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		mTvMsg = (TextView) mView.findViewById(R.id.add_shortcuts_tv_msg);
		
		// The width is the shorter window side from the Controller, for example 1080 for both
		// 1080x1920 and 1920x1080.
		int displayW = Controller.getInstance().getWindowW();
		int displayH = Controller.getInstance().getWindowH();
		int menuWidth = displayW;
		if (displayW > displayH) menuWidth = displayH;

		this.setContentView(mView, new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		Window window = this.getWindow();
		// Unlike the bottom sheets, this dialog sits at the top, with Gravity.TOP and a top-menu
		// animation.
		window.setWindowAnimations(R.style.StyleTopMenu);
		window.setGravity(Gravity.TOP);
		mView.setFocusableInTouchMode(true);
	}//end buildComponents
	
	
	public void prepareUIAndShow(String versionName, String updateLink, boolean isMainActivity)
	{
		mIsMainActivity = isMainActivity;
		mVersionName = versionName;
		mUpdateLink = updateLink;
		// The message is the description string followed directly by the version name, with no
		// separator added.
		mTvMsg.setText(mContext.getString(R.string.appupdate_versiondes)+versionName);
		mBtnCancel.setText(mContext.getString(R.string.str_common_cancel));
		mBtnConfirm.setText(mContext.getString(R.string.appupdate_bttext_confirm));

		this.show();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.add_shortcuts_bt_confirm://确认更新。
			{
				confirm();
				break;
			}
			default:
				break;
		}
		
		// Runs for cancel as well as confirm, so cancel needs no case of its own.
		dismiss();
	}//end onClick
	
	/**
	 * @Title: confirm
	 * @Description: 下载新版本安装包。
	 */
	private void confirm(){
		// For example, version "2.1" gives "selnotix2.1.apk".
		String localFileName = "selnotix" +mVersionName+".apk";
		// When true, the context must be a MainActivity. Otherwise the link and file name are
		// broadcast with action "com.selnotix.otheractivity" for a receiver to start the
		// download.
		if(mIsMainActivity){
			((MainActivity)mContext).downloadCustomPathDialog.prepareUIAndShow(mUpdateLink, localFileName);
		}else{
			Intent intent = new Intent();
			intent.setAction("com.selnotix.otheractivity");
			// The "receive_extra" value marks the broadcast as an app update, and the link and
			// file name travel under their own keys.
			intent.putExtra("receive_extra", "receive_extra_update_app");
			intent.putExtra("receive_key_downloadlink",mUpdateLink);
			intent.putExtra("receive_key_downloadname",localFileName);
			mContext.sendBroadcast(intent);
		}
		
	}//end confirm

}
