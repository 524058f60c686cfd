/*
 * Response for GET_FRIENDS_LIST whose payload is one MyFriendsListVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.MyFriendsListVO;

public class GetFriendsListResp extends BaseResponse<MyFriendsListVO> {
}
