/*
 * Request for the delete-logistics-receive endpoint, sending a single addressId parameter to a
 * fixed URL constant.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class DeleteLogisticsReceiveReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String userId;//	登录id

    // 构造函数
    public DeleteLogisticsReceiveReq(String addressId) {
        // When StringUtil.isNotBlank rejects the addressId, nothing is added, and the request goes
        // out without it.
        if (StringUtil.isNotBlank(addressId)) {
            this.add("addressId", addressId);
        }
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.DELETE_LOGISTICS_RECEIVE;
    }

}
