/*
 * Describes a tag by name, id, type and image, with product and fan counts, a follow flag, a
 * source type, the buyer's country image, country name and role, and a feed list. The follow flag,
 * source type and buyer fields have setters, so callers can fill or change them after loading.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class TagVO {
	private String tagName;
	private String tagId;
	private int type;
	private String tagImage;
	private int products;
	private int fans;
	/**
	 * Starts as true, so a tag counts as related unless the data sets it otherwise. Being a
	 * Boolean, it can also be set to null through setRelat.
	 */
	private Boolean relat = true;
	/**
	 * 来源类型
	 */
	private int fromType;

	
	private String buyerCountryImgUrl;
	private String buyerCountryName;
	private int buyerRole;
	private List<FeedSimpleVO> lstFeedInfo;
	
	
	public String getTagName() {
		return tagName;
	}

	public String getTagId() {
		return tagId;
	}

	public int getType() {
		return type;
	}

	public String getTagImage() {
		return tagImage;
	}

	public int getProducts() {
		return products;
	}

	public int getFans() {
		return fans;
	}

	public Boolean getRelat() {
		return relat;
	}

	public void setRelat(Boolean relat) {
		this.relat = relat;
	}

	public int getFromType() {
		return fromType;
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
	}

	public String getBuyerCountryImgUrl() {
		return buyerCountryImgUrl;
	}

	public void setBuyerCountryImgUrl(String buyerCountryImgUrl) {
		this.buyerCountryImgUrl = buyerCountryImgUrl;
	}

	public String getBuyerCountryName() {
		return buyerCountryName;
	}

	public void setBuyerCountryName(String buyerCountryName) {
		this.buyerCountryName = buyerCountryName;
	}

	public int getBuyerRole() {
		return buyerRole;
	}

	public void setBuyerRole(int buyerRole) {
		this.buyerRole = buyerRole;
	}

	public List<FeedSimpleVO> getLstFeedInfo() {
		return lstFeedInfo;
	}

	public void setLstFeedInfo(List<FeedSimpleVO> lstFeedInfo) {
		this.lstFeedInfo = lstFeedInfo;
	}
}
