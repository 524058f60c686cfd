/*
 * Response for the per-id product search, carrying a list of FeedCardNewVO items.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;

import java.util.List;

public class SearchAutherProductResp extends BaseResponse<List<FeedCardNewVO>> {

    private static final long serialVersionUID = 1L;

}
