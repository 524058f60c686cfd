/*
 * Response to the server time request, with the time as a Long payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class GetServerTimeResp extends BaseResponse<Long> {
}
