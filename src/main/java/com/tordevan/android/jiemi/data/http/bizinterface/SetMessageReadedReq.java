/*
 * Request that marks a push message as read by sending only its pushId.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SetMessageReadedReq extends BaseRequest {

    public SetMessageReadedReq(String pushId) {
    	add("pushId", pushId);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SET_MESSAGE_READED;
    }

}
