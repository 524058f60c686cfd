/*
 * Action-goods list response: a BaseResponse whose payload is a List of ActionProListVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.ActionProListVO;

import java.util.List;

public class GetActionGoodListResp extends BaseResponse<List<ActionProListVO>> {


}
