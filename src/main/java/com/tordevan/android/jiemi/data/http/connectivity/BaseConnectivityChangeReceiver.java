/*
 * Keeps one static list of ConnectivityChangeListener objects that every receiver subclass shares.
 * Listeners are added and removed through the static methods, and a subclass calls notifyChanged
 * to pass its Context to each listener in the order they were registered.
 */
package com.tordevan.android.jiemi.data.http.connectivity;

import android.content.BroadcastReceiver;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseConnectivityChangeReceiver extends BroadcastReceiver 
{
	protected static final String TAG = BaseConnectivityChangeReceiver.class.getSimpleName();
	/**
	 * Static, so registrations belong to the class and not to any one receiver instance; the same
	 * listener can be added twice and is then called twice.
	 */
	protected static List<ConnectivityChangeListener> listeners = new ArrayList<ConnectivityChangeListener>( 5 );
	
	
	/**
	 * 添加一个监听器
	 * @param listener
	 * @return
	 */
	public static boolean addListener( ConnectivityChangeListener listener )
	{
		boolean b = false;
		if( null != listener )
		{
			b = listeners.add( listener );
		}
		return b;
	}
	
	
	/**
	 * 去掉一个监听器
	 * @param listener
	 * @return
	 */
	public static boolean removeListener( ConnectivityChangeListener listener )
	{
		boolean b = false;
		// A listener that is not in the list returns false without touching it, and remove drops
		// only the first of any duplicate entries.
		if(null != listener && listeners.contains(listener) )
		{
			b = listeners.remove(listener);
		}
		return b;
	}


	/**
	 * 回调所有侦听器事件
	 * @param context
	 */
	protected void notifyChanged( Context context )
	{
		for( ConnectivityChangeListener listener : listeners )
		{
			listener.onConnectivityChange( context );
		}
	}
	
	
}
