/*
 * Request for the SEDN_VOICE_CODE endpoint that always adds the fixed country value "86" first,
 * then the caller's phone unchanged.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetVoiceCodeReq extends BaseRequest {
    public GetVoiceCodeReq(String phone) {
        add("country", "86");
        add("phone", phone);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEDN_VOICE_CODE;
    }
}
