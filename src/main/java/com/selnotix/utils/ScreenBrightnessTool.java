package com.selnotix.utils;

import android.app.Activity;
import android.view.WindowManager;

/** Brightness of the app's own window; the system setting is left alone. */
public class ScreenBrightnessTool {

	/** Gives the window back to the system brightness. */
	public static void brightnessAuto(Activity activity) {
		setWindowBrightness(activity, WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE);
	}

	/** Sets the window brightness, 0.0 to 1.0. */
	public static void brightnessPreview(Activity activity, float brightness) {
		setWindowBrightness(activity, brightness);
	}

	private static void setWindowBrightness(Activity activity, float value) {
		WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
		lp.screenBrightness = value;
		activity.getWindow().setAttributes(lp);
	}
}
