/*
 * Discovery screen response whose body is a single DiscoveryFragmentVO held by BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.DiscoveryFragmentVO;

public class DiscoveryFragmentResp extends
		BaseResponse<DiscoveryFragmentVO> {

	public DiscoveryFragmentResp() {
		super();
	}

}
