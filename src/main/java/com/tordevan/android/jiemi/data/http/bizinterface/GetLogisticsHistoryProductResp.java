/*
 * Response for LOGISTICS_HISTORY_PRODUCT whose payload is a list of ProductVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.ProductVO;

import java.util.List;

public class GetLogisticsHistoryProductResp extends BaseResponse<List<ProductVO>> {
}
