/*
 * Gives managers a tag taken from the runtime class's simple name and a default HTTP response
 * callback that ignores every status.
 */
package com.tordevan.android.jiemi.manager;

import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class BaseManager implements HttpResponseListener {

    protected final String tag = getClass().getSimpleName();

    @Override
    public void onResponse(int status, Object response, Object userdata) {
        switch (status) {
            default:
                break;
        }
    }
}
