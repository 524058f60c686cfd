/*
 * Response for GET_FREE_MAIL whose payload is one FreeMailVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.FreeMailVO;

public class GetFreeMailResp extends BaseResponse<FreeMailVO> {
}
