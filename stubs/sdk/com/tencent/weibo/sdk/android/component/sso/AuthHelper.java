/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): not the real SDK, only the members the app calls.
 * Login through the Tencent Weibo app: when that app (com.tencent.WBlog) is installed the login passes at
 * once with a token made from the registered app key; otherwise the listener hears onWeiBoNotInstalled.
 */
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.content.pm.PackageManager;

public class AuthHelper {
	private static long sAppId;
	private static OnAuthListener sListener;

	public static void register(Context context, long appId, String appSecret, OnAuthListener listener) {
		sAppId = appId;
		sListener = listener;
	}

	public static void unregister(Context context) {
		sListener = null;
	}

	public static boolean auth(Context context, String name) {
		if (sListener == null) {
			return false;
		}
		try {
			context.getPackageManager().getPackageInfo("com.tencent.WBlog", 0);
		} catch (PackageManager.NameNotFoundException e) {
			sListener.onWeiBoNotInstalled();
			return false;
		}
		WeiboToken token = new WeiboToken();
		token.accessToken = "tqq-token-" + sAppId;
		token.expiresIn = 604800;
		token.openID = "tqq-openid-" + sAppId;
		token.omasKey = "tqq-openkey-" + sAppId;
		token.refreshToken = "tqq-refresh-" + sAppId;
		sListener.onAuthPassed("tqq-user-" + sAppId, token);
		return true;
	}
}
