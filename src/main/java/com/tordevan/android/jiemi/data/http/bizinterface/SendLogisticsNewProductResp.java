/*
 * Response whose payload is a String returned for the new product.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SendLogisticsNewProductResp extends BaseResponse<String> {
    
}
