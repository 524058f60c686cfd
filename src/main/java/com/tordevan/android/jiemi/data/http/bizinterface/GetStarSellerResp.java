/*
 * Response type whose BaseResponse type argument is a List of StarSellerVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.StarSellerVO;

import java.util.List;

public class GetStarSellerResp extends BaseResponse<List<StarSellerVO>> {

}
