/*
 * Request with no parameters of its own that only supplies the JIEMI_REC_FRIENDS endpoint from
 * JMiCst.REQUEST_API.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class JiemiRecFriendsReq extends BaseRequest {

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.JIEMI_REC_FRIENDS;
    }

}
