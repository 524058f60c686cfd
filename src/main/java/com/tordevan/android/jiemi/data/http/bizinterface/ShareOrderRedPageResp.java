/*
 * Response whose payload type is Boolean, set through BaseResponse's type argument.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class ShareOrderRedPageResp extends BaseResponse<Boolean> {

}
