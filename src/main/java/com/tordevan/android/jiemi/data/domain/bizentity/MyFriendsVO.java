/*
 * Describes one friend entry: id, avatar, display name, follower count, signature, friend flag,
 * status, roles and sortLetters. Values are read through getters, several of which use different
 * names than the fields they return.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class MyFriendsVO extends BaseVO {
	private int roles;
	private String id;
	private String avatar;
	private String name;
	private int followersCount;
	private String signature;
	private boolean isFriends;
	private int friendsStatus;
	private String sortLetters;
	public String getSortLetters() {
		return sortLetters;
	}

	/**
	 * Maps the arguments onto differently named fields (uid to id, headUrl to avatar, nickName to
	 * name, sign to signature); roles, friendsStatus and sortLetters keep their defaults 0, 0 and
	 * null.
	 */
	public MyFriendsVO(String uid,String headUrl,String nickName,int followersCount,String sign,boolean isFriends) {
		super();
		this.id = uid;
		this.avatar = headUrl;
		this.name = nickName;
		this.followersCount = followersCount;
		this.signature = sign;
		this.isFriends = isFriends;
	}

	public MyFriendsVO() {
		super();
	}

	public int getRoles() {
		return roles;
	}

	public String getUid() {
		return id;
	}

	public String getHeadUrl() {
		return avatar;
	}

	public String getNickName() {
		return name;
	}

	public int getFollowersCount() {
		return followersCount;
	}

	/**
	 * Returns the same signature field as getSignature.
	 */
	public String  getSign() {
		return signature;
	}

	public boolean getIsFriends() {
		return isFriends;
	}

	public String getSignature() {
		return signature;
	}

	public int getFriendsStatus() {
		return friendsStatus;
	}
	

	@Override
	public String toString() {
		// Prints under the label FriendsVO and leaves out roles and sortLetters.
		return "FriendsVO [id=" + id + ", avatar=" + avatar + ", name=" + name
				+ ", followersCount=" + followersCount + ", signature="
				+ signature + ", isFriends=" + isFriends + ", friendsStatus="
				+ friendsStatus + "]";
	}


}
