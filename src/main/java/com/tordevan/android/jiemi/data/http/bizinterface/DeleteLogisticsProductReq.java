/*
 * Request for the delete-logistics-product endpoint; the constructor supplies its only parameter,
 * the id, and getUrl returns a fixed endpoint constant.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class DeleteLogisticsProductReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String userId;//	登录id

    // 构造函数
    public DeleteLogisticsProductReq(String id) {
        // When StringUtil.isNotBlank rejects the id, no id parameter is added, and the request
        // goes out without one.
        if (StringUtil.isNotBlank(id)) {
            add("id", id);
        }
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.DELETE_LOGISTICS_PRODUCT;
    }

}
