/*
 * Response wrapper whose BaseResponse payload is typed as one PinDanProDetailVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.PinDanProDetailVO;

/**
 * 拼单详情返回对象
 *
 */
public class PinDanDetailResp extends BaseResponse<PinDanProDetailVO> {
	private static final long serialVersionUID = 1L;
	
}
