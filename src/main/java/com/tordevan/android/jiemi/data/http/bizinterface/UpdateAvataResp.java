/*
 * Response whose payload is a Boolean, set through BaseResponse's type argument.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class UpdateAvataResp extends BaseResponse<Boolean>{

    private static final long serialVersionUID = 1L;

}
