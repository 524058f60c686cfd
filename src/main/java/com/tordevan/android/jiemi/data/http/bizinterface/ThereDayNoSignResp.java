/*
 * Response whose payload is a SignVO, the same type SignResp uses.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.SignVO;

public class ThereDayNoSignResp extends BaseResponse<SignVO>{

}
