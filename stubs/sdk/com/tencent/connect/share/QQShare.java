/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth / com.tencent.connect): not the real SDK, only the members the app calls.
 * A share to a QQ friend keeps what it was given (read back through the static fields) and answers as
 * the QQ app would on success.
 */
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONObject;

public class QQShare {
	/** The last share: the app id it was made for and its parameters. */
	public static volatile String lastAppId;
	public static volatile Bundle lastParams;

	private final QQToken mToken;

	public QQShare(Context context, QQToken token) {
		mToken = token;
	}

	/** Keys: title, targetUrl, summary, imageLocalUrl, appName, req_type. */
	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastAppId = mToken.getAppId();
		lastParams = params;
		listener.onComplete(new JSONObject());
	}
}
