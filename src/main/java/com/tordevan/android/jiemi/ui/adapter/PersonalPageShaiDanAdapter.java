/*
 * Holds a list of feed entries and binds each one to a row inflated from shaidan_pro_item_layout,
 * reusing rows through a ShaiDanViewHolder stored as the row's tag. getView picks a case from
 * getItemViewType, and only type 2 ("SHARE_ORDER") calls updateView, which fills the header,
 * description, forwarded text, the product picture grid, prices, the time label, likes, comments
 * and shop labels. The list field datas is the one source for getCount, getItem and
 * getItemViewType, and every mutator that changes it calls notifyDataSetChanged so the list view
 * redraws. User names inside text become tappable through MyURLSpan and textClick, which both open
 * a personal page via IntentManager with a user id and roles value.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.chat.util.SmileUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.CommentVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVONew;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView;
import com.tordevan.android.jiemi.ui.widget.MoreActionPop;
import com.tordevan.android.jiemi.ui.widget.ReportDeletionPop;
import com.tordevan.android.jiemi.ui.widget.WordWrapView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PersonalPageShaiDanAdapter extends AbstractAdapter {
	/**
	 * Used for resources, inflation and navigation; the constructor takes an Activity, and
	 * initFromView relies on that by casting it back to Activity to read the window size.
	 */
	private Context context;
	/**
	 * Backing list; stays null until one of addItem, addList or updateList creates it, so getCount
	 * and getItem test for null before reading it.
	 */
	private List<HomeFriendsFeedsVO> datas = null;
	CustomCommentView commentView;
	int delCircleP = -1;
	private Drawable likeDrawable;
	private Drawable disLikeDrawable;
	private String delId;
	

	/**
	 * Loads the like and unlike drawables right away, so they are ready before the first row is
	 * bound.
	 */
	public PersonalPageShaiDanAdapter(Activity context, CustomCommentView commentView) {
		this.context = context;
		this.commentView = commentView;
		initDrawable();
	}

	/**
	 * Escapes user-supplied text before it is placed into an HTML string resource, so characters
	 * such as '<' or '&' in a name are shown as text rather than read as markup by Html.fromHtml;
	 * null passes through as null.
	 */
	private static String htmlText(String s) {
		return s == null ? null : TextUtils.htmlEncode(s);
	}

	/**
	 * setBounds gives each drawable its natural size; a drawable without bounds draws nothing when
	 * set with TextView.setCompoundDrawables.
	 */
	private void initDrawable() {
		likeDrawable = context.getResources().getDrawable(R.drawable.like);
		likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
		disLikeDrawable = context.getResources().getDrawable(R.drawable.unlike);
		disLikeDrawable.setBounds(0, 0, disLikeDrawable.getMinimumWidth(), disLikeDrawable.getMinimumHeight());
	}

	@Override
	public int getCount() {
		// An adapter that has never received data reports zero rows instead of failing on the null
		// list.
		return datas != null ? datas.size() : 0;
	}

	@Override
	public HomeFriendsFeedsVO getItem(int pos) {
		// Returns null for an empty or missing list; an index past the end of a non-empty list
		// still throws from List.get.
		return datas != null && datas.size() > 0 ? datas.get(pos) : null;
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids move whenever items are inserted or removed and
		// are not stable across changes.
		return position;
	}

	/**
	 * Appends one entry, creating the list on first use; a null item is ignored and then no redraw
	 * is requested.
	 */
	public void addItem(HomeFriendsFeedsVO item) {
		if (datas == null) {
			datas = new ArrayList<HomeFriendsFeedsVO>();
		}
		if (item != null) {
			datas.add(item);
			notifyDataSetChanged();
		}
	}

	/**
	 * Appends all entries of the given list in order without checking for duplicates; a null list
	 * leaves the data and the view untouched.
	 */
	public void addList(List<HomeFriendsFeedsVO> list) {
		if (datas == null) {
			datas = new ArrayList<HomeFriendsFeedsVO>();
		}
		if (list != null) {
			datas.addAll(list);
			notifyDataSetChanged();
		}
	}
	/**
	 * Empties the list in place and redraws; it expects the list to have been created already by
	 * one of the add or update methods.
	 */
	public void clearAll() {
		datas.clear();
		notifyDataSetChanged();
	}

	/**
	 * Replaces the whole contents with the given list; passing null keeps the old contents rather
	 * than clearing them, so callers wanting an empty screen should use clearAll.
	 */
	public void updateList(List<HomeFriendsFeedsVO> list) {
		if (datas == null) {
			datas = new ArrayList<HomeFriendsFeedsVO>();
		}
		if (list != null) {
			datas.clear();
			datas.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Looked up before the branch below so a null entry can be skipped instead of passed to
		// updateView.
		HomeFriendsFeedsVO feedCard = getItem(position);
		ShaiDanViewHolder shaiDanViewHolder;
		// A new row is inflated only when the list view has no recycled row to offer; the holder
		// is then stored as the tag so later reuse skips all findViewById calls.
		if (convertView == null) {
			convertView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shaidan_pro_item_layout, parent, false);
			shaiDanViewHolder = new ShaiDanViewHolder(context, convertView);
			// Every new holder gets the image loader held by the adapter; updateView needs it for
			// the avatar and product pictures.
			shaiDanViewHolder.setImageLoader(mImageLoader);
			convertView.setTag(shaiDanViewHolder);
		} else {
			shaiDanViewHolder = (ShaiDanViewHolder) convertView.getTag();
		}
		// Only type 2 binds data into the holder; rows of the other types are returned in whatever
		// state they were inflated or last recycled.
		switch (getItemViewType(position)) {
		case 1:
			break;
		case 2:
			if (feedCard != null) {
				shaiDanViewHolder.updateView(feedCard);
			}
			break;
		case 3:
		
			break;
		case 4:
			break;
		default:
			break;
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// Maps the entry's fromType string to a row type: "PRODUCT" and "FLASH_SALES" both give 1,
		// "SHARE_ORDER" 2, "GROUP_PRODUCT" 3, "FRIEND_PAY" 4, and any other value falls back to 1.
		// A null fromType throws, since a string switch calls hashCode on its value.
		switch (datas.get(position).getFromType()) {
		case "PRODUCT":
		case "FLASH_SALES":
			return 1;
		case "SHARE_ORDER":
			return 2;
		case "GROUP_PRODUCT":
			return 3;
		case "FRIEND_PAY":
			return 4;
		}
		return 1;
	}

	/**
	 * Clickable span that replaces the plain URL spans produced by Html.fromHtml, so tapping a
	 * name opens the in-app personal page for the stored uid and roles instead of following a
	 * link.
	 */
	private class MyURLSpan extends ClickableSpan {
		private String uid;
		private int roles;

		MyURLSpan(String uid, int roles) {
			this.uid = uid;
			this.roles = roles;
		}

		@Override
		public void updateDrawState(TextPaint ds) {
			// super is not called, so the span applies neither underline nor link color; the text
			// keeps the colors set by the ForegroundColorSpans laid over it.
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			IntentManager.goPersonalPageActivity(context, uid, roles);
		}

	}

	/**
	 * Caches the child views of one row and fills them in updateView; one holder lives as long as
	 * its row and is rebound each time the row is recycled for another entry.
	 */
	public class ShaiDanViewHolder implements View.OnClickListener, HttpResponseListener {
		RelativeLayout llContentRoot;
		TextView timeTv;
		ImageView moreActionIv,attentionIv;
		ImageView mivImage,downIv;
		ImageView iv_renzheng;
		ImageView rivAvatar;
		LinearLayout praiseCommentLl, commentLl, couponLl, fullCutLl, freeMailLl,proRl;
		RelativeLayout praiseRl;
		TextView tvName;
		TextView feedDescTv;
		TextView browseVolumeTv;
		WordWrapView praiseName;
		TextView tvSalePrice, tvDiscount, originalPriceTv;
		TextView tvDesc,deleTv;
		TextView couponTv;
		TextView ownTv;
		TextView fullCutTv;
		TextView freeMailTv;
		TextView timeActionTv;
		TextView fromTv;
		TextView attentionTv;
		RelativeLayout operationRl;
		LinearLayout shopActivityLl, fromLl;
		RelativeLayout attentionRl;

		View couponView, fullCutView, freeMailView,ownView;
		/**
		 * The entry most recently bound; the more-action listener reads it when tapped, so the
		 * popup always reflects the current entry of a recycled row.
		 */
		private HomeFriendsFeedsVO mFeedCard;
		RelativeLayout imgRl;
		ImageView shaiDanOneIv, shaiDanTwoIv, shaiDanThreeIv, shaiDanFourIv, shaiDanFiveIv, shaiDanSixIv, shaiDanSevenIv, shaiDanEightIv;
		LinearLayout oneImgLl, twoImgLl, oneoneImgLl, twotwoImgLl;

		private Context mContext;

		private ImageLoader mImageLoader;

		/**
		 * initFromView must run before initListener, because the listener setup uses the avatar
		 * and name views it looks up.
		 */
		public ShaiDanViewHolder(Context context, View convertView) {
			this.mContext = context;
			initFromView(convertView);
			initListener();

		}

		public void setImageLoader(ImageLoader imageLoader) {
			this.mImageLoader = imageLoader;
		}

		private void initListener() {
			rivAvatar.setOnClickListener(this);
			tvName.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			Properties prop = new Properties();
			switch (v.getId()) {
			case R.id.user_head_icon:
			case R.id.user_name:
				break;

			}
		}

		/**
		 * Binds one entry. getSubFromType must be non-null, since equals is called on it several
		 * times, and getProductName must be non-null on any path that shows the product block.
		 */
		private void updateView(final HomeFriendsFeedsVO feedCard) {
			mFeedCard = feedCard;
				// Entries from friend feeds or friend likes show a "from" line and a follow area
				// instead of the time and operation area; every other subtype shows the time and
				// hides both. fromTv is cleared first so a recycled row keeps no text from its
				// previous entry.
				if(mFeedCard.getSubFromType().equals("FRIEND_FEEDS")||mFeedCard.getSubFromType().equals("FRIEND_LIKE")){
					fromLl.setVisibility(View.VISIBLE);
					operationRl.setVisibility(View.GONE);
					attentionRl.setVisibility(View.VISIBLE);
					fromTv.setText("");
					if(mFeedCard.getSubFromType().equals("FRIEND_FEEDS")){
						// Only the first user of fromFriendList is shown, so this path needs that
						// list to be non-empty.
						UserInfoVONew userInfoVONew = mFeedCard.getFromFriendList().get(0);
						Spanned content = Html.fromHtml(context.getResources().getString(R.string.from_friends, htmlText(userInfoVONew.getUserName())));
						fromTv.setText(content);
						fromTv.setMovementMethod(LinkMovementMethod.getInstance());
						// Html.fromHtml turns anchors in the resource into URLSpans; their ranges
						// are read here, then the spans are cleared from a copy and MyURLSpans are
						// placed over the same ranges. LinkMovementMethod, set just above, is what
						// lets those spans receive taps.
						CharSequence text = fromTv.getText();
						if (text instanceof Spannable) {
							int end = text.length();
							Spannable sp = (Spannable) fromTv.getText();
							URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
							SpannableStringBuilder style = new SpannableStringBuilder(text);
							style.clearSpans();// should clear old spans
							for (URLSpan url : urls) {
								MyURLSpan myURLSpan = new MyURLSpan(userInfoVONew.getUserId(), userInfoVONew.getRoles());
								style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							// Offsets assume the formatted text starts the user name at index 3:
							// characters 0 to 3 are gray, 3 to 3 plus the name length use the
							// user-name color, and the rest from the name length plus 4 is gray.
							// For a 5-letter name, 0–3 is gray, 3–8 highlighted and 9 onward gray.
							style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), (userInfoVONew.getUserName().length()+4), style.length(),  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 3, (userInfoVONew.getUserName().length()+3),  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							
							// The styled text passes through SmileUtils.getSmiledText and is set
							// as SPANNABLE so the span objects stay attached in the TextView.
							Spannable span = SmileUtils.getSmiledText(context, style);

							fromTv.setText(span, TextView.BufferType.SPANNABLE);
						}
					}
				  
				}else{
					operationRl.setVisibility(View.VISIBLE);
					// JMiUtil.format receives both the creation time and the server time, so the
					// label is derived against the server's clock rather than the device's.
					timeTv.setText(JMiUtil.format(context, mFeedCard.getCreatedAt(),mFeedCard.getServiceTime()));
					fromLl.setVisibility(View.GONE);
					attentionRl.setVisibility(View.GONE);
				}

			// 头像
			if (!StringUtil.isBlank(mFeedCard.getUserAvatar())) {
				// The avatar URL gets the "/w/140" suffix through ImageUtils.getSmallImageUrl, a
				// smaller request than the "/w/400" used for product pictures; a blank avatar
				// falls back to the local default head image.
				String headUrl = ImageUtils.getSmallImageUrl(mFeedCard.getUserAvatar(), "/w/140");
				mImageLoader.displayImage(headUrl, rivAvatar, Global.mDefaultOptions);
			} else
				rivAvatar.setImageResource(R.drawable.default_head);

			// 名称
			tvName.setText(mFeedCard.getUserName());
			// 是否是达人
			if(mFeedCard.getUserRoles()==7){
			// Only the role value 7 shows the iv_renzheng badge; every other value hides it, which
			// also resets recycled rows.
			iv_renzheng.setVisibility(View.VISIBLE);
			}else{
				iv_renzheng.setVisibility(View.GONE);
				
			}
			
			// A fresh listener is attached on every bind, replacing the one left by the entry this
			// row showed before.
			operationRl.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ReportDeletionPop reportDeletionPop=new ReportDeletionPop(context, 0);
					reportDeletionPop.showAtLocation(v, 0, 0, 0);
					reportDeletionPop.addPopupMenu(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						}
					}, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						}
					});
				}
			});
			
			// 描述文字
			if (feedCard.getSubFromType().equals("ORIGINAL")&&feedCard.getStatus()==1)

			{
					// Original entries with status 1 get a four-character bracketed prefix colored
					// orange over span 0 to 4; every other entry shows the plain content.
					String s = "[晒单]" + feedCard.getContent();
					SpannableStringBuilder style = new SpannableStringBuilder(s);
					style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_orange_01)), 0, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					feedDescTv.setText(style);
			} else {
				feedDescTv.setText(feedCard.getContent());

			}
			// Forwarded entries show the forwarder's name and comment in ownTv with its divider;
			// for all other subtypes both are hidden so recycled rows do not keep stale text.
			if(!mFeedCard.getSubFromType().equals("FORWARD")){
				ownView.setVisibility(View.GONE);
				ownTv.setVisibility(View.GONE);
			}else{
				ownView.setVisibility(View.VISIBLE);
				ownTv.setVisibility(View.VISIBLE);
				
				Spanned content = Html.fromHtml(context.getResources().getString(R.string.product_comment_content_n, htmlText(mFeedCard.getForwardUserName()), htmlText(mFeedCard.getForwardContent())));
				
				ownTv.setText(content);
				ownTv.setMovementMethod(LinkMovementMethod.getInstance());
				CharSequence text = ownTv.getText();
				if (text instanceof Spannable) {
					int end = text.length();
					Spannable sp = (Spannable) ownTv.getText();
					URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
					SpannableStringBuilder style = new SpannableStringBuilder(text);
					style.clearSpans();// should clear old spans
					for (URLSpan url : urls) {
						MyURLSpan myURLSpan = new MyURLSpan(mFeedCard.getForwardUserId(), mFeedCard.getForwardUserRoles());
						style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// The whole text is gray first, then 0 to the forwarder name length is
					// recolored, so the name must sit at the very start of the formatted resource
					// string for the highlight to land on it.
					style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 0, mFeedCard.getForwardUserName().length(),  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
					
					Spannable span = SmileUtils.getSmiledText(context, style);

					ownTv.setText(span, TextView.BufferType.SPANNABLE);
				}
			}
			// A removed forward shows the delete label and hides the whole product block; in that
			// case the picture, price, description and time fields below are not touched and keep
			// whatever a recycled row held.
			if(mFeedCard.getSubFromType().equals("FORWARD_REMOVE")){
				deleTv.setVisibility(View.VISIBLE);
				proRl.setVisibility(View.GONE);
			}else{
				deleTv.setVisibility(View.GONE);
				proRl.setVisibility(View.VISIBLE);
				if (StringUtil.isNotBlank(mFeedCard.getProductImg())) {
					mivImage.setVisibility(View.VISIBLE);
					// The main product picture is requested through ImageUtils.getSmallImageUrl
					// with "/w/400"; JMiUtil.recyleBtimap is called on the view before the new
					// image is loaded into it.
					String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImg(), "/w/400");
					JMiUtil.recyleBtimap(mivImage);
					mImageLoader.displayImage(productUrl, mivImage, Global.mDefaultOptions);
				}
				else
				{
					mivImage.setVisibility(View.GONE);
				}
				// Lays out up to eight pictures by count: the first two sit in the top area, three
				// to five add oneImgLl, and six or more add twoImgLl as well. Cells past the count
				// in a visible row are INVISIBLE so the row keeps its spacing; lists longer than
				// eight show only the first eight.
				if (mFeedCard.getProductImgs() != null && mFeedCard.getProductImgs().size() > 0) {
					shaiDanOneIv.setVisibility(View.VISIBLE);
					String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(0), "/w/400");
					mImageLoader.displayImage(productUrl, shaiDanOneIv, Global.mDefaultOptions);
					// With exactly one picture the second cell stays INVISIBLE rather than GONE,
					// so the first picture keeps its width instead of stretching.
					if (mFeedCard.getProductImgs().size() == 1) {
						shaiDanTwoIv.setVisibility(View.INVISIBLE);
						oneImgLl.setVisibility(View.GONE);
						twoImgLl.setVisibility(View.GONE);
					} else if (mFeedCard.getProductImgs().size() == 2) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						oneImgLl.setVisibility(View.GONE);
						twoImgLl.setVisibility(View.GONE);
						String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(1), "/w/400");
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv, Global.mDefaultOptions);
					} else if (mFeedCard.getProductImgs().size() == 3) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						shaiDanThreeIv.setVisibility(View.VISIBLE);
						shaiDanFourIv.setVisibility(View.INVISIBLE);
						shaiDanFiveIv.setVisibility(View.INVISIBLE);
						String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(1), "/w/400");
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv, Global.mDefaultOptions);

						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.GONE);
						String productUrlthree = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(2), "/w/400");
						mImageLoader.displayImage(productUrlthree, shaiDanThreeIv, Global.mDefaultOptions);
					} else if (mFeedCard.getProductImgs().size() == 4) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						shaiDanThreeIv.setVisibility(View.VISIBLE);
						shaiDanFourIv.setVisibility(View.VISIBLE);
						shaiDanFiveIv.setVisibility(View.INVISIBLE);
						String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(1), "/w/400");
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv, Global.mDefaultOptions);

						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.GONE);
						String productUrlthree = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(2), "/w/400");
						mImageLoader.displayImage(productUrlthree, shaiDanThreeIv, Global.mDefaultOptions);
						String productUrlfour = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(3), "/w/400");
						mImageLoader.displayImage(productUrlfour, shaiDanFourIv, Global.mDefaultOptions);
					} else if (mFeedCard.getProductImgs().size() == 5) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						shaiDanThreeIv.setVisibility(View.VISIBLE);
						shaiDanFourIv.setVisibility(View.VISIBLE);
						shaiDanFiveIv.setVisibility(View.VISIBLE);
						String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(1), "/w/400");
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv, Global.mDefaultOptions);

						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.GONE);
						String productUrlthree = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(2), "/w/400");
						mImageLoader.displayImage(productUrlthree, shaiDanThreeIv, Global.mDefaultOptions);
						String productUrlfour = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(3), "/w/400");
						mImageLoader.displayImage(productUrlfour, shaiDanFourIv, Global.mDefaultOptions);
						String productUrlfive = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(4), "/w/400");
						mImageLoader.displayImage(productUrlfive, shaiDanFiveIv, Global.mDefaultOptions);

					} else if (mFeedCard.getProductImgs().size() == 6) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						shaiDanThreeIv.setVisibility(View.VISIBLE);
						shaiDanFourIv.setVisibility(View.VISIBLE);
						shaiDanFiveIv.setVisibility(View.VISIBLE);
						shaiDanSixIv.setVisibility(View.VISIBLE);
						shaiDanSevenIv.setVisibility(View.INVISIBLE);
						shaiDanEightIv.setVisibility(View.INVISIBLE);
						String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(1), "/w/400");
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv, Global.mDefaultOptions);

						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.VISIBLE);
						String productUrlthree = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(2), "/w/400");
						mImageLoader.displayImage(productUrlthree, shaiDanThreeIv, Global.mDefaultOptions);
						String productUrlfour = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(3), "/w/400");
						mImageLoader.displayImage(productUrlfour, shaiDanFourIv, Global.mDefaultOptions);
						String productUrlfive = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(4), "/w/400");
						mImageLoader.displayImage(productUrlfive, shaiDanFiveIv, Global.mDefaultOptions);
						String productUrlSix = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(5), "/w/400");
						mImageLoader.displayImage(productUrlSix, shaiDanSixIv, Global.mDefaultOptions);

					} else if (mFeedCard.getProductImgs().size() == 7) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						shaiDanThreeIv.setVisibility(View.VISIBLE);
						shaiDanFourIv.setVisibility(View.VISIBLE);
						shaiDanFiveIv.setVisibility(View.VISIBLE);
						shaiDanSixIv.setVisibility(View.VISIBLE);
						shaiDanSevenIv.setVisibility(View.VISIBLE);
						shaiDanEightIv.setVisibility(View.INVISIBLE);
						String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(1), "/w/400");
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv, Global.mDefaultOptions);

						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.VISIBLE);
						String productUrlthree = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(2), "/w/400");
						mImageLoader.displayImage(productUrlthree, shaiDanThreeIv, Global.mDefaultOptions);
						String productUrlfour = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(3), "/w/400");
						mImageLoader.displayImage(productUrlfour, shaiDanFourIv, Global.mDefaultOptions);
						String productUrlfive = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(4), "/w/400");
						mImageLoader.displayImage(productUrlfive, shaiDanFiveIv, Global.mDefaultOptions);
						String productUrlSix = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(5), "/w/400");
						mImageLoader.displayImage(productUrlSix, shaiDanSixIv, Global.mDefaultOptions);
						String productUrlSeven = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(6), "/w/400");
						mImageLoader.displayImage(productUrlSeven, shaiDanSevenIv, Global.mDefaultOptions);

					} else if (mFeedCard.getProductImgs().size() >= 8) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						shaiDanThreeIv.setVisibility(View.VISIBLE);
						shaiDanFourIv.setVisibility(View.VISIBLE);
						shaiDanFiveIv.setVisibility(View.VISIBLE);
						shaiDanSixIv.setVisibility(View.VISIBLE);
						shaiDanSevenIv.setVisibility(View.VISIBLE);
						shaiDanEightIv.setVisibility(View.VISIBLE);
						String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(1), "/w/400");
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv, Global.mDefaultOptions);

						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.VISIBLE);
						String productUrlthree = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(2), "/w/400");
						mImageLoader.displayImage(productUrlthree, shaiDanThreeIv, Global.mDefaultOptions);
						String productUrlfour = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(3), "/w/400");
						mImageLoader.displayImage(productUrlfour, shaiDanFourIv, Global.mDefaultOptions);
						String productUrlfive = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(4), "/w/400");
						mImageLoader.displayImage(productUrlfive, shaiDanFiveIv, Global.mDefaultOptions);
						String productUrlSix = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(5), "/w/400");
						mImageLoader.displayImage(productUrlSix, shaiDanSixIv, Global.mDefaultOptions);
						String productUrlSeven = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(6), "/w/400");
						mImageLoader.displayImage(productUrlSeven, shaiDanSevenIv, Global.mDefaultOptions);
						String productUrlEight = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(7), "/w/400");
						mImageLoader.displayImage(productUrlEight, shaiDanEightIv, Global.mDefaultOptions);
					}

				} else {

					// With no pictures both top cells are INVISIBLE and both extra rows GONE, so
					// the top area keeps its height but shows nothing.
					shaiDanOneIv.setVisibility(View.INVISIBLE);
					shaiDanTwoIv.setVisibility(View.INVISIBLE);
					oneImgLl.setVisibility(View.GONE);
					twoImgLl.setVisibility(View.GONE);
				}
				// 活动price
				String onSalePrice = JMiUtil.formatMoney(mFeedCard.getProductPrice());
				// The sale price is always shown as the currency symbol string followed by
				// JMiUtil.formatMoney of the product price; a null product price would fail inside
				// formatMoney or here.
				String onSalePriceStr = new StringBuilder(mContext.getString(R.string.currency_symble)).append(onSalePrice).toString();
				tvSalePrice.setText(onSalePriceStr);
				// 原价price
				if (mFeedCard.getRegularPrice() != null) {
					// A discount appears only when a regular price exists and the sale price is
					// strictly lower; an equal or higher sale price hides both the discount and
					// the struck original price.
					tvDiscount.setVisibility(View.VISIBLE);
					if (mFeedCard.getProductPrice().doubleValue() >= mFeedCard.getRegularPrice().doubleValue()) {
						tvDiscount.setVisibility(View.INVISIBLE);
						originalPriceTv.setVisibility(View.GONE);
					} else {
						tvDiscount.setVisibility(View.VISIBLE);
						originalPriceTv.setVisibility(View.VISIBLE);

						String orginalPrice = JMiUtil.formatMoney(mFeedCard.getRegularPrice());

						originalPriceTv.setText(orginalPrice);
						// Compares the formatted text, so a regular price that formats as "0"
						// hides the discount instead of dividing by zero.
						if (!"0".equals(orginalPrice)) {
							// Discount in tenths, for example 68 / 100 * 10 = 6.8, shown as
							// "6.8折". It is rounded once: 2/3 * 10 = 6.6667 becomes 6.7 at scale
							// 1, which "%.1f" prints.
							double discount = (mFeedCard.getProductPrice().doubleValue() / mFeedCard.getRegularPrice().doubleValue()) * 10;
							BigDecimal b = new BigDecimal(discount);
							double discount_new = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

							tvDiscount.setText(String.format("%.1f", discount_new) + "折");// 保留一位小数
						} else {
							tvDiscount.setVisibility(View.INVISIBLE);
						}

					}
				} else {
					tvDiscount.setVisibility(View.INVISIBLE);
					originalPriceTv.setVisibility(View.GONE);
				}

				// Newlines are removed from the product name before display, so "A\nB" is shown as
				// "AB".
				tvDesc.setText(mFeedCard.getProductName().replaceAll("\n", ""));
				//判断时间
				if (mFeedCard.getServiceTime() >= mFeedCard.getStartTime() && mFeedCard.getServiceTime() <= mFeedCard.getEndTime()) {
					// The window test is inclusive at both ends: with start 100, end 200 and
					// server time 200 the entry still counts as running. While running, the label
					// shows text from JMiUtil.formatn for the end time with the red style;
					// otherwise it shows the ended text with the other background and color.
					String praiseCount = JMiUtil.formatn(context, mFeedCard.getEndTime(), 1);
					timeActionTv.setText(praiseCount);
					timeActionTv.setBackgroundResource(R.drawable.tv_follow_bg_normal);
					timeActionTv.setTextColor(context.getResources().getColor(R.color.common_red_n));
				} else {
					timeActionTv.setText("已结束");
					timeActionTv.setBackgroundResource(R.drawable.shape_bac_5_n_n);
					timeActionTv.setTextColor(context.getResources().getColor(R.color.common_top_bar_n));
				}
			}
				// Runs for every subtype, including removed forwards, so the view count is always
				// refreshed.
				browseVolumeTv.setText(mContext.getString(R.string.how_money_look, mFeedCard.getHits()));

			moreActionIv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Built on each tap from the bound entry's browse list, like flag and browse
					// count, so the popup reflects the data current at tap time.
					MoreActionPop moreActionPop = new MoreActionPop(context, mFeedCard.getFriendCircleBrowseList(), mFeedCard.isLike(), mFeedCard.getFriendCircleBrowseCount());
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					Log.i("feed_adapter", "location[0]" + location[0] + "location[1]" + location[1]);
					// Positioned from the icon's screen coordinates with fixed pixel offsets, 550
					// to the left and 44 up, so the popup opens left of and slightly above the
					// icon.
					moreActionPop.showAtLocation(moreActionIv, Gravity.NO_GRAVITY, location[0] - 550, location[1] - 44);

				}
			});
			// The like and comment block appears if either list has items; each sub-area is then
			// shown or hidden on its own.
			if ((mFeedCard.getFriendCircleLikeList() != null && mFeedCard.getFriendCircleLikeList().size() > 0) || (mFeedCard.getFriendCircleCommentList() != null && mFeedCard.getFriendCircleCommentList().size() > 0)) {
				praiseCommentLl.setVisibility(View.VISIBLE);
				if (mFeedCard.getFriendCircleLikeList() != null && mFeedCard.getFriendCircleLikeList().size() > 0) {
					praiseRl.setVisibility(View.VISIBLE);
					// Old name views are removed first because a recycled row would otherwise add
					// the new likers after the previous entry's ones.
					praiseName.removeAllViews();
					praiseName.set();
					for (int i = 0; i < feedCard.getFriendCircleLikeList().size(); i++) {
						TextView t = new TextView(context);
						t.setTextColor(context.getResources().getColor(R.color.user_name_c));
						SpannableStringBuilder style;
						// Every name except the last gets a trailing "、" colored gray. For "Li"
						// the text becomes "Li、" and the gray span covers index 2 to 3; the last
						// name has no separator.
						if (i == feedCard.getFriendCircleLikeList().size() - 1) {
							String s = feedCard.getFriendCircleLikeList().get(i).getUserName();
							style = new SpannableStringBuilder(s);
						} else {
							String s = feedCard.getFriendCircleLikeList().get(i).getUserName() + "、";
							style = new SpannableStringBuilder(s);
							style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), feedCard.getFriendCircleLikeList().get(i).getUserName().length(), (feedCard.getFriendCircleLikeList().get(i).getUserName().length() + 1), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						}
						t.setText(style);
						t.setTextSize(12);
						// Each name view opens that liker's personal page with their id and roles.
						t.setOnClickListener(new textClick(feedCard.getFriendCircleLikeList().get(i).getUserId(), feedCard.getFriendCircleLikeList().get(i).getRoles()));
						praiseName.addView(t);
					}
				} else {

					praiseRl.setVisibility(View.GONE);
				}
				if (mFeedCard.getFriendCircleCommentList() != null && mFeedCard.getFriendCircleCommentList().size() > 0) {
					commentLl.setVisibility(View.VISIBLE);
					// Comment views are rebuilt from scratch on each bind for the same reason as
					// the liker names.
					commentLl.removeAllViews();
					for (int i = 0; i < mFeedCard.getFriendCircleCommentList().size(); i++) {

						final CommentVO commentVO = mFeedCard.getFriendCircleCommentList().get(i);
						TextView textView = new TextView(context);
						// A non-blank reply id selects the reply template, which formats
						// commenter, reply target and content; otherwise the plain template
						// formats commenter and content.
						if (StringUtil.isNotBlank(commentVO.getReplyid())) {
							Spanned content = Html.fromHtml(context.getResources().getString(R.string.product_comment_reply_content_n, htmlText(commentVO.getName()), htmlText(commentVO.getReplyname()), htmlText(commentVO.getContent())));
							textView.setText(content);
						} else {
							Spanned content = Html.fromHtml(context.getResources().getString(R.string.product_comment_content_n, htmlText(commentVO.getName()), htmlText(commentVO.getContent())));
							textView.setText(content);
						}
						textView.setMovementMethod(LinkMovementMethod.getInstance());
						CharSequence text = textView.getText();
						if (text instanceof Spannable) {
							int end = text.length();
							Spannable sp = (Spannable) textView.getText();
							URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
							SpannableStringBuilder style = new SpannableStringBuilder(text);
							style.clearSpans();// should clear old spans
							// Counts URLSpans in order: the first goes to the commenter and any
							// later one to the reply target, so the template must list the
							// commenter's link first.
							int which = 0;
							for (URLSpan url : urls) {
								MyURLSpan myURLSpan;
								if (which == 0) {
									myURLSpan = new MyURLSpan(commentVO.getUserId(), commentVO.getRoles());
								} else {
									myURLSpan = new MyURLSpan(commentVO.getReplyid(), commentVO.getReplyRoles());
								}
								which++;
								style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							// All gray first, then the commenter's name is recolored from index 0,
							// so the template must begin with the commenter name.
							style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 0, commentVO.getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							
							// which is 2 only when two link spans were found, i.e. in a reply. The
							// reply name is assumed to start two characters after the commenter
							// name: for "Amy" and "Bo" the highlight covers 5 to 7.
							if(which==2){
								style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), (commentVO.getName().length()+2), (commentVO.getName().length()+commentVO.getReplyname().length() +2),  Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
							}
								
							Spannable span = SmileUtils.getSmiledText(context, style);

							textView.setText(span, TextView.BufferType.SPANNABLE);
						}
						textView.setTextSize(12);
						// The bottom padding of 10 pixels separates stacked comments.
						textView.setPadding(0, 0, 0, 10);
						commentLl.addView(textView);
					
					}
				} else {

					commentLl.setVisibility(View.GONE);
				}
			} else {

				praiseCommentLl.setVisibility(View.GONE);
			}
			// Each shop label field works as a flag: 0 hides the matching row and its divider, any
			// other value shows both. All three are reset on every bind, so recycled rows stay
			// correct.
			if (mFeedCard.getShopRedPackagesLabel() == 0) {
				couponLl.setVisibility(View.GONE);
				couponView.setVisibility(View.GONE);
			} else {
				couponLl.setVisibility(View.VISIBLE);
				couponView.setVisibility(View.VISIBLE);
			}
			if (mFeedCard.getShopFullReducesLabel() == 0) {
				fullCutLl.setVisibility(View.GONE);
				fullCutView.setVisibility(View.GONE);
			} else {
				fullCutLl.setVisibility(View.VISIBLE);
				fullCutView.setVisibility(View.VISIBLE);
			}
			if (mFeedCard.getShopPinkageLabel() == 0) {
				freeMailLl.setVisibility(View.GONE);
				freeMailView.setVisibility(View.GONE);
			} else {
				freeMailLl.setVisibility(View.VISIBLE);
				freeMailView.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * Looks up every child view once per holder; the row layout must contain each of these
		 * ids, or the matching field is null and the first use of it throws.
		 */
		private void initFromView(View convertView) {
			llContentRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_content_main);
			fromTv = (TextView) convertView.findViewById(R.id.from_tv);
			fromLl = (LinearLayout) convertView.findViewById(R.id.from_ll);
			rivAvatar = (ImageView) convertView.findViewById(R.id.user_head_icon);
			tvName = (TextView) convertView.findViewById(R.id.user_name);
			iv_renzheng = (ImageView) convertView.findViewById(R.id.renzheng);
			attentionTv = (TextView) convertView.findViewById(R.id.follow_tv);
			attentionIv = (ImageView) convertView.findViewById(R.id.follow_iv);
			attentionRl = (RelativeLayout) convertView.findViewById(R.id.follow_rl);
			downIv = (ImageView) convertView.findViewById(R.id.down);
			timeTv = (TextView) convertView.findViewById(R.id.user_time);
			operationRl =(RelativeLayout) convertView.findViewById(R.id.operation);
			feedDescTv = (TextView) convertView.findViewById(R.id.feed_desc_tv);
			ownTv=(TextView) convertView.findViewById(R.id.owner_tv);
			ownView=convertView.findViewById(R.id.owner_tv_line);
			imgRl = (RelativeLayout) convertView.findViewById(R.id.img_rl);
			mivImage = (ImageView) convertView.findViewById(R.id.pro_iv);

			shaiDanOneIv = (ImageView) convertView.findViewById(R.id.shaidan_one_iv);
			shaiDanTwoIv = (ImageView) convertView.findViewById(R.id.shaidan_two_iv);
			oneImgLl = (LinearLayout) convertView.findViewById(R.id.one_img_ll);

			shaiDanThreeIv = (ImageView) convertView.findViewById(R.id.shaidan_three_iv);
			shaiDanFourIv = (ImageView) convertView.findViewById(R.id.shaidan_four_iv);
			shaiDanFiveIv = (ImageView) convertView.findViewById(R.id.shaidan_five_iv);
			twoImgLl = (LinearLayout) convertView.findViewById(R.id.two_img_ll);

			oneoneImgLl = (LinearLayout) convertView.findViewById(R.id.one_one_img_ll);
			twotwoImgLl = (LinearLayout) convertView.findViewById(R.id.two_two_img_ll);
			shaiDanSixIv = (ImageView) convertView.findViewById(R.id.shaidan_six_iv);
			shaiDanSevenIv = (ImageView) convertView.findViewById(R.id.shaidan_seven_iv);
			shaiDanEightIv = (ImageView) convertView.findViewById(R.id.shaidan_eight_iv);

			// the image grid is three columns wide: the main block takes two columns, each row one column high
			int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
			ViewGroup.LayoutParams params = imgRl.getLayoutParams();

			// Worked example: with a 1080-pixel screen and dip2px returning 75 for 25 dp and 15
			// for 5 dp, one column is (1080 - 75) / 3 = 335, so the main block is 335 * 2 + 15 =
			// 685 pixels on each side. Integer division drops any remainder.
			params.width = (width - JMiUtil.dip2px(context, 25f)) / 3 * 2 + JMiUtil.dip2px(context, 5f);
			params.height = params.width;
			imgRl.setLayoutParams(params);

			ViewGroup.LayoutParams layoutParams = oneImgLl.getLayoutParams();
			// Both extra picture rows share one LayoutParams object, so each is one column tall
			// (335 in the example above).
			layoutParams.height = (width - JMiUtil.dip2px(context, 25f)) / 3;
			oneImgLl.setLayoutParams(layoutParams);
			twoImgLl.setLayoutParams(layoutParams);

			ViewGroup.LayoutParams layoutParams2 = oneoneImgLl.getLayoutParams();
			// The two inner rows get the two-column width plus 5 dp, matching the main block; they
			// too share one LayoutParams object.
			layoutParams2.width = (width - JMiUtil.dip2px(context, 25f)) / 3 * 2 + JMiUtil.dip2px(context, 5f);
			oneoneImgLl.setLayoutParams(layoutParams2);
			twotwoImgLl.setLayoutParams(layoutParams2);

			tvSalePrice = (TextView) convertView.findViewById(R.id.tv_user_goods_price);
			tvDiscount = (TextView) convertView.findViewById(R.id.tv_product_amount);
			originalPriceTv = (TextView) convertView.findViewById(R.id.tv_orginal_price);
			timeActionTv = (TextView) convertView.findViewById(R.id.time_action_tv);
			tvDesc = (TextView) convertView.findViewById(R.id.pro_des);
			shopActivityLl = (LinearLayout) convertView.findViewById(R.id.shop_activity_ll);
			couponLl = (LinearLayout) convertView.findViewById(R.id.coupon_ll);
			couponTv = (TextView) convertView.findViewById(R.id.coupon_tv);
			couponView = convertView.findViewById(R.id.coupon_line);
			fullCutLl = (LinearLayout) convertView.findViewById(R.id.full_cut_ll);
			fullCutTv = (TextView) convertView.findViewById(R.id.full_cut_tv);
			fullCutView = convertView.findViewById(R.id.full_cut_line);
			freeMailLl = (LinearLayout) convertView.findViewById(R.id.free_mail_ll);
			freeMailTv = (TextView) convertView.findViewById(R.id.free_mail_tv);
			freeMailView = convertView.findViewById(R.id.free_mail_line);
			browseVolumeTv = (TextView) convertView.findViewById(R.id.browse_volume);
			moreActionIv = (ImageView) convertView.findViewById(R.id.more_action);
			praiseCommentLl = (LinearLayout) convertView.findViewById(R.id.praise_and_comment_ll);
			praiseRl = (RelativeLayout) convertView.findViewById(R.id.praise_rl);
			praiseName = (WordWrapView) convertView.findViewById(R.id.praise_name);
			commentLl = (LinearLayout) convertView.findViewById(R.id.comment_ll);
			deleTv=(TextView) convertView.findViewById(R.id.delete_tv);
			proRl=(LinearLayout) convertView.findViewById(R.id.pro_img_rl);
		}

	

		@Override
		public void onResponse(int code, Object jsonObject, Object userData) {
			
		}

	
	}

	
	

	CommentVO replayCommentVO;

	

	/**
	 * Click listener for each liker's name view; it carries that liker's id and roles and opens
	 * their personal page on tap.
	 */
	private class textClick implements View.OnClickListener {
		private String id;
		int roles;

		public textClick(String id,int type) {
			this.id = id;
			roles=type;
		}

		@Override
		public void onClick(View v) {
			IntentManager.goPersonalPageActivity(context, id,roles);

		}
	}

}
