/*
 * Collects a promotion built from FullCutItem tier rows (each with a full amount and a cut
 * amount), a show period, a valid period, and either all products or a chosen product set, then
 * submits it. Date fields are filled through getTime. Its DatePickerDialog stores the picked day
 * as per-field year/month/day ints plus local-midnight millis, and onClick later compares those
 * millis. Tapping done runs the checks in a fixed order and then shows a FullCutConfirmDialog
 * listing the tiers, highest full amount first. Only that dialog's OK button sends the
 * NewFullCutReq. Chosen product ids arrive from the chooser screen in onActivityResult, and
 * onResponse finishes the screen once the server reports success.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.ActionProListVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.NewFullCutHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.NewFullCutReq;
import com.tordevan.android.jiemi.data.http.bizinterface.NewFullCutResp;
import com.tordevan.android.jiemi.ui.dialog.FullCutConfirmDialog;
import com.tordevan.android.jiemi.ui.widget.FullCutItem;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SetFullCutActivity extends BaseActivity implements FullCutItem.AddCut{

    /**
     * Tag passed as userData to NewFullCutHandler; onResponse ignores every response whose tag is
     * not this value.
     */
    private final static int IS_SUCCESS = 1;

    private TextView nameEt;
    private TextView showStartTime;
    private TextView showEndTime;
    private TextView validStartTime;
    private TextView validEndTime;
    private CheckBox canUseTogether;
    private ImageView addIv;
    private TextView done,chooseActiveProTv;
    private LinearLayout contentLl;
    private CheckBox allCanUseCheckBox;

    /**
     * Stored with a 0-based month as DatePicker reports it, so getTime can reopen the picker on
     * the same day.
     */
    private int showStartYear;
    private int showStartMonth;
    private int showStartDay;

    /**
     * Local-midnight millis of the picked show dates. They stay 0 until a date is picked, and the
     * end-date picker uses that 0 to skip its lower bound.
     */
    private long showStart;
    private long showEnd;

    private int showEndYear;
    private int showEndMonth;
    private int showEndDay;

    /**
     * Shared scratch date: the picker's initial day, and the day it snaps back to when the change
     * listener rejects a choice.
     */
    private int years;
    private int month;
    private int day;

    /**
     * Local-midnight millis of the valid dates; the valid-end picker treats a validStart of 0 as
     * "no lower bound".
     */
    private long validStart;
    private long validEnd;

    private int validStartYear;
    private int validStartMonth;
    private int validStartDay;

    private int validEndYear;
    private int validEndMonth;
    private int validEndDay;

    // 1 = show start, 2 = show end, 3 = valid start, 4 = valid end
    private int pickTarget;
    private RelativeLayout chooseActiveProRl;

    private FullCutConfirmDialog mDownDialog;

    ScrollView content;

    /**
     * Tier rows in display order; index i here must match child i of contentLl, because addCut
     * removes by the same position from both.
     */
    private List<FullCutItem> cutItems = new ArrayList<FullCutItem>();

    /**
     * Count every date change made while picking the show start (countS) or valid start (countV).
     * They are never reset, so the baseline is captured only on the first change during the
     * activity's life.
     */
    private int countS = 0;
    private int countV = 0;

    /**
     * Baseline millis below which start-date changes snap back to today; set from years/month/day
     * when countS or countV first reaches 1.
     */
    private long nowMillsS = 0;
    private long nowMillsV = 0;
    List<ActionProListVO> actionProListVOs;
    /**
     * Comma-joined product ids from the chooser, e.g. "7,9,12". It is null until onActivityResult
     * runs with RESULT_OK, and "" when the returned list is empty.
     */
    private String chooseGoodsIds;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_set_full_cut);
    }

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.store_full_reduction);

        setOnBackListener(new OnBackListener() {

            @Override
            public void onBack() {
                finish();
            }
        });
    }

    @Override
    protected void initViews() {
        nameEt = (TextView) findViewById(R.id.name_ev);
        validEndTime = (TextView) findViewById(R.id.valid_end_time);
        validStartTime = (TextView) findViewById(R.id.valid_start_time);
        done = (TextView) findViewById(R.id.done);
        chooseActiveProTv = (TextView) findViewById(R.id.choose_active_pro);
        chooseActiveProRl = (RelativeLayout) findViewById(R.id.choose_active_pro_rl);
        // The product-count label starts at 0 because nothing has been chosen yet.
        chooseActiveProTv.setText(getString(R.string.choose_action_pro_no,0));

        allCanUseCheckBox = (CheckBox) findViewById(R.id.all_can_use);
        contentLl = (LinearLayout) findViewById(R.id.content);
        canUseTogether = (CheckBox) findViewById(R.id.can_use_together);
        showStartTime = (TextView) findViewById(R.id.show_start_time);
        showEndTime = (TextView) findViewById(R.id.show_end_time);
        addIv = (ImageView) findViewById(R.id.add_cut_iv);
        content = (ScrollView) findViewById(R.id.content_sc);
        // Any touch on the scroll view hides the soft keyboard opened for the name field.
        // Returning false leaves the event unconsumed, so scrolling still works.
        content.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE); 
                imm.hideSoftInputFromWindow(nameEt.getWindowToken(), 0) ; 
                return false;
            }
        });
    }


    @Override
    protected void initListeners() {
        validEndTime.setOnClickListener(this);
        validStartTime.setOnClickListener(this);
        showStartTime.setOnClickListener(this);
        showEndTime.setOnClickListener(this);
        done.setOnClickListener(this);
        addIv.setOnClickListener(this);
        chooseActiveProRl.setOnClickListener(this);
        // When every product qualifies, the product chooser row is hidden. Unchecking shows it
        // again and refreshes the count from the last list returned by the chooser.
        allCanUseCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    chooseActiveProRl.setVisibility(View.GONE);
                }else {
                    chooseActiveProRl.setVisibility(View.VISIBLE);
                    chooseActiveProTv.setText(getString(R.string.choose_action_pro, actionProListVOs == null ? 0 : actionProListVOs.size()));
                }
            }
        });
    }

    /**
     * Runs only from the confirm dialog, so mDownDialog is already set when it dismisses it.
     */
    View.OnClickListener okBtnListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            List<String> moneyList = new ArrayList<String>();
            List<String> cutList = new ArrayList<String>();
            int type;
            // type 1 means all products qualify; type 0 limits the promotion to chooseGoodsIds.
            if (allCanUseCheckBox.isChecked()) {
                type = 1;
            } else {
                type = 0;
            }
            // The full and cut lists are parallel and follow cutItems order, not the sorted order
            // shown in the dialog.
            for (FullCutItem cutItem : cutItems) {
                moneyList.add(cutItem.getFull());
                cutList.add(cutItem.getCut());
            }
            // Dates are sent as the text shown in the fields, e.g. year-M-d with an unpadded
            // 1-based month.
            NewFullCutReq newStoreCouponReq = new NewFullCutReq(nameEt.getText()
                    .toString(), validStartTime.getText().toString(),
                    validEndTime.getText().toString(),
                    chooseGoodsIds, type, moneyList, cutList,
                    showStartTime.getText().toString(), showEndTime.getText()
                            .toString());
            HttpLoader.getDefault(SetFullCutActivity.this).sendNewFullCutReq(
                    newStoreCouponReq, new NewFullCutHandler(SetFullCutActivity.this, IS_SUCCESS));
            mDownDialog.dismiss();
        }
    };

    View.OnClickListener cancelListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mDownDialog != null && mDownDialog.isShowing()) {
                mDownDialog.dismiss();
            }
        }
    };

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch below dispatches on the view id.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.done:
            // At least one tier is required before anything else is checked.
            if (cutItems == null || cutItems.size() == 0) {
                JMiUtil.toast(this, R.string.full_cut_empty);
            } else {
                for (FullCutItem item : cutItems) {
                    // A tier whose dateRight() returns false stops the submit silently at this
                    // level.
                    if (!item.dateRight()) {
                        return;
                    }
                }
                    // c becomes the current moment minus one day, keeping the time of day. A show
                    // start at midnight today is still later than that and passes, but midnight
                    // yesterday falls before it and is rejected.
                    Calendar c = Calendar.getInstance();
                    Date beginDate = new Date();
                    c.setTime(beginDate);
                    c.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH)-1);
                

                    // The checks run in this order and only the first failure is shown: blank date
                    // fields, show start before today, show end before show start, valid start
                    // before show start, then show end or valid start after valid end.
                    if (StringUtil
                            .isBlank(showStartTime.getText().toString())
                            || StringUtil.isBlank(showEndTime.getText()
                                    .toString())
                            || StringUtil.isBlank(validStartTime.getText()
                                    .toString())
                            || StringUtil.isBlank(validEndTime.getText()
                                    .toString())) {
                       JMiUtil.toast(this, R.string.messege_not_null);
                    } else if(showStart < c.getTimeInMillis()){
                        JMiUtil.toast(this, R.string.cant_early);
                    } else if(showEnd < showStart) {
                        JMiUtil.toast(this, R.string.show_time_not_early);
                    } else if(validStart < showStart){
                        JMiUtil.toast(this, R.string.active_time_not_early);
                    } else if(showEnd >validEnd || validStart > validEnd) { 
                        JMiUtil.toast(this, R.string.active_end_time_not_early);
                    }else if (!allCanUseCheckBox.isChecked() && StringUtil.isBlank(chooseGoodsIds)) {
                        JMiUtil.toast(this, getString(R.string.send_action_list_choose_pro));
                    }else if (!allCanUseCheckBox.isChecked() && !chooseGoodsIds.contains(",")) {
                        JMiUtil.toast(this, getString(R.string.num_no_enough));
                    }else {
                        String desc = getResources().getString(
                                R.string.set_full_cut_msg_title_c);
                        String title = getResources().getString(
                                R.string.set_full_cut_msg_title);
                        StringBuilder builder = new StringBuilder();
                        
                        // order the tiers by their threshold, highest first
                        List<FullCutItem> fullCutItems = new ArrayList<FullCutItem> ();
                        // Insertion sort: each later tier goes in front of the first entry with a
                        // smaller full amount. If there is none, p ends at the last index checked
                        // and the tier is appended. Example with fulls 100, 300, 200: [100], then
                        // [300,100], then 200 goes before 100, giving [300,200,100]. Equal amounts
                        // keep their entry order.
                        fullCutItems.add(cutItems.get(0));
                        for (int i = 1 ; i < cutItems.size(); i++) {
                            FullCutItem cutItem = cutItems.get(i);
                            int p = -1;
                            for (int j = 0; j < i; j++) {
                                if (Double.valueOf(fullCutItems.get(j).getFull()) < Double.valueOf(cutItem.getFull())) {
                                    p = -1;
                                    fullCutItems.add(j, cutItem);
                                    break;
                                }else {
                                    p = j;
                                }
                            }
                            if (p != -1) {
                                fullCutItems.add(cutItem);
                            }
                        }
                        
                        // One order_store_coupon line per tier, separated by newlines with none
                        // after the last.
                        for (int i = 0; i < fullCutItems.size(); i++) {
                            builder.append(getString(
                                    R.string.order_store_coupon, fullCutItems.get(i)
                                    .getFull(), fullCutItems.get(i)
                                    .getCut()));
                            if (i != fullCutItems.size() - 1) {
                                builder.append("\n");
                            }
                        }
                        String content = builder.toString();
                        // The request is built and sent only when this dialog's OK button is
                        // pressed.
                        mDownDialog = new FullCutConfirmDialog(this,
                                okBtnListener, cancelListener, content, title,
                                desc);
                        mDownDialog.setTitle(getString(R.string.ok_send_store_coupons_title));
                        mDownDialog.show();
                    }
            
            }
            break;
        case R.id.valid_end_time:
            getTime(4);
            break;
        case R.id.valid_start_time:
            getTime(3);
            break;
        case R.id.choose_active_pro_rl :
            IntentManager.goChooseActionGoodsActivity(this, actionProListVOs);
            break;
        case R.id.show_end_time:
            getTime(2);
            break;
        case R.id.show_start_time:
            getTime(1);
            break;
        case R.id.add_cut_iv:
            // The add is refused only once six rows exist (size 0 to 5 may still add), so at most
            // six tiers can be created.
            if (cutItems.size() > 5) {
                JMiUtil.toast(this, R.string.full_cut_num);
            } else {
                // Each new row gets its current index as its position and this activity as its
                // AddCut callback.
                FullCutItem cutItem = new FullCutItem(SetFullCutActivity.this,
                        cutItems.size(), SetFullCutActivity.this);
                cutItems.add(cutItem);
                contentLl.addView(cutItem);
            }
            if (cutItems.size() > 0) {
                contentLl.setVisibility(View.VISIBLE);
            }
            break;
        default:
            break;
        }
    }

    /**
     * num picks the field: 1 show start, 2 show end, 3 valid start, 4 valid end. The picker opens
     * on that field's stored day when its text is set. An end field with no text opens on its
     * start's day, and anything else opens on today.
     */
    public void getTime(int num) {
        // Kept in a field because the listeners below read it after this method returns.
        pickTarget = num;
        if (num == 1 && !StringUtil.isBlank(showStartTime.getText().toString())) {
            years = showStartYear;
            month = showStartMonth;
            day = showStartDay;
        } else if (num == 2
                && !StringUtil.isBlank(showEndTime.getText().toString())) {
            years = showEndYear;
            month = showEndMonth;
            day = showEndDay;
        } else if (num == 2
                && StringUtil.isNotBlank(showStartTime.getText().toString())) {
            years = showStartYear;
            month = showStartMonth;
            day = showStartDay;
        } else if (num == 3
                && !StringUtil.isBlank(validStartTime.getText().toString())) {
            years = validStartYear;
            month = validStartMonth;
            day = validStartDay;
        } else if (num == 4
                && !StringUtil.isBlank(validEndTime.getText().toString())) {
            years = validEndYear;
            month = validEndMonth;
            day = validEndDay;
        } else if (num == 4
                && StringUtil.isNotBlank(validStartTime.getText().toString())) {
            years = validStartYear;
            month = validStartMonth;
            day = validStartDay;
        } else {
            Calendar c = Calendar.getInstance();
            years = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        DatePickerDialog datePicker = new DatePickerDialog(
                SetFullCutActivity.this, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                            int monthOfYear, int dayOfMonth) {
                        if (pickTarget == 1) {
                            showStartYear = year;
                            showStartMonth = monthOfYear;
                            showStartDay = dayOfMonth;
                            // monthOfYear is 0-based, so +1 gives the shown month; e.g.
                            // monthOfYear 0 displays as 1.
                            showStartTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            Calendar calendar = Calendar.getInstance();
                            // clear() drops the current time of day, so the stored millis are
                            // local midnight of the picked day and compare by day alone.
                            calendar.clear();
                            calendar.set(year, monthOfYear, dayOfMonth);
                            showStart = calendar.getTimeInMillis();
                            // An empty end, or an end now earlier than the new start, is moved to
                            // the start day, so show end never lags show start after this pick.
                            if (StringUtil.isBlank(showEndTime.getText()
                                    .toString()) || showStart > showEnd) {
                                showEndYear = year;
                                showEndMonth = monthOfYear;
                                showEndDay = dayOfMonth;
                                showEndTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                showEnd = showStart;
                            } 
                        } else if (pickTarget == 2) {
                            showEndYear = year;
                            showEndMonth = monthOfYear;
                            showEndDay = dayOfMonth;
                            showEndTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            Calendar calendar = Calendar.getInstance();
                            calendar.clear();
                            calendar.set(year, monthOfYear, dayOfMonth);
                            showEnd = calendar.getTimeInMillis();
                            // Picking an end with no start fills the start with today. The end
                            // itself is not checked against the start here; the done checks catch
                            // that.
                            if (StringUtil.isBlank(showStartTime.getText()
                                    .toString())) {
                                Calendar c = Calendar.getInstance();
                                showStartYear = c.get(Calendar.YEAR);
                                showStartMonth = c.get(Calendar.MONTH);
                                showStartDay = c.get(Calendar.DAY_OF_MONTH);
                                showStartTime.setText(showStartYear + "-"
                                        + (showStartMonth + 1) + "-" + showStartDay);
                                c.clear();
                                c.set(showStartYear, showStartMonth, showStartDay);
                                showStart = c.getTimeInMillis();
                            }
                        } else if (pickTarget == 3){
                            validStartYear = year;
                            validStartMonth = monthOfYear;
                            validStartDay = dayOfMonth;
                            validStartTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            Calendar calendar = Calendar.getInstance();
                            calendar.clear();
                            calendar.set(year, monthOfYear, dayOfMonth);
                            validStart = calendar.getTimeInMillis();
                            // Same rule as for the show dates: an empty or earlier valid end is
                            // pulled up to the new valid start.
                            if (StringUtil.isBlank(validEndTime.getText()
                                    .toString()) || validStart > validEnd) {
                                validEndYear = year;
                                validEndMonth = monthOfYear;
                                validEndDay = dayOfMonth;
                                validEndTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                                validEnd = validStart;
                            }
                        } else {
                            validEndYear = year;
                            validEndMonth = monthOfYear;
                            validEndDay = dayOfMonth;
                            validEndTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            Calendar calendar = Calendar.getInstance();
                            calendar.clear();
                            calendar.set(year, monthOfYear, dayOfMonth);
                            validEnd = calendar.getTimeInMillis();
                            // Picking the valid end first fills the valid start with today.
                            if (StringUtil.isBlank(validStartTime.getText()
                                    .toString())) {
                                Calendar c = Calendar.getInstance();
                                validStartYear = c.get(Calendar.YEAR);
                                validStartMonth = c.get(Calendar.MONTH);
                                validStartDay = c.get(Calendar.DAY_OF_MONTH);
                                validStartTime.setText(validStartYear + "-"
                                        + (validStartMonth + 1) + "-" + validStartDay);
                                c.clear();
                                c.set(validStartYear, validStartMonth, validStartDay);
                                validStart = c.getTimeInMillis();
                            }
                        }
                    }
                }, years, month, day);
        // The picker is shown before its DatePicker is re-initialised below with the same day and
        // the bounding listener.
        datePicker.show();

        // keep the picker from moving before the allowed earliest date
        datePicker.getDatePicker().init(years, month, day,
                new DatePicker.OnDateChangedListener() {

                    @Override
                    public void onDateChanged(DatePicker view, int year,
                            int monthOfYear, int dayOfMonth) {
                        if (pickTarget == 1) {
                            // The baseline is the day the picker opened with on the first change
                            // only. Choosing a day before it snaps the picker to today and also
                            // rewrites years/month/day.
                            countS++;
                            Calendar calendar = Calendar
                                    .getInstance();
                            calendar.clear();
                            calendar.set(year, monthOfYear, dayOfMonth);
                            long mills = calendar
                                    .getTimeInMillis();

                            if (countS == 1) {
                                Calendar c = Calendar.getInstance();
                                c.clear();
                                c.set(years, month, day);
                                nowMillsS = c.getTimeInMillis();
                            }
                            if (nowMillsS > mills) {
                                Calendar ca = Calendar.getInstance();
                                years = ca.get(Calendar.YEAR);
                                month = ca.get(Calendar.MONTH);
                                day = ca.get(Calendar.DAY_OF_MONTH);
                                view.updateDate(years, month, day);
                            }

                        } else if (pickTarget == 2) {
                            // The end picker is bounded only once a start exists. Rolling before
                            // showStart snaps it back to the stored start day.
                            if (showStart != 0) {
                                Calendar calendar = Calendar
                                        .getInstance();
                                calendar.clear();
                                calendar.set(year, monthOfYear, dayOfMonth);
                                long mills = calendar
                                        .getTimeInMillis();
                                if (showStart > mills) {
                                    years = showStartYear;
                                    month = showStartMonth;
                                    day = showStartDay;
                                    view.updateDate(years, month, day);
                                }
                            }
                        } else if (pickTarget == 3) {
                            // Same first-change baseline and snap-to-today rule as the show start,
                            // using countV and nowMillsV.
                            countV++;
                            Calendar calendar = Calendar
                                    .getInstance();
                            calendar.clear();
                            calendar.set(year, monthOfYear, dayOfMonth);
                            long mills = calendar
                                    .getTimeInMillis();
                            if (countV == 1) {
                                Calendar c = Calendar.getInstance();
                                c.clear();
                                c.set(years, month, day);
                                nowMillsV = c.getTimeInMillis();
                            }
                            if (nowMillsV > mills) {
                                Calendar ca = Calendar.getInstance();
                                years = ca.get(Calendar.YEAR);
                                month = ca.get(Calendar.MONTH);
                                day = ca.get(Calendar.DAY_OF_MONTH);
                                view.updateDate(years, month, day);
                            }
                        } else {
                            // The valid end cannot roll before a set validStart; it snaps back to
                            // the valid start day.
                            if (validStart != 0) {
                                Calendar calendar = Calendar
                                        .getInstance();
                                calendar.clear();
                                calendar.set(year, monthOfYear, dayOfMonth);
                                long mills = calendar
                                        .getTimeInMillis();
                                if (validStart > mills) {
                                    years = validStartYear;
                                    month = validStartMonth;
                                    day = validStartDay;
                                    view.updateDate(years, month, day);
                                }
                            }
                        }
                    }
                });
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // userData is the tag given to NewFullCutHandler; responses carrying any other tag are
        // dropped without reaching the base class.
        Integer type = (Integer) userData;
        if (type == IS_SUCCESS) {
            switch (code) {
            // RESPONSE_START opens the wait dialog; each later outcome below closes it.
            case RESPONSE_START:
                showWaitDialog();
                break;
            case RESPONSE_SUCCESS:
                cancelWaitDialog();
                // The server's boolean result decides between the success path, which toasts and
                // finishes the screen, and a failure toast carrying the response's moreInfo.
                boolean result = ((NewFullCutResp) jsonObject).getData();
                if (result) {
                    JMiUtil.toast(this, R.string.add_full_cut_success);
                    finish();
                } else {
                    JMiUtil.toast(this, R.string.add_full_cut_fail,
                            jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                    .getMoreInfo() : "");
                }
                break;
            case RESPONSE_DONE:
                cancelWaitDialog();
                JMiUtil.toast(this, R.string.add_full_cut_fail,
                        jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                break;
            case RESPONSE_FAIL:
                cancelWaitDialog();
                JMiUtil.toast(this, R.string.add_full_cut_fail);
                break;
            // Unlisted codes still reach the base class, but through this early return so the call
            // after the switch does not run twice.
            default:
                super.onResponse(code, jsonObject, userData);
                return;
            }
            // After a handled code the base class also sees the response.
            super.onResponse(code, jsonObject, userData);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK result is read, whatever the requestCode. The list under "haveChoose"
        // replaces the previous selection.
        if (resultCode == RESULT_OK) {
            actionProListVOs = (List<ActionProListVO>) data.getSerializableExtra("haveChoose");
            if (actionProListVOs != null && actionProListVOs.size() > 0) {
                StringBuilder stringBuilder = new StringBuilder();
                // count stops a comma being added after the last id, e.g. ids 7, 9 and 12 give
                // "7,9,12".
                int count  = 0 ;
                for (ActionProListVO actionProListVO : actionProListVOs) {
                    stringBuilder.append(actionProListVO.getProductId());
                    count ++;
                    if (count < actionProListVOs.size()) {
                        stringBuilder.append(",");
                    }
                }
                chooseGoodsIds = stringBuilder.toString();
                // Visibility follows the all-products checkbox, and the label shows the number of
                // products returned.
                if (allCanUseCheckBox.isChecked()) {
                    chooseActiveProRl.setVisibility(View.GONE);
                } else {
                    chooseActiveProRl.setVisibility(View.VISIBLE);
                    chooseActiveProTv.setText(getString(R.string.choose_action_pro, actionProListVOs.size()));
                }
            }else {
                // An empty or missing list clears the ids, so a limited promotion fails the
                // chosen-products check on done.
                chooseGoodsIds = "";
                if (allCanUseCheckBox.isChecked()) {
                    chooseActiveProRl.setVisibility(View.GONE);
                } else {
                    chooseActiveProRl.setVisibility(View.VISIBLE);
                    chooseActiveProTv.setText(getString(R.string.choose_action_pro, 0));
                }
            }
        }
    }
    @Override
    public void addCut(int position) {
        cutItems.remove(position);
        contentLl.removeViewAt(position);
        // Remaining rows are renumbered to their new indexes so later removals hit the right row.
        // For example, after removing 1 from rows 0, 1 and 2, the old row 2 becomes 1.
        for (int i = 0; i < cutItems.size(); i++) {
            cutItems.get(i).setPosition(i);
        }
        // The tier container is hidden once the last row is gone.
        if (cutItems.size() > 0) {
            contentLl.setVisibility(View.VISIBLE);
        } else {
            contentLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void nameChange() {
        StringBuilder builder = new StringBuilder();
        for (FullCutItem cutItem : cutItems) {
            builder.append(getString(R.string.order_store_coupon, cutItem.getFull(), cutItem.getCut()));
            builder.append(" ");  
        }
        nameEt.setText(builder.toString());
    }
}
