/*
 * Lists people who can receive a shared product, which is passed in the intent under
 * "share_goods", and sends the product as a chat message to each one the user checks. A refresh
 * first reads local chat conversations, newest first, and matches each to a stored chat user. It
 * then asks the server for followers and appends those whose chat username is not already listed.
 * mUserList and mUserNameList are shared across refresh, initRecentlyHXUser and onResponse, and
 * are rebuilt on every pull-to-refresh.
 */
package com.tordevan.android.jiemi.ui.activity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.ChatUserVO;
import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFriendsResp;
import com.tordevan.android.jiemi.data.localsetting.db.dao.HXUserDao;
import com.tordevan.android.jiemi.ui.adapter.ShareChatUserAdapter;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * 分享
 */
public class ShareChatUserActivity extends BaseActivity {

	private XListView mListView;
	private List<ChatUserVO> mUserList = new ArrayList<ChatUserVO>();
	private List<String> mUserNameList = new ArrayList<String>();
	private static final int REQUEST_GET_FOLLOWERS = 0;
	private HXUserDao mHXUserDao;
	private ShareChatUserAdapter mAdapter;
	private ProductDetailVO mVO;

	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, "选择");
		enableRightNav(true, "分享");
		setOnBackListener(new OnBackListener() {

			@Override
			public void onBack() {
				finish();
			}
		});
		setOnNavRightListener(new OnNavRightListener() {

			@Override
			public void onNavRight() {
				// Sending needs an adapter and at least one checked row. If the chat login check
				// fails, nothing is sent, no toast appears and the screen stays open.
				if (mAdapter != null && mAdapter.getCheckedCount() != 0) {
					List<ChatUserVO> list = mAdapter.getUserList();
					if (JMiChatUtil.checkIsLogin(ShareChatUserActivity.this)) {
						for (ChatUserVO user : list) {
							if (user.isChecked()) {
								JMiChatUtil.sendShareProductMessage(ShareChatUserActivity.this,
										mVO, user);
							}
						}
						JMiUtil.toast(getString(R.string.product_share_success));
						finish();
					}
				} else {
					JMiUtil.toast(ShareChatUserActivity.this,
							R.string.share_no_select_user);
				}
			}
		});
		super.initTop();
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_share_chat_user);
		super.initLayouts();
	}

	@Override
	protected void initViews() {
		// The launching intent must carry extras containing the product. Without extras this line
		// fails.
		mVO = (ProductDetailVO) getIntent().getExtras().getSerializable("share_goods");
		mListView = (XListView) findViewById(R.id.listview);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(mListViewListener);
		super.initViews();
	}

	@Override
	protected void initDatas() {
		refresh();
		super.initDatas();
	}

	/**
	 * 刷新数据
	 */
	private void refresh() {
		// 重新加载前清空旧数据，避免重复
		mUserList.clear();
		mUserNameList.clear();
		// Recent chat users are added before the request is sent. Because followers arrive later
		// in onResponse, they always come after the recent chats in the list.
		initRecentlyHXUser();
		GetFriendsReq req = new GetFriendsReq(Global.getUserInfo().getUid(), ERelatType.RELAT_TYPE_FOLLOWER.getValue());
		// The REQUEST_GET_FOLLOWERS tag comes back as userData, which lets onResponse recognise
		// this reply.
		HttpLoader.getDefault(this).getFriends(req, new GetFriendsHandler(this, REQUEST_GET_FOLLOWERS));
	}

	/**
	 * 找出所有最近聊天的环信用户
	 */
	private void initRecentlyHXUser() {
		mHXUserDao = new HXUserDao(this);

		// 获取全部会话
		List<EMConversation> conersationList = loadUsersWithRecentChatOld();
		for (EMConversation conversation : conersationList) {
			List<ChatUserVO> temps = mHXUserDao.getChatUser(conversation
					.getUserName());
			// A conversation with no matching row in the local user table is skipped. When several
			// rows match, only the first is used.
			if (temps != null && temps.size() > 0) {
				mUserList.add(temps.get(0));
				mUserNameList.add(temps.get(0).getUsername());
			}
		}

	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {

		int type = -1;
		if (userData != null) {
			// A response without userData keeps type at -1, so the follower handling is skipped
			// and only super.onResponse runs.
			type = (Integer) userData;
		}

		// Code 1 fills the list and any failure stops the refresh. Every response still reaches super.onResponse.
		if (type == REQUEST_GET_FOLLOWERS) {
			switch (code) {
			case RESPONSE_SUCCESS:
				List<FriendsVO> follersList = ((GetFriendsResp) jsonObject)
						.getData();
				// A new adapter is set on every successful response, even when no followers came back.
				if (follersList != null && follersList.size() > 0) {
					for (FriendsVO vo : follersList) {
						ChatUserVO user = new ChatUserVO();
						user.setNickname(vo.getNickName());
						user.setUsername(JMiChatUtil.getHxUidByJmUid(vo.getUid()));
						user.setUserAvatar(vo.getHeadUrl());
						// Followers are checked only against the recent chat names, and new
						// followers are not added to mUserNameList. For example, if recent chats
						// give A and B and the followers are B and C, the list becomes A, B, C.
						if (!mUserNameList.contains(user.getUsername())) {
							mUserList.add(user);
						}
					}
				}
				mAdapter = new ShareChatUserAdapter(this);
				mListView.setAdapter(mAdapter);
				mAdapter.refresh(mUserList);
					// Stopping the refresh header 500 ms later, on the main thread, gives the new
					// adapter a moment to draw first. The refresh time is stamped with the current
					// time.
					JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {

					@Override
					public void run() {
						mListView.stopRefresh();
						mListView.setRefreshTime(DateUtils.formatDate(
								new Date(), "yyyy-MM-dd HH:mm"));
					}
				}, 500);
				break;
			case RESPONSE_START:
				break;
			default:
				mListView.stopRefresh();
				break;
			}
		}
		super.onResponse(code, jsonObject, userData);
	}

	private List<EMConversation> loadUsersWithRecentChatOld() {
		Hashtable<String, EMConversation> conversations = EMChatManager
				.getInstance().getAllConversations();
		LogUtil.i(tag + "emChat", "getContactList().size=" + conversations.size());
		List<EMConversation> conversationList = new ArrayList<EMConversation>();
		// 过滤掉messages size为0的conversation
		for (EMConversation conversation : conversations.values()) {
			// Leaving out empty conversations means every conversation passed to the comparator
			// has a last message to read the time from.
			if (conversation.getAllMessages().size() > 0)
				conversationList.add(conversation);
		}
		// 排序
		sortConversationByLastChatTimeOld(conversationList);

		return conversationList;
	}

	/**
	 * 根据会话的最后一条消息的时间排序
	 */
	private void sortConversationByLastChatTimeOld(
			List<EMConversation> conversationList) {
		Collections.sort(conversationList, new Comparator<EMConversation>() {
			@Override
			public int compare(final EMConversation con1,
					final EMConversation con2) {

				EMMessage con2LastMessage = con2.getLastMessage();
				EMMessage con1LastMessage = con1.getLastMessage();

				// Sorts newest first. If con1 ends at time 100 and con2 at 200, this returns 1, so
				// con2 goes before con1.
				if (con2LastMessage.getMsgTime() == con1LastMessage.getMsgTime()) {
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

	/**
	 * Only pull-to-refresh is enabled in initViews, and it rebuilds the whole list. onLoadMore
	 * does nothing.
	 */
	XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			refresh();
		}

		@Override
		public void onLoadMore() {

		}
	};
}
