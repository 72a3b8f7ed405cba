package com.selnotix.download.utils;

import java.net.URLDecoder;

/**
 * Helpers for new download tasks.
 */
public class DownloadUtils {
	private static long sLastTaskId = 0;

	/**
	 * The last path segment of the url, without query or fragment, percent-decoded; "" when the
	 * url has no file part.
	 */
	public static String getFileName(String url) {
		if (url == null) {
			return "";
		}
		String name = url;
		int cut = name.indexOf('#');
		if (cut >= 0) name = name.substring(0, cut);
		cut = name.indexOf('?');
		if (cut >= 0) name = name.substring(0, cut);
		int scheme = name.indexOf("://");
		if (scheme >= 0) name = name.substring(scheme + 3);
		int slash = name.lastIndexOf('/');
		name = slash >= 0 ? name.substring(slash + 1) : "";
		try {
			name = URLDecoder.decode(name, "UTF-8");
		} catch (Exception e) {
			// keeps the raw segment
		}
		return name;
	}

	/**
	 * A new task id, unique in this process and increasing (based on the current time in ms).
	 */
	public static synchronized long getTaskId() {
		long id = System.currentTimeMillis();
		if (id <= sLastTaskId) {
			id = sLastTaskId + 1;
		}
		sLastTaskId = id;
		return id;
	}
}
