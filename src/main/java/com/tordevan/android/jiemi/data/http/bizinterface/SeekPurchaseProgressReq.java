/*
 * Paged request that carries a user id under the key uid, plus page and size as decimal strings.
 * getUrl returns the JMiCst ACCOUNT_BIND constant.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SeekPurchaseProgressReq extends BaseRequest {
	
    private static final long serialVersionUID = 1L;

    public SeekPurchaseProgressReq(String id, int page, int size) {
        add("uid", id);
        add("page", String.valueOf(page));
        add("size", String.valueOf(size));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.ACCOUNT_BIND;
    }
}
