/*
 * Reply to the sort change, carrying a Boolean result.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class ChangePSortResp extends BaseResponse<Boolean> {
}
