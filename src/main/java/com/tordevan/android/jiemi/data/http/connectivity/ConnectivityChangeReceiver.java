/*
 * Broadcast receiver that acts only on intents whose action is
 * ConnectivityManager.CONNECTIVITY_ACTION, passing the context to the base class's notifyChanged;
 * a null intent or any other action is ignored.
 */
package com.tordevan.android.jiemi.data.http.connectivity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 网络状态变化广播接收器(android.net.conn.CONNECTIVITY_CHANGE), 通知所有监听器
 */
public class ConnectivityChangeReceiver extends BaseConnectivityChangeReceiver 
{
	@Override
	public void onReceive( Context context, Intent intent )
	{
		if( null != intent && ConnectivityManager.CONNECTIVITY_ACTION.equals( intent.getAction() ) )
		{
			notifyChanged( context );
		}
	}
}
