package com.selnotix.oauth.sina;

import android.content.Context;

import com.selnotix.oauth.AccessTokenKeeper;
import com.weibo.sdk.android.Oauth2AccessToken;

public class SinaWeiboUtil {
	/** Keeps the Sina account of a web login: token, expiry, no refresh token, and the uid as its name. */
	public static void saveOauthAccountInfo(Context context, Oauth2AccessToken token, long uid,
			String accessToken, String expiresIn) {
		AccessTokenKeeper.keepShareSina(context,
				new String[] { accessToken, expiresIn, null, String.valueOf(uid) });
	}
}
