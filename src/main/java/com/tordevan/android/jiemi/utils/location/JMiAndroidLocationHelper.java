/*
 * Gets the device position from the network location provider, keeps the latest latitude and
 * longitude, and posts GET_USER_LOCATION to the given Handler on each fix. getAndroid3GJW
 * registers the listener and starts a 5-second timer. A fix that arrives first stops and clears
 * the timer in updateWithNewLocation; otherwise the timer writes false to the
 * isTencentLocationFail preference. stop() unregisters the saved listener. Static helpers save and
 * restore a SimpleLocation through JMiPreferences and judge whether it is usable.
 */
package com.tordevan.android.jiemi.utils.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.common.helper.JMiTimer;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * android 地理定位
 */
public class JMiAndroidLocationHelper {

    public static final String KEY_LAST_ADDRESS = "KEY_LAST_ADDRESS";

    public static final String KEY_LAST_SHORT_CODE = "KEY_LAST_SHORT_CODE";

    /**
     * Message code sent to mHandler after each non-null fix; receivers then read getLatitude and
     * getLongitude.
     */
    public static final int GET_USER_LOCATION = 2;

    private String tag = getClass().getSimpleName();

    private Location location;

    private Context context;

    private LocationManager locationManager;

    /**
     * These stay 0.0 until the first fix, so by value alone "no fix yet" looks like a real 0,0
     * position.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;

    private Handler mHandler;

    private JMiTimer mTimer;

    private LocationListener mListener;

    public JMiAndroidLocationHelper(Context context, Handler handler) {

        this.context = context;
        mHandler = handler;

    }

    public double getLatitude() {
        return this.latitude;
    }

    public double getLongitude() {
        return this.longitude;
    }

    /**
     * 通过网络获取经纬度
     */
    public void getAndroid3GJW() {
        LogUtil.i(tag, "getAndroid3GJW CALLED");
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Asks for updates at least 2000 ms and 8 m apart. The listener is stored in mListener
        // inside the call so stop() can remove it later.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 2000, 8, mListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                updateWithNewLocation(location);
                LogUtil.i(tag, "3G onLocationChanged is called,location=" + location.getLongitude());
            }

            @Override
            public void onProviderDisabled(String provider) {
                LogUtil.i(tag, "3G onProviderDisabled is called,provider=" + provider);

            }

            @Override
            public void onProviderEnabled(String provider) {
                LogUtil.i(tag, "3G onProviderEnabled is called,provider=" + provider);

            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
                LogUtil.i(tag, "3G onStatusChanged is called,provider=" + provider);
            }
        });

        // 5秒内未获取到位置时触发
        mTimer = new JMiTimer(5 * 1000, false, new JMiTimer.JMiTimerListener() {

            @Override
            public void onTimer(JMiTimer timer) {
                //重新将状态设置为成功
                JMiPreferences.saveValue(JMiApplication.getInstance().getApplicationContext(), "isTencentLocationFail", false);
                mTimer = null;
            }
        });
        mTimer.startTimer();
    }

    /**
     * 停止网络定位
     */
    public void stop() {
        // Guards against stop() being called before getAndroid3GJW, while both fields are still
        // null.
        if (locationManager != null && mListener != null) {
            locationManager.removeUpdates(mListener);
        }
    }

    /**
     * 经纬度更新
     * @param location 新的位置
     */
    private void updateWithNewLocation(Location location) {
        LogUtil.i(tag, "android-location-updateWithNewLocation" + (location == null ? "null location" : location.getLatitude()));
        // A null location is only logged; the fields, timer and handler are left untouched.
        if (null != location) {
            if (null != mTimer) {
                mTimer.stopTimer();
                mTimer = null;
            }
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            Log.i("Test", "finally latitude longitude" + latitude + "  " + longitude);
            if (mHandler != null) {
                mHandler.sendEmptyMessage(GET_USER_LOCATION);
            }
        }
    }

    /**
     * Writes under the same two keys that getSimpleLocation reads. simpleLocation must be non-null
     * because its fields are read directly.
     */
    public static void saveSimpleLocation(SimpleLocation simpleLocation, Context mContext) {
        JMiPreferences.saveValue(mContext, KEY_LAST_ADDRESS, simpleLocation.addr);
        JMiPreferences.saveValue(mContext, KEY_LAST_SHORT_CODE, simpleLocation.shortCode);
    }

    /**
     * Keys that were never saved fall back to the empty-string defaults passed here.
     */
    public static SimpleLocation getSimpleLocation(Context mContext) {
        SimpleLocation simpleLocation = new SimpleLocation();
        simpleLocation.setAddr(JMiPreferences.getValue(mContext, KEY_LAST_ADDRESS, ""));
        simpleLocation.setIsoCode(JMiPreferences.getValue(mContext, KEY_LAST_SHORT_CODE, ""));
        return simpleLocation;
    }

    /**
     * True only when addr and shortCode both pass StringUtil.isNotBlank and addr does not contain
     * the lowercase text "unknown". For example, addr "unknown street" gives false; the check is
     * case-sensitive.
     */
    public static boolean isLocationAvailable(SimpleLocation simpleLocation) {
        if (StringUtil.isNotBlank(simpleLocation.addr) && StringUtil.isNotBlank(simpleLocation.shortCode)
                && !simpleLocation.addr.contains("unknown")) {
            return true;
        }
        return false;
    }

    public static class SimpleLocation {

        private String addr;

        private String shortCode;

        public SimpleLocation() {

        }

        /**
         * shortCode is exposed through getIsoCode and setIsoCode; this constructor takes the iso
         * code first, then the address.
         */
        public SimpleLocation(String isoCode, String addr) {
            this.setIsoCode(isoCode);
            this.setAddr(addr);
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public String getIsoCode() {
            return shortCode;
        }

        public void setIsoCode(String isoCode) {
            this.shortCode = isoCode;
        }
    }
}
