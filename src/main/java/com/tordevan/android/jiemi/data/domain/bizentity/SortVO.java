/*
 * Describes one product category by its id, name and product count, each with a getter and setter.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

/**
* @ClassName: SortVO
* @Description: 分类信息表
*/
public class SortVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private String id;
	private String classifyName;// 分类名称
	/**
	 * This is a boxed Integer, so it is null when the count is absent, and unboxing it into an int
	 * then throws NullPointerException.
	 */
	private Integer productCount;// 商品数量

	public String getClassifyName() {
		return classifyName;
	}

	public void setClassifyName(String classifyName) {
		this.classifyName = classifyName;
	}

	public Integer getProductCount() {
		return productCount;
	}

	public void setProductCount(Integer productCount) {
		this.productCount = productCount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

}
