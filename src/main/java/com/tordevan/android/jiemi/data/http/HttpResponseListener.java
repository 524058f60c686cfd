/*
 * Receives each request's outcome as a code; the result is null, a parsed response or text,
 * depending on the code.
 */
package com.tordevan.android.jiemi.data.http;

public interface HttpResponseListener {

	int RESPONSE_START = 0;
	int RESPONSE_SUCCESS = 1;
	int RESPONSE_DONE = 2;
	int RESPONSE_FAIL = 3;
	int RESPONSE_ERROR = 4;
	
	public void onResponse(int code, Object result, Object userData);
	
}
