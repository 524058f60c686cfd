/*
 * Bundles four lists: star buyers, hot product classifications, hot product brands and products.
 * Each list is returned through its own getter.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class DiscoveryFragmentVO extends BaseVO {

	/**
	 * Any list absent from the response stays null, so callers should check each one before
	 * iterating.
	 */
	private List<StartBuyerVO> starBuyer;

	private List<HotCategoryVO> hotProductClassify;

	private List<HotBrandVO> hotProductBrand;

	private List<HotProductVO> products;

	/**
	 * @return starBuyer
	 */
	public List<StartBuyerVO> getStarBuyer() {
		return starBuyer;
	}

	/**
	 * @return hotProductClassify
	 */
	public List<HotCategoryVO> getHotProductClassify() {
		return hotProductClassify;
	}

	/**
	 * @return hotProductBrand
	 */
	public List<HotBrandVO> getHotProductBrand() {
		return hotProductBrand;
	}

	/**
	 * @return products
	 */
	public List<HotProductVO> getProducts() {
		return products;
	}

}
