/*
 * Response wrapper whose BaseResponse payload is typed as one PindanResultVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.PindanResultVO;

/**
 * 拼单结果返回对象
 *
 */
public class PinDanSuccessResp extends BaseResponse<PindanResultVO> {
	private static final long serialVersionUID = 1L;
	
}
