/*
 * Request for one page of a user's collected goods.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class UserCollectionListReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String uid;
	private int page;
	private int size;
	/**
	 * The uid goes into the URL path rather than the parameters; page, size and canPurchase are
	 * sent as strings, e.g. page 2 and size 20 give "2" and "20".
	 */
	public UserCollectionListReq(String uid, int page, int size, boolean canPurchase) {
        super();
        this.uid = uid;
        this.page = page;
        this.size = size;
        add("page", String.valueOf(page));
        add("size", String.valueOf(size));
        add("canPurchase", String.valueOf(canPurchase));
    }

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.USER_COLLECTION_LIST+uid;
	}
}
