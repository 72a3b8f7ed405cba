/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth / com.tencent.connect): not the real SDK, only the members the app calls.
 */
package com.tencent.connect.auth;

/** The app's QQ credentials a QQShare works with. */
public class QQToken {
	private final String mAppId;

	public QQToken(String appId) {
		mAppId = appId;
	}

	public String getAppId() {
		return mAppId;
	}
}
