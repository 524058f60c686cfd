/*
 * Response whose payload is one SeekPurchaseDetailVO for a single record.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.SeekPurchaseDetailVO;

public class SeekPurchaseDetailResp extends BaseResponse<SeekPurchaseDetailVO> {

    
}
