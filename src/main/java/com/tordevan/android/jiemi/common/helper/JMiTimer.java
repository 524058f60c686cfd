/*
 * Posts one Runnable to a main-looper Handler. startTimer and stopTimer set a running flag that
 * the Runnable checks before doing anything.
 */
package com.tordevan.android.jiemi.common.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * 定时器：period毫秒后在主线程回调onTimer，repeat为true时每period毫秒回调一次，直到stopTimer
 */
public class JMiTimer {

	public interface JMiTimerListener {
		void onTimer(JMiTimer timer);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final long mPeriod;
	private final boolean mRepeat;
	private final JMiTimerListener mListener;
	private boolean mRunning;

	private final Runnable mTask = new Runnable() {
		@Override
		public void run() {
			if (!mRunning) {
				return;
			}
			if (mRepeat) {
				// The next run is posted before the listener is called, so a listener that calls
				// stopTimer cancels it. Time spent in the listener also does not push later ticks
				// back.
				mHandler.postDelayed(this, mPeriod);
			} else {
				mRunning = false;
			}
			if (mListener != null) {
				mListener.onTimer(JMiTimer.this);
			}
		}
	};

	public JMiTimer(long period, boolean repeat, JMiTimerListener listener) {
		mPeriod = period;
		mRepeat = repeat;
		mListener = listener;
	}

	/**
	 * 开始计时；已在计时的从头算起
	 */
	public void startTimer() {
		mHandler.removeCallbacks(mTask);
		mRunning = true;
		mHandler.postDelayed(mTask, mPeriod);
	}

	public void stopTimer() {
		mRunning = false;
		mHandler.removeCallbacks(mTask);
	}
}
