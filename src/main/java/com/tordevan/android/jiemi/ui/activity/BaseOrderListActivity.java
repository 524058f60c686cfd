/*
 * Abstract base for order-list screens: it holds the list views, adapters, tab buttons and count
 * labels for five order-status tabs, plus paging state that subclasses fill in. As the scroll
 * listener, onScroll records the last visible row and the row count, and onScrollStateChanged asks
 * the subclass's loadData for the next page once scrolling settles at the end of the loaded rows.
 * This class only reads mPageIndex and mTotalPage and never changes them.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.data.domain.bean.EOrderStatus;
import com.tordevan.android.jiemi.data.domain.bean.EOrderType;
import com.tordevan.android.jiemi.ui.adapter.OrderListItemAdapter;

public abstract class BaseOrderListActivity extends BaseActivity implements AbsListView.OnScrollListener {

    /**
     * Values for mOrderType, whose default of 0 matches ORDER_TYPE_BUYER.
     */
    public static final int ORDER_TYPE_BUYER = 0;
    public static final int ORDER_TYPE_SELLER = 1;

    /**
     * Rows per page; the load trigger in onScrollStateChanged uses this constant, not mPageSize.
     */
    private static final int MAX_ROWS = 10;
    protected PullToRefreshListView mAllListView;
    protected PullToRefreshListView mDoneListView;
    protected ListView mUnPayListView;
    protected ListView mShippedListView;
    protected ListView mPaidListView;
    protected OrderListItemAdapter mAllAdapter;
    protected OrderListItemAdapter mDoneAdapter;
    protected OrderListItemAdapter mUnPayAdapter;
    protected OrderListItemAdapter mShippedAdapter;
    protected OrderListItemAdapter mPaidAdapter;
    protected ListView mPlvActualAll;
    protected ListView mPlvActualDone;
    protected RelativeLayout payRl;
    protected TextView totalTv;
    protected Button payBt;

    protected Button mBtnAll;
    protected Button mBtnDone;
    protected Button mBtnUnPay;
    protected Button mBtnShipped;
    protected Button mBtnPaid;
    protected TextView mTvAllCount;
    protected TextView mTvDoneCount;
    protected TextView mTvUnpayCount;
    protected TextView mTvShippedCount;
    protected TextView mTvPaidCount;
    protected int mPageIndex = 0;
    protected int mPageSize = MAX_ROWS;
    protected int mTotalPage = 1;
    protected int mVisiableItemCount = 0;
    protected int mLastVisibleIndex = 0;
    protected int mCurrentItemCount = 0;
    protected int mScrollState = 0;
    protected String mLastOrderStatus = EOrderStatus.ALL.toString();
    protected String mLastOrderType = EOrderType.SELLER.toString();
    protected int mOrderType = 0;

    @Override
    protected void initDatas() {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mVisiableItemCount = visibleItemCount;
        // Index of the last row on screen; e.g. first row 3 with 7 visible gives 9, the last row
        // of a full first page.
        mLastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
        mCurrentItemCount = totalItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        // Page index 0 counts as 1, so both 0 and 1 fire at row 9, while page 2 fires at row 19.
        int y = mPageIndex == 0 ? 1 : mPageIndex;
        // load the next page once scrolling stops on the last row of the loaded pages
        if (mScrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                && mLastVisibleIndex == (y * MAX_ROWS - 1)
                && mPageIndex < mTotalPage) {
            // loadData goes through BaseActivity's submit rather than running straight from the
            // scroll callback.
            submit(new Runnable() {
                @Override
                public void run() {
                    loadData();
                }
            });
        }
    }

    protected abstract void loadData();
}
