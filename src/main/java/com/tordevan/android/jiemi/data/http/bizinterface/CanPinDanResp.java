/*
 * Group-buy lookup response with a CanPinDanVO payload in BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.CanPinDanVO;

/**
 * 获取寻找拼单信息响应值
 *
 */
public class CanPinDanResp extends BaseResponse<CanPinDanVO> {

    private static final long serialVersionUID = 1L;
}
