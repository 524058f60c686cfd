/*
 * Response for the seller search, carrying a list of SearchSellerVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.SearchSellerVO;

import java.util.List;

public class SearchSellerResp extends BaseResponse<List<SearchSellerVO>> {
}
