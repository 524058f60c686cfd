/*
 * Response whose payload is one GetSignRecordVO object.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GetSignRecordVO;

public class GetExchangeRecordResp extends BaseResponse<GetSignRecordVO> {

}
