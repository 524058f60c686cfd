/*
 * Response whose payload is a list of CountryRegionVO; CountryRegionHandler returns this class as
 * its response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import java.util.List;

public class CountryRegionResp extends BaseResponse<List<CountryRegionVO>> {
	private static final long serialVersionUID = -6773387713992292279L;

	public CountryRegionResp() {
	}
}
