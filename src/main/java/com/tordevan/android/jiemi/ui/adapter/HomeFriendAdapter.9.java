package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeReq;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomeFriendAdapter extends AbstractAdapter {

	private Context context;

	public class ViewHolder extends BaseViewHold {

		TextView tvSalePrice;

		TextView tvDiscount;

		TextView originalPriceTv;

		TextView tvDesc;
		
		ImageView mivImage;
		ImageView qiPaoIv;
		
		TextView timeActionTv;

		private boolean processLikeFlag = true;

		private View.OnClickListener like_listener = new GuestOnClickListener(HomeFriendAdapter.this.context) {
			@Override
			public void excutor(View v) {
			}
		};

		RelativeLayout proConRl;

		RelativeLayout proRl;

		public ViewHolder(Context mContext, View itemView) {
			super(mContext, itemView);
			initFromView(itemView);
		}

		@Override
		public void updateView(HomeFriendsFeedsVO feedCard, int position) {
			super.updateView(feedCard, position);
			// 更新内容
			if (feedCard.getSubFromType().equals("ORIGINAL")
					&& feedCard.getStatus() == 1) {
				feedDescTv.setVisibility(View.VISIBLE);
				String string = "[已入手]" + feedCard.getContent();
				SpannableStringBuilder style= new SpannableStringBuilder(string);
				// The span covers characters 0 to 5, exactly the five characters of "[已入手]". If
				// the prefix text changes, this end index must change with it.
				style.setSpan(
						new ForegroundColorSpan(context.getResources()
								.getColor(R.color.common_orange_01)), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				feedDescTv.setText(style);
			} else if (StringUtil.isNotBlank(feedCard.getContent())){
				feedDescTv.setVisibility(View.VISIBLE);
				feedDescTv.setText(feedCard.getContent());
			} else {
				feedDescTv.setVisibility(View.GONE);
			}
			
			// FORWARD_REMOVE cards show only the removal notice and hide the product block.
			if(mFeedCard.getSubFromType().equals("FORWARD_REMOVE")){
				deleTv.setVisibility(View.VISIBLE);
				proRl.setVisibility(View.GONE);
			} else {
				deleTv.setVisibility(View.GONE);
				proRl.setVisibility(View.VISIBLE);
			if(StringUtil.isNotBlank(mFeedCard.getBubbleImg())){
				qiPaoIv.setVisibility(View.VISIBLE);
				JMiUtil.recyleBtimap(qiPaoIv);
				mImageLoader.displayImage(mFeedCard.getBubbleImg(),
						qiPaoIv, Global.mDefaultOptions);
			} else{
				qiPaoIv.setVisibility(View.GONE);
			}			
				
			if(mFeedCard.getFromType().equals("DEFAULT")){
				proConRl.setVisibility(View.GONE);
				// A DEFAULT card with no images hides the whole product block. This overrides the
				// VISIBLE set above.
				if(mFeedCard.getProductImgs()==null||mFeedCard.getProductImgs().size()<=0){
					mivImage.setVisibility(View.GONE);
					proRl.setVisibility(View.GONE);
				}else{
					mivImage.setVisibility(View.VISIBLE);
					proRl.setVisibility(View.VISIBLE);
					String	productUrl=ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(0), "/w/800");	
					JMiUtil.recyleBtimap(mivImage);
					mImageLoader.displayImage(productUrl, mivImage,
							Global.mDefaultOptions);
					}
			}else{
				proConRl.setVisibility(View.VISIBLE);
				if(StringUtil.isNotBlank(mFeedCard.getProductImg())){
					mivImage.setVisibility(View.VISIBLE);
					String	productUrl=ImageUtils.getSmallImageUrl(mFeedCard.getProductImg(), "/w/800");	
					JMiUtil.recyleBtimap(mivImage);
					mImageLoader.displayImage(productUrl, mivImage,
							Global.mDefaultOptions);
				}else{
					mivImage.setVisibility(View.GONE);
				}
				
				String onSalePrice = JMiUtil.formatMoney(mFeedCard.getProductPrice());
				String onSalePriceStr = mContext.getString(R.string.currency_symble) + onSalePrice;
				tvSalePrice.setText(onSalePriceStr);

				if (StringUtil.isNotBlank(mFeedCard.getRegularPrice() + "")) {
					tvDiscount.setVisibility(View.VISIBLE);
					// A sale price equal to or above the regular price hides the discount and the
					// struck-through original price.
					if (mFeedCard.getProductPrice() >= mFeedCard.getRegularPrice()) {
						tvDiscount.setVisibility(View.INVISIBLE);
						originalPriceTv.setVisibility(View.GONE);
					} else {
						tvDiscount.setVisibility(View.VISIBLE);
						originalPriceTv.setVisibility(View.VISIBLE);
						String money = JMiUtil.formatMoney(mFeedCard.getRegularPrice());
						originalPriceTv.setText(money);
						// The discount is skipped when the formatted regular price reads "0", so
						// no division by a zero price takes place.
						if (!"0".equals(money)) {
							// The discount is shown as tenths of the regular price. For example,
							// 80 / 100 * 10 = 8.0, which shows as "8.0折".
							double discount = mFeedCard.getProductPrice() / mFeedCard.getRegularPrice() * 10d;
							// 指定小数点后两位 尾数采用“四舍五入”
							double discount_new = new BigDecimal(discount).setScale(2,BigDecimal.ROUND_HALF_UP).doubleValue();
							tvDiscount.setText(String.format("%.1f", discount_new) + "折");
						} else {
							tvDiscount.setVisibility(View.INVISIBLE);
						}
					}
				} else {
					tvDiscount.setVisibility(View.INVISIBLE);
					originalPriceTv.setVisibility(View.GONE);
				}

				// Line breaks are stripped so the product name stays on one run of text.
				tvDesc.setText(mFeedCard.getProductName().replaceAll("\n", ""));
				
				if(mFeedCard.getFromType().equals("FLASH_SALES")){
					timeActionTv.setVisibility(View.VISIBLE);
					// Both bounds are inclusive and use the server time. Inside the window the end
					// time is shown in mode 1, before it the start time in mode 2, and after it
					// the sale reads as ended.
					if((mFeedCard.getServiceTime()>=mFeedCard.getStartTime())&&(mFeedCard.getServiceTime()<=mFeedCard.getEndTime())){
						String string = JMiUtil.formatn(context, mFeedCard.getEndTime(),1);
						timeActionTv.setText(string);	
						timeActionTv.setBackgroundResource(R.drawable.tv_follow_bg_normal);
						timeActionTv.setTextColor(context.getResources().getColor(R.color.common_red_n));
					}else if(mFeedCard.getServiceTime()<mFeedCard.getStartTime()){
						String string=JMiUtil.formatn(context, mFeedCard.getStartTime(),2);
						timeActionTv.setText(string);
						timeActionTv.setBackgroundResource(R.drawable.tv_follow_bg_normal);
						timeActionTv.setTextColor(context.getResources().getColor(R.color.common_red_n));
					}else{
						timeActionTv.setText("已结束");
						timeActionTv.setBackgroundResource(R.drawable.shape_bac_5_n_n);
						timeActionTv.setTextColor(context.getResources().getColor(R.color.common_top_bar_n));
					}
				}else{
					timeActionTv.setVisibility(View.GONE);
				}
			}
			}
		}

		private synchronized void setLikeProcessFlag() {
			processLikeFlag = false;
		}

		private void initFromView(View convertView) {
			this.llContentRoot = ((RelativeLayout) convertView
					.findViewById(R.id.home_item_content_main));
			mivImage = (ImageView) convertView.findViewById(R.id.pro_iv);
			qiPaoIv= (ImageView) convertView.findViewById(R.id.qipao_iv);
			// The cast needs the adapter context to be an Activity. The product image is made
			// square at full screen width.
			int screenWidth = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth();
			

			ViewGroup.LayoutParams params = mivImage.getLayoutParams();
			params.width = screenWidth;
			params.height = screenWidth;
			mivImage.setLayoutParams(params);
			ViewGroup.LayoutParams layoutParams = qiPaoIv.getLayoutParams();
  			// The bubble width is the screen width minus 20dp. For example, 1080px minus 60px at
  			// 3x density gives 1020, and the height becomes 149.
  			layoutParams.width = JMiUtil.getDisplay(context).widthPixels-JMiUtil.dip2px(context, 20);
  			// bubble image keeps a 750:110 aspect ratio
  			layoutParams.height=(int) ((layoutParams.width / 750.0) *  110.0);
  			qiPaoIv.setLayoutParams(layoutParams);  

			tvSalePrice = (TextView) convertView
					.findViewById(R.id.tv_user_goods_price);
			tvDiscount = (TextView) convertView
					.findViewById(R.id.tv_product_amount);
			originalPriceTv = (TextView) convertView
					.findViewById(R.id.tv_orginal_price);
			// setFlags replaces all existing paint flags, so anti-aliasing must be set again next
			// to the strike-through.
			originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			
			timeActionTv=(TextView) convertView
					.findViewById(R.id.time_action_tv);

			tvDesc = (TextView) convertView.findViewById(R.id.pro_des);
			proConRl = (RelativeLayout) convertView
					.findViewById(R.id.pro_cont_rl);
			
			proRl = (RelativeLayout) convertView
					.findViewById(R.id.pro_img_rl);
			
			mivImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// The image is visible for DEFAULT cards only when the image list is
					// non-empty, so taking element 0 here relies on that check in updateView.
					if(mFeedCard.getFromType().equals("DEFAULT")){
					List<ImgUrlVO> imgUrlVOs = new ArrayList<ImgUrlVO>();
		
						ImgUrlVO imgUrlVO = new ImgUrlVO();
						imgUrlVO.setImgUrl(mFeedCard.getProductImgs().get(0));
						imgUrlVOs.add(imgUrlVO);

						IntentManager.goMultImgViewPagerActivity(context, imgUrlVOs, 0);
					}else{
						IntentManager.goProductDetailActivity(mContext,
								mFeedCard.getProductId(), false, "2");
					}
				}
			});
		}


		/**
		 * The like response is not read, so the request's outcome never changes the view.
		 */
		private void sendLikeReq(FeedCardNewVO feedCard) {
			LikeReq likeReq = new LikeReq(feedCard.getProductId(), Global
					.getUserInfo().getUid());
			HttpLoader.getDefault(context).like(likeReq,
					new LikeHandler(new HttpResponseListener() {
						@Override
						public void onResponse(int responseCode,
								Object responseObj, Object userData) {

						}
					}, null));
		}

		class CommentClick implements View.OnClickListener {
			
			@Override
			public void onClick(View arg0) {		
			}
		}

		/**
		 * This sets processLikeFlag back to true about one second after the thread starts.
		 */
		private class LikeTimeThread extends Thread {
			@Override
			public void run() {
				try {
					sleep(1000L);
					processLikeFlag = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Opens the personal page for the given user id and roles.
	 */
	private class textClick implements View.OnClickListener {
		private String id;
		int roles;
		public textClick(String userId,int roles) {
			this.id = userId;
			this.roles=roles;
		}
		@Override
		public void onClick(View v) {
			IntentManager.goPersonalPageActivity( HomeFriendAdapter.this.context, id,roles);
		}
	}
	
}
