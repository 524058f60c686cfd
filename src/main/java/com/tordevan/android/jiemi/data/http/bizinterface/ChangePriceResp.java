/*
 * Reply to the price change, carrying a Boolean result.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class ChangePriceResp extends BaseResponse<Boolean> {

}
