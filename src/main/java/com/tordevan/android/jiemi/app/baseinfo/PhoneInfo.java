package com.tordevan.android.jiemi.app.baseinfo;

/**
 * 手机信息: 当前网络类型
 */
public class PhoneInfo {

	/** 网络大类(-1:无网络 0:WIFI 1:GPRS 2:3G) */
	private static int networkCoarseType = -1;

	/** 移动网络子类型(TelephonyManager.getNetworkType(), WIFI时为-1) */
	private static int networkFineType = -1;

	public static void setNetworkCoarseType(int type) {
		networkCoarseType = type;
	}

	public static void setNetworkFineType(int type) {
		networkFineType = type;
	}
}
