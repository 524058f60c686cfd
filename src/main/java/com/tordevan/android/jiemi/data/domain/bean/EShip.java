/*
 * Courier companies, each holding a display name. getEnumByName finds a constant by its display
 * name, and getNameByEnum turns a constant's identifier string, for example "SF_Express", into its
 * display name.
 */
package com.tordevan.android.jiemi.data.domain.bean;

/**
 * @Description: 快递公司
 */
public enum EShip {
	YTO("圆通快递"),
	YUNDA("韵达快递"),
	STO("申通快递"),
	ZTO("中通快递"),
	BESTEX("百世汇通"),
	EMS("中国邮政EMS"),
	TT("天天快递"),
	YOUSU("优速快递"),
	QUANFENG("全峰快递"),
	ZJS("宅急送"),
	SUER("速尔快递"),
	GUOTONG("国通快递"),
	USPS("USPS"),
	ONTRAC("ONTRAC"),
	BPOST("BPOST"),
	POSTNL("POSTNL"),
	Deutsche("Deutsche Post"),
	Royal("Royal Mail"),
	Japan("Japan Post"),
	Korea("Korea Post"),
	SF_Express("顺丰快递"),
	NZPOST("NZPOST"),
	AUSPOST("AUSPOST"),
	UPS("UPS"),
	DHL("DHL"),
	FEDEX("FEDEX"),
	TNT("TNT"),
	OTHER("其他物流公司");
	
	private String mName;
	
	private EShip(String name) {
		this.mName = name;
	}
	
	public String getName() {
		return mName;
	}
	
	/**
	 * Compares exact strings and returns the first match. With no match it returns OTHER, so an
	 * unknown courier name becomes OTHER and is never rejected.
	 */
	public static EShip getEnumByName(String name) {
		EShip result = OTHER;
		for (EShip car : values()) {
			// equals is called on the constant's name, so a null argument matches nothing and the
			// method returns OTHER.
			if (car.getName().equals(name)) {
				return car;
			}
		}
		return result;
	}
	
	public static String getNameByEnum(String ename) {
		String result = OTHER.getName();
		for (EShip car : values()) {
			if (car.toString().equals(ename)) {
				return car.getName();
			}
		}
		return result;
	}
}
