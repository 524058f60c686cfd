/*
 * Shows an order's products in an editable list, keeps a running count and total price on screen,
 * and submits the list for the order given by setOrderId. The host must call setProductVO with a
 * non-null list before the view is built, since initViews iterates it, and must register both
 * callbacks before the user taps back, add or submit, since those handlers call them directly. The
 * next button and onNavRight check each row and then send a SendLogisticsProductReq; onResponse
 * either calls ChangeToTransitWarehouseFragment on a true result or shows a failure toast. Back
 * and the add button hand the adapter's current list to BackSendEditProductFragment.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsHistoryProductResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsProductResp;
import com.tordevan.android.jiemi.ui.adapter.LogisticsHistoryProductAdapter;
import com.tordevan.android.jiemi.ui.adapter.SendLogisticsProductAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.LogisticsHistoryProductDialog;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

/**
 * 修改物流信息中的物流商品选择的fragment
 */
public class SureChooseProductFragment extends BaseTabFragment implements LSTopBar.OnBackListener, LSTopBar.OnNavRightListener,SendLogisticsProductAdapter.ProductChange,LogisticsHistoryProductDialog.GetOldProductSelect,LogisticsHistoryProductAdapter.NotifyChange,LogisticsHistoryProductAdapter.NumChange{
	private RelativeLayout nextBtn;
	private RelativeLayout addTv;
	private ListView productLv;
	private TextView remarkTv;
	private TextView numPrice;
	/**
	 * Product list supplied by the host; initViews changes blank amounts on these objects to "1".
	 */
	private List<ProductVO> orderPVOs;
	private SendLogisticsProductAdapter logisticsProductAdapter;
	/**
	 * Order the submitted products belong to, sent as given in the request.
	 */
	private String orderId;
	
	/**
	 * Handler tag for the submit request; any userData other than LOGISTICSHISTORYPRODUCT is
	 * handled as a submit reply.
	 */
	private final static int LOGISTICS_PRODUCT_ADDRESS = 1;
	
	private TextView addnewProduct;
	private TextView addoldProduct;
	/**
	 * Handler tag that routes a reply to the history-product branch of onResponse.
	 */
	public static final int LOGISTICSHISTORYPRODUCT = 2;
	public static final int PAGE_SIZE = 10;
	
	private BackSendEditProductFragment backTransitWarehouseFragment;
	private ChangeToTransitWarehouseFragment changeTransitWarehouseFragment;
	
	/**
	 * Called once the server returns true for the submitted products.
	 */
	public interface ChangeToTransitWarehouseFragment{
		public void changetoTransitWarehouseFragment();
	}
	
	/**
	 * Receives the adapter's current product list when the user goes back or taps add.
	 */
	public interface BackSendEditProductFragment{
		public void backSendEditProductFragment(List<ProductVO> orderPVO);
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without attaching, then added to the inherited content container; the inherited
		// root view, which holds that container, is what the fragment returns.
		mFragmentView = inflater.inflate(R.layout.sure_activity_input_commodity_information, container,
				false);
		mContainLayout.addView(mFragmentView);
		return mRootFragmentView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are bound before the top bar is set up; initViews needs orderPVOs already set.
		initViews();
		getmTopBar().enableNormalTitle(true,
				R.string.logistics_write_product_msg);
		getmTopBar().enableBack(true);
		getmTopBar().setOnBackListener(this);
		
	}
	
	public void setOrderId(String orderId){
		this.orderId = orderId;
	}
	
	/**
	 * Before the view exists this only stores the list for initViews; afterwards it also pushes
	 * the list into the adapter and redraws.
	 */
	public void setProductVO(List<ProductVO> orderPVOs){
		this.orderPVOs = orderPVOs;
		if(logisticsProductAdapter != null){
			logisticsProductAdapter.addOldProduct(orderPVOs);
			logisticsProductAdapter.notifyDataSetChanged();
		}
	}

	protected void initViews() {
		productLv = (ListView)mFragmentView.findViewById(R.id.product_list);
		nextBtn = (RelativeLayout)mFragmentView.findViewById(R.id.next_rl);
		addTv = (RelativeLayout)mFragmentView.findViewById(R.id.add_rl);
		numPrice = (TextView)mFragmentView.findViewById(R.id.num_price);
		
		
		logisticsProductAdapter = new SendLogisticsProductAdapter(getActivity(),this);
		// Seeds the adapter with the host's products; a null orderPVOs makes the loop below throw.
		logisticsProductAdapter.addOldProduct(orderPVOs);
		
		productLv.setAdapter(logisticsProductAdapter);
		nextBtn.setOnClickListener(this);
		addTv.setOnClickListener(this);
		double price = 0;
		int num = 0;
		// Example: amounts "2" and blank with prices 3.5 and 10 give num 3 and price 17.0, and the
		// blank amount is set to "1" on the product itself. A non-numeric amount or price makes
		// valueOf throw.
		for (ProductVO productVO : orderPVOs) {
			if(StringUtil.isBlank(productVO.getAmount())){
				productVO.setAmount("1");
			}
			num += Integer.valueOf(productVO.getAmount());
			price += Double.valueOf(productVO.getPrice())*Integer.valueOf(productVO.getAmount());
		}
		// The count shown is the sum of amounts, as the adapter reports it after each change.
		numPrice.setText(Html.fromHtml(getString(R.string.logistics_product_num_price, num,price)));
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()){
			case R.id.next_rl:
				// Submitting needs at least one product; each row needs a non-zero amount, a price
				// and a name, and the first failing row stops the submit with its toast.
				if(logisticsProductAdapter.getProduct() != null && logisticsProductAdapter.getProduct().size()>0){
					//判断输入的产品数量和价格不能为空
					for(int i=0 ;i<logisticsProductAdapter.getProduct().size();i++){
						if(StringUtil.isBlank(String.valueOf(logisticsProductAdapter.getProduct().get(i).getAmount()))||Integer.valueOf(logisticsProductAdapter.getProduct().get(i).getAmount()) == 0){
							JMiUtil.toast(getActivity(), R.string.logistics_write_product_num_error_failure);
							return ;
						}
						if(StringUtil.isBlank(String.valueOf(logisticsProductAdapter.getProduct().get(i).getPrice()))){
							JMiUtil.toast(getActivity(), R.string.logistics_write_product_price_failure);
							return ;
						}
						if(StringUtil.isBlank(logisticsProductAdapter.getProduct().get(i).getName())){
							JMiUtil.toast(getActivity(), R.string.logistics_write_product_name_failure);
							return ;
						}
					}
					SendLogisticsProductReq logisticsProductReq = new SendLogisticsProductReq(orderId, logisticsProductAdapter.getProduct());
					// The reply comes back to onResponse tagged LOGISTICS_PRODUCT_ADDRESS.
					HttpLoader.getDefault(getActivity()).getSendLogisticsProduct(logisticsProductReq, new SendLogisticsProductHandler(this, LOGISTICS_PRODUCT_ADDRESS));
				}else{
					JMiUtil.toast(getActivity(), R.string.logistics_write_product_msg);
				}
				break;
			case R.id.add_rl:
				// Add returns the current list to the host instead of adding a row here.
				backTransitWarehouseFragment.backSendEditProductFragment(logisticsProductAdapter.getProduct());
				break;
		}
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		Integer type = (Integer) userData;
		// userData is the tag given to the handler and tells which request this reply belongs to.
		if(type .intValue() == LOGISTICSHISTORYPRODUCT){
			switch (code) {
	            case RESPONSE_START:
	            	// This branch uses DialogUtil's dialog, while the submit branch uses the
	            	// inherited showWaitDialog and cancelWaitDialog.
	            	DialogUtil.showWaitDialog(getActivity());
	                break;
	                
	            case RESPONSE_SUCCESS:
	            	DialogUtil.cancelWaitDialog();
	            	GetLogisticsHistoryProductResp resp = (GetLogisticsHistoryProductResp) jsonObject;
	            	List<ProductVO> historyProductVOs = resp.getData();
	                break;
	                
	            case RESPONSE_DONE:
	            	DialogUtil.cancelWaitDialog();
	                JMiUtil.toast(getActivity(), R.string.logistics_failure);
	                break;
	                
	            case RESPONSE_FAIL:
	            	DialogUtil.cancelWaitDialog();
	            	JMiUtil.toast(getActivity(), R.string.logistics_failure);
	            	JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
	                break;
	                
	            case RESPONSE_ERROR:
	            	JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
	                break;
				
			}
		}
		else {
			switch (code) {
	            case RESPONSE_START:
	            	showWaitDialog();
	                break;
	                
	            case RESPONSE_SUCCESS:
	            	cancelWaitDialog();
	            	SendLogisticsProductResp resp = (SendLogisticsProductResp) jsonObject;
	            	// true means the server took the list and the host moves on; false keeps the
	            	// user here with a toast.
	            	boolean result = resp.getData();
	            	if(result){
	            		changeTransitWarehouseFragment.changetoTransitWarehouseFragment();
	            	}else{
	            		JMiUtil.toast(getActivity(), R.string.logistics_write_product_failure);
	            	}
	            	break;
	                
	            case RESPONSE_DONE:
	            	cancelWaitDialog();
	            	JMiUtil.toast(getActivity(), R.string.logistics_write_product_failure);
	                break;
	                
	            case RESPONSE_FAIL:
	            	cancelWaitDialog();
	            	JMiUtil.toast(getActivity(), R.string.logistics_write_product_failure);
	                break;
	                
	            // Codes not handled here go to the base class and return at once, so
	            // super.onResponse runs once per reply in both branches.
	            default:
	            	super.onResponse(code, jsonObject, userData);
	            	return;
			}
		}
		// Base handling for each reply that the switches above dealt with, and for every code in
		// the history branch.
		super.onResponse(code, jsonObject, userData);
	}

	@Override
	public void onBack() {
		// Back does not submit; it only passes the edited list to the host callback.
		backTransitWarehouseFragment.backSendEditProductFragment(logisticsProductAdapter.getProduct());
	}

	/**
	 * Same as onBack, for callers outside the top bar.
	 */
	public void back() {
		backTransitWarehouseFragment.backSendEditProductFragment(logisticsProductAdapter.getProduct());
	}
	
	public void setBackTransitWarehouseFragment(BackSendEditProductFragment backTransitWarehouseFragment){
		this.backTransitWarehouseFragment = backTransitWarehouseFragment;
	}
	
	public void setTransitWarehouseChange(ChangeToTransitWarehouseFragment changeTransitWarehouseFragment){
		this.changeTransitWarehouseFragment = changeTransitWarehouseFragment;
	}

	/**
	 * Runs the same checks as the next button, but it accepts an empty list and a zero amount, and
	 * a blank amount shows a different message.
	 */
	@Override
	public void onNavRight() {
		//判断输入的产品数量和价格不能为空
		for(int i=0 ;i<logisticsProductAdapter.getProduct().size();i++){
			if(StringUtil.isBlank(String.valueOf(logisticsProductAdapter.getProduct().get(i).getAmount()))){
				JMiUtil.toast(getActivity(), R.string.logistics_write_product_num_failure);
				return ;
			}
			if(StringUtil.isBlank(String.valueOf(logisticsProductAdapter.getProduct().get(i).getPrice()))){
				JMiUtil.toast(getActivity(), R.string.logistics_write_product_price_failure);
				return ;
			}
			if(StringUtil.isBlank(logisticsProductAdapter.getProduct().get(i).getName())){
				JMiUtil.toast(getActivity(), R.string.logistics_write_product_name_failure);
				return ;
			}
		}
		SendLogisticsProductReq logisticsProductReq = new SendLogisticsProductReq(orderId, logisticsProductAdapter.getProduct());
		HttpLoader.getDefault(getActivity()).getSendLogisticsProduct(logisticsProductReq, new SendLogisticsProductHandler(this, LOGISTICS_PRODUCT_ADDRESS));
	}
	//显示商品的总价格 和数量
	@Override
	public void productChange(int num,double price) {
		// Fills the same HTML format string as initViews, so count and total stay in one text
		// view.
		numPrice.setText(Html.fromHtml(getString(R.string.logistics_product_num_price, num,price)));
	}

	
	@Override
	public void getOldProductSelect(List<ProductVO> productVOs) {
		// Products picked in the history dialog go through the same addOldProduct path as the
		// host's list.
		logisticsProductAdapter.addOldProduct(productVOs);
	}

	
	@Override
	public void numChange(int num) {
		// Replaces the count-and-price text with a count-only string.
		numPrice.setText(Html.fromHtml(getString(R.string.logistics_product_choose_num, num)));
	}

	@Override
	public void notifyChange() {
	}
}
