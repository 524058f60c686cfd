/*
 * Response for the order id list request, typed as an OrderVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;

public class SendOrderIdListResp extends BaseResponse<OrderVO>{
	public SendOrderIdListResp() {

    }
}
