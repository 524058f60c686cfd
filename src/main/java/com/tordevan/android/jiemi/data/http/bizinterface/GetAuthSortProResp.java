/*
 * Products-by-sort response: a BaseResponse holding one GetAuthSortProVO payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GetAuthSortProVO;

public class GetAuthSortProResp extends BaseResponse<GetAuthSortProVO> {


}
