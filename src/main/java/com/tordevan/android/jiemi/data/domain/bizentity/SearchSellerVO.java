/*
 * Gathers a search result for one seller: the seller as a HomeFollowVO, their feeds, several
 * counters, a server time and whether the viewer is friends with them. isFriends is the only
 * writable field; everything else is read through getters.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class SearchSellerVO extends BaseVO
{
	private int streetPats;
	private HomeFollowVO seller;
	private List<FeedCardVO> feeds;
	private int newFeeds;
	private int relats;
	private int products;
	/**
	 * A boxed Long, so getNowTime returns null when no time was set, while the other counters
	 * default to 0.
	 */
	private Long nowTime;
	private boolean isFriends;
	private long sales;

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

	public long getSales() {
		return StringUtil.isBlank(sales + "") ? 0 : sales;
	}

}
