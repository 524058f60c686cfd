/*
 * Lets the user edit a notice's text under a character limit, with a live "count/limit" counter,
 * and saves it to the server. The limit and starting text come from intent extras in onCreate. The
 * TextWatcher trims any excess text and refreshes the counter. The top-bar save button sends the
 * text through HttpLoader, tagged with REQUEST_MODIFYUSER_ONLY, and onResponse acts only on
 * replies carrying that tag. Back opens a confirm dialog instead of leaving at once.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateNoticeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateNoticeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateNoticeResp;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

public class EditActivity extends BaseActivity {

	private DisplayMetrics metrics;
	private EditText contentEdit;
	private TextView textNumTv;

	/**
	 * Replaced by the intent's "num" extra whenever an intent is present; if that extra is
	 * missing, the limit becomes 0.
	 */
	private int MAX_TEXT_NUM = 500;
	
	private ConfirmDialog confirmDialog;
	
	private static final int REQUEST_MODIFYUSER_ONLY = 3;
	
	/**
	 * The starting text, used only to fill the editor and counter when the screen opens.
	 */
	private String content;	//原编辑的内容
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit);
		Intent itt = this.getIntent();
		if(itt != null) {
			MAX_TEXT_NUM = itt.getIntExtra("num", 0);
			content = itt.getStringExtra("content");
		}
		contentEdit = (EditText) this.findViewById(R.id.content_et);
		contentEdit.addTextChangedListener(contentTextWatcher);
		textNumTv = (TextView) this.findViewById(R.id.text_num_tv);
	
		metrics = JMiUtil.getDisplay(this);
	

		contentEdit.setMinHeight(metrics.heightPixels / 2);
		contentEdit.setHint(R.string.say_something);
		textNumTv.setText("0/" + MAX_TEXT_NUM);
		// Setting the text fires the watcher, which also trims the text if it is longer than the
		// limit.
		if(content != null) {
			contentEdit.setText(content);
			textNumTv.setText(content.length() + "/" + MAX_TEXT_NUM);
		}

	}

	private TextWatcher contentTextWatcher = new TextWatcher() {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;

		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = contentEdit.getSelectionStart();
			editEnd = contentEdit.getSelectionEnd();

			if (contentEdit.getText().length() > MAX_TEXT_NUM) {
				Toast.makeText(EditActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
				// This removes the characters over the limit ending at the cursor, normally the last
				// ones typed or pasted, or from the start if the cursor is too near it.
				int excess = s.length() - MAX_TEXT_NUM;
				// For example, with a limit of 500, a 505-character text and the cursor at 505,
				// the excess is 5 and characters 500 to 505 are removed. With the cursor at 3,
				// deleteStart clamps to 0 and characters 0 to 5 are removed.
				int deleteStart = Math.max(editStart - excess, 0);
				s.delete(deleteStart, deleteStart + excess);
				int tempSelection = deleteStart;
				// setText runs this watcher again. The text is now within the limit, so that pass
				// only updates the counter.
				contentEdit.setText(s);
				// The cursor is put back where the removed characters began, since setText would
				// otherwise move it.
				contentEdit.setSelection(tempSelection);
			}
			textNumTv.setText(s.length() + "/" + MAX_TEXT_NUM);
		}
	};
	
	@Override
	protected void initTop() {
		this.enableBack(true);
		// Back asks for confirmation; confirming both finishes the activity and dismisses the
		// dialog.
		this.setOnBackListener(new OnBackListener(){

			@Override
			public void onBack() {
				confirmDialog = new ConfirmDialog(EditActivity.this, new View.OnClickListener() {

		            @Override
		            public void onClick(View v) {
		                // 确认退出
		            	EditActivity.this.finish();
		            	confirmDialog.cancel();
		            }
		        }, new View.OnClickListener() {

		            @Override
		            public void onClick(View v) {
		                // 取消
		            	confirmDialog.cancel();
		            }
		        }, getString(R.string.exit));
				confirmDialog.show();
			}
			
		});
		this.enableNormalTitle(true, R.string.order_detail_edit);
		this.enableRightNav(true, R.string.common_save);
		this.setOnNavRightListener(new OnNavRightListener(){

			@Override
			public void onNavRight() {
				// Sends the current editor text as is; each tap sends another request.
				UpdateNoticeReq req = new UpdateNoticeReq(contentEdit.getText().toString());
				HttpLoader.getDefault(EditActivity.this).updateNoticeReq(req, new UpdateNoticeHandler(EditActivity.this, REQUEST_MODIFYUSER_ONLY));
				
			}
			
		});
	}

	@Override
	public void onResponse(int what, Object jsonObject, Object userData) {
		Integer type = (Integer) userData;
		// Replies with any other tag are ignored, and are not passed to the superclass.
		if (type == REQUEST_MODIFYUSER_ONLY) {
			switch (what) {
			// Code 0 shows the wait dialog, while 2 and 3 report failure and close it. On 1, a
			// false result also reports failure and closes it.
			case RESPONSE_SUCCESS: {
				UpdateNoticeResp userResp = (UpdateNoticeResp) jsonObject;
				boolean isSuccess = userResp.getData().booleanValue();
				if (isSuccess) {
					JMiUtil.toast(this, R.string.user_edit_success);
					finish();
				} else {
					JMiUtil.toast(this, R.string.user_edit_failure);
					cancelWaitDialog();
				}
				break;
			}
			case RESPONSE_FAIL:
				JMiUtil.toast(this, R.string.user_edit_failure);
				cancelWaitDialog();
				break;
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_DONE:
				// The failure toast adds the server's extra message when the reply is a
				// BaseResponse, and an empty string otherwise.
				JMiUtil.toast(this, R.string.user_edit_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				cancelWaitDialog();
				break;
			default:
				// Any other code is handled by BaseActivity.
				super.onResponse(what, jsonObject, userData);
				break;
			}
		}
	}

}
