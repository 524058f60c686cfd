/*
 * Response whose payload is one HomeFriendsFeedsVO object.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;

public class GetCircleDetailResp extends BaseResponse<HomeFriendsFeedsVO> {

}
