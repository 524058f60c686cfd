/*
 * Shows the payment page for one order that arrives in the launching intent with an optional
 * address, seller ids and order type, and drives payment from selection to result. On start it
 * requests the user's red packages, keeps those the order qualifies for, pre-selects the first one
 * and lets the user change the choice in a dialog, updating the displayed payable price. Pressing
 * pay sends the chosen package ids and pay method to the server, and the returned order is handed
 * to Alipay or WeChat Pay. The Alipay result comes back through a callback and the WeChat result
 * through a broadcast; on success both fetch order details, route to a web page, an ID card screen
 * or a random red-page request, and finish. Every HTTP reply comes back through onResponse, which
 * tells requests apart by the integer tag passed to each handler.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GetOrderProDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderPVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderRedPageVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.data.domain.bizentity.RedPackageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderDetailResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderIdResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderRedPageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderRedPageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderRedPageResp;
import com.tordevan.android.jiemi.data.http.bizinterface.UseRedPackageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UseRedPackageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UseRedPackageResp;
import com.tordevan.android.jiemi.data.http.bizinterface.UserRedPackageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UserRedPackageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.UserRedPackageResp;
import com.tordevan.android.jiemi.pay.IPayCB;
import com.tordevan.android.jiemi.pay.alipay.AlipayUtils;
import com.tordevan.android.jiemi.pay.alipay.common.Result;
import com.tordevan.android.jiemi.ui.dialog.ChooseRedPackageDialog;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.widget.CustomOrderAddressView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.wxapi.WXPayUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Payment screen that also receives red-package selection events from ChooseRedPackageDialog and
 * WeChat SDK callbacks through onReq and onResp.
 */
public class PayActivity extends BaseActivity implements
		ChooseRedPackageDialog.onRedPackageSelectedListener, IWXAPIEventHandler {

	/**
	 * Request tags given to each HTTP handler as userData and matched in onResponse, so every tag
	 * must stay distinct from the others.
	 */
	private final int REQUEST_RED_PACKAGE_LIST = 0; // 红包列表
	private final int REQUEST_USE_RED_PACKAGE = 1; // 红包支付
	private final int REQUEST_GET_ORDERID = 2; // 获取订单
	private final int REQUEST_GET_ORDER_REDPAGE = 3; // 获取订单随机红包
	private final int REQUEST_GET_ORDER_DETAIL = 4; // 订单详情
	/**
	 * Sum of redAmount over the selected packages; shown in the tip and subtracted from
	 * mTotalPrice for the payable price.
	 */
	private double mTotalRedPrice = 0;
	/**
	 * Formats prices with at least one integer digit and exactly two decimals, e.g. 5 becomes
	 * "5.00" and 12.5 becomes "12.50".
	 */
	private final DecimalFormat mPriceDF = new DecimalFormat("#0.00");

	private TextView mTvRedPackageTip;
	private TextView orderNum;
	private TextView money;
	private TextView proRealPriceTextView;
	private AddressVO addressVO;
	/**
	 * Full list returned by the server; mCanRedPackagelist holds the subset this order qualifies
	 * for, and mSelectedRedPackagIds the ids sent with the pay request.
	 */
	private List<RedPackageVO> mRedPackagelist;
	private List<RedPackageVO> mCanRedPackagelist;
	private List<String> mSelectedRedPackagIds;
	private RelativeLayout mRlRedPackageRoot;
	private LinearLayout mRedPackageLayoutRoot;// 红包layout root
	private OrderVO mOrderVO;
	/**
	 * Order total read from the intent's order in onCreate; the qualification test and the
	 * over-limit check compare against it.
	 */
	private double mTotalPrice;
	private Button mBtnPay;
	private RadioGroup rgPay;// 支付方式组
	public static final int ALIPAY = 0;
	public static final int WX_PAY = 1;
	public static final String ALIPAY_NAME = "ALIPAY";
	public static final String WX_PAY_NAME = "WEIXIN";
	/**
	 * Set when pay is clicked and read by pay() once the use-red-package response returns the
	 * order.
	 */
	private int payType;// 支付方式，微信，支付宝
	public static final String TAG = PayActivity.class.getSimpleName();
	private String orderType;
	private ScrollView scroll;
	private LinearLayout morePay;
	private ImageView morePayIv;
	private TextView rbWeChat;
	private View centerLine;
	/**
	 * Time of the last accepted pay click; further clicks within five seconds of it are ignored.
	 */
	private long oldTime;
	private ConfirmDialog confirmDialog;
	/**
	 * Recomputed on each selection: promotion type of the last selected package in list order, 3
	 * when none is selected, and its minimum amount when that type is 2.
	 */
	private int typeRedPage = 3;
	private double redPageMin = 0;
	private WxPayReceive wxPayReceive;
	private ChooseRedPackageDialog mChooseRpDialog;
	private String mSellerIds;
	/**
	 * True while the WeChat option is hidden; each more_pay click flips it.
	 */
	private boolean state = true;

	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, R.string.common_pay);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_pay);
	}

	/**
	 * Reads mOrderVO and mTotalPrice, which onCreate fills from the intent, so those fields must
	 * be set before this runs.
	 */
	@Override
	protected void initViews() {

		// 初始化数据
		scroll = (ScrollView) findViewById(R.id.scroll);
		centerLine = findViewById(R.id.center_line);
		morePay = (LinearLayout) findViewById(R.id.more_pay);
		rbWeChat = (TextView) findViewById(R.id.rb_we_chat);
		morePayIv = (ImageView) findViewById(R.id.more_pay_iv);
		rgPay = (RadioGroup) findViewById(R.id.rg_pay);
		orderNum = (TextView) findViewById(R.id.order_num);
		money = (TextView) findViewById(R.id.money);
		mBtnPay = (Button) findViewById(R.id.pay);
		proRealPriceTextView = (TextView) findViewById(R.id.pro_pay_price);
		orderNum.setText(mOrderVO.getTradeNo());
		money.setText(JMiUtil.formatMoney(new BigDecimal(mTotalPrice)));
		// Initial payable price is the raw double joined to a string, e.g. 12.5 shows "12.5"; it
		// is replaced with the two-decimal form once a package is applied.
		proRealPriceTextView.setText(Html.fromHtml(getString(
				R.string.pro_real_price, mTotalPrice + "")));

		CustomOrderAddressView mAddressView = (CustomOrderAddressView) this
				.findViewById(R.id.order_pay_address);
		mAddressView.setOnClick(this, false);
		// The address block is shown only when an address extra was supplied.
		if (addressVO != null) {
			mAddressView.fillAddress(addressVO);
			mAddressView.setVisibility(View.VISIBLE);
		} else {
			mAddressView.setVisibility(View.GONE);
		}

		mRedPackageLayoutRoot = (LinearLayout) this
				.findViewById(R.id.layout_order_use_redpackage_root);
		// 红包信息
		mRlRedPackageRoot = (RelativeLayout) this
				.findViewById(R.id.rl_order_redpackage_root);
		mTvRedPackageTip = (TextView) this
				.findViewById(R.id.tv_order_redpackage_tip);
		// Listeners are attached here because they dereference the views found just above.
		initListeners();
	}

	@Override
	protected void initDatas() {
		// Only starts the request; the list is processed when onResponse receives the
		// REQUEST_RED_PACKAGE_LIST tag.
		getRedPackage();
		super.initDatas();
	}

	/**
	 * 获取红包列表
	 */
	private void getRedPackage() {
		// Asks for the user's red packages for this order's batch pay number.
		UserRedPackageReq req = new UserRedPackageReq(4);
		req.setBatchPayNo(mOrderVO.getTradeNo());
		HttpLoader.getDefault(this).getRedPackage(req,
				new UserRedPackageHandler(this, REQUEST_RED_PACKAGE_LIST));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		if (intent != null) {
			// mOrderVO is dereferenced a few lines below, so the launching intent must carry an
			// "order" extra.
			mOrderVO = (OrderVO) getIntent().getSerializableExtra("order");
			addressVO = (AddressVO) getIntent()
					.getSerializableExtra("address");
			mSellerIds = getIntent().getStringExtra("sellerId");
			orderType = getIntent().getStringExtra("orderType");
			if (StringUtil.isNotBlank("" + mOrderVO.getTotalFee())) {
				mTotalPrice = mOrderVO.getTotalFee().doubleValue();
			}
		}
		// The receiver listens for the app's WeChat pay action; from Android 13 it is registered
		// with RECEIVER_NOT_EXPORTED so broadcasts from other apps are not delivered.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tordevan.android.jiemi.WX.PAY");
		wxPayReceive = new WxPayReceive();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(wxPayReceive, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(wxPayReceive, intentFilter);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate.
		unregisterReceiver(wxPayReceive);
		super.onDestroy();
	}

	@Override
	protected void initListeners() {
		mRlRedPackageRoot.setOnClickListener(this);
		mBtnPay.setOnClickListener(this);
		morePay.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_pay:
			// Expands or collapses the WeChat option row and swaps the arrow drawable.
			if (state) {
				rbWeChat.setVisibility(View.VISIBLE);
				centerLine.setVisibility(View.VISIBLE);
				morePayIv.setBackgroundResource(R.drawable.pay_up);
				state = false;
				// Scrolling to the bottom is queued on the handler instead of run inline, so it
				// runs after this click handling returns.
				handler.post(ScrollRunnable);
			} else {
				morePayIv.setBackgroundResource(R.drawable.pay_down);
				rbWeChat.setVisibility(View.GONE);
				centerLine.setVisibility(View.GONE);
				state = true;
			}
			break;
		case R.id.pay:
			long time = System.currentTimeMillis();
			// Throttle: with a click accepted at t, one at t+3000 ms is dropped and one at t+6000
			// ms is accepted; oldTime advances even when no pay method is checked.
			if (time - oldTime > 5 * 1000) {
				oldTime = time;
				// Payment does not start here; pay() runs only after the server answers the
				// use-red-package request, using the payType stored below.
				if (rgPay.getCheckedRadioButtonId() == R.id.rb_alipay) {
					sendUseRedPackageReq(ALIPAY_NAME);
					payType = ALIPAY;
				}
				if (rgPay.getCheckedRadioButtonId() == R.id.rb_we_chat) {
					sendUseRedPackageReq(WX_PAY_NAME);
					payType = WX_PAY;
				}
			}
			break;
		case R.id.rl_order_redpackage_root:
			openUserRedPackageDialog();
			break;
		default:
			break;
		}
		// Every click, handled here or not, is also passed to the base class.
		super.onClick(v);
	}

	/**
	 * 使用红包
	 * 
	 * @param payType
	 */
	private void sendUseRedPackageReq(String payType) {
		// Sends the trade number, selected ids and pay method name; a successful reply carries the
		// order used for payment.
		UseRedPackageReq req = new UseRedPackageReq();
		req.setBatchPayNo(mOrderVO.getTradeNo());
		req.setRedPackageIds(mSelectedRedPackagIds);
		req.setPayType(payType);
		HttpLoader.getDefault(this).useRedPackage(req,
				new UseRedPackageHandler(this, REQUEST_USE_RED_PACKAGE));
	}

	/**
	 * Dispatches on the tag in userData; a missing tag becomes -1, matches no branch and only
	 * reaches the final super call.
	 */
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		int type = -1;
		if (userData != null) {
			type = (Integer) userData;
		}
		if (type == REQUEST_RED_PACKAGE_LIST) {
			switch (code) {
			case RESPONSE_SUCCESS:
				UserRedPackageResp ursp = (UserRedPackageResp) jsonObject;
				mRedPackagelist = ursp.getData();
				mCanRedPackagelist = new ArrayList<RedPackageVO>();
				if (mRedPackagelist != null && !mRedPackagelist.isEmpty()) {
					for (int i = 0; i < mRedPackagelist.size(); i++) {
						// A package qualifies when its promotion type is 0, or when it is 2 and
						// its minAmount does not exceed the total; e.g. with total 100, a type-2
						// package with minimum 120 is skipped and one with minimum 80 is kept; a
						// null type is skipped.
						if (mRedPackagelist.get(i).getPromotionType() != null && (mRedPackagelist.get(i).getPromotionType() == 0
								|| (mRedPackagelist.get(i).getPromotionType() == 2 && mRedPackagelist
										.get(i).getMinAmount().doubleValue() <= mTotalPrice))) {
							mCanRedPackagelist.add(mRedPackagelist.get(i));
						}
					}
					// The first qualifying package is pre-selected: e.g. redAmount 10 on a total
					// of 100 shows tip count "1", amount "10.00" and payable "90.00", and it is
					// flagged selected so the dialog starts with it checked.
					if (mCanRedPackagelist.size() > 0) {
						mRlRedPackageRoot.setVisibility(View.VISIBLE);
						mTotalRedPrice = mCanRedPackagelist.get(0)
								.getRedAmount().doubleValue();
						if (mSelectedRedPackagIds == null) {
							mSelectedRedPackagIds = new ArrayList<String>();
						}
						mSelectedRedPackagIds.add(mCanRedPackagelist.get(0)
								.getId());
						mCanRedPackagelist.get(0).setSelected(true);

						mTvRedPackageTip.setText(Html.fromHtml(getString(
								R.string.order_use_redpackage_tip, "1",
								mPriceDF.format(mTotalRedPrice))));

						proRealPriceTextView.setText(Html.fromHtml(getString(
								R.string.pro_real_price,
								mPriceDF.format(mTotalPrice - mTotalRedPrice)
										+ "")));
					}
					// The section root becomes visible whenever the server list is non-empty,
					// while the clickable row appears only when some package qualifies.
					mRedPackageLayoutRoot.setVisibility(View.VISIBLE);
				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				// An error message is toasted only when the payload is a BaseResponse.
				if (jsonObject instanceof BaseResponse) {
					String moreInfo = ((BaseResponse) jsonObject).getMoreInfo();
					JMiUtil.toast(this, moreInfo);
				}
				break;
			default:
				break;
			}
		} else if (type == REQUEST_USE_RED_PACKAGE) {
			switch (code) {
			case RESPONSE_SUCCESS:
				UseRedPackageResp urp = (UseRedPackageResp) jsonObject;
				OrderVO orderVo = urp.getData();
				// The server's order replaces the intent's order, so both payment SDKs receive the
				// returned one.
				if (orderVo != null) {// 支付
					mOrderVO = orderVo;
					pay(payType);
				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				if (jsonObject instanceof BaseResponse) {
					String moreInfo = ((BaseResponse) jsonObject).getMoreInfo();
					JMiUtil.toast(this, moreInfo);
				}
				break;
			default:
				break;
			}
		} else if (type == REQUEST_GET_ORDERID) {
			switch (code) {
			// One returned id opens a confirmation that leads to ID card upload via OkClick; more
			// than one shows a toast instead.
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				GetOrderIdResp getOrderResp = (GetOrderIdResp) jsonObject;
				List<String> orderIds = getOrderResp.getData();
				if (orderIds != null && orderIds.size() == 1) {
					confirmDialog = new ConfirmDialog(this,
							new OkClick(orderIds.get(0)),
							new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									confirmDialog.cancel();
								}
							}, getResources().getString(
									R.string.dialog_idcard_pic_message));
					confirmDialog.show();
				} else if (orderIds != null && orderIds.size() > 1) {
					JMiUtil.toast(this, R.string.idcard_pic_message, 1);
				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				cancelWaitDialog();
				if (jsonObject instanceof BaseResponse) {
					String moreInfo = ((BaseResponse) jsonObject).getMoreInfo();
					JMiUtil.toast(this, getString(R.string.get_orderid_failure)
							+ moreInfo);
				}
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				// Returning here skips the super call at the end, so unhandled codes reach the
				// base class once.
				return;
			}
		} else if (type == REQUEST_GET_ORDER_REDPAGE) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				GetOrderRedPageResp orderRedPageResp = (GetOrderRedPageResp) jsonObject;
				OrderRedPageVO orderRedPageVO = orderRedPageResp
						.getData();
				// The invite screen opens only when the order earned at least one red packet; the
				// activity finishes on every outcome of this request.
				if (orderRedPageVO != null && orderRedPageVO.getRedCount() > 0) {
					IntentManager.goInviteRedPackageActivity(this,
							orderRedPageVO.getId(),
							orderRedPageVO.getRedCount());
				}
				finish();
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				cancelWaitDialog();
				finish();
				break;
			default:
				finish();
				super.onResponse(code, jsonObject, userData);
				return;
			}
		} else if (type == REQUEST_GET_ORDER_DETAIL) {
			// Flattens each group's detail lines into parallel arrays, where itemId[i], price[i]
			// and quantity[i] all describe the i-th line.
			switch (code) {
			case RESPONSE_START:
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				GetOrderDetailResp getOrderDetailResp = (GetOrderDetailResp) jsonObject;
				List<GetOrderProDetailVO> orderRedPageVO = getOrderDetailResp
						.getData();
				if (orderRedPageVO != null && orderRedPageVO.size() > 0) {
					for (GetOrderProDetailVO getOrderProDetailVO : orderRedPageVO) {
						List<String> idList = new ArrayList<String>();
						List<Double> prices = new ArrayList<Double>();
						List<Integer> num = new ArrayList<Integer>();

						for (OrderPVO orderPVO : getOrderProDetailVO
								.getDetail()) {
							idList.add(orderPVO.getProductId());
							prices.add(orderPVO.getPrice());
							num.add(orderPVO.getAmount());
						}

						final String[] itemId = new String[idList.size()];
						idList.toArray(itemId);

						final double[] price = new double[idList.size()];
						for (int i = 0; i < price.length; i++) {
							price[i] = prices.get(i);
						}

						final int[] quantity = new int[idList.size()];
						for (int i = 0; i < price.length; i++) {
							quantity[i] = num.get(i);
						}
					}
				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				cancelWaitDialog();
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				return;
			}
		}
		// Common base-class call for every code handled above.
		super.onResponse(code, jsonObject, userData);
	}

	/** 更新红包支付 total */
	@Override
	public void onRedPackageSelected() {

		typeRedPage = 3;
		redPageMin = 0;
		int selectedNum = 0;
		mTotalRedPrice = 0;
		if (mSelectedRedPackagIds == null) {
			mSelectedRedPackagIds = new ArrayList<String>();
		}
		// Ids are cleared and re-added from the flags, so the list never carries a package the
		// user has unselected.
		mSelectedRedPackagIds.clear();
		for (RedPackageVO item : mCanRedPackagelist) {
			LogUtil.i(tag, "onRedPackageSelected item:" + item);
			boolean isSelected = item.isSelected();
			if (isSelected) {
				typeRedPage = item.getPromotionType();
				if (typeRedPage == 2) {
					redPageMin = item.getMinAmount().doubleValue();
				}
				selectedNum++;
				mTotalRedPrice += item.getRedAmount().doubleValue();
				mSelectedRedPackagIds.add(item.getId());
			}
		}
		if (mTotalRedPrice - mTotalPrice >= 0) {
			mTotalRedPrice = 0;
			JMiUtil.toast(this, R.string.red_amount_out_range_tip);
		} else {
			mTvRedPackageTip.setText(Html.fromHtml(getString(
					R.string.order_use_redpackage_tip, selectedNum + "",
					mPriceDF.format(mTotalRedPrice))));
			proRealPriceTextView.setText(Html.fromHtml(getString(
					R.string.pro_real_price,
					mPriceDF.format(mTotalPrice - mTotalRedPrice) + "")));
		}
	}

	@Override
	public void onRedPackageDialogClose() {
		if (mSelectedRedPackagIds != null && mSelectedRedPackagIds.size() > 0) {
			mSelectedRedPackagIds.clear();
		}
	}

	/**
	 * The dialog opens only when some package qualifies, and it gets the same list instance whose
	 * flags onRedPackageSelected reads.
	 */
	private void openUserRedPackageDialog() {
		if (mCanRedPackagelist != null && mCanRedPackagelist.size() > 0) {
			mChooseRpDialog = new ChooseRedPackageDialog(this,
					mCanRedPackagelist, mTotalPrice);
			mChooseRpDialog.show();
			mChooseRpDialog.setOnRedPackageSelectedListener(this);
		}
	}

	/**
	 * Any type other than the two constants does nothing.
	 */
	private void pay(int type) {
		switch (type) {
		case WX_PAY:
			WXPayUtil.wxPay(this, mOrderVO);
			break;
		case ALIPAY:
			aliPay();
			break;

		default:
			break;
		}
	}

	/**
	 * The Alipay result is handed to submit, which per the original note runs it on the main
	 * thread; results[0] is the status code and results[1] the message shown to the user.
	 */
	private void aliPay() {
		AlipayUtils.processPay(this, mOrderVO, new IPayCB() {

			@Override
			public void callback(final String payResult) {
				// 状态通知
				// 提交给主进程调用
				submit(new Runnable() {

					@Override
					public void run() {
						Result result = new Result(payResult);

						String[] results = result.getResult();
						String code = results[0];
						String tip = results[1];
						// Only status "9000" takes the success path: fetch order detail, open the
						// group-buy web page for "pindan" orders, otherwise the ID card screen
						// when isUploadPerson is 1 or the random red-page request.
						if (code.equals("9000")) {
							getOrderDetail();

							if (StringUtil.isNotBlank(orderType)
									&& orderType.equals("pindan")) {
								IntentManager.goWebActivity(PayActivity.this,
										"拼团成功",
										"http://s.shop.example/app/back/gy/detail?batchPayNo="
												+ mOrderVO.getTradeNo(), true);
							} else {
								if (mOrderVO.getIsUploadPerson() == 1) {
									IntentManager.goReceiveIdCardActivity(
											PayActivity.this,
											mOrderVO.getTradeNo(),
											1);
								} else {
									getOrderRedPage();
								}
								getOrderId();
							}
							JMiUtil.toast(PayActivity.this, tip);
						} else {
							JMiUtil.toast(PayActivity.this, tip);
						}
						// The activity finishes after any Alipay result, success or not.
						finish();
					}
				});
			}
		});
	}

	/**
	 * 获取订单id
	 */
	private void getOrderId() {
	}

	/**
	 * 获取订单具体信息
	 */
	private void getOrderDetail() {
		// Details are requested by trade number and handled under REQUEST_GET_ORDER_DETAIL.
		GetOrderDetailReq req = new GetOrderDetailReq(mOrderVO.getTradeNo());
		HttpLoader.getDefault(this).getOrderDetail(
				req,
				new GetOrderDetailHandler(this, REQUEST_GET_ORDER_DETAIL));
	}

	/**
	 * 获取订单随机红包
	 */
	private void getOrderRedPage() {
		// Asks for the order's random red packets; the reply decides whether the invite screen
		// opens.
		GetOrderRedPageReq req = new GetOrderRedPageReq(mOrderVO.getTradeNo(),
				1);
		HttpLoader.getDefault(this).getOrderRedPage(
				req,
				new GetOrderRedPageHandler(this, REQUEST_GET_ORDER_REDPAGE));
	}

	/**
	 * Holds the single order id from the get-order-id reply; confirming closes the dialog and
	 * opens ID card upload for the current user.
	 */
	class OkClick implements View.OnClickListener {
		String orderString;

		public OkClick(String order) {
			orderString = order;
		}

		@Override
		public void onClick(View v) {
			confirmDialog.cancel();
			IntentManager.goSendIdCardActivity(PayActivity.this, orderString,
					Global.getUserId(), null, null);
		}
	}

	/**
	 * Created with the activity on the thread that builds it; ScrollRunnable moves the scroll view
	 * to its bottom edge.
	 */
	private final Handler handler = new Handler();
	private Runnable ScrollRunnable = new Runnable() {
		@Override
		public void run() {

			scroll.fullScroll(ScrollView.FOCUS_DOWN);
		}
	};

	@Override
	public void onReq(BaseReq req) {
	}

	/**
	 * Logs every response, but only one whose type is 5 with errCode 0 leads to the getOrderId
	 * call.
	 */
	@Override
	public void onResp(BaseResp resp) {
		LogUtil.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		if (resp.getType() == 5) {
			if (resp.errCode == 0) {
				getOrderId();
			}
		}
	}

	/**
	 * Handles the WeChat result broadcast: any non-blank "str" extra is toasted, and only code "0"
	 * runs the same success routing as Alipay and finishes; other codes leave the page open for
	 * another attempt.
	 */
	private class WxPayReceive extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.tordevan.android.jiemi.WX.PAY".equals(intent.getAction())) {
				String str = intent.getStringExtra("str");
				if(StringUtil.isNotBlank(str)){
					JMiUtil.toast(PayActivity.this, str);
				}
				String code = intent.getStringExtra("code");
				if ("0".equals(code)) {
					getOrderDetail();
					if (StringUtil.isNotBlank(orderType)
							&& orderType.equals("pindan")) {
						IntentManager.goWebActivity(PayActivity.this, "拼团成功",
								"http://s.shop.example/app/back/gy/detail?batchPayNo="
										+ mOrderVO.getTradeNo(), true);
					} else {
						if (mOrderVO.getIsUploadPerson() == 1) {
							IntentManager.goReceiveIdCardActivity(
									PayActivity.this, mOrderVO.getTradeNo(),
									1);
						} else {
							getOrderRedPage();
						}
						getOrderId();
					}
					finish();
				}
			}
		}
	}

}
