/*
 * Creates an exclusive coupon by reusing NewStoreCouponActivity's form, validation and reply
 * handling. It hides the show-time and per-person limit rows and clears mWithShowTime so
 * checkInput skips those fields. It also replaces the request and overrides the success and
 * failure hooks.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.ExclusiveCouponHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ExclusiveCouponReq;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

/**
 * 新建专属优惠券：金额、满多少可用、数量和使用时间，提交 getExclusiveCouponReq；
 * 成功后打开 SendToFriendsActivity（type 1，建券成功）把新券发给粉丝或分享出去。
 */
public class ExclusiveCouponsActivity extends NewStoreCouponActivity {

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.exclusive_coupon);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // 专属券没有展示时间和每人限领
        findViewById(R.id.ll_coupon_show_time).setVisibility(View.GONE);
        findViewById(R.id.ll_coupon_limit_count).setVisibility(View.GONE);
        // Must be false before checkInput runs; otherwise the hidden, empty fields would fail the
        // required-field check.
        mWithShowTime = false;
    }

    @Override
    protected void submit() {
        // Sends only the amount, threshold, use dates and count; the show dates and limit are not
        // part of this request.
        ExclusiveCouponReq req = new ExclusiveCouponReq(text(mEtRedAmount), text(mEtMinAmount),
                text(mTvUseStart), text(mTvUseEnd), text(mEtRedCount));
        // The same REQUEST_NEW_COUPON tag lets the inherited onResponse handle this reply.
        HttpLoader.getDefault(this).getExclusiveCouponReq(req, new ExclusiveCouponHandler(this, REQUEST_NEW_COUPON));
    }

    @Override
    protected void onCouponCreated(Object data) {
        JMiUtil.toast(this, R.string.add_exclusive_coupon_success);
        // The reply data is passed on as a String id.
        IntentManager.goSendToFriendsActivity(this, 1, (String) data);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected int failureTip() {
        return R.string.add_exclusive_coupon_fail;
    }
}
