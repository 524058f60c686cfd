/*
 * Response whose payload is a list of CountryWallInfoVO; CountryWallInfoHandler returns this class
 * from getResponseClazz as its response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.CountryWallInfoVO;

import java.util.List;

public class CountryWallInfoResp extends BaseResponse<List<CountryWallInfoVO>>{

	private static final long serialVersionUID = -1162827147096816675L;

}
