/*
 * Response type for sent store coupons, typed with a list of AuthStoreCouponsVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.AuthStoreCouponsVO;

import java.util.List;

public class MySendedStoreCouponsResp extends BaseResponse<List<AuthStoreCouponsVO>>{

	private static final long serialVersionUID = 1L;

}
