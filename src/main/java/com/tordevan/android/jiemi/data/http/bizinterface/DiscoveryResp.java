/*
 * Seller discovery response whose body is a list of DiscoveryVO entries, carried by BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.DiscoveryVO;

import java.util.List;

public class DiscoveryResp extends
		BaseResponse<List<DiscoveryVO>> {

	private static final long serialVersionUID = -5379401338294809725L;
	
	public DiscoveryResp() {
		super();
	}
}
