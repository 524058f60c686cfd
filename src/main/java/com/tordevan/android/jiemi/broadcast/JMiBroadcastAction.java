package com.tordevan.android.jiemi.broadcast;

/**
 * 广播Action
 * 
 */
public class JMiBroadcastAction {

	// 刷新Feed流数据的Action标识
	public static final String SHOULD_REFRESH_FEED = "SHOULD_REFRESH_FEED";
}
