/*
 * Response type whose payload is a single Boolean from the server.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SeekIsSatisfiedResp extends BaseResponse<Boolean> {
}
