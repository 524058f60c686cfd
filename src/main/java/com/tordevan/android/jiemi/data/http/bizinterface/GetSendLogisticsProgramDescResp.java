package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsProgramVO;

/**
 * 物流方案明细响应
 */
public class GetSendLogisticsProgramDescResp extends  BaseResponse<LogisticsProgramVO>{
	
}
