/*
 * A confirmation dialog that shows a description, an optional title and subtitle, and up to two
 * buttons, filled from whichever of the five constructors was used. Views are built only in
 * onCreate, so setContentGravity and setTitle take effect only if called before the dialog is
 * first shown. initViews picks the layout from the bottom flag, chooses the description text by
 * priority and overrides button labels. initActions then wires the listeners, and a null listener
 * hides its button and restyles the other one as a lone button.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class FullCutConfirmDialog extends Dialog {
	private int mGravity;
	private final Context mContext;
	private String mTitle;
	private String mOk;
	private String mCancel;
	private Button mOkBtn;
	private Button mCancelBtn;
	private final View.OnClickListener mOkBtnListener;
	private final View.OnClickListener mCancelBtnListener;
	private TextView mDescTextView;
	private TextView mTvTitle;
	private TextView mTitlec;
	private int resID;
	private String desc;
	private String content;

	/**
	 * Set only by the eight-argument constructor; it selects the bottom layout and keeps the ok
	 * button's own background when the cancel button is hidden.
	 */
	private boolean botoom = false;

	/**
	 * Format arguments for resID, used only when desc is blank.
	 */
	private Object[] params;

	/**
	 * The description comes from string resource resID formatted with params and rendered as HTML.
	 */
	public FullCutConfirmDialog(Context context,
			View.OnClickListener okBtnListener, View.OnClickListener cancelBtnListener,
			int resID, Object[] params) {
		super(context, R.style.MyDialogStyle);
		this.mContext = context;
		this.mOkBtnListener = okBtnListener;
		this.mCancelBtnListener = cancelBtnListener;
		this.resID = resID;
		this.params = params;
	}

	public FullCutConfirmDialog(Context context,
			View.OnClickListener okBtnListener, View.OnClickListener cancelBtnListener,
			String desc, String title, String content) {
		super(context, R.style.MyDialogStyle);
		this.mContext = context;
		this.mOkBtnListener = okBtnListener;
		this.mCancelBtnListener = cancelBtnListener;
		this.desc = desc;
		this.mTitle = title;
		this.content = content;
	}
	
	/**
	 * The only constructor that uses the MyDialogStyleBottom theme and sets the bottom flag.
	 */
	public FullCutConfirmDialog(Context context,
			View.OnClickListener okBtnListener, View.OnClickListener cancelBtnListener,
			String title, String desc, String ok, String cancle, boolean botoom) {
		super(context, R.style.MyDialogStyleBottom);
		this.mContext = context;
		this.mOkBtnListener = okBtnListener;
		this.mCancelBtnListener = cancelBtnListener;
		this.mOk = ok;
		this.mCancel = cancle;
		this.desc = desc;
		this.mTitle = title;
		this.botoom = botoom;
	}
	
	public FullCutConfirmDialog(Context context,
			String ok, View.OnClickListener okBtnListener, String cancel, View.OnClickListener cancelBtnListener ,int resID, Object[] params) {
		super(context, R.style.MyDialogStyle);
		this.mContext = context;
		this.mOkBtnListener = okBtnListener;
		this.mCancelBtnListener = cancelBtnListener;
		this.resID = resID;
		this.params = params;
		this.mOk = ok;
		this.mCancel = cancel;
	}

	public FullCutConfirmDialog(Context context, String ok, View.OnClickListener okBtnListener, String cancel, View.OnClickListener cancelBtnListener, String desc) {
		super(context,R.style.MyDialogStyle );
		this.mContext = context;
		this.mOk = ok;
		this.mOkBtnListener = okBtnListener;
		this.mCancel = cancel;
		this.mCancelBtnListener = cancelBtnListener;
		this.desc = desc;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
		initActions();
	}

	private void initViews() {
		if(botoom){
			setContentView(R.layout.layout_explon_dialog);
		}else{
			setContentView(R.layout.layout_full_cut_dialog);
		}
		mDescTextView = (TextView) findViewById(R.id.common_content_tv);
		mTvTitle = (TextView)findViewById(R.id.tv_title);
		mTitlec = (TextView)findViewById(R.id.tv_c);
		// Zero means no gravity was set, so the layout's own gravity is kept.
		if (mGravity != 0) {
			mDescTextView.setGravity(mGravity);
		}
		// Priority is: a non-blank desc as plain text, else resID formatted with params, else
		// resID alone; if none applies, the layout's text stays. Example: desc blank, params {"5"}
		// gives getString(resID, "5") passed through Html.fromHtml, so markup in the resource is
		// rendered.
		if (!StringUtil.isBlank(desc)) {
			mDescTextView.setText(desc);
		} else if (params != null && params.length > 0) {
			mDescTextView.setText(Html.fromHtml(mContext.getString(resID,
					params)));
		} else if (resID != 0) {
			mDescTextView.setText(Html.fromHtml(mContext.getString(resID)));
		}
		if(!StringUtil.isBlank(mTitle)){
			mTvTitle.setText(mTitle);
		}
		if(!StringUtil.isBlank(content)){
			mTitlec.setText(content);
		}

		mOkBtn = (Button) findViewById(R.id.common_confirm_btn);
		mCancelBtn = (Button) findViewById(R.id.common_cancel_btn);
		// Button labels are replaced only by non-blank strings, otherwise the layout's labels
		// stay.
		if(!StringUtil.isBlank(mCancel)){
			mCancelBtn.setText(mCancel);
		}
		
		if(!StringUtil.isBlank(mOk)){
			mOkBtn.setText(mOk);
		}
	}

	public void setContentGravity(int gravity) {
		mGravity = gravity;
	}

	public void setTitle(String title){
		mTitle = title;
	}
	
	/**
	 * Must run after initViews, which looks up both buttons. Example: ok listener null and cancel
	 * set leaves only cancel, with the single-button background and vertical padding; if both
	 * listeners are null, both buttons are hidden.
	 */
	private void initActions() {
		if (mOkBtnListener != null) {
			mOkBtn.setOnClickListener(mOkBtnListener);
		} else {
			mOkBtn.setVisibility(View.GONE);
			mCancelBtn
					.setBackgroundResource(R.drawable.selector_dialog_only_ok);
			mCancelBtn.setPadding(0, getPadding(), 0, getPadding());
		}
		if (mCancelBtnListener != null) {
			mCancelBtn.setOnClickListener(mCancelBtnListener);
		} else {
			mCancelBtn.setVisibility(View.GONE);
			// In the bottom layout the remaining ok button keeps its background and padding.
			if(!botoom){
				mOkBtn.setBackgroundResource(R.drawable.selector_dialog_only_ok);
				mOkBtn.setPadding(0, getPadding(), 0, getPadding());
			}
		}
	}

	/**
	 * Pixel size of common_margin_mini, applied to top and bottom of a lone button.
	 */
	private int getPadding() {
		return mContext.getResources().getDimensionPixelSize(
				R.dimen.common_margin_mini);
	}

}
