/*
 * Dialog showing one LogisticsProgramVO: its description, store name, store address, service and
 * price text fill five text views. The caller supplies the click listeners for both buttons, and a
 * null listener hides its button. When the confirm listener is null, the cancel button gets a
 * single-button background and vertical padding. onCreate runs initViews before initActions, since
 * initActions uses the buttons found in initViews.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.LogisticsProgramVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class SendIdCardDialog extends Dialog {

    private Button mOkBtn;
    private Button mCancelBtn;

    private TextView mDescTextView;

    private TextView mTvTitle;
    private TextView mAddressTv;
    private TextView mServiceTv;
    private TextView mPriceTv;

    private Object[] params;

    private String mOk;
    private String mCancel;

    private  final Context mContext;

    private  final View.OnClickListener mOkBtnListener;
    private final View.OnClickListener mCancelBtnListener;
    private LogisticsProgramVO logisticsProgramVO;

    /**
     * A non-blank ok replaces the confirm button's text. logisticsProgramVO must be non-null,
     * because initViews calls its getters.
     */
    public SendIdCardDialog(Context context, View.OnClickListener okBtnListener, View.OnClickListener cancelBtnListener,String ok,LogisticsProgramVO logisticsProgramVO) {
        super(context, R.style.MyDialogStyleBottom);
        this.mContext=context;
        this.mOkBtnListener = okBtnListener;
        this.mCancelBtnListener = cancelBtnListener;
        this.logisticsProgramVO=logisticsProgramVO;
        this.mOk = ok;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
        initActions();
    }

    private void initViews() {
        setContentView(R.layout.layout_logistics_program_dialog);
        this.mDescTextView = (TextView) findViewById(R.id.desc);
        this.mTvTitle = (TextView) findViewById(R.id.tv_title);
        this.mAddressTv=(TextView)findViewById(R.id.address);
        this.mServiceTv=(TextView)findViewById(R.id.service);
        this.mPriceTv=(TextView)findViewById(R.id.price);

        this.mOkBtn = (Button) findViewById(R.id.common_confirm_btn);
        this.mCancelBtn = (Button) findViewById(R.id.common_cancel_btn);

        // Each button label is replaced only when non-blank; otherwise the layout's text stays.
        if (!StringUtil.isBlank(mCancel)){
            mCancelBtn.setText(this.mCancel);
        }
        if (!StringUtil.isBlank(mOk)){
            mOkBtn.setText(this.mOk);
        }

        mDescTextView.setText(logisticsProgramVO.getDescription());
        mTvTitle.setText(logisticsProgramVO.getStoreName());
        mAddressTv.setText(logisticsProgramVO.getStoreAddress());
        mServiceTv.setText(logisticsProgramVO.getService());
        mPriceTv.setText(logisticsProgramVO.getPrice_info());

    }

    /**
     * The given listeners are attached as they are, and nothing here dismisses the dialog on
     * click.
     */
    private void initActions() {
        if (this.mOkBtnListener != null) {
            this.mOkBtn.setOnClickListener(this.mOkBtnListener);
        }else{
            this.mOkBtn.setVisibility(View.GONE);
            mCancelBtn.setBackgroundResource(R.drawable.selector_dialog_only_ok);
            mCancelBtn.setPadding(0,getPadding(),0,getPadding());
        }
        if (this.mCancelBtnListener != null) {
            this.mCancelBtn.setOnClickListener(this.mCancelBtnListener);
        }else {
            this.mCancelBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Top and bottom padding for the lone cancel button, taken from the common_margin_mini
     * dimension in pixels.
     */
    private int getPadding(){
        return mContext.getResources().getDimensionPixelSize(R.dimen.common_margin_mini);
    }

}
