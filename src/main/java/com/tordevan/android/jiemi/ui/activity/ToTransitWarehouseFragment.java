/*
 * A fragment that asks the server for a transit-warehouse number, address and value-added
 * services, then lets the user send their own courier tracking number and company. initViews, run
 * from onViewCreated, wires the views and sends the warehouse request using logisticsId, so
 * setlogisticsId should be called first. Both replies come back to onResponse, which tells them
 * apart by the request code in userData. After a successful submit, the confirm dialog's button
 * hands control to the ChangeWaitWeighFragment callback; back navigation goes to the
 * BackWaitWeighFragment callback. Both callbacks are set by the host.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsMessageVO;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsServiceVO;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsTransitWarehouseVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsTransitMessageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsTransitMessageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsTransitMessageResp;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsTransitWarehouseHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsTransitWarehouseReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsTransitWarehouseResp;
import com.tordevan.android.jiemi.ui.adapter.AddServicesAdpater;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.CustomGridView;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class ToTransitWarehouseFragment extends BaseTabFragment implements LSTopBar.OnBackListener{
	
	private TextView tvLogistics;
	private TextView tvWareHouseAddress;
	private Button btnSureSubmit;
	private ConfirmDialog mDialog;
	private CustomGridView service;
	private BackWaitWeighFragment backWaitWeighFragment;
	private ChangeWaitWeighFragment changeWaitWeighFragment;
	private AddServicesAdpater addServicesAdpater;
	private List<LogisticsServiceVO> logisticsServiceVOs;
	private List<String> strings;
	private String logisticsNum;
	private String orderId;
	private String address ;
	private LogisticsMessageVO logisticsMessageVO;
	private String logisticsId;
	private String mShipName = "";
	private ArrayAdapter mShipCompanyAdapter;
	private LinearLayout logisticsCom;
	private TextView logisticsComEt;
	private EditText logisticsNumEt;
	/**
	 * Request codes passed to the two handlers and read back from userData in onResponse.
	 */
	private static final int LOGISTICS_TRANSIT_WARE_HOUSE=1;
	private static final int LOGISTICS_TRANSIT_MESSAGE=2;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated content goes into the base class's container, and the base root view is
		// returned, not this layout.
		mFragmentView = inflater.inflate(R.layout.activity_to_transit_warehouse, container, false);
		mContainLayout.addView(mFragmentView);
		LogUtil.i(this.tag, "onCreateView,maxMemory:"+Runtime.getRuntime().maxMemory());
		return mRootFragmentView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views must exist before the top bar is set up and before the warehouse request fires
		// inside initViews.
		initViews();
		getmTopBar().enableNormalTitle(true, R.string.to_transit_warehouse);
		getmTopBar().enableBack(true);
		getmTopBar().setOnBackListener(this);
	}
	
	public void setOrderId(String orderId){
		this.orderId=orderId;
	}
	
	
	
	/**
     * init views
     */
	protected void initViews() {
		tvLogistics = (TextView) mFragmentView.findViewById(R.id.tv_logistics_number);
		tvWareHouseAddress = (TextView) mFragmentView.findViewById(R.id.tv_warehouse_address);
		btnSureSubmit = (Button) mFragmentView.findViewById(R.id.btn_sure_submit);
		service = (CustomGridView) mFragmentView.findViewById(R.id.discovery_list);
		logisticsCom=(LinearLayout) mFragmentView.findViewById(R.id.logistics_com_layout);
		logisticsComEt=(TextView) mFragmentView.findViewById(R.id.logistics_com);
		logisticsNumEt=(EditText) mFragmentView.findViewById(R.id.logistics_num);
		logisticsCom.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The company list is rebuilt from the resource array on each tap; the picked
				// item's text becomes mShipName and fills the label.
				mShipCompanyAdapter = ArrayAdapter.createFromResource(getActivity(),
						R.array.ship_company_global_us,
						R.layout.layout_simple_textview_spinner);
				AlertDialog.Builder builder2 = new AlertDialog.Builder(getActivity());
				builder2.setTitle("请选择物流公司");
				builder2.setAdapter(mShipCompanyAdapter, new DialogInterface.OnClickListener() {

		            @Override
		            public void onClick(DialogInterface arg0, int arg1) {
		                mShipName = mShipCompanyAdapter.getItem(arg1)
		                        .toString();
		                logisticsComEt.setText(mShipName);
		            }
		        });
				builder2.show();
			}
		});
		// Only shown after a successful submit; its button closes it and calls the change
		// callback.
		mDialog = new ConfirmDialog(getActivity(), "好的", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDialog.dismiss();
				changeWaitWeighFragment.changeWaitWeighFragment();
			}
		}, "", null, getString(R.string.weigh_submit_tip));
		btnSureSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// the warehouse data (and the adapter) has not been loaded yet
				if(addServicesAdpater==null){
					JMiUtil.toast(getActivity(), R.string.logistics_num);
					return;
				}
				// The chosen service ids are joined with commas and no trailing comma, e.g. ids 4
				// and 9 give "4,9", and none gives an empty string.
				strings = addServicesAdpater.getIdStrings();
				String vas="";
				for(int i=0;i<strings.size();i++){
					if(i<strings.size()-1){
						vas=vas+strings.get(i)+",";
					}else{
						vas=vas+strings.get(i);
					}
				}
				// Checked in order: the warehouse number from the server, then the typed tracking
				// number, then the chosen company; the first blank one shows its own message and
				// nothing is sent.
				if(StringUtil.isBlank(logisticsNum)){
					JMiUtil.toast(getActivity(), R.string.logistics_num);
				}else if(StringUtil.isBlank(logisticsNumEt.getText().toString())){
					JMiUtil.toast(getActivity(), R.string.logistics_com_num);
				}else if(StringUtil.isBlank(mShipName)){
					JMiUtil.toast(getActivity(), R.string.logistics_com);
				}else{
					// Kept for getLogisticsVo and built before sending, so it holds the entered
					// values whatever the server replies.
					logisticsMessageVO=new LogisticsMessageVO();
					logisticsMessageVO.setHawbno(logisticsNum);
					logisticsMessageVO.setSendCompany(mShipName);
					logisticsMessageVO.setPreExpress(logisticsNumEt.getText().toString());
					logisticsMessageVO.setJmVASFee(addServicesAdpater.getPrice());
					// The fee sent is the adapter's current price for the selected services.
					LogisticsTransitMessageReq logisticsTransitMessageReq=new LogisticsTransitMessageReq(orderId, vas, logisticsNum, addServicesAdpater.getPrice(), logisticsNumEt.getText().toString(), mShipName);
					HttpLoader.getDefault(getActivity()).getLogisticsTransitMessage(logisticsTransitMessageReq, new LogisticsTransitMessageHandler(ToTransitWarehouseFragment.this,LOGISTICS_TRANSIT_MESSAGE));
				}
			}
		});
		LogisticsTransitWarehouseReq logisticsTransitWarehouseReq=new LogisticsTransitWarehouseReq(logisticsId);
		// Sent once per view creation, with whatever logisticsId holds at that moment.
		HttpLoader.getDefault(getActivity()).getLogisticsTransitWarehouse(logisticsTransitWarehouseReq, new LogisticsTransitWarehouseHandler(ToTransitWarehouseFragment.this, LOGISTICS_TRANSIT_WARE_HOUSE));
		
	}
	
	
	/**
	 * 填写的邮单号
	 * @return
	 */
	public LogisticsMessageVO getLogisticsVo(){
		// Null until a submit passes all three checks.
		return logisticsMessageVO;
	}
	
	
	/**
	 * 设置logisticsId
	 * @param logisticsId
	 */
	public void setlogisticsId(String logisticsId) {
		this.logisticsId=logisticsId;
		
	}

	
	 /**
     * httpListener
     * 
     * @see com.tordevan.android.jiemi.data.http.HttpResponseListener#onResponse(int,
     *      java.lang.Object, java.lang.Object)
     */
	
	@Override
	public void onResponse(int what, Object result, Object userData) {
		
		// Each handler here was given an Integer request code, so this cast picks the branch.
		int request = ((Integer) userData).intValue();
		if (request == LOGISTICS_TRANSIT_WARE_HOUSE){
			switch (what) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				LogisticsTransitWarehouseVO transitWarehouseVO = ((LogisticsTransitWarehouseResp) result).getData();
				// Without a waybill number the adapter stays null and the fields stay empty, so a
				// later submit only shows the prompt.
				if(transitWarehouseVO.getHawbno()!=null){
					logisticsServiceVOs = transitWarehouseVO.getVases();
					addServicesAdpater = new AddServicesAdpater(getActivity(), 0,logisticsServiceVOs);
					service.setAdapter(addServicesAdpater);
					logisticsNum=transitWarehouseVO.getHawbno();
					tvLogistics.setText(logisticsNum);
					address=transitWarehouseVO.getStoreAddress();
					tvWareHouseAddress.setText(address);
				}
				break;
			// Both a done-without-success reply and a failure show the same message.
			case RESPONSE_DONE:
				cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.get_logistics_num_failure);
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.get_logistics_num_failure);
				break;
			default:
				super.onResponse(what, result, userData);
				return;
			}
		}else{
			switch (what) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				boolean flag = ((LogisticsTransitMessageResp) result).getData().booleanValue();
				// A false result closes the wait dialog and shows nothing else.
				if(flag){
					mDialog.show();
					
				}
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.send_logistics_num_failure);
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.send_logistics_num_failure);
				break;
			default:
				super.onResponse(what, result, userData);
				return;
			}
		}
		// The base handler also receives every reply after the branch above. Replies it already
		// got in a default case return early.
		super.onResponse(what, result, userData);
	}

	@Override
	public void onBack() {
		// Delegates to the host's callback, which must be set before the back action fires.
		backWaitWeighFragment.backWaitWeighFragment();
	}

	public void back(){
		backWaitWeighFragment.backWaitWeighFragment();
	}
	
	/**
	 * Set by the host through setBackWaitWeighFragment; used by both onBack and back().
	 */
	public interface BackWaitWeighFragment{
		void  backWaitWeighFragment();
	}
	
	public void setBackWaitWeighFragment(BackWaitWeighFragment backWaitWeighFragment){
		this.backWaitWeighFragment=backWaitWeighFragment;
	}
	
	/**
	 * Set by the host through setWaitWeighChange; called after the user confirms a successful
	 * submit.
	 */
	public interface ChangeWaitWeighFragment{
		void  changeWaitWeighFragment();
	}
	
	public void setWaitWeighChange(ChangeWaitWeighFragment changeWaitWeighFragment){
		this.changeWaitWeighFragment=changeWaitWeighFragment;
	}
}
