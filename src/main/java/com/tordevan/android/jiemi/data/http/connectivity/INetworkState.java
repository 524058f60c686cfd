package com.tordevan.android.jiemi.data.http.connectivity;

import android.content.Context;

/**
 * 网络状态接口
 */
public interface INetworkState {

	// 定义网络状态
	public static final int NETWORK_GPRS = 1; // 网络状态:GPRS类型
	/**
	 * isGprs treats both 1 and 2 as mobile, so test is3G before isGprs to tell them apart.
	 */
	public static final int NETWORK_GPRS_3G = 2; // 网络状态:3G下高速GPRS类型
	public static final int NETWORK_WIFI = 0; // 网络状态:WIFI类型
	/**
	 * Also the starting value before any state has been read.
	 */
	public static final int NETWORK_ERROR = -1; // 网络状态:无网络类型
	
	
	/**
	 * 获取当前已记录的网络状态
	 * @return 网络状态(-1:无网络 0:WIFI类型 1:GPRS类型 2:3G)
	 */
	public abstract int getNetworkState();
	
	
	/**
	 * 判断当前网络是否可用 /
	 * 如果未能获取值则再获取一次当前值
	 * @return 当前是否可用标识 (true:不可用 false:可用)
	 */
	public abstract boolean isUnavailable(); 
	
	
	/**
	 * 当前网络状态是否为wifi, 仅WIFI时返回true
	 */
	public abstract boolean isWifi();
	
	
	/**
	 * 当前网络状态是否为移动3G网络
	 */
	public abstract boolean is3G();
	
	
	/**
	 * 当前网络状态是否为2G网络( network state is 2g.)
	 */
	public abstract boolean is2G();
	
	
	/**
	 * 当前网络状态是否为GPRS网络(包括3G)
	 */
	public abstract boolean isGprs();
	
	
	/**
	 * 判断当前移动网络是否为WAP方式
	 * @return 当前网络是否为WAP标识 (true:WAP接入点 false:非WAP接入点)
	 */
	public abstract boolean isUniWap(); 
	
	
	/**
	 * 重新获取网络状态
	 * @param context
	 */
	public abstract void resetNetworkState( Context context );
}
