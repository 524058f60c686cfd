package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;

import java.util.List;

/**
 * 个人主页 - 购物圈 - 困惑 爱好 生活返回
 */
public class PersonalPageNewsResp extends BaseResponse<List<HomeFriendsFeedsVO>> {
	
}
