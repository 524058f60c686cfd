/*
 * Starts a WeChat payment for an order. It registers the order's app id, checks that WeChat is
 * installed and supports the API, and shows a toast and returns if either check fails. Otherwise
 * it sends a PayReq filled from the order.
 */
package com.tordevan.android.jiemi.wxapi;

import android.content.Context;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayUtil {

    public static void wxPay(Context context, OrderVO vo) {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
        // 将该app注册到微信
        msgApi.registerApp(vo.getAppId());

        if (!msgApi.isWXAppInstalled()) {
            JMiUtil.toast(context.getString(R.string.wx_uninstall_tip));
            return;
        }

        if (!msgApi.isWXAppSupportAPI()) {
            JMiUtil.toast(context.getString(R.string.wx_unsupport_api));
            return;
        }
        // Every field is copied unchanged from vo; nothing is computed or signed here.
        PayReq request = new PayReq();
        request.appId = vo.getAppId();
        request.partnerId = vo.getMchId();
        request.prepayId = vo.getPrepayId();
        request.packageValue = vo.getPack();
        request.nonceStr = vo.getNonceStr();
        request.timeStamp = vo.getTimeStamp();
        request.sign = vo.getSign();
        msgApi.sendReq(request);
    }
}
