/*
 * Stand-in for the Sina Weibo SDK (com.weibo.sdk.android): not the real SDK, only the members the app calls.
 */
package com.weibo.sdk.android;

import android.os.Bundle;

/** Receives the outcome of a Sina Weibo login. */
public interface WeiboAuthListener {
	void onComplete(Bundle values);

	void onError(WeiboDialogError e);

	void onCancel();

	void onWeiboException(WeiboException e);
}
