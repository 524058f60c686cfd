/*
 * Holds the cart's shops and an integer count. getShopList returns the field's list reference
 * itself, so changes through it alter this object.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class CartVO extends BaseVO {
	private static final long serialVersionUID = 4666011543052433885L;
	private List<ShopForCart> shops;
	private int count;

	public List<ShopForCart> getShopList() {
		return shops;
	}

	public int getCount() {
		return count;
	}
}
