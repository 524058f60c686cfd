/*
 * Groups category entries into three lists, classify, brand and country, all of CategorySecondVO,
 * each with a getter.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class CategoryNameVO extends BaseVO {
	private static final long serialVersionUID = 1L;

	/**
	 * The fields are package-private, so other classes in this package can assign them directly
	 * without setters.
	 */
	List<CategorySecondVO> classify;

	List<CategorySecondVO> brand;

	List<CategorySecondVO> country;

	/**
	 * @return classify
	 */
	public List<CategorySecondVO> getClassify() {
		return classify;
	}

	/**
	 * 品牌排序显示
	 * 
	 * @return brand
	 */
	public List<CategorySecondVO> getBrand() {
		return brand;
	}

	/**
	 * @return country
	 */
	public List<CategorySecondVO> getCountry() {
		return country;
	}

}
