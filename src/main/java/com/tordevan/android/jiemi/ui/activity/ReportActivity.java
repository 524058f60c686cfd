/*
 * Lets the user write a report about the item named by the intent's "sku" and send it with the top
 * bar's right button. A TextWatcher caps the text box at 140 characters. onNavRight rejects blank
 * text and posts a ReportReq through HttpLoader, and onResponse drives the wait dialog and the
 * outcome. A confirmed report sets the REPORT_DONE result and closes the page, so the caller can
 * tell a report was filed.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.ReportHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ReportReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ReportResp;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class ReportActivity extends BaseActivity implements BaseActivity.OnNavRightListener, HttpResponseListener {

	private EditText mEdtContent;
	private String mSku;
	/**
	 * Result code set only when the server confirms the report.
	 */
	public static final int REPORT_DONE = 11;
	int type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so mSku and type are already set for anything
		// the base creation runs; type defaults to 0.
		Intent intent = getIntent();
		if (intent != null) {
			mSku = intent.getStringExtra("sku");
			type = intent.getIntExtra("type", 0);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, R.string.report_title);
		enableRightNav(true, R.string.common_send);
		setOnNavRightListener(this);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_report);
	}

	@Override
	protected void initViews() {
		mEdtContent = (EditText) findViewById(R.id.report_id_content);
		mEdtContent.addTextChangedListener(contentTextWatcher);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private final TextWatcher contentTextWatcher = new TextWatcher() {
		private CharSequence temp;
		private int editStart;
		private int editEnd;

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = mEdtContent.getSelectionStart();
			editEnd = mEdtContent.getSelectionEnd();

			// When the text goes past 140 characters, the span from one character before the
			// cursor to the selection end is removed, the text is set back, and the cursor is
			// placed at its old start. For example, typing a 141st character at the end deletes
			// that character.
			if (mEdtContent.getText().length() > 140) {
				Toast.makeText(ReportActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
				s.delete(editStart - 1, editEnd);
				int tempSelection = editStart;
				mEdtContent.setText(s);
				mEdtContent.setSelection(tempSelection);
			}
		}
	};

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initErrorView() {
	}

	public void sendCommText() {
	}

	@Override
	public void onNavRight() {
		// The content is trimmed before the blank check and is sent trimmed; mSku is null if the
		// intent had no "sku".
		String content = mEdtContent.getText().toString().trim();
		if (StringUtil.isBlank(content)) {
			JMiUtil.toast(this, R.string.report_content_error);
			mEdtContent.requestFocus();
			return;
		}
		ReportReq reportReq = new ReportReq(mSku, content, type);
		LogUtil.d(tag, "mSku==" + mSku + "==uid==" + Global.getUserId() + "===" + "content==" + content);
		HttpLoader.getDefault(this).report(reportReq, new ReportHandler(this, null));
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		switch (code) {
		case RESPONSE_START:
			showWaitDialog();
			break;
		case RESPONSE_SUCCESS:
			cancelWaitDialog();
			ReportResp reportResp = (ReportResp) jsonObject;
			// A false value counts as a refusal: the failure toast shows and the page stays open
			// for another try.
			boolean data = reportResp.getData().booleanValue();
			if (data) {
				JMiUtil.toast(this, R.string.report_send_success);
				setResult(REPORT_DONE);
				finish();
			} else {
				JMiUtil.toast(this, R.string.report_send_failure);
			}
			break;
		case RESPONSE_DONE:
			cancelWaitDialog();
			String str = "";
			if (jsonObject instanceof BaseResponse) {
				str = ((BaseResponse) jsonObject).getMoreInfo();
			}
			JMiUtil.toast(this, R.string.report_send_failure, str);
			break;
		case RESPONSE_FAIL:
			cancelWaitDialog();
			JMiUtil.toast(this, R.string.report_send_failure);
			break;
		// Other codes, including RESPONSE_ERROR, go to the base class handler.
		default:
			super.onResponse(code, jsonObject, userData);
			break;
		}
	}

}
