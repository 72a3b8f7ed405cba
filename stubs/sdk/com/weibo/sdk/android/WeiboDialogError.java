/*
 * Stand-in for the Sina Weibo SDK (com.weibo.sdk.android): not the real SDK, only the members the app calls.
 */
package com.weibo.sdk.android;

/** A failure of the login page. */
public class WeiboDialogError extends Throwable {
	public WeiboDialogError(String message) {
		super(message);
	}
}
