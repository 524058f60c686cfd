/*
 * Shows an order-confirmation screen for the cart items passed in by the launching intent, lets
 * the user choose an address, and submits the order. initTop reads the cart list and the source
 * type. initViews builds the address header, the expandable per-shop list and the footer, and
 * initDatas then sums price and count, flags direct-mail and warehouse items, and asks the server
 * for per-shop discounts, postage and tax. onResponse routes each reply by the integer tag given
 * to its handler, and the adapter's money callback later recomputes the totals. Submitting checks
 * the address and ID data, may warn once about tax, then sends the order and opens payment on
 * success.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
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
import com.tordevan.android.jiemi.data.domain.bizentity.OrderPVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ShopForCart;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderCalRateHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderCalRateReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderCalRateResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderDetailResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderResp;
import com.tordevan.android.jiemi.ui.adapter.ShoppingCartAdapterV2;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.CustomOrderAddressView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives recomputed discount and postage from the adapter through the money callback, which it
 * registers for in initViews.
 */
public class OrderShoppingCartActivity extends BaseActivity implements ShoppingCartAdapterV2.money{

	/**
	 * Tags passed to each HTTP handler and returned as userData, so onResponse can tell which
	 * request a reply belongs to.
	 */
	private static final int REQUEST_ORDER = 0;
	private static final int REQUEST_GET_CALRATE = 1;
	/**
	 * 总价
	 */
	private double mTotalPrice = 0;
	/**
	 * 总数目
	 */
	private int mTotalCount = 0;
	/**
	 * Always prints two decimals and at least one integer digit, so 5 becomes 5.00.
	 */
	private final DecimalFormat mPriceDF = new DecimalFormat("#0.00");

	/** 结算 **/
	private Button mTvBottomSubmit;
	private CustomOrderAddressView mAddressView;
	private ShoppingCartAdapterV2 mAdapter;
	/** 订单列表 **/
	private ExpandableListView mListView;
	private TextView mTvBottomTotalPrice;
	private TextView mTvExplon;
	private LinearLayout mTvExplonRl;
	private AddressVO mAddressVO;
	private List<ShopForCart> mCartDataList;
	private LinearLayout totalLl;	
	private TextView totalTv,jianTv;
	/**
	 * isTipRate is set when any shop's tax is above zero; isHasTip is set once the user dismisses
	 * the tax warning, so the next submit goes through.
	 */
	private boolean isTipRate;
	private boolean isHasTip;
	private ConfirmDialog confirmDialog,rateDialog,confirmDialog2;
	/**
	 * directmail is set if any product has mold 1 and warehouse if any product is a warehouse
	 * item; either one makes ID details required on submit.
	 */
	private boolean directmail;
	private boolean warehouse;
	private String fromType;
	/**
	 * Adds the first red-packet amount of each shop whose select value is 2, on every rate reply.
	 */
	private double totalDiscount;
	private TextView tvPostage;
	private TextView tvRate;
	private View tipLine;
	private Gson gson=new Gson();
	private GetOrderCalRateVO vo;
	private TextView totalCount;
	/**
	 * Total tax from the last rate reply, reused by money() so adapter updates keep the tax in the
	 * total.
	 */
	private double mRate;
	
	@SuppressWarnings("unchecked")
	@Override
	protected void initTop() {
		super.initTop();
		enableBack(true);
		enableNormalTitle(true, "确认订单");
		fromType=getIntent().getStringExtra("fromType");
		// The launching intent must carry this serializable extra; without extras, getExtras()
		// returns null and this line throws.
		mCartDataList = (List<ShopForCart>) getIntent().getExtras().getSerializable("shooping_cart_product");
	}

	@Override
	protected void initLayouts() {
		super.initLayouts();
		setContentView(R.layout.activity_order_shoppingcart);
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		// Builds one fee-check entry per shop, holding that shop's products and the owner's user
		// id.
		List<CheckTotalFeeVO> lists=new ArrayList<CheckTotalFeeVO>();
		List<CheckTotalFeeVO.ProductForCheckTotalFee> list;
		for(ShopForCart item:mCartDataList){
			double p=0.00;
			list=new ArrayList<CheckTotalFeeVO.ProductForCheckTotalFee>();
			CheckTotalFeeVO checkTotalFeeVO=new CheckTotalFeeVO();
			for(ShopForCart.ProductForCart product:item.getList()){
				CheckTotalFeeVO.ProductForCheckTotalFee productForCheckTotalFee=new CheckTotalFeeVO.ProductForCheckTotalFee();
				productForCheckTotalFee.setProductId(product.getProductId());
				productForCheckTotalFee.setAmount(product.getAmount());
				productForCheckTotalFee.setActivityType("2");
				productForCheckTotalFee.setSkuId(product.getSkuId());
				list.add(productForCheckTotalFee);
				if(product.getProductMold()==1){
					directmail=true;
				}
				if(product.isWarehouse()){
					warehouse=true;
				}
				// Price times amount is added per product: 12.50 × 2 adds 25.00 to mTotalPrice and
				// 2 to mTotalCount.
				mTotalPrice += product.getActivityPrice().doubleValue() * product.getAmount().intValue();
				mTotalCount += product.getAmount().intValue();
				p+=product.getActivityPrice().doubleValue() * product.getAmount().intValue();
			}
			checkTotalFeeVO.setProductFee(list);
			checkTotalFeeVO.setShopUserId(item.getShopOwner().getUserId());
			lists.add(checkTotalFeeVO);
		}
		// Sends the per-shop list as Gson JSON; the reply comes back in onResponse under
		// REQUEST_GET_CALRATE.
		HttpLoader.getDefault(this).getOrderCalRate(new GetOrderCalRateReq(gson.toJson(lists)), new GetOrderCalRateHandler(this,REQUEST_GET_CALRATE));
		// Must follow the loop, because the flags it passes are only set there; it also needs
		// mAddressView, which initViews creates.
		mAddressView.setUpLoadIsShow(warehouse, directmail);
	}

	@Override
	protected void initViews() {
		super.initViews();
		// The address view is used as the list header and is read again by initDatas and
		// sendOrderReq.
		mAddressView=new CustomOrderAddressView(this);
		mAddressView.setOnClick(this, true);
		mListView = (ExpandableListView) findViewById(R.id.order_shoppingcart_listview);
		totalTv=(TextView)findViewById(R.id.total_tv);
		jianTv=(TextView)findViewById(R.id.jian_n);
		totalLl=(LinearLayout)findViewById(R.id.total_ll);
		// 把左面的expandListview的图标去掉
		mListView.setGroupIndicator(null);

		// Opens the shop owner's page; returning false lets the list still handle the group click
		// itself.
		mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				ShopForCart.ShopOwnerForCart shopForCart = (ShopForCart.ShopOwnerForCart) mAdapter
						.getGroup(groupPosition);
				IntentManager.goPersonalPageActivity(
						OrderShoppingCartActivity.this,
						shopForCart.getUserId(), shopForCart.getRoles());
				return false;
			}
		});

		mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				ShopForCart.ProductForCart product = (ShopForCart.ProductForCart) mAdapter
						.getChild(groupPosition, childPosition);
				// Opens the product's detail page with the source tag "6".
				IntentManager.goProductDetailActivity(
						OrderShoppingCartActivity.this, product.getProductId(),
						false,"6");
				return false;
			}
		});

		mAdapter = new ShoppingCartAdapterV2(this, mCartDataList, false);
		mAdapter.setMo(this);
		// Before Android KitKat, header views had to be added before setAdapter, so this order
		// matters.
		mListView.addHeaderView(mAddressView);
		mListView.setAdapter(mAdapter);
		// Expands every shop group so all products are visible at once; this needs the adapter to
		// be set first.
		for (int i = 0; i < mCartDataList.size(); i++)
		{
			mListView.expandGroup(i);
		}
		View footView =LayoutInflater.from(this).inflate(R.layout.order_cartlist_footview, null);
		mListView.addFooterView(footView);
		 tvPostage=(TextView)footView.findViewById(R.id.tv_postage);
		  tvRate=(TextView)footView.findViewById(R.id.tv_rate);
		  tipLine=findViewById(R.id.tip_line);
		mTvBottomTotalPrice = (TextView) findViewById(R.id.tv_order_shoppingcart_bottom_total_price);
		mTvBottomSubmit = (Button) findViewById(R.id.btn_order_shoppingcart_bottom_action);
		mTvExplon = (TextView) findViewById(R.id.explon_tv);
		mTvExplonRl = (LinearLayout) findViewById(R.id.explon);
		// Both the submit button and the explanation row send clicks to this activity's onClick.
		mTvBottomSubmit.setOnClickListener(this);
		mTvExplonRl.setOnClickListener(this);
		totalCount=(TextView)findViewById(R.id.total_count);
	}
	private final int REQUEST_GET_ORDER_DETAIL=4;
	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// With no tag, type stays -1, matches no branch, and only super handles the reply.
		int type = -1;
		if (userData != null) {
			type = (Integer) userData;
		}
		if (type == REQUEST_ORDER) {
			switch (code) {
			case RESPONSE_START:
				break;
			case RESPONSE_SUCCESS:
				OrderVO order = ((OrderResp) jsonObject).getData();
				// On success this lowers the cached cart count by the adapter's child count, sets
				// RESULT_OK for the caller, opens payment with the order, address and seller ids,
				// then closes.
				if (order != null) {
					// 减去购物车数据
					Global.getUserInfo().setCartCount(
							Global.getUserInfo().getCartCount()
									- mAdapter.getChildCount());
					
					setResult(RESULT_OK);
					IntentManager.goPayActivity(this, order, mAddressVO,
							getSellerIds(),"");
					finish();
				} else {
					JMiUtil.toast(this, R.string.order_confirm_order_failure);
				}
				break;
			case RESPONSE_DONE:
				// The reply may not be a BaseResponse; its extra message is shown only when it is
				// not blank.
				final String info = jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "";

				if (StringUtil.isNotBlank(info)) {
					JMiUtil.toast(this, info);
				}
			
				break;
			default:
				break;
			}
		}
		if (type == REQUEST_GET_CALRATE) {
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(this);
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				List<GetOrderCalRateVO> vo=((GetOrderCalRateResp) jsonObject).getData();
				double mSurplusAmount = 0; // 满减金额
				double mailfee=0.00;
				double rate=0.00;
				if (vo != null) {
					for (int i =0; i <vo.size(); i++) {
						// A shop with select value 1 adds its full-reduction amount, and one with
						// value 2 adds only its first red packet.
						if (vo.get(i).getSelectValue()==1) {
							
							mSurplusAmount += vo.get(i).getShopFullReducesOrderVO().getReducesAmount().doubleValue();
						} else if (vo.get(i).getSelectValue()==2) {
						
							List<OrderConfirmPopVO> confirmPopVOs = vo.get(i).getShopRedPackages();
							if (confirmPopVOs != null && confirmPopVOs.size() > 0) {
								totalDiscount += confirmPopVOs.get(0).getRedAmount().doubleValue();
						
							}
						}
						// Postage is added only when present, and tax only when above zero.
						if(vo.get(i).getShopPinkageOrderVO().getPostage()!=null){
							 mailfee +=vo.get(i).getShopPinkageOrderVO().getPostage().doubleValue();
						}
						
						
						if(vo.get(i).getRate().compareTo(BigDecimal.ZERO)>0){
							rate +=vo.get(i).getRate().doubleValue();
							isTipRate=true;
						}
					}
				}
				mRate=rate;
				mAdapter.setDiscount(vo);
				// For goods 200, red packet 10, reduction 20, postage 8 and tax 5, the total is
				// 200-10-20+8+5 = 183.00.
				mTvBottomTotalPrice.setText(Html.fromHtml(getString(R.string.order_list_item_total, mPriceDF.format(mTotalPrice-totalDiscount-mSurplusAmount+mailfee+rate))));
				
				// With no discount the breakdown row is hidden; otherwise, for the same numbers,
				// it shows 213.00 before and 30.00 off.
				if((totalDiscount+mSurplusAmount)==0){
					totalLl.setVisibility(View.GONE);		
				}else{
					totalLl.setVisibility(View.VISIBLE);
					totalTv.setText(mPriceDF.format(mTotalPrice+mailfee+rate));
					jianTv.setText(mPriceDF.format(totalDiscount+mSurplusAmount));
				}
				totalCount.setText(Html.fromHtml(getString(R.string.total_goods_count, mTotalCount)));
			
		
				DialogUtil.cancelWaitDialog();
				break;
			// Done and fail only close the wait dialog, and the totals keep their old text.
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				break;

			default:
				break;
			}
		}else if(type==REQUEST_GET_ORDER_DETAIL){
			switch (code) {
			case RESPONSE_START:
				
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				List<GetOrderProDetailVO> orderRedPageVO =((GetOrderDetailResp) jsonObject).getData();
				if (null!=orderRedPageVO&&orderRedPageVO.size()>0) {
					for (GetOrderProDetailVO getOrderProDetailVO : orderRedPageVO) {
						List<String> idList=new ArrayList<String>();
						List<Double> prices=new ArrayList<Double>();
						List<Integer> num=new ArrayList<Integer>();
						
						for (OrderPVO orderPVO : getOrderProDetailVO.getDetail()) {
							idList.add(orderPVO.getProductId());
							prices.add(orderPVO.getPrice());
							num.add(orderPVO.getAmount());
						}
						
						
						// Copies each detail's product ids, prices and amounts into parallel
						// arrays of the same length.
						String[] itemId=new String[idList.size()];
						idList.toArray(itemId);
						double[] price=new double[idList.size()];;
						for(int i=0;i<price.length;i++){
							price[i]=prices.get(i);
						}
						int[] quantity=new int[idList.size()];
						for(int i=0;i<price.length;i++){
							quantity[i]=num.get(i);
						}
					}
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
				// Returns here so super is not called a second time by the shared call below.
				super.onResponse(code, jsonObject, userData);
				return;
			}
		}
		// Every reply except the detail request's default case reaches super exactly once.
		super.onResponse(code, jsonObject, userData);
	}

	/**
	 * Joins the non-blank shop owner ids, each followed by a comma, so two shops give "u1,u2,".
	 */
	private String getSellerIds() {
		String userId;
		StringBuilder idsBuider = new StringBuilder();
		for (ShopForCart item : mCartDataList) {
			userId = item.getShopOwner().getUserId();
			if (StringUtil.isNotBlank(userId)) {
				idsBuider.append(userId + ",");
			}
		}
		return idsBuider.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful address-picker result that has data is used; fillAddress runs only
		// when the returned address is not null.
		if (requestCode == CustomOrderAddressView.REQUEST_CODE_ADDRESS&&resultCode == RESULT_OK && data!=null) {
			mAddressVO = (AddressVO) data.getSerializableExtra("address");
			mAddressView.setAddressVO(mAddressVO);
			if (mAddressVO!=null) {
				mAddressView.fillAddress(mAddressVO);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Shows the guaranteed-trade explanation, with one button that closes it.
		case R.id.explon:
			confirmDialog=new ConfirmDialog(this, new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					confirmDialog.cancel();
				}
				
			}, null, "什么是支持担保交易？", "       担保交易，是指买家购买某商品并下单成功后，先将商品金额打入街蜜专用担保交易账户；街蜜通知卖家发货，买家在确认收到卖家商品后，街蜜才会将商品金额从专用账户划入卖家账户。", "我明白了！", null, true);
			confirmDialog.show();
			break;
		case R.id.btn_order_shoppingcart_bottom_action:
			// 提交
			if(isTipRate&&!isHasTip){
				//需要提示 还没有提示
				if(rateDialog==null){
					rateDialog=new ConfirmDialog(this, "我知道了", new View.OnClickListener(){

						@Override
						public void onClick(View arg0) {
							rateDialog.cancel();
							isHasTip=true;
						}
						
					}, "我知道了", null, "友情提醒：您的订单已产生税费，建议您分开下单。");
				}
				rateDialog.show();
			}else{
				sendOrderReq();
			}
			break;
		}
		// Base click handling runs after every click, whatever view was tapped.
		super.onClick(v);
	}

	private void sendOrderReq() {
		
		
		// Reads the address from the header each time, so an address changed since the last try is
		// used.
		mAddressVO = mAddressView.getAddressVO();
		if (mAddressVO==null) {
			JMiUtil.toast(this, R.string.order_confirm_address_error);
		} else {
		  // Warehouse and direct-mail orders need an ID number and both ID image URIs before
		  // anything is sent.
		  if((warehouse||directmail)&&(StringUtil.isBlank(mAddressVO.getIdNum())||StringUtil.isBlank(mAddressVO.getBackIdUri())||StringUtil.isBlank(mAddressVO.getFrontIdUri()))){
			JMiUtil.toast(this, R.string.order_confirm_need_id_info);	
		  }else{
			
			
			// 保税仓商品需要完整的省市区
			if(warehouse&&(StringUtil.isBlank(mAddressVO.getProvince())||StringUtil.isBlank(mAddressVO.getCity())||StringUtil.isBlank(mAddressVO.getDistrict()))){
				// Warehouse orders also need province, city and district; confirming opens address
				// editing, and its result comes back through onActivityResult.
				confirmDialog2=new ConfirmDialog(this, new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						confirmDialog2.cancel();				
						mAddressVO = mAddressView.getAddressVO();			 
						IntentManager.goAddressEditActivity(OrderShoppingCartActivity.this, mAddressVO, null, true,true, CustomOrderAddressView.REQUEST_CODE_ADDRESS);
					}	
				}, new View.OnClickListener(){

					@Override
					public void onClick(View arg0) {
						confirmDialog2.cancel();
					}
					
				}, getResources().getString(R.string.warehouse_no_message));
				confirmDialog2.show();
			}else{
				OrderReq req = new OrderReq();
				//用数据绑定
				if (null!=mAdapter.getId()&&mAdapter.getId().size()>0) {
					for (int i = 0; i < mCartDataList.size(); i++) {
						mCartDataList.get(i).getShopOwner().setSid(mAdapter.getId().get(i));
						mCartDataList.get(i).getShopOwner().setsType(mAdapter.getType().get(i));
					}
				}
				// Every order is created with Alipay as its pay type.
				req.setPayType(EPayType.ALIPAY.toString());
				req.setConsignee(mAddressVO.getConsignee());
				req.setPhone(mAddressVO.getPhone());
				req.setZipCode(mAddressVO.getZipCode());
				req.setAddressArea(mAddressVO.getAddressArea());
				req.setAddress(mAddressVO.getDetailAddress());
				req.setShoppingCartParams(mCartDataList);
				req.setIdName(mAddressVO.getIdName());
				req.setIdNum(mAddressVO.getIdNum());
				req.setFrontIDUri(mAddressVO.getFrontIdUri());
				req.setBackIDUri(mAddressVO.getBackIdUri());
				req.setProvince(mAddressVO.getProvince());
				req.setCity(mAddressVO.getCity());
				req.setDistrict(mAddressVO.getDistrict());
				req.setFromType(fromType);
				// The reply is handled in onResponse under REQUEST_ORDER.
				HttpLoader.getDefault(this).order(req, new OrderHandler(this, REQUEST_ORDER));	
			}				
		}
	 }
	}

	@Override
	public void money(double discountAmount, double mailFee) {
		// The adapter recomputes this from goods, mail fee and discount, plus the stored tax.
		// For example 100 + 8 - 10 with no tax prints as 98.00.
		mTvBottomTotalPrice.setText(Html.fromHtml(getString(R.string.order_list_item_total, mPriceDF.format(mTotalPrice+mailFee-discountAmount+mRate))));
		// The breakdown row is shown only for a nonzero discount, e.g. 108.00 before and 10.00
		// off.
		if(discountAmount==0){
			totalLl.setVisibility(View.GONE);
		}else{
			totalLl.setVisibility(View.VISIBLE);
			totalTv.setText(mPriceDF.format(mTotalPrice+mailFee+mRate));
			jianTv.setText(mPriceDF.format(discountAmount));
		}
		
	}
	/**
	 * 
	 * getOrderDetail(获取订单详情)
	 *
	 * @param mOrderVO
	 */
	private void getOrderDetail(OrderVO mOrderVO) {
		// Asks for the order detail by trade number; the reply goes to onResponse under
		// REQUEST_GET_ORDER_DETAIL, which closes the screen.
		GetOrderDetailReq req=new GetOrderDetailReq(mOrderVO.getTradeNo());
		HttpLoader.getDefault(this).getOrderDetail(req, new GetOrderDetailHandler(this,REQUEST_GET_ORDER_DETAIL));
	}
	
}
