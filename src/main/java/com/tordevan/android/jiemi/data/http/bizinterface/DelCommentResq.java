/*
 * Response with a Boolean payload; DelCommentHandler returns this class from getResponseClazz.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class DelCommentResq extends BaseResponse<Boolean>{  

}
