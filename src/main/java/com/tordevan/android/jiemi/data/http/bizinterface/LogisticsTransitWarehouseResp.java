/*
 * Response type for the transit-warehouse query, typed with a LogisticsTransitWarehouseVO result.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsTransitWarehouseVO;

public class LogisticsTransitWarehouseResp extends BaseResponse<LogisticsTransitWarehouseVO> {

	private static final long serialVersionUID = 1L;

}
