package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GetAllFightGroupsVO;

import java.util.List;

/**
 * 功能描述: 我的拼团返回data
 */

public class GetMyFightGroupsResp extends BaseResponse<List<GetAllFightGroupsVO>> {
}
