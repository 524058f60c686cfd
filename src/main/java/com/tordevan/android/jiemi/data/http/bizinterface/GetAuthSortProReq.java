/*
 * Requests one page of products in a user's product class: the id is sent as userid, alongside
 * userProductClassifyId, with the page as a decimal string.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetAuthSortProReq extends BaseRequest {

    private static final long serialVersionUID = 1L;


    /**
     * @param id
     */
    public GetAuthSortProReq(String id, String userProductClassifyId, int page) {
        super();
        add("userid", id);
        add("userProductClassifyId", userProductClassifyId);
        add("page", String.valueOf(page));
    }

  

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_AUTH_SORT_PRO;
    }

}
