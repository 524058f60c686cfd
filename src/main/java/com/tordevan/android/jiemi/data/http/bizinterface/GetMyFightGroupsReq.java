/*
 * Builds a paged group-buy list request. The constructor sends page and size, setType picks the
 * status and whose groups to show, and getUrl maps these to an endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 功能描述:我的拼团数据请求
 */

public class GetMyFightGroupsReq extends BaseRequest {
    private static final long serialVersionUID = 1L;

    /**
     * Defaults to 0, so without a setType call the request targets the successful-groups endpoint.
     */
    private int type; //0 已成功 1 进行中 2 已关闭

    /**
     * Read only when type is 1, where it chooses between another user's in-progress groups and the
     * caller's own.
     */
    private boolean nopindaning;//查看的是别人拼团的信息

    public GetMyFightGroupsReq(int page, int size) {
        super();
        add("page", String.valueOf(page));
        add("size", String.valueOf(size));
    }

    public void setType(int type, boolean nopindaning) {
        this.type = type;
        this.nopindaning = nopindaning;
    }

    /**
     * For example, setType(1, true) returns GET_OTHER_FIGHT_GROUPS_ING, and setType(2, true)
     * returns GET_MY_FIGHT_GROUPS_CLOSED because the flag is ignored.
     */
    @Override public String getUrl() {
        String url = null;
        switch (type) {
            case 0:
                url = JMiCst.REQUEST_API.GET_MY_FIGHT_GROUPS_SUCCESS;
                break;
            case 1:
                url = nopindaning ? JMiCst.REQUEST_API.GET_OTHER_FIGHT_GROUPS_ING
                        : JMiCst.REQUEST_API.GET_MY_FIGHT_GROUPS_ING;
                break;
            case 2:
                url = JMiCst.REQUEST_API.GET_MY_FIGHT_GROUPS_CLOSED;
                break;
            // Any type other than 0, 1 or 2 falls back to the successful-groups endpoint.
            default:
                url = JMiCst.REQUEST_API.GET_MY_FIGHT_GROUPS_SUCCESS;
                break;
        }
        return url;
    }
}
