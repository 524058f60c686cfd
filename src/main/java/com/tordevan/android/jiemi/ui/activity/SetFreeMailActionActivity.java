/*
 * Sets up a free-shipping promotion: the user turns on a spend-amount condition, an item-count
 * condition or both, picks show and valid date ranges, may limit the offer to chosen products,
 * then confirms and submits. getTime opens a date picker for one of four slots and stores each
 * result twice: as visible "y-M-d" text and as midnight milliseconds in the
 * showStart/showEnd/validStart/validEnd fields that the done-click checks compare. Product choices
 * come back through onActivityResult as a comma-joined id string. okBtnListener builds a
 * NewFreeMailReq from the fields, and onResponse handles the replies tagged with IS_SUCCESS.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.tordevan.android.jiemi.data.http.bizinterface.NewFreeMailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.NewFreeMailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.NewFreeMailResp;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SetFreeMailActionActivity extends BaseActivity {
    /**
     * Tag passed as userData to NewFreeMailHandler; onResponse only acts on replies carrying this
     * value.
     */
    private static final int IS_SUCCESS = 1;
    private TextView validEndTime,validStartTime,done,chooseActiveProTv, showStartTime, showEndTime,fullMoney,fullNum;
    /**
     * Products last returned by the chooser screen; null until the first RESULT_OK, and its size
     * fills the product-count label.
     */
    List<ActionProListVO> actionProListVOs;
    private RelativeLayout chooseActiveProRl;
    /**
     * Comma-joined product ids built in onActivityResult, e.g. "5,8,9"; null until the chooser
     * first returns, "" when it returns an empty list.
     */
    private String chooseGoodsIds;
    private ImageView allCanUseCheckBox,moneyFree,numFree;
    private LinearLayout contentLl,moneyLl,numLl;
    private EditText freeMoney,freenum;
    /**
     * Mirror the two condition checkboxes; each click flips the flag and swaps the
     * checked/unchecked drawable.
     */
    private boolean moneyFreeCheck = false,numFreeCheck = false;
    /**
     * Starts true, meaning no product restriction; while true, the product chooser row is hidden
     * after each toggle or chooser result.
     */
    private boolean allCanUseCheckBoxCheck = true;
    private int years,month,day,n,rsy,rsm,rsd,rey,rem,red,vsy,vsm,vsd,vey,vem,ved;
    private ConfirmDialog mDownDialog;
    ScrollView content;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_set_free_mail);
    }

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true,R.string.free_mail_action);
    }

    @Override
    protected void initViews() {
        validEndTime = (TextView) findViewById(R.id.valid_end_time);
        validStartTime = (TextView) findViewById(R.id.valid_start_time);
        done = (TextView) findViewById(R.id.done);
        chooseActiveProTv = (TextView) findViewById(R.id.choose_active_pro);
        chooseActiveProRl = (RelativeLayout) findViewById(R.id.choose_active_pro_rl);
        // The label starts with a count of 0 because no products have been chosen yet.
        chooseActiveProTv.setText(this.getString(R.string.choose_action_pro_no,0));
        allCanUseCheckBox = (ImageView) findViewById(R.id.all_can_use);
        contentLl = (LinearLayout) findViewById(R.id.content_ll);
        moneyFree = (ImageView) findViewById(R.id.free_mail_money);
        numFree = (ImageView) findViewById(R.id.free_mail_num);
        moneyLl = (LinearLayout) findViewById(R.id.free_mail_ll);
        numLl = (LinearLayout) findViewById(R.id.num_free_mail_ll);
        freeMoney = (EditText) findViewById(R.id.free_mail_money_less);
        freenum = (EditText) findViewById(R.id.free_mail_num_less);
        showStartTime = (TextView) findViewById(R.id.show_start_time);
        showEndTime = (TextView) findViewById(R.id.show_end_time);
        fullMoney = (TextView) findViewById(R.id.full_money);
        fullNum = (TextView) findViewById(R.id.full_num);
        content = (ScrollView) findViewById(R.id.content_sc);
        // Any touch on the scroll area hides the keyboard. Returning false leaves the touch
        // unconsumed, so scrolling still works.
        content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(freeMoney.getWindowToken(), 0);
                return false;
            }
        });
        // Only the amount field gets the two-decimal filter; the count field is watched separately
        // in initListeners.
        setPricePoint(freeMoney);
    }

    // Keeps at most two decimal places and turns a leading "." into "0."
    public void setPricePoint(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // Counts the digits after the dot. "12.345" has length 6 with the dot at index
                    // 2, so 6-1-2 = 3 > 2 and it is cut to indexes 0..4, "12.34". The setText call
                    // fires this watcher again, which then sees two decimals and stops.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                // Only input that is exactly "." matches. It becomes "0.", and the cursor goes to
                // index 2, its end.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void afterTextChanged(Editable s) {
                // Copies every edit into the fullMoney summary, whatever the state of
                // moneyFreeCheck.
                fullMoney.setText(s.toString());
            }
        });
    }

    @Override
    protected void initListeners() {
        // Every registered view is routed to the onClick switch below.
        validEndTime.setOnClickListener(this);
        validStartTime.setOnClickListener(this);
        showStartTime.setOnClickListener(this);
        showEndTime.setOnClickListener(this);
        done.setOnClickListener(this);
        chooseActiveProRl.setOnClickListener(this);
        allCanUseCheckBox.setOnClickListener(this);
        moneyFree.setOnClickListener(this);
        numFree.setOnClickListener(this);
        moneyFree.setOnClickListener(this);
        numFree.setOnClickListener(this);
        // The count field has no format filter; each edit is copied into the fullNum summary.
        freenum.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                fullNum.setText(s.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.valid_start_time:
                getTime(3);
                break;
            case R.id.valid_end_time:
                getTime(4);
                break;
            case R.id.done:
                // Checks run in a fixed order: amount, count, dates, then products, and the first
                // failure shows a toast and stops. An amount of "0" or "0.00" parses to 0 and is
                // rejected by the <= 0 test.
                if (moneyFreeCheck && (StringUtil.isBlank(freeMoney.getText().toString()) || Double.valueOf(freeMoney.getText().toString()) <= 0)){
                    JMiUtil.toast(SetFreeMailActionActivity.this,R.string.full_cut_money_empty);
                } else if (numFreeCheck && (StringUtil.isBlank(freenum.getText().toString()) || Double.valueOf(freenum.getText().toString()) <= 0)){
                    JMiUtil.toast(SetFreeMailActionActivity.this,R.string.full_cut_num_empty);
                }else{
                    // Sets c to this moment minus one day, keeping the time of day, as the lower
                    // bound for showStart.
                    Calendar c = Calendar.getInstance();
                    Date beginDate = new Date();
                    c.setTime(beginDate);
                    c.set(Calendar.DATE, c.get(Calendar.DATE)-1);
                    // All four dates must be filled before any order checks run, because the
                    // millisecond fields are only meaningful once their text is set.
                    if (StringUtil.isBlank(showStartTime.getText().toString()) || StringUtil.isBlank(showEndTime.getText().toString()) || StringUtil.isBlank(validStartTime.getText().toString()) || StringUtil.isBlank(validEndTime.getText().toString())){
                        JMiUtil.toast(SetFreeMailActionActivity.this,R.string.messege_not_null);
                    } else if (showStart < c.getTimeInMillis()){
                        JMiUtil.toast(SetFreeMailActionActivity.this,R.string.cant_early);
                    } else if (showEnd < showStart ){
                        JMiUtil.toast(SetFreeMailActionActivity.this,R.string.show_time_not_early);
                    } else if (validStart < showStart){
                        JMiUtil.toast(SetFreeMailActionActivity.this,R.string.active_time_not_early);
                    }  else if (showEnd > validEnd || validStart > validEnd){
                        JMiUtil.toast(SetFreeMailActionActivity.this,R.string.active_end_time_not_early);
                    } else if (!allCanUseCheckBoxCheck && StringUtil.isBlank(chooseGoodsIds)){
                        JMiUtil.toast(SetFreeMailActionActivity.this, SetFreeMailActionActivity.this.getString(R.string.send_action_list_choose_pro));
                    } else if (!allCanUseCheckBoxCheck && !chooseGoodsIds.contains(",")){
                        JMiUtil.toast(SetFreeMailActionActivity.this, SetFreeMailActionActivity.this.getString(R.string.num_no_enough));
                    }else{
                        String desc = getResources().getString(R.string.confirm_to_submit);
                        // The dialog only asks for confirmation; the request is built and sent in
                        // okBtnListener.
                        mDownDialog = new ConfirmDialog(SetFreeMailActionActivity.this, okBtnListener, cancelListener, desc);
                        mDownDialog.setTitle(getString(R.string.ok_send_store_coupons_title));
                        mDownDialog.show();
                    }
                }
                break;
            case R.id.choose_active_pro_rl:
                // Opens the chooser with the current list; its result arrives in onActivityResult.
                IntentManager.goChooseActionGoodsActivity(SetFreeMailActionActivity.this, actionProListVOs);
                break;
            case R.id.all_can_use:
                // When the restriction turns on, the label shows how many products were chosen
                // before, or 0 if the chooser has not returned yet.
                allCanUseCheckBoxCheck = allCanUseCheckBoxCheck ? false : true;
                if (allCanUseCheckBoxCheck){
                    chooseActiveProRl.setVisibility(View.GONE);
                    allCanUseCheckBox.setBackgroundResource(R.drawable.chb_checked_n);
                }else{
                    chooseActiveProRl.setVisibility(View.VISIBLE);
                    chooseActiveProTv.setText(this.getString(R.string.choose_action_pro,actionProListVOs == null ? 0 : actionProListVOs.size()));
                    allCanUseCheckBox.setBackgroundResource(R.drawable.chb_unchecked_n);
                }
                break;
            case R.id.free_mail_money:
                // When checked, the summary is refilled from the amount field; when unchecked, it
                // is cleared.
                moneyFreeCheck = moneyFreeCheck ? false : true;
                if (moneyFreeCheck){
                    moneyFree.setBackgroundResource(R.drawable.chb_checked_n);
                    fullMoney.setText(freeMoney.getText().toString());
                }else{
                    moneyFree.setBackgroundResource(R.drawable.chb_unchecked_n);
                    fullMoney.setText("");
                }
                // contentLl stays visible while either condition is on and is hidden only when
                // both are off. Each condition's own row follows its flag.
                if (moneyFreeCheck){
                    moneyLl.setVisibility(View.VISIBLE);
                    contentLl.setVisibility(View.VISIBLE);
                }else{
                   if (!numFreeCheck){
                       contentLl.setVisibility(View.GONE);
                       moneyLl.setVisibility(View.GONE);
                   }else{
                       moneyLl.setVisibility(View.GONE);
                   }
                }
                break;
            case R.id.free_mail_num:
                // Same toggle logic as the amount condition, applied to the count row and the
                // fullNum summary.
                numFreeCheck = numFreeCheck ? false : true;
                if (numFreeCheck){
                    numFree.setBackgroundResource(R.drawable.chb_checked_n);
                    fullNum.setText(freenum.getText().toString());
                }else{
                    numFree.setBackgroundResource(R.drawable.chb_unchecked_n);
                    fullNum.setText("");
                }
                if (numFreeCheck){
                    numLl.setVisibility(View.VISIBLE);
                    contentLl.setVisibility(View.VISIBLE);
                }else{
                  if (!moneyFreeCheck){
                      contentLl.setVisibility(View.GONE);
                      numLl.setVisibility(View.GONE);
                  }else{
                      numLl.setVisibility(View.GONE);
                  }
                }
                break;
            case R.id.show_start_time:
                getTime(1);
                break;
            case R.id.show_end_time:
                getTime(2);
                break;

        }
    }
    /**
     * Runs on confirmation. It turns the three flags into 0/1 ints, picks a display name and sends
     * the request.
     */
    View.OnClickListener okBtnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int priceType,numType,allCanUse;
            priceType = moneyFreeCheck ? 1 : 0;
            numType = numFreeCheck ? 1 : 0;
            allCanUse = allCanUseCheckBoxCheck ? 1 : 0;
            String nameString;
            // Uses the combined template when both conditions are on, the amount template when
            // only the amount is on, and the count template in every other case.
            if (priceType == 1 && numType == 1){
                nameString = SetFreeMailActionActivity.this.getResources().getString(R.string.money_num_full_freemail,freeMoney.getText().toString(),freenum.getText().toString());
            }else if (priceType == 1){
                nameString = SetFreeMailActionActivity.this.getResources().getString(R.string.money_full_freemail,freeMoney.getText().toString());
            }else{
                nameString = SetFreeMailActionActivity.this.getResources().getString(R.string.num_full_freemail,freenum.getText().toString());
            }
            // Both text fields are sent whatever the flags. Dates are sent as shown, with
            // monthOfYear + 1 and no zero padding, so the fifth of March reads "-3-5" after the
            // year.
            NewFreeMailReq newStoreCouponReq = new NewFreeMailReq(priceType,freeMoney.getText().toString(), validStartTime.getText().toString(), validEndTime.getText().toString(),
                    numType, freenum.getText().toString(), chooseGoodsIds,allCanUse, showStartTime.getText().toString(),showEndTime.getText().toString(),nameString);
            // The handler calls onResponse back, passing IS_SUCCESS as userData.
            HttpLoader.getDefault(SetFreeMailActionActivity.this).sendFreeMailReq(newStoreCouponReq, new NewFreeMailHandler(SetFreeMailActionActivity.this, IS_SUCCESS));
            // The dialog closes as soon as the request is queued; the wait dialog then follows the
            // response codes.
            mDownDialog.dismiss();
        }
    };

    View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guards against a click arriving when the dialog is absent or already closed.
            if (mDownDialog != null && mDownDialog.isShowing())
                mDownDialog.dismiss();
        }
    };

    /**
     * Count onDateChanged calls in the show-start and valid-start pickers. A count of 1 marks the
     * first change, when the lower bound is captured.
     */
    private int countS = 0,countV = 0;
    /**
     * Midnight local-time milliseconds for each chosen date, 0 until set. nowMillsS and nowMillsV
     * are the lower bounds used while scrolling the start pickers.
     */
    private long showStart,showEnd,validStart,validEnd,nowMillsS = 0,nowMillsV = 0;
    /**
     * Picks the opening date: the slot's own saved date if its text is filled. For an end slot
     * with no date of its own, it falls back to the matching start date, and otherwise to today.
     */
    public void getTime(int num) {
        // Stored in a field because both dialog listeners read n later, when the user acts, not
        // when getTime runs.
        n = num;
        if (num == 1 && !StringUtil.isBlank(showStartTime.getText().toString())){
            years = rsy;
            month = rsm;
            day = rsd;
        }else if (num == 2 && !StringUtil.isBlank(showEndTime.getText().toString())){
            years = rey;
            month = rem;
            day = red;
        }
        else if (num == 2 && StringUtil.isNotBlank(showStartTime.getText().toString())){
            years = rsy;
            month = rsm;
            day = rsd;
        }else if (num == 3 && !StringUtil.isBlank(validStartTime.getText().toString())){
            years = vsy;
            month = vsm;
            day = vsd;
        }else if (num == 4 && !StringUtil.isBlank(validEndTime.getText().toString())){
            years = vey;
            month = vem;
            day = ved;
        }else if (num == 4 && StringUtil.isNotBlank(validStartTime.getText().toString())){
            years = vsy;
            month = vsm;
            day = vsd;
        }
        else{
                Calendar c = Calendar.getInstance();
                years = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);
        }
        // onDateSet stores the date parts, writes the text and recomputes the matching millisecond
        // field for slot n.
        DatePickerDialog datePicker = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                if (n == 1) {
                    rsy = year;
                    rsm = monthOfYear;
                    rsd = dayOfMonth;
                    showStartTime.setText(new StringBuilder().append(year)
                            .append("-").append((monthOfYear + 1)).append("-").append(dayOfMonth));
                    Calendar calendar = Calendar.getInstance();
                    // clear() zeroes the time fields, so getTimeInMillis gives local midnight and
                    // dates compare as plain longs.
                    calendar.clear();
                    calendar.set(year,monthOfYear,dayOfMonth);
                    showStart = calendar.getTimeInMillis();

                    // If no end is set, or the new start is after the end, the end is moved to the
                    // start. For example, with the end on day 10, picking a start of day 12 moves
                    // the end to day 12.
                    if (StringUtil.isBlank(showEndTime.getText().toString()) || showStart > showEnd){
                            rey = year;
                            rem = monthOfYear;
                            red = dayOfMonth;
                            showEndTime.setText(new StringBuilder().append(year)
                                    .append("-").append((monthOfYear + 1)).append("-").append(dayOfMonth));
                            showEnd = showStart;
                    }

                } else if (n == 2){
                    rey = year;
                    rem = monthOfYear;
                    red = dayOfMonth;
                    showEndTime.setText(new StringBuilder().append(year)
                            .append("-").append((monthOfYear + 1)).append("-").append(dayOfMonth));
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(year, monthOfYear, dayOfMonth);
                    showEnd = calendar.getTimeInMillis();
                    // With no start chosen, the start text and showStart are both filled with
                    // today.
                    if (StringUtil.isBlank(showStartTime.getText().toString())){
                        Calendar c = Calendar.getInstance();
                        rsy = c.get(Calendar.YEAR);
                        rsm = c.get(Calendar.MONTH);
                        rsd = c.get(Calendar.DAY_OF_MONTH);
                        showStartTime.setText(new StringBuilder().append(rsy)
                                .append("-").append((rsm + 1)).append("-").append(rsd));
                        c.clear();
                        c.set(rsy, rsm, rsd);
                        showStart = c.getTimeInMillis();
                    }
                }else if (n == 3) {
                    vsy = year;
                    vsm = monthOfYear;
                    vsd = dayOfMonth;
                    validStartTime.setText(new StringBuilder().append(year)
                            .append("-").append((monthOfYear + 1)).append("-").append(dayOfMonth));
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(year,monthOfYear,dayOfMonth);
                    validStart = calendar.getTimeInMillis();

                    // Same rule for the valid range: a missing or earlier end is moved to the new
                    // valid start.
                    if (StringUtil.isBlank(validEndTime.getText().toString()) || validStart > validEnd){
                        vey = year;
                        vem = monthOfYear;
                        ved = dayOfMonth;
                        validEndTime.setText(new StringBuilder().append(year)
                                .append("-").append((monthOfYear + 1)).append("-").append(dayOfMonth));
                        validEnd = validStart;
                    }

                } else{
                    vey = year;
                    vem = monthOfYear;
                    ved = dayOfMonth;
                    validEndTime.setText(new StringBuilder().append(year)
                            .append("-").append((monthOfYear + 1)).append("-").append(dayOfMonth));
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(year, monthOfYear, dayOfMonth);
                    validEnd = calendar.getTimeInMillis();

                    // With no valid start chosen, the start text and validStart are both filled
                    // with today.
                    if (StringUtil.isBlank(validStartTime.getText().toString())){
                        Calendar c = Calendar.getInstance();
                        vsy = c.get(Calendar.YEAR);
                        vsm = c.get(Calendar.MONTH);
                        vsd = c.get(Calendar.DAY_OF_MONTH);
                        validStartTime.setText(new StringBuilder().append(vsy)
                                .append("-").append((vsm + 1)).append("-").append(vsd));
                        c.clear();
                        c.set(vsy, vsm, vsd);
                        validStart = c.getTimeInMillis();
                    }
                }
            }
        }, years, month, day);
        // The dialog is shown first; init then resets the inner picker to years/month/day and
        // installs the scroll listener below.
        datePicker.show();
        // Clamps scrolling: start pickers can't go below their captured bound, and end pickers
        // can't go before their start.
        datePicker.getDatePicker().init(years, month, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                if (n == 1){
                    countS++;
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(year,monthOfYear,dayOfMonth);
                    long mills = calendar.getTimeInMillis();
                    // The bound is the date the picker opened with. countS is only ever
                    // incremented, so it is captured on the first change after the activity starts
                    // and reused later.
                    if (countS == 1){
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        c.set(years,month,day);
                        nowMillsS = c.getTimeInMillis();
                    }
                    // A date before the bound snaps to today, not to the bound. updateDate fires
                    // this listener again, but today is not below the bound, so it settles.
                    if (nowMillsS > mills){
                        Calendar ca = Calendar.getInstance();
                        years = ca.get(Calendar.YEAR);
                        month = ca.get(Calendar.MONTH);
                        day = ca.get(Calendar.DAY_OF_MONTH);
                        view.updateDate(years, month, day);
                    }
                }else if (n == 2){

                    // While showStart is 0 (no start chosen), the end picker is not clamped.
                    // Otherwise a date before the start snaps back to the saved start parts.
                    if (showStart != 0){
                        Calendar calendar = Calendar.getInstance();
                        calendar.clear();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        long mills = calendar.getTimeInMillis();

                        if (showStart > mills) {
                            years = rsy;
                            month = rsm;
                            day = rsd;
                            view.updateDate(years, month, day);
                        }
                    }
                }else if (n == 3){
                    // Same bound capture and snap-to-today as the show-start picker, using countV
                    // and nowMillsV.
                    countV++;
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(year,monthOfYear,dayOfMonth);
                    long mills = calendar.getTimeInMillis();
                    if (countV == 1){
                        Calendar c = Calendar.getInstance();
                        c.clear();
                        c.set(years,month,day);
                        nowMillsV = c.getTimeInMillis();
                    }
                    if (nowMillsV > mills){
                        Calendar ca = Calendar.getInstance();
                        years = ca.get(Calendar.YEAR);
                        month = ca.get(Calendar.MONTH);
                        day = ca.get(Calendar.DAY_OF_MONTH);
                        view.updateDate(years, month, day);
                    }
                }else{
                    // Same clamp for the valid end, with validStart and the vs* parts.
                    if (validStart != 0){
                        Calendar calendar = Calendar.getInstance();
                        calendar.clear();
                        calendar.set(year, monthOfYear, dayOfMonth);
                        long mills = calendar.getTimeInMillis();

                        if (validStart > mills) {
                            years = vsy;
                            month = vsm;
                            day = vsd;
                            view.updateDate(years, month, day);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // userData is the Integer tag given to NewFreeMailHandler; unboxing it in the switch
        // assumes it is never null.
        final Integer type = (Integer) userData;
        switch (type) {
            case IS_SUCCESS:
                switch (code) {
                    // The wait dialog opens on RESPONSE_START; the SUCCESS, DONE and FAIL branches
                    // each cancel it.
                    case RESPONSE_START: {
                        showWaitDialog();
                        break;
                    }

                    case RESPONSE_SUCCESS: {
                        cancelWaitDialog();
                        final NewFreeMailResp resp = (NewFreeMailResp) jsonObject;
                        // The reply's boolean data decides the outcome: true shows a success toast
                        // and closes the screen.
                        boolean result = resp.getData();
                        if (result) {
                            JMiUtil.toast(SetFreeMailActionActivity.this, R.string.set_freemail_suce);
                            SetFreeMailActionActivity.this.finish();

                        } else{
                            // The failure toast adds the server's extra message when the reply is
                            // a BaseResponse, and "" otherwise.
                            JMiUtil.toast(SetFreeMailActionActivity.this, R.string.set_freemail_failure,jsonObject instanceof BaseResponse? ((BaseResponse)jsonObject).getMoreInfo():"");
                        }
                        break;
                    }
                    // RESPONSE_DONE is handled as a failure, with the same optional server
                    // message.
                    case RESPONSE_DONE: {
                        cancelWaitDialog();
                        JMiUtil.toast(SetFreeMailActionActivity.this, R.string.set_freemail_failure,jsonObject instanceof BaseResponse? ((BaseResponse)jsonObject).getMoreInfo():"");
                        break;
                    }
                    case RESPONSE_FAIL: {
                        cancelWaitDialog();
                        JMiUtil.toast(SetFreeMailActionActivity.this, R.string.set_freemail_failure);
                        break;
                    }
                    default:
                        break;
                }
                // super.onResponse runs after the inner switch for every code.
                super.onResponse(code, jsonObject, userData);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of the chooser keeps the previous list and
        // ids.
        if (resultCode == Activity.RESULT_OK){
            // The chooser returns the selected products as a serializable list under the key
            // "haveChoose".
            actionProListVOs = (List<ActionProListVO>) data.getSerializableExtra("haveChoose");
            if (actionProListVOs != null && actionProListVOs.size() > 0){
                StringBuilder stringBuilder = new StringBuilder();
                int count = 0;
                // Appends a comma after every id except the last, so products 5, 8 and 9 give
                // "5,8,9".
                for (ActionProListVO actionProListVO : actionProListVOs){
                    stringBuilder.append(actionProListVO.getProductId());
                    count++;
                    if (count < actionProListVOs.size()){
                        stringBuilder.append(",");
                    }
                }
                chooseGoodsIds = stringBuilder.toString();
                // Row visibility follows the all-products flag; the count label is only refreshed
                // when the row is shown.
                if (allCanUseCheckBoxCheck){
                    chooseActiveProRl.setVisibility(View.GONE);
                }else{
                    chooseActiveProRl.setVisibility(View.VISIBLE);
                    chooseActiveProTv.setText(this.getString(R.string.choose_action_pro,actionProListVOs.size()));
                }
            }else{
                // An empty result clears the ids, so a restricted submit then fails the blank
                // check in onClick.
                chooseGoodsIds = "";
                if (allCanUseCheckBoxCheck){
                    chooseActiveProRl.setVisibility(View.GONE);
                }else{
                    chooseActiveProRl.setVisibility(View.VISIBLE);
                    chooseActiveProTv.setText(this.getString(R.string.choose_action_pro,0));
                }
            }
        }
    }

}
