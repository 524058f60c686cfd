/*
 * Logs a user in and reports each step to one listener. login reads the saved account token and
 * picks the path: the three third-party types go through updateToken and the token endpoint, and
 * any other type goes through the login endpoint. updateToken can also be called directly with
 * fresh third-party credentials. Both requests hand this manager to their handlers, and onResponse
 * maps each status to start, success or failure. On success, saveLoginUser stores the user before
 * the login broadcast is sent and before the listener is called.
 */
package com.tordevan.android.jiemi.manager;

import android.app.Activity;

import com.baidu.android.pushservice.PushManager;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthTokenVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.LoginHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LoginReq;
import com.tordevan.android.jiemi.data.http.bizinterface.TokenHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.TokenReq;
import com.tordevan.android.jiemi.data.localsetting.db.dao.UserDao;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录: 使用保存的账号(JMiPreferences.readAccessToken)登录, 或用第三方授权的token登录。
 * 成功后保存用户信息和userId, 并设置推送标签。
 */
public class LoginManager extends BaseManager {

    private OnLoginListener mListener;

    private Activity mActivity;

    public interface OnLoginListener {
        void onLoginStart();

        /**
         * @param jsonObject LoginResp或TokenResp
         */
        void onLoginSuccess(Object jsonObject);

        /**
         * @param errorCode 服务器返回的错误码, 请求未得到服务器响应时为-1
         */
        void onLoginFail(int errorCode, String errorMsg);
    }

    public LoginManager(Activity activity) {
        mActivity = activity;
    }

    public void setOnLoginListener(OnLoginListener listener) {
        this.mListener = listener;
    }

    /**
     * 使用保存的账号登录: 手机号账号(或游客)走登录接口, 第三方账号走token接口
     */
    public void login() {
        // The id and access token saved for the last account are sent back as credentials on
        // either path.
        AuthTokenVO token = JMiPreferences.readAccessToken(mActivity);
        int loginType = token.getLogin_type();
        // Only TYPE_QQ, TYPE_WEIXIN and TYPE_SINNAWEIBO take the token path; every other value,
        // including phone and guest accounts, uses LoginReq.
        if (loginType == AuthManager.TYPE_QQ || loginType == AuthManager.TYPE_WEIXIN
                || loginType == AuthManager.TYPE_SINNAWEIBO) {
            updateToken(token.getId(), token.getAccess_token(), loginType);
        } else {
            LoginReq req = new LoginReq(token.getId(), token.getAccess_token());
            // The user data is null because onResponse treats login and token responses alike.
            HttpLoader.getDefault(mActivity).login(req, new LoginHandler(this, null));
        }
    }

    /**
     * 第三方账号登录
     *
     * @param loginType AuthManager.TYPE_QQ / TYPE_WEIXIN / TYPE_SINNAWEIBO
     */
    public void updateToken(String openId, String token, int loginType) {
        TokenReq req = new TokenReq(openId, token, loginType);
        HttpLoader.getDefault(mActivity).token(req, new TokenHandler(this, null));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(int status, Object response, Object userdata) {
        // Without a listener every status is dropped, success included, so saveLoginUser does not
        // run and no user is stored.
        if (mListener == null) {
            return;
        }
        switch (status) {
            case HttpResponseListener.RESPONSE_START:
                mListener.onLoginStart();
                break;
            case HttpResponseListener.RESPONSE_SUCCESS:
                // Both kinds of reply are read as BaseResponse<UserInfoVO>; the cast is unchecked.
                UserInfoVO user = ((BaseResponse<UserInfoVO>) response).getData();
                // A success without user data is reported as a failure with the server's error
                // code and the generic message, and nothing is saved.
                if (user == null) {
                    mListener.onLoginFail(((BaseResponse<?>) response).getErrorCode(), mActivity.getString(R.string.common_request_fail));
                    break;
                }
                saveLoginUser(user);
                // Sent only after saveLoginUser has stored the user in Global and preferences.
                IntentManager.sendLoginBroadcast(mActivity);
                mListener.onLoginSuccess(response);
                break;
            case HttpResponseListener.RESPONSE_DONE:
                // Done carries a reply that was not a success: its moreInfo is shown when not
                // blank; otherwise the generic message is shown.
                if (response instanceof BaseResponse && StringUtil.isNotBlank(((BaseResponse<?>) response).getMoreInfo())) {
                    mListener.onLoginFail(((BaseResponse<?>) response).getErrorCode(), ((BaseResponse<?>) response).getMoreInfo());
                } else {
                    // The reply's code is kept when it is a BaseResponse, else -1.
                    mListener.onLoginFail(response instanceof BaseResponse ? ((BaseResponse<?>) response).getErrorCode() : -1,
                            mActivity.getString(R.string.common_request_fail));
                }
                break;
            case HttpResponseListener.RESPONSE_ERROR:
                // Error is reported with -1 and the network-unavailable message, matching the
                // listener's rule of -1 when there is no server response.
                mListener.onLoginFail(-1, mActivity.getString(R.string.common_network_unavaiable));
                break;
            default:
                // Fail and any status without its own case report -1 with the generic message.
                mListener.onLoginFail(-1, mActivity.getString(R.string.common_request_fail));
                break;
        }
    }

    /**
     * 保存登录用户: 内存、userId、UA中的UID; 非游客另存本地数据库(推送消息按本地用户保存)并设置推送标签
     */
    private void saveLoginUser(UserInfoVO user) {
        LogUtil.i(tag, "login success, uid = " + user.getUid());
        // The user is stored in memory and in preferences first, for guests as well as registered
        // users.
        Global.setUserInfo(user);
        JMiPreferences.setUserId(mActivity, user.getUid());
        // Guests reach this step too, so their uid is passed even when blank.
        HttpLoader.getDefault(mActivity).addUAHeader(user.getUid());
        // Only a registered user with a non-blank uid is written to the local database and set as
        // the sole push tag; guests stay in memory and preferences only.
        if (StringUtil.isNotBlank(user.getUid()) && !user.isGuest_User()) {
            new UserDao(mActivity).addUser(user);
            List<String> tags = new ArrayList<String>();
            tags.add(user.getUid());
            PushManager.setTags(mActivity, tags);
        }
        // Runs for every successful login, guest or not, as the last step.
        JMiChatUtil.loginHXWithRamData();
    }
}
