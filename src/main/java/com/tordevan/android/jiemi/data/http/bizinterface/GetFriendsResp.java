/*
 * Response for the friends request whose payload is a list of FriendsVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;

import java.util.List;

public class GetFriendsResp extends BaseResponse<List<FriendsVO>> {

    private static final long serialVersionUID = 1L;
}
