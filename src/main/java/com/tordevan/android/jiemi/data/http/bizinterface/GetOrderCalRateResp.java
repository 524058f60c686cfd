/*
 * Response wrapper whose data is a list of GetOrderCalRateVO rate entries used for fee
 * calculation.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GetOrderCalRateVO;

import java.util.List;

/**
 * 功能描述: 获取计算邮费/代理费率
 */
public class GetOrderCalRateResp extends BaseResponse<List<GetOrderCalRateVO>> {
    private static final long serialVersionUID = 8798182699714947297L;
}
