package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/** 
 * @Description 好友关系
 */
public class FriendsReq extends BaseRequest {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each field mirrors a request parameter; the setters and the three-argument constructor
	 * update the field and call add with the same value.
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
		// fromType is sent only when this setter runs; neither constructor adds it.
		add("fromType", String.valueOf(fromType));
	}

	/**
	 * The no-argument form adds no parameters, so the setters must fill them in afterwards.
	 */
	public FriendsReq() {
		super();
	}

	/**
	 * @param type
	 */
	public FriendsReq(String friends, int type, int relatType) {
		super();
		this.friends = friends;
		this.type = type;
		this.relatType = relatType;
		// The friends string travels under the key relaters, not friends; the ints are sent as
		// decimal strings, so type 2 becomes "2".
		add("relaters", friends);
		add("type", String.valueOf(type));
		add("relatType", String.valueOf(relatType));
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
		return JMiCst.REQUEST_API.FRIENDS;
	}

}
