package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GetOrderEvalutionPro;

/**
 * 功能描述: 获取评论对象返回data
 */

public class GetOrderEvaluationResp extends BaseResponse<GetOrderEvalutionPro> {
}
