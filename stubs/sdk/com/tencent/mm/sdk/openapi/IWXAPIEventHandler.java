/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): not the real SDK, only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

/** Receives what WeChat delivers to the app's WXEntryActivity. */
public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
