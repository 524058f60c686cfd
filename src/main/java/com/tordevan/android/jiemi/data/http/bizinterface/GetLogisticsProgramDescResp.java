package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsProgramVO;

/**
 * 功能描述: 获取默认物流方案/国家地区详细物流方案返回data
 */

public class GetLogisticsProgramDescResp extends BaseResponse<LogisticsProgramVO> {
}
