/*
 * Response type whose BaseResponse type argument is a List of GoodsItemVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;

import java.util.List;

public class GetSortProResp extends BaseResponse<List<GoodsItemVO>> {

}
