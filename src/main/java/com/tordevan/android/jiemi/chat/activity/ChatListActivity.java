/*
 * Each onResume rebuilds the list from the chat SDK's conversations, so returning from a chat
 * shows new last messages and unread counts. loadConversations filters and orders the
 * conversations. The adapter fills rows from them and from the local chat-user table, and a tap
 * looks that table up again to pass the partner's nickname, avatar and role to ChatActivity.
 */
package com.tordevan.android.jiemi.chat.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.adapter.ChatHistoryAdapter;
import com.tordevan.android.jiemi.data.domain.bizentity.ChatUserVO;
import com.tordevan.android.jiemi.data.localsetting.db.dao.HXUserDao;
import com.tordevan.android.jiemi.ui.activity.BaseActivity;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 全部聊天：列出有消息的会话，最近聊过的在前，点一条进入 ChatActivity（昵称、头像、角色取本地保存的聊天用户）。
 */
public class ChatListActivity extends BaseActivity {

    private ListView mListView;
    private HXUserDao mHXUserDao;
    private ChatHistoryAdapter mAdapter;

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.private_chat);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_chat_list);
    }

    @Override
    protected void initViews() {
        mListView = (ListView) findViewById(R.id.chat_list);
        mListView.setEmptyView(findViewById(R.id.chat_empty_tip));
        mHXUserDao = new HXUserDao(this);
    }

    @Override
    protected void initListeners() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header, so position indexes the adapter directly.
                String username = mAdapter.getItem(position).getUserName();
                List<ChatUserVO> chatUser = mHXUserDao.getChatUser(username);
                if (chatUser != null && !chatUser.isEmpty()) {
                    // data0 存的是对方角色
                    ChatUserVO user = chatUser.get(0);
                    // A blank data0 gives role 0; otherwise it must parse as an integer.
                    int roles = StringUtil.isBlank(user.getData0()) ? 0 : Integer.valueOf(user.getData0());
                    IntentManager.goChatActivity(ChatListActivity.this, username, user.getNickname(), user.getUserAvatar(), roles, 1);
                } else {
                    // Without a stored user the chat opens with empty nickname and avatar and role
                    // 0, and ChatActivity then titles it from the chat id.
                    IntentManager.goChatActivity(ChatListActivity.this, username, "", "", 0, 1);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdapter = new ChatHistoryAdapter(this, 1, loadConversations(), mHXUserDao);
        mListView.setAdapter(mAdapter);
    }

    private List<EMConversation> loadConversations() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
            // Conversations without any messages are left out of the list.
            if (conversation.getAllMessages().size() > 0) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation con1, EMConversation con2) {
                long t1 = con1.getLastMessage().getMsgTime();
                long t2 = con2.getLastMessage().getMsgTime();
                // Sorts newest first: for last-message times 100 and 200 it returns 1, so the
                // conversation at 200 sorts ahead.
                return t1 == t2 ? 0 : (t2 > t1 ? 1 : -1);
            }
        });
        return list;
    }
}
