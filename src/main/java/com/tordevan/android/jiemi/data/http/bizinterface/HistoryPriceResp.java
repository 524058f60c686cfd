/*
 * Response type whose BaseResponse type argument is a List of HistoryPriceVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.HistoryPriceVO;

import java.util.List;

public class HistoryPriceResp extends BaseResponse<List<HistoryPriceVO>>{
	
}
