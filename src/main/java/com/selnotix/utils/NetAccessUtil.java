/*
 * Sends the app's HTTP requests and reports which kind of network is connected. Every request
 * opens its connection through open, which sets both timeouts, and reads the reply through
 * readBytes. readBytes keeps only a 200 response and disconnects the connection on every path. The
 * instance methods catch IOException and return null. getBytes lets the exception reach its
 * caller, ImageLoader.download, which handles it there. checkNetworkState needs an instance, which
 * getInstance creates once and shares; the other helpers are static.
 */
package com.selnotix.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

/** HTTP requests of the app (GET, form POST, multipart POST) and the network state. */
public class NetAccessUtil {

	/**
	 * Timeouts in milliseconds: 10 s to connect and 20 s for each read, applied by open to every
	 * connection.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	private static NetAccessUtil sInstance;
	private Context mContext;

	public NetAccessUtil(Context context) {
		// The application context is kept rather than the caller's, because the shared instance
		// outlives whichever context first asked for it.
		mContext = context.getApplicationContext();
	}

	/**
	 * Synchronized so that two first calls made at once create only one instance; the context
	 * passed on later calls is ignored.
	 */
	public static synchronized NetAccessUtil getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new NetAccessUtil(context);
		}
		return sInstance;
	}

	/** True when a network is connected. */
	public static boolean isNetAccessEnable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}

	/** The connected network: 1 wifi, 2 mobile, 3 other, 4 none. */
	public int checkNetworkState() {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		// No active network, or one that is not connected, gives 4; canSync reads 4 as "no
		// network" and 1 as wifi.
		if (info == null || !info.isConnected()) {
			return 4;
		}
		switch (info.getType()) {
		case ConnectivityManager.TYPE_WIFI:
			return 1;
		case ConnectivityManager.TYPE_MOBILE:
			return 2;
		default:
			return 3;
		}
	}

	/** GET; the body, or null on failure or a status other than 200. */
	public String HttpGet(String url) {
		try {
			HttpURLConnection conn = open(url);
			return readBody(conn);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** POST of a form; params is already encoded ("a=1&b=2"). The body, or null on failure. */
	public String doHttpPost(String url, String params) {
		try {
			HttpURLConnection conn = open(url);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream os = conn.getOutputStream();
			os.write((params != null ? params : "").getBytes("UTF-8"));
			os.close();
			return readBody(conn);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * POST as multipart/form-data: the encoded form params as text parts plus the file under
	 * fileField. The body, or null on failure.
	 */
	public String doHttpPost(String url, String params, String fileField, File file) {
		// The boundary is unique per call because it includes the current time. Each part opens
		// with "--" plus the boundary, and the body closes with the boundary wrapped in "--".
		String boundary = "----selnotix" + System.currentTimeMillis();
		try {
			HttpURLConnection conn = open(url);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
			OutputStream os = conn.getOutputStream();
			if (params != null && params.length() > 0) {
				// Each pair is split at its first '=' and both halves are URL-decoded, because
				// multipart parts carry raw text. For example, "uid=5&ac=add" becomes two text
				// parts, uid=5 and ac=add. A pair with no '=' becomes a part with an empty value.
				for (String pair : params.split("&")) {
					int eq = pair.indexOf('=');
					String name = URLDecoder.decode(eq >= 0 ? pair.substring(0, eq) : pair, "UTF-8");
					String value = eq >= 0 ? URLDecoder.decode(pair.substring(eq + 1), "UTF-8") : "";
					os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + name
							+ "\"\r\n\r\n" + value + "\r\n").getBytes("UTF-8"));
				}
			}
			os.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
					+ "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
					.getBytes("UTF-8"));
			InputStream fis = new FileInputStream(file);
			byte[] buf = new byte[8192];
			int len;
			while ((len = fis.read(buf)) != -1) {
				os.write(buf, 0, len);
			}
			fis.close();
			// The CRLF ends the file's bytes before the closing delimiter.
			os.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
			os.close();
			return readBody(conn);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** Downloads an image as a Drawable; null on failure. */
	public static Drawable loadDrawable(Context context, String url) {
		try {
			byte[] body = getBytes(url);
			return body != null ? Drawable.createFromStream(new ByteArrayInputStream(body), "src") : null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		return conn;
	}

	/** GET; the body, or null on a status other than 200. */
	static byte[] getBytes(String url) throws IOException {
		// IOException is not caught here, so callers must handle failures themselves.
		return readBytes(open(url));
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		byte[] body = readBytes(conn);
		return body != null ? new String(body, "UTF-8") : null;
	}

	private static byte[] readBytes(HttpURLConnection conn) throws IOException {
		try {
			// A status other than 200 returns null without reading the body, so an error page is
			// never taken as content. The finally block disconnects on this path, on success and
			// on any exception.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			return FileUtils.readStream(conn.getInputStream());
		} finally {
			conn.disconnect();
		}
	}
}
