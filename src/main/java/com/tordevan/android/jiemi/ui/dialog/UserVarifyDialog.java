/*
 * Offers an unverified user one of two routes, chosen by the white-list flag. A white-listed user
 * sees only the enter-code button, and everyone else only the apply button. The apply button
 * branches on the buyer auth status from Global.getUserInfo(). It either opens a ConfirmDialog
 * held in mAuthSellerDialog or starts an auth screen through IntentManager. Country code "86"
 * picks the domestic strings and screen over the overseas ones. The ConfirmDialog listeners
 * dismiss that held dialog, and for a failed check they go on to re-authentication.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

public class UserVarifyDialog extends Dialog {

	private Context mContext;
	private Button goApplyButton,goEnterErrorCodeButton, cancleButton;
	private ConfirmDialog mAuthSellerDialog;
	private boolean mIsWhiteList;
	
	/**
	 * This constructor leaves mIsWhiteList false, so the apply button shows. It also does not
	 * apply MyDialogStyle.
	 */
	public UserVarifyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.mContext = context;
	}

	public UserVarifyDialog(Context context,boolean isWhiteList) {
		// dialog背景
		super(context, R.style.MyDialogStyle);
		this.mContext = context;
		this.mIsWhiteList = isWhiteList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_user_verify);
		goApplyButton = (Button) findViewById(R.id.join_btn);
		goApplyButton.setVisibility(mIsWhiteList ? View.GONE : View.VISIBLE);
		goApplyButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Status 0 shows the checking notice, 2 the failure notice with a retry, and 5 the
				// success notice. Statuses 3 and 4 open screens directly. Any other value makes
				// the tap do nothing.
				switch(Global.getUserInfo().getBuyerAuthStatus()){
					case 0:
						int rid;
						if("86".equals(Global.getUserInfo().getCountryCode())){
							rid = R.string.auth_seller_checking;
						}else{
							rid = R.string.auth_seller_checking_overseas;
						}
						// Each tap builds a fresh ConfirmDialog into mAuthSellerDialog, so the
						// listeners below always act on the most recent one.
						mAuthSellerDialog = new ConfirmDialog(mContext, mContext.getString(R.string.common_ok), mConfirmListener, null,null, rid, null);
						mAuthSellerDialog.setTitle(R.string.authing);
						mAuthSellerDialog.setContentGravity(Gravity.LEFT);
						mAuthSellerDialog.show();
						break;
					case 2:
						int tip;
						if("86".equals(Global.getUserInfo().getCountryCode())){
							tip = R.string.authe_alipay_fail_tip;
						}else{
							tip = R.string.authe_oveaseas_fail_tip;
						}
						mAuthSellerDialog = new ConfirmDialog(mContext, mContext.getString(R.string.authe_again), mReAuthListener, null,null, tip, null);
						mAuthSellerDialog.setTitle(R.string.authe_fail);
						mAuthSellerDialog.show();
						break;
					case 3:
						// When isSubmitAuth is false the user only sees the product_amount_tip
						// toast and stays on this dialog.
						if(Global.getUserInfo().isSubmitAuth()){
							if("86".equals(Global.getUserInfo().getCountryCode())){
								IntentManager.goChineseAuthActivity(mContext);
							}else{
								IntentManager.goAbroadAuthActivity(mContext);
							}
						}else{
							JMiUtil.toast(mContext, R.string.product_amount_tip);
						}
						break;
					case 4:
						// Passes the Alipay account stored in the user info to the money-check
						// screen.
						IntentManager.goAuthCheckMoneyActivity(mContext,Global.getUserInfo().getAlipayAccount());
						break;
					case 5:
						mAuthSellerDialog = new ConfirmDialog(mContext, mContext.getString(R.string.common_ok), mConfirmListener, null,null, R.string.authe_success_tip, null);
						mAuthSellerDialog.setTitle(R.string.authe_success);
						mAuthSellerDialog.show();
						break;
				}
			}

		});

		goEnterErrorCodeButton = (Button)findViewById(R.id.get_code_btn);
		goEnterErrorCodeButton.setVisibility(mIsWhiteList ? View.VISIBLE : View.GONE);
		goEnterErrorCodeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentManager.goEnterCode(mContext);
			}
		});

		cancleButton = (Button) findViewById(R.id.cancel_btn);
		cancleButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Uses cancel() rather than dismiss(), so a cancel listener given to the first
				// constructor is notified.
				cancel();
			}
		});
	}

	private View.OnClickListener mReAuthListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The retry closes the notice first, then opens the domestic or overseas auth screen
			// by the same "86" rule as the apply button.
			if(mAuthSellerDialog != null && mAuthSellerDialog.isShowing()){
				mAuthSellerDialog.dismiss();
			}
				if("86".equals(Global.getUserInfo().getCountryCode())){
					IntentManager.goChineseAuthActivity(mContext);
				}else{
					IntentManager.goAbroadAuthActivity(mContext);
				}
		}
	};

	private View.OnClickListener mConfirmListener = new View.OnClickListener() {
		@Override
		public void onClick(View v){
			// Guarded so a tap after the notice has already closed does nothing.
			if(mAuthSellerDialog != null && mAuthSellerDialog.isShowing()){
				mAuthSellerDialog.dismiss();
			}
		}
	};

}
