/*
 * Response for FEED_SORT_NEW whose payload is a list of GoodsItemVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;

import java.util.List;

public class GetFeedSortNewResp extends BaseResponse<List<GoodsItemVO>> {

}
