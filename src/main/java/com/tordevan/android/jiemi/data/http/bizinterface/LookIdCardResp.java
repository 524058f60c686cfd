/*
 * Response type for the ID card lookup, typed with a NewIdCardVO result.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.NewIdCardVO;

public class LookIdCardResp extends BaseResponse<NewIdCardVO> {

}
