/*
 * Receives the WeChat SDK's callback intent and lets the IWXAPI dispatch it to onReq or onResp.
 * Each path finishes the activity, and a payment response is first forwarded as a broadcast
 * limited to this app's own package.
 */
package com.tordevan.android.jiemi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：微信支付完成后打开，把结果（code、str）以广播交给 PayActivity.WxPayReceive。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // When handleIntent returns false, nothing was dispatched, so the activity closes at once.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.i(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Only responses of type 5 are forwarded; any other response just closes the activity.
        if (resp.getType() == 5) {
            String str = resp.errStr;
            if (StringUtil.isBlank(str)) {
                // A blank errStr is replaced by a local message: the success text when errCode is
                // ERR_OK, otherwise the unknown-error text.
                str = getString(resp.errCode == BaseResp.ErrCode.ERR_OK ? R.string.errcode_success : R.string.errcode_unknown);
            }
            Intent intent = new Intent("com.tordevan.android.jiemi.WX.PAY");
            // setPackage keeps the broadcast within this app.
            intent.setPackage(getPackageName());
            intent.putExtra("code", String.valueOf(resp.errCode));
            intent.putExtra("str", str);
            sendBroadcast(intent);
        }
        finish();
    }
}
