/*
 * Action product list response: a BaseResponse holding a single GetActionProListVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GetActionProListVO;

public class GetActionProListResp extends BaseResponse<GetActionProListVO> {


}
