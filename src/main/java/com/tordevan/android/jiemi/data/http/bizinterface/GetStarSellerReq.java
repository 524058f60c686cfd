/*
 * Paged request: the constructor adds page as a decimal string, so 3 becomes "3", and getUrl
 * returns GET_STAR_SELLER.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetStarSellerReq extends BaseRequest{
    private static final long serialVersionUID = 1L;

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_STAR_SELLER;
    }

    public GetStarSellerReq(int page){
        add("page",String.valueOf(page));
    }

}
