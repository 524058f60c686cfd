/*
 * Response whose payload is a list of FeedCardNewVO entries.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;

import java.util.List;

public class GetFeedResp extends BaseResponse<List<FeedCardNewVO>> {

}
