/*
 * Holds the last recorded network type as two static fields written through static setters; the
 * private constructor keeps the class from being instantiated.
 */
package com.tordevan.android.jiemi.app.baseinfo;

/**
 * 当前接入网络的类型，由NetworkState在网络变化时记录
 */
public class PhoneInfo {

	/** 粗分类：见INetworkState的NETWORK_*值 */
	private static int sNetworkCoarseType;
	/** 细分类：TelephonyManager.getNetworkType()的值 */
	private static int sNetworkFineType;

	private PhoneInfo() {
	}

	public static void setNetworkCoarseType(int type) {
		sNetworkCoarseType = type;
	}

	public static void setNetworkFineType(int type) {
		sNetworkFineType = type;
	}
}
