/*
 * Null-tolerant string checks and cleanups. isBlank trims before testing, so "  " counts as blank
 * but not as empty.
 */
package com.tordevan.android.jiemi.utils.base;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * Spaces are not matched, so replaceBlank turns "a\tb\r\nc" into "abc" but leaves "a b" as it
	 * is.
	 */
	private static final Pattern LINE_BREAKS = Pattern.compile("\t|\r|\n");

	private StringUtil() {
	}

	/**
	 * null、空串或只含空白字符时为true
	 */
	public static boolean isBlank(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean isNotBlank(String str) {
		return !isBlank(str);
	}

	/**
	 * null或空串时为true，空白字符不算空
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	public static String nullToEmpty(String str) {
		return str == null ? "" : str;
	}

	/**
	 * 去掉制表符和换行，使文字显示在一行内；null返回空串
	 */
	public static String replaceBlank(String str) {
		if (str == null) {
			return "";
		}
		return LINE_BREAKS.matcher(str).replaceAll("");
	}
}
