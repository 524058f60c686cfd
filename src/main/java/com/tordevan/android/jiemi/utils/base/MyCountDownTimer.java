/*
 * Adapts Android's CountDownTimer so a listener receives the remaining time as day, hour, minute
 * and second fields. With no listener set, ticks and the finish are dropped.
 */
package com.tordevan.android.jiemi.utils.base;

import android.os.CountDownTimer;

/**
 * 倒计时，每次tick把剩余时间拆成天、时、分、秒交给监听者
 */
public class MyCountDownTimer extends CountDownTimer {

	private static final long SECOND = 1000;
	private static final long MINUTE = 60 * SECOND;
	private static final long HOUR = 60 * MINUTE;
	private static final long DAY = 24 * HOUR;

	private OnCountDownListener mListener;

	public interface OnCountDownListener {
		void onTick(long day, long hour, long min, long sec);

		void onFinish();
	}

	public MyCountDownTimer(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public void setOnCountDownListener(OnCountDownListener listener) {
		mListener = listener;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		if (mListener != null) {
			// 不足一秒的部分舍去，60秒的倒计时从59秒开始显示
			long left = millisUntilFinished;
			// Each field is the remainder below the next larger unit, so 90061000 ms gives 1 day,
			// 1 hour, 1 minute and 1 second.
			mListener.onTick(left / DAY, left % DAY / HOUR, left % HOUR / MINUTE, left % MINUTE / SECOND);
		}
	}

	@Override
	public void onFinish() {
		if (mListener != null) {
			mListener.onFinish();
		}
	}
}
