/*
 * Dialog for picking a time period, either from preset radio buttons whose tags hold the period in
 * milliseconds, or as a custom count of days (0–365) and hours (0–23) typed into two fields or
 * stepped with plus/minus buttons. onCreate finds the views and preselects the radio button whose
 * text equals the string given to the constructor. It also keeps a custom checkbox drawable in
 * step with the checked state. The chosen period is kept in mChoosePeriod and the label in time.
 * When confirm is pressed, both go to the registered listener after the dialog is cancelled.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 选择时间段的对话框
 *
 */
public class SelectPeriodDialog extends Dialog implements View.OnFocusChangeListener,View.OnClickListener{

    private RadioGroup mRgPeriod;
    private LinearLayout mRlCustomer;
    private EditText mEtDay;
    private EditText mEtHour;
    private Button mBtnDayMinus;
    private Button btn_day_add;
    private Button btn_hour_minus;
    private Button btn_hour_add;
    private Button mBtnCancel;
    private Button mBtnConfirm;

    /**
     * The trailing L makes the last multiplication long; in int, 5,184,000 × 1000 would overflow.
     * Value: 2 × 30 × 24 × 3600 × 1000 = 5,184,000,000 ms. It stays in effect until a preset is
     * preselected or picked, or a custom value is confirmed.
     */
    private long mChoosePeriod = 2 * 30 * 24 * 3600 * 1000L;//选中的时间段，默认两个月

    /**
     * Milliseconds per hour (60 × 60 × 1000) and per day (24 × 3,600,000); confirm builds custom
     * periods from these two values.
     */
    private static final long HOUR_MILLIUS = 3600000L;
    private static final long DAY_MILLIUS = 86400000L;


    private OnTimePeriodChangeListen mOnTimePeriodChangeListen;

    private Context mContext;

    /**
     * Label of the current choice. On entry it is the preset text to preselect; after confirm it
     * is the picked preset text or a built custom string, such as "3天5小时" for 3 days and 5 hours.
     */
    private String time;


    /**
     * day is only stored here and is matched against the radio-button texts in onCreate; the views
     * do not exist until onCreate runs.
     */
    public SelectPeriodDialog(Context context, String day) {
        super(context, R.style.MyDialogStyleBottom);
        this.mContext = context;
        this.time = day;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside does not cancel the dialog; it closes through the cancel and confirm
        // buttons.
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_choose_period);

        mBtnCancel=(Button) findViewById(R.id.cancel_btn);
        mBtnConfirm=(Button) findViewById(R.id.confirm_btn);
        mBtnDayMinus=(Button) findViewById(R.id.btn_day_minus);
        btn_day_add=(Button) findViewById(R.id.btn_day_add);
        btn_hour_minus=(Button) findViewById(R.id.btn_hour_minus);
        btn_hour_add=(Button) findViewById(R.id.btn_hour_add);
        mEtDay=(EditText) findViewById(R.id.et_day);
        mEtDay.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
                // Caps the day field at 365: typing 400 replaces the text with "365", which runs
                // this watcher again with a value that passes.
                if ( !TextUtils.isEmpty(s) ){
                    if ( Integer.valueOf(s.toString()) >  365){
                        mEtDay.setText("365");
                    }
                }
			}
		});
        mEtHour=(EditText) findViewById(R.id.et_hour);
        mEtHour.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An hour value above 23 carries into days. For example, 2 days and 24 hours
                // becomes 3 days and 0 hours. The new day text then goes through the day watcher's
                // 365 cap.
                if ( !TextUtils.isEmpty(s) ){
                    if ( Integer.valueOf(s.toString()) >  23){
                        mEtHour.setText("0");
                        //天数同时要加1
                        mEtDay.setText(( Integer.valueOf(mEtDay.getText().toString()) + 1 ) + "");
                    }
                }
            }
        });
        // Puts the cursor after the first character; setSelection throws if the position is beyond
        // the text, so both fields need initial text in the layout.
        mEtDay.setSelection(1);
        mEtHour.setSelection(1);

        // Losing focus normalises the field text in onFocusChange; all six buttons are handled by
        // onClick.
        mEtDay.setOnFocusChangeListener(this);
        mEtHour.setOnFocusChangeListener(this);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnDayMinus.setOnClickListener(this);
        btn_day_add.setOnClickListener(this);
        btn_hour_minus.setOnClickListener(this);
        btn_hour_add.setOnClickListener(this);

        mRgPeriod=(RadioGroup) findViewById(R.id.rg_period);
        // Starts from the layout's default checked button, so the change listener can repaint that
        // button later.
        lastCheckId = mRgPeriod.getCheckedRadioButtonId();
        mRlCustomer=(LinearLayout) findViewById(R.id.rl_customer);

		// The button whose text equals time is checked, gets the checked drawable and becomes
		// lastCheckId; every other button gets the unchecked drawable. The change listener is
		// attached after this loop, so this preselection does not show or hide the custom panel.
		for(int i=0;i<item_ids.length;i++){
			RadioButton rb = (RadioButton) findViewById(item_ids[i]);
			if (rb != null) {
				if (rb.getText().toString().equals(time)) {
					rb.setChecked(true);
					rb.setButtonDrawable(R.drawable.chb_checked);
					lastCheckId = item_ids[i];
					if (item_ids[i] != R.id.rb_custom) {
						// A preset's tag is parsed as a decimal millisecond count; the custom
						// button keeps the two-month default instead.
						mChoosePeriod = Long.valueOf(rb.getTag() + "");
					}
				}else{
					rb.setButtonDrawable(R.drawable.chb_unchecked);
				}
			}
		}

        // On each change, repaints the newly checked button and the previous one from their
        // isChecked state, then records the new id. A preset hides the custom panel and copies its
        // tag into mChoosePeriod. Custom only shows the panel and leaves mChoosePeriod to be
        // computed on confirm.
        mRgPeriod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                RadioButton lastCheckedRb = (RadioButton) findViewById(lastCheckId);
                rb.setButtonDrawable(rb.isChecked()?R.drawable.chb_checked:R.drawable.chb_unchecked);
                if (lastCheckedRb != null) {
                    lastCheckedRb.setButtonDrawable(lastCheckedRb.isChecked()? R.drawable.chb_checked : R.drawable.chb_unchecked);
                }
                lastCheckId = group.getCheckedRadioButtonId();

                if(checkedId != R.id.rb_custom){
                    mRlCustomer.setVisibility(View.GONE);
                    mChoosePeriod = Long.valueOf(rb.getTag() + "");
                }else{
                    mRlCustomer.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Id of the button that last received the checked drawable, repainted when another option is
     * picked.
     */
    private int lastCheckId;
	/**
	 * Ids scanned for preselection; only rb_custom is handled as the custom option.
	 */
	private int[] item_ids = new int[]{R.id.rb_1,R.id.rb_2,R.id.rb_3,R.id.rb_4,R.id.rb_5,R.id.rb_custom};

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_btn:
                this.cancel();
                break;
            case R.id.confirm_btn:
                // For custom, both fields must be non-blank, otherwise a toast is shown and the
                // dialog stays open. The period is days × DAY_MILLIUS + hours × HOUR_MILLIUS: 1
                // day 2 hours = 86,400,000 + 7,200,000 = 93,600,000 ms.
                if(mRgPeriod.getCheckedRadioButtonId()==R.id.rb_custom){
                    //如果为自定义
                    if(StringUtil.isBlank(mEtDay.getText().toString().trim())){
                        JMiUtil.toast(mContext, R.string.tip_day_num);
                        return;
                    }

                    if(StringUtil.isBlank(mEtHour.getText().toString().trim())){
                        JMiUtil.toast(mContext, R.string.tip_hour_num);
                        return;
                    }
                    int day=Integer.parseInt(mEtDay.getText().toString().trim());
                    int hour=Integer.parseInt(mEtHour.getText().toString().trim());
                    mChoosePeriod=DAY_MILLIUS * day + HOUR_MILLIUS * hour;
                    time = mEtDay.getText().toString() + "天" + mEtHour.getText().toString() + "小时";
                }else{
                    // With no button checked (-1), confirm does nothing and the dialog stays open.
                    if (mRgPeriod.getCheckedRadioButtonId() == -1) break;
                    time = ((RadioButton)mRgPeriod.findViewById(mRgPeriod.getCheckedRadioButtonId())).getText().toString();
                }
                // The dialog is cancelled before the listener runs; time and mChoosePeriod are
                // already updated at that point.
                this.cancel();
                if(null!=mOnTimePeriodChangeListen){
                    mOnTimePeriodChangeListen.timePeriodChangeListen(time,mChoosePeriod);
                }
                break;
            case R.id.btn_day_minus:
                // The minus buttons stop at 0. An empty field counts as 0, so pressing minus on it
                // writes "0".
                int day=parseField(mEtDay);
                mEtDay.setText((day == 0 ? 0 : day - 1)+"");
                break;
            case R.id.btn_day_add:
                // The day plus button stops at 365.
                int add_day=parseField(mEtDay);
                mEtDay.setText((add_day == 365 ? 365 : add_day + 1)+"");
                break;
            case R.id.btn_hour_minus:
                int hour_minus=parseField(mEtHour);
                mEtHour.setText((hour_minus == 0 ? 0 : hour_minus - 1) + "");
                break;
            case R.id.btn_hour_add:
                int add_hour = parseField(mEtHour);
                // At 23 hours, a press carries into days: days +1 and hours reset to 0. If days
                // are already 365, hours stay at 23 instead.
                if ( add_hour >= 23 ) {
                    /**
                     * 怎样才能进位?首先天数要小于365,还有一个，就是设置小时，小时给到23的时候就应该进位
                     * 1.获取出小时
                     */
                    if ( parseField(mEtDay) < 365 ) {
                        mEtDay.setText(( parseField(mEtDay) + 1 ) + "");
                        mEtHour.setText(0 + "");
                    }else {
                        mEtHour.setText(23+"");
                    }
                }else {
                    mEtHour.setText( ( add_hour >= 24 ? 24 : add_hour + 1 ) + "" );
                }
                break;
        }


    }

    /**
     * Reads an integer from a field, with blank or whitespace-only text counted as 0; other
     * non-numeric text makes parseInt throw NumberFormatException.
     */
    private int parseField(EditText et) {
        String s = et.getText().toString().trim();
        return TextUtils.isEmpty(s) ? 0 : Integer.parseInt(s);
    }

    /**
     * Only one listener is kept, and a later call replaces it. With null, confirm still closes the
     * dialog without reporting.
     */
    public void setOnTimePeriodChangeListen(OnTimePeriodChangeListen onTimePeriodChangeListen) {
        this.mOnTimePeriodChangeListen = onTimePeriodChangeListen;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id=v.getId();
        if(id==R.id.et_day||id==R.id.et_hour){
            EditText editText=(EditText)v;
            if(!hasFocus){
                int len=editText.length();
                if (len == 0) {
                    String value = "0";
                    editText.setText(value);
                    editText.setSelection(value.length());
                } else {
                    String value = editText.getText().toString();
                    if (!StringUtil.isBlank(value)) {
                        Integer v2 = 0;
                        try {
                            v2 = Integer.valueOf(value);
                        } catch (NumberFormatException e) {
                        }
                        value = String.valueOf(v2);
                        editText.setText(value);
                        editText.setSelection(value.length());
                    }
                }
            }
        }
    }

    /**
     * Called on confirm with the label (the preset text or the custom "X天Y小时" form) and the period
     * in milliseconds.
     */
    public interface OnTimePeriodChangeListen {
        void timePeriodChangeListen(String timeString,long timePeroid);
    }

}
