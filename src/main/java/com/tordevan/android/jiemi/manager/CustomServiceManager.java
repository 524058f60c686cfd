/*
 * Fetches the online customer-service list and hands the outcome to one registered listener.
 * getCustomServices sends the request through HttpLoader with a handler given this manager.
 * Statuses arrive at onResponse, which turns a success into a non-null list and the done, fail and
 * error statuses into an error message. Without a listener set, onResponse drops every status.
 */
package com.tordevan.android.jiemi.manager;

import android.content.Context;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.CustomServiceVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CustomServiceHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CustomServiceReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CustomServiceResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取在线客服列表
 */
public class CustomServiceManager extends BaseManager {

    private Context mContext;

    private OnCustomServiceListener mListener;

    public interface OnCustomServiceListener {
        void onGetCSSuccess(List<CustomServiceVO> csList);

        void onGetCSFail(String error);
    }

    public CustomServiceManager(Context context) {
        mContext = context;
    }

    public void setOnCustomServiceListener(OnCustomServiceListener listener) {
        this.mListener = listener;
    }

    public void getCustomServices() {
        // The user data is null because this manager sends only this one request, so onResponse
        // has nothing to tell apart.
        HttpLoader.getDefault(mContext).getCustomService(new CustomServiceReq(), new CustomServiceHandler(this, null));
    }

    @Override
    public void onResponse(int status, Object response, Object userdata) {
        if (mListener == null) {
            return;
        }
        switch (status) {
            case HttpResponseListener.RESPONSE_SUCCESS:
                List<CustomServiceVO> csList = ((CustomServiceResp) response).getData();
                // A success with no data is reported as an empty list, so the listener never
                // receives null from this path.
                mListener.onGetCSSuccess(csList == null ? new ArrayList<CustomServiceVO>() : csList);
                break;
            // Done, fail and error share one path; start and any other status fall to the default
            // branch and are ignored.
            case HttpResponseListener.RESPONSE_DONE:
            case HttpResponseListener.RESPONSE_FAIL:
            case HttpResponseListener.RESPONSE_ERROR:
                if (response instanceof BaseResponse) {
                    // The server's moreInfo is concatenated with an empty string, so a null
                    // message reaches the listener as the text "null".
                    mListener.onGetCSFail("" + ((BaseResponse<?>) response).getMoreInfo());
                } else {
                    // A response that is not a BaseResponse gets the generic request-failure
                    // string.
                    mListener.onGetCSFail(mContext.getString(R.string.common_request_fail));
                }
                break;
            default:
                break;
        }
    }
}
