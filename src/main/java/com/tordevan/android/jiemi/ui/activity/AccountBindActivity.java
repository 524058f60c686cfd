/*
 * Shows which account type the user logged in with and which of Weibo, WeChat, QQ and phone are
 * bound, and lets the user bind the missing ones. Tapping a social button starts third-party auth
 * through AuthManager. Its authSuccess callback posts an AccountBindReq whose AccountBindHandler
 * carries an ACCOUNT_BIND_* tag back into onResponse. onResponse updates the row for that tag and
 * sets the matching flag in Global's user info, which refresh reads on every onResume to rebuild
 * all four rows.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.AccountBindHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.AccountBindReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AccountBindResp;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.AuthManager;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

/**
 * 账户绑定界面
 */
public class AccountBindActivity extends BaseActivity implements AuthManager.onAuthListener {

    private static final int REQUEST_ADD_ADDRESS = 119;
    private static final int ACCOUNT_NO_BIND = 0;   //0为未绑定
    private static final int ACCOUNT_BIND_WEIBO = 1;   //微博
    private static final int ACCOUNT_BIND_WEIXIN = 2;   //微信
    private static final int ACCOUNT_BIND_WEIQQ = 3;  //QQ

    /**
     * Created in initDatas. onClick, onActivityResult and initListeners all dereference it, so it
     * must exist before any of them runs.
     */
    private AuthManager mManager;
    private TextView accountUseTv,phoneNumTv,weiboNumTv,wechatNumTv,qqNumTv;
    private Button weiboBtn,wechatBtn,qqBtn,phoneBtn;
    private ImageView weiboIm,weixinIm,qqIm,phoneIm;
    /**
     * Set to the second colon-separated part of the auth uid. It keeps its previous value when the
     * uid has no colon.
     */
    private String account;
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the field is already set while the base class's creation
        // code runs.
        phone = getIntent().getStringExtra("phone");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.user_account);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_account_bind);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, so bind flags set in Global while it was hidden
        // are shown here.
        refresh();
    }

    @Override
    protected void initViews(){
        accountUseTv=(TextView)findViewById(R.id.account_use);
        phoneNumTv=(TextView)findViewById(R.id.phone_num);
        weiboNumTv=(TextView)findViewById(R.id.weibo_num);
        wechatNumTv=(TextView)findViewById(R.id.wechat_num);
        qqNumTv=(TextView)findViewById(R.id.qq_num);
        weiboBtn = (Button) findViewById(R.id.weibo_btn);
        wechatBtn = (Button) findViewById(R.id.wechat_btn);
        qqBtn = (Button) findViewById(R.id.qq_btn);
        weiboIm=(ImageView) findViewById(R.id.weibo_im);
        weixinIm=(ImageView) findViewById(R.id.wechat_im);
        qqIm=(ImageView) findViewById(R.id.qq_im);
        phoneBtn=(Button)findViewById(R.id.phone_btn);
        phoneIm=(ImageView) findViewById(R.id.phone_im);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.phone_btn:
                // The phone row leaves this screen. On return, the refresh in onResume picks up
                // the phone flag.
                IntentManager.goRegCheckPhoneActivity(this,2);
                break;
            case R.id.weibo_btn:
                // Each social button only starts auth. The bind request is sent later, from
                // authSuccess.
                mManager.sinaWeiboAuth(this);
                break;
            case R.id.wechat_btn:
                mManager.weiXinAuth(this);
                break;
            case R.id.qq_btn:
                mManager.QQAuth(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Weibo SSO returns through this activity result, so the result is handed to the
        // SsoHandler. When none is held, the result is ignored.
        SsoHandler ssoHandler = mManager.getSsoHandler();
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void initDatas() {
        mManager = new AuthManager(this);
        // The login type is re-read for each check. If it matches none of the four types, the
        // label keeps whatever text it already has.
        if(JMiPreferences.readAccessToken(this).getLogin_type()==AuthManager.TYPE_PHONE){
            accountUseTv.setText(R.string.use_phone_account);
        }
        if(JMiPreferences.readAccessToken(this).getLogin_type()==AuthManager.TYPE_QQ){
            accountUseTv.setText(R.string.use_qq_account);
        }
        if(JMiPreferences.readAccessToken(this).getLogin_type()==AuthManager.TYPE_SINNAWEIBO){
            accountUseTv.setText(R.string.use_weibo_account);
        }
        if(JMiPreferences.readAccessToken(this).getLogin_type()==AuthManager.TYPE_WEIXIN){
            accountUseTv.setText(R.string.use_wechat_account);
        }
    }

    @Override
    protected void initListeners() {
        weiboBtn.setOnClickListener(this);
        wechatBtn.setOnClickListener(this);
        qqBtn.setOnClickListener(this);
        phoneBtn.setOnClickListener(this);
        // Needed so that authSuccess and authError on this activity receive the results of the
        // auth calls started in onClick.
        mManager.setOnAuthListener(this);
    }

    @Override
    protected void initErrorView() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * userData is the ACCOUNT_BIND_* tag given to AccountBindHandler. code 0 opens the wait
     * dialog, and 1, 2 and 3 close it. super.onResponse runs after the switch for every code.
     */
    @Override
    public void onResponse(int code, Object data, Object userData) {
        Integer type = (Integer)userData;
        switch (code) {
            case RESPONSE_START:
                showWaitDialog();
                break;
            case RESPONSE_SUCCESS:
                cancelWaitDialog();
                // On code 1, data must be an AccountBindResp and userData must be non-null,
                // because unboxing a null type in the switch would throw.
                boolean result=((AccountBindResp) data).getData();
                // A false result only shows the failure toast and leaves every row unchanged.
                if (result){
                    switch (type) {
                        // Only the button and label change here. The platform icon is swapped on
                        // the next refresh, which reads the flag set below.
                        case ACCOUNT_BIND_WEIBO:
                            weiboBtn.setVisibility(View.GONE);
                            weiboNumTv.setText(R.string.bundled);
                            weiboNumTv.setVisibility(View.VISIBLE);
                            Global.getUserInfo().setWeibo(1);
                            break;
                        case ACCOUNT_BIND_WEIXIN:
                            wechatBtn.setVisibility(View.GONE);
                            wechatNumTv.setText(R.string.bundled);
                            wechatNumTv.setVisibility(View.VISIBLE);
                            Global.getUserInfo().setWeixin(1);
                            break;
                        case ACCOUNT_BIND_WEIQQ:
                            qqBtn.setVisibility(View.GONE);
                            qqNumTv.setText(R.string.bundled);
                            qqNumTv.setVisibility(View.VISIBLE);
                            Global.getUserInfo().setQq(1);
                            break;
                        default:
                            break;
                    }
                    JMiUtil.toast(this, R.string.account_bind_success);
                }else{
                    JMiUtil.toast(this, R.string.account_bind_failure);
                }
                break;
            case RESPONSE_DONE:
                cancelWaitDialog();
                // Shows the server's message when data is a BaseResponse, and an empty toast text
                // otherwise.
                JMiUtil.toast(this, data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo() : "");
                break;
            case RESPONSE_FAIL:
                cancelWaitDialog();
                JMiUtil.toast(this, R.string.account_bind_failure);
                break;
            default:
                break;
        }
        super.onResponse(code, data, userData);
    }

    @Override
    public void authSuccess(String uid, String token, long expires_in, int type) {
        // Example: uid "qq:12345" splits into two parts, and account becomes "12345". The request
        // below still sends the full uid, not the split part.
        String [] arr=uid.split(":");
        if(arr.length>1){
            account = arr[1];
        }
        // AuthManager's type and the request's platform code differ. Type 0 sends code 2 tagged
        // QQ, type 1 sends code 1 tagged WeChat, and type 2 sends code 0 tagged Weibo.
        switch(type){
            case 0:
                AccountBindReq req1=new AccountBindReq(uid,token,2);
                HttpLoader.getDefault(this).accountBind(req1, new AccountBindHandler(this, ACCOUNT_BIND_WEIQQ));
                break;
            case 1:
                AccountBindReq req2=new AccountBindReq(uid,token,1);
                HttpLoader.getDefault(this).accountBind(req2, new AccountBindHandler(this, ACCOUNT_BIND_WEIXIN));
                break;
            case 2:
                AccountBindReq req3=new AccountBindReq(uid,token,0);
                HttpLoader.getDefault(this).accountBind(req3, new AccountBindHandler(this, ACCOUNT_BIND_WEIBO));
                break;
            default:
                // Any other type sends nothing, so no wait dialog or toast appears.
                return;
        }
    }

    /**
     * Empty body, so a failed auth leaves the screen as it was and shows no message.
     */
    @Override
    public void authError(String type) {
    }

    /***
     * 刷新界面
     */
    private void refresh(){
        // All buttons are shown first, so each row depends only on the current flags. A flag of
        // exactly 1 then hides that button, sets the bound icon and shows the bound label.
        weiboBtn.setVisibility(View.VISIBLE);
        wechatBtn.setVisibility(View.VISIBLE);
        qqBtn.setVisibility(View.VISIBLE);
        phoneBtn.setVisibility(View.VISIBLE);
        if (Global.getUserInfo().getWeibo() == 1) {
            weiboBtn.setVisibility(View.GONE);
            weiboIm.setBackgroundResource(R.drawable.ico_profile_weibo);
            weiboNumTv.setText(R.string.bundled);
            weiboNumTv.setVisibility(View.VISIBLE);
        }
        if (Global.getUserInfo().getWeixin() == 1) {
            wechatBtn.setVisibility(View.GONE);
            weixinIm.setBackgroundResource(R.drawable.ico_profile_wechat);
            wechatNumTv.setText(R.string.bundled);
            wechatNumTv.setVisibility(View.VISIBLE);
        }
        if (Global.getUserInfo().getQq() == 1) {
            qqBtn.setVisibility(View.GONE);
            qqIm.setBackgroundResource(R.drawable.ico_profile_qq);
            qqNumTv.setText(R.string.bundled);
            qqNumTv.setVisibility(View.VISIBLE);
        }
        if (Global.getUserInfo().getPh() == 1) {
            phoneBtn.setVisibility(View.GONE);
            phoneIm.setBackgroundResource(R.drawable.ico_profile_mobile);
            phoneNumTv.setText(R.string.bundled);
            phoneNumTv.setVisibility(View.VISIBLE);
        }
    }
}
