/*
 * Response for GET_FUNS_LIST whose payload is one GetFunsVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GetFunsVO;

public class GetFunsListResp extends BaseResponse<GetFunsVO> {
}
