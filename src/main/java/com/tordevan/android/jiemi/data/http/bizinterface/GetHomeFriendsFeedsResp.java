/*
 * Response for GET_HOME_FRIENDS_FEEDS whose payload is a list of HomeFriendsFeedsVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;

import java.util.List;

public class GetHomeFriendsFeedsResp extends
        BaseResponse<List<HomeFriendsFeedsVO>> {

}
