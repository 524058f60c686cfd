/*
 * Referrer response: a BaseResponse carrying a single AddFriendsVO payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.AddFriendsVO;

/**
 * 推荐人
 */
public class GetAddFriendsResp extends BaseResponse<AddFriendsVO> {
	private static final long serialVersionUID = 1L;

}
