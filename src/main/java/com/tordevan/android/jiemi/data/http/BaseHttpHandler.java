/*
 * Turns the async HTTP library's raw callbacks into one listener call carrying a code from
 * HttpResponseListener. A reply body is parsed by Gson into the class a subclass names in
 * getResponseClazz. The parsed object's isSuccess flag then chooses between RESPONSE_SUCCESS and
 * RESPONSE_DONE. Status -1 is not a real HTTP status: BaseHttpLoader passes it to mark a queued
 * request, which onSuccess reports as RESPONSE_START, or a missing network, which onFailure
 * reports as RESPONSE_ERROR.
 */
package com.tordevan.android.jiemi.data.http;

import com.google.gson.Gson;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.email.SimpleEmailSender;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

public abstract class BaseHttpHandler extends AsyncHttpResponseHandler {
	
	private final static String tag = BaseHttpHandler.class.getSimpleName();
	
	protected final HttpResponseListener listener;
	protected final Gson gson = new Gson();
	/**
	 * Handed back unchanged with every listener call so a caller can tell its requests apart; the
	 * Integer 10086 also silences onSuccess.
	 */
	protected Object userData;
	
	public BaseHttpHandler(HttpResponseListener listener, Object userData) {
		this.listener = listener;
		this.userData = userData;
	}
	
	@Override
	public void onSuccess(int status, Header[] headers, byte[] bytes) {
		
		String body;
		
		if(null == bytes){
			body = "";
		}else{
			body = new String(bytes);
		}
		
		// Bodies longer than 3000 characters are logged as their first 2999 characters followed by
		// an ellipsis.
		LogUtil.i(tag, ">>>>>>onSuccess方法 status = "+status+", body = " + (body.length() > 3000 ? (body.substring(0, 2999) + "......"):body));
		
		// With userData equal to 10086 the listener hears nothing from onSuccess, not even
		// RESPONSE_START, while onFailure still reports as usual.
		if(null !=  userData && userData instanceof Integer){
			if(((Integer)userData).intValue() == 10086){
				return;
			}
		}
		
		if(status == -1){
			LogUtil.i(tag, ">>>>>>RESPONSE_START");
			listener.onResponse(HttpResponseListener.RESPONSE_START, null, userData);
			return;
		}

		try{
			// An empty body makes Gson return null, so isSuccess throws and the catch reports
			// RESPONSE_DONE; a reply of the wrong shape ends the same way.
			BaseResponse resp = (BaseResponse) gson.fromJson(body, getResponseClazz());
			if (resp.isSuccess()) {
				LogUtil.i(tag, ">>>>>>RESPONSE_SUCCESS api : " + resp.getClass().getSimpleName());
				listener.onResponse(HttpResponseListener.RESPONSE_SUCCESS, resp, userData);
			} else {
				LogUtil.i(tag, ">>>>>>RESPONSE_DONE api : "+ resp.getClass().getSimpleName() + ", body = " + body);
				/**
				 * 发送网管返回邮件提示
				 */
				if(Global.sendMoreInfoLog && resp != null){
					if(resp.getMoreInfo() != null){
						SimpleEmailSender.sendMoreInfoEmail(resp.getMoreInfo()+" API:"+resp.getClass().getSimpleName());
					}
				}
				listener.onResponse(HttpResponseListener.RESPONSE_DONE, resp, userData);
			}
		} catch (Exception e){
			LogUtil.w(tag, ">>>Exception:and RESPONSE_DONE" + e.getMessage() + "\n>>>code : "+HttpResponseListener.RESPONSE_DONE);
            // Here the result is the exception message, a String rather than a BaseResponse, so
            // RESPONSE_DONE listeners must check the result's type.
            listener.onResponse(HttpResponseListener.RESPONSE_DONE, e.getMessage(), userData);
            e.printStackTrace();
        }
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] bytes,
			Throwable e) {
		
		String body;
		
		if(null == bytes){
			body = "";
		}else{
			body = new String(bytes);
		}
		
		LogUtil.i(tag, ">>>>>>onFailure方法 status = "+statusCode+", body = " + body);
		
		if(null != e){
			LogUtil.e(tag, ">>>>>>onFailure方法, Throwable??" + e.toString(), e);
			e.printStackTrace();
		}
		
		// A 401 sends the logged-out broadcast before the listener hears of the failure.
		if(401 == statusCode){
			IntentManager.sendUnloginBroadcast(JMiApplication.getInstance());
		}
		
		// The loader's no-network path passes -1, which becomes RESPONSE_ERROR; every real failure
		// status, 401 included, becomes RESPONSE_FAIL with the body text as result.
		if (statusCode == -1) {
			LogUtil.i(tag, ">>>>>>RESPONSE_ERROR  : " + body);
			listener.onResponse(HttpResponseListener.RESPONSE_ERROR, body, userData);
			
		} else {
			LogUtil.i(tag, ">>>>>>RESPONSE_FAIL  : " + body);
			listener.onResponse(HttpResponseListener.RESPONSE_FAIL, body, userData);
		}
	}
	
	public abstract Class<?> getResponseClazz();
}
