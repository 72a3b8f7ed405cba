/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): not the real SDK, only the members the app calls.
 */
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {
	/** Sends message to a chat (WXSceneSession) or to the moments (WXSceneTimeline). */
	public static class Req extends BaseReq {
		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return 2;
		}
	}
}
