/*
 * Response whose payload is the Boolean result of the shelve call.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class ShelveGoodsResp extends BaseResponse<Boolean> {

    private static final long serialVersionUID = 1L;
}
