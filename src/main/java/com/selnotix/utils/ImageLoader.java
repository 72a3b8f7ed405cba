package com.selnotix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images by URL: the default image first, then the copy in memory or in the file store
 * (FileCache), else downloads it on a worker thread, keeps it in the file store and shows it.
 */
public class ImageLoader {

	private Context mContext;
	private int mStubId;
	private FileCache mFileCache;
	private LruCache<String, Bitmap> mMemoryCache;
	/** The URL each view waits for, so a reused view does not get an older image. */
	private Map<ImageView, String> mImageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	private ExecutorService mExecutor = Executors.newFixedThreadPool(3);
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/** stubId: the default image shown while loading; 0 for none. */
	public ImageLoader(Context context, int stubId) {
		mContext = context.getApplicationContext();
		mStubId = stubId;
		mFileCache = new FileCache(mContext, false);
		mMemoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	public void DisplayImage(final String url, final ImageView imageView) {
		if (mStubId != 0) {
			imageView.setImageResource(mStubId);
		}
		if (url == null || url.trim().length() == 0) {
			mImageViews.remove(imageView);
			return;
		}
		mImageViews.put(imageView, url);
		Bitmap bitmap = mMemoryCache.get(url);
		if (bitmap == null) {
			bitmap = FileUtils.file2Bitmap(mContext, mFileCache.getFile(url));
			if (bitmap != null) {
				mMemoryCache.put(url, bitmap);
			}
		}
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap loaded = download(url);
				if (loaded == null) {
					return;
				}
				mMemoryCache.put(url, loaded);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (url.equals(mImageViews.get(imageView))) {
							imageView.setImageBitmap(loaded);
						}
					}
				});
			}
		});
	}

	/** Fetches the image into the file store and decodes it; null on any failure. */
	private Bitmap download(String url) {
		File file = mFileCache.getFile(url);
		try {
			byte[] body = NetAccessUtil.getBytes(url);
			if (body == null) {
				return null;
			}
			FileUtils.copyStream(new ByteArrayInputStream(body), new FileOutputStream(file));
		} catch (Exception e) {
			// also a key that is no web address, e.g. a bundled tile's key
			file.delete();
			return null;
		}
		Bitmap bitmap = FileUtils.file2Bitmap(mContext, file);
		if (bitmap == null) {
			file.delete();
		}
		return bitmap;
	}

	/** Drops the images kept in memory; the file store stays (it also holds the skins). */
	public void clearCache() {
		mMemoryCache.evictAll();
	}
}
