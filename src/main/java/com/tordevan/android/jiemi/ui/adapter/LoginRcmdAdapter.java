/*
 * Lists recommended users on the login recommendation screen and lets the user follow them, either
 * one at a time from each row's toggle or all at once through friendsAll. Both paths send a
 * FriendsReq through HttpLoader and show the activity's wait dialog while it runs. On a true
 * response they set isFriends on the affected FriendsVO items and call notifyDataSetChanged, so
 * getView re-checks the toggles from that flag. Response codes other than the four handled ones
 * are forwarded to the activity's onResponse.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.ui.activity.LoginRcmdActivity;
import com.tordevan.android.jiemi.ui.widget.JMToggleButton;
import com.tordevan.android.jiemi.ui.widget.RoundImageView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.text.DecimalFormat;
import java.util.List;

public class LoginRcmdAdapter extends AbstractAdapter {
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied: refresh swaps it out, and the follow callbacks change its
     * items in place.
     */
    private List<FriendsVO> mProcurements;
    private LoginRcmdActivity mContext;

    public LoginRcmdAdapter(LoginRcmdActivity context, List<FriendsVO> procurements) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mProcurements = procurements;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mProcurements == null ? 0 : mProcurements.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * The toggle's checked state mirrors the item's isFriends flag, so checked means already
     * followed.
     */
    private void setAttentionButton_State(JMToggleButton btn_attention, boolean isfriend) {
        btn_attention.setChecked(isfriend);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        final ViewHolder holderRef;
        // Only a fresh inflation sets the toggle's two labels, the add text then the added text;
        // recycled views keep them.
        if (view == null) {
            view = mInflater.inflate(R.layout.layout_login_rcmd_item, null);
            ViewHolder holder = new ViewHolder();
            holder.mImgHead = (RoundImageView) view.findViewById(R.id.login_rcmd_id_head);
            holder.mTxtName = (TextView) view.findViewById(R.id.login_rcmd_id_name);
            holder.mTxtFriendsCount = (TextView) view.findViewById(R.id.login_rcmd_id_friends_count);
            holder.mTxtSign = (TextView) view.findViewById(R.id.login_rcmd_id_sign);
            holder.mBtnAttention = (JMToggleButton) view.findViewById(R.id.btn_attention);
            holder.mBtnAttention.setStateString(mContext.getResources().getString(R.string.add_friends_add),
                    mContext.getResources().getString(R.string.add_friends_added));
            view.setTag(holder);
        }
        final ViewHolder holder = (ViewHolder) view.getTag();
        final FriendsVO procurement = mProcurements.get(position);
        String headUrl = procurement.getHeadUrl();
        // With no URL, the default drawable is set as the background and the loader is not called
        // for this row.
        if (StringUtil.isNotBlank(headUrl)) {
            mImageLoader.displayImage(procurement.getHeadUrl(), holder.mImgHead, Global.mDefaultOptions);
        } else {
            holder.mImgHead.setBackgroundResource(R.drawable.img_default);
        }
        holder.mTxtName.setText(procurement.getNickName());
        int friendsCount = procurement.getFollowersCount();
        // Counts under 10000 are shown whole. Larger ones are shown in units of ten thousand with
        // at most one decimal: 12345 becomes 1.2345 and formats as "1.2", while 20000 formats as
        // "2" because "#" drops a zero decimal.
        if (friendsCount < 10000) {
            holder.mTxtFriendsCount.setText(mContext.getString(R.string.login_rcmd_friends_count2, friendsCount));
        } else {
            DecimalFormat format = new DecimalFormat("#.#");
            holder.mTxtFriendsCount.setText(mContext.getString(R.string.login_rcmd_friends_count1,
                    format.format(friendsCount / 10000.0)));
        }
        // A blank signature shows a fixed placeholder string instead.
        if (StringUtil.isNotBlank(procurement.getSign())) {
            holder.mTxtSign.setText(procurement.getSign());
        } else {
            holder.mTxtSign.setText(R.string.login_rcmd_friends_unsign);
        }
        // The click listener below captures this item; the response redraws the list, so the
        // toggle of whichever row now shows the item is updated.
        holderRef = holder;
        setAttentionButton_State(holderRef.mBtnAttention, procurement.getIsFriends());
        holderRef.mBtnAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rows that are already followed send nothing; this listener has no unfollow path.
                if (!procurement.getIsFriends()) {
                    // The single-row request carries just this item's uid.
                    FriendsReq req = new FriendsReq(procurement.getUid(), EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
                            ERelatType.RELAT_TYPE_FRIEND.getValue());
                    HttpLoader.getDefault(mContext).friends(
                            req,
                            new FriendsHandler(new HttpResponseListener() {
                                @Override
                                public void onResponse(int code, Object object, Object userData) {
                                    switch (code) {
                                        // The wait dialog opens here and is cancelled in each of
                                        // the three outcome cases below.
                                        case HttpResponseListener.RESPONSE_START:
                                            mContext.showWaitDialog();
                                            break;
                                        case HttpResponseListener.RESPONSE_SUCCESS: {
                                            mContext.cancelWaitDialog();
                                            // The response data is a Boolean, and true means the
                                            // follow took effect. Only then is the flag set;
                                            // notifyDataSetChanged reruns getView, so the toggle
                                            // reads checked.
                                            boolean followed = ((FriendsResp) object).getData().booleanValue();
                                            if (followed) {
                                                procurement.setIsFriends(true);
                                                notifyDataSetChanged();
                                                JMiUtil.toast(
                                                        mContext,
                                                        R.string.login_rcmd_friends_success);
                                            } else {
                                                JMiUtil.toast(
                                                        mContext,
                                                        R.string.login_rcmd_friends_failure);
                                            }
                                            break;
                                        }
                                        // When the response object is a BaseResponse, the failure
                                        // toast adds the server's moreInfo text; otherwise it adds
                                        // an empty string.
                                        case HttpResponseListener.RESPONSE_DONE: {
                                            mContext.cancelWaitDialog();
                                            JMiUtil.toast(
                                                    mContext,
                                                    R.string.login_rcmd_friends_failure,
                                                    object instanceof BaseResponse ? ((BaseResponse) object)
                                                            .getMoreInfo() : "");
                                            break;
                                        }
                                        case HttpResponseListener.RESPONSE_FAIL: {
                                            mContext.cancelWaitDialog();
                                            JMiUtil.toast(mContext, R.string.login_rcmd_friends_failure);
                                            break;
                                        }
                                        // Any other code is passed unchanged to the activity.
                                        default: {
                                            mContext.onResponse(code, object, userData);
                                            break;
                                        }
                                    }
                                }
                            }, null));
                }
            }
        });
        return view;
    }

    /**
     * Builds a comma-separated list of the uids not yet followed. For example, if uids 7 and 9 are
     * unfollowed and 8 is followed, the result is "7,9". It returns "" for a null list or when
     * every user is followed.
     */
    private String getFriends() {
        StringBuilder friends = new StringBuilder();
        if (mProcurements == null) {
            return friends.toString();
        }
        for (FriendsVO procurement : mProcurements) {
            if (!procurement.getIsFriends()) {
                friends.append(procurement.getUid()).append(",");
            }
        }
        // Removes the trailing comma left by the loop.
        if (friends.length() > 0) {
            friends.deleteCharAt(friends.length() - 1);
        }
        return friends.toString();
    }

    /**
     * Follows every not-yet-followed user with one request. It returns without sending anything
     * when getFriends yields a blank string.
     */
    public void friendsAll() {
        String friends = getFriends();
        if (StringUtil.isBlank(friends)) {
            return;
        }
        FriendsReq req = new FriendsReq(friends, EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
                ERelatType.RELAT_TYPE_FRIEND.getValue());
        HttpLoader.getDefault(mContext).friends(req, new FriendsHandler(new HttpResponseListener() {
            @Override
            public void onResponse(int code, Object object, Object userData) {
                switch (code) {
                    case HttpResponseListener.RESPONSE_START:
                        mContext.showWaitDialog();
                        break;
                    case HttpResponseListener.RESPONSE_SUCCESS: {
                        mContext.cancelWaitDialog();
                        boolean followed = ((FriendsResp) object).getData().booleanValue();
                        if (followed) {
                            // Marks every unfollowed item in whatever list mProcurements holds
                            // when the response arrives, then redraws once.
                            for (FriendsVO procurement : mProcurements) {
                                if (!procurement.getIsFriends()) {
                                    procurement.setIsFriends(true);
                                }
                            }
                            notifyDataSetChanged();
                            JMiUtil.toast(mContext, R.string.login_rcmd_friends_success);
                        } else {
                            JMiUtil.toast(mContext, R.string.login_rcmd_friends_failure);
                        }
                        break;
                    }
                    case HttpResponseListener.RESPONSE_DONE: {
                        mContext.cancelWaitDialog();
                        // As in the single-row case, adds the server's moreInfo text when the
                        // response is a BaseResponse.
                        JMiUtil.toast(mContext, R.string.login_rcmd_friends_failure, object instanceof BaseResponse ? ((BaseResponse) object)
                                .getMoreInfo() : "");
                        break;
                    }
                    case HttpResponseListener.RESPONSE_FAIL: {
                        mContext.cancelWaitDialog();
                        JMiUtil.toast(mContext, R.string.login_rcmd_friends_failure);
                        break;
                    }
                    default: {
                        mContext.onResponse(code, object, userData);
                        break;
                    }
                }
            }
        }, null));
    }

    /**
     * Keeps the caller's list itself rather than a copy; a null list shows as empty.
     */
    public void refresh(List<FriendsVO> friends) {
        mProcurements = friends;
        notifyDataSetChanged();
    }

    /**
     * Kept in each row's tag, so recycled rows reuse the looked-up views.
     */
    class ViewHolder {
        public RoundImageView mImgHead;
        public TextView mTxtName;
        public TextView mTxtFriendsCount;
        public TextView mTxtSign;
        public JMToggleButton mBtnAttention;
    }
}
