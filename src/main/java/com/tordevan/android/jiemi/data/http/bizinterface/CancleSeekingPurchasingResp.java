/*
 * Response to the cancel or delete request, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class CancleSeekingPurchasingResp extends BaseResponse<Boolean> {
}
