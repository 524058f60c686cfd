/*
 * Add-sort reply whose data payload is a String.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class AddSortResp extends BaseResponse<String> {

}
