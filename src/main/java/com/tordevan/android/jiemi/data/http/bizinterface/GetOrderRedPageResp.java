package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderRedPageVO;

/**
 * 功能描述: 获取拆分返回data
 */

public class GetOrderRedPageResp extends BaseResponse<OrderRedPageVO> {
}
