/*
 * Exchange response whose body is one ExchangeVO, held through BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.ExchangeVO;

public class ExchangeResp extends
        BaseResponse<ExchangeVO> {

}
