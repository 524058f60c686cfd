/*
 * Request that calls add for no parameters itself; getUrl returns the fixed GET_SORT constant.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetSortReq extends BaseRequest{
    private static final long serialVersionUID = 1L;

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_SORT;
    }

}
