/*
 * Bundles a star seller's profile with their feeds and with counts of new feeds, relations,
 * products and streetPats. It also holds sales, a server time value and whether the viewer is a
 * friend, the only field with a setter.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class StarSellerVO extends BaseVO {
	private HomeFollowVO seller;
	private List<FeedCardVO> feeds;
	private int newFeeds;
	private int relats;
	private int products;
	private boolean isFriends;//是否好友关系
	private Long nowTime;
	private long sales;
	private int streetPats;

	public boolean isFriends() {
		return isFriends;
	}

	public void setFriends(boolean isFriends) {
		this.isFriends = isFriends;
	}

	public int getStreetPats() {
		return streetPats;
	}

	public HomeFollowVO getSeller() {
		return seller;
	}

	public List<FeedCardVO> getFeeds() {
		return feeds;
	}

	public int getNewFeeds() {
		return newFeeds;
	}

	public int getRelats() {
		return relats;
	}

	public int getProducts() {
		return products;
	}

	public Long getNowTime() {
		return nowTime;
	}

	/**
	 * Turns sales into text and passes it to StringUtil.isBlank. If that reports blank, the method
	 * returns 0; otherwise it returns the stored sales value.
	 */
	public long getSales() {
		return StringUtil.isBlank(sales + "") ? 0 : sales;
	}

}
