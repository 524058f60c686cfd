/*
 * Stand-in for the location SDK's LocationClientOption (com.baidu.location). Of the options only
 * the scan span changes what the stand-in LocationClient does; the others are kept as given.
 */
package com.baidu.location;

public class LocationClientOption {

	public enum LocationMode {
		Hight_Accuracy
	}

	LocationMode mLocationMode = LocationMode.Hight_Accuracy;
	String mCoorType = "gcj02";
	int mScanSpan = 0;
	boolean mOpenGps = false;
	boolean mIsNeedAddress = false;

	public void setLocationMode(LocationMode mode) {
		mLocationMode = mode;
	}

	public void setCoorType(String coorType) {
		mCoorType = coorType;
	}

	/** 0 (or under 1000 ms): one fix per start; otherwise a fix every scanSpan ms until stop. */
	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}

	public void setOpenGps(boolean openGps) {
		mOpenGps = openGps;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		mIsNeedAddress = isNeedAddress;
	}
}
