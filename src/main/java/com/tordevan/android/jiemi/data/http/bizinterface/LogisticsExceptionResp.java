/*
 * Response whose payload is the list of LogisticsExceptionVO entries returned by the logistics
 * exception call.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsExceptionVO;

import java.util.List;

public class LogisticsExceptionResp extends BaseResponse<List<LogisticsExceptionVO>> {

	private static final long serialVersionUID = 1L;

}
