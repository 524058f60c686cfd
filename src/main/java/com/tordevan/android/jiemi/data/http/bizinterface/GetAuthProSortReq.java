/*
 * Requests the sort categories for one id, sending it under the key id to the GET_AUTH_SORT
 * endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetAuthProSortReq extends BaseRequest {

    private static final long serialVersionUID = 1L;


    /**
     * @param id
     */
    public GetAuthProSortReq(String id) {
        super();
        add("id", id);
    }

  

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_AUTH_SORT;
    }

}
