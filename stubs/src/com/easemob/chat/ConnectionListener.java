/*
 * Stand-in for the chat SDK's ConnectionListener (com.easemob.chat): told by EMChatManager when
 * the current user's connection to the in-process chat service comes up (login) and goes down
 * (logout).
 */
package com.easemob.chat;

public interface ConnectionListener {

	void onConnected();

	void onDisConnected(String errorString);

	void onReConnected();

	void onReConnecting();

	void onConnecting(String progress);
}
