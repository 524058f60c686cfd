/*
 * Shows a buyer's or seller's orders in five status tabs, loads them from the server through
 * HttpLoader, and reacts to the outcome of order actions. The intent's order type picks buyer or
 * seller mode; each tab button sets mLastOrderStatus, resets paging and calls getOrderList and
 * getOrderCounts, and every reply comes back through onResponse keyed by the request code handed
 * to its handler. The "all" and "success" tabs page by pulling up, with a page counter that
 * advances on each request; the other tabs fetch one page of PAGE_SIZE. Selections reported to
 * payLayoutChange show a pay bar, whose button sends the joined order ids; that reply opens the
 * pay screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bean.EOrderStatus;
import com.tordevan.android.jiemi.data.domain.bean.EOrderType;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderCountVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderSignResp;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyOrderResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderCancleResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderConfirmResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListCountHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListCountReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListCountResp;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListDividePageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendOrderIdListResp;
import com.tordevan.android.jiemi.pay.IPayCB;
import com.tordevan.android.jiemi.pay.alipay.AlipayUtils;
import com.tordevan.android.jiemi.pay.alipay.common.Result;
import com.tordevan.android.jiemi.ui.adapter.OrderListItemAdapter;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Implements OrderListItemAdapter.PayLayoutChange so that payLayoutChange receives the current
 * payment selection: its count, ids and total price.
 */
public class OrderListActivity extends BaseOrderListActivity implements OrderListItemAdapter.PayLayoutChange {

    /**
     * onResponse casts its userData back to Integer and branches on these values to tell replies
     * apart, so each code must stay distinct from the others.
     */
    public static final int REQUEST_ORDER_LIST = 512;
    public static final int REQUEST_PAY = 513;
    public static final int REQUEST_CONFIRM = 514;
    public static final int REQUEST_MODIFY = 515;
    public static final int REQUEST_SEND_ORDERID_LIST = 516;
    public static final int REQUEST_ORDER_LIST_COUNT = 517;
    public static final int REQUEST_ORDER_CANCLE = 5;
    /**
     * Used both as the requested page size and as the test for more data: onRefresh asks for
     * another page only while the adapter holds a positive multiple of 10 items.
     */
    public static final int PAGE_SIZE = 10;
    /**
     * 当前页在全体订单中的显示
     */
    private int mAllCurrentPage = 0;
    /**
     * Zero-based page index for the success tab. getOrderList post-increments it after building
     * each request, and every tab button resets it to 0.
     */
    private int mDoneCurrentPage = 0;
    /**
     * 查询的是不是购买为订单true订单-ture购买，false订单-false出售
     */
    private boolean isBuyIn = false;

    /**
     * Formats the selected total with exactly two decimals and at least one integer digit, e.g. 5
     * becomes "5.00" and 0.5 becomes "0.50".
     */
    private DecimalFormat mPriceDF = new DecimalFormat("#0.00");
    /**
     * 为true时全部订单列表只替换数据，不追加
     */
    public static boolean mOnlyAllListRefresh = false;
    /**
     * 红色
     */
    private int mRedColor;
    /**
     * Both colours are read once in onCreate; the selected tab button is drawn red and the other
     * four gray.
     */
    private int mGrayColor;
    /**
     * Set by payLayoutChange and joined into a comma-separated string when the pay button is
     * clicked.
     */
    private List<String> orderIdList;
    /**
     * Set by payLayoutChange and joined the same way once the order-id reply succeeds, then passed
     * to the pay screen.
     */
    private List<String> sellerIdList;
    private ConfirmDialog confirmDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing "orderType" extra falls back to 0, which is buyer mode.
        if (getIntent() != null) {
            mOrderType = getIntent().getIntExtra("orderType", 0);
        }
        // 0 selects buyer orders with isBuyIn true, and 1 selects seller orders; any other value
        // leaves mLastOrderType as it was and isBuyIn false.
        switch (mOrderType) {
        case 0:
            mLastOrderType = EOrderType.BUYER.toString();
            isBuyIn = true;
            break;
        case 1:
            mLastOrderType = EOrderType.SELLER.toString();
            isBuyIn = false;
            break;
        }
        mRedColor = getResources().getColor(R.color.common_red);
        mGrayColor = getResources().getColor(R.color.common_gray_dark);
        // Mode and colours are set before super.onCreate, so that anything the base creation calls
        // already sees them.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        // Any order type other than 0 gets the seller title.
        switch (mOrderType) {
        case 0:
            enableNormalTitle(true, R.string.order_list_buyer_title_tip);
            break;
        case 1:
        default:
            enableNormalTitle(true, R.string.order_list_seller_title_tip);
            break;
        }
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_order_list);
    }

    @Override
    protected void initViews() {
        // count badges
        mTvUnpayCount = (TextView) findViewById(R.id.order_status_unpay_cnt_tv);
        mTvPaidCount = (TextView) findViewById(R.id.order_status_paid_cnt_tv);
        mTvShippedCount = (TextView) findViewById(R.id.order_status_unship_cnt_tv);
        // list view
        mAllListView = (PullToRefreshListView) findViewById(R.id.order_all_list);
        mDoneListView = (PullToRefreshListView) findViewById(R.id.order_success_list);
        mPaidListView = (ListView) findViewById(R.id.order_paied_list);
        mUnPayListView = (ListView) findViewById(R.id.order_submitted_list);
        mShippedListView = (ListView) findViewById(R.id.order_shipped_list);
        // configure pull to refresh
        mPlvActualAll = mAllListView.getRefreshableView();
        mPlvActualDone = mDoneListView.getRefreshableView();
        initPullToRefreshListView(mAllListView);
        initPullToRefreshListView(mDoneListView);

        // set adapter
        mPlvActualAll.setAdapter(mAllAdapter);
        mPlvActualDone.setAdapter(mDoneAdapter);
        mPaidListView.setAdapter(mPaidAdapter);
        mUnPayListView.setAdapter(mUnPayAdapter);
        mShippedListView.setAdapter(mShippedAdapter);
        // status buttons
        mBtnAll = (Button) findViewById(R.id.order_status_all_btn);
        mBtnDone = (Button) findViewById(R.id.order_status_done_btn);
        mBtnPaid = (Button) findViewById(R.id.order_status_paid_btn);
        mBtnUnPay = (Button) findViewById(R.id.order_status_unpay_btn);
        mBtnShipped = (Button) findViewById(R.id.order_status_unship_btn);
        // 付款栏
        payRl = (RelativeLayout) findViewById(R.id.pay_layout);
        payBt = (Button) findViewById(R.id.order_pay_action);
        totalTv = (TextView) findViewById(R.id.order_detail_pay_desc);
        // Collects the selected orders and asks the server to prepare one payment for them; the
        // pay screen is opened only from the REQUEST_SEND_ORDERID_LIST reply.
        payBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Joins the ids with commas and no trailing comma, e.g. ["a","b","c"] gives
                // "a,b,c", and a single id gives just "a".
                String orderIdString = "";
                for (int i = 0; i < orderIdList.size(); i++) {
                    if (i == orderIdList.size() - 1) {
                        orderIdString = orderIdString + orderIdList.get(i);
                    } else {
                        orderIdString = orderIdString + orderIdList.get(i) + ",";
                    }
                }

                SendOrderIdListReq req = new SendOrderIdListReq(orderIdString);
                HttpLoader.getDefault(OrderListActivity.this).sendOrderIdList(req, new SendOrderIdListHandler(OrderListActivity.this, REQUEST_SEND_ORDERID_LIST));
            }
        });
        // The "all" tab starts as the selected one, matching the first list that is shown.
        mBtnAll.setTextColor(mRedColor);
        mBtnUnPay.setTextColor(mGrayColor);
        mBtnDone.setTextColor(mGrayColor);
        mBtnPaid.setTextColor(mGrayColor);
        mBtnShipped.setTextColor(mGrayColor);
        // shipped button label depends on order type
        switch (mOrderType) {
        case 0:
            mBtnShipped.setText(getString(R.string.order_list_status_unreceive));
            break;
        case 1:
        default:
            mBtnShipped.setText(getString(R.string.order_list_status_shipped));
            break;
        }
    }

    /**
     * 初始化PullToRefreshListView
     */
    private void initPullToRefreshListView(PullToRefreshListView plv) {
        // Every label but the refreshing one is blanked and the loading drawable removed, so only
        // the "加载更多" text shows while a page loads.
        plv.getLoadingLayoutProxy().setLastUpdatedLabel("");
        plv.getLoadingLayoutProxy().setPullLabel("");
        plv.getLoadingLayoutProxy().setLoadingDrawable(null);
        plv.getLoadingLayoutProxy().setRefreshingLabel("加载更多");
        plv.getLoadingLayoutProxy().setReleaseLabel("");
        plv.setPullToRefreshOverScrollEnabled(false);
        // Only pulling past the bottom triggers a refresh, which this screen uses to load the next
        // page rather than to reload.
        plv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }

    /**
     * Reloads the list and the counts each time the screen comes to the front, including on return
     * from other screens, and hides the pay bar until payLayoutChange reports a selection again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getOrderList();
        getOrderCounts();
        payRl.setVisibility(View.GONE);

    }

    @Override
    protected void initErrorView() {
    }

    /**
     * All five tab handlers follow one pattern: set the status, reset both page counters, recolour
     * the buttons, show only the matching list, hide the pay bar, clear the two paging adapters,
     * then reload the list and counts.
     */
    @Override
    protected void initListeners() {
        initOnRefreshListener(mAllListView);
        initOnRefreshListener(mDoneListView);

        mBtnAll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLastOrderStatus = EOrderStatus.ALL.toString();
                // Both counters go back to 0, so the next paged request asks for the first page.
                mDoneCurrentPage = mAllCurrentPage = 0;
                mBtnAll.setTextColor(mRedColor);
                mBtnDone.setTextColor(mGrayColor);
                mBtnPaid.setTextColor(mGrayColor);
                mBtnUnPay.setTextColor(mGrayColor);
                mBtnShipped.setTextColor(mGrayColor);

                // Both the pull-to-refresh wrapper and its inner ListView are toggled, as with
                // every paged list below.
                mAllListView.setVisibility(View.VISIBLE);
                mPlvActualAll.setVisibility(View.VISIBLE);
                mDoneListView.setVisibility(View.GONE);
                mPlvActualDone.setVisibility(View.GONE);
                mPaidListView.setVisibility(View.GONE);
                mUnPayListView.setVisibility(View.GONE);
                mShippedListView.setVisibility(View.GONE);
                payRl.setVisibility(View.GONE);
                // Only these two adapters are cleared, because only they append with addList; the
                // other tabs replace their data with updateList.
                mAllAdapter.clear();
                mDoneAdapter.clear();
                getOrderList();
                getOrderCounts();
            }
        });

        // The "done" tab maps to the SUCCESS status and is shown in the second paged list.
        mBtnDone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLastOrderStatus = EOrderStatus.SUCCESS.toString();
                mDoneCurrentPage = mAllCurrentPage = 0;
                mBtnAll.setTextColor(mGrayColor);
                mBtnDone.setTextColor(mRedColor);
                mBtnPaid.setTextColor(mGrayColor);
                mBtnUnPay.setTextColor(mGrayColor);
                mBtnShipped.setTextColor(mGrayColor);

                mAllListView.setVisibility(View.GONE);
                mPlvActualAll.setVisibility(View.GONE);
                mDoneListView.setVisibility(View.VISIBLE);
                mPlvActualDone.setVisibility(View.VISIBLE);
                mPaidListView.setVisibility(View.GONE);
                mUnPayListView.setVisibility(View.GONE);
                mShippedListView.setVisibility(View.GONE);
                payRl.setVisibility(View.GONE);
                mAllAdapter.clear();
                mDoneAdapter.clear();
                getOrderList();
                getOrderCounts();
            }
        });

        // The "paid" tab maps to PAID and uses a plain, unpaged ListView.
        mBtnPaid.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLastOrderStatus = EOrderStatus.PAID.toString();
                mDoneCurrentPage = mAllCurrentPage = 0;
                mBtnAll.setTextColor(mGrayColor);
                mBtnPaid.setTextColor(mRedColor);
                mBtnDone.setTextColor(mGrayColor);
                mBtnUnPay.setTextColor(mGrayColor);
                mBtnShipped.setTextColor(mGrayColor);

                mDoneListView.setVisibility(View.GONE);
                mPlvActualDone.setVisibility(View.GONE);
                mPaidListView.setVisibility(View.VISIBLE);
                mAllListView.setVisibility(View.GONE);
                mPlvActualAll.setVisibility(View.GONE);
                mUnPayListView.setVisibility(View.GONE);
                mShippedListView.setVisibility(View.GONE);
                payRl.setVisibility(View.GONE);
                mAllAdapter.clear();
                mDoneAdapter.clear();
                getOrderList();
                getOrderCounts();
            }
        });

        // The "unpay" tab maps to SUBMITTED and uses a plain, unpaged ListView.
        mBtnUnPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLastOrderStatus = EOrderStatus.SUBMITTED.toString();
                mDoneCurrentPage = mAllCurrentPage = 0;
                mBtnAll.setTextColor(mGrayColor);
                mBtnUnPay.setTextColor(mRedColor);
                mBtnDone.setTextColor(mGrayColor);
                mBtnPaid.setTextColor(mGrayColor);
                mBtnShipped.setTextColor(mGrayColor);

                mDoneListView.setVisibility(View.GONE);
                mPlvActualDone.setVisibility(View.GONE);
                mPaidListView.setVisibility(View.GONE);
                mUnPayListView.setVisibility(View.VISIBLE);
                mAllListView.setVisibility(View.GONE);
                mPlvActualAll.setVisibility(View.GONE);
                mShippedListView.setVisibility(View.GONE);
                payRl.setVisibility(View.GONE);
                mAllAdapter.clear();
                mDoneAdapter.clear();
                getOrderList();
                getOrderCounts();
            }
        });

        // The shipped tab maps to SHIPPED whatever its label says in buyer or seller mode.
        mBtnShipped.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mLastOrderStatus = EOrderStatus.SHIPPED.toString();
                mDoneCurrentPage = mAllCurrentPage = 0;
                mBtnAll.setTextColor(mGrayColor);
                mBtnShipped.setTextColor(mRedColor);
                mBtnDone.setTextColor(mGrayColor);
                mBtnPaid.setTextColor(mGrayColor);
                mBtnUnPay.setTextColor(mGrayColor);

                mDoneListView.setVisibility(View.GONE);
                mPlvActualDone.setVisibility(View.GONE);
                mPaidListView.setVisibility(View.GONE);
                mUnPayListView.setVisibility(View.GONE);
                mShippedListView.setVisibility(View.VISIBLE);
                mAllListView.setVisibility(View.GONE);
                mPlvActualAll.setVisibility(View.GONE);
                payRl.setVisibility(View.GONE);
                mAllAdapter.clear();
                mDoneAdapter.clear();
                getOrderList();
                getOrderCounts();
            }
        });
    }

    /**
     * 监听PullRefresh事件
     */
    private void initOnRefreshListener(final PullToRefreshListView plv) {
        // Loads the next page when the user pulls up, but only if the last page came back full.
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                LogUtil.i(tag, "plv"+ plv.isShown());
                // With PULL_FROM_END mode the footer is the loading view, so this checks that the
                // pull came from the bottom.
                if (plv.isFooterShown()) {
                    // Counts the adapter that belongs to the list that was pulled: the done
                    // adapter for the done list, the all adapter otherwise.
                    int count = (plv == mDoneListView ? mDoneAdapter : mAllAdapter).getCount();
                    // With PAGE_SIZE 10, a count of 20 requests page 3, while a count of 23 or 0
                    // means the last page was short or empty, so no request is sent.
                    if (0 < count && 0 == count % PAGE_SIZE){
                        getOrderList();
                    } else {
                        // 没有更多数据，稍后结束刷新状态
                        JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                            @Override
                            public void run() {
                                // The refresh is ended after a 200 ms delay rather than at once;
                                // on a full page, the All list's refresh is ended instead by
                                // onResponse when the page arrives.
                                plv.onRefreshComplete();
                            }
                        }, 200);
                        JMiUtil.toast(OrderListActivity.this, R.string.home_no_nore_feed);
                    }
                }
            }
        });
    }

    private void getFyContent() {
    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onLogined() {
        super.onLogined();
        // After a login the list and counts are loaded again with the current tab's status.
        getOrderList();
        getOrderCounts();
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // userData is the Integer request code given to the handler, which identifies which
        // request this reply belongs to.
        int type = (Integer) userData;
        if (type == REQUEST_ORDER_LIST) {
            LogUtil.i(tag, "onresponse of orderlist. type = REQUEST_ORDER_LIST");
            switch (code) {
            case RESPONSE_START:
                showWaitDialog();
                break;
            // The list is routed by the tab that is current when the reply arrives: unpaged tabs
            // replace their data and the two paged tabs append it.
            case RESPONSE_SUCCESS: {
                cancelWaitDialog();
                List<OrderItemVO> list = ((OrderListResp) jsonObject).getData();
                if (mLastOrderStatus.equals(EOrderStatus.SUBMITTED.toString())) {
                    mUnPayAdapter.updateList(list);
                } else if (mLastOrderStatus.equals(EOrderStatus.PAID.toString())) {
                    mPaidAdapter.updateList(list);
                } else if (mLastOrderStatus.equals(EOrderStatus.SUCCESS.toString())) {
                    // The success tab pages like the All tab, so each new page is added after the
                    // pages it already holds.
                    mDoneAdapter.addList(list);
                } else if (mLastOrderStatus.equals(EOrderStatus.SHIPPED.toString())) {
                    mShippedAdapter.updateList(list);
                } else if (mLastOrderStatus.equals(EOrderStatus.ALL.toString())) {
                    // flag set when the order detail asked for a refresh
                    if (mOnlyAllListRefresh) {
                        // replace the list data only
                        mAllAdapter.updateList(list);
                    } else {
                        // next page after pulling up
                        mAllAdapter.addList(list);
                        // Ends the pull-up refresh started in onRefresh; in replace mode the list
                        // was not pulled, so no refresh is ended.
                        mAllListView.onRefreshComplete();
                    }
                    mBtnAll.setText(getString(R.string.common_all));
                }
                // The replace flag is cleared after any successful list reply, whatever the
                // status, so only one reply is treated as a full reload.
                if (mOnlyAllListRefresh) {
                    mOnlyAllListRefresh = !mOnlyAllListRefresh;
                }
            }
            break;
            // The server answered but without list data; its moreInfo text is shown to the user.
            case RESPONSE_DONE: {
                cancelWaitDialog();
                OrderListResp resp = (OrderListResp) jsonObject;
                JMiUtil.toast(this, resp.getMoreInfo());
            }
            break;
            case RESPONSE_FAIL:
                cancelWaitDialog();
                JMiUtil.toast(this, R.string.common_network_unavaiable);
                break;
            default:
                super.onResponse(code, jsonObject, userData);
            }
        } else if (type == REQUEST_ORDER_LIST_COUNT) {
            LogUtil.i(tag, "onresponse of orderlist. type = REQUEST_ORDER_LIST_COUNT");
            switch (code) {
            // No wait dialog is shown for counts, though success and done still call
            // cancelWaitDialog.
            case RESPONSE_START:
                break;
            case RESPONSE_SUCCESS: {
                cancelWaitDialog();
                OrderCountVO orderCountVo = ((OrderListCountResp) jsonObject).getData();
                // Null count data is treated as a server message and shown as a toast rather than
                // as counts.
                if (orderCountVo != null) {
                    // Only three badges exist: unpaid, paid and shipped.
                    setCountText(mTvUnpayCount, orderCountVo.getSubmitted());
                    setCountText(mTvPaidCount, orderCountVo.getPaid());
                    setCountText(mTvShippedCount, orderCountVo.getShipped());

                } else {
                    OrderListCountResp resp = (OrderListCountResp) jsonObject;
                    JMiUtil.toast(this, resp.getMoreInfo());
                }
            }
            break;
            case RESPONSE_DONE: {
                cancelWaitDialog();
                OrderListCountResp resp = (OrderListCountResp) jsonObject;
                JMiUtil.toast(this, resp.getMoreInfo());
            }
            break;
            default:
                super.onResponse(code, jsonObject, userData);
            }
        } else if (type == REQUEST_CONFIRM) {
            LogUtil.i(tag, "onresponse of orderlist. type = REQUEST_CONFIRM");
            switch (code) {
            case RESPONSE_START:
                showWaitDialog();
                break;
            case RESPONSE_SUCCESS: {
                cancelWaitDialog();
                boolean data = ((OrderConfirmResp) jsonObject).getData();
                if (data) {
                    JMiUtil.toast(this, R.string.order_list_confirm_success);
                    // In the All tab, when the adapter's confirm-receipt flag is set, the adapter
                    // updates the item itself; otherwise the list and counts are fetched again.
                    if (mLastOrderStatus.equals(EOrderStatus.ALL.toString()) && mAllAdapter.getIsConfirmReceipet()) {
                        mAllAdapter.refreshConfirmReceiptInAllMode();
                    } else {
                        getOrderList();
                        getOrderCounts();
                    }
                } else {
                    JMiUtil.toast(this, R.string.order_list_confirm_failure);
                }
            }
            break;
            case RESPONSE_DONE: {
                cancelWaitDialog();
                // Shows the failure text together with the server's moreInfo, or an empty string
                // when the reply is not a BaseResponse.
                JMiUtil.toast(this, R.string.order_list_confirm_failure,
                        jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
            }
            break;
            case RESPONSE_FAIL:
                cancelWaitDialog();
                JMiUtil.toast(this, R.string.order_list_confirm_failure);
                break;
            default:
                super.onResponse(code, jsonObject, userData);
            }
        } else if (type == REQUEST_PAY) {
            LogUtil.i(tag, "onresponse of orderlist. type = REQUEST_PAY");
            switch (code) {
            case RESPONSE_START:
                showWaitDialog();
                break;
            case RESPONSE_SUCCESS: {
                cancelWaitDialog();
                final OrderVO data = ((GetOrderSignResp) jsonObject).getData();
                if (data != null) {
                    // The signed order from the server is handed to AlipayUtils.processPay, which
                    // later reports a result string to the callback.
                    AlipayUtils.processPay(this, data, new IPayCB() {

                        @Override
                        public void callback(final String rs) {
                            // The callback body is wrapped in a Runnable and given to submit,
                            // which also contains the toasts and the adapter refresh.
                            submit(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d(tag, "------> pay.callback.input=" + rs);
                                    // Result splits the payment result string; results[0] holds
                                    // the status code and results[1] the message shown to the
                                    // user.
                                    Result result = new Result(rs);
                                    String[] results = result.getResult();
                                    String code = results[0];
                                    String tip = results[1];
                                    Log.d(tag, "------> pay.callback.result=" + tip);
                                    // The message is toasted either way, but only the code "9000"
                                    // lets the All tab's adapter refresh its paid item, and only
                                    // when its pay-in-all flag is set.
                                    if (code.equals("9000")) {
                                        JMiUtil.toast(OrderListActivity.this, tip);
                                        if (mLastOrderStatus.equals(EOrderStatus.ALL.toString()) && mAllAdapter.getIsPayInAll()) {
                                            mAllAdapter.refreshPayInAllMode();
                                        }
                                    } else {
                                        JMiUtil.toast(OrderListActivity.this, tip);
                                    }
                                }
                            });
                        }
                    });
                } else {
                    // A success reply with no order data is reported as a failed order.
                    JMiUtil.toast(this, R.string.order_confirm_order_failure);
                }
            }
            break;
            case RESPONSE_DONE: {
                cancelWaitDialog();
                JMiUtil.toast(this, R.string.order_confirm_order_failure,
                        jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
            }
            break;
            case RESPONSE_FAIL:
                cancelWaitDialog();
                JMiUtil.toast(this, R.string.order_confirm_order_failure);
                break;
            default:
                super.onResponse(code, jsonObject, userData);
            }
        } else if (type == REQUEST_MODIFY) {
            switch (code) {
            case RESPONSE_START:
                showWaitDialog();
                break;
            case RESPONSE_SUCCESS: {
                cancelWaitDialog();
                boolean isModify = ((ModifyOrderResp) jsonObject).getData();
                if (isModify) {
                    JMiUtil.toast(this, R.string.order_modify_success);
                    // In the All tab the adapter updates the price-modified item in place; other
                    // tabs reload the list and counts.
                    if (EOrderStatus.ALL.toString().equals(mLastOrderStatus)) {
                        mAllAdapter.refreshModifyPriceItem();
                    } else {
                        getOrderList();
                        getOrderCounts();
                    }
                } else {
                    JMiUtil.toast(this, R.string.order_modify_fail);
                }
            }
            break;
            case RESPONSE_DONE: {
                cancelWaitDialog();
                String moreInfo = jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "";
                // The moreInfo text is shown only when it is not blank.
                if (!StringUtil.isBlank(moreInfo)) {
                    JMiUtil.toast(this, moreInfo);
                }
            }
            break;
            case RESPONSE_FAIL:
                cancelWaitDialog();
                JMiUtil.toast(this, R.string.order_confirm_order_failure);
                break;
            default:
                super.onResponse(code, jsonObject, userData);
            }
        } else if (type == REQUEST_SEND_ORDERID_LIST) {
            switch (code) {
            case RESPONSE_START:
                showWaitDialog();
                break;
            case RESPONSE_SUCCESS: {
                cancelWaitDialog();
                // The reply's OrderVO, with the seller ids joined by commas, goes to the pay
                // screen through IntentManager.goPayActivity; the order ids were already sent to
                // the server.
                OrderVO orderVO = ((SendOrderIdListResp) jsonObject).getData();
                String sellerIdString = "";
                // Same joining as for order ids: ["s1","s2"] gives "s1,s2".
                for (int i = 0; i < sellerIdList.size(); i++) {
                    if (i == sellerIdList.size() - 1) {
                        sellerIdString = sellerIdString + sellerIdList.get(i);
                    } else {
                        sellerIdString = sellerIdString + sellerIdList.get(i) + ",";
                    }
                }
                IntentManager.goPayActivity(OrderListActivity.this, orderVO, null, sellerIdString, "");
            }
            break;
            case RESPONSE_DONE: {
                cancelWaitDialog();
                String moreInfo = jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "";
                if (!StringUtil.isBlank(moreInfo)) {
                    JMiUtil.toast(this, moreInfo);
                }
            }
            break;
            case RESPONSE_FAIL:
                cancelWaitDialog();
                JMiUtil.toast(this, R.string.order_confirm_order_failure);
                break;
            default:
                super.onResponse(code, jsonObject, userData);
                break;
            }

        } else if (type == REQUEST_ORDER_CANCLE) {
            switch (code) {
            case RESPONSE_START:
                showWaitDialog();
                break;
            case RESPONSE_SUCCESS: {
                cancelWaitDialog();
                boolean data = ((OrderCancleResp) jsonObject).getData();
                if (data) {
                    // Setting this flag makes the getOrderList call below, in the All or success
                    // tab, reset the All page counter to 0, replace the list instead of appending,
                    // and clear the flag again.
                    OrderDetailActivity.orderRefresh = true;
                    getOrderList();
                    getOrderCounts();
                    JMiUtil.toast(this, R.string.order_cancel_success);
                } else {
                    JMiUtil.toast(this, R.string.order_cancel_fail);
                }
            }
            break;
            case RESPONSE_DONE: {
                cancelWaitDialog();
                JMiUtil.toast(this, R.string.order_cancel_fail,
                        jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
            }
            break;
            case RESPONSE_FAIL:
                cancelWaitDialog();
                JMiUtil.toast(this, R.string.order_cancel_fail);
                break;
            default:
                super.onResponse(code, jsonObject, userData);
            }
        }
    }

    private void setCountText(Button btn, int count, int argResId, int resId) {
        if (count > 0) {
            btn.setText(getString(argResId, count));
        } else {
            btn.setText(getString(resId));
        }
    }

    /**
     * Badge rule: 100 or more shows "99+", 1 to 99 shows the number (e.g. 42 gives "42"), and 0 or
     * less hides the badge.
     */
    private void setCountText(TextView tv, int count) {
        if (count >= 100) {
            tv.setVisibility(View.VISIBLE);
            tv.setText("99+");
        } else if (count > 0) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(count + "");
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    /**
     * get all order list including pulling up and state change.
     */
    private void getOrderList() {
        // Statuses other than ALL and SUCCESS are fetched with one unpaged request of PAGE_SIZE
        // carrying the order type.
        if (!(EOrderStatus.ALL.toString().equals(mLastOrderStatus) || EOrderStatus.SUCCESS.toString().equals(mLastOrderStatus))) {
            OrderListReq req = new OrderListReq();
            req.setOrderStatus(mLastOrderStatus);
            req.setOrderType(mLastOrderType);
            req.setSize(PAGE_SIZE);
            HttpLoader.getDefault(this).getOrderList(req, new OrderListHandler(this, REQUEST_ORDER_LIST));
        } else {
            // A refresh requested through OrderDetailActivity.orderRefresh restarts the All list
            // at page 0 and puts it in replace mode for the next reply; the flag is cleared so
            // this happens once.
            if (OrderDetailActivity.orderRefresh) {
                mOnlyAllListRefresh = true;
                mAllCurrentPage = 0;
                OrderDetailActivity.orderRefresh = false;
            }
            OrderListDividePageReq req = null;
            // 全部订单
            if (EOrderStatus.ALL.toString().equals(mLastOrderStatus)) {
                // A null status asks for every order. The post-increment sends the current page
                // and moves on, e.g. page 0 is requested and the counter becomes 1.
                req = new OrderListDividePageReq(null, isBuyIn, mAllCurrentPage++, PAGE_SIZE, 0l);
            }
            // 成功订单
            else {
                // The success tab passes its status and its own counter, so its paging runs apart
                // from the All tab's.
                req = new OrderListDividePageReq(mLastOrderStatus, isBuyIn, mDoneCurrentPage++, PAGE_SIZE, 0l);
            }
            // Paged requests go through getFyOrderList but reply under the same REQUEST_ORDER_LIST
            // code, so onResponse tells them apart only by mLastOrderStatus.
            HttpLoader.getDefault(this).getFyOrderList(req, new OrderListHandler(this, REQUEST_ORDER_LIST));
        }
    }

    private void getOrderCounts() {
        // 买入传2，卖出传1
        OrderListCountReq req = new OrderListCountReq(mOrderType == 0 ? 2 : 1);
        HttpLoader.getDefault(this).getOrderListCounts(req, new OrderListCountHandler(this, REQUEST_ORDER_LIST_COUNT));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list and counts are reloaded by onResume, which runs after any returning activity,
        // whatever the request or result code.
    }

    @Override
    public void payLayoutChange(int totalChoose, List<String> orderIdList, List<String> sellerIdList, double totalPrice, int pindan) {
        if (totalChoose == 0) {
            payRl.setVisibility(View.GONE);
        } else {
            payRl.setVisibility(View.VISIBLE);
        }
        this.orderIdList = orderIdList;
        this.sellerIdList = sellerIdList;
        // The total is formatted with two decimals, e.g. 12.5 gives "12.50", put into the
        // order_prices_red string, and that text is parsed as HTML.
        totalTv.setText(Html.fromHtml(getString(R.string.order_prices_red, mPriceDF.format(totalPrice))));
    }
}
