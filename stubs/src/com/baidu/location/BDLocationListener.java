/*
 * Stand-in for the location SDK's BDLocationListener (com.baidu.location): receives the fixes
 * that the stand-in LocationClient reports.
 */
package com.baidu.location;

public interface BDLocationListener {

	/** Called with a fix, or with null when no fix could be had. */
	void onReceiveLocation(BDLocation location);
}
