/*
 * Response type for modifying a bank card, typed with a BankCardVO result.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.BankCardVO;

public class ModifyBankCardResp extends BaseResponse<BankCardVO> {

	private static final long serialVersionUID = 1L;

}
