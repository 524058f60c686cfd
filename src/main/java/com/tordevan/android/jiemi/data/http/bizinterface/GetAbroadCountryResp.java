/*
 * Country-selection response: a BaseResponse whose payload is a list of CountryRegionVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import java.util.List;

public class GetAbroadCountryResp extends BaseResponse<List<CountryRegionVO>> {
}
