/*
 * Response whose payload is an OrderVO, otherwise inherited from BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;

public class UseRedPackageResp extends BaseResponse<OrderVO>{
	
	
}
