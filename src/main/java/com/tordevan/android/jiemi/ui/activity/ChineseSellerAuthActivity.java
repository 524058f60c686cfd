/*
 * Collects the Alipay account, real name and optional WeChat account for seller authentication,
 * and passes them to the photo-upload step. Tapping the right nav button runs checkContentIlleagl,
 * which reads and trims both required fields into mAlipayAccount and mRealName. If all required
 * fields pass, a ConfirmDialog shows those values. Its confirm button opens the upload screen with
 * the three values, and its cancel button only dismisses it. This activity finishes only when
 * onActivityResult sees both REQUEST_UPLOAD_AUTH_SELLER_INFO and the upload screen's success code.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class ChineseSellerAuthActivity extends BaseActivity {
	
	/**
	 * Request code that onActivityResult compares against (0x99 is 153) before finishing this
	 * screen.
	 */
	public static final int REQUEST_UPLOAD_AUTH_SELLER_INFO=0x99;
	
	private TextView mTvUserName, mTvTel;
	private EditText mEtAlipayAccount, wxEt, mEtRealName;
	
	private ConfirmDialog mConfirmDialog;
	
	/**
	 * Set by checkContentIlleagl on each next tap, so the dialog and the confirm listener both use
	 * the trimmed text from that tap.
	 */
	private String mAlipayAccount; 
	/**
	 * Preset from the stored bank name in initViews, then overwritten with the field's trimmed
	 * text on every validation.
	 */
	private String mRealName; 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
	}

	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, R.string.apply_auth_seller);
		enableRightNav(true, R.string.common_next);
		setOnNavRightListener(new OnNavRightListener() {
			
			@Override
			public void onNavRight() {
				if (checkContentIlleagl()){
					// The dialog is built on each valid tap so that it shows the current values.
					if (mConfirmDialog == null || !mConfirmDialog.isShowing()) {
						mConfirmDialog = new ConfirmDialog(ChineseSellerAuthActivity.this,
								getString(R.string.user_confirm), mConfirmListener,
								getString(R.string.update_again), mCancelListener,
								R.string.alipay_account_enter_confirm_2, 
								new Object[] {mAlipayAccount, StringUtil.nullToEmpty(mRealName)});
					}
					mConfirmDialog.setContentGravity(Gravity.LEFT);
					mConfirmDialog.show();
				}
				
			}
		});
	}
	
	private View.OnClickListener mConfirmListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			// The WeChat account is read here at confirm time and is never validated, so it may be
			// an empty string.
			IntentManager.goChineseSellerAuthUploadImageActivity(ChineseSellerAuthActivity.this, mAlipayAccount, mRealName,wxEt.getText().toString().trim());
			if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
				mConfirmDialog.dismiss();
			}
		}};
		
	private View.OnClickListener mCancelListener = new View.OnClickListener(){

		@Override
		public void onClick(View v) {
			if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
				mConfirmDialog.dismiss();
			}
		}};
	
	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_china_seller_auth);
	}

	@Override
	protected void initViews() {
		((TextView)findViewById(R.id.tv_seller_auth_setup_1)).setText(R.string.fill_alipay_account);
		((TextView)findViewById(R.id.tv_seller_auth_setup_2)).setText(R.string.upload_identify_info);
		((TextView)findViewById(R.id.tv_seller_auth_setup_3)).setText(R.string.confirm_check_money);
		
		((TextView)findViewById(R.id.tv_tip)).setText(Html.fromHtml(getString(R.string.auth_alipay_account_safety_tip)));

		mTvUserName = (TextView) findViewById(R.id.tv_userName);
		mTvTel = (TextView) findViewById(R.id.tv_bind_telephone);
		mEtAlipayAccount = (EditText) findViewById(R.id.et_alipay_account);
		wxEt = (EditText) findViewById(R.id.et_wx_account);
		mEtRealName = (EditText) findViewById(R.id.et_real_name);
		
		// When a bank name is already stored it becomes the real name and the field is disabled,
		// so the submitted name cannot differ from it.
		if (StringUtil.isNotBlank(Global.getUserInfo().getBankName())){
			mRealName = Global.getUserInfo().getBankName();
			mEtRealName.setText(mRealName);
			mEtRealName.setEnabled(false);
		}
		
		mTvUserName.setText(StringUtil.nullToEmpty(Global.getUserInfo().getNickName()));
		mTvTel.setText(StringUtil.nullToEmpty(Global.getUserInfo().getPhone()));
		
		
	}
	
	/**
	 * Returns true only when both fields are non-blank after trimming. The Alipay account is
	 * checked first; for example, "  " trims to "", triggers the toast and focus, and returns
	 * false before mRealName is re-read.
	 */
	private boolean checkContentIlleagl(){
		boolean result = false;
		mAlipayAccount = mEtAlipayAccount.getText().toString().trim();
		if (checkContentEmpty(mEtAlipayAccount, mAlipayAccount, R.string.alipay_account_cannnot_empty)){
			return result;
		}
		mRealName = mEtRealName.getText().toString().trim();
		if (checkContentEmpty(mEtRealName, mRealName, R.string.user_real_name_tip)){
			return result;
		}
		result = true;
		return result;
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {

	}
	
	

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	/**
	 * Returns true for blank content, after showing the given tip and moving focus to the field so
	 * the user can correct it.
	 */
	private boolean checkContentEmpty(EditText et, String content, int tipId) {
		boolean isEmpty = false;
		if (StringUtil.isBlank(content)) {
			JMiUtil.toast(this, getString(tipId));
			et.requestFocus();
			isEmpty = true;
		}
		return isEmpty;
	}

	@Override
	protected void initErrorView() {

	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both codes must match; a back press or any other result leaves this screen open for
		// editing.
		if (requestCode == REQUEST_UPLOAD_AUTH_SELLER_INFO && resultCode == ChineseSellerAuthUploadImageActivity.RESULT_UPLOAD_AUTH_SELLER_INFO_SUCCESS){
			finish();
		}
	}

}
