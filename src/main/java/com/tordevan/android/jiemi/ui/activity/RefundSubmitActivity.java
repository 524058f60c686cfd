/*
 * A refund-request form for one order, with a reason field and an amount field prefilled with the
 * order total from the intent. The top-right button validates the input and sends the request.
 * onResponse shows progress, reports failures and, after success, returns RESULT_OK to the caller
 * once a delay has passed.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FeedBackHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.RefundSubmitReq;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 
 * @ClassName: RefundSubmitActivity 
 * @Description: （退款申请页面）
 */
public class RefundSubmitActivity extends BaseActivity implements BaseActivity.OnNavRightListener,HttpResponseListener {
	private EditText mEdtContent;
	private EditText mEdtAmount;
	private String mOrderID;
	/**
	 * Upper bound for the refund. It defaults to 0 when the "amount" extra is missing, which then
	 * rejects any positive amount.
	 */
	private double mTotalFee;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, because initViews writes mTotalFee into the
		// amount field and needs it set by the time that hook runs.
		if(getIntent() != null){
			mOrderID = getIntent().getStringExtra("orderId");
			mTotalFee = getIntent().getDoubleExtra("amount", 0);
		}
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initTop() {
		enableBack(true);
		enableNormalTitle(true, R.string.refund_submit_title);
		enableRightNav(true, R.string.refund_submit_button);
		setOnNavRightListener(this);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_refund_submit);
	}

	@Override
	protected void initViews() {
		mEdtContent = (EditText)findViewById(R.id.refund_id_content);
		mEdtAmount = (EditText)findViewById(R.id.refund_id_amount);
		Log.i("test", mTotalFee+" mOrderID="+mOrderID);
		// A double concatenated with "" shows at least one decimal place, for example 100 becomes
		// "100.0", and that still parses below.
		mEdtAmount.setText(mTotalFee+"");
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
	public void onNavRight() {
		String content = mEdtContent.getText().toString().trim();
		// Checks run in order: reason present, amount present, amount numeric, amount not above
		// the total. Each failure toasts and focuses the offending field.
		if(StringUtil.isBlank(content)){
			JMiUtil.toast(RefundSubmitActivity.this, R.string.refund_shuoming_error);
			mEdtContent.requestFocus();
			return;
		}
		String refound_amount = mEdtAmount.getText().toString().trim();
		if(StringUtil.isBlank(refound_amount)){
			JMiUtil.toast(RefundSubmitActivity.this, R.string.refund_amount_error);
			mEdtAmount.requestFocus();
			return;
		}
		Double fee;
		try {
			fee = Double.parseDouble(refound_amount);
		} catch (NumberFormatException e) {
			JMiUtil.toast(RefundSubmitActivity.this, R.string.refund_amount_error);
			mEdtAmount.requestFocus();
			return;
		}
		// Equal amounts pass. With a total of 100.0, "100" is accepted and "120" is rejected.
		if(fee > mTotalFee){
			JMiUtil.toast(RefundSubmitActivity.this, R.string.refund_amount_big_error);
			mEdtAmount.requestFocus();
			return;
		}
		// The trimmed text is sent as typed, not the parsed double, so "050" is sent as "050".
		RefundSubmitReq req = new RefundSubmitReq(content, mOrderID, refound_amount);
		// The handler is given null userData, so onResponse here relies only on the code.
		HttpLoader.getDefault(this).refundSubmit(req, new FeedBackHandler(this, null));
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		switch (code) {
		case RESPONSE_START:
			showWaitDialog();
			break;
		case RESPONSE_DONE:
			// When the reply is a BaseResponse, its extra info is added to the failure toast;
			// otherwise an empty string is passed.
			JMiUtil.toast(this, R.string.refund_submit_failed, jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo():"");
			cancelWaitDialog();
			break;
		case RESPONSE_FAIL:
			cancelWaitDialog();
			JMiUtil.toast(this, R.string.refund_submit_failed);
			break;
		case RESPONSE_SUCCESS:
			// The wait dialog stays up for 5000 ms before the result is set, the success toast
			// shows and the screen closes.
			JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
				
				@Override
				public void run() {
					cancelWaitDialog();
					//通知上一页面数据更新
					setResult(RESULT_OK);
					JMiUtil.toast(RefundSubmitActivity.this, R.string.refund_submit_success);
					finish();
				}
			}, 5000);
			break;
		default:
			super.onResponse(code, jsonObject, userData);
			break;
		}
	}

}
