package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.cache.Global;

/**
 * type picks both the endpoint and the parameter names, so setType must come before setId and
 * setReplyTo.
 */
public class CommentReq extends BaseRequest{  
	
	private String id;
	
	private String uid;
	
	private String content;
	
	private String replyTo;
	
	private int type;

	
	public void setType(int type){
		this.type = type;
	}
	
	/**
	 * 获取评论对象标识
	 * @return 评论对象标识
	 */
	public String getId() {
		return id;
	}

	/**
	 * 设置评论对象标识
	 * @param id 评论对象标识
	 */
	public void setId(String id) {
		this.id = id;
		// Type 0 sends "id" along with the current user's uid from Global. Any other type sends
		// only "friendCircleId".
		if(type==0){
			add("id", id);
			add("uid", Global.getUserInfo().getUid());
		}else{
			add("friendCircleId", id);
		}
	}

	/**
	 * 获取用户标识
	 * @return 用户标识
	 */
	public String getUid() {
		return uid;
	}

	/**
	 * 设置用户标识
	 * @param uid 用户标识
	 */
	public void setUid(String uid) {
		this.uid = uid;
		add("uid", uid);
	}

	/**
	 * 获取内容
	 * @return 内容
	 */
	public String getContent() {
		return content;
	}

	/**
	 * 设置内容
	 * @param content 内容
	 */
	public void setContent(String content) {
		this.content = content;
		add("content", content);
	}

	/**
	 * 获取评论标识
	 * @return 评论标识
	 */
	public String getReplyTo() {
		return replyTo;
	}

	/**
	 * 设置评论标识
	 * @param replyTo 评论标识
	 */
	public void setReplyTo(String replyTo) {
		this.replyTo = replyTo;
		
		// The same value is sent as "replyTo" for type 0 and as "commentId" otherwise.
		if(type==0){
			add("replyTo", replyTo);
		}else{
			add("commentId", replyTo);
		}
		
	}

	@Override
    public String getUrl() {
		return (type==0)?JMiCst.REQUEST_API.COMMENT:JMiCst.REQUEST_API.FRIENDS_COMMENT;
    }

}
