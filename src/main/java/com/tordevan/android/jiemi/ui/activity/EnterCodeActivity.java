/*
 * Verifies the logged-in user's phone with an SMS code. Tapping the get-code view requests a code
 * for the cached user's uid. On a true result the view is disabled and mHandler counts down once a
 * second, re-enabling it when the count ends. Confirm sends the cached phone number and the
 * trimmed entered code, and a true result marks the cached user info as authenticated. Both
 * requests share onResponse, told apart by the tag given to each handler. Every response that
 * doesn't return early is also passed to the base activity.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckSmsCodeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckSmsCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckSmsCodeResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSmSCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSmsCodeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetSmsCodeResp;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class EnterCodeActivity extends BaseActivity {


    /**
     * Tags passed to the two handlers and returned as userData to tell their responses apart.
     */
    private static final int REQUSET_GET_SMS_CODE = 0x200;
    private static final int REQUSET_CHECK_SMS_CODE = 0x201;
    /**
     * Message code for one countdown tick; PERIOD is the delay between ticks in milliseconds.
     */
    private static final int DESV_TIME = 1;
    private static final int PERIOD = 1000;//时间间隔

    private EditText mCheckCodeEt;
    private TextView mGetCodeTv;
    private Button mConfirmBtn;
    private TextView mSendTipTv;
    private TextView mCannotReceiveTipTv;
    private TextView mCannotReceiveNotifyTv;

    /**
     * Seconds left before a resend is allowed. It is reset to 60 when a countdown finishes, so
     * each countdown starts at 60.
     */
    private int mReSendTime = 60;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == DESV_TIME) {
                // Trace: on success the view shows 60 and a tick is posted. Each tick lowers the
                // count and shows it, 59 down to 1. The tick that finds 1 resets to 60, re-enables
                // the view and posts nothing more.
                if (mReSendTime > 1) {
                    mReSendTime--;

                    mGetCodeTv.setText(Html.fromHtml(getString(R.string.send_again, mReSendTime)));
                    mHandler.sendEmptyMessageDelayed(DESV_TIME, PERIOD);
                } else {
                    mReSendTime = 60;
                    mGetCodeTv.setClickable(true);
                    mGetCodeTv.setText(getString(R.string.sms_send_again));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are dropped so the handler doesn't keep updating views after the activity
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(true, R.string.sms_get_check_code);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_enter_code);
    }

    @Override
    protected void initViews() {
        mCheckCodeEt = (EditText) findViewById(R.id.et_check_code);
        mGetCodeTv = (TextView) findViewById(R.id.tv_get_code);
        mConfirmBtn = (Button) findViewById(R.id.btn_confirm);
        mSendTipTv = (TextView) findViewById(R.id.tv_send_tip);
        mCannotReceiveTipTv = (TextView) findViewById(R.id.tv_not_receive_tip);
        mCannotReceiveNotifyTv = (TextView) findViewById(R.id.tv_not_receive_notify);
        // Underlines the whole tip text.
        JMiUtil.addUnderlineText(this, mCannotReceiveTipTv, 0, mCannotReceiveTipTv.getText().toString().length());
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {
        mGetCodeTv.setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mSendTipTv.setOnClickListener(this);
        mCannotReceiveTipTv.setOnClickListener(this);
        mCannotReceiveNotifyTv.setOnClickListener(this);
    }

    @Override
    protected void initErrorView() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_get_code://获取验证码
                String phone = Global.getUserInfo().getPhone();
                HttpLoader.getDefault(this).getSmsCode(new GetSmSCodeReq(Global.getUserInfo().getUid()), new GetSmsCodeHandler(this, REQUSET_GET_SMS_CODE));
                break;
            case R.id.tv_not_receive_tip:
                // Toggles the help text. Any state other than GONE, including INVISIBLE, becomes
                // GONE.
                if (mCannotReceiveNotifyTv.getVisibility() == View.GONE) {
                    mCannotReceiveNotifyTv.setVisibility(View.VISIBLE);
                } else {
                    mCannotReceiveNotifyTv.setVisibility(View.GONE);
                }
                break;
            case R.id.btn_confirm:
                String tel = Global.getUserInfo().getPhone();
                String checkCode = mCheckCodeEt.getText().toString().trim();
                // A blank code only shows a tip; no request is sent.
                if (StringUtil.isBlank(checkCode)) {
                    JMiUtil.toast(this, R.string.sms_code_empty_tip);
                } else {
                    HttpLoader.getDefault(this).checkSmsCode(new CheckSmsCodeReq(tel, checkCode), new CheckSmsCodeHandler(this, REQUSET_CHECK_SMS_CODE));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the wait-dialog text by request tag; unknown tags show no dialog.
     */
    private void showWaitDialog(int id) {
        switch (id) {
            case REQUSET_GET_SMS_CODE:
                showWaitDialog(getString(R.string.get_check_code_now));
                break;
            case REQUSET_CHECK_SMS_CODE:
                showWaitDialog(getString(R.string.check_code_now));
                break;
            default:
                break;
        }
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        boolean result;
        // userData must be an Integer tag; it is unboxed in the comparisons below.
        Integer requestId = (Integer) userData;
        if (requestId == REQUSET_GET_SMS_CODE) {
            switch (code) {
                case RESPONSE_START:
                    showWaitDialog(REQUSET_GET_SMS_CODE);
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    // A null body returns here, which skips the super.onResponse call at the end.
                    if (jsonObject != null) {
                        result = ((GetSmsCodeResp) jsonObject).getData();
                        if (result == true) {
                            mSendTipTv.setVisibility(View.VISIBLE);
                            String phone = Global.getUserInfo().getPhone();
                            // Only the last three digits are shown, e.g. "5551234" gives "*234".
                            // Numbers of three characters or fewer leave the tip visible with its
                            // previous text.
                            if (StringUtil.isNotBlank(phone) && phone.length() > 3) {
                                int length = phone.length();
                                mSendTipTv.setText(Html.fromHtml(getString(R.string.already_send_tip, "*" + phone.substring(length - 3, length))));
                            }
                            // The view stays unclickable until the countdown's final tick makes it
                            // clickable again.
                            mGetCodeTv.setClickable(false);
                            mGetCodeTv.setText(Html.fromHtml(getString(R.string.send_again, mReSendTime)));
                            // Starts the countdown: the first tick comes one PERIOD later.
                            mHandler.sendEmptyMessageDelayed(DESV_TIME, PERIOD);
                        } else {
                            JMiUtil.toast(this, R.string.request_sms_code_fail, ((BaseResponse) jsonObject).getMoreInfo());
                            mSendTipTv.setVisibility(View.INVISIBLE);

                        }
                    } else {
                        return;
                    }
                    break;
                case RESPONSE_DONE:
                    JMiUtil.toast(this, R.string.request_sms_code_fail, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    cancelWaitDialog();
                    mSendTipTv.setVisibility(View.INVISIBLE);
                    break;
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    JMiUtil.toast(this, R.string.request_sms_code_fail);
                    mSendTipTv.setVisibility(View.INVISIBLE);
                    break;
                // This branch shows a toast but doesn't cancel the wait dialog.
                case RESPONSE_ERROR:
                    JMiUtil.toast(this, getResources().getString(R.string.common_network_failure));
                    break;
                default:
                    break;
            }
        } else {
            if (requestId == REQUSET_CHECK_SMS_CODE) {
                switch(code){
                    case RESPONSE_START:
                        showWaitDialog(REQUSET_CHECK_SMS_CODE);
                        break;
                    case RESPONSE_SUCCESS:
                        cancelWaitDialog();
                        // A null body returns here, which skips the base activity's handling just
                        // as in the get-code branch.
                        if (jsonObject == null) {
                            return;
                        }
                        result = ((CheckSmsCodeResp) jsonObject).getData();
                        if (result) {
                            JMiUtil.toast(this, R.string.check_sms_success);
                            // Only the cached user info changes here; nothing is saved and the
                            // screen stays open.
                            Global.getUserInfo().setAsAuth_User();
                        } else {
                            JMiUtil.toast(this, R.string.check_sms_fail, ((BaseResponse) jsonObject).getMoreInfo());
                        }
                        break;
                    case RESPONSE_DONE:
                        cancelWaitDialog();
                        JMiUtil.toast(this, R.string.check_sms_fail, (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                        break;

                    case RESPONSE_FAIL:
                        cancelWaitDialog();
                        JMiUtil.toast(this, R.string.check_sms_fail);
                        break;
                    case RESPONSE_ERROR:
                        JMiUtil.toast(this, getResources().getString(R.string.common_network_failure));
                        break;
                    default:
                        break;
                }
            }
        }
        // Reached for every code of both requests and for unknown tags, except where a null
        // success body returned early.
        super.onResponse(code,jsonObject, userData);

    }
}
