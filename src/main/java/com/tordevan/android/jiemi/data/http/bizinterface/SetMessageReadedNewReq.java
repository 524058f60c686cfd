/*
 * Request that marks a push message as read. It sends pushId and the int type as decimal text, so
 * 2 is sent as "2".
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SetMessageReadedNewReq extends BaseRequest {

    public SetMessageReadedNewReq(String pushId,int type) {
    	add("pushId", pushId);
    	add("type", String.valueOf(type));
        
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SET_MESSAGE_READED_NEW;
    }

}
