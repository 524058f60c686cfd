/*
 * Click handler that asks the user to confirm before it sends an order confirmation for a stored
 * order id. Each click builds and shows a new AlertDialog. The OK button builds an OrderConfirmReq
 * carrying the id and passes it to HttpLoader.orderConfrim, with an OrderConfirmHandler that wraps
 * the caller's response listener and the integer 514. Cancel only dismisses, so no request goes
 * out until the user taps OK.
 */
package com.tordevan.android.jiemi.ui.listener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderConfirmHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderConfirmReq;

public class ConfirmReceiptClickListener implements View.OnClickListener {

    private Context mContext;

    private String mOrderId;//已经存在的下单Id

    private HttpLoader httpLoader = null;

    private HttpResponseListener responseListener;

    public ConfirmReceiptClickListener(Context context, String orderId,
                                       HttpResponseListener responseListener) {
        this.mContext = context;
        this.mOrderId = orderId;
        // The loader is fetched once, here, from HttpLoader.getDefault. If that returned null, the
        // check in the OK callback skips the request silently and the user sees no message.
        this.httpLoader = HttpLoader.getDefault(context);
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dBuilder = new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.common_confirm_dialog_titie))
                .setPositiveButton(mContext.getString(R.string.common_ok),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                if (httpLoader != null) {
                                    OrderConfirmReq req = new OrderConfirmReq();
                                    req.setOrderId(mOrderId);
                                    // The integer 514 goes to the handler together with the
                                    // listener. The sibling listeners pass 513 and 515, so each
                                    // order action hands its handler a different value.
                                    httpLoader.orderConfrim(req, new OrderConfirmHandler(
                                            responseListener,
                                            514
                                    ));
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
