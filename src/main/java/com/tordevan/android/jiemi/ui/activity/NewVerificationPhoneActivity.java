/*
 * Runs a phone verification screen for a signed-in third-party account, in three request rounds.
 * Pressing the SMS button or the "didn't receive" link checks whether the number is already bound;
 * the reply sets isOldUser and then requests an SMS or voice code according to the static
 * SEND_TYPE. The send-code reply starts a countdown that locks the matching control. Pressing next
 * sends either a bind request or a new-user code check, chosen by isOldUser. On success it opens
 * the profile step and closes this screen. All network replies come back through onResponse, which
 * branches on the REQ_TYPE tag each handler was created with.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.NewUserInfoVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.BundleUserHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.BundleUserReq;
import com.tordevan.android.jiemi.data.http.bizinterface.BundleUserResp;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryRegionHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryRegionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryRegionResp;
import com.tordevan.android.jiemi.data.http.bizinterface.CountryRegionVO;
import com.tordevan.android.jiemi.data.http.bizinterface.GetPhoneCodeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetPhoneCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetPhoneCodeResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetVoiceCodeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetVoiceCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetVoiceCodeResp;
import com.tordevan.android.jiemi.data.http.bizinterface.NewCheckPhoneBundleHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.NewCheckPhoneBundleReq;
import com.tordevan.android.jiemi.data.http.bizinterface.NewCheckPhoneBundleResp;
import com.tordevan.android.jiemi.data.http.bizinterface.NewUserCheckCodeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.NewUserCheckCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.NewUserCheckCodeResp;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.VoiceCodeConfirmDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.SIMCardInfo;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;
import java.util.Properties;

public class NewVerificationPhoneActivity extends BaseActivity implements BaseActivity.OnBackListener {
    private EditText edtPhone;
    private EditText edtCode;
    private RelativeLayout mRlChooseCountry;
    private Button mBtnNext;
    /**
     * Dialling code without the "+", used by the code requests and the verify requests. It starts
     * as "86", can be replaced by the SIM or network country lookup or by the country picker, and
     * decides which phone type the voice-code dialog gets.
     */
    private String country = "86";
    /**
     * True while the SMS button should be grey and disabled. Only changeBtnStatus reads it, so
     * setting it on a click has no visible effect until the SMS countdown calls changeBtnStatus on
     * its first tick.
     */
    private boolean BTN_FLAG = false;
    /**
     * Length of the voice-code countdown, 60000 ms. The SMS countdown is given the same 60 * 1000
     * as a literal.
     */
    private static final long TIME = 60 * 1000;
    private CountDownTimer mSmsTimer;
    private CountDownTimer mVoiceTimer;
    private TextView tvCountryName;
    private Button btnGetCheckCode;
    private TextView tvCountry;
    /**
     * ISO country code read from the SIM, or from the network if the SIM gives none. The
     * country-list reply compares it, ignoring case, with each entry's short code.
     */
    private String countryCode;
    private TextView tvUnreceive;

    /**
     * Request code used to open the country chooser. onActivityResult checks only the result code,
     * not this value.
     */
    private static final int REQ_CODE = 1;

    /**
     * 获取国家地区编号
     */
    private List<CountryRegionVO> list;

    /**
     * 获取短信验证码
     */
    private static final int SEND_SMS_CODE = 0;
    /**
     * 获取短信语音验证码
     */
    private static final int SEND_VOICE_CODE = 1;
    /**
     * 发送验证码类型
     */
    private static int SEND_TYPE = SEND_SMS_CODE;

    /**
     * Extra keys that onActivityResult reads from the country chooser's result intent: the country
     * name, and the dialling code without a leading "+".
     */
    public static final String EXTRA_CNAME = "extra_cname";
    public static final String EXTRA_TEL_CODE = "extra_tel_code";
    private ConfirmDialog mCanntRegDialog;
    private ConfirmDialog mConfirmDialog;
    public static final String EXTRA_SHORT_CODE = "extra_short_code";
    /**
     * Values of the integer in the phone-bundle check reply. 1 means a fresh number, so the code
     * is requested at once. 2 means the number has an account, so the user must confirm before the
     * code is sent. 3 means the number is tied to a third-party account, and only a blocking
     * dialog is shown.
     */
    private static final int PHONE_NO_BUNDLE = 1;
    private static final int PHONE_BUNDLE_NO_THIRD_PARTY = 2;
    private static final int PHONE_BUNDLE_THIRD_PARTY = 3;

    /** 验证码 */
    public static final int REQ_TYPE_CHECK_PHONE_CODE = 0x0;
    /** 获取短信验证码 */
    public static final int REQ_TYPE_GET_PHONE_CODE = 0x1;
    /** 获取语音验证码 */
    public static final int REQ_TYPE_GET_VOICE_CODE = 0x2;
    /** 检测手机号码状态 */
    public static final int REQ_TYPE_CHECK_PHONE_BUNDLE = 0x3;
    /** 获取国家信息 */
    public static final int REQ_TYPE_GET_COUNTRY_CODE = 0x4;
    /** 绑定用户 */
    public static final int REQ_TYPE_BUNDLE_USER = 0x5;
    /**
     * Each REQ_TYPE value is passed to a response handler and comes back to onResponse as
     * userData, where it selects the branch. Values 0x0 to 0x4 are handled in the main switch; 0x5
     * and 0x6 are handled in the if/else that follows it.
     */
    public static final int REQ_TYPE_NEW_USER_CHECK_CODE = 0x6;

    /**
     * Set by the phone-bundle check reply: true for result 2 and false for result 1. When next is
     * pressed, true sends bundleUser and false sends newUserCheckCode. If no check has answered
     * yet, it keeps its false default.
     */
    private boolean isOldUser = false;
    /**
     * Becomes true on the first successful phone-bundle check and is never cleared here. Until
     * then, typing a code leaves the next button grey and unclickable.
     */
    private boolean isCheckBundle = false;

    /**
     * Tries to preselect the user's country. When a country code can be found, it asks for the
     * full country list; the REQ_TYPE_GET_COUNTRY_CODE reply then matches the list against that
     * code.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sendChannelCollect("030_ver");
        // countryCode has no initial value, so on a fresh create this lookup always runs. The SIM
        // is tried first and the network code is the fallback.
        if (countryCode == null) {
            countryCode = new SIMCardInfo(this).getSimCountryIso();
            if (countryCode == null) {
                countryCode = new SIMCardInfo(this).getNetworkISOCodeByAndroid();
            }
        }
        // With no country code the list is never fetched, and the screen keeps the "+86" default
        // from initViews.
        if (countryCode!=null) {
            HttpLoader.getDefault(this).getCountryInfomation(new CountryRegionReq(),
                    new CountryRegionHandler(this, REQ_TYPE_GET_COUNTRY_CODE));
        }
    }

    /**
     * Layout inflation lives here rather than in onCreate. The view lookups in initViews depend on
     * this content view being set.
     */
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.activity_verification_phone_new);
    }

    @Override
    protected void initTop() {
        super.initTop();
        // The back arrow is routed through setOnBackListener(this), so it calls onBack, which runs
        // JMiUtil.exit and then finish.
        enableBack(true);
        enableNormalTitle(true, R.string.verification_phone);
        setOnBackListener(this);
        enableRightNav(false, R.string.next_setp);
        // The right nav action runs the same sequence as the btn_next_step click: check that phone
        // and code are filled in, then send a bind or a new-user code check depending on
        // isOldUser.
        setOnNavRightListener(new OnNavRightListener() {

            @Override
            public void onNavRight() {
                // verificationCheckPhoneCode throws when the phone or the code is empty. The catch
                // turns that into a toast of the message, so no request is sent.
                try {
                    verificationCheckPhoneCode();
                    LogUtil.d(tag, "edtPhone.getText().toString().trim()===" + edtPhone.getText().toString().trim());
                    LogUtil.d(tag, "Global.getUserId()===" + Global.getUserInfo().getThirdAccountId());

                    String phone = edtPhone.getText().toString().trim();
                    String code = edtCode.getText().toString().trim();
                    // The choice between the two requests follows isOldUser, as last set by the
                    // phone-bundle check reply. Both send the dialling code, the trimmed phone
                    // number, the trimmed code and the third-party account id.
                    if (isOldUser) {
                        BundleUserReq req = new BundleUserReq(country, phone, code, Global.getUserInfo()
                                .getThirdAccountId());
                        HttpLoader.getDefault(NewVerificationPhoneActivity.this).bundleUser(req,
                                new BundleUserHandler(NewVerificationPhoneActivity.this, REQ_TYPE_BUNDLE_USER));

                    } else {
                        NewUserCheckCodeReq req = new NewUserCheckCodeReq(country, phone, code, Global.getUserInfo()
                                .getThirdAccountId());

                        HttpLoader.getDefault(NewVerificationPhoneActivity.this).newUserCheckCode(req,
                                new NewUserCheckCodeHandler(NewVerificationPhoneActivity.this, REQ_TYPE_NEW_USER_CHECK_CODE));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    JMiUtil.toast(e.getMessage());
                }
            }
        });
    }

    /**
     * Binds the views and registers this activity as click listener for the SMS button, country
     * row, voice link and next button. All of those clicks land in onClick.
     */
    @Override
    protected void initViews() {
        super.initViews();
        edtPhone = (EditText) findViewById(R.id.edt_phone);
        edtCode = (EditText) findViewById(R.id.edt_code);
        btnGetCheckCode = (Button) findViewById(R.id.btn_sms_get_check_code);
        btnGetCheckCode.setOnClickListener(this);
        mRlChooseCountry = (RelativeLayout) findViewById(R.id.rl_choose_country);
        mRlChooseCountry.setOnClickListener(this);
        tvCountry = (TextView) findViewById(R.id.tv_country);
        tvCountryName = (TextView) findViewById(R.id.tv_country_name);
        // Until the country list reply or the picker changes it, the label shows "+86", which
        // matches the default country field.
        tvCountry.setText(getChina());
        // BTN_FLAG is still false at this point, so the SMS button starts yellow and enabled.
        changeBtnStatus();// 初始化短信验证码按钮的状态
        tvUnreceive = (TextView) findViewById(R.id.tv_new_unreceive);
        tvUnreceive.setOnClickListener(this);

        mBtnNext = (Button) findViewById(R.id.btn_next_step);
        mBtnNext.setOnClickListener(this);
        // The next button starts grey and unclickable. Only the code field's watcher turns it red
        // and clickable.
        mBtnNext.setClickable(false);
        mBtnNext.setBackgroundResource(R.drawable.btn_gray_selector);

        edtCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The next button is enabled only when the code field has text and a bundle check
                // has succeeded. Clearing the field, or typing before any check has answered,
                // greys it out again.
                if (s.length() > 0 && isCheckBundle) {
                    try {
                        // If the phone field is empty or the country is blank, this throws before
                        // the button is enabled. The button then keeps its previous state and a
                        // toast shows the reason.
                        verificationGetPhoneCode();
                        mBtnNext.setClickable(true);
                        mBtnNext.setBackgroundResource(R.drawable.btn_red_selector);
                    } catch (Exception e) {
                        JMiUtil.toast(e.getMessage());
                    }

                } else {
                    mBtnNext.setClickable(false);
                    mBtnNext.setBackgroundResource(R.drawable.btn_gray_selector);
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

    /**
     * Handles the back arrow set in initTop, with the same steps onBackPressed runs after
     * super.onBackPressed().
     */
    @Override
    public void onBack() {
        JMiUtil.exit(this);
        finish();
    }

    /**
     * Dispatches the screen's clicks. super.onClick runs first for every view before the id
     * switch.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        // 下一步
            case R.id.btn_next_step: {
                try {
                    // Same validation and bind-or-check branch as the right nav action in initTop.
                    verificationCheckPhoneCode();
                    LogUtil.d(tag, "edtPhone.getText().toString().trim()===" + edtPhone.getText().toString().trim());
                    LogUtil.d(tag, "Global.getUserId()===" + Global.getUserInfo().getThirdAccountId());

                    String phone = edtPhone.getText().toString().trim();
                    String code = edtCode.getText().toString().trim();
                    if (isOldUser) {
                        BundleUserReq req = new BundleUserReq(country, phone, code, Global.getUserInfo()
                                .getThirdAccountId());
                        HttpLoader.getDefault(this).bundleUser(req, new BundleUserHandler(this, REQ_TYPE_BUNDLE_USER));
                    } else {
                        NewUserCheckCodeReq req = new NewUserCheckCodeReq(country, phone, code, Global.getUserInfo()
                                .getThirdAccountId());

                        HttpLoader.getDefault(this).newUserCheckCode(req,
                                new NewUserCheckCodeHandler(this, REQ_TYPE_NEW_USER_CHECK_CODE));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    JMiUtil.toast(e.getMessage());
                }

            }
                break;
            case R.id.rl_choose_country: {
                sendChannelCollect("031_ver_choose_country");
                // The chooser is started with REQ_CODE. Its reply comes back in onActivityResult
                // with the country name and dialling code.
                IntentManager.goChooseCountryActivity(this, REQ_CODE);
            }
                break;
            case R.id.btn_sms_get_check_code: {
                sendChannelCollect("032_ver_get_sms");
                try {
                    // A code request first runs the bundle check, not the send itself. SEND_TYPE
                    // records which kind of code to send once the check reply arrives, and
                    // sendGetCodeReq reads it there.
                    verificationGetPhoneCode();
                    BTN_FLAG = true;
                    SEND_TYPE = SEND_SMS_CODE;
                    // The bundle check sends only the trimmed phone and the third-party account
                    // id. The country code is not part of this request.
                    HttpLoader.getDefault(this).newCheckPhone(
                            new NewCheckPhoneBundleReq(edtPhone.getText().toString().trim(), Global.getUserInfo()
                                    .getThirdAccountId()),
                            new NewCheckPhoneBundleHandler(this, REQ_TYPE_CHECK_PHONE_BUNDLE));

                    // Logs a custom stats event with the user id and the untrimmed phone text as
                    // typed.
                    Properties prop = new Properties();
                    prop.put("user_id_self", Global.getUserId());
                    prop.put("user_phone_number", edtPhone.getText().toString());
                    JMiStatUtil.trackCustomKVEvent(this, "verify_phone_request", prop);
                } catch (Exception e) {
                    e.printStackTrace();
                    JMiUtil.toast(e.getMessage());
                }
            }
                break;
            // Same path as the SMS button, but SEND_TYPE becomes SEND_VOICE_CODE, so the bundle
            // check reply asks for a voice call. No stats event is logged here. The case has no
            // break and falls into default, which only breaks.
            case R.id.tv_new_unreceive: {// 获取语音验证码给我打电话
                sendChannelCollect("033_ver_get_voice");
                try {
                    verificationGetPhoneCode();
                    BTN_FLAG = true;
                    SEND_TYPE = SEND_VOICE_CODE;
                    HttpLoader.getDefault(this).newCheckPhone(
                            new NewCheckPhoneBundleReq(edtPhone.getText().toString().trim(), Global.getUserInfo()
                                    .getThirdAccountId()),
                            new NewCheckPhoneBundleHandler(this, REQ_TYPE_CHECK_PHONE_BUNDLE));

                } catch (Exception e) {
                    e.printStackTrace();
                    JMiUtil.toast(e.getMessage());
                }
            }
            default: {
                break;
            }
        }
    }

    /**
     * Precondition for the verify step: both the phone and the code must be non-empty. The
     * exception message is a user-facing string that the callers show as a toast.
     */
    private void verificationCheckPhoneCode() throws Exception {
        if (TextUtils.isEmpty(edtPhone.getText())) {
            throw new Exception(getString(R.string.address_edit_phone_empty));
        }
        if (TextUtils.isEmpty(edtCode.getText())) {
            throw new Exception(getString(R.string.sms_code_empty_tip));
        }
    }

    /**
     * Precondition for any code request or for enabling next: the phone must be non-empty and the
     * country must not be blank. The code field is not checked here.
     */
    private void verificationGetPhoneCode() throws Exception {
        if (TextUtils.isEmpty(edtPhone.getText())) {
            throw new Exception(getString(R.string.address_edit_phone_empty));
        }
        if (StringUtil.isBlank(country)) {
            throw new Exception(getString(R.string.country_code_not_null));
        }

    }

    // 返回信息
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reply is read as a country pick. The inner switch repeats the outer
        // resultCode test.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (resultCode) {
                case RESULT_OK:
                    String cname = data.getStringExtra(EXTRA_CNAME);
                    String telCode = data.getStringExtra(EXTRA_TEL_CODE);
                    tvCountryName.setText(cname);
                    tvCountry.setText("+" + telCode);
                    // The dialling code from the picker replaces country. For example, a telCode
                    // of "1" makes the label "+1", and later requests send "1".
                    country = telCode;
                    break;
                default:
                    break;
            }

        }

    }

    /*
     * 初始化 设定发送验证码的button
     */
    private void changeBtnStatus() {
        // Both branches set the same label text. Only the colour and the enabled state differ:
        // yellow and enabled when BTN_FLAG is false, light grey and disabled when it is true.
        if (!BTN_FLAG) {
            btnGetCheckCode.setText(getResources().getString(R.string.sms_get_check_code));// 获取短信验证码
            btnGetCheckCode.setBackgroundColor(getResources().getColor(R.color.common_yellow));
            btnGetCheckCode.setEnabled(true);// 是否可点击
        } else {
            btnGetCheckCode.setText(getResources().getString(R.string.sms_get_check_code));// 获取短信验证码
            btnGetCheckCode.setBackgroundColor(getResources().getColor(R.color.common_gray_light));// 灰色
            btnGetCheckCode.setEnabled(false);
        }
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // userData carries the Integer REQ_TYPE given to the handler. A null userData leaves type
        // at -1, which matches no branch, so the reply is ignored.
        int type = -1;
        if (userData != null) {
            type = (Integer) userData;
        }
        switch (type) {
        //手机检查
            case REQ_TYPE_CHECK_PHONE_CODE: {
                // Each request branch handles the handler's status codes the same way. START shows
                // the wait dialog, DONE and FAIL toast the BaseResponse's moreInfo (or an empty
                // string for other objects), and ERROR toasts the network-unavailable text. Every
                // status except START closes the wait dialog.
                switch (code) {
                    case RESPONSE_START:
                        showWaitDialog(getString(R.string.finish_verification_prompt));
                        break;
                    case RESPONSE_SUCCESS:
                        Boolean isOk = false;
                        if (isOk) {
                            Properties prop = new Properties();
                            prop.put("user_id_self", Global.getUserId());
                            prop.put("user_phone_number", edtPhone.getText().toString());
                            JMiStatUtil.trackCustomKVEvent(this, "verify_phone_checkOK", prop);
                            sendChannelCollect("034_ver_success");
                            finish();
                        } else {
                            JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                    .getMoreInfo() : "");
                        }
                        cancelWaitDialog();
                        break;
                    case RESPONSE_DONE: {
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    }
                    case RESPONSE_FAIL: {
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    }
                    case RESPONSE_ERROR: {
                        JMiUtil.toast(this, R.string.common_network_unavaiable);
                        cancelWaitDialog();
                        break;
                    }
                }
            }
                break;
            // Reply to the SMS send. Success with data true starts the 60 s SMS countdown on the
            // SMS button and toasts success. Data false toasts the server's error text instead.
            case REQ_TYPE_GET_PHONE_CODE: {
                switch (code) {
                    case RESPONSE_START:
                        showWaitDialog();
                        break;
                    case RESPONSE_SUCCESS:
                        cancelWaitDialog();
                        GetPhoneCodeResp getPhoneCodeResp = (GetPhoneCodeResp) jsonObject;
                        Boolean isOk = getPhoneCodeResp.getData();
                        String error = getPhoneCodeResp.getError();
                        if (isOk) {
                            // 60 * 1000 is the countdown length. The last argument is accepted by
                            // getCountDownTimer but not read by it.
                            getCountDownTimer(60 * 1000, btnGetCheckCode, 1);
                            JMiUtil.toast(this, R.string.request_sms_code_success);
                        } else {
                            JMiUtil.toast(this, error);
                        }
                        break;
                    case RESPONSE_DONE: {
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    }
                    case RESPONSE_FAIL: {
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    }
                    case RESPONSE_ERROR: {
                        JMiUtil.toast(this, R.string.common_network_unavaiable);
                        cancelWaitDialog();
                        break;
                    }
                }

            }
                break;
            // Reply to the voice-code request. On success with data true it starts the voice-link
            // countdown and shows the voice-code dialog. Data false toasts the server's error
            // text.
            case REQ_TYPE_GET_VOICE_CODE: {
                switch (code) {
                    case RESPONSE_START:
                        showWaitDialog();
                        break;
                    case RESPONSE_SUCCESS:
                        cancelWaitDialog();
                        GetVoiceCodeResp getVoiceCodeResp = (GetVoiceCodeResp) jsonObject;
                        Boolean isOk = getVoiceCodeResp.getData();
                        String error = getVoiceCodeResp.getError();
                        if (isOk) {
                            getVoiceCountDown();
                            VoiceCodeConfirmDialog dialog = new VoiceCodeConfirmDialog(this);
                            // The dialog's phone type follows the selected dialling code: 1 for
                            // "86" and 0 for any other country.
                            if ("86".equals(country)) {
                                dialog.setPhoneType(1);

                            } else {
                                dialog.setPhoneType(0);
                            }
                            dialog.show();
                        } else {
                            JMiUtil.toast(this, error);
                        }

                        break;
                    case RESPONSE_DONE: {
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    }
                    case RESPONSE_FAIL: {
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    }
                    case RESPONSE_ERROR: {
                        JMiUtil.toast(this, R.string.common_network_unavaiable);
                        cancelWaitDialog();
                        break;
                    }
                }

            }
                break;
            // Reply to the bundle check started by the SMS button or the voice link. It marks that
            // a check has passed, which lets the code field enable next, and branches on the
            // returned flag.
            case REQ_TYPE_CHECK_PHONE_BUNDLE: {
                switch (code) {
                    case RESPONSE_START:
                        showWaitDialog();
                        break;
                    case RESPONSE_SUCCESS:
                        cancelWaitDialog();
                        int login_flag = ((NewCheckPhoneBundleResp) jsonObject).getData().intValue();
                        isCheckBundle = true;
                        switch (login_flag) {
                        // 表示该手机可以正常使用
                            case PHONE_NO_BUNDLE: {
                                isOldUser = false;
                                // A fresh number sends the code straight away, of whichever kind
                                // SEND_TYPE holds, and marks the user as new so that next will run
                                // newUserCheckCode.
                                sendGetCodeReq(SEND_TYPE);
                                break;
                            }
                            // 该手机号码未绑定第三方账号，可以绑定
                            case PHONE_BUNDLE_NO_THIRD_PARTY: {
                                // The number already has an account. isOldUser is set before the
                                // dialog opens, so next will bind even if the user cancels.
                                // Confirming sends the code, and cancelling only closes the
                                // dialog.
                                isOldUser = true;
                                mConfirmDialog = new ConfirmDialog(this, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        sendGetCodeReq(SEND_TYPE);
                                        mConfirmDialog.dismiss();
                                    }
                                }, new View.OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        mConfirmDialog.dismiss();
                                    }

                                }, getString(R.string.phone_is_bundle_prompt));
                                mConfirmDialog.show();
                                break;
                            }
                            // 该手机号码绑定了第三方账号，不可以注册
                            case PHONE_BUNDLE_THIRD_PARTY: {
                                // A number tied to a third-party account gets a dialog whose only
                                // action closes it. No code is sent, and isOldUser is left as it
                                // was.
                                mCanntRegDialog = new ConfirmDialog(this, mCanntRegListener, null,
                                        "该手机已绑定了第三方账号，不能注册,请更换手机号再注册");
                                mCanntRegDialog.show();
                                break;
                            }
                        }
                        break;
                    case RESPONSE_DONE: {
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    }
                    case RESPONSE_FAIL: {
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    }
                    case RESPONSE_ERROR: {
                        JMiUtil.toast(this, R.string.common_network_unavaiable);
                        cancelWaitDialog();
                        break;
                    }
                }

            }
                break;
            // Only the success status is handled here. The list is scanned in full, and each entry
            // whose short code equals countryCode (ignoring case) sets the label, name and
            // dialling code, so the last match wins.
            case REQ_TYPE_GET_COUNTRY_CODE:
                switch (code) {
                    case RESPONSE_SUCCESS: {
                        list = (List) ((CountryRegionResp) jsonObject).getData();
                        for (CountryRegionVO countryRegionVO : list) {
                            // countryCode is known to be non-null here, because the list is only
                            // requested when the SIM or network lookup returned a value.
                            if (countryCode.equalsIgnoreCase(countryRegionVO.getShortCode())) {
                                tvCountry.setText(getChina(countryRegionVO.getCname(), countryRegionVO.getTelCode()));
                                country = countryRegionVO.getTelCode();
                                tvCountryName.setText(countryRegionVO.getCname());
                            }
                        }
                    }
                }
        }

        // Reply to the bind request sent from next. There is no START case, so no wait dialog is
        // shown. Data 1 logs success, data 0 logs failure and toasts a check failure, and any
        // other value changes nothing.
        if (type == REQ_TYPE_BUNDLE_USER) {
            switch (code) {
                case RESPONSE_SUCCESS:
                    int isBundle = ((BundleUserResp) jsonObject).getData().intValue();
                    if (isBundle == 1) {
                        sendChannelCollect("034_ver_success");
                        // Only an existing user's bind request comes here: it moves on to the
                        // profile step with the account's own details and closes this screen.
                        if (isOldUser) {
                            UserInfoVO userInfo = Global.getUserInfo();
                            IntentManager.goLoginInfoActivit(this, userInfo.getHeadUrl(), userInfo.getNickName(),
                                    userInfo.getAddr(), userInfo.getSignature());
                            finish();
                        }
                    } else if (isBundle == 0) {
                        sendChannelCollect("034_ver_fail");
                        JMiUtil.toast(this, R.string.check_sms_fail);
                    }

                    break;

                default:
                    break;
            }
        } else if (type == REQ_TYPE_NEW_USER_CHECK_CODE) {
            switch (code) {
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    NewUserInfoVO newUserInfo = ((NewUserCheckCodeResp) jsonObject).getData();
                    if (newUserInfo != null) {
                        if (newUserInfo.getSuccess() == 1) {
                            IntentManager.goLoginInfoActivit(this, newUserInfo.getAvatar(), newUserInfo.getName(), "",
                                    "");
                            finish();
                        } else {
                            JMiUtil.toast(this, R.string.check_sms_fail);
                        }
                    }
                    break;
                case RESPONSE_START:
                    showWaitDialog();
                    break;
                case RESPONSE_FAIL: {
                    cancelWaitDialog();
                    JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo()
                            : "");
                    break;
                }
                default:
                    break;
            }

        }

    }

    /**
     * Locks the voice link for TIME. Each tick shows whole seconds left, for example 59999 ms
     * becomes "59s…", greys the link and makes it unclickable. The finish callback restores the
     * prompt, the blue colour and clickability.
     */
    private void getVoiceCountDown() {
        mVoiceTimer = new CountDownTimer(TIME, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (tvUnreceive != null) {
                    tvUnreceive.setText(String.valueOf(millisUntilFinished / 1000) + "s后可重新获取语音验证码");
                    tvUnreceive.setTextColor(getResources().getColor(R.color.common_gray_middle));// 灰色
                    tvUnreceive.setClickable(false);
                }
            }

            @Override
            public void onFinish() {
                if (tvUnreceive != null) {
                    tvUnreceive.setText(getResources().getString(R.string.cannot_recevice_code_tip));
                    tvUnreceive.setTextColor(getResources().getColor(R.color.dialog_tiltle_blue));// 可点击
                    tvUnreceive.setClickable(true);
                    // The null check on the view guards each callback. When tvUnreceive is null
                    // the callbacks make no change and the timer simply runs out.
                    this.cancel();
                }
            }
        }.start();
    }

    /**
     * Shared close action for the dialog about a number tied to a third-party account. It reads
     * mCanntRegDialog when clicked, so the dialog field must already be assigned by then.
     */
    private View.OnClickListener mCanntRegListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            mCanntRegDialog.dismiss();

        }
    };

    /*
     * 倒数60s获取验证码
     */
    private void getCountDownTimer(long time, final TextView textView, int flag) {
        // Each tick sets BTN_FLAG and calls changeBtnStatus, which disables the button and resets
        // its label. The countdown text then overwrites that label. For example, 45200 ms left
        // shows "45s后重新获取".
        mSmsTimer = new CountDownTimer(time, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                if (textView != null) {
                    BTN_FLAG = true;
                    changeBtnStatus();
                    textView.setText(String.valueOf(millisUntilFinished / 1000) + "s后重新获取");
                }
            }

            @Override
            public void onFinish() {
                if (textView != null) {
                    // Clearing the flag before changeBtnStatus re-enables the button in yellow
                    // with the normal label.
                    BTN_FLAG = false;
                    changeBtnStatus();
                    cancel();
                }
            }
        };
        // Every successful SMS reply creates and starts a new timer in mSmsTimer, so only the
        // latest one is cancelled in onDestroy.
        mSmsTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Stopping both timers keeps their tick and finish callbacks from touching this activity's
        // views after it is destroyed. Each field may still be null if no code was ever sent.
        if (mSmsTimer != null) {
            mSmsTimer.cancel();
        }
        if (mVoiceTimer != null) {
            mVoiceTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 发送对应请求
     * 
     * @param sendType
     */
    private void sendGetCodeReq(int sendType) {
        // Runs after a bundle check, either directly or through the confirm dialog. Values other
        // than SEND_SMS_CODE and SEND_VOICE_CODE send nothing.
        switch (sendType) {
            case SEND_SMS_CODE:
                // The SMS request sends the country code and the phone text untrimmed. The voice
                // request below sends only the trimmed phone.
                HttpLoader.getDefault(this).getPhoneCode(new GetPhoneCodeReq(country, edtPhone.getText().toString()),
                        new GetPhoneCodeHandler(this, REQ_TYPE_GET_PHONE_CODE));
                break;
            case SEND_VOICE_CODE:
                String phone = edtPhone.getText().toString().trim();
                HttpLoader.getDefault(this).getVoiceCode(new GetVoiceCodeReq(phone),

                new GetVoiceCodeHandler(this, REQ_TYPE_GET_VOICE_CODE));
                break;
            default:
                break;
        }
    }

    /**
     * Default label text shown before any country is resolved. It matches the "86" default of
     * country.
     */
    private String getChina() {

        StringBuilder sb = new StringBuilder();
        sb.append("+86");

        return sb.toString();

    }

    /**
     * Builds the label as "+" plus the dialling code. For example, a teleCode of "852" gives
     * "+852".
     */
    private String getChina(String country, String teleCode) {

        StringBuilder sb = new StringBuilder();
        sb.append("+").append(teleCode);

        return sb.toString();
    }

    /**
     * System back runs the default handling, then the same exit-and-finish steps as onBack.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JMiUtil.exit(this);
        finish();
    }
}
