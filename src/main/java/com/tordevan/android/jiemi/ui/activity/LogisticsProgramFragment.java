/*
 * Lets the user pick a logistics program for an order and submits that choice to the server. When
 * the view is created it requests the program list, and the reply arrives in onResponse tagged
 * LOGISTICSPROGRAM and fills the adapter. Pressing the top bar's right button reads the adapter's
 * selection and sends it, with the order id, as a request tagged LOGISTICSID. A confirmed send
 * calls the host's ChangeAddressFragment callback, and back calls the BackProgramFragment
 * callback, so the host must call setChange, setBackProgramFragment and setOrderId before the user
 * can press next or back.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsProgramVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetLogisticsProgramResp;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsIdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsIdReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsIdResp;
import com.tordevan.android.jiemi.ui.adapter.LogisticsProgramAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;

/**
 * Receives both HTTP replies through the one onResponse method, and receives list change notices
 * from the adapter.
 */
public class LogisticsProgramFragment extends BaseTabFragment implements HttpResponseListener,
		LogisticsProgramAdapter.NotifyChange, LSTopBar.OnBackListener, LSTopBar.OnNavRightListener {

	/**
	 * Set through setOrderId and sent with every LOGISTICSID request.
	 */
	private String orderId;
	private Context mContext;
	private LogisticsProgramAdapter logisticsProgramAdapter;
	private XListView programLv; 
	private List<LogisticsProgramVO> logisticsProgramVOs; 
	/**
	 * Passed to each handler as userData and read back in onResponse, to tell the list reply apart
	 * from the send reply.
	 */
	public static final int LOGISTICSPROGRAM = 1;
	public static final int LOGISTICSID = 2;
	/**
	 * Selection read from the adapter at the last press of next, or empty before the first press;
	 * getlogisticsId returns it.
	 */
	private String logisticsId = "";
	private int position;
	/**
	 * Id the server last confirmed; onNavRight compares the new selection against it.
	 */
	private String previouslogisticsId = "";
	/**
	 * Static, so its value is shared by every instance of this fragment and outlives any one of
	 * them; nothing shown sets it back to false.
	 */
	private static boolean success = false;
	private BackProgramFragment backProgramFragment;
	private ChangeAddressFragment changeAddressFragment;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout goes into the base class's container, and the base class's root view is
		// returned in place of the inflated layout.
		mFragmentView = inflater.inflate(R.layout.logistics_program_layout, container, false);
		mContainLayout.addView(mFragmentView);
        LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
        return mRootFragmentView;
        
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Starts the program list request before the top bar is set up.
		initViews();

		getmTopBar().enableNormalTitle(true, R.string.choose_logistics_program);
		getmTopBar().enableBack(true);
	    getmTopBar().setOnBackListener(this);
	    getmTopBar().enableRightNav(true, R.string.common_next);
	    getmTopBar().setOnNavRightListener(this);
		
	
	}
	public void setOrderId(String orderId){
		this.orderId = orderId;	
	}
	
	public String getlogisticsId(){
		return logisticsId;
		
	}
	
	protected void initViews() {
		programLv = (XListView) mFragmentView.findViewById(R.id.logistics_program_listview);
		GetLogisticsProgramReq getLogisticsProgramReq = new GetLogisticsProgramReq();
		HttpLoader.getDefault(getActivity()).getLogisticsProgram(getLogisticsProgramReq, 
				new GetLogisticsProgramHandler(this,LOGISTICSPROGRAM));
		// The adapter starts empty, and updateList fills it once the list reply succeeds.
		logisticsProgramAdapter = new LogisticsProgramAdapter(getActivity(),this);		
		programLv.setAdapter(logisticsProgramAdapter);
		logisticsProgramAdapter.notifyDataSetChanged();
		// With pull to refresh off, the list is requested only once for each view creation.
		programLv.setPullRefreshEnable(false);
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// userData is the Integer given to the handler's constructor, so it holds LOGISTICSPROGRAM
		// or LOGISTICSID.
		int type = (Integer)userData;
		if( type == LOGISTICSPROGRAM){
			GetLogisticsProgramResp response = null;
			switch (code) {
				case RESPONSE_START:
					// 程序开始
					DialogUtil.showWaitDialog(getActivity());
					break;
				case RESPONSE_SUCCESS:
					// 程序成功
					DialogUtil.cancelWaitDialog();
					response = (GetLogisticsProgramResp) jsonObject;
					logisticsProgramVOs = response.getData();
				    logisticsProgramAdapter.updateList(logisticsProgramVOs);
					break;
				case RESPONSE_DONE:
					// 程序失败
					DialogUtil.cancelWaitDialog();
					JMiUtil.toast(getActivity(),R.string.logistics_failure);
					break;
				case RESPONSE_FAIL:
					// 程序错
					DialogUtil.cancelWaitDialog();
					JMiUtil.toast(getActivity(),R.string.logistics_failure);
					break;
				case RESPONSE_ERROR:
					// 网络不好
					JMiUtil.toast(getActivity(),R.string.common_network_unavaiable);
				default:
					break;
			}
		}else{
		switch (code) {
				case RESPONSE_START:
					// 程序开始
					DialogUtil.showWaitDialog(getActivity());
					break;
				case RESPONSE_SUCCESS:
					// 程序成功
					DialogUtil.cancelWaitDialog();
					LogisticsIdResp response = (LogisticsIdResp) jsonObject;
					// A true result means the server accepted the chosen program.
					boolean sendboo = response.getData().booleanValue();
					if(sendboo){			
						success = true;
						changeAddressFragment.changeAddressFragment();
						// Recorded after a true result, so a repeated press of next with the same
						// id skips the request.
						previouslogisticsId = logisticsId;
					}else{
						// On a false result the server's message is shown if it is not blank, and
						// otherwise nothing is shown.
						String moreInfo = ((BaseResponse)response).getMoreInfo();
						if(StringUtil.isNotBlank(moreInfo)){
							JMiUtil.toast(getActivity(),moreInfo);
						}
					}
					break;
				case RESPONSE_DONE:
					// 程序失败
					DialogUtil.cancelWaitDialog();
					 // On RESPONSE_DONE the payload is read as a BaseResponse only to show its
					 // message.
					 BaseResponse baseresponse = (BaseResponse)jsonObject;
					 String moreInfo = baseresponse.getMoreInfo();
	                 if(StringUtil.isNotBlank(moreInfo)){
	                	 JMiUtil.toast(getActivity(),moreInfo);
	             	}
					break;
				case RESPONSE_FAIL:
					// 程序错
					DialogUtil.cancelWaitDialog();
					JMiUtil.toast(getActivity(),R.string.logistics_program_choose_failure);
					break;
				case RESPONSE_ERROR:
					JMiUtil.toast(getActivity(),R.string.common_network_unavaiable);
					break;
				default:
					break;
			}

		}
	}

	@Override
	public void notifyChange() {
		// Called by the adapter through NotifyChange to redraw the list.
		logisticsProgramAdapter.notifyDataSetChanged();
	}
	@Override
	public void onBack() {
		backProgramFragment.backProgramFragment();
	}
	/**
	 * Does the same as onBack, for callers other than the top bar.
	 */
	public void Back(){
		backProgramFragment.backProgramFragment();
	}
	
	public void setBackProgramFragment(BackProgramFragment backProgramFragment1){
		this.backProgramFragment = backProgramFragment1;
	}
	public void setChange(ChangeAddressFragment change){
		this.changeAddressFragment = change;
	}
	
	/**
	 * Implemented by the host so it can leave this step when back is pressed.
	 */
	public interface BackProgramFragment{
		public void backProgramFragment();
	};
	/**
	 * Implemented by the host to move on once the chosen program is accepted.
	 */
	public interface ChangeAddressFragment{
		public void changeAddressFragment();
	};
	
	@Override
	public void onNavRight() {
		// position is stored but is not used again in this class.
		position = logisticsProgramAdapter.getPosition();
		logisticsId = logisticsProgramAdapter.getLogisticsId();
		  
		   // With no selection, the user gets a prompt to choose a program, and nothing is sent.
		   if(StringUtil.isNotBlank(logisticsId)){
			   // already sent this choice successfully: go straight to the next step
			   if(logisticsId.equals(previouslogisticsId)&&success){
				  
					   changeAddressFragment.changeAddressFragment();
				   
			   }else{
				   // Example: after "A" was accepted, choosing "B" sends this request; if "B" is
				   // then refused, the saved id is still "A" and success is still true, so
				   // choosing "A" again skips the request.
				   LogisticsIdReq logisticsIdReq = new LogisticsIdReq(orderId,logisticsId);
			        HttpLoader.getDefault(getActivity()).sendLogisticsId(logisticsIdReq, new LogisticsIdHandler(this,LOGISTICSID));
			   }
		   }else{
			   JMiUtil.toast(getActivity(),R.string.logistics_program_choose);
		   }
		
	}
	
}
