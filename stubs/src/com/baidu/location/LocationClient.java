/*
 * Stand-in for the location SDK's LocationClient (com.baidu.location). There is no location
 * service here: the fix comes from system properties, read at each report:
 *   jiemi.stub.location.latitude, jiemi.stub.location.longitude (both needed for a fix),
 *   jiemi.stub.location.province, jiemi.stub.location.city, jiemi.stub.location.district.
 * Without latitude and longitude there is no fix and the listeners get null.
 * Reports are posted to the main thread after start(): once, or every scan span until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	public static final String PROP_LATITUDE = "jiemi.stub.location.latitude";
	public static final String PROP_LONGITUDE = "jiemi.stub.location.longitude";
	public static final String PROP_PROVINCE = "jiemi.stub.location.province";
	public static final String PROP_CITY = "jiemi.stub.location.city";
	public static final String PROP_DISTRICT = "jiemi.stub.location.district";

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mReport = new Runnable() {
		@Override
		public void run() {
			if (!mStarted) {
				return;
			}
			BDLocation location = readFix();
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				listener.onReceiveLocation(location);
			}
			if (mStarted && mOption.mScanSpan >= 1000) {
				mHandler.postDelayed(this, mOption.mScanSpan);
			} else {
				mStarted = false;
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option != null ? option : new LocationClientOption();
	}

	public void start() {
		mHandler.removeCallbacks(mReport);
		mStarted = true;
		mHandler.post(mReport);
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mReport);
	}

	private static BDLocation readFix() {
		String lat = System.getProperty(PROP_LATITUDE);
		String lng = System.getProperty(PROP_LONGITUDE);
		if (lat == null || lng == null) {
			return null;
		}
		try {
			return new BDLocation(Double.parseDouble(lat.trim()), Double.parseDouble(lng.trim()),
					System.getProperty(PROP_PROVINCE), System.getProperty(PROP_CITY),
					System.getProperty(PROP_DISTRICT));
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
