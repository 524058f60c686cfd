/*
 * Request for liking or unliking an item evaluation. The constructor and the setters keep
 * productId and uid in fields and also add them as parameters.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 点赞&取消点赞-首页信息流-物品评价请求对象
 */
public class ProEvaluationLikeReq extends BaseRequest {
	
	private String productId;
	private String uid;
	
	public ProEvaluationLikeReq(String id, String uid){
		productId = id;
		this.uid = uid;
		add("productId", productId);
		// The constructor sends the uid argument under the shareOrderId key, while setUid sends it
		// under uid.
		add("shareOrderId", this.uid);
	}
	
	public String getId() {
		return productId;
	}
	public void setId(String id) {
		productId = id;
		add("productId", productId);
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
		add("uid", this.uid);
	}
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.PRO_EVALUATION_LIKE;
	}
	
}
