/*
 * Tells the user a voice verification call is coming and keeps the OK button inactive for five
 * seconds. A CountDownTimer started in init relabels the button each second with the seconds left.
 * When it ends it sets BTN_FLAG and makes the button clickable and red, and taps before that are
 * ignored. setPhoneType picks the message for an overseas or domestic number and must follow
 * construction, since the views are bound in init.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

public class VoiceCodeConfirmDialog extends Dialog implements View.OnClickListener{

    private Button mBtnOk;
    private Context mContext;
    private TextView mTvComePhone;
    private TextView mTvDialogTitle;
	/**
	 * Only the timer's onFinish sets it. onClick checks it, so an early tap cannot close the
	 * dialog.
	 */
	private boolean BTN_FLAG = false;
    
    public static final int ABROAD_PHONE_TYPE = 0;
    public static final int HOME_PHONE_TYPE = 1;

    public VoiceCodeConfirmDialog(Context context) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        init();
    }

    private void init() {

        setContentView(R.layout.dialog_voice_code_comfrim_layout);
        mTvComePhone = (TextView)findViewById(R.id.coming_phone_tv);
        mTvDialogTitle = (TextView)findViewById(R.id.tv_dialog_title);
        mBtnOk = (Button)findViewById(R.id.ok_btn);
        mBtnOk.setOnClickListener(this);
        // The countdown starts at construction, not at show, so any delay before show counts
        // toward the five seconds.
        getCountDownTimer(5000, mBtnOk);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ok_btn:
            	if(BTN_FLAG){
            		dismiss();
            	}
                break;

        }
    }

    public void setPhoneType(int phoneType) {

        // Values other than the two constants leave both the title and the message unchanged.
        switch (phoneType) {
            case ABROAD_PHONE_TYPE:
                mTvDialogTitle.setVisibility(View.GONE);
                mTvComePhone.setText("请稍后接听语音验证码");
                break;

            case HOME_PHONE_TYPE:
                mTvComePhone.setText(mContext.getResources()
                        .getString(R.string.voice_code_dialog_home_phone));

                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
    
    private void getCountDownTimer(long time, final TextView textView) {
		new CountDownTimer(time, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				if (textView != null) {
					// millisUntilFinished / 1000 truncates. For example, 4,996 ms left shows 4.
					textView.setText("确定(" + String.valueOf(millisUntilFinished / 1000) + ")");
					// The button is made unclickable again on every tick, alongside the BTN_FLAG
					// check in onClick.
					textView.setClickable(false);
					textView.setTextColor(mContext.getResources().getColor(R.color.common_gray_middle));
				}
			}

			@Override
			public void onFinish() {
				if (textView != null) {
					BTN_FLAG = true;
					textView.setClickable(true);
					textView.setText("确定");
					textView.setTextColor(mContext.getResources().getColor(R.color.common_rose_red));
					// Inside the anonymous CountDownTimer, cancel() is the timer's own method, so
					// the dialog stays open.
					cancel();
				}
			}
		}.start();
	}    
}
