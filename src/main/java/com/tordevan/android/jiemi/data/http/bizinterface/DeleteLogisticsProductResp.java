/*
 * Response for deleting a logistics product, carrying a Boolean body through BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class DeleteLogisticsProductResp extends
        BaseResponse<Boolean> {

    private static final long serialVersionUID = 1L;

}
