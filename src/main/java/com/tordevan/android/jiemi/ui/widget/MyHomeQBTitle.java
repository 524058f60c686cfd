/*
 * Shows a session title bar whose text counts down to a session's start or end. setCountDown
 * compares the server time with the start and end times to pick one of three states: before start,
 * running, or ended. A single static CountDownTimer is shared by all instances, and countOwner
 * records which instance last started it. Starting a new countdown cancels whatever timer was
 * running, and detaching the owner stops it. dateDiff only creates the pre-start timer, so its
 * caller must start it. Tick text shows the total hours (days × 24 + hours), then two-digit
 * minutes and seconds.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.QBSessionVO;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyHomeQBTitle extends RelativeLayout implements View.OnClickListener{
	private TextView mTvCountDown;
	private TextView mTvRight;
	private Context mContext;
	private List<QBSessionVO> sessionVO;
	/**
	 * Static, so only one countdown runs across all instances.
	 */
	static CountDownTimer count;  
	private static MyHomeQBTitle countOwner;

	public void setData(List<QBSessionVO> sessionVO) {
		this.sessionVO = sessionVO;
	}
	
	public MyHomeQBTitle(Context context)  {
		super(context);
		this.mContext = context;
		initView();
	}
	
	public MyHomeQBTitle(Context context,AttributeSet attrs)  {
		super(context,attrs);
		this.mContext = context;
		initView();
	}
	
	public MyHomeQBTitle(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		this.mContext = context;
		initView();
	}

	private final long nd = 1000 * 24 * 60 * 60;// 一天的毫秒数
	private final long nh = 1000 * 60 * 60;// 一小时的毫秒数
	private final long nm = 1000 * 60;// 一分钟的毫秒数
	private final long ns = 1000;// 一秒的毫秒数
	
	private void initView() {
		inflate(mContext, R.layout.layout_home_qb_title, this);
		mTvCountDown = (TextView) findViewById(R.id.home_qb_title_countdown);
		mTvRight = (TextView) findViewById(R.id.home_qb_title_right);
		mTvRight.setOnClickListener(this);
	}
	
	/**
	 * 设置距离开始和距离结束的日期，以及计时/停止计时的操作
	 * @param sessionVO
	 */
	public void setCountDown(QBSessionVO sessionVO) {
		// All three values are epoch milliseconds. Durations come from the server's time, not the
		// device clock.
		long serverTime = sessionVO.getServiceTime();
		long startTime = sessionVO.getSendStartDate();
		long endTime = sessionVO.getSendEndDate();

		if(serverTime < startTime) {//在活动开始之前
			try {
				dateDiff(serverTime, startTime, mTvCountDown);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// dateDiff only creates the timer, so it is started here.
			count.start();
			countOwner = this;
		} 
		
		// Exactly at startTime the session counts as running, and exactly at endTime it counts as
		// ended.
		if(serverTime >= startTime && serverTime < endTime) { //正在进行活动
			
			// The timer being cancelled may belong to another instance.
			if(count != null) {
				count.cancel();
			}
			
			count = new CountDownTimer(endTime - serverTime, 1000) {  
	            
	            @Override  
	            public void onTick(long millisUntilFinished) {  
	                // Example: 90,061,000 ms gives day 1, hour 1, min 1, sec 1. The text shows 1 ×
	                // 24 + 1 = 25 hours, so "25:01:01". The hour total is not zero-padded.
	                long day = millisUntilFinished / (nd);
					long hour = (millisUntilFinished % (nd)) / (nh);
					long min = ((millisUntilFinished % (nd)) % nh)
							/ nm;
					long sec = (((millisUntilFinished % (nd)) % nh)
							% nm) / ns;
					mTvCountDown.setText("距结束：" + (Integer.valueOf(getStr(day)).intValue() * 24 + Integer.valueOf(getStr(hour)).intValue()) + ":" + getStr(min) + ":" + getStr(sec));
	            
	            }  
	      
	            @Override  
	            public void onFinish() {  
	            	mTvCountDown.setText("本场已结束");  
	            }  
	        };
	      
	        count.start();  
	        countOwner = this;
		}
		
		if(serverTime >= endTime) { //过期
			mTvCountDown.setText("本场已结束");
		}
	}
	
	public void setStartSession(long startSession) {
		String time;
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
		Date date = new Date(startSession);
		time = formatter.format(date);
	}
	
	public void setResidueSession(final int residueSession) {
	}
	
	public void setResidueSessionText(String flashText) {
	}
	
	/**
	 * 创建从 nowDay 到 startDay 的倒计时并显示在 tv 上，由调用方启动
	 * @param nowDay
	 * @param startDay
	 * @param tv
	 * @throws ParseException 
	 */
	public void dateDiff(long nowDay, long startDay ,final TextView tv) throws ParseException {
		// If startDay is not after nowDay, the timer finishes on start and shows its finish text
		// at once.
		long diff = startDay - nowDay;
		// Cancels the shared timer, even one started by another instance.
		if(count != null) {
			count.cancel();
		}
		count = new CountDownTimer(diff, 1000) {  
            
            @Override  
            public void onTick(long millisUntilFinished) {  
                long day = millisUntilFinished / (nd);
				long hour = (millisUntilFinished % (nd)) / (nh);
				long min = ((millisUntilFinished % (nd)) % nh)
						/ nm;
				long sec = (((millisUntilFinished % (nd)) % nh)
						% nm) / ns;
				tv.setText("距开始：" + (Integer.valueOf(getStr(day)).intValue() * 24 + Integer.valueOf(getStr(hour)).intValue()) + ":" + getStr(min) + ":" + getStr(sec));
            
            }  
      
            @Override  
            public void onFinish() {  
            	tv.setText("倒计时已完成！");  
            	// Only this text remains visible, since it replaces the previous one right away.
            	tv.setText("活动已开始");
            }  
        };
	}

	/**
	 * 如果日期只有个位数，进行格式化 例如：4 --> 04
	 * 
	 * @param date
	 * @return
	 */
	private static String getStr(long date) {
		// Pads to at least two digits: 4 becomes "04", while 123 stays "123".
		DecimalFormat df = new DecimalFormat("00");
		return df.format(date);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Only the owner stops the shared timer, so detaching another instance leaves a countdown
		// that is still shown elsewhere running.
		if(countOwner == this && count != null) {
			count.cancel();
			count = null;
			countOwner = null;
		}
	}

	@Override
	public void onClick(View v) {
		
	}
}
