/*
 * Lets the user choose how the main screen's orientation behaves: follow the sensor, lock to
 * landscape or lock to portrait. prepareUIAndShow checks the button that matches the Controller's
 * current screen-turn value. A click applies the chosen orientation to the MainActivity, saves it
 * under the "turnscreen" key in the system preferences and updates the Controller's value, so the
 * next prepareUIAndShow reflects it. The sheet is built once in the constructor and sized to the
 * shorter window side.
 */
package com.selnotix.components.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.controllers.Controller;

/**
 * @ClassName: TurnScreenDialog
 * @Description: 锁定屏幕方向。
 *
 */
public class TurnScreenDialog extends Dialog implements View.OnClickListener
{
	private View mView;
	private RadioButton turnBtnFollow, turnBtnPort, turnBtnLand;
	private MainActivity mActivity;
	
	public TurnScreenDialog(Context context, int theme)
	{
		super(context, theme);

		// The context must be a MainActivity, whose window size fields and setRequestedOrientation
		// are used.
		mActivity = (MainActivity)context;
		buildComponents();
	}
	
	private void buildComponents()
	{
		mView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_turnscreen, null);
		turnBtnFollow = (RadioButton) mView.findViewById(R.id.turnscreen_rbtn_followsystem);
		turnBtnLand = (RadioButton) mView.findViewById(R.id.turnscreen_rbtn_locklandscape);
		turnBtnPort = (RadioButton) mView.findViewById(R.id.turnscreen_rbtn_lockportrait);
		turnBtnFollow.setOnClickListener(this);
		turnBtnLand.setOnClickListener(this);
		turnBtnPort.setOnClickListener(this);
		
		int displayW = mActivity.windowW;
		int displayH = mActivity.windowH;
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
		int orientation = Controller.getInstance().getScreenTurn();
		// Both the plain and the sensor variant of each lock map to one button, so either stored
		// form is shown the same way. Any other value checks no button and leaves earlier check
		// state untouched.
		switch (orientation) {
			case ActivityInfo.SCREEN_ORIENTATION_SENSOR://跟随系统
			{
				turnBtnFollow.setChecked(true);
				break;
			}
			case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE://横屏
			case ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:
			{
				turnBtnLand.setChecked(true);
				break;
			}
			case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT://竖屏
			case ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT:
			{
				turnBtnPort.setChecked(true);
				break;
			}
			default:
				break;
		}
		this.show();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.turnscreen_rbtn_followsystem://跟随系统。
			{
				// Each case runs three steps in the same order: apply the orientation to the
				// activity now, persist it, then update the in-memory value that prepareUIAndShow
				// reads.
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				Controller.getInstance().getSystemSPF().saveShareRefInt("turnscreen", ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				Controller.getInstance().setScreenTurn(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
				break;
			}
			case R.id.turnscreen_rbtn_locklandscape://锁定横屏。
			{
				// The locks store the sensor variants, which allow both landscape directions (or
				// both portrait directions) rather than one fixed direction.
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				Controller.getInstance().getSystemSPF().saveShareRefInt("turnscreen", ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				Controller.getInstance().setScreenTurn(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				break;
			}
			case R.id.turnscreen_rbtn_lockportrait://锁定竖屏。
			{
				mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				Controller.getInstance().getSystemSPF().saveShareRefInt("turnscreen", ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				Controller.getInstance().setScreenTurn(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				break;
			}

			default:
				break;
		}//end switch
		
		// Closes the dialog after any click, including ids that match no case.
		this.dismiss();
	}//end onClick
}
