/*
 * Collects device facts. getDevice copies the current display metrics into a Device object. The
 * static identifier getters query telephony and Wi-Fi on each call, and any exception they hit is
 * logged and swallowed.
 */
package com.tordevan.android.jiemi.utils.base;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * 设备参数：屏幕尺寸、设备号、IMSI、MAC、厂商
 */
public class DeviceConfig {

	private static final String tag = "DeviceConfig";

	/**
	 * These fields are written only inside getDevice and have no setters, so a Device keeps the
	 * values from the moment it was made.
	 */
	private int width;
	private int height;
	private float density;
	private int densityDpi;

	/**
	 * The private constructor leaves getDevice as the only way to obtain an instance.
	 */
	private DeviceConfig() {
	}

	/**
	 * 屏幕参数，getDevice()的结果（调用方也有按DeviceConfig接收的）
	 */
	public static class Device extends DeviceConfig {
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public float getDensity() {
		return density;
	}

	public int getDensityDpi() {
		return densityDpi;
	}

	public static Device getDevice(Context context) {
		// Pixel sizes follow the orientation at call time; a Device made before a rotation keeps
		// the old width and height.
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		Device device = new Device();
		// The fields are private to DeviceConfig and not inherited, so they are written through a
		// reference of that type.
		DeviceConfig config = device;
		config.width = dm.widthPixels;
		config.height = dm.heightPixels;
		config.density = dm.density;
		config.densityDpi = dm.densityDpi;
		return device;
	}

	/**
	 * 设备号；拿不到IMEI时用ANDROID_ID，都没有返回空串
	 */
	public static String getDeviceId(Context context) {
		String id = null;
		try {
			// Without phone-state permission, getDeviceId can throw. The exception is caught and
			// the ANDROID_ID fallback below takes over.
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				id = tm.getDeviceId();
			}
		} catch (Exception e) {
			LogUtil.w(tag, "getDeviceId:" + e.getMessage());
		}
		// A blank IMEI, not only null, also triggers the ANDROID_ID fallback.
		if (StringUtil.isBlank(id)) {
			id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return StringUtil.nullToEmpty(id);
	}

	/**
	 * SIM卡的IMSI；没有SIM卡或无权限时返回空串
	 */
	public static String getImsi(Context context) {
		String imsi = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				imsi = tm.getSubscriberId();
			}
		} catch (Exception e) {
			LogUtil.w(tag, "getImsi:" + e.getMessage());
		}
		return StringUtil.nullToEmpty(imsi);
	}

	/**
	 * WiFi网卡MAC地址；拿不到时返回空串
	 */
	public static String getMAC(Context context) {
		String mac = null;
		try {
			// The application context is used to look up the Wi-Fi service, so the manager does
			// not hold an activity context.
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wm == null ? null : wm.getConnectionInfo();
			if (info != null) {
				mac = info.getMacAddress();
			}
		} catch (Exception e) {
			LogUtil.w(tag, "getMAC:" + e.getMessage());
		}
		return StringUtil.nullToEmpty(mac);
	}

	public static String getManufacturer() {
		return Build.MANUFACTURER;
	}
}
