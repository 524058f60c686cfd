/*
 * Response for LOGISTICS_COUNTRY whose payload is a list of LogisticsCountryVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsCountryVO;

import java.util.List;

public class GetLogisticsCountryResp extends BaseResponse<List<LogisticsCountryVO>> {
}
