/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): not the real SDK, only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

/** WeChat's reply to a request. */
public class BaseResp {
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String transaction;
}
