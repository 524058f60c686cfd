/*
 * Groups two friend lists, stored as wb and jm, and exposes them through longer getter names.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

/**
 * 添加朋友信息
 * 
 */
public class AddFriendsVO extends BaseVO {
	/**
	 * 新浪好友
	 */
	private List<FriendsVO> wb;
	/** 站内好友 */
	private List<FriendsVO> jm;

	public AddFriendsVO() {
	}

	/**
	 * The constructor stores the given list references directly without copying or null checks.
	 * The no-argument constructor leaves both lists null.
	 */
	public AddFriendsVO(List<FriendsVO> sinaweiboFriends,
			List<FriendsVO> jiemiFriends) {
		this.wb = sinaweiboFriends;
		this.jm = jiemiFriends;
	}

	public List<FriendsVO> getSinaweiboFriends() {
		return wb;
	}

	public List<FriendsVO> getJiemiFriends() {
		return jm;
	}

}
