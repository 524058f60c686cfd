/*
 * Response for the transit warehouse request, with its payload typed as a SendLogisticsMessageVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.SendLogisticsMessageVO;

public class SendLogisticsTransitWarehouseResp extends BaseResponse<SendLogisticsMessageVO>{
	public SendLogisticsTransitWarehouseResp() {

    }
	private static final long serialVersionUID = 1L;
}
