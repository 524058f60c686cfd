/*
 * Owns one configured AsyncHttpClient and sends BaseRequest objects to the API base URL, with a
 * BaseHttpHandler subclass turning each reply into listener calls. The constructor sets a
 * persistent cookie store, timeouts, retries and a User-Agent, and addUAHeader can later append a
 * user id to that agent. Each send first checks connectivity and then feeds the handler a
 * synthetic status -1. As a result the listener sees RESPONSE_ERROR, or RESPONSE_START, before any
 * real reply arrives.
 */
package com.tordevan.android.jiemi.data.http;

import android.content.Context;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.domain.bean.DeviceInfo;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseRequest;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.utils.base.SystemUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.ResponseHandlerInterface;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public abstract class BaseHttpLoader {
    
	protected final String tag = getClass().getSimpleName();
    
	protected Context mContext = null;
    
    private AsyncHttpClient mHttpClient = null;
        
    /**
     * Holds the User-Agent without its closing parenthesis, so addUAHeader can append a UID part
     * before closing it.
     */
    private final Map<String, String> mHeaderMap = new HashMap<String, String>();
    
    private PersistentCookieStore mCookieStore = null;
    
    
	public BaseHttpLoader(Context context, int httpPort, int httpsPort) {
		mContext = context;
		mHttpClient = new AsyncHttpClient(false, httpPort, httpsPort) {
			// Each request gets its own context over the client's shared one (cookies stay shared):
			// HttpClient keeps a request's connection in its context, so two requests at once (a
			// cart tick sends two) on one context could send with the other's, already released
			// connection and fail with "Connection has been shut down".
			@Override
			protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext, HttpUriRequest uriRequest,
					String contentType, ResponseHandlerInterface responseHandler, Context context) {
				return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest, contentType, responseHandler, context);
			}
		};
		mCookieStore = new PersistentCookieStore(context);
		mHttpClient.setCookieStore(mCookieStore);
        mHttpClient.addHeader("Accept-Language", SystemUtils.getLocales());
        mHttpClient.getHttpClient().getParams().setParameter(ClientPNames.ALLOW_CIRCULAR_REDIRECTS, true);;
        mHttpClient.getHttpClient().getParams().setParameter(CoreConnectionPNames.STALE_CONNECTION_CHECK,true);
        // Requests time out after 10000 ms and at most 5 run at once; a failed one is retried up
        // to 3 times, 1500 ms apart.
        mHttpClient.setTimeout(10000);
        mHttpClient.setMaxConnections(5);
        mHttpClient.setMaxRetriesAndTimeout(3, 1500);
		DefaultHttpClient httpClient = (DefaultHttpClient) (mHttpClient.getHttpClient());
		// Turns off the Expect: 100-continue handshake, so POST bodies go out without waiting for
		// an interim server reply.
		HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), false);
        this.initUA();
	}
    
    private void initUA() {
        DeviceInfo dInfo = SystemUtils.initDeviceInfo(mContext);
        // Without device info no User-Agent is stored, the client keeps its default agent, and
        // addUAHeader later does nothing.
        if (null == dInfo) {
            return;
        }
        String ua = SystemUtils.getUA(this.mContext);
        // Example: system agent S with version 12 and version name 1.2 gives "S (jiemi; V/12|1.2",
        // which the client sends with a closing parenthesis.
        ua += " (jiemi; V/"+dInfo.version+"|"+dInfo.getVersionName();
        this.mHeaderMap.put("User-Agent", ua);
        LogUtil.d(tag, "UserAgent String:" + ua);
        this.mHttpClient.setUserAgent(ua+")");
    }
    
    
    protected void sendPostRequest(BaseRequest request,
    		BaseHttpHandler handler) {
    	LogUtil.i(tag, ">>>>>sendPostRequest url : "+ request.getUrl()+ " \nbody:"+ request.toString());
    	// When offline nothing is sent: the handler gets status -1 and reaches the listener as
    	// RESPONSE_ERROR with the text below, and a toast is shown.
    	if (!JMiUtil.isNetworkConnected(mContext)) {
    		handler.onFailure(-1, null, "network is unavailable".getBytes(), null);
            JMiUtil.toast(mContext, R.string.common_network_unavaiable);
    	} else if (null != mHttpClient.post(mContext, JMiCst.API_URL + request.getUrl(), request, handler)) {
    		handler.onSuccess(-1, null, "network is available".getBytes());
    		LogUtil.w(tag, "AsyncHttpClient.sendPostResuqst.,client.setSoTimeout:"+ mHttpClient.getTimeout());
    	}
    }

    
    protected void sendGetRequest(BaseRequest request, BaseHttpHandler handler) {
    	LogUtil.i(tag,">>>>>sendGetRequest url= " + request.getUrl());
    	// Follows the same flow as sendPostRequest, except that no toast is shown when offline.
    	if (!JMiUtil.isNetworkConnected(mContext)) {
    		handler.onFailure(-1, null, "network is unavailable".getBytes(), null);
    	} else if (null != mHttpClient.get(mContext, JMiCst.API_URL + request.getUrl(), request, handler)) {
    		handler.onSuccess(-1, null, "network is available".getBytes());
    		LogUtil.w(tag, "AsyncHttpClient.sendGetRequest.,client.setSoTimeout:"+ mHttpClient.getTimeout());
    	}
    }

    
    /**
     * Drops the client and the stored User-Agent; after this addUAHeader returns at once because
     * no agent is stored.
     */
    public void shutdown() {
        if (null != this.mHttpClient) {
            this.mHttpClient = null;
        }
        this.mHeaderMap.clear();
    }
    
    public PersistentCookieStore getCookie() {
    	return mCookieStore == null ? null : mCookieStore;
    }
    
    public void clearCookie() {
    	if (mCookieStore != null) mCookieStore.clear();
    }
    
    /**
     * 允许添加UID维度
     */
    public void addUAHeader(String uid) {
        // Rebuilds the agent from the stored open form: uid 77 gives "... UID/77)", while a blank
        // uid restores the plain closed agent.
        String ua = this.mHeaderMap.get("User-Agent");
        if (StringUtil.isBlank(ua)) {
            return;
        }
        if (!StringUtil.isBlank(uid)) {
            this.mHttpClient.setUserAgent(ua+" UID/"+uid+")");
        } else {
        	this.mHttpClient.setUserAgent(ua+")");
        }
    }
    
}
