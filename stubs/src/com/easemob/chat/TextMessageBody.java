/*
 * Stand-in for the chat SDK's TextMessageBody (com.easemob.chat): the text of a text message.
 */
package com.easemob.chat;

public class TextMessageBody extends MessageBody {

	private final String mMessage;

	public TextMessageBody(String message) {
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}

	@Override
	public String toString() {
		return "txt:\"" + mMessage + "\"";
	}
}
