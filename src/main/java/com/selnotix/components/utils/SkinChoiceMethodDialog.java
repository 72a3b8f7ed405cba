/*
 * Shows a bottom sheet with two buttons for choosing how a new skin background is obtained, and
 * reports the pick to the owning ThemeActivity through choiceMethod. The view is built and sized
 * once in the constructor. prepareUIAndShow sets the button colors and shows the dialog. onClick
 * forwards true for the photo button or false for the other button, then dismisses.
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

import com.selnotix.R;
import com.selnotix.ThemeActivity;
import com.selnotix.controllers.Controller;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.FileUtils;

/**
 * @ClassName: SkinChoiceMethodDialog
 * @Description: 选择背景方式的对话框。
 */
public class SkinChoiceMethodDialog extends Dialog implements View.OnClickListener
{
	private View mView;
	private Button mMethodPhoto;
	private Button mMethodChoice;
	private ThemeActivity mActivity;
	
	public SkinChoiceMethodDialog(Context context, int theme)
	{
		super(context, theme);

		// The context must be a ThemeActivity; the cast fails for any other context.
		if(mActivity == null) mActivity = (ThemeActivity)context;
		buildComponents();
	}
	
	private void buildComponents()
	{
		mView = LayoutInflater.from(mActivity).inflate(R.layout.theme_addskin_choice_method, null);
		mMethodPhoto = (Button) mView.findViewById(R.id.addskin_bt_photo);
		mMethodChoice = (Button) mView.findViewById(R.id.addskin_bt_choice);
		mMethodPhoto.setOnClickListener(this);
		mMethodChoice.setOnClickListener(this);
		
		// The window size is read from the Controller rather than from the activity, and the
		// shorter side becomes the width: a 1920x1080 window gives 1080.
		int displayW = Controller.getInstance().getWindowW();
		int displayH = Controller.getInstance().getWindowH();
		int menuWidth = displayW;
		if (displayW > displayH) menuWidth = displayH;

		this.setContentView(mView, new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.StyleBottomMenu);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = displayH;
		onWindowAttributesChanged(wl);

		this.setCanceledOnTouchOutside(true);
		mView.setFocusableInTouchMode(true);
	}//end buildComponents
	
	
	public void prepareUIAndShow()
	{
		mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
		// Both buttons get the same color selector each time the dialog is shown.
		ColorStateList colorHightlight = mActivity.getResources().getColorStateList(R.color.colorselector_exit_heightlight);
		mMethodPhoto.setTextColor(colorHightlight);
		mMethodChoice.setTextColor(colorHightlight);

		this.show();
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
			case R.id.addskin_bt_photo:
				//拍照前检测SD卡是否存在及是否可用。
				if(FileUtils.isSDCardMounting()) {
					mActivity.choiceMethod(true);
					this.dismiss();
				}else {
					CommonUtil.showToast(mActivity,R.string.toast_sdcark_not_mounting,2500);
				}
				break;
			case R.id.addskin_bt_choice:
				mActivity.choiceMethod(false);
				this.dismiss();
				break;
			default:
				break;
		}
	}

}
