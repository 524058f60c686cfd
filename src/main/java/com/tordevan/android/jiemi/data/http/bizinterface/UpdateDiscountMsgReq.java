/*
 * Request to the update-discount endpoint that sends the given ids string unchanged under the
 * single parameter skuIds.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class UpdateDiscountMsgReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public UpdateDiscountMsgReq(String ids) {
        add("skuIds",ids);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.UPDATE_DISCOUNT;
    }

}
