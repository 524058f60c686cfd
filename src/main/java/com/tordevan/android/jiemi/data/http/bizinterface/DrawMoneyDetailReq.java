/*
 * Withdrawal detail query that pages through records, with the type choosing between the
 * all-records endpoint and the in-progress endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class DrawMoneyDetailReq extends BaseRequest{

	public enum GetFyType {
		ALL, DOING;
	}
	private int page;
	private int size;
	private GetFyType type;

	/**
	 * Page and size are sent as text parameters; for example, page 1 and size 10 become "1" and
	 * "10".
	 */
	public DrawMoneyDetailReq(int page, int size, GetFyType type) {
		super();
		this.page = page;
		this.size = size;
		this.type = type;
		add("page", String.valueOf(page));
		add("size", String.valueOf(size));
	}

	/**
	 * This form sends no paging parameters and keeps only the type, which decides the URL.
	 */
	public DrawMoneyDetailReq(GetFyType type) {
		super();
		this.type = type;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public GetFyType getType() {
		return type;
	}

	public void setType(GetFyType type) {
		this.type = type;
	}



	@Override
	public String getUrl() {
		// Only ALL selects the all-records URL; DOING or a null type falls through to the
		// in-progress URL.
		if(type==GetFyType.ALL){
			return JMiCst.REQUEST_API.GET_ALL_DRAW_MONEY_DETAIL;
		}else{
			return JMiCst.REQUEST_API.GET_PROCESSING_DRAW_MONEY_DETAIL;
		}
	}

}
