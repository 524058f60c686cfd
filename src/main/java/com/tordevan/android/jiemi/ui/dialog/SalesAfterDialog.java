/*
 * A simple notice dialog that shows a title and a body text and closes when the sure_ll view is
 * tapped.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

/**
 * 显示标题和说明内容的弹框
 */
public class SalesAfterDialog extends Dialog {
    private TextView contentTv;
    private TextView titleTv;
    private String desc;

    public SalesAfterDialog(Context context, String desc,String title) {
        super(context, R.style.MyDialogStyle);
        this.desc = desc;
        // Views are built in the constructor, so both texts are already set before the first show.
        setContentView(R.layout.dailog_sales_after_layout);
        contentTv = (TextView) findViewById(R.id.content);
        titleTv = (TextView) findViewById(R.id.title);
        contentTv.setText(desc);
        titleTv.setText(title);
        findViewById(R.id.sure_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
