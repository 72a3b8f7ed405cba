package com.selnotix.utils;

import android.util.Patterns;

public class UrlUtils {

	/** True when the string is a well-formed web address (with or without a scheme). */
	public static boolean urlIsValid(String url) {
		if (url == null) {
			return false;
		}
		url = url.trim();
		if (url.length() == 0 || url.contains(" ")) {
			return false;
		}
		return Patterns.WEB_URL.matcher(url).matches();
	}
}
