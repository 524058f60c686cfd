package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GetOrderEvaluationDetailVO;

/**
 * 功能描述: 获取晒单详情返回data
 */

public class GetOrderEvaluationDetailResp extends BaseResponse<GetOrderEvaluationDetailVO> {
}
