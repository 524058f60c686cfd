/*
 * Response wrapping a SetUpVO payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.SetUpVO;

public class GetSetUpResp extends BaseResponse<SetUpVO> {
}
