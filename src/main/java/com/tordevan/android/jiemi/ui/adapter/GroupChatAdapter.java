/*
 * Holds group chat message entries and inflates a row per entry from group_chat_item_layout,
 * caching its views in a holder stored as the view tag. addList appends new entries and updateList
 * replaces them; each notifies only for non-null input. The list stays null until one of them
 * runs, and getCount and getItem treat that as empty. getView reads the entry at the requested
 * position each time it binds a row.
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
import com.tordevan.android.jiemi.data.domain.bizentity.GroupChatMsgVO;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GroupChatAdapter extends AbstractAdapter {

    private Context context;
    /**
     * Obtained from the ImageLoader singleton once in the constructor.
     */
    private ImageLoader imageLoader;
    private List<GroupChatMsgVO> chatMsgVOs; //所有数据que
    private LayoutInflater inflater;

    public GroupChatAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        imageLoader = ImageLoader.getInstance();
    }

    /**
     * Creates the list on first use even for null input, but only non-null input is appended and
     * notified.
     */
    public void addList(List<GroupChatMsgVO> chatMsgVOList) {
        if (chatMsgVOs == null) {
            chatMsgVOs = new ArrayList<GroupChatMsgVO>();
        }
        if (chatMsgVOList != null) {
            chatMsgVOs.addAll(chatMsgVOList);
            notifyDataSetChanged();
        }
    }



    /**
     * Null input leaves the current entries untouched with no notify; non-null input clears and
     * copies, so later changes to the caller's list don't show.
     */
    public void updateList(List<GroupChatMsgVO> chatMsgVOList) {
        if (chatMsgVOs == null) {
            chatMsgVOs = new ArrayList<GroupChatMsgVO>();
        }
        if (chatMsgVOList != null) {
            chatMsgVOs.clear();
            chatMsgVOs.addAll(chatMsgVOList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return chatMsgVOs != null ? chatMsgVOs.size() : 0;
    }

    @Override
    public GroupChatMsgVO getItem(int position) {
        // Null before any load; a position out of range throws IndexOutOfBoundsException.
        return chatMsgVOs != null ? chatMsgVOs.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHold holder = null;
        // Only a fresh row pays for findViewById; recycled rows read the holder back from the tag.
        if (convertView == null) {
            holder = new ViewHold();
            convertView = inflater.inflate(R.layout.group_chat_item_layout, null);
            holder.headImg = (ImageView) convertView.findViewById(R.id.groupimg);
            holder.nameNum = (TextView) convertView.findViewById(R.id.name_num);
            holder.mainerName = (TextView) convertView.findViewById(R.id.mainer_name);
            holder.msgNum = (TextView) convertView.findViewById(R.id.msg_num);
            holder.contentLl = (LinearLayout) convertView.findViewById(R.id.content_ll);
            convertView.setTag(holder);
        } else {
            holder = (ViewHold) convertView.getTag();
        }
        GroupChatMsgVO vo = chatMsgVOs.get(position);

        return convertView;
    }

    /**
     * Views of one row, found once at inflation.
     */
    class ViewHold {
        public ImageView headImg;
        public TextView nameNum;
        public TextView mainerName;
        public TextView msgNum;
        public LinearLayout contentLl;
    }

}
