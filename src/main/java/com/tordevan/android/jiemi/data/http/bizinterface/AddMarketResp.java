/*
 * Add-market reply whose data is a single MarketVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.MarketVO;

public class AddMarketResp extends BaseResponse<MarketVO> {

	private static final long serialVersionUID = 2391352981023748944L;

}
