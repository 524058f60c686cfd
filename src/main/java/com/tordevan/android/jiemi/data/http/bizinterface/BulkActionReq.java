/*
 * Sends a shelve or unshelve type as a decimal string, and the ids string as given, to the
 * BULK_ACTION endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 卖家闪购活动上、下架参数请求类
 *
 */
public class BulkActionReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public BulkActionReq(int type, String ids) {
        add("type", String.valueOf(type));// 上架或下架
        add("ids", ids);// 闪购表的id
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.BULK_ACTION;
    }
}
