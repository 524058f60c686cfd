/*
 * Dialog with one input field and confirm and cancel listeners from the caller, attached as they
 * are, so closing the dialog is left to them. getInputContent parses the field as a number.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class EditDialog extends Dialog {

    private TextView titleTv,contentTv;
    private Button cancelBtn;
    private Button confirmBtn;
    private double price = 0;

    private final View.OnClickListener mOkBtnListener;
    private final View.OnClickListener mCancelBtnListener;
    
    /**
     * title is a string resource id. postage only seeds price, which getInputContent overwrites on
     * each call.
     */
    public EditDialog(Context context,View.OnClickListener okBtnListener, View.OnClickListener cancelBtnListener,double postage, int title) {
        super(context, R.style.MyDialogStyle);
        mOkBtnListener = okBtnListener;
        mCancelBtnListener = cancelBtnListener;
        price = postage;
        init(title);
    }
    
    private void init(int title) {
        setContentView(R.layout.dailog_edit_layout);
        contentTv = (TextView) findViewById(R.id.content_tv);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        titleTv = (TextView) findViewById(R.id.dialog_title);
        cancelBtn.setOnClickListener(mCancelBtnListener);
        confirmBtn.setOnClickListener(mOkBtnListener);
        titleTv.setText(title);
    }
    
    /**
     * Text that isNotBlank accepts goes through Double.valueOf, so "12.5" gives 12.5 and
     * non-numeric text throws NumberFormatException. Text it rejects gives 0.
     */
    public double getInputContent(){
        if(StringUtil.isNotBlank(contentTv.getText().toString())){
            price = Double.valueOf(contentTv.getText().toString());
        }else{
            price = 0;
        }
        return price;
    }
}
