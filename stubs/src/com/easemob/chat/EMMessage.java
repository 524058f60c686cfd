/*
 * Stand-in for the chat SDK's EMMessage (com.easemob.chat): one text message of the in-process
 * chat stand-in, with its sender, receiver, time, body and the app's own attributes.
 * direct tells a sent message from a received one; isAcked is set by the app when the
 * receiver's receipt arrives.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

	public enum Type {
		TXT
	}

	public enum ChatType {
		Chat
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public boolean isAcked;
	public Direct direct;

	String msgId;
	String from;
	String to;
	long msgTime;
	private final Type type;
	private MessageBody body;
	private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

	private EMMessage(Type type) {
		this.type = type;
	}

	/** A new message from the logged-in user; setReceipt names who gets it. */
	public static EMMessage createSendMessage(Type type) {
		EMMessage message = new EMMessage(type);
		message.direct = Direct.SEND;
		message.msgId = UUID.randomUUID().toString();
		message.msgTime = System.currentTimeMillis();
		message.from = EMChatManager.getInstance().getCurrentUser();
		return message;
	}

	/** The receiver's copy of a sent message. */
	EMMessage copyForReceiver() {
		EMMessage copy = new EMMessage(type);
		copy.direct = Direct.RECEIVE;
		copy.msgId = msgId;
		copy.from = from;
		copy.to = to;
		copy.msgTime = msgTime;
		copy.body = body;
		synchronized (attributes) {
			copy.attributes.putAll(attributes);
		}
		return copy;
	}

	public Type getType() {
		return type;
	}

	public ChatType getChatType() {
		return ChatType.Chat;
	}

	public String getMsgId() {
		return msgId;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setReceipt(String username) {
		to = username;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public MessageBody getBody() {
		return body;
	}

	public void setAttribute(String name, String value) {
		synchronized (attributes) {
			attributes.put(name, value);
		}
	}

	public void setAttribute(String name, int value) {
		synchronized (attributes) {
			attributes.put(name, value);
		}
	}

	public String getStringAttribute(String name) throws EaseMobException {
		Object value = attribute(name);
		return String.valueOf(value);
	}

	public int getIntAttribute(String name) throws EaseMobException {
		Object value = attribute(name);
		if (value instanceof Integer) {
			return (Integer) value;
		}
		try {
			return Integer.parseInt(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			throw new EaseMobException("attribute " + name + " is not a number: " + value);
		}
	}

	private Object attribute(String name) throws EaseMobException {
		synchronized (attributes) {
			Object value = attributes.get(name);
			if (value == null) {
				throw new EaseMobException("attribute " + name + " not found");
			}
			return value;
		}
	}

	@Override
	public String toString() {
		return "msg{id:" + msgId + ", from:" + from + ", to:" + to + ", body:" + body + "}";
	}
}
