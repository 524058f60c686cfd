/*
 * Parameterless request whose only behavior is returning the GET_CONTACTS_STATUS address.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetContactsStatusReq extends BaseRequest {

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_CONTACTS_STATUS;
    }

}
