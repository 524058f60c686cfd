/*
 * Activity-goods reply whose data is a list of GoodsActiveVO items.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GoodsActiveVO;

import java.util.List;

public class ActivitysOfGoodsResp extends BaseResponse<List<GoodsActiveVO>> {
	
	private static final long serialVersionUID = 1L;

}
