/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): not the real SDK, only the members the app calls.
 */
package com.tencent.weibo.sdk.android.network;

/** Receives the reply of a WeiboAPI call. */
public interface HttpCallback {
	void onResult(Object result);
}
