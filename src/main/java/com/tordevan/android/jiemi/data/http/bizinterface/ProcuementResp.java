/*
 * Response wrapper whose BaseResponse payload is typed as a list of FriendsVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;

import java.util.List;

/**
 * 采购商品和时间
 */
public class ProcuementResp extends BaseResponse<List<FriendsVO>> {
	private static final long serialVersionUID = 1L;
	
}
