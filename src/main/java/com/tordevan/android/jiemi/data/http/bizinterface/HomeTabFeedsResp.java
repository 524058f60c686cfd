/*
 * Response type whose BaseResponse type argument is a List of FeedCardNewVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;

import java.util.List;

public class HomeTabFeedsResp extends BaseResponse<List<FeedCardNewVO>> {

}
