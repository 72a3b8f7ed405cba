package com.selnotix.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.selnotix.controllers.Controller;
import com.selnotix.runnable.ControllerSyncRunnable;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {

	/** Shows a toast; ms of 3000 or more gives the long one. */
	public static void showToast(Context context, int resId, int ms) {
		showToast(context, context.getString(resId), ms);
	}

	public static void showToast(Context context, String text, int ms) {
		Toast.makeText(context, text, ms >= 3000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}

	/** A slide in units of the view's own size. */
	public static Animation setTranslateAnim(float fromX, float toX, float fromY, float toY, int ms) {
		TranslateAnimation anim = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, fromX, Animation.RELATIVE_TO_SELF, toX,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		anim.setDuration(ms);
		return anim;
	}

	public static Animation setAlphaAnim(float from, float to, int ms) {
		AlphaAnimation anim = new AlphaAnimation(from, to);
		anim.setDuration(ms);
		return anim;
	}

	/** The given time in milliseconds, or now when it is 0. */
	public static long getTimestampNow(long time) {
		return time > 0 ? time : System.currentTimeMillis();
	}

	public static void hideSystemKeyBoard(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** Shows the keyboard for a field of a dialog once the dialog's window is up. */
	public static void showSystemKeyBoardByDialog(final Context context, final View view) {
		view.requestFocus();
		view.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
			}
		}, 200);
	}

	/** Lower-case hex MD5 of the UTF-8 bytes. */
	public static String getMD5Str(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(str).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Length as a microblog counts it: two ASCII characters count as one. */
	public static int wordCount(String str) {
		if (str == null) {
			return 0;
		}
		int half = 0;
		for (int i = 0; i < str.length(); i++) {
			half += str.charAt(i) < 128 ? 1 : 2;
		}
		return (half + 1) / 2;
	}

	/** Applies the language of the system setting language_set ("lan-auto" = the device's). */
	public static void resetLanguage(Context context) {
		String lang = new ShareReferencesUtil(context, ShareReferencesUtil.SPF_SYSTEM)
				.getDefaultLanguage(ShareReferencesUtil.SPF_LAN_SET);
		Locale locale;
		if (lang.equalsIgnoreCase(ShareReferencesUtil.SPF_LAN_AUTO)) {
			locale = Resources.getSystem().getConfiguration().locale;
		} else {
			String[] parts = lang.split("_");
			locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
		}
		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		config.locale = locale;
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	public static boolean isInstallApp(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** Package of the default app for web links, or null when none is set (the chooser would show). */
	public static String getDefaultPackageName(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
		ResolveInfo info = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (info == null || info.activityInfo == null || "android".equals(info.activityInfo.packageName)) {
			return null;
		}
		return info.activityInfo.packageName;
	}

	public static void clipboardCopy(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(ClipData.newPlainText(null, text));
	}

	/** The date of today plus dayOffset days, e.g. "2024-05-31". */
	public static String getTimeString(int dayOffset) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_YEAR, dayOffset);
		return getDateByFormat(cal.getTimeInMillis(), "yyyy-MM-dd");
	}

	public static String getDateByFormat(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	public static int getApplicationVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionCode : 0;
	}

	public static String getApplicationVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info != null ? info.versionName : "";
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Sync may run: an account is logged in and a network is connected, which must be wifi when
	 * "auto_on_wifi" is set.
	 */
	public static boolean canSync(Context context) {
		ShareReferencesUtil spf = Controller.getInstance().getSyncSPF();
		int state = NetAccessUtil.getInstance(context).checkNetworkState();
		return Controller.getInstance().getSyncUid() >= 0 && state != 4
				&& (!spf.getShareRefBoolean("auto_on_wifi") || state == 1);
	}

	/** Full sync of every type whose auto-sync flag is set, when sync may run. */
	public static void syncByLauncher(Context context) {
		if (!canSync(context)) {
			return;
		}
		ShareReferencesUtil spf = Controller.getInstance().getSyncSPF();
		if (spf.getShareRefBoolean("auto_hometab")) {
			new ControllerSyncRunnable(context).syncRecordByType("home", 0);
		}
		if (spf.getShareRefBoolean("auto_bookmark")) {
			new ControllerSyncRunnable(context).syncRecordByType("favorite", 1);
		}
		if (spf.getShareRefBoolean("auto_history")) {
			new ControllerSyncRunnable(context).syncRecordByType("history", 2);
		}
	}

	/** Copies the bundled translate data (R.raw.trans) over the local copy TranslateUtil reads. */
	public static void initLocalTranslateData(Context context) {
		FileUtils.copyRawToCacheFile(context, com.selnotix.R.raw.trans, TranslateUtil.LOCAL_FILE);
	}

	/** A picture file name: the given name, or the current time when null, plus ".png". */
	public static String createSavePicName(String name) {
		if (name == null) {
			name = "IMG_" + getDateByFormat(System.currentTimeMillis(), "yyyyMMdd_HHmmss_SSS");
		}
		return name + ".png";
	}
}
