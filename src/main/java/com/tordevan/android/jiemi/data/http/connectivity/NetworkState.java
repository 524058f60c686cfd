/*
 * Reads the active network from ConnectivityManager and stores it as one of the INetworkState
 * codes plus the access point name. The is* queries answer from that stored code alone. The state
 * is refreshed by resetNetworkState, by connectivity notifications once the constructor has
 * registered the object, and by isUnavailable when the stored code says there is no network. Each
 * refresh also copies the coarse and fine network type into PhoneInfo.
 */
package com.tordevan.android.jiemi.data.http.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.tordevan.android.jiemi.app.baseinfo.PhoneInfo;

/**
 * 网络状态
 * 
 */
public class NetworkState implements INetworkState,
		ConnectivityChangeListener {

	private static final String TAG = NetworkState.class.getSimpleName();

	private static NetworkState instance = null;
	private String wirelessGate = ""; // 接入点名称
	private int networkState = NETWORK_ERROR; // 当前网络状态(-1:未定义 0:WIFI 1:GPRS 2:3G)
	/**
	 * Kept so that isUnavailable can refresh the state without being given a context.
	 */
	private final Context context;

	public NetworkState(Context context) {
		this.context = context;
		resetNetworkState(context);
		// Registers with the static listener list, so later onConnectivityChange calls re-read the
		// state.
		ConnectivityChangeReceiver.addListener(this);
	}

	/**
	 * Only the first call creates the shared instance, checking twice around the class lock; any
	 * context passed on later calls is ignored.
	 */
	public static NetworkState getInstence(Context context) {
		if (null == instance) {
			synchronized (NetworkState.class) {
				if (null == instance) {
					instance = new NetworkState(context);
				}
			}
		}
		return instance;
	}

	@Override
	public int getNetworkState() {
		return networkState;
	}

	@Override
	public boolean isUnavailable() {
		// A stored code of "no network" may be stale, so the state is read again once under the
		// class lock and that fresh result is returned.
		boolean b = (NETWORK_ERROR == networkState);
		if (b) {
			synchronized (NetworkState.class) {
				onConnectivityChange(context);
				b = (networkState == NETWORK_ERROR);
			}
		}
		return b;
	}

	@Override
	public boolean isWifi() {
		return (NETWORK_WIFI == networkState);
	}

	@Override
	public boolean is3G() {
		return (NETWORK_GPRS_3G == networkState);
	}

	@Override
	public boolean is2G() {
		return (NETWORK_GPRS == networkState);
	}

	@Override
	public boolean isGprs() {
		return (NETWORK_GPRS == networkState || NETWORK_GPRS_3G == networkState);
	}

	@Override
	public boolean isUniWap() {
		// Compares the access point name without case; for Wi-Fi the name is null, so this returns
		// false.
		return "uniwap".equalsIgnoreCase(wirelessGate)
				|| "3gwap".equalsIgnoreCase(wirelessGate);
	}

	@Override
	public void resetNetworkState(Context context) {
		onConnectivityChange(context, false);
	}

	@Override
	public void onConnectivityChange(Context context) {
		onConnectivityChange(context, false);
	}

	/**
	 * A null context or connectivity manager leaves the stored state unchanged. Otherwise the
	 * state is first set to NETWORK_ERROR and only raised once a connected or connecting network
	 * is found. If anything inside the try throws, the exception is printed and whatever was
	 * assigned before the throw stays.
	 */
	private void onConnectivityChange(Context context, boolean notify) {
		if (null != context) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// 可能有的手机连接管理器为空
			if (null != connectivityManager) {
				networkState = NETWORK_ERROR; // 默认无网络
				NetworkInfo networkInfo = connectivityManager
						.getActiveNetworkInfo(); // 当前链接的网络
				if (null == networkInfo || !networkInfo.isConnectedOrConnecting()) {// 无可用网络
					networkState = NETWORK_ERROR; // 无网络
				} else {
					try {
						String nettypename = networkInfo.getTypeName();
						// Wi-Fi is matched either by type constant or by type name, and PhoneInfo
						// gets -1 as its fine type.
						if (ConnectivityManager.TYPE_WIFI == networkInfo
								.getType()
								|| "wifi".equalsIgnoreCase(nettypename)) {
							networkState = NETWORK_WIFI; // WIFI
							wirelessGate = null;
							PhoneInfo
									.setNetworkCoarseType(NETWORK_WIFI);
							PhoneInfo
									.setNetworkFineType(-1);
						} else { // 考虑GPRS的网络情况
							if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
								int networktype = networkInfo.getSubtype();
								// Example: a mobile network with subtype LTE makes isFastGprs
								// true, so the state becomes NETWORK_GPRS_3G (2) and both is3G and
								// isGprs return true.
								if (isFastGprs(networktype)) { // 3G
									networkState = NETWORK_GPRS_3G;
								} else {
									networkState = NETWORK_GPRS; // 2G
								}
							} else {
								// Any connected type that is neither Wi-Fi nor mobile is counted
								// as plain GPRS.
								networkState = NETWORK_GPRS;
							}
							wirelessGate = networkInfo.getExtraInfo();
							// 记录当前接入点类型
							PhoneInfo.setNetworkCoarseType(networkState);

							TelephonyManager mTelephonyMgr = (TelephonyManager) context
									.getSystemService(Context.TELEPHONY_SERVICE);
							if (mTelephonyMgr != null) {
								PhoneInfo.setNetworkFineType(mTelephonyMgr
										.getNetworkType());
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				Log.d(TAG, "当前网络状态:" + networkState
						+ "(Invalid:-1 / WIFI:0 / GPRS:1 / GPRS_3G:2)");
			}
		}
	}

	/**
	 * 判断是否上3G
	 */
	private boolean isFastGprs(int subType) {
		// Only the listed 3G and LTE subtypes count as fast; unknown, GPRS, EDGE, CDMA and any
		// other value fall to false.
		boolean isfast;
		switch (subType) {
		case TelephonyManager.NETWORK_TYPE_EVDO_0: // 3G
		case TelephonyManager.NETWORK_TYPE_EVDO_A: // 3G
		case TelephonyManager.NETWORK_TYPE_UMTS: // 3G
		case TelephonyManager.NETWORK_TYPE_HSDPA: // 3G
		case TelephonyManager.NETWORK_TYPE_HSUPA: // 3G
		case TelephonyManager.NETWORK_TYPE_HSPA: // 3G
		case TelephonyManager.NETWORK_TYPE_EVDO_B: // 3G
		case TelephonyManager.NETWORK_TYPE_LTE: // 4G
		case TelephonyManager.NETWORK_TYPE_EHRPD: // 3G
		case TelephonyManager.NETWORK_TYPE_HSPAP: // 3G
			isfast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_UNKNOWN: // UNKNOW
		case TelephonyManager.NETWORK_TYPE_GPRS: // 2G
		case TelephonyManager.NETWORK_TYPE_EDGE: // 2G
		case TelephonyManager.NETWORK_TYPE_CDMA: // 2G
		default:
			isfast = false;
			break;
		}
		return isfast;
	}
}
