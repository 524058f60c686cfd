/*
 * Holds a personal page header: name, avatar, roles, country image, signature, product, sale and
 * fan counts, a shop notice with its update time, a list of red packets and two lists of
 * ActiveRecordVo activities. Only fansCount and isFriends have setters, so those two alone can be
 * changed on the client copy.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class PersonalPageUserInfo extends BaseVO {
	private String name;
	private int roles;
	private int productCount;
	private int saleCount;
	private String avatar;
	private int fansCount;
	private String countryImage;
	private String signature;
	private List<ActiveRecordVo> shopPinkageList;
	private List<RedPackageVO> shopRedList;

	private List<ActiveRecordVo> shopFullReducesList;
	/**
	 * Boxed Long, null when no value is set; unboxing it at a call site throws
	 * NullPointerException.
	 */
	private Long noticeUpdated;
	private String shopNotice;
	private boolean isFriends;

	/**
	 * Bean-style accessor pair for the boolean field: isFriends reads it and setFriends writes it.
	 */
	public boolean isFriends() {
		return isFriends;
	}
	public void setFriends(boolean isFriends) {
		this.isFriends = isFriends;
	}
	public String getName() {
		return name;
	}
	public int getRoles() {
		return roles;
	}
	public String getCountryImage() {
		return countryImage;
	}
	public String getAvatar() {
		return avatar;
	}
	public int getFansCount() {
		return fansCount;
	}
	public void setFansCount(int fansCount) {
		this.fansCount = fansCount;
	}
	public int getProductCount() {
		return productCount;
	}

	public int getSaleCount() {
		return saleCount;
	}
	public String getSignature() {
		return signature;
	}
	public String getShopNotice(){ return shopNotice;}
	public Long getNoticeUpdated(){ return noticeUpdated;}

	public List<RedPackageVO> getShopRedList() {
		return shopRedList;
	}

	public List<ActiveRecordVo> getShopFullReducesList() {
		return shopFullReducesList;
	}

	public List<ActiveRecordVo> getShopPinkageList() {
		return shopPinkageList;
	}
}
