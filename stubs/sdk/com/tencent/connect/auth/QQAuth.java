/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth / com.tencent.connect): not the real SDK, only the members the app calls.
 */
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {
	private final QQToken mToken;

	private QQAuth(String appId) {
		mToken = new QQToken(appId);
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
	}

	public QQToken getQQToken() {
		return mToken;
	}
}
