/*
 * Shows an order preview for one product from one seller and lets the buyer set a quantity, see
 * fees, discounts and tax, and then submit the order. Product, price, stock and seller data come
 * from the launching Intent in onCreate; initDatas fills the views and calls getPostage, which
 * asks the server for the shop's fee, tax and discount data and, for multi-item warehouse goods,
 * whether the total is allowed. Server replies come back into onResponse, told apart by the
 * integer tag each handler was built with, and they update shared fields such as
 * getOrderCalRateVO, mImostAge, id, type and warehouseCanBuy. Changing the quantity recomputes the
 * goods total and fetches fees again. Choosing a discount in the popup calls da, whose GetMailFee
 * listener redraws the totals. Submitting runs sendOrder, whose reply opens the payment screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EPayType;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.domain.bizentity.CheckTotalFeeVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GetOrderCalRateVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GetOrderProDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderConfirmPopVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderFreeMailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderPVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ShopForCart;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckTotalFeeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckTotalFeeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckTotalFeeResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMailFeeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMailFeeReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMailFeeResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderCalRateHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderCalRateReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderCalRateResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderDetailResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderResp;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.EditDialog;
import com.tordevan.android.jiemi.ui.widget.CircleImageView;
import com.tordevan.android.jiemi.ui.widget.CustomOrderAddressView;
import com.tordevan.android.jiemi.ui.widget.DiscountStoresPopuWindow;
import com.tordevan.android.jiemi.ui.widget.MailFeePopuWindow;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 订单预览（确认订单）
 */
public class OrderConfirmActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener,
		DiscountStoresPopuWindow.data {
	/**
	 * Request tags passed to the HTTP handlers as userData; onResponse compares the returned
	 * userData against them, and against the literal 5 used for order detail, to decide which
	 * block runs.
	 */
	private static final int REQUEST_CAN_BUY = 2;
	private static final int REQUEST_IMPOST = 1;
	private static final int REQUEST_ORDER = 0;
	private String mId;
	private String mShopId;
	private String mImgUrl;
	private String mDesc;
	private long mAmount;

	private String avatar;
	private String selleName;

	private CircleImageView sellerHeadIcon;
	private TextView sellerName;
	private String activityType;
	private String activityId;
	private String mSellerId;
	public static boolean enterOrder = true;
	private CustomOrderAddressView mAddressView;
	private ImageView mImgProductImage;
	private EditText mOrderDesc; // 买家留言
	private TextView mInputET; // 输入购买数量
	private TextView mOrderCount;
	private Button mPlusBtn;
	private Button mReduceBtn;
	private Button mSubmitBtn;
	private TextView mTxtProductDesc;
	private TextView mPayDescTV;

	private LinearLayout mLlExplon;
	private TextView mTvExplon;
	private TextView orderConfirmProductPrice;
	private RelativeLayout fullCutRl;
	private TextView fullCutTv;
	private View fullCutline;
	private RelativeLayout freeMailRl;
	private TextView freeMail;
	private View freeMailLine;
	private TextView impostTv;

	private TextView totalMoney;

	private AddressVO mAddressVO;

	private String mSkuId;

	/**
	 * Formats every money amount with exactly two decimals and at least one integer digit, e.g.
	 * 12.5 becomes "12.50" and 0.5 becomes "0.50".
	 */
	private final DecimalFormat mPriceDF = new DecimalFormat("#0.00");

	/**
	 * Selected discount kind as a string: "1" for the shop full reduction, "2" for a shop red
	 * packet, "0" for none; it is sent as sType with the order.
	 */
	private String type;

	/**
	 * Holds "0" when no discount is chosen; it is sent as sid with the order, and GetMailFee uses
	 * it to find the chosen red packet.
	 */
	private String id; // 所选优惠Id
	private RelativeLayout discountStoresRl;

	private TextView discountStores; // 自主优惠

	private boolean directmail;
	private boolean warehouse;

	private TextView totalGoodsCount;
	private TextView totalCount;

	private LinearLayout seller_ll;
	private View line;

	private TextView mTvPostAge;
	private double mPostAge = 0;

	/**
	 * Unit price from the Intent; every goods total is this value times the quantity.
	 */
	private double mPrice = 0;
	private double mTotalPrice;

	private MailFeePopuWindow mailFeePopuWindow;

	private RelativeLayout postageRl;

	/**
	 * The timer, handler and task re-enable the submit button 10 seconds after a submit if no
	 * reply has restored it first.
	 */
	private Timer timer;
	private Handler handler;
	private TimerTask timerTask;
	/**
	 * Minimum purchase quantity; 0, the default when the extra is missing, means no minimum, so
	 * the count starts at 1.
	 */
	private int minbuynum;

	/**
	 * Gate against double submission: false from the moment an order request is built until a
	 * reply or the 10 second timer restores it.
	 */
	private boolean sendOrder = true;
	/**
	 * sendOrder refuses to submit only when this equals 2 and redPageMin is above the goods total.
	 */
	private int typeRedPage = 3;

	private double redPageMin = 0;

	/**
	 * Tax amount taken from the rate reply, 0 when the rate is missing or not positive; any
	 * non-zero value makes submission ask for confirmation first.
	 */
	private double mImostAge = 0;

	private LinearLayout totalLl;
	private TextView totalTv;
	private TextView jianTv;

	/**
	 * Result of the warehouse total check for multi-item orders; getPostage resets it to true and
	 * the REQUEST_CAN_BUY reply may set it to false.
	 */
	private boolean warehouseCanBuy = true;

	private DiscountStoresPopuWindow pop;

	/**
	 * First shop entry of the latest successful rate reply; the full-cut and free-mail click
	 * handlers, da and GetMailFee all read it, so they rely on a successful rate reply having
	 * arrived first.
	 */
	private GetOrderCalRateVO getOrderCalRateVO;
	/**
	 * Subtracted from the goods total in the early total texts; the rate request's DONE and FAIL
	 * replies set it back to 0.
	 */
	private double discountAmount = 0;

	private Gson gson = new Gson();
	private GetMailFee getMailFee;
	private String fromType;

	private EditDialog editDialog;
	private ConfirmDialog confirmDialogT;
	private ConfirmDialog confirmDialog2;

	private ConfirmDialog confirmDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Missing extras leave strings null, numbers 0 and flags false; the price extra starts
		// both mPrice and mTotalPrice.
		Intent intent = getIntent();
		if (intent != null) {
			mId = intent.getStringExtra("id");
			mSkuId = intent.getStringExtra("skuId");
			mShopId = intent.getStringExtra("shopId");
			mImgUrl = intent.getStringExtra("url");
			mDesc = intent.getStringExtra("desc");
			mPostAge = intent.getDoubleExtra("postage", 0);
			// mTotalPrice starts as the price of one item. It becomes count × unit price in
			// initDatas when a minimum count is set, and whenever computeOrderResult runs.
			mTotalPrice = mPrice = intent.getDoubleExtra("price", 0);
			mAmount = intent.getLongExtra("amount", 0);
			activityType = intent.getStringExtra("activityType");
			activityId = intent.getStringExtra("activityId");
			mSellerId = intent.getStringExtra("sellerId");
			// 获取商家用户名、头像
			selleName = intent.getStringExtra("sellerName");
			avatar = intent.getStringExtra("avatar");
			// 直邮等需入仓
			warehouse = intent.getBooleanExtra("warehouse", false);
			directmail = intent.getBooleanExtra("directmail", false);
			fromType = intent.getStringExtra("fromType");
			// A missing extra gives 0, which initDatas and the quantity checks treat as no
			// minimum.
			minbuynum = intent.getIntExtra("minbuynum", 0);
		}
		// Every field the view setup reads, such as warehouse and directmail, is filled before the
		// base class runs.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, R.string.order_detail_ok);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_order_confirm);
	}

	@Override
	protected void initViews() {
		// The address view is told which activity to report to, and whether ID upload fields
		// should show for warehouse or direct-mail goods.
		mAddressView = (CustomOrderAddressView) findViewById(R.id.order_confirm_address);
		mAddressView.setOnClick(this, true);
		mAddressView.setUpLoadIsShow(warehouse, directmail);
		seller_ll = (LinearLayout) findViewById(R.id.seller_ll);
		seller_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentManager.goPersonalPageActivity(OrderConfirmActivity.this, mSellerId, 7);
			}
		});
		mOrderCount = (TextView) findViewById(R.id.order_count);
		mImgProductImage = (ImageView) findViewById(R.id.order_confirm_product_img);
		mTxtProductDesc = (TextView) findViewById(R.id.order_confirm_product_desc);
		mSubmitBtn = (Button) findViewById(R.id.order_confirm_action_btn);

		mInputET = (TextView) findViewById(R.id.order_confirm_input_btn);
		mPlusBtn = (Button) findViewById(R.id.order_confirm_plus_btn);
		mReduceBtn = (Button) findViewById(R.id.order_confirm_reduce_btn);
		mOrderDesc = (EditText) findViewById(R.id.order_confirm_momo);
		mPayDescTV = (TextView) findViewById(R.id.order_confirm_pay_desc);
		mLlExplon = (LinearLayout) findViewById(R.id.explon);
		mTvExplon = (TextView) findViewById(R.id.explon_tv);

		orderConfirmProductPrice = (TextView) findViewById(R.id.order_confirm_product_price);

		sellerHeadIcon = (CircleImageView) findViewById(R.id.seller_head_icon);
		sellerName = (TextView) findViewById(R.id.seller_name);

		discountStoresRl = (RelativeLayout) findViewById(R.id.discount_stores_rl);
		discountStores = (TextView) findViewById(R.id.discount_stores);

		totalMoney = (TextView) findViewById(R.id.total_money);
		totalGoodsCount = (TextView) findViewById(R.id.total_goods_count);
		totalCount = (TextView) findViewById(R.id.total_count);

		line = findViewById(R.id.line);
		mTvPostAge = (TextView) findViewById(R.id.tv_order_postage);
		impostTv = (TextView) findViewById(R.id.impost);
		postageRl = (RelativeLayout) findViewById(R.id.postage_layout);

		fullCutRl = (RelativeLayout) findViewById(R.id.full_cut_rl);
		fullCutTv = (TextView) findViewById(R.id.full_cut_name);
		fullCutline = findViewById(R.id.line_full_cut);
		freeMailRl = (RelativeLayout) findViewById(R.id.free_mail_rl);
		freeMail = (TextView) findViewById(R.id.free_mail_tv);
		freeMailLine = findViewById(R.id.line_free_mail);

		totalTv = (TextView) findViewById(R.id.total_tv);
		jianTv = (TextView) findViewById(R.id.jian_n);
		totalLl = (LinearLayout) findViewById(R.id.total_ll);

		mLlExplon.setOnClickListener(this);
		freeMailRl.setOnClickListener(this);
		fullCutRl.setOnClickListener(this);

		// The quantity field cannot be typed into directly; a click opens a number dialog unless
		// the activity type is "3", the group-buy kind whose quantity cannot change.
		mInputET.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (activityType.equals("3")) {
					JMiUtil.toast(OrderConfirmActivity.this, getResources().getString(R.string.pindan_buy_num));
				} else {
					editDialog = new EditDialog(OrderConfirmActivity.this, new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Checks run in order: above stock, then zero, then below the minimum.
							// Only input that passes all three is applied, e.g. with stock 5 and
							// minimum 2, entering 1 shows the minimum toast and keeps the old
							// count.
							if (editDialog.getInputContent() > mAmount) {
								JMiUtil.toast(OrderConfirmActivity.this,
										getResources().getString(R.string.order_confirm_ordernum_out));
							} else if (editDialog.getInputContent() == 0) {
								JMiUtil.toast(OrderConfirmActivity.this, R.string.order_confirm_ordernum_zero);
							} else if (editDialog.getInputContent() < minbuynum) {
								JMiUtil.toast(OrderConfirmActivity.this,
										getString(R.string.order_confirm_ordernum_min, minbuynum));
							} else {
								// The dialog value is a double, so it is cast to int before
								// display, e.g. 3.0 shows as "3".
								mInputET.setText(String.valueOf((int) editDialog.getInputContent()));
								mOrderCount.setText(mInputET.getText());
								totalGoodsCount.setText(Html.fromHtml(getString(R.string.total_goods_count,
										mInputET.getText())));
								totalCount
										.setText(Html.fromHtml(getString(R.string.total_goods_count, mInputET.getText())));
								// Recomputes the goods total and starts new fee and discount
								// requests for the accepted count.
								computeOrderResult((int) editDialog.getInputContent());
								editDialog.cancel();
							}
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							editDialog.cancel();
						}
					}, Double.valueOf(mInputET.getText().toString()), R.string.write_buy_amount);
					editDialog.show();
				}
			}
		});
	}

	@Override
	protected void initDatas() {
		// The count starts at 1, or at the minimum when one is set; the total then becomes minimum
		// times unit price, e.g. 3 × 9.90 = 29.70.
		mInputET.setText("1");
		if (minbuynum != 0) {
			mInputET.setText("" + minbuynum);
			mTotalPrice = minbuynum * mPrice;
		}
		// Shows the unit price, not the total.
		orderConfirmProductPrice.setText(Html.fromHtml(getString(R.string.order_price_red, mPriceDF.format(mPrice))));

		if (StringUtil.isNotBlank(mInputET.getText().toString())) {
			mOrderCount.setText(mInputET.getText());
			totalGoodsCount.setText(Html.fromHtml(getString(R.string.total_goods_count, mInputET.getText())));
			totalCount.setText(Html.fromHtml(getString(R.string.total_goods_count, mInputET.getText())));
		} else {
			mOrderCount.setText(0);
		}
		// These totals cover goods only; the rate reply later replaces them with totals that add
		// postage and tax.
		totalMoney.setText(Html.fromHtml(getString(R.string.order_total, mPriceDF.format(mTotalPrice - discountAmount))));

		mPayDescTV.setText(Html.fromHtml(getString(R.string.order_list_item_total,
				mPriceDF.format(mTotalPrice - discountAmount))));
		if (StringUtil.isNotBlank(avatar)) {
			// Shows the seller avatar if a URL was given, otherwise a default image; the product
			// image below follows the same rule.
			mImageLoader.displayImage(avatar, sellerHeadIcon, Global.mDefaultOptions);
		} else {
			sellerHeadIcon.setBackgroundResource(R.drawable.img_default);
		}

		sellerName.setText(selleName);
		if (StringUtil.isNotBlank(mImgUrl)) {
			mImageLoader.displayImage(mImgUrl, mImgProductImage, Global.mDefaultOptions);
		} else {
			mImgProductImage.setBackgroundResource(R.drawable.img_default);
		}

		mTxtProductDesc.setText(mDesc);
		// The first fee request uses the same starting count shown in the field, so the server
		// totals match the display.
		if (minbuynum != 0) {
			getPostage(minbuynum);
		} else {
			getPostage(1);
		}
	}

	// 获取邮费
	private void getPostage(int num) {

		// Builds a one-shop, one-product list as JSON and sends it to the rate endpoint; the reply
		// arrives in onResponse under REQUEST_IMPOST and sets tax, postage and discount rows.
		List<CheckTotalFeeVO> lists = new ArrayList<CheckTotalFeeVO>();

		List<CheckTotalFeeVO.ProductForCheckTotalFee> listCheckTotalFees = new ArrayList<CheckTotalFeeVO.ProductForCheckTotalFee>();
		CheckTotalFeeVO checkTotalFeeVO = new CheckTotalFeeVO();

		CheckTotalFeeVO.ProductForCheckTotalFee productForCheckTotalFee = new CheckTotalFeeVO.ProductForCheckTotalFee();
		productForCheckTotalFee.setProductId(mId);
		productForCheckTotalFee.setAmount(num);
		productForCheckTotalFee.setActivityType(activityType);
		productForCheckTotalFee.setSkuId(mSkuId);

		listCheckTotalFees.add(productForCheckTotalFee);
		checkTotalFeeVO.setProductFee(listCheckTotalFees);
		checkTotalFeeVO.setShopUserId(mSellerId);
		lists.add(checkTotalFeeVO);

		Gson gson = new Gson();
		HttpLoader.getDefault(this).getOrderCalRate(new GetOrderCalRateReq(gson.toJson(lists)),
				new GetOrderCalRateHandler(this, REQUEST_IMPOST));

		// Reset before any check so a false result from an earlier count cannot block a count for
		// which no check is sent, such as after dropping back to one item.
		warehouseCanBuy = true;

		/**
		 * 入仓商品多件时，校验总额是否超过1000
		 */
		if (num >= 2 && warehouse) {

			// For warehouse goods with two or more items a second request checks the total; it
			// carries product, count and activity type but no skuId or shop. Its reply sets
			// warehouseCanBuy, and the two replies may arrive in either order.
			CheckTotalFeeVO checkTotalFeeVO2 = new CheckTotalFeeVO();
			List<CheckTotalFeeVO.ProductForCheckTotalFee> listCheckTotalFees2 = new ArrayList<CheckTotalFeeVO.ProductForCheckTotalFee>();

			CheckTotalFeeVO.ProductForCheckTotalFee productForCheckTotalFee2 = new CheckTotalFeeVO.ProductForCheckTotalFee();
			productForCheckTotalFee2.setAmount(num);
			productForCheckTotalFee2.setProductId(mId);
			productForCheckTotalFee2.setActivityType(activityType);

			listCheckTotalFees2.add(productForCheckTotalFee2);
			checkTotalFeeVO2.setProductFee(listCheckTotalFees2);

			HttpLoader.getDefault(this).checkTotalFee(new CheckTotalFeeReq(gson.toJson(checkTotalFeeVO2)),
					new CheckTotalFeeHandler(this, REQUEST_CAN_BUY));
		}
	}

	@Override
	protected void initListeners() {
		// Clears the placeholder text once the buyer taps the message field.
		mOrderDesc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mOrderDesc.setHint("");
			}
		});
		// Plus and minus change the count in steps of one; the submit button goes to onClick
		// below.
		mPlusBtn.setOnClickListener(mPlusClickListener);
		mReduceBtn.setOnClickListener(mReduceClickListener);
		mSubmitBtn.setOnClickListener(this);
		// Tapping the product image opens the product detail screen for the same product id.
		mImgProductImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到商品详情
				IntentManager.goProductDetailActivity(OrderConfirmActivity.this, mId, false, "3");
			}
		});
	}

	@Override
	protected void initErrorView() {

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The base class handles its own views before the ids below are matched.
		super.onClick(v);
		switch (v.getId()) {
		// The guarantee info row opens a one-button dialog that only closes itself.
		case R.id.explon:
			confirmDialog = new ConfirmDialog(this, new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					confirmDialog.cancel();
				}
			}, null, getResources().getString(R.string.secured_transactions), getResources().getString(
					R.string.secured_transactions_content), getResources()
					.getString(R.string.secured_transactions_btn), null, true);
			confirmDialog.show();
			break;
		case R.id.order_confirm_action_btn:
			// Ignored while an earlier submit is still pending.
			if (sendOrder) {
				// The address is read fresh from the view, so edits made on this screen are used.
				// Warehouse goods need province, city and district; without them a dialog offers
				// the address editor, whose result returns through onActivityResult.
				mAddressVO = mAddressView.getAddressVO();
				/**
				 * 直邮等需入仓,地址不能为空
				 */
				if (warehouse
						&& (StringUtil.isBlank(mAddressVO.getProvince()) || StringUtil.isBlank(mAddressVO.getCity()) || StringUtil
								.isBlank(mAddressVO.getDistrict()))) {
					confirmDialog2 = new ConfirmDialog(this, new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							confirmDialog2.cancel();
							mAddressVO = mAddressView.getAddressVO();
							IntentManager.goAddressEditActivity(OrderConfirmActivity.this, mAddressVO, null, true, true,
									CustomOrderAddressView.REQUEST_CODE_ADDRESS);
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							confirmDialog2.cancel();
						}
					}, getResources().getString(R.string.warehouse_no_message));
					confirmDialog2.show();
				} else {
					// With no tax the order is sent at once; otherwise the buyer must confirm a
					// warning that the order has tax and could be split.
					if (mImostAge == 0) {
						sendOrder();
					} else {
						confirmDialogT = new ConfirmDialog(this, "确认下单", new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								confirmDialogT.cancel();
								sendOrder();
							}
						}, "取消下单", new OnClickListener() {
							@Override
							public void onClick(View arg0) {
								confirmDialogT.cancel();
							}
						}, "友情提醒：您的订单已产生税费，建议您分开下单。");
						confirmDialogT.show();
					}

				}
			}
			break;
		case R.id.full_cut_rl:
			// Popup entries in order: the full-reduction offer (type 1) if the reply had one with
			// an id, then every shop red packet, then a last entry with id "0" for no discount.
			List<OrderConfirmPopVO> mDataList = new ArrayList<OrderConfirmPopVO>();
			if (getOrderCalRateVO.getShopFullReducesOrderVO() != null
					&& StringUtil.isNotBlank(getOrderCalRateVO.getShopFullReducesOrderVO().getFullAmountId())) {
				OrderConfirmPopVO confirmPopVO = new OrderConfirmPopVO();
				confirmPopVO.setType(1);
				confirmPopVO.setId(getOrderCalRateVO.getShopFullReducesOrderVO().getFullAmountId());
				confirmPopVO.setMinAmount(getOrderCalRateVO.getShopFullReducesOrderVO().getFullAmount());
				confirmPopVO.setRedAmount(getOrderCalRateVO.getShopFullReducesOrderVO().getReducesAmount());
				mDataList.add(confirmPopVO);
			}
			if (getOrderCalRateVO.getShopRedPackages() != null && getOrderCalRateVO.getShopRedPackages().size() > 0) {
				mDataList.addAll(getOrderCalRateVO.getShopRedPackages());
			}

			OrderConfirmPopVO confirmPopVO = new OrderConfirmPopVO();
			confirmPopVO.setId("0");
			mDataList.add(confirmPopVO);

			// The current id is passed so the popup can mark the active choice; setdata(this)
			// routes the buyer's pick back to da.
			pop = new DiscountStoresPopuWindow(OrderConfirmActivity.this, OrderConfirmActivity.this, mDataList, id);
			pop.showAtLocation(discountStoresRl, Gravity.CENTER_HORIZONTAL, 0, 0);
			pop.setdata(this);
			break;
		case R.id.free_mail_rl:
			// Shows the postage details from the latest rate or mail-fee reply at the bottom of
			// the window.
			mailFeePopuWindow = new MailFeePopuWindow(this, getOrderCalRateVO.getShopPinkageOrderVO());
			mailFeePopuWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			break;
		default:
			break;
		}
	}

	private final OnClickListener mPlusClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// Group-buy orders (activity type "3") keep their quantity fixed and only show a
			// toast.
			if (activityType.equals("3")) { // 拼单
				JMiUtil.toast(OrderConfirmActivity.this, getResources().getString(R.string.pindan_buy_num));
			} else {
				// The next count is the current text plus one; if parsing fails valueInt stays 0
				// and goes through the same checks.
				String value = mInputET.getText().toString();
				Integer valueInt = 0;
				try {
					valueInt = Integer.valueOf(value);
					valueInt = valueInt + 1;
				} catch (NumberFormatException e) {
					Log.e(tag, "------ numberformat exception:" + e.getMessage());
				}
				// 商品可购买数量
				if (valueInt > mAmount) {

					JMiUtil.toast(OrderConfirmActivity.this,
							getResources().getString(R.string.order_confirm_ordernum_out, mAmount));
				} else {
					// The total and fee requests are updated before the text, using the new count
					// passed as a parameter.
					computeOrderResult(valueInt);
					value = String.valueOf(valueInt);
					mInputET.setText(value);
					mOrderCount.setText(mInputET.getText());
					totalGoodsCount.setText(Html
							.fromHtml(getString(R.string.total_goods_count, mInputET.getText())));
					totalCount
							.setText(Html.fromHtml(getString(R.string.total_goods_count, mInputET.getText())));

					// The minus button looks disabled only when the count is 1.
					if (Integer.valueOf(mInputET.getText().toString()) == 1) {
						mReduceBtn.setBackgroundResource(R.drawable.order_reduce_dont_click);
					} else {
						mReduceBtn.setBackgroundResource(R.drawable.selector_order_reduce);
					}
				}
			}
		}
	};

	private final OnClickListener mReduceClickListener = new OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// The count text is parsed; on failure valueInt stays 0 and the display below is set
			// to "0".
			String value = mInputET.getText().toString();
			Integer valueInt = 0;
			try {
				valueInt = Integer.valueOf(value);
				// With a minimum set, a count at or below it does not drop, e.g. minimum 2 and
				// count 2 only shows a toast and keeps 2.
				if (minbuynum!=0&&valueInt<=minbuynum) {
					JMiUtil.toast(OrderConfirmActivity.this, getString(R.string.order_confirm_ordernum_min, minbuynum));
				} else if (valueInt > 1) {
					mReduceBtn.setBackgroundResource(R.drawable.selector_order_reduce);
					--valueInt;
					computeOrderResult(valueInt);
				} else {
					mReduceBtn.setBackgroundResource(R.drawable.order_reduce_dont_click);
					valueInt = 1;
					JMiUtil.toast(OrderConfirmActivity.this, R.string.order_confirm_ordernum_zero);
				}
			} catch (NumberFormatException e) {
				Log.e(tag, "------ numberformat exception:" + e.getMessage());
			}

			// The value is written back in every branch, including the unchanged minimum case.
			value = String.valueOf(valueInt);
			mInputET.setText(value);
			mOrderCount.setText(mInputET.getText());
			totalGoodsCount.setText(Html.fromHtml(getString(R.string.total_goods_count, mInputET.getText())));
			totalGoodsCount.setText(Html.fromHtml(getString(R.string.total_goods_count, mInputET.getText())));
			totalCount.setText(Html.fromHtml(getString(R.string.total_goods_count, mInputET.getText())));
			// The minus button looks disabled at 1 or at the minimum, e.g. with minimum 3 it greys
			// out when the count reaches 3.
			if (Integer.valueOf(mInputET.getText().toString()) == 1||Integer.valueOf(mInputET.getText().toString()) == minbuynum) {
				mReduceBtn.setBackgroundResource(R.drawable.order_reduce_dont_click);
			} else {
				mReduceBtn.setBackgroundResource(R.drawable.selector_order_reduce);
			}
		}

	};

	// 获取地址
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful address edit with data replaces the stored address; the view is
		// refilled only when the returned address is not null.
		if (requestCode == CustomOrderAddressView.REQUEST_CODE_ADDRESS && resultCode == Activity.RESULT_OK && data != null) {
			mAddressVO = (AddressVO) data.getSerializableExtra("address");
			mAddressView.setAddressVO(mAddressVO);
			if (mAddressVO != null) {
				mAddressView.fillAddress(mAddressVO);
			}
		}
		// The soft keyboard is hidden after any returning activity, whatever its result.
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mInputET.getApplicationWindowToken(), 0);
	}

	/**
	 * 发送订单
	 */
	private void sendOrder() {
		// Checks run in this order: blank count, ID data for warehouse or direct-mail goods, count
		// not positive, warehouse multi-item limit, stock, detailed address, red packet minimum.
		// The first failure shows a toast and stops; only a full pass builds and sends the
		// request.
		final String orderNumStr = mInputET.getText().toString().trim();
		if (StringUtil.isBlank(orderNumStr)) {
			JMiUtil.toast(OrderConfirmActivity.this, R.string.order_confirm_ordernum_blank);
		} else if (warehouse || directmail) {
			// Warehouse and direct-mail orders need an ID number and both ID image URIs from the
			// address before anything else is checked.
			if (StringUtil.isBlank(mAddressVO.getIdNum()) || StringUtil.isBlank(mAddressVO.getBackIdUri())
					|| StringUtil.isBlank(mAddressVO.getFrontIdUri())) {
				JMiUtil.toast(this, R.string.order_confirm_need_id_info);
			} else {
				final int orderNum = Integer.valueOf(orderNumStr);
				if (orderNum <= 0) {
					JMiUtil.toast(OrderConfirmActivity.this, R.string.order_confirm_ordernum_zero);
					mInputET.requestFocus();
				} else if (orderNum >= 2 && warehouse && (!warehouseCanBuy)) {
					JMiUtil.toast("多件保税仓商品不能大于1000");
				} else {
					if (orderNum > mAmount) {
						JMiUtil.toast(OrderConfirmActivity.this,
								getResources().getString(R.string.order_confirm_ordernum_tip) + mAmount);
						mInputET.requestFocus();
					} else {
						// The address is read again so the request uses what the view currently
						// holds.
						mAddressVO = mAddressView.getAddressVO();
						if (mAddressVO == null || StringUtil.isBlank(mAddressVO.getDetailAddress())) {
							JMiUtil.toast(OrderConfirmActivity.this, R.string.order_confirm_address_error);
						} else {
							if (typeRedPage == 2 && redPageMin > mTotalPrice) {
								JMiUtil.toast(OrderConfirmActivity.this, R.string.order_confirm_redpage_error);
							} else {
								// Locks submission and greys the button. The timer task runs on a
								// background thread, so it only resets the flag and posts to the
								// handler, which restores the button on the thread that created
								// it, here the UI thread.
								sendOrder = false;
								timer = new Timer();
								handler = new Handler() {
									public void handleMessage(Message msg) {
										mSubmitBtn.setClickable(true);
										mSubmitBtn.setText("提交订单");
										mSubmitBtn.setBackgroundResource(R.drawable.btn_red_selector);
										super.handleMessage(msg);
									}
								};
								timerTask = new TimerTask() {
									@Override
									public void run() {
										sendOrder = true;
										handler.sendEmptyMessage(0);
									}
								};
								timer.schedule(timerTask, 10 * 1000);
								mSubmitBtn.setClickable(false);
								mSubmitBtn.setText("提交中");
								mSubmitBtn.setBackgroundResource(R.drawable.btn_gray_selector);

								// One order request: Alipay as pay type, consignee and address
								// fields, and one shop entry with the buyer's message, the chosen
								// discount id and kind, and a single product by skuId and count.
								final OrderReq req = new OrderReq();
								req.setPayType(EPayType.ALIPAY.toString());
								req.setConsignee(mAddressVO.getConsignee());
								req.setPhone(mAddressVO.getPhone());
								req.setZipCode(mAddressVO.getZipCode());
								req.setAddressArea(mAddressVO.getAddressArea());
								req.setAddress(mAddressVO.getDetailAddress());
								ShopForCart.ShopOwnerForCart shopOwner = new ShopForCart.ShopOwnerForCart();
								shopOwner.setUserId(mSellerId);
								shopOwner.setShopId(mShopId);
								shopOwner.setRemark(mOrderDesc.getText().toString().trim());
								shopOwner.setSid(id);
								shopOwner.setsType(type);

								ShopForCart.ProductForCart product = new ShopForCart.ProductForCart();
								product.setSkuId(mSkuId);
								product.setAmount(orderNum);

								List<ShopForCart.ProductForCart> productCart = new ArrayList<ShopForCart.ProductForCart>();
								productCart.add(product);

								ShopForCart shopCart = new ShopForCart();
								shopCart.setShopOwner(shopOwner);
								shopCart.setList(productCart);

								List<ShopForCart> cartList = new ArrayList<ShopForCart>();
								cartList.add(shopCart);

								req.setShoppingCartParams(cartList);

								// ID name, number and image URIs and the province, city and
								// district are copied for every order, not only warehouse ones.
								req.setIdName(mAddressVO.getIdName());
								req.setIdNum(mAddressVO.getIdNum());
								req.setFrontIDUri(mAddressVO.getFrontIdUri());
								req.setBackIDUri(mAddressVO.getBackIdUri());
								req.setProvince(mAddressVO.getProvince());
								req.setCity(mAddressVO.getCity());
								req.setDistrict(mAddressVO.getDistrict());

								req.setActivityType(activityType);
								req.setActivityId(activityId);
								// The source type is sent only when the Intent supplied a
								// non-blank one.
								if (StringUtil.isNotBlank(fromType)) {
									req.setFromType(fromType);
								}

								// The reply goes to onResponse under REQUEST_ORDER, which opens
								// payment or unlocks the button.
								HttpLoader.getDefault(OrderConfirmActivity.this).order(req,
										new OrderHandler(OrderConfirmActivity.this, REQUEST_ORDER));
							}
						}
					}
				}
			}
		} else {
			// Same checks and request as the branch above, without the ID data requirement, for
			// goods that are neither warehouse nor direct-mail.
			final int orderNum = Integer.valueOf(orderNumStr);
			if (orderNum <= 0) {
				JMiUtil.toast(OrderConfirmActivity.this, R.string.order_confirm_ordernum_zero);
				mInputET.requestFocus();
			} else if (orderNum >= 2 && warehouse && (!warehouseCanBuy)) {
				JMiUtil.toast("多件保税仓商品不能大于1000");
			} else {
				if (orderNum > mAmount) {
					JMiUtil.toast(OrderConfirmActivity.this,
							getResources().getString(R.string.order_confirm_ordernum_tip) + mAmount);
					mInputET.requestFocus();
				} else {
					mAddressVO = mAddressView.getAddressVO();
					if (mAddressVO == null || StringUtil.isBlank(mAddressVO.getDetailAddress())) {
						JMiUtil.toast(OrderConfirmActivity.this, R.string.order_confirm_address_error);
					} else {
						if (typeRedPage == 2 && redPageMin > mTotalPrice) {
							JMiUtil.toast(OrderConfirmActivity.this, R.string.order_confirm_redpage_error);
						} else {

							// Same lock and 10 second unlock as in the other branch.
							sendOrder = false;
							timer = new Timer();
							handler = new Handler() {
								public void handleMessage(Message msg) {
									mSubmitBtn.setClickable(true);
									mSubmitBtn.setText("提交订单");
									mSubmitBtn.setBackgroundResource(R.drawable.btn_red_selector);
									super.handleMessage(msg);
								}
							};
							timerTask = new TimerTask() {
								@Override
								public void run() {

									sendOrder = true;
									handler.sendEmptyMessage(0);
								}
							};
							timer.schedule(timerTask, 10 * 1000);
							mSubmitBtn.setClickable(false);
							mSubmitBtn.setText("提交中");
							mSubmitBtn.setBackgroundResource(R.drawable.btn_gray_selector);

							final OrderReq req = new OrderReq();
							req.setPayType(EPayType.ALIPAY.toString());
							req.setConsignee(mAddressVO.getConsignee());
							req.setPhone(mAddressVO.getPhone());
							req.setZipCode(mAddressVO.getZipCode());
							req.setAddressArea(mAddressVO.getAddressArea());
							req.setAddress(mAddressVO.getDetailAddress());
							ShopForCart.ShopOwnerForCart shopOwner = new ShopForCart.ShopOwnerForCart();
							shopOwner.setUserId(mSellerId);
							shopOwner.setShopId(mShopId);
							shopOwner.setRemark(mOrderDesc.getText().toString().trim());
							shopOwner.setSid(id);
							shopOwner.setsType(type);

							ShopForCart.ProductForCart product = new ShopForCart.ProductForCart();
							product.setSkuId(mSkuId);
							product.setAmount(orderNum);

							List<ShopForCart.ProductForCart> productCart = new ArrayList<ShopForCart.ProductForCart>();
							productCart.add(product);

							ShopForCart shopCart = new ShopForCart();
							shopCart.setShopOwner(shopOwner);
							shopCart.setList(productCart);

							List<ShopForCart> cartList = new ArrayList<ShopForCart>();
							cartList.add(shopCart);

							req.setShoppingCartParams(cartList);

							req.setIdName(mAddressVO.getIdName());
							req.setIdNum(mAddressVO.getIdNum());
							req.setFrontIDUri(mAddressVO.getFrontIdUri());
							req.setBackIDUri(mAddressVO.getBackIdUri());
							req.setProvince(mAddressVO.getProvince());
							req.setCity(mAddressVO.getCity());
							req.setDistrict(mAddressVO.getDistrict());

							req.setActivityType(activityType);
							req.setActivityId(activityId);
							if (StringUtil.isNotBlank(fromType)) {
								req.setFromType(fromType);
							}
							// The reply goes to onResponse under REQUEST_ORDER.
							HttpLoader.getDefault(OrderConfirmActivity.this).order(req,
									new OrderHandler(OrderConfirmActivity.this, REQUEST_ORDER));
						}
					}
				}
			}
		}
	}

	/**
	 * 重新计算商品价格
	 * 
	 * @param nums
	 */
	private void computeOrderResult(int nums) {
		// Goods total is count times unit price, e.g. 4 × 12.50 = 50.00.
		mTotalPrice = nums * mPrice;

		// New fee and discount requests for the count; their replies later overwrite the totals
		// set below.
		getPostage(nums);

		mPayDescTV.setText(Html.fromHtml(getString(R.string.order_list_item_total,
				mPriceDF.format(mTotalPrice - discountAmount))));

		totalMoney.setText(Html.fromHtml(getString(R.string.order_total, mPriceDF.format(mTotalPrice - discountAmount))));
	}

	/**
	 * 获取订单详情
	 * 
	 * @param mOrderVO
	 */
	private void getOrderDetail(OrderVO mOrderVO) {
		// Requests detail for the new trade number under tag 5, handled at the end of onResponse.
		GetOrderDetailReq req = new GetOrderDetailReq(mOrderVO.getTradeNo());
		HttpLoader.getDefault(this).getOrderDetail(req, new GetOrderDetailHandler(this, 5));
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// userData carries the int tag given to each handler; the blocks below are separate ifs,
		// and only the one matching the tag runs.
		int type = (Integer) userData;
		if (type == REQUEST_ORDER) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS: {
				cancelWaitDialog();
				// A success reply without data is still treated as a failed order.
				OrderVO data = ((OrderResp) jsonObject).getData();
				if (data == null) {
					JMiUtil.toast(this, R.string.order_confirm_order_failure);
				} else {
					String ordertype = "";
					if (activityType.equals("3")) {
						ordertype = "pindan";
					}
					Map<String, String> params = new HashMap<String, String>();
					params.put("uid", Global.getUserInfo().getUid());
					String[] itemId = new String[] { mId };
					double[] price = new double[] { mPrice };
					int[] quantity = new int[] { Integer.valueOf(mInputET.getText().toString()) };

					// Requests the order detail, opens the payment screen with the order, address,
					// seller and group-buy marker, then closes this screen.
					getOrderDetail(data);
					IntentManager.goPayActivity(this, data, mAddressVO, mSellerId, ordertype);
					finish();
				}
			}
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				// A non-null timer means a submit was made; cancelling it and unlocking here lets
				// the buyer retry at once instead of waiting 10 seconds.
				if (timer != null) {
					sendOrder = true;
					timer.cancel();
					mSubmitBtn.setClickable(true);
					mSubmitBtn.setText("提交订单");
					mSubmitBtn.setBackgroundResource(R.drawable.btn_red_selector);
				}

				// The failure toast adds the server's extra message when the reply is a
				// BaseResponse, otherwise an empty string.
				JMiUtil.toast(this, R.string.order_confirm_order_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				if (timer != null) {
					sendOrder = true;
					timer.cancel();
					mSubmitBtn.setClickable(true);
					mSubmitBtn.setText("提交订单");
					mSubmitBtn.setBackgroundResource(R.drawable.btn_red_selector);
				}

				JMiUtil.toast(this, R.string.order_confirm_order_failure);
				break;
			case RESPONSE_ERROR:
				cancelWaitDialog();
				if (timer != null) {
					sendOrder = true;
					timer.cancel();
					mSubmitBtn.setClickable(true);
					mSubmitBtn.setText("提交订单");
					mSubmitBtn.setBackgroundResource(R.drawable.btn_red_selector);
				}
				break;
			default:
				// Codes not handled here go to the base class.
				super.onResponse(code, jsonObject, userData);
				break;
			}
		}

		if (type == REQUEST_IMPOST) {
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(this, "处理中。。。。。。");
				break;
			case RESPONSE_SUCCESS: {
				DialogUtil.cancelWaitDialog();
				// Only the first shop entry is used, since the request always holds one shop.
				List<GetOrderCalRateVO> vo = ((GetOrderCalRateResp) jsonObject).getData();
				double discount = 0;
				double mailFee = 0;
				double mailFeeDis = 0;
				if (vo != null && vo.size() > 0) {
					getOrderCalRateVO = vo.get(0);
					// Tax is the rate when it is present and above zero, else 0, e.g. a rate of
					// 3.20 gives 3.2 and turns on the confirm dialog at submit.
					mImostAge = (getOrderCalRateVO.getRate() != null && getOrderCalRateVO.getRate().compareTo(
							BigDecimal.ZERO) > 0) ? getOrderCalRateVO.getRate().doubleValue() : 0;
					// The full-cut row shows when the shop has red packets or a full-reduction
					// offer.
					if (getOrderCalRateVO.getShopRedPackages().size() > 0
							|| getOrderCalRateVO.getShopFullReducesOrderVO() != null) {
						fullCutRl.setVisibility(View.VISIBLE);
						line.setVisibility(View.VISIBLE);
					}

					// Select value 1 means the server chose the full reduction; its reduction
					// amount becomes the discount and its id and kind are kept for the order.
					if (getOrderCalRateVO.getSelectValue() == 1) { // 选择的自主优惠
						this.type = "1";
						id = getOrderCalRateVO.getShopFullReducesOrderVO().getFullAmountId();
						discount += getOrderCalRateVO.getShopFullReducesOrderVO().getReducesAmount().doubleValue();
						discountStores.setText(String.format(getResources().getString(R.string.fee_money), discount));
						discountStoresRl.setVisibility(View.VISIBLE);
						fullCutline.setVisibility(View.VISIBLE);
						fullCutTv
								.setText(getResources().getString(
										R.string.shop_full_cut_action,
										JMiUtil.formatMoney(getOrderCalRateVO.getShopFullReducesOrderVO()
												.getFullAmount()),
										JMiUtil.formatMoney(getOrderCalRateVO.getShopFullReducesOrderVO()
												.getReducesAmount())));
					}

					// Select value 2 means the first red packet was chosen; its amount, once
					// formatted, becomes the discount.
					if (getOrderCalRateVO.getSelectValue() == 2) {
						this.type = "2";
						if (getOrderCalRateVO.getShopRedPackages() != null
								&& getOrderCalRateVO.getShopRedPackages().size() > 0) {
							if (getOrderCalRateVO.getShopRedPackages().get(0).getRedAmount() != null) {
								id = getOrderCalRateVO.getShopRedPackages().get(0).getId();
								discountStores.setText(String.format(getResources().getString(R.string.fee_money),
										getOrderCalRateVO.getShopRedPackages().get(0).getRedAmount()));
								discount = Double.valueOf(JMiUtil.formatMoney(getOrderCalRateVO.getShopRedPackages()
										.get(0).getRedAmount()));
								discountStoresRl.setVisibility(View.VISIBLE);
								fullCutline.setVisibility(View.VISIBLE);
								fullCutTv.setText(getResources().getString(R.string.shop_store_coupon_action,
										JMiUtil.formatMoney(getOrderCalRateVO.getShopRedPackages().get(0).getMinAmount()),
										JMiUtil.formatMoney(getOrderCalRateVO.getShopRedPackages().get(0).getRedAmount())));
							}
						}
					}

					// Select value 0 means no discount: the id becomes "0" and the discount row is
					// hidden.
					if (getOrderCalRateVO.getSelectValue() == 0) {

						this.type = "0";
						id = "0";
						discountStores.setText("不使用优惠");
						discountStoresRl.setVisibility(View.GONE);
						line.setVisibility(View.GONE);

					}

					// Postage total and postage reduction come from the shop postage data when
					// present; each missing amount counts as 0.
					if (getOrderCalRateVO.getShopPinkageOrderVO() != null) {
						if (getOrderCalRateVO.getShopPinkageOrderVO().getPostageTotal() != null) {
							mailFee = getOrderCalRateVO.getShopPinkageOrderVO().getPostageTotal().doubleValue();
						}

						if (getOrderCalRateVO.getShopPinkageOrderVO().getReducesPostage() != null) {
							mailFeeDis += getOrderCalRateVO.getShopPinkageOrderVO().getReducesPostage().doubleValue();
						}

						freeMailRl.setVisibility(View.VISIBLE);
						freeMailLine.setVisibility(View.VISIBLE);
						if (getOrderCalRateVO.isFreightAtDestinationFlag()) {
							freeMail.setText(getResources().getString(
									R.string.fee_mail,
									JMiUtil.formatMoney(getOrderCalRateVO.getShopPinkageOrderVO().getPostage())));
						} else {

							freeMail.setText(getResources().getString(
									R.string.fee_mail,
									JMiUtil.formatMoney(getOrderCalRateVO.getShopPinkageOrderVO().getPostage())));
						}

					}

				}
				// Payable total = goods + tax + postage − discount − postage reduction, e.g. 50 +
				// 3.2 + 10 − 5 − 10 = 48.20.
				totalMoney.setText(Html.fromHtml(getString(R.string.order_total,
						mPriceDF.format((mTotalPrice + mImostAge + mailFee) - discount - mailFeeDis))));
				mPayDescTV.setText(Html.fromHtml(getString(R.string.order_list_item_total,
						mPriceDF.format((mTotalPrice + mImostAge + mailFee) - discount - mailFeeDis))));

				// totalLl is shown, with its texts, only when there is a discount.
				if (discount == 0) {
					totalLl.setVisibility(View.GONE);
				} else {
					totalLl.setVisibility(View.VISIBLE);
					// Shows the amount before reductions and the sum of the discount and the
					// postage reduction.
					totalTv.setText(mPriceDF.format(mTotalPrice + mailFee + mImostAge));
					jianTv.setText(mPriceDF.format(discount + mailFeeDis));
				}
			}
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				// When the rate request ends without success the discount row is hidden and
				// discountAmount is set to 0.
				discountAmount = 0;
				discountStoresRl.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				break;
			case RESPONSE_FAIL:
				discountAmount = 0;
				discountStoresRl.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				DialogUtil.cancelWaitDialog();
				break;
			default:
				break;
			}
		}
		// Reply to the warehouse total check sent by getPostage.
		if (type == REQUEST_CAN_BUY) {
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(this, "正在处理...");
				break;
			case RESPONSE_SUCCESS: {
				DialogUtil.cancelWaitDialog();
				// true allows a multi-item warehouse order; false shows the limit toast and blocks
				// submission.
				Boolean isOk = ((CheckTotalFeeResp) jsonObject).getData();
				if (isOk) {
					warehouseCanBuy = true;
				} else {
					JMiUtil.toast("多件保税仓商品不能大于1000");
					warehouseCanBuy = false;
				}

			}
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				// A DONE reply also blocks submission and shows the server's message; a FAIL reply
				// leaves the true value that getPostage set.
				warehouseCanBuy = false;
				JMiUtil.toast(jsonObject instanceof CheckTotalFeeResp ? ((CheckTotalFeeResp) jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				break;
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, getResources().getString(R.string.common_network_failure));
				break;
			default:
				break;
			}
		}

		// 获取订单详情
		if (type == 5) {
			// Order detail reply: START does nothing, and every other code ends by closing the
			// screen.
			switch (code) {
			case RESPONSE_START:
				break;
			case RESPONSE_SUCCESS: {
				// Product ids, prices and counts are collected into arrays for each returned
				// order.
				cancelWaitDialog();
				List<GetOrderProDetailVO> orderRedPageVO = ((GetOrderDetailResp) jsonObject)
						.getData();
				if (orderRedPageVO != null && orderRedPageVO.size() > 0) {
					for (GetOrderProDetailVO getOrderProDetailVO : orderRedPageVO) {
						List<String> idList = new ArrayList<String>();
						List<Double> prices = new ArrayList<Double>();
						List<Integer> num = new ArrayList<Integer>();
						for (OrderPVO orderPVO : getOrderProDetailVO.getDetail()) {
							idList.add(orderPVO.getProductId());
							prices.add(Double.valueOf(orderPVO.getPrice()));
							num.add(Integer.valueOf(orderPVO.getAmount()));
						}

						String[] itemId = new String[idList.size()];
						idList.toArray(itemId);

						double[] price = new double[idList.size()];
						for (int i = 0; i < price.length; i++) {
							price[i] = prices.get(i);
						}
						int[] quantity = new int[idList.size()];
						for (int i = 0; i < price.length; i++) {
							quantity[i] = num.get(i);
						}

					}
				}
				finish();
			}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				cancelWaitDialog();
				finish();
				break;
			default:
				finish();
				super.onResponse(code, jsonObject, userData);
				break;
			}
		}
	}

	private class GetMailFee implements HttpResponseListener {

		@Override
		public void onResponse(int code, Object jsonObject, Object userData) {
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(OrderConfirmActivity.this, "正在处理...");
				break;
			case RESPONSE_SUCCESS: {
				DialogUtil.cancelWaitDialog();
				OrderFreeMailVO freeMailVO = ((GetMailFeeResp) jsonObject).getData();
				if (freeMailVO != null) {
					// The new postage data replaces the old, so the free-mail popup shows it
					// afterwards.
					getOrderCalRateVO.setShopPinkageOrderVO(freeMailVO);
					double fullCut = 0;
					double mailfee = 0;
					double rate = 0;
					double totalDiscount = 0;
					// Full reduction: its reduction amount counts as fullCut.
					if (getOrderCalRateVO.getSelectValue() == 1) { // 选择的自主优惠
						fullCut += getOrderCalRateVO.getShopFullReducesOrderVO().getReducesAmount().doubleValue();
						discountStores.setText(String.format(getResources().getString(R.string.fee_money), fullCut));
						discountStoresRl.setVisibility(View.VISIBLE);
						fullCutline.setVisibility(View.VISIBLE);
						fullCutTv
								.setText(getResources().getString(
										R.string.shop_full_cut_action,
										JMiUtil.formatMoney(getOrderCalRateVO.getShopFullReducesOrderVO()
												.getFullAmount()),
										JMiUtil.formatMoney(getOrderCalRateVO.getShopFullReducesOrderVO()
												.getReducesAmount())));
					} else if (getOrderCalRateVO.getSelectValue() == 2) {
						// Red packet: the entry whose id matches the chosen id supplies
						// totalDiscount; with no match the discount stays 0.
						List<OrderConfirmPopVO> discountList = getOrderCalRateVO.getShopRedPackages();
						for (int i = 0; i < getOrderCalRateVO.getShopRedPackages().size(); i++) {
							if (getOrderCalRateVO.getShopRedPackages().get(i).getId().equals(id)) {
								if (getOrderCalRateVO.getShopRedPackages().get(i).getRedAmount() != null) {
									discountStores.setText(String.format(getResources().getString(R.string.fee_money),
											getOrderCalRateVO.getShopRedPackages().get(i).getRedAmount()));
									totalDiscount = Double.valueOf(JMiUtil.formatMoney(getOrderCalRateVO
											.getShopRedPackages().get(i).getRedAmount()));
									discountStoresRl.setVisibility(View.VISIBLE);
									fullCutline.setVisibility(View.VISIBLE);
									fullCutTv.setText(getResources().getString(
											R.string.shop_store_coupon_action,
											JMiUtil.formatMoney(getOrderCalRateVO.getShopRedPackages().get(i)
													.getMinAmount()),
											JMiUtil.formatMoney(getOrderCalRateVO.getShopRedPackages().get(i)
													.getRedAmount())));
								}
							}
						}
					} else {

						discountStores.setText("不使用优惠");
						discountStoresRl.setVisibility(View.GONE);
						line.setVisibility(View.GONE);

					}
					// Here postage comes from the plain postage amount, and tax is the rate when
					// above zero.
					if (getOrderCalRateVO.getShopPinkageOrderVO() != null
							&& getOrderCalRateVO.getShopPinkageOrderVO().getPostage() != null) {

						mailfee += getOrderCalRateVO.getShopPinkageOrderVO().getPostage().doubleValue();

						freeMail.setText(getResources().getString(
								R.string.fee_mail,
								JMiUtil.formatMoney(getOrderCalRateVO.getShopPinkageOrderVO().getPostage())));

					}

					if (getOrderCalRateVO.getRate().compareTo(BigDecimal.ZERO) > 0) {
						rate += getOrderCalRateVO.getRate().doubleValue();
					}

					// Payable total = goods − red packet − full reduction + postage + tax, e.g. 50
					// − 0 − 5 + 8 + 0 = 53.00.
					totalMoney.setText(Html.fromHtml(getString(R.string.order_total,
							mPriceDF.format(mTotalPrice - totalDiscount - fullCut + mailfee + rate))));

					mPayDescTV.setText(Html.fromHtml(getString(R.string.order_list_item_total,
							mPriceDF.format(mTotalPrice - totalDiscount - fullCut + mailfee + rate))));

					// The breakdown row shows only when some discount applies.
					if ((totalDiscount + fullCut) == 0) {
						totalLl.setVisibility(View.GONE);
					} else {
						totalLl.setVisibility(View.VISIBLE);
						totalTv.setText(mPriceDF.format(mTotalPrice + mailfee + rate));
						jianTv.setText(mPriceDF.format(totalDiscount + fullCut));
					}

				}
			}
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(OrderConfirmActivity.this,
						getResources().getString(R.string.common_network_failure));
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

	}

	@Override
	public void da(OrderConfirmPopVO vo) {

		id = vo.getId();
		if (vo.getType() == 1) {
			getOrderCalRateVO.setSelectValue(1);
			type = "1";
		} else if (id.equals("0")) { // 选择不使用优惠时
			getOrderCalRateVO.setSelectValue(0);
			type = "0";
		} else {

			getOrderCalRateVO.setSelectValue(2);
			type = "2";
		}
		getMailFee = new GetMailFee();
		getMailFee(vo.getType(), getMailFee, JMiUtil.formatMoney(vo.getRedAmount()));
	}

	/**
	 * Sends one product with the count from the shown count text, the seller, the discount kind
	 * and the discount amount as JSON; a blank amount is sent as 0. The reply goes to the given
	 * listener.
	 */
	private void getMailFee(int disCountType, HttpResponseListener listener, String money) {
		CheckTotalFeeVO vo = new CheckTotalFeeVO();
		List<CheckTotalFeeVO.ProductForCheckTotalFee> list = new ArrayList<CheckTotalFeeVO.ProductForCheckTotalFee>();

		CheckTotalFeeVO.ProductForCheckTotalFee product = new CheckTotalFeeVO.ProductForCheckTotalFee();
		product.setAmount(Integer.valueOf(mOrderCount.getText().toString()));
		product.setProductId(mId);
		product.setActivityType(activityType);
		product.setSkuId(mSkuId);
		list.add(product);
		vo.setShopUserId(mSellerId);
		vo.setShopDiscountType(disCountType);

		if (StringUtil.isNotBlank(money)) {
			vo.setShopDiscountFee(new BigDecimal(money));
		} else {
			vo.setShopDiscountFee(new BigDecimal(0));
		}

		vo.setProductFee(list);

		HttpLoader.getDefault(this).getMailFee(new GetMailFeeReq(gson.toJson(vo)), new GetMailFeeHandler(listener, 0));
	}

}
