/*
 * Stand-in for the afinal library's HttpHandler (net.tsz.afinal.http), which no registry serves:
 * one running FinalHttp download. It fetches the URL with HttpURLConnection into the target file
 * on a worker thread and reports start, progress, success (the file) or failure to the callback
 * on the main thread. With resume set and part of the file already there, it asks only for the
 * rest and appends it (when the server answers 206; otherwise the file is written anew).
 */
package net.tsz.afinal.http;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHandler<T> extends AsyncTask<Object, Long, Object> {

	private final String mUrl;
	private final File mTarget;
	private final boolean mResume;
	private final AjaxCallBack<T> mCallBack;
	private String mFailure;

	public HttpHandler(String url, String target, boolean isResume, AjaxCallBack<T> callBack) {
		mUrl = url;
		mTarget = new File(target);
		mResume = isResume;
		mCallBack = callBack;
	}

	@Override
	protected void onPreExecute() {
		if (mCallBack != null) {
			mCallBack.onStart();
		}
	}

	@Override
	protected Object doInBackground(Object... params) {
		HttpURLConnection conn = null;
		try {
			long have = mResume && mTarget.isFile() ? mTarget.length() : 0;
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			if (have > 0) {
				conn.setRequestProperty("Range", "bytes=" + have + "-");
			}
			int code = conn.getResponseCode();
			if (code == 416 && have > 0) {
				// the file is already whole
				return mTarget;
			}
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				mFailure = "HTTP " + code + " " + conn.getResponseMessage();
				return new IOException(mFailure);
			}
			boolean append = code == HttpURLConnection.HTTP_PARTIAL && have > 0;
			if (!append) {
				have = 0;
			}
			long length = conn.getContentLengthLong();
			long count = length > 0 ? have + length : -1;
			File parent = mTarget.getAbsoluteFile().getParentFile();
			if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
				throw new IOException("cannot create " + parent);
			}
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(mTarget, append);
			try {
				byte[] buf = new byte[8192];
				long current = have;
				long lastReport = 0;
				int n;
				while ((n = in.read(buf)) != -1) {
					if (isCancelled()) {
						mFailure = "cancelled";
						return new IOException(mFailure);
					}
					out.write(buf, 0, n);
					current += n;
					long now = System.currentTimeMillis();
					if (count > 0 && (now - lastReport >= 200 || current == count)) {
						lastReport = now;
						publishProgress(count, current);
					}
				}
			} finally {
				out.close();
				in.close();
			}
			return mTarget;
		} catch (Exception e) {
			mFailure = e.toString();
			return e;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		if (mCallBack != null) {
			mCallBack.onLoading(values[0], values[1]);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		if (mCallBack == null) {
			return;
		}
		if (result instanceof File) {
			mCallBack.onSuccess((T) result);
		} else {
			mCallBack.onFailure((Throwable) result, mFailure);
		}
	}
}
