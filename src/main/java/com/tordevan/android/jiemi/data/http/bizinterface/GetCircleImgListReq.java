/*
 * Parameterless request whose only behavior is returning the GET_CIRCLE_IMG address.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetCircleImgListReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_CIRCLE_IMG;
    }

    
}
