/*
 * Holds the recently added market and brand tags as two lists, which Gson fills from the keys
 * productMarketList and productBrandList. A list stays null when its key is absent, so callers
 * must check for null before iterating.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRecentAddTagsVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	@Expose
	@SerializedName("productMarketList")
	private List<MarketVO> productMarketList;// 市场数据列表

	@Expose
	@SerializedName("productBrandList")
	private List<BrandVO> productBrandList;// 品牌数据列表

	public List<MarketVO> getProductMarketList() {
		return productMarketList;
	}

	public List<BrandVO> getProductBrandList() {
		return productBrandList;
	}
}
