/*
 * Binds one row per conversation, reusing row views through a ViewHolder kept in the view tag. For
 * each row it queries the local chat-user table by the conversation's chat id for nickname and
 * avatar. It then reads the unread count and last message from the conversation and formats the
 * time with JMiUtil.format. Every field is set on every bind, so a recycled row never shows the
 * previous conversation's data.
 */
package com.tordevan.android.jiemi.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.chat.util.SmileUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ChatUserVO;
import com.tordevan.android.jiemi.data.localsetting.db.dao.HXUserDao;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

/**
 * 最近聊天的会话列表：对方的头像和昵称（从本地聊天用户表取）、最后一条消息、时间和未读数
 */
public class ChatHistoryAdapter extends ArrayAdapter<EMConversation> {

	private LayoutInflater mInflater;
	private HXUserDao mHXUserDao;

	public ChatHistoryAdapter(Context context, int textViewResourceId, List<EMConversation> objects, HXUserDao hxUserDao) {
		// textViewResourceId is passed to ArrayAdapter, but getView below inflates
		// row_chat_history itself and does not use it.
		super(context, textViewResourceId, objects);
		mInflater = LayoutInflater.from(context);
		mHXUserDao = hxUserDao;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.row_chat_history, parent, false);
			holder = new ViewHolder();
			holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.message = (TextView) convertView.findViewById(R.id.message);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		EMConversation conversation = getItem(position);
		String username = conversation.getUserName();
		// 本地没有这个用户时显示环信用户名和默认头像
		List<ChatUserVO> chatUser = mHXUserDao != null ? mHXUserDao.getChatUser(username) : null;
		if (chatUser != null && chatUser.size() > 0 && StringUtil.isNotBlank(chatUser.get(0).getNickname())) {
			holder.name.setText(chatUser.get(0).getNickname());
		} else {
			holder.name.setText(username);
		}
		if (chatUser != null && chatUser.size() > 0 && StringUtil.isNotBlank(chatUser.get(0).getUserAvatar())) {
			// A stored avatar is requested as a smaller variant through
			// ImageUtils.getSmallImageUrl and drawn with the shared default display options.
			ImageLoader.getInstance().displayImage(ImageUtils.getSmallImageUrl(chatUser.get(0).getUserAvatar(), "/w/140"),
					holder.avatar, Global.mDefaultOptions);
		} else {
			// Setting the default explicitly replaces any image a recycled row may still hold.
			holder.avatar.setImageResource(R.drawable.default_avatar);
		}

		if (conversation.getUnreadMsgCount() > 0) {
			holder.unreadLabel.setText(String.valueOf(conversation.getUnreadMsgCount()));
			holder.unreadLabel.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the badge's space, so the row layout does not shift
			// between read and unread.
			holder.unreadLabel.setVisibility(View.INVISIBLE);
		}

		EMMessage lastMessage = conversation.getLastMessage();
		if (lastMessage != null) {
			// Only text bodies are previewed, with emoticon codes turned into images by
			// SmileUtils; other message kinds show an empty line.
			if (lastMessage.getBody() instanceof TextMessageBody) {
				holder.message.setText(SmileUtils.getSmiledText(getContext(),
						((TextMessageBody) lastMessage.getBody()).getMessage()), TextView.BufferType.SPANNABLE);
			} else {
				holder.message.setText("");
			}
			holder.time.setText(JMiUtil.format(getContext(), lastMessage.getMsgTime()));
		} else {
			holder.message.setText("");
			holder.time.setText("");
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView avatar;
		TextView name;
		TextView message;
		TextView time;
		TextView unreadLabel;
	}
}
