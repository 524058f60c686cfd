/*
 * Response whose payload is one SendLogisticsMessageVO with the order's express message details.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.SendLogisticsMessageVO;

public class SendLogisticsMessageResp extends BaseResponse<SendLogisticsMessageVO> {

    private static final long serialVersionUID = 1L;
    
}
