/*
 * Dialog offering four radio options for a delivery time; each option's tag, not its text, is the
 * value that is compared and returned. onCreate preselects the option whose tag equals the string
 * passed to the constructor. From then on, a change listener keeps the custom checkbox drawables
 * in step with the checked state. Confirm cancels the dialog and reports the checked option's tag
 * to the registered listener. With nothing checked, confirm does nothing.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tordevan.android.jiemi.R;

/**
 * 选择送货时间
 */
public class SelectSendGoodTimeDialog extends Dialog implements View.OnClickListener {

    private RadioGroup mRgPeriod;
    private Button mBtnCancel;
    private Button mBtnConfirm;


    private static final long HOUR_MILLIUS = 3600000L;
    private static final long DAY_MILLIUS = 86400000L;

    private OnSendPeriodChangeListen mOnTimePeriodChangeListen;

    private Context mContext;
    private String time;

    public SelectSendGoodTimeDialog(Context context, String time) {
        super(context, R.style.MyDialogStyleBottom);
        this.mContext = context;
        this.time = time;
    }

    /**
     * Id of the button last shown as checked, so its drawables can be reset when another option is
     * chosen.
     */
    private int lastCheckId;
	private int[] item_ids = new int[]{R.id.rb_1,R.id.rb_2,R.id.rb_3,R.id.rb_4};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_choose_sendtime);

        mBtnCancel=(Button) findViewById(R.id.cancel_btn);
        mBtnConfirm=(Button) findViewById(R.id.confirm_btn);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);

        mRgPeriod = (RadioGroup) findViewById(R.id.rg_period);
		lastCheckId = mRgPeriod.getCheckedRadioButtonId();
        Log.d("set---", "lastCheckId " + lastCheckId);
        // A button that the layout checks by default gets the checked image as a start drawable;
        // -1 means no button is checked.
        if(mRgPeriod.getCheckedRadioButtonId()>0) {
            ((RadioButton)findViewById(mRgPeriod.getCheckedRadioButtonId())).setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chb_checked,0,0,0);
        }

		for(int i=0;i<item_ids.length;i++){
			RadioButton rb = (RadioButton) findViewById(item_ids[i]);
			if (rb != null) {
                Log.d("set---", "curday " + time + " index = " + i + " --- " +  rb.getTag().toString());
				if ( rb.getTag().toString().equals(time)) {
					// Before the matching option is checked, the layout-default button loses its
					// start image so only one option looks selected. The change listener is not
					// attached yet, so this does not run it.
					if (lastCheckId > 0) ((RadioButton)findViewById(lastCheckId)).setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
					rb.setChecked(true);
                    rb.setButtonDrawable(R.drawable.chb_checked);
                    lastCheckId = item_ids[i];
				} else {
                    rb.setButtonDrawable(R.drawable.chb_unchecked);
                }
			}
		}
        // Repaints both buttons' drawables from their checked state and clears the previous
        // button's start image.
        mRgPeriod.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton rb = (RadioButton) findViewById(checkedId);
                RadioButton lastCheckedRb = (RadioButton) findViewById(lastCheckId);
                rb.setButtonDrawable(rb.isChecked()?R.drawable.chb_checked:R.drawable.chb_unchecked);
                if (lastCheckedRb != null ) {
                    lastCheckedRb.setButtonDrawable(lastCheckedRb.isChecked() ? R.drawable.chb_checked : R.drawable.chb_unchecked);
                    lastCheckedRb.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
                }
                lastCheckId = group.getCheckedRadioButtonId();
            }
        });
    }

    /**
     * On a message with what == 1, sets the checked image as the start drawable of the option at
     * index arg1 in item_ids; arg1 must be 0–3 or the array access throws. Other message codes are
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    RadioButton rb = null;
                    Log.d("set---", "idnex = " + msg.arg1);
                        rb = (RadioButton) findViewById(item_ids[msg.arg1]);

                        if (rb != null) {
                            rb.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.chb_checked,0,0,0);
                        }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.cancel_btn:
                this.cancel();
                break;
            case R.id.confirm_btn:
                // With nothing checked, confirm leaves the dialog open. Otherwise the checked
                // button's tag becomes the result.
                if (mRgPeriod.getCheckedRadioButtonId() == -1) break;
                time = ((RadioButton)mRgPeriod.findViewById(mRgPeriod.getCheckedRadioButtonId())).getTag().toString();
                this.cancel();
                if(null!=mOnTimePeriodChangeListen){
                    mOnTimePeriodChangeListen.timePeriodChangeListen(time);
                }
                break;
        }

    }

    public void setOnSendPeriodChangeListen(OnSendPeriodChangeListen onTimePeriodChangeListen) {
        this.mOnTimePeriodChangeListen = onTimePeriodChangeListen;
    }

    /**
     * Receives the tag of the option checked on confirm.
     */
    public interface OnSendPeriodChangeListen {
        void timePeriodChangeListen(String period);
    }

}
