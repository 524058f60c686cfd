/*
 * Bank list response: a BaseResponse whose payload is a List of BankVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.BankVO;

import java.util.List;

public class GetAllBankResp extends BaseResponse<List<BankVO>> {

}
