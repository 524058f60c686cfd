/*
 * Response whose payload is a list of FollowPopleVO entries.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.FollowPopleVO;

import java.util.List;

public class PersonalPageMyFollowResp extends BaseResponse<List<FollowPopleVO>> {
}
