/*
 * A dialog with one text field and two buttons whose click listeners the caller supplies; the
 * caller reads the entry through getName.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 物流输入名字弹出框
 */
public class LogisticsEditDialog extends Dialog {
	
	private final View.OnClickListener mOkBtnListener;
	private final View.OnClickListener mCancelBtnListener;
	private Button cancelBtn;
	private Button confirmBtn;
	private TextView contentTv;
	/**
	 * Overwritten on every getName call.
	 */
	private String name = "";
	
	/**
	 * 构造器
	 * @param context 上下文
	 * @param okBtnListener okBtnListener
	 * @param cancelBtnListener cancelBtnListener
	 */
	public LogisticsEditDialog(Context context, View.OnClickListener okBtnListener,
			View.OnClickListener cancelBtnListener) {
		super(context, R.style.MyDialogStyle);
		this.mOkBtnListener = okBtnListener;
		this.mCancelBtnListener = cancelBtnListener;
		init();
	}

	private void init() {
		setContentView(R.layout.dailog_logistics_edit_layout);
		contentTv = (TextView) findViewById(R.id.content_tv);
		cancelBtn = (Button) findViewById(R.id.cancel_btn);
		confirmBtn = (Button) findViewById(R.id.confirm_btn);
		// Listeners are attached as passed; a null leaves that button without a click action.
		cancelBtn.setOnClickListener(mCancelBtnListener);
		confirmBtn.setOnClickListener(mOkBtnListener);
	}
	
	/**
	 * 获取输入的物流名称，“”为用户没输入
	 */
	public String getName() {
		// Text that StringUtil.isNotBlank rejects yields ""; any other text is returned unchanged,
		// with surrounding spaces kept.
		if (StringUtil.isNotBlank(contentTv.getText().toString())) {
			name = contentTv.getText().toString();
		} else {
			name = "";
		}
		return name;
	}

}
