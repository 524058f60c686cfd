/*
 * Presents the login choices as a dialog-style screen: phone login, WeChat, QQ and Sina Weibo
 * authorization, and the user agreement. A third-party choice goes to AuthManager, whose
 * authSuccess callback stores the token and passes it to LoginManager.updateToken. Progress then
 * comes back through the OnLoginListener callbacks: onLoginStart closes this screen, and
 * onLoginSuccess or onLoginFail follow. initLayouts must run before initListeners, because the
 * managers it creates receive their listeners there. onActivityResult forwards results to the
 * Weibo SSO handler, and onDestroy unregisters the WeChat receiver when AuthManager reports that
 * it is registered.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.Properties;

/**
 * 会员登录模块
 */
public class LoginActivity extends BaseActivity implements AuthManager.onAuthListener, LoginManager.OnLoginListener {

    // 三方授权处理
    private AuthManager mAuthManager;
    // 三方登录处理
    private LoginManager mLoginManager;
    private EditText     mIPEditText;
    private TextView     loginTitleTV;
    //标记广播
    private boolean broadCast;

    /**
     * Shared by both buttons of the server-address dialog. OK saves the trimmed text under
     * SERVER_URL_FLAG unless the text is empty, in which case the stored value stays as it was.
     * Cancel only dismisses the dialog.
     */
    private DialogInterface.OnClickListener mIPCommitListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    // mIPEditText holds the field that showSelectIP created for this dialog.
                    String editTextContent = mIPEditText.getText().toString().trim();
                    if (!TextUtils.isEmpty(editTextContent)) {
                        JMiPreferences.saveValue(getApplicationContext(), "SERVER_URL_FLAG", editTextContent);
                    }
                    dialog.dismiss();
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initTop() {
        super.initTop();
        // With no intent or no extra, broadCast stays false.
        if (getIntent() != null) {
            broadCast = getIntent().getBooleanExtra("broadCast", false);
        }
        enableTop(false);
        Properties prop = new Properties();
        // Records a page-appear event with empty properties.
        JMiStatUtil.trackCustomKVEvent(this, "loginpage_observe_create_appear", prop);
    }

    @Override
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.layout_login_dialog);
        loginTitleTV = (TextView)findViewById(R.id.login_title);
        // Both managers are created here so that initListeners can register this activity as their
        // listener.
        mLoginManager = new LoginManager(this);
        mAuthManager = new AuthManager(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        LinearLayout mLlLayoutRoot = (LinearLayout)findViewById(R.id.login_dialog_root);
        ViewParent parentRoot1 = mLlLayoutRoot.getParent();
        // The parent and grandparent of the root are the window containers; clearing their
        // backgrounds and giving the parent wrap-content height leaves only the dialog layout
        // visible.
        ViewParent parentRoot2 = parentRoot1.getParent();
        // The configured title replaces the layout's default only when it is not blank.
        if(StringUtil.isNotBlank(ConfigManager.getInstance().getLoginTitle())) {
            loginTitleTV.setText(ConfigManager.getInstance().getLoginTitle());
        }
        if(parentRoot1 != null && parentRoot1 instanceof FrameLayout) {
            ((FrameLayout)parentRoot1).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            // setBackground needs API 16 (JELLY_BEAN); older devices use setBackgroundDrawable
            // instead.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((FrameLayout)parentRoot1).setBackground(null);
            } else {
                ((FrameLayout)parentRoot1).setBackgroundDrawable(null);
            }
        }
        if(parentRoot2 != null && parentRoot2 instanceof RelativeLayout) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                ((RelativeLayout)parentRoot2).setBackground(null);
            } else {
                ((RelativeLayout)parentRoot2).setBackgroundDrawable(null);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        findViewById(R.id.login_id_phone).setOnClickListener(this);
        findViewById(R.id.login_id_weixin).setOnClickListener(this);
        findViewById(R.id.login_id_qq).setOnClickListener(this);
        findViewById(R.id.login_id_sinaweibo).setOnClickListener(this);
        findViewById(R.id.tv_protocol).setOnClickListener(this);
        mAuthManager.setOnAuthListener(this);
        mLoginManager.setOnLoginListener(this);
    }

    /**
     * Lists JMiCst.items under a title showing the current API_URL. Item 0 opens a second dialog
     * with an editable address, handled by mIPCommitListener, which only saves the preference. Any
     * other item switches API_URL at once and saves it.
     */
    private void showSelectIP() {
        AlertDialog.Builder mIPBuilder =
                new AlertDialog.Builder(this).setTitle("running:" + JMiCst.API_URL).setItems(JMiCst.items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (which == 0) {
                            // A fresh field for each dialog, replacing the one mIPCommitListener
                            // reads.
                            mIPEditText = new EditText(LoginActivity.this);
                            mIPEditText.setText("http://192.168.1.110:8888/jiemi");
                            new AlertDialog.Builder(LoginActivity.this).setTitle("请输入服务器地址").setCancelable(false).setView(mIPEditText)
                                    .setPositiveButton("确定", mIPCommitListener).setNegativeButton("取消", mIPCommitListener).show();
                            // Dismissing the list after showing the input dialog leaves only the
                            // input dialog on screen.
                            dialog.dismiss();
                        } else {
                            JMiCst.API_URL = JMiCst.items[which];
                            JMiPreferences.saveValue(getApplicationContext(), "SERVER_URL_FLAG", JMiCst.items[which]);
                        }
                    }
                });
        mIPBuilder.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_forget_password:
                IntentManager.goRegCheckPhoneActivity(this, 0);
                break;
            case R.id.tv_protocol:
                IntentManager.goWebActivity(this, getString(R.string.jiemi_agreement), "http://share.shop.example/serviceTerm",false);
                // The agreement page replaces this login screen rather than returning to it.
                finish();
                break;
            case R.id.login_id_qq:
                // These three cases start third-party authorization; the outcome arrives in
                // authSuccess or authError.
                mAuthManager.QQAuth(this);
                break;
            case R.id.login_id_weixin:
                mAuthManager.weiXinAuth(this);
                break;
            case R.id.login_id_sinaweibo:
                mAuthManager.sinaWeiboAuth(this);
                break;
            case R.id.login_id_phone:
                IntentManager.goPhoneLoginActivity(this);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Weibo SSO returns through this activity's result, so the SsoHandler must receive it to
        // finish authorizing; when AuthManager holds no handler, the result is ignored.
        SsoHandler mSsoHandler = mAuthManager.getSsoHandler();
        if (null != mSsoHandler) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public void authSuccess(String openId, String token, long expressTime, int loginType) {
        // The token is stored with its expiry and login type first, then handed to LoginManager to
        // log in to the server with the same openId, token and type.
        JMiPreferences.writeAccessToken(this, openId, token, expressTime, loginType);
        mLoginManager.updateToken(openId, token, loginType);
    }

    @Override
    public void authError(String exception) {
        // Concatenating an empty string turns a null message into the text "null" instead of
        // passing null to toast.
        JMiUtil.toast(this, exception + "");
    }

    @Override
    public void onLoginStart() {
        JMiUtil.toast(this, "正在登录...");
        // The screen closes as soon as login begins; the later success or failure callbacks still
        // toast and send requests using this activity as their Context.
        finish();
    }

    @Override
    public void onLoginSuccess(Object jsonObject) {
        // Registers this device's id with the server after login; the response listener is empty,
        // so the result is ignored.
        SendDeviceTokenReq setMessageReadedNewReq = new SendDeviceTokenReq(DeviceConfig.getDeviceId(this));
        HttpLoader.getDefault(this).sendDeviceToken(setMessageReadedNewReq, new SendDeviceTokenHandler(new HttpResponseListener() {

            @Override
            public void onResponse(int code, Object jsonObject, Object userData) {

            }

        }, 10086));
        // Only callers that asked for it through the broadCast extra are notified, via the "login"
        // action.
        if (broadCast) {
            Intent intent = new Intent("login");
            sendBroadcast(intent);
        }

        JMiUtil.toast(this, "登录成功~");
    }

    @Override
    public void onLoginFail(int errorCode, String errorMsg) {
        JMiUtil.toast(this, errorMsg);

    }

    @Override
    protected void onDestroy() {

        // Unregisters only when AuthManager reports that its WeChat receiver is registered;
        // clearing the flag afterward stops a second pass from unregistering it again.
        if (mAuthManager.isWXReceiverReg()) {
            try {
                unregisterReceiver(mAuthManager.getWXReciver());
            } catch (IllegalArgumentException e) {
                // Only the "Receiver not registered" case is swallowed; any other
                // IllegalArgumentException is rethrown.
                if (e.getMessage().contains("Receiver not registered")) {
                    // ignore
                    Log.d("Loginactivity", "Receiver not registered === ");
                } else {
                    // 其他情况我们还是抛出异常
                    throw e;
                }
            }

            mAuthManager.setWXReceiverReg(false);

        }
        super.onDestroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes close the screen, acting like a tap outside a
        // dialog; returning true marks the event as handled.
        this.finish();
        return true;
    }

}
