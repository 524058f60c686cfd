/*
 * ORMLite maps each annotated field to a column of the message table. The field names also serve
 * as the JSON keys, so renaming a field breaks JSON parsing even though the column names stay the
 * same. Only uid and status have setters; everything else comes from the constructor, ORMLite or
 * parsing.
 */
package com.tordevan.android.jiemi.data.domain.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 推送消息，存于本地message表；服务器的历史消息接口也以此格式返回（字段名即JSON键）
 */
@DatabaseTable(tableName = "message")
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * generatedId makes the database assign this value on insert, and ORMLite writes it back into
	 * the object.
	 */
	@DatabaseField(columnName = "_id", generatedId = true)
	private int id;

	/** 所属用户id */
	@DatabaseField(columnName = "_uid")
	private String uid;

	/** 消息类型，见EPushMessageType */
	@DatabaseField(columnName = "_type")
	private int type;

	/** 消息时间（毫秒） */
	@DatabaseField(columnName = "_insertTime")
	private long insertTime;

	/** 标题 */
	@DatabaseField(columnName = "_title")
	private String title;

	/** 内容 */
	@DatabaseField(columnName = "_desc")
	private String desc;

	/** 已读状态，见EMessageStatus的UNREAD/READ */
	@DatabaseField(columnName = "_status")
	private int status;

	/**
	 * data0 to data7 are generic string slots; only data3 has a role stated in this class.
	 */
	@DatabaseField(columnName = "_data0")
	private String data0;

	@DatabaseField(columnName = "_data1")
	private String data1;

	@DatabaseField(columnName = "_data2")
	private String data2;

	/** 弹窗显示状态，见EMessageStatus的UN_SHOWN/HAVA_SHOWN */
	@DatabaseField(columnName = "_data3")
	private String data3;

	@DatabaseField(columnName = "_data4")
	private String data4;

	@DatabaseField(columnName = "_data5")
	private String data5;

	@DatabaseField(columnName = "_data6")
	private String data6;

	@DatabaseField(columnName = "_data7")
	private String data7;

	/** 推送id，回报已读时用 */
	@DatabaseField(columnName = "_pushId")
	private String pushId;

	/** 好友消息中对方的身份(roles) */
	@DatabaseField(columnName = "_showStatus")
	private int showStatus;

	/**
	 * ORMLite builds the rows it reads back through this no-argument constructor.
	 */
	public Message() {
	}

	/**
	 * Takes no showStatus, so objects built this way keep showStatus at 0.
	 */
	public Message(int id, String uid, int type, long insertTime, String title, String desc, int status, String data0, String data1, String data2, String data3, String data4, String data5, String data6, String data7, String pushId) {
		this.id = id;
		this.uid = uid;
		this.type = type;
		this.insertTime = insertTime;
		this.title = title;
		this.desc = desc;
		this.status = status;
		this.data0 = data0;
		this.data1 = data1;
		this.data2 = data2;
		this.data3 = data3;
		this.data4 = data4;
		this.data5 = data5;
		this.data6 = data6;
		this.data7 = data7;
		this.pushId = pushId;
	}

	public int getId() {
		return id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public int getType() {
		return type;
	}

	public long getInsertTime() {
		return insertTime;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getData0() {
		return data0;
	}

	public String getData1() {
		return data1;
	}

	public String getData2() {
		return data2;
	}

	public String getData4() {
		return data4;
	}

	public String getPushId() {
		return pushId;
	}

	public int getShowStatus() {
		return showStatus;
	}
}
