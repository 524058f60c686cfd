/*
 * Boolean-payload response; DelMessageHandler returns this class from getResponseClazz as its
 * response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class DelMessageResp extends BaseResponse<Boolean>{  

}
