/*
 * Push message kinds with integer codes from 0 to 12, with no constant for 8. Each listed code
 * from 1 upward decodes to its constant, while 0, 8 and any unlisted code give
 * MESSAGE_TYPE_UNKNOWN.
 */
package com.tordevan.android.jiemi.data.domain.bean;

public enum EPushMessageType {
	/** 未知消息 */
	MESSAGE_TYPE_UNKNOWN(0),
	/** 系统消息 */
	MESSAGE_TYPE_SYSTEM(1),
	/** 互动消息 */
	MESSAGE_TYPE_COMMENT(2),
	/** 订单消息 */
	MESSAGE_TYPE_ORDER(3),
	/** 好友请求 */
	MESSAGE_TYPE_FRIEND(4),
	/** 用户推荐 */
	MESSAGE_TYPE_RECOMMEND(5),
	/** 提示用户升级 */
	MESSAGE_TYPE_LINK(6),	
	/** 商品推荐 */
	MESSAGE_TYPE_RECOMMEND_PRODUCT(7),
	/** 新的好处通知 */
	MESSAGE_TYPE_FAVOUR(9),
	/** 好友示好信息 */
	MESSAGE_TYPE_FRIENDS_FAVOUR(10),
	/** 好友评论信息 */
	MESSAGE_TYPE_FRIENDS_COMMEND(11),
	/** 好友分享 */
	MESSAGE_TYPE_FRIENDS_SHARE(12);
	
	private int mValue;
	
	private EPushMessageType (int v) {
		mValue = v;
	}
	
	public int getValue() {
		return mValue;
	}
	
	/**
	 * Matches literal case values and does not search values(), so a new constant needs its own
	 * case here. Without one, for example, a new code 13 would decode as MESSAGE_TYPE_UNKNOWN. The
	 * missing case 8 matches the gap in the codes.
	 */
	public static EPushMessageType valueOf(int v) {
		EPushMessageType type = MESSAGE_TYPE_UNKNOWN;
		switch (v) {
		case 1:
			type =  MESSAGE_TYPE_SYSTEM;
			break;
		case 2:
			type =  MESSAGE_TYPE_COMMENT;
			break;
		case 3:
			type =  MESSAGE_TYPE_ORDER;
			break;
		case 4:
			type =  MESSAGE_TYPE_FRIEND;
			break;
		case 5 :
			type = MESSAGE_TYPE_RECOMMEND;
			break;
		case 6 :
			type = MESSAGE_TYPE_LINK;
			break;
		case 7 :
			type = MESSAGE_TYPE_RECOMMEND_PRODUCT;
			break;
		case 9 :
			type = MESSAGE_TYPE_FAVOUR;
			break;
		case 10 :
			type = MESSAGE_TYPE_FRIENDS_FAVOUR;
			break;
		case 11 :
			type = MESSAGE_TYPE_FRIENDS_COMMEND;
			break;
		case 12 :
			type = MESSAGE_TYPE_FRIENDS_SHARE;
			break;
		default:
			type =  MESSAGE_TYPE_UNKNOWN;
			break;
		}
		return type;
	}
}
