/*
 * Stand-in for the Sina Weibo SDK (com.weibo.sdk.android.net): not the real SDK, only the members the app calls.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

/** Receives the reply of a Sina Weibo API call. */
public interface RequestListener {
	void onComplete(String response);

	void onError(WeiboException e);
}
