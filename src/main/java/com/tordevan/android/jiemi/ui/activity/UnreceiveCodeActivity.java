/*
 * Lets the user report that no verification code arrived: the country code and phone number arrive
 * as Intent extras in onCreate, and tapping the submit button sends them with the current user's
 * third-party account id through HttpLoader. The anonymous response listener opens and closes the
 * wait dialog and shows toasts. The screen closes itself only when the server answers with a true
 * result. The button lookup in initViews depends on the layout set in initLayouts.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.UnReceivePhoneCodeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UnReceivePhoneCodeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UnReceivePhoneCodeResp;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

/**
 * UnreceiveCodeActivity
 * 此类的描述：
 * 提交用户未收到验证码的手机号和国家代码
 */
public class UnreceiveCodeActivity extends BaseActivity implements BaseActivity.OnBackListener {

	//国家代码
	public static final String EXTRA_COUNTRY = "extra_country";
	//手机号
	public static final String EXTRA_PHONE = "extra_phone";
	
	//确认按钮
	private Button btnSubmit;
	//国家代码
	private String country;
	//手机号
	private String phone;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent itt = getIntent();
		// Without an Intent or without these extras the fields stay null, and the request is then
		// built with those nulls.
		if(itt != null){
			country = itt.getStringExtra(EXTRA_COUNTRY);
			phone = itt.getStringExtra(EXTRA_PHONE);
		}
	}

	/**
	 * 初始化顶部栏，启用返回
	 */
	@Override
	protected void initTop() {
		super.initTop();
		// Back handling goes through the OnBackListener contract; onBack below simply finishes
		// without submitting.
		enableBack(true);
	}
	
	@Override
	protected void initLayouts() {
		super.initLayouts();
		setContentView(R.layout.activity_unreceive_phone_code);
	}

	@Override
	protected void initViews() {
		super.initViews();
		btnSubmit = (Button) findViewById(R.id.btn_submit);
		// The activity itself is the click listener, so taps reach onClick below.
		btnSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first; only the submit button id is handled here, and other ids
		// pass through the switch untouched.
		super.onClick(v);
		
		switch (v.getId()) {
			case R.id.btn_submit:
				//调用http接口发送请求
				HttpLoader.getDefault(this).unReceivePhoneCode(new UnReceivePhoneCodeReq(Global.getUserInfo().getThirdAccountId(), country, phone), new UnReceivePhoneCodeHandler(new HttpResponseListener() {
					@Override
					public void onResponse(int code, Object data, Object userData) {
						// Code 0 shows the wait dialog. Code 1 carries the parsed response. Codes
						// 2 and 3 show the failure, plus the server's extra info when data is a
						// BaseResponse. Code 4 reports no network. Any other code is ignored.
						switch (code) {
							case RESPONSE_START :
								//提示用户正在加载数据，请稍等~
								showWaitDialog(getString(R.string.finish_verification_prompt));
								break;
							// On a true result the success toast shows before the activity is
							// closed via JMiUtil.exit. On false the screen stays open so the user
							// can submit again.
							case RESPONSE_SUCCESS :
								// The cast assumes code 1 always carries an
								// UnReceivePhoneCodeResp, and unboxing assumes its data is
								// non-null.
								UnReceivePhoneCodeResp res = (UnReceivePhoneCodeResp) data;
								Boolean isOk = res.getData();
								if(isOk){
									//弹出Toast提示提交成功
									JMiUtil.toast(UnreceiveCodeActivity.this, R.string.submit_success);
									//页面finish
									JMiUtil.exit(UnreceiveCodeActivity.this);
								}else{
									//弹出Toast提示提交失败
									JMiUtil.toast(UnreceiveCodeActivity.this, R.string.submit_failure);
								}
								//取消加载提示框
								cancelWaitDialog();
								break;
							// RESPONSE_DONE and RESPONSE_FAIL are handled identically; when data
							// is not a BaseResponse an empty string is passed as the extra text.
							case RESPONSE_DONE :
								//弹出toast提示提交失败
								JMiUtil.toast(UnreceiveCodeActivity.this, R.string.submit_failure, data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo() : "");
								//取消加载提示框
								cancelWaitDialog();
								break;
							case RESPONSE_FAIL :
								//弹出toast提示提交失败
								JMiUtil.toast(UnreceiveCodeActivity.this, R.string.submit_failure, data instanceof BaseResponse ? ((BaseResponse) data).getMoreInfo() : "");
								//取消加载提示框
								cancelWaitDialog();
								break;
							case RESPONSE_ERROR :
								//弹出toast提示网络不可用
								JMiUtil.toast(UnreceiveCodeActivity.this, R.string.common_network_unavaiable);
								//取消加载提示框
								cancelWaitDialog();
								break;
						}
					}
				},null));
				break;
		}
	}
	
	@Override
	public void onBack() {
		finish();
	}
}
