/*
 * Share scenario codes running from 1 to 16 and then from 19 to 21; no constant uses 17 or 18.
 * Each constant stores its code in mValue, which getValue returns for sending, and valueOf(int)
 * turns a received code back into a constant.
 */
package com.tordevan.android.jiemi.data.domain.bean;

public enum EShareType {
	/** 首次注册分享 */
    FRIST_LOGIN_TYPE(1),
	/** 提交发货*/
    RELEASE_GOODS_TYPE(2),
	/** 提交截拍品信息*/
    RELEASE_JIEPAI_TYPE(3),
	/** 分享商品*/
    SHARE_GOODS_TYPE(4),
	/** 分享截拍品*/
    SHARE_JIEPAI_TYPE(5),
	/** 邀请好友*/
    INVITE_TYPE(6),
    /** 首页特价的分享，跳转到详情 */
    FLASH_DETAIL_TYPE(7),
    /** 分享新秀场商品 */
	SHARE_SHOPPING_LIVESHOW_TYPE(8),
	/** 分享买手 */
	SHARE_LIVESHOW_BUYER(9),
	/** 分享达人 */
	SHARE_STAR_BUYER(10),
	/** 99包邮分享 */
	SHARE_99_TYPE(11),
	/** 特价先锋 */
	SHARE_FLASH(12),
	/** 通过h5分享 */
	SHARE_WEB(13),
	/** 分享自己的主页 */
	SHARE_AUTH_PERSONAL(14),
	/** 分享其他用户的主页 */
	SHARE_PERSONAL(15),
	/** 分享点击用户顶部头像 */
	SHARE_SELF_PERSONAL(16),
	/** 点击微信登录，谷歌，地址*/
	FOLLOW_LOGIN(19),
	/** 我的单品红包 */
	REDBAG(20),
	/** 我的拼单 */
	PINDAN(21);
	
	private int mValue;
	
	private EShareType(int v) {
		mValue = v;
	}
	
	public int getValue() {
		return mValue;
	}

	/**
	 * Any unlisted code, including 0, 17, 18 or a new 22, falls back to FRIST_LOGIN_TYPE. After
	 * decoding, such a code cannot be told apart from a real 1. A new constant needs its own case
	 * here, because matching uses literal values and does not read mValue.
	 */
	public static EShareType valueOf(int v) {
		EShareType type = FRIST_LOGIN_TYPE;
		switch (v) {
		case 1:
			type = FRIST_LOGIN_TYPE;
			break;
		case 2:
			type = RELEASE_GOODS_TYPE;
			break;
		case 3:
			type = RELEASE_JIEPAI_TYPE;
			break;
		case 4:
			type = SHARE_GOODS_TYPE;
			break;
		case 5:
			type = SHARE_JIEPAI_TYPE;
			break;
		case 6:
			type = INVITE_TYPE;
			break;
		case 7:
			type = FLASH_DETAIL_TYPE;
			break;
		case 8:
			type = SHARE_SHOPPING_LIVESHOW_TYPE;
			break;
		case 9:
			type = SHARE_LIVESHOW_BUYER;
			break;
		case 10:
			type = SHARE_STAR_BUYER;
			break;
		case 11:
			type = SHARE_99_TYPE;
			break;
		case 12:
			type = SHARE_FLASH;
			break;
		case 13:
			type = SHARE_WEB;
			break;
		case 14:
			type = SHARE_AUTH_PERSONAL;
			break;
		case 15:
			type = SHARE_PERSONAL;
			break;
		case 16:
			type = SHARE_SELF_PERSONAL;
			break;
		case 19:
			type = FOLLOW_LOGIN;
			break;
		case 20:
			type = REDBAG;
			break;
		case 21:
			type = PINDAN;
			break;
		default:
			type = FRIST_LOGIN_TYPE;
			break;
		}
		return type;
	}
}
