/*
 * Shows an about dialog built from a layout, with the app's version and two tappable entries. One
 * opens a mail composer through ACTION_SENDTO, and the other shares an asset image plus text
 * through ACTION_SEND. The dialog is sized to the smaller screen dimension, anchored at the top,
 * and closes after any click or an outside touch.
 */
package com.selnotix.components.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.R;
import com.selnotix.controllers.Controller;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;

public class AboutAppDialog extends Dialog implements View.OnClickListener{

	/**控件 */
	private View mView;
	private Context mContext;
	
	public AboutAppDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		// The views are built in the constructor, so prepareUIAndShow only sets the background and
		// shows.
		buildComponents();
	}

	private void buildComponents(){
		mView = LayoutInflater.from(mContext). inflate(R.layout.preference_about, null); 
		
		// 设置主要控件监听器
		((TextView) mView.findViewById(R.id.preference_aboutapp_feedback)). setOnClickListener(this);
		((TextView) mView.findViewById(R.id.preference_aboutapp_shareto)). setOnClickListener(this);
		
		// A localized label, a gap of four spaces, then the version name from CommonUtil.
		String string = mContext.getString(R.string.preference_about_versionname) + "    " + 
				CommonUtil.getApplicationVersionName(mContext);
		((TextView) mView.findViewById(R.id.preference_aboutapp_version)). setText(string);
		
		int display_w = Controller. getInstance(). getWindowW();
		int display_h = Controller. getInstance(). getWindowH();
		int menuWidth = display_w;
		// Picks the smaller dimension, so 1920x1080 and 1080x1920 both give a width of 1080.
		if (display_w>display_h){
			menuWidth = display_h;
		}
		
		// 设置内容
		setContentView(mView, new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT)); 
		// 设置动画
		Window window = getWindow(); 
		window.setWindowAnimations(R.style.StyleTopMenu); 
		// 设置弹出框显示的位置
		window.setGravity(Gravity. TOP);
		// 触摸模式下可获取焦点
		mView.setFocusableInTouchMode(true); 
		// 点击外部关闭Dialog
		setCanceledOnTouchOutside(true);
	}

	public void prepareUIAndShow(){
		// 设置背景色
		mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
		// 显示
		show();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.preference_aboutapp_feedback:
			// 点击之后反馈到相关邮箱
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			// ACTION_SENDTO with a mailto URI limits the chooser to email apps. The subject is a
			// fixed prefix plus today's date in yyyy.MM.dd form.
			intent.setData(Uri.parse("mailto:" + "feedback@example.com"));
			intent.putExtra(Intent.EXTRA_SUBJECT,
					"中华浏览器Android   " + 
					CommonUtil.getDateByFormat(System.currentTimeMillis(), "yyyy.MM.dd") );
			intent.putExtra(Intent.EXTRA_TEXT, "");
			mContext.startActivity(intent);
			break;
		case R.id.preference_aboutapp_shareto:
			shareBrowser();
			break;
		}
		// dismiss runs after every click, including ids with no case above.
		dismiss();
	}

	/** 分享APP */
	private void shareBrowser() {
		// This string is the value of Intent.ACTION_SEND.
		Intent intent=new Intent("android.intent.action.SEND");  
        intent.setType("image/*");  
        // 要分享的文件
        AssetManager am = mContext.getAssets();
		InputStream is = null;
		Uri imageUri = null;
		// The asset is copied to a file, because EXTRA_STREAM takes a Uri. If the copy throws
		// IOException, imageUri stays null and the share still starts without an image.
		try {
			is = am.open("shareto_someone.png");
			imageUri = Uri.fromFile(FileUtils. inputStream2File(is, "shareto"));
		} catch (IOException e) {
			e.printStackTrace();
		}
        intent.putExtra(Intent.EXTRA_SUBJECT, mContext.getString(R.string.preference_sharetitle));
        intent.putExtra(Intent.EXTRA_TEXT, mContext.getString(R.string.preference_sharecontent));
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);  
        mContext.startActivity(intent);
	}
}
