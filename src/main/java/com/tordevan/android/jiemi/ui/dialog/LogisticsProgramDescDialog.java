/*
 * Bottom dialog that shows one logistics program's description, store name, address, service and
 * price text, with optional confirm and cancel buttons. The constructor also builds an
 * AddServicesAdpater from the program's value-added services, and getServiceid and getPrice read
 * their results from that adapter.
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
import com.tordevan.android.jiemi.ui.adapter.AddServicesAdpater;
import com.tordevan.android.jiemi.ui.widget.CustomGridView;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class LogisticsProgramDescDialog extends Dialog {
    private final Context mContext;

    private final View.OnClickListener mOkBtnListener;
    private final View.OnClickListener mCancelBtnListener;

    private String mOk;
    private String mCancel;
    private Button mOkBtn;
    private Button mCancelBtn;

    private Object[] params;
    private TextView mDescTextView;
    private LogisticsProgramVO logisticsProgramVO;
    private TextView mTvTitle;
    private TextView mAddressTv;
    private TextView mServiceTv;
    private TextView mPriceTv;
    private boolean external;

    public LogisticsProgramDescDialog(Context context, final View.OnClickListener okBtnListener, final View.OnClickListener cancelBtnListener,
            String ok, LogisticsProgramVO logisticsProgramVO, boolean external) {
        super(context, R.style.MyDialogStyleBottom);
        mContext = context;
        mOkBtnListener = okBtnListener;

        mCancelBtnListener = cancelBtnListener;
        this.logisticsProgramVO = logisticsProgramVO;
        // Built here rather than in onCreate, so the adapter exists even before the dialog is
        // shown. logisticsProgramVO must not be null, since it is dereferenced here.
        addServicesAdpater = new AddServicesAdpater(context, 0, logisticsProgramVO.getVases());
        mOk = ok;
        this.external = external;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initActions();
    }

    private void initViews() {
        setContentView(R.layout.layout_logistics_program_dialog);
        mDescTextView = (TextView) findViewById(R.id.desc);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mAddressTv = (TextView) findViewById(R.id.address);
        mServiceTv = (TextView) findViewById(R.id.service);
        mPriceTv = (TextView) findViewById(R.id.price);
        mOkBtn = (Button) findViewById(R.id.common_confirm_btn);
        mCancelBtn = (Button) findViewById(R.id.common_cancel_btn);
        // mCancel is only applied when non-blank; otherwise the layout's button text stays.
        if (!StringUtil.isBlank(mCancel)) {
            mCancelBtn.setText(mCancel);
        }
        if (!StringUtil.isBlank(mOk)) {
            mOkBtn.setText(mOk);
        }
        mDescTextView.setText(logisticsProgramVO.getDescription());
        mTvTitle.setText(logisticsProgramVO.getStoreName());
        mAddressTv.setText(logisticsProgramVO.getStoreAddress());
        mServiceTv.setText(logisticsProgramVO.getService());
        // external picks which of the program's two price texts is displayed.
        if (external) {
        	mPriceTv.setText(logisticsProgramVO.getExternalPriceInfo());
        } else {
        	mPriceTv.setText(logisticsProgramVO.getPrice_info());
        }
    }

    private void initActions() {
        // A null listener hides its button. When confirm is hidden, cancel takes the single-button
        // background and gets top and bottom padding of common_margin_mini.
        if (mOkBtnListener != null) {
            mOkBtn.setOnClickListener(mOkBtnListener);
        } else {
            mOkBtn.setVisibility(View.GONE);
            mCancelBtn.setBackgroundResource(R.drawable.selector_dialog_only_ok);
            mCancelBtn.setPadding(0, getPadding(), 0, getPadding());
        }
        if (mCancelBtnListener != null) {
            mCancelBtn.setOnClickListener(mCancelBtnListener);
        } else {
            mCancelBtn.setVisibility(View.GONE);
        }
    }
    
    /**
     * Pixel size of common_margin_mini, used as top and bottom padding for the lone cancel button.
     */
    private int getPadding() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.common_margin_mini);
    }
    
    /**
     * Joins the adapter's ids with commas and no trailing separator. For example ["3","7","9"]
     * gives "3,7,9", one id gives just that id, and an empty list gives "".
     */
    public String getServiceid() {
        if (addServicesAdpater.getIdStrings().size()>0) {
            String s = "";
            List<String> strings = addServicesAdpater.getIdStrings();
            for (int i = 0; i < strings.size(); i++) {
                if (i<strings.size()-1) {
                    s = s + strings.get(i) + ",";
                } else {
                    s = s + strings.get(i);
                }
            }
            return s;
        } else {
            return "";
        }
    }
    private CustomGridView service;
	private AddServicesAdpater addServicesAdpater;
    
    /**
     * Returns the adapter's price unchanged.
     */
    public double getPrice() {
        return addServicesAdpater.getPrice();
    }

}
