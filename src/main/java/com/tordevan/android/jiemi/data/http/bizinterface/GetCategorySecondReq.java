/*
 * Request to GET_CATEGORY_SECOND with two parameters, an id and a numeric type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetCategorySecondReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    /**
     * @param id
     * @param type
     */
    public GetCategorySecondReq(String id, int type) {
        add("id", id);
        // The id is added exactly as given, while the int type is turned into text, so type 2
        // becomes "2".
        add("type", String.valueOf(type));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_CATEGORY_SECOND;
    }
}
