/*
 * Response for the activity goods search, carrying a list of ActionProListVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.ActionProListVO;

import java.util.List;

public class SearchActionGoodsResp extends BaseResponse<List<ActionProListVO>> {
}
