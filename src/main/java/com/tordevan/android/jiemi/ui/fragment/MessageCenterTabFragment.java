/*
 * Shows a message-center tab: a header of five category rows (system, comment, favour, trade, new
 * friends) sits above a list of chat conversations taken from EMChatManager. On each resume it
 * registers itself as the MessageManager listener and requests categories 0–4 from the local
 * database. Each onGetMessageSuccess callback fills the row found under that category number in
 * messageViewMap, then broadcasts so unread counts elsewhere update. The conversation list is
 * rebuilt from all non-empty conversations, newest first, on resume and on every new-message
 * broadcast. Because the header takes list position 0, click and context-menu positions are
 * reduced by one to reach adapter items.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.adapter.ChatHistoryAdapter;
import com.tordevan.android.jiemi.chat.db.InviteMessgeDao;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.Message;
import com.tordevan.android.jiemi.data.domain.bizentity.ChatUserVO;
import com.tordevan.android.jiemi.data.domain.bizentity.MessageCenterVO;
import com.tordevan.android.jiemi.data.localsetting.db.dao.HXUserDao;
import com.tordevan.android.jiemi.data.localsetting.db.dao.MessageDao;
import com.tordevan.android.jiemi.manager.MessageManager;
import com.tordevan.android.jiemi.ui.activity.AddFriendsActivityV2;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.CustomMessageCenterView;
import com.tordevan.android.jiemi.ui.widget.HomeAddPopupWindow;
import com.tordevan.android.jiemi.ui.widget.ReboundListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class MessageCenterTabFragment extends BaseTabFragment implements
		MessageManager.OnMessageListener {

	/**
	 * Row icons indexed by category number, parallel to msgTitle and to the keys of
	 * messageViewMap; the setup loop reads only indexes 0–4.
	 */
	private static final int[] picType = { R.drawable.sys_notice_msg,
			R.drawable.comment_msg, R.drawable.favour_msg,
			R.drawable.trade_msg, R.drawable.new_friends_msg ,R.drawable.comment_msg};
	/**
	 * Row titles loaded in onCreate, read at indexes 0–4 by the setup loop, so the string array
	 * needs at least five entries.
	 */
	private String[] msgTitle;

	public static MessageCenterTabFragment newInstance() {
		return new MessageCenterTabFragment();
	}

	// 消息列表的头部视图
	private View headView;

	/** ==================== 消息部分 ========================== */
	private MessageDao mMsgDao;
	private HXUserDao mHXUserDao;

	// 系统消息
	private CustomMessageCenterView ll_msg_sys;
	// 评论消息
	private CustomMessageCenterView ll_msg_comment;
	// 交易消息
	private CustomMessageCenterView ll_msg_trade;
	// 新朋友
	private CustomMessageCenterView ll_msg_newfriends;
	// 群消息
	private CustomMessageCenterView ll_msg_group;
	// 点赞消息
	private CustomMessageCenterView ll_msg_favour;

	/**
	 * Maps category numbers 0–4 to their header rows, so a MessageManager callback can find the
	 * row for its categoryType; built in initView, which runs before onResume triggers any
	 * callback.
	 */
	private Map<Integer, CustomMessageCenterView> messageViewMap;

	private ChatHistoryAdapter adapter;

	private ReboundListView chat_listView;

	/**
	 * Replaced by a new instance on every resume, when initHXMsgReceiver registers it again.
	 */
	private NewMessageBroadcastReceiver msgReceiver;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Besides its DAO role, a non-null mMsgDao is one of the two conditions initData checks
		// before it asks for messages.
		mMsgDao = new MessageDao(getActivity());
		msgTitle = mMainActivity.getResources().getStringArray(
				R.array.message_center_option);
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The page layout is placed inside the base class's mContainLayout, and the base root view
		// is what the framework receives.
		mFragmentView = inflater.inflate(R.layout.fragment_message, container,
				false);
		mContainLayout.addView(mFragmentView);
		return mRootFragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initView();
	}

	/**
	 * Runs only when a user id is known; the listener is set before the five loads, so each
	 * category's result comes back through onGetMessageSuccess.
	 */
	private void initData() {
		if (mMsgDao != null && Global.getUserId() != null) {
			MessageManager.getInstance().setOnMessageListener(this);
			MessageManager.getInstance().getMessageFromDB(0);
			MessageManager.getInstance().getMessageFromDB(1);
			MessageManager.getInstance().getMessageFromDB(2);
			MessageManager.getInstance().getMessageFromDB(3);
			MessageManager.getInstance().getMessageFromDB(4);
		}
	}

	private void initView() {
		enableTop(false);
		// Inflated without a parent because it is later added as the list header, taking adapter
		// position 0.
		headView = View
				.inflate(mMainActivity, R.layout.layout_message_center_head,
						null);
		ll_msg_sys = (CustomMessageCenterView) headView
				.findViewById(R.id.message_center_sys);
		ll_msg_comment = (CustomMessageCenterView) headView
				.findViewById(R.id.message_center_comment);
		ll_msg_trade = (CustomMessageCenterView) headView
				.findViewById(R.id.message_center_trade);
		ll_msg_newfriends = (CustomMessageCenterView) headView
				.findViewById(R.id.message_center_newfriends);
		ll_msg_favour = (CustomMessageCenterView) headView
				.findViewById(R.id.message_center_favour);

		mFragmentView.findViewById(R.id.contact_tv).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mMainActivity,
								AddFriendsActivityV2.class);
						mMainActivity.startActivity(intent);
					}
				});

		mFragmentView.findViewById(R.id.home_top_more).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 弹出PopupWindow
						HomeAddPopupWindow popupWindow = new HomeAddPopupWindow(
								mMainActivity);
						// The popup's y is the button's window y plus the status bar height minus
						// 4, e.g. y 200 with a 50-pixel status bar gives 246.
						int[] location = new int[2];
						v.getLocationInWindow(location); // 获取在当前窗口内的绝对坐标
						// 注意此处 PopupWindow 产生的位置
						popupWindow
								.showAtLocation(
										v,
										0,
										location[0],
										location[1]
												+ JMiUtil
														.getstatusHeight(mMainActivity)
												- 4);
					}
				});

		messageViewMap = new HashMap<Integer, CustomMessageCenterView>();
		messageViewMap.put(0, ll_msg_sys);
		messageViewMap.put(1, ll_msg_comment);
		messageViewMap.put(2, ll_msg_favour);
		messageViewMap.put(3, ll_msg_trade);
		messageViewMap.put(4, ll_msg_newfriends);

		// Gives each of the five rows its title and icon from the same index in msgTitle and
		// picType.
		for (int i = 0; i < messageViewMap.size(); i++) {
			CustomMessageCenterView messageView = messageViewMap.get(i);
			messageView.setMessageTitle(msgTitle[i]);
			messageView.setMessageTypeImg(picType[i]);
		}

		chat_listView = (ReboundListView) mFragmentView
				.findViewById(R.id.message_center_listview);
		chat_listView.addHeaderView(headView);
		mHXUserDao = new HXUserDao(mMainActivity);
		adapter = new ChatHistoryAdapter(mMainActivity, 1,
				loadUsersWithRecentChatOld(), mHXUserDao);
		chat_listView.setAdapter(adapter);

		chat_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, final View view,
					int position, long id) {
				// Position 0 is the header, so it is ignored; the first conversation arrives as
				// position 1 and maps to adapter item 0.
				if (position > 0) {
					EMConversation conversation = adapter
							.getItem(position - 1);
					String username = conversation.getUserName();
					if (username.equals(JMiChatUtil.getSelfHXUserId()))
						JMiUtil.toast(mMainActivity, R.string.cannot_chat_yourself);
					else {
						List<ChatUserVO> chatUser = mHXUserDao
								.getChatUser(username);
						
						// With a cached chat user, nickname and avatar are passed along, and data0
						// is parsed as the int argument, or 0 when blank; an unknown user opens
						// chat with empty strings and 0.
						if (chatUser != null && chatUser.size() > 0) {
							if(StringUtil.isBlank(chatUser.get(0).getData0()))
							IntentManager.goChatActivity(mMainActivity,
									username, chatUser.get(0).getNickname(),
									chatUser.get(0).getUserAvatar(), 0 , 1);
							else
							IntentManager.goChatActivity(mMainActivity,
									username, chatUser.get(0).getNickname(),
									chatUser.get(0).getUserAvatar(), Integer.valueOf(chatUser.get(0).getData0()) , 1);
						} else {
							IntentManager.goChatActivity(mMainActivity,
									username, "", "", 0 , 1);
						}
					}
				}
			}
		});

		registerForContextMenu(chat_listView);
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		// No delete menu for the header row at position 0.
		if (((AdapterView.AdapterContextMenuInfo) menuInfo).position < 1)
			return;
		mMainActivity.getMenuInflater().inflate(R.menu.delete_message, menu);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.delete_message) {
			// Deletes the conversation in the chat SDK, removes invite messages stored under the
			// same user name, drops it from the adapter, then broadcasts so unread counts refresh.
			EMConversation tobeDeleteCons = adapter
					.getItem(((AdapterView.AdapterContextMenuInfo) item.getMenuInfo()).position - 1);
			// 删除此会话
			EMChatManager.getInstance().deleteConversation(
					tobeDeleteCons.getUserName(), tobeDeleteCons.isGroup());
			InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(mMainActivity);
			inviteMessgeDao.deleteMessage(tobeDeleteCons.getUserName());
			adapter.remove(tobeDeleteCons);
			adapter.notifyDataSetChanged();
			IntentManager.sendMessageBroadcast(mMainActivity);// 更新主界面未读消息数

			return true;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Order: start the category loads, register for new chat messages, then rebuild the
		// conversation list.
		initData();
		initHXMsgReceiver();
		refreshChatList();
	}

	public void refreshChatList() {
		// Builds a new adapter from the current conversations instead of updating the old one; the
		// click and context-menu handlers read the adapter field, so they use the new list.
		adapter = new ChatHistoryAdapter(mMainActivity, 1,
				loadUsersWithRecentChatOld(), mHXUserDao);
		chat_listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	private void updatePoint() {
		IntentManager.sendMessageBroadcast(getActivity());
	}

	public NewMessageBroadcastReceiver getNewMsgBordcastReceiver() {
		return msgReceiver;
	}

	/**
	 * 注册环信消息接收广播接受者
	 */
	private void initHXMsgReceiver() {
		// 注册广播接收者
		msgReceiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
				.getNewMessageBroadcastAction());
		// Priority 3 with abortBroadcast in onReceive means lower-priority receivers of this
		// ordered broadcast never see new-message events while this receiver is registered.
		intentFilter.setPriority(3);
		mMainActivity.registerReceiver(msgReceiver, intentFilter);
	}

	/** ========================any conversation=========================== */
	/**
	 * new message broadcast receiver
	 * 
	 */
	public class NewMessageBroadcastReceiver extends BroadcastReceiver {

		private NewMessageBroadcastReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// 刷新聊天列表
			refreshChatList();
			// 终止广播，不再传给优先级更低的接收者
			abortBroadcast();
		}

	}

	/**
	 * Only conversations holding at least one message are kept, which also ensures the sort always
	 * finds a last message.
	 */
	private List<EMConversation> loadUsersWithRecentChatOld() {
		// 获取所有会话
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		LogUtil.i(tag + "emChat",
				"getContactList().size=" + conversations.size());
		// 过滤掉没有消息的会话
		List<EMConversation> conversationList = new ArrayList<EMConversation>();
		for (EMConversation conversation : conversations.values()) {
			if (conversation.getAllMessages().size() > 0)
				conversationList.add(conversation);
		}
		// 排序
		sortConversationByLastChatTimeOld(conversationList);
		return conversationList;
	}

	/**
	 * 按照最后聊天时间降序排序
	 * 
	 * @param conversationList
	 */
	private void sortConversationByLastChatTimeOld(
			List<EMConversation> conversationList) {
		// Sorts newest first by last message time: if con1's last message is at 1000 and con2's at
		// 2000, compare returns 1, so con2 comes first.
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation con1, EMConversation con2) {

				EMMessage con2LastMessage = con2.getLastMessage();
				EMMessage con1LastMessage = con1.getLastMessage();
				if (con2LastMessage.getMsgTime() == con1LastMessage
						.getMsgTime()) {
					return 0;
				} else if (con2LastMessage.getMsgTime() > con1LastMessage
						.getMsgTime()) {
					return 1;
				} else {
					return -1;
				}
			}

		});
	}

	@Override
	public void onGetMessageSuccess(int categoryType, List<Message> msgList) {
		LogUtil.d(tag, "categoryType==" + categoryType);
		// Builds the row data for one category: the preview text from the first message in the
		// list, plus the unshown count that MessageManager keeps for that category.
		MessageCenterVO centerVO = new MessageCenterVO();
		centerVO.setMsgCategory(categoryType);
		
		// With an empty or null list no preview text is set and only the count is applied; a
		// non-blank title is put directly in front of the description.
		if (msgList != null && msgList.size() > 0) {
			Message message = msgList.get(0);
			if(StringUtil.isNotBlank(message.getTitle())){
			centerVO.setNewMsg(message.getTitle() + message.getDesc());
			}else
			centerVO.setNewMsg(message.getDesc());
		}
		LogUtil.d(tag, "unShownMsgByCategory==="
				+ MessageManager.getInstance().getUnShownMsgByCategory(
						categoryType));
		centerVO.setNewMsgCnt(MessageManager.getInstance()
				.getUnShownMsgByCategory(categoryType));

		// categoryType must be one of the keys 0–4, or there is no row to fill.
		CustomMessageCenterView messageView = messageViewMap.get(categoryType);
		messageView.setLayoutData(centerVO);
		// Broadcasts so the main screen's unread indicator reflects the new counts.
		updatePoint();
	}

	@Override
	public void onGetMessageFail(String error) {
		JMiUtil.toast(mMainActivity, error);
	}

}
