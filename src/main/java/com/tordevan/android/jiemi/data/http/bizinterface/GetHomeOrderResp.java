/*
 * Response for GET_HOME_ORDER whose payload is one GetHomeOrderVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GetHomeOrderVO;

public class GetHomeOrderResp extends BaseResponse<GetHomeOrderVO> {

}
