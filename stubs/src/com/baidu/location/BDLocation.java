/*
 * Stand-in for the location SDK's BDLocation (com.baidu.location): one fix, as the stand-in
 * LocationClient builds it from the settings it reads.
 */
package com.baidu.location;

public class BDLocation {

	private final double mLatitude;
	private final double mLongitude;
	private final String mProvince;
	private final String mCity;
	private final String mDistrict;

	BDLocation(double latitude, double longitude, String province, String city, String district) {
		mLatitude = latitude;
		mLongitude = longitude;
		mProvince = province;
		mCity = city;
		mDistrict = district;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public String getProvince() {
		return mProvince;
	}

	public String getCity() {
		return mCity;
	}

	public String getDistrict() {
		return mDistrict;
	}
}
