/*
 * Response for GET_HOME_FOLLOW_FEEDS whose payload is a list of HomeFollowFeedsVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.HomeFollowFeedsVO;

import java.util.List;

public class GetHomeFollowFeedsResp extends
        BaseResponse<List<HomeFollowFeedsVO>> {

}
