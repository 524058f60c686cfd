/*
 * Response for GET_HOME_TAB_INFO whose payload is one FlashProductList.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.FlashProductList;

public class GetHomeMiaoshaTabResp extends
        BaseResponse<FlashProductList> {
}
