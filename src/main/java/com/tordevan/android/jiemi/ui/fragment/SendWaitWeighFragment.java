/*
 * Shows the detail screen of one outgoing logistics order and lets the user pay its freight or
 * duty, confirm duty collection, copy the warehouse address or open a complaint. The host passes
 * in the order id, status, wait-weight flag, an optional preloaded message object and a back
 * callback through setters. initViews reads these once, when the view is created, to decide which
 * rows and buttons start visible, and then requests the order details. Each HTTP handler is tagged
 * with one of four integer constants and reports back through onResponse, which branches on that
 * tag. Payment responses store an OrderVO and hand it to the Alipay helper, whose result is posted
 * back through mHandler.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bean.ELoigisticsOrderStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SendLogisticsMessageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsDutyHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsDutyReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsReceiveDutyHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsReceiveDutyReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsReceiveDutyResp;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsSignHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsSignReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsSignResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsMessageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsMessageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsMessageResp;
import com.tordevan.android.jiemi.pay.IPayCB;
import com.tordevan.android.jiemi.pay.alipay.AlipayUtils;
import com.tordevan.android.jiemi.pay.alipay.common.Result;
import com.tordevan.android.jiemi.ui.adapter.AddOrderMessageAdpater;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * The fragment is its own top-bar back listener and its own HTTP listener, so every request
 * started here reports to onResponse.
 */
public class SendWaitWeighFragment extends BaseTabFragment implements LSTopBar.OnBackListener,
		HttpResponseListener {
	private ListView productListView;
	private ListView messageListView;
	/**
	 * Only set when the order has more than one product; otherwise the product list never gets an
	 * adapter.
	 */
	private ProductAdapter productAdapter;
	private AddOrderMessageAdpater addOrderMessageAdpater;
	private LinearLayout numLl;
	private View numV;
	private LinearLayout weightLl;
	private View weightV;
	private LinearLayout priceLl;
	private View priceV;
	private LinearLayout seviceLl;
	private View seviceV;
	private LinearLayout moreLl;
	private LinearLayout companyLl;
	private LinearLayout addressLl;
	private LinearLayout totalLl;
	private TextView wareHouseAddress;
	private View companyV;
	private RelativeLayout productLl;
	private RelativeLayout btnRl;
	private Button complaintBtn;
	private Button deleteBtn;
	private LinearLayout dutyLl;
	private TextView dutyPriceTv;
	private TextView dutyBtn;
	private TextView receiveDutyBtn;
	private TextView receivePhone;
	private ImageView moreMsgIv;
	private View dutyV;
	private LinearLayout dutytvLl;
	private TextView dutyTv;
	private TextView copyTv;
	
	private TextView receiveAddress;
	private ImageView downIv;
	/**
	 * Request tags: each is passed into a handler constructor and comes back as userData in
	 * onResponse, which uses it to tell the four requests apart.
	 */
	private static final int LOGISTICS_MESSAGE = 1;
	private static final int LOGISTICS_PRICE = 2;
	private static final int LOGISTICS_DUTY = 3;
	private static final int LOGISTICS_RECEIVE_DUTY = 4;

	/**
	 * Created in initViews, so submit can only be used after the view has been created.
	 */
	protected Handler mHandler;

	private String orderId;
	/**
	 * The shown code declares this callback type but never calls it.
	 */
	public interface ChangePriceFragment {
		public void changePriceFragment();
	}
	/**
	 * Implemented by the host; onBack forwards the top-bar back press to it.
	 */
	public interface BackPriceFragment {
		public void backPriceFragment();
	}
	/**
	 * Starts empty, so when setOrderStatus is never called no status comparison matches, and only
	 * the defaults of the layout and of waitWeight apply.
	 */
	private String orderStatus = "";
	/**
	 * Defaults to true, which picks the wait-weight title and makes the waiting message visible.
	 */
	private boolean waitWeight = true;
	private TextView remark;
	private TextView productName;

	private TextView message;
	private Button logisticsFee;
	private TextView receiveName;
	private TextView tvTotal;
	private TextView tvLogisticsNum;
	private TextView tvCourierCompany;
	private TextView tvExpressNo;
	private TextView tvAddServicesCost;
	private TextView productWeight;
	private TextView logisticsPrice;

	/**
	 * Filled either by setlogisticsMessageVO before the view exists or by the details response;
	 * the click handlers read whichever value is current when they run.
	 */
	private SendLogisticsMessageVO logisticsMessageVO;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated layout is added to the base class container, and the base class root view
		// is returned instead of the inflated one.
		mFragmentView = inflater.inflate(R.layout.send_activity_wait_weigh,
				container, false);
		mContainLayout.addView(mFragmentView);
		LogUtil.i(tag, "onCreateView,maxMemory:"
				+ Runtime.getRuntime().maxMemory());
		return mRootFragmentView;
	}

	// 初始化，确定标题栏
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		// waitWeight is read here only once, so setWaitWeight has to be called before the view is
		// created for the title to follow it.
		if (waitWeight) {
			getmTopBar().enableNormalTitle(true, R.string.wait_weight);
		} else {
			getmTopBar().enableNormalTitle(true,
					R.string.logistics_order_message);
		}
		getmTopBar().enableBack(true);
		getmTopBar().setOnBackListener(this);
	}

	/**
	 * Looks up every view, wires the click listeners, sets the starting visibility from
	 * orderStatus and waitWeight, and starts the details request. The setters must run before this
	 * for their values to count.
	 */
	protected void initViews() {
		tvLogisticsNum = (TextView) mFragmentView
				.findViewById(R.id.tv_logistics_num);
		tvCourierCompany = (TextView) mFragmentView
				.findViewById(R.id.tv_courier_company);
		tvExpressNo = (TextView) mFragmentView
				.findViewById(R.id.tv_express_no);
		tvAddServicesCost = (TextView) mFragmentView
				.findViewById(R.id.tv_add_services_cost);
		tvTotal = (TextView) mFragmentView
				.findViewById(R.id.tv_total);
		productWeight = (TextView) mFragmentView.findViewById(R.id.weight);
		logisticsPrice = (TextView) mFragmentView
				.findViewById(R.id.logistics_price);
		message = (TextView) mFragmentView.findViewById(R.id.message);
		logisticsFee = (Button) mFragmentView.findViewById(R.id.logistics_fee);
		wareHouseAddress = (TextView) mFragmentView
				.findViewById(R.id.tv_warehouse_address);
		productName = (TextView) mFragmentView.findViewById(R.id.product_name);
		receiveName = (TextView) mFragmentView.findViewById(R.id.receive_name);
		receiveAddress = (TextView) mFragmentView
				.findViewById(R.id.receive_address);
		downIv = (ImageView) mFragmentView.findViewById(R.id.content);
		moreLl = (LinearLayout) mFragmentView.findViewById(R.id.more_message_ll);
		addressLl = (LinearLayout) mFragmentView.findViewById(R.id.address_ll);
		companyLl = (LinearLayout) mFragmentView.findViewById(R.id.company_ll);
		numLl = (LinearLayout) mFragmentView.findViewById(R.id.num_ll);
		weightLl = (LinearLayout) mFragmentView.findViewById(R.id.weight_ll);
		priceLl = (LinearLayout) mFragmentView.findViewById(R.id.price_ll);
		seviceLl = (LinearLayout) mFragmentView.findViewById(R.id.sevice_ll);
		totalLl = (LinearLayout) mFragmentView.findViewById(R.id.total_ll);
		btnRl = (RelativeLayout) mFragmentView.findViewById(R.id.btn_rl);
		complaintBtn = (Button) mFragmentView.findViewById(R.id.complaint);
		deleteBtn = (Button) mFragmentView.findViewById(R.id.delete);

		companyV = mFragmentView.findViewById(R.id.company_line);
		numV = mFragmentView.findViewById(R.id.num_line);
		weightV = mFragmentView.findViewById(R.id.weight_line);
		priceV = mFragmentView.findViewById(R.id.price_line);
		seviceV = mFragmentView.findViewById(R.id.sevice_line);
		productLl = (RelativeLayout) mFragmentView.findViewById(R.id.product_rl);
		productListView = (ListView) mFragmentView
				.findViewById(R.id.product_list);
		productListLine = mFragmentView.findViewById(R.id.product_list_line);
		remark = (TextView) mFragmentView.findViewById(R.id.remark);
		messageListView = (ListView) mFragmentView
				.findViewById(R.id.message_list);
		messageTv = (TextView) mFragmentView.findViewById(R.id.message_t);
		dutyLl = (LinearLayout) mFragmentView.findViewById(R.id.duty_ll);
		dutyPriceTv = (TextView) mFragmentView.findViewById(R.id.duty_price);
		dutyBtn = (TextView) mFragmentView.findViewById(R.id.duty_btn);
		receiveDutyBtn = (TextView) mFragmentView.findViewById(R.id.receive_duty_btn);
		receivePhone = (TextView) mFragmentView.findViewById(R.id.receive_phone);
		moreMsgIv = (ImageView) mFragmentView.findViewById(R.id.more_message_img);
		dutyV = mFragmentView.findViewById(R.id.duty_line);
		dutytvLl = (LinearLayout) mFragmentView.findViewById(R.id.duty_ll_tv);
		dutyTv = (TextView) mFragmentView.findViewById(R.id.duty_tv);
		copyTv = (TextView) mFragmentView.findViewById(R.id.copy);
		// Copies whatever text the warehouse address view holds at click time; before the details
		// response arrives that is the layout's own text.
		copyTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClipboardManager clipboard =(ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
				// The clip label and the toast both use the same string resource.
				ClipData clip =ClipData.newPlainText(getActivity().getResources().getText(R.string.logistics_copy_address_su),wareHouseAddress.getText());
				clipboard.setPrimaryClip(clip);
				JMiUtil.toast(getActivity(), R.string.logistics_copy_address_su);
			}
		});

		mHandler = new Handler();
		// For the DUTY, SHIPPED and SUCCESS statuses the detail rows and their divider lines start
		// hidden, and the "more" toggle is the only way to show them.
		if (orderStatus.equals(ELoigisticsOrderStatus.DUTY.toString())
				|| orderStatus.equals(ELoigisticsOrderStatus.SHIPPED
						.toString())
				|| orderStatus.equals(ELoigisticsOrderStatus.SUCCESS.toString())) {
			addressLl.setVisibility(View.GONE);
			companyLl.setVisibility(View.GONE);
			numLl.setVisibility(View.GONE);
			weightLl.setVisibility(View.GONE);
			priceLl.setVisibility(View.GONE);
			seviceLl.setVisibility(View.GONE);
			totalLl.setVisibility(View.GONE);
			companyV.setVisibility(View.GONE);
			numV.setVisibility(View.GONE);
			weightV.setVisibility(View.GONE);
			priceV.setVisibility(View.GONE);
			seviceV.setVisibility(View.GONE);
		}
		// The duty payment row is only made visible for the DUTY status; it is never hidden here,
		// so it keeps the layout's own visibility otherwise.
		if (orderStatus.equals(ELoigisticsOrderStatus.DUTY.toString())) {
			dutyLl.setVisibility(View.VISIBLE);
		}
		// The OR with waitWeight means the message shows even when the status is something else,
		// as long as the flag is true.
		if (orderStatus.equals(ELoigisticsOrderStatus.WAITING_FOR_WEIGH
				.toString()) || waitWeight == true) {
			message.setVisibility(View.VISIBLE);
		}
		// The bottom button row appears for WAITING_FOR_PAY, DUTY, SHIPPED and SUCCESS, and the
		// delete button inside it only for SUCCESS.
		if (orderStatus.equals(ELoigisticsOrderStatus.WAITING_FOR_PAY
				.toString())
				|| orderStatus.equals(ELoigisticsOrderStatus.DUTY.toString())
				|| orderStatus.equals(ELoigisticsOrderStatus.SHIPPED.toString())
				|| orderStatus.equals(ELoigisticsOrderStatus.SUCCESS
						.toString())) {
			btnRl.setVisibility(View.VISIBLE);
			if (orderStatus.equals(ELoigisticsOrderStatus.SUCCESS.toString())) {
				deleteBtn.setVisibility(View.VISIBLE);
			}
		}
		// Toggles the detail rows. msgListClose starts true, so the first click expands, the
		// second collapses, and so on.
		moreLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (msgListClose) {
					moreMsgIv.setBackgroundResource(R.drawable.direction_up);
					addressLl.setVisibility(View.VISIBLE);
					companyLl.setVisibility(View.VISIBLE);
					numLl.setVisibility(View.VISIBLE);
					weightLl.setVisibility(View.VISIBLE);
					priceLl.setVisibility(View.VISIBLE);
					seviceLl.setVisibility(View.VISIBLE);
					totalLl.setVisibility(View.VISIBLE);
					companyV.setVisibility(View.VISIBLE);
					numV.setVisibility(View.VISIBLE);
					weightV.setVisibility(View.VISIBLE);
					priceV.setVisibility(View.VISIBLE);
					seviceV.setVisibility(View.VISIBLE);
					// The duty line is only added on expand when a message object is loaded and
					// its duty is above zero; for example a duty of 0 leaves those views hidden.
					if (logisticsMessageVO != null && logisticsMessageVO.getDuty() > 0) {
						dutyV.setVisibility(View.VISIBLE);
						dutytvLl.setVisibility(View.VISIBLE);
						dutyTv.setVisibility(View.VISIBLE);	
						dutyTv.setText(Html.fromHtml(getActivity().getString(R.string.logistics_fee, logisticsMessageVO.getDuty())));
					}
				} else {
					moreMsgIv.setBackgroundResource(R.drawable.direction_down);
					// On collapse, weight, price, service and total rows are hidden only for these
					// three statuses, matching the statuses for which initViews hid them at the
					// start; for other statuses those rows stay visible.
					if (orderStatus.equals(ELoigisticsOrderStatus.DUTY
							.toString())
							|| orderStatus
									.equals(ELoigisticsOrderStatus.SHIPPED
											.toString())
							|| orderStatus
									.equals(ELoigisticsOrderStatus.SUCCESS
											.toString())) {
						weightLl.setVisibility(View.GONE);
						weightV.setVisibility(View.GONE);
						priceLl.setVisibility(View.GONE);
						priceV.setVisibility(View.GONE);
						seviceLl.setVisibility(View.GONE);
						seviceV.setVisibility(View.GONE);
						totalLl.setVisibility(View.GONE);
					}
					addressLl.setVisibility(View.GONE);
					companyLl.setVisibility(View.GONE);
					numLl.setVisibility(View.GONE);
					companyV.setVisibility(View.GONE);
					numV.setVisibility(View.GONE);
					// The duty views are hidden on every collapse, whatever the status, because
					// expand may have shown them.
					dutyV.setVisibility(View.GONE);
					dutytvLl.setVisibility(View.GONE);
					dutyTv.setVisibility(View.GONE);
				}
				// Flipped after either branch so the next click does the opposite.
				msgListClose = !msgListClose;
			}

		});

		complaintBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentManager.goLogisticsExceptionActivity(getActivity(),
						orderId);
			}
		});

		// Pre-fills the fields from an object handed in through the setter, so something shows
		// before the details response arrives; that response later overwrites these texts.
		if (logisticsMessageVO != null) {
			tvLogisticsNum.setText(logisticsMessageVO.getHawbno());
			tvCourierCompany.setText(logisticsMessageVO.getSendCompany());
			tvExpressNo.setText(logisticsMessageVO.getPreExpress());
			tvAddServicesCost.setText(getString(R.string.logistics_fee, logisticsMessageVO.getJmVASFee()));			
			// A final weight above zero means the parcel has been weighed: the waiting message is
			// replaced by the pay-freight button, and the total is freight plus added-service fee,
			// for example 30 + 5 shown as 35.
			if (logisticsMessageVO.getFinalWeight() > 0) {
				productWeight.setText(String.valueOf(logisticsMessageVO.getFinalWeight()));
				logisticsPrice.setText(String.valueOf(logisticsMessageVO.getJmLogisticsfee()));				
				message.setVisibility(View.GONE);
				logisticsFee.setVisibility(View.VISIBLE);
				tvTotal.setText(String.valueOf(logisticsMessageVO.getJmLogisticsfee() + logisticsMessageVO.getJmVASFee()));
			}
		}

		// 获取物流单信息
		SendLogisticsMessageReq logisticsMessageReq = new SendLogisticsMessageReq(orderId);
		// The handler is tagged LOGISTICS_MESSAGE, so its start, success and failure all come back
		// through the first branch of onResponse.
		HttpLoader.getDefault(getActivity()).getSendLogisticsMessage(logisticsMessageReq,
				new SendLogisticsMessageHandler(this, LOGISTICS_MESSAGE));
		// Asks the server to sign a freight payment for this order with the ALIPAY channel; the
		// answer arrives under LOGISTICS_PRICE.
		logisticsFee.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogisticsSignReq req = new LogisticsSignReq(orderId,"ALIPAY");
				HttpLoader.getDefault(getActivity()).SignLogistics(req,
						new LogisticsSignHandler(SendWaitWeighFragment.this, LOGISTICS_PRICE));
			}
		});
		
		// Same pattern as the freight button, but for duty, tagged LOGISTICS_DUTY.
		dutyBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogisticsDutyReq req = new LogisticsDutyReq(orderId,"ALIPAY");
				HttpLoader
						.getDefault(getActivity())
						.dutyLogistics(req, new LogisticsDutyHandler(SendWaitWeighFragment.this, LOGISTICS_DUTY));
			}
		});
		
		receiveDutyBtn.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Does nothing until a message object with an order address is loaded, because the
				// request needs the phone number from that address.
				if (logisticsMessageVO == null || logisticsMessageVO.getOrderAddress() == null) {
					return;
				}
				LogisticsReceiveDutyReq req = new LogisticsReceiveDutyReq(orderId,logisticsMessageVO.getOrderAddress().getPhone());
				HttpLoader.getDefault(getActivity()).receivedutyLogistics(req , new LogisticsReceiveDutyHandler(SendWaitWeighFragment.this, LOGISTICS_RECEIVE_DUTY));
			}
			
		});
	}

	private boolean msgListClose = true;

	private TextView messageTv;

	/**
	 * Must be called before the view is created to affect the pre-fill in initViews; later calls
	 * are only read by the click handlers.
	 */
	public void setlogisticsMessageVO(
			SendLogisticsMessageVO logisticsMessageVO) {
		this.logisticsMessageVO = logisticsMessageVO;
	}

	/**
	 * Used by every request and by the complaint screen, so it has to be set before the view is
	 * created.
	 */
	public void setOrderId(String id) {
		this.orderId = id;
	}

	public void setWaitWeight(boolean waitWeight) {
		this.waitWeight = waitWeight;
	}

	/**
	 * Compared against the ELoigisticsOrderStatus names in initViews and in the details response,
	 * so the string has to match those names exactly.
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	private BackPriceFragment backPriceFragment;

	/**
	 * Forwards to the host callback; setBackPriceFragment has to have been called before the user
	 * presses back.
	 */
	@Override
	public void onBack() {
		backPriceFragment.backPriceFragment();
	}

	public void setBackPriceFragment(BackPriceFragment backPriceFragment) {
		this.backPriceFragment = backPriceFragment;
	}

	// 结果码：0 请求开始，1 成功，2 失败，3 异常，4 网络不可用
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// Unboxed when compared with the int constants below, so userData has to be a non-null
		// Integer, which each handler gets from its constructor here.
		Integer type = (Integer) userData; // 区分请求类型
		if (type == LOGISTICS_MESSAGE) {
			switch (code) {
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				SendLogisticsMessageResp sendLogisticsResponse = (SendLogisticsMessageResp) jsonObject;
				// Replaces the preloaded object, so from now on the "more" toggle and the
				// receive-duty button work with the server's data.
				logisticsMessageVO = sendLogisticsResponse.getData();
				if (logisticsMessageVO != null) {
					tvLogisticsNum.setText(logisticsMessageVO.getHawbno());
					tvCourierCompany.setText(logisticsMessageVO.getSendCompany());
					tvExpressNo.setText(logisticsMessageVO.getPreExpress());
					tvAddServicesCost.setText(getString(R.string.logistics_fee,logisticsMessageVO.getJmVASFee()));
					receiveAddress.setText(getString(R.string.logistics_message_receive_address, logisticsMessageVO.getAddress()));
					wareHouseAddress.setText(logisticsMessageVO.getStoreAddress());
					receiveName.setText(logisticsMessageVO.getIdName());
					// The phone is only filled when the order address is present; otherwise the
					// view keeps its earlier text.
					if(logisticsMessageVO.getOrderAddress()!=null){
						receivePhone.setText(logisticsMessageVO.getOrderAddress().getPhone());
					}
					// A blank or missing remark is shown as a fixed placeholder word rather than
					// left empty.
					if (StringUtil.isNotBlank(logisticsMessageVO.getRemark())) {
						remark.setText(Html.fromHtml(getActivity().getString(R.string.logistics_message_remark, logisticsMessageVO.getRemark())));
					} else {
						remark.setText(Html.fromHtml(getActivity().getString(R.string.logistics_message_remark, "无")));
					}
					// The tracking history list only appears for SHIPPED or SUCCESS orders that
					// have at least one tracking entry.
					if (orderStatus.equals(ELoigisticsOrderStatus.SHIPPED.toString())
							|| orderStatus.equals(ELoigisticsOrderStatus.SUCCESS.toString())) {
						if (logisticsMessageVO.getLogisticsInfos()!=null && logisticsMessageVO.getLogisticsInfos().size() > 0) {
							messageTv.setVisibility(View.VISIBLE);
							messageListView.setVisibility(View.VISIBLE);
							addOrderMessageAdpater = new AddOrderMessageAdpater(getActivity(), 0, logisticsMessageVO.getLogisticsInfos());
							messageListView.setAdapter(addOrderMessageAdpater);
						}
					}
					// Waiting-for-pay orders get the freight button here even before they are
					// weighed, unlike the pre-fill in initViews, which shows it only after
					// weighing.
					if (orderStatus.equals(ELoigisticsOrderStatus.WAITING_FOR_PAY.toString())) {
						logisticsFee.setVisibility(View.VISIBLE);
					}
					if (logisticsMessageVO.getDuty() > 0) {
						dutyPriceTv.setText(Html.fromHtml(getActivity().getString(R.string.logistics_fee, logisticsMessageVO.getDuty())));
					}
					// With more than one product, the first name is shown with the count, for
					// example three products give the first name plus 3, and a tap on the product
					// row opens the full list; with one product, only its name is shown and the
					// arrow image is hidden.
					if (logisticsMessageVO.getProducts().size() > 1) {
						productAdapter = new ProductAdapter(mMainActivity, logisticsMessageVO.getProducts());
						productListView.setAdapter(productAdapter);
						productLl.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Drawable img = null;
								// productListClose starts true, so the first tap expands the list
								// and turns the arrow up.
								if (productListClose) { // 要展开商品列表
									img = getActivity().getResources().getDrawable(R.drawable.direction_up);
									productListLine.setVisibility(View.VISIBLE);
									productListView.setVisibility(View.VISIBLE);
								} else { // 要关闭商品列表
									img = getActivity().getResources().getDrawable(R.drawable.direction_down);
									productListLine.setVisibility(View.GONE);
									productListView.setVisibility(View.GONE);
								}
								productListClose = !productListClose;
								// Bounds must be set before setCompoundDrawables, because that
								// method draws the drawable at its bounds as given.
								img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
								productName.setCompoundDrawables(null, null, img, null);
							}
						});
						// Sets the starting down arrow next to the product name before any tap.
						Drawable img = getActivity().getResources().getDrawable(R.drawable.direction_down);
						img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
						productName.setCompoundDrawables(null, null, img, null);
						productName.setText(Html.fromHtml(getActivity().getString(R.string.product_num, logisticsMessageVO.getProducts().get(0).getName(), logisticsMessageVO.getProducts().size())));
					} else {
						// An empty list leaves the name view with its current text, but the arrow
						// is still hidden.
						if(!logisticsMessageVO.getProducts().isEmpty()){
							productName.setText(logisticsMessageVO.getProducts().get(0).getName());
						}
						downIv.setVisibility(View.GONE);
					}
					// Unlike the pre-fill, these values go through formatted string resources, and
					// the total is again freight plus added-service fee.
					if (logisticsMessageVO.getFinalWeight() > 0) {
						productWeight.setText(Html.fromHtml(getActivity().getString(R.string.logistics_weigh, logisticsMessageVO.getFinalWeight())));
						logisticsPrice.setText(Html.fromHtml(getActivity().getString(R.string.logistics_fee, logisticsMessageVO.getJmLogisticsfee())));
						message.setVisibility(View.GONE);
						tvTotal.setText(String.valueOf(Html.fromHtml(getActivity().getString(
										R.string.logistics_fee, logisticsMessageVO.getJmLogisticsfee()+ logisticsMessageVO.getJmVASFee()))));
					}
				}
				break;
			// Both this and RESPONSE_FAIL close the wait dialog opened on RESPONSE_START and show
			// the same generic failure toast.
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.get_logistics_message_failure);
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.get_logistics_message_failure);
				break;
			// Network errors show their own toast.
			case RESPONSE_ERROR:
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				break;
			// The wait dialog opened here is closed by the success, done or fail cases.
			case RESPONSE_START:
				DialogUtil.showWaitDialog(getActivity());
				break;
			default:
				break;
			}
		} else if (type == LOGISTICS_PRICE) { // 支付运费
			switch (code) {
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				// For failures a BaseResponse's server message is shown as it is.
				String msg1 = jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "";
				JMiUtil.toast(getActivity(), msg1);
				break;
			// The signed payment order is stored in mOrderVO before aliPay runs, because aliPay
			// reads that field rather than taking an argument; a null order skips payment.
			case RESPONSE_SUCCESS:
				LogisticsSignResp payResponse = (LogisticsSignResp) jsonObject;
				OrderVO mOrderVo = payResponse.getData();
				if (mOrderVo != null) {
					mOrderVO = mOrderVo;
					aliPay();
				}
				break;
			default:
				break;
			}
		}else if (type == LOGISTICS_DUTY) { // 支付行邮税
			switch (code) {
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				// Same failure display as the freight branch: the server's message when the
				// response is a BaseResponse, else an empty toast text.
				String msg1 = jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "";
				JMiUtil.toast(getActivity(), msg1);
				break;
			case RESPONSE_SUCCESS:
				// The duty payment response is read as the same sign response type and goes
				// through the same Alipay path as freight.
				LogisticsSignResp payResponse = (LogisticsSignResp) jsonObject;
				OrderVO mOrderVo = payResponse.getData();
				if (mOrderVo != null) {
					mOrderVO = mOrderVo;
					aliPay();
				}
				break;
			default:
				break;
			}
		}
		else if (type == LOGISTICS_RECEIVE_DUTY) { // 确认收取行邮税
			switch (code) {
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				LogisticsReceiveDutyResp jsonData = (LogisticsReceiveDutyResp)jsonObject;
				// The toast only appears when the server returns true; a false value closes the
				// dialog silently.
				boolean reduty = jsonData.getData();
				if(reduty){
					JMiUtil.toast(getActivity(), R.string.logistics_duty_receive_success);
				}
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.get_logistics_message_failure);
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.get_logistics_message_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				break;
			case RESPONSE_START:
				DialogUtil.showWaitDialog(getActivity());
				break;
			default:
				break;
			}
		} 
	}

	// 支付宝支付
	private void aliPay() {
		// Starts Alipay with the order most recently stored by a freight or duty response.
		AlipayUtils.processPay(getActivity(), mOrderVO, new IPayCB() {
			public void callback(final String rs) {
				// The callback's work is posted through mHandler, so parsing the result and
				// showing the toast run on the thread that created the handler, the main thread in
				// initViews.
				submit(new Runnable() {
					public void run() {
						Log.d("AlipayUtils", "------> pay.callback.input="+ rs);
						Result result = new Result(rs);
						// The parsed result is read by position: index 0 is the status code and
						// index 1 is the tip text shown to the user.
						String[] results = result.getResult();
						String code = results[0];
						String tip = results[1];
						Log.d("AlipayUtils", "------> pay.callback.result= code[" + code + "],tip[" + tip + "]");
						if (code.equals("9000")) {
							JMiUtil.toast(getActivity(), tip);
						} else {
							JMiUtil.toast(getActivity(), tip);
						}
					}
				});
			}
		});
	}
	/**
	 * Shorthand for posting at once; a delay of 0 takes the immediate branch below.
	 */
	protected void submit(Runnable r) {
		submit(r, 0L);
	}

	/**
	 * Any delay of zero or below posts at once, and only a positive delay waits that many
	 * milliseconds.
	 */
	protected void submit(Runnable r, long delay) {
		if (delay > 0) {
			mHandler.postDelayed(r,delay);
		} else {
			mHandler.post(r);
		}
	}

	/**
	 * Set only just before aliPay is called, from a freight or duty payment response.
	 */
	private OrderVO mOrderVO;
	private View productListLine;
	/**
	 * Starts true so the first tap on the product row expands the list.
	 */
	private boolean productListClose = true;
}
