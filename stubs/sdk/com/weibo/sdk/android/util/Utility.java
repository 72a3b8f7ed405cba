/*
 * Stand-in for the Sina Weibo SDK (com.weibo.sdk.android.util): not the real SDK, only the members the app calls.
 */
package com.weibo.sdk.android.util;

import android.net.Uri;
import android.os.Bundle;

public class Utility {
	/** The parameters of a redirect url, from its query and from its #fragment. */
	public static Bundle parseUrl(String url) {
		Bundle values = new Bundle();
		Uri uri = Uri.parse(url.replace('#', url.contains("?") ? '&' : '?'));
		for (String key : uri.getQueryParameterNames()) {
			values.putString(key, uri.getQueryParameter(key));
		}
		return values;
	}
}
