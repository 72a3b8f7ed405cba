package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu mobile analytics SDK (mobstat): the app only reports page start and end,
 * so this keeps no data and sends nothing; it only logs the page.
 */
public class StatService {

	public static void onResume(Context context) {
		android.util.Log.d("StatService", "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		android.util.Log.d("StatService", "onPause " + context.getClass().getSimpleName());
	}
}
