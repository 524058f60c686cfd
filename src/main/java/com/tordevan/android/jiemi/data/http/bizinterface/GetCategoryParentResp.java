/*
 * Response whose payload is one GetCategoryVO object.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GetCategoryVO;

public class GetCategoryParentResp extends BaseResponse<GetCategoryVO> {

}
