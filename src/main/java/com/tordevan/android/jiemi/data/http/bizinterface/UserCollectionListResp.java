/*
 * Response whose payload is a list of GoodsItemVO entries, otherwise inherited from BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;

import java.util.List;

public class UserCollectionListResp extends BaseResponse<List<GoodsItemVO>>{
	
}
