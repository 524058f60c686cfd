/*
 * Runs a three-page Alipay withdrawal wizard: page 0 takes the account, page 1 takes the amount,
 * and page 2 confirms and submits. The pages are the three ReboundScrollViews in mViews.
 * mCurrentViewIndex picks the visible page, and every change to it is followed by
 * initViewVisibleAndListener, which redraws the title, back handler and page fields. Buttons and
 * dialog listeners move the index forward, while the back paths move it down to mMinViewIndex. The
 * submit button sends a request through HttpLoader, and the result comes back to onResponse, whose
 * success dialog finishes with RESULT_OK.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DrawMoneyHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DrawMoneyReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DrwaMoneyResp;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.widget.ReboundScrollView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.sina.weibo.sdk.utils.LogUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class AlipayDrawMoneyActivity extends BaseActivity{
	
	/**
	 * Lowest page that back navigation can return to; it is 1 when an account arrives in the
	 * intent, so page 0 is then unreachable.
	 */
	private int mMinViewIndex = 0;
	/**
	 * Page shown now, in the range 0 to 2, used as an index into mViews.
	 */
	private int mCurrentViewIndex = 0;
	private boolean mHasAlipayAccount = false;
	private TextView mTvFirstTip;
	private TextView mTvSecondTip;
	private String mRealName;
	
	private EditText mEnterAlipayAccount;
	private Button mBtnNext;
	private List<ReboundScrollView> mViews = new ArrayList<ReboundScrollView>();
	private ReboundScrollView mRsl1;
	private ReboundScrollView mRsl2;
	private ReboundScrollView mRsl3;
	private TextView mTvAlipayAccount1;
	private TextView mTvRealName1;
	private Button mBtnConfirmDrawMoney1;
	private TextView mTvAvaiableDrawMoney;
	private EditText mEtDrawMoneyAmount;
	private TextView mTvRealAmount;
	/**
	 * Amount text accepted on page 1; page 2 shows it and the submit step parses it into a
	 * BigDecimal.
	 */
	private String mDrawMoneyAmount;
	private TextView mTvDrawMonetTo;
	private TextView mTvAlipayAccount3;
	private TextView mTvRealName2;
	private Button mBtnConfirmDrawMoney2;
	
	/**
	 * Only the latest dialog is held here; each new dialog replaces it, and the listeners dismiss
	 * whichever one is current.
	 */
	private ConfirmDialog mConfirmDialog;
	/**
	 * Available balance as text from the intent; page 1 shows it and parses it with
	 * Double.parseDouble to check the amount.
	 */
	private String mAvaiableCount;
	
	private String mAlipayAccount;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if(getIntent() != null){
			Intent intent = getIntent();
			mAvaiableCount = intent.getStringExtra("available_draw_money");
			mAlipayAccount = intent.getStringExtra("my_alipay_account");
			
			// With a non-blank account, both indexes start at 1 before super.onCreate, so the
			// wizard opens on the amount page.
			mHasAlipayAccount = StringUtil.isNotBlank(mAlipayAccount);
			mMinViewIndex = mHasAlipayAccount ? 1 : 0;
			mCurrentViewIndex = mHasAlipayAccount ? 1 : 0;
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		//do nothing
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_alipay_draw_money);
	}

	@Override
	protected void initViews() {
		mRsl1 = (ReboundScrollView) findViewById(R.id.rsl_alipay_account_draw_money_1);
		mRsl2 = (ReboundScrollView) findViewById(R.id.rsl_alipay_account_draw_money_2);
		mRsl3 = (ReboundScrollView) findViewById(R.id.rsl_alipay_account_draw_money_3);
		
		//First Page
		mTvFirstTip = (TextView) findViewById(R.id.tv_enter_first_tip);
		mTvSecondTip = (TextView) findViewById(R.id.tv_enter_second_tip);
		// The bank name serves as the real name: it picks the tip variant here, and it also fills
		// pages 1 and 2 and the account confirm dialog.
		mRealName = Global.getUserInfo().getBankName();
		if(StringUtil.isBlank(mRealName)){
			mTvFirstTip.setText(Html.fromHtml(getString(R.string.draw_money_warn)));
		}else{
			mTvFirstTip.setText(Html.fromHtml(getString(R.string.draw_money_warn_arg, StringUtil.nullToEmpty(mRealName))));
		}
		setLinkTel();//Set link tel
		mEnterAlipayAccount = (EditText) findViewById(R.id.et_alipay_account);
		mBtnNext = (Button) findViewById(R.id.btn_next);
		
		//Second Page
		mTvAlipayAccount1 = (TextView) findViewById(R.id.tv_alipay_account_1);
		mTvRealName1 = (TextView) findViewById(R.id.tv_real_name1);
		mTvAvaiableDrawMoney = (TextView) findViewById(R.id.tv_avaiable_draw_money);
		mBtnConfirmDrawMoney1 = (Button) findViewById(R.id.btn_confirm_draw_money_1);
		mEtDrawMoneyAmount = (EditText) findViewById(R.id.et_enter_draw_money_amount);
		
		//Third Page
		mTvRealAmount = (TextView) findViewById(R.id.tv_draw_money_real_amount);
		mTvDrawMonetTo = (TextView) findViewById(R.id.tv_draw_money_to);
		mTvAlipayAccount3 = (TextView) findViewById(R.id.tv_alipay_account_3);
		mTvRealName2 = (TextView) findViewById(R.id.tv_real_name2);
		mBtnConfirmDrawMoney2 = (Button) findViewById(R.id.btn_confirm_draw_money_2);
		
		// The order of these adds fixes the page mapping (0 to mRsl1, 1 to mRsl2, 2 to mRsl3), and
		// it must be done before the first render below.
		mViews.add(mRsl1);
		mViews.add(mRsl2);
		mViews.add(mRsl3);
		
		initViewVisibleAndListener();
	}
	

	/**
	 * Set the tel
	 */
	private void setLinkTel() {
		String tel = getString(R.string.company_tel_number);
		SpannableString ss = new SpannableString(Html.fromHtml(getString(R.string.account_safety_tip)));
		// The link covers the fixed characters 36 to 39 of the rendered tip (the end is
		// exclusive), its closing 客服电话. If account_safety_tip changes, these offsets must
		// move with those words.
		ss.setSpan(new URLSpan("tel:" + tel), 36, 40, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mTvSecondTip.setText(ss);
		mTvSecondTip.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
	}

	/**
	 * Init which view display
	 */
	private void initViewVisibleAndListener() {
		// Exactly one page is VISIBLE and the rest are GONE, chosen by comparing each position
		// with mCurrentViewIndex.
		for (int i = 0; i < mViews.size(); i++) {
			ReboundScrollView view = mViews.get(i);
			view.setVisibility(mCurrentViewIndex == i ? View.VISIBLE : View.GONE);
		}
		enableBack(true);
		switch (mCurrentViewIndex) {
		case 0:
			enableNormalTitle(true, R.string.enter_alipay_account_title);
			setOnBackListener(mFinishListener);
			break;
		case 1:
			enableNormalTitle(true, R.string.draw_to_alipay_title);
			// When the account came from the intent, page 1 is the first page, so back closes the
			// screen instead of returning to the account page.
			if(mHasAlipayAccount){
				setOnBackListener(mFinishListener);
			}else{
				setOnBackListener(mPrevStepListener);
			}
			
			mTvAlipayAccount1.setText(mAlipayAccount);
			mTvRealName1.setText(StringUtil.nullToEmpty(mRealName));
			mTvAvaiableDrawMoney.setText(Html.fromHtml(getString(R.string.available_draw_money_amount, mAvaiableCount)));
			break;
		case 2:
			enableNormalTitle(true, R.string.confrim_draw_money);
			setOnBackListener(mPrevStepListener);
			
			LogUtil.d("test ---", "mTvRealAmount " + mTvRealAmount.getText() + " mDrawMoneyAmount " + mDrawMoneyAmount);
			
			// mDrawMoneyAmount is always set by the page 1 button or by the warning dialog before
			// the index reaches 2.
			mTvRealAmount.setText(mDrawMoneyAmount);
			mTvDrawMonetTo.setText(getString(R.string.alipay));
			mTvAlipayAccount3.setText(mAlipayAccount);
			mTvRealName2.setText(mRealName);
			break;
		default:
			break;
		}
	}
	
	private OnBackListener mFinishListener = new OnBackListener() {
		
		@Override
		public void onBack() {
			finish();
		}
	};
	
	private OnBackListener mPrevStepListener = new OnBackListener() {
		
		@Override
		public void onBack() {
			// Steps back one page but never below mMinViewIndex; with min 1, index 2 becomes 1,
			// and index 1 stays 1.
			mCurrentViewIndex = mCurrentViewIndex > mMinViewIndex  ? --mCurrentViewIndex : mMinViewIndex;
			initViewVisibleAndListener();
		}
	};

	@Override
	protected void initDatas() {
		//do nothing
	}

	@Override
	protected void initListeners() {
		mBtnNext.setOnClickListener(this);
		mBtnConfirmDrawMoney1.setOnClickListener(this);
		mBtnConfirmDrawMoney2.setOnClickListener(this);
	}
	
	@Override
	public void onBackPressed() {
		// Follows the title back listeners: the first reachable page closes the screen, and any
		// later page steps back one page and redraws.
		if(mCurrentViewIndex == 0 || (mHasAlipayAccount && mCurrentViewIndex == 1)){
			super.onBackPressed();
		}else{
			mCurrentViewIndex = mCurrentViewIndex > mMinViewIndex  ? --mCurrentViewIndex : mMinViewIndex;
			initViewVisibleAndListener();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_next:
			String account = mEnterAlipayAccount.getText().toString().trim();
			// checkContentEmpty returns true after toasting for blank input, so only non-blank
			// text gets here.
			if(!checkContentEmpty(account, R.string.account_cannot_empty)){
				// The account must pass either the email check or the mobile phone check to be
				// accepted.
				if(!JMiUtil.checkEmail(account) && !JMiUtil.checkMobilePhone(account)){
					JMiUtil.toast(AlipayDrawMoneyActivity.this, getString(R.string.alipay_account_invalid_tip));
				}else{
					// Stored before the dialog opens, so confirming carries it to page 1;
					// cancelling only dismisses, and the wizard stays on page 0.
					mAlipayAccount = account;
					// Show confirm dialog
					mConfirmDialog = new ConfirmDialog(AlipayDrawMoneyActivity.this, getString(R.string.user_confirm),
							new MyAccountConfirmListener(null), getString(R.string.update_again), mCancelListener,
							R.string.alipay_account_enter_confirm, new Object[]{mAlipayAccount,StringUtil.nullToEmpty(mRealName)});
					mConfirmDialog.setContentGravity(Gravity.LEFT);
					mConfirmDialog.show();
				}
			}
			break;
		case R.id.btn_confirm_draw_money_1:
			String amount = mEtDrawMoneyAmount.getText().toString().trim();
			if(!checkContentEmpty(amount, R.string.amount_cannot_empty)){
				double amountDrawMoney;
				try {
					// Non-numeric text gets the same range tip, and the break leaves the switch
					// without moving the page.
					amountDrawMoney = Double.parseDouble(amount);
				} catch (NumberFormatException e) {
					JMiUtil.toast(AlipayDrawMoneyActivity.this, getString(R.string.draw_money_range_tip));
					break;
				}
				// Accepted amounts run from 100 to 10000 inclusive; for example, 99.5 is rejected
				// and 100 passes.
				if(amountDrawMoney < 100 || amountDrawMoney > 10000){
					JMiUtil.toast(AlipayDrawMoneyActivity.this, getString(R.string.draw_money_range_tip));
				}else{
					double amountAvaiable = Double.parseDouble(mAvaiableCount);
					
					// An amount above the available balance is refused before the remaining
					// balance is checked.
					if(amountDrawMoney > amountAvaiable){
						JMiUtil.toast(AlipayDrawMoneyActivity.this, getString(R.string.more_than_avaiable_amount_tip));
					}else{
						// If less than 100 would remain (for example, 250 available and 200
						// requested leaves 50), a warning dialog asks for confirmation; its
						// MyAccountConfirmListener carries the amount and advances the page, while
						// mCancelListener only dismisses.
						if(amountAvaiable - amountDrawMoney < 100){
							mConfirmDialog = new ConfirmDialog(this, getString(R.string.modify_draw_money_amount), mCancelListener,
									getString(R.string.confrim_draw_money), new MyAccountConfirmListener(amount), getString(R.string.disabale_draw_next_tip));
							mConfirmDialog.setContentGravity(Gravity.LEFT);
							mConfirmDialog.show();
						}else{
							mDrawMoneyAmount = amount;
							// Moves forward one page, capped at 2.
							mCurrentViewIndex = mCurrentViewIndex < 2  ? ++mCurrentViewIndex : 2;
							initViewVisibleAndListener();
						}
					}
				}
			}
			break;
		case R.id.btn_confirm_draw_money_2:
			//确认提交金额到后台
			DrawMoneyReq req = new DrawMoneyReq();
			req.setUid(Global.getUserInfo().getUid());
			req.setAccountName(Global.getUserInfo().getBankName());
			req.setAccountNumber(mAlipayAccount);
			// Building the BigDecimal from the text keeps the digits exactly as typed, for example
			// "150.5".
			req.setDrawMoneyAmount(new BigDecimal(mDrawMoneyAmount));
			req.setBankType("ALIPAY");
			HttpLoader.getDefault(AlipayDrawMoneyActivity.this).drawMoney(req, new DrawMoneyHandler(this, null));
			break;
		default:
			break;
		}
	}
	
	/**
	 * Confirm action shared by both dialogs: the account dialog passes null and only advances the
	 * page, while the balance warning passes the amount, which becomes mDrawMoneyAmount first.
	 */
	private class MyAccountConfirmListener implements View.OnClickListener {

		private String amount;
		public MyAccountConfirmListener(String amount){
			this.amount = amount;
		}
		
		@Override
		public void onClick(View v) {
			
			if (mConfirmDialog !=null && mConfirmDialog.isShowing()) {
				mConfirmDialog.dismiss();
			}
			
			if(StringUtil.isNotBlank(amount)){
				mDrawMoneyAmount = amount;
			}
			
			// Capped at 2, so a repeated confirm cannot push the index past the last page.
			mCurrentViewIndex = mCurrentViewIndex < 2  ? ++mCurrentViewIndex : 2;
			initViewVisibleAndListener();
		}
	}
	
	/**
	 * Returns true when the content is blank, after showing the given tip, so callers continue
	 * only on false.
	 */
	private boolean checkContentEmpty(String content, int tipId) {
		boolean ret = false;
		if(StringUtil.isBlank(content)){
			JMiUtil.toast(AlipayDrawMoneyActivity.this, getString(tipId));
			ret = true;
		}
		return ret;
	}
	
	
	private View.OnClickListener mCancelListener = new android.view.View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			if (mConfirmDialog !=null && mConfirmDialog.isShowing()) {
				mConfirmDialog.dismiss();
			}
			
		}
	};
	
	/**
	 * Used only by the success dialog: it dismisses the dialog and finishes with RESULT_OK and an
	 * empty intent.
	 */
	private View.OnClickListener mSuccessDrawMoneyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mConfirmDialog !=null && mConfirmDialog.isShowing()) {
				mConfirmDialog.dismiss();
			}
			setResult(RESULT_OK, new Intent());
			finish();
		}
	};

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// RESPONSE_START opens the wait dialog; success, done and fail each close it.
		switch (code) {
			case RESPONSE_START :
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS :
				cancelWaitDialog();
				// The data flag of the response tells whether the withdrawal was accepted; only
				// true opens the success dialog.
				Boolean isOK = ((DrwaMoneyResp)jsonObject).getData();
				if(isOK){
					JMiUtil.toast(this, getResources().getString(R.string.draw_money_success_tip));
					
					mConfirmDialog = new ConfirmDialog(this, getString(R.string.my_ok), mSuccessDrawMoneyListener, null, null,
							getString(R.string.will_pay_to_alipay_tip));
					mConfirmDialog.setTitle(getString(R.string.submit_success_tip));
					mConfirmDialog.setContentGravity(Gravity.LEFT);
					mConfirmDialog.show();
				}else{
					JMiUtil.toast(this, getResources().getString(R.string.draw_money_failure_tip));
				}
				break;
			case RESPONSE_DONE :
				
				// The failure toast is filled with the server's moreInfo when the object is a
				// BaseResponse, and with an empty string otherwise.
				JMiUtil.toast(this, R.string.draw_money_failure_tip, ((jsonObject instanceof BaseResponse) ? ((BaseResponse)jsonObject).getMoreInfo() : ""));
				cancelWaitDialog();
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this, getResources().getString(R.string.draw_money_failure_tip));
				cancelWaitDialog();
				break;
			default :
				// Any other code is handled by the base class.
				super.onResponse(code, jsonObject, userData);
				break;
			}
	}

	@Override
	protected void initErrorView() {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
	}

}
