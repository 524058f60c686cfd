/*
 * Lets a seller edit an existing listing. The product passed in the launch intent prefills the
 * price, regular price, stock and description, and the user picks a listing period. When the
 * product already has orders, the old description is locked and only a second text box takes new
 * text, with both counted against one shared cap. Sending from the right nav runs checkInput, then
 * builds a ShelveGoodsReq whose deadline is the chosen period added to the server time carried by
 * the product, and posts it through HttpLoader. onResponse reports the outcome and closes the
 * screen on success, while back first asks for confirmation.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductReleaseVo;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.ShelveGoodsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ShelveGoodsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ShelveGoodsResp;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.ReleaseOkDialog;
import com.tordevan.android.jiemi.ui.dialog.SelectPeriodDialog;
import com.tordevan.android.jiemi.ui.dialog.SelectPeriodDialog.OnTimePeriodChangeListen;
import com.tordevan.android.jiemi.ui.widget.wheel.datetime.DatetimeMain;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.Properties;

public class EditUserGoodsActivity extends BaseActivity implements
		OnFocusChangeListener {
	
	public static final boolean ADDRESS_AVAIABLE = true;
	public static final boolean ADDRESS_UNAVAIABLE = false;
	public static final String EXTRA_FROM_RELEASE = "extra_from_release";
	private ShelveGoodsReq mShelveGoodsReq;
	private final static int REQ_RELEASE = 1;
	private static final int DIALOG_SAVE = 512;
	private static final int DIALOG_LOADING = 513;

	/**
	 * Both products fit in int range (86,400,000 and 3,600,000), so the int multiplication does
	 * not overflow before widening to long.
	 */
	private static final long DAY_MILLIUS = 1000 * 60 * 60 * 24;
	private static final long HOUR_MILLIUS = 1000 * 60 * 60;

	ProductReleaseVo productVO;
	private TextView tipTV;
	private ProductDetailVO productDetailVO;
	private EditText contentEdit;
	private TextView priceLableTv;
	private EditText priceEdit;
	private EditText originalPriceEdit,contenteditEt;//无代购的原价参考
	private LinearLayout linOriginalPrice;
	private EditText stockEdit;
	private LinearLayout supportBuyLl;
	private ConfirmDialog dialog;
	private boolean isRealNameExist = false;
	private TextView dateTv;
	private LinearLayout dateLl;

	private String goodsId;
	private String desc;
	/**
	 * True when the product has orders; then the original description is read-only and any added
	 * text goes into contenteditEt.
	 */
	private boolean addDesc;
	/**
	 * Server time taken from the product; it is the base for the deadline and is also sent in the
	 * request.
	 */
	private long now;

	/**
	 * One cap for the whole description, old text plus any appended text.
	 */
	private int MAX_TEXT_NUM = 500;
	private TextView textNumTv;

	/*
	 * 编辑文本框字数做限制处理
	 * */
	private final TextWatcher contentTextWatcher = new TextWatcher() {

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		// With addDesc the counter shows the combined length: a 120-character desc plus 30 typed
		// characters shows "150/500".
		public void afterTextChanged(Editable s) {
			if(addDesc){
				int num = s.length();
				if(desc != null) num += desc.length();
				textNumTv.setText(new StringBuilder().append(num).append("/")
						.append(MAX_TEXT_NUM).toString());
			}else{
				textNumTv.setText(new StringBuilder().append(s.length()).append("/")
					.append(MAX_TEXT_NUM).toString());
			}
			
		}
	};

	OnClickListener continuReleaseListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			releaseOkDialog.dismiss();
			finish();
		}
	};

	OnClickListener loolGoodListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			releaseOkDialog.dismiss();
			Intent intent = new Intent(EditUserGoodsActivity.this, ProductDetailActivity.class);
			intent.putExtra("sku", productVO.getId());
			startActivity(intent);
			finish();
		}
	};

	DatetimeMain mDatetimeMain;
	AlertDialog timepickerDialog;
	View timepickerview;
	private ReleaseOkDialog releaseOkDialog;

	/**
	 * 显示代购的输入框
	 */
	private void showDaigouLayout() {
		supportBuyLl.setVisibility(View.VISIBLE);
		priceLableTv.setText(R.string.release_price);
		linOriginalPrice.setVisibility(View.VISIBLE);
	}

	/**
	 * Length of the listing period in milliseconds, not an absolute time; releaseGood adds now to
	 * it.
	 */
	private long endDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry a productDetailVO extra because it is dereferenced at once, and
		// the views used below must already be bound by initViews.
		productDetailVO= (ProductDetailVO) getIntent().getSerializableExtra("productDetailVO");
		goodsId = productDetailVO.getId();
		desc = productDetailVO.getDescription();
		addDesc = productDetailVO.getOrderCount() > 0;
		now = productDetailVO.getNowTime();
		// The null checks keep the field empty so its hint shows, rather than the text "null" that
		// string concatenation would produce.
		if(productDetailVO.getPrice() != null)
		priceEdit.setText(productDetailVO.getPrice()+"");
		if(productDetailVO.getRegularPrice() != null)
		originalPriceEdit.setText(productDetailVO.getRegularPrice()+"");
		stockEdit.setText(productDetailVO.getAmount()+"");
		// Room left for appended text: a 120-character desc leaves 380, so desc plus new text
		// never passes MAX_TEXT_NUM.
		int num = MAX_TEXT_NUM;
		if(desc != null){
			num -= desc.length();
			textNumTv.setText(new StringBuilder().append(desc.length()).append("/")
					.append(MAX_TEXT_NUM).toString());
		}
		contentEdit.setText(desc);
		// With orders present, the original text cannot be focused, and the watcher and length
		// filter move to the append box so only new text is limited and counted.
		if(addDesc){
			contenteditEt.setVisibility(View.VISIBLE);
			contentEdit.setFocusable(false);
			contenteditEt.addTextChangedListener(contentTextWatcher);
			contenteditEt.setFilters(new InputFilter[] { 									new InputFilter.LengthFilter(num) });
		}else{
			contentEdit.addTextChangedListener(contentTextWatcher);
			contentEdit.setFilters(new InputFilter[] { 									new InputFilter.LengthFilter(MAX_TEXT_NUM) });
		}
	}

	@Override
	protected void initTop() {
		enableBack(true);
		setOnBackListener(new OnBackListener() {

			@Override
			public void onBack() {
				// Toolbar back shows the same confirm dialog as the hardware back key.
				dialog.show();
			}
		});
		enableNormalTitle(true, R.string.edit_usergoods);
		enableRightNav(true, R.string.send_usergoods);
		setOnNavRightListener(new OnNavRightListener() {

			@Override
			public void onNavRight() {
				releaseGood();
			}
		});
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_edit_usergoods);
	}

	@Override
	protected void initViews() {
		tipTV = (TextView) findViewById(R.id.tip_tv);
		tipTV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the tip slides it out and hides it only when the animation ends, so it
				// stays visible during the slide.
				Animation out = AnimationUtils.loadAnimation(
						EditUserGoodsActivity.this, R.anim.anim_push_tip_top_out);
				out.setAnimationListener(new AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						tipTV.setVisibility(View.GONE);
					}
				});
				tipTV.startAnimation(out);
			}
		});
		contentEdit = (EditText) findViewById(R.id.content_et);
		textNumTv= (TextView) findViewById(R.id.text_num_tv);
		priceEdit = (EditText) findViewById(R.id.price_edit);
		originalPriceEdit = (EditText)findViewById(R.id.original_price_edit);
		linOriginalPrice = (LinearLayout)findViewById(R.id.lin_original_price);
		stockEdit = (EditText) findViewById(R.id.stock_edit);
		dateTv = (TextView) findViewById(R.id.date_tv);
		priceLableTv = (TextView) findViewById(R.id.price_lable_tv);
		dateLl = (LinearLayout) findViewById(R.id.date_ll);
		supportBuyLl = (LinearLayout) findViewById(R.id.support_buy_ll);
		contenteditEt = (EditText) findViewById(R.id.content_edit_et);
		
		// Both fields share onFocusChange, which swaps their hints.
		stockEdit.setOnFocusChangeListener(this);
		priceEdit.setOnFocusChangeListener(this);
	}

	@Override
	protected void initDatas() {
		// The first button leaves without sending and the second only closes the dialog so editing
		// continues; onBackPressed and the toolbar back both rely on this being built here.
		dialog = new ConfirmDialog(this, getString(R.string.cancle_under),
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}, getString(R.string.continue_under),
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				}, getString(R.string.cancle_under_prompt));

		isRealNameExist = isRealNameExist();

		// 截止日期
		endDate = 2592000000l;
		setDateText(endDate);

		JMiUtil.canReleaseDAIGOU();
		// showDaigouLayout sets the price label to release_price; the next two lines replace it
		// with the reference-price hint and label, so this order matters.
		showDaigouLayout();
		priceEdit.setHint(R.string.release_reference_original_hint);
		priceLableTv.setText(R.string.release_reference_price);
	}

	@Override
	protected void initListeners() {
		// Clicks go to this activity's onClick, which handles date_ll.
		dateLl.setOnClickListener(this);
	}

	@Override
	protected void initErrorView() {
	}

	/*
	 * 
	 * 发布成功提示
	 */
	protected void releaseOK() {
		JMiUtil.toast(this, R.string.release_post_sucess);
		LogUtil.i(tag, "releaseOK!");
		// send statistic data
		Properties prop = new Properties();
		prop.put("user_id_self",
				Global.getUserId());
		JMiStatUtil.trackCustomKVEvent(EditUserGoodsActivity.this,
				"release_success_1", prop);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/*
	 * 临时提示
	 */
	private void tip(final String txt) {
		// Runs through submit so callers need not be on any particular thread; the slide-in plays
		// only when the tip is not already showing.
		submit(new Runnable() {

			@Override
			public void run() {
				int visible = tipTV.getVisibility();
				if (visible != View.VISIBLE) {
					Animation out = AnimationUtils.loadAnimation(
							EditUserGoodsActivity.this, R.anim.anim_push_tip_top_in);
					out.setAnimationListener(new AnimationListener() {

						@Override
						public void onAnimationStart(Animation animation) {
							tipTV.setVisibility(View.VISIBLE);
						}

						@Override
						public void onAnimationRepeat(Animation animation) {
						}

						@Override
						public void onAnimationEnd(Animation animation) {
						}
					});
					tipTV.startAnimation(out);
					// Visibility is set at once as well as in onAnimationStart, so the view is
					// shown even before the animation callback fires.
					tipTV.setVisibility(View.VISIBLE);
				}
				tipTV.setText(String.valueOf(txt));
				// Cancelling before reposting resets the timer, so each new tip stays up a full 5
				// seconds, not the time left from the previous one.
				cancelSumbit(hideTip);
				submit(hideTip, 5 * 1000);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	private final Runnable hideTip = new Runnable() {

		@Override
		public void run() {
			tipTV.setVisibility(View.GONE);
		}
	};

	/**
	 * 判断是否实名制
	 * 
	 * @return
	 */
	private boolean isRealNameExist() {

		// Counts as real-name only when user info exists and its bank name is non-empty; a missing
		// user gives false.
		boolean exist = false;

		UserInfoVO userInfoVO = Global.getUserInfo();
		if (userInfoVO != null) {
			LogUtil.i(tag, "realname:" + userInfoVO.getBankName());
			if (!StringUtil.isEmpty(userInfoVO.getBankName())) {
				exist = true;
			}
		}

		return exist;
	}

	public void setDateText(long endDate) {
		dateTv.setText("30天");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// Only date_ll is handled here; other ids fall through after the base class has seen the
		// click.
		case R.id.date_ll:
			showSelectDialog();
			break;
		}
	}

	private void showSelectDialog() {
		// The current label is passed as the starting choice; the callback stores the new period
		// in endDate and shows its text.
		SelectPeriodDialog dialog = new SelectPeriodDialog(this, dateTv.getText().toString());
		dialog.setOnTimePeriodChangeListen(new OnTimePeriodChangeListen() {
			
			@Override
			public void timePeriodChangeListen(String time, long timeInMillius) {
				endDate = timeInMillius;
				LogUtil.i(tag, "endDate:" + endDate);
				dateTv.setText(time);
				
			}
		});
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void releaseGood() {
		LogUtil.i(tag, "release good is clicked");
		if (checkInput()) {
			Properties prop = new Properties();
			prop.put("user_id_self",
					Global.getUserId());
			JMiStatUtil.trackCustomKVEvent(EditUserGoodsActivity.this,
					"release_middle_1", prop);
			// The deadline is the period plus server time, e.g. 30 days + now. The description
			// joins the locked text and the appended text. A blank original price is sent as 0.
			// Price and stock come from fields that checkInput has just required to be non-empty.
			mShelveGoodsReq = new ShelveGoodsReq(goodsId,Double.valueOf(priceEdit
					.getText().toString()), Long.valueOf(stockEdit
					.getText().toString()), endDate + now,contentEdit.getText().toString() +contenteditEt.getText().toString(),Double.valueOf(StringUtil.isBlank(originalPriceEdit.getText().toString()) ? "0" : originalPriceEdit.getText().toString()),now);
			HttpLoader.getDefault(this).shelveGoods(mShelveGoodsReq,
					new ShelveGoodsHandler(this, null));
		}
	}

	@Override
	public void onResponse(int action, Object jsonObject, Object userData) {
		switch (action) {
		case RESPONSE_START:
			// START opens the wait dialog; each later branch closes it before reporting.
			DialogUtil.showWaitDialog(this);
			break;
		case RESPONSE_SUCCESS:
			cancelWaitDialog();
			// HTTP success alone is not enough: the boolean in the response decides between the
			// success toast with finish and the failure toast, which keeps the screen open.
			boolean result = ((ShelveGoodsResp) jsonObject).getData();
			if (result) {
				JMiUtil.toast(this, R.string.edit_post_sucess);
				finish();
			} else {
				JMiUtil.toast(this, R.string.edit_post_failure);
			}
			break;

		case RESPONSE_DONE:
			cancelWaitDialog();
			// DONE adds the server's moreInfo to the toast when the object is a BaseResponse, and
			// an empty string otherwise.
			String error = jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
					.getMoreInfo() : "";
			JMiUtil.toast(this, R.string.edit_post_failure, error);
			break;
		case RESPONSE_FAIL:
			cancelWaitDialog();
			JMiUtil.toast(this, R.string.edit_post_failure);
			break;

		default:
			super.onResponse(action, jsonObject, userData);
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Hints are cleared while a field has focus and restored per field when it loses focus.
		if(view.getId() == R.id.price_edit || view.getId() == R.id.stock_edit){
			EditText et= (EditText) view;
			if(hasFocus){
				et.setHint("");
			}else{
				if(view.getId() == R.id.stock_edit){ 
					et.setHint(getString(R.string.release_input_inventory_hint));
				}else if(view.getId() == R.id.price_edit){
					et.setHint(getString(R.string.release_reference_price_hint));
				}
			}
		}
		
	}

	protected boolean checkInput() {
		// Checks run in order and the first failure wins, so only one tip shows at a time; resId
		// stays 0 only when every check passes. Content is trimmed, so whitespace alone counts as
		// empty.
		int resId = 0;
		LogUtil.i(tag,"checkInput is called");

		if(StringUtil.isEmpty(contentEdit.getText().toString().trim())){
			contentEdit.requestFocus();
			resId = R.string.release_tip_content;
		} else if(StringUtil.isEmpty(priceEdit.getText().toString().trim())){
			
			resId = R.string.release_tip_price;
		}else if(isInvalidPrice(priceEdit.getText().toString().trim())){
			priceEdit.requestFocus();
			resId = R.string.release_tip_price_invalid;
		}else if(StringUtil.isEmpty(stockEdit.getText().toString().trim())){//库存
			stockEdit.requestFocus();
			resId = R.string.release_tip_stock;
		}else if(stockEdit.getText().toString().trim().matches("0+")){//库存不为0
			stockEdit.requestFocus();
			resId = R.string.release_tip_stock_not_zero;
		}else if(StringUtil.isEmpty(dateTv.getText().toString().trim())){
			resId = R.string.release_tip_time;
		}

		if (resId != 0) {
			tip(getString(resId));
			LogUtil.i(tag,"checkInput,show toast, content is:"+getString(resId));
			return false;
		}
		return true;
	}

	private boolean isInvalidPrice(String text) {
		try {
			// Text that is not a number is invalid, and so is any value whose money format equals
			// "0.00".
			return JMiUtil.formatMoney(new BigDecimal(text)).equals("0.00");
		} catch (NumberFormatException e) {
			return true;
		}
	}

	@Override
	public void onBackPressed() {
		// Overrides the default finish so leaving always goes through the confirm dialog.
		dialog.show();
	}

}
