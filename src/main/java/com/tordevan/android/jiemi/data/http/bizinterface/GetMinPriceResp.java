/*
 * Response wrapper whose data is a single GetMinPirceVO holding the minimum price.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GetMinPirceVO;

/**
 * 功能描述: 获取最小可拼团价格
 */

public class GetMinPriceResp extends BaseResponse<GetMinPirceVO> {

    private static final long serialVersionUID = -4877790466340762741L;
}
