package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsProgramVO;

import java.util.List;

/**
 * 功能描述: 获取物流方案列表返回data
 */

public class GetLogisticsProgramResp extends BaseResponse<List<LogisticsProgramVO>> {
}
