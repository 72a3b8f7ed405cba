/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth / com.tencent.connect): not the real SDK, only the members the app calls.
 * A login completes at once with a token made from the app id and scope; a share to QQ zone keeps what
 * it was given (read back through the static fields) and answers as the service would on success.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
	/** The last QQ zone share: its token, openid and parameters. */
	public static String lastToken;
	public static String lastOpenId;
	public static Bundle lastQzoneParams;

	private final String mAppId;
	private String mAccessToken;
	private String mOpenId;

	private Tencent(String appId) {
		mAppId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		mAccessToken = accessToken;
	}

	public void setOpenId(String openId) {
		mOpenId = openId;
	}

	/** Logs in for scope; the listener receives a JSON object with access_token, expires_in and openid. */
	public int loginWithOEM(Activity activity, String scope, IUiListener listener, String registerChannel,
			String installChannel, String businessId) {
		JSONObject reply = new JSONObject();
		try {
			reply.put("ret", 0);
			reply.put("access_token", "qq-token-" + mAppId + "-" + scope);
			reply.put("expires_in", "7776000");
			reply.put("openid", "qq-openid-" + mAppId);
		} catch (JSONException e) {
			listener.onError(new UiError(-1, e.getMessage(), e.toString()));
			return -1;
		}
		mAccessToken = reply.optString("access_token");
		mOpenId = reply.optString("openid");
		listener.onComplete(reply);
		return 0;
	}

	/** Shares to QQ zone with the keys title, summary, targetUrl and imageLocalUrl. */
	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		lastToken = mAccessToken;
		lastOpenId = mOpenId;
		lastQzoneParams = params;
		listener.onComplete(new JSONObject());
	}
}
