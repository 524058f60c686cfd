package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;

import java.util.List;

/**
 * 个人主页-晒单返回结果对象
 *
 */
public class PersonalPageShaidanResp extends BaseResponse<List<HomeFriendsFeedsVO>> {
	
}
