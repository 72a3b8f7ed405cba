package com.selnotix.oauth.sina;

import android.net.Uri;

/**
 * The app's Sina Weibo settings: app key, the redirect address the login answers on, and the login page.
 */
public class SinaWeibo {
	public static String appkey = "YOUR_SINA_APP_KEY";
	public static String redirecturl = "https://api.weibo.com/oauth2/default.html";

	/** The web login page; it answers on redirecturl with the token in the fragment. */
	public static String getAuthorizeUrl() {
		return "https://open.weibo.cn/oauth2/authorize?client_id=" + appkey
				+ "&response_type=token&display=mobile&redirect_uri=" + Uri.encode(redirecturl);
	}
}
