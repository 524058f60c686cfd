/*
 * Response type whose BaseResponse type argument is a List of RedPackageVO; it declares only a
 * serialVersionUID.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.RedPackageVO;

import java.util.List;

public class GetStoreCouponsResp extends BaseResponse<List<RedPackageVO>>{
	
	private static final long serialVersionUID = 1L;

}
