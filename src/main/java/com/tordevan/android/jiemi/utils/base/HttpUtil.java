/*
 * Blocking HTTP GET on the calling thread, so it cannot run on Android's main thread. It opens a
 * connection with HttpCst timeouts, reads the whole body into memory and decodes it as UTF-8. It
 * returns null for any non-200 status or any exception.
 */
package com.tordevan.android.jiemi.utils.base;

import com.tordevan.android.jiemi.common.constant.HttpCst;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 简单的HTTP GET
 */
public class HttpUtil {

	private static final String tag = "HttpUtil";

	private HttpUtil() {
	}

	/**
	 * GET请求url，返回响应正文（UTF-8）；失败或非200时返回null
	 */
	public static String getContent(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod(HttpCst.GET);
			conn.setConnectTimeout(HttpCst.CONNECTION_TIMEOUT);
			conn.setReadTimeout(HttpCst.READ_TIMEOUT);
			// Only an exact 200 passes; 204, 206 and redirects that are not followed all return
			// null.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				LogUtil.w(tag, "getContent " + url + " code:" + conn.getResponseCode());
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			// The body is read in 4 KB chunks until read returns -1 at end of stream.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			in.close();
			// UTF-8 is always used, whatever charset the response headers declare.
			return out.toString("UTF-8");
		} catch (Exception e) {
			LogUtil.e(tag, "getContent error:" + url, e);
			return null;
		} finally {
			if (conn != null) {
				// The finally block runs on every path, including the early null return for a bad
				// status.
				conn.disconnect();
			}
		}
	}
}
