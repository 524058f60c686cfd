/*
 * Click handler that opens the ship screen for an order from the given Activity. It passes the
 * order id, REQUEST_CODE_SHIP and 0 to IntentManager.goShipActivity.
 */
package com.tordevan.android.jiemi.ui.listener;

import android.app.Activity;
import android.view.View;

import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemVO;

public class ShippedClickListener implements View.OnClickListener {

    private Activity mContext;

    private String mOrderId;//已经存在的下单Id

    private OrderItemVO orderItemVO;

    /**
     * Public so that code outside this class can compare against the same value this listener
     * passes to goShipActivity.
     */
    public static final int REQUEST_CODE_SHIP=100;

    public ShippedClickListener(Activity context, String orderId,OrderItemVO orderItemVO) {
        this.mContext = context;
        this.mOrderId = orderId;
        this.orderItemVO = orderItemVO;
    }

    @Override
    public void onClick(View v) {
        IntentManager.goShipActivity(mContext, mOrderId, REQUEST_CODE_SHIP, 0);
    }

}
