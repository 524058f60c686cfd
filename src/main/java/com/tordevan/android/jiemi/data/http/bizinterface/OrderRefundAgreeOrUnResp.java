/*
 * Response whose payload is a Boolean result of the refund call.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class OrderRefundAgreeOrUnResp extends BaseResponse<Boolean> {
}
