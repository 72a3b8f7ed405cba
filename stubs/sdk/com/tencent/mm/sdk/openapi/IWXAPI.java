/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): not the real SDK, only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

public interface IWXAPI {
	boolean registerApp(String appId);

	/** Sends a request to WeChat. */
	boolean sendReq(BaseReq req);

	/** Hands a request or reply that WeChat delivered in intent to handler. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
