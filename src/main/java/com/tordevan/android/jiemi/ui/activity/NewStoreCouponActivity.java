/*
 * Form for creating a store coupon, also subclassed for exclusive coupons. Each date field opens a
 * DatePickerDialog that stores the chosen day's midnight in mDates and a year-month-day label in
 * its TextView. The submit button runs checkInput, then submit(), which a subclass can replace.
 * Replies tagged REQUEST_NEW_COUPON come to onResponse, which decides success from the reply data
 * and calls the onCouponCreated and failureTip hooks. mWithShowTime decides whether the show dates
 * and the per-person limit are required.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.NewStoreCouponHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.NewStoreCouponReq;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.Calendar;

/**
 * 新建店铺优惠券：金额、满多少可用、发放数量、每人限领、展示时间和使用时间，提交 getNewStoreCouponReq。
 * ExclusiveCouponsActivity 沿用这个表单（没有展示时间和每人限领）。
 */
public class NewStoreCouponActivity extends BaseActivity {

    /**
     * Protected so that a subclass tags its own request with the same value and reuses onResponse.
     */
    protected static final int REQUEST_NEW_COUPON = 1;

    protected EditText mEtRedAmount;
    protected EditText mEtMinAmount;
    protected EditText mEtRedCount;
    protected EditText mEtLimitCount;
    protected TextView mTvShowStart;
    protected TextView mTvShowEnd;
    protected TextView mTvUseStart;
    protected TextView mTvUseEnd;
    protected Button mBtnSubmit;

    /**
     * 所选日期当天零点的毫秒数，未选时为 0；下标 0-3 依次为展示开始、展示结束、使用开始、使用结束。
     */
    protected long[] mDates = new long[4];

    /** 是否有展示时间和每人限领（专属券没有） */
    protected boolean mWithShowTime = true;

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.new_store_coupons);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_new_store_coupon);
    }

    @Override
    protected void initViews() {
        mEtRedAmount = (EditText) findViewById(R.id.et_coupon_red_amount);
        mEtMinAmount = (EditText) findViewById(R.id.et_coupon_min_amount);
        mEtRedCount = (EditText) findViewById(R.id.et_coupon_red_count);
        mEtLimitCount = (EditText) findViewById(R.id.et_coupon_limit_count);
        mTvShowStart = (TextView) findViewById(R.id.tv_coupon_show_start);
        mTvShowEnd = (TextView) findViewById(R.id.tv_coupon_show_end);
        mTvUseStart = (TextView) findViewById(R.id.tv_coupon_use_start);
        mTvUseEnd = (TextView) findViewById(R.id.tv_coupon_use_end);
        mBtnSubmit = (Button) findViewById(R.id.btn_coupon_submit);
    }

    @Override
    protected void initListeners() {
        mTvShowStart.setOnClickListener(this);
        mTvShowEnd.setOnClickListener(this);
        mTvUseStart.setOnClickListener(this);
        mTvUseEnd.setOnClickListener(this);
        mBtnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_coupon_show_start:
            pickDate(0, mTvShowStart);
            break;
        case R.id.tv_coupon_show_end:
            pickDate(1, mTvShowEnd);
            break;
        case R.id.tv_coupon_use_start:
            pickDate(2, mTvUseStart);
            break;
        case R.id.tv_coupon_use_end:
            pickDate(3, mTvUseEnd);
            break;
        case R.id.btn_coupon_submit:
            if (checkInput()) {
                submit();
            }
            break;
        default:
            break;
        }
    }

    /**
     * Opens on the current day. mDates[index] and the label are updated together in the callback,
     * so a cancelled dialog leaves both unchanged.
     */
    private void pickDate(final int index, final TextView target) {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                // clear() zeroes the time fields that set(year, month, day) would otherwise keep
                // from the current moment, so checkInput compares whole days only.
                calendar.clear();
                calendar.set(year, monthOfYear, dayOfMonth);
                mDates[index] = calendar.getTimeInMillis();
                // The month is shown one-based and without padding; for example, picker month 0
                // with day 5 gives "-1-5" after the year. submit() sends this label text.
                target.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 有展示时间时先查展示时间，再查使用时间；通不过时提示并返回 false。
     */
    protected boolean checkInput() {
        // Rule order: required fields are filled, the amount is below the threshold, the first
        // date is not before today, the show end is not before the show start, the use start is
        // not before the show start, and the use end is neither before the use start nor before
        // the show end. Example: show day 1 to day 10 with use day 5 to day 8 fails the last rule.
        boolean withShow = mWithShowTime;
        // A zero in mDates means that date was never picked; the show dates and the limit count
        // are required only when mWithShowTime is set.
        if (StringUtil.isBlank(text(mEtRedAmount)) || StringUtil.isBlank(text(mEtMinAmount))
                || StringUtil.isBlank(text(mEtRedCount))
                || (withShow && (StringUtil.isBlank(text(mEtLimitCount)) || mDates[0] == 0 || mDates[1] == 0))
                || mDates[2] == 0 || mDates[3] == 0) {
            JMiUtil.toast(this, R.string.messege_not_null);
            return false;
        }
        // The amount must be strictly below the threshold: 10 off a threshold of 10 fails, and 10
        // off 10.01 passes.
        if (new BigDecimal(text(mEtRedAmount)).compareTo(new BigDecimal(text(mEtMinAmount))) >= 0) {
            JMiUtil.toast(this, R.string.coupon_amount_cannot_higher_than_full);
            return false;
        }
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR), month = today.get(Calendar.MONTH), day = today.get(Calendar.DAY_OF_MONTH);
        // Today's midnight is built the same way as in pickDate, so picking today passes the check
        // below.
        today.clear();
        today.set(year, month, day);
        // The earliest date is the show start when show time is used, and the use start otherwise.
        long firstDay = withShow ? mDates[0] : mDates[2];
        if (firstDay < today.getTimeInMillis()) {
            JMiUtil.toast(this, R.string.cant_early);
            return false;
        }
        if (withShow && mDates[1] < mDates[0]) {
            JMiUtil.toast(this, R.string.show_time_not_early);
            return false;
        }
        if (withShow && mDates[2] < mDates[0]) {
            JMiUtil.toast(this, R.string.active_time_not_early);
            return false;
        }
        // The second clause means a coupon is never shown after it stops being usable.
        if (mDates[3] < mDates[2] || (withShow && mDates[1] > mDates[3])) {
            JMiUtil.toast(this, R.string.active_end_time_not_early);
            return false;
        }
        return true;
    }

    protected void submit() {
        // The dates are sent as their label texts, not as the millisecond values in mDates.
        NewStoreCouponReq req = new NewStoreCouponReq(text(mEtRedAmount), text(mEtMinAmount),
                text(mTvUseStart), text(mTvUseEnd), text(mTvShowStart), text(mTvShowEnd),
                text(mEtRedCount), text(mEtLimitCount));
        HttpLoader.getDefault(this).getNewStoreCouponReq(req, new NewStoreCouponHandler(this, REQUEST_NEW_COUPON));
    }

    /**
     * Shared with subclasses to read a field's trimmed text.
     */
    protected static String text(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * 创建成功后调用；店铺券回到列表，列表在 onResume 时重新加载。
     */
    protected void onCouponCreated(Object data) {
        JMiUtil.toast(this, R.string.add_store_coupon_success);
        finish();
    }

    /**
     * Hook for the failure message resource, used by each failure branch of onResponse.
     */
    protected int failureTip() {
        return R.string.add_store_coupon_fail;
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // Replies without the REQUEST_NEW_COUPON tag go to the base class.
        if (userData != null && (Integer) userData == REQUEST_NEW_COUPON) {
            switch (code) {
            case RESPONSE_START:
                showWaitDialog();
                break;
            case RESPONSE_SUCCESS:
                cancelWaitDialog();
                Object data = ((BaseResponse) jsonObject).getData();
                // 店铺券返回 true/false，专属券返回新券的 id
                if (data instanceof Boolean ? (Boolean) data : StringUtil.isNotBlank((String) data)) {
                    onCouponCreated(data);
                } else {
                    // A false or blank reply shows the subclass's failure tip along with the
                    // server's moreInfo.
                    JMiUtil.toast(this, failureTip(), ((BaseResponse) jsonObject).getMoreInfo());
                }
                break;
            case RESPONSE_DONE:
                cancelWaitDialog();
                // moreInfo is added only when the body is a BaseResponse; otherwise an empty
                // string is passed.
                JMiUtil.toast(this, failureTip(), (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                break;
            case RESPONSE_FAIL:
                cancelWaitDialog();
                JMiUtil.toast(this, failureTip());
                break;
            default:
                super.onResponse(code, jsonObject, userData);
                break;
            }
        } else {
            super.onResponse(code, jsonObject, userData);
        }
    }
}
