/*
 * Collects a carrier and a tracking number for an order and submits them as a transfer request.
 * The order id comes from the launch intent. The carrier is picked in ZhuanyunCompanyActivity,
 * which returns a display name and an id through onActivityResult. The finish button validates the
 * inputs and sends a ZhuanyunReq tagged REQUEST_ZHUANYUN. onResponse closes the screen with
 * RESULT_OK only when the server's data flag is true.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.ZhuanyuResp;
import com.tordevan.android.jiemi.data.http.bizinterface.ZhuanyunHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ZhuanyunReq;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 
 * 描述：转运
 */

public class ZhuanyunActivity extends BaseActivity implements BaseActivity.OnNavRightListener{

	/**
	 * The request code for the carrier picker; onActivityResult only accepts results that carry
	 * this code.
	 */
	private static final int REQUEST_CODE_COMPANY = 100;
	private static final int REQUEST_ZHUANYUN = 0;
	private String mOrderID;
	private LinearLayout mLlCompanyRoot;
	private TextView mTxtCompany;
	private EditText mEdtId;
	/**
	 * Set only from the picker's id extra, so it stays null until a carrier is chosen.
	 */
	private String mCompanyId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so the order id is already set for anything the base
		// onCreate triggers.
		if(getIntent()!=null){
			mOrderID = getIntent().getStringExtra("orderId");
		}
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, R.string.zhuanyun_title);
		enableRightNav(true, R.string.common_finish);
		setOnNavRightListener(this);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_zhuanyun);
	}

	@Override
	protected void initViews() {
		mLlCompanyRoot = (LinearLayout) findViewById(R.id.zhuanyun_id_company_root);
		mTxtCompany = (TextView) findViewById(R.id.zhuanyun_id_company);
		mEdtId = (EditText) findViewById(R.id.zhuanyun_id_id);
		mLlCompanyRoot.setOnClickListener(this);

	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initErrorView() {
	}


	@Override
	public void onClick(View v) {
		// Base handling runs first; only the carrier row is handled here, and it opens the picker
		// for a result.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.zhuanyun_id_company_root:
			IntentManager.goZhuanyunCompanyActivity(this, REQUEST_CODE_COMPANY);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both extras come from the picker's result intent; a cancelled picker leaves the previous
		// choice in place.
		if(requestCode == REQUEST_CODE_COMPANY && resultCode == RESULT_OK){
			String company = data.getStringExtra("company");
			mCompanyId = data.getStringExtra("id");
			mTxtCompany.setText(company);
		}
	}
	@Override
	public void onNavRight() {
		// Without an order id the button does nothing and shows no message.
		if(StringUtil.isBlank(mOrderID)){
			return;
		}
		
		// The carrier is checked through the text on screen, and mCompanyId is sent as the id that
		// the picker paired with that text.
		String company = mTxtCompany.getText().toString().trim();
		if(StringUtil.isBlank(company)){
			JMiUtil.toast(this, R.string.zhuanyun_company_error);
			return;
		}
		
		String id = mEdtId.getText().toString().trim();
		if(StringUtil.isBlank(id)){
			JMiUtil.toast(this, R.string.zhuanyun_id_error);
			mEdtId.requestFocus();
			return;
		}
		
		ZhuanyunReq req = new ZhuanyunReq(mOrderID,mCompanyId,id);
		HttpLoader.getDefault(this).zhuanyun(req, new ZhuanyunHandler(this, REQUEST_ZHUANYUN));
	}
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		int type = (Integer) userData;
		if(type == REQUEST_ZHUANYUN){
			switch (code) {
			// START shows the wait dialog, which each of the other handled branches below cancels.
			case RESPONSE_START:
				showWaitDialog();
				break;
				
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				ZhuanyuResp resp = (ZhuanyuResp) jsonObject;
				// A success response can still report false in its data; the screen then stays
				// open so the user can submit again.
				boolean result = resp.getData();
				if(result){
					JMiUtil.toast(this, R.string.zhuanyun_submit_success);
					setResult(RESULT_OK);
					finish();
				}else{
					JMiUtil.toast(this, R.string.zhuanyun_submit_failure);
				}
				
				break;
				
			case RESPONSE_DONE:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.zhuanyun_submit_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
				break;
				
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.zhuanyun_submit_failure);
				break;
				
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		}
	}
}
