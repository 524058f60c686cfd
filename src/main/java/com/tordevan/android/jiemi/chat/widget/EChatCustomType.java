/*
 * Maps the custom-type tag in a chat message's string attribute to one of four enum constants. It
 * also holds the attribute keys used for nicknames, avatars, roles and product fields.
 * getCustomMessageType reads the JMI_MESSAGE_TYPE attribute of text messages and resolves it
 * through getEnumByValue; every other case falls back to CMD_TEXT.
 */
package com.tordevan.android.jiemi.chat.widget;

import com.easemob.chat.EMMessage;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public enum EChatCustomType {
	
	CMD_TEXT("@_cmd_text"),
	CMD_PRODUCT("@_cmd_product"),
	CMD_USER("@_cmd_user"),
	CMD_ORDER("@_cmd_order");
	
	private EChatCustomType(String value) {
		mValue=value;
	}
	
	private String mValue;

	public String getValue() {
		return mValue;
	}
	
	/**
	 * Scans values() in order, comparing each stored value with equals. An unknown value, or null,
	 * falls through to CMD_TEXT instead of returning null.
	 */
	public static EChatCustomType getEnumByValue(String value) {
		for (EChatCustomType type:values()) {
			if (type.getValue().equals(value)) {
				return type;
			}
		}
		return CMD_TEXT;
	}
	
	/**
	 * 自定义消息类型
	 */
	public static final String JMI_MESSAGE_TYPE="jmi_message_types";
	
	/**
	 * 对方的昵称
	 */
	public static final String ATTR_TO_NICKNAME="jiemi_to_nickname";
	/**
	 * 自己的昵称
	 */
	public static final String ATTR_FROM_NICKNAME="jiemi_nickname";
	/**
	 * 对方的头像
	 */
	public static final String ATTR_TO_AVATAR="to_avatar";
	/**
	 * 自己的头像
	 */
	public static final String ATTR_FROM_AVATAR="from_avatar";
	/**
	 * 自身的角色
	 */
	public static final String ATTR_FROM_ROLES="from_roles";
	/**
	 * 商品简介
	 */
	public static final String ATTR_PRODUCT_GROUPMAIN="attr_product_groupMain";
	/**
	 * 商品跳转链接
	 */
	public static final String ATTR_PRODUCT_GROUPSHARE="attr_product_groupShare";
	/**
	 * 商品名称
	 */
	public static final String ATTR_PRODUCT_NAME="attr_product_name";
	/**
	 * 商品缩略图
	 */
	public static final String ATTR_PRODUCT_IMG="attr_product_img";
	/**
	 * 商品价格
	 */
	public static final String ATTR_PRODUCT_PRICE="attr_product_price";
	/**
	 * 商品id
	 */
	public static final String ATTR_PRODUCT_ID="attr_product_id";
	/**
	 * 商品类别
	 */
	public static final String ATTR_PRODUCT_TYPE="attr_product_type";

	public static EChatCustomType getCustomMessageType(EMMessage message){
		EChatCustomType type=null;
		if(message.getType() == EMMessage.Type.TXT){
			String customType = ""; 
			try {
				// Any exception from the lookup is swallowed and leaves customType empty, so the
				// blank branch below picks CMD_TEXT.
				customType = message.getStringAttribute(EChatCustomType.JMI_MESSAGE_TYPE);
			} catch (Exception e) {
			}
			if(StringUtil.isNotBlank(customType)){
				type=EChatCustomType.getEnumByValue(customType);
			}else{
				type=EChatCustomType.CMD_TEXT;
			}
		}else{
			type=EChatCustomType.CMD_TEXT;
		}
		return type;
	}
	
}
