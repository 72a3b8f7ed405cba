/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi): not the real SDK, only the members the app calls.
 * Nothing reaches WeChat: sendReq keeps the request (read back through lastReq) and then delivers
 * WeChat's success reply to the app's <package>.wxapi.WXEntryActivity, as WeChat does after a share.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

public class WXAPIFactory {
	/** The last request sent to WeChat and the app id it was sent for. */
	public static BaseReq lastReq;
	public static String lastAppId;

	private static final String EXTRA_TYPE = "_wxapi_command_type";
	private static final String EXTRA_ERRCODE = "_wxapi_baseresp_errcode";
	private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

	public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return id != null;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				lastReq = req;
				lastAppId = appId;
				Intent reply = new Intent();
				reply.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
				reply.putExtra(EXTRA_TYPE, req.getType());
				reply.putExtra(EXTRA_ERRCODE, BaseResp.ErrCode.ERR_OK);
				reply.putExtra(EXTRA_TRANSACTION, req.transaction);
				reply.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(reply);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
					return false;
				}
				final int type = intent.getIntExtra(EXTRA_TYPE, 0);
				if (type == 3 || type == 4) {
					handler.onReq(new BaseReq() {
						@Override
						public int getType() {
							return type;
						}
					});
				} else {
					BaseResp resp = new BaseResp();
					resp.errCode = intent.getIntExtra(EXTRA_ERRCODE, 0);
					resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
					handler.onResp(resp);
				}
				return true;
			}
		};
	}
}
