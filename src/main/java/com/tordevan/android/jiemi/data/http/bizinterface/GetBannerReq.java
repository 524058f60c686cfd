/*
 * Banner request with no parameters. Its only behavior is returning the GET_BANNER address from
 * the JMiCst API constants.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetBannerReq extends BaseRequest {

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.data.http.bizinterface.BaseRequest#getUrl()
     */
    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_BANNER;
    }

}
