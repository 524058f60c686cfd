/*
 * Dialog that asks for a real name. If the field is empty it shows a toast and stays open;
 * otherwise it passes the name to the confirm listener as the clicked view's tag and then closes.
 * Both listeners are called without null checks, so both must be supplied.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

public class FristRealNameDialog extends Dialog implements View.OnClickListener {

    private TextView titleTv,contentTv;
    private Button cancelBtn;
    private Button confirmBtn;
    private Context mContext;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancleListener;

    public FristRealNameDialog(Context context, View.OnClickListener confirmListener,View.OnClickListener cancleListener) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        this.confirmListener = confirmListener;
        this.cancleListener = cancleListener;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_real_name_layout);
        titleTv = (TextView) findViewById(R.id.tv_title);
        // The title string is rendered as HTML, so markup in the resource shows as styling.
        titleTv.setText(Html.fromHtml(mContext.getString(R.string.frist_real_name)));
        contentTv = (TextView) findViewById(R.id.content_tv);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);

        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                // Dismisses first, then notifies the cancel listener with the cancel button as the
                // view.
                dismiss();
                cancleListener.onClick(v);
                break;
            case R.id.confirm_btn:
                // An empty field keeps the dialog open so the user can still type a name.
                if(TextUtils.isEmpty(contentTv.getText().toString())){
                    JMiUtil.toast(mContext,R.string.release_tip_real_name);
                }else{
                    // The entered name is passed to the listener as the view's tag
                    v.setTag(contentTv.getText().toString());
                    confirmListener.onClick(v);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Returns null rather than an empty string when nothing was entered.
     */
    public String getRealName(){
       return !TextUtils.isEmpty(contentTv.getText())?contentTv.getText().toString():null;
    }
}
