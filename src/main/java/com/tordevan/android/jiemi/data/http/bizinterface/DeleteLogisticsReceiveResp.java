/*
 * Response for deleting a logistics receive entry, with a Boolean body through BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class DeleteLogisticsReceiveResp extends
        BaseResponse<Boolean> {

    private static final long serialVersionUID = 1L;

}
