/*
 * A general confirm/cancel dialog whose constructors only store text, listeners and a resource id
 * with format arguments. The views are built in onCreate, so setTitle and setContentGravity take
 * effect only if called before the dialog is first created. initViews picks the layout and fills
 * the body, title and button labels. initActions then attaches the listeners, or hides the button
 * whose listener is null. The constructor that takes a boolean selects the bottom style and the
 * alternative layout.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class ConfirmDialog extends Dialog {

    private final Context mContext;
    private Button mOkBtn;
    private Button mCancelBtn;
    private String mTitle;
    private String mOk;
    private String mCancel;
    private TextView mTvTitle;
    private TextView mDescTextView;
    private String desc;
    private int mGravity;
    /**
     * Chooses layout_explon_dialog over the common layout and changes how a missing cancel
     * listener is handled; only the constructor taking a boolean sets it.
     */
    private boolean botoom = false;
    private final View.OnClickListener mOkBtnListener;
    private final View.OnClickListener mCancelBtnListener;
    /**
     * String resource used for the body when desc is blank; 0 means none.
     */
    private int resID;
    private Object[] params;

    /**
     * 构造函数
     *
     * @param context
     * @param okListener
     * @param cancelListener
     * @param resId
     * @param paramsValue
     */
    public ConfirmDialog(Context context,
                         final View.OnClickListener okListener, View.OnClickListener cancelListener, int resId, Object[] paramsValue) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mOkBtnListener = okListener;
        mCancelBtnListener = cancelListener;
        resID = resId;
        params = paramsValue;
    }

    public ConfirmDialog(Context context,
                         final View.OnClickListener okListener, View.OnClickListener cancelListener, String descp) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mOkBtnListener = okListener;
        mCancelBtnListener = cancelListener;
        desc = descp;
    }


    public ConfirmDialog(Context context,
                         final View.OnClickListener okListener, View.OnClickListener cancelListener, String title, String descp, String ok, String cancle, boolean b) {
        super(context, R.style.MyDialogStyleBottom);
        mContext = context;
        mOkBtnListener = okListener;
        mCancelBtnListener = cancelListener;
        mTitle = title;
        mOk = ok;
        mCancel = cancle;
        desc = descp;
        botoom = b;
    }


    public ConfirmDialog(Context context, String ok,
                         final View.OnClickListener okListener, String cancel, View.OnClickListener cancelListener, int resId, Object[] paramsValue) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mOkBtnListener = okListener;
        mCancelBtnListener = cancelListener;
        resID = resId;
        params = paramsValue;
        mOk = ok;
        mCancel = cancel;
    }

    public ConfirmDialog(Context context, String ok,
                         final View.OnClickListener okListener, String cancel, View.OnClickListener cancelListener, String descp) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        mOk = ok;
        mOkBtnListener = okListener;
        mCancel = cancel;
        mCancelBtnListener = cancelListener;
        desc = descp;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initActions();
    }

    private void initViews() {
        if (botoom) {
            setContentView(R.layout.layout_explon_dialog);
        } else {
            setContentView(R.layout.layout_common_dialog);
        }
        mDescTextView = (TextView) findViewById(R.id.common_content_tv);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        // 0 keeps the gravity defined in the layout.
        if (mGravity != 0) {
            mDescTextView.setGravity(mGravity);
        }

        // A non-blank desc wins and is shown as plain text. Otherwise the resource is formatted
        // with params when there are any, or else read as is, and either result is parsed as HTML.
        // With desc blank and resID 0, the layout's own text stays.
        if (!StringUtil.isBlank(desc)) {
            mDescTextView.setText(desc);
        } else if (params != null && params.length > 0) {
            mDescTextView.setText(Html.fromHtml(mContext.getString(resID, params)));
        } else if (resID != 0) {
            mDescTextView.setText(Html.fromHtml(mContext.getString(resID)));
        }

        if (!StringUtil.isBlank(mTitle)) {
            mTvTitle.setText(mTitle);
        }

        mOkBtn = (Button) findViewById(R.id.common_confirm_btn);
        mCancelBtn = (Button) findViewById(R.id.common_cancel_btn);

        if (!StringUtil.isBlank(mCancel)) {
            mCancelBtn.setText(mCancel);
        }
        if (!StringUtil.isBlank(mOk)) {
            mOkBtn.setText(mOk);
        }
    }

    public void setContentGravity(int gravity) {
        mGravity = gravity;
    }

    /**
     * A String argument resolves to this overload rather than Dialog.setTitle(CharSequence), so it
     * only stores text for tv_title and leaves the window title alone.
     */
    public void setTitle(String titile) {
        mTitle = titile;
    }

    private void initActions() {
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
            // In the bottom layout, the ok button keeps its own look when it is the only one. If
            // both listeners are null, both buttons are gone.
            if (!botoom) {
                mOkBtn.setBackgroundResource(R.drawable.selector_dialog_only_ok);
                mOkBtn.setPadding(0, getPadding(), 0, getPadding());
            }
        }
    }

    private int getPadding() {
        return mContext.getResources().getDimensionPixelSize(R.dimen.common_margin_mini);
    }

}
