/*
 * Inflates the input bar into itself and, on a click of the send button, runs sendCommentRequest.
 * That method reads the trimmed text, keeps it in mContent and posts it with both ids through
 * HttpLoader, naming this view as the listener. The answer comes back in onResponse, which toasts
 * the result and, on success, clears the box and hands the kept text to the onCommentListener.
 * Both ids must be set before the user sends.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseCommentHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseCommentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseCommentResp;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 寻货回复输入栏: a text box and a send button under a seek-purchase's offers. The reply goes to
 * the offer set with setSeekingPurchasingRecommendId of the request set with
 * setSeekingPurchasingId; the listener hears whether the server took it. Shown, it opens the
 * keyboard; hidden, it closes it.
 */
public class SeekPurchaseCommentView extends FrameLayout implements HttpResponseListener {

	/**
	 * Called only after a RESPONSE_SUCCESS: onCommentSuccess when the server's data is true,
	 * onCommentFail otherwise. Done, fail and error responses reach neither method.
	 */
	public interface onCommentListener {
		void onCommentSuccess(String content);

		void onCommentFail();
	}

	private final Context mContext;
	private EditText mEtCommentInput;
	private onCommentListener mListener;
	private String mSeekingPurchasingId;
	private String mSeekingPurchasingRecommendId;
	/**
	 * Text of the last send, kept so that onResponse can pass exactly what was sent to the
	 * listener after the box has been cleared.
	 */
	private String mContent;

	public SeekPurchaseCommentView(Context context) {
		this(context, null);
	}

	public SeekPurchaseCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		inflate(context, R.layout.seek_purchase_bottom_comment, this);
		mEtCommentInput = (EditText) findViewById(R.id.et_seek_comment_input);
		findViewById(R.id.btn_seek_comment_submit).setOnClickListener(new GuestOnClickListener(context) {
			@Override
			public void excutor(View v) {
				sendCommentRequest();
			}
		});
	}

	public void setOnCommentListener(onCommentListener listener) {
		mListener = listener;
	}

	public void setSeekingPurchasingId(String seekingPurchasingId) {
		mSeekingPurchasingId = seekingPurchasingId;
	}

	public void setSeekingPurchasingRecommendId(String seekingPurchasingRecommendId) {
		mSeekingPurchasingRecommendId = seekingPurchasingRecommendId;
	}

	private void sendCommentRequest() {
		// Trimmed before the blank check and before it is sent, so spaces around the text never
		// reach the server.
		mContent = mEtCommentInput.getText().toString().trim();
		if (StringUtil.isBlank(mContent)) {
			JMiUtil.toast(mContext, getResources().getString(R.string.product_comment_blank));
			return;
		}
		HttpLoader.getDefault(mContext).getSeekingPurchasingCommentReq(
				new SeekPurchaseCommentReq(mSeekingPurchasingId, mSeekingPurchasingRecommendId, mContent),
				new SeekPurchaseCommentHandler(this, null));
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		switch (code) {
		case RESPONSE_SUCCESS:
			// The keyboard closes on any success response, whether or not the server accepted the
			// reply.
			hideKeyboard();
			// getData may be null; null and false both count as a refusal and take the failure
			// branch.
			Boolean done = ((SeekPurchaseCommentResp) jsonObject).getData();
			if (done != null && done) {
				JMiUtil.toast(mContext, mContext.getString(R.string.comment_send_success));
				mEtCommentInput.setText("");
				if (mListener != null) {
					mListener.onCommentSuccess(mContent);
				}
			} else {
				JMiUtil.toast(mContext, mContext.getString(R.string.comment_send_failure));
				if (mListener != null) {
					mListener.onCommentFail();
				}
			}
			break;
		case RESPONSE_DONE:
		case RESPONSE_FAIL:
			// Only a BaseResponse carries a message; its moreInfo is toasted when not blank, and
			// neither the user nor the listener hears anything else.
			if (jsonObject instanceof BaseResponse) {
				String moreInfo = ((BaseResponse<?>) jsonObject).getMoreInfo();
				if (StringUtil.isNotBlank(moreInfo)) {
					JMiUtil.toast(mContext, moreInfo);
				}
			}
			break;
		case RESPONSE_ERROR:
			JMiUtil.toast(mContext, R.string.common_network_unavaiable);
			break;
		default:
			break;
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEtCommentInput.getWindowToken(), 0);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Covers calls made before the constructor has found the edit box, when there is no input
		// to focus and no keyboard to close.
		if (mEtCommentInput == null) {
			return;
		}
		if (visibility == View.VISIBLE) {
			mEtCommentInput.requestFocus();
			InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_FORCED opens the keyboard even though the focus came from code rather than from
			// a tap on the box.
			imm.showSoftInput(mEtCommentInput, InputMethodManager.SHOW_FORCED);
		} else {
			hideKeyboard();
		}
	}
}
