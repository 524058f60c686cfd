/*
 * Request carrying a comment or reply on an item evaluation. Each setter adds a parameter and also
 * keeps the value in a field, so the matching getter can return it.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 评论&回复-首页信息流-物品评价请求对象
 */
public class ProEvaluationCommentReq extends BaseRequest {
	
	private String productId;
	private String id;
	private String uid;
	private String content;
	private String replyTo;
	
	public String getProductId() {
		return productId;
	}
	public void setProductId(String pid) {
		add("productId", pid);
		this.productId = pid;
	}
	public String getId() {
		return id;
	}
	/**
	 * The id is sent under the shareOrderId key.
	 */
	public void setId(String sid) {
		add("shareOrderId", sid);
		this.id = sid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String userid) {
		add("uid", userid);
		this.uid = userid;
	}
	public String getContent() {
		return content;
	}
	/**
	 * The content is sent under the comments key.
	 */
	public void setContent(String content) {
		add("comments", content);
		this.content = content;
	}
	public String getReplyTo() {
		return replyTo;
	}
	public void setReplyTo(String replyTo) {
		add("replyTo", replyTo);
		this.replyTo = replyTo;
	}
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.PRO_EVALUATION_COMMENT;
	}
	
}
