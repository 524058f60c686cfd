/*
 * Requests SMS or voice verification codes, checks a code against a phone number, and binds a
 * phone or an account, all through HttpLoader with this object as the response listener. Each
 * request method gives its handler a distinct tag, and onResponse branches on that tag, read from
 * userData, to pick the response type and the listener. Code-sending results go to
 * OnVerifyCodeListener. Every checking and binding result goes to OnCheckVerifyCodeListener, so a
 * callback alone does not say which overload produced it. The two send methods also record a
 * statistics event after dispatching their request.
 */
package com.tordevan.android.jiemi.manager;

import android.content.Context;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneCodeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneCodeResp;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneUseHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneUseResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetPhoneCodeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetPhoneCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetPhoneCodeResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetVoiceCodeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetVoiceCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetVoiceCodeResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SetAccountHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SetAccountReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SetAccountResp;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;
import java.util.Properties;

/**
 * 发送手机验证码管理类
 */
public class VerificationCodeManager implements HttpResponseListener {

    /**
     * Tags matched in onResponse. REQ_SMS_CODE and REQ_VOICE_CODE share the final else branch,
     * which also catches any unknown tag.
     */
    private static final int REQ_SMS_CODE = 0;
    private static final int REQ_VOICE_CODE = 1;
    private static final int REQ_CHECK_PHONE_CODE = 2;
    private static final int BUNDLE_PHONE = 3;
    private static final int BUNDLE_ACCOUNT = 4;

    private Context mContext;
    private OnVerifyCodeListener mVerifyCodeListener;
    private OnCheckVerifyCodeListener mCheckListener;

    public VerificationCodeManager(Context ctx) {
        mContext = ctx;
    }

    public void setOnVerifyCodeListener(OnVerifyCodeListener listener) {
        this.mVerifyCodeListener = listener;
    }

    public void setOnCheckVerifyCodeListener(OnCheckVerifyCodeListener listener) {
        this.mCheckListener = listener;
    }

    /**
     * 获取短信验证码
     *
     * @param phoneTel      手机号
     * @param phoneAreadeId 手机区号
     */
    public void sendGetSmSCode(String phoneTel, String phoneAreadeId) {
        GetPhoneCodeReq getPhoneCodeReq = new GetPhoneCodeReq(phoneAreadeId, phoneTel);//传入手机区号和手机号码
        HttpLoader.getDefault(mContext).getPhoneCode(getPhoneCodeReq, new GetPhoneCodeHandler(this, REQ_SMS_CODE));//请求获取短信验证码
        // After the request is handed to HttpLoader, a verify_phone_request event is recorded with
        // the phone number. When the user id is not blank, it is also recorded under user_id_self.
        Properties p = new Properties();
        if(StringUtil.isNotBlank(Global.getUserId())){
        	p.put("user_id_self", Global.getUserId());
        }
        p.put("user_phone_number", phoneTel);
        JMiStatUtil.trackCustomKVEvent(mContext, "verify_phone_request", p);
    }

    /**
     * 获取语音验证码
     */
    public void sendGetVoiceCode(String phoneNum, String phoneAraeId) {
        // The voice request carries only the phone number. The same verify_phone_request event is
        // logged as for SMS, so that event does not tell the two apart.
        GetVoiceCodeReq codeReq = new GetVoiceCodeReq(phoneNum);
        HttpLoader.getDefault(mContext).getVoiceCode(codeReq, new GetVoiceCodeHandler(this, REQ_VOICE_CODE));
        Properties p = new Properties();
        if(StringUtil.isNotBlank(Global.getUserId())){
        	p.put("user_id_self", Global.getUserId());
        }
        p.put("user_phone_number", phoneNum);
        JMiStatUtil.trackCustomKVEvent(mContext, "verify_phone_request", p);
    }

    /**
     * 校验验证码
     *
     * @param phoneTel
     * @param phoneAreaId
     * @param phoneCode
     */
    public void checkPhoneAndCode(String phoneTel, String phoneAreaId, String phoneCode) {
        // Plain code check. The reply is decoded as CheckPhoneCodeResp, and its integer flag is
        // interpreted by handleCode.
        CheckPhoneCodeReq phoneCodeReq = new CheckPhoneCodeReq(phoneAreaId, phoneTel, phoneCode);
        HttpLoader.getDefault(mContext).checkPhoneAndCode(phoneCodeReq, new CheckPhoneCodeHandler(this, REQ_CHECK_PHONE_CODE));
    }

    /**
     * 校验手机号和验证码（手机号绑定）
     *
     * @param phoneTel
     * @param phoneAreaId
     * @param phoneCode
     * @param cancel
     */
    public void checkPhoneAndCode(String phoneTel, String phoneAreaId, String phoneCode, boolean cancel, String passWord, int tag) {
        // Uses the same checkPhoneAndCode call as the three-argument overload but a
        // CheckPhoneUseHandler tagged BUNDLE_PHONE. Its reply is therefore read as a Boolean
        // rather than a flag number.
        CheckPhoneCodeReq phoneCodeReq = new CheckPhoneCodeReq(phoneAreaId, phoneTel, phoneCode, cancel, passWord, tag);
        HttpLoader.getDefault(mContext).checkPhoneAndCode(phoneCodeReq, new CheckPhoneUseHandler(this, BUNDLE_PHONE));
    }
    /**
     * 自定义账号绑定
     * @param phoneTel
     * @param phoneAreaId
     * @param phoneCode
     * @param passWord
     */
    public void checkPhoneAndCode(String phoneTel, String phoneAreaId, String phoneCode,String passWord) {
		// Despite sharing the overload name, this calls HttpLoader.getSetAccount rather than
		// checkPhoneAndCode. Its reply is a list of UserInfoVO handled in the BUNDLE_ACCOUNT
		// branch.
		SetAccountReq setAccountReq = new SetAccountReq(phoneAreaId, phoneTel, phoneCode, passWord);
		HttpLoader.getDefault(mContext).getSetAccount(setAccountReq, new SetAccountHandler(this, BUNDLE_ACCOUNT));
	}


    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // A null userData leaves -1, which matches none of the specific tags and lands in the
        // final else branch.
        int request = -1;
        if (userData != null) {
            request = (Integer) userData;
        }

        if (request == REQ_CHECK_PHONE_CODE) {
            CheckPhoneCodeResp checkPhoneCodeResp = null;
            switch (code) {
                case RESPONSE_SUCCESS:
                    // Here an integer flag from the reply decides the outcome, not a Boolean, and
                    // handleCode maps it to a callback.
                    checkPhoneCodeResp = (CheckPhoneCodeResp) jsonObject;
                    int flagCode = checkPhoneCodeResp.getData();
                    handleCode(flagCode, jsonObject);

                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    if (mCheckListener != null) {
                        if (jsonObject instanceof BaseResponse) {
                            mCheckListener.onCheckVerifyCodeFail(((BaseResponse) jsonObject).getMoreInfo() + "");
                        } else {
                            mCheckListener.onCheckVerifyCodeFail(mContext.getString(R.string.common_request_fail));
                        }
                    }
                    break;
            }
        } else if (request == BUNDLE_PHONE) {
            CheckPhoneUseResp useResp = null;
            switch (code) {
                case RESPONSE_SUCCESS:
                    useResp = (CheckPhoneUseResp) jsonObject;
                    // Only a true result produces a callback. A false success reply reports
                    // neither success nor failure.
                    Boolean isSuccess = useResp.getData();
                    if (isSuccess && mCheckListener != null) {
                        mCheckListener.onCheckVerifyCodeSuccess();
                    }
                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    if (mCheckListener != null) {
                        if (jsonObject instanceof BaseResponse) {
                            mCheckListener.onCheckVerifyCodeFail(((BaseResponse) jsonObject).getMoreInfo() + "");
                        } else {
                            mCheckListener.onCheckVerifyCodeFail(mContext.getString(R.string.common_request_fail));
                        }
                    }
                    break;
            }
        }else if (request == BUNDLE_ACCOUNT) {
        	SetAccountResp useResp = null;
        	switch (code) {
        	case RESPONSE_SUCCESS:
        		useResp = (SetAccountResp) jsonObject;
        		// A null list counts as success. With a list, size 0 calls
        		// onCheckVerifyCodeSuccess and size 2 calls getAccountSuccess. A one-element or
        		// three-element list reaches no callback at all.
        		if(useResp.getData() != null){
	        		List<UserInfoVO> userInfoVOs =  useResp.getData();
	        		if(userInfoVOs.size() == 0 && mCheckListener != null){
	        			mCheckListener.onCheckVerifyCodeSuccess();
	        		}
	        		if(userInfoVOs.size() == 2 && mCheckListener != null){
	        			mCheckListener.getAccountSuccess(userInfoVOs);
	        		}
        		}else{
        			if(mCheckListener != null){
        				mCheckListener.onCheckVerifyCodeSuccess();
        			}
        		}
        		
        		break;
        	case RESPONSE_DONE:
        	case RESPONSE_FAIL:
        		if (mCheckListener != null) {
        			if (jsonObject instanceof BaseResponse) {
        				mCheckListener.onCheckVerifyCodeFail(((BaseResponse) jsonObject).getMoreInfo() + "");
        			} else {
        				mCheckListener.onCheckVerifyCodeFail(mContext.getString(R.string.common_request_fail));
        			}
        		}
        		break;
        	}
        }
        else {
            GetPhoneCodeResp params = null;
            switch (code) {
                case RESPONSE_SUCCESS:
                    // isSuccess starts false. A success reply with a tag other than the SMS or
                    // voice tag, such as -1 from a missing userData, is therefore reported through
                    // onGetCodeFail.
                    Boolean isSuccess = false;
                    if (request == REQ_SMS_CODE) {
                        // params holds the SMS reply. The voice reply is cast to its own response
                        // class in the next branch because the two replies are different types.
                        params = (GetPhoneCodeResp) jsonObject;
                        isSuccess = params.getData();
                    } else if (request == REQ_VOICE_CODE) {
                        GetVoiceCodeResp voiceResp = (GetVoiceCodeResp) jsonObject;
                        isSuccess = voiceResp.getData();
                    }
                    if (isSuccess) {
                        if (mVerifyCodeListener != null) {
                            mVerifyCodeListener.onGetCodeSuccess();
                        }
                    } else {
                        if (mVerifyCodeListener != null) {
                            if (jsonObject instanceof BaseResponse) {
                                mVerifyCodeListener.onGetCodeFail(((BaseResponse) jsonObject).getMoreInfo() + "");
                            } else {
                                mVerifyCodeListener.onGetCodeFail(mContext.getString(R.string.common_request_fail));
                            }

                        }
                    }
                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    // A BaseResponse failure reports the server message. Any other failure
                    // reports a generic message.
                    if (mVerifyCodeListener != null) {
                        if (jsonObject instanceof BaseResponse) {
                            mVerifyCodeListener.onGetCodeFail(((BaseResponse) jsonObject).getMoreInfo() + "");
                        } else {
                            mVerifyCodeListener.onGetCodeFail(mContext.getString(R.string.common_request_fail));
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 对服务器返回的flagno进行处理
     *
     * @param flagno
     */
    private void handleCode(int flagno, Object jsonObject) {
        // Flag 1 reports success, and flags 2 and 3 report failure only when the body is a
        // BaseResponse. Any other flag value, or 2 or 3 with a non-BaseResponse body, produces no
        // callback.
        switch (flagno) {
            case 1:  //支持绑定
                if (mCheckListener != null) {
                    mCheckListener.onCheckVerifyCodeSuccess();
                }
                break;
            case 2://该手机了已存在，编辑绑定
            case 3: //该号码已被绑定
                if (mCheckListener != null && jsonObject instanceof BaseResponse) {
                    mCheckListener.onCheckVerifyCodeFail(((BaseResponse) jsonObject).getMoreInfo() + "");
                }
                break;
        }
    }

    /**
     * 获取验证码监听
     */
    public interface OnVerifyCodeListener {
        /**
         * Fired when the SMS or voice reply reports true. Otherwise onGetCodeFail receives either
         * the server text or the generic failure string.
         */
        public void onGetCodeSuccess();

        public void onGetCodeFail(String msg);
    }

    /**
     * 校验验证码监听
     */
    public interface OnCheckVerifyCodeListener {
        /**
         * Also fired for a null or empty account list and for a true phone-binding result, not
         * only for a passed code check.
         */
        public void onCheckVerifyCodeSuccess();
        public void onCheckVerifyCodeFail(String msg);
        /**
         * Receives the account list, and is called only when the server returns exactly two
         * entries.
         */
        public void getAccountSuccess(List<UserInfoVO> voList);
    }

}
