/*
 * Collects install and device details for the CHANNEL_COLLECT call. The constructor reads the MAC,
 * device id, model, IMSI, screen size and density, OS version and manufacturer from the Context in
 * one pass. The setters add the optional user id, third-party account type, page and country
 * afterwards.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import android.content.Context;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.SystemUtils;

public class ChannelCollectReq extends BaseRequest {
	public ChannelCollectReq(Context context) {
		add("mac",DeviceConfig.getMAC(context));
		// Concatenating with an empty string turns a null meta value into the text "null" rather
		// than leaving the parameter null.
		add("channel",""+JMiUtil.getMetaValue(context, "InstallChannel"));  
		add("imei", DeviceConfig.getDeviceId(context));
		add("model", SystemUtils.initDeviceInfo(context).getModle());
		add("serialNumber", SystemUtils.initDeviceInfo(context).getImsi());
		// Width, height and density are ints turned into decimal strings, so a width of 1080 is
		// sent as "1080".
		add("width", new StringBuilder(String.valueOf(DeviceConfig.getDevice(context).getWidth())).toString());
		add("height", new StringBuilder(String.valueOf(DeviceConfig.getDevice(context).getHeight())).toString());
		add("osVersion", SystemUtils.initDeviceInfo(context).getVersionName());
		add("desityDpi", new StringBuilder(String.valueOf(DeviceConfig.getDevice(context).getDensityDpi())).toString());
		add("brand", DeviceConfig.getManufacturer());
	}
	public void setUserId(String userId){
		add("userId", userId);
	}
	public void setThirdAccountType(String thirdAccountType){
		add("thirdAccountType", thirdAccountType);
	}
	public void setPage(String page){
		add("page", page);
	}
	public void setCountry(String country){
		add("country", country);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.CHANNEL_COLLECT;
	}

}
