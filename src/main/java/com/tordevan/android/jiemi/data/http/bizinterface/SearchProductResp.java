/*
 * Response for the product search by uid, carrying a list of GoodsItemVO items.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;

import java.util.List;

public class SearchProductResp extends BaseResponse<List<GoodsItemVO>> {

    private static final long serialVersionUID = 1L;

}
