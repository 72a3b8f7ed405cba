/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): not the real SDK, only the members the app calls.
 */
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Util {
	private static final String PREFERENCES_NAME = "ANDROID_SDK";

	/** The app's Tencent Weibo settings (APP_KEY, APP_KEY_SEC, REDIRECT_URI) from /config/config.properties. */
	public static Properties getConfig() {
		Properties props = new Properties();
		try {
			InputStream in = Util.class.getResourceAsStream("/config/config.properties");
			if (in != null) {
				props.load(in);
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return props;
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	/** The stored value, or "" when there is none. */
	public static String getSharePersistent(Context context, String key) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(key, "");
	}
}
