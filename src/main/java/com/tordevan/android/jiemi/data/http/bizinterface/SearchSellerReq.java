/*
 * Builds a seller search by nickname with paging. The type set before sending chooses which of two
 * endpoints getUrl returns.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SearchSellerReq extends BaseRequest {

    int type;

    public void setType(int type) {
        this.type = type;
    }

    public SearchSellerReq(String nickname, int page, int size) {
        add("word", nickname);
        add("page", String.valueOf(page));
        add("size", String.valueOf(size));
    }

    @Override
    public String getUrl() {
        // type 0, the default when setType is never called, selects SEARCH_SELLER; any other value
        // selects SEARCH_SELLER_NEW.
        return type == 0 ? JMiCst.REQUEST_API.SEARCH_SELLER : JMiCst.REQUEST_API.SEARCH_SELLER_NEW;
    }

}
