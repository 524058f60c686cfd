/*
 * Lets a user confirm a phone number with a one-time code and then opens an authorization screen.
 * On creation it reads the country from the SIM card or the network and asks the server for the
 * country list, so it can preselect the dialing code; the user can also pick a country on a
 * separate screen. The SMS and voice buttons first ask the server whether the number is already
 * bound, and only an unbound number leads to the actual code request; a 60-second countdown then
 * blocks repeat requests. Every server reply arrives in onResponse, which switches on the
 * request-type constant read from userData. Once a bound check has succeeded and a code is typed,
 * the next button sends the number, dialing code and code for checking. A positive result stores
 * the phone and dialing code in the global user info and opens the Chinese or foreign
 * authorization screen.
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
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.AuthBuyerCheckPhoneIsBundleReq;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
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
import com.tordevan.android.jiemi.ui.dialog.VoiceCodeConfirmDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.SIMCardInfo;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import java.util.List;
import java.util.Properties;

/**
 * 手机号验证
 * 
 */
public class AuthVerificationPhoneActivity extends BaseActivity implements
		BaseActivity.OnBackListener {

	private EditText edtPhone;
	private EditText edtCode;
	private Button btnGetCheckCode;
	private TextView tvUnreceive;
	private Button mBtnNext; // 下一步

	private TextView tvCountry;
	private TextView tvCountryName;

	/**
	 * Dialing code without the plus sign, sent in the code and check requests; the value "86" also
	 * chooses the Chinese authorization path and the voice dialog's phone type.
	 */
	private String country = "86"; // 国家码，默认中国
	private String countryName = "中国";
	/**
	 * Keys of the extras read from the country picker's result in onActivityResult.
	 */
	public final static String EXTRA_TEL_CODE = "extra_tel_code";
	public final static String EXTRA_CNAME = "extra_cname";
	public final static String EXTRA_SHORT_CODE = "extra_short_code";
	private RelativeLayout mRlChooseCountry;

	/**
	 * Request code used when launching the country picker.
	 */
	private static final int REQ_CODE = 1;

	/**
	 * When true, changeBtnStatus greys out and disables the SMS button; set on each code request
	 * click and toggled by the SMS countdown.
	 */
	private boolean BTN_FLAG = false; // 获取验证码按钮的状态
	/**
	 * Length of both the SMS and the voice countdown: 60 * 1000 = 60000 ms, which is sixty
	 * one-second ticks.
	 */
	private static final long TIME = 60 * 1000;

	private CountDownTimer mSmsTimer; // 短信倒计时

	private CountDownTimer mVoiceTimer; // 语音倒计时

	private boolean isOldUser = false;// 账号是不是已有的手机号账户
	/**
	 * Becomes true after the first successful bound-status reply; until then, typing a code keeps
	 * the next button disabled.
	 */
	private boolean isCheckBundle = false;// 是否已经检查过账户的绑定状态

	private Oauth2AccessToken mAccessToken; // 授权信息

	private static final int PHONE_NO_BUNDLE = 1; // 手机号未绑定
	private static final int PHONE_BUNDLE_NO_THIRD_PARTY = 2; // 手机号已绑定未绑定第三方
	private static final int PHONE_BUNDLE_THIRD_PARTY = 3; // 手机已绑定绑定第三方

	/**
	 * Request-type tags given to the response handlers and matched in onResponse;
	 * REQ_TYPE_NEW_USER_CHECK_CODE is handled by a separate if after the switch.
	 */
	public static final int REQ_TYPE_CHECK_PHONE_CODE = 0; // 检测验证码
	public static final int REQ_TYPE_GET_PHONE_CODE = 1; // 获取短信验证码
	public static final int REQ_TYPE_GET_VOICE_CODE = 2; // 获取语音验证码
	public static final int REQ_TYPE_CHECK_PHONE_BUNDLE = 3; // 账户的绑定状态
	public final static int REQ_TYPE_GET_COUNTRY_CODE = 4; // 获取国家码
	public static final int REQ_TYPE_NEW_USER_CHECK_CODE = 6; // 验证码验证（针对连接成功的新用户）

	private static final int SEND_SMS_CODE = 0;
	private static final int SEND_VOICE_CODE = 1;
	/**
	 * Static, so the chosen channel is shared by every instance of this activity; it is read when
	 * the bound-status reply arrives, to choose between an SMS and a voice request.
	 */
	private static int SEND_TYPE = SEND_SMS_CODE;

	private ConfirmDialog mConfirmDialog;
	private ConfirmDialog mCanntRegDialog;

	private View.OnClickListener mCanntRegListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			mCanntRegDialog.dismiss();
		}
	};

	private List<CountryRegionVO> list;
	/**
	 * ISO country code from the SIM card, or from the network if the SIM gives none; it is matched
	 * against the short codes in the country list.
	 */
	private String countryCode; // 通过SIM卡获取到的国家码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sendChannelCollect("030_ver");
		// The SIM's country ISO is tried first and the network ISO second; if both are null, no
		// country list is requested and the default +86 stays.
		if (countryCode == null) {
			countryCode = new SIMCardInfo(this).getSimCountryIso();
			if (countryCode == null) {
				countryCode = new SIMCardInfo(this).getNetworkISOCodeByAndroid();
			}
		}
		if (countryCode != null) {
			// The reply comes back tagged REQ_TYPE_GET_COUNTRY_CODE, where countryCode is compared
			// with each entry's short code.
			HttpLoader.getDefault(this).getCountryInfomation(
					new CountryRegionReq(), new CountryRegionHandler(this,
							REQ_TYPE_GET_COUNTRY_CODE));
		}
	}

	@Override
	protected void initLayouts() {
		super.initLayouts();
		setContentView(R.layout.activity_verification_phone_new);
	}

	@Override
	protected void initTop() {
		super.initTop();
		enableBack(true);
		enableNormalTitle(true, R.string.authverification_phone);
		setOnBackListener(this);
	}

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
		// Shows "+86" to match the default country until the country list reply or the picker
		// changes it.
		tvCountry.setText(getChina());
		// BTN_FLAG is still false at this point, so the SMS button starts enabled and yellow.
		changeBtnStatus();
		tvUnreceive = (TextView) findViewById(R.id.tv_new_unreceive);
		tvUnreceive.setOnClickListener(this);
		mBtnNext = (Button) findViewById(R.id.btn_next_step);
		mBtnNext.setOnClickListener(this);
		// The next button starts grey and unclickable; only the code field's watcher makes it red
		// and clickable.
		mBtnNext.setClickable(false);
		mBtnNext.setBackgroundResource(R.drawable.btn_gray_selector);

		edtCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// The next button is enabled only when the code is non-empty, a bound-status check
				// has succeeded and the phone and country pass validation. If validation throws,
				// the message is toasted and the button keeps its previous state.
				if (s.length() > 0 && isCheckBundle) {
					try {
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
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	public void onBack() {
		// Called through the back listener registered in initTop; it only closes the screen.
		finish();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_next_step: // 下一步
			try {
				// Throws with a localized message if the phone or the code is empty, which skips
				// the request below and toasts the message.
				verificationCheckPhoneCode();
				LogUtil.d(tag, "edtPhone.getText().toString().trim()==="
						+ edtPhone.getText().toString().trim());
				LogUtil.d(tag,
						"Global.getUserId()==="
								+ Global.getUserInfo().getThirdAccountId());
				String phone = edtPhone.getText().toString().trim();
				String code = edtCode.getText().toString().trim();
				// The dialing code, trimmed phone and trimmed code go in one request, whose reply
				// is handled as REQ_TYPE_NEW_USER_CHECK_CODE.
				AuthBuyerCheckPhoneIsBundleReq bReq = new AuthBuyerCheckPhoneIsBundleReq(
						country, phone, code);
				HttpLoader
						.getDefault(this)
						.AuthBuyerCheckPhoneIsBundle(
								bReq,
								new CheckPhoneIsBundleHandler(this,
										REQ_TYPE_NEW_USER_CHECK_CODE));
			} catch (Exception e) {
				e.printStackTrace();
				JMiUtil.toast(e.getMessage());
			}
			break;
		case R.id.rl_choose_country: // 选择国家
			IntentManager.goChooseCountryActivity(this, REQ_CODE);
			break;
		case R.id.btn_sms_get_check_code: // 获取短信验证码
			try {
				// Validation runs before any state changes, so an empty phone or a blank country
				// leaves BTN_FLAG and SEND_TYPE as they were.
				verificationGetPhoneCode();
				BTN_FLAG = true;
				SEND_TYPE = SEND_SMS_CODE;
				// The code is not requested directly: the bound-status reply decides whether
				// sendGetCodeReq runs with SEND_TYPE. The phone is sent untrimmed here.
				CheckPhoneIsBundleReq phoneReq = new CheckPhoneIsBundleReq(
						edtPhone.getText().toString());
				HttpLoader
						.getDefault(this)
						.CheckPhoneIsBundle(
								phoneReq,
								new CheckPhoneIsBundleHandler(this,
										REQ_TYPE_CHECK_PHONE_BUNDLE));
				// Records a statistics event with the user id and the entered number.
				Properties prop = new Properties();
				prop.put("user_id_self", Global.getUserId());
				prop.put("user_phone_number", edtPhone.getText().toString());
				JMiStatUtil.trackCustomKVEvent(this, "verify_phone_request",
						prop);
			} catch (Exception e) {
				e.printStackTrace();
				JMiUtil.toast(e.getMessage());
			}

			break;
		case R.id.tv_new_unreceive: // 获取语音验证码
			try {
				verificationGetPhoneCode();
				BTN_FLAG = true;
				// Same flow as the SMS button, but it selects the voice channel, so an unbound
				// number gets a voice code request; no statistics event is sent.
				SEND_TYPE = SEND_VOICE_CODE;
				CheckPhoneIsBundleReq phoneReq = new CheckPhoneIsBundleReq(
						edtPhone.getText().toString());
				HttpLoader
						.getDefault(this)
						.CheckPhoneIsBundle(
								phoneReq,
								new CheckPhoneIsBundleHandler(this,
										REQ_TYPE_CHECK_PHONE_BUNDLE));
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
	 * 校验手机号和验证码不为空
	 */
	private void verificationCheckPhoneCode() throws Exception {
		// The phone is checked first, so when both fields are empty only the phone message is
		// shown.
		if (TextUtils.isEmpty(edtPhone.getText())) {
			throw new Exception(this
					.getString(R.string.address_edit_phone_empty));
		} else if (TextUtils.isEmpty((edtCode.getText()))) {
			throw new Exception(this.getString(R.string.sms_code_empty_tip));
		}
	}

	/**
	 * 校验手机号和国家码不为空
	 */
	private void verificationGetPhoneCode() throws Exception {
		if (TextUtils.isEmpty(edtPhone.getText())) {
			throw new Exception(this
					.getString(R.string.address_edit_phone_empty));
		} else if (StringUtil.isBlank(country)) {
			throw new Exception(this.getString(R.string.country_code_not_null));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only resultCode is checked. Example: telCode "44" shows "+44" and stores "44" in
		// country, which later sends the user to the foreign authorization screen.
		if (resultCode == RESULT_OK) {
			String cname = data.getStringExtra(EXTRA_CNAME);
			String telCode = data.getStringExtra(EXTRA_TEL_CODE);
			tvCountryName.setText(cname);
			tvCountry.setText("+" + telCode);
			country = telCode;
		}
	}

	/**
	 * 更改获取验证码按钮的状态（获取中或可以获取）
	 */
	private void changeBtnStatus() {
		// Both branches set the same default label; only colour and enabled state differ, and the
		// SMS countdown overwrites the label after each call.
		if (!BTN_FLAG) {
			btnGetCheckCode.setText(getResources().getString(
					R.string.sms_get_check_code));
			btnGetCheckCode.setBackgroundColor(getResources().getColor(
					R.color.common_yellow));
			btnGetCheckCode.setEnabled(true);
		} else {
			btnGetCheckCode.setText(getResources().getString(
					R.string.sms_get_check_code));
			btnGetCheckCode.setBackgroundColor(getResources().getColor(
					R.color.common_gray_light));
			btnGetCheckCode.setEnabled(false);
		}
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// Stays -1 when no tag is supplied, which matches none of the cases below.
		int type = -1;
		if (userData != null) {
			type = (Integer) userData;
		}
		LogUtil.d("onResponse", "type =" + type);
		switch (type) {
		case REQ_TYPE_GET_COUNTRY_CODE:
			switch (code) {
			case RESPONSE_SUCCESS: // 请求成功
				// There is no break after a match, so if several entries match, the last one wins;
				// with no match, country keeps its current value. The comparison ignores case.
				list = ((CountryRegionResp) jsonObject).getData();
				for (CountryRegionVO countryRegionVO : list) {
					if (countryCode
							.equalsIgnoreCase(countryRegionVO.getShortCode())) {
						tvCountry.setText(getChina(countryRegionVO.getCname(),
								countryRegionVO.getTelCode()));
						country = countryRegionVO.getTelCode();
						tvCountryName.setText(countryRegionVO.getCname());
					}
				}
				break;
			default:
				break;
			}
			break;
		case REQ_TYPE_CHECK_PHONE_CODE: // 验证验证码
			switch (code) {
			case RESPONSE_START: // 请求中
				showWaitDialog(getString(R.string.finish_verification_prompt));
				break;
			case RESPONSE_SUCCESS: // 请求成功
				// The server reports success as the integer 1; any other value toasts the reply's
				// more-info text.
				int success = 1;
				int flagCode = ((CheckPhoneCodeResp) jsonObject).getData()
						.intValue();
				if (flagCode == success) {
					Properties prop = new Properties();
					prop.put("user_id_self", Global.getUserId());
					prop.put("user_phone_number", edtPhone.getText().toString());
					JMiStatUtil.trackCustomKVEvent(this,
							"verify_phone_checkOK", prop);
					finish();
				} else {
					JMiUtil.toast(
							this,
							jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
									.getMoreInfo() : "");
				}
				cancelWaitDialog();
				break;
			case RESPONSE_DONE: // 请求失败
				JMiUtil.toast(this,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
								.getMoreInfo() : "");
				cancelWaitDialog();
				break;
			case RESPONSE_FAIL: // 系统错误
				JMiUtil.toast(this,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
								.getMoreInfo() : "");
				cancelWaitDialog();
				break;
			case RESPONSE_ERROR: // 网络不可用
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				cancelWaitDialog();
				break;

			default:
				break;
			}
			break;
		case REQ_TYPE_GET_PHONE_CODE: // 获取短信验证码
			switch (code) {
			case RESPONSE_START: // 请求中
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS: // 请求成功
				cancelWaitDialog();
				// isOk is unboxed in the if below, so the reply's data has to be non-null.
				Boolean isOk = ((GetPhoneCodeResp) jsonObject).getData();
				String error = ((GetPhoneCodeResp) jsonObject).getError();
				if (isOk) {
					// Starts the 60 s countdown on the SMS button.
					getCountDownTimer(TIME, btnGetCheckCode, 1);
					JMiUtil.toast(this, R.string.request_sms_code_success);
				} else {
					JMiUtil.toast(this, error);
				}
				break;
			case RESPONSE_DONE: // 请求失败
			case RESPONSE_FAIL: // 系统错误
				JMiUtil.toast(this,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
								.getMoreInfo() : "");
				cancelWaitDialog();
				break;
			case RESPONSE_ERROR: // 网络不可用
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				cancelWaitDialog();
				break;

			default:
				break;
			}
			break;
		case REQ_TYPE_GET_VOICE_CODE: // 获取语音验证码
			switch (code) {
			case RESPONSE_START: // 请求中
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS: // 请求成功
				cancelWaitDialog();
				Boolean isOk = ((GetVoiceCodeResp) jsonObject).getData();
				String error = ((GetVoiceCodeResp) jsonObject).getError();
				if (isOk) {
					getVoiceCountDown();
					VoiceCodeConfirmDialog dialog = new VoiceCodeConfirmDialog(
							this);
					// Passes phone type 1 to the dialog for dialing code "86" and 0 for any other
					// code.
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
			case RESPONSE_DONE: // 请求失败
			case RESPONSE_FAIL: // 系统错误
				JMiUtil.toast(this,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
								.getMoreInfo() : "");
				cancelWaitDialog();
				break;
			case RESPONSE_ERROR: // 网络不可用
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				cancelWaitDialog();
				break;

			default:
				break;
			}
			break;
		case REQ_TYPE_CHECK_PHONE_BUNDLE: // 查询手机账户的绑定状态
			switch (code) {
			case RESPONSE_START: // 请求中
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS: // 请求成功
				cancelWaitDialog();
				CheckPhoneIsBundleResp resp = (CheckPhoneIsBundleResp) jsonObject;
				Boolean flagBundle = resp.getData();
				// Set before branching, so an already bound number also counts as checked and lets
				// the next button enable once a code is typed.
				isCheckBundle = true;
				// An already bound number only gets a toast; no code is requested.
				if (flagBundle) {// 手机号码账户已经存在
					isOldUser = true;
					JMiUtil.toast(this, R.string.used_phonenumber);
				} else {// 账户第一次登录
					isOldUser = false;
					// Sends the SMS or voice request chosen by the last button tapped.
					sendGetCodeReq(SEND_TYPE);
				}
				break;
			case RESPONSE_DONE: // 请求失败
			case RESPONSE_FAIL: // 系统错误
				JMiUtil.toast(this,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
								.getMoreInfo() : "");
				cancelWaitDialog();
				break;
			case RESPONSE_ERROR: // 网络不可用
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				cancelWaitDialog();
				break;

			default:
				break;
			}
			break;
		}

		// Tag 6 matches no case in the switch above, so that switch does nothing for it and this
		// block handles it.
		if (type == REQ_TYPE_NEW_USER_CHECK_CODE) { // 验证验证码(新用户)
			switch (code) {
			case RESPONSE_START: // 请求中
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS: // 请求成功
				cancelWaitDialog();
				CheckPhoneIsBundleResp resp = (CheckPhoneIsBundleResp) jsonObject;
				Boolean res = resp.getData();
				if (res) {
					LogUtil.d("===","countryCode"+countryCode);
					JMiUtil.toast(this, R.string.check_sms_success);
					String phone = edtPhone.getText().toString().trim();
					// Phone and dialing code are saved to the shared user info before the next
					// screen opens and this one finishes.
					Global.getUserInfo().setPhone(phone);
					Global.getUserInfo().setCountryCode(country);
					if ("86".equals(country)) { // 中国
						IntentManager.goChineseAuthActivity(this);
					} else { // 国外
						IntentManager.goAbroadAuthActivity(this);
					}
					finish();
				} else {
					JMiUtil.toast(this, R.string.check_sms_fail);
				}
				break;
			// Unlike the other request types, a failed or network-error reply here only closes the
			// wait dialog and shows no message.
			case RESPONSE_DONE: // 请求失败
				cancelWaitDialog();
				break;
			case RESPONSE_FAIL: // 系统错误
				cancelWaitDialog();
				JMiUtil.toast(this,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
								.getMoreInfo() : "");
				break;
			case RESPONSE_ERROR: // 网络不可用
				cancelWaitDialog();
				break;

			default:
				break;
			}
		}
	}

	/**
	 * 获取语音倒计时
	 */
	private void getVoiceCountDown() {
		// Integer division drops the fraction, so with 59500 ms left the label reads 59. The text
		// stays grey and unclickable until onFinish restores the tip, the blue colour and
		// clickability.
		mVoiceTimer = new CountDownTimer(TIME, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				if (tvUnreceive != null) {
					tvUnreceive.setText(String.valueOf((millisUntilFinished
							/ 1000))
							+ "s" + "后可重新获取语音验证码");
					tvUnreceive
							.setTextColor(getResources().getColor(
									R.color.common_gray_middle));
					tvUnreceive.setClickable(false);
				}
			}

			@Override
			public void onFinish() {
				if (tvUnreceive != null) {
					tvUnreceive.setText(getResources().getString(
							R.string.cannot_recevice_code_tip));
					tvUnreceive.setTextColor(getResources().getColor(
							R.color.dialog_tiltle_blue));
					tvUnreceive.setClickable(true);
					cancel();
				}
			}

		}.start();
	}

	/**
	 * 短信倒计时
	 * 
	 */
	private void getCountDownTimer(long time, final TextView textView,
			int flag) {

		// Each tick reapplies the disabled state before writing the countdown. The order matters:
		// changeBtnStatus resets the label, and the countdown text then replaces it, e.g.
		// "59s后重新获取".
		mSmsTimer = new CountDownTimer(time, 1000) {

			@Override
			public void onTick(long millisUntilFinished) {
				if (textView != null) {
					BTN_FLAG = true;
					changeBtnStatus();
					textView.setText(String.valueOf((millisUntilFinished / 1000))
							+ "s" + "后重新获取");
				}
			}

			@Override
			public void onFinish() {
				if (textView != null) {
					// Clears the flag so the button is enabled, yellow and shows its default label
					// again.
					BTN_FLAG = false;
					changeBtnStatus();
					cancel();
				}
			}

		}.start();
	}

	/**
	 * 获取验证码
	 * 
	 * @param sendType
	 *            短信验证和语音验证
	 */
	private void sendGetCodeReq(int sendType) {
		// The SMS request carries the dialing code and the untrimmed phone; the voice request
		// carries only the trimmed phone.
		switch (sendType) {
		case SEND_SMS_CODE:
			HttpLoader.getDefault(this).getPhoneCode(
					new GetPhoneCodeReq(country, edtPhone.getText().toString()),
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
	 * 获取中国区号的显示文字
	 * 
	 * @return "+86"
	 */
	private String getChina() {
		StringBuilder sb = new StringBuilder();
		sb.append("+86");
		return sb.toString();
	}

	/**
	 * 获取区号的显示文字
	 * 
	 * @param country
	 *            中文名称（未使用）
	 * @param teleCode
	 *            区号
	 * @return "+" 加区号
	 */
	private String getChina(String country, String teleCode) {
		StringBuilder sb = new StringBuilder();
		// For teleCode "852" this returns "+852".
		sb.append("+").append(teleCode);
		return sb.toString();
	}

	@Override
	protected void onDestroy() {
		// Stops both timers so their ticks no longer update the views of a destroyed activity.
		if (mSmsTimer != null) {
			mSmsTimer.cancel();
			mSmsTimer = null;
		}
		if (mVoiceTimer != null) {
			mVoiceTimer.cancel();
			mVoiceTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

}
