/*
 * Request to the FEED_HOME address, with an optional page parameter chosen by which constructor is
 * used.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetFeedReq extends BaseRequest {

    private static final long serialVersionUID = 1L;
    
    /**
     * This form adds no page parameter at all.
     */
    public GetFeedReq() {
        
    }

    /**
     * @param page
     */
    public GetFeedReq(int page) {
    	// The page is added as decimal text under key page, so 2 becomes "2".
    	add("page", String.valueOf(page));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.FEED_HOME;
    }

}
