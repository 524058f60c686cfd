/*
 * Holds a product classification's id, name, product count and a list of product image URLs.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

/**
 * 商品分类信息
 */
public class ClassVO extends BaseVO {

	private String classifyId;
	private String classifyName;
	private int productCount;
	/**
	 * Nothing here ties productCount to the size of this list. A count of 12 may come with only a
	 * few images, or with none at all.
	 */
	private List<String> productImages;

	public String getClassifyId() {
		return classifyId;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public int getProductCount() {
		return productCount;
	}

	public List<String> getProductImages() {
		return productImages;
	}
}
