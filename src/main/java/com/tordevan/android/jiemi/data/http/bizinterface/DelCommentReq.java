/*
 * Request deleting a comment by id, always sent under key id; type 1 selects
 * DEL_PRO_EVALUATION_COMMENT in getUrl and every other value selects DEL_COMMENT, and since type
 * has no setter the constructor fixes the endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class DelCommentReq extends BaseRequest{  
	
	private String id;
	private int type;
		
	
	/**
	 * 构造方法
	 * @param id 评论标识
	 * @param type 评论类型，1为商品评价评论
	 */
	public DelCommentReq(String id,int type) {
		super();  
		this.id = id;
		this.type = type;

		add("id", id);
	}
	public void setId(String id) {
		this.id = id;
		add("id", id);
	}

	@Override
    public String getUrl() {
		return (type==1)?JMiCst.REQUEST_API.DEL_PRO_EVALUATION_COMMENT:JMiCst.REQUEST_API.DEL_COMMENT;
    }
}
