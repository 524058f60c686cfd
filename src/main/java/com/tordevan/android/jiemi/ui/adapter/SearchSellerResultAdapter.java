/*
 * Shows a list of users found by search, each row with a head image, nickname, location, signature
 * and a follow toggle. The owner sets rows with update, which keeps the given list itself, and can
 * then append with addList or empty with clear. getView recycles rows through a ViewHolder whose
 * updateView binds one UserInfoVO and resets its click listeners. A row tap opens the user's
 * personal page, and a toggle tap asks a new SellersManager to follow or unfollow. The replies
 * update the clicked user's isFriends flag, and then either the holder's button or, if the row was
 * rebound, the whole list.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.manager.SellersManager;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.JMToggleButton;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索用户结果view
 */
public class SearchSellerResultAdapter extends BaseAdapter {
    private Context mContext;
    private SellersManager mSellerManager;
    /**
     * Null until update runs; update never leaves it null, so addList relies on update having run
     * first.
     */
    private List<UserInfoVO> dataList;

    /**
     * One SellersManager per adapter; each follow request uses its own manager.
     */
    public SearchSellerResultAdapter(Context context) {
        mContext = context;
        mSellerManager = new SellersManager(context);
    }

    @Override
    public int getCount() {
        // Zero for a null or empty list.
        return dataList != null && dataList.size() > 0 ? dataList.size() : 0;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later addList and clear change
     * that list too; null or empty input gives a new empty list, and the refresh runs in both
     * cases.
     */
    public void update(List<UserInfoVO> dataList) {
        if (dataList != null && dataList.size() > 0) {
            this.dataList = dataList;
        } else {
            this.dataList = new ArrayList<UserInfoVO>();
        }
        notifyDataSetChanged();
    }

    /**
     * Appends only non-empty pages; null or empty input causes no refresh.
     */
    public void addList(List<UserInfoVO> dataList) {
        if (dataList != null && dataList.size() > 0) {
            this.dataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    /**
     * An already empty or unset list skips the refresh.
     */
    public void clear() {
        if (dataList != null && dataList.size() > 0) {
            dataList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public Object getItem(int position) {
        return dataList != null && dataList.size() > 0 ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holerView;
        // Inflate and look up the children once per new row; recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_search_seller_item, null);
            holerView = new ViewHolder(convertView);
            convertView.setTag(holerView);
        } else {
            holerView = (ViewHolder) convertView.getTag();
        }
        // Rebinding happens on every call, so the holder's fields and listeners match the row's
        // current user.
        holerView.updateView(dataList.get(position));
        return convertView;
    }

    /**
     * Implements the attention callbacks that update its own button; they are used when the
     * replying user is still the one this holder shows.
     */
    class ViewHolder implements SellersManager.OnAttentionListener {
        LinearLayout llItemRoot;
        ImageView ivHead;
        TextView tvNickname;
        ImageView ivFlag;
        TextView tvLocation;
        ImageView ivRenzheng;
        JMToggleButton btnAttention;
        /**
         * User shown by the row now; replaced on each updateView and read by the click listener.
         */
        UserInfoVO userInfoVO;
        TextView tvSignature;

        ViewHolder(View convertView) {
            initView(convertView);
        }

        private void initView(View convertView) {
            llItemRoot = (LinearLayout) convertView.findViewById(R.id.rl_item_root);
            ivHead = (ImageView) convertView.findViewById(R.id.iv_search_seller_item_head);
            tvNickname = (TextView) convertView.findViewById(R.id.iv_search_seller_nickname);

            ivFlag = (ImageView) convertView.findViewById(R.id.iv_search_seller_flag);
            tvLocation = (TextView) convertView.findViewById(R.id.tv_search_seller_location);

            ivRenzheng = (ImageView) convertView.findViewById(R.id.iv_search_seller_renzheng);
            btnAttention = (JMToggleButton) convertView.findViewById(R.id.btn_search_seller_attention);
            tvSignature = (TextView) convertView.findViewById(R.id.tv_search_seller_signature);
        }

        public void updateView(UserInfoVO data) {
            userInfoVO = data;
            // A blank head URL loads the default head image, so a recycled row does not keep the
            // previous user's picture.
            if (StringUtil.isNotBlank(userInfoVO.getHeadUrl())) {
                ImageLoader.getInstance().displayImage(userInfoVO.getHeadUrl(), ivHead, Global.mDefaultOptions);
            } else {
                ivHead.setImageResource(R.drawable.default_head);
            }
            if (StringUtil.isNotBlank(userInfoVO.getNickName())) {
                tvNickname.setText(userInfoVO.getNickName());
            } else {
                tvNickname.setText("");
            }
            // The flag icon and the location text share one condition: both show only when the
            // address is non-blank.
            if (StringUtil.isNotBlank(userInfoVO.getAddr())) {
                ivFlag.setVisibility(View.VISIBLE);
                tvLocation.setVisibility(View.VISIBLE);
                tvLocation.setText(userInfoVO.getAddr());
            } else {
                ivFlag.setVisibility(View.GONE);
                tvLocation.setVisibility(View.GONE);
            }

            // Hides the button on the current user's own row; with no logged-in user or uid the
            // visibility is left as it was before.
            if (Global.getUserInfo() != null && Global.getUserInfo().getUid() != null) {
                if (Global.getUserInfo().getUid().equals(userInfoVO.getUid())) {
                    btnAttention.setVisibility(View.GONE);
                } else {
                    btnAttention.setVisibility(View.VISIBLE);
                }

            }

            // A followed user gets a checked button with no listener and the added text; otherwise
            // the listener is reattached and the button unchecked, because a recycled row may
            // carry the other state.
            if (data.getIsFriends()) {
                btnAttention.setChecked(true);
                btnAttention.setOnClickListener(null);
                btnAttention.setText(mContext.getString(R.string.common_friends_added));
            } else {
                btnAttention.setOnClickListener(attentionListener);
                btnAttention.setChecked(false);
            }

            if (StringUtil.isNotBlank(userInfoVO.getSignature())) {
                tvSignature.setVisibility(View.VISIBLE);
                tvSignature.setText(userInfoVO.getSignature());
            } else {
                tvSignature.setVisibility(View.GONE);
            }
            llItemRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the fixed roles value 7, not a value taken from the user.
                    IntentManager.goPersonalPageActivity(mContext, userInfoVO.getUid(), 7);
                }
            });
        }

        GuestOnClickListener attentionListener = new GuestOnClickListener(mContext) {
            @Override
            public void excutor(View v) {
                // Each click gets its own manager and listener, so the response reaches the user
                // that was clicked.
                final UserInfoVO target = userInfoVO;
                SellersManager manager = new SellersManager(mContext);
                // Each callback compares target with the holder's current user to tell whether the
                // row still shows the clicked user.
                manager.setOnAttentionListener(new SellersManager.OnAttentionListener() {
                    @Override
                    public void onAttentionSuccess() {
                        // If the same user is still bound, this row's button is updated directly.
                        // If the row was rebound, the captured user's flag is set and the list
                        // redraws so that whichever row shows that user picks up the change.
                        if (userInfoVO == target) {
                            ViewHolder.this.onAttentionSuccess();
                        } else {
                            JMiUtil.toast(mContext, mContext.getString(R.string.login_rcmd_friends_success));
                            target.setIsFriends(true);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onCancelAtttionSuccess() {
                        if (userInfoVO == target) {
                            ViewHolder.this.onCancelAtttionSuccess();
                        } else {
                            JMiUtil.toast(mContext, mContext.getString(R.string.login_rcmd_friends_failure));
                            target.setIsFriends(false);
                            notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onAttentionFail(String msg) {
                        // A failure only shows a toast, so no check against target is needed.
                        ViewHolder.this.onAttentionFail(msg);
                    }
                });
                Log.d("attentionListener", " ======== " + userInfoVO.getNickName());
                // The flag read at click time picks cancelAttention for a followed user and
                // attention otherwise.
                if (userInfoVO.getIsFriends()) {
                    manager.cancelAttention(userInfoVO.getUid());
                } else {
                    manager.attention(userInfoVO.getUid());
                }
            }
        };

        /**
         * Marks the user followed and checks the button; removing the listener stops a second tap
         * from sending another request, and the added text appears on the next bind.
         */
        @Override
        public void onAttentionSuccess() {
            JMiUtil.toast(mContext, mContext.getString(R.string.login_rcmd_friends_success));
            userInfoVO.setIsFriends(true);
            Log.d("onAttentionSuccess", userInfoVO.getNickName());
            btnAttention.setChecked(true);
            btnAttention.setOnClickListener(null);
        }

        /**
         * Clears the flag and unchecks the button, leaving the listener as it was.
         */
        @Override
        public void onCancelAtttionSuccess() {
            JMiUtil.toast(mContext, mContext.getString(R.string.login_rcmd_friends_failure));
            userInfoVO.setIsFriends(false);
            btnAttention.setChecked(false);
        }

        @Override
        public void onAttentionFail(String msg) {
            JMiUtil.toast(mContext, msg);
        }
    }
}
