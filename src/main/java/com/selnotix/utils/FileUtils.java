package com.selnotix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

	private static final String APP_DIR = "selnotix";

	public static boolean isSDCardMounting() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** The app's temporary folder on external storage (made when missing). */
	public static String getTempPath() {
		return getAppDir("temp");
	}

	/** The default download folder on external storage (made when missing). */
	public static String getDownloadPath() {
		return getAppDir("download");
	}

	private static String getAppDir(String name) {
		File dir = new File(new File(Environment.getExternalStorageDirectory(), APP_DIR), name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getAbsolutePath();
	}

	/** Decodes a file; null when it is missing or not an image. */
	public static Bitmap file2Bitmap(Context context, File file) {
		if (file == null || !file.exists()) {
			return null;
		}
		return BitmapFactory.decodeFile(file.getAbsolutePath());
	}

	public static Bitmap getBitmapFromAsset(Context context, String assetName) {
		InputStream is = null;
		try {
			is = context.getAssets().open(assetName);
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(is);
		}
	}

	/** Writes the bitmap (JPEG) into the file store under key. */
	public static void saveBitmap2file(Context context, Bitmap bitmap, String key, boolean onSDCard) {
		if (bitmap == null) {
			return;
		}
		OutputStream os = null;
		try {
			os = new FileOutputStream(new FileCache(context, onSDCard).getFile(key));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(os);
		}
	}

	/** Copies a bundled image into the file store under url, so ImageLoader shows it offline. */
	public static void copyResourceToCache(Context context, String url, int resId, boolean onSDCard) {
		if (url == null || resId == -1) {
			return;
		}
		try {
			copyStream(context.getResources().openRawResource(resId),
					new FileOutputStream(new FileCache(context, onSDCard).getFile(url)));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Copies a raw resource into the app's files under fileName (read back with openFileInput). */
	public static void copyRawToCacheFile(Context context, int rawId, String fileName) {
		try {
			copyStream(context.getResources().openRawResource(rawId),
					context.openFileOutput(fileName, Context.MODE_PRIVATE));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static byte[] readStream(InputStream is) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		copyStream(is, baos);
		return baos.toByteArray();
	}

	public static Bitmap bytes2Bitmap(byte[] bytes, BitmapFactory.Options opts) {
		if (bytes == null || bytes.length == 0) {
			return null;
		}
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, opts);
	}

	/** Writes the bitmap as JPEG into the temp folder under name; null when there is no bitmap. */
	public static File bitmap2Byte2File(String name, Bitmap bitmap) {
		if (bitmap == null) {
			return null;
		}
		File file = new File(getTempPath(), name);
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
			return file;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(os);
		}
	}

	/** Copies the stream into the temp folder under name. */
	public static File inputStream2File(InputStream is, String name) throws IOException {
		File file = new File(getTempPath(), name);
		copyStream(is, new FileOutputStream(file));
		return file;
	}

	/**
	 * Draws the view into a picture file (PNG) in the app's picture folder and returns its path, or
	 * null when it could not be written. mode 0: the view as it is shown.
	 */
	public static String savePicture(View view, String name, int mode) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File(getAppDir("picture"), name + ".png");
		OutputStream os = null;
		try {
			os = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			return file.getAbsolutePath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			closeQuietly(os);
		}
	}

	/** Deletes the files directly inside dir. */
	public static void deleteFilesByDirectory(File dir) {
		File[] files = dir != null ? dir.listFiles() : null;
		if (files == null) {
			return;
		}
		for (File item : files) {
			if (item.isFile()) {
				item.delete();
			}
		}
	}

	/** Decodes a drawable resource with the lighter RGB_565 pixels. */
	public static Bitmap readBitmap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeResource(context.getResources(), resId, opt);
	}

	static void copyStream(InputStream is, OutputStream os) throws IOException {
		try {
			byte[] buf = new byte[8192];
			int len;
			while ((len = is.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
		} finally {
			closeQuietly(is);
			closeQuietly(os);
		}
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
