/*
 * Response wrapper whose BaseResponse payload is typed as one ProductDetailNewVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailNewVO;

/**
 * 物品详情返回对象
 */
public class ProDetailResp extends BaseResponse<ProductDetailNewVO> {
	private static final long serialVersionUID = 1L;
	
}
