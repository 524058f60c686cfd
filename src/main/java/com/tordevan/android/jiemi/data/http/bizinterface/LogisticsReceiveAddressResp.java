/*
 * Response for the receive-address call, carrying one LogisticsRSVO as its payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsRSVO;

public class LogisticsReceiveAddressResp extends BaseResponse<LogisticsRSVO> {

    private static final long serialVersionUID = 1L;

}
