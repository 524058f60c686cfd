/*
 * Reply to the cart-add call, carrying an AddCartVO as its data.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.AddCartVO;

public class CartAddResp extends BaseResponse<AddCartVO> {

	private static final long serialVersionUID = 6876508257537672750L;
	
}
