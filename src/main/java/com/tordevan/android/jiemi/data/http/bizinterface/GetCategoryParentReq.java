/*
 * Parameterless request whose only behavior is returning the GET_CATEGORY_PARENT address.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetCategoryParentReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_CATEGORY_PARENT;
    }
}
