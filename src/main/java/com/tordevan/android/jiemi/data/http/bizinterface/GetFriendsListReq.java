/*
 * Parameterless request whose only job is to point at the GET_FRIENDS_LIST endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetFriendsListReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_FRIENDS_LIST;
    }
}
