/*
 * Stand-in for the chat SDK's EaseMobException (com.easemob.exceptions): a chat call that failed,
 * or a message attribute that is not there.
 */
package com.easemob.exceptions;

public class EaseMobException extends Exception {

	private static final long serialVersionUID = 1L;

	public EaseMobException(String message) {
		super(message);
	}
}
