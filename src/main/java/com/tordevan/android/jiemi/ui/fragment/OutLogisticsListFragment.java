/*
 * Shows one status tab of logistics orders as a pull-to-refresh list that loads ten rows per
 * request and lets the user pay for the orders they select. getFeed sends a list request through
 * HttpLoader, and each reply comes back to onResponse, where the integer tag given to its handler
 * picks the branch. currentPage and times hold the paging position between calls and go back to
 * zero before any full reload. The adapter reports selection changes through payLayoutChange,
 * which stores the order and seller id lists that the pay button and the pay reply later join with
 * commas. A CountChange owner is told after pull-down and status-change reloads so it can refresh
 * its counts.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bean.ELoigisticsOrderStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SendLogisticsMessageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.LoigisticsOrderListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LoigisticsOrderListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LoigisticsOrderListResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.activity.OutLogisticsFragmentActivity;
import com.tordevan.android.jiemi.ui.adapter.LoigisticsOrderListItemAdapter;
import com.tordevan.android.jiemi.ui.adapter.OrderListItemAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

public class OutLogisticsListFragment extends BaseTabFragment implements
		HttpResponseListener, ViewPager.OnPageChangeListener, OrderListItemAdapter.PayLayoutChange, OrderListItemAdapter.StatusChange {
	private PullToRefreshListView mListView;
	
	/** 拉取物流订单列表的请求类型 */
	public static final int REQUEST_ORDER_LIST_TYPE = 32;
	/** 拉取订单数据 */
	public static final int REQUEST_ORDER_LIST = 512;
	/** 提交订单id列表 */
	public static final int REQUEST_SEND_ORDERID_LIST = 516;
	/**
	 * Sent as the size of every list request; the page counter moves by one per non-empty reply,
	 * not by this amount.
	 */
	public static final int PAGE_SIZE = 10;
	public static boolean reflash = false;
	/**
	 * Tab index from the constructor, 0 to 4; 0 makes getFeed send no status filter, and only tab
	 * 0 loads itself in onViewCreated.
	 */
	private int type;
	
	public static final int COMMENT_REQUEST_CODE = 100;
	private long mTimeStamp = 0;
	
	/**
	 * Page-kind flags passed to getFeed as its second argument.
	 */
	private static final int REQUEST_FEED_FIRST = 0;
    private static final int REQUEST_FEED_NONFIRST = 1;
	
	private RelativeLayout emptyView;
    
    /**
     * Owner asked to reload its counts after a pull-down or a status change; after recreation it
     * is taken from the parent fragment.
     */
    private CountChange countChange;
    
    /**
     * Optional callback fired when the list reply arrives while the adapter is empty and the reply
     * is an empty list.
     */
    private showPop showPop;
    
    protected LoigisticsOrderListItemAdapter mAllAdapter;
    
    private OutLogisticsFragmentActivity outLogisticsFragmentActivity;
    
    /**
     * Formats the selected total with two decimals, so 12.5 shows as 12.50 and 0 as 0.00.
     */
    private DecimalFormat mPriceDF = new DecimalFormat("#0.00");
    
    /**
     * Ids of the orders selected in the adapter, set by payLayoutChange and joined with commas
     * when the pay button is pressed.
     */
    private List<String> orderIdList;
    /**
     * Seller ids from the same selection, joined with commas for the pay screen once the server
     * accepts the order ids.
     */
    private List<String> sellerIdList;
    
    protected RelativeLayout payRl;
    protected Button payBt;
    protected TextView totalTv;
    
    /**
     * Status sent as the list filter; the constructor picks it from the tab index, and it is kept
     * across recreation through the saved state.
     */
    private String mLastOrderStatus;
    /**
     * Zero-based page of the next list request; it goes up by one after each non-empty reply and
     * back to zero before a full reload.
     */
    private int currentPage;
    private long times;

    public PullToRefreshListView getmListView() {
		return mListView;
	}
	/**
	 * Empty constructor so the system can recreate the fragment; the tab index, status and owner
	 * then come from onCreate's saved state.
	 */
	public OutLogisticsListFragment() {
	}

	/**
	 * Maps the tab index to a status: 0 all, 1 waiting for weigh, 2 waiting for pay, 3 shipped, 4
	 * success; any other index leaves mLastOrderStatus null.
	 */
	public OutLogisticsListFragment(int type,int orderType,CountChange countChange) {
		this.type = type;
		this.countChange = countChange;
		switch (type) {
		case 0:
			this.mLastOrderStatus = ELoigisticsOrderStatus.ALL.toString();
			break;
			
		case 1:
			this.mLastOrderStatus = ELoigisticsOrderStatus.WAITING_FOR_WEIGH.toString();
			break;
			
		case 2:
			this.mLastOrderStatus = ELoigisticsOrderStatus.WAITING_FOR_PAY.toString();
			break;
			
		case 3:
			this.mLastOrderStatus = ELoigisticsOrderStatus.SHIPPED.toString();
			break;
			
		case 4:
			this.mLastOrderStatus = ELoigisticsOrderStatus.SUCCESS.toString();
			break;

		default:
			break;
		}
	}
    
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	// The cast ties this fragment to OutLogisticsFragmentActivity, which is also the context
    	// the adapter is built with.
    	this.outLogisticsFragmentActivity = (OutLogisticsFragmentActivity) activity;
    }

    @Override
    public void onPause() {
    	super.onPause();
    	LogUtil.i(tag, "onPause");
    }
    
    @Override
    public void onStop() {
    	super.onStop();
    	LogUtil.i(tag, "onStop");
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // After recreation the constructor arguments are gone, so the tab index and status come
	    // from onSaveInstanceState, and the parent fragment must implement CountChange.
	    if (savedInstanceState != null) {
	        type = savedInstanceState.getInt("type");
	        mLastOrderStatus = savedInstanceState.getString("status");
	        countChange = (CountChange) getParentFragment();
	    }
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /** 调用父类方法初始化 */
        super.onCreateView(inflater, container, savedInstanceState);
        mFragmentView = inflater.inflate(R.layout.logistics_fragment_order, container, false);
        mContainLayout.addView(mFragmentView);
        LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
        
		// The adapter is made here, before onViewCreated attaches it to the list, and it is given
		// the tab index.
		mAllAdapter = new LoigisticsOrderListItemAdapter(outLogisticsFragmentActivity,type);

        return mRootFragmentView;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);

    	// initViews must run before setAdapter because it is what finds mListView.
    	initViews();
    	
    	mListView.setAdapter(mAllAdapter);
    	
    	// Only the all-orders tab fetches on its own; the other tabs load when their page is
    	// selected and the parent calls updateViewForOuterControl.
    	if (type==0) {
    		updateViewForOuterControl();
    	}
    	
    	LogUtil.i(tag, "onViewCreated");
    	
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.i(tag, "onActivityCreated");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i(tag, "onResume");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.i(tag, "onDestroy");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.i(tag, "onDestroyView");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keys read back in onCreate.
		outState.putInt("type", type);
		outState.putString("status", mLastOrderStatus);
	}

	private void initViews() {
        enableTop(false);


        mListView = (PullToRefreshListView) mFragmentView.findViewById(R.id.fragment_order_listview);
        emptyView = (RelativeLayout) mFragmentView.findViewById(R.id.empty_view);
        
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Update the LastUpdatedLabel
				String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				
				// A pull down starts again from the first page, so paging state is cleared before
				// the request; the owner then refreshes its counts.
				currentPage = 0;
				times = 0;
				getFeed(mTimeStamp, REQUEST_FEED_FIRST);

                countChange.countChange();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

				// With nothing loaded there is no next page to ask for, so the spinner stops after
				// 200 ms and a no-more-data toast shows instead.
				if (!(mAllAdapter.getCount() > 0)) {
					JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
						@Override
						public void run() {
							mListView.onRefreshComplete();
						}
					}, 200);
					JMiUtil.toast(mMainActivity, R.string.home_no_nore_feed);
				} else {
	                // Asks for page currentPage, which the last non-empty reply has already moved
	                // forward.
	                getFeed(mTimeStamp, REQUEST_FEED_NONFIRST);
				}
			}
		});
          
        payRl = (RelativeLayout) mFragmentView.findViewById(R.id.pay_layout);
        payBt = (Button) mFragmentView.findViewById(R.id.order_pay_action);
        totalTv = (TextView) mFragmentView.findViewById(R.id.order_detail_pay_desc);
        
        payBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Joins the selected ids with commas and no trailing comma, so [a, b, c] gives
				// a,b,c and one id is sent alone; the reply comes back tagged
				// REQUEST_SEND_ORDERID_LIST.
				String orderIdString = "";
				for (int i = 0; i < orderIdList.size(); i++) {
					if(i==orderIdList.size()-1){
						orderIdString +=orderIdList.get(i);
					}else{
						orderIdString +=orderIdList.get(i)+",";
					}
				}
				SendOrderIdListReq req = new SendOrderIdListReq(orderIdString);
				HttpLoader.getDefault(getActivity()).sendOrderIdList(req, new SendOrderIdListHandler(OutLogisticsListFragment.this, REQUEST_SEND_ORDERID_LIST));
			}
		});
    }

    private void updateView() {
        /** 读取保存的时间戳，默认为0 */
    	mTimeStamp = (Long) JMiPreferences.getData(mMainActivity, "home_tuijian", 0L);
    	
		defaultHttpRequest();
    }

	/**
	 * Entry point for the parent tab and statusChange: reloads from the first page.
	 */
	public void updateViewForOuterControl( ) {
		
		currentPage = 0;
		times = 0;

		updateView();
	}
    
    public void setPop(showPop showPop){
    	this.showPop = showPop;
    }
    public interface showPop{
    	public void showPop();
    }
    private void defaultHttpRequest() {
    	getFeed(mTimeStamp, REQUEST_FEED_FIRST);
    }

    /**
     * 拉取物流订单列表
     * @param timeStamp
     */
    private void getFeed(long timeStamp, int type) {
        mTimeStamp = timeStamp;
        
        LoigisticsOrderListReq req = new LoigisticsOrderListReq();
		// The int parameter hides the field, so this.type is the tab index; tab 0 sends a null
		// status and other tabs send their own.
		if (this.type==0) {
			req.setOrderStatus(null);
		} else {
			req.setOrderStatus(mLastOrderStatus);
		}
        req.setSize(PAGE_SIZE);	                   
		req.setTimes(times);
		req.setPage(currentPage);
		// The handler tags the reply with REQUEST_ORDER_LIST_TYPE, which picks the matching branch
		// in onResponse.
		HttpLoader.getDefault(getActivity()).getLoigisticsOrderList(req, new LoigisticsOrderListHandler(this, REQUEST_ORDER_LIST_TYPE));
    }
    
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {

		// userData holds the integer tag given to the handler; a null tag leaves -1, which matches
		// no branch, so the reply is ignored.
		int type = -1;
		if (userData != null) {
			type = (int) userData;
		}
		
		/** 订单列表 */
		if (type == REQUEST_ORDER_LIST) {
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(getActivity());
				break;

			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				mListView.onRefreshComplete();
				List<OrderItemVO> data = ((OrderListResp) jsonObject).getData();
				currentPage++;
				break;

			/**失败*/
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				/**获取失败信息*/
				String failedString = "";
				if (jsonObject instanceof BaseResponse) {
					failedString = ((BaseResponse)jsonObject).getMoreInfo();
				}
				JMiUtil.toast(getActivity(), failedString);
				break;

			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				// The refresh spinner stops after a 200 ms delay, the same way onPullUpToRefresh
				// stops it.
				JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
					@Override
					public void run() {
						mListView.onRefreshComplete();
					}
				}, 200);
				JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
				break;

			}
		} else if (type == REQUEST_ORDER_LIST_TYPE) {
			switch (code) {
            case RESPONSE_START:
        		DialogUtil.showWaitDialog(getActivity());
                break;
            case RESPONSE_ERROR:
            	DialogUtil.cancelWaitDialog();
                JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        mListView.onRefreshComplete();
                    }
                }, 200);
                JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
                break;
            case RESPONSE_SUCCESS:
            	DialogUtil.cancelWaitDialog();
                mListView.onRefreshComplete();
                List<SendLogisticsMessageVO> orderItemVO = ((LoigisticsOrderListResp) jsonObject).getData();
                // If rows are shown, page 0 replaces them and later pages append, while a null
                // later page changes nothing; if the adapter is empty, an empty list shows the
                // empty view and fires showPop, and the reply replaces the adapter contents either
                // way.
                if(mAllAdapter.getCount()>0){
                    if(currentPage==0){
                        mAllAdapter.updateList(orderItemVO);
                    }else if(orderItemVO!=null){
                        mAllAdapter.addList(orderItemVO);
                    }
                }else{
                	if (orderItemVO!=null&&orderItemVO.size()==0) {
                		if (showPop!=null) {
                			showPop.showPop();
                		}
                		emptyView.setVisibility(View.VISIBLE);
                		mListView.setVisibility(View.GONE);
                	}
                	mAllAdapter.updateList(orderItemVO);
                }
                // Only a non-empty page moves the counter and brings the list back: a first page
                // of 10 rows moves currentPage from 0 to 1, so the next pull up asks for page 1,
                // while an empty page leaves it as it is.
                if (orderItemVO!=null&&orderItemVO.size()!=0) {
                    currentPage++;
                    emptyView.setVisibility(View.GONE);
                    mListView.setVisibility(View.VISIBLE);
				}
                break;

            case RESPONSE_DONE:
            case RESPONSE_FAIL:
                mListView.onRefreshComplete();
                DialogUtil.cancelWaitDialog();
                // Shows the server's message when the reply is a BaseResponse, otherwise an empty
                // string.
                JMiUtil.toast(getActivity(), jsonObject instanceof BaseResponse?((BaseResponse)jsonObject).getMoreInfo():"");
                break;
            }
		}else if (type == REQUEST_SEND_ORDERID_LIST) {
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;

			case RESPONSE_SUCCESS:
				this.cancelWaitDialog();
				OrderVO orderVO = ((SendOrderIdListResp)jsonObject).getData();
				String sellerIdString = "";
				// Same comma join as the pay button, over the seller ids from the last
				// payLayoutChange; the joined string and the returned OrderVO open the pay screen.
				for (int i = 0; i < sellerIdList.size(); i++) {
					if(i==sellerIdList.size()-1){
						sellerIdString +=sellerIdList.get(i);
					}else{
						sellerIdString +=sellerIdList.get(i)+",";
					}
				}
				IntentManager.goPayActivity(getActivity(), orderVO, null, sellerIdString, "");
				break;

			case RESPONSE_DONE:
				this.cancelWaitDialog();
				String info = jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "";
				// A finished reply without success shows a toast only when the server sent a
				// non-blank message.
				if (!StringUtil.isBlank(info)) {
					JMiUtil.toast(getActivity(), info);
				}
				break;

			case RESPONSE_FAIL:
				this.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.order_confirm_order_failure);
				break;

			default:
				// Any other code for this request goes to the base class handling.
				super.onResponse(code, jsonObject, userData);
				break;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
	}

	/**
	 * Asks for the first page again without resetting currentPage or times, so it uses the paging
	 * state as it stands.
	 */
	public void refresh() {
		defaultHttpRequest();
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
		super.onClick(v);
	}
	@Override
	public void payLayoutChange(int totalChoose, List<String> orderIdList, List<String> sellerIdList, double totalPrice, int pindan) {
		// Hides the pay bar when nothing is selected and shows it otherwise; the lists and the
		// total are stored in both cases, so a totalPrice of 3 shows as 3.00 in the
		// order_prices_red text.
		if(totalChoose==0){
			payRl.setVisibility(View.GONE);
		}else{
			payRl.setVisibility(View.VISIBLE);
		}
		this.orderIdList = orderIdList;
		this.sellerIdList = sellerIdList;
		totalTv.setText(Html.fromHtml(getString(R.string.order_prices_red, mPriceDF.format(totalPrice))));
	}
	
	public interface CountChange{
		public void countChange();
	}

	@Override
	public void statusChange(int position) {
		currentPage = 0;
		times = 0;
		updateViewForOuterControl();
		countChange.countChange();
	}
}
