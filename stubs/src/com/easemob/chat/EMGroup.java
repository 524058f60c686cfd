/*
 * Stand-in for the chat SDK's EMGroup (com.easemob.chat): a group made through EMGroupManager.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EMGroup {

	private final String mGroupId;
	private final String mGroupName;
	private final String mDescription;
	private final String mOwner;
	private final List<String> mMembers = new ArrayList<String>();

	EMGroup(String groupId, String groupName, String description, String owner, String[] members) {
		mGroupId = groupId;
		mGroupName = groupName;
		mDescription = description;
		mOwner = owner;
		mMembers.add(owner);
		if (members != null) {
			mMembers.addAll(Arrays.asList(members));
		}
	}

	public String getGroupId() {
		return mGroupId;
	}

	public String getGroupName() {
		return mGroupName;
	}
}
