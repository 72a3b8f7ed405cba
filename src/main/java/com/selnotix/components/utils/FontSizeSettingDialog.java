/*
 * Runs a bottom-anchored dialog for choosing one of four browser font sizes. The constructor
 * inflates the layout, checks the radio button that matches the stored value and sizes the window,
 * and prepareUIAndShow then decides whether a choice closes the dialog and shows it. Each click
 * saves the chosen value under "browserFontSize" and then asks the activity to apply it.
 */
package com.selnotix.components.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.controllers.Controller;

public class FontSizeSettingDialog extends Dialog implements View.OnClickListener {
	private MainActivity mActivity;
	private View mView;
	private RadioButton mSmaller;
	private RadioButton mNormal;
	private RadioButton mLarger;
	private RadioButton mLargest;
	private boolean mCancel;
	
	public FontSizeSettingDialog(Context context, int theme) {
		super(context, theme);
		
		// The context must be a MainActivity or the cast throws ClassCastException; the activity
		// supplies the screen size and applies the new setting.
		if(mActivity == null)
			mActivity = (MainActivity) context;
		
		setCanceledOnTouchOutside(true);
		mView = LayoutInflater.from(context).inflate(R.layout.dialog_fontsize_setting, null);
		mSmaller = (RadioButton)mView.findViewById(R.id.dialog_fontsize_smaller);
		mNormal = (RadioButton)mView.findViewById(R.id.dialog_fontsize_normal);
		mLarger = (RadioButton)mView.findViewById(R.id.dialog_fontsize_larger);
		mLargest = (RadioButton)mView.findViewById(R.id.dialog_fontsize_largest);
		
		mSmaller.setOnClickListener(this);
		mNormal.setOnClickListener(this);
		mLarger.setOnClickListener(this);
		mLargest.setOnClickListener(this);
		
		// Stored font size: 0 smaller, 1 normal, 2 larger, 3 largest
		int check = Controller.getInstance().getBrowerSPF().getFontSize("browserFontSize");
		// A stored value outside 0 to 3 leaves every button unchecked.
		switch (check) {
		case 0:
			mSmaller.setChecked(true);
			break;
		case 1:
			mNormal.setChecked(true);
			break;
		case 2:
			mLarger.setChecked(true);
			break;
		case 3:
			mLargest.setChecked(true);
			break;
		}
		
		int displayW = mActivity.windowW;
		int displayH = mActivity.windowH;
		
		// The width is the shorter screen side so the menu fits in either orientation, e.g.
		// 1920x1080 gives 1080.
		int menuWidth = displayW;
		if(displayW > displayH)
			menuWidth = displayH;
		
		setContentView(mView, new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		Window window = getWindow();
		window.setWindowAnimations(R.style.StyleBottomMenu);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// A y offset equal to the full screen height moves the window toward the bottom of the
		// screen.
		wl.y = displayH;
		onWindowAttributesChanged(wl);
		this.setCanceledOnTouchOutside(true);		
		mView.setFocusableInTouchMode(true);
	}
	
	public void prepareUIAndShow(boolean cancel) {
		// Kept for onClick, which dismisses after a choice only when this is true.
		mCancel = cancel;
		mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
		show();
	}

	@Override
	public void onClick(View v) {		
		int value;
		// The normal button and any unexpected view id both map to 1.
		switch (v.getId()) {
		case R.id.dialog_fontsize_smaller:
			value = 0;
			break;
		case R.id.dialog_fontsize_larger:
			value = 2;
			break;
		case R.id.dialog_fontsize_largest:
			value = 3;
			break;
		case R.id.dialog_fontsize_normal:
		default:
			value = 1;
			break;
		}

		// The value is saved before the activity is notified, so responseFontSizeSetting can read
		// the new size.
		Controller.getInstance().getBrowerSPF().saveShareRefInt("browserFontSize", value);
		mActivity.responseFontSizeSetting();
		if (mCancel)
			dismiss();
	}
}
