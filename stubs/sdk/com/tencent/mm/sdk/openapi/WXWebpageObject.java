/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): not the real SDK, only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

/** A web page to share. */
public class WXWebpageObject {
	public String webpageUrl;
}
