/*
 * Stand-in for the chat SDK's EMGroupManager (com.easemob.chat): makes groups in the in-process
 * chat stand-in, owned by the logged-in user.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.HashMap;
import java.util.Map;

public class EMGroupManager {

	private static final EMGroupManager INSTANCE = new EMGroupManager();

	private final Map<String, EMGroup> mGroups = new HashMap<String, EMGroup>();
	private long mLastId = System.currentTimeMillis();

	public static EMGroupManager getInstance() {
		return INSTANCE;
	}

	public synchronized EMGroup createPublicGroup(String groupName, String desc, String[] members,
			boolean needApprovalRequired, int maxUsers) throws EaseMobException {
		String owner = EMChatManager.getInstance().getCurrentUser();
		if (owner == null) {
			throw new EaseMobException("未登录聊天服务，无法创建群组");
		}
		if (groupName == null || groupName.trim().length() == 0) {
			throw new EaseMobException("群组名称为空");
		}
		if (members != null && members.length + 1 > maxUsers) {
			throw new EaseMobException("群组成员超过上限");
		}
		String id = String.valueOf(++mLastId);
		// Desc, members and the approval flag are dropped here, whereas the SDK creates the group
		// with them on its chat server.
		EMGroup group = new EMGroup(id, groupName);
		mGroups.put(id, group);
		return group;
	}

	synchronized void reset() {
		mGroups.clear();
	}

	synchronized EMGroup getGroup(String groupId) {
		return groupId == null ? null : mGroups.get(groupId);
	}
}
