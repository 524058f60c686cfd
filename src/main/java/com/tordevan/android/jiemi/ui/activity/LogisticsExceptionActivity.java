/*
 * Lets the user report a logistics problem on one order. When the views are built it requests the
 * list of exception types and shows them in a grid through an adapter. The right-hand top-bar
 * button sends the adapter's selection together with the order id. Both requests report progress
 * to onResponse, which tells them apart by the integer each handler was given as user data (1 for
 * fetching the list, 2 for sending). A confirmed send closes the activity.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.widget.EditText;
import android.widget.GridView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsExceptionVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsExceptionHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsExceptionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsExceptionResp;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsSendExceptionHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsSendExceptionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsSendExceptionResp;
import com.tordevan.android.jiemi.ui.adapter.ExceptionAdpater;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

/**
 * @desc：物流异常反馈
 * 
 */
public class LogisticsExceptionActivity extends BaseActivity {

	private EditText exceptionEt;
	private GridView exceptionGridView;
	private List<LogisticsExceptionVO> logisticsExceptionVOs;
	private ExceptionAdpater adpater;
	/**
	 * Tags handed to each handler and returned as userData, so onResponse knows which request is
	 * answering.
	 */
	private static final int LOGISTICS_EXCEPTION = 1;
	private static final int LOGISTICS_SEND_EXCEPTION = 2;
	private String orderId;
	
	@Override
    protected void initLayouts(){
		super.initLayouts();
		setContentView(R.layout.activity_exception);
		// The order id comes from the launching intent and is null if the "orderId" extra is
		// missing; it is passed unchanged into the send request.
		orderId = getIntent().getStringExtra("orderId");
	}
	
	@Override
	protected void initTop() {
		super.initTop();
		this.enableBack(true);
		this.enableNormalTitle(true,R.string.logistics_exception_title);
		this.enableRightNav(true,R.string.logistics_exception_send);
		setOnNavRightListener(new OnNavRightListener() {
			
			public void onNavRight(){
				// The adapter exists only after the list fetch succeeded with non-null data, so
				// until then the send button does nothing.
				if(adpater == null){
					return;
				}
				// The request is built from the order id plus the adapter's getIdStrings and
				// getName results, i.e. whatever the user picked in the grid.
				LogisticsSendExceptionReq logisticsTransitMessageReq = new LogisticsSendExceptionReq(orderId,adpater.getIdStrings(),adpater.getName());
		        HttpLoader.getDefault(LogisticsExceptionActivity.this).sendLogisticsException(logisticsTransitMessageReq, new LogisticsSendExceptionHandler(LogisticsExceptionActivity.this,LOGISTICS_SEND_EXCEPTION));
			}
		});
	}

	@Override
	protected void initViews() {
		super.initViews();
		exceptionEt = (EditText) findViewById(R.id.exception_et);
		exceptionGridView = (GridView) findViewById(R.id.exception_list);
		LogisticsExceptionReq logisticsTransitMessageReq = new LogisticsExceptionReq();
        // The fetch starts as soon as the views are found, and its reply comes back to onResponse
        // with tag 1.
        HttpLoader.getDefault(this).getLogisticsException(logisticsTransitMessageReq, new LogisticsExceptionHandler(this,LOGISTICS_EXCEPTION));

	}

	@Override
	protected void initDatas() {
		super.initDatas();
		
	}

	@Override
	protected void initListeners() {
		super.initListeners();
	}	

	public void onResponse(int code, Object jsonObject, Object userData) {
		 // The tag is unboxed in the comparisons below, so userData must be a non-null Integer.
		 Integer type = (Integer) userData;//如果已知userData是什么类型，可以直接强制转型
		 if(type == LOGISTICS_EXCEPTION){
			 switch (code) {
		        case RESPONSE_START:
		        	showWaitDialog();
		        	break;
		        	case RESPONSE_SUCCESS:
		        	cancelWaitDialog();
		        	logisticsExceptionVOs = ((LogisticsExceptionResp) jsonObject).getData();
		        	// With null data the grid stays empty and adpater stays null, which keeps the
		        	// send button inert.
		        	if(logisticsExceptionVOs !=null){
		        		adpater = new ExceptionAdpater(this, 0, logisticsExceptionVOs);
		        		exceptionGridView.setAdapter(adpater);
		        	}
		        	break;
		        case RESPONSE_DONE:
		        	cancelWaitDialog();
		        	JMiUtil.toast(this,R.string.get_logistics_address_failure);
		        	break;
		        case RESPONSE_FAIL:
		        	cancelWaitDialog();
		        	JMiUtil.toast(this,R.string.get_logistics_address_failure);
		        	break;
	            // Other codes go to the base class and return at once, so the base handler is not
	            // called a second time at the end of the method.
	            default:
	            	super.onResponse(code, jsonObject, userData);
	            	return;
			 }
		 }else if(type == LOGISTICS_SEND_EXCEPTION){
			 switch (code) {
		        case RESPONSE_START:
		        	showWaitDialog();
		        	break;
		        case RESPONSE_SUCCESS:
    			    cancelWaitDialog();
		        	// The Boolean result is unboxed; false only closes the wait dialog and leaves
		        	// the activity open with no message.
		        	boolean suc = ((LogisticsSendExceptionResp) jsonObject).getData().booleanValue();
		        	if(suc){
		        		JMiUtil.toast(this,R.string.logistics_exception_success);
		        		finish();
		        	}
		        	break;
		        case RESPONSE_DONE:
		        	cancelWaitDialog();
		        	JMiUtil.toast(this,R.string.get_logistics_address_failure);
		        	break;
		        case RESPONSE_FAIL:
		        	cancelWaitDialog();
		        	JMiUtil.toast(this,R.string.get_logistics_address_failure);
		        	break;
	            default:
	            	super.onResponse(code, jsonObject, userData);
	            	return;
			 }
		 }
		 
        // 请不要在默认的onResponse中结束当前activity
    	super.onResponse(code, jsonObject, userData);
    }
}
