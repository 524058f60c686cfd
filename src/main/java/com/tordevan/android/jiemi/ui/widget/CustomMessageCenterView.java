/*
 * Renders one message-center row. setLayoutData stores a MessageCenterVO and shows its latest
 * message text and unread badge, while setMessageTypeImg and setMessageTitle fill in the icon and
 * title. A tap on the root layout hides the badge and opens the message screen for the stored VO's
 * category. The click handler reads mCenterVO when the tap happens, so the screen it opens follows
 * the most recent setLayoutData call.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.MessageCenterVO;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class CustomMessageCenterView extends RelativeLayout {
    /**
     * Last VO passed to setLayoutData; the click handler reads its category. It stays null until
     * data is set, and a tap made then only hides the badge.
     */
    private MessageCenterVO mCenterVO;
    private ImageView iv_type;
    private LinearLayout layout_root;
    private TextView tv_msg_cnt, tv_msg_title, tv_new_msg;

    /**
     * Badge cap: any count above this is shown as "99+" instead of the number.
     */
    private static final int MAX_COUNT = 99;
    private Context mContext;

    public CustomMessageCenterView(Context context) {
        super(context);
    }

    public CustomMessageCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // mContext must be assigned before initView, because the click listener created there
        // passes it to IntentManager.
        mContext = context;
        initView(mContext);
    }

    public CustomMessageCenterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the row layout as a child, so the findViewById
        // calls below search that hierarchy.
        View view = View.inflate(context, R.layout.layout_message_center_list_item, this);
        iv_type = (ImageView) view.findViewById(R.id.message_item_type);
        tv_msg_cnt = (TextView) view.findViewById(R.id.message_item_new_cnt);
        tv_msg_title = (TextView) view.findViewById(R.id.message_item_title);
        tv_new_msg = (TextView) view.findViewById(R.id.message_item_new_msg);
        layout_root = (LinearLayout) view.findViewById(R.id.message_item_layout_root);
        layout_root.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge is hidden on every tap, even with no VO set, and stays hidden until
                // setLayoutData is called again with a positive count.
                tv_msg_cnt.setVisibility(View.GONE);
                if (mCenterVO != null) {
                    IntentManager.goMessageActivity(mContext, mCenterVO.getMsgCategory());
                    LogUtil.d("CustomMessageCenterView", "mCenterVO.getMsgCategory() ===" + mCenterVO.getMsgCategory());
                }
            }
        });

    }

    public void setMessageTypeImg(int resId) {
        iv_type.setImageResource(resId);
    }

    public void setLayoutData(MessageCenterVO centerVO) {
        this.mCenterVO = centerVO;
        if (!StringUtil.isBlank(centerVO.getNewMsg())) {
            tv_new_msg.setText(centerVO.getNewMsg());
            tv_new_msg.setVisibility(View.VISIBLE);
        } else {
            tv_new_msg.setVisibility(View.GONE);
        }

        // Example: a count of 0 hides the badge, 5 shows "5", and 150 exceeds MAX_COUNT and shows
        // "99+".
        if (centerVO.getNewMsgCnt() > 0) {
            tv_msg_cnt.setVisibility(View.VISIBLE);
            if (centerVO.getNewMsgCnt() > MAX_COUNT) {
                tv_msg_cnt.setText(MAX_COUNT + "+");
            } else {
                tv_msg_cnt.setText(centerVO.getNewMsgCnt() + "");
            }
        } else {
            tv_msg_cnt.setVisibility(View.GONE);
        }

    }

    public void setMessageTitle(String title) {
        // A blank title leaves the previous title text in place.
        if (StringUtil.isNotBlank(title)) {
            tv_msg_title.setText(title);
        }
    }

}
