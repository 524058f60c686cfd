/*
 * Request to GET_CART_RED_LIST carrying one product parameter taken from the constructor.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetCartRedListReq extends BaseRequest {

    private static final long serialVersionUID = 595335027351977004L;
    /**
     * @param pro
     */
    public GetCartRedListReq(String pro) {
        // String.valueOf returns a non-null String unchanged and turns null into the text "null".
        add("product", String.valueOf(pro));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_CART_RED_LIST;
    }
}
