/*
 * Response whose payload is a String returned by the value-added-service call.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SendLogisticsIdResp extends BaseResponse<String> {

    private static final long serialVersionUID = 1L;
}
