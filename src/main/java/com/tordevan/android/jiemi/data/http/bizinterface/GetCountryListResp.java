/*
 * Response whose payload is one DiscoverCountryVO object, not a list.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.DiscoverCountryVO;

public class GetCountryListResp extends BaseResponse<DiscoverCountryVO> {

}
