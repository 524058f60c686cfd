/*
 * Response whose payload is a single SignVO object.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.SignVO;

public class SignResp extends BaseResponse<SignVO>{

}
