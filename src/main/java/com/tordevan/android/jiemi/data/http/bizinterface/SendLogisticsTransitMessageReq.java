/*
 * Builds the parameters for a transit message request: express number, sending company and remark,
 * sent together with an id.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class SendLogisticsTransitMessageReq extends BaseRequest {

    private String preExpress;
    private String sendCompany;

    public SendLogisticsTransitMessageReq(String id, String preExpress, String sendCompany, String remark) {
        // When id is blank the constructor adds nothing at all, and the other three values are
        // never checked on their own.
        if (StringUtil.isNotBlank(id)) {
            add("id", id);
            add("preExpress", preExpress);
            add("sendCompany", sendCompany);
            add("remark", remark);
        }
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEND_LOGISTICS_TRANSIT_MESSAGE;
    }

    private static final long serialVersionUID = 1L;
}
