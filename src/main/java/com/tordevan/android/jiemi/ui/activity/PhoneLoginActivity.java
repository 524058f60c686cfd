/*
 * Lets a user sign in with a phone number and password, with links to the registration and
 * password-reset screens. CheckAndLogin validates the two fields, stores the phone number
 * (prefixed "TEL:") and the password passed through MD5Utils.md5String via
 * JMiPreferences.writeAccessToken, and then calls LoginManager.login(). The manager reports back
 * through onLoginStart, onLoginSuccess and onLoginFail, which drive the wait dialog. On success
 * the device id is sent to the server and the main screen opens.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.SendDeviceTokenHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendDeviceTokenReq;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.LoginManager;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.MD5Utils;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.Properties;

/**
 * 手机号码登录
 */
public class PhoneLoginActivity extends BaseActivity  implements LoginManager.OnLoginListener{

	private EditText				mEtPhoneNum;
	private EditText				mEtPhonePassword;
	private LoginManager			mManager;

	@Override
	protected void initTop() {
		super.initTop();
		enableNormalTitle(true,R.string.common_login);
		enableBack(true);
		enableRightNav(true,R.string.common_register);
		// The register button and the forgot-password link (in onClick) open the same phone-check
		// screen: mode 1 here, mode 0 for a password reset.
		setOnNavRightListener(new OnNavRightListener(){
			@Override
			public void onNavRight() {
				IntentManager.goRegCheckPhoneActivity(PhoneLoginActivity.this, 1);
				
				Properties prop=new Properties();
				JMiStatUtil.trackCustomKVEvent(PhoneLoginActivity.this, "loginpage_obseve_register", prop);
			}
		});
		
		setOnBackListener(new OnBackListener(){
			@Override
			public void onBack() {
				finish();
			}
		});
	}
	
	@Override
	protected void initLayouts() {
		super.initLayouts();
		setContentView(R.layout.activity_phone_login);
	}

	@Override
	protected void initViews() {
		super.initViews();
		mEtPhoneNum = (EditText)findViewById(R.id.et_phone_number);
		mEtPhonePassword = (EditText)findViewById(R.id.et_phone_password);
		
		findViewById(R.id.btn_login).setOnClickListener(this);
		findViewById(R.id.tv_forget_password).setOnClickListener(this);
	}
	
	@Override
	protected void initListeners() {
		super.initListeners();
		// mManager is created here. CheckAndLogin dereferences it, so a login click must not reach
		// it before initListeners has run.
		mManager = new LoginManager(this);
		mManager.setOnLoginListener(this);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The password is cleared on every return to the foreground, so it is not left filled in
		// after coming back from registration or a password reset.
		mEtPhonePassword.setText("");
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_forget_password: //点击忘记密码
			IntentManager.goRegCheckPhoneActivity(this, 0);
			break;
		case R.id.btn_login: //点击登录
			CheckAndLogin();
			break;
		}
		// super.onClick still runs after the local cases, so the base class can handle any ids of
		// its own.
		super.onClick(v);
	}
	
	private void CheckAndLogin() {
		String phoneNumStr = mEtPhoneNum.getText().toString().trim();
		String pwdStr = mEtPhonePassword.getText().toString().trim();
		// The phone number is checked before the password, so with both fields blank only the
		// phone-number prompt appears.
		if(StringUtil.isBlank(phoneNumStr)){
			JMiUtil.toast(this, R.string.login_need_phonenunber);
		}else if(StringUtil.isBlank(pwdStr)){
			JMiUtil.toast(this, R.string.login_need_password);
		}else{
			// The credentials are written to preferences before login() is called, and login()
			// takes no arguments.
			JMiPreferences.writeAccessToken(PhoneLoginActivity.this, "TEL:" + phoneNumStr, MD5Utils.md5String(pwdStr), 0, 3);
			mManager.login();
		}
	}
	
	@Override
	public void onLoginStart() {
		super.showWaitDialog("正在登录...");
	}

	@Override
	public void onLoginSuccess(Object jsonObject) {
		super.cancelWaitDialog();
		JMiUtil.toast(this, "登录成功~");
		// 获取并发送DeviceToken
		SendDeviceTokenReq setMessageReadedNewReq=new SendDeviceTokenReq(DeviceConfig.getDeviceId(this));
		// The response listener is empty, so the result of sending the device id is ignored and
		// never holds up entering the main screen.
		HttpLoader.getDefault(this).sendDeviceToken(setMessageReadedNewReq, new SendDeviceTokenHandler(
				new HttpResponseListener() {

					@Override
					public void onResponse(int code, Object jsonObject,
							Object userData) {
					}

				}, 10086));
		//进入极米首页
		IntentManager.goMainFragmentActivity(PhoneLoginActivity.this);
		// The login screen finishes, so pressing back on the main screen does not return here.
		finish();
	}

	@Override
	public void onLoginFail(int errorCode, String errorMsg) {
		super.cancelWaitDialog();
		JMiUtil.toast(this, errorMsg);
	}
}
