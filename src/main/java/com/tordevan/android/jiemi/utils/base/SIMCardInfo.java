/*
 * Reads the SIM's and the registered network's country codes from the system TelephonyManager. A
 * missing service or a blank code is reported as null, so callers need only a null check.
 */
package com.tordevan.android.jiemi.utils.base;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * SIM卡和运营商网络的国家码
 */
public class SIMCardInfo {

	private TelephonyManager mTelephonyManager;

	public SIMCardInfo(Context context) {
		// If the service is unavailable, this field stays null and both getters return null.
		mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	/**
	 * SIM卡的国家码（ISO，如"cn"）；没有SIM卡返回null
	 */
	public String getSimCountryIso() {
		return mTelephonyManager == null ? null : blankToNull(mTelephonyManager.getSimCountryIso());
	}

	/**
	 * 当前注册网络的国家码（ISO）；没有网络返回null
	 */
	public String getNetworkISOCodeByAndroid() {
		return mTelephonyManager == null ? null : blankToNull(mTelephonyManager.getNetworkCountryIso());
	}

	private static String blankToNull(String s) {
		return StringUtil.isBlank(s) ? null : s;
	}
}
