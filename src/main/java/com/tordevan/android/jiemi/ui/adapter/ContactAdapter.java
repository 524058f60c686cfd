/*
 * Shows contacts as rows with avatar, name and phone, and puts a letter header above each run of
 * items that share sort letters. A header appears only where an item's letters differ from the
 * item before it, so grouping depends on the list already being ordered by that key. The list is
 * held by reference: refresh swaps it and redraws, setFriends swaps it silently.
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
import com.tordevan.android.jiemi.data.domain.bizentity.ContactVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends AbstractAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The empty default is replaced by the constructor's argument, which may be null; getCount
     * then reports 0.
     */
    private List<ContactVO> mContactList = new ArrayList<ContactVO>();

    public ContactAdapter(Context context, List<ContactVO> friends) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mContactList = friends;
    }

    @Override
    public int getCount() {
        return mContactList == null ? 0 : mContactList.size();
    }

    @Override
    public ContactVO getItem(int position) {
        return mContactList == null ? null : mContactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_contact_list_item, null);
            holder = new ViewHolder();
            holder.mTvAlpha = (TextView) convertView.findViewById(R.id.alpha);
            holder.mImgHead = (ImageView) convertView.findViewById(R.id.add_friends_id_head);
            holder.mTxtName = (TextView) convertView.findViewById(R.id.add_friends_id_name);
            holder.mTxtSign = (TextView) convertView.findViewById(R.id.add_friends_id_sign);
            holder.mLayoutRoot = (LinearLayout) convertView.findViewById(R.id.add_friends_root);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ContactVO con = mContactList.get(position);
        String currentStr = con.getSortLetters();
        String previewStr;
        // Position 0 has no previous item, so a blank placeholder stands in.
        if ((position - 1) >= 0) {
            previewStr = getItem(position - 1).getSortLetters();
        } else {
            previewStr = " ";
        }
        // Position 0 always gets a header. Later rows hide it if either letter is blank or both
        // match. Example: letters A, A, B show headers at 0 and 2, and a blank letter after B
        // shows none.
        if (position != 0
                && (!StringUtil.isNotBlank(currentStr) || !StringUtil.isNotBlank(previewStr)
                || currentStr.equals(previewStr))) {
            holder.mTvAlpha.setVisibility(View.GONE);
        } else {
            holder.mTvAlpha.setVisibility(View.VISIBLE);
            holder.mTvAlpha.setText(currentStr);
        }

        if (StringUtil.isNotBlank(con.getAvatar())) {
            mImageLoader.displayImage(con.getAvatar(), holder.mImgHead);
        } else {
            holder.mImgHead.setImageResource(R.drawable.default_head);
        }
        holder.mTxtName.setText(con.getName());
        // The second text line shows the phone number, not a signature.
        holder.mTxtSign.setText(con.getPhone());
        return convertView;
    }

    class ViewHolder {
        public TextView mTvAlpha;
        public ImageView mImgHead;
        public TextView mTxtName;
        public TextView mTxtSign;
        public LinearLayout mLayoutRoot;
    }

    /**
     * Keeps the caller's list instance and redraws.
     */
    public void refresh(List<ContactVO> friends) {
        this.mContactList = friends;
        this.notifyDataSetChanged();
    }

    public List<ContactVO> getFriends() {
        return mContactList;
    }

    /**
     * Unlike refresh, does not call notifyDataSetChanged.
     */
    public void setFriends(List<ContactVO> mContact) {
        this.mContactList = mContact;
    }

}
