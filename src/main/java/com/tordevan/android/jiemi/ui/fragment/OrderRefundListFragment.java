/*
 * Shows one tab of refund orders as a pull-to-refresh list and loads it a page at a time over
 * HTTP. A tab index and a buyer-or-seller side come from the constructor or from saved state; the
 * tab index goes into each request and, with the side, into the list adapter. Loads start from
 * view creation (when showPo is 0), from updateViewForOuterControl, from pulls on the list, from
 * refresh and from the adapter's status-change callback, and every one of them passes through
 * getFeed. Replies come back to onResponse, which replaces the list for page 0, appends for later
 * pages and then advances currentPage, the one piece of state that requests and replies share.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bean.EOrderStatus;
import com.tordevan.android.jiemi.data.domain.bean.EOrderType;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderRefundListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderRefundListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderRefundListResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.activity.MyRefundOrderFragmentActivity;
import com.tordevan.android.jiemi.ui.adapter.OrderRefundListItemAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.List;

/**
 * It is handed to its adapter as the StatusChange listener, and each statusChange call reloads the
 * list from its first page.
 */
public class OrderRefundListFragment extends BaseTabFragment implements HttpResponseListener, OrderRefundListItemAdapter.StatusChange{

    private PullToRefreshListView mListView;
    protected OrderRefundListItemAdapter mAllAdapter;
    private static final int REQUEST_FEED_FIRST = 0;
    private static final int REQUEST_FEED_NONFIRST = 1; 
    /**
     * Tag given to the request handler and checked in onResponse, so replies carrying any other
     * tag, or none, are ignored here.
     */
    public static final int REQUEST_ORDER_LIST_TYPE = 0x00000020;
    private long mTimeStamp = 0;
    /**
     * Tab index, 0 to 4 in the constructor's switch; it is sent with every request and given to
     * the adapter.
     */
    private int type = 0;
    /**
     * ORDER_TYPE_BUYER (0) selects the buyer side; any other value is treated as the seller side.
     */
    protected int mOrderType = 0;
    public static final int ORDER_TYPE_BUYER = 0;
    public static final int ORDER_TYPE_SELLER = 1;
    public static final int COMMENT_REQUEST_CODE = 100;
    private MyRefundOrderFragmentActivity orderListFragmentActivity;
    private int showPo;
    private boolean buyIn;
    private String mLastOrderType;
    private String mLastOrderStatus;
    public static final int REQUEST_ORDER_LIST = 0x00000200;
    /**
     * Index of the next page to request: reset to 0 before a reload and raised by one after each
     * successful reply, so after a reset and two successful replies it is 2.
     */
    private int currentPage;
    public static final int PAGE_SIZE = 10;
    public static boolean reflash = false;
    public PullToRefreshListView getmListView() {
        return mListView;
    }

    
    /**
     * With this constructor the fields keep their defaults: tab 0, buyer side, and showPo 0, so
     * the list loads when the view is created. mLastOrderType and mLastOrderStatus stay null. A
     * fragment the system re-creates gets its tab, side and showPo back from its state in onCreate.
     */
    public OrderRefundListFragment() {
        super();
    }

    
    /**
     * type is the tab index, po the side, and a nonzero isSubPo defers the first load until
     * updateViewForOuterControl is called. A type outside 0 to 4 leaves mLastOrderStatus null.
     * Only type, the side and showPo go into the saved state; mLastOrderType, mLastOrderStatus and
     * buyIn do not.
     */
    public OrderRefundListFragment(int type, int po, int isSubPo) {
        super();
        this.type = type;
        mOrderType = po;
        showPo = isSubPo;
        if (mOrderType == ORDER_TYPE_BUYER) {
            buyIn = true;
            mLastOrderType = EOrderType.BUYER.toString();
        } else {
            buyIn = false;
            mLastOrderType = EOrderType.SELLER.toString();
        }
        switch (type) {
            case 0:
                mLastOrderStatus = EOrderStatus.ALL.toString();
                break;
            case 1:
                mLastOrderStatus = EOrderStatus.SUBMITTED.toString();
                break;
            case 2:
                mLastOrderStatus = EOrderStatus.PAID.toString();
                break;
            case 3:
                mLastOrderStatus = EOrderStatus.SHIPPED.toString();
                break;
            case 4:
                mLastOrderStatus = EOrderStatus.SUCCESS.toString();
                break;
        }
    }
    
    @Override 
    public void onAttach(Activity activity) { 
      super.onAttach(activity); 
      // The cast requires the host to be a MyRefundOrderFragmentActivity; any other activity
      // throws ClassCastException here. This stored activity is what the adapter is built with in
      // onCreateView.
      orderListFragmentActivity = (MyRefundOrderFragmentActivity) activity;
    } 

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override 
    public void onCreate(Bundle savedInstanceState) { 
      super.onCreate(savedInstanceState); 
      // Restores what onSaveInstanceState wrote, so the keys must match there; with no saved state
      // the constructor's values stand.
      if (savedInstanceState != null) {
          type = savedInstanceState.getInt("type");
          mOrderType = savedInstanceState.getInt("orderType");
          showPo = savedInstanceState.getInt("showPo");
      }
    } 
    
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout goes into the base class's content container and the base root view is
        // returned, so the base frame wraps this list.
        mFragmentView = inflater.inflate(R.layout.fragment_refund_order, container, false);
        mContainLayout.addView(mFragmentView);
        // The adapter is built here, after onCreate, so a re-created fragment passes its restored
        // side and tab.
        mAllAdapter = new OrderRefundListItemAdapter(orderListFragmentActivity, mOrderType, type, this);
        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run before setAdapter because it is what assigns mListView.
        initViews();
        mListView.setAdapter(mAllAdapter);
        // With showPo nonzero nothing loads here; the list stays empty until a caller invokes
        // updateViewForOuterControl.
        if (showPo == 0) {
            updateViewForOuterControl();
        }
        LogUtil.i(tag,"onViewCreated");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
        mListView = (PullToRefreshListView) mFragmentView.findViewById(R.id.fragment_order_listview);
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Stamps the pull header with the current date and time, then reloads from page 0
                // so the reply replaces the list.
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                currentPage = 0;
                getFeed(mTimeStamp, REQUEST_FEED_FIRST);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Only a non-empty list asks for more; the page requested is whatever currentPage
                // the last successful reply left.
                if(mAllAdapter.getCount()>0){
                    getFeed(mTimeStamp,REQUEST_FEED_NONFIRST);
                }else{
                    // With nothing shown, it ends the pull indicator on the main thread after 200
                    // ms and tells the user there is no more feed.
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
    }

    private void updateView(){
        // Reads a long from preferences, 0 if absent, into mTimeStamp before the first-page
        // request.
        mTimeStamp = (Long) JMiPreferences.getData(mMainActivity, "home_tuijian", (Long)0L);
        defaultHttpRequest();
    }
    
    /**
     * Reload entry for callers outside the list: resetting to page 0 makes the reply replace
     * rather than extend the list.
     */
    public void updateViewForOuterControl() {
        currentPage = 0;
        updateView();
        
    }
    private void defaultHttpRequest() {
        getFeed(mTimeStamp, REQUEST_FEED_FIRST);
    }

    /**
     * The request is built from currentPage and the tab field this.type; the handler carries
     * REQUEST_ORDER_LIST_TYPE so the reply is handled in onResponse below.
     */
    private void getFeed(long timeStamp, int type) {
        mTimeStamp = timeStamp;
        OrderRefundListReq req = new OrderRefundListReq();
        req.setPageType(currentPage, this.type);
        HttpLoader.getDefault(getActivity()).getOrderRefundList(req, new OrderRefundListHandler(this, REQUEST_ORDER_LIST_TYPE));
    }

    
    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // With userData null, what stays -1 and the reply is dropped.
        int what = -1;
        if (userData != null) {
            what = (Integer) userData;
        }
        if (what == REQUEST_ORDER_LIST_TYPE) {
            switch (code) {
                
                case RESPONSE_START:
                    // The wait dialog stays up from request start until a success, done, fail or
                    // error reply closes it.
                    DialogUtil.showWaitDialog(getActivity());
                    break;
                
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    mListView.onRefreshComplete();
                    List<OrderItemVO> goodsList = ((OrderRefundListResp) jsonObject).getData();
                    // Page 0 replaces the list and later pages append, but an empty list is always
                    // replaced. Example: a first load at page 0 shows rows and currentPage becomes
                    // 1; a pull-up asks for page 1 and appends, giving 2; a pull-down resets to 0
                    // and replaces.
                    if (mAllAdapter.getCount() > 0) {
                       if(currentPage==0){
                           mAllAdapter.updateList(goodsList);
                       }else{
                           mAllAdapter.addList(goodsList);
                       }
                    } else {
                        mAllAdapter.updateList(goodsList);
                    }
                    currentPage++;
                    break;
                // On done, fail or error currentPage is not advanced, so a repeated pull-up asks
                // for the same page again.
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    mListView.onRefreshComplete();
                    DialogUtil.cancelWaitDialog();
                    // A reply that is not a BaseResponse gives an empty toast text.
                    JMiUtil.toast(getActivity(), jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    // The pull indicator is closed on the main thread after 200 ms, as on an empty
                    // pull-up.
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
    }
    
    /**
     * Unlike updateViewForOuterControl, this keeps currentPage, so once a page has loaded it
     * requests the next one and the reply is appended.
     */
    public void refresh(){
        defaultHttpRequest ();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
        super.onClick(v);
    }


    @Override
    public void statusChange(int position) {
        // Any status change reported by the adapter reloads the first page, replacing the whole
        // list.
        currentPage = 0;
        updateViewForOuterControl();
    }

}
