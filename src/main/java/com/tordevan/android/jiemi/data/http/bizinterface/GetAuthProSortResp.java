/*
 * Sort-category response: a BaseResponse carrying one AuthSortCategoryVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.AuthSortCategoryVO;

public class GetAuthProSortResp extends BaseResponse<AuthSortCategoryVO> {


}
