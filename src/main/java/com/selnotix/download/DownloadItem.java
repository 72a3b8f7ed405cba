package com.selnotix.download;

import android.content.Context;

import com.selnotix.R;
import com.selnotix.download.entity.DownloadInfo;
import com.selnotix.download.utils.DownloadDao;
import com.selnotix.download.utils.DownloadEventController;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.util.Locale;

/**
 * One download task. A worker thread fetches mDownloadInfo's url into its local path, going on
 * from the bytes already written (HTTP Range), keeps progress, the finished/total text and the
 * speed text up to date, saves the state through DownloadDao and reports through
 * DownloadEventController. Each start bumps mGeneration; a worker whose generation is stale, or
 * whose task is paused, stops before its next write. Writes and state saves hold the item's lock.
 */
public class DownloadItem {
	public DownloadInfo mDownloadInfo;

	private Context mContext;
	private DownloadDao mDownloadDao;
	private int mGeneration = 0;
	private boolean mRemoved = false;

	public DownloadItem(Context context, DownloadInfo info) {
		mContext = context;
		mDownloadInfo = info;
		mDownloadDao = new DownloadDao(context);
	}

	/**
	 * Starts (or restarts) the worker. Throws when the task has no url.
	 */
	public void startDownload() throws MalformedURLException {
		if (mDownloadInfo.getUrl() == null) {
			throw new MalformedURLException(mDownloadInfo.getPath());
		}
		final int generation;
		synchronized (this) {
			generation = ++mGeneration;
			mDownloadInfo.setPause(false);
			mDownloadInfo.setTaskstate(0);
			mDownloadInfo.setSpeed("0 B/S");
			save();
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(generation);
			}
		}).start();
	}

	public void pauseDownload() {
		synchronized (this) {
			mDownloadInfo.setPause(true);
			mDownloadInfo.setSpeed(mContext.getString(R.string.download_tvtext_pause));
			save();
		}
		fire("DOWNLOAD_PAUSE");
	}

	public void resumeDownload() {
		try {
			startDownload();
			fire("DOWNLOAD_RESUME");
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stops the worker for good; the item saves nothing afterwards.
	 */
	public void removeDownload() {
		synchronized (this) {
			mRemoved = true;
			mGeneration++;
		}
		fire("DOWNLOAD_REMOVE");
	}

	private void download(int generation) {
		DownloadInfo info = mDownloadInfo;
		HttpURLConnection conn = null;
		InputStream in = null;
		RandomAccessFile out = null;
		try {
			File file = new File(info.getLocalpath());
			long done;
			synchronized (this) {
				if (generation != mGeneration) return;
				done = Math.min(info.getFiledone(), file.length());
			}
			conn = (HttpURLConnection) info.getUrl().openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (done > 0) {
				conn.setRequestProperty("Range", "bytes=" + done + "-");
			}
			int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				// the server sends the whole file: start over
				done = 0;
			} else if (code != HttpURLConnection.HTTP_PARTIAL) {
				throw new IOException("HTTP " + code);
			}
			long length = conn.getContentLength();
			long total = length >= 0 ? done + length : -1;
			in = conn.getInputStream();
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			out = new RandomAccessFile(file, "rw");
			synchronized (this) {
				if (generation != mGeneration || info.isPause()) return;
				out.setLength(done);
				out.seek(done);
				info.setFiledone(done);
				info.setFilesize(total);
				updateProgress();
				save();
			}
			fire("DOWNLOAD_PROGRESS");

			byte[] buffer = new byte[8192];
			long tick = System.currentTimeMillis();
			long tickDone = done;
			int n;
			while ((n = in.read(buffer)) != -1) {
				synchronized (this) {
					if (generation != mGeneration || info.isPause()) return;
					out.write(buffer, 0, n);
					done += n;
					info.setFiledone(done);
				}
				long now = System.currentTimeMillis();
				if (now - tick >= 1000) {
					synchronized (this) {
						if (generation != mGeneration || info.isPause()) return;
						info.setSpeed(formatSize((done - tickDone) * 1000 / (now - tick)) + "/S");
						updateProgress();
						save();
					}
					fire("DOWNLOAD_PROGRESS");
					tick = now;
					tickDone = done;
				}
			}
			if (total >= 0 && done < total) {
				throw new IOException("connection closed at " + done + " of " + total);
			}
			synchronized (this) {
				if (generation != mGeneration || info.isPause()) return;
				info.setFilesize(done);
				updateProgress();
				info.setSpeed(mContext.getString(R.string.download_topbartext_ed));
				info.setTaskstate(1);
				save();
			}
			fire("DOWNLOAD_FINISHED");
		} catch (IOException e) {
			e.printStackTrace();
			// A failed task stays resumable: it shows as paused, a tap goes on from what is written.
			synchronized (this) {
				if (generation != mGeneration) return;
				info.setPause(true);
				info.setSpeed(mContext.getString(R.string.download_tvtext_pause));
				save();
			}
			fire("DOWNLOAD_PAUSE");
		} finally {
			try {
				if (out != null) out.close();
				if (in != null) in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (conn != null) conn.disconnect();
		}
	}

	/** Progress 0..100 and "done/total" text from filedone and filesize (-1 = unknown). */
	private void updateProgress() {
		long done = mDownloadInfo.getFiledone();
		long total = mDownloadInfo.getFilesize();
		if (total > 0) {
			mDownloadInfo.setProgress((int) (done * 100 / total));
			mDownloadInfo.setFinished(formatSize(done) + "/" + formatSize(total));
		} else {
			mDownloadInfo.setProgress(total == 0 ? 100 : 0);
			mDownloadInfo.setFinished(formatSize(done));
		}
	}

	/** Callers hold the item's lock. */
	private void save() {
		if (!mRemoved) {
			mDownloadDao.save(mDownloadInfo);
		}
	}

	private void fire(String type) {
		DownloadEventController.getInstance().fireDownloadEvent(type, this);
	}

	private static String formatSize(long bytes) {
		if (bytes < 1024) {
			return bytes + " B";
		} else if (bytes < 1024 * 1024) {
			return String.format(Locale.US, "%.1f KB", bytes / 1024f);
		}
		return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
	}
}
