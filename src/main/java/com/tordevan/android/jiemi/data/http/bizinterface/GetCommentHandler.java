/*
 * Links comment calls to their result type. The constructor forwards the listener and extra object
 * to BaseHttpHandler, and getResponseClazz reports GetCommentResp, whose payload is a list of
 * CommentVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetCommentHandler extends BaseHttpHandler {

    /**
     * @param listener
     * @param obj
     */
    public GetCommentHandler(HttpResponseListener listener, Object obj) {
        super(listener, obj);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
     */
    @Override
    public Class<?> getResponseClazz() {
        return GetCommentResp.class;
    }

}
