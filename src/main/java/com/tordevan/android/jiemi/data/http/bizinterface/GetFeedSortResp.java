/*
 * Response for FEED_SORT whose payload is one FeedSortCardVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.FeedSortCardVO;

public class GetFeedSortResp extends BaseResponse<FeedSortCardVO> {

}
