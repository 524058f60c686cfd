package com.tordevan.android.jiemi.data.http.bizinterface;

import java.util.List;

/**
 * 功能描述: 获取订单列表Id返回data
 */

public class GetOrderIdResp extends BaseResponse<List<String>> {
}
