/*
 * Response for GET_LIST_ACTION whose payload is a list of GetActionVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GetActionVO;

import java.util.List;

public class GetListActionResp extends BaseResponse<List<GetActionVO>> {
}
