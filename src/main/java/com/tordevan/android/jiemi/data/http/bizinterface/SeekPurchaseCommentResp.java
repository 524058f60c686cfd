/*
 * Response whose payload is a Boolean result of posting a comment.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SeekPurchaseCommentResp extends BaseResponse<Boolean> {
	
    private static final long serialVersionUID = 1L;

}
