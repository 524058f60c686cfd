/*
 * Response type for the product-detail call, with a ProductDetailVO as its typed payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;

public class ReleaseProDetailResp extends BaseResponse<ProductDetailVO> {

    private static final long serialVersionUID = 1L;
}
