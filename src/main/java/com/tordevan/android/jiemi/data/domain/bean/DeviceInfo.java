/*
 * Serializable holder for the app version code, OS version name, IMSI and device model. Its
 * toString prints all four.
 */
package com.tordevan.android.jiemi.data.domain.bean;

import java.io.Serializable;

/**
 * 设备信息：应用版本号、系统版本、IMSI、机型
 */
public class DeviceInfo implements Serializable {

	/**
	 * A fixed value, so the serialized form does not depend on a computed default.
	 */
	private static final long serialVersionUID = 1L;

	/** 应用版本号(versionCode) */
	public int version;
	/** 系统版本，如"10" */
	private String versionName;
	private String imsi;
	/** 机型 */
	private String modle;

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getImsi() {
		return imsi;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getModle() {
		return modle;
	}

	public void setModle(String modle) {
		this.modle = modle;
	}

	@Override
	public String toString() {
		// Ends with a newline, so several results joined together fall on separate lines.
		return "DeviceInfo [version=" + version + ", versionName=" + versionName + ", imsi=" + imsi
				+ ", modle=" + modle + "]\n";
	}
}
