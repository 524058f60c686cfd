/*
 * Request with no parameters whose URL is the share-text endpoint constant; it adds no fields.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class ShareReq extends BaseRequest{

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_SHARE_TEXT;
    }

}
