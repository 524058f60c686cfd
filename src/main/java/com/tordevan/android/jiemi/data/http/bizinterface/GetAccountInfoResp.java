/*
 * Account-info response: a BaseResponse carrying one AccountInfoVO payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.AccountInfoVO;

public class GetAccountInfoResp extends BaseResponse<AccountInfoVO> {

}
