/*
 * Response for the red page count, carrying a RedPageCountVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.RedPageCountVO;

public class GetRedPageCountResp extends BaseResponse<RedPageCountVO> {

}
