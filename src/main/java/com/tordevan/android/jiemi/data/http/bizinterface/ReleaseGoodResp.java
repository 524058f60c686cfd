/*
 * Response type for the product-release call, with a ProductReleaseVo as its typed payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.ProductReleaseVo;

public class ReleaseGoodResp extends BaseResponse<ProductReleaseVo> {

    private static final long serialVersionUID = 1L;
}
