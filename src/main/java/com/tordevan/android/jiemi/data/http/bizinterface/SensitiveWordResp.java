/*
 * Response for the sensitive word request, typed as a SensitiveWordVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.SensitiveWordVO;

public class SensitiveWordResp extends BaseResponse<SensitiveWordVO>{
    public SensitiveWordResp() {
    
	}
}
