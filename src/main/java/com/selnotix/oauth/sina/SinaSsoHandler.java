package com.selnotix.oauth.sina;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;

/**
 * Sina Weibo login: through the Sina Weibo app when it is installed (its reply goes to the listener
 * through authorizeCallBack), else through the web login SinaWeiboActivity under request code 3,
 * whose result the calling activity reads itself.
 */
public class SinaSsoHandler {
	public static final int REQUEST_WEB = 3;
	private static final int REQUEST_SSO = 32973;

	private Activity mActivity;
	private WeiboAuthListener mListener;

	/** weibo may be null: the settings are static in SinaWeibo. */
	public SinaSsoHandler(Activity activity, SinaWeibo weibo) {
		mActivity = activity;
	}

	public void authorize(WeiboAuthListener listener) {
		mListener = listener;
		Intent sso = new Intent();
		sso.setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity");
		sso.putExtra("appKey", SinaWeibo.appkey);
		sso.putExtra("redirectUri", SinaWeibo.redirecturl);
		if (mActivity.getPackageManager().resolveActivity(sso, 0) != null) {
			mActivity.startActivityForResult(sso, REQUEST_SSO);
		} else {
			Intent web = new Intent(mActivity, SinaWeiboActivity.class);
			web.putExtra("url", SinaWeibo.getAuthorizeUrl());
			mActivity.startActivityForResult(web, REQUEST_WEB);
		}
	}

	/** Hands the Sina Weibo app's reply (access_token, expires_in, uid, userName or error) to the listener. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_SSO || mListener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null) {
			String error = data.getStringExtra("error");
			if (error == null) {
				mListener.onComplete(data.getExtras());
			} else if ("access_denied".equals(error)) {
				mListener.onCancel();
			} else {
				mListener.onError(new WeiboDialogError(error));
			}
		} else {
			mListener.onCancel();
		}
	}
}
