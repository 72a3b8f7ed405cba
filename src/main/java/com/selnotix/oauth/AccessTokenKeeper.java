/*
 * Persists and reads authorization data for three share accounts as string arrays whose positions
 * are fixed per account. Sina and QZone values live in the "other_account" SharedPreferences file
 * under prefixed keys. Tencent values go through the Tencent SDK Util persistent store instead.
 * Each keep method and its read method must agree on array order. unBundle blanks only one
 * account's access token, while clearToken empties the whole "other_account" file.
 */
package com.selnotix.oauth;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.weibo.sdk.android.api.util.Util;

/**
 * 保存和读取第三方账号（新浪微博、腾讯微博、QQ空间）的授权信息。
 *
 */
public class AccessTokenKeeper {

	/**
	 * Holds only the Sina and QZone keys, so clearing this file leaves Tencent data in the SDK
	 * store untouched.
	 */
	public static final String PREFERENCES_NAME = "other_account";
	/**
	 * Type codes accepted by unBundle; a value other than these three makes it do nothing.
	 */
	public static final int TYPESINA = 0;//新浪
	public static final int TYPETQQ = 1;//腾讯
	public static final int TYPEQQ = 2;//qq空间
	/**
	 * 保存新浪AccessToken到SharedPreferences
	 * 
	 * @param context
	 *            Activity 上下文环境
	 * @param token
	 *            (access_token, expires_in, refresh_token, username)
	 */
	public static void keepShareSina(Context context, String[] token) {
		SharedPreferences pref = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// The array needs at least four elements; a shorter one throws before commit, so none of
		// the staged values are written.
		editor.putString("sina_access_token", token[0]);
		editor.putString("sina_expires_in", token[1]);
		editor.putString("sina_refresh_token", token[2]);
		editor.putString("sina_username", token[3]);
		// commit writes synchronously, so a read right after this call sees the new values.
		editor.commit();
	}

	/**
	 * 从SharedPreferences读取新浪AccessToken信息
	 * 
	 * @param context
	 * @return(access_token, expires_in, refresh_token, username)
	 */
	public static String[] readShareSina(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		String token[] = new String[4];
		// Absent keys come back as empty strings, so callers test for "" rather than null to
		// detect a missing login.
		token[0] = pref.getString("sina_access_token", "");
		token[1] = pref.getString("sina_expires_in", "");
		token[2] = pref.getString("sina_refresh_token", ""); 
		token[3] = pref.getString("sina_username", "");
		return token;
	}

	/**
	 * 保存腾讯微博AccessToken
	 * 
	 * @param context
	 *            Activity 上下文环境
	 * @param token
	 */
	public static void keepShareTencentWeibo(Context context, String[] token) {
		// Needs nine elements in this exact order, which readShareTencentWeibo returns in the same
		// positions: index 2 is the open id and index 8 the authorize time.
		Util.saveSharePersistent(context, "ACCESS_TOKEN", token[0]);
		Util.saveSharePersistent(context, "EXPIRES_IN", token[1]);
		Util.saveSharePersistent(context, "OPEN_ID", token[2]);
		Util.saveSharePersistent(context, "OPEN_KEY", token[3]);
		Util.saveSharePersistent(context, "REFRESH_TOKEN", token[4]);
		Util.saveSharePersistent(context, "NAME", token[5]);
		Util.saveSharePersistent(context, "NICK", token[6]);
		Util.saveSharePersistent(context, "CLIENT_ID", token[7]);
		Util.saveSharePersistent(context, "AUTHORIZETIME", token[8]);
	}

	/**
	 * 读取腾讯微博AccessToken信息
	 * 
	 * @param context
	 * @return(access_token, expires_in, openid, openkey, refresh_token, name, nick, client_id, authorizetime)
	 */
	public static String[] readShareTencentWeibo(Context context) {
		// The element order must match keepShareTencentWeibo, since callers read fields by index.
		String[] token = { Util.getSharePersistent(context, "ACCESS_TOKEN"),
				Util.getSharePersistent(context, "EXPIRES_IN"), 
				Util.getSharePersistent(context, "OPEN_ID"),
				Util.getSharePersistent(context, "OPEN_KEY"), 
				Util.getSharePersistent(context, "REFRESH_TOKEN"), 
				Util.getSharePersistent(context, "NAME"),
				Util.getSharePersistent(context, "NICK"),
				Util.getSharePersistent(context, "CLIENT_ID"), 
				Util.getSharePersistent(context, "AUTHORIZETIME") };
		return token;
	}
	
	/**
	 * 保存QZone AccessToken到SharedPreferences
	 * 
	 * @param context
	 *            Activity 上下文环境
	 * @param token
	 */
	public static void keepShareQQZone(Context context, String[] token) {
		SharedPreferences pref = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// Needs at least three elements: token, expiry and open id.
		editor.putString("qqzone_access_token", token[0]);
		editor.putString("qqzone_expires_in", token[1]);
		editor.putString("qqzone_openid", token[2]);
		editor.commit();
	}

	/**
	 * 从SharedPreferences读取QZone AccessToken信息
	 * 
	 * @param context
	 * @return(access_token, expires_in, openid)
	 */
	public static String[] readShareQQZone(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		String[] token=new String[3];
		token[0] = pref.getString("qqzone_access_token", "");
		token[1] = pref.getString("qqzone_expires_in", "");
		token[2] = pref.getString("qqzone_openid", "");
		return token;
	}

	/**
	 * 清空SharedPreferences中 AccessToken信息。
	 * 
	 * @param context
	 */
	public static void unBundle(Context context, int type) {
		SharedPreferences pref = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		// Only the access token is blanked; the expiry, refresh and user fields stay stored, so
		// readers then get "" at index 0 but old values elsewhere.
		switch (type) {
		case TYPESINA:
			pref.edit().putString("sina_access_token", "").commit();
			break;
		case TYPETQQ:
			// Tencent data is outside this preferences file, so it is blanked through the SDK
			// store.
			Util.saveSharePersistent(context, "ACCESS_TOKEN", "");
			break;
		case TYPEQQ:
			pref.edit().putString("qqzone_access_token", "").commit();
			break;
		}
	}

	/**
	 * 清空所有SharedPreferences中 AccessToken信息。
	 * 
	 * @param context
	 */
	public static void clearToken(Context context) {
		SharedPreferences pref = context.getSharedPreferences(
				PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		// Removes every key in "other_account", Sina and QZone alike, in one commit.
		editor.clear();
		editor.commit();
	}

}
