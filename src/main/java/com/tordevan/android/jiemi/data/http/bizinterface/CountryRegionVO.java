/*
 * Holds one country or region: Chinese and English names, short code, phone code and sort letters.
 * Only cname, shortCode and sortLetters can be reassigned.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.BaseVO;

/**
 * 国家/地区信息
 */
public class CountryRegionVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/** 中文名 */
	private String cname;
	/** 英文名 */
	private String ename;
	/** 国家代码 */
	private String shortCode;
	/** 电话区号 */
	private String telCode;
	/** 拼音首字母 */
	private String sortLetters;

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getEname() {
		return ename;
	}

	public String getShortCode() {
		return shortCode;
	}

	public void setShortCode(String shortCode) {
		this.shortCode = shortCode;
	}

	public String getTelCode() {
		return telCode;
	}

	/**
	 * ename and telCode have no setters, so they keep whatever value the object arrived with.
	 */
	public String getSortLetters() {
		return sortLetters;
	}

	/**
	 * Stores the given letters unchanged. Nothing here derives them from cname.
	 */
	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
}
