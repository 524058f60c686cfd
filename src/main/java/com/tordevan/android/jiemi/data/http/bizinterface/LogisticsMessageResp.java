/*
 * Response for the logistics message call, carrying one LogisticsMessageVO as its payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsMessageVO;

public class LogisticsMessageResp extends BaseResponse<LogisticsMessageVO> {

	private static final long serialVersionUID = 1L;

}
