/*
 * Response type whose payload is a single LoigisticsOrderCountVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.LoigisticsOrderCountVO;

public class OrderLoigisticsCountResp extends BaseResponse<LoigisticsOrderCountVO> {

}
