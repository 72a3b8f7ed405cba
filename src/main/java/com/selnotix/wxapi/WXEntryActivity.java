/*
 * Receives callbacks from the WeChat SDK. The activity builds an IWXAPI client, registers the app,
 * and hands each launching intent to the SDK, which calls back onReq or onResp on this object.
 * Both callbacks end the activity, so it lives only for one exchange.
 */
package com.selnotix.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	// IWXAPI 是第三方app和微信通信的openapi接口
    private IWXAPI api;
        
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Log.e("微信", "微信响应页面");
		// 通过WXAPIFactory工厂，获取IWXAPI的实例
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		// 将该app注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
		// Passes the launching intent to the SDK, which decides which callback on this object to
		// invoke.
		api.handleIntent(getIntent(), this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.e("微信", "BaseReq:" + req.getType());
		switch (req.getType()) {
		case 3: // ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX
			Log.e("", "ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX");
			break;
		case 4: // ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX
			Log.e("", "ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX");
			break;
		default:
			break;
		}
		
		// Finishes for every request type, including the logged types 3 and 4.
		finish();
	}
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		
		// setIntent keeps getIntent() current before the new intent is dispatched with the api
		// created in onCreate.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.e("微信", "BaseResp:" + resp.errCode);
		String result = null;
		
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = "亲，分享成功了";
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = "取消分享";
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = "认证失败";
			break;			
		default:
			result = "errcode_unknown";
			break;
		}

		// Unlisted error codes show the literal text "errcode_unknown".
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}
}
