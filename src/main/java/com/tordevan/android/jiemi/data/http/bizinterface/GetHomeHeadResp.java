/*
 * Response for GET_HOME_HEAD whose payload is one HomeHeadVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.HomeHeadVO;

public class GetHomeHeadResp extends BaseResponse<HomeHeadVO> {
}
