/*
 * Sends three phone and registration requests to the server and turns their results into listener
 * callbacks. Each request passes its handler a request code (0 for the registration check, 1 for
 * registering, 2 for the usability check) that comes back as userData. onResponse branches on that
 * code and then on the status code. Both phone checks report to the same OnRegCheckListener, and
 * registering reports to OnRegisterListener.
 */
package com.tordevan.android.jiemi.manager;

import android.content.Context;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneRegHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneRegReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneRegResp;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneUseHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneUseResp;
import com.tordevan.android.jiemi.data.http.bizinterface.RegisterHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.RegisterReq;
import com.tordevan.android.jiemi.data.http.bizinterface.RegisterResp;

public class RegisterManager implements HttpResponseListener {
    private static final String tag = "RegisterManager";

    /**
     * The request codes are given to each handler and returned as userData in onResponse.
     */
    private static final int REQ_REG = 1;
    private static final int REQ_CHECK = 0;
    private static final int REQ_USE = 2;

    /**
     * Shared by checkPhoneRegister and checkPhoneCanUse; one caller cannot tell which check
     * produced a callback except by which method it called.
     */
    private OnRegCheckListener mCheckListener;
    private OnRegisterListener mRegListener;

    public interface OnRegCheckListener {
        void onRegCheckSuccess(boolean isRegister, boolean needBundle);

        void onRegCheckFail(String info);
    }

    public interface OnRegisterListener {
        void onRegisterStart();

        void onRegisterSuccess();

        void onRegisterFail(String info);
    }

    private Context mContext;

    public RegisterManager(Context context) {
        mContext = context;
    }

    public void setOnRegCheckListener(OnRegCheckListener listener) {
        this.mCheckListener = listener;
    }

    public void setOnRegisterListener(OnRegisterListener listener) {
        this.mRegListener = listener;
    }

    public void checkPhoneRegister(String phone) {
        // The server's integer answer is turned into the two listener flags by checkFlagCode.
        CheckPhoneRegReq req = new CheckPhoneRegReq(phone);
        HttpLoader loader = HttpLoader.getDefault(mContext);
        loader.checkPhoneReg(req, new CheckPhoneRegHandler(this, REQ_CHECK));
    }

    /**
     * 检查手机号是否可用，
     * 若不可用，则手机号已绑定过微信
     */
    public void checkPhoneCanUse(String phone) {
        CheckPhoneRegReq req = new CheckPhoneRegReq(phone);
        // Uses the same request type and loader call as checkPhoneRegister. The check flag, a
        // different handler and REQ_USE make the server's answer a boolean, which onResponse
        // handles separately.
        req.setCheck(true); // 检查
        HttpLoader loader = HttpLoader.getDefault(mContext);
        loader.checkPhoneReg(req, new CheckPhoneUseHandler(this, REQ_USE));
    }

    public void register(UserInfoVO user) {
        RegisterReq req = new RegisterReq(user);
        HttpLoader loader = HttpLoader.getDefault(mContext);
        loader.register(req, new RegisterHandler(this, REQ_REG));
    }

    @Override
    public void onResponse(int statusCode, Object extra, Object userData) {
        // A response without userData keeps -1, which matches no branch, so no listener is called.
        int reqCode = -1;
        if (userData != null) {
            reqCode = (Integer) userData;
        }

        // 检测手机号是否注册的结果
        if (reqCode == REQ_CHECK) {
            switch (statusCode) {
                case RESPONSE_SUCCESS:// 成功
                    // Unboxes the response data into checkFlagCode's int parameter.
                    checkFlagCode((((CheckPhoneRegResp) extra).getData()));
                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    if (mCheckListener != null) {
                        if (extra instanceof BaseResponse) {
                            String moreInfo = "" + ((BaseResponse<?>) extra).getMoreInfo();
                            mCheckListener.onRegCheckFail(moreInfo);
                        } else {
                            mCheckListener.onRegCheckFail(mContext.getString(R.string.common_request_fail));
                        }
                    }
                    break;
            }

        }
        // 注册结果
        else if (reqCode == REQ_REG) {
            switch (statusCode) {
                // Only registration forwards RESPONSE_START, so a UI can show progress; the check
                // branches ignore it.
                case RESPONSE_START:
                    if (mRegListener != null) {
                        mRegListener.onRegisterStart();
                    }
                    break;
                case RESPONSE_SUCCESS:
                    // A successful call whose data is false is reported as a failure, using the
                    // server's more info when extra is a BaseResponse.
                    Boolean flag = ((RegisterResp) extra).getData();
                    if (flag) {
                        if (mRegListener != null) {
                            mRegListener.onRegisterSuccess();
                        }

                    } else {
                        if (mRegListener != null) {
                            if (extra instanceof BaseResponse) {
                                String moreInfo = "" + ((BaseResponse<?>) extra).getMoreInfo();
                                mRegListener.onRegisterFail(moreInfo);
                            } else {
                                mRegListener.onRegisterFail(mContext.getString(R.string.common_request_fail));
                            }
                        }
                    }
                    break;
                case RESPONSE_DONE:
                // DONE and FAIL are handled alike: the message is the server's more info, which ""
                // + turns into "null" when that value is null, or the generic request-failed
                // string.
                case RESPONSE_FAIL:
                    if (mRegListener != null) {
                        if (extra instanceof BaseResponse) {
                            String moreInfo = "" + ((BaseResponse<?>) extra).getMoreInfo();
                            mRegListener.onRegisterFail(moreInfo);
                        } else {
                            mRegListener.onRegisterFail(mContext.getString(R.string.common_request_fail));
                        }
                    }
                    break;
            }

        }
        // 检测手机号是否可用的结果
        else if (reqCode == REQ_USE) {
            switch (statusCode) {
                case RESPONSE_SUCCESS:
                    if (mCheckListener != null) {
                        // The server value is inverted before it is passed on: false from the
                        // server becomes needBundle true. isRegister is always false on this path.
                        Boolean hasBind = !((CheckPhoneUseResp) extra).getData();
                        mCheckListener.onRegCheckSuccess(false, hasBind);
                    }
                    break;
                case RESPONSE_DONE:
                // Failure handling matches the registration-check branch and goes to the same
                // check listener.
                case RESPONSE_FAIL:
                    if (mCheckListener != null) {
                        if (extra instanceof BaseResponse) {
                            String moreInfo = "" + ((BaseResponse<?>) extra).getMoreInfo();
                            mCheckListener.onRegCheckFail(moreInfo);
                        } else {
                            mCheckListener.onRegCheckFail(mContext.getString(R.string.common_request_fail));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Maps the server code to the listener flags: 1 gives (false, false), 2 gives (true, true) and
     * 3 gives (false, true). Any other code leaves both flags false, the same as 1.
     */
    private void checkFlagCode(int code) {
        boolean isRegister = false;
        boolean needBundle = false;
        switch (code) {
            case 1:
                isRegister = false;
                needBundle = false;
                break;
            case 2:
                isRegister = true;
                needBundle = true;
                break;
            case 3:
                isRegister = false;
                needBundle = true;
                break;
        }
        if (mCheckListener != null) {
            mCheckListener.onRegCheckSuccess(isRegister, needBundle);
        }
    }
}
