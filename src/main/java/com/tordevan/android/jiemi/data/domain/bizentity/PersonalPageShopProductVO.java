/*
 * Splits a shop page's products into a list of ClassVO groups and a list of FeedCardNewVO entries,
 * both read-only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class PersonalPageShopProductVO extends BaseVO {
	private List<ClassVO> classifyProducts;
	private List<FeedCardNewVO> otherProducts;
	
	public List<ClassVO> getClassifyProducts() {
		return classifyProducts;
	}
	public List<FeedCardNewVO> getOtherProducts() {
		return otherProducts;
	}
	
}
