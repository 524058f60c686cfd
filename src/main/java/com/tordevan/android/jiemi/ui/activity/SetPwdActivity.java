/*
 * Verification-code screen for phone flows chosen by the "phone_type" extra. Type 0 resets the
 * password, 1 checks the code, 2 binds the phone with an optional password, and 3 checks the code
 * together with a password. On open it sends an SMS code and starts a 60-second countdown. The
 * countdown keeps both send buttons disabled, and SEND_TYPE picks which button shows the remaining
 * time. The right nav button validates the input and dispatches by type to VerificationCodeManager
 * or UserInfoManager, whose listener callbacks update the global user, open another screen or
 * close this one.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.manager.UserInfoManager;
import com.tordevan.android.jiemi.manager.VerificationCodeManager;
import com.tordevan.android.jiemi.ui.dialog.VoiceCodeConfirmDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.MyCountDownTimer;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

/**
 * 设置密码界面
 * 
 */
public class SetPwdActivity extends BaseActivity implements VerificationCodeManager.OnVerifyCodeListener, MyCountDownTimer.OnCountDownListener,
        BaseActivity.OnBackListener, BaseActivity.OnNavRightListener, VerificationCodeManager.OnCheckVerifyCodeListener, UserInfoManager.OnFindPwdListener {

    private static final int VOICE_TYPE = 1;
    private static final int SMS_TYPE = 0;
    private VerificationCodeManager mManager;
    private UserInfoManager mUserManager;

    private TextView mTvTopTips;
    private EditText mEtVerifyCode;
    private EditText mEtPassword;

    private Button mBtnSendSmS;
    private Button mBtnSendVoice;
    private LinearLayout mPasswordLl;
    private View mLineView;
    private int phoneType;
    private String mPhone;
    /**
     * "+86" survives only when there is no intent; getIntentDatas otherwise replaces it with the
     * extra.
     */
    private String mCountryCode = "+86";

    /** 发送验证码类型：语音或者短信 */
    private int SEND_TYPE = SMS_TYPE;

    private MyCountDownTimer mTimer;

    @Override
    protected void initTop() {
        super.initTop();
        // The extras are read here because the title and right-nav label depend on phoneType. This
        // also fills the mPhone and country code that initDatas sends the first code to.
        getIntentDatas();
        // Types 2 and 3 end with "finish"; type 2 is titled phone binding, and types 0 and 1 show
        // "next".
        if (phoneType == 2) {
            enableNormalTitle(true, R.string.phone_bundle);
            enableRightNav(true, R.string.common_finish);
        } else if (phoneType == 3) {
            enableNormalTitle(true, "设置密码");
            enableRightNav(true, R.string.common_finish);
        } else {
            enableNormalTitle(true, "设置密码");
            enableRightNav(true, R.string.common_next);
        }
        enableBack(true);
        setOnBackListener(this);
        setOnNavRightListener(this);
    }

    private void getIntentDatas() {
        Intent intent = getIntent();
        if (intent != null) {
            mPhone = intent.getStringExtra("phone");
            mCountryCode = intent.getStringExtra("country_code");
            // A missing extra gives 0, the find-password flow in onNavRight.
            phoneType = getIntent().getIntExtra("phone_type", 0);
        }
    }

    @Override
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.activity_set_pwd);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTvTopTips = (TextView) findViewById(R.id.tv_top_tips);
        mEtVerifyCode = (EditText) findViewById(R.id.edt_verify_code);
        mEtPassword = (EditText) findViewById(R.id.edt_password);
        mBtnSendSmS = (Button) findViewById(R.id.btn_send_sms);
        mBtnSendVoice = (Button) findViewById(R.id.btn_send_voice);
        mLineView = findViewById(R.id.password_line);
        mPasswordLl = (LinearLayout) findViewById(R.id.password_layout);
        // The buttons start disabled because initDatas sends a code and starts the countdown right
        // away; onFinish re-enables them.
        changeBtnEnable(false);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        mBtnSendSmS.setOnClickListener(this);
        mBtnSendVoice.setOnClickListener(this);
        changeBtnEnable(false);
        // The managers are created in initDatas, so these calls need initDatas to have run before
        // initListeners.
        mManager.setOnVerifyCodeListener(this);
        mManager.setOnCheckVerifyCodeListener(this);
        mUserManager.setOnFindPwdListener(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mManager = new VerificationCodeManager(this);
        mUserManager = new UserInfoManager(this);
        // SEND_TYPE is still SMS_TYPE here, so the initial countdown ticks on the SMS button.
        mManager.sendGetSmSCode(mPhone, mCountryCode);
        startCountDown();
    }

    private void startCountDown() {
        // 60000 ms in total with a 1000 ms interval; onTick drives the button text and onFinish
        // re-enables the buttons.
        mTimer = new MyCountDownTimer(60000, 1000);
        mTimer.setOnCountDownListener(this);
        mTimer.start();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Each rule throws an Exception whose message onNavRight shows as a toast, so the first
     * failing rule is the one reported.
     */
    private void checkInput() throws Exception {
        if (StringUtil.isBlank(mEtVerifyCode.getText().toString().trim())) {
            throw new Exception(getString(R.string.enter_check_code));
        }
        if (phoneType != 2 && StringUtil.isBlank(mEtPassword.getText().toString().trim())) {
            throw new Exception("密码输入为空");
        }
        String password = mEtPassword.getText().toString().trim();
        // Apart from a blank password under type 2, the trimmed length must be 6 to 12. For
        // example, type 2 with "" passes and type 2 with "abc" fails. Type 0 with "abcdef" passes,
        // and any type with 13 characters fails.
        if (!(phoneType == 2 && password.length() == 0) && (password.length() > 12 || password.length() < 6)) {
            throw new Exception("密码长度必须在6-12位");
        }
    }

    private void changeBtnEnable(boolean enable) {
        // Resetting the labels clears any countdown text. Green or gray backgrounds and
        // clickability follow the enable flag, for both buttons together.
        mBtnSendSmS.setText("短信获取");
        mBtnSendVoice.setText("语音获取");
        mBtnSendSmS.setBackgroundResource(enable ? R.drawable.btn_green_selector : R.drawable.btn_gray_selector);
        mBtnSendVoice.setBackgroundResource(!enable ? R.drawable.btn_gray_selector : R.drawable.btn_green_selector);
        mBtnSendSmS.setClickable(enable);
        mBtnSendVoice.setClickable(enable);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.btn_send_sms:
            // The type is recorded before the countdown restarts, so onTick updates the button
            // that was pressed.
            SEND_TYPE = SMS_TYPE;
            startCountDown();
            changeBtnEnable(false);
            mManager.sendGetSmSCode(mPhone, mCountryCode);
            break;
        case R.id.btn_send_voice:
            SEND_TYPE = VOICE_TYPE;
            startCountDown();
            changeBtnEnable(false);
            mManager.sendGetVoiceCode(mPhone, mCountryCode);
            break;
        }
    }

    @Override
    public void onGetCodeSuccess() {
        JMiUtil.toast(this, "验证码已发送，请注意查收~");
        mTvTopTips.setText(Html.fromHtml(getString(R.string.already_send_tip, mPhone)));
        // A voice code also shows a confirm dialog; an SMS code gets only the toast and the tip
        // text.
        if (SEND_TYPE == VOICE_TYPE) {
            VoiceCodeConfirmDialog dialog = new VoiceCodeConfirmDialog(SetPwdActivity.this);
            dialog.show();
        }
    }

    @Override
    public void onGetCodeFail(String error) {
        // Concatenating with "" turns a null error into the text "null" before toasting.
        JMiUtil.toast(this, error + "");
    }

    @Override
    public void onTick(long day, long hour, long min, long sec) {
        // Only the seconds part is used; the day, hour and minute values are ignored.
        switch (SEND_TYPE) {
        case SMS_TYPE:
            mBtnSendSmS.setText(sec + "s后重新获取");
            break;
        case VOICE_TYPE:
            mBtnSendVoice.setText(sec + "s后重新获取");
            break;
        }
    }

    @Override
    public void onFinish() {
        changeBtnEnable(true);
    }

    @Override
    public void onNavRight() {
        try {
            checkInput();
        } catch (Exception e) {
            JMiUtil.toast(this, e.getMessage());
            return;
        }
        // Type 0 resets the password through UserInfoManager. Types 1, 2 and 3 call different
        // checkPhoneAndCode overloads, all answered by onCheckVerifyCodeSuccess or Fail.
        switch (phoneType) {
        case 0:
            mUserManager.findPassword(mCountryCode, mPhone, mEtVerifyCode.getText().toString().trim(), mEtPassword.getText().toString()
                    .trim());
            break;
        case 1:
            mManager.checkPhoneAndCode(mPhone, mCountryCode, mEtVerifyCode.getText().toString().trim());
            break;
        case 2:
            // 绑定手机
            mManager.checkPhoneAndCode(mPhone, mCountryCode, mEtVerifyCode.getText().toString().trim(), mEtPassword.getText().toString().trim());
            break;
        case 3:
            // Type 3 is the only one that also passes true and phoneType to the check.
            mManager.checkPhoneAndCode(mPhone, mCountryCode, mEtVerifyCode.getText().toString().trim(), true, mEtPassword.getText().toString().trim(),
                    phoneType);
            break;
        default:
            break;
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onCheckVerifyCodeSuccess() {
        // Type 2 updates the global user's phone and bound flag, and type 3 only closes. Types 0
        // and 1 replace the global user with a guest holding the phone, password and the first
        // creatGuestAccount value as uid, then open the login info screen with empty strings.
        if (phoneType == 2) {
            // 绑定手机
            Global.getUserInfo().setPhone(mPhone);
            Global.getUserInfo().setPh(1);
            JMiUtil.toast(this, R.string.account_bind_success);
        } else if (phoneType != 3) {
            UserInfoVO user = new UserInfoVO();
            user.setPhone(mPhone);
            user.setPassword(mEtPassword.getText().toString().trim());
            // 创建游客ID
            user.setUid(JMiUtil.creatGuestAccount()[0]);
            user.setAsGuest_User();
            Global.setUserInfo(user);

            IntentManager.goLoginInfoActivit(this, "", "", "", "");
        }
        finish();
    }

    @Override
    public void onCheckVerifyCodeFail(String error) {
        JMiUtil.toast(this, error);
    }

    @Override
    public void onFindPwdSuccess() {
        JMiUtil.toast(this, "密码设置成功~");
        finish();
    }

    @Override
    public void onFindPwdFail(String error) {
        JMiUtil.toast(this, error);
    }

    @Override
    public void getAccountSuccess(List<UserInfoVO> userInfoVOs) {
        // Opens the account screen with the returned users plus the phone, country code and
        // trimmed password, then closes this one.
        IntentManager.goSetAccountActivity(this, userInfoVOs, mPhone, mCountryCode, mEtPassword.getText().toString().trim());
        finish();
    }

}
