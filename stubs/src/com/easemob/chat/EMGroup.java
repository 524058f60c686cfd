/*
 * Stand-in for the chat SDK's EMGroup (com.easemob.chat): a group made through EMGroupManager.
 */
package com.easemob.chat;

public class EMGroup {

	private final String mGroupId;
	private final String mGroupName;

	EMGroup(String groupId, String groupName) {
		mGroupId = groupId;
		mGroupName = groupName;
	}

	public String getGroupId() {
		return mGroupId;
	}

	public String getGroupName() {
		return mGroupName;
	}
}
