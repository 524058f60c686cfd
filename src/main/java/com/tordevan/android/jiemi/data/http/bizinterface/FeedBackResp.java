/*
 * Feedback response: a BaseResponse whose payload type is Boolean.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class FeedBackResp extends BaseResponse<Boolean> {


}
