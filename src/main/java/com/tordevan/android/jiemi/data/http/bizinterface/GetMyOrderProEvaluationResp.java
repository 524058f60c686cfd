package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderProEvaluationVo;

import java.util.List;

/**
 * 功能描述: 晒订单返回data
 */

public class GetMyOrderProEvaluationResp extends BaseResponse<List<OrderProEvaluationVo>> {

}
