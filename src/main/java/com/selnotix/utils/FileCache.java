package com.selnotix.utils;

import android.content.Context;

import java.io.File;

/**
 * The app's file store for images: one file per URL or key, named by the key's MD5. ImageLoader,
 * FileUtils.saveBitmap2file and FileUtils.copyResourceToCache all write here, so a key written by
 * one is found by the others.
 */
public class FileCache {

	private File cacheDir;

	/** The store is kept in the app's files; every caller passes false for onSDCard. */
	public FileCache(Context context, boolean onSDCard) {
		cacheDir = new File(context.getFilesDir(), "filecache");
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/** The file for a key; never null, it may not exist yet. */
	public File getFile(String key) {
		return new File(cacheDir, CommonUtil.getMD5Str(key));
	}
}
