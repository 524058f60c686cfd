/*
 * Feed request whose address depends on a flag. When isFeed99 is true, getUrl returns FEED_99;
 * otherwise it returns NO_FEED_99 with the type appended.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetFeed99Req extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String type;
    private boolean isFeed99 = false;

    /**
     * @param type
     * @param isFeed99
     * @param page
     */
    public GetFeed99Req(String type, boolean isFeed99, int page) {
        this.type = type;
        this.isFeed99 = isFeed99;
        // The type is also added under key value, so type "3" with the flag off appears in both
        // the path and the parameter.
        add("value", type);
        add("page", String.valueOf(page));
    }

    /**
     * Leaves type null and the flag false, so no parameters are added and getUrl appends the text
     * "null".
     */
    public GetFeed99Req() {
    }

    @Override
    public String getUrl() {
        return this.isFeed99 ?
            JMiCst.REQUEST_API.FEED_99 : (JMiCst.REQUEST_API.NO_FEED_99 + type);
    }
}
