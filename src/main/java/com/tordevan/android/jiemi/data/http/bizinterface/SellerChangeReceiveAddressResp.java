/*
 * Response whose payload is a Boolean result of the address change.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SellerChangeReceiveAddressResp extends BaseResponse<Boolean> {

    private static final long serialVersionUID = 1L;
    
}
