/*
 * Requests a page of fight groups: page and size are sent as decimal strings, and the id argument
 * is sent under the key type, not id.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetAllFightGroupsReq extends BaseRequest {

    private static final long serialVersionUID = 1L;


    public GetAllFightGroupsReq(int page, int size, String id) {
        add("page", String.valueOf(page));
        add("size", String.valueOf(size));
        add("type", id);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_ALL_FIGHT_GROUPS;
    }
}
