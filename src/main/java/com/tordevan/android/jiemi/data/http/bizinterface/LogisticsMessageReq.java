/*
 * Request for an order's logistics message at the LOGISTICS_MESSAGE endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class LogisticsMessageReq extends BaseRequest {
    private static final long serialVersionUID = 1L;

    /**
     * 物流单号
     */
    private String hawbno;

    /**
     * 寄送公司
     */
    private String sendCompany;

    /**
     * 预计物品
     */
    private String preExpress;

    /**
     * 增值服务选择
     */
    private String vas;

    /**
     * 客户ID
     */
    private String userId;

    /**
     * 增值服务试算总费用
     */
    private double jmVASFee;

    public LogisticsMessageReq(String orderId) {

        // A null or blank orderId is skipped, so no orderId parameter is added in that case.
        if (StringUtil.isNotBlank(orderId)) {
            add("orderId", orderId);
        }
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.LOGISTICS_MESSAGE;
    }

}
