/*
 * Shows a login screen that offers phone-and-password login plus QQ, WeChat and Weibo
 * authorization, laid out around the login type last saved in preferences. initViews reads that
 * type and decides which provider gets the large button and which go into the three small slots.
 * onClick maps each slot back to a provider by checking the same type value, so the two switch
 * blocks must stay in step. Third-party authorization runs through AuthManager, whose authSuccess
 * callback saves the token and hands it to LoginManager, while phone login saves the credentials
 * and calls LoginManager directly. LoginManager's callbacks then report progress, register the
 * device id and close the screen on success.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.SendDeviceTokenHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendDeviceTokenReq;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.AuthManager;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.manager.LoginManager;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.MD5Utils;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.Properties;

/**
 * Implements both listener interfaces so one activity receives the third-party authorization
 * results and the server login results.
 */
public class PleaseLoginFirstActivity extends BaseActivity implements AuthManager.onAuthListener, LoginManager.OnLoginListener {
    /**
     * Stays -1 until initViews reads the saved type; any value other than 0, 1 or 2, including -1
     * and 3, shows the phone form instead of the large provider button.
     */
    private int type = -1;// 0、qq,1、weixin,2、weibo,3、phone
    private LinearLayout loginTypeOther;
    private ImageView loginTypeIv;
    private TextView loginTypeTv;
    private LinearLayout loginTypePhone;
    private EditText phoneNumber;
    private EditText phonePwd;
    private TextView btnLogin;
    private TextView forgetPwd;
    private LinearLayout loginType_01;
    private ImageView loginTypeIv_01;
    private TextView loginTypeTv_01;
    private LinearLayout loginType_02;
    private ImageView loginTypeIv_02;
    private TextView loginTypeTv_02;
    private LinearLayout loginType_03;
    private ImageView loginTypeIv_03;
    private TextView loginTypeTv_03;
    private TextView tvProtocol;
    /**
     * Created anew each time the custom-address option is picked in showSelectIP, and read back by
     * mIPCommitListener when that dialog is confirmed.
     */
    private EditText mIPEditText;
    private AuthManager mAuthManager;
    private LoginManager mManager;
    private TextView register;
    private ImageView cancel;
    private TextView tvBottom;
    /**
     * Set from the launching intent's "broadCast" extra in initTop; when true, a successful login
     * sends a "login" broadcast before the screen finishes.
     */
    private boolean broadCast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_please_login_first);
        // Both managers take this activity as context and must exist before initListeners
        // registers this activity as their listener, so initLayouts has to run before
        // initListeners.
        mManager = new LoginManager(this);
        mAuthManager = new AuthManager(this);
    }

    @Override
    protected void initViews() {
        // Reads the last saved login type; the same value drives the layout below and the click
        // mapping in onClick.
        type = JMiPreferences.readLastType(PleaseLoginFirstActivity.this);
        LinearLayout mLlLayoutRoot = (LinearLayout) findViewById(R.id.login_dialog_root);
        // Walks one and two levels up from the root view so the containers around it can have
        // their backgrounds removed.
        ViewParent parentRoot1 = mLlLayoutRoot.getParent();
        ViewParent parentRoot2 = parentRoot1.getParent();
        // When the direct parent is a FrameLayout, it gets full width and content height as
        // RelativeLayout params, and its background is cleared.
        if (parentRoot1 != null && parentRoot1 instanceof FrameLayout) {
            ((FrameLayout) parentRoot1).setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // setBackground exists only from API 16, so older versions fall back to
            // setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((FrameLayout) parentRoot1).setBackground(null);
            } else {
                ((FrameLayout) parentRoot1).setBackgroundDrawable(null);
            }
        }
        if (parentRoot2 != null && parentRoot2 instanceof RelativeLayout) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((RelativeLayout) parentRoot2).setBackground(null);
            } else {
                ((RelativeLayout) parentRoot2).setBackgroundDrawable(null);
            }
        }
        cancel = (ImageView) findViewById(R.id.cancel);
        register = (TextView) findViewById(R.id.register);
        loginTypeOther = (LinearLayout) findViewById(R.id.login_type_other);
        loginTypeIv = (ImageView) findViewById(R.id.login_type_iv);
        loginTypeTv = (TextView) findViewById(R.id.login_type_tv);
        loginTypePhone = (LinearLayout) findViewById(R.id.login_type_phone);
        phoneNumber = (EditText) findViewById(R.id.phone_number);
        phonePwd = (EditText) findViewById(R.id.phone_pwd);
        btnLogin = (TextView) findViewById(R.id.btn_login);
        loginType_01 = (LinearLayout) findViewById(R.id.login_type_01);
        loginTypeIv_01 = (ImageView) findViewById(R.id.login_type_01_iv);
        loginTypeTv_01 = (TextView) findViewById(R.id.login_type_01_tv);
        loginType_02 = (LinearLayout) findViewById(R.id.login_type_02);
        loginTypeIv_02 = (ImageView) findViewById(R.id.login_type_02_iv);
        loginTypeTv_02 = (TextView) findViewById(R.id.login_type_02_tv);
        loginType_03 = (LinearLayout) findViewById(R.id.login_type_03);
        loginTypeIv_03 = (ImageView) findViewById(R.id.login_type_03_iv);
        loginTypeTv_03 = (TextView) findViewById(R.id.login_type_03_tv);
        tvProtocol = (TextView) findViewById(R.id.tv_protocol);
        forgetPwd = (TextView) findViewById(R.id.forget_pwd);
        tvBottom = (TextView) findViewById(R.id.tv_bottom);
        // The bottom text is made visible and filled only when the config holds a non-blank login
        // title; otherwise it keeps whatever the layout defines.
        if (StringUtil.isNotBlank(ConfigManager.getInstance().getLoginTitle())) {
            tvBottom.setVisibility(View.VISIBLE);
            tvBottom.setText(ConfigManager.getInstance().getLoginTitle());
        }

        // For a saved social type, that provider takes the large button and the other two
        // providers plus phone login fill the three slots; for example, type 2 puts Weibo on the
        // big button and WeChat, phone and QQ in slots 01, 02 and 03.
        if (type == 2) {
            loginTypeOther.setVisibility(View.VISIBLE);
            loginTypePhone.setVisibility(View.GONE);
            loginTypeIv.setBackgroundResource(R.drawable.selector_login_weibo_b);
            loginTypeTv.setText("微博登录");

            loginTypeIv_01.setBackgroundResource(R.drawable.selector_login_weixin);
            loginTypeTv_01.setText("微信登录");

            loginTypeIv_02.setBackgroundResource(R.drawable.selector_login_phone);
            loginTypeTv_02.setText("手机登录");

            loginTypeIv_03.setBackgroundResource(R.drawable.selector_login_qq);
            loginTypeTv_03.setText("QQ登录");

        } else if (type == 1) {
            loginTypeOther.setVisibility(View.VISIBLE);
            loginTypePhone.setVisibility(View.GONE);
            loginTypeIv.setBackgroundResource(R.drawable.selector_login_weixin_b);
            loginTypeTv.setText("微信登录");

            loginTypeIv_01.setBackgroundResource(R.drawable.selector_login_weibo);
            loginTypeTv_01.setText("微博登录");

            loginTypeIv_02.setBackgroundResource(R.drawable.selector_login_phone);
            loginTypeTv_02.setText("手机登录");

            loginTypeIv_03.setBackgroundResource(R.drawable.selector_login_qq);
            loginTypeTv_03.setText("QQ登录");

        } else if (type == 0) {
            loginTypeOther.setVisibility(View.VISIBLE);
            loginTypePhone.setVisibility(View.GONE);
            loginTypeIv.setBackgroundResource(R.drawable.selector_login_qq_b);
            loginTypeTv.setText("QQ登录");

            // With QQ on the big button, slot 03 shows Weibo instead of QQ, which is why onClick
            // maps slot 03 to Weibo only for type 0.
            loginTypeIv_03.setBackgroundResource(R.drawable.selector_login_weibo);
            loginTypeTv_03.setText("微博登录");

            loginTypeIv_02.setBackgroundResource(R.drawable.selector_login_phone);
            loginTypeTv_02.setText("手机登录");

            loginTypeIv_01.setBackgroundResource(R.drawable.selector_login_weixin);
            loginTypeTv_01.setText("微信登录");

        } else {
            // Phone login (type 3) and no saved type both show the phone form, with WeChat, Weibo
            // and QQ in slots 01, 02 and 03.
            loginTypePhone.setVisibility(View.VISIBLE);
            loginTypeOther.setVisibility(View.GONE);

            loginTypeIv_01.setBackgroundResource(R.drawable.selector_login_weixin);
            loginTypeTv_01.setText("微信登录");

            loginTypeIv_03.setBackgroundResource(R.drawable.selector_login_qq);
            loginTypeTv_03.setText("QQ登录");

            loginTypeIv_02.setBackgroundResource(R.drawable.selector_login_weibo);
            loginTypeTv_02.setText("微博登录");

        }
    }

    @Override
    protected void initListeners() {
        // Every click lands in onClick of this class, which switches on the view id.
        cancel.setOnClickListener(this);
        register.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        loginType_01.setOnClickListener(this);
        loginType_02.setOnClickListener(this);
        loginType_03.setOnClickListener(this);
        tvProtocol.setOnClickListener(this);
        loginTypeOther.setOnClickListener(this);
        forgetPwd.setOnClickListener(this);
        // Registers for authSuccess and authError from AuthManager and for onLoginStart,
        // onLoginSuccess and onLoginFail from LoginManager.
        mAuthManager.setOnAuthListener(this);
        mManager.setOnLoginListener(this);
    }

    @Override
    protected void initDatas() {
        super.initDatas();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Properties prop = null;
        switch (v.getId()) {
            case R.id.tv_protocol:
                // 查看协议
                IntentManager.goWebActivity(this,
                        getString(R.string.jiemi_agreement),
                        "http://share.shop.example/serviceTerm", false);
                break;
            case R.id.btn_login:
                // 账号登录
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(phoneNumber.getWindowToken(), 0);
                CheckAndLogin();
                break;
            case R.id.cancel:
                //取消
                finish();
                break;
            case R.id.register:
                //注册
                IntentManager.goRegCheckPhoneActivity(this, 1);
                prop = new Properties();
                // Logs a custom statistics event with an empty property set.
                JMiStatUtil.trackCustomKVEvent(PleaseLoginFirstActivity.this, "loginpage_obseve_register", prop);
                break;
            case R.id.login_type_other:
                //其他方式登陆
                if (type == 2) {
                    // 微博登录
                    mAuthManager.sinaWeiboAuth(this);
                } else if (type == 1) {
                    // 微信登录
                    mAuthManager.weiXinAuth(this);
                } else if (type == 0) {
                    // QQ登录
                    mAuthManager.QQAuth(this);
                }
                break;
            case R.id.forget_pwd:
                //忘记密码
                IntentManager.goRegCheckPhoneActivity(this, 0);
                break;
            case R.id.login_type_01:
                //分别根据用户最后一次选择方式登陆发生变化
                if (type == 3) {
                    //手机 登录
                    mAuthManager.weiXinAuth(this);
                } else if (type == 2) {
                    // 微博登录
                    mAuthManager.weiXinAuth(this);
                } else if (type == 1) {
                    // 微信登录
                    mAuthManager.sinaWeiboAuth(this);
                } else if (type == 0) {
                    // QQ登录
                    mAuthManager.weiXinAuth(this);
                } else {
                    // 未登录
                    mAuthManager.weiXinAuth(this);
                }
                break;
            case R.id.login_type_02:
                //分别根据用户最后一次选择方式登陆发生变化
                if (type == 3) {
                    //手机 登录
                    mAuthManager.sinaWeiboAuth(this);
                } else if (type == 2) {
                    // 微博登录
                    IntentManager.goPhoneLoginActivity(this);
                } else if (type == 1) {
                    // 微信登录
                    IntentManager.goPhoneLoginActivity(this);
                } else if (type == 0) {
                    // QQ登录
                    IntentManager.goPhoneLoginActivity(this);
                } else {
                    // 未登录
                    mAuthManager.sinaWeiboAuth(this);
                }
                break;
            case R.id.login_type_03:
                //分别根据用户最后一次选择方式登陆发生变化
                if (type == 3) {
                    //手机 登录
                    mAuthManager.QQAuth(this);
                } else if (type == 2) {
                    // 微博登录
                    mAuthManager.QQAuth(this);
                } else if (type == 1) {
                    // 微信登录
                    mAuthManager.QQAuth(this);
                } else if (type == 0) {
                    // QQ登录
                    mAuthManager.sinaWeiboAuth(this);
                } else {
                    // 未登录
                    mAuthManager.QQAuth(this);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Handles both buttons of the custom-address dialog. On confirm, the trimmed text is saved
     * under SERVER_URL_FLAG only when it is non-empty, so a blank entry leaves the stored value
     * unchanged. Unlike picking a preset, it does not change JMiCst.API_URL.
     */
    private DialogInterface.OnClickListener mIPCommitListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_NEGATIVE: // “取消”
                    dialog.dismiss();
                    break;
                case DialogInterface.BUTTON_POSITIVE: // “确认"
                    // 保存输入的服务器地址
                    String editTextContent = mIPEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(editTextContent)) {
                        JMiPreferences.saveValue(getApplicationContext(), "SERVER_URL_FLAG", editTextContent);
                    }
                    dialog.dismiss();
                    break;
            }
        }
    };

    /**
     * Lists the addresses in JMiCst.items with the current API_URL in the title. Item 0 closes the
     * list and opens a second, non-cancelable dialog with a prefilled editable field. Any other
     * item becomes API_URL at once and is saved under SERVER_URL_FLAG.
     */
    private void showSelectIP() {
        AlertDialog.Builder iPBuilder = new AlertDialog.Builder(this).setTitle("running:" + JMiCst.API_URL)
                .setItems(JMiCst.items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            mIPEditText = new EditText(PleaseLoginFirstActivity.this);
                            mIPEditText.setText("http://192.168.1.110:8888/jiemi");
                            new AlertDialog.Builder(PleaseLoginFirstActivity.this).setTitle("请输入服务器地址")
                                    .setCancelable(false).setView(mIPEditText)
                                    .setPositiveButton("确定", mIPCommitListener)
                                    .setNegativeButton("取消", mIPCommitListener).show();
                            dialog.dismiss();
                        } else {
                            // Changes the address used for this run and persists the same value in
                            // preferences.
                            JMiCst.API_URL = JMiCst.items[which];
                            JMiPreferences.saveValue(getApplicationContext(), "SERVER_URL_FLAG",
                                    JMiCst.items[which]);
                        }
                    }
                });
        iPBuilder.show();
    }

    /**
     * Checks the phone number first and then the password, showing one toast for the first blank
     * field. Both are trimmed, so input made only of whitespace counts as blank.
     */
    private void CheckAndLogin() {
        String phoneNumStr = phoneNumber.getText().toString().trim();
        String pwdStr = phonePwd.getText().toString().trim();
        if (StringUtil.isBlank(phoneNumStr)) {
            JMiUtil.toast(this, R.string.login_need_phonenunber);
        } else if (StringUtil.isBlank(pwdStr)) {
            JMiUtil.toast(this, R.string.login_need_password);
        } else {
            // Stores the account with a TEL: prefix, the MD5 of the password as token, expiry 0
            // and login type 3, the phone type that initViews reads next time; login() is then
            // called with no arguments.
            JMiPreferences.writeAccessToken(this, "TEL:" + phoneNumStr, MD5Utils.md5String(pwdStr), 0, 3);
            mManager.login();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the password field whenever the screen comes back to the foreground, for example
        // after returning from the register or reset screen.
        phonePwd.setText("");
    }

    @Override
    protected void initTop() {
        super.initTop();
        enableTop(false);
        if (getIntent() != null) {
            // Defaults to false when the extra is absent, so no broadcast is sent unless the
            // caller asked for one.
            broadCast = getIntent().getBooleanExtra("broadCast", false);
        }
        Properties prop = new Properties();
        // Logs the page-appear statistics event each time initTop runs.
        JMiStatUtil.trackCustomKVEvent(PleaseLoginFirstActivity.this, "loginpage_observe_create_appear", prop);
    }

    @Override
    public void onLoginStart() {
        JMiUtil.toast(this, "正在登录...");
    }

    @Override
    public void onLoginSuccess(Object jsonObject) {
        // After login, sends this device's id to the server; the response listener does nothing,
        // so that request has no effect on the login flow.
        SendDeviceTokenReq setMessageReadedNewReq = new SendDeviceTokenReq(DeviceConfig.getDeviceId(this));
        HttpLoader.getDefault(this).sendDeviceToken(setMessageReadedNewReq,
                new SendDeviceTokenHandler(new HttpResponseListener() {

                    @Override
                    public void onResponse(int responseCode, Object response, Object userData) {
                        // do nothing
                    }
                }, 10086));
        // Listeners for the "login" action are notified only when the launching intent set the
        // broadCast extra.
        if (broadCast) {
            Intent intent = new Intent("login");
            sendBroadcast(intent);
        }
        finish();
        JMiUtil.toast(this, "登录成功~");
    }

    @Override
    public void onLoginFail(int errorCode, String errorMsg) {
        // Shows the error message from LoginManager unchanged.
        JMiUtil.toast(this, errorMsg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Weibo SSO authorization returns through onActivityResult, so the result is forwarded to
        // the Weibo SDK's SsoHandler whenever AuthManager holds one.
        SsoHandler ssoHandler = mAuthManager.getSsoHandler();
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void authSuccess(String openId, String token, long expressTime, int loginType) {
        // Saves the third-party token first, then asks LoginManager to log in with it;
        // LoginManager reports back through the OnLoginListener methods of this class.
        JMiPreferences.writeAccessToken(this, openId, token, expressTime, loginType);
        mManager.updateToken(openId, token, loginType);
    }

    @Override
    public void authError(String exception) {
        // Appending an empty string turns a null message into the text "null" instead of passing
        // null to toast.
        JMiUtil.toast(this, exception + "");
    }

    @Override
    protected void onDestroy() {
        // Unregisters the WeChat receiver only when AuthManager's flag says it is registered. An
        // IllegalArgumentException saying the receiver is not registered is logged and ignored,
        // any other is rethrown, and the flag is reset when no exception escapes.
        if (mAuthManager.isWXReceiverReg()) {
            try {
                unregisterReceiver(mAuthManager.getWXReciver());
            } catch (IllegalArgumentException e) {
                if (e.getMessage().contains("Receiver not registered")) {
                    // Ignore this exception. This is exactly what is desired
                    Log.d("Loginactivity", "Receiver not registered === ");
                } else {
                    // unexpected, re-throw
                    throw e;
                }
            }
            mAuthManager.setWXReceiverReg(false);
        }
        super.onDestroy();
    }
}
