/*
 * Shows a contact list in which a row displays its sort letter as a header only when the letter
 * differs from the row before it, so the caller must supply entries already grouped by that
 * letter. Each row also shows an avatar and nickname, and a tap opens the personal page with the
 * contact's uid and roles. updateList appends, refresh replaces and notifies, and setFriends
 * replaces without notifying. The list is held by reference, so appends change the list the caller
 * passed in.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表Adapter
 *
 */
public class FriendsListAdapter extends AbstractAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Replaced by the constructor argument, which may be null; getCount and updateList handle
     * null.
     */
    private List<FriendsVO> mContactList = new ArrayList<FriendsVO>();
    public static final int REQUEST_INVITE = 0;
    // 48 hours in milliseconds
    public static final long TWO_DAYS_MILLIUS = 172800000L;

    public FriendsListAdapter(Context context, List<FriendsVO> friendsVOList) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mContactList = friendsVOList;
    }

    @Override
    public int getCount() {
        return mContactList == null ? 0 : mContactList.size();
    }

    @Override
    public FriendsVO getItem(int position) {
        // getView uses this to read the previous row's letter; out-of-range positions throw.
        return mContactList == null ? null : mContactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Appends to the current list rather than replacing it; null or empty input is ignored and
     * triggers no notify.
     */
    public void updateList(List<FriendsVO> addressVOList) {
        if (mContactList == null) {
            mContactList = new ArrayList<FriendsVO>();
        }
        if (addressVOList != null && addressVOList.size() > 0) {
            mContactList.addAll(addressVOList);
            notifyDataSetChanged();
        }

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_my_friends_list_item,
                    null);
            holder = new ViewHolder();
            holder.mTvAlpha = (TextView) convertView.findViewById(R.id.alpha);
            holder.mImgHead = (ImageView) convertView
                    .findViewById(R.id.add_friends_id_head);
            holder.mTxtName = (TextView) convertView
                    .findViewById(R.id.add_friends_id_name);
            holder.mLayoutRoot = (LinearLayout) convertView
                    .findViewById(R.id.add_friends_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

       final FriendsVO con = mContactList.get(position);
        // Position 0 always shows its header; a later row shows one only when both letters are
        // non-blank and differ, so "A","A","B" shows headers on rows 0 and 2.
        String currentStr = con.getSortLetters();
        String previewStr = "";
        if((position - 1) >= 0){
            previewStr = getItem(position - 1).getSortLetters();
        }else{
            previewStr = " ";
        }
        if (position != 0 && (!StringUtil.isNotBlank(currentStr) || !StringUtil.isNotBlank(previewStr) || currentStr.equals(previewStr))) {
            holder.mTvAlpha.setVisibility(View.GONE);
        } else {
            holder.mTvAlpha.setVisibility(View.VISIBLE);
            holder.mTvAlpha.setText(currentStr);
        }
        String headUrl = con.getHeadUrl();
        if (StringUtil.isNotBlank(headUrl)) {
            // Loads the full URL with no display options, unlike the sized request used for
            // friends.
            mImageLoader.displayImage(con.getHeadUrl(), holder.mImgHead);
        } else {
            holder.mImgHead.setImageResource(R.drawable.default_head);
        }
        holder.mTxtName.setText(con.getNickName());
        holder.mLayoutRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the contact's roles so the personal page opens in the matching mode.
                IntentManager.goPersonalPageActivity(mContext, con.getUid(), con.getRoles());
            }
        });
        return convertView;
    }

    /**
     * 刷新列表显示
     *
     * @param friends 新的联系人列表
     */
    public void refresh(List<FriendsVO> friends) {
        mContactList = friends;
        notifyDataSetChanged();
    }

    class ViewHolder {
        public TextView mTvAlpha;
        public ImageView mImgHead;
        public TextView mTxtName;
        public LinearLayout mLayoutRoot;
    }

    /**
     * Replaces the list without notifyDataSetChanged, so the caller must trigger a refresh.
     */
    public void setFriends(List<FriendsVO> mContact) {
        this.mContactList = mContact;
    }

    public interface IGetInviteName {
        String getInviteName();
    }


}
