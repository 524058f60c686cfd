package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HomeFriendAdapter extends AbstractAdapter {

	private Context context;

	/**
	 * This holder binds one friend feed card. It covers the description with its optional tag, the
	 * product picture and bubble picture, up to eight post images, and the price and discount
	 * fields.
	 */
	public class ShaiDanViewHolder extends BaseViewHold {
		TextView tvDesc;
		TextView tvSalePrice;
		TextView tvDiscount;
		TextView timeActionTv;
		
		/* 晒单 */
		ImageView mivImage;
		ImageView shaiDanOneIv, shaiDanTwoIv, shaiDanThreeIv, shaiDanFourIv,
				shaiDanFiveIv, shaiDanSixIv, shaiDanSevenIv, shaiDanEightIv,
				qiPaoIv;// 晒单产品图片, 气泡图片
		TextView originalPriceTv;
		
		LinearLayout oneImgLl, twoImgLl,proRl;
		
		/**
		 * The parent update runs first. The code below then overwrites the description and toggles
		 * deleTv, both of which are used here without being declared in this holder.
		 */
		@Override
		public void updateView(HomeFriendsFeedsVO feedCard, int position) {
			super.updateView(feedCard, position);
			
			// 晒单
			if (feedCard.getSubFromType().equals("ORIGINAL")) {
				
				String ordiginal = "[晒单]" + feedCard.getContent();
				SpannableStringBuilder builder = new SpannableStringBuilder(
						ordiginal);

				ForegroundColorSpan redSpan = new ForegroundColorSpan(context
						.getResources().getColor(R.color.shaidan_n));
				// The span covers indices 0 to 4, which is exactly the four characters of the
				// "[晒单]" prefix, so only the tag takes the colour. If the prefix text changes,
				// this end index must change with it.
				builder.setSpan(redSpan, 0, 4,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				feedDescTv.setText(builder);
			} else {

				feedDescTv.setText(feedCard.getContent());
			}

			// A "FORWARD_REMOVE" card shows only deleTv and hides the whole product block. All the
			// product, image and price binding below is skipped for it.
			if (mFeedCard.getSubFromType().equals("FORWARD_REMOVE")) {
				deleTv.setVisibility(View.VISIBLE);
				proRl.setVisibility(View.GONE);
			} else {
				deleTv.setVisibility(View.GONE);
				proRl.setVisibility(View.VISIBLE);
				// 产品图片
				if (StringUtil.isNotBlank(mFeedCard.getProductImg())) {// 有产品图片
					mivImage.setVisibility(View.VISIBLE);
					String productUrl = ImageUtils.getSmallImageUrl(
							mFeedCard.getProductImg(),
							"/w/400");

					// The old bitmap on this view is handled before a new image is loaded into it.
					// This keeps the same order for both the product view and the bubble view.
					JMiUtil.recyleBtimap(mivImage);
					mImageLoader.displayImage(productUrl, mivImage,
							Global.mDefaultOptions);
				} else {
					// Without a product picture, the view is GONE, so it takes no space in the
					// layout.
					mivImage.setVisibility(View.GONE);
				}
				// 气泡图片
				if (StringUtil.isNotBlank(mFeedCard.getBubbleImg())) {// 有气泡图片
					qiPaoIv.setVisibility(View.VISIBLE);
					JMiUtil.recyleBtimap(qiPaoIv);
					mImageLoader.displayImage(mFeedCard.getBubbleImg(), qiPaoIv,
							Global.mDefaultOptions);
				} else {
					qiPaoIv.setVisibility(View.GONE);
				}

				// 晒单图片
				if (mFeedCard.getProductImgs() != null
						&& mFeedCard.getProductImgs().size() > 0) {
					shaiDanOneIv.setVisibility(View.VISIBLE);
					// Every post image goes through the same "/w/400" size suffix. The bubble
					// image is the only one loaded from its raw address.
					String productUrl = ImageUtils.getSmallImageUrl(
							(String) mFeedCard.getProductImgs().get(0),
							"/w/400");
					mImageLoader.displayImage(productUrl, shaiDanOneIv,
							Global.mDefaultOptions);


					// All eight listeners are attached on every bind, whatever the image count.
					// Each handler reads mFeedCard when the tap happens, not when the row is
					// bound. Each handler opens the viewer at its own index. Handlers two to eight
					// first check that the list is long enough for that index. The first handler
					// has no check, because the enclosing branch already required at least one
					// image.
					shaiDanOneIv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The viewer list is rebuilt from every image on each tap. The index
							// passed with it therefore refers to the same order as
							// getProductImgs().
							List<ImgUrlVO> picUrl =new ArrayList<ImgUrlVO>();
							ImgUrlVO urlVO = null;
							for (int i = 0; i < mFeedCard.getProductImgs().size(); i++) {
								urlVO = new ImgUrlVO();
								urlVO.setImgUrl((String) mFeedCard.getProductImgs().get(i));
								picUrl.add(urlVO);
							}
							IntentManager.goMultImgViewPagerActivity(
									context, 
									picUrl, 0);
						}
					});
					
					
					shaiDanTwoIv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mFeedCard.getProductImgs().size()>=2) {
								List<ImgUrlVO> picUrl =new ArrayList<ImgUrlVO>();
								ImgUrlVO urlVO = null;
								for (int i = 0; i < mFeedCard.getProductImgs().size(); i++) {
									urlVO = new ImgUrlVO();
									urlVO.setImgUrl((String) mFeedCard.getProductImgs().get(i));
									picUrl.add(urlVO);
								}
								IntentManager.goMultImgViewPagerActivity(
										context, 
										picUrl, 1);
							}
						}
					});
					
					shaiDanThreeIv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mFeedCard.getProductImgs().size()>=3) {
								List<ImgUrlVO> picUrl =new ArrayList<ImgUrlVO>();
								ImgUrlVO urlVO = null;
								for (int i = 0; i < mFeedCard.getProductImgs().size(); i++) {
									urlVO = new ImgUrlVO();
									urlVO.setImgUrl((String) mFeedCard.getProductImgs().get(i));
									picUrl.add(urlVO);
								}
								IntentManager.goMultImgViewPagerActivity(
										context, 
										picUrl, 2);
							}
						}
					});
					
					shaiDanFourIv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mFeedCard.getProductImgs().size()>=4) {
								List<ImgUrlVO> picUrl =new ArrayList<ImgUrlVO>();
								ImgUrlVO urlVO = null;
								for (int i = 0; i < mFeedCard.getProductImgs().size(); i++) {
									urlVO = new ImgUrlVO();
									urlVO.setImgUrl((String) mFeedCard.getProductImgs().get(i));
									picUrl.add(urlVO);
								}
								IntentManager.goMultImgViewPagerActivity(
										context, 
										picUrl, 3);
							}
						}
					});
					
					shaiDanFiveIv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mFeedCard.getProductImgs().size()>=5) {
								List<ImgUrlVO> picUrl =new ArrayList<ImgUrlVO>();
								ImgUrlVO urlVO = null;
								for (int i = 0; i < mFeedCard.getProductImgs().size(); i++) {
									urlVO = new ImgUrlVO();
									urlVO.setImgUrl((String) mFeedCard.getProductImgs().get(i));
									picUrl.add(urlVO);
								}
								IntentManager.goMultImgViewPagerActivity(
										context, 
										picUrl, 4);
							}
						}
					});
					
					shaiDanSixIv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mFeedCard.getProductImgs().size()>=6) {
								List<ImgUrlVO> picUrl =new ArrayList<ImgUrlVO>();
								ImgUrlVO urlVO = null;
								for (int i = 0; i < mFeedCard.getProductImgs().size(); i++) {
									urlVO = new ImgUrlVO();
									urlVO.setImgUrl((String) mFeedCard.getProductImgs().get(i));
									picUrl.add(urlVO);
								}
								IntentManager.goMultImgViewPagerActivity(
										context, 
										picUrl, 5);
							}
						}
					});
					
					
					shaiDanSevenIv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mFeedCard.getProductImgs().size()>=7) {
								List<ImgUrlVO> picUrl =new ArrayList<ImgUrlVO>();
								ImgUrlVO urlVO = null;
								for (int i = 0; i < mFeedCard.getProductImgs().size(); i++) {
									urlVO = new ImgUrlVO();
									urlVO.setImgUrl((String) mFeedCard.getProductImgs().get(i));
									picUrl.add(urlVO);
								}
								IntentManager.goMultImgViewPagerActivity(
										context, 
										picUrl, 6);
							}
						}
					});
					
					
					shaiDanEightIv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if (mFeedCard.getProductImgs().size()>=8) {
								List<ImgUrlVO> picUrl =new ArrayList<ImgUrlVO>();
								ImgUrlVO urlVO = null;
								for (int i = 0; i < mFeedCard.getProductImgs().size(); i++) {
									urlVO = new ImgUrlVO();
									urlVO.setImgUrl((String) mFeedCard.getProductImgs().get(i));
									picUrl.add(urlVO);
								}
								IntentManager.goMultImgViewPagerActivity(
										context, 
										picUrl, 7);
							}
						}
					});

					// Views are reset before the branch below, because a reused holder may still
					// show the state of an earlier card. With exactly one image, none of the
					// branches below matches, so only the first image stays visible.
					shaiDanTwoIv.setVisibility(View.INVISIBLE);
					oneImgLl.setVisibility(View.GONE);
					twoImgLl.setVisibility(View.GONE);
					// The row containers follow the image count. oneImgLl is shown from 3 images
					// up, and twoImgLl from 6 up. Within a row, unused slots are INVISIBLE rather
					// than GONE, so the filled slots keep their positions.
					if (mFeedCard.getProductImgs().size() == 2) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						String productUrlt = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(1),
								"/w/400");// 2张第二张
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv,
								Global.mDefaultOptions);
					} else if (mFeedCard.getProductImgs().size() == 3) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						shaiDanThreeIv.setVisibility(View.VISIBLE);
						shaiDanFourIv.setVisibility(View.INVISIBLE);
						shaiDanFiveIv.setVisibility(View.INVISIBLE);
						String productUrlt = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(1),
								"/w/400");// 3张第二张
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv,
								Global.mDefaultOptions);
						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.GONE);
						String productUrlthree = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(2),
								"/w/400");// 3张第三张
						mImageLoader.displayImage(productUrlthree,
								shaiDanThreeIv, Global.mDefaultOptions);
					} else if (mFeedCard.getProductImgs().size() == 4) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						shaiDanThreeIv.setVisibility(View.VISIBLE);
						shaiDanFourIv.setVisibility(View.VISIBLE);
						shaiDanFiveIv.setVisibility(View.INVISIBLE);
						String productUrlt = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(1),
								"/w/400");// 4张第二张
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv,
								Global.mDefaultOptions);
						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.GONE);
						String productUrlthree = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(2),
								"/w/400");// 4张第三张
						mImageLoader.displayImage(productUrlthree,
								shaiDanThreeIv, Global.mDefaultOptions);
						String productUrlfour = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(3),
								"/w/400");// 4张第四张
						mImageLoader.displayImage(productUrlfour, shaiDanFourIv,
								Global.mDefaultOptions);
					} else if (mFeedCard.getProductImgs().size() == 5) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						shaiDanThreeIv.setVisibility(View.VISIBLE);
						shaiDanFourIv.setVisibility(View.VISIBLE);
						shaiDanFiveIv.setVisibility(View.VISIBLE);
						String productUrlt = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(1),
								"/w/400");// 5张第二张
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv,
								Global.mDefaultOptions);
						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.GONE);
						String productUrlthree = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(2),
								"/w/400");// 5张第三张
						mImageLoader.displayImage(productUrlthree,
								shaiDanThreeIv, Global.mDefaultOptions);
						String productUrlfour = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(3),
								"/w/400");// 5张第四张
						mImageLoader.displayImage(productUrlfour, shaiDanFourIv,
								Global.mDefaultOptions);
						String productUrlfive = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(4),
								"/w/400");// 5张第五张
						mImageLoader.displayImage(productUrlfive, shaiDanFiveIv,
								Global.mDefaultOptions);
					} else if (mFeedCard.getProductImgs().size() == 6) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						shaiDanThreeIv.setVisibility(View.VISIBLE);
						shaiDanFourIv.setVisibility(View.VISIBLE);
						shaiDanFiveIv.setVisibility(View.VISIBLE);
						shaiDanSixIv.setVisibility(View.VISIBLE);
						shaiDanSevenIv.setVisibility(View.INVISIBLE);
						shaiDanEightIv.setVisibility(View.INVISIBLE);
						String productUrlt = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(1),
								"/w/400");// 6张第二张
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv,
								Global.mDefaultOptions);
						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.VISIBLE);
						String productUrlthree = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(2),
								"/w/400");// 6张第三张
						mImageLoader.displayImage(productUrlthree,
								shaiDanThreeIv, Global.mDefaultOptions);
						String productUrlfour = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(3),
								"/w/400");// 6张第四张
						mImageLoader.displayImage(productUrlfour, shaiDanFourIv,
								Global.mDefaultOptions);

						String productUrlfive = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(4),
								"/w/400");// 6张第五张
						mImageLoader.displayImage(productUrlfive, shaiDanFiveIv,
								Global.mDefaultOptions);

						String productUrlSix = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(5),
								"/w/400");// 6张第六张
						mImageLoader.displayImage(productUrlSix, shaiDanSixIv,
								Global.mDefaultOptions);
					} else if (mFeedCard.getProductImgs().size() == 7) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						shaiDanThreeIv.setVisibility(View.VISIBLE);
						shaiDanFourIv.setVisibility(View.VISIBLE);
						shaiDanFiveIv.setVisibility(View.VISIBLE);
						shaiDanSixIv.setVisibility(View.VISIBLE);
						shaiDanSevenIv.setVisibility(View.VISIBLE);
						shaiDanEightIv.setVisibility(View.INVISIBLE);

						String productUrlt = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(1),
								"/w/400");// 7张第二张
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv,
								Global.mDefaultOptions);

						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.VISIBLE);

						String productUrlthree = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(2),
								"/w/400");// 7张第三张
						mImageLoader.displayImage(productUrlthree,
								shaiDanThreeIv, Global.mDefaultOptions);

						String productUrlfour = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(3),
								"/w/400");// 7张第四张
						mImageLoader.displayImage(productUrlfour, shaiDanFourIv,
								Global.mDefaultOptions);

						String productUrlfive = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(4),
								"/w/400");// 7张第五张
						mImageLoader.displayImage(productUrlfive, shaiDanFiveIv,
								Global.mDefaultOptions);

						String productUrlSix = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(5),
								"/w/400");// 7张第六张
						mImageLoader.displayImage(productUrlSix, shaiDanSixIv,
								Global.mDefaultOptions);

						String productUrlSeven = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(6),
								"/w/400");// 7张第七张
						mImageLoader.displayImage(productUrlSeven,
								shaiDanSevenIv, Global.mDefaultOptions);
					} else if (mFeedCard.getProductImgs().size() >= 8) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						shaiDanThreeIv.setVisibility(View.VISIBLE);
						shaiDanFourIv.setVisibility(View.VISIBLE);
						shaiDanFiveIv.setVisibility(View.VISIBLE);
						shaiDanSixIv.setVisibility(View.VISIBLE);
						shaiDanSevenIv.setVisibility(View.VISIBLE);
						shaiDanEightIv.setVisibility(View.VISIBLE);

						String productUrlt = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(1),
								"/w/400");// 8张第二张
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv,
								Global.mDefaultOptions);

						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.VISIBLE);

						String productUrlthree = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(2),
								"/w/400");// 8张第三张
						mImageLoader.displayImage(productUrlthree,
								shaiDanThreeIv, Global.mDefaultOptions);

						String productUrlfour = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(3),
								"/w/400");// 8张第四张
						mImageLoader.displayImage(productUrlfour, shaiDanFourIv,
								Global.mDefaultOptions);

						String productUrlfive = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(4),
								"/w/400");// 8张第五张
						mImageLoader.displayImage(productUrlfive, shaiDanFiveIv,
								Global.mDefaultOptions);

						String productUrlSix = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(5),
								"/w/400");// 8张第六张
						mImageLoader.displayImage(productUrlSix, shaiDanSixIv,
								Global.mDefaultOptions);

						String productUrlSeven = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(6),
								"/w/400");// 8张第七张
						mImageLoader.displayImage(productUrlSeven,
								shaiDanSevenIv, Global.mDefaultOptions);

						String productUrlEight = ImageUtils.getSmallImageUrl(
								(String) mFeedCard.getProductImgs().get(7),
								"/w/400");// 8张第八张
						mImageLoader.displayImage(productUrlEight,
								shaiDanEightIv, Global.mDefaultOptions);
					}
				} else {
					// With no images, the first two slots become INVISIBLE, so their space stays
					// reserved. Both row containers are removed.
					shaiDanOneIv.setVisibility(View.INVISIBLE);
					shaiDanTwoIv.setVisibility(View.INVISIBLE);
					oneImgLl.setVisibility(View.GONE);
					twoImgLl.setVisibility(View.GONE);
				}

				String onSalePrice = JMiUtil.formatMoney(mFeedCard
						.getProductPrice());
				String onSalePriceStr = mContext
						.getString(R.string.currency_symble) + onSalePrice;
				tvSalePrice.setText(onSalePriceStr);
				// The check adds "" to the regular price to reuse the string blank test. It runs
				// only after the null check, so it never sees the text "null".
				if (mFeedCard.getRegularPrice() != null
						&& StringUtil.isNotBlank(mFeedCard.getRegularPrice() + "")) {
					tvDiscount.setVisibility(View.VISIBLE);
					// getProductPrice() must not be null here, since doubleValue is called on it.
					// When the sale price is not below the regular price, only the sale price is
					// shown. The discount label stays INVISIBLE so it keeps its space, and the
					// original price is removed.
					if (mFeedCard.getProductPrice().doubleValue() >= mFeedCard
							.getRegularPrice().doubleValue()) { // 只显示网站价格
						tvDiscount.setVisibility(View.INVISIBLE);
						originalPriceTv.setVisibility(View.GONE);
					} else {
						tvDiscount.setVisibility(View.VISIBLE);
						originalPriceTv.setVisibility(View.VISIBLE);
						String money = JMiUtil.formatMoney(mFeedCard
								.getRegularPrice());
						originalPriceTv.setText(money);
						// formatMoney returning "0" acts as the zero guard before dividing by the
						// regular price. Example: price 59 and regular price 99 give 59 / 99 * 10
						// = 5.9596. That rounds to 5.96 at scale 2, and "%.1f" then shows "6.0折".
						if (!"0".equals(money)) {
							double discount = mFeedCard.getProductPrice()
									.doubleValue()
									/ mFeedCard.getRegularPrice().doubleValue()
									* 10;

							BigDecimal b = new BigDecimal(discount);
							double discount_new = b.setScale(2,
									BigDecimal.ROUND_HALF_UP).doubleValue();
							tvDiscount
									.setText(String.format("%.1f", discount_new)
											+ "折");
						} else {
							tvDiscount.setVisibility(View.INVISIBLE);
						}
					}
				} else {
					// With no regular price, neither the discount nor the original price is shown.
					tvDiscount.setVisibility(View.INVISIBLE);
					originalPriceTv.setVisibility(View.GONE);
				}
				// getProductName() must not be null. Newline characters are removed before
				// display, but carriage returns are kept.
				tvDesc.setText(mFeedCard.getProductName().replaceAll("\n", ""));
				// The time and action line is always hidden for the cards handled in this branch.
				timeActionTv.setVisibility(View.GONE);
			}
		}
	}
}
