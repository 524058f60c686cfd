/*
 * A discovered user: profile text, int roles, int counts for products, followers and sales, a
 * friends flag and a GoodsItemVO product list. productsCount is stored apart from products, so it
 * need not equal products.size().
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class DiscoveryVO extends BaseVO {

	private String uid;
	private String name;
	private String avatar;
	private int roles;
	private String region;
	private String flagImg;
	private String signature;
	private int productsCount;
	private int followersCount;
	private int sales;
	private boolean friends;
	private List<GoodsItemVO> products;

	public String getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getRoles() {
		return roles;
	}

	public String getRegion() {
		return region;
	}

	public String getFlagImg() {
		return flagImg;
	}

	public String getSignature() {
		return signature;
	}

	public int getProductsCount() {
		return productsCount;
	}

	public int getFollowersCount() {
		return followersCount;
	}

	public int getSales() {
		return sales;
	}

	public boolean isFriends() {
		return friends;
	}

	/**
	 * friends is the only field with a setter, so it alone can be flipped in place after the
	 * object is filled.
	 */
	public void setFriends(boolean friends) {
		this.friends = friends;
	}

	public List<GoodsItemVO> getProducts() {
		return products;
	}
}
