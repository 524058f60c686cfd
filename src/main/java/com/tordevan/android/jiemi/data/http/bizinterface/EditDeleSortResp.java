/*
 * Response for a category edit or delete, carrying a Boolean body through BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class EditDeleSortResp extends
		BaseResponse<Boolean> {

}
