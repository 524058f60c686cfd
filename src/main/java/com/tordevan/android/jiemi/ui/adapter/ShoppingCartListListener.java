/*
 * Callbacks a shopping cart list sends its owner when a product's amount changes, a shop group is
 * selected or a product is deleted, addressed by group and child index.
 */
package com.tordevan.android.jiemi.ui.adapter;

import com.tordevan.android.jiemi.data.domain.bizentity.ShopForCart;

public interface ShoppingCartListListener {

	/**
	 * @param productForCart
	 *            更新信息
	 * @param groupPos
	 *            点击项group的索引
	 * @param childPos
	 *            点击项child的索引
	 */
	public void onChangeAmount(ShopForCart.ProductForCart productForCart, int groupPos, int childPos);

	public void onSelected(int groupPosition);

	public void onDelete(int groupPos, int childPos);

}
