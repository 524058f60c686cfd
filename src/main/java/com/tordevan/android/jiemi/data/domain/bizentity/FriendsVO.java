/*
 * Describes one entry of the friend list. The no-argument constructor leaves every field at its
 * default. The six-argument constructor maps uid, headUrl, nickName and sign onto id, avatar, name
 * and signature, and the getters read them back under those alias names. friendsStatus, isFriends
 * and sortLetters have setters, so the list can update status and sort keys in place.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * 好友列表
 */
public class FriendsVO extends BaseVO {
	private String id;//好友的id
	private String avatar;
	private String name;//好友昵称
	private int followersCount;//粉丝的数量
	private String signature;//好友个性签名
	private boolean isFriends;//是否是好友
	private int friendsStatus;//好友状态
	
	private int roles;
	
	public int getRoles() {
		return roles;
	}
	

	/**
	 * 用户排序
	 */
	private String sortLetters;//用户的首字母
	
	public FriendsVO(){}
	/**
	 * roles, friendsStatus and sortLetters stay at 0, 0 and null here.
	 */
	public FriendsVO(String uid, String headUrl,String nickName, int followersCount,String sign,boolean isFriends){
		this.id = uid;
		this.avatar = headUrl;
		this.name = nickName;
		this.followersCount = followersCount;
		this.signature = sign;
		this.isFriends = isFriends;
	}
	
	public String getUid() {
		return id;
	}

	public String getHeadUrl() {
		return avatar;
	}

	public String getNickName() {
		return  name;
	}

	public int getFollowersCount() {
		return followersCount;
	}

	/**
	 * Returns the same field as getSignature.
	 */
	public String getSign() {
		return  signature;
	}

	public boolean getIsFriends() {
		return isFriends;
	}

	public void setIsFriends(boolean isFriends) {
		this.isFriends = isFriends;
	}

	public String getSignature() {
		return signature;
	}


	public int getFriendsStatus() {
		return friendsStatus;
	}


	public void setFriendsStatus(int friendsStatus) {
		this.friendsStatus = friendsStatus;
	}


	public String getSortLetters() {
		return sortLetters;
	}


	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}
	/**
	 * Leaves roles and sortLetters out of the text.
	 */
	@Override
	public String toString() {
		return "FriendsVO [id=" + id + ", avatar=" + avatar + ", name=" + name + ", followersCount=" + followersCount + ", signature=" + signature + ", isFriends=" + isFriends
				+ ", friendsStatus=" + friendsStatus + "]";
	}
	
	
}
