/*
 * Lets a buyer or seller pick a reason for cancelling an order. The constructor stores the order
 * type and two caller listeners. onCreate attaches those listeners straight to the buttons, fills
 * the list from one of two string-array resources chosen by the type, and preselects the first
 * entry. Each item click copies the chosen entry into both the text view and reson, which callers
 * read through getReson.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

/**
 * 订单取消对话框
 */
public class OrderCancleDialog extends Dialog {
    private Context mContext;
    private ListView resonLV;
    private TextView resonTV;
    private Button cancleBtn;
    private Button okBtn;
    int mOrderType;//1代表卖家取消 其他代表买家取消
    /**
     * These are attached directly to the buttons, so the dialog never dismisses itself on either
     * click; the caller's listener has to do it.
     */
    private View.OnClickListener cancleListener;
    private View.OnClickListener okListener;
    /**
     * This is null until onCreate runs, and after that it always holds one entry of the active
     * array.
     */
    private String reson;
    /**
     *
     * @param orderType : 1代表卖家取消 其他代表买家取消
     */
    public OrderCancleDialog(Context thContext, int orderType, View.OnClickListener cancleListener, View.OnClickListener okListener){
        super(thContext, R.style.MyDialogStyle);
        this.mContext = thContext;
        this.mOrderType = orderType;
        this.cancleListener =cancleListener;
        this.okListener = okListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dailog_order_cancle_layout);
        resonLV = (ListView) findViewById(R.id.reson_list);
        resonTV = (TextView) findViewById(R.id.reson_text);
        okBtn = (Button) findViewById(R.id.confirm_btn);
        cancleBtn = (Button) findViewById(R.id.cancel_btn);
        cancleBtn.setOnClickListener(cancleListener);
        okBtn.setOnClickListener(okListener);

        // Both arrays are loaded, though only the one matching mOrderType is shown. They are final
        // so the anonymous item listener below can index into them.
        final String[] seller_cancleStringArray= mContext.getResources().getStringArray(R.array.seller_reson_cancle);
        final String[] buy_cancleStringArray= mContext.getResources().getStringArray(R.array.buy_reson_cancle);

        if(mOrderType == 1){
            resonLV.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_reson, seller_cancleStringArray));
            // Defaulting to item 0 means getReson returns a reason even if the user never taps the
            // list. The active array must hold at least one entry, or this index throws.
            reson = seller_cancleStringArray[0];
            resonTV.setText(seller_cancleStringArray[0]);
        } else {
            resonLV.setAdapter(new ArrayAdapter<String>(mContext, R.layout.item_reson, buy_cancleStringArray));
            reson = buy_cancleStringArray[0];
            resonTV.setText(buy_cancleStringArray[0]);
        }

        resonLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if(mOrderType == 1){
                    // position comes from the adapter built on this same array, so it stays within
                    // its bounds.
                    resonTV.setText(seller_cancleStringArray[position]);//取出字符串数组中被点击的一项
                    reson = seller_cancleStringArray[position];
                }else {
                    resonTV.setText(buy_cancleStringArray[position]);//取出字符串数组中被点击的一项
                    reson = buy_cancleStringArray[position];
                }
            }
        });

    }
    public String getReson(){
        return reson;
    }
}
