/*
 * Three-slot counterpart of CategorySixVO. It adds a public setter for each slot, so callers can
 * fill the three CategoryVO references in any order.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class CategoryThreeVO extends BaseVO {
	private static final long serialVersionUID = 1L;

	/**
	 * The setters do no checking and accept null. A slot left unset stays null and must be checked
	 * on read.
	 */
	CategoryVO categoryVOone;
	CategoryVO categoryVOtwo;
	CategoryVO categoryVOthree;

	/**
	 * @return categoryVOone
	 */
	public CategoryVO getCategoryVOone() {
		return categoryVOone;
	}

	/**
	 * @param categoryVOone
	 *            要设置的 categoryVOone
	 */
	public void setCategoryVOone(CategoryVO categoryVOone) {
		this.categoryVOone = categoryVOone;
	}

	/**
	 * @return categoryVOtwo
	 */
	public CategoryVO getCategoryVOtwo() {
		return categoryVOtwo;
	}

	/**
	 * @param categoryVOtwo
	 *            要设置的 categoryVOtwo
	 */
	public void setCategoryVOtwo(CategoryVO categoryVOtwo) {
		this.categoryVOtwo = categoryVOtwo;
	}

	/**
	 * @return categoryVOthree
	 */
	public CategoryVO getCategoryVOthree() {
		return categoryVOthree;
	}

	/**
	 * @param categoryVOthree
	 *            要设置的 categoryVOthree
	 */
	public void setCategoryVOthree(CategoryVO categoryVOthree) {
		this.categoryVOthree = categoryVOthree;
	}

}
