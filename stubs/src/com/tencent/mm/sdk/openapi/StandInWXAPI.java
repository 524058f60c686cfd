/*
 * The stand-in messenger behind IWXAPI (com.tencent.mm.sdk.openapi). The messenger app and its
 * server cannot be had. The messenger's account comes from the system property
 * jiemi.stub.wx.account. Each request is answered the way the messenger answers: by opening the
 * app's <package>.wxapi.WXEntryActivity (sign-in, share) or <package>.wxapi.WXPayEntryActivity
 * (pay), whose handleIntent call then hands the answer to onResp:
 * - SendAuth.Req: with the account set, ERR_OK and a new code for it, which the messenger's web
 *   API (WXWebApi, a test-side stand-in) swaps once for a token; without it, ERR_AUTH_DENIED
 *   (sign-in failed).
 * - SendMessageToWX.Req: the shared message is written to the log; ERR_OK with the account set,
 *   ERR_AUTH_DENIED without it.
 * - PayReq: never paid: always a PayResp with ERR_COMM.
 * sendReq returns false when the app has no such activity to answer to.
 */
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

class StandInWXAPI implements IWXAPI {

	static final String PROP_ACCOUNT = "jiemi.stub.wx.account";

	private static final String TAG = "WXAPI(stand-in)";
	private static final String EXTRA_TYPE = "jiemi.stub.wx.type";
	private static final String EXTRA_ERR_CODE = "jiemi.stub.wx.errCode";
	private static final String EXTRA_ERR_STR = "jiemi.stub.wx.errStr";
	private static final String EXTRA_TRANSACTION = "jiemi.stub.wx.transaction";
	private static final String EXTRA_CODE = "jiemi.stub.wx.code";
	private static final String EXTRA_STATE = "jiemi.stub.wx.state";

	/** Sign-in codes handed out and not yet swapped at the web API: code -> account. */
	static final Map<String, String> CODES = new HashMap<String, String>();

	private final Context mContext;
	private String mAppId;

	StandInWXAPI(Context context, String appId) {
		mContext = context;
		mAppId = appId;
	}

	@Override
	public boolean registerApp(String appId) {
		mAppId = appId;
		return true;
	}

	@Override
	public boolean isWXAppInstalled() {
		return true;
	}

	@Override
	public boolean isWXAppSupportAPI() {
		return true;
	}

	@Override
	public boolean sendReq(BaseReq req) {
		if (req == null) {
			return false;
		}
		String account = System.getProperty(PROP_ACCOUNT);
		if (account != null && account.trim().length() == 0) {
			account = null;
		}
		Intent answer = new Intent();
		answer.putExtra(EXTRA_TYPE, req.getType());
		answer.putExtra(EXTRA_TRANSACTION, req.transaction);
		String entry = "WXEntryActivity";
		if (req instanceof SendAuth.Req) {
			answer.putExtra(EXTRA_STATE, ((SendAuth.Req) req).state);
			if (account != null) {
				answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
				String code = UUID.randomUUID().toString().replace("-", "");
				synchronized (CODES) {
					CODES.put(code, account.trim());
				}
				answer.putExtra(EXTRA_CODE, code);
			} else {
				answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
				answer.putExtra(EXTRA_ERR_STR, "没有可用的微信账号，登录失败");
			}
		} else if (req instanceof SendMessageToWX.Req) {
			SendMessageToWX.Req share = (SendMessageToWX.Req) req;
			if (account != null) {
				Log.i(TAG, "shared by " + account + " for app " + mAppId + " to scene " + share.scene + ": "
						+ share.message);
				answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_OK);
			} else {
				answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_AUTH_DENIED);
				answer.putExtra(EXTRA_ERR_STR, "没有可用的微信账号，分享失败");
			}
		} else if (req instanceof PayReq) {
			Log.i(TAG, "pay requested for prepay id " + ((PayReq) req).prepayId + " -> not paid");
			entry = "WXPayEntryActivity";
			answer.putExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
			answer.putExtra(EXTRA_ERR_STR, "微信支付不可用，订单未支付");
		} else {
			return false;
		}
		answer.setClassName(mContext.getPackageName(), mContext.getPackageName() + ".wxapi." + entry);
		if (answer.resolveActivity(mContext.getPackageManager()) == null) {
			Log.w(TAG, "no " + entry + " in " + mContext.getPackageName() + " to answer to");
			return false;
		}
		if (!(mContext instanceof Activity)) {
			answer.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(answer);
		return true;
	}

	@Override
	public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
		if (intent == null || handler == null || !intent.hasExtra(EXTRA_TYPE)) {
			return false;
		}
		int type = intent.getIntExtra(EXTRA_TYPE, 0);
		BaseResp resp;
		if (type == SendAuth.TYPE) {
			SendAuth.Resp auth = new SendAuth.Resp();
			auth.code = intent.getStringExtra(EXTRA_CODE);
			auth.state = intent.getStringExtra(EXTRA_STATE);
			resp = auth;
		} else if (type == SendMessageToWX.TYPE) {
			resp = new SendMessageToWX.Resp();
		} else if (type == PayReq.TYPE) {
			resp = new PayResp();
		} else {
			return false;
		}
		resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_COMM);
		resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
		resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
		handler.onResp(resp);
		return true;
	}
}
