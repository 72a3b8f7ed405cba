/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): not the real SDK, only the members the app calls.
 */
package com.tencent.weibo.sdk.android.model;

/** The account a WeiboAPI posts for. */
public class AccountModel {
	private final String mAccessToken;

	public AccountModel(String accessToken) {
		mAccessToken = accessToken;
	}

	public String getAccessToken() {
		return mAccessToken;
	}
}
