/*
 * Response wrapper whose BaseResponse payload is typed as one PinDanProDynamicDetailVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.PinDanProDynamicDetailVO;

/**
 * 拼单动态详情返回对象
 *
 */
public class PinDanDynamicDetailResp extends BaseResponse<PinDanProDynamicDetailVO> {
	private static final long serialVersionUID = 1L;
	
}
