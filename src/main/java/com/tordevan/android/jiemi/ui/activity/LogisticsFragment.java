/*
 * Step 0 of the shipping flow: the user picks one of two carrier options by tapping one of two
 * image checkboxes, then presses the top bar's next button. The host activity must inject the
 * order id, the address and both callbacks before the fragment is shown, because onBack and
 * onNavRight use them directly. The first option needs complete ID data on the address; if it is
 * present the change callback advances the flow. Otherwise a second dialog offers to send a
 * message about the order, limited per order by a timestamp that SendOrderDao stores once the
 * server confirms. The second option opens the ship activity instead.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SendOrderVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsMsgHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsMsgReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendLogisticsMsgResp;
import com.tordevan.android.jiemi.data.localsetting.db.dao.SendOrderDao;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.Date;

/**
 * @desc：选择物流公司
 */
public class LogisticsFragment extends BaseTabFragment implements LSTopBar.OnBackListener, 
												LSTopBar.OnNavRightListener,HttpResponseListener{

	/**
	 * The two images act as a two-way radio group: each click handler swaps both backgrounds and
	 * sets position.
	 */
	private ImageView jiemi,other;
	private TextView statementTv;
	/*记录是哪个模式*/
	private int position = -1;
	/**
	 *物流公司切换到相对应的界面 
	 */
	public interface ChangeFragment{
		public void changeFragment();
	}
	/**
	 * 物流公司切换到上一级的界面
	 */
	public interface BackFragment{
		public void backFragment();
	}
	/**
	 * 切换到相对应的Fragment
	 */
	private ChangeFragment changeFragment;
	/**
	 * 切换到上一级的Fragment
	 */
	private BackFragment backFragment;
	/**
	 * confirmDialog asks about the first option; confirmDialogt offers to send the message and is
	 * cancelled by onResponse after a successful send. That is safe only because the request is
	 * sent from its own button.
	 */
	private ConfirmDialog confirmDialog,confirmDialogt;
	private AddressVO addressVO;
	private TextView jmLogistics;
	/**
	 * Created in the second dialog's click handler; onResponse reuses the same instance to record
	 * the send time.
	 */
	private SendOrderDao mDao;
	private String mOrderID;
	/**
	 * Tag given to SendLogisticsMsgHandler and returned as userData to onResponse.
	 */
	public static final int LOGISTICSPROGRAM = 1;
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is added to the base class's mContainLayout, but the base's mRootFragmentView
        // is what gets returned; initViews looks up children in mFragmentView.
        mFragmentView = inflater.inflate(R.layout.logistics_layout, container, false);
        mContainLayout.addView(mFragmentView);
        LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
        return mRootFragmentView;
    }
	
	/**
	 * Called by the host before the fragment is added, so the address is in place when onNavRight
	 * checks it.
	 */
	public void setAddressVo(AddressVO addressVO){
		this.addressVO = addressVO;
	}
	
	public void setorderId(String orderId){
		this.mOrderID = orderId;
	}
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after onCreateView, since it reads views from mFragmentView.
        initViews();
        this.getmTopBar().enableNormalTitle(true,R.string.choose_logistics);
        getmTopBar().enableBack(true);
        this.getmTopBar().setOnBackListener(this);
        getmTopBar().enableRightNav(true, R.string.common_next);
        this.getmTopBar().setOnNavRightListener(this);
    }

	protected void initViews() {
		jiemi = (ImageView) mFragmentView.findViewById(R.id.jiemi_log);
		other = (ImageView) mFragmentView.findViewById(R.id.other_log);
		jmLogistics = (TextView) mFragmentView.findViewById(R.id.jm_logistics);
		// The string resource is parsed as HTML so its markup renders in the TextView.
		jmLogistics.setText(Html.fromHtml(getString(R.string.jiemi_logistics_n)));
		statementTv = (TextView) mFragmentView.findViewById(R.id.business_statement);
		jiemi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				jiemi.setBackgroundResource(R.drawable.chb_checked);
				other.setBackgroundResource(R.drawable.chb_unchecked);
				position = 0;
			}
		});
		other.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				jiemi.setBackgroundResource(R.drawable.chb_unchecked);
				other.setBackgroundResource(R.drawable.chb_checked);
				position = 1;
			}
		});
		statementTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentManager.goWebActivity(mMainActivity, getString(R.string.logistics_tip_statement), "http://s.vendor.example/promise", false);
			}
		});
	}
	

	public void setChange(ChangeFragment changeFragment){
		this.changeFragment = changeFragment;
	}
	
	public void setBack(BackFragment backFragment){
		this.backFragment = backFragment;
	}

	@Override
	public void onBack() {
		// setBack must have been called before the user can press back.
		backFragment.backFragment();
	}

	@Override
	public void onNavRight() {
		// position is -1 until an option is tapped, which leads to the final branch and the prompt
		// toast.
		if(position == 0){
			confirmDialog = new ConfirmDialog(getActivity(), new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// All four ID values must be non-blank, and addressVO must be non-null, before
					// the flow may advance.
					if(!StringUtil.isBlank(addressVO.getIdName())&&!StringUtil.isBlank(addressVO.getIdNum())&&
							!StringUtil.isBlank(addressVO.getFrontIdUri())&&
							!StringUtil.isBlank(addressVO.getBackIdUri())){
						changeFragment.changeFragment();
						confirmDialog.cancel();
					}else{
						JMiUtil.toast(getActivity(), R.string.idcard_no_message);
						confirmDialogt = new ConfirmDialog(getActivity(), getString(R.string.send_rec_msg), new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								// Built with the application context; kept in the field so
								// onResponse can write the send record.
								mDao = new SendOrderDao(getActivity().getApplicationContext());
								SendOrderVO sendOrderVO = mDao.getOrder(mOrderID);
								// No stored record means no message was sent for this order yet,
								// so the request goes out at once.
								if(sendOrderVO == null){
									SendLogisticsMsgReq getLogisticsProgramReq = new SendLogisticsMsgReq(mOrderID);
		    				        HttpLoader.getDefault(getActivity()).sendLogisticsMsg(getLogisticsProgramReq, new SendLogisticsMsgHandler(LogisticsFragment.this,LOGISTICSPROGRAM));
								}else{
									// time elapsed since the last message was sent for this order
									long millis = new Date().getTime()-sendOrderVO.getTime();
									// Integer division counts whole days and must exceed 1. For
									// example, 36 hours gives 1, so the wait toast appears; 48
									// hours gives 2, so the message is sent.
									if(millis/(24*3600*1000)>1){
										SendLogisticsMsgReq getLogisticsProgramReq = new SendLogisticsMsgReq(mOrderID);
			    				        HttpLoader.getDefault(getActivity()).sendLogisticsMsg(getLogisticsProgramReq, new SendLogisticsMsgHandler(LogisticsFragment.this,LOGISTICSPROGRAM));
									}else{
										JMiUtil.toast(getActivity(), R.string.logistics_send_msg_no_time);
									}
								}
							}
						}, getString(R.string.common_cancel), new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								confirmDialogt.cancel();
							}
						}, getString(R.string.rec_no_idc));
						// The first dialog is closed before the second one is shown, so only one
						// of them is visible at a time.
						confirmDialog.cancel();
						confirmDialogt.show();
					}
					
				}
			}, new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					confirmDialog.cancel();
				}
			},  getString(R.string.idcard_jiemi_message));
			confirmDialog.show();
		}else if(position == 1){
			// The value 100 equals the host's REQUEST_CODE_SHIP, whose result handler closes the
			// whole flow with RESULT_OK.
			IntentManager.goShipActivity(getActivity(), mOrderID,100,0);
		}else{
			JMiUtil.toast(getActivity(), R.string.choose_logistics);
		}
		
	}
	
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
        // The tag is unboxed when compared, so userData must be a non-null Integer.
        Integer type = (Integer) userData;//如果已知userData是什么类型，可以直接强制转型
        if(type == LOGISTICSPROGRAM){
        	switch (code) {
            case RESPONSE_START:
            	DialogUtil.showWaitDialog(getActivity());
            	break;
            case RESPONSE_SUCCESS:
            	DialogUtil.cancelWaitDialog();
            	// The Boolean is unboxed; only true records the send time.
            	boolean result = ((SendLogisticsMsgResp) jsonObject).getData().booleanValue();
            	if(result){
            		JMiUtil.toast(getActivity(), R.string.logistics_send_msg_succss);
            		confirmDialogt.cancel();
            		// The current time is stored for this order, and it starts the one-day wait
            		// checked before the next send.
            		SendOrderVO vo = new SendOrderVO(mOrderID, new Date().getTime());
            		mDao.addOrderVo(vo);
            	}else{
            		JMiUtil.toast(getActivity(), R.string.logistics_send_msg_failure);
            	}
            	break;
            case RESPONSE_DONE:
            	DialogUtil.cancelWaitDialog();
            	JMiUtil.toast(getActivity(), R.string.logistics_send_msg_failure);
            	break;
            case RESPONSE_FAIL:
            	DialogUtil.cancelWaitDialog();
            	JMiUtil.toast(getActivity(), R.string.logistics_send_msg_failure);
            	break;
            case RESPONSE_ERROR:
            	JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
            	break;
        	}
        }
    }
}
