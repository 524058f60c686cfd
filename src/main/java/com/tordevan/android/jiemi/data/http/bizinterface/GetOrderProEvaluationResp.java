package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.ProEvaluationListVO;

/**
 * 功能描述: 晒订单返回data
 */
public class GetOrderProEvaluationResp extends BaseResponse<ProEvaluationListVO> {

}
