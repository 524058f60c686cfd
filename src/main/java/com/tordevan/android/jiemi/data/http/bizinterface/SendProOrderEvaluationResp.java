/*
 * Response for the product comment request, with its payload typed as a SendProOrderEvaluationVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.SendProOrderEvaluationVO;

public class SendProOrderEvaluationResp extends BaseResponse<SendProOrderEvaluationVO> {
	public SendProOrderEvaluationResp() {
        
    }
}
