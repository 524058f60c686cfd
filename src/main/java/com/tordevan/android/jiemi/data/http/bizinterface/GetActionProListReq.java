/*
 * Requests one page of an action's products: the id goes out as activeId and the page as a decimal
 * string, plus productId, to GET_ACTION_PRO_LIST.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetActionProListReq extends BaseRequest {

    private static final long serialVersionUID = 1L;


    public GetActionProListReq(String id, int page, String productId) {
        add("activeId", id);
        add("page", String.valueOf(page));
        add("productId", productId);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_ACTION_PRO_LIST;
    }
}
