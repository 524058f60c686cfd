/*
 * Issues change-password, reset-password and user-info requests through HttpLoader and routes each
 * reply to its own listener. Every request method passes a handler built with this object and a
 * distinct tag (0, 1 or 3). onResponse uses that tag, received as userData, to choose the branch
 * and the response type to cast to. Each of the three listeners is optional and set separately,
 * and a branch whose listener is null reports nothing. Results reach callers only through the
 * listener callbacks, since every request method returns void.
 */
package com.tordevan.android.jiemi.manager;

import android.content.Context;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.ChangePwdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ChangePwdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ChangePwdResp;
import com.tordevan.android.jiemi.data.http.bizinterface.FindPwdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FindPwdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FindPwdResp;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalInfoHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalResp;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;

/**
 * 修改密码、忘记密码管理类
 *
 */
public class UserInfoManager implements HttpResponseListener {

    private OnFindPwdListener mFindListener;
    private OnChangePwdListener mChangeListener;
    private OnUserInfoListener mUserInfoListener;

    /**
     * Tags matched in onResponse. They must stay distinct, and none may equal -1, the value
     * onResponse uses when userData is missing.
     */
    private static final int REQ_CHANGE_PWD = 0;
    private static final int REQ_FIND_PWD = 1;
    private static final int REQ_USERINFO = 3;

    private Context mContext;

    public UserInfoManager(Context ctx) {
        this.mContext = ctx;
    }

    public void setOnChangePwdListener(OnChangePwdListener listener) {
        this.mChangeListener = listener;
    }
    
    public void setOnFindPwdListener(OnFindPwdListener listener){
    	this.mFindListener = listener;
    }
    
    public void setOnUserInfoListener(OnUserInfoListener listener){
    	this.mUserInfoListener = listener;
    }

    /**
     * Sends the phone number with the old and new password. The outcome is delivered through
     * onResponse to OnChangePwdListener.
     */
    public void changePassword(String phoneNumber, String oldPwd, String newPwd) {
        ChangePwdReq changePwdReq = new ChangePwdReq(phoneNumber,oldPwd,newPwd);
        // The REQ_CHANGE_PWD tag is what routes the reply to the first branch of onResponse.
        HttpLoader.getDefault(mContext).changePwd(changePwdReq, new ChangePwdHandler(this, REQ_CHANGE_PWD));
    }
    
    /**
     * 忘记密码重置
     * @param phoneNumber
     * @param phoneCode
     * @param newPwd
     */
    public void findPassword(String phoneAredId, String phoneNumber ,String phoneCode,String newPwd){
    	// Packs area id, phone number, verification code and new password into one request. The
    	// result goes to OnFindPwdListener.
    	FindPwdReq findPwdReq = new FindPwdReq(phoneAredId, phoneNumber, phoneCode,newPwd);
    	HttpLoader.getDefault(mContext).findPwd(findPwdReq, new FindPwdHandler(this, REQ_FIND_PWD));
    }
    
    
    /**
     * 获取用户信息
     */
    public void getUserInfo(String uid,boolean flag){
    	PersonalInfoReq req = new PersonalInfoReq();
    	req.setPerId(uid);
    	req.setDetails(flag);
    	// The device id sent is the device id string and the IMSI string joined end to end, with
    	// no separator between them.
    	req.setDeviceId(DeviceConfig.getDeviceId(mContext)+DeviceConfig.getImsi(mContext));
    	HttpLoader.getDefault(mContext).getPersonalInfo(req, new PersonalInfoHandler(this, REQ_USERINFO));
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // -1 matches no tag, so a reply without userData falls through every branch and is
        // ignored.
        int request = -1;
        if(userData != null){
            request = (Integer) userData;
        }

        if (request == REQ_CHANGE_PWD) {
            ChangePwdResp resp = null;
            switch (code) {
                case RESPONSE_SUCCESS:
                    resp = (ChangePwdResp) jsonObject;
                    Boolean isSuccess = resp.getData();
                    // On success, the server's Boolean data decides the outcome. A false value is
                    // reported as a failure carrying the server's moreInfo text.
                    if (isSuccess) {
                        if (mChangeListener != null) {
                            mChangeListener.onChangePwdSuccess();
                        }
                    } else {
                        if (mChangeListener != null) {
                        	mChangeListener.onChangePwdFail(resp.getMoreInfo() +"");
                        }
                    }
                    break;
                // DONE and FAIL share one path. A BaseResponse body supplies the message, and any
                // other body gets the generic common_request_fail string.
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    if (mChangeListener != null) {
                        if(jsonObject instanceof BaseResponse){
                            mChangeListener.onChangePwdFail(((BaseResponse) jsonObject).getMoreInfo() + "");
                        }else{
                            mChangeListener.onChangePwdFail(mContext.getString(R.string.common_request_fail));
                        }
                    }
                    break;
            }
        } else if (request == REQ_FIND_PWD) {
        	FindPwdResp resp = null;
            switch (code) {
                case RESPONSE_SUCCESS:
                    resp = (FindPwdResp) jsonObject;
                    Boolean isSuccess = resp.getData();
                    if (isSuccess) {
                        if (mFindListener != null) {
                        	mFindListener.onFindPwdSuccess();
                        }
                    } else {
                        if (mFindListener != null) {
                        	// Unlike the change-password branch, a false result here checks the
                        	// body type first. A body that is not a BaseResponse yields the
                        	// generic failure string.
                        	if(jsonObject instanceof BaseResponse){
                        		mFindListener.onFindPwdFail(((BaseResponse) jsonObject).getMoreInfo() + "");
                        	}else{
                        		mFindListener.onFindPwdFail(mContext.getString(R.string.common_request_fail));
                        	}
                        }
                    }
                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    if (mFindListener != null) {
                        if(jsonObject instanceof BaseResponse){
                        	mFindListener.onFindPwdFail(((BaseResponse) jsonObject).getMoreInfo() + "");
                        }else{
                        	mFindListener.onFindPwdFail(mContext.getString(R.string.common_request_fail));
                        }
                    }
                    break;
            }
        } else if (request == REQ_USERINFO) {
        	PersonalResp resp = null;
            switch (code) {
                case RESPONSE_SUCCESS:
                    resp = (PersonalResp) jsonObject;
                    UserInfoVO userInfo = resp.getData();
                    // Success is judged by the presence of a UserInfoVO rather than by a Boolean.
                    // A null payload is reported through onGetUserInfoFail with the server's text.
                    if (userInfo != null) {
                        if (mUserInfoListener != null) {
                        	mUserInfoListener.onGetUserInfoSuccess(userInfo);
                        }
                    } else {
                        if (mUserInfoListener != null) {
                        	mUserInfoListener.onGetUserInfoFail(resp.getMoreInfo() + "");
                        }
                    }
                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    if (mUserInfoListener != null) {
                        if(jsonObject instanceof BaseResponse){
                        	mUserInfoListener.onGetUserInfoFail(((BaseResponse) jsonObject).getMoreInfo() + "");
                        }else{
                        	mUserInfoListener.onGetUserInfoFail(mContext.getString(R.string.common_request_fail));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 修改密码监听
     */
    public interface OnChangePwdListener {
        /**
         * Called at most once per change-password reply. The failure msg is either the server's
         * moreInfo text or the generic failure string.
         */
        public void onChangePwdSuccess();

        public void onChangePwdFail(String msg);
    }

    /**
     * 忘记密码监听
     *
     */
    public interface OnFindPwdListener{
    	public void onFindPwdSuccess();
    	
    	public void onFindPwdFail(String msg);
    }
    
    /**
     * 获取用户信息监听
     */
    public interface OnUserInfoListener{
    	/**
    	 * Receives the payload of a successful reply, which onResponse has already checked is not
    	 * null.
    	 */
    	public void onGetUserInfoSuccess(UserInfoVO vo);
    	
    	public void onGetUserInfoFail(String msg);
    }

}
