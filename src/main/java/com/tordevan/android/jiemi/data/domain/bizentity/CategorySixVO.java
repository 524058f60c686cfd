/*
 * Holds six CategoryVO slots numbered one through six. Only getters are public, so only code in
 * the same package can fill the package-private fields.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class CategorySixVO extends BaseVO {
	private static final long serialVersionUID = 1L;

	/**
	 * Any slot that is never assigned stays null, so callers must check each getter's result
	 * before use.
	 */
	CategoryVO categoryVOone;
	CategoryVO categoryVOtwo;
	CategoryVO categoryVOthree;
	CategoryVO categoryVOfour;
	CategoryVO categoryVOfive;
	CategoryVO categoryVOsix;

	/**
	 * @return categoryVOone
	 */
	public CategoryVO getCategoryVOone() {
		return categoryVOone;
	}

	/**
	 * @return categoryVOtwo
	 */
	public CategoryVO getCategoryVOtwo() {
		return categoryVOtwo;
	}
	
	/**
	 * @return categoryVOthree
	 */
	public CategoryVO getCategoryVOthree() {
		return categoryVOthree;
	}
	
	/**
	 * @return categoryVOfour
	 */
	public CategoryVO getCategoryVOfour() {
		return categoryVOfour;
	}
	
	/**
	 * @return categoryVOfive
	 */
	public CategoryVO getCategoryVOfive() {
		return categoryVOfive;
	}
	
	/**
	 * @return categoryVOsix
	 */
	public CategoryVO getCategoryVOsix() {
		return categoryVOsix;
	}

	

}
