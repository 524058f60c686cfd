/*
 * Request for a page of comments on a shared order. Each setter both keeps its value in a field
 * and adds it as a request parameter, so only the setters that were called produce parameters.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetProEvaluationCommentReq extends BaseRequest{
	private String id;
	private int page;
	private int size;
	private Long request_time;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		// Sent under the key shareOrderId rather than id.
		add("shareOrderId", id);
		this.id = id;
	}
	public int getPage() {
		return page;
	}
	public void setPage(int page) {
		add("page", page+"");
		this.page = page;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		add("size", size+"");
		this.size = size;
	}
	public Long getRequest_time() {
		return request_time;
	}
	public void setRequest_time(Long request_time) {
		// Sent as createdAt; a null time is concatenated into the text "null".
		add("createdAt", request_time+"");
		this.request_time = request_time;
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_PRO_EVALUATION_COMMENT;
	}
	@Override
	public String toString() {
		return "GetCommentReq [id=" + id + ", page=" + page + ", size=" + size + ", request_time=" + request_time + "]";
	}


}
