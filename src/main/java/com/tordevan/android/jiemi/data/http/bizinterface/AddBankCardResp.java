/*
 * Add-bank-card reply whose data is a single BankCardVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.BankCardVO;

public class AddBankCardResp extends BaseResponse<BankCardVO> {

	private static final long serialVersionUID = 1L;

}
