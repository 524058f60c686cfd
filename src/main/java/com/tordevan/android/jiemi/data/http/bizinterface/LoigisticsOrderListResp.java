/*
 * Response type for the logistics order list, typed with a list of SendLogisticsMessageVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.SendLogisticsMessageVO;

import java.util.List;

public class LoigisticsOrderListResp extends BaseResponse<List<SendLogisticsMessageVO>> {

}
