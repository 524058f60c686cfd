/*
 * Gathers app and device facts for other code: getPackageInfo supplies the app's versions, and
 * Build and Locale give the OS release, model and language tag. A failed package lookup yields an
 * empty version name or version 0 rather than an exception.
 */
package com.tordevan.android.jiemi.utils.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.tordevan.android.jiemi.data.domain.bean.DeviceInfo;

import java.util.Locale;

/**
 * 系统信息：应用版本、设备信息、UA、语言
 */
public class SystemUtils {

	private static final String tag = "SystemUtils";

	private SystemUtils() {
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (Exception e) {
			LogUtil.w(tag, "getPackageInfo:" + e.getMessage());
			return null;
		}
	}

	/**
	 * 应用版本名，如"1.2.0"；读不到时返回空串
	 */
	public static String getAppVersion(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : StringUtil.nullToEmpty(info.versionName);
	}

	public static DeviceInfo initDeviceInfo(Context context) {
		DeviceInfo info = new DeviceInfo();
		PackageInfo pInfo = getPackageInfo(context);
		// version takes the app's versionCode, while versionName below receives the OS release,
		// not the app's version name.
		info.version = pInfo == null ? 0 : pInfo.versionCode;
		info.setVersionName(Build.VERSION.RELEASE);
		info.setImsi(DeviceConfig.getImsi(context));
		info.setModle(Build.MODEL);
		return info;
	}

	/**
	 * 系统默认的UA
	 */
	public static String getUA(Context context) {
		String ua = System.getProperty("http.agent");
		// When the http.agent property is unset or blank, a minimal agent is built from the
		// release, such as "Android 9".
		return StringUtil.isBlank(ua) ? "Android " + Build.VERSION.RELEASE : ua;
	}

	/**
	 * Accept-Language，如"zh-CN"
	 */
	public static String getLocales() {
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		// A locale without a country, such as plain English, gives just "en".
		return StringUtil.isBlank(country) ? locale.getLanguage() : locale.getLanguage() + "-" + country;
	}
}
