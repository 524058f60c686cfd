/*
 * Stand-in for the cloud image storage SDK's IO (com.qiniu.io). The storage server cannot be
 * had: this keeps the uploaded bytes on this machine, under
 *   <java.io.tmpdir>/jiemi-qiniu/<key>
 * (another folder with the system property jiemi.stub.qiniu.dir), and answers with the stored
 * key and the content hash (hex SHA-1). A null key stores the file under its hash.
 * The copy runs on a worker thread; the callback is called on the main thread.
 */
package com.qiniu.io;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.qiniu.auth.JSONObjectRet;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

public class IO {

	public static final String PROP_DIR = "jiemi.stub.qiniu.dir";

	public static void putFile(final Context context, final String uptoken, final String key, final Uri uri,
			final PutExtra extra, final JSONObjectRet ret) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final JSONObject resp = store(context, key, uri, ret, main);
					main.post(new Runnable() {
						@Override
						public void run() {
							ret.onSuccess(resp);
						}
					});
				} catch (final Exception e) {
					main.post(new Runnable() {
						@Override
						public void run() {
							ret.onFailure(e);
						}
					});
				}
			}
		}, "qiniu-stand-in-upload").start();
	}

	/** The folder the uploads are kept in. */
	private static File storageDir() {
		String dir = System.getProperty(PROP_DIR);
		return dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "jiemi-qiniu");
	}

	private static JSONObject store(Context context, String key, Uri uri, final JSONObjectRet ret, Handler main)
			throws Exception {
		if (uri == null) {
			throw new IOException("no file to upload");
		}
		InputStream in;
		final long total;
		if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
			File file = new File(uri.getPath());
			total = file.length();
			in = new FileInputStream(file);
		} else {
			in = context.getContentResolver().openInputStream(uri);
			total = -1;
		}
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			byte[] buf = new byte[8192];
			long sent = 0;
			int n;
			while ((n = in.read(buf)) != -1) {
				bytes.write(buf, 0, n);
				sent += n;
				final long current = sent;
				main.post(new Runnable() {
					@Override
					public void run() {
						ret.onProcess(current, total > 0 ? total : current);
					}
				});
			}
		} finally {
			in.close();
		}
		byte[] data = bytes.toByteArray();
		String hash = sha1(data);
		String storedKey = (key == null || key.length() == 0) ? hash : key;
		File target = new File(storageDir(), storedKey);
		File parent = target.getParentFile();
		if (!parent.isDirectory() && !parent.mkdirs()) {
			throw new IOException("cannot create " + parent);
		}
		OutputStream out = new FileOutputStream(target);
		try {
			out.write(data);
		} finally {
			out.close();
		}
		JSONObject resp = new JSONObject();
		resp.put("key", storedKey);
		resp.put("hash", hash);
		return resp;
	}

	private static String sha1(byte[] data) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-1").digest(data);
		StringBuilder sb = new StringBuilder();
		for (byte b : digest) {
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
