package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 获取手机联系人关注状态
 */
public class FriendsReqN extends BaseRequest {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * These fields are set only by the setters; the two-argument constructor leaves them at null
	 * and 0.
	 */
	private String friends;
	private int type;
	private int relatType;
	private int fromType;

	public int getFromType() {
		return fromType;
	}

	public void setFromType(int fromType) {
		this.fromType = fromType;
		add("fromType", String.valueOf(fromType));
	}

	/**
	 * Adds no parameters, so callers must use the setters to fill them in.
	 */
	public FriendsReqN() {
		super();
	}

	/**
	 * @param type
	 */
	public FriendsReqN(String friends, int type) {
		super();
		// The constructor sends friends under phone and type under isFriend, while the setters use
		// the keys relaters, type and relatType, so the two paths produce different parameter
		// names.
		add("phone", friends);
		add("isFriend", String.valueOf(type));

	}

	public String getFriends() {
		return friends;
	}

	public void setFriends(String friends) {
		this.friends = friends;
		add("relaters", friends);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
		add("type", String.valueOf(type));
	}

	public int getRelatType() {
		return relatType;
	}

	public void setRelatType(int relatType) {
		this.relatType = relatType;
		add("relatType", String.valueOf(relatType));
	}
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.FRIENDSN;
	}

}
