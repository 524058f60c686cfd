/*
 * Add-brand-tag reply whose data is a single BrandVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.BrandVO;

public class AddBrandTagResp extends BaseResponse<BrandVO> {
	
	private static final long serialVersionUID = 1L;
	
}
