/*
 * Carries the category menu list and one recommended-detail entry, both held in package-private
 * fields and read through getters.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

/**
 * 商品分类
 */
public class GetCategoryVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	List<CategoryVO> menu;
	CategoryNameVO recommondDetail;

	public List<CategoryVO> getMenu() {
		return menu;
	}

	public CategoryNameVO getRecommondDetail() {
		return recommondDetail;
	}

}
