/*
 * Shows one tab of a buyer's or seller's order list, loaded from the server a page at a time and
 * refreshed by pulling the list down or up. On the all-orders tab it can also show a banner header
 * that a timer advances every four seconds. init maps the tab index and role to the status and
 * type that getFeed sends, and replies come back through onResponse, routed by the request code
 * given to each handler. The adapter reports checked orders through payLayoutChange, which stores
 * the id lists that the pay button joins and sends before payment opens.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.common.helper.JMiTimer;
import com.tordevan.android.jiemi.data.domain.bean.EOrderStatus;
import com.tordevan.android.jiemi.data.domain.bean.EOrderType;
import com.tordevan.android.jiemi.data.domain.bizentity.BannerVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListDividePageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListNewResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.activity.OrderListFragmentActivity;
import com.tordevan.android.jiemi.ui.adapter.OrderListItemAdapter;
import com.tordevan.android.jiemi.ui.adapter.OrderViewPagerAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Acts as its own HTTP listener, banner page listener, adapter callback and timer listener, so
 * every asynchronous result lands in this one object.
 */
public class OrderListFragment extends BaseTabFragment implements HttpResponseListener, ViewPager.OnPageChangeListener, OrderListItemAdapter.PayLayoutChange, OrderListItemAdapter.StatusChange, JMiTimer.JMiTimerListener {
	 /**
	  * Passed to getFeed as its second argument, first for a fresh load from page zero and second
	  * for appending the next page.
	  */
	 private final static int REQUEST_FEED_FIRST = 0; 
	    private final static int REQUEST_FEED_NONFIRST = 1; 
	    public static boolean reflash=false;
	    /**
	     * init compares the role only against ORDER_TYPE_BUYER, so any other value is handled as
	     * seller.
	     */
	    public final static int ORDER_TYPE_BUYER=0; 
	    public final static int ORDER_TYPE_SELLER=1; 
	    /**
	     * Read from preferences in updateView with a default of 0 and carried through each getFeed
	     * call.
	     */
	    private long mTimeStamp = 0;
	    protected OrderListItemAdapter mAllAdapter;
	    
	    protected RelativeLayout payRl;
	    protected Button payBt;
	    protected TextView totalTv;
	    /**
	     * These three fields hold the latest selection reported by the adapter through
	     * payLayoutChange and are read when the pay button and the send-ids reply run.
	     */
	    private List<String> orderIdList;
	    private List<String> sellerIdList;
	    private int pindDnOrderNum;
	    /**
	     * Paging marker sent with each request; refreshes reset it to 0, and a list reply replaces
	     * it only when the server returns a nonzero value.
	     */
	    private long times;
    private PullToRefreshListView mListView;
    /**
     * Formats the total with two decimals, e.g. 12.5 gives "12.50" and 0 gives "0.00".
     */
    private DecimalFormat mPriceDF = new DecimalFormat("#0.00");
    public final static int COMMENT_REQUEST_CODE = 100;
    public final static int PAGE_SIZE = 10;  
    /**
     * Zero-based page sent with the next request; a reply to page 0 replaces the adapter's rows,
     * and every successful list reply adds one.
     */
    private int currentPage; 
    protected int mOrderType;
    /**
     * Index of the banner dot now drawn as focused, so the next page change knows which dot to
     * clear.
     */
    private int previousPosition = 0;
    /**********添加首页轮播宣传栏************/
    public static final int REQUEST_ORDER_LIST=512;
    public static final int REQUEST_ORDER_LIST_TYPE=32;
    public static final int REQUEST_SEND_ORDERID_LIST=516;
    /**
     * Tab index from 0 to 4 that init maps to an order status; tab 0 also gets the banner and the
     * paged request.
     */
    private int type;
    /**每隔4秒轮播一次**/
    private JMiTimer mTimer;
    private ViewPager mViewPager;
    private List<BannerVO> orderBanner;

    private LinearLayout llPoints;
	private CountChange countChange;
	
	/**
	 * Index of the tab shown first; onResume loads data only when it equals this tab's type.
	 */
	private int showPo;
	/** 买入**/
	private boolean buyIn;
	private OrderListFragmentActivity orderListFragmentActivity;
	private String mLastOrderType;
	private String mLastOrderStatus;
	/*****构造方法*******/
	public OrderListFragment(){
		
	}
	public OrderListFragment(int type, int orderType,CountChange countChange,int showPo){
		init(type, orderType, countChange, showPo);
	}

	/**
	 * Derives request fields from the arguments, e.g. type 2 with orderType 1 gives buyIn false,
	 * the SELLER type and the PAID status; a type outside 0 to 4 leaves mLastOrderStatus unset.
	 */
	private void init(int type, int orderType,CountChange countChange,int showPo){
		this.type=type;
		this.mOrderType=orderType;
		this.countChange=countChange;
		this.showPo=showPo;
		if (orderType == ORDER_TYPE_BUYER) {
			buyIn = true;
			mLastOrderType= EOrderType.BUYER.toString();
		}else{
			buyIn = false;
			mLastOrderType= EOrderType.SELLER.toString();
		}		
		switch(type){
		case 0:
			mLastOrderStatus=EOrderStatus.ALL.toString();
			break;
		case 1:
			mLastOrderStatus=EOrderStatus.SUBMITTED.toString();
			break;
		case 2:
			mLastOrderStatus=EOrderStatus.PAID.toString();
			break;
		case 3:
			mLastOrderStatus=EOrderStatus.SHIPPED.toString();
			break;
		case 4:
			mLastOrderStatus=EOrderStatus.SUCCESS.toString();
			break;
		default:
			break;
		
		}
	}

	public PullToRefreshListView getmListView() {
		return mListView;
	}
	
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast means this fragment can only be hosted by OrderListFragmentActivity; any other
		// host throws ClassCastException.
		this.orderListFragmentActivity=(OrderListFragmentActivity) activity;
		
	}
	/**onPause & onStop**/
	@Override
	public void onPause() {
		super.onPause();
		// Stops banner rotation while the fragment is not in the foreground; onResume starts it
		// again.
		stopTimer();
		LogUtil.i(tag, "onPause");
	}
	@Override
	public void onStop() {
		super.onStop();
		stopTimer();
		LogUtil.i(tag, "onStop");
	}
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores from the keys written in onSaveInstanceState and finds the CountChange owner
        // again as the fragment at R.id.order_layout.
        if (savedInstanceState != null) {
            init(savedInstanceState.getInt("type"), savedInstanceState.getInt("orderType"),
                    (CountChange) getFragmentManager().findFragmentById(R.id.order_layout), savedInstanceState.getInt("showPo"));
        }
    }
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mFragmentView = inflater.inflate(R.layout.fragment_order, container,
                false);
		// The layout goes into the base class's container, and the base class's root view is what
		// this method returns.
		mContainLayout.addView(mFragmentView);
		LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
		// Created here so it exists before onViewCreated, which runs initViews and then attaches
		// it to the list.
		mAllAdapter = new OrderListItemAdapter(orderListFragmentActivity,mOrderType,type,this,this);
		mAllAdapter.setorderStatus(mLastOrderStatus);
		return mRootFragmentView;
	}
	
   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {		 	
		super.onViewCreated(view, savedInstanceState);	
		initViews();
		 mListView.setAdapter(mAllAdapter);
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
			/**
		 * 开启timer
		 * ***/
		startTimer();
		// Only the tab matching showPo fetches on resume, so tabs that are not shown send no
		// request.
		if(type==showPo){
			updateViewForOuterControl();
		}
		Log.i("ceshi", "onresume"+type);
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
		outState.putInt("type", type);
		outState.putInt("orderType", mOrderType);
		outState.putInt("showPo", showPo);
	}	
	
	private void initViews() {
		enableTop(false);
		// 读取banner
		orderBanner=JMiPreferences.getBanner(mMainActivity, 0);
		View headView=View.inflate(getActivity(), R.layout.fragment_order_head, null);
		mViewPager=(ViewPager) headView.findViewById(R.id.mViewPager);
		// Sizes the banner to full width and 0.3125 of it in height, e.g. a width of 1080 gives
		// (int) 337.5, which is 337.
		setViewPagerLayoutParams(mViewPager, 0.3125F);
		llPoints=(LinearLayout) headView.findViewById(R.id.ll_points);
		mViewPager.setOnPageChangeListener(this);  
		mListView = (PullToRefreshListView) mFragmentView
				.findViewById(R.id.fragment_order_listview);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						String label = DateUtils.formatDateTime(
								getActivity().getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);
						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// Pull-down restarts paging so the reply replaces the list, and the owner
						// is told to refresh its counts.
						currentPage = 0;
						times=0;
						getFeed(mTimeStamp, REQUEST_FEED_FIRST);
						countChange.countChange();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Loads the next page only when rows exist; otherwise the spinner is
						// closed after 200 ms and a no-more-items toast is shown.
						if (mAllAdapter.getCount() > 0) {											
							getFeed(mTimeStamp, REQUEST_FEED_NONFIRST);
						} else {
							// 延迟200毫秒结束刷新
							JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
								@Override
								public void run() {
									mListView.onRefreshComplete();
								}
							}, 200);
							JMiUtil.toast(mMainActivity, R.string.home_no_nore_feed);	
						}
					}
				});
		payRl=(RelativeLayout) mFragmentView.findViewById(R.id.pay_layout);
		payBt=(Button) mFragmentView.findViewById(R.id.order_pay_action);
		totalTv=(TextView) mFragmentView.findViewById(R.id.order_detail_pay_desc);
		payBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Joins the selected ids with commas and no trailing comma, e.g. a, b and c become
				// "a,b,c", then sends them under REQUEST_SEND_ORDERID_LIST.
				String orderIdString="";
				for(int i=0;i<orderIdList.size();i++){
					if(i==orderIdList.size()-1){
						orderIdString+=orderIdList.get(i);
					}else{
						orderIdString+=orderIdList.get(i)+",";
					}
				}
				SendOrderIdListReq req=new SendOrderIdListReq(orderIdString);
				HttpLoader.getDefault(getActivity()).sendOrderIdList(req, new SendOrderIdListHandler(OrderListFragment.this, REQUEST_SEND_ORDERID_LIST));
			}
		});
		 // The banner appears only on tab 0 with a nonempty list; the header view is added for
		 // buyers only, while the timer is created for either role.
		 if (type == 0 && orderBanner != null && orderBanner.size() > 0) {
			 // 对viewPager对象进行赋值
			 OrderViewPagerAdapter pagerAdapter = new OrderViewPagerAdapter(getActivity(), orderBanner);
			 mViewPager.setAdapter(pagerAdapter);
			 // Dots are drawn only for two or more banners, matching the early return in
			 // onPageSelected.
			 if (orderBanner.size() > 1) {
				 initPoints(llPoints, orderBanner.size());
			 }
              //第一个标签添加banner，设置定时器
			 if(mOrderType==ORDER_TYPE_BUYER){
			 mListView.getRefreshableView().addHeaderView(headView);
			 }
			 // Reuses an existing timer so that running initViews again does not create a second
			 // one.
			 if (mTimer == null) {
					mTimer = new JMiTimer(4000L, true, this);
			}
			startTimer();	
		 }
	}
	/*************Banner******************/
	public void startTimer() {
		if (mTimer != null) {
			mTimer.startTimer();
			LogUtil.i(tag, "startTimer() is called");
		}
	}
	public void stopTimer() {
		if (mTimer != null) {
			mTimer.stopTimer();
			LogUtil.i(tag, "stopTimer() is called");
		}
	}
    private void setViewPagerLayoutParams(ViewPager vp, float scale) {
		// Reads the screen width in pixels from the default display.
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams params = vp.getLayoutParams();
		params.width = screenWidth;
		params.height = (int) (screenWidth * scale);
		vp.setLayoutParams(params);
	}
    
    private void updateView() {
		mTimeStamp = (Long) JMiPreferences.getData(mMainActivity, "home_tuijian", (long) 0);
		defaultHttpRequest();
	}
	
	
    	/**
    	 * Restarts paging at page 0, fetches, and runs the banner timer only on tab 0.
    	 */
    	public void updateViewForOuterControl() {
	    	currentPage=0;
	    	times=0;
	    	updateView();
	    	if(type==0){
	    		startTimer();
	    	}else{
	    		stopTimer();
	    	}
	    }

	private void defaultHttpRequest(){
		getFeed(mTimeStamp, REQUEST_FEED_FIRST);
	}
    
    /**
     * The second parameter is shadowed: the body branches on the field this.type. Tab 0 sends the
     * paged request built from buyIn, and other tabs send status and type. Both use
     * REQUEST_ORDER_LIST_TYPE, so their replies take that branch of onResponse.
     */
    private void getFeed(long timeStamp, int type) {
		mTimeStamp = timeStamp;
	
		if(this.type==0){
			OrderListDividePageReq req=new OrderListDividePageReq(null, buyIn, currentPage, PAGE_SIZE, times);
			HttpLoader.getDefault(getActivity()).getFyOrderList(req, 	new OrderListHandler(this, REQUEST_ORDER_LIST_TYPE));
		}else{
			OrderListReq req=new OrderListReq();
			req.setOrderStatus(mLastOrderStatus);
			req.setOrderType(mLastOrderType);
			req.setSize(PAGE_SIZE);
			req.setTimes(times);
			req.setPage(currentPage);
			HttpLoader.getDefault(getActivity()).getOrderList(req, 	new OrderListHandler(this, REQUEST_ORDER_LIST_TYPE));
		}
	}
    
    @Override 
    public void onResponse(int code, Object jsonObject, Object userData) {
    	// Shadows the tab field with the request code; it stays -1 when no userData is given,
    	// which matches no branch.
    	int  type=-1;
        if(userData!=null){
            type = (Integer) userData;
        }
        if(type==REQUEST_ORDER_LIST){  
    	switch (code) {
    	case RESPONSE_START:
    		DialogUtil.showWaitDialog(getActivity());
    		break;
    	case RESPONSE_SUCCESS:
    		DialogUtil.cancelWaitDialog();
    			 mListView.onRefreshComplete();
  			OrderListResp orderListResp = (OrderListResp)jsonObject;
     	    	List<OrderItemVO> list = orderListResp.getData();
     	    	// An empty adapter is always replaced; otherwise page 0 replaces and later pages
     	    	// append, e.g. after two replies currentPage is 2 and the third reply appends.
     	    	if(mAllAdapter.getCount()>0){
     		 if(currentPage==0){
     			mAllAdapter.updateList(list);
     		 }else{
     			mAllAdapter.addList(list);  			
     		 }
     	   }else{
     		  mAllAdapter.updateList(list);
     	   }
     	    currentPage++;
    		break;
    	case RESPONSE_DONE:
    	case RESPONSE_FAIL:
    		DialogUtil.cancelWaitDialog();
    		JMiUtil.toast(getActivity(), (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
    		break;
    	  case RESPONSE_ERROR:
    		  DialogUtil.cancelWaitDialog();
  			 // 延迟200毫秒结束刷新
  			JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
  				@Override
  				public void run() {
  					mListView.onRefreshComplete();
  				}
  			}, 200);
  			JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);			
  			break;
    	}
        }
    else if (type == REQUEST_ORDER_LIST_TYPE) {
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(getActivity());
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				mListView.onRefreshComplete();
				OrderListNewResp orderListResp = (OrderListNewResp) jsonObject;
				OrderItemNewVO orderItemNewVO = orderListResp.getData();
				List<OrderItemVO> list = orderItemNewVO.getTempList();
				// A zero from the server keeps the previous marker, so the next page request still
				// carries the last known value.
				if (orderItemNewVO.getTimes()!=0) {
					times = orderItemNewVO.getTimes();
				}

				if (mAllAdapter.getCount() > 0) {
					if (currentPage == 0) {
						mAllAdapter.updateList(list);
					} else {
						mAllAdapter.addList(list);
					}
				} else {
					mAllAdapter.updateList(list);
				}
				currentPage++;
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				// Closes the pull spinner at once, since no further list reply will arrive for
				// this request.
				mListView.onRefreshComplete();
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				break;
			// Network errors close the spinner after a 200 ms delay and show the
			// network-unavailable message.
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				// 延迟200毫秒结束刷新
				JMiApplication.getInstance()
						.executeInMainThreadWithDelay(
								new Runnable() {
									@Override
									public void run() {
										mListView.onRefreshComplete();
									}
								}, 200);
				JMiUtil.toast(mMainActivity,R.string.common_network_unavaiable);
				break;
			}
		}else if(type==REQUEST_SEND_ORDERID_LIST){
			// The pay-submit branch uses the base class's dialog helpers and sends unlisted codes
			// to the base onResponse.
			switch (code) {
			case RESPONSE_START: 
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS: 
				cancelWaitDialog();
				SendOrderIdListResp od = (SendOrderIdListResp) jsonObject;
				OrderVO orderVO = od.getData();
				String sellerIdString="";
				// Joins the stored seller ids with commas the same way the pay button joins order
				// ids.
				for(int i=0;i<sellerIdList.size();i++){
					if(i==sellerIdList.size()-1){
						sellerIdString+=sellerIdList.get(i);
					}else{
						sellerIdString+=sellerIdList.get(i)+",";
					}
				}
				String orderType="";
				// Any selected group-order count marks the payment as "pindan"; otherwise an empty
				// type is sent.
				if(pindDnOrderNum>0){
					 orderType="pindan";
				}
				IntentManager.goPayActivity(getActivity(), orderVO,
						null,sellerIdString,orderType);
				break;
			case RESPONSE_DONE: 
				
			        cancelWaitDialog();
				    // A reply that is no BaseResponse, or a blank message, shows no toast.
				    String moreInfo=jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "";
					if (!StringUtil.isBlank(moreInfo)) {
						JMiUtil.toast(getActivity(),
								moreInfo);
					}
					break;
			case RESPONSE_FAIL: 
				cancelWaitDialog();
				// A failure shows a fixed order-failure message instead of the server's text.
				JMiUtil.toast(getActivity(), R.string.order_confirm_order_failure);
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		}
    	
    }
    
    @Override
	public void onClick(View v) {
    	switch(v.getId()){

    }
    	super.onClick(v);
	}
    
	/************homeviewpager*******************/
	private void initPoints(LinearLayout layout, int number) {
		layout.removeAllViews();
		for (int i = 0; i < number; i++) {
			View view = new View(getActivity());
			int params = (int) getResources().getDimension(R.dimen.points_params);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params, params);
			lp.leftMargin = (int) getResources().getDimension(R.dimen.points_spacing);
			view.setLayoutParams(lp);
			view.setBackgroundResource(R.drawable.points_normal);
			layout.addView(view);
		}
		layout.getChildAt(previousPosition).setBackgroundResource(R.drawable.points_focused);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {}

	@Override
	public void onPageSelected(int position) {
		// With one banner or none there are no dots to move, so page changes are ignored.
		if (orderBanner.size() <= 1) {
			return;
		}
		// Reduces the page position modulo the banner count, e.g. 3 banners at position 7 give dot
		// 1.
		int newPosition = position % orderBanner.size();
		llPoints.getChildAt(previousPosition).setBackgroundResource(R.drawable.points_normal);
		llPoints.getChildAt(newPosition).setBackgroundResource(R.drawable.points_focused);
		previousPosition = newPosition;
	}
    /*********回调接口实现**************/
	@Override
	public void payLayoutChange(int totalChoose, List<String> orderIdList, List<String> sellerIdList, double totalPrice,int pindan) {
		// Hides the pay bar when nothing is checked and shows it otherwise, then stores the
		// selection for the pay button.
		if(totalChoose==0){
			payRl.setVisibility(View.GONE);
		}else{
			payRl.setVisibility(View.VISIBLE);
		}
		this.orderIdList=orderIdList;
		this.sellerIdList=sellerIdList;
		this.pindDnOrderNum=pindan;
		// Inserts the formatted total into an HTML string resource and renders it.
		totalTv.setText(Html.fromHtml(getString(R.string.order_prices_red, mPriceDF.format(totalPrice))));
	}
    
	/**
	 * Implemented by the owning screen, which is told after a pull-down refresh or an order status
	 * change.
	 */
	public interface CountChange{
		public void countChange();
	}
	@Override
	public void statusChange(int position) {
    	currentPage=0;
    	times=0;
    	updateViewForOuterControl();
    	countChange.countChange();
	}
	
	
	/**********************timer 监听*****************/
	@Override
	public void onTimer(JMiTimer timer) {
				// Moves the banner forward one page per tick; onPageSelected reduces the new
				// position to a dot index.
				int index = mViewPager.getCurrentItem();
				mViewPager.setCurrentItem(index +1);
				LogUtil.i(tag, "onTimer called index:" + index);
	}

	
}
