/*
 * Formats dates as text. Every public method picks a pattern and delegates to formatDate(Date,
 * String), which formats in the device's default time zone with Locale.CHINA.
 */
package com.tordevan.android.jiemi.utils.base;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具类
 */
public class DateUtils {

	private DateUtils() {
	}

	/**
	 * 当前时间，列表刷新时间用，如"05-20 14:30"
	 */
	public static String getShortNow() {
		return formatDate(new Date(), "MM-dd HH:mm");
	}

	public static String formatDate(Date date, String pattern) {
		// Only a direct null Date reaches this branch; the long overloads always build a Date.
		if (date == null) {
			return "";
		}
		// A new formatter is built per call, so calls from different threads never share one.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/**
	 * 毫秒时间，格式为"yyyy-MM-dd HH:mm"
	 */
	public static String formatDate(long time) {
		return formatDate(new Date(time), "yyyy-MM-dd HH:mm");
	}

	/**
	 * 毫秒时间按mode格式化：1 "yyyy.MM.dd"（日期段），2 "yyyy-MM-dd HH:mm"，3 "MM-dd HH:mm"，其他 "yyyy-MM-dd"
	 */
	public static String getShortTime(long time, int mode) {
		String pattern;
		switch (mode) {
		case 1:
			pattern = "yyyy.MM.dd";
			break;
		case 2:
			pattern = "yyyy-MM-dd HH:mm";
			break;
		case 3:
			pattern = "MM-dd HH:mm";
			break;
		default:
			// Any unlisted mode, including 0, falls back to a date-only pattern.
			pattern = "yyyy-MM-dd";
			break;
		}
		return formatDate(new Date(time), pattern);
	}

	/**
	 * 进度时间，精确到分，如"05-20 14:30"
	 */
	public static String getTimeBykm(long time) {
		return formatDate(new Date(time), "MM-dd HH:mm");
	}
}
