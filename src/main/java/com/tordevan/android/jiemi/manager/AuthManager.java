/*
 * Starts third-party sign-in through the QQ, Sina Weibo or WeChat SDKs and reports the outcome to
 * one onAuthListener as a platform-prefixed id, a token, an expiry and a type code. QQ and Weibo
 * results arrive through SDK callbacks, while WeChat's token arrives later as a local broadcast
 * caught by mWXReceiver. Each entry point replaces mContext with the Activity it is given, and the
 * callbacks use that field. setOnAuthListener must be called before an auth starts for results to
 * be delivered.
 */
package com.tordevan.android.jiemi.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.legacy.FriendshipsAPI;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 三方登录授权管理类
 * 
 */
public class AuthManager {

    private static final String tag = "AuthManager";
    
    // 三方登录对应的Type值
    public static final int TYPE_QQ = 0;
    /**
     * Codes sent as the last argument of authSuccess; this class sends QQ, WEIXIN and SINNAWEIBO.
     */
    public static final int TYPE_WEIXIN = 1;
    public static final int TYPE_SINNAWEIBO = 2;
    public static final int TYPE_PHONE = 3;
    public static final int TYPE_GUEST = -1;

    private Activity mContext;
    /**
     * Null until sinaWeiboAuth runs; after that it holds the handler of the latest Weibo sign-in.
     */
    private SsoHandler mSsoHandler;

    /**
     * Set true only by registBroadcastReceiver, and weiXinAuth registers only while it is false.
     * After unregistering mWXReceiver, a caller must reset it with setWXReceiverReg(false) for the
     * next registration to happen.
     */
    private boolean isWXReceiverReg = false;

    private onAuthListener mListener;

    public AuthManager(Activity context) {
        this.mContext = context;
    }

    public boolean isWXReceiverReg() {
        return isWXReceiverReg;
    }

    public void setWXReceiverReg(boolean isReg) {
        isWXReceiverReg = isReg;
    }

    public void setOnAuthListener(onAuthListener listener) {
        mListener = listener;
    }

    /**
     * qq登录
     */
    public void QQAuth(Activity context) {
        this.mContext = context;
        // With a valid session, login is not started and no listener is called.
        Tencent mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);

        if (!mTencent.isSessionValid()) {
            IUiListener listener = new BaseUiListener() {
            	
            	@Override
                protected void doComplete(JSONObject mQQAccessToken) {
					LogUtil.i(tag, "mQQAuth auth success");

					// If a key is missing, these keep their initial values: id and token stay null
					// and expires_in stays 0.
					String openId = null;
					String access_token = null;
					long expires_in = 0;
					try {
						openId = mQQAccessToken.getString("openid");
						access_token = mQQAccessToken.getString("access_token");
						expires_in = mQQAccessToken.getLong("expires_in");
					} catch (JSONException e) {
						JMiStatUtil.reportException(mContext, e);
						e.printStackTrace();
					}

					// expires_in is in seconds; for example, 3600 gives the current epoch
					// milliseconds plus 3,600,000.
					long expires_time = System.currentTimeMillis() + 1000 * expires_in;
					if (mListener != null) {
						mListener.authSuccess("QQ:" + openId, access_token, expires_time, TYPE_QQ);
					}
					// 登录成功后，记录授权成功的QQ号
					Properties prop = new Properties();
					prop.put("qq_id", openId);
					JMiStatUtil.trackCustomKVEvent(mContext, "qq_auth", prop);
					// Logging out after handing over the token means the next QQAuth finds no
					// valid session and opens login again.
					mTencent.logout(mContext);
				}
			};
			mTencent.login(context, "all", listener);
		}
	}

	public SsoHandler getSsoHandler() {
		return mSsoHandler;
	}

	/**
	 * 新浪微博登录
	 */
	public void sinaWeiboAuth(Activity context) {
		this.mContext = context;
		AuthInfo mAuthInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.sina.com.cn", "");
		// Kept in the field so getSsoHandler can return it after authorize starts.
		mSsoHandler = new SsoHandler(context, mAuthInfo);
		// 设置listener，处理认证返回的结果
		mSsoHandler.authorize(new MyWeiboAuthListener());
	}

	/**
	 * Handles the follow request sent after Weibo sign-in; it only logs and never reaches
	 * mListener.
	 */
	private RequestListener reqListener = new RequestListener() {
		@Override
		public void onComplete(String response) {
			if (!TextUtils.isEmpty(response)) {
				LogUtil.i(tag, "weibo RequestListener onComplete called ,response:" + response);
			}
		}

		@Override
		public void onWeiboException(WeiboException e) {
			LogUtil.e(tag, "weibo RequestListener onWeiboException called ,exception info:" + e.getMessage());
		}
	};

	/**
	 * 微信登录
	 * 
	 * @param context
	 */
	public void weiXinAuth(Activity context) {
		this.mContext = context;

		// Registered before sendReq so the token broadcast is not missed, once: a retry keeps the
		// first registration. Unregistering through getWXReciver and isWXReceiverReg is left to the
		// caller.
		if (!isWXReceiverReg) {
			registBroadcastReceiver();
		}

		// The request is sent only when WeChat is installed and supports the API; otherwise a
		// toast is shown and the receiver registered above stays registered.
		IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
		wxApi.registerApp("YOUR_WX_APP_ID");
		if (wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()) {
			SendAuth.Req req = new SendAuth.Req();
			req.scope = "snsapi_userinfo";
			req.state = "5751";
			boolean result = wxApi.sendReq(req);
			LogUtil.i(tag, "wx login result:" + result);
		} else {
			JMiUtil.toast(context, R.string.wx_not_install_tip);
		}
	}

	private void registBroadcastReceiver() {
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction("com.tordevan.android.jiemi.BROADCAST_ACTIONS.WX_TOKEN_REQUSET");
		// From Android 13, a receiver registered at runtime takes an export flag;
		// RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mWXReceiver, loginFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			mContext.registerReceiver(mWXReceiver, loginFilter);
		}
		isWXReceiverReg = true;
	}

	private BroadcastReceiver mWXReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras give null and are passed on as is; the expiry is always 0 because the
			// broadcast carries none.
			if (intent != null && "com.tordevan.android.jiemi.BROADCAST_ACTIONS.WX_TOKEN_REQUSET".equals(intent.getAction())) {
				String accessToken = intent.getStringExtra("accessToken");
				String unionid = intent.getStringExtra("unionid");
				LogUtil.i(tag, "onReceive called ,openId:" + unionid);

				if (mListener != null) {
					mListener.authSuccess("WX:" + unionid, accessToken, 0, TYPE_WEIXIN);
				}
			}
		}
	};

	public BroadcastReceiver getWXReciver() {
		return mWXReceiver;
	}

	// QQ登录监听
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(final Object response) {
			LogUtil.d(tag, "QQ auth onComplete called");
			doComplete((JSONObject) response);
		}

		protected void doComplete(JSONObject mQQAccessToken) {
		}

		@Override
		public void onError(UiError e) {
			JMiUtil.toast("onError: " + e.errorDetail);
			if (mListener != null) {
				mListener.authError(e.errorDetail);
			}
		}

		@Override
		public void onCancel() {
			JMiUtil.toast("onCancel");
		}
	}

	/**
	 * 微博登录获取的Token
	 * 
	 */
	class MyWeiboAuthListener implements WeiboAuthListener {
		private Oauth2AccessToken mWeiBoAccessToken;

		@Override
		public void onComplete(Bundle values) {
			// An invalid token takes the else branch, which logs the code and shows a toast
			// without calling mListener.
			mWeiBoAccessToken = Oauth2AccessToken.parseAccessToken(values);
			if (mWeiBoAccessToken.isSessionValid()) {
				// 关注官方微博
				LogUtil.i(tag, "sinaweibo auth success");
				// Follows the account named by offical_weibo_name with the new token; authSuccess
				// is called without waiting for the reply.
				FriendshipsAPI mFriendshipsAPI = new FriendshipsAPI(null, "YOUR_WEIBO_APP_KEY", mWeiBoAccessToken);
				mFriendshipsAPI.create(mContext.getString(R.string.offical_weibo_name), reqListener);

				if (mListener != null) {
					mListener.authSuccess("WB:" + mWeiBoAccessToken.getUid(), mWeiBoAccessToken.getToken(), mWeiBoAccessToken.getExpiresTime(), TYPE_SINNAWEIBO);
				}

				// 登录成功后，记录授权成功的新浪微博号
				Properties prop = new Properties();
				prop.put("weibo_id", mWeiBoAccessToken.getUid());
				JMiStatUtil.trackCustomKVEvent(mContext, "sina_weibo_auth", prop);
			} else {
				String code = values.getString("code");
				LogUtil.e(tag, "sinaweibo auth failed Obtained the code: " + code);

				JMiUtil.toast(mContext, R.string.login_failure);
			}
		}

		@Override
		public void onCancel() {
			LogUtil.d(tag, "sinaweibo auth cancel");
		}

		@Override
		public void onWeiboException(WeiboException e) {
			LogUtil.e(tag, "sinaweibo auth exception : " + e.getMessage());
			JMiUtil.toast(mContext, R.string.login_failure);
		}
	}

	/**
	 * The first argument is the platform-prefixed id (QQ: openid, WX: unionid, WB: uid), not a
	 * phone number. expireTime is epoch milliseconds for QQ, the SDK value for Weibo and 0 for
	 * WeChat.
	 */
	public interface onAuthListener {

		/** 授权登录成功 */
		public void authSuccess(String mobile, String token, long expireTime, int type);

		/** 授权登录失败 */
		public void authError(String error);
	}

}
