/*
 * Drives phone verification: the user picks a dialing code, asks for an SMS or voice code, enters
 * it and taps next. onCreate reads the ISO country from the SIM card or, failing that, from the
 * network, and fetches the country list to preset the dialing code. Every network call passes a
 * request-type constant as userData, and onResponse switches on that value. The next action first
 * checks whether the phone is already bound and only then submits the code, finishing the screen
 * when the server accepts it. BTN_FLAG and a 60-second CountDownTimer keep both code buttons
 * disabled while a code is pending.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.ChannelCollectReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneCodeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneCodeResp;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneIsBundleHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneIsBundleReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneIsBundleResp;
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
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.SIMCardInfo;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.List;
import java.util.Properties;

/**
 * 
 * @ClassName: VerificationPhoneActivity
 * @Description: 验证手机
 * 
 */
public class VerificationPhoneActivity extends BaseActivity implements
        BaseActivity.OnBackListener {

    /**
     * Each request-type constant goes to its handler as userData and comes back as onResponse's
     * userData, which picks the branch there. Check-code is 0 and the others are 1 to 4, so no two
     * types share a value.
     */
    public static final int REQ_TYPE_GET_PHONE_CODE = 1;
    public static final int REQ_TYPE_GET_VOICE_CODE = 2;
    public static final int REQ_TYPE_CHECK_PHONE_CODE = 0;
    public static final int REQ_TYPE_CHECK_PHONE_BUNDLE = 3;
    public static final int REQ_TYPE_GET_COUNTRY_CODE = 4;
    private static final int SEND_CODE = 1;
    /**
     * SENDED_CODE is the argument given to sendChannelCollect after the already-bound dialog is
     * shown.
     */
    private static final int SENDED_CODE = 2;
    private static final int REQ_CODE = 1;
    /**
     * Countdown length in milliseconds: 60000 is 60 seconds, ticking once per second in
     * getCountDownTimer.
     */
    private static final long TIME = 60000;
    private EditText edtPhone;
    /**
     * Dialing code without the plus sign, sent with the SMS request and the code check. It starts
     * as "86" to match the getChina() label, and either the country-list lookup or the country
     * chooser result replaces it.
     */
    private String country = "86";
    private Button btnGetCheckCode;
    private Button btnGetVoiceCode;
    private ConfirmDialog mConfirmDialog;
    /**
     * True from the moment a code is requested until a countdown finishes or the request fails;
     * changeBtnStatus reads it to grey out and disable both code buttons.
     */
    private boolean BTN_FLAG = false;
    private RelativeLayout reCountry;
    private TextView tvUnreceive;
    private TextView tvCountry;
    /**
     * Holds the last country list received; onResponse walks it once to find the dialing code.
     */
    private List<CountryRegionVO> list;
    /**
     * ISO country code from the SIM or the network, compared case-insensitively with each entry's
     * short code. It stays null if neither source gives one, and then no country list is
     * requested.
     */
    private String countryCode;
    private Oauth2AccessToken mAccessToken;
    private EditText edtCode;
    private boolean isOldUser = false;
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (countryCode == null) {
            // The SIM value is tried first; only a null result falls back to the network's ISO
            // code.
            countryCode = new SIMCardInfo(this).getSimCountryIso(); // 获得
            // 客户手机信息
            if (countryCode == null) {
                countryCode = new SIMCardInfo(this).getNetworkISOCodeByAndroid();
            }

        }
        // The country-list response handler dereferences countryCode, so the request is sent only
        // once a code has been found.
        if (countryCode != null) {
            HttpLoader.getDefault(this).getCountryInfomation(
                    new CountryRegionReq(), new CountryRegionHandler(this, REQ_TYPE_GET_COUNTRY_CODE));
        }
    }

    @Override
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.activity_verification_phone);
    }

    @Override
    protected void initTop() {
        super.initTop();
        enableBack(true);
        enableNormalTitle(true, R.string.verification_phone);
        setOnBackListener(this);
        enableRightNav(true, R.string.next_setp);
        setOnNavRightListener(new OnNavRightListener() {

            @Override
            public void onNavRight() {
                // verificationCheckPhoneCode throws when the phone or the code is empty, so the
                // bound check is never sent for incomplete input. The exception's message, taken
                // from a string resource, is shown as a toast.
                try {
                    verificationCheckPhoneCode();
                    // Only the bound check starts here. Its success branch in onResponse sends the
                    // code check, so the two requests always run in that order.
                    HttpLoader.getDefault(VerificationPhoneActivity.this).CheckPhoneIsBundle(
                            new CheckPhoneIsBundleReq(edtPhone.getText().toString()),
                            new CheckPhoneIsBundleHandler(VerificationPhoneActivity.this, REQ_TYPE_CHECK_PHONE_BUNDLE)
                            
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                    JMiUtil.toast(e.getMessage());
                }

            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
        edtPhone = (EditText) findViewById(R.id.edt_phone);
        edtCode = (EditText) findViewById(R.id.edt_code);
        btnGetCheckCode = (Button) findViewById(R.id.btn_sms_get_check_code);
        btnGetVoiceCode = (Button) findViewById(R.id.btn_call_get_check_code);
        btnGetVoiceCode.setOnClickListener(this);
        btnGetCheckCode.setOnClickListener(this);
        reCountry = (RelativeLayout) findViewById(R.id.re_country);
        reCountry.setOnClickListener(this);
        tvCountry = (TextView) findViewById(R.id.tv_country);
        // The fixed +86 label stays until the country list or the chooser replaces it.
        // changeBtnStatus then enables both buttons, because BTN_FLAG starts false.
        tvCountry.setText(getChina());
        changeBtnStatus();
        tvUnreceive = (TextView) findViewById(R.id.tv_unreceive);
        tvUnreceive.setOnClickListener(this);

    }

    @Override
    public void onBack() {
        JMiUtil.exit(this);
        finish();
    }

    /**
     * Posts a channel-collect request whose handler gets null userData, so onResponse sees type -1
     * and runs no branch for its replies.
     */
    private void sendChannelCollect(int type) {
        ChannelCollectReq req = new ChannelCollectReq(this);
        HttpLoader.getDefault(this).channelCollect(req, new CheckPhoneCodeHandler(this, null));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The not-received link needs a phone and a dialing code but no entered code, and it
            // hands both to the next screen.
            case R.id.tv_unreceive:

                try {
                    verificationGetPhoneCode();
                    IntentManager.goUnreceiveCodeActivity(this, country, edtPhone.getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                    JMiUtil.toast(e.getMessage());
                }
                break;
            case R.id.re_country:
                // The choice comes back through onActivityResult as a country name and a dialing
                // code.
                IntentManager.goChooseCountryActivity(this, 1);
                break;
            case R.id.btn_sms_get_check_code:
                try {
                    verificationGetPhoneCode();
                    // Set before the request is sent, and the buttons are disabled at once.
                    BTN_FLAG = true;
                    changeBtnStatus();
                    // The SMS request sends the dialing code and the phone exactly as typed,
                    // without trimming. The tracking event that follows records the user id and
                    // the same phone.
                    HttpLoader.getDefault(this).getPhoneCode(
                            new GetPhoneCodeReq(country, edtPhone.getText().toString()),
                            new GetPhoneCodeHandler(VerificationPhoneActivity.this, REQ_TYPE_GET_PHONE_CODE));
                    Properties prop = new Properties();
                    prop.put("user_id_self", Global.getUserId());
                    prop.put("user_phone_number", edtPhone.getText().toString());
                    JMiStatUtil.trackCustomKVEvent(VerificationPhoneActivity.this, "verify_phone_request", prop);
                    sendChannelCollect(REQ_TYPE_GET_PHONE_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                    JMiUtil.toast(e.getMessage());
                }
                break;
            case R.id.btn_call_get_check_code:
                try {
                    verificationGetPhoneCode();
                    BTN_FLAG = true;
                    changeBtnStatus();
                    // Unlike the SMS request, the voice request sends the trimmed phone and no
                    // dialing code.
                    String phone = edtPhone.getText().toString().trim();
                    HttpLoader.getDefault(this).getVoiceCode(new GetVoiceCodeReq(phone),
                            new GetVoiceCodeHandler(VerificationPhoneActivity.this, REQ_TYPE_GET_VOICE_CODE));
                    sendChannelCollect(REQ_TYPE_GET_PHONE_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                    JMiUtil.toast(e.getMessage());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 
     * @Title: verificationCheckPhoneCode
     * @throws Exception
     */
    private void verificationCheckPhoneCode() throws Exception {
        // TextUtils.isEmpty counts both null and "" as empty, but a phone made only of spaces
        // passes this check.
        if (TextUtils.isEmpty(edtPhone.getText())) {
            throw new Exception(getString(R.string.address_edit_phone_empty));
        }
        if (TextUtils.isEmpty(edtCode.getText())) {
            throw new Exception(getString(R.string.sms_code_empty_tip));
        }
    }

    /**
     * 
     * @Title: verificationGetPhoneCode
     * @throws Exception
     */
    private void verificationGetPhoneCode() throws Exception {

        if (TextUtils.isEmpty(edtPhone.getText())) {
            throw new Exception(getString(R.string.address_edit_phone_empty));
        }
        if (StringUtil.isBlank(country)) {
            throw new Exception(getString(R.string.country_code_not_null));
        }
    }

    /**
     * @param requestCode
     * @param resultCode
     * @param data
     * @see android.app.Activity#onActivityResult(int, int,
     *      android.content.Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK is taken as a country choice, whatever the requestCode. For example, name
        // "Name" with code "44" shows "Name( +44 )" and sets country to "44".
        if (resultCode == RESULT_OK) {
            String cname = data.getStringExtra("extra_cname");
            String telCode = data.getStringExtra("extra_tel_code");
            tvCountry.setText(cname + "( +" + telCode + " )");
            country = telCode;
        }

    }

    /**
     * 
     * @Title: changeBtnStatus
     */
    private void changeBtnStatus() {
        // Both buttons always share one state, and this resets their labels to the defaults. A
        // countdown label must therefore be written after this call, which is the order onTick
        // uses.
        if (!BTN_FLAG) {

            btnGetCheckCode.setText(getResources().getString(R.string.sms_get_check_code));
            btnGetCheckCode.setBackgroundColor(getResources().getColor(R.color.common_yellow));
            btnGetCheckCode.setEnabled(true);

            btnGetVoiceCode.setText(getResources().getString(R.string.call_get_check_code));
            btnGetVoiceCode.setBackgroundColor(getResources().getColor(R.color.common_yellow));
            btnGetVoiceCode.setEnabled(true);
        } else {
            btnGetCheckCode.setText(getResources().getString(R.string.sms_get_check_code));
            btnGetCheckCode.setBackgroundColor(getResources().getColor(R.color.common_gray_light));
            btnGetCheckCode.setEnabled(false);

            btnGetVoiceCode.setText(getResources().getString(R.string.call_get_check_code));
            btnGetVoiceCode.setBackgroundColor(getResources().getColor(R.color.common_gray_light));
            btnGetVoiceCode.setEnabled(false);
        }

    }

    /**
     * @param code
     * @param jsonObject
     * @param userData
     * @see com.tordevan.android.jiemi.data.http.HttpLoader.ResponseHandler#onResponse(int,
     *      java.lang.Object, java.lang.Object)
     */
    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // A response without userData gets type -1 and matches no case below.
        int type = -1;
        if (userData != null) {
            type = (Integer) userData;
        }
        // For code requests, any response code above 1 clears BTN_FLAG before the per-type
        // handling. After a successful request, the countdown's onTick sets the flag true again
        // every second.
        if ((type == REQ_TYPE_GET_PHONE_CODE || type == REQ_TYPE_GET_VOICE_CODE) && code > 1) {
            BTN_FLAG = false;
            changeBtnStatus();
        }
        Boolean isOk;
        String error;
        switch (type) {
            case REQ_TYPE_CHECK_PHONE_CODE:
                switch (code) {
                    case RESPONSE_START:
                        // Only the code check shows a wait dialog with its own prompt; the other
                        // requests use the plain dialog.
                        showWaitDialog(getString(R.string.finish_verification_prompt));
                        break;
                    case RESPONSE_SUCCESS:
                        // The server marks a correct code with data 1. Any other value keeps the
                        // screen open and toasts the response's moreInfo.
                        isOk = ((CheckPhoneCodeResp) jsonObject).getData().intValue() == 1;
                        if (isOk){
                            Properties prop = new Properties();
                            prop.put("user_id_self", Global.getUserId());
                            prop.put("user_phone_number", edtPhone.getText().toString());
                            JMiStatUtil.trackCustomKVEvent(VerificationPhoneActivity.this, "verify_phone_checkOK", prop);
                            // The success event is tracked before finish closes the screen.
                            finish();
                        }else{
                            // A reply that is not a BaseResponse toasts an empty string.
                            JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                    .getMoreInfo() : "");
                        }
                        cancelWaitDialog();
                        break;
                    case RESPONSE_DONE:
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    case RESPONSE_FAIL:
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    case RESPONSE_ERROR:
                        JMiUtil.toast(this, R.string.common_network_unavaiable);
                        cancelWaitDialog();
                        break;
                    default:
                        break;
                }
                break;
            case REQ_TYPE_GET_PHONE_CODE:
                switch (code) {
                    case RESPONSE_START:
                        showWaitDialog();
                        break;
                    case RESPONSE_SUCCESS:
                        isOk = ((GetPhoneCodeResp) jsonObject).getData();
                        error = ((GetPhoneCodeResp) jsonObject).getError();
                        if (isOk.booleanValue()) {
                            // On success, the 60-second countdown starts on the SMS button and a
                            // toast confirms it. On failure, both buttons are re-enabled and the
                            // server's error text is shown.
                            getCountDownTimer(TIME, btnGetCheckCode, REQ_TYPE_GET_PHONE_CODE);
                            JMiUtil.toast(this, R.string.request_sms_code_success);
                        } else {
                            BTN_FLAG = false;
                            changeBtnStatus();
                            JMiUtil.toast(this, error);
                        }
                        cancelWaitDialog();
                        break;
                    case RESPONSE_DONE:
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    case RESPONSE_FAIL:
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    case RESPONSE_ERROR:
                        JMiUtil.toast(this, R.string.common_network_unavaiable);
                        cancelWaitDialog();
                        break;
                    default:
                        break;
                }
                break;
            case REQ_TYPE_GET_VOICE_CODE:
                switch (code) {
                    case RESPONSE_START:
                        showWaitDialog();
                        break;
                    case RESPONSE_SUCCESS:
                        // The voice branch closes the wait dialog first and, unlike the SMS
                        // branch, shows no toast on success.
                        cancelWaitDialog();
                        isOk = ((GetVoiceCodeResp) jsonObject).getData();
                        error = ((GetVoiceCodeResp) jsonObject).getError();
                        if (isOk.booleanValue()) {
                            getCountDownTimer(TIME, btnGetVoiceCode, REQ_TYPE_GET_VOICE_CODE);
                        } else {
                            BTN_FLAG = false;
                            changeBtnStatus();
                            JMiUtil.toast(this, error);
                        }
                        
                        break;
                    case RESPONSE_DONE:
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    case RESPONSE_FAIL:
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    case RESPONSE_ERROR:
                        JMiUtil.toast(this, R.string.common_network_unavaiable);
                        cancelWaitDialog();
                        break;
                    default:
                        break;
                }
                break;
            case REQ_TYPE_CHECK_PHONE_BUNDLE:
                switch (code) {
                    case RESPONSE_START:
                        showWaitDialog();
                        break;
                    case RESPONSE_SUCCESS:
                        // The dialog is closed before the chained code check, which opens its own
                        // wait dialog when it starts.
                        cancelWaitDialog();
                        isOk = ((CheckPhoneIsBundleResp) jsonObject).getData();
                        // Records whether the phone is already bound. A bound phone gets a dialog
                        // whose second listener alone acts, and it just dismisses the dialog. An
                        // unbound phone has its code checked next.
                        if (isOk) { // 已绑定过手机
                            isOldUser = true;
                            mConfirmDialog = new ConfirmDialog(VerificationPhoneActivity.this,
                                    new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                        }
                                    }, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            mConfirmDialog.dismiss();
                                        }
                                    }, getString(R.string.phone_is_bundle_prompt));
                            mConfirmDialog.show();
                            sendChannelCollect(SENDED_CODE);
                        } else {
                            isOldUser = false;
                            HttpLoader.getDefault(this).getCheckPhoneCode(
                                    new CheckPhoneCodeReq(country, edtPhone.getText().toString(), edtCode.getText().toString()),
                                    new CheckPhoneCodeHandler(this, REQ_TYPE_CHECK_PHONE_CODE));
                        }
                        break;
                    case RESPONSE_DONE:
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    case RESPONSE_FAIL:
                        JMiUtil.toast(this, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                        cancelWaitDialog();
                        break;
                    case RESPONSE_ERROR:
                        JMiUtil.toast(this, R.string.common_network_unavaiable);
                        cancelWaitDialog();
                        break;
                    default:
                        break;
                }
                break;
            case REQ_TYPE_GET_COUNTRY_CODE:
                switch (code) {
                    case RESPONSE_SUCCESS:
                        // The loop has no break, so if several entries share a short code, the
                        // last one sets the label and the dialing code. For example, a SIM code
                        // "cn" matches a short code "CN"; with no match at all, both keep whatever
                        // they already hold.
                        list = ((CountryRegionResp) jsonObject).getData();
                        for (CountryRegionVO countryRegionVO : list) {
                            if (countryCode.equalsIgnoreCase(countryRegionVO.getShortCode())) {
                                tvCountry.setText(getChina(countryRegionVO.getCname(), countryRegionVO.getTelCode()));
                                country = countryRegionVO.getTelCode();
                            }
                        }

                        break;

                    default:
                        break;
                }
        }

    }

    /**
     * 
     * @param time
     * @Title: getCountDownTimer
     */
    private void getCountDownTimer(long time, final TextView textView, final int flag) {
        // Ticks every 1000 ms. onTick disables both buttons again, then writes the remaining whole
        // seconds into the given button; for example, 42300 ms left shows 42 followed by the fixed
        // suffix.
        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (textView != null) {
                    BTN_FLAG = true;
                    changeBtnStatus();
                    textView.setText((millisUntilFinished / 1000 + "") + "s后重新获取");
                }
            }

            @Override
            public void onFinish() {
                // onFinish clears BTN_FLAG and restores both buttons; a failed request also
                // clears the flag.
                if (textView != null) {
                    BTN_FLAG = false;
                    changeBtnStatus();
                    this.cancel();
                }
            }
        }.start();
    }

    /**
     * Default label for dialing code 86, matching the starting value of country.
     */
    private String getChina() {
        StringBuilder sb = new StringBuilder();
        sb.append("中国").append("  (").append(" +86 )");
        return sb.toString();
    }

    /**
     * For example, ("Name", "81") gives "Name ( +81 )", with a space before the bracket that the
     * onActivityResult label lacks.
     */
    private String getChina(String country, String teleCode) {
        StringBuilder sb = new StringBuilder();
        sb.append(country).append(" ( +").append(teleCode).append(" )");
        return sb.toString();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from touching the buttons after the activity is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Both back paths, this one and onBack, call JMiUtil.exit and then finish.
        JMiUtil.exit(this);
        finish();
    }

}
