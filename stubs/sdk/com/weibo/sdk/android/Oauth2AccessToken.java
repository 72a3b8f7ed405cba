/*
 * Stand-in for the Sina Weibo SDK (com.weibo.sdk.android): not the real SDK, only the members the app calls.
 */
package com.weibo.sdk.android;

/** An OAuth2 token with its lifetime in seconds from now. */
public class Oauth2AccessToken {
	private final String mToken;
	private long mExpiresTime;

	public Oauth2AccessToken(String accessToken, String expiresIn) {
		mToken = accessToken;
		try {
			mExpiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
		} catch (NumberFormatException e) {
			mExpiresTime = 0;
		}
	}

	/** Valid while it has a token and its lifetime has not run out. */
	public boolean isSessionValid() {
		return mToken != null && mToken.length() > 0 && System.currentTimeMillis() < mExpiresTime;
	}

	public String getToken() {
		return mToken;
	}
}
