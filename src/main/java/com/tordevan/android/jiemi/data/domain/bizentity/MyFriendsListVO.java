/*
 * Pairs a list of FriendsVO entries with an attention count; both fields are package-private and
 * have no setters.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class MyFriendsListVO extends BaseVO {

	List<FriendsVO> myFriend;
	int attentionCount;
	public List<FriendsVO> getMyFriend() {
		return myFriend;
	}
	public int getAttentionCount() {
		return attentionCount;
	}
}
