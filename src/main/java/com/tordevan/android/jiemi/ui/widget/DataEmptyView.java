/*
 * Placeholder shown when a screen has no data: an image, a message and an optional action button.
 * Each setter shows or hides its part depending on whether a value is given. A tap on the button
 * is forwarded to the OnEmptyViewListener registered through setOnEmptyViewListener.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class DataEmptyView extends RelativeLayout implements View.OnClickListener {
    private ImageView mIvImage;
    private TextView mIvText;
    private Button mBtnAction;
    private Context mContext;
    /**
     * Receives action-button taps; while it is null, taps are ignored.
     */
    private OnEmptyViewListener mListener;

    public DataEmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        initView();
    }

    public DataEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public DataEmptyView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout as a child, so the lookups below
        // search it.
        View.inflate(mContext, R.layout.layout_empty_view, this);
        mIvImage = (ImageView) findViewById(R.id.iv_empty_image);
        mIvText = (TextView) findViewById(R.id.tv_empty_text);
        mBtnAction = (Button) findViewById(R.id.btn_empty_action);
        // The view handles its own button clicks and dispatches them by id in onClick.
        mBtnAction.setOnClickListener(this);
    }

    public void setEmptyImage(int resId) {
        // Each call makes the image visible; no method in this class hides it again.
        mIvImage.setVisibility(View.VISIBLE);
        mIvImage.setBackgroundResource(resId);
    }

    public void setEmptyText(String text) {
        // Blank text hides the message instead of leaving an empty line.
        if (StringUtil.isNotBlank(text)) {
            mIvText.setVisibility(View.VISIBLE);
            mIvText.setText(text);
        } else {
            mIvText.setVisibility(View.GONE);
        }
    }

    public void setActionText(String text) {
        // Blank text hides the button, which removes the action entirely.
        if (StringUtil.isNotBlank(text)) {
            mBtnAction.setVisibility(View.VISIBLE);
            mBtnAction.setText(text);
        } else {
            mBtnAction.setVisibility(View.GONE);
        }
    }

    public void setOnEmptyViewListener(OnEmptyViewListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_empty_action:
                if (mListener != null) {
                    mListener.onEmptyViewClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback for the action button, registered with setOnEmptyViewListener.
     */
    public interface OnEmptyViewListener {
        public void onEmptyViewClick();
    }

}
