/*
 * Response whose payload is a list of CategorySecondVO entries.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.CategorySecondVO;

import java.util.List;

public class GetCategorySecondResp extends BaseResponse<List<CategorySecondVO>> {

}
