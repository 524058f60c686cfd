/*
 * Builds the pages of a ViewPager of flash-sale products and drives one countdown for the sale.
 * instantiateItem inflates one page per product and picks its status from the server time given to
 * the constructor. It writes that status back into the product object, which is the caller's list
 * element, so it changes the list that was passed in. It also sets the buy label, the sold-out
 * badge and the prices. setCountDown chooses a phase from server, start and end times and fills
 * caller-supplied views through the shared static timer. For the phase before the start, it calls
 * dateDiff, which only builds the timer, and then starts it itself.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.support.v4.view.PagerAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.QBProductNewVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;

public class HomeMiaoshaAdapter extends PagerAdapter {
	private ImageLoader imageLoader;
	private Context mContext;
	private List<QBProductNewVO> qbProductVOList;
	/**
	 * Static, so all instances share one timer. setCountDown cancels the old one before replacing
	 * it, so only the latest countdown keeps ticking, and it stops when its views leave the window.
	 */
	static CountDownTimer count;
	private long serverTime;
	/**
	 * Millisecond lengths of a day, hour, minute and second, used by both onTick methods to split
	 * the time left into display fields.
	 */
	private final long dayMillis = 1000 * 60 * 60 * 24;
	private final long hourMillis = 1000 * 60 * 60;
	private final long minuteMillis = 1000 * 60;
	private final long secondMillis = 1000;
	
	public HomeMiaoshaAdapter(Context context,List<QBProductNewVO> homeinfo,long time) {

		this.mContext = context;
		this.qbProductVOList = homeinfo;
		this.serverTime = time;

		imageLoader = ImageLoader.getInstance();// 图像加载类

	}

	@Override
	public int getCount() {
		// Reports one page more than there are products, and zero for a null or empty list;
		// instantiateItem returns null for that extra last position and adds nothing to the
		// container.
		return qbProductVOList != null && qbProductVOList.size() > 0 ? qbProductVOList.size() + 1 : 0;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View itemView;
		if (position == qbProductVOList.size()) {
			itemView=null;
		} else {
			itemView = View.inflate(mContext, R.layout.home_miaosha_item_layout, null);
			
			// The page keeps this object in the click listener below, and the status branches
			// change its product type.
			final QBProductNewVO allFightGroupsVO = qbProductVOList.get(position);
			LinearLayout layout = (LinearLayout) itemView.findViewById(R.id.content);
			ImageView imageView = (ImageView) itemView.findViewById(R.id.pro_img);
			ImageView proOutImg = (ImageView) itemView.findViewById(R.id.pro_out_img);
			TextView nameTextView = (TextView) itemView.findViewById(R.id.pro_desc);
			TextView price = (TextView) itemView.findViewById(R.id.pro_price);
			TextView buy_now=(TextView)itemView.findViewById(R.id.buy_now);
			TextView pro_yuan_price=(TextView)itemView.findViewById(R.id.pro_yuan_price);
			// Strike-through applies to this view's paint, so the regular price always shows
			// crossed out.
			pro_yuan_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰 
			
			
			
			long startTime=allFightGroupsVO.getStartDate();
			long endTime=allFightGroupsVO.getEndDate();
			
			// Status comes from the server time given to the constructor, not the device clock.
			// Before start is preheat, [start, end) is flash sale, from end on is normal.
			if(serverTime<startTime)
			{
				allFightGroupsVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_FLASH_PREHEAT.getValue());
				buy_now.setBackgroundResource(R.drawable.shape_flash_not_start);
				buy_now.setText("未开抢");
				buy_now.setTextColor(mContext.getResources().getColor(R.color.common_white));
			}
			if(serverTime>=startTime&&serverTime<endTime)
			{
				allFightGroupsVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue());
				buy_now.setBackgroundResource(R.drawable.shape_flash_can_buy);
				buy_now.setText(R.string.flash_can_buy);
				// Inside the sale window, a product with an amount of zero or less shows the ended
				// text and style instead of the buy label.
				if(allFightGroupsVO.getAmount()<=0){
					buy_now.setText(R.string.flash_buy_end);
					buy_now.setBackgroundResource(R.drawable.shape_flash_end);
				}
			}
			if(serverTime>=endTime)
			{
				allFightGroupsVO.setProduct_type(EGoodsTypeStatus.GOODS_TYPE_NORMAL.getValue());
				buy_now.setBackgroundResource(R.drawable.shape_flash_end);
				buy_now.setText(R.string.flash_buy_end);
				
			}
			if (StringUtil.isNotBlank(allFightGroupsVO.getProductImg())) {

				imageLoader.displayImage(allFightGroupsVO.getProductImg(), imageView, Global.mDefaultOptions);
			}
			// The sold-out badge is hidden only when the amount is above zero, so it also shows
			// before the sale starts and after it ends.
			if(StringUtil.isNotBlank(allFightGroupsVO.getAmount()+"")&&allFightGroupsVO.getAmount()>0){
				proOutImg.setVisibility(View.GONE);
				
			}else{
				proOutImg.setVisibility(View.VISIBLE);
			}
			if (StringUtil.isNotBlank(allFightGroupsVO.getProductName())) {
				nameTextView.setText(allFightGroupsVO.getProductName());
			}

			String onSalePrice = JMiUtil.formatMoney(allFightGroupsVO.getPrice());
			String onSalePriceStr = mContext.getString(R.string.currency_symble) + onSalePrice;
			SpannableStringBuilder style = new SpannableStringBuilder(onSalePriceStr);
			int moneySize = 24;
			// The 24 px size applies only to index 0 up to 1, the first character of the string,
			// which is the currency symbol prefix, while the digits keep the TextView's size.
			style.setSpan(new AbsoluteSizeSpan(moneySize), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			price.setText(style);
			if(allFightGroupsVO.getRegularPrice()!=null){
				// The regular price is written only when it is at least the sale price; otherwise
				// the view keeps the text from the layout.
				if(allFightGroupsVO.getRegularPrice().doubleValue()>=allFightGroupsVO.getPrice().doubleValue()){
					pro_yuan_price.setText(mContext.getString(R.string.currency_symble) + JMiUtil.formatMoney(allFightGroupsVO.getRegularPrice()));
				}
			}
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// With no user info the click does nothing; guests are sent to the login
					// prompt, and other users go to product detail.
					if(Global.getUserInfo()!=null)
					{
						if(Global.getUserInfo().isGuest_User())
						{
							IntentManager.goPleaseLoginFirstActivity(mContext);
						}else{
							IntentManager.goProductDetailActivity(mContext, allFightGroupsVO.getProductId(),false,"0");
						}
					}
				}
			});
			container.addView(itemView);
		}
		return itemView;
	}

	/**
	 * Views are passed in rather than kept by the adapter, so the caller decides where the
	 * countdown shows. Times before the start count down to the start, times from start through
	 * end count down to the end, and times after the end show the ended text and hide the digits.
	 * At serverTime equal to endTime the second branch starts a zero-length timer, whose onFinish
	 * hides content.
	 */
	public void setCountDown(long serverTime,long startTime,long endTime,final TextView typetv, final TextView hourtv, final TextView minutetv, final TextView secondtv,final LinearLayout content) {
		if(count!=null){
			count.cancel();
		}
		if(serverTime<startTime)
		{
			try {
				dateDiff(serverTime,startTime, typetv,hourtv, minutetv, secondtv,content);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			// Relies on dateDiff having just assigned a new timer to the static field.
			count.start();
		}
		if(serverTime>=startTime&&serverTime<=endTime)
		{
			count = new CountDownTimer(endTime-serverTime, 1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					// 剩余几天
					long day = millisUntilFinished / dayMillis;
					// 剩余多少小时
					long hour = (millisUntilFinished % dayMillis) / hourMillis;
					// 剩余多少分钟
					long minute = (millisUntilFinished % dayMillis % hourMillis) / minuteMillis;
					// 剩余多少秒
					long second = (millisUntilFinished % dayMillis % hourMillis % minuteMillis) / secondMillis;
					typetv.setText("距结束");
					content.setVisibility(View.VISIBLE);
					
					// Days are folded into the hour field, so the display has no day part. For
					// example, 97,265,000 ms left is 1 day, 3 h, 1 min and 5 s, which shows as 27,
					// 01 and 05.
					hourtv.setText(String.valueOf(Integer.valueOf(getStr(day)) * 24 + Integer.valueOf(getStr(hour))));
					minutetv.setText(getStr(minute));
					secondtv.setText(getStr(second));
				}

				@Override
				public void onFinish() {
					typetv.setText("本场已结束");
					content.setVisibility(View.GONE);
				}
			};
			count.start();
		}
		if(serverTime>endTime)
		{
			typetv.setText("本场已结束");
			content.setVisibility(View.GONE);
		}
		// The timer writes into these views, so it stops, and the static field lets it go, when
		// they leave the window with their screen.
		final CountDownTimer timer = count;
		if (timer != null) {
			content.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
				@Override
				public void onViewAttachedToWindow(View v) {
				}

				@Override
				public void onViewDetachedFromWindow(View v) {
					v.removeOnAttachStateChangeListener(this);
					timer.cancel();
					if (count == timer) {
						count = null;
					}
				}
			});
		}
	}
	
	/**
	 * Here starttime is the current server time and endtime is the sale start, so the timer runs
	 * for the gap between them and ticks each second. The timer is stored in the static field but
	 * not started; setCountDown calls start afterwards.
	 */
	public void dateDiff(long starttime, long endtime, final TextView typetv, final TextView hourtv, final TextView minutetv, final TextView secondtv,final LinearLayout content) throws ParseException {
		long millisUntilFinished=endtime-starttime;
		
		count = new CountDownTimer(millisUntilFinished, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				// 剩余几天
				long day = millisUntilFinished / dayMillis;
				// 剩余多少小时
				long hour = (millisUntilFinished % dayMillis) / hourMillis;
				// 剩余多少分钟
				long minute = (millisUntilFinished % dayMillis % hourMillis) / minuteMillis;
				// 剩余多少秒
				long second = (millisUntilFinished % dayMillis % hourMillis % minuteMillis) / secondMillis;
				typetv.setText("距开始");
				content.setVisibility(View.VISIBLE);
				
				hourtv.setText(String.valueOf(Integer.valueOf(getStr(day)) * 24 + Integer.valueOf(getStr(hour))));
				minutetv.setText(getStr(minute));
				secondtv.setText(getStr(second));
			}

			@Override
			public void onFinish() {
				
				// When the countdown reaches zero, the label ends as the started text and the
				// digit row stays visible.
				typetv.setText("倒计时已完成！");

				typetv.setText("活动已开始");
			}
		};

	}
	/**
	 * Pads to at least two digits with DecimalFormat "00": 7 becomes "07", and 123 stays "123".
	 */
	private static String getStr(long str)
	{
		DecimalFormat df=new DecimalFormat("00");
		return df.format(str);
	}
	
}
