/*
 * Shows where to send a logistics order's ID-card details: the transit warehouse address, the
 * receiver's address and ID fields, and the products in the order. setOrderId must supply the
 * order id, a Finish callback and the order status before the view is created, because
 * onViewCreated and initViews read orderStatus and initViews sends the request with orderId.
 * initViews binds the views, wires the copy and completion buttons and starts one HTTP request.
 * onResponse then fills the views from the reply. Back presses and the completion button both
 * close the host through the Finish callback.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bean.ELoigisticsOrderStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.SendLogisticsMessageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsTransitWarehouseHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsTransitWarehouseReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsTransitWarehouseResp;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class SendIdCardFragment extends BaseTabFragment implements
		LSTopBar.OnBackListener {
	private TextView tvWareHouseAddress,copyTv;
	/**
	 * Tag passed to the response handler; it returns in onResponse as userData, which is how
	 * replies to this request are recognised.
	 */
	private final static int LOGISTICS_TRANSIT_WARE_HOUSE = 1;
	private SendLogisticsMessageVO logisticsMessageVO;
	private Button btnSureSubmit;
	private TextView receiveName, receiveAddress, receivePhone,
			receiveNum, receiveArea,productName;
	private TextView completionIdcard;
	private ImageView frontIv, backIv,downIv;
	private ListView productListView;
	private View productListLine;
	private RelativeLayout productLl;
	private ProductAdapter productAdapter;
	/**
	 * True while the product list is collapsed. It starts collapsed, so the first tap on the
	 * product row expands it.
	 */
	private boolean productListClose = true;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * orderId, finish and orderStatus are set only through setOrderId and are read without null
	 * checks.
	 */
	private String orderId;
	private Finish finish;
	private String orderStatus;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout is inflated without attaching, then added to the base class's mContainLayout.
		// The base root view is returned rather than the inflated layout.
		mFragmentView = inflater.inflate(R.layout.send_idcard_layout,
				container, false);
		mContainLayout.addView(mFragmentView);
		LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
		return mRootFragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// initViews runs before the title is set, so the request is already sent when the top bar
		// is configured. A cancelled order gets the cancel title, and any other status gets the
		// transit warehouse title.
		initViews();
		if(orderStatus.equals(ELoigisticsOrderStatus.CANCLE.toString())){
			getmTopBar().enableNormalTitle(true, R.string.logistics_order_cancle);
		}else{
			getmTopBar().enableNormalTitle(true, R.string.to_transit_warehouse);
		}
		getmTopBar().enableBack(true);
		getmTopBar().setOnBackListener(this);
	}

	public void setOrderId(String orderId,Finish finish,String orderStatus) {
		this.orderId = orderId;
		this.finish = finish;
		this.orderStatus = orderStatus;
	}

	protected void initViews() {

		tvWareHouseAddress = (TextView) mFragmentView
				.findViewById(R.id.tv_warehouse_address);
		btnSureSubmit = (Button) mFragmentView
				.findViewById(R.id.send);
		productLl = (RelativeLayout) mFragmentView.findViewById(R.id.product_rl);
		productListView = (ListView) mFragmentView.findViewById(R.id.product_list);
		productListLine = mFragmentView.findViewById(R.id.product_list_line);
		productName = (TextView) mFragmentView.findViewById(R.id.product_name);
		receiveName = (TextView) mFragmentView
				.findViewById(R.id.receive_address_name_et);
		receiveAddress = (TextView) mFragmentView
				.findViewById(R.id.receive_address);
		downIv = (ImageView) mFragmentView.findViewById(R.id.content);
		receivePhone = (TextView) mFragmentView
				.findViewById(R.id.receive_address_phone_et);
		receiveNum = (TextView) mFragmentView
				.findViewById(R.id.receive_address_cdnum_et);
		receiveArea = (TextView) mFragmentView
				.findViewById(R.id.address_area_et);
		completionIdcard = (TextView) mFragmentView.findViewById(R.id.completion_idcard);
		frontIv = (ImageView) mFragmentView.findViewById(R.id.front);
		backIv = (ImageView) mFragmentView.findViewById(R.id.back);
		copyTv = (TextView) mFragmentView.findViewById(R.id.copy);
		//复制地址
		copyTv.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// The clip's label is the copy-success string and its text is whatever the
				// warehouse address view shows. Before a reply arrives, that is the layout's text.
				ClipboardManager clipboard = (ClipboardManager) getActivity()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clip = ClipData
						.newPlainText(
								getActivity().getResources().getText(R.string.logistics_copy_address_su),
								tvWareHouseAddress.getText());
				clipboard.setPrimaryClip(clip);
				JMiUtil.toast(getActivity(), R.string.logistics_copy_address_su);
			}
		});
		// Cancelled orders hide the button that leads to filling in ID information.
		if(orderStatus.equals(ELoigisticsOrderStatus.CANCLE.toString())){
			completionIdcard.setVisibility(View.GONE);
		}
		// The reply reaches onResponse through a handler tagged with LOGISTICS_TRANSIT_WARE_HOUSE.
		SendLogisticsTransitWarehouseReq logisticsTransitWarehouseReq = new SendLogisticsTransitWarehouseReq(
				orderId);
		HttpLoader
				.getDefault(getActivity())
				.getSendLogisticsTransitWarehouse(
						logisticsTransitWarehouseReq,
						new SendLogisticsTransitWarehouseHandler(this,
								LOGISTICS_TRANSIT_WARE_HOUSE));

		completionIdcard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the send-out screen for the same order in the waiting-for-ID-info state,
				// then closes this screen's host through the callback.
				IntentManager.goSendOutLogisticsFragmentActivity(getActivity(), orderId,ELoigisticsOrderStatus.WAITING_FOR_IDINFO.toString());
				finish.finishActivity();
			}
		});
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// userData is the tag given to SendLogisticsTransitWarehouseHandler, so only replies to
		// the warehouse request enter this switch. code 0 opens the wait dialog, 1 carries the
		// data, and 2 and 3 both end in the same failure toast.
		Integer type = (Integer) userData;
		// Replies with any other tag skip the switch and go straight to the base implementation at
		// the end.
		if (type == LOGISTICS_TRANSIT_WARE_HOUSE) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				SendLogisticsTransitWarehouseResp findTransitWarehouseResp = (SendLogisticsTransitWarehouseResp) jsonObject;
				logisticsMessageVO = findTransitWarehouseResp.getData();
				// A reply with no data leaves every view as the layout set it.
				if(logisticsMessageVO != null){
					tvWareHouseAddress.setText(logisticsMessageVO
							.getStoreAddress());
				if(logisticsMessageVO.getOrderAddress() != null){
					if(StringUtil.isNotBlank(logisticsMessageVO
							.getOrderAddress().getIdName())){
						receiveName.setText(logisticsMessageVO
								.getOrderAddress().getIdName());
						// Text and the darker color change only for non-blank fields; blank fields
						// keep the layout's text and color.
						receiveName.setTextColor(getResources().getColor(R.color.common_gray_dark));
					}
					if(StringUtil.isNotBlank(logisticsMessageVO
							.getOrderAddress().getDetailAddress())){
						receiveAddress.setText(logisticsMessageVO
								.getOrderAddress().getDetailAddress());
						receiveAddress.setTextColor(getResources().getColor(R.color.common_gray_dark));
					}
					if(StringUtil.isNotBlank(logisticsMessageVO
							.getOrderAddress().getPhone())){
						receivePhone.setText(logisticsMessageVO.getOrderAddress()
								.getPhone());
						receivePhone.setTextColor(getResources().getColor(R.color.common_gray_dark));
					}
					if(StringUtil.isNotBlank(logisticsMessageVO.getOrderAddress()
							.getIdNum())){
						receiveNum.setText(logisticsMessageVO.getOrderAddress()
								.getIdNum());
						receiveNum.setTextColor(getResources().getColor(R.color.common_gray_dark));
					}
					// Only the district is checked. Province, city and district are joined with
					// single spaces, so "P", "C", "D" gives "P C D". A blank district leaves the
					// area untouched even when province and city are present.
					if(StringUtil.isNotBlank(logisticsMessageVO.getOrderAddress()
							.getDistrict())){
						receiveArea.setText(logisticsMessageVO.getOrderAddress()
								.getProvince()
								+ " "
								+ logisticsMessageVO.getOrderAddress().getCity()
								+ " "
								+ logisticsMessageVO.getOrderAddress().getDistrict());
						receiveArea.setTextColor(getResources().getColor(R.color.common_gray_dark));
					}
					// Only an indicator drawable is set when an ID photo URI exists; the image
					// behind the URI is not loaded here.
					if(StringUtil.isNotBlank(logisticsMessageVO.getOrderAddress()
							.getFrontIdUri())){
						frontIv.setBackgroundResource(R.drawable.ico_jmd_user_front);
					}
					if(StringUtil.isNotBlank(logisticsMessageVO.getOrderAddress()
							.getBackIdUri())){
						backIv.setBackgroundResource(R.drawable.ico_jmd_userid_back);
					}
				}
					// Two or more products make the product row an expandable list. For example,
					// three products show the first product's name with the count 3 and a down
					// arrow. This reads getProducts() without a null check.
					if(logisticsMessageVO.getProducts().size() > 1){
						productAdapter = new ProductAdapter(mMainActivity, logisticsMessageVO.getProducts());
						productListView.setAdapter(productAdapter);
						productLl.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								Drawable drawable;
								// The arrow drawable is chosen from the state before the flag
								// flips: a collapsed list opens and shows the up arrow, an open
								// list closes and shows the down arrow.
								if(productListClose){
									drawable =  getActivity().getResources().getDrawable(R.drawable.direction_up);
									productListLine.setVisibility(View.VISIBLE);
									productListView.setVisibility(View.VISIBLE);
								}else{
									drawable =  getActivity().getResources().getDrawable(R.drawable.direction_down);
									productListLine.setVisibility(View.GONE);
									productListView.setVisibility(View.GONE);
								}
								productListClose = !productListClose;
								// setCompoundDrawables draws a drawable at its current bounds, so
								// the bounds are set to the drawable's own size first.
								drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
								productName.setCompoundDrawables(null,null,drawable,null);
							}
						});
						Drawable drawable = getActivity().getResources().getDrawable(R.drawable.direction_down);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
						productName.setCompoundDrawables(null,null,drawable,null);
						// The product_num string is formatted with the first product's name and
						// the product count, then parsed as HTML.
						productName.setText(Html.fromHtml(getActivity().getString(R.string.product_num, logisticsMessageVO.getProducts().get(0).getName(), logisticsMessageVO.getProducts().size())));
					}else{
						// With exactly one product its name is shown. With none the name is left
						// as laid out. Either way the expand arrow is hidden.
						if(!logisticsMessageVO.getProducts().isEmpty()){
							productName.setText(logisticsMessageVO.getProducts().get(0).getName());
						}
						downIv.setVisibility(View.GONE);
					} 
				}
				break;
			// Neither failure branch clears the views, so earlier content stays visible.
			case RESPONSE_DONE:
				cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.get_logistics_address_failure);
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.get_logistics_address_failure);
				break;
			default:
				// Returns right after delegating so the base class is not called a second time
				// below.
				super.onResponse(code, jsonObject, userData);
				return;
			}
		}
		// Every reply handled in the switch, and every reply with another tag, reaches the base
		// implementation once.
		super.onResponse(code, jsonObject, userData);
	}

	/**
	 * Supplied by the host through setOrderId. It is called on top-bar back and after opening the
	 * ID-info screen.
	 */
	public interface Finish {
		void finishActivity();
	}

	@Override
	public void onBack() {
		// Throws if setOrderId was never called, since finish would be null.
		finish.finishActivity();
	}
}
