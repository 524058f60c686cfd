/*
 * Collects a phone number and a country dial code for one of three flows, chosen by the phone_type
 * extra: password recovery, registration, or binding a phone to an account. initTop reads the flow
 * type and sets the title. A text watcher keeps the next button disabled until the number is long
 * enough for the current dial code, and onActivityResult takes a new code from the country picker.
 * Pressing next hands the number to RegisterManager, which answers through onRegCheckSuccess or
 * onRegCheckFail. The flow type and the two result flags then decide between a toast and opening
 * the set-password screen in mode 0 to 3.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.manager.RegisterManager;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 注册：输入手机号Activity
 *
 */

public class RegCheckPhoneActivity extends BaseActivity implements BaseActivity.OnBackListener,
        BaseActivity.OnNavRightListener, RegisterManager.OnRegCheckListener {
    /**
     * Extra keys under which the country picker's result intent carries the country name and dial
     * code; onActivityResult reads them back.
     */
    public static final String EXTRA_CNAME = "extra_cname";
    public static final String EXTRA_TEL_CODE = "extra_tel_code";
    private static final int REQ_CODE = 1;
    /**
     * Default country shown until the picker returns; mCountryCode also sets the minimum length in
     * the text watcher and is passed on to the set-password screen.
     */
    private String mCountryName = "中国";
    private String mCountryCode = "86";
    public static final String EXTRA_SHORT_CODE = "extra_short_code";
    /**
     * Values of the phone_type extra; when the extra is missing, getIntentData falls back to
     * FORGET_PWD_TYPE.
     */
    public static final int FORGET_PWD_TYPE = 0;
    public static final int REG_TYPE = 1;
    public static final int BUNDLE_TYPE = 2;

    private TextView mTvCountry;
    private TextView mTvCountryName;
    private EditText mEtPhone;
    /**
     * Flow type from the intent; onNavRight and onRegCheckSuccess consult it again.
     */
    private int phoneType;

    private RegisterManager mRegManager;

    @Override
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.activity_register_check_phone);
    }

    private void getIntentData (){
        phoneType=getIntent().getIntExtra("phone_type",FORGET_PWD_TYPE);

    }

    @Override
    protected void initTop() {
        super.initTop();
        // phoneType is read here, before the title switch below uses it.
        getIntentData();
        enableBack(true);
        enableRightNav(true, R.string.next_setp);

        // Next starts disabled because the field starts empty; the text watcher enables it once
        // enough characters are typed.
        forbidRightNav(true);

        String actionTitle="";
        // A phoneType outside the three constants matches no case and leaves the title empty.
        switch (phoneType){
            case FORGET_PWD_TYPE:
                actionTitle="找回密码";
                break;
            case REG_TYPE:
                actionTitle="注册";
                break;
            case BUNDLE_TYPE:
                actionTitle=getResources().getString(R.string.user_account_phone);
                break;
        }
        enableNormalTitle(true,actionTitle);
        setOnBackListener(this);
        setOnNavRightListener(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTvCountry = (TextView) findViewById(R.id.tv_country);
        mTvCountryName = (TextView) findViewById(R.id.tv_country_name);
        mEtPhone = (EditText) findViewById(R.id.edt_phone);
        mEtPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A number under code 86 needs at least 11 characters, and any other code needs at
                // least 3. For example, 10 digits keep next disabled under 86 but enable it under
                // any other code. Picking a new country does not rerun this check until the text
                // changes again.
                if (mCountryCode.equals("86")) {
                    forbidRightNav(s.length() < 11);
                } else {
                    forbidRightNav(s.length() < 3);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.rl_choose_country).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        // mRegManager must already exist here; it is created in initDatas.
        mRegManager.setOnRegCheckListener(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mRegManager = new RegisterManager(this);
        mTvCountryName.setText(mCountryName);
        mTvCountry.setText("+" + mCountryCode);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_protocol:
                IntentManager.goWebActivity(this, getString(R.string.jiemi_agreement), "http://share.appvendor.example/serviceTerm", false);
                break;
            case R.id.rl_choose_country:
                // The picker's answer comes back to onActivityResult under REQ_CODE.
                IntentManager.goChooseCountryActivity(this, REQ_CODE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is taken as a country choice. It replaces the name and code shown, and
        // also the code used for length checks and for the next screen.
        if (resultCode == Activity.RESULT_OK) {
            String cname = data.getStringExtra(EXTRA_CNAME);
            String telCode = data.getStringExtra(EXTRA_TEL_CODE);
            mTvCountryName.setText(cname);
            mTvCountry.setText("+" + telCode);
            mCountryCode = telCode;
        }
    }

    @Override
    public void onNavRight() {
        // The number is trimmed, and a blank one only shows a toast. The bind flow asks whether
        // the number is free to use; the other two flows ask whether it is already registered.
        String phone = mEtPhone.getText().toString().trim();
        if (StringUtil.isBlank(phone)) {
            JMiUtil.toast(this, R.string.login_need_phonenunber);
        } else {
            if(phoneType==BUNDLE_TYPE){
                mRegManager.checkPhoneCanUse(phone);
            }else{
                mRegManager.checkPhoneRegister(phone);
            }

        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onRegCheckSuccess(boolean isReg,boolean isBundle) {
        switch (phoneType){
            case FORGET_PWD_TYPE:
                if (isReg) {
                    IntentManager.goSetPwdActivity(this, mEtPhone.getText().toString().trim(), mCountryCode, 0);
                    finish();
                } else {
                    JMiUtil.toast(this, "该手机号还未被注册~");
                }
                break;
            case REG_TYPE:
                if (isReg) {
                    JMiUtil.toast(this, "该手机号已被注册~");
                } else {
                    if(isBundle){
                        IntentManager.goSetPwdActivity(this, mEtPhone.getText().toString().trim(), mCountryCode, 3);
                    }else {
                        IntentManager.goSetPwdActivity(this, mEtPhone.getText().toString().trim(), mCountryCode, 1);

                    }
                    finish();
                }
                break;
            case BUNDLE_TYPE:
                if(isBundle){
                    JMiUtil.toast(this, "该手机号已被使用~");
                } else {
                    IntentManager.goSetPwdActivity(this, mEtPhone.getText().toString().trim(), mCountryCode, 2);
                    finish();
                }
                break;
        }

    }

    @Override
    public void onRegCheckFail(String info) {
        // String.valueOf turns a null message into the text "null" rather than throwing.
        JMiUtil.toast(this, String.valueOf(info));

    }

}
