/*
 * Shows a bottom-anchored brightness panel with a seek bar and an auto checkbox. Moving the bar
 * previews the brightness on the activity. The day value and the auto flag are saved to
 * Controller's shared-preference store. prepareUIAndShow loads the stored day value into the bar
 * and restores the auto flag before showing. Moving the bar unticks auto, and ticking the checkbox
 * or ending a drag saves. enableChange stops the untick for 800 ms after each prepareUIAndShow, so
 * the programmatic setProgress leaves auto alone.
 */
package com.selnotix.components.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.controllers.Controller;
import com.selnotix.utils.ScreenBrightnessTool;

/**
* 亮度调节Dialog
*/
public class BrightnessDialog extends Dialog implements SeekBar.OnSeekBarChangeListener,CompoundButton.OnCheckedChangeListener{
    private int nightValue;
    private int dayValue;
	private SeekBar mSeekBar;
	private View mView;
	private CheckBox mCheckBoxAuto;
	private TextView mTvDes;
	private MainActivity mActivity;
	/**
	 * When false, progress changes still preview but cannot untick auto; it is false for 800 ms
	 * after each prepareUIAndShow.
	 */
	private boolean enableChange = true;
	/**
	 * Set only between onStartTrackingTouch and onStopTrackingTouch, so a drag saves once when it
	 * ends and programmatic progress changes save nothing there.
	 */
	private boolean isSeekTouch = false;
	
	/**
	 * The bar runs from 0 to BRIGHTNESS_MAX, and previewBrightness adds this offset before
	 * dividing by 100, giving a window brightness of 0.10 to 1.00.
	 */
	public final static int BRIGHTNESS_MIN = 10;
	public final static int BRIGHTNESS_MAX = 90;
	
	public BrightnessDialog(Context context, int theme){
		super(context, theme);
		// The cast requires the context to be a MainActivity; any other context throws
		// ClassCastException here.
		this.mActivity = (MainActivity)context;
		buildComponents();
	}
	
	//卷帘层
    private void buildComponents() {
    	mView = LayoutInflater.from(mActivity).inflate(R.layout.brightness_layout, null);
    	mSeekBar = (SeekBar) mView.findViewById(R.id.brightness_seekbar);
    	mCheckBoxAuto = (CheckBox) mView.findViewById(R.id.brightness_checkbox);
    	mCheckBoxAuto.setOnCheckedChangeListener(this);
    	mTvDes=(TextView) mView.findViewById(R.id.brightness_textview);
    	mTvDes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mCheckBoxAuto.setChecked(!mCheckBoxAuto.isChecked());
			}
		});
    	mSeekBar.setMax(BRIGHTNESS_MAX);
    	mSeekBar.setOnSeekBarChangeListener(this);
    	
        // Width is the shorter screen side, e.g. 1080x1920 gives 1080 and 1920x1080 also gives
        // 1080, so the panel keeps one width in both orientations.
        int m = mActivity.windowW;
        int n = mActivity.windowH;
        if(m > n){
        	m = n;
        }
        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(m, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setContentView(mView, layoutParam);
        Window dialogWindow = this.getWindow();
        //动画
        dialogWindow.setWindowAnimations(R.style.StyleBottomMenu);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = n; //新位置Y坐标，居底
        // Applies the changed x and y to the window so the panel sits at the bottom.
        this.onWindowAttributesChanged(lp);
        this.setCanceledOnTouchOutside(true);
    	mView.setFocusableInTouchMode(true);
    }
    
    public void prepareUIAndShow(){
    	mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
    	
    	enableChange = false;
    	new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				enableChange = true;
			}
		}, 800);
    	nightValue = Controller.getInstance().getSystemSPF().getShareRefInt("brightness_night");
    	dayValue= Controller.getInstance().getSystemSPF().getShareRefInt("brightness_day");

        // setProgress calls onProgressChanged at once; enableChange is false here, so it only
        // previews, and only if the checkbox is still unticked from the last show.
        this.mSeekBar.setProgress(dayValue);
        Log.e("亮度调节", "白天值："+dayValue);
        Log.e("亮度调节", "夜间值："+nightValue);
    	// setChecked calls onCheckedChanged only when the state actually changes, which then saves
    	// the bar value and flag.
    	mCheckBoxAuto.setChecked(Controller.getInstance().getBrightnessAuto());
    	show();
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
		 if(isCheck){
			 // Auto hands brightness back to ScreenBrightnessTool.brightnessAuto; unticking
			 // instead re-previews the stored day value, not the bar position.
			 ScreenBrightnessTool.brightnessAuto(mActivity);
		 }else{
			 int value = Controller.getInstance().getSystemSPF().getShareRefInt("brightness_day");
			 previewBrightness(value);
		 } 
		 // Runs on every state change, so ticking auto also rewrites the day value from the bar.
		 saveBrightnessPreference();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// A progress change while auto is ticked unticks it, which runs onCheckedChanged and saves
		// before the preview below.
		if(enableChange&&mCheckBoxAuto.isChecked()){
			mCheckBoxAuto.setChecked(false);
		}
		previewBrightness(progress);
	}
	
	//即时预览
	private void previewBrightness(int value){
		if(!mCheckBoxAuto.isChecked()){
			// Example: progress 40 gives (40 + 10) / 100 = 0.5; while auto is ticked nothing is
			// previewed.
			float f=(float)(value+BRIGHTNESS_MIN)/(float)100;
			ScreenBrightnessTool.brightnessPreview(mActivity,f);
		}
	}
	
	//保存亮度设置到配置中
	private void saveBrightnessPreference(){
		// The saved day value always comes from the bar, whatever value was last previewed.
		int value=mSeekBar.getProgress();
		dayValue=value;
		Controller.getInstance().getSystemSPF().saveShareRefInt("brightness_day", value);
			
		boolean isAuto = mCheckBoxAuto.isChecked();
		Controller.getInstance().getSystemSPF().saveShareRefBoolean("brightness_auto", isAuto);
		Controller.getInstance().setBrightnessAuto(isAuto);
	}
	
	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		isSeekTouch = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (isSeekTouch) {
			saveBrightnessPreference();
			Log.e("亮度调节", "记录");
			isSeekTouch = false;
		}
	}
}
