/*
 * Shows a paged, pull-to-refresh list of order evaluations fetched from the server. onResume,
 * pull-down refresh and the adapter's refresh callback each reset page to 0 and call
 * getOrderEvaluation, while pull-up load-more sends the current page. Each reply arrives in
 * onResponse, which builds the adapter on the first data, replaces or appends rows and advances
 * page. page is the shared state: it holds the next page number to request and grows only after a
 * non-empty reply.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderProEvaluationVo;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMyOrderProEvaluationHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMyOrderProEvaluationReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMyOrderProEvaluationResp;
import com.tordevan.android.jiemi.ui.adapter.MyOrderProEvaluationAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.Date;
import java.util.List;

public class MyOrderProEvaluationListViewActivity extends BaseActivity implements MyOrderProEvaluationAdapter.refresh{
	
	/**
	 * Tag handed to the response handler and echoed back as userData, so onResponse can tell this
	 * list request apart.
	 */
	private static final int REQUEST_ORDER_PRO_EVALUATION_LIST = 0;
	private XListView xListView;
	private LinearLayout proEvaluationNull;
	
	/**
	 * Next page to request; 0 means the next successful reply replaces the list instead of
	 * appending to it.
	 */
	private int page;
	private MyOrderProEvaluationAdapter orderProEvaluationAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_order_pro_evaluation_layout);		
	}
	@Override
	protected void initViews() {
	    proEvaluationNull = (LinearLayout)findViewById(R.id.pro_evaluation_null);
		xListView = (XListView)findViewById(R.id.pro_evaluation_list);
		// Enables pull-up loading, which calls onLoadMore below.
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(mixListViewListener);
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading from page 0 on each resume replaces the list, so returning to this screen
		// shows fresh data instead of appending the first page again.
		page = 0;
		getOrderEvaluation();
	}
	
	private void getOrderEvaluation(){
		GetMyOrderProEvaluationReq getOrderProEvaluationReq = new GetMyOrderProEvaluationReq(page);
		// The reply comes back asynchronously through onResponse, with
		// REQUEST_ORDER_PRO_EVALUATION_LIST as user data.
		HttpLoader.getDefault(this).getMyOrderProEvalutionList(getOrderProEvaluationReq,new GetMyOrderProEvaluationHandler(this, REQUEST_ORDER_PRO_EVALUATION_LIST));
	}
	
	XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
        	page = 0;
			getOrderEvaluation();
        }
        @Override
        public void onLoadMore() {
        	// Leaves page unchanged, so the request asks for the page after the last one loaded.
        	getOrderEvaluation();
        }
    };

	@Override
	protected void initTop() {
		enableBack(true);
		enableNormalTitle(getString(R.string.my_order_pro_evaluation_title));
		setOnBackListener(new OnBackListener() {
			
			@Override
			public void onBack() {
				finish();
			}
		});
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// A null userData stays 0, which is the list request tag.
		int i = 0;
		if(userData != null){
			i = (Integer) userData;
		}
		if(i == REQUEST_ORDER_PRO_EVALUATION_LIST){
			 switch (code) {
	            case RESPONSE_SUCCESS: {
	            	DialogUtil.cancelWaitDialog();
	            	xListView.stopRefresh();
	                xListView.stopLoadMore();
	                xListView.setRefreshTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
	            	List<OrderProEvaluationVo> evaluationVos = ((GetMyOrderProEvaluationResp)jsonObject).getData();
	            	if(evaluationVos != null && evaluationVos.size() > 0){
	            		// Example: after onResume page is 0, so a first reply of 10 rows builds
	            		// the adapter if needed and replaces the list, then page becomes 1; a
	            		// later load-more requests page 1 and appends.
	            		if(page == 0){
	            			if(orderProEvaluationAdapter == null){
		            			// The adapter is created once, with the screen width in pixels,
		            			// and reused on later refreshes.
		            			DisplayMetrics dm = getResources().getDisplayMetrics();
						         int screenWidth = dm.widthPixels;
		            			 orderProEvaluationAdapter = new MyOrderProEvaluationAdapter(this, screenWidth);
		            			 orderProEvaluationAdapter.setrefresh(this);
		                         xListView.setAdapter(orderProEvaluationAdapter);
	            			 }
	            			orderProEvaluationAdapter.updateList(evaluationVos);
	            			proEvaluationNull.setVisibility(View.GONE);
	            			xListView.setVisibility(View.VISIBLE);
	            		}else{
	            			orderProEvaluationAdapter.addList(evaluationVos);
	            		}
	            		// Advances only after a non-empty reply, so an empty load-more asks for
	            		// the same page again next time.
	            		++page;	
	            	}
	            	// The empty-state view appears only when the first page comes back null or
	            	// empty; an empty later page keeps the rows already shown.
	            	if(page == 0 && (evaluationVos == null || evaluationVos.size() <= 0)){
	            		proEvaluationNull.setVisibility(View.VISIBLE);
	            		xListView.setVisibility(View.GONE);
	            	}
	                break;
	            }
	           
	            // network not available
	            case RESPONSE_ERROR: {
	            	DialogUtil.cancelWaitDialog();
	            	// Unlike the other branches, the pull indicators are stopped 200 ms later
	            	// through the application's main-thread runner.
	            	JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {

	                    @Override
	                    public void run() {
	                        xListView.stopRefresh();
	                        xListView.stopLoadMore();
	                    }
	                }, 200);
	                JMiUtil.toast(this, R.string.common_network_unavaiable);
	                break;
	            }
	            case RESPONSE_DONE:
	            case RESPONSE_FAIL: {
	            	xListView.stopRefresh();
	                xListView.stopLoadMore();
	            	DialogUtil.cancelWaitDialog();
	                // Shows the server's extra message when the reply is a BaseResponse, otherwise
	                // an empty string.
	                JMiUtil.toast(this, R.string.myorder_pro_evaluation_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
	                break;
	            }
	            case RESPONSE_START: {
	                break;
	            }
	            default: {
	                DialogUtil.cancelWaitDialog();
	                break;
	            }
	        }
		}
	}

	@Override
	public void refresh() {
		page = 0;
		getOrderEvaluation();
	}


}
