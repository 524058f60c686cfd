/*
 * Response type with a String payload; CommentHandler returns this class from getResponseClazz,
 * and the no-argument constructor only calls the base one.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class CommentResp extends BaseResponse<String>{  

	private static final long serialVersionUID = 1L;

	public CommentResp(){
		super();
	}
}
