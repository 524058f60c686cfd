/*
 * Edits a block of text and hands it back, with behaviour chosen by the intent's type extra: 1 for
 * an evaluation, 2 for the user signature, and anything else for a post whose title depends on a
 * stored is_goods flag. initTop reads the limit, num and type extras into fields that initLayouts
 * and the text watcher then read. For type 2 the finish button sends the text to the server as the
 * new signature, and onResponse stores it locally. Other types return the text through setResult
 * once it passes the trimmed-length check, and leaving by the back button goes through a
 * confirmation dialog.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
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
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.EditUserInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UpdateUserHandler;
import com.tordevan.android.jiemi.data.localsetting.db.dao.UserDao;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class WriteContentActivity extends BaseActivity{
	private EditText contentEdit;
	private DisplayMetrics metrics;
	private int type;
	private TextView textNumTv;

	/**
	 * This is only the initial cap: initTop overwrites it with the num extra, which gives 0 when
	 * that extra is absent.
	 */
	private int MAX_TEXT_NUM = 500;
	private final static int REQUEST_MODIFYUSER_ONLY = 3;
	private ConfirmDialog confirmDialog;
	/**
	 * The minimum trimmed length required before non-signature text is returned. It is 0 when the
	 * limit extra is missing, so any non-blank text passes.
	 */
	private int limit;
	//捕捉文本
	private final TextWatcher contentTextWatcher = new TextWatcher() {
		 private CharSequence temp;
		 private int editStart ;//手动输入字符串时使用,光标最终位置
		 private int editEnd ;//手动输入字符串时使用

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			temp = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (type == 2) {
				editStart = contentEdit.getSelectionStart();
	            editEnd = contentEdit.getSelectionEnd();
	            if (contentEdit.getText().length() > MAX_TEXT_NUM) {
	                Toast.makeText(WriteContentActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
	                s.delete(editStart-1, editEnd);//如果输入时超过编辑框字符限制，则删除光标前的输入字符串
	                int tempSelection = editStart;
	                contentEdit.setText(s);
	                contentEdit.setSelection(tempSelection);//设置光标位置
	            }
			}
			// The counter is refreshed on every edit and always shows the current length over
			// MAX_TEXT_NUM.
			textNumTv.setText(s.length() + "/" + MAX_TEXT_NUM);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initLayouts() {
		super.initLayouts();
		setContentView(R.layout.activity_write_content);
		contentEdit = (EditText) findViewById(R.id.content_et);
		textNumTv = (TextView) findViewById(R.id.text_num_tv);
		metrics = JMiUtil.getDisplay(this);
		contentEdit.setMinHeight(metrics.heightPixels / 2);
		// Reads the type field stored by initTop; while it is still 0, the last branch applies.
		if (type == 1) {
			contentEdit.setHint(R.string.release_evaluation_content_hint);
		} else if (type == 2) {
			contentEdit.setHint(R.string.login_info_signature_hint);
		} else {
			boolean isGood = (boolean) JMiPreferences.getData(this, "is_goods", false);
			// When is_goods is true, no hint is set here, so whatever hint the layout defines
			// stays.
			if (!isGood) {
				contentEdit.setHint(R.string.release_jiepai_content_hint);
			}
		}
		
		textNumTv.setText("0/" + MAX_TEXT_NUM);//设置已输入数字
		// A content extra pre-fills the box so existing text can be edited, and it sets the
		// counter to that text's length.
		Intent itt = getIntent();
		if (itt != null) {
			String content = itt.getStringExtra("content");
			if (content != null) {
				contentEdit.setText(content);
				textNumTv.setText(content.length() + "/" + MAX_TEXT_NUM);//设置已输入数字
			}
		}
	}

	@Override
	protected void initTop() {
		Intent itt = getIntent();
		if (itt != null) {
			limit = itt.getIntExtra("limit", 0);
			MAX_TEXT_NUM = itt.getIntExtra("num", 0);
			type = itt.getIntExtra("type", 0);
		}
		enableBack(true);
		
		// Back goes through a confirm dialog. The first listener closes the screen without setting
		// a result, and the second only dismisses the dialog.
		setOnBackListener(new OnBackListener() {
			
			@Override
			public void onBack() {
				confirmDialog = new ConfirmDialog(WriteContentActivity.this, new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						finish();
						confirmDialog.cancel();
					}
				}, new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						confirmDialog.cancel();
					}
				}, getString(R.string.exit));
				confirmDialog.show();
			}
		});
		if (type == 1) {
			enableNormalTitle(true, R.string.edit_evaluation);
		} else if (type == 2){
			enableNormalTitle(true, R.string.user_edit_sign);
		} else {
			boolean isGood = (boolean) JMiPreferences.getData(this, "is_goods", false);
			if (!isGood) {
				enableNormalTitle(true, R.string.release_jiepai_content_hint);
			} else {
				enableNormalTitle(true, R.string.release_content_hint);
			}
		}
		
		enableRightNav(true, R.string.common_finish);
		setOnNavRightListener(new OnNavRightListener() {
			
			@Override
			public void onNavRight() {
				if (type == 2) {
					// The signature is sent untrimmed and without the blank or limit checks. The
					// REQUEST_MODIFYUSER_ONLY tag lets onResponse pick out this reply.
					EditUserInfoReq req = new EditUserInfoReq(contentEdit.getText().toString());
					HttpLoader.getDefault(WriteContentActivity.this).editUserInfo(req, new UpdateUserHandler(WriteContentActivity.this, REQUEST_MODIFYUSER_ONLY));
					
				} else {
					// The blank check and the minimum-length check both use the trimmed
					// text. Example: with limit 10, "abc" plus seven spaces is rejected.
					if (StringUtil.isNotBlank(contentEdit.getText().toString().trim())) {
						if (contentEdit.getText().toString().trim().length() >= limit) {
							Intent intent = new Intent();
							intent.putExtra("content", contentEdit.getText().toString());
							setResult(Activity.RESULT_OK, intent);
							finish();
						} else {
							JMiUtil.toast(getString(R.string.release_tip_content_less_ten));
						}
					} else {
						JMiUtil.toast(getString(R.string.release_tip_content_less_ten));
					}
				}
				
			}
		});
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// This local type is the request tag passed to the handler, not the type field; replies
		// with any other tag are ignored.
		Integer type = (Integer) userData;
		if (type == REQUEST_MODIFYUSER_ONLY) {
			switch (code) {
			case RESPONSE_START:
				break;
			// On success the signature is returned to the caller, written into the cached user
			// info, and that user is saved through UserDao before the screen closes.
			case RESPONSE_SUCCESS:
				JMiUtil.toast(this, R.string.user_edit_success);
				Intent intent = new Intent();
				intent.putExtra("content", contentEdit.getText().toString());
				setResult(Activity.RESULT_OK, intent);
				Global.getUserInfo().setSign(contentEdit.getText().toString());
				UserDao dao = new UserDao(this);
				dao.addUser(Global.getUserInfo());
				finish();
				break;
			// RESPONSE_DONE carries a server reply; when it is a BaseResponse, its moreInfo text
			// is added to the failure toast.
			case RESPONSE_DONE:
				JMiUtil.toast(this, R.string.user_edit_sing_failure
						, (jsonObject instanceof BaseResponse) ? ((BaseResponse)jsonObject).getMoreInfo() : "");
				cancelWaitDialog();
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this, R.string.user_edit_sing_failure);
				cancelWaitDialog();
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		}		
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		contentEdit.addTextChangedListener(contentTextWatcher);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
}
