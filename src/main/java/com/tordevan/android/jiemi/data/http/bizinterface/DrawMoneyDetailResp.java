/*
 * Withdrawal detail response whose body is one DrawMoneyDetailAllVO, held through BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.DrawMoneyDetailAllVO;

public class DrawMoneyDetailResp extends BaseResponse<DrawMoneyDetailAllVO> {

	private static final long serialVersionUID = 1L;
	
	public DrawMoneyDetailResp() {
		super();
	}

}
