/*
 * Response for product deletion, with a Boolean body through BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class DeleteProdResp extends BaseResponse<Boolean> {

    private static final long serialVersionUID = 1L;

}
