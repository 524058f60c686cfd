/*
 * Click handler that opens the Zhuanyun screen for an order after telling a list adapter which row
 * the click came from. One constructor takes an OrderListItemAdapter and the other an
 * OrderSearchListItemAdapter, and each sets only its own field. onClick records the position on
 * whichever adapter was given, then calls IntentManager.goZhuanyunActivity with
 * REQUEST_CODE_ZHUANYUN.
 */
package com.tordevan.android.jiemi.ui.listener;

import android.app.Activity;
import android.view.View;

import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.ui.adapter.OrderListItemAdapter;
import com.tordevan.android.jiemi.ui.adapter.OrderSearchListItemAdapter;

public class ZhuanyunClickListener implements View.OnClickListener {

    private Activity mContext;

    private String mOrderId;//已经存在的下单Id

    private int mFillZyPosition;

    private OrderListItemAdapter mAdapter;

    public static final int REQUEST_CODE_ZHUANYUN = 2199;

    private OrderSearchListItemAdapter adapter;

    public ZhuanyunClickListener(OrderListItemAdapter adapter, int currentPosition, Activity context, String orderId) {
        this.mContext = context;
        this.mOrderId = orderId;
        this.mAdapter = adapter;
        this.mFillZyPosition = currentPosition;
    }

    public ZhuanyunClickListener(OrderSearchListItemAdapter adapter, int currentPosition, Activity context, String orderId) {
        this.mContext = context;
        this.mOrderId = orderId;
        this.adapter = adapter;
        this.mFillZyPosition = currentPosition;
    }

    @Override
    public void onClick(View v) {
        // mAdapter stays null when the search-list constructor was used. The else branch then
        // relies on that constructor having received a non-null adapter, or setFillZyPosition
        // throws NullPointerException.
        if (mAdapter != null) {
            mAdapter.setFillZyPosition(mFillZyPosition);
        } else {
            adapter.setFillZyPosition(mFillZyPosition);
        }
        IntentManager.goZhuanyunActivity(mContext, mOrderId, REQUEST_CODE_ZHUANYUN);
    }

}
