/*
 * Wraps one location client per instance: the constructor creates it for the given context,
 * registers the single listener and applies options before start can be called. The two shorter
 * constructors pass null options, so initLocation builds defaults that ask for high accuracy, GPS,
 * addresses and bd09ll coordinates. A caller-supplied option is applied unchanged and its type
 * argument then has no effect. start and stop forward to the client, and results arrive through
 * the registered listener.
 */
package com.tordevan.android.jiemi.common.helper;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class JMiBDLocationHelper {
	
	private LocationClient mLocationClient = null;
	
	/**
	 * Coordinate-system names accepted by setCoorType; the default options use only
	 * TEMPCOOR_BD09LL.
	 */
	public static final String TEMPCOOR_BD09 = "bd09";
	public static final String TEMPCOOR_BD09LL = "bd09ll";
	public static final String TEMPCOOR_GCJO2 = "gcj02";
	/**
	 * Values for the type argument; initLocation only compares against ONE_LOCATION.
	 */
	public static final int ONE_LOCATION = 0;
	public static final int CYCLE_LOCATION = 1;
	
	/**
	 * 获取单次定位
	 * @param context
	 * @param bDLocationListener
	 */
	public JMiBDLocationHelper(Context context,BDLocationListener bDLocationListener)
	{
		this(context,bDLocationListener,null,ONE_LOCATION);
	}

	/**
	 * 获取单次或周期定位
	 * @param context
	 * @param bDLocationListener
	 * @param type
	 */
	public JMiBDLocationHelper(Context context,BDLocationListener bDLocationListener,int type)
	{
		this(context,bDLocationListener,null,type);
	}
	

	/**
	 * 获取LoacationClient
	 */
	public JMiBDLocationHelper(Context context,BDLocationListener bDLocationListener,LocationClientOption option,int type)
	{
		mLocationClient = new LocationClient(context);
		mLocationClient.registerLocationListener(bDLocationListener);
		initLocation(option,type);
	}
	
	/**
	 * 初始化定位参数信息
	 */
	private void initLocation(LocationClientOption option,int type){
		if(option == null)
		{
			option = new LocationClientOption();
			option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
			option.setCoorType(TEMPCOOR_BD09LL);//可选，默认gcj02，设置返回的定位结果坐标系
			// ONE_LOCATION gives a span of 0, a single fix; any other type value, not only
			// CYCLE_LOCATION, gives a fix every 5000 ms.
			option.setScanSpan(type==ONE_LOCATION ? 0 : 5000);//可选，默认0，即仅定位一次，设置发起连续定位请求的间隔需要大于等于1000ms才是有效的
			option.setOpenGps(true);//可选，默认false,设置是否使用gps
			option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
		}
		mLocationClient.setLocOption(option);
	}

	/**
	 * 停止定位
	 */
	public void stop(){
		mLocationClient.stop();
	}
	
	/**
	 * 开始定位
	 */
	public void start() {
		mLocationClient.start();
	}
}
