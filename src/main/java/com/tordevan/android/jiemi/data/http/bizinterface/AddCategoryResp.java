/*
 * Add-category reply whose data is a single CategoryInforVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.CategoryInforVO;

public class AddCategoryResp extends BaseResponse<CategoryInforVO> {
	
	private static final long serialVersionUID = -4461791033900495037L;
	
	
	
}
