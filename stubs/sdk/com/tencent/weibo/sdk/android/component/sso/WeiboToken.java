/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): not the real SDK, only the members the app calls.
 */
package com.tencent.weibo.sdk.android.component.sso;

/** The token a login through the Tencent Weibo app hands back. */
public class WeiboToken {
	public String accessToken;
	public long expiresIn;
	public String openID;
	public String omasKey;
	public String refreshToken;
}
