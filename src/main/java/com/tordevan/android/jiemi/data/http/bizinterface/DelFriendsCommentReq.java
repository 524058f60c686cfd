/*
 * Request to DEL_FRIEND_COMMENT whose only parameter is the constructor's argument under key
 * commentId; unlike DelFriendsCircleReq, the parameter name and key match here.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class DelFriendsCommentReq extends BaseRequest{  
	
	/**
	 * 构造方法
	 * @param commentId 评论标识
	 */
	public DelFriendsCommentReq(String commentId) {
		super();  
		
		add("commentId", commentId);
	}

	@Override
    public String getUrl() {
 
		return JMiCst.REQUEST_API.DEL_FRIEND_COMMENT;
    }

	private static final long serialVersionUID = 1L;

}
