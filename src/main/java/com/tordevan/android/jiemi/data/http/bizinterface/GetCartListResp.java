/*
 * Response whose payload is a single CartVO rather than a list.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.CartVO;

public class GetCartListResp extends BaseResponse<CartVO> {

    private static final long serialVersionUID = 1L;

}
