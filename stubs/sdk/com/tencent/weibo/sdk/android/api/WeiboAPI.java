/*
 * Stand-in for the Tencent Weibo SDK (com.tencent.weibo.sdk.android): not the real SDK, only the members the app calls.
 * Nothing is posted: each call keeps what it was given (read back through the static fields) and
 * answers as the service would on success.
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {
	/** The last post: its token, text and picture (null without a picture). */
	public static String lastToken;
	public static String lastContent;
	public static Bitmap lastPic;

	private final AccountModel mAccount;

	public WeiboAPI(AccountModel account) {
		mAccount = account;
	}

	/** Posts a text. */
	public void addWeibo(Context context, String content, HttpCallback callback) {
		addPic(context, content, null, callback);
	}

	/** Posts a text with a picture. */
	public void addPic(Context context, String content, Bitmap pic, HttpCallback callback) {
		lastToken = mAccount.getAccessToken();
		lastContent = content;
		lastPic = pic;
		callback.onResult("{\"ret\":0}");
	}
}
