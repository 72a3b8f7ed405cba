/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): not the real SDK, only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

/** A request between the app and WeChat. */
public abstract class BaseReq {
	public String transaction;

	/** 2 sends a message to WeChat, 3 and 4 are WeChat asking the app for or showing a message. */
	public abstract int getType();
}
