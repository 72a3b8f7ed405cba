/*
 * Stand-in for the Sina Weibo SDK (com.weibo.sdk.android.api): not the real SDK, only the members the app calls.
 * Nothing is posted: each call keeps what it was given (read back through the static fields) and
 * answers as the service would on success.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI {
	/** The last status posted: its token, text and picture path (null without a picture). */
	public static String lastToken;
	public static String lastStatus;
	public static String lastPicPath;

	private final Oauth2AccessToken mToken;

	public StatusesAPI(Oauth2AccessToken token) {
		mToken = token;
	}

	/** Posts a text status. */
	public void update(String content, String lat, String lon, RequestListener listener) {
		upload(content, null, lat, lon, listener);
	}

	/** Posts a status with the picture file at file. */
	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		lastToken = mToken.getToken();
		lastStatus = content;
		lastPicPath = file;
		listener.onComplete("{\"text\":" + org.json.JSONObject.quote(content) + "}");
	}
}
