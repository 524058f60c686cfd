/*
 * Computes MD5 digests of a string's UTF-8 bytes or of a file's contents and renders each 16-byte
 * digest through toHex. Every failure becomes a null return instead of an exception.
 */
package com.tordevan.android.jiemi.utils.base;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5工具类，结果为32位小写十六进制串
 */
public class MD5Utils {

	private MD5Utils() {
	}

	/**
	 * 字符串按UTF-8编码取MD5；null返回null
	 */
	public static String md5String(String str) {
		if (str == null) {
			return null;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return toHex(digest.digest(str.getBytes("UTF-8")));
		} catch (Exception e) {
			LogUtil.e("MD5Utils", "md5String error", e);
			return null;
		}
	}

	/**
	 * 文件内容的MD5；文件读取失败返回null
	 */
	public static String md5File(String path) {
		InputStream in = null;
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			in = new FileInputStream(path);
			// Reading in 8192-byte chunks keeps memory use fixed whatever the file size.
			byte[] buffer = new byte[8192];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			return toHex(digest.digest());
		} catch (IOException e) {
			LogUtil.e("MD5Utils", "md5File error", e);
			return null;
		} catch (NoSuchAlgorithmException e) {
			return null;
		} finally {
			// The stream is closed on every path, and a failure while closing is ignored so it
			// cannot replace the result.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// Masking with 0xf removes the sign extension of negative bytes: the byte 0xAB (-85)
			// gives digits 10 and 11, written "ab".
			sb.append(Character.forDigit((b >> 4) & 0xf, 16));
			sb.append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString();
	}
}
