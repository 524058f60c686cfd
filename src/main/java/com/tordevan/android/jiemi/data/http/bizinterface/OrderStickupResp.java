/*
 * Response whose payload is a Boolean result of the Stickup call.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class OrderStickupResp extends BaseResponse<Boolean> {
}
