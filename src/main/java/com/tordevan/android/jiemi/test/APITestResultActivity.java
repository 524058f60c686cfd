/*
 * Result screen for one API test. The title extra names the API, sets the title bar and, in
 * initDatas, selects which API to handle. onResponse expects the API name as userData. For the
 * login API it shows a wait dialog while the request runs, then shows the response or an error
 * text in the result view.
 */
package com.tordevan.android.jiemi.test;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.LoginResp;
import com.tordevan.android.jiemi.ui.activity.BaseActivity;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 详细API测试界面
 * 
 * 
 */
public class APITestResultActivity extends BaseActivity implements HttpResponseListener {
	private String mTitle;

	private TextView mTxtRequest;
	private TextView mTxtResult;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			// mTitle is set before super.onCreate runs, so it is available to any init hook the
			// base class calls from there.
			mTitle = intent.getStringExtra("title");
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		enableBack(true);
		enableNormalTitle(true, mTitle);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_apitest_result);
	}

	@Override
	protected void initViews() {
		mTxtRequest = (TextView) findViewById(R.id.apitest_result_id_request);
		mTxtResult = (TextView) findViewById(R.id.apitest_result_id_result);
	}

	@Override
	protected void initDatas() {
		if (!StringUtil.isBlank(mTitle)) {
			if (APITestCst.API_LOGIN.equals(mTitle)) {
			}
		}
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initErrorView() {
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// A userData that is not a String makes this cast throw; a null one matches no API, so the
		// response is ignored.
		String api = (String) userData;
		if (APITestCst.API_LOGIN.equals(api)) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			// On success, jsonObject is expected to be a LoginResp, and its toString output is
			// displayed.
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				LoginResp resp = (LoginResp) jsonObject;
				mTxtResult.setText(resp.toString());
				break;
			// DONE falls through to FAIL, so both display jsonObject as a String and close the
			// dialog.
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				mTxtResult.setText((String) jsonObject);
				cancelWaitDialog();
				break;
			default:
				// Other codes for the login API go to BaseActivity's default handling.
				super.onResponse(code, jsonObject, userData);
				break;
			}
			return;
		}
	}
}
