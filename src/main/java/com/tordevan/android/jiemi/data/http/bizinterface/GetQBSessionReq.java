/*
 * Timeline session request with no parameters, whose endpoint depends on the type passed to the
 * constructor.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * Description: 时间轴请求 <br>
 */
public class GetQBSessionReq extends BaseRequest {
    public static final int REQ_TYPE_CURRENT = 1;
    public static final int REQ_TYPE_ALL = 0;

    /**
     * The chosen type; only REQ_TYPE_ALL (0) selects the all-sessions endpoint.
     */
    private int mReqType;

    public GetQBSessionReq(int reqType) {
        mReqType = reqType;
    }

    @Override
    public String getUrl() {
        String url = "";
        switch (mReqType) {
            case REQ_TYPE_ALL:
                url = JMiCst.REQUEST_API.GET_ALL_QB_SESSION;
                break;
            case REQ_TYPE_CURRENT:
                url = JMiCst.REQUEST_API.GET_QB_SESSION;
                break;
            // Any other value, such as 5, falls back to GET_QB_SESSION, the same as
            // REQ_TYPE_CURRENT.
            default:
                url = JMiCst.REQUEST_API.GET_QB_SESSION;
                break;
        }
        return url;
    }
}
