/*
 * Shows one order's details, either from the buyer's side (order type 0) or the seller's side
 * (order type 1), using the order id, order type and list position read from the launching intent.
 * updateView binds the views and sends the detail request. onResponse stores the returned
 * OrderDetailVO and calls loadData, which fills the fields and decides from the order status which
 * actions to show. Clicks handled in onClick and submit open dialogs or other screens, or send
 * requests such as cancel, confirm receipt, postage change, refund answer, red packet or payment.
 * Each request carries an integer tag so onResponse can route its callbacks. mOrderDetailVO is the
 * shared state most handlers read, and it stays null until the first detail response arrives.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EOrderStatus;
import com.tordevan.android.jiemi.data.domain.bean.EShip;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderPVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderRedPageVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DelayRecResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderRedPageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderRedPageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderRedPageResp;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyOrderHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyOrderReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyOrderResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrdeCancleHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderCancleReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderCancleResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderConfirmHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderConfirmReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderConfirmResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderDetailResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderRefundAgreeOrUnHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderRefundAgreeOrUnReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderRefundAgreeOrUnResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListResp;
import com.tordevan.android.jiemi.pay.IPayCB;
import com.tordevan.android.jiemi.pay.alipay.AlipayUtils;
import com.tordevan.android.jiemi.pay.alipay.common.Result;
import com.tordevan.android.jiemi.ui.adapter.OrderDetailProductAdapter;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DelayRecDialog;
import com.tordevan.android.jiemi.ui.dialog.EditDialog;
import com.tordevan.android.jiemi.ui.dialog.OrderCancleDialog;
import com.tordevan.android.jiemi.ui.dialog.RemarkDialog;
import com.tordevan.android.jiemi.ui.widget.CustomAddressView;
import com.tordevan.android.jiemi.ui.widget.RoundImageView;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Acts as the callback for HTTP handlers through onResponse, for the base class's retry view
 * through onFailed, and for the product adapter through changePrice, which it receives when a
 * row's discount is edited.
 */
public class OrderDetailActivity extends BaseActivity implements BaseActivity.OnFailureListener,
		BaseActivity.OnNavRightListener, OrderDetailProductAdapter.ChangePrice {
	/**
	 * Reset to false on every onCreate and set to true only after a successful cancel. Because it
	 * is public static, it can be read without holding this activity.
	 */
	public static boolean orderRefresh = false;
	/**
	 * Request tags passed as userData to the HTTP handlers and compared in onResponse. Each value
	 * must stay distinct from every other tag routed there, including REQUEST_SEND_ORDERID, or two
	 * branches would collide.
	 */
	public static final int REQUEST_ORDER_DETAIL = 0;
	public static final int REQUEST_ORDER_PAY = 1;
	public static final int REQUEST_ORDER_CONFIRM = 2;
	public static final int REQUEST_ORDER_MODIFY = 3;
	public static final int REQUEST_ORDER_DELAY_REC = 4;
	public static final int REQUEST_ORDER_CANCLE = 5;
	public static final int CHANGE_LOGISTICS_POSTAGE = 6;
	private final int REQUEST_GET_ORDER_REDPAGE = 7;
	private final int REQUEST_ORDER_REFUND_AGREE = 8;
	private final int REQUEST_ORDER_REFUND_UNAGREE = 9;
	/**
	 * The getJiemida() value that makes the buyer's shipped view offer the logistics-tracking
	 * button.
	 */
	private static final int LOGISTICS_IS_JIEMI = 1;
	/**
	 * Request codes matched in onActivityResult when a started screen returns.
	 * REQUEST_SEND_ORDERID is the exception: it is used as an HTTP tag in onResponse.
	 */
	public static final int REQUEST_CODE_SHIP = 100;
	public static final int REQUEST_CODE_ZHUANYUN = 200;
	public static final int REQUEST_CODE_REFUND = 300;
	public static final int REQUEST_SEND_IDCARD = 400;
	public static final int REQUEST_SEND_ORDERID = 500;

	/**
	 * Read from the "orderId" extra. It may be null if the extra is missing, and it is sent
	 * unchanged in every order request.
	 */
	private String mOrderId;
	/**
	 * 0 renders the buyer view (seller name, chat with seller) and 1 renders the seller view. It
	 * defaults to 0 when the extra is missing, and any other value fills neither role-specific
	 * branch in loadData.
	 */
	private int mOrderType;
	private Button mSubmitBtn;
	private Button mItemleftAction;
	private Button logisticsScan;
	private Button changepostage;
	private TextView mProductTotalTV;
	private TextView discountNumTv;
	private TextView freeMail;
	private TextView fullCut;
	private RelativeLayout discountTvRl;
	private RelativeLayout freeMailRl;
	private RelativeLayout fullCutRl;
	private TextView mPreferentialTV;
	private RoundImageView mIconIM;
	private TextView mSellerRemark;
	private TextView fullCutTv;
	private TextView freeMailTv;
	private TextView discountTv;
	private LinearLayout mSellerRemarkRoot;
	private ImageView shareOrderRedPage;
	private LinearLayout postageLl;
	private RelativeLayout postageRl;
	private RelativeLayout impostRl;
	private TextView postageTv;
	private TextView impostTv;
	private TextView mPreferentialCountTV;
	private TextView mPayDescTV;
	private TextView mOrderSNTV;
	private TextView mOrderCreateDtTV;
	private TextView mOrderLogicCpTV;
	private TextView mOrderZhuanyunCpTV;
	private TextView mOrderZhuanyunNoTv;
	private TextView mOrderLogicSnTV;
	private TextView mOrderExpectRecTv;
	private TextView coupy;
	private TextView coupyLogisticsSn;
	private TextView coupyZhuanyunNo;
	private TextView mOrderPayDtTV;
	private TextView mOrderShipDtTV;
	private TextView mOrderReceiveDtTV;
	private TextView mNameTV;
	private TextView mOrderBuyerRemark;
	private RelativeLayout mPreferentialRL;
	private TextView mRedPackageTV;
	private TextView idCardTv;
	private TextView idCardValueTv;
	private TextView addIdCardTv;
	private RelativeLayout idCardRl;
	private Button mCancleBtn;
	private Button agree_refund;
	private Button unagree_refund;
	private TextView cancleTv;
	private Button delayBtn;
	private RelativeLayout shipRl;
	private ImageView addIdCardIv;
	private CustomAddressView mAddressView;
	private OrderCancleDialog orderCancleDialog;
	private ConfirmDialog confirmDialog;
	/**
	 * Chooses which number the context-menu copy takes: true for the logistics number, false for
	 * the transfer number. It is set by the most recent long press.
	 */
	private boolean isOrderLogistics = true;
	private OrderDetailVO mOrderDetailVO;
	private OrderDetailProductAdapter orderDetailProductAdapter;
	private TextView mChat;
	private TextView tipTv;
	private View tipLine;
	private Button sendIdCard;
	/**
	 * The address currently shown. It starts as the order's address and is replaced when an
	 * address screen returns a result; it is passed to the address view so edits start from it.
	 */
	private AddressVO changeAddressVO;
	private ConfirmDialog shippedDialog;
	private ClipboardManager mClipboardHighSDK;
	private android.text.ClipboardManager mClipboardLowSDK;
	/**
	 * Recomputed on every long press. It decides which of the two clipboard fields is non-null and
	 * used.
	 */
	private boolean isSDKMaxThen11 = true;
	private EditDialog editDialog;
	private ListView productLv;
	/**
	 * Echoed back as "orderListPosition" in the result intent, so the caller can tell which list
	 * entry changed.
	 */
	private int titlePosition;
	

	/**
	 * Formats amounts with exactly two decimals and at least one integer digit, e.g. 0.5 becomes
	 * "0.50". It uses the default locale's symbols, so the text is for display only and is never
	 * parsed back.
	 */
	private DecimalFormat mPriceDF = new DecimalFormat("#0.00");

	/**
	 * Reads the extras before super.onCreate, so mOrderId and mOrderType are already set if the
	 * base class's setup calls initViews. Missing extras give a null id, type 0 and position 0.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			mOrderId = getIntent().getStringExtra("orderId");
			mOrderType = getIntent().getIntExtra("orderType", 0);
			titlePosition = getIntent().getIntExtra("orderListPosition", 0);
		}
		super.onCreate(savedInstanceState);
		orderRefresh = false;
	}

	@Override
	protected void initTop() {
		// Sets a generic title. loadData replaces it with a status-specific one once the details
		// arrive.
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, R.string.order_detail_tip);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_order_detail);
	}

	/**
	 * All view binding and the first detail request happen in updateView, which is also reused
	 * later to refresh the order.
	 */
	@Override
	protected void initViews() {
		updateView();
	}

	/**
	 * Left empty because the data comes only from the detail request sent in updateView.
	 */
	@Override
	protected void initDatas() {
	}

	/**
	 * After a login completes, views are rebound and the order is fetched again with the new
	 * session.
	 */
	@Override
	public void onLogined() {
		super.onLogined();
		updateView();
	}

	/**
	 * Binds every view, wires click listeners and sets the role-dependent visibility, then fires
	 * the detail request tagged REQUEST_ORDER_DETAIL. Besides initial setup, it runs again after
	 * successful remark, delay, and refund agree or disagree responses, so repeated calls must
	 * stay harmless: lookups return the same views and listeners are simply replaced.
	 */
	private void updateView() {
		mAddressView = (CustomAddressView) findViewById(R.id.order_detail_address);
		mAddressView.setOnClick(this, false);
		mProductTotalTV = (TextView) findViewById(R.id.order_detail_product_total_tv);
		mSubmitBtn = (Button) findViewById(R.id.order_detail_action);
		mRedPackageTV = (TextView) findViewById(R.id.order_detail_product_redpackage_tv);
		mOrderBuyerRemark = (TextView) findViewById(R.id.order_detail_momo);
		mPayDescTV = (TextView) findViewById(R.id.order_detail_pay_desc);
		mOrderSNTV = (TextView) findViewById(R.id.order_detail_sn);
		mOrderCreateDtTV = (TextView) findViewById(R.id.order_detail_ordertime);
		mOrderLogicCpTV = (TextView) findViewById(R.id.order_detail_logistics_cp);
		mOrderLogicSnTV = (TextView) findViewById(R.id.order_detail_logistics_sn);
		mOrderPayDtTV = (TextView) findViewById(R.id.order_detail_paytime);
		mOrderShipDtTV = (TextView) findViewById(R.id.order_detail_shiptime);
		mOrderReceiveDtTV = (TextView) findViewById(R.id.order_detail_receivetime);
		mOrderZhuanyunCpTV = (TextView) findViewById(R.id.order_detail_zhuanyun_cp);
		mOrderZhuanyunNoTv = (TextView) findViewById(R.id.order_detail_zhuanyun_no);
		mOrderExpectRecTv = (TextView) findViewById(R.id.order_detail_expect_rec);
		coupy = (TextView) findViewById(R.id.coupy);
		coupyLogisticsSn = (TextView) findViewById(R.id.coupy_logistics_sn);
		coupyZhuanyunNo = (TextView) findViewById(R.id.coupy_zhuanyun_no);
		mChat = (TextView) findViewById(R.id.order_detail_chat);
		mItemleftAction = (Button) findViewById(R.id.order_detail_left_action);
		mSellerRemarkRoot = (LinearLayout) findViewById(R.id.order_detail_seller_momo_root);
		mSellerRemark = (TextView) findViewById(R.id.order_detail_seller_momo);
		mNameTV = (TextView) findViewById(R.id.tv_name);
		mPreferentialRL = (RelativeLayout) findViewById(R.id.order_detail_product_preferential_root);
		mPreferentialTV = (TextView) findViewById(R.id.order_detail_product_preferential_tv);
		mPreferentialCountTV = (TextView) findViewById(R.id.order_detail_product_preferential_count);
		mIconIM = (RoundImageView) findViewById(R.id.im_icon);
		mCancleBtn = (Button) findViewById(R.id.order_detail_cancle_action);
		delayBtn = (Button) findViewById(R.id.order_detail_delay_action);
		idCardRl = (RelativeLayout) findViewById(R.id.log_layout);
		addIdCardTv = (TextView) findViewById(R.id.log_name);
		addIdCardIv = (ImageView) findViewById(R.id.log_choose);
		idCardTv = (TextView) findViewById(R.id.idcard_num);
		idCardValueTv = (TextView) findViewById(R.id.idcard_num_value);
		postageTv = (TextView) findViewById(R.id.postage);
		impostTv = (TextView) findViewById(R.id.impost);
		impostRl = (RelativeLayout) findViewById(R.id.impost_rl);
		postageRl = (RelativeLayout) findViewById(R.id.postage_rl);
		logisticsScan = (Button) findViewById(R.id.order_logistics_scan);
		changepostage = (Button) findViewById(R.id.change_logistics_postage);
		productLv = (ListView) findViewById(R.id.product_list);
		postageLl = (LinearLayout) findViewById(R.id.postage_layout);
		sendIdCard = (Button) findViewById(R.id.order_send_idcard);
		tipTv = (TextView) findViewById(R.id.order_tip_tv);
		tipLine = findViewById(R.id.tip_line);
		cancleTv = (TextView) findViewById(R.id.cancle);
		shareOrderRedPage = (ImageView) findViewById(R.id.share_red_page);
		agree_refund = (Button) findViewById(R.id.agree_refund);
		unagree_refund = (Button) findViewById(R.id.unagree_refund);
		discountTvRl = (RelativeLayout) findViewById(R.id.discount_rl);
		discountTv = (TextView) findViewById(R.id.discount_tv);
		discountNumTv = (TextView) findViewById(R.id.discount_num_tv);
		shipRl = (RelativeLayout) findViewById(R.id.ship_rl);
		freeMailRl = (RelativeLayout) findViewById(R.id.free_mail_rl);
		freeMailTv = (TextView) findViewById(R.id.free_mail_tv);
		freeMail = (TextView) findViewById(R.id.free_mail);
		// 满减
		fullCutRl = (RelativeLayout) findViewById(R.id.full_cut_rl);
		fullCutTv = (TextView) findViewById(R.id.full_cut_tv);
		fullCut = (TextView) findViewById(R.id.full_cut);
		sendIdCard.setOnClickListener(this);
		shipRl.setOnClickListener(this);
		// Bounds must be set before setCompoundDrawables, which draws using the bounds already on
		// the drawable. Here the chat icon is fixed at 70 by 70 pixels.
		Drawable drawable = getResources().getDrawable(R.drawable.ico_chat_salelist);
		drawable.setBounds(0, 0, 70, 70);
		mChat.setCompoundDrawables(drawable, null, null, null);
		LogUtil.d(tag, "mOrderType===" + mOrderType);
		// Only the seller view gets the left action button and the seller remark block; the buyer
		// view hides both.
		if (mOrderType == 1) {
			mItemleftAction.setVisibility(View.VISIBLE);
			mSellerRemarkRoot.setVisibility(View.VISIBLE);
		} else {
			mItemleftAction.setVisibility(View.GONE);
			mSellerRemarkRoot.setVisibility(View.GONE);
		}
		mChat.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);
		mItemleftAction.setOnClickListener(this);
		mCancleBtn.setOnClickListener(this);
		delayBtn.setOnClickListener(this);
		logisticsScan.setOnClickListener(this);
		changepostage.setOnClickListener(this);
		agree_refund.setOnClickListener(this);
		unagree_refund.setOnClickListener(this);

		// onFailed re-sends the same detail request, so the retry view triggers a reload without
		// rebinding views.
		setOnFailureListener(this);
		enableFailure(true, false);

		// The response comes back through onResponse with userData REQUEST_ORDER_DETAIL, where the
		// data is stored and loadData is called.
		OrderDetailReq req = new OrderDetailReq();
		req.setOrderId(mOrderId);
		HttpLoader.getDefault(this).getOrderDetail(req, new OrderDetailHandler(this, REQUEST_ORDER_DETAIL));
	}

	/**
	 * 复制
	 * 
	 * @param content
	 *            传入需复制的文本
	 */
	public void coupy(String content) {
		// Uses the text-only clipboard service. A null content copies nothing and shows no toast.
		android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		if (content != null) {
			cmb.setText(content);

			JMiUtil.toast("已复制");
		}
	}

	/**
	 * Renders mOrderDetailVO into the bound views and does nothing while it is null. It requires a
	 * non-empty product list, because the first product is read unconditionally. The order of
	 * writes matters: later branches overwrite visibility and text set by earlier ones, such as
	 * the submit button.
	 */
	private void loadData() {
		if (mOrderDetailVO != null) {
			// Passing this as the ChangePrice callback lets discount edits inside the product rows
			// recompute the totals through changePrice.
			orderDetailProductAdapter = new OrderDetailProductAdapter(this, mOrderDetailVO, mOrderType, this);
			productLv.setAdapter(orderDetailProductAdapter);
			OrderPVO productVO = mOrderDetailVO.getProduct().get(0);
			AddressVO addrVO = mOrderDetailVO.getAddress();
			changeAddressVO = addrVO;

			// A formatted number is never blank, so the > 0 test decides. For example, a shop red
			// amount of 0 hides the row, while 5 shows it with "5.00". The free-shipping and
			// full-reduction rows below follow the same rule.
			if (StringUtil.isNotBlank(mPriceDF.format(mOrderDetailVO.getShopRedAmount()))
					&& mOrderDetailVO.getShopRedAmount() > 0) {
				discountTvRl.setVisibility(View.VISIBLE);
				discountNumTv.setText(getString(R.string.discount_num_tv,
						mPriceDF.format(mOrderDetailVO.getShopRedAmount())));

			} else {
				discountTvRl.setVisibility(View.GONE);
			}
			if (StringUtil.isNotBlank(mPriceDF.format(mOrderDetailVO.getShopPinkageFee()))
					&& mOrderDetailVO.getShopPinkageFee() > 0) {
				freeMailRl.setVisibility(View.VISIBLE);
				freeMail.setText(getString(R.string.discount_num_tv,
						mPriceDF.format(mOrderDetailVO.getShopPinkageFee())));

			} else {
				freeMailRl.setVisibility(View.GONE);
			}
			// 满减
			if (StringUtil.isNotBlank(mPriceDF.format(mOrderDetailVO.getShopFullReducesFee()))
					&& mOrderDetailVO.getShopFullReducesFee() > 0) {
				fullCutRl.setVisibility(View.VISIBLE);
				fullCut.setText(getString(R.string.discount_num_tv,
						mPriceDF.format(mOrderDetailVO.getShopFullReducesFee())));

			} else {
				fullCutRl.setVisibility(View.GONE);
			}

			// The status string must match an EOrderStatus constant name exactly. Enum.valueOf
			// throws for any other string.
			EOrderStatus status = EOrderStatus.valueOf(mOrderDetailVO.getStatus());
			
			// Picks the title for the known statuses. Any other status keeps the generic title
			// from initTop.
			switch (status) {
			case SUBMITTED:
				enableNormalTitle(true, R.string.order_detail_tip_unpay);
				break;
			case CANCELLED:
				enableNormalTitle(true, R.string.order_detail_tip_cancel);
				break;
			case PAID:
				enableNormalTitle(true, R.string.order_detail_tip_paid);
				break;
			case SHIPPED:
				enableNormalTitle(true, R.string.order_detail_tip_unreceive);
				break;
			case SUCCESS:
				enableNormalTitle(true, R.string.order_detail_tip_done);
				// Timestamps are epoch milliseconds, and 0 means not set, so the received time is
				// filled only for a finished order that actually has one.
				if (mOrderDetailVO.getReceivedAt() != 0) {
					mOrderReceiveDtTV.setText(DateUtils.formatDate(new Date(mOrderDetailVO.getReceivedAt()),
							"yyyy-MM-dd HH:mm"));
				}
				break;
			case REFUND_IN_PROGRESS:
				enableNormalTitle(true, R.string.order_detail_tip_refunding);
				break;
			default:
				break;
			}
			if (mOrderDetailVO.getCreatedAt() != 0) {
				mOrderCreateDtTV.setText(DateUtils.formatDate(new Date(mOrderDetailVO.getCreatedAt()),
						"yyyy-MM-dd HH:mm"));
			}
			if (!StringUtil.isBlank(mOrderDetailVO.getRemark())) {
				mOrderBuyerRemark.setText(mOrderDetailVO.getRemark());
			}
			// With a transfer number, the logistics row shows the domestic company and number, and
			// the transfer row shows the transfer company and number. Without one, the transfer
			// row shows the domestic carrier, overridden by the transfer company if present, and
			// the logistics row shows the international carrier. In every case a company name
			// string is preferred over a name looked up from the company enum.
			if (StringUtil.isNotBlank(mOrderDetailVO.getZhuanyunNo())) {
				if(StringUtil.isNotBlank(mOrderDetailVO.getLogisticsCompanyName())){
					mOrderLogicCpTV.setText(mOrderDetailVO.getLogisticsCompanyName());
				}else if(mOrderDetailVO.getLogisticsCompany() != null){
					mOrderLogicCpTV.setText(EShip.getNameByEnum(mOrderDetailVO.getLogisticsCompany()));
				}
				mOrderLogicSnTV.setText(mOrderDetailVO.getLogisticsOrderNo());
				if (mOrderDetailVO.getZhuanyunCompany() != null) {
					mOrderZhuanyunCpTV.setText(mOrderDetailVO.getZhuanyunCompany().getName());
				}
				mOrderZhuanyunNoTv.setText(mOrderDetailVO.getZhuanyunNo());
			} else {
				if(StringUtil.isNotBlank(mOrderDetailVO.getLogisticsCompanyName())){
					mOrderZhuanyunCpTV.setText(mOrderDetailVO.getLogisticsCompanyName());
				}else if(mOrderDetailVO.getLogisticsCompany() != null){
					mOrderZhuanyunCpTV.setText(EShip.getNameByEnum(mOrderDetailVO.getLogisticsCompany()));
				}
				mOrderZhuanyunNoTv.setText(mOrderDetailVO.getLogisticsOrderNo());
				if (mOrderDetailVO.getZhuanyunCompany() != null) {
					mOrderZhuanyunCpTV.setText(mOrderDetailVO.getZhuanyunCompany().getName());
				}
				if(StringUtil.isNotBlank(mOrderDetailVO.getLogisticsCompanyNameInte())){
					mOrderLogicCpTV.setText(mOrderDetailVO.getLogisticsCompanyNameInte());
				}else if(mOrderDetailVO.getLogisticsCompanyInte() != null){
					mOrderLogicCpTV.setText(EShip.getNameByEnum(mOrderDetailVO.getLogisticsCompanyInte()));
				}
				mOrderLogicSnTV.setText(mOrderDetailVO.getLogisticsOrderNoInte());
			}
			// Sets the submit button from carrier data before the status switch, which may still
			// hide it. A transfer number hides it. Both international and domestic carriers
			// present also hide it. An international carrier alone shows it. With no international
			// carrier, visibility is left untouched.
			if (StringUtil.isNotEmpty(mOrderDetailVO.getZhuanyunNo())) {
				mSubmitBtn.setVisibility(View.GONE);
			} else {
				if ((StringUtil.isNotBlank(mOrderDetailVO.getLogisticsCompanyInte()) 
						|| StringUtil.isNotBlank(mOrderDetailVO.getLogisticsCompanyNameInte()))
						&& (StringUtil.isNotBlank(mOrderDetailVO.getLogisticsCompanyName()) ||  StringUtil.isNotBlank(mOrderDetailVO.getLogisticsCompany()))) {
					mSubmitBtn.setVisibility(View.GONE);
				}
				else if ((StringUtil.isNotBlank(mOrderDetailVO.getLogisticsCompanyInte()) 
						|| StringUtil.isNotBlank(mOrderDetailVO.getLogisticsCompanyNameInte()))
						&& (StringUtil.isBlank(mOrderDetailVO.getLogisticsCompanyName()) &&  StringUtil.isBlank(mOrderDetailVO.getLogisticsCompany()))) {
					mSubmitBtn.setVisibility(View.VISIBLE);
				} 
			}
			// If both are present, getExpectedAtStr wins, because it is written later.
			if (StringUtil.isNotBlank(mOrderDetailVO.getExpectedAt())) {
				mOrderExpectRecTv.setText(mOrderDetailVO.getExpectedAt());
			}
			if (mOrderDetailVO.getPaidAt() != 0) {
				mOrderPayDtTV.setText(DateUtils.formatDate(new Date(mOrderDetailVO.getPaidAt()), "yyyy-MM-dd HH:mm"));
			}
			if (mOrderDetailVO.getShippedAt() != 0) {
				mOrderShipDtTV
						.setText(DateUtils.formatDate(new Date(mOrderDetailVO.getShippedAt()), "yyyy-MM-dd HH:mm"));
			}
			mOrderSNTV.setText(mOrderDetailVO.getOrderNo());
			// The copy listeners read the order object at click time, so after a refresh they copy
			// the new values.
			coupy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					coupy(mOrderDetailVO.getOrderNo());

				}
			});
			// Each copy button is shown only when its number text is non-blank, and this code
			// never hides it again.
			if (StringUtil.isNotBlank(mOrderLogicSnTV.getText().toString())) {
				coupyLogisticsSn.setVisibility(View.VISIBLE);
			}
			coupyLogisticsSn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					coupy(mOrderLogicSnTV.getText().toString());

				}
			});
			if (StringUtil.isNotBlank(mOrderZhuanyunNoTv.getText().toString())) {
				coupyZhuanyunNo.setVisibility(View.VISIBLE);
			}
			coupyZhuanyunNo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (StringUtil.isNotBlank(mOrderZhuanyunNoTv.getText().toString())) {
						coupy(mOrderZhuanyunNoTv.getText().toString());
					}

				}
			});
			if (StringUtil.isNotBlank(mOrderDetailVO.getExpectedAtStr())) {
				mOrderExpectRecTv.setText(mOrderDetailVO.getExpectedAtStr());
			}
			EOrderStatus submitStatus = EOrderStatus.valueOf(mOrderDetailVO.getStatus());
			// Both refund answer buttons start hidden, and only the REFUND_IN_PROGRESS branches
			// below show them again.
			agree_refund.setVisibility(View.GONE);
			unagree_refund.setVisibility(View.GONE);
			if (mOrderType == 0) {
				
				mNameTV.setText(mOrderDetailVO.getSellerName());
				switch (submitStatus) {
				case SUBMITTED:
					mSubmitBtn.setText(R.string.common_pay_tip);
					// When the activity type equals "1", the cancel button is left as it was. For
					// a null or any other activity type, the cancel button is shown.
					if(mOrderDetailVO.getActivityType()!=null && 
							(mOrderDetailVO.getActivityType()==null || mOrderDetailVO.getActivityType().equals("1")) ){
						break;
					}

					mCancleBtn.setVisibility(View.VISIBLE);
					break;
				case CANCELLED:
					mSubmitBtn.setVisibility(View.GONE);
					break;
				case PAID:
					mSubmitBtn.setText(R.string.order_list_status_apply_refund);
					shipRl.setVisibility(View.VISIBLE);
					// fromChina becomes true if any product has a null origin or the literal
					// origin "中国" or "CN". A single such product is enough to drop the needCard
					// reason for the ID card row.
					List<OrderPVO> orderPVOs = mOrderDetailVO.getProduct();
					boolean fromChina = false;
					for (int i = 0; i < orderPVOs.size(); i++) {
						if(orderPVOs.get(i).getFromCountry() == null || orderPVOs.get(i).getFromCountry().equals("中国") || orderPVOs.get(i).getFromCountry().equals("CN")){
							fromChina = true;
						}
					}
					
					// The ID card row appears when the first product is a warehouse item, or when
					// no product counts as from China and needCard is 1. If any of the four ID
					// fields on the order address is blank, the row prompts for an ID and hides
					// the number. Otherwise a warehouse item shows the confirmed text, and a
					// non-warehouse item hides the number views.
					if(mOrderDetailVO.getProduct().get(0).isWarehouse() || ((!fromChina) && (mOrderDetailVO.getNeedCard() == 1))){
					idCardRl.setVisibility(View.VISIBLE);
					if (StringUtil.isBlank(mOrderDetailVO.getOrderAddress().getIdName())
							|| StringUtil.isBlank(mOrderDetailVO.getOrderAddress().getIdNum())
							|| StringUtil.isBlank(mOrderDetailVO.getOrderAddress().getFrontIdUri())
							|| StringUtil.isBlank(mOrderDetailVO.getOrderAddress().getBackIdUri())) {
						addIdCardTv.setText(R.string.address_idcard);
						idCardTv.setVisibility(View.GONE);
						idCardValueTv.setVisibility(View.GONE);
					} else {
						//是仓库商品 顯示身份證
						if (mOrderDetailVO.getProduct().get(0).isWarehouse()){
							addIdCardTv.setText(R.string.address_idcard_sure);
						} else {
							idCardTv.setVisibility(View.GONE);
							idCardValueTv.setVisibility(View.GONE);
						}
					}
					
					idCardRl.setOnClickListener(this);
					mAddressView.setBackgroudClor(R.color.common_white);
				} else {
					idCardRl.setVisibility(View.GONE);
				}
				// The refund button stays only when isViewRefund is exactly 1.
				if (mOrderDetailVO.getIsViewRefund() != 1) {
					mSubmitBtn.setVisibility(View.GONE);
				}
				// Order type 3 replaces the refund button with the send-ID button. Every other
				// order type hides the send-ID button.
				if (mOrderDetailVO.getOrderType() == 3) {
					sendIdCard.setVisibility(View.VISIBLE);
					mSubmitBtn.setVisibility(View.GONE);
				} else {
					sendIdCard.setVisibility(View.GONE);
				}
				break;
			case SHIPPED:
				mSubmitBtn.setText(R.string.order_list_receipt_tip);
				if (mOrderDetailVO.getJiemida() == LOGISTICS_IS_JIEMI) {
					logisticsScan.setVisibility(View.VISIBLE);
				}
				delayBtn.setVisibility(View.VISIBLE);
				break;
			case SUCCESS:
				mSubmitBtn.setVisibility(View.GONE);
				break;
			case REFUND_IN_PROGRESS:
				// Buyers get agree and disagree buttons only for an unaudited refund (audit -1)
				// whose applicant type is 1. The seller branch uses type 2 instead.
				if (mOrderDetailVO.getAudit() == -1 && mOrderDetailVO.getRefundApplyUserType() == 1) {
					agree_refund.setVisibility(View.VISIBLE);
					unagree_refund.setVisibility(View.VISIBLE);
				}
				mSubmitBtn.setVisibility(View.GONE);
				break;
			default:
				break;
			}
			// Runs only in the buyer view, after the status switch. For order type 3, the send-ID
			// button text depends on the customs upload flag. A tip line appears for btcStatus 1,
			// and for btcStatus 2 with a text that depends on that same flag. Other btcStatus
			// values show no tip.
			if(mOrderDetailVO.getOrderType() == 3){
				if(mOrderDetailVO.getIsUploadCustomsClearance() == 0){
					sendIdCard.setText(R.string.look_idcard);
				}
				if(mOrderDetailVO.getBtcStatus() == 1){
					tipTv.setText(R.string.procurement);
					tipTv.setVisibility(View.VISIBLE);
					tipLine.setVisibility(View.VISIBLE);
				}
				if(mOrderDetailVO.getBtcStatus() == 2){
					//未上传
					if(mOrderDetailVO.getIsUploadCustomsClearance() == 0){
						tipTv.setText(R.string.procurement_suc);
						tipTv.setVisibility(View.VISIBLE);
						tipLine.setVisibility(View.VISIBLE);
					} 
					//已上传
					else {
						tipTv.setText(R.string.procurement_suc_no);
						tipTv.setVisibility(View.VISIBLE);
						tipLine.setVisibility(View.VISIBLE);
					}
				}
			}

			} else if (mOrderType == 1) {
				// The default address view has no editing enabled. Only SUBMITTED and PAID
				// re-enable it with the order id and current address, so the seller can change the
				// address before shipping.
				mNameTV.setText(mOrderDetailVO.getBuyerName());
				mPreferentialCountTV.setText(R.string.common_preferential_money_seller_tip);
				LogUtil.d(tag, "mOrderType==卖家==" + mOrderType);
				mAddressView.setOnClick(this, false, false, mOrderId, changeAddressVO);
				switch (submitStatus) {
				case SUBMITTED:
					mItemleftAction.setVisibility(View.VISIBLE);
					mSubmitBtn.setVisibility(View.GONE);
					mCancleBtn.setVisibility(View.VISIBLE);
					changepostage.setVisibility(View.VISIBLE);
					mAddressView.setOnClick(this, true, true, mOrderId, changeAddressVO);
					break;
				case CANCELLED:
					mSubmitBtn.setVisibility(View.GONE);
					mItemleftAction.setVisibility(View.GONE);
					break;
				case PAID:
					mSubmitBtn.setText(R.string.order_list_shiped_tip);
					mItemleftAction.setVisibility(View.VISIBLE);
					// A paid order can be cancelled by the seller only when the logged-in user
					// passes isAUTH_User.
					if (Global.getUserInfo().isAUTH_User()) {
						mCancleBtn.setVisibility(View.VISIBLE);
					}
					
					mAddressView.setOnClick(this, true, true, mOrderId, changeAddressVO);
					break;
				case SHIPPED:
					// A jiemida value of 0 keeps the submit button with the transfer action text.
					// Any other value shows logistics tracking instead and hides the submit
					// button.
					if (mOrderDetailVO.getJiemida() == 0) {
						mSubmitBtn.setText(R.string.order_list_zhuanyun_tip_action_n);
					} else {
						logisticsScan.setVisibility(View.VISIBLE);
						mSubmitBtn.setVisibility(View.GONE);
					}
					mItemleftAction.setVisibility(View.VISIBLE);
					break;
				case SUCCESS:
					mSubmitBtn.setVisibility(View.GONE);
					mItemleftAction.setVisibility(View.GONE);
					break;
				case REFUND_IN_PROGRESS:
					if (mOrderDetailVO.getAudit() == -1 && mOrderDetailVO.getRefundApplyUserType() == 2) {
						agree_refund.setVisibility(View.VISIBLE);
						unagree_refund.setVisibility(View.VISIBLE);
					}
					mSubmitBtn.setVisibility(View.GONE);
					break;
				default:
					break;
				}

				mSellerRemarkRoot.setVisibility(View.VISIBLE);
				mSellerRemark.setText(mOrderDetailVO.getSellerRemark());
			}
			
			// Without an avatar URL, the icon keeps whatever the layout gives it.
			if (StringUtil.isNotBlank(mOrderDetailVO.getUserAvatar())) {
				mImageLoader.displayImage(mOrderDetailVO.getUserAvatar(), mIconIM, Global.mDefaultOptions);
			}
			if (productVO != null) {
				// 运费大于零，把运费区域显示出来
				if (mOrderDetailVO.getPostage() + mOrderDetailVO.getShopPinkageFee() > 0) {
					postageLl.setVisibility(View.VISIBLE);
					postageRl.setVisibility(View.VISIBLE);
					postageTv.setText(Html.fromHtml(
							getString(R.string.logistics_fee, mPriceDF.format((mOrderDetailVO.getPostage() + mOrderDetailVO
									.getShopPinkageFee())))));
				}
				// 关税 大于零，把关税区域显示出来
				if (mOrderDetailVO.getImpost() > 0) {
					postageLl.setVisibility(View.VISIBLE);
					impostRl.setVisibility(View.VISIBLE);
					impostTv.setText(Html.fromHtml(getString(R.string.logistics_fee,
							mPriceDF.format(mOrderDetailVO.getImpost()))));
				}
				switch (mOrderType) {
				case 0:
					if (mOrderDetailVO.getRedCount() > 0) {
						// The red amount is appended with its own string form, not through
						// mPriceDF, so 5 shows as "-¥ 5".
						mRedPackageTV.setText("-\u00a5 " + mOrderDetailVO.getRedAmount());
					} else {
						findViewById(R.id.order_detail_product_redpackage_root).setVisibility(View.GONE);
					}
					// This total is totalFee - redAmount + postage + impost; for example 100 - 10
					// + 8 + 2 gives "100.00". A null redAmount counts as 0.
					mProductTotalTV.setText(Html.fromHtml(getString(R.string.order_price_red, mPriceDF
							.format((mOrderDetailVO.getTotalFee() - (mOrderDetailVO.getRedAmount() == null ? 0
									: mOrderDetailVO.getRedAmount().doubleValue()))
									+ mOrderDetailVO.getPostage() + mOrderDetailVO.getImpost()))));
					break;

				case 1:

					// The seller total omits red packets: totalFee + postage + impost, e.g. 100 +
					// 8 + 2 shows "110.00".
					findViewById(R.id.order_detail_product_redpackage_root).setVisibility(View.GONE);
					mProductTotalTV.setText(Html.fromHtml(getString(R.string.order_price_red, mPriceDF
							.format(mOrderDetailVO.getTotalFee() + mOrderDetailVO.getPostage() + mOrderDetailVO
									.getImpost()))));
					break;
				}
			}
			// A null discount hides the row, while a discount of 0 still shows "-¥ 0.00".
			if (mOrderDetailVO.getDiscountFee() != null) {
				mPreferentialTV.setText("-\u00a5 " + mPriceDF.format(mOrderDetailVO.getDiscountFee()));
			} else {
				mPreferentialRL.setVisibility(View.GONE);
			}
			if (addrVO != null) {
				mAddressView.fillAddress(addrVO);
			}
			if (StringUtil.isNotBlank(mOrderDetailVO.getCancelWhy())) {
				cancleTv.setText(Html.fromHtml(getString(R.string.cancle_order, mOrderDetailVO.getCancelWhy())));
				cancleTv.setVisibility(View.VISIBLE);
			}
			// The share red packet icon is offered only to buyers, and only while the order has
			// not been shared.
			if (mOrderType == 0 && !mOrderDetailVO.isShared()) {
				shareOrderRedPage.setVisibility(View.VISIBLE);
			} else {
				shareOrderRedPage.setVisibility(View.GONE);
			}

		}
	}

	@Override
	protected void initListeners() {
		// Registering for the context menu happens during the long press. Returning false leaves
		// the event unconsumed, so the view goes on to open the context menu that was just
		// registered. The flag records which number the copy item should take.
		mOrderLogicSnTV.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				isOrderLogistics = true;
				initCopyManager();
				return false;
			}
		});
		mOrderZhuanyunNoTv.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View view) {
				isOrderLogistics = false;
				initCopyManager();
				return false;
			}
		});

		shareOrderRedPage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getOrderRedPage();
			}
		});
	}

	/**
	 * The result arrives under REQUEST_GET_ORDER_REDPAGE. The invite screen opens only if a red
	 * packet count above 0 comes back.
	 */
	private void getOrderRedPage() {
		GetOrderRedPageReq req = new GetOrderRedPageReq(mOrderId, 0);
		HttpLoader.getDefault(OrderDetailActivity.this).getOrderRedPage(req,
				new GetOrderRedPageHandler(this, REQUEST_GET_ORDER_REDPAGE));
	}

	@Override
	protected void initErrorView() {

	}

	/**
	 * The base class sees every click first. Most cases here read mOrderDetailVO and so expect the
	 * detail response to have arrived.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.order_send_idcard:
			// An upload flag of 1 opens the ID screen in mode 2. Any other value opens it in mode
			// 3.
			if (mOrderDetailVO.getIsUploadCustomsClearance() == 1)
				IntentManager.goReceiveIdCardActivity(this, mOrderDetailVO.getId(), 2);
			else
				IntentManager.goReceiveIdCardActivity(this, mOrderDetailVO.getId(), 3);
			break;
		case R.id.order_detail_left_action:
			// Acts only while the button is visible. If its text equals the delay-receive string,
			// it opens the delay dialog. Otherwise it opens a remark dialog prefilled with the
			// buyer's remark in the buyer view or the seller's remark in any other view, using an
			// empty string when that remark is blank.
			if (mItemleftAction.getVisibility() == View.VISIBLE) {
				String actionStr = mItemleftAction.getText().toString().trim();
				if (actionStr.equals(getResources().getString(R.string.order_detail_delay_receive))) {
					new DelayRecDialog(this, mOrderDetailVO.getId(), this).show();
				} else if (mOrderType == 0) {
					String string = "";
					if (StringUtil.isNotBlank(mOrderDetailVO.getRemark())) {
						string = mOrderDetailVO.getRemark();
					}
					RemarkDialog dialog = new RemarkDialog(this, mOrderDetailVO.getId(), this, string);
					dialog.show();
				} else {
					String string = "";
					if (StringUtil.isNotBlank(mOrderDetailVO.getSellerRemark())) {
						string = mOrderDetailVO.getSellerRemark();
					}
					RemarkDialog dialog = new RemarkDialog(this, mOrderDetailVO.getId(), this, string);
					dialog.show();
				}
			}
			break;
		case R.id.order_detail_delay_action:
			if (delayBtn.getVisibility() == View.VISIBLE) {
				new DelayRecDialog(this, mOrderDetailVO.getId(), this).show();
			}
			break;

		case R.id.order_detail_cancle_action:

			// The first listener just closes the dialog. The second sends the cancel request with
			// the chosen reason and closes the dialog at once; the outcome is shown later by the
			// REQUEST_ORDER_CANCLE branch.
			orderCancleDialog = new OrderCancleDialog(this, mOrderType, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					orderCancleDialog.cancel();
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					OrderCancleReq orderCancleReq = new OrderCancleReq(mOrderId, orderCancleDialog.getReson());
					HttpLoader.getDefault(OrderDetailActivity.this).getOrderCancle(orderCancleReq,
							new OrdeCancleHandler(OrderDetailActivity.this, REQUEST_ORDER_CANCLE));
					orderCancleDialog.cancel();
				}
			});
			orderCancleDialog.show();
			break;
		case R.id.order_detail_action:
			submit();
			break;
		case R.id.order_logistics_scan:

			IntentManager.goLogisticsMessageFragmentActivity(this, mOrderId);
			break;
		case R.id.change_logistics_postage:

			// The dialog opens prefilled with the current postage. Confirming sends the entered
			// value, and the dialog is closed only by the CHANGE_LOGISTICS_POSTAGE success branch,
			// so a failure leaves the input in place for another try.
			editDialog = new EditDialog(this, new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					ModifyOrderReq req = new ModifyOrderReq();
					req.setOrderId(mOrderId);
					req.setpostage(editDialog.getInputContent());
					HttpLoader.getDefault(OrderDetailActivity.this).modifyOrder(req,
							new ModifyOrderHandler(OrderDetailActivity.this, CHANGE_LOGISTICS_POSTAGE));
				}
			}, new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					editDialog.cancel();
				}
			}, mOrderDetailVO.getPostage(), R.string.change_logistics_postage);
			editDialog.show();
			break;
		case R.id.agree_refund:
			// 同意退款
			OrderRefundAgreeOrUnReq orderRefundReq = new OrderRefundAgreeOrUnReq(mOrderId, 1);
			HttpLoader.getDefault(this).agreeOrUnagreeOrderRfund(orderRefundReq,
					new OrderRefundAgreeOrUnHandler(OrderDetailActivity.this, REQUEST_ORDER_REFUND_AGREE));
			break;
		case R.id.unagree_refund:
			// 不同意退款
			OrderRefundAgreeOrUnReq orderRefundAgreeOrUnReq = new OrderRefundAgreeOrUnReq(mOrderId, 0);
			HttpLoader.getDefault(this).agreeOrUnagreeOrderRfund(orderRefundAgreeOrUnReq,
					new OrderRefundAgreeOrUnHandler(OrderDetailActivity.this, REQUEST_ORDER_REFUND_UNAGREE));
			break;
		case R.id.ship_rl:
			// 跳转到常见问题界面
			IntentManager.goQuestionsActivity(OrderDetailActivity.this);
			break;
		case R.id.log_layout:
			// Takes the consignee from the order address and the address from the address view,
			// which may have been replaced by an address edit.
			IntentManager.goSendIdCardActivity(OrderDetailActivity.this, mOrderId,Global.getUserId(), 
					mOrderDetailVO.getAddress().getConsignee(), mAddressView.getAddressVO()
					);
			
			break;
		case R.id.order_detail_chat:
			// The buyer view chats with the seller, and any other view chats with the buyer.
			// Return and break end the method the same way here.
			if (mOrderType == 0) {
				IntentManager.goChatActivity(this, JMiChatUtil.getHxUidByJmUid(mOrderDetailVO.getSellerId()),
						mOrderDetailVO.getSellerName(), "", mOrderDetailVO.getRoles(), 1);
				return;
			}
			IntentManager.goChatActivity(this, JMiChatUtil.getHxUidByJmUid(mOrderDetailVO.getBuyerId()),
					mOrderDetailVO.getBuyerName(), "", mOrderDetailVO.getRoles(), 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CODE_REFUND:
			case REQUEST_CODE_SHIP:
			case REQUEST_CODE_ZHUANYUN:
				Intent intent = getIntent();
				intent.putExtra("orderListPosition", titlePosition);
				setResult(RESULT_OK, intent);
				finish();
				break;
			case REQUEST_SEND_IDCARD:
				addIdCardTv.setText(R.string.address_idcard_sure);
				idCardTv.setVisibility(View.VISIBLE);
				idCardValueTv.setVisibility(View.VISIBLE);
				idCardValueTv.setText(data.getStringExtra("num"));
				break;
			default:
				AddressVO addressVO = (AddressVO) data.getSerializableExtra("address");
				changeAddressVO = addressVO;
				mAddressView.fillAddress(addressVO);
				break;
			}
		}
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// userData must be the Integer tag given to the handler. It is unboxed for each
		// comparison, so a null tag would throw.
		Integer type = (Integer) userData;
		if (type == REQUEST_ORDER_DETAIL) {
			switch (code) {
			// Every branch follows the same callback sequence: START shows the wait dialog,
			// SUCCESS reads the typed response, DONE shows the server's moreInfo when the response
			// is a BaseResponse, and FAIL shows a fixed message. Other codes go to the base class.
			case RESPONSE_START:
				enableFailure(true, false);
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				enableFailure(false, false);
				cancelWaitDialog();
				// Stores the fetched order before rendering, since every later click handler reads
				// this field.
				mOrderDetailVO = ((OrderDetailResp) jsonObject).getData();
				loadData();
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				enableFailure(true, true);
				JMiUtil.toast(this, R.string.order_detail_get_detial_failure,
						((jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : ""));
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				enableFailure(true, true);
				JMiUtil.toast(this, R.string.order_detail_get_detial_failure);
				break;
			case RESPONSE_ERROR:
				enableFailure(true, true);
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		} else if (type == REQUEST_ORDER_CONFIRM) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				boolean data = ((OrderConfirmResp) jsonObject).getData();
				// A confirmed receipt returns RESULT_OK with the list position and closes the
				// screen, so the list can refresh that entry.
				if (data) {
					JMiUtil.toast(this, R.string.order_list_confirm_success);
					Intent intent = getIntent();
					intent.putExtra("orderListPosition", titlePosition);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					JMiUtil.toast(this, R.string.order_list_confirm_failure);
				}
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				JMiUtil.toast(
						this,
						R.string.order_list_confirm_failure,
						((jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : ""));
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.order_list_confirm_failure);
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		} else if (type == REQUEST_ORDER_PAY) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				OrderVO orderVO = ((OrderResp) jsonObject).getData();
				if (orderVO != null) {
					// The payment SDK's result string is not handled inline: the callback wraps
					// the work in a Runnable and gives it to the base class's submit(Runnable),
					// which is a different method from the private submit().
					AlipayUtils.processPay(OrderDetailActivity.this, orderVO, new IPayCB() {

						@Override
						public void callback(final String rs) {
							submit(new Runnable() {
								@Override
								public void run() {
									Log.d(tag, "------> pay.callback.input=" + rs);
									Result result = new Result(rs);
									String[] results = result.getResult();
									String code = results[0];
									String tip = results[1];
									Log.d(tag, "------> pay.callback.result=" + tip);
									// Only the status code "9000" is treated as a successful
									// payment, and any other code just shows the returned tip.
									// After success, it checks the first product only: a warehouse
									// item, or a non-null origin other than "中国", needs ID data.
									// If any ID field on the order address is blank, a dialog
									// offers the ID upload screen. Otherwise the screen closes.
									if (code.equals("9000")) {
										JMiUtil.toast(OrderDetailActivity.this, tip);
										// 判断商品是否需要增加身份证信息
										if ((mOrderDetailVO.getProduct().get(0).isWarehouse() || (mOrderDetailVO
												.getProduct().get(0).getFromCountry() != null && !"中国".equals(mOrderDetailVO
												.getProduct().get(0).getFromCountry())))
												&& (StringUtil.isBlank(mOrderDetailVO.getAddress().getIdName())
														|| StringUtil.isBlank(mOrderDetailVO.getAddress().getIdNum())
														|| StringUtil.isBlank(mOrderDetailVO.getAddress()
																.getFrontIdUri()) || StringUtil.isBlank(mOrderDetailVO
														.getAddress().getBackIdUri()))) {
											confirmDialog = new ConfirmDialog(OrderDetailActivity.this,
													new View.OnClickListener() {

														@Override
														public void onClick(View v) {
															confirmDialog.cancel();
															IntentManager.goSendIdCardActivity(OrderDetailActivity.this, mOrderId, Global.getUserId(), mOrderDetailVO.getAddress().getConsignee(), mAddressView.getAddressVO());
														}
													}, new View.OnClickListener() {
														@Override
														public void onClick(View v) {
															confirmDialog.cancel();
														}
													}, getResources().getString(R.string.idcard_pic_message));
											confirmDialog.show();
										} else {
											finish();
										}
									} else {
										JMiUtil.toast(OrderDetailActivity.this, tip);
									}
								}
							});
						}
					});
				} else {
					// A success callback with no order data is reported as a failed order, using
					// the response's moreInfo.
					JMiUtil.toast(this, R.string.order_confirm_order_failure, ((BaseResponse) jsonObject).getMoreInfo());
				}
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				JMiUtil.toast(
						this,
						R.string.order_confirm_order_failure,
						((jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : ""));
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.order_confirm_order_failure);
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		} else if (type == REQUEST_ORDER_MODIFY) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				boolean data = ((ModifyOrderResp) jsonObject).getData();
				// A true result re-runs updateView, which fetches the order again rather than
				// editing fields locally.
				if (data) {
					JMiUtil.toast(this, R.string.order_add_remark_success);
					updateView();
				} else {
					JMiUtil.toast(this, R.string.order_add_remark_fail);
				}
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				JMiUtil.toast(
						this,
						R.string.order_list_confirm_failure,
						((jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : ""));
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.order_list_confirm_failure);
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		} else if (type == REQUEST_ORDER_DELAY_REC) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				boolean data = ((DelayRecResp) jsonObject).getData();
				if (data) {
					JMiUtil.toast(this, R.string.order_add_delay_rec_success);
					updateView();
				} else {
					// On a false result, the response's data is appended after a colon to the
					// failure message.
					JMiUtil.toast(this, getString(R.string.order_add_delay_rec_failure) +
							":"+((BaseResponse)jsonObject).getData());
				}
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				JMiUtil.toast(
						this,
						R.string.order_list_confirm_failure,
						((jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : ""));
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.order_list_confirm_failure);
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		} else if (type == REQUEST_ORDER_CANCLE) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				boolean data = ((OrderCancleResp) jsonObject).getData();
				// finish() does not end the method, so orderRefresh is still set to true after it.
				if (data) {
					JMiUtil.toast(this, R.string.order_cancel_success);
					mCancleBtn.setVisibility(View.GONE);
					Intent intent = getIntent();
					intent.putExtra("orderListPosition", titlePosition);
					setResult(RESULT_OK, intent);
					finish();
					orderRefresh = true;
				} else {
					JMiUtil.toast(this, getString(R.string.order_cancel_fail) +
							":"+((BaseResponse)jsonObject).getData());
				}
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				JMiUtil.toast(
						this,
						R.string.order_cancel_fail,
						((jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : ""));
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.order_cancel_fail);
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		} else if (type == CHANGE_LOGISTICS_POSTAGE) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				boolean data = ((ModifyOrderResp) jsonObject).getData();
				// Updates the displayed postage and the stored postage from the dialog input, then
				// recomputes the pay description. For a buyer: totalFee - redAmount + postage +
				// impost, e.g. 100 - 10 + 12 + 2 gives "104.00". For a seller the red amount is
				// left out. The dialog closes only here.
				if (data) {
					JMiUtil.toast(this, R.string.change_logistics_postage_success);
					postageTv.setText(String.valueOf(editDialog.getInputContent()));
					mOrderDetailVO.setPostage(editDialog.getInputContent());
					switch (mOrderType) {
					case 0:
						mPayDescTV.setText(Html.fromHtml(getString(R.string.order_list_item_total, mPriceDF
								.format((mOrderDetailVO.getTotalFee() - mOrderDetailVO.getRedAmount().doubleValue())
										+ mOrderDetailVO.getPostage() + mOrderDetailVO.getImpost()))));
						break;

					case 1:
						mPayDescTV.setText(Html.fromHtml(getString(R.string.order_list_item_total, mPriceDF
								.format((mOrderDetailVO.getTotalFee()) + mOrderDetailVO.getPostage()
										+ mOrderDetailVO.getImpost()))));
						break;
					}
					editDialog.cancel();
				} else {
					JMiUtil.toast(this, R.string.change_logistics_postage_failure);
				}
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				JMiUtil.toast(
						this,
						R.string.change_logistics_postage_failure);
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.change_logistics_postage_failure);
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		}
		else if (type == REQUEST_SEND_ORDERID) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				// Order type 4 makes the payment screen receive "pindan" as its type string. Any
				// other type sends an empty string.
				OrderVO orderVO = ((SendOrderIdListResp) jsonObject).getData();
				String orderTypeString = "";
				if (mOrderDetailVO.getOrderType() == 4) {
					orderTypeString = "pindan";
				}
				IntentManager.goPayActivity(this, orderVO, mOrderDetailVO.getAddress(), mOrderDetailVO.getSellerId(),
						orderTypeString);
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				String moreInfo = jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "";
				// An empty or missing server message shows no toast at all.
				if (StringUtil.isNotBlank(moreInfo)) {
					JMiUtil.toast(this, moreInfo);
				}
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.order_confirm_order_failure);
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		} else if (type == REQUEST_GET_ORDER_REDPAGE) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				OrderRedPageVO orderRedPageVO = ((GetOrderRedPageResp) jsonObject).getData();
				if (orderRedPageVO != null && orderRedPageVO.getRedCount() > 0) {
					IntentManager.goInviteRedPackageActivity(OrderDetailActivity.this, orderRedPageVO.getId(),
							orderRedPageVO.getRedCount());
				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(
						OrderDetailActivity.this,
						((jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : ""));
				break;
			// Any callback code other than the four above closes this screen before handing the
			// code to the base class.
			default:
				finish();
				super.onResponse(code, jsonObject, userData);
				break;
			}
		} else if (type == REQUEST_ORDER_REFUND_AGREE) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				boolean data = ((OrderRefundAgreeOrUnResp) jsonObject).getData();
				// A true result re-fetches the order through updateView, so the refund buttons and
				// status are redrawn from the server's state.
				if (data) {
					JMiUtil.toast(OrderDetailActivity.this, R.string.agree_refund_suc);
					updateView();
				} else {
					JMiUtil.toast(OrderDetailActivity.this, R.string.agree_refund_fal);
				}
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				JMiUtil.toast(
						OrderDetailActivity.this,
						R.string.agree_refund_fal,
						((jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : ""));
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(OrderDetailActivity.this, R.string.agree_refund_fal);
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		} else if (type == REQUEST_ORDER_REFUND_UNAGREE) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				boolean data = ((OrderRefundAgreeOrUnResp) jsonObject).getData();
				if (data) {
					updateView();
					JMiUtil.toast(OrderDetailActivity.this, R.string.unagree_refund_suc);
				} else {
					JMiUtil.toast(OrderDetailActivity.this, R.string.unagree_refund_fal);
				}
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				JMiUtil.toast(
						OrderDetailActivity.this,
						R.string.unagree_refund_fal,
						((jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : ""));
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(OrderDetailActivity.this, R.string.unagree_refund_fal);
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		}
	}

	@Override
	public void onFailed() {
		OrderDetailReq req = new OrderDetailReq();
		req.setOrderId(mOrderId);
		HttpLoader.getDefault(this).getOrderDetail(req, new OrderDetailHandler(this, REQUEST_ORDER_DETAIL));

	}

	/**
	 * Runs the submit button's action for the current role and status, and does nothing before
	 * details load. For a buyer, SHIPPED asks for confirmation before confirming receipt,
	 * SUBMITTED requests payment data under REQUEST_SEND_ORDERID, and PAID opens the refund
	 * screen. For a seller, PAID opens the ship screen in mode 1 and SHIPPED opens it in mode 0.
	 * Other statuses do nothing.
	 */
	private void submit() {
		if (mOrderDetailVO != null) {
			String status = mOrderDetailVO.getStatus();
			if (mOrderType == 0) {
				if (EOrderStatus.SHIPPED.toString().equals(status)) {
					View.OnClickListener shippedListener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							OrderConfirmReq req = new OrderConfirmReq(mOrderDetailVO.getId());
							HttpLoader.getDefault(OrderDetailActivity.this).orderConfrim(req,
									new OrderConfirmHandler(OrderDetailActivity.this, REQUEST_ORDER_CONFIRM));
						}
					};
					View.OnClickListener cancelBtnListener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							shippedDialog.dismiss();
						}
					};
					shippedDialog = new ConfirmDialog(OrderDetailActivity.this, shippedListener, cancelBtnListener,
							getResources().getString(R.string.order_list_receipt_dialog_tip));
					shippedDialog.show();
				} else if (EOrderStatus.SUBMITTED.toString().equals(status)) {
					if (mOrderDetailVO != null && !StringUtil.isBlank(mOrderDetailVO.getId())) {
						SendOrderIdListReq req = new SendOrderIdListReq(mOrderDetailVO.getId());
						HttpLoader.getDefault(OrderDetailActivity.this).sendOrderIdList(req,
								new SendOrderIdListHandler(OrderDetailActivity.this, REQUEST_SEND_ORDERID));
					} else {
						JMiUtil.toast(OrderDetailActivity.this, R.string.order_detail_no_order);
					}
				} else if (EOrderStatus.PAID.toString().equals(status)) {
					// Refund amount = totalFee + postage + impost - redAmount. For example, 100 +
					// 8 + 2 - 10.5 is formatted as "99.50" and parsed back to 99.5. The US symbols
					// ensure a dot decimal, which Double.valueOf needs. The rounding happens only
					// when a red amount is present.
					double totalMoney = mOrderDetailVO.getTotalFee() + mOrderDetailVO.getPostage()
							+ mOrderDetailVO.getImpost();
					if (mOrderDetailVO.getRedAmount() != null) {
						totalMoney -= mOrderDetailVO.getRedAmount().doubleValue();
						DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
						totalMoney = Double.valueOf(df.format(totalMoney));
					}
					IntentManager.goRefundActivity(this, mOrderDetailVO.getId(), totalMoney, REQUEST_CODE_REFUND);
				}
			} else if (mOrderType == 1) {
				if (EOrderStatus.PAID.toString().equals(status)) {
					IntentManager.goShipActivity(this, mOrderId, REQUEST_CODE_SHIP, 1);
				} else if (EOrderStatus.SHIPPED.toString().equals(status)) {
					IntentManager.goShipActivity(this, mOrderId, REQUEST_CODE_SHIP, 0);
				}
			}
		}
	}

	@Override
	public void onNavRight() {
	}

	@Override
	public void changePrice(double disCountFee, int position, int orderlistPosition) {
		if(mOrderDetailVO.getProduct().size() != 1){
		double totalDisCountFee = 0;
		for (int i = 0; i < mOrderDetailVO.getProduct().size(); i++) {
			if (i == position) {
				totalDisCountFee = totalDisCountFee + disCountFee;
			} else{
				totalDisCountFee = totalDisCountFee + mOrderDetailVO.getProduct().get(i).getPrice() * mOrderDetailVO.getProduct().get(i).getAmount() 
										- mOrderDetailVO.getProduct().get(i).getItemFee();
			}
		}
		double totalPrice = mOrderDetailVO.getGoodsFee() - totalDisCountFee;
		mOrderDetailVO.setTotalFee(totalPrice);
		// new BigDecimal(double) keeps the exact binary value of the sum. The display rounds it to
		// two decimals through mPriceDF.
		BigDecimal bigDecimal = new BigDecimal(totalDisCountFee);
		mOrderDetailVO.setDiscountFee(bigDecimal);
		if (disCountFee == 0) {
			mPreferentialRL.setVisibility(View.GONE);
		} else {
			mPreferentialTV.setText("-\u00a5 " + mPriceDF.format(mOrderDetailVO.getDiscountFee()));
			mPreferentialRL.setVisibility(View.VISIBLE);
		}
		if (mOrderType == 1) {
			mProductTotalTV.setText(Html.fromHtml(getString(R.string.order_prices_red,
					mPriceDF.format(mOrderDetailVO.getTotalFee() + mOrderDetailVO.getPostage()))));
		}
		
		} else {
			// With a single product, the edited discount is the whole discount: e.g. goodsFee 60
			// and discount 5 give totalFee 55.
			BigDecimal bigDecimal = new BigDecimal(disCountFee);
			mOrderDetailVO.setDiscountFee(bigDecimal);
			mOrderDetailVO.setTotalFee(mOrderDetailVO.getGoodsFee() - disCountFee);
			if (disCountFee == 0) {
				mPreferentialRL.setVisibility(View.GONE);
			} else {
				mPreferentialTV.setText("-\u00a5 " + mPriceDF.format(mOrderDetailVO.getDiscountFee()));
				mPreferentialRL.setVisibility(View.VISIBLE);
			}
			if (mOrderType == 1) {
				mProductTotalTV.setText(Html.fromHtml(getString(R.string.order_prices_red,
						mPriceDF.format(mOrderDetailVO.getTotalFee() + mOrderDetailVO.getPostage()))));
			}
		}
	}

	/**
	 * HONEYCOMB is API 11, so the content clipboard is used only from API 12 up, and API 11 itself
	 * takes the text clipboard. The view registered for the context menu is the one the latest
	 * long press chose.
	 */
	private void initCopyManager() {
		isSDKMaxThen11 = Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB;
		if (isSDKMaxThen11) {
			mClipboardHighSDK = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		} else {
			mClipboardLowSDK = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		}
		if (isOrderLogistics) {
			registerForContextMenu(mOrderLogicSnTV);
		} else {
			registerForContextMenu(mOrderZhuanyunNoTv);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// Adds a single copy item whose id adc_confirm_add is the only one handled in
		// onContextItemSelected.
		menu.add(Menu.NONE, R.id.adc_confirm_add, Menu.NONE, getString(R.string.copy));
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Copies the number chosen by the last long press into whichever clipboard initCopyManager
		// set up. Other menu items fall through to the base handler.
		switch (item.getItemId()) {
		case R.id.adc_confirm_add:
			if (isSDKMaxThen11) {
				if (isOrderLogistics) {
					mClipboardHighSDK.setText(mOrderLogicSnTV.getText());
				} else {
					mClipboardHighSDK.setText(mOrderZhuanyunNoTv.getText());
				}

			} else {
				if (isOrderLogistics) {
					mClipboardLowSDK.setText(mOrderLogicSnTV.getText());
				} else {
					mClipboardLowSDK.setText(mOrderZhuanyunNoTv.getText());
				}

			}
			return true;
		}
		return super.onContextItemSelected(item);
	}

}
