package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderFreeMailVO;

/**
 * 功能描述: 获取邮费
 */
public class GetMailFeeResp extends BaseResponse<OrderFreeMailVO> {
}
