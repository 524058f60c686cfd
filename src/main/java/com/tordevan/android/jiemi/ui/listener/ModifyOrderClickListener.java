/*
 * Click handler that lets the user change an order's price unless the buyer used red packets. When
 * redCount is positive it only shows a toast. Otherwise it inflates a fresh price-input view,
 * shows it in an AlertDialog, and on OK checks the trimmed entry. A valid price is first stored on
 * the OrderListItemAdapter along with the row position, then sent as a ModifyOrderReq through
 * HttpLoader with a ModifyOrderHandler that wraps the response listener and 515. Cancel only
 * dismisses.
 */
package com.tordevan.android.jiemi.ui.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyOrderHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyOrderReq;
import com.tordevan.android.jiemi.ui.adapter.OrderListItemAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;

public class ModifyOrderClickListener implements View.OnClickListener {

    private Context mContext;

    private String mOrderId;//已经存在的下单Id

    private HttpLoader httpLoader = null;

    private HttpResponseListener responseListener;

    private int mModifyPosition;

    private OrderListItemAdapter mAdapter;

    /**
     * Reassigned by each click before its dialog is shown. The OK callback reads the EditText
     * through this field, so it sees the view inflated by the latest click.
     */
    private View inputPriceView;

    /**
     * Count of red packets the buyer used; any value above zero blocks price editing and shows a
     * toast that says so.
     */
    private int redCount;

    public ModifyOrderClickListener(int modifyPosition, OrderListItemAdapter adapter,
                                    Context context, String orderId,
                                    HttpResponseListener responseListener, int redCount) {
        this.mContext = context;
        this.mModifyPosition = modifyPosition;
        this.mOrderId = orderId;
        this.mAdapter = adapter;
        this.httpLoader = HttpLoader.getDefault(context);
        this.responseListener = responseListener;
        this.redCount = redCount;
    }

    /**
     * Returns true when the text is not a number, for example "abc", which makes new BigDecimal
     * throw NumberFormatException. It also returns true when JMiUtil.formatMoney renders the
     * parsed amount as exactly "0.00". Any other text that parses counts as valid here.
     */
    private static boolean isInvalidPrice(String price) {
        try {
            return JMiUtil.formatMoney(new BigDecimal(price)).equals("0.00");
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    public void onClick(View v) {
        /*使用了红包*/
        if (redCount > 0) {
            JMiUtil.toast(mContext, "买家使用了红包，故无法修改价格");
        } else {
            inputPriceView = View.inflate(mContext, R.layout.dailog_layout_modify_price, null);
            AlertDialog.Builder dBuilder = new AlertDialog.Builder(mContext)
                    .setTitle(mContext.getString(R.string.order_list_status_modify_price))
                    .setView(inputPriceView)
                    .setPositiveButton(mContext.getString(R.string.common_ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    EditText et_price = (EditText) inputPriceView.findViewById(R.id.input_modify_price);
                                    // Trimming lets spaces-only input fall into the blank check.
                                    // BigDecimal would otherwise reject surrounding whitespace
                                    // with NumberFormatException.
                                    String price = et_price.getText().toString().trim();

                                    if (StringUtil.isBlank(price)) {
                                        JMiUtil.toast(mContext, R.string.order_list_status_price_blank_tip);
                                        dialog.dismiss();
                                    } else if (isInvalidPrice(price)) {
                                        JMiUtil.toast(mContext, R.string.order_list_status_invalid_price_tip);
                                        et_price.setText("");
                                    } else {
                                        if (httpLoader != null) {
                                            // Price and position are stored on the adapter before
                                            // the request is issued, so both are already set by
                                            // the time the handler's response reaches the
                                            // listener.
                                            mAdapter.setModifyPrice(price);
                                            mAdapter.setModifyOrderPosition(mModifyPosition);
                                            ModifyOrderReq req = new ModifyOrderReq(mOrderId, price);
                                            httpLoader.modifyOrder(req, new ModifyOrderHandler(responseListener, 515));
                                        }
                                    }
                                }
                            })
                    .setNegativeButton(mContext.getString(R.string.common_cancel),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    /*用户取消*/
                                    dialog.dismiss();
                                }
                            });
            dBuilder.show();
        }
    }

}
