package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ActionLabelVO;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVONew;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.ui.widget.WordWrapViewOne;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import java.util.List;

/**
 * Adapter for the home friends feed. Its context field supplies the strings, colors and new
 * TextViews for the friend row in the holder.
 */
public class HomeFriendAdapter extends AbstractAdapter {

	private Context context;


	/**
	 * Holder for one feed card: a friend row plus up to six product slots, each with an image,
	 * name, price and label container. Slots one to three sit in one row and slots four to six sit
	 * inside twoProLl. Binding reads both context and mContext, so both must be set before
	 * updateView runs.
	 */
	public class FriendsBuyedViewHolder implements
			View.OnClickListener, HttpResponseListener {

		WordWrapViewOne actionNameFive;
		WordWrapViewOne actionNameFour;
		WordWrapViewOne actionNameOne;
		WordWrapViewOne actionNameSix;
		WordWrapViewOne actionNameThree;
		WordWrapViewOne actionNameTwo;
		LinearLayout fromWrapViewOne;
		/**
		 * The friend click listeners read this field when clicked, so a click after a rebind opens
		 * a friend from the newest card.
		 */
		private HomeFriendsFeedsVO mFeedCard;
		ImageView mivImageFive;
		ImageView mivImageFour;
		ImageView mivImageOne;
		ImageView mivImageSix;
		ImageView mivImageThree;
		ImageView mivImageTwo;
		RelativeLayout proFiveRl;
		RelativeLayout proFourRl;
		RelativeLayout proOneRl;
		RelativeLayout proSixRl;
		RelativeLayout proThreeRl;
		RelativeLayout proTwoRl;
		TextView tvDescFive;
		TextView tvDescFour;
		TextView tvDescOne;
		TextView tvDescSix;
		TextView tvDescThree;
		TextView tvDescTwo;
		TextView tvSalePriceFive;
		TextView tvSalePriceFour;
		TextView tvSalePriceOne;
		TextView tvSalePriceSix;
		TextView tvSalePriceThree;
		TextView tvSalePriceTwo;
		LinearLayout twoProLl;

		private Context mContext;

		// Fills the friends-who-bought row and the product and action-label views of a feed card
		private void updateView(HomeFriendsFeedsVO feedCard) {
			// Stored first because everything below and the click listeners read the field, not
			// the parameter.
			this.mFeedCard = feedCard;
			fromWrapViewOne.setVisibility(View.VISIBLE);
			// The holder is reused across rows, so old friend views are removed before new ones
			// are added. With a null or empty friend list the row stays visible but empty.
			fromWrapViewOne.removeAllViews();
			String endString = context.getString(R.string.friends_buy,
					mFeedCard.getFromFriendCount());
			String startString = context.getString(R.string.your_friends);
			if (mFeedCard.getFromFriendList() != null
					&& mFeedCard.getFromFriendList().size() > 0) {
				// Friend name width
				Paint paint = new Paint();
				// The text size is 12 times density plus 0.5, in pixels. At density 2.0 this is
				// 24.5.
				paint.setTextSize((float) (12 * context.getResources()
						.getDisplayMetrics().density + 0.5f));

				// Calculate the space available
				int w = (int) ((context.getResources().getDisplayMetrics().widthPixels
						- 20 * context.getResources().getDisplayMetrics().density
						- 0.5 - 2 * paint.measureText(startString)) - paint
						.measureText(endString));
				// Worked example for w: widthPixels 720 and density 2.0, with the prefix measuring
				// 60 and the suffix 80, gives 720 - 40 - 0.5 - 2*60 - 80 = 479.5, truncated to
				// 479. The prefix width is subtracted twice.
				Log.i("friendfeed", "context.getResources().getDisplayMetrics().widthPixels"
						+ context.getResources().getDisplayMetrics().widthPixels);
				// Calculate how many friends fit in the row
				int n = computeMaxStringWidth(w, mFeedCard.getFromFriendList(),
						paint);
				// n is the count of friends shown, taken from the start of the list in order, so
				// it must not be larger than the friend list size.
				Log.i("friendfeed", "com n" + n);
				// The row order is fixed: prefix text, then n names, then the count suffix.
				TextView textView = new TextView(context);
				textView.setTextSize(12);
				textView.setText(startString);
				textView.setTextColor(context.getResources().getColor(
						R.color.common_gray_dark));
				fromWrapViewOne.addView(textView);
				for (int i = 0; i < n; i++) {
					TextView textVie = new TextView(context);
					textVie.setTextSize(12);
					String string = mFeedCard.getFromFriendList().get(i)
							.getUserName();
					// Every name after the first gets a leading 、 separator, which moves the name
					// one character to the right inside the string.
					if (i != 0) {
						string = "、" + string;
					}
					SpannableStringBuilder style = new SpannableStringBuilder(
							string);
					if (i == 0) {
						// The first name has no separator, so its color span runs from 0 to the
						// name length.
						style.setSpan(new ForegroundColorSpan(context
								.getResources().getColor(R.color.user_name_c)),
								0, mFeedCard.getFromFriendList().get(i)
										.getUserName().length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					} else {
						// Set 、color
						style.setSpan(
								new ForegroundColorSpan(context.getResources()
										.getColor(R.color.common_gray_dark)),
								0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						// Set User Name Color
						style.setSpan(
								new ForegroundColorSpan(context.getResources()
										.getColor(R.color.user_name_c)),
								1, mFeedCard.getFromFriendList().get(i)
										.getUserName().length() + 1,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					// For a later name "Ann" the text is "、Ann". The separator is gray over 0..1
					// and the name color covers 1..4.
					textVie.setText(style);
					fromWrapViewOne.addView(textVie);
					// Copied to a final local because the anonymous listener cannot capture the
					// changing loop variable i.
					final int which = i;
					textVie.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							// Looks up the user by index in the card's list at click time, not at
							// bind time.
							IntentManager.goPersonalPageActivity(context,
									mFeedCard.getFromFriendList().get(which)
											.getUserId(), mFeedCard
											.getFromFriendList().get(which)
											.getRoles());
						}
					});
				}
				// The suffix is built from the card's friend count, which can differ from the n
				// names shown.
				TextView textVi = new TextView(context);
				textVi.setTextSize(12);
				textVi.setText(endString);
				textVi.setTextColor(context.getResources().getColor(
						R.color.common_gray_dark));
				fromWrapViewOne.addView(textVi);
			}

			// A null product list matches neither branch, so the product slots keep whatever the
			// previous bind set.
			if (mFeedCard.getProductList() != null
					&& mFeedCard.getProductList().size() <= 3) {
				// With three or fewer products the second row is hidden. Unused first-row slots
				// are INVISIBLE, not GONE, so the shown slots keep their positions.
				twoProLl.setVisibility(View.GONE);
				proOneRl.setVisibility(View.INVISIBLE);
				proTwoRl.setVisibility(View.INVISIBLE);
				proThreeRl.setVisibility(View.INVISIBLE);
				// Product one's labels are rebuilt here for every count from one to three. The
				// branches below only rebuild the labels of products two and three.
				actionNameOne.removeAllViews();
				// moreOne is reset to false every time a label container is cleared, before new
				// labels are added.
				actionNameOne.moreOne = false;
				List<ActionLabelVO> activityLabelList = mFeedCard
						.getProductList().get(0).getActivityDescription();
				if (activityLabelList != null) {
					for (int i = 0; i < activityLabelList.size(); i++) {
						TextView t = new TextView(mContext);
						t.setText(activityLabelList.get(i).getLabelname());
						t.setTextColor(mContext.getResources().getColor(
								R.color.common_white));
						t.setTextSize(9);
						// Types 1 to 7 pick a background shape. Any other type still adds the
						// label, but with no background.
						switch (activityLabelList.get(i).getType()) {
						case 1:
							t.setBackgroundResource(R.drawable.shape_type_one);
							break;
						case 2:
							t.setBackgroundResource(R.drawable.shape_type_two);
							break;
						case 3:
							t.setBackgroundResource(R.drawable.shape_type_three);
							break;
						case 4:
							t.setBackgroundResource(R.drawable.shape_type_four);
							break;
						case 5:
							t.setBackgroundResource(R.drawable.shape_type_five);
							break;
						case 6:
							t.setBackgroundResource(R.drawable.shape_type_six);
							break;
						case 7:
							t.setBackgroundResource(R.drawable.shape_type_seven);
							break;
						}
						actionNameOne.addView(t);
					}
				}
				// Each count turns on exactly its own slots. The rest stay INVISIBLE from above.
				if (mFeedCard.getProductList().size() == 1) {
					proOneRl.setVisibility(View.VISIBLE);
					// Every slot passes the same "/w/400" argument to getSmallImageUrl.
					String productUrl = ImageUtils.getSmallImageUrl(mFeedCard
							.getProductList().get(0).getProductImgUrl(),
							"/w/400");
					mImageLoader.displayImage(productUrl, mivImageOne,
							Global.mDefaultOptions);
					tvDescOne
							.setText(mFeedCard.getProductList().get(0)
									.getProductName());
					// The formatted price is placed into the R.string.logistics_fee format.
					tvSalePriceOne
							.setText(mContext
									.getString(
											R.string.logistics_fee,
											JMiUtil.formatMoney(mFeedCard
													.getProductList().get(0)
													.getPrice())));
				} else if (mFeedCard.getProductList().size() == 2) {
					proOneRl.setVisibility(View.VISIBLE);
					proTwoRl.setVisibility(View.VISIBLE);
					String productUrl = ImageUtils.getSmallImageUrl(mFeedCard
							.getProductList().get(0).getProductImgUrl(),
							"/w/400");
					mImageLoader.displayImage(productUrl, mivImageOne,
							Global.mDefaultOptions);
					tvDescOne
							.setText(mFeedCard.getProductList().get(0)
									.getProductName());
					tvSalePriceOne
							.setText(mContext
									.getString(
											R.string.logistics_fee,
											JMiUtil.formatMoney(mFeedCard
													.getProductList().get(0)
													.getPrice())));
					String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard
							.getProductList().get(1).getProductImgUrl(),
							"/w/400");
					mImageLoader.displayImage(productUrlt, mivImageTwo,
							Global.mDefaultOptions);
					tvDescTwo.setText(mFeedCard.getProductList().get(1)
							.getProductName());
					tvSalePriceTwo
							.setText(mContext
									.getString(
											R.string.logistics_fee,
											JMiUtil.formatMoney(mFeedCard
													.getProductList().get(1)
													.getPrice())));
					// With two products only product two's labels are rebuilt here. Product
					// three's container is left untouched because its slot is hidden.
					actionNameTwo.removeAllViews();
					actionNameTwo.moreOne = false;
					List<ActionLabelVO> activityLabelListtwo = mFeedCard
							.getProductList().get(1).getActivityDescription();
					if (activityLabelListtwo != null) {
						for (int i = 0; i < activityLabelListtwo.size(); i++) {
							TextView t = new TextView(mContext);
							t.setText(activityLabelListtwo.get(i).getLabelname());
							t.setTextColor(mContext.getResources().getColor(
									R.color.common_white));
							t.setTextSize(9);
							switch (activityLabelListtwo.get(i).getType()) {
							case 1:
								t.setBackgroundResource(R.drawable.shape_type_one);
								break;
							case 2:
								t.setBackgroundResource(R.drawable.shape_type_two);
								break;
							case 3:
								t.setBackgroundResource(R.drawable.shape_type_three);
								break;
							case 4:
								t.setBackgroundResource(R.drawable.shape_type_four);
								break;
							case 5:
								t.setBackgroundResource(R.drawable.shape_type_five);
								break;
							case 6:
								t.setBackgroundResource(R.drawable.shape_type_six);
								break;
							case 7:
								t.setBackgroundResource(R.drawable.shape_type_seven);
								break;
							}
							actionNameTwo.addView(t);
						}
					}
				} else if (mFeedCard.getProductList().size() == 3) {
					proOneRl.setVisibility(View.VISIBLE);
					proTwoRl.setVisibility(View.VISIBLE);
					proThreeRl.setVisibility(View.VISIBLE);
					String productUrl = ImageUtils.getSmallImageUrl(mFeedCard
							.getProductList().get(0).getProductImgUrl(),
							"/w/400");
					mImageLoader.displayImage(productUrl, mivImageOne,
							Global.mDefaultOptions);
					tvDescOne
							.setText(mFeedCard.getProductList().get(0)
									.getProductName());
					tvSalePriceOne
							.setText(mContext
									.getString(
											R.string.logistics_fee,
											JMiUtil.formatMoney(mFeedCard
													.getProductList().get(0)
													.getPrice())));
					String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard
							.getProductList().get(1).getProductImgUrl(),
							"/w/400");
					mImageLoader.displayImage(productUrlt, mivImageTwo,
							Global.mDefaultOptions);
					tvDescTwo.setText(mFeedCard.getProductList().get(1)
							.getProductName());
					tvSalePriceTwo
							.setText(mContext
									.getString(
											R.string.logistics_fee,
											JMiUtil.formatMoney(mFeedCard
													.getProductList().get(1)
													.getPrice())));
					String productUrlthree = ImageUtils.getSmallImageUrl(
							mFeedCard.getProductList().get(2).getProductImgUrl(),
							"/w/400");
					mImageLoader.displayImage(productUrlthree, mivImageThree,
							Global.mDefaultOptions);
					tvDescThree.setText(mFeedCard.getProductList().get(2)
							.getProductName());
					tvSalePriceThree
							.setText(mContext
									.getString(
											R.string.logistics_fee,
											JMiUtil.formatMoney(mFeedCard
													.getProductList().get(2)
													.getPrice())));
					// Same rebuild of product two's labels as in the two-product case, followed by
					// product three's.
					actionNameTwo.removeAllViews();
					actionNameTwo.moreOne = false;
					List<ActionLabelVO> activityLabelListtwo = mFeedCard
							.getProductList().get(1).getActivityDescription();
					if (activityLabelListtwo != null) {
						for (int i = 0; i < activityLabelListtwo.size(); i++) {
							TextView t = new TextView(mContext);
							t.setText(activityLabelListtwo.get(i).getLabelname());
							t.setTextColor(mContext.getResources().getColor(
									R.color.common_white));
							t.setTextSize(9);
							switch (activityLabelListtwo.get(i).getType()) {
							case 1:
								t.setBackgroundResource(R.drawable.shape_type_one);
								break;
							case 2:
								t.setBackgroundResource(R.drawable.shape_type_two);
								break;
							case 3:
								t.setBackgroundResource(R.drawable.shape_type_three);
								break;
							case 4:
								t.setBackgroundResource(R.drawable.shape_type_four);
								break;
							case 5:
								t.setBackgroundResource(R.drawable.shape_type_five);
								break;
							case 6:
								t.setBackgroundResource(R.drawable.shape_type_six);
								break;
							case 7:
								t.setBackgroundResource(R.drawable.shape_type_seven);
								break;
							}
							actionNameTwo.addView(t);
						}
					}
					actionNameThree.removeAllViews();
					actionNameThree.moreOne = false;
					List<ActionLabelVO> activityLabelListthree = mFeedCard
							.getProductList().get(2).getActivityDescription();
					if (activityLabelListthree != null) {
						for (int i = 0; i < activityLabelListthree.size(); i++) {
							TextView t = new TextView(mContext);
							t.setText(activityLabelListthree.get(i).getLabelname());
							t.setTextColor(mContext.getResources().getColor(
									R.color.common_white));
							t.setTextSize(9);
							switch (activityLabelListthree.get(i).getType()) {
							case 1:
								t.setBackgroundResource(R.drawable.shape_type_one);
								break;
							case 2:
								t.setBackgroundResource(R.drawable.shape_type_two);
								break;
							case 3:
								t.setBackgroundResource(R.drawable.shape_type_three);
								break;
							case 4:
								t.setBackgroundResource(R.drawable.shape_type_four);
								break;
							case 5:
								t.setBackgroundResource(R.drawable.shape_type_five);
								break;
							case 6:
								t.setBackgroundResource(R.drawable.shape_type_six);
								break;
							case 7:
								t.setBackgroundResource(R.drawable.shape_type_seven);
								break;
							}
							actionNameThree.addView(t);
						}
					}
				}

			} else if (mFeedCard.getProductList() != null
					&& mFeedCard.getProductList().size() > 3) {
				// With four or more products the first three slots and the second row are shown.
				// Slots four to six start INVISIBLE, and each count below turns on its own.
				proOneRl.setVisibility(View.VISIBLE);
				proTwoRl.setVisibility(View.VISIBLE);
				proThreeRl.setVisibility(View.VISIBLE);
				twoProLl.setVisibility(View.VISIBLE);
				proFourRl.setVisibility(View.INVISIBLE);
				proFiveRl.setVisibility(View.INVISIBLE);
				proSixRl.setVisibility(View.INVISIBLE);
				String productUrl = ImageUtils.getSmallImageUrl(mFeedCard
						.getProductList().get(0).getProductImgUrl(),
						"/w/400");
				mImageLoader.displayImage(productUrl, mivImageOne,
						Global.mDefaultOptions);
				tvDescOne.setText(mFeedCard.getProductList().get(0)
						.getProductName());
				tvSalePriceOne.setText(mContext.getString(
						R.string.logistics_fee,
						JMiUtil.formatMoney(mFeedCard.getProductList().get(0)
								.getPrice())));
				String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard
						.getProductList().get(1).getProductImgUrl(),
						"/w/400");
				mImageLoader.displayImage(productUrlt, mivImageTwo,
						Global.mDefaultOptions);
				tvDescTwo.setText(mFeedCard.getProductList().get(1)
						.getProductName());
				tvSalePriceTwo.setText(mContext.getString(
						R.string.logistics_fee,
						JMiUtil.formatMoney(mFeedCard.getProductList().get(1)
								.getPrice())));
				String productUrlthree = ImageUtils.getSmallImageUrl(mFeedCard
						.getProductList().get(2).getProductImgUrl(),
						"/w/400");
				mImageLoader.displayImage(productUrlthree, mivImageThree,
						Global.mDefaultOptions);
				tvDescThree.setText(mFeedCard.getProductList().get(2)
						.getProductName());
				tvSalePriceThree.setText(mContext.getString(
						R.string.logistics_fee,
						JMiUtil.formatMoney(mFeedCard.getProductList().get(2)
								.getPrice())));
				// Labels for products one to four are rebuilt for every count above three.
				actionNameOne.removeAllViews();
				actionNameOne.moreOne = false;
				List<ActionLabelVO> activityLabelList = mFeedCard
						.getProductList().get(0).getActivityDescription();
				if (activityLabelList != null) {
					for (int i = 0; i < activityLabelList.size(); i++) {
						TextView t = new TextView(mContext);
						t.setText(activityLabelList.get(i).getLabelname());
						t.setTextColor(mContext.getResources().getColor(
								R.color.common_white));
						t.setTextSize(9);
						switch (activityLabelList.get(i).getType()) {
						case 1:
							t.setBackgroundResource(R.drawable.shape_type_one);
							break;
						case 2:
							t.setBackgroundResource(R.drawable.shape_type_two);
							break;
						case 3:
							t.setBackgroundResource(R.drawable.shape_type_three);
							break;
						case 4:
							t.setBackgroundResource(R.drawable.shape_type_four);
							break;
						case 5:
							t.setBackgroundResource(R.drawable.shape_type_five);
							break;
						case 6:
							t.setBackgroundResource(R.drawable.shape_type_six);
							break;
						case 7:
							t.setBackgroundResource(R.drawable.shape_type_seven);
							break;
						}
						actionNameOne.addView(t);
					}
				}
				actionNameTwo.removeAllViews();
				actionNameTwo.moreOne = false;
				List<ActionLabelVO> activityLabelListtwo = mFeedCard
						.getProductList().get(1).getActivityDescription();
				if (activityLabelListtwo != null) {
					for (int i = 0; i < activityLabelListtwo.size(); i++) {
						TextView t = new TextView(mContext);
						t.setText(activityLabelListtwo.get(i).getLabelname());
						t.setTextColor(mContext.getResources().getColor(
								R.color.common_white));
						t.setTextSize(9);
						switch (activityLabelListtwo.get(i).getType()) {
						case 1:
							t.setBackgroundResource(R.drawable.shape_type_one);
							break;
						case 2:
							t.setBackgroundResource(R.drawable.shape_type_two);
							break;
						case 3:
							t.setBackgroundResource(R.drawable.shape_type_three);
							break;
						case 4:
							t.setBackgroundResource(R.drawable.shape_type_four);
							break;
						case 5:
							t.setBackgroundResource(R.drawable.shape_type_five);
							break;
						case 6:
							t.setBackgroundResource(R.drawable.shape_type_six);
							break;
						case 7:
							t.setBackgroundResource(R.drawable.shape_type_seven);
							break;
						}
						actionNameTwo.addView(t);
					}
				}
				actionNameThree.removeAllViews();
				actionNameThree.moreOne = false;
				List<ActionLabelVO> activityLabelListthree = mFeedCard
						.getProductList().get(2).getActivityDescription();
				if (activityLabelListthree != null) {
					for (int i = 0; i < activityLabelListthree.size(); i++) {
						TextView t = new TextView(mContext);
						t.setText(activityLabelListthree.get(i).getLabelname());
						t.setTextColor(mContext.getResources().getColor(
								R.color.common_white));
						t.setTextSize(9);
						switch (activityLabelListthree.get(i).getType()) {
						case 1:
							t.setBackgroundResource(R.drawable.shape_type_one);
							break;
						case 2:
							t.setBackgroundResource(R.drawable.shape_type_two);
							break;
						case 3:
							t.setBackgroundResource(R.drawable.shape_type_three);
							break;
						case 4:
							t.setBackgroundResource(R.drawable.shape_type_four);
							break;
						case 5:
							t.setBackgroundResource(R.drawable.shape_type_five);
							break;
						case 6:
							t.setBackgroundResource(R.drawable.shape_type_six);
							break;
						case 7:
							t.setBackgroundResource(R.drawable.shape_type_seven);
							break;
						}
						actionNameThree.addView(t);
					}
				}
				actionNameFour.removeAllViews();
				actionNameFour.moreOne = false;
				List<ActionLabelVO> activityLabelListfour = mFeedCard
						.getProductList().get(3).getActivityDescription();
				if (activityLabelListfour != null) {
					for (int i = 0; i < activityLabelListfour.size(); i++) {
						TextView t = new TextView(mContext);
						t.setText(activityLabelListfour.get(i).getLabelname());
						t.setTextColor(mContext.getResources().getColor(
								R.color.common_white));
						t.setTextSize(9);
						switch (activityLabelListfour.get(i).getType()) {
						case 1:
							t.setBackgroundResource(R.drawable.shape_type_one);
							break;
						case 2:
							t.setBackgroundResource(R.drawable.shape_type_two);
							break;
						case 3:
							t.setBackgroundResource(R.drawable.shape_type_three);
							break;
						case 4:
							t.setBackgroundResource(R.drawable.shape_type_four);
							break;
						case 5:
							t.setBackgroundResource(R.drawable.shape_type_five);
							break;
						case 6:
							t.setBackgroundResource(R.drawable.shape_type_six);
							break;
						case 7:
							t.setBackgroundResource(R.drawable.shape_type_seven);
							break;
						}
						actionNameFour.addView(t);
					}
				}

				// A count above six matches none of these branches, so slots four to six stay
				// INVISIBLE.
				if (mFeedCard.getProductList().size() == 4) {
					proFourRl.setVisibility(View.VISIBLE);
					String productUrlfour = ImageUtils
							.getSmallImageUrl(
									mFeedCard.getProductList().get(3)
											.getProductImgUrl(),
									"/w/400");
					mImageLoader.displayImage(productUrlfour, mivImageFour,
							Global.mDefaultOptions);
					tvDescFour.setText(mFeedCard.getProductList().get(3)
							.getProductName());
					tvSalePriceFour
							.setText(mContext
									.getString(
											R.string.logistics_fee,
											JMiUtil.formatMoney(mFeedCard
													.getProductList().get(3)
													.getPrice())));
				} else if (mFeedCard.getProductList().size() == 5) {
					proFourRl.setVisibility(View.VISIBLE);
					proFiveRl.setVisibility(View.VISIBLE);
					// Labels for products five and six are rebuilt only in the branches that show
					// their slots.
					actionNameFive.removeAllViews();
					actionNameFive.moreOne = false;
					List<ActionLabelVO> activityLabelListfive = mFeedCard
							.getProductList().get(4).getActivityDescription();
					if (activityLabelListfive != null) {
						for (int i = 0; i < activityLabelListfive.size(); i++) {
							TextView t = new TextView(mContext);
							t.setText(activityLabelListfive.get(i).getLabelname());
							t.setTextColor(mContext.getResources().getColor(
									R.color.common_white));
							t.setTextSize(9);
							switch (activityLabelListfive.get(i).getType()) {
							case 1:
								t.setBackgroundResource(R.drawable.shape_type_one);
								break;
							case 2:
								t.setBackgroundResource(R.drawable.shape_type_two);
								break;
							case 3:
								t.setBackgroundResource(R.drawable.shape_type_three);
								break;
							case 4:
								t.setBackgroundResource(R.drawable.shape_type_four);
								break;
							case 5:
								t.setBackgroundResource(R.drawable.shape_type_five);
								break;
							case 6:
								t.setBackgroundResource(R.drawable.shape_type_six);
								break;
							case 7:
								t.setBackgroundResource(R.drawable.shape_type_seven);
								break;
							}
							actionNameFive.addView(t);
						}
					}
					String productUrlfour = ImageUtils
							.getSmallImageUrl(
									mFeedCard.getProductList().get(3)
											.getProductImgUrl(),
									"/w/400");
					mImageLoader.displayImage(productUrlfour, mivImageFour,
							Global.mDefaultOptions);
					tvDescFour.setText(mFeedCard.getProductList().get(3)
							.getProductName());
					tvSalePriceFour
							.setText(mContext
									.getString(
											R.string.logistics_fee,
											JMiUtil.formatMoney(mFeedCard
													.getProductList().get(3)
													.getPrice())));
					String productUrlfive = ImageUtils
							.getSmallImageUrl(
									mFeedCard.getProductList().get(4)
											.getProductImgUrl(),
									"/w/400");
					mImageLoader.displayImage(productUrlfive, mivImageFive,
							Global.mDefaultOptions);
					tvDescFive.setText(mFeedCard.getProductList().get(4)
							.getProductName());
					tvSalePriceFive
							.setText(mContext
									.getString(
											R.string.logistics_fee,
											JMiUtil.formatMoney(mFeedCard
													.getProductList().get(4)
													.getPrice())));
				} else if (mFeedCard.getProductList().size() == 6) {
					proFourRl.setVisibility(View.VISIBLE);
					proFiveRl.setVisibility(View.VISIBLE);
					proSixRl.setVisibility(View.VISIBLE);
					actionNameFive.removeAllViews();
					actionNameFive.moreOne = false;
					List<ActionLabelVO> activityLabelListfive = mFeedCard
							.getProductList().get(4).getActivityDescription();
					if (activityLabelListfive != null) {
						for (int i = 0; i < activityLabelListfive.size(); i++) {
							TextView t = new TextView(mContext);
							t.setText(activityLabelListfive.get(i).getLabelname());
							t.setTextColor(mContext.getResources().getColor(
									R.color.common_white));
							t.setTextSize(9);
							switch (activityLabelListfive.get(i).getType()) {
							case 1:
								t.setBackgroundResource(R.drawable.shape_type_one);
								break;
							case 2:
								t.setBackgroundResource(R.drawable.shape_type_two);
								break;
							case 3:
								t.setBackgroundResource(R.drawable.shape_type_three);
								break;
							case 4:
								t.setBackgroundResource(R.drawable.shape_type_four);
								break;
							case 5:
								t.setBackgroundResource(R.drawable.shape_type_five);
								break;
							case 6:
								t.setBackgroundResource(R.drawable.shape_type_six);
								break;
							case 7:
								t.setBackgroundResource(R.drawable.shape_type_seven);
								break;
							}
							actionNameFive.addView(t);
						}
					}
					actionNameSix.removeAllViews();
					actionNameSix.moreOne = false;
					List<ActionLabelVO> activityLabelListsix = mFeedCard
							.getProductList().get(5).getActivityDescription();
					if (activityLabelListsix != null) {
						for (int i = 0; i < activityLabelListsix.size(); i++) {
							TextView t = new TextView(mContext);
							t.setText(activityLabelListsix.get(i).getLabelname());
							t.setTextColor(mContext.getResources().getColor(
									R.color.common_white));
							t.setTextSize(9);
							switch (activityLabelListsix.get(i).getType()) {
							case 1:
								t.setBackgroundResource(R.drawable.shape_type_one);
								break;
							case 2:
								t.setBackgroundResource(R.drawable.shape_type_two);
								break;
							case 3:
								t.setBackgroundResource(R.drawable.shape_type_three);
								break;
							case 4:
								t.setBackgroundResource(R.drawable.shape_type_four);
								break;
							case 5:
								t.setBackgroundResource(R.drawable.shape_type_five);
								break;
							case 6:
								t.setBackgroundResource(R.drawable.shape_type_six);
								break;
							case 7:
								t.setBackgroundResource(R.drawable.shape_type_seven);
								break;
							}
							actionNameSix.addView(t);
						}
					}
					String productUrlfour = ImageUtils
							.getSmallImageUrl(
									mFeedCard.getProductList().get(3)
											.getProductImgUrl(),
									"/w/400");
					mImageLoader.displayImage(productUrlfour, mivImageFour,
							Global.mDefaultOptions);
					tvDescFour.setText(mFeedCard.getProductList().get(3)
							.getProductName());
					tvSalePriceFour
							.setText(mContext
									.getString(
											R.string.logistics_fee,
											JMiUtil.formatMoney(mFeedCard
													.getProductList().get(3)
													.getPrice())));
					String productUrlfive = ImageUtils
							.getSmallImageUrl(
									mFeedCard.getProductList().get(4)
											.getProductImgUrl(),
									"/w/400");
					mImageLoader.displayImage(productUrlfive, mivImageFive,
							Global.mDefaultOptions);
					tvDescFive.setText(mFeedCard.getProductList().get(4)
							.getProductName());
					tvSalePriceFive
							.setText(mContext
									.getString(
											R.string.logistics_fee,
											JMiUtil.formatMoney(mFeedCard
													.getProductList().get(4)
													.getPrice())));
					String productUrlsix = ImageUtils
							.getSmallImageUrl(
									mFeedCard.getProductList().get(5)
											.getProductImgUrl(),
									"/w/400");
					mImageLoader.displayImage(productUrlsix, mivImageSix,
							Global.mDefaultOptions);
					tvDescSix.setText(mFeedCard.getProductList().get(5)
							.getProductName());
					tvSalePriceSix.setText(mContext.getString(
							R.string.logistics_fee,
							JMiUtil.formatMoney(mFeedCard.getProductList()
									.get(5).getPrice())));
				}

			}


		}

	}
}
