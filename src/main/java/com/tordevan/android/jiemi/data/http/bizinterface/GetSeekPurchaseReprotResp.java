/*
 * Response for the seek purchase report, carrying a SeekPurchaseRrportVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.SeekPurchaseRrportVO;

public class GetSeekPurchaseReprotResp extends BaseResponse<SeekPurchaseRrportVO> {
}
