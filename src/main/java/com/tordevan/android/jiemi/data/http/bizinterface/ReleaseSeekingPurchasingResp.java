/*
 * Response for adding a seeking-purchasing post, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class ReleaseSeekingPurchasingResp extends BaseResponse<Boolean> {

}
