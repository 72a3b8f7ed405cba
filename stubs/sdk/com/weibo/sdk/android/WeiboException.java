/*
 * Stand-in for the Sina Weibo SDK (com.weibo.sdk.android): not the real SDK, only the members the app calls.
 */
package com.weibo.sdk.android;

/** A failure reported by the Sina Weibo service. */
public class WeiboException extends Exception {
	public WeiboException(String message) {
		super(message);
	}
}
