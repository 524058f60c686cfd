package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;

import java.util.List;

/**
 * 功能描述:未分组产品返回data
 */
public class GetNoSortProResp extends BaseResponse<List<GoodsItemVO>> {
}
