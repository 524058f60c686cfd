/*
 * Paged cart-list request. The constructor records page and page size as text parameters, and
 * getUrl returns GET_CART_LIST.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetCartListReq extends BaseRequest {

    private static final long serialVersionUID = 595335027351977004L;
    /**
     * @param page
     * @param pageSize
     */
    public GetCartListReq(int page, int pageSize) {
        add("page", String.valueOf(page));
        // The size is stored under key size, not pageSize, so page 1 of 20 yields page=1 and
        // size=20.
        add("size", String.valueOf(pageSize));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_CART_LIST;
    }
}
