package com.selnotix.download.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Opens a downloaded file with an app that handles its type.
 */
public class DownloadOpenFile {
	/**
	 * Starts ACTION_VIEW on the file with the MIME type of its extension (any type when unknown).
	 * Throws when the file is missing or no app can open it.
	 */
	public static void openFile(Context context, String path) throws FileNotFoundException {
		File file = new File(path);
		if (!file.isFile()) {
			throw new FileNotFoundException(path);
		}
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		String type = null;
		if (dot >= 0) {
			type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		context.startActivity(intent);
	}
}
