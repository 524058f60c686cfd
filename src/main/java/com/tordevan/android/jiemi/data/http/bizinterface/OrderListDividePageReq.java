/*
 * Request for one page of orders, filtered by status and by the buyIn flag. The constructor stores
 * the values and sends them as string parameters, while setPage and setSize each update a field
 * and its parameter together.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class OrderListDividePageReq extends BaseRequest{

	private static final long serialVersionUID = 1L;
	private boolean pagination;
	private String status;
	private boolean buyIn;
	private int page;
	private int size;
	public OrderListDividePageReq(String status,boolean buyIn,int page,int size,long times){
		this.status =status;
		this.buyIn = buyIn;
		this.page = page;
		this.size = size;
		
		// A null status is left out instead of being added.
		if(status != null)
			add("status", status);
		
		// pagination is always sent as "true", whatever the field holds. size is sent only after
		// setSize is called.
		add("pagination", String.valueOf(true));
		add("buyIn", String.valueOf(buyIn));
		add("page", String.valueOf(page));
		// times is sent but not kept in a field.
		add("times", String.valueOf(times));
	}
	
	/**
	 * @return the page
	 */
	public int getPage() {
		return page;
	}
	/**
	 * @param page the page to set
	 */
	public void setPage(int page) {
		this.page = page;
		add("page", String.valueOf(page));
	}
	/**
	 * @return the size
	 */
	public int getSize() {
		return size;
	}
	/**
	 * @param size the size to set
	 */
	public void setSize(int size) {
		this.size = size;
		add("size", String.valueOf(size));
	}
	
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ORDER_FY_LIST;
	}

}
