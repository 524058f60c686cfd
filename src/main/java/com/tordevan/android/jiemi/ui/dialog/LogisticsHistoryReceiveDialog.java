/*
 * Bottom dialog that lists previously used receiving addresses, loads more of them from the server
 * page by page, and hands the one the user picks back to the caller. The list starts with the
 * addresses passed in, and building the views sends the first page request at once. A pull-down or
 * the adapter's change callback reloads from page zero, and a pull-up asks for the next page.
 * Every response comes back through onResponse, tagged with a request constant. currentPage is
 * shared by all these paths: each success appends or replaces depending on it, then advances it.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsHistoryReceiveAddressHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsHistoryReceiveAddressReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LogisticsHistoryReceiveAddressResp;
import com.tordevan.android.jiemi.ui.adapter.LogisticsHistoryReceiveAdapter;
import com.tordevan.android.jiemi.ui.widget.PullToRefreshSwipeListView;
import com.tordevan.android.jiemi.ui.widget.SwipeListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

public class LogisticsHistoryReceiveDialog extends Dialog implements HttpResponseListener, LogisticsHistoryReceiveAdapter.NotifyChange{
	private final Context mContext;
    private PullToRefreshSwipeListView pullToRefreshListView;
    private TextView mSure;
    private LogisticsHistoryReceiveAdapter logisticsHistoryReceiveAdapter;
    public static final int PAGE_SIZE = 10;
    /**
     * Page sent with the next request. It starts at 1, so the first response is appended to the
     * seeded list and the counter becomes 2. A pull-down or notifyChange sets it to 0, whose
     * response replaces the list and leaves it at 1.
     */
    private int currentPage = 1;
    private List<AddressVO> addressVOs;
    private GetChooseAddressVo getChooseAddressVo;
    /**
     * Tag passed to the handler and returned as userData, so onResponse only acts on this
     * request's callbacks.
     */
    private static final int LOGISTICS_HISTORY_RS_ADDRESS = 1;
	public LogisticsHistoryReceiveDialog(Context context,List<AddressVO> addressVO,GetChooseAddressVo getChooseAddressVo) {
		super(context, R.style.MyDialogStyleBottom);
		mContext = context;
		this.addressVOs = addressVO;
		this.getChooseAddressVo = getChooseAddressVo;
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
    
	}

	private void initViews() {
		setContentView(R.layout.layout_logistics_history_receive_dialog);
        pullToRefreshListView = (PullToRefreshSwipeListView)findViewById(R.id.product_list);
        mSure = (TextView)findViewById(R.id.sure);
        logisticsHistoryReceiveAdapter= new LogisticsHistoryReceiveAdapter(mContext,this);
        logisticsHistoryReceiveAdapter.updateList(addressVOs);
        pullToRefreshListView.setAdapter(logisticsHistoryReceiveAdapter);
        mSure.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Reads the adapter's current selection at click time and hands it to the caller
				// before the dialog is cancelled.
				getChooseAddressVo.getChooseAddressVo(logisticsHistoryReceiveAdapter.getChooseAddressVo());
				cancel();
			}
		});
        getProduct();
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<SwipeListView>() {

			public void onPullDownToRefresh(
					PullToRefreshBase<SwipeListView> refreshView) {
				String label = DateUtils.formatDateTime(mContext.getApplicationContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				currentPage = 0;
				getProduct();
			}

			public void onPullUpToRefresh(
					PullToRefreshBase<SwipeListView> refreshView) {
				// An empty adapter means there is nothing to page from, so no request is sent.
				// Instead the refresh indicator is closed after 200 ms on the main thread and a
				// no-more-items toast is shown.
				if(logisticsHistoryReceiveAdapter.getCount()>0) {
					getProduct();
				} else {
					JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {

                        public void run() {
                        	pullToRefreshListView.onRefreshComplete();
                        }
                    }, 200);
					JMiUtil.toast(mContext, R.string.home_no_nore_feed);
				}
				
			}

		});
        
        
    }
	
	private void getProduct() {
		LogisticsHistoryReceiveAddressReq logisticsAddressReq = new LogisticsHistoryReceiveAddressReq();
		logisticsAddressReq.setPage(currentPage);
		logisticsAddressReq.setSize(PAGE_SIZE);
		HttpLoader.getDefault(mContext).getLogisticsHistoryReceiveAddress(logisticsAddressReq, new LogisticsHistoryReceiveAddressHandler(this,
				LOGISTICS_HISTORY_RS_ADDRESS));
	}

	public void onResponse(int code, Object jsonObject, Object userData) {
		int type = (Integer) userData;
		if(type == LOGISTICS_HISTORY_RS_ADDRESS) {
			switch (code) {
			case RESPONSE_START:
				// The cast requires the dialog to have been built with an Activity context.
				DialogUtil.showWaitDialog((Activity)mContext);
				break;

			case RESPONSE_DONE:
				pullToRefreshListView.onRefreshComplete();
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(mContext, R.string.logistics_failure);
				break;
			case RESPONSE_FAIL:
				
				pullToRefreshListView.onRefreshComplete();
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(mContext, R.string.logistics_failure);
				break;
			case RESPONSE_ERROR:
				pullToRefreshListView.onRefreshComplete();
				JMiUtil.toast(mContext, R.string.common_network_unavaiable);
				
				break;

			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				pullToRefreshListView.onRefreshComplete();
				LogisticsHistoryReceiveAddressResp carrierResp = (LogisticsHistoryReceiveAddressResp) jsonObject;
				List<AddressVO> addressVOs = carrierResp
						.getData();
				// Any page above zero extends the list, and page zero replaces it.
				if (currentPage>0) {
					logisticsHistoryReceiveAdapter.addList(addressVOs);
				} else {
					logisticsHistoryReceiveAdapter.updateList(addressVOs);
				}
				currentPage++;
				logisticsHistoryReceiveAdapter.notifyDataSetChanged();
				break;
			}
		}
		
	}




	public void notifyChange() {
		currentPage = 0;
		getProduct();
		// Closes the right-hand swipe panel of the view returned by the list's getView().
		pullToRefreshListView.getRefreshableView().hiddenRight(pullToRefreshListView.getRefreshableView().getView());
	}
	public interface GetChooseAddressVo {
		void getChooseAddressVo(AddressVO addressVO);
	}
        
    
}
