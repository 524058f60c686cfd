/*
 * Read-only location with id, name, ename, address and description. longitude and latitude are
 * doubles that read 0.0 when unset, while distance is a String, so any numeric use of it needs
 * parsing.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class MarketVO extends BaseVO {

	private String id;
	private String name;
	private String ename;
	private double longitude;
	private double latitude;
	private String shopAddress;
	private String shopDesc;
	private String distance;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getEname() {
		return ename;
	}

	public double getLongitude() {
		return longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public String getShopDesc() {
		return shopDesc;
	}

	public String getDistance() {
		return distance;
	}
}
