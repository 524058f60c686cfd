package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GetOrderProDetailVO;

import java.util.List;

/**
 * 功能描述: 获取订单信息返回data
 */
public class GetOrderDetailResp extends BaseResponse<List<GetOrderProDetailVO>> {

}
