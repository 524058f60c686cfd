/*
 * Receives WeChat SDK callbacks: onCreate passes the launching Intent to handleIntent, which calls
 * back onReq or onResp. A SendAuth response starts a two-step login: the code is exchanged for an
 * access token, then a second request fetches the unionid, and both are broadcast within this
 * package. Any other response is handled as a share result. Its error code is mapped to a message,
 * broadcast to listeners whose static flags are set, and shown with a next-share step when isLogin
 * is false.
 */
package com.tordevan.android.jiemi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.ui.activity.InviteRedPackageActivity;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.apache.http.Header;
import org.json.JSONObject;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = "WXEntryActivity";

    private IWXAPI api;

    /**
     * Static, so every instance shares it; when it is false, onResp shows share results and calls
     * doNextShare.
     */
    public static boolean isLogin = true;

    /**
     * Set by the token response handler and read later by the userinfo handler for its broadcast,
     * so the userinfo request must follow the token request.
     */
    private String mAccessToken;

    /**
     * Token lifetime read from the expires_in field of the token response.
     */
    private long mExpiresIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        api.registerApp("YOUR_WX_APP_ID");
        boolean handleIntent = api.handleIntent(getIntent(), this);
        LogUtil.i(TAG, "handleIntent " + handleIntent);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not acted on; the activity closes at once and only logs.
        finish();
        LogUtil.i(TAG, "onReq req " + req);
    }

    @Override
    public void onResp(BaseResp resp) {
        // Used only in the non-auth branch, where every switch case overwrites it with a string
        // resource id.
        int result = 0;
        boolean instanceSendAuth = resp instanceof SendAuth.Resp;
        LogUtil.i(TAG, "onResp resp == null" + (null == resp) + "resp:" + resp + " instanceSendAuth:" + instanceSendAuth);

        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // Any errCode other than ERR_OK, such as denied or cancelled, ends the login with a
            // failure toast before any network call.
            if (authResp.errCode != BaseResp.ErrCode.ERR_OK) {
                // 授权被拒绝或取消
                Toast.makeText(this, R.string.login_failure, Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            AsyncHttpClient client = new AsyncHttpClient();

            // The one-time authorization code is appended unencoded to the token-exchange query.
            String url = JMiCst.WX_API_URL + "sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET"
                    + "&code=" + authResp.code + "&grant_type=authorization_code";

            client.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    JSONObject object = null;
                    try {
                        object = new JSONObject(response);
                        if (object != null) {
                            mAccessToken = object.getString("access_token");
                            String openId = object.getString("openid");
                            // getString and getLong throw on missing keys; that lands in the
                            // catch, which shows the failure toast instead of requesting the
                            // unionid.
                            mExpiresIn = object.getLong("expires_in");
                            sendGetUnionIdReq(mAccessToken, openId);
                        }
                    } catch (Exception e) {
                        LogUtil.e(TAG, "get wx access_token parse error:" + e);
                        Toast.makeText(getApplicationContext(), R.string.login_failure, Toast.LENGTH_LONG).show();
                    }
                    LogUtil.i(TAG, "get wx access_token response received, statusCode:" + statusCode);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if (null != responseBody) {
                        LogUtil.i(TAG, "get wx onFailure:" + new String(responseBody));
                    }
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                }
            });
            // finish() runs as soon as the request is queued, before its response arrives.
            finish();
        } else {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    LogUtil.i(TAG, "wechat  result success");

                    result = R.string.errcode_success;
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    LogUtil.i(TAG, "wechat  result ERR_AUTH_DENIED");
                    result = R.string.errcode_deny;
                    break;
                default:

                    LogUtil.i(TAG, "wechat  result errcode_unknown");
                    result = R.string.errcode_unknown;
                    break;
            }

            // The "success" extra carries the raw errCode, not a boolean, so receivers compare it
            // with BaseResp.ErrCode values. Each flag is cleared after its broadcast, so a share
            // result is reported once.
            if (ShareManager.signShare) {
                Intent intent = new Intent("sign_share");
                intent.putExtra("success", resp.errCode);
                sendBroadcast(intent);
                ShareManager.signShare = false;
            }

            if (InviteRedPackageActivity.ordershareredpage) {
                Intent intent = new Intent("order_share_red_page");
                intent.putExtra("success", resp.errCode);
                sendBroadcast(intent);
                InviteRedPackageActivity.ordershareredpage = false;
            }

            // Toast.makeText receives the resource id chosen by the switch above.
            if (!isLogin) {//当不是登录微信时

                ShareManager.getInstance().doNextShare();//进行下次分享的准备工作

                Toast.makeText(this, result, Toast.LENGTH_LONG).show();
            }

            finish();
        }
    }

    /**
     * send a http request to wx, getting user's unionid
     * 
     * @param accessToken token
     * @param openid openid
     */
    private void sendGetUnionIdReq(String accessToken, String openid) {
        // Builds the userinfo URL from the new token and the openid; the unionid comes from its
        // JSON reply.
        AsyncHttpClient client = new AsyncHttpClient();
        String wxUserInfoUrl = JMiCst.WX_API_URL + "sns/userinfo?access_token=" + accessToken + "&openid=" + openid;

        client.get(wxUserInfoUrl, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                LogUtil.d("WXEntryActivity", response);
                JSONObject jsonObj = null;
                try {
                    jsonObj = new JSONObject(response);
                    if (jsonObj != null) {
                        String unionid = jsonObj.getString("unionid");
                        Intent intent = new Intent("com.tordevan.android.jiemi.BROADCAST_ACTIONS.WX_TOKEN_REQUSET");
                        // setPackage limits delivery of the token broadcast to receivers in this
                        // app.
                        intent.setPackage(getPackageName());
                        intent.putExtra("accessToken", mAccessToken);
                        intent.putExtra("unionid", unionid);
                        sendBroadcast(intent);
                        finish();
                    }
                } catch (Exception e) {
                    LogUtil.e("WXEntryActivity", "get wx unionid parse error:" + e);
                    Toast.makeText(getApplicationContext(), R.string.login_failure, Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed userinfo request is only logged, so the login ends without a result
                // broadcast.
                if (null != error) {
                    LogUtil.e("WXEntryActivity", error.toString());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
