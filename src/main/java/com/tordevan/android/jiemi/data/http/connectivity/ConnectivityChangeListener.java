package com.tordevan.android.jiemi.data.http.connectivity;

import android.content.Context;

/**
 * 网络状态更改监听器
 */
public interface ConnectivityChangeListener {

	/**
	 * 网络状态发生改变
	 * @param context
	 */
	public void onConnectivityChange( Context context );
	
}
