/*
 * Shows the detail screen for one friend-circle post, whose id arrives in the "id" extra. onCreate
 * requests the post, and onResponse, which reads the integer tag passed as userData, picks one of
 * four card layouts by the post's fromType. Each card is inflated into view, bound through
 * update() and updateView(), and added to the content column. Later like, unlike, follow,
 * unfollow, comment-delete and post-delete replies come back through the same onResponse under
 * tags 1 to 6 and change mhomeFriendsFeedsVO in place before the affected rows are rebuilt. New
 * comments come back from the bottom CustomCommentView through onCommentSuccess, which appends to
 * the same comment list.
 */
package com.tordevan.android.jiemi.ui.activity;

import static com.tordevan.android.jiemi.data.cache.Global.mDefaultOptions;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.chat.util.SmileUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.CommentVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVONew;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DelFriendsCircleHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DelFriendsCircleReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DelFriendsCircleResp;
import com.tordevan.android.jiemi.data.http.bizinterface.DelFriendsCommentHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DelFriendsCommentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DelFriendsCommentResp;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCircleDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCircleDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCircleDetailResp;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeFriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeFriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeFriendsResp;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView.onCommentListener;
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

/**
 * The activity is its own click listener, HTTP response listener and comment listener. Every
 * handler it creates is given this activity and an integer tag, and that tag comes back as
 * userData in onResponse. That is how a single callback tells the detail load apart from the
 * follow, like and delete replies.
 */
public class FrindsCircleDetailFragmentActivity extends BaseFragmentActivity
		implements OnClickListener, HttpResponseListener,
		onCommentListener {
	private ImageView backImg;
	/**
	 * Friend-circle id read from the "id" intent extra in onCreate. It is used for the detail
	 * request and as the comment bar's first target, before the loaded post's own friendCircleId
	 * takes over that role.
	 */
	String idString;
	LinearLayout contentLl;
	/**
	 * Root of the card that onResponse inflated most recently. update() and every findViewById in
	 * the card branches read from it, so it has to be assigned before update() runs or the fields
	 * would point into nothing.
	 */
	View view;
	LayoutInflater inflater;
	/**
	 * onCreate fills only one of the two clipboard fields, chosen by an SDK test. The copy menus
	 * repeat exactly the same test, so each copy call goes to the field that was actually set.
	 */
	@SuppressWarnings("deprecation")
	private ClipboardManager mClipboardHighSDK;
	private android.text.ClipboardManager mClipboardLowSDK;
	/**
	 * ImageLoader singleton taken in onCreate. Every avatar, product, bubble and share-order image
	 * on the screen goes through it with the statically imported Global.mDefaultOptions.
	 */
	protected ImageLoader mImageLoader;

	/**
	 * The post on screen. The detail reply sets it and updateView sets it again. Like, unlike,
	 * follow, unfollow, comment and delete replies then edit it in place, so later clicks and list
	 * rebuilds read the current like state, follow state and lists.
	 */
	HomeFriendsFeedsVO mhomeFriendsFeedsVO;

	// for 商品
	TextView fromTv;
	LinearLayout fromLl, fromWrapViewOne;
	ImageView rivAvatar, iv_renzheng, downIv;
	TextView tvName, timeTv;
	LinearLayout operationRl;
	TextView attentionTv;
	ImageView attentionIv;
	RelativeLayout attentionRl, imgRl;
	TextView feedDescTv;
	View peoJoinLine, ownView, couponView, fullCutView, freeMailView;
	TextView ownTv, deleTv;
	RelativeLayout proRl, proConRl;
	ImageView mivImage;
	/**
	 * Up to eight share-order thumbnails. The SHARE_ORDER branch fills shaiDanOneIv from the first
	 * image and then shows slots two to eight according to the image count. Images beyond the
	 * eighth are not displayed.
	 */
	ImageView shaiDanOneIv, shaiDanTwoIv, shaiDanThreeIv, shaiDanFourIv,
			shaiDanFiveIv, shaiDanSixIv, shaiDanSevenIv, shaiDanEightIv,
			qiPaoIv;
	LinearLayout shopActivityLl, couponLl, fullCutLl, freeMailLl, oneImgLl,
			twoImgLl, oneoneImgLl, twotwoImgLl;
	TextView couponTv, fullCutTv, freeMailTv, spellAtOnceTv;

	TextView tvSalePrice;
	TextView tvDiscount;
	TextView originalPriceTv;
	TextView browseVolumeTv;
	ImageView moreActionIv;
	LinearLayout praiseCommentLl;
	RelativeLayout praiseRl;
	WordWrapView praiseName;
	LinearLayout commentLl;
	TextView tvDesc;// 商品描述
	LinearLayout peoJoinTv; // 参与拼团人
	LinearLayout peoJoinLl;
	TextView timeActionTv;

	// for 拼团
	ImageView countryIv;
	TextView countryNameTv;

    // for 评论
	CustomCommentView commentView;
	int delCircleP = -1;
	/**
	 * User ids unfollowed while this screen is open. A successful follow removes the author's id
	 * and a successful unfollow adds it. The owner menu in updateView offers a follow action
	 * instead of unfollow for any id found here.
	 */
	List<String> cancleAttention = new ArrayList<String>(); // 已取消关注
	/**
	 * Tags passed to the HTTP handlers and returned to onResponse as userData. The detail request
	 * uses 0. attentionListener passes the literals 1 and 2, which equal REQUEST_FOLLOW and
	 * REQUEST_CANCEL_FOLLOW.
	 */
	static final int REQUEST_FOLLOW = 1;// 关注
	static final int REQUEST_CANCEL_FOLLOW = 2;// 取消关注
	static final int REQUEST_Like_FRIENDS = 3;// 喜欢
	static final int REQUEST_UNLike_FRIENDS = 4;// 取消喜欢
	static final int REQUEST_DEL_FRIENDS_COMMENT = 5;// 删除朋友圈评论
	static final int REQUEST_DEL_FRIENDS = 6;// 删除朋友圈

	int cancleAttentionPosition;// 已取消关注
	/**
	 * Comment currently being replied to. A tap on another user's comment sets it, and the comment
	 * icon clears it. onCommentSuccess reads it to fill the reply fields of the new comment and
	 * then clears it, so one reply target is used only once.
	 */
	CommentVO replayCommentVO;// 回复评论

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_circle_detail_layout);
		mImageLoader = ImageLoader.getInstance();
		backImg = (ImageView) findViewById(R.id.iv_back);
		contentLl = (LinearLayout) findViewById(R.id.content);
		backImg.setOnClickListener(this);
		// The detail request is tagged 0, which sends its reply to the first branch of onResponse.
		// That branch builds the whole card and also sets mhomeFriendsFeedsVO, which the click
		// handlers depend on.
		idString = getIntent().getStringExtra("id");
		GetCircleDetailReq getCircleDetailReq = new GetCircleDetailReq(
				idString);
		HttpLoader.getDefault(this).friendCircleDetail(getCircleDetailReq,
				new GetCircleDetailHandler(this, 0));
		inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Above Honeycomb the content clipboard service is cast to
		// android.content.ClipboardManager. Otherwise it is cast to the older text
		// ClipboardManager. Only the matching field ends up non-null.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			mClipboardHighSDK = (android.content.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		} else {
			mClipboardLowSDK = (android.text.ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		}
		commentView = (CustomCommentView) findViewById(R.id.layout_comment_bottom);
		commentView.setOnCommentListener(this);
		// The comment bar starts out targeting the id from the intent with type 1. The comment
		// icon and reply taps later set these same values again, using the loaded post's
		// friendCircleId.
		commentView.setType(1);
		commentView.setSku(idString);
	}

	@Override
	public void onClick(View v) {
		Properties properties = new Properties();
		// Handles the back arrow, the header avatar and name wired up in update(), and the three
		// MoreActionPop items registered in updateView. The header and popup cases read
		// mhomeFriendsFeedsVO, which exists only after the detail reply has been bound.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.user_name:
		case R.id.user_head_icon:
			// 跳转到该用户个人页面
			IntentManager.goPersonalPageActivity(this,
					mhomeFriendsFeedsVO.getUserId(),
					mhomeFriendsFeedsVO.getUserRoles());
			break;
		// Before the request goes out, an open MoreActionPop is dismissed. The current isLike flag
		// is sent with the request and also decides the reply tag: a post that is already liked
		// gets REQUEST_UNLike_FRIENDS, any other gets REQUEST_Like_FRIENDS. The matching branch in
		// onResponse then updates the like list.
		case R.id.click_lick_iv:
			// 点赞
			if (moreActionPop != null && moreActionPop.isShowing()) {
				moreActionPop.dismiss();
			}
			LikeFriendsReq req = new LikeFriendsReq(
					mhomeFriendsFeedsVO.getFriendCircleId(),
					mhomeFriendsFeedsVO.isLike());
			HttpLoader.getDefault(this).friendsLike(
					req,
					new LikeFriendsHandler(this, mhomeFriendsFeedsVO.isLike() ? REQUEST_UNLike_FRIENDS
							: REQUEST_Like_FRIENDS));
			break;
		case R.id.commont_iv:
			// 评论
			if (moreActionPop != null && moreActionPop.isShowing()) {
				moreActionPop.dismiss();
			}
			// Clearing replayCommentVO and passing null reply state makes the next comment a
			// top-level comment on the post, not a reply to whichever comment was tapped before.
			replayCommentVO = null;
			commentView.setVisibility(View.VISIBLE);
			commentView.setOnCommentListener(this);
			commentView.setViewReplyState(null, null);
			commentView.setType(1);
			commentView.setSku(mhomeFriendsFeedsVO.getFriendCircleId());
			break;
		case R.id.relay_iv:
			// 转发
			if (moreActionPop != null && moreActionPop.isShowing()) {
				moreActionPop.dismiss();
			}
			// Official posts are refused with a toast. Any other post opens the forward screen
			// with the post id, one preview image, the author's name, id and roles, and the post
			// content.
			if (StringUtil.isNotBlank(mhomeFriendsFeedsVO.getSubFromType())
					&& mhomeFriendsFeedsVO.getSubFromType().equals("OFFICIAL")) {
				JMiUtil.toast("官方账户信息，无需转发");
			} else {
				// DEFAULT posts take their image from the first of productImgs, or none when that
				// list is empty. Other types pass the single productImg.
				if (mhomeFriendsFeedsVO.getFromType().equals("DEFAULT")) {
					IntentManager.goForWardFragmentActivity(
							FrindsCircleDetailFragmentActivity.this,
							mhomeFriendsFeedsVO.getFriendCircleId(),
							mhomeFriendsFeedsVO.getProductImgs() != null
									&& !mhomeFriendsFeedsVO.getProductImgs().isEmpty()
									? mhomeFriendsFeedsVO.getProductImgs().get(0) : null,
							mhomeFriendsFeedsVO.getUserName(),
							mhomeFriendsFeedsVO.getUserId(),
							mhomeFriendsFeedsVO.getUserRoles(),
							mhomeFriendsFeedsVO.getContent());
				} else {
					IntentManager.goForWardFragmentActivity(
							FrindsCircleDetailFragmentActivity.this,
							mhomeFriendsFeedsVO.getFriendCircleId(),
							mhomeFriendsFeedsVO.getProductImg(),
							mhomeFriendsFeedsVO.getUserName(),
							mhomeFriendsFeedsVO.getUserId(),
							mhomeFriendsFeedsVO.getUserRoles(),
							mhomeFriendsFeedsVO.getContent());
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// userData is the Integer tag given to the handler. Each branch below casts jsonObject to
		// the reply type of its own request, so a tag must only ever be paired with the matching
		// handler, or the cast fails.
		Integer type = (Integer) userData;
		if (0 == type) {
			switch (code) {
			case RESPONSE_SUCCESS:
				// 成功回调
				DialogUtil.cancelWaitDialog();
				HomeFriendsFeedsVO homeFriendsFeedsVO = ((GetCircleDetailResp) jsonObject)
						.getData();
				mhomeFriendsFeedsVO = homeFriendsFeedsVO;
				// A null post, or one with a blank fromType, is shown as a single gray "消息已删除"
				// line in the content column. The break skips the card switch and the addView that
				// follows it.
				if (homeFriendsFeedsVO == null
						|| !StringUtil.isNotBlank(homeFriendsFeedsVO
								.getFromType())) {
					TextView textView = new TextView(this);
					textView.setText("消息已删除");
					textView.setTextColor(getResources().getColor(
							R.color.common_gray_dark));
					textView.setPadding(10, 10, 0, 0);
					contentLl.addView(textView);
					break;
				}
				// Once a valid post arrives, the comment bar is shown and the keyboard is hidden.
				commentView.setVisibility(View.VISIBLE);
				commentView.hideKeyboard();
				// fromType selects the card. Each branch inflates into view, calls update() to
				// look up the shared views, looks up its own views, and calls updateView. The one
				// addView after the switch attaches the result. DEFAULT, PRODUCT and FLASH_SALES
				// share a layout; GROUP_PRODUCT, SHARE_ORDER and LINK each have their own.
				switch (homeFriendsFeedsVO.getFromType()) {
				case "DEFAULT":
				case "PRODUCT":
				case "FLASH_SALES":
					// 直购/抢购
					view = inflater.inflate(R.layout.flash_pro_item_layout,
							null);
					// update() must come before updateView, because updateView writes to the
					// header, from-line, praise, comment and shop-tag fields that update() looks
					// up in this newly inflated card.
					update();
					mivImage = (ImageView) view.findViewById(R.id.pro_iv);
					qiPaoIv = (ImageView) view.findViewById(R.id.qipao_iv);
					// 获取屏幕的宽和高
					int screenWidth = this.getWindowManager()
							.getDefaultDisplay().getWidth();
					LayoutParams params = mivImage.getLayoutParams();
					// 改变一个view的宽和高
					params.width = screenWidth;
					params.height = screenWidth;// 图片
					mivImage.setLayoutParams(params);
					// The bubble is as wide as the screen minus 20dp. Its height is derived from
					// that width in the next line, using the 750-to-110 factor.
					LayoutParams layoutParams = qiPaoIv.getLayoutParams();
					layoutParams.width = JMiUtil.getDisplay(this).widthPixels
							- JMiUtil.dip2px(this, 20);
					layoutParams.height = layoutParams.width / 750 * 110;// 气泡
					qiPaoIv.setLayoutParams(layoutParams);
					tvSalePrice = (TextView) view
							.findViewById(R.id.tv_user_goods_price);
					tvDiscount = (TextView) view
							.findViewById(R.id.tv_product_amount);
					originalPriceTv = (TextView) view
							.findViewById(R.id.tv_orginal_price);
					// setFlags replaces the paint's flags with strike-through plus anti-aliasing,
					// so the regular price is drawn crossed out next to the sale price.
					originalPriceTv.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					timeActionTv = (TextView) view
							.findViewById(R.id.time_action_tv);
					tvDesc = (TextView) view.findViewById(R.id.pro_des);
					proConRl = (RelativeLayout) view
							.findViewById(R.id.pro_cont_rl);
					// A tap on the product block opens the product detail for the post's
					// productId, passing false and "2".
					proConRl.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 点击筛单图
							IntentManager.goProductDetailActivity(
									FrindsCircleDetailFragmentActivity.this,
									mhomeFriendsFeedsVO.getProductId(), false,
									"2");
						}
					});
					updateView(homeFriendsFeedsVO, 0);
					// For an ORIGINAL post with status 1, the content gets the five-character
					// prefix "[已入手]". The orange span covers 0 to 5, exactly those five
					// characters. Other posts show the plain content, or hide the description when
					// it is blank.
					if (homeFriendsFeedsVO.getSubFromType().equals("ORIGINAL")
							&& homeFriendsFeedsVO.getStatus() == 1) {
						feedDescTv.setVisibility(View.VISIBLE);
						String string = "[已入手]" + homeFriendsFeedsVO.getContent();
						SpannableStringBuilder style = new SpannableStringBuilder(
								string);
						style.setSpan(
								new ForegroundColorSpan(
										getResources().getColor(
												R.color.common_orange_01)), 0,
								5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						feedDescTv.setText(style);
					} else {
						if (StringUtil.isNotBlank(homeFriendsFeedsVO
								.getContent())) {
							feedDescTv.setVisibility(View.VISIBLE);
							feedDescTv.setText(homeFriendsFeedsVO.getContent());
						} else {
							feedDescTv.setVisibility(View.GONE);
						}
					}
					// A FORWARD_REMOVE post shows only the removal notice, hides the whole product
					// block and skips all image and price binding below.
					if (mhomeFriendsFeedsVO.getSubFromType().equals(
							"FORWARD_REMOVE")) {
						// 转发他人，原数据被删除
						deleTv.setVisibility(View.VISIBLE);
						proRl.setVisibility(View.GONE);
					} else {
						deleTv.setVisibility(View.GONE);
						proRl.setVisibility(View.VISIBLE);
						// The bubble image is shown only when bubbleImg is non-blank. Otherwise
						// its view is collapsed, so the card takes no space for it.
						if (StringUtil.isNotBlank(mhomeFriendsFeedsVO
								.getBubbleImg())) {
							qiPaoIv.setVisibility(View.VISIBLE);
							JMiUtil.recyleBtimap(qiPaoIv);
							mImageLoader.displayImage(
									mhomeFriendsFeedsVO.getBubbleImg(),
									qiPaoIv, mDefaultOptions);
						} else {
							qiPaoIv.setVisibility(View.GONE);
						}
						// A DEFAULT post hides the product-info row and shows only the first of
						// productImgs, with the "/w/800" suffix. When that list is empty, both the
						// image and the product block collapse. PRODUCT and FLASH_SALES instead
						// show productImg together with price, discount and name.
						if (mhomeFriendsFeedsVO.getFromType().equals("DEFAULT")) {
							proConRl.setVisibility(View.GONE);
							// 默认（原），有图有文字的
							if (mhomeFriendsFeedsVO.getProductImgs() != null
									&& mhomeFriendsFeedsVO.getProductImgs()
											.size() > 0) {
								mivImage.setVisibility(View.VISIBLE);
								proRl.setVisibility(View.VISIBLE);
								String productUrl = ImageUtils
										.getSmallImageUrl(
												mhomeFriendsFeedsVO
														.getProductImgs().get(
																0), "/w/800");
								JMiUtil.recyleBtimap(mivImage);
								mImageLoader.displayImage(productUrl,
										mivImage, mDefaultOptions);
							} else {
								mivImage.setVisibility(View.GONE);
								proRl.setVisibility(View.GONE);
							}
						} else {
							proConRl.setVisibility(View.VISIBLE);
							// 默认（原），有图无文字，转发他人（对商品图的转发）:转发有图有文字有商品信息
							if (StringUtil.isNotBlank(mhomeFriendsFeedsVO
									.getProductImg())) {
								mivImage.setVisibility(View.VISIBLE);
								String productUrl = ImageUtils
										.getSmallImageUrl(
												mhomeFriendsFeedsVO
														.getProductImg(),
												"/w/800");
								JMiUtil.recyleBtimap(mivImage);
								mImageLoader.displayImage(productUrl,
										mivImage, mDefaultOptions);
							} else {
								mivImage.setVisibility(View.GONE);
							}
							// The sale price is productPrice formatted by formatMoney, with the
							// currency symbol string in front. The regular price and the discount
							// appear only when a regular price exists and is above the sale price.
							String onSalePrice = JMiUtil
									.formatMoney(mhomeFriendsFeedsVO
											.getProductPrice());
							String onSalePriceStr = getString(R.string.currency_symble)
									+ onSalePrice;
							tvSalePrice.setText(onSalePriceStr);
							// tvDiscount is made visible here, but each branch below sets its
							// final visibility again.
							if (mhomeFriendsFeedsVO.getRegularPrice() != null) {
								tvDiscount.setVisibility(View.VISIBLE);
								if (mhomeFriendsFeedsVO.getProductPrice()
										.doubleValue() >= mhomeFriendsFeedsVO
										.getRegularPrice().doubleValue()) {
									// A sale price equal to or above the regular price hides the
									// discount with INVISIBLE, which keeps its space in the row,
									// and collapses the original price with GONE.
									tvDiscount.setVisibility(View.INVISIBLE);
									originalPriceTv.setVisibility(View.GONE);
								} else {
									tvDiscount.setVisibility(View.VISIBLE);
									originalPriceTv.setVisibility(View.VISIBLE);
									String money = JMiUtil
											.formatMoney(mhomeFriendsFeedsVO
													.getRegularPrice());
									originalPriceTv.setText(money);
									// A regular price that formats as "0" shows the struck-through
									// "0" but hides the discount label, so the rounded ratio below
									// is not computed or shown.
									if (!"0".equals(money)) {
										// The discount is only reached when the sale price is
										// below the regular price, so the value is under 10.
										// Example: 79 / 99 * 10 = 7.979…, which is 8.0 at one
										// place and shown as "8.0折". It is rounded once, half-up
										// to one place, and %.1f prints it.
										double discount = mhomeFriendsFeedsVO
												.getProductPrice()
												.doubleValue()
												/ mhomeFriendsFeedsVO
														.getRegularPrice()
														.doubleValue() * 10;
										BigDecimal b = new BigDecimal(discount);
										double discount_new = b.setScale(1,
												BigDecimal.ROUND_HALF_UP)
												.doubleValue();
										tvDiscount.setText(String.format("%.1f",
												discount_new)
												+ "折");
									} else {
										tvDiscount.setVisibility(View.INVISIBLE);
									}
								}
							} else {
								tvDiscount.setVisibility(View.INVISIBLE);
								originalPriceTv.setVisibility(View.GONE);
							}
							// Line breaks are stripped from the product name before it goes into
							// the description view.
							tvDesc.setText(mhomeFriendsFeedsVO.getProductName()
									.replaceAll("\n", ""));
							// Only FLASH_SALES shows the timing badge. The badge reads "running"
							// when server time is within start and end, both ends included. For
							// example, with start 100 and end 200, a service time of 200 still
							// counts as running and shows the end time through formatn mode 1. A
							// time before the start shows the start through mode 2, and a time
							// after the end shows "已结束" in the ended style.
							if (mhomeFriendsFeedsVO.getFromType().equals(
									"FLASH_SALES")) {
								timeActionTv.setVisibility(View.VISIBLE);
								if (mhomeFriendsFeedsVO.getServiceTime() >= mhomeFriendsFeedsVO
										.getStartTime()
										&& mhomeFriendsFeedsVO.getServiceTime() <= mhomeFriendsFeedsVO
												.getEndTime()) {
									// 正在进行
									String string = JMiUtil.formatn(this,
											mhomeFriendsFeedsVO.getEndTime(), 1);
									timeActionTv.setText(string);
									timeActionTv
											.setBackgroundResource(R.drawable.tv_follow_bg_normal);
									timeActionTv.setTextColor(getResources()
											.getColor(R.color.common_red_n));
								} else if (mhomeFriendsFeedsVO.getServiceTime() < mhomeFriendsFeedsVO
										.getStartTime()) {
									// 未开始
									String string = JMiUtil.formatn(this,
											mhomeFriendsFeedsVO.getStartTime(),
											2);
									timeActionTv.setText(string);
									timeActionTv
											.setBackgroundResource(R.drawable.tv_follow_bg_normal);
									timeActionTv.setTextColor(getResources()
											.getColor(R.color.common_red_n));
								} else {
									// 已结束
									timeActionTv.setText("已结束");
									timeActionTv
											.setBackgroundResource(R.drawable.shape_bac_5_n_n);
									timeActionTv.setTextColor(getResources()
											.getColor(R.color.common_top_bar_n));
								}
							} else {
								timeActionTv.setVisibility(View.GONE);
							}
						}
					}
					break;
				// Group-buy card. It uses its own layout ids, loads images with the "/w/400"
				// suffix, and adds a one-line list of participants.
				case "GROUP_PRODUCT":
					// 拼团
					view = inflater.inflate(
							R.layout.spell_group_pro_item_layout, null);
					update();
					mivImage = (ImageView) view.findViewById(R.id.pro_img);
					countryIv = (ImageView) view.findViewById(R.id.country);
					countryNameTv = (TextView) view
							.findViewById(R.id.country_name);
					tvSalePrice = (TextView) view
							.findViewById(R.id.pintuan_price);
					originalPriceTv = (TextView) view
							.findViewById(R.id.tv_orginal_price);
					timeActionTv = (TextView) view
							.findViewById(R.id.pintuan_end_time);
					tvDesc = (TextView) view.findViewById(R.id.pintuan_desc);
					spellAtOnceTv = (TextView) view
							.findViewById(R.id.spell_at_once);
					peoJoinTv = (LinearLayout) view
							.findViewById(R.id.peo_join_tv);
					peoJoinLine = view.findViewById(R.id.peo_join_line);
					proConRl = (RelativeLayout) view
							.findViewById(R.id.pro_img_rl);
					peoJoinLl = (LinearLayout) view.findViewById(R.id.peo_ll);
					qiPaoIv = (ImageView) view.findViewById(R.id.qipao_iv);
					LayoutParams layoutPa = qiPaoIv.getLayoutParams();
					layoutPa.width = JMiUtil.getDisplay(this).widthPixels
							- JMiUtil.dip2px(this, 20);
					// The bubble here uses the same width rule as the other cards, with a height
					// factor of 100 instead of 110.
					layoutPa.height = layoutPa.width / 750 * 100;
					qiPaoIv.setLayoutParams(layoutPa);
					proConRl.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 点击筛单图
							IntentManager.goProductDetailActivity(
									FrindsCircleDetailFragmentActivity.this,
									mhomeFriendsFeedsVO.getProductId(), false,
									"2");
						}
					});
					updateView(homeFriendsFeedsVO, 0);
					// An ORIGINAL group post gets the "[拼团]" prefix. The span covers 0 to 4, which
					// is exactly those four characters. Unlike the product card, this branch does
					// not check status or a blank content, and it leaves the description view's
					// visibility as the layout sets it.
					if (homeFriendsFeedsVO.getSubFromType().equals("ORIGINAL")) {
						String string = "[拼团]"
								+ homeFriendsFeedsVO.getContent();
						SpannableStringBuilder style = new SpannableStringBuilder(
								string);
						style.setSpan(
								new ForegroundColorSpan(
										getResources().getColor(
												R.color.pintuan_n)), 0, 4,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						feedDescTv.setText(style);
					} else {
						feedDescTv.setText(homeFriendsFeedsVO.getContent());
					}
					if (mhomeFriendsFeedsVO.getSubFromType().equals(
							"FORWARD_REMOVE")) {
						// 转发他人，原数据被删除
						deleTv.setVisibility(View.VISIBLE);
						proRl.setVisibility(View.GONE);
					} else {
						deleTv.setVisibility(View.GONE);
						proRl.setVisibility(View.VISIBLE);
						if (StringUtil.isNotBlank(mhomeFriendsFeedsVO
								.getProductImg())) {
							mivImage.setVisibility(View.VISIBLE);
							String productUrl = ImageUtils.getSmallImageUrl(
									mhomeFriendsFeedsVO.getProductImg(),
									"/w/400");
							JMiUtil.recyleBtimap(mivImage);
							mImageLoader.displayImage(productUrl, mivImage,
									mDefaultOptions);
						} else {
							mivImage.setVisibility(View.GONE);
						}
						if (StringUtil.isNotBlank(mhomeFriendsFeedsVO
								.getBubbleImg())) {
							qiPaoIv.setVisibility(View.VISIBLE);
							JMiUtil.recyleBtimap(qiPaoIv);
							mImageLoader.displayImage(
									mhomeFriendsFeedsVO.getBubbleImg(),
									qiPaoIv, mDefaultOptions);
						} else {
							qiPaoIv.setVisibility(View.GONE);
						}
						String onSalePrice = JMiUtil
								.formatMoney(mhomeFriendsFeedsVO
										.getProductPrice());
						String onSalePriceStr = getString(R.string.currency_symble)
								+ onSalePrice;
						tvSalePrice.setText(onSalePriceStr);
						// The original price is shown only when a regular price exists and the
						// sale price is strictly lower. Group buys never build a discount label.
						if (mhomeFriendsFeedsVO.getRegularPrice() != null
								&& !(mhomeFriendsFeedsVO.getProductPrice()
										.doubleValue() >= mhomeFriendsFeedsVO
										.getRegularPrice().doubleValue())) {
							originalPriceTv.setVisibility(View.VISIBLE);
							originalPriceTv.setText(JMiUtil.formatMoney(mhomeFriendsFeedsVO
									.getRegularPrice()));
						} else {
							originalPriceTv.setVisibility(View.GONE);
						}
						tvDesc.setText(mhomeFriendsFeedsVO.getProductName()
								.replaceAll("\n", ""));
						// Same three-state timing as flash sales, with one addition: the join
						// button keeps selector_pintuan while the group is running or not yet
						// started, and switches to shape_end once the end time has passed.
						if (mhomeFriendsFeedsVO.getServiceTime() >= mhomeFriendsFeedsVO
								.getStartTime()
								&& mhomeFriendsFeedsVO.getServiceTime() <= mhomeFriendsFeedsVO
										.getEndTime()) {
							// 正在进行
							String string = JMiUtil.formatn(this,
									mhomeFriendsFeedsVO.getEndTime(), 1);
							timeActionTv.setText(string);
							timeActionTv
									.setBackgroundResource(R.drawable.tv_follow_bg_normal);
							timeActionTv.setTextColor(getResources().getColor(
									R.color.common_red_n));
							spellAtOnceTv
									.setBackgroundResource(R.drawable.selector_pintuan);
						} else if (mhomeFriendsFeedsVO.getServiceTime() < mhomeFriendsFeedsVO
								.getStartTime()) {
							// 未开始
							String string = JMiUtil.formatn(this,
									mhomeFriendsFeedsVO.getStartTime(), 2);
							timeActionTv.setText(string);
							timeActionTv
									.setBackgroundResource(R.drawable.tv_follow_bg_normal);
							timeActionTv.setTextColor(getResources().getColor(
									R.color.common_red_n));
							spellAtOnceTv
									.setBackgroundResource(R.drawable.selector_pintuan);
						} else {
							// 已结束
							timeActionTv.setText("已结束");
							timeActionTv
									.setBackgroundResource(R.drawable.shape_bac_5_n_n);
							timeActionTv.setTextColor(getResources().getColor(
									R.color.common_top_bar_n));
							spellAtOnceTv
									.setBackgroundResource(R.drawable.shape_end);
						}
					}
					// The participant row shows a start text, as many participant names as fit on
					// one line, and then the count text. With no participants, both the row and
					// its divider collapse.
					if (mhomeFriendsFeedsVO.getGroupUserList() != null
							&& mhomeFriendsFeedsVO.getGroupUserList().size() > 0) {
						peoJoinLl.setVisibility(View.VISIBLE);
						peoJoinLine.setVisibility(View.VISIBLE);
						String endString = getString(R.string.spell_group,
								mhomeFriendsFeedsVO.getGroupUserCount());
						String startString = getString(R.string.spell_group_n);
						// The paint's text size is 12 × density + 0.5 px, which matches the
						// 12-size TextViews at the default font scale. That way the widths
						// measured here match what is drawn.
						Paint paint = new Paint();
						paint.setTextSize(getResources().getDisplayMetrics().density
								* 12 + 0.5f);
						// Available width is the screen width minus 20dp, minus twice the start
						// text, minus once the end text. For example, a 1080 px screen at density
						// 3 with a 60 px start text and a 90 px end text gives 1080 − 60 − 0.5 −
						// 120 − 90 = 809.5, which truncates to 809.
						int w = (int) (getResources().getDisplayMetrics().widthPixels
								- 20
								* getResources().getDisplayMetrics().density
								- 0.5 - 2 * paint.measureText(startString) - paint
								.measureText(endString));
						Log.i("CircleDetail", "context.getResources().getDisplayMetrics().widthPixels"
								+ getResources().getDisplayMetrics().widthPixels);
						// n is how many leading participant names, joined by "、", fit in w. Only
						// those n names are added, and the end text after them shows the full
						// count.
						int n = computeMaxStringWidth(w,
								mhomeFriendsFeedsVO.getGroupUserList(), paint);
						Log.i("CircleDetail", "com n" + n);
						// The row is cleared before it is rebuilt, so a second bind does not
						// duplicate the names.
						peoJoinTv.removeAllViews();
						TextView textView = new TextView(this);
						textView.setTextSize(12);
						textView.setText(startString);
						textView.setTextColor(getResources().getColor(
								R.color.common_gray_dark));
						peoJoinTv.addView(textView);
						// Each name after the first gets a leading "、". It is drawn gray with a
						// span from 0 to 1, and the name takes the name colour from 1 to length +
						// 1. This matches the separator that computeMaxStringWidth included when
						// it measured the names.
						for (int i = 0; i < n; i++) {
							TextView textVie = new TextView(this);
							textVie.setTextSize(12);
							String string = mhomeFriendsFeedsVO
									.getGroupUserList().get(i).getUserName();
							if (i != 0) {
								string = "、" + string;
							}
							SpannableStringBuilder style = new SpannableStringBuilder(
									string);
							if (i == 0) {
								style.setSpan(
										new ForegroundColorSpan(getResources()
												.getColor(R.color.user_name_c)),
										0,
										mhomeFriendsFeedsVO.getGroupUserList()
												.get(i).getUserName().length(),
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							} else {
								style.setSpan(
										new ForegroundColorSpan(getResources()
												.getColor(
														R.color.common_gray_dark)),
										0, 1,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								style.setSpan(
										new ForegroundColorSpan(getResources()
												.getColor(R.color.user_name_c)),
										1,
										mhomeFriendsFeedsVO.getGroupUserList()
												.get(i).getUserName().length() + 1,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
							textVie.setText(style);
							peoJoinTv.addView(textVie);
							// which captures the loop index, so each name opens the profile of its
							// own participant, with that participant's roles.
							final int which = i;
							textVie.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									// 参与人于个人详情
									IntentManager
											.goPersonalPageActivity(
													FrindsCircleDetailFragmentActivity.this,
													mhomeFriendsFeedsVO
															.getGroupUserList()
															.get(which)
															.getUserId(),
													mhomeFriendsFeedsVO
															.getGroupUserList()
															.get(which)
															.getRoles());
								}
							});
						}
						TextView textVi = new TextView(this);
						textVi.setTextSize(12);
						textVi.setText(endString);
						textVi.setTextColor(getResources().getColor(
								R.color.common_gray_dark));
						peoJoinTv.addView(textVi);
					} else {
						peoJoinLl.setVisibility(View.GONE);
						peoJoinLine.setVisibility(View.GONE);
					}
					break;
				// Share-order card. Its square image block holds up to eight thumbnails in a
				// two-thirds main area and side rows, followed by the same product, price and
				// timing rows as the product card.
				case "SHARE_ORDER":
					// 晒单
					view = inflater
							.inflate(R.layout.shaidan_pro_item_layout, null);
					update();
					imgRl = (RelativeLayout) view.findViewById(R.id.img_rl);
					mivImage = (ImageView) view.findViewById(R.id.pro_iv);
					shaiDanOneIv = (ImageView) view
							.findViewById(R.id.shaidan_one_iv);
					shaiDanTwoIv = (ImageView) view
							.findViewById(R.id.shaidan_two_iv);
					oneImgLl = (LinearLayout) view.findViewById(R.id.one_img_ll);
					shaiDanThreeIv = (ImageView) view
							.findViewById(R.id.shaidan_three_iv);
					shaiDanFourIv = (ImageView) view
							.findViewById(R.id.shaidan_four_iv);
					shaiDanFiveIv = (ImageView) view
							.findViewById(R.id.shaidan_five_iv);
					twoImgLl = (LinearLayout) view.findViewById(R.id.two_img_ll);
					oneoneImgLl = (LinearLayout) view
							.findViewById(R.id.one_one_img_ll);
					twotwoImgLl = (LinearLayout) view
							.findViewById(R.id.two_two_img_ll);
					shaiDanSixIv = (ImageView) view
							.findViewById(R.id.shaidan_six_iv);
					shaiDanSevenIv = (ImageView) view
							.findViewById(R.id.shaidan_seven_iv);
					shaiDanEightIv = (ImageView) view
							.findViewById(R.id.shaidan_eight_iv);
					qiPaoIv = (ImageView) view.findViewById(R.id.qipao_iv);
					LayoutParams layoutParam = qiPaoIv.getLayoutParams();
					layoutParam.width = JMiUtil.getDisplay(this).widthPixels
							- JMiUtil.dip2px(this, 20);
					layoutParam.height = layoutParam.width / 750 * 110;
					qiPaoIv.setLayoutParams(layoutParam);
					int screenWid = getWindowManager().getDefaultDisplay()
							.getWidth();
					LayoutParams param = imgRl.getLayoutParams();
					// The image block is two of three columns plus one gap. For example, with a
					// 1080 px screen, a 25dp value of 75 px and a 5dp value of 15 px: (1080 − 75)
					// / 3 × 2 + 15 = 335 × 2 + 15 = 685 px, used for both width and height.
					param.width = (screenWid - JMiUtil.dip2px(this, 25)) / 3 * 2
							+ JMiUtil.dip2px(this, 5);
					param.height = param.width;
					imgRl.setLayoutParams(param);
					LayoutParams layoutPara = oneImgLl.getLayoutParams();
					// Each extra row of thumbnails is one column high. In the same example, (1080
					// − 75) / 3 = 335 px. oneImgLl and twoImgLl share this height.
					layoutPara.height = (screenWid - JMiUtil.dip2px(this, 25)) / 3;
					oneImgLl.setLayoutParams(layoutPara);
					twoImgLl.setLayoutParams(layoutPara);
					// The two inner rows get the same two-columns-plus-gap width as the image
					// block, so they line up with it.
					LayoutParams layoutParams2 = oneoneImgLl
							.getLayoutParams();
					layoutParams2.width = (screenWid - JMiUtil.dip2px(
							FrindsCircleDetailFragmentActivity.this, 25)) / 3
							* 2
							+ JMiUtil.dip2px(
									FrindsCircleDetailFragmentActivity.this, 5);
					oneoneImgLl.setLayoutParams(layoutParams2);
					twotwoImgLl.setLayoutParams(layoutParams2);
					tvSalePrice = (TextView) view
							.findViewById(R.id.tv_user_goods_price);
					tvDiscount = (TextView) view
							.findViewById(R.id.tv_product_amount);
					originalPriceTv = (TextView) view
							.findViewById(R.id.tv_orginal_price);
					originalPriceTv.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					timeActionTv = (TextView) view
							.findViewById(R.id.time_action_tv);
					tvDesc = (TextView) view.findViewById(R.id.pro_des);
					proConRl = (RelativeLayout) view
							.findViewById(R.id.pro_cont_rl);
					proConRl.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// 点击筛单图
							IntentManager.goProductDetailActivity(
									FrindsCircleDetailFragmentActivity.this,
									mhomeFriendsFeedsVO.getProductId(), false,
									"2");
						}
					});
					updateView(homeFriendsFeedsVO, 0);
					// An ORIGINAL share post gets the four-character "[晒单]" prefix in the
					// share-order colour. The span 0 to 4 covers exactly that prefix.
					if (homeFriendsFeedsVO.getSubFromType().equals("ORIGINAL")) {
						String string = "[晒单]"
								+ homeFriendsFeedsVO.getContent();
						SpannableStringBuilder style = new SpannableStringBuilder(
								string);
						style.setSpan(
								new ForegroundColorSpan(
										getResources().getColor(
												R.color.shaidan_n)), 0, 4,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						feedDescTv.setText(style);
					} else {
						feedDescTv.setText(homeFriendsFeedsVO.getContent());
					}
					if (mhomeFriendsFeedsVO.getSubFromType().equals(
							"FORWARD_REMOVE")) {
						// 转发他人，原数据被删除
						deleTv.setVisibility(View.VISIBLE);
						proRl.setVisibility(View.GONE);
					} else {
						deleTv.setVisibility(View.GONE);
						proRl.setVisibility(View.VISIBLE);

						if (StringUtil.isNotBlank(mhomeFriendsFeedsVO
								.getProductImg())) {
							mivImage.setVisibility(View.VISIBLE);
							String productUrl = ImageUtils.getSmallImageUrl(
									mhomeFriendsFeedsVO.getProductImg(),
									"/w/400");
							JMiUtil.recyleBtimap(mivImage);
							mImageLoader.displayImage(productUrl, mivImage,
									mDefaultOptions);
						} else {
							mivImage.setVisibility(View.GONE);
						}
						if (StringUtil.isNotBlank(mhomeFriendsFeedsVO
								.getBubbleImg())) {
							qiPaoIv.setVisibility(View.VISIBLE);
							JMiUtil.recyleBtimap(qiPaoIv);
							mImageLoader.displayImage(
									mhomeFriendsFeedsVO.getBubbleImg(),
									qiPaoIv, mDefaultOptions);
						} else {
							qiPaoIv.setVisibility(View.GONE);
						}
						// The first image always goes into shaiDanOneIv, and the branches below
						// fill the rest by count. With 2 images, only the second slot is used.
						// With 3 to 5, oneImgLl opens and the unused slots in it stay INVISIBLE.
						// With 6 to 8, twoImgLl opens as well. Eight or more fills all slots from
						// the first eight URLs.
						if (mhomeFriendsFeedsVO.getProductImgs() != null
								&& mhomeFriendsFeedsVO.getProductImgs().size() > 0) {
							shaiDanOneIv.setVisibility(View.VISIBLE);
							String productUrl = ImageUtils
									.getSmallImageUrl(mhomeFriendsFeedsVO
											.getProductImgs().get(0), "/w/400");
							mImageLoader.displayImage(productUrl,
									shaiDanOneIv, mDefaultOptions);

							// These are the defaults for a single image: the second slot keeps its
							// space but is blank, and both extra rows collapse. Every larger count
							// overrides them below.
							shaiDanTwoIv.setVisibility(View.INVISIBLE);
							oneImgLl.setVisibility(View.GONE);
							twoImgLl.setVisibility(View.GONE);
							if (mhomeFriendsFeedsVO.getProductImgs().size() == 2) {
								shaiDanTwoIv.setVisibility(View.VISIBLE);
								productUrl = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(1),
												"/w/400");
								mImageLoader.displayImage(productUrl,
										shaiDanTwoIv, mDefaultOptions);
							} else if (mhomeFriendsFeedsVO.getProductImgs()
									.size() == 3) {
								shaiDanTwoIv.setVisibility(View.VISIBLE);
								shaiDanThreeIv.setVisibility(View.VISIBLE);

								shaiDanFourIv.setVisibility(View.INVISIBLE);
								shaiDanFiveIv.setVisibility(View.INVISIBLE);
								productUrl = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(1),
												"/w/400");
								mImageLoader.displayImage(productUrl,
										shaiDanTwoIv, mDefaultOptions);
								oneImgLl.setVisibility(View.VISIBLE);
								twoImgLl.setVisibility(View.GONE);
								String productUrlthree = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(2),
												"/w/400");
								mImageLoader.displayImage(productUrlthree,
										shaiDanThreeIv, mDefaultOptions);
							} else if (mhomeFriendsFeedsVO.getProductImgs()
									.size() == 4) {
								shaiDanTwoIv.setVisibility(View.VISIBLE);
								shaiDanThreeIv.setVisibility(View.VISIBLE);
								shaiDanFourIv.setVisibility(View.VISIBLE);

								shaiDanFiveIv.setVisibility(View.INVISIBLE);
								productUrl = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(1),
												"/w/400");
								mImageLoader.displayImage(productUrl,
										shaiDanTwoIv, mDefaultOptions);
								oneImgLl.setVisibility(View.VISIBLE);
								twoImgLl.setVisibility(View.GONE);
								String productUrlthree = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(2),
												"/w/400");
								mImageLoader.displayImage(productUrlthree,
										shaiDanThreeIv, mDefaultOptions);
								String productUrlfour = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(3),
												"/w/400");
								mImageLoader.displayImage(productUrlfour,
										shaiDanFourIv, mDefaultOptions);
							} else if (mhomeFriendsFeedsVO.getProductImgs()
									.size() == 5) {
								shaiDanTwoIv.setVisibility(View.VISIBLE);
								shaiDanThreeIv.setVisibility(View.VISIBLE);
								shaiDanFourIv.setVisibility(View.VISIBLE);
								shaiDanFiveIv.setVisibility(View.VISIBLE);

								productUrl = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(1),
												"/w/400");
								mImageLoader.displayImage(productUrl,
										shaiDanTwoIv, mDefaultOptions);
								oneImgLl.setVisibility(View.VISIBLE);
								twoImgLl.setVisibility(View.GONE);
								String productUrlthree = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(2),
												"/w/400");
								mImageLoader.displayImage(productUrlthree,
										shaiDanThreeIv, mDefaultOptions);
								String productUrlfour = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(3),
												"/w/400");
								mImageLoader.displayImage(productUrlfour,
										shaiDanFourIv, mDefaultOptions);
								String productUrlfive = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(4),
												"/w/400");
								mImageLoader.displayImage(productUrlfive,
										shaiDanFiveIv, mDefaultOptions);
							} else if (mhomeFriendsFeedsVO.getProductImgs()
									.size() == 6) {
								shaiDanTwoIv.setVisibility(View.VISIBLE);
								shaiDanThreeIv.setVisibility(View.VISIBLE);
								shaiDanFourIv.setVisibility(View.VISIBLE);
								shaiDanFiveIv.setVisibility(View.VISIBLE);
								shaiDanSixIv.setVisibility(View.VISIBLE);

								shaiDanSevenIv.setVisibility(View.INVISIBLE);
								shaiDanEightIv.setVisibility(View.INVISIBLE);
								productUrl = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(1),
												"/w/400");
								mImageLoader.displayImage(productUrl,
										shaiDanTwoIv, mDefaultOptions);
								oneImgLl.setVisibility(View.VISIBLE);
								twoImgLl.setVisibility(View.VISIBLE);
								String productUrlthree = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(2),
												"/w/400");
								mImageLoader.displayImage(productUrlthree,
										shaiDanThreeIv, mDefaultOptions);
								String productUrlfour = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(3),
												"/w/400");
								mImageLoader.displayImage(productUrlfour,
										shaiDanFourIv, mDefaultOptions);
								String productUrlfive = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(4),
												"/w/400");
								mImageLoader.displayImage(productUrlfive,
										shaiDanFiveIv, mDefaultOptions);
								String productUrlSix = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(5),
												"/w/400");
								mImageLoader.displayImage(productUrlSix,
										shaiDanSixIv, mDefaultOptions);
							} else if (mhomeFriendsFeedsVO.getProductImgs()
									.size() == 7) {
								shaiDanTwoIv.setVisibility(View.VISIBLE);
								shaiDanThreeIv.setVisibility(View.VISIBLE);
								shaiDanFourIv.setVisibility(View.VISIBLE);
								shaiDanFiveIv.setVisibility(View.VISIBLE);
								shaiDanSixIv.setVisibility(View.VISIBLE);
								shaiDanSevenIv.setVisibility(View.VISIBLE);

								shaiDanEightIv.setVisibility(View.INVISIBLE);
								productUrl = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(1),
												"/w/400");
								mImageLoader.displayImage(productUrl,
										shaiDanTwoIv, mDefaultOptions);
								oneImgLl.setVisibility(View.VISIBLE);
								twoImgLl.setVisibility(View.VISIBLE);
								String productUrlthree = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(2),
												"/w/400");
								mImageLoader.displayImage(productUrlthree,
										shaiDanThreeIv, mDefaultOptions);
								String productUrlfour = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(3),
												"/w/400");
								mImageLoader.displayImage(productUrlfour,
										shaiDanFourIv, mDefaultOptions);
								String productUrlfive = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(4),
												"/w/400");
								mImageLoader.displayImage(productUrlfive,
										shaiDanFiveIv, mDefaultOptions);
								String productUrlSix = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(5),
												"/w/400");
								mImageLoader.displayImage(productUrlSix,
										shaiDanSixIv, mDefaultOptions);
								String productUrlSeven = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(6),
												"/w/400");
								mImageLoader.displayImage(productUrlSeven,
										shaiDanSevenIv, mDefaultOptions);
							} else if (mhomeFriendsFeedsVO.getProductImgs()
									.size() >= 8) {
								shaiDanTwoIv.setVisibility(View.VISIBLE);
								shaiDanThreeIv.setVisibility(View.VISIBLE);
								shaiDanFourIv.setVisibility(View.VISIBLE);
								shaiDanFiveIv.setVisibility(View.VISIBLE);
								shaiDanSixIv.setVisibility(View.VISIBLE);
								shaiDanSevenIv.setVisibility(View.VISIBLE);
								shaiDanEightIv.setVisibility(View.VISIBLE);
								productUrl = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(1),
												"/w/400");
								mImageLoader.displayImage(productUrl,
										shaiDanTwoIv, mDefaultOptions);
								oneImgLl.setVisibility(View.VISIBLE);
								twoImgLl.setVisibility(View.VISIBLE);
								String productUrlthree = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(2),
												"/w/400");
								mImageLoader.displayImage(productUrlthree,
										shaiDanThreeIv, mDefaultOptions);
								String productUrlfour = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(3),
												"/w/400");
								mImageLoader.displayImage(productUrlfour,
										shaiDanFourIv, mDefaultOptions);
								String productUrlfive = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(4),
												"/w/400");
								mImageLoader.displayImage(productUrlfive,
										shaiDanFiveIv, mDefaultOptions);
								String productUrlSix = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(5),
												"/w/400");
								mImageLoader.displayImage(productUrlSix,
										shaiDanSixIv, mDefaultOptions);
								String productUrlSeven = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(6),
												"/w/400");
								mImageLoader.displayImage(productUrlSeven,
										shaiDanSevenIv, mDefaultOptions);
								String productUrlEight = ImageUtils
										.getSmallImageUrl(mhomeFriendsFeedsVO
												.getProductImgs().get(7),
												"/w/400");
								mImageLoader.displayImage(productUrlEight,
										shaiDanEightIv, mDefaultOptions);
							}
						} else {
							// With no images at all, the first two slots stay blank but keep their
							// size, and both extra rows collapse.
							shaiDanOneIv.setVisibility(View.INVISIBLE);
							shaiDanTwoIv.setVisibility(View.INVISIBLE);
							oneImgLl.setVisibility(View.GONE);
							twoImgLl.setVisibility(View.GONE);
						}
						// Price and discount follow exactly the same rules as the product card:
						// currency prefix, original price only above the sale price, and a
						// discount hidden when the regular price formats as "0".
						String onSalePrice = JMiUtil
								.formatMoney(mhomeFriendsFeedsVO
										.getProductPrice());
						String onSalePriceStr = getString(R.string.currency_symble)
								+ onSalePrice;
						tvSalePrice.setText(onSalePriceStr);
						if (mhomeFriendsFeedsVO.getRegularPrice() != null) {
							tvDiscount.setVisibility(View.VISIBLE);
							if (mhomeFriendsFeedsVO.getProductPrice()
									.doubleValue() >= mhomeFriendsFeedsVO
									.getRegularPrice().doubleValue()) {
								tvDiscount.setVisibility(View.INVISIBLE);
								originalPriceTv.setVisibility(View.GONE);
							} else {
								tvDiscount.setVisibility(View.VISIBLE);
								originalPriceTv.setVisibility(View.VISIBLE);
								String money = JMiUtil
										.formatMoney(mhomeFriendsFeedsVO
												.getRegularPrice());
								originalPriceTv.setText(money);
								if (!"0".equals(money)) {
									// Example of the rounding: 59 / 99 × 10 = 5.9595…, which
									// becomes 6.0 at scale 1 half-up and prints as "6.0折". new
									// BigDecimal(double) takes the exact binary value of the
									// double, so the rounding is applied to that value.
									double discount = mhomeFriendsFeedsVO
											.getProductPrice().doubleValue()
											/ mhomeFriendsFeedsVO
													.getRegularPrice()
													.doubleValue() * 10;
									BigDecimal b = new BigDecimal(discount);
									double discount_new = b.setScale(1,
											BigDecimal.ROUND_HALF_UP)
											.doubleValue();
									tvDiscount.setText(String.format("%.1f",
											discount_new)
											+ "折");
								} else {
									tvDiscount.setVisibility(View.INVISIBLE);
								}
							}
						} else {
							tvDiscount.setVisibility(View.INVISIBLE);
							originalPriceTv.setVisibility(View.GONE);
						}
						tvDesc.setText(mhomeFriendsFeedsVO.getProductName()
								.replaceAll("\n", ""));
						// The share card always sets the timing badge, without the FLASH_SALES
						// check that the product card makes. Running, not-started and ended use
						// the same inclusive bounds and styles as the product card.
						if (mhomeFriendsFeedsVO.getServiceTime() >= mhomeFriendsFeedsVO
								.getStartTime()
								&& mhomeFriendsFeedsVO.getServiceTime() <= mhomeFriendsFeedsVO
										.getEndTime()) {
							// 正在进行
							String string = JMiUtil.formatn(this,
									mhomeFriendsFeedsVO.getEndTime(), 1);
							timeActionTv.setText(string);
							timeActionTv
									.setBackgroundResource(R.drawable.tv_follow_bg_normal);
							timeActionTv.setTextColor(getResources().getColor(
									R.color.common_red_n));
						} else if (mhomeFriendsFeedsVO.getServiceTime() < mhomeFriendsFeedsVO
								.getStartTime()) {
							// 未开始
							String string = JMiUtil.formatn(this,
									mhomeFriendsFeedsVO.getStartTime(), 2);
							timeActionTv.setText(string);
							timeActionTv
									.setBackgroundResource(R.drawable.tv_follow_bg_normal);
							timeActionTv.setTextColor(getResources().getColor(
									R.color.common_red_n));
						} else {
							// 已结束
							timeActionTv.setText("已结束");
							timeActionTv
									.setBackgroundResource(R.drawable.shape_bac_5_n_n);
							timeActionTv.setTextColor(getResources().getColor(
									R.color.common_top_bar_n));
						}
					}
					break;
				// Official link card. Here updateView runs straight after update(), before the
				// image views are looked up. That order works because updateView does not touch
				// mivImage or qiPaoIv.
				case "LINK":
					// 官方链接
					view = inflater.inflate(R.layout.official_item_layout, null);
					update();
					updateView(mhomeFriendsFeedsVO, 0);
					mivImage = (ImageView) view.findViewById(R.id.pro_iv);
					qiPaoIv = (ImageView) view.findViewById(R.id.qipao_iv);
					int screenWidtht = this.getWindowManager()
							.getDefaultDisplay().getWidth();
					LayoutParams para = mivImage.getLayoutParams();
					para.width = screenWidtht;
					para.height = LayoutParams.WRAP_CONTENT;// 图片
					mivImage.setLayoutParams(para);
					LayoutParams layoutPar = qiPaoIv.getLayoutParams();
					layoutPar.width = JMiUtil.getDisplay(this).widthPixels
							- JMiUtil.dip2px(this, 20);
					// The division is in floating point, so the 750-to-110 ratio holds for any
					// width. For example, a width of 1020 gives 1020 / 750.0 × 110 = 149.6, which
					// the cast turns into 149.
					layoutPar.height = (int) (layoutPar.width / 750.0 * 110);// 气泡
					qiPaoIv.setLayoutParams(layoutPar);
					proConRl = (RelativeLayout) view
							.findViewById(R.id.pro_cont_rl);
					proRl = (RelativeLayout) view.findViewById(R.id.pro_img_rl);
					// A tap on the image opens the post's url in the web activity, with an empty
					// title and true.
					mivImage.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// 点击打开URL
							IntentManager.goWebActivity(
									FrindsCircleDetailFragmentActivity.this,
									"", mhomeFriendsFeedsVO.getUrl(), true);
						}
					});
					if (StringUtil.isBlank(mhomeFriendsFeedsVO.getContent())) {
						feedDescTv.setVisibility(View.GONE);
					} else {
						feedDescTv.setText(mhomeFriendsFeedsVO.getContent());
						feedDescTv.setVisibility(View.VISIBLE);
					}
					if (mhomeFriendsFeedsVO.getSubFromType().equals(
							"FORWARD_REMOVE")) {
						// 转发他人，原数据被删除
						deleTv.setVisibility(View.VISIBLE);
						proRl.setVisibility(View.GONE);
					} else {
						deleTv.setVisibility(View.GONE);
						proRl.setVisibility(View.VISIBLE);
						if (StringUtil.isNotBlank(mhomeFriendsFeedsVO
								.getBubbleImg())) {
							qiPaoIv.setVisibility(View.VISIBLE);
							JMiUtil.recyleBtimap(qiPaoIv);
							mImageLoader.displayImage(
									mhomeFriendsFeedsVO.getBubbleImg(),
									qiPaoIv, mDefaultOptions);
						} else {
							qiPaoIv.setVisibility(View.GONE);
						}
						// Link cards hide the product-info row. They show the first of productImgs
						// at "/w/800", or collapse the image block when that list is empty or
						// null.
						proConRl.setVisibility(View.GONE);
						// 默认（原），有图无文字，转发他人（对商品图的转发）
						if (mhomeFriendsFeedsVO.getProductImgs() != null
								&& mhomeFriendsFeedsVO.getProductImgs().size() > 0) {
							mivImage.setVisibility(View.VISIBLE);
							proRl.setVisibility(View.VISIBLE);
							String productUrl = ImageUtils.getSmallImageUrl(
									mhomeFriendsFeedsVO.getProductImgs().get(0),
									"/w/800");
							JMiUtil.recyleBtimap(mivImage);
							mImageLoader.displayImage(productUrl, mivImage,
									mDefaultOptions);
						} else {
							mivImage.setVisibility(View.GONE);
							proRl.setVisibility(View.GONE);
						}
					}
					break;
				default:
					break;
				}
				// Each handled fromType inflates into view above, so this single addView attaches
				// whichever card was just built.
				contentLl.addView(view);
				break;
			case RESPONSE_DONE:
				// 业务错误
				JMiUtil.toast(
						this,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
								.getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this, R.string.forward_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this,
						getResources().getString(R.string.common_network_failure));
				break;

			default:
				break;
			}
		} else if (type == REQUEST_FOLLOW) {// 添加关注
			switch (code) {
			case RESPONSE_SUCCESS:
				// 成功回调
				DialogUtil.cancelWaitDialog();
				// On a true result, the author is marked as followed and removed from
				// cancleAttention, so the owner menu offers unfollow again. The follow box is then
				// restyled as "added" with its icon hidden. A false result shows the failure
				// toast.
				if (((FriendsResp) jsonObject).getData().booleanValue()) {
					String string = mhomeFriendsFeedsVO.getUserId();
					cancleAttentionPosition = -1;
					if (cancleAttention.contains(string)) {
						cancleAttention.remove(string);
					}
					mhomeFriendsFeedsVO.setFriends(true);
					attentionRl.setBackgroundResource(R.drawable.tv_no_follow_bg_normal);
					attentionIv.setVisibility(View.GONE);
					attentionTv.setText(R.string.common_friends_added);
					attentionTv.setTextColor(getResources().getColor(
							R.color.common_gray_light_n));
					JMiUtil.toast(
							this,
							getResources().getString(
									R.string.add_friends_friends_success));
				} else {
					JMiUtil.toast(
							this,
							getResources().getString(
									R.string.add_friends_friends_failure));
				}
				cancleAttentionPosition = -1;
				break;
			case RESPONSE_DONE:
				// 业务错误
				cancleAttentionPosition = -1;
				JMiUtil.toast(
						this,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
								.getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				cancleAttentionPosition = -1;
				JMiUtil.toast(this, R.string.add_friends_friends_failure);
				break;
			case RESPONSE_ERROR:
				cancleAttentionPosition = -1;
				JMiUtil.toast(this,
						getResources().getString(R.string.common_network_failure));
				break;
			default:
				break;
			}
		} else if (type == REQUEST_CANCEL_FOLLOW) {// 取消关注
			switch (code) {
			case RESPONSE_SUCCESS:
				// 成功回调
				if (((FriendsResp) jsonObject).getData().booleanValue()) {
					String string = mhomeFriendsFeedsVO.getUserId();
					cancleAttentionPosition = -1;
					if (!cancleAttention.contains(string)) {
						cancleAttention.add(string);
					}
					mhomeFriendsFeedsVO.setFriends(false);
					attentionRl.setBackgroundResource(R.drawable.tv_follow_bg_normal);
					attentionIv.setVisibility(View.VISIBLE);
					attentionTv.setText(R.string.user_friends);
					attentionTv.setTextColor(getResources().getColor(
							R.color.common_red_n));
					JMiUtil.toast(
							this,
							getResources()
									.getString(
											R.string.friends_defriend_success));
				}
				cancleAttentionPosition = -1;
				break;
			case RESPONSE_DONE:
				// 业务错误
				cancleAttentionPosition = -1;
				JMiUtil.toast(this, R.string.cancel_friends_friends_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
								.getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				cancleAttentionPosition = -1;
				JMiUtil.toast(this, R.string.cancel_friends_friends_failure);
				break;
			case RESPONSE_ERROR:
				cancleAttentionPosition = -1;
				JMiUtil.toast(this,
						getResources().getString(R.string.common_network_failure));
				break;
			default:
				break;
			}
		} else if (type == REQUEST_Like_FRIENDS) {// 点赞
			switch (code) {
			case RESPONSE_SUCCESS:
				// 成功回调
				if (((LikeFriendsResp) jsonObject).getData().booleanValue()) {
					praiseCommentLl.setVisibility(View.VISIBLE);
					mhomeFriendsFeedsVO.setLike(true);
					if (mhomeFriendsFeedsVO.getFriendCircleLikeList() == null) {
						mhomeFriendsFeedsVO
								.setFriendCircleLikeList(new ArrayList<UserInfoVONew>());
					}
					UserInfoVONew userInfoVONew = new UserInfoVONew();
					userInfoVONew.setRoles(Global.getUserInfo().getRoleValue());
					userInfoVONew.setUserId(Global.getUserInfo().getUid());
					userInfoVONew.setUserName(Global.getUserInfo()
							.getNickName());
					mhomeFriendsFeedsVO.getFriendCircleLikeList().add(0,
							userInfoVONew);

					if (mhomeFriendsFeedsVO.getFriendCircleLikeList() != null
							&& mhomeFriendsFeedsVO.getFriendCircleLikeList()
									.size() > 0) {
						praiseRl.setVisibility(View.VISIBLE);
						praiseName.removeAllViews();
						praiseName.set();
						// Every name except the last gets a trailing "、" drawn gray by the span
						// from length to length + 1. For example, "ab" becomes "ab、" with gray
						// from 2 to 3, and the last name has no separator.
						for (int i = 0; i < mhomeFriendsFeedsVO
								.getFriendCircleLikeList().size(); i++) {

							TextView t = new TextView(this);
							t.setTextColor(getResources().getColor(
									R.color.user_name_c));
							SpannableStringBuilder style;
							if (i == mhomeFriendsFeedsVO
									.getFriendCircleLikeList().size() - 1) {
								String string = mhomeFriendsFeedsVO
										.getFriendCircleLikeList().get(i)
										.getUserName();
								style = new SpannableStringBuilder(string);
							} else {
								String string = mhomeFriendsFeedsVO
										.getFriendCircleLikeList().get(i)
										.getUserName()
										+ "、";
								style = new SpannableStringBuilder(string);
								style.setSpan(
										new ForegroundColorSpan(getResources()
												.getColor(
														R.color.common_gray_dark)),
										mhomeFriendsFeedsVO
												.getFriendCircleLikeList()
												.get(i).getUserName().length(),
										mhomeFriendsFeedsVO
												.getFriendCircleLikeList()
												.get(i).getUserName().length() + 1,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
							t.setText(style);
							t.setTextSize(12);
							// Each liker's name gets its own textClick, which carries that user's
							// id and roles to open their profile.
							t.setOnClickListener(new textClick(
									mhomeFriendsFeedsVO
											.getFriendCircleLikeList().get(i)
											.getUserId(), mhomeFriendsFeedsVO
											.getFriendCircleLikeList().get(i)
											.getRoles()));
							praiseName.addView(t);
						}
					} else {
						praiseRl.setVisibility(View.GONE);
					}
					JMiUtil.toast(
							this,
							getResources().getString(
									R.string.likefriends_defriend_success));
				}
				break;
			case RESPONSE_DONE:
				// 业务错误
				JMiUtil.toast(this, R.string.likefriends_defriend_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
								.getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this, R.string.likefriends_defriend_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this,
						getResources().getString(R.string.common_network_failure));
				break;
			default:
				break;
			}
		} else if (type == REQUEST_UNLike_FRIENDS) {// 取消点赞
			switch (code) {
			case RESPONSE_SUCCESS:
				// 成功回调
				if (((LikeFriendsResp) jsonObject).getData().booleanValue()) {
					// Removes the first like entry whose user id equals the current user. The
					// praise-and-comment block then stays visible if either list still has
					// entries, and the praise row is rebuilt from the remaining likers or hidden.
					mhomeFriendsFeedsVO.setLike(false);
					if (mhomeFriendsFeedsVO.getFriendCircleLikeList() != null) {
						for (int i = 0; i < mhomeFriendsFeedsVO
								.getFriendCircleLikeList().size(); i++) {
							if (mhomeFriendsFeedsVO.getFriendCircleLikeList()
									.get(i).getUserId()
									.equals(Global.getUserInfo().getUid())) {
								mhomeFriendsFeedsVO.getFriendCircleLikeList()
										.remove(i);
								break;
							}
						}
					}
					if ((mhomeFriendsFeedsVO.getFriendCircleLikeList() != null && mhomeFriendsFeedsVO
							.getFriendCircleLikeList().size() > 0)
							|| (mhomeFriendsFeedsVO.getFriendCircleCommentList() != null && mhomeFriendsFeedsVO
									.getFriendCircleCommentList().size() > 0)) {
						praiseCommentLl.setVisibility(View.VISIBLE);
						if (mhomeFriendsFeedsVO.getFriendCircleLikeList() != null
								&& mhomeFriendsFeedsVO.getFriendCircleLikeList()
										.size() > 0) {
							praiseRl.setVisibility(View.VISIBLE);
							praiseName.removeAllViews();
							praiseName.set();
							for (int i = 0; i < mhomeFriendsFeedsVO
									.getFriendCircleLikeList().size(); i++) {
								TextView t = new TextView(this);
								t.setTextColor(getResources().getColor(
										R.color.user_name_c));
								SpannableStringBuilder style;
								if (i == mhomeFriendsFeedsVO
										.getFriendCircleLikeList().size() - 1) {
									String string = mhomeFriendsFeedsVO
											.getFriendCircleLikeList().get(i)
											.getUserName();
									style = new SpannableStringBuilder(string);
								} else {
									String string = mhomeFriendsFeedsVO
											.getFriendCircleLikeList().get(i)
											.getUserName()
											+ "、";
									style = new SpannableStringBuilder(string);
									style.setSpan(
											new ForegroundColorSpan(
													getResources()
															.getColor(
																	R.color.common_gray_dark)),
											mhomeFriendsFeedsVO
													.getFriendCircleLikeList()
													.get(i).getUserName()
													.length(),
											mhomeFriendsFeedsVO
													.getFriendCircleLikeList()
													.get(i).getUserName()
													.length() + 1,
											Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								}
								t.setText(style);
								t.setTextSize(12);
								t.setOnClickListener(new textClick(
										mhomeFriendsFeedsVO
												.getFriendCircleLikeList()
												.get(i).getUserId(),
										mhomeFriendsFeedsVO
												.getFriendCircleLikeList()
												.get(i).getRoles()));
								praiseName.addView(t);
							}
						} else {
							praiseRl.setVisibility(View.GONE);
						}
					} else {
						praiseCommentLl.setVisibility(View.GONE);
					}
					JMiUtil.toast(
							this,
							getResources().getString(
									R.string.unlikefriends_defriend_success));
				}
				break;
			case RESPONSE_DONE:
				// 业务错误
				JMiUtil.toast(this, R.string.unlikefriends_defriend_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
								.getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this, R.string.unlikefriends_defriend_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this,
						getResources().getString(R.string.common_network_failure));
				break;
			default:
				break;
			}
		} else if (type == REQUEST_DEL_FRIENDS_COMMENT) {// 删除朋友圈评论
			switch (code) {
			case RESPONSE_SUCCESS:
				// 成功回调
				if (((DelFriendsCommentResp) jsonObject).getData()
						.booleanValue()) {
					// Removes the comment whose id equals delId. The delete menu stored delId when
					// it sent the request. The comment rows are then rebuilt the same way
					// updateView builds them, or the block is hidden when both lists are empty.
					if (mhomeFriendsFeedsVO.getFriendCircleCommentList() != null
							&& mhomeFriendsFeedsVO.getFriendCircleCommentList()
									.size() > 0) {
						for (int i = 0; i < mhomeFriendsFeedsVO
								.getFriendCircleCommentList().size(); i++) {
							if (mhomeFriendsFeedsVO.getFriendCircleCommentList()
									.get(i).getCommentId().equals(delId)) {
								mhomeFriendsFeedsVO.getFriendCircleCommentList()
										.remove(i);
								break;
							}
						}
					}
					if ((mhomeFriendsFeedsVO.getFriendCircleLikeList() != null && mhomeFriendsFeedsVO
							.getFriendCircleLikeList().size() > 0)
							|| (mhomeFriendsFeedsVO.getFriendCircleCommentList() != null && mhomeFriendsFeedsVO
									.getFriendCircleCommentList().size() > 0)) {
						praiseCommentLl.setVisibility(View.VISIBLE);
						if (mhomeFriendsFeedsVO.getFriendCircleCommentList() != null
								&& mhomeFriendsFeedsVO
										.getFriendCircleCommentList().size() > 0) {
							commentLl.setVisibility(View.VISIBLE);
							commentLl.removeAllViews();
							for (int i = 0; i < mhomeFriendsFeedsVO
									.getFriendCircleCommentList().size(); i++) {
								final CommentVO commentVO = mhomeFriendsFeedsVO
										.getFriendCircleCommentList().get(i);
								TextView textView = new TextView(this);
								if (StringUtil.isNotBlank(commentVO
										.getReplyid())) {
									// A comment with a reply target uses the three-argument reply
									// template; any other comment uses the two-argument one.
									// htmlText escapes names and content before Html.fromHtml
									// parses the template.
									Spanned content = Html
											.fromHtml(getResources()
													.getString(
															R.string.product_comment_reply_content_n,
															htmlText(commentVO.getName()),
															htmlText(commentVO
																	.getReplyname()),
															htmlText(commentVO
																	.getContent())));
									textView.setText(content);
								} else {
									Spanned content = Html
											.fromHtml(getResources()
													.getString(
															R.string.product_comment_content_n,
															htmlText(commentVO.getName()),
															htmlText(commentVO
																	.getContent())));
									textView.setText(content);
								}
								textView.setMovementMethod(LinkMovementMethod
										.getInstance());
								// The URLSpans that Html created from the template's links are
								// swapped for MyURLSpan. The first becomes the commenter's profile
								// link and any later one becomes the reply target's. which counts
								// them, so 2 means the reply layout was used.
								CharSequence text = textView.getText();
								if (text instanceof Spannable) {
									int end = text.length();
									Spannable sp = (Spannable) textView
											.getText();
									URLSpan[] urls = sp.getSpans(0, end,
											URLSpan.class);
									SpannableStringBuilder style = new SpannableStringBuilder(
											text);
									style.clearSpans();// should clear old spans
									int which = 0;
									for (URLSpan url : urls) {
										MyURLSpan myURLSpan;
										if (which == 0) {
											myURLSpan = new MyURLSpan(
													commentVO.getUserId(),
													commentVO.getRoles());
										} else {
											myURLSpan = new MyURLSpan(
													commentVO.getReplyid(),
													commentVO.getReplyRoles());
										}
										which++;
										style.setSpan(myURLSpan,
												sp.getSpanStart(url),
												sp.getSpanEnd(url),
												Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
									}
									// The whole text is gray first, then the commenter's name from
									// 0 to its length takes the name colour. When there were two
									// links, the reply name is coloured from name length + 2 to
									// name length + reply length + 2. For example, a 2-character
									// name and a 3-character reply name colour 0 to 2 and 4 to 7.
									style.setSpan(
											new ForegroundColorSpan(
													getResources()
															.getColor(
																	R.color.common_gray_dark)),
											0, style.length(),
											Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
									style.setSpan(
											new ForegroundColorSpan(
													getResources()
															.getColor(
																	R.color.user_name_c)),
											0,
											commentVO.getName().length(),
											Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
									if (which == 2) {
										style.setSpan(
												new ForegroundColorSpan(
														getResources()
																.getColor(
																		R.color.user_name_c)),
												commentVO.getName().length() + 2,
												commentVO.getName().length()
														+ commentVO.getReplyname()
																.length() + 2,
												Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
									}
									Spannable span = SmileUtils
											.getSmiledText(this, style);
									// 设置内容
									textView.setText(span,
											BufferType.SPANNABLE);
								}
								textView.setTextSize(12);
								textView.setPadding(0, 0, 0, 10);

								// A tap on your own comment opens popup mode 2 with copy and
								// delete. A tap on anyone else's comment arms a reply to it:
								// replayCommentVO is set and the comment bar gets its name and id.
								textView.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(final View v) {
										if (commentVO
												.getUserId()
												.equals(Global.getUserInfo()
														.getUid())) {
											final ReportDeletionPop reportDeletionPop = new ReportDeletionPop(
													FrindsCircleDetailFragmentActivity.this,
													2);
											reportDeletionPop.showAtLocation(v,
													Gravity.NO_GRAVITY, 0, 0);
											reportDeletionPop
													.addPopupMenu(
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	reportDeletionPop
																			.dismiss();
																	// copy eidt
																	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
																		mClipboardHighSDK
																				.setText(commentVO
																						.getContent());
																	} else {
																		mClipboardLowSDK
																				.setText(commentVO
																						.getContent());
																	}
																}
															},
															new OnClickListener() {
																@Override
																public void onClick(
																		View v) {
																	reportDeletionPop
																			.dismiss();
																	DelFriendsCommentReq delFriendsCommentReq = new DelFriendsCommentReq(
																			commentVO
																					.getCommentId());
																	// delId must be set before the request is sent,
																	// because the success branch uses it to find the
																	// list entry to remove.
																	delId = commentVO
																			.getCommentId();
																	HttpLoader.getDefault(
																					FrindsCircleDetailFragmentActivity.this)
																			.delfriendsComment(
																					delFriendsCommentReq,
																					new DelFriendsCommentHandler(
																							FrindsCircleDetailFragmentActivity.this,
																							REQUEST_DEL_FRIENDS_COMMENT));
																}
															});
										} else {
											replayCommentVO = commentVO;
											commentView
													.setVisibility(View.VISIBLE);
											commentView
													.setOnCommentListener(FrindsCircleDetailFragmentActivity.this);
											commentView
													.setViewReplyState(
															commentVO.getName(),
															commentVO
																	.getCommentId());
											commentView.setType(1);
											commentView
													.setSku(mhomeFriendsFeedsVO
															.getFriendCircleId());
										}
									}
								});
								commentLl.addView(textView);
							}
						} else {
							commentLl.setVisibility(View.GONE);
						}
					} else {
						praiseCommentLl.setVisibility(View.GONE);
					}
				}
				break;
			case RESPONSE_DONE:
				// 业务错误
				JMiUtil.toast(this, R.string.unlikefriends_defriend_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
								.getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this, R.string.unlikefriends_defriend_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this,
						getResources().getString(R.string.common_network_failure));
				break;
			default:
				break;
			}
		} else if (type == REQUEST_DEL_FRIENDS) {// 删除朋友圈
			switch (code) {
			case RESPONSE_SUCCESS:
				// 成功回调
				if (((DelFriendsCircleResp) jsonObject).getData().booleanValue()) {
					finish();
					delCircleP = -1;
				}
				break;
			case RESPONSE_DONE:
				// 业务错误
				JMiUtil.toast(this, R.string.delfriends_defriend_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
								.getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this, R.string.delfriends_defriend_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this,
						getResources().getString(R.string.common_network_failure));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Looks up the header, from-line, follow, description, forward, shop-tag, browse, more-action,
	 * praise and comment views in the card just inflated. It also wires the avatar and name to
	 * onClick and the follow box to attentionListener. It must run after every inflate, or these
	 * fields would still point into an older card.
	 */
	void update() {
		fromTv = (TextView) view.findViewById(R.id.from_tv);
		fromLl = (LinearLayout) view.findViewById(R.id.from_ll);
		fromWrapViewOne = (LinearLayout) view.findViewById(R.id.from_name_v);
		rivAvatar = (ImageView) view.findViewById(R.id.user_head_icon);
		tvName = (TextView) view.findViewById(R.id.user_name);
		iv_renzheng = (ImageView) view.findViewById(R.id.renzheng);
		downIv = (ImageView) view.findViewById(R.id.down);
		timeTv = (TextView) view.findViewById(R.id.user_time);
		operationRl = (LinearLayout) view.findViewById(R.id.operation);
		attentionTv = (TextView) view.findViewById(R.id.follow_tv);
		attentionIv = (ImageView) view.findViewById(R.id.follow_iv);
		attentionRl = (RelativeLayout) view.findViewById(R.id.follow_rl);
		feedDescTv = (TextView) view.findViewById(R.id.feed_desc_tv);

		ownView = view.findViewById(R.id.owner_tv_line);
		ownTv = (TextView) view.findViewById(R.id.owner_tv);
		deleTv = (TextView) view.findViewById(R.id.delete_tv);
		proRl = (RelativeLayout) view.findViewById(R.id.pro_img_rl);
		shopActivityLl = (LinearLayout) view
				.findViewById(R.id.shop_activity_ll);
		couponLl = (LinearLayout) view.findViewById(R.id.coupon_ll);
		couponTv = (TextView) view.findViewById(R.id.coupon_tv);
		couponView = view.findViewById(R.id.coupon_line);

		fullCutLl = (LinearLayout) view.findViewById(R.id.full_cut_ll);
		fullCutTv = (TextView) view.findViewById(R.id.full_cut_tv);
		fullCutView = view.findViewById(R.id.full_cut_line);

		freeMailLl = (LinearLayout) view.findViewById(R.id.free_mail_ll);
		freeMailTv = (TextView) view.findViewById(R.id.free_mail_tv);
		freeMailView = view.findViewById(R.id.free_mail_line);

		browseVolumeTv = (TextView) view.findViewById(R.id.browse_volume);
		moreActionIv = (ImageView) view.findViewById(R.id.more_action);
		praiseCommentLl = (LinearLayout) view
				.findViewById(R.id.praise_and_comment_ll);
		praiseRl = (RelativeLayout) view.findViewById(R.id.praise_rl);
		praiseName = (WordWrapView) view.findViewById(R.id.praise_name);
		commentLl = (LinearLayout) view.findViewById(R.id.comment_ll);

		rivAvatar.setOnClickListener(this);
		tvName.setOnClickListener(this);
		attentionRl.setOnClickListener(attentionListener);
	}

	/**
	 * The popup most recently opened from the more-action icon. onClick dismisses it when one of
	 * its like, forward or comment items fires.
	 */
	MoreActionPop moreActionPop;

	/**
	 * Binds the post to the shared views and stores it as mhomeFriendsFeedsVO. It sets up the
	 * header, the owner menu, the forward remark, the browse count, the more-action popup, the
	 * like and comment lists and the shop tags.
	 */
	public void updateView(final HomeFriendsFeedsVO homeFriendsFeedsVO,
			final int position) {
		mhomeFriendsFeedsVO = homeFriendsFeedsVO;
		// 来自
		if (mhomeFriendsFeedsVO.getSubFromType().equals("FRIEND_FEEDS")
				|| mhomeFriendsFeedsVO.getSubFromType().equals("FRIEND_LIKE")) {
			fromLl.setVisibility(View.VISIBLE);
			operationRl.setVisibility(View.GONE);
			attentionRl.setVisibility(View.VISIBLE);
			if (mhomeFriendsFeedsVO.isFriends()) {
				attentionRl
						.setBackgroundResource(R.drawable.tv_no_follow_bg_normal);
				attentionIv.setVisibility(View.GONE);
				attentionTv.setText(R.string.common_friends_added);
				attentionTv.setTextColor(getResources().getColor(
						R.color.common_gray_light_n));
			} else {
				attentionRl.setBackgroundResource(R.drawable.tv_follow_bg_normal);
				attentionIv.setVisibility(View.VISIBLE);
				attentionTv.setText(R.string.user_friends);
				attentionTv.setTextColor(getResources().getColor(
						R.color.common_red_n));
			}
			// FRIEND_FEEDS shows only the first entry of fromFriendList. Its escaped name goes
			// into the from_friends template, and the template's link is rebuilt as a profile link
			// for that friend.
			if (mhomeFriendsFeedsVO.getSubFromType().equals("FRIEND_FEEDS")) {
				fromWrapViewOne.setVisibility(View.GONE);
				UserInfoVONew userInfoVONew = mhomeFriendsFeedsVO
						.getFromFriendList().get(0);
				Spanned content = Html.fromHtml(getResources().getString(
						R.string.from_friends, htmlText(userInfoVONew.getUserName())));
				fromTv.setText(content);
				fromTv.setMovementMethod(LinkMovementMethod.getInstance());
				CharSequence text = fromTv.getText();
				if (text instanceof Spannable) {
					int end = text.length();
					Spannable sp = (Spannable) fromTv.getText();
					URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
					SpannableStringBuilder style = new SpannableStringBuilder(
							text);
					style.clearSpans();// should clear old spans
					for (URLSpan url : urls) {
						MyURLSpan myURLSpan = new MyURLSpan(
								userInfoVONew.getUserId(),
								userInfoVONew.getRoles());
						style.setSpan(myURLSpan, sp.getSpanStart(url),
								sp.getSpanEnd(url),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// The colour offsets follow the template: 0 to 3 gray, the name from 3 to
					// length + 3, and gray from length + 4 to the end. For a 2-character name that
					// gives 0 to 3, 3 to 5, and 6 to the end.
					style.setSpan(new ForegroundColorSpan(getResources()
							.getColor(R.color.common_gray_dark)), 0, 3,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					style.setSpan(new ForegroundColorSpan(getResources()
							.getColor(R.color.common_gray_dark)), userInfoVONew
							.getUserName().length() + 4, style.length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					style.setSpan(new ForegroundColorSpan(getResources()
							.getColor(R.color.user_name_c)), 3, userInfoVONew
							.getUserName().length() + 3,
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					Spannable span = SmileUtils.getSmiledText(this, style);
					// 设置内容
					fromTv.setText(span, BufferType.SPANNABLE);
				}
			} else {
				// FRIEND_LIKE lists as many liking friends as fit before the peo_like count text.
				// Width is reserved only for twice the end text, since this row has no start text.
				// With an empty or null friend list, the row stays empty.
				fromWrapViewOne.setVisibility(View.VISIBLE);
				fromWrapViewOne.removeAllViews();
				String endString = getString(R.string.peo_like,
						mhomeFriendsFeedsVO.getFromFriendCount());
				fromTv.setVisibility(View.GONE);
				if (mhomeFriendsFeedsVO.getFromFriendList() != null
						&& mhomeFriendsFeedsVO.getFromFriendList().size() > 0) {
					Paint paint = new Paint();
					paint.setTextSize(getResources().getDisplayMetrics().density
							* 12 + 0.5f);
					int w = (int) (getResources().getDisplayMetrics().widthPixels
							- 20 * getResources().getDisplayMetrics().density
							- 0.5 - 2 * paint.measureText(endString));
					Log.i("CircleDetail",
							"context.getResources().getDisplayMetrics().widthPixels"
									+ getResources().getDisplayMetrics().widthPixels);
					int n = computeMaxStringWidth(w,
							mhomeFriendsFeedsVO.getFromFriendList(), paint);
					Log.i("CircleDetail", "com n" + n);
					for (int i = 0; i < n; i++) {
						TextView textVie = new TextView(this);
						textVie.setTextSize(12);
						String string = mhomeFriendsFeedsVO.getFromFriendList()
								.get(i).getUserName();
						if (i != 0) {
							string = "、" + string;
						}
						SpannableStringBuilder style = new SpannableStringBuilder(
								string);
						if (i == 0) {
							style.setSpan(
									new ForegroundColorSpan(getResources()
											.getColor(R.color.user_name_c)),
									0,
									mhomeFriendsFeedsVO.getFromFriendList()
											.get(i).getUserName().length(),
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						} else {
							style.setSpan(new ForegroundColorSpan(getResources()
									.getColor(R.color.common_gray_dark)), 0, 1,
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							style.setSpan(new ForegroundColorSpan(getResources()
									.getColor(R.color.user_name_c)), 1,
									mhomeFriendsFeedsVO.getFromFriendList()
											.get(i).getUserName().length() + 1,
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
						textVie.setText(style);
						fromWrapViewOne.addView(textVie);
						final int which = i;
						textVie.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// 参与人于个人详情
								IntentManager
										.goPersonalPageActivity(
												FrindsCircleDetailFragmentActivity.this,
												mhomeFriendsFeedsVO
														.getFromFriendList()
														.get(which).getUserId(),
												mhomeFriendsFeedsVO
														.getFromFriendList()
														.get(which).getRoles());
							}
						});
					}
					TextView textVi = new TextView(this);
					textVi.setTextSize(12);
					textVi.setText(endString);
					textVi.setTextColor(getResources().getColor(
							R.color.common_gray_dark));
					fromWrapViewOne.addView(textVi);
				}
			}
		} else {
			// Other posts show the operation row with the creation time formatted against the
			// server time, and hide both the from line and the follow box.
			operationRl.setVisibility(View.VISIBLE);
			timeTv.setText(JMiUtil.format(this,
					mhomeFriendsFeedsVO.getCreatedAt(),
					mhomeFriendsFeedsVO.getServiceTime()));
			fromLl.setVisibility(View.GONE);
			attentionRl.setVisibility(View.GONE);
		}
		// 头像
		if (!StringUtil.isBlank(mhomeFriendsFeedsVO.getUserAvatar())) {
			String headUrl = ImageUtils.getSmallImageUrl(
					mhomeFriendsFeedsVO.getUserAvatar(), "/w/140");
			mImageLoader.displayImage(headUrl, rivAvatar, mDefaultOptions);
		} else {
			rivAvatar.setImageResource(R.drawable.default_head);
		}
		tvName.setText(mhomeFriendsFeedsVO.getUserName());

		// A userRoles value of 7 shows the iv_renzheng badge, and any other value hides it.
		if (mhomeFriendsFeedsVO.getUserRoles() == 7) {
			iv_renzheng.setVisibility(View.VISIBLE);
		} else {
			iv_renzheng.setVisibility(View.GONE);
		}
		// The operation row opens one of three popups. The author's own post gets mode 3, whose
		// second item deletes the post. An author listed in cancleAttention gets mode 0, with
		// report and follow. Anyone else gets mode 4, with report and unfollow.
		operationRl.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mhomeFriendsFeedsVO.getUserId().equals(
						Global.getUserInfo().getUid())) {// 自己
					// 加删除
					final ReportDeletionPop reportDeletionPop = new ReportDeletionPop(
							FrindsCircleDetailFragmentActivity.this, 3);
					reportDeletionPop.showAtLocation(v, Gravity.NO_GRAVITY, 0,
							0);
					reportDeletionPop.addPopupMenu(new OnClickListener() {
						@Override
						public void onClick(View v) {
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View v) {
							reportDeletionPop.dismiss();
							// 删除
							DelFriendsCircleReq delFriendsCircleReq = new DelFriendsCircleReq(
									mhomeFriendsFeedsVO.getFriendCircleId());
							// The delete reply comes back tagged REQUEST_DEL_FRIENDS, and on
							// success that branch closes the screen.
							HttpLoader.getDefault(
									FrindsCircleDetailFragmentActivity.this)
									.delfriends(
											delFriendsCircleReq,
											new DelFriendsCircleHandler(
													FrindsCircleDetailFragmentActivity.this,
													REQUEST_DEL_FRIENDS));
						}
					});
				} else if (cancleAttention.contains(mhomeFriendsFeedsVO
						.getUserId())) {// 取消关注
					// 举报、关注
					final ReportDeletionPop reportDeletionPop = new ReportDeletionPop(
							FrindsCircleDetailFragmentActivity.this, 0);
					reportDeletionPop.showAtLocation(v, Gravity.NO_GRAVITY, 0,
							0);
					reportDeletionPop.addPopupMenu(new OnClickListener() {
						@Override
						public void onClick(View v) {
							reportDeletionPop.dismiss();
							// 输入举报理由
							IntentManager
									.goReportActivity(
											FrindsCircleDetailFragmentActivity.this,
											mhomeFriendsFeedsVO
													.getFriendCircleId(), 1);
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View v) {
							reportDeletionPop.dismiss();
							// isFriends is fixed at false here, so the ternaries pick
							// FRIENDS_TYPE_FRIEND and REQUEST_FOLLOW, and this item sends a follow
							// request.
							boolean isFriends = false;
							FriendsReq req = new FriendsReq(
									mhomeFriendsFeedsVO.getUserId(),
									isFriends ? EFriendsType.FRIENDS_TYPE_DEFRIEND
											.getValue()
											: EFriendsType.FRIENDS_TYPE_FRIEND
													.getValue(),
									isFriends ? ERelatType.RELAT_TYPE_FRIEND
											.getValue()
											: ERelatType.RELAT_TYPE_FRIEND
													.getValue());
							HttpLoader.getDefault(
									FrindsCircleDetailFragmentActivity.this)
									.friends(
											req,
											new FriendsHandler(
													FrindsCircleDetailFragmentActivity.this,
													isFriends ? REQUEST_CANCEL_FOLLOW
															: REQUEST_FOLLOW));
						}
					});
				} else {
					final ReportDeletionPop reportDeletionPop = new ReportDeletionPop(
							FrindsCircleDetailFragmentActivity.this, 4);
					reportDeletionPop.showAtLocation(v, Gravity.NO_GRAVITY, 0,
							0);
					reportDeletionPop.addPopupMenu(new OnClickListener() {
						@Override
						public void onClick(View v) {
							reportDeletionPop.dismiss();
							// 输入举报理由
							IntentManager
									.goReportActivity(
											FrindsCircleDetailFragmentActivity.this,
											mhomeFriendsFeedsVO
													.getFriendCircleId(), 1);
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View v) {
							reportDeletionPop.dismiss();
							// isFriends is fixed at true here, so the request uses
							// FRIENDS_TYPE_DEFRIEND and is tagged REQUEST_CANCEL_FOLLOW. Official
							// posts are refused with a toast before any request is built.
							boolean isFriends = true;
							if (StringUtil
									.isNotBlank(mhomeFriendsFeedsVO
											.getSubFromType())
									&& mhomeFriendsFeedsVO.getSubFromType()
											.equals("OFFICIAL")) {
								JMiUtil.toast("官方账户，不可取消关注");
							} else {
								FriendsReq req = new FriendsReq(
										mhomeFriendsFeedsVO.getUserId(),
										isFriends ? EFriendsType.FRIENDS_TYPE_DEFRIEND
												.getValue()
												: EFriendsType.FRIENDS_TYPE_FRIEND
														.getValue(),
										isFriends ? ERelatType.RELAT_TYPE_FRIEND
												.getValue()
												: ERelatType.RELAT_TYPE_FRIEND
														.getValue());
								HttpLoader.getDefault(
										FrindsCircleDetailFragmentActivity.this)
										.friends(
												req,
												new FriendsHandler(
														FrindsCircleDetailFragmentActivity.this,
														isFriends ? REQUEST_CANCEL_FOLLOW
																: REQUEST_FOLLOW));
							}
						}
					});
				}
			}
		});
		// 转发评论
		if (!mhomeFriendsFeedsVO.getSubFromType().equals("FORWARD")) {
			ownView.setVisibility(View.GONE);
			ownTv.setVisibility(View.GONE);
		} else {
			ownView.setVisibility(View.VISIBLE);
			ownTv.setVisibility(View.VISIBLE);
			Spanned content = Html.fromHtml(getResources().getString(
					R.string.product_comment_content_n,
					htmlText(mhomeFriendsFeedsVO.getForwardUserName()),
					htmlText(mhomeFriendsFeedsVO.getForwardContent())));
			ownTv.setText(content);
			ownTv.setMovementMethod(LinkMovementMethod.getInstance());
			CharSequence text = ownTv.getText();
			if (text instanceof Spannable) {
				int end = text.length();
				Spannable sp = (Spannable) ownTv.getText();
				URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
				SpannableStringBuilder style = new SpannableStringBuilder(text);
				style.clearSpans();
				for (URLSpan url : urls) {
					MyURLSpan myURLSpan = new MyURLSpan(
							mhomeFriendsFeedsVO.getForwardUserId(),
							mhomeFriendsFeedsVO.getForwardUserRoles());
					style.setSpan(myURLSpan, sp.getSpanStart(url),
							sp.getSpanEnd(url),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				// The whole remark is gray, then the name from 0 to the forwarder name's length
				// takes the name colour, matching the template layout used for comments.
				style.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.common_gray_dark)), 0, style.length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				style.setSpan(
						new ForegroundColorSpan(getResources().getColor(
								R.color.user_name_c)), 0, mhomeFriendsFeedsVO
								.getForwardUserName().length(),
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				Spannable span = SmileUtils.getSmiledText(this, style);
				// 设置内容
				ownTv.setText(span, BufferType.SPANNABLE);
			}

		}
		// 浏览量
		browseVolumeTv.setText(getString(R.string.how_money_look,
				mhomeFriendsFeedsVO.getHits()));

		// Each tap builds a new MoreActionPop from the browse list, the like state and the browse
		// count. It is anchored 275dp left of the icon and raised 21dp when there are no browsers,
		// or 104dp when there are. Its like, forward and comment items are routed to this
		// activity's onClick.
		moreActionIv.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// 更多功能
						moreActionPop = new MoreActionPop(
								FrindsCircleDetailFragmentActivity.this,
								mhomeFriendsFeedsVO.getFriendCircleBrowseList(),
								mhomeFriendsFeedsVO.isLike(),
								mhomeFriendsFeedsVO.getFriendCircleBrowseCount());
						int[] location = new int[2];
						v.getLocationOnScreen(location);
						if (mhomeFriendsFeedsVO.getFriendCircleBrowseList() == null
								|| mhomeFriendsFeedsVO.getFriendCircleBrowseList()
										.size() == 0) {
							moreActionPop
									.showAtLocation(
											moreActionIv,
											Gravity.NO_GRAVITY,
											location[0]
													- JMiUtil
															.dip2px(
																	FrindsCircleDetailFragmentActivity.this,
																	275f),
											location[1]
													- JMiUtil
															.dip2px(
																	FrindsCircleDetailFragmentActivity.this,
																	21f));
						} else {
							moreActionPop
									.showAtLocation(
											moreActionIv,
											Gravity.NO_GRAVITY,
											location[0]
													- JMiUtil
															.dip2px(
																	FrindsCircleDetailFragmentActivity.this,
																	275f),
											location[1]
													- JMiUtil
															.dip2px(
																	FrindsCircleDetailFragmentActivity.this,
																	104f));
						}
						moreActionPop
								.addPopupMenu(
										R.id.click_lick_iv,
										FrindsCircleDetailFragmentActivity.this);
						moreActionPop
								.addPopupMenu(
										R.id.relay_iv,
										FrindsCircleDetailFragmentActivity.this);
						moreActionPop
								.addPopupMenu(
										R.id.commont_iv,
										FrindsCircleDetailFragmentActivity.this);
					}
				});
		// The praise-and-comment block shows when either list has entries. Inside it, each sub-row
		// is cleared and rebuilt from the current list, or collapsed when its own list is empty.
		if ((mhomeFriendsFeedsVO.getFriendCircleLikeList() != null && mhomeFriendsFeedsVO
				.getFriendCircleLikeList().size() > 0)
				|| (mhomeFriendsFeedsVO.getFriendCircleCommentList() != null && mhomeFriendsFeedsVO
						.getFriendCircleCommentList().size() > 0)) {
			praiseCommentLl.setVisibility(View.VISIBLE);
			// 点赞
			if (mhomeFriendsFeedsVO.getFriendCircleLikeList() != null
					&& mhomeFriendsFeedsVO.getFriendCircleLikeList().size() > 0) {
				praiseRl.setVisibility(View.VISIBLE);
				praiseName.removeAllViews();
				praiseName.set();
				// homeFriendsFeedsVO and mhomeFriendsFeedsVO refer to the same object at this
				// point, because the field was assigned at the top of this method.
				for (int i = 0; i < homeFriendsFeedsVO.getFriendCircleLikeList()
						.size(); i++) {
					TextView t = new TextView(this);
					t.setTextColor(getResources().getColor(R.color.user_name_c));
					SpannableStringBuilder style;
					if (i == homeFriendsFeedsVO.getFriendCircleLikeList()
							.size() - 1) {
						String string = homeFriendsFeedsVO
								.getFriendCircleLikeList().get(i).getUserName();
						style = new SpannableStringBuilder(string);
					} else {
						String string = homeFriendsFeedsVO
								.getFriendCircleLikeList().get(i).getUserName()
								+ "、";
						style = new SpannableStringBuilder(string);
						style.setSpan(
								new ForegroundColorSpan(getResources().getColor(
										R.color.common_gray_dark)),
								homeFriendsFeedsVO.getFriendCircleLikeList()
										.get(i).getUserName().length(),
								homeFriendsFeedsVO.getFriendCircleLikeList()
										.get(i).getUserName().length() + 1,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					t.setText(style);
					t.setTextSize(12);
					t.setOnClickListener(new textClick(homeFriendsFeedsVO
							.getFriendCircleLikeList().get(i).getUserId(),
							homeFriendsFeedsVO.getFriendCircleLikeList().get(i)
									.getRoles()));
					praiseName.addView(t);
				}
			} else {
				praiseRl.setVisibility(View.GONE);
			}
			// 评论
			if (mhomeFriendsFeedsVO.getFriendCircleCommentList() != null
					&& mhomeFriendsFeedsVO.getFriendCircleCommentList().size() > 0) {
				// Comment rows are built just as in the delete and comment-success paths: escaped
				// HTML template, links rebuilt as profile spans, name colours, then the smiley
				// pass.
				commentLl.setVisibility(View.VISIBLE);
				commentLl.removeAllViews();
				for (int i = 0; i < mhomeFriendsFeedsVO
						.getFriendCircleCommentList().size(); i++) {
					final CommentVO commentVO = mhomeFriendsFeedsVO
							.getFriendCircleCommentList().get(i);
					TextView textView = new TextView(this);
					if (StringUtil.isNotBlank(commentVO.getReplyid())) {
						Spanned content = Html.fromHtml(getResources()
								.getString(
										R.string.product_comment_reply_content_n,
										htmlText(commentVO.getName()),
										htmlText(commentVO.getReplyname()),
										htmlText(commentVO.getContent())));
						textView.setText(content);
					} else {
						Spanned content = Html.fromHtml(getResources()
								.getString(R.string.product_comment_content_n,
										htmlText(commentVO.getName()),
										htmlText(commentVO.getContent())));
						textView.setText(content);
					}
					textView.setMovementMethod(LinkMovementMethod.getInstance());
					CharSequence text = textView.getText();
					if (text instanceof Spannable) {
						int end = text.length();
						Spannable sp = (Spannable) textView.getText();
						URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
						SpannableStringBuilder style = new SpannableStringBuilder(
								text);
						style.clearSpans();// should clear old spans
						int which = 0;
						for (URLSpan url : urls) {
							MyURLSpan myURLSpan;
							if (which == 0) {
								myURLSpan = new MyURLSpan(
										commentVO.getUserId(),
										commentVO.getRoles());
							} else {
								myURLSpan = new MyURLSpan(
										commentVO.getReplyid(),
										commentVO.getReplyRoles());
							}
							which++;
							style.setSpan(myURLSpan, sp.getSpanStart(url),
									sp.getSpanEnd(url),
									Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						style.setSpan(
								new ForegroundColorSpan(getResources()
										.getColor(R.color.common_gray_dark)),
								0, style.length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						style.setSpan(
								new ForegroundColorSpan(getResources().getColor(
										R.color.user_name_c)), 0, commentVO
										.getName().length(),
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						if (which == 2) {
							style.setSpan(
									new ForegroundColorSpan(getResources()
											.getColor(R.color.user_name_c)),
									commentVO.getName().length() + 2,
									commentVO.getName().length()
											+ commentVO.getReplyname().length()
											+ 2,
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
						Spannable span = SmileUtils.getSmiledText(this, style);
						// 设置内容
						textView.setText(span, BufferType.SPANNABLE);
					}
					textView.setTextSize(12);
					textView.setPadding(0, 0, 0, 10);
					// A tap on your own comment offers copy and delete. A tap on another user's
					// comment arms a reply to it on the comment bar, keeping replayCommentVO for
					// onCommentSuccess.
					textView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(final View v) {
							if (commentVO.getUserId().equals(
									Global.getUserInfo().getUid())) {
								final ReportDeletionPop reportDeletionPop = new ReportDeletionPop(
										FrindsCircleDetailFragmentActivity.this,
										2);
								reportDeletionPop.showAtLocation(v,
										Gravity.NO_GRAVITY, 0, 0);
								reportDeletionPop.addPopupMenu(
										new OnClickListener() {
											@Override
											public void onClick(View v) {
												reportDeletionPop.dismiss();
												// copy eidt
												if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
													mClipboardHighSDK
															.setText(commentVO
																	.getContent());
												} else {
													mClipboardLowSDK
															.setText(commentVO
																	.getContent());
												}
											}
										}, new OnClickListener() {
											@Override
											public void onClick(View v) {
												reportDeletionPop.dismiss();
												// 删除
												DelFriendsCommentReq delFriendsCommentReq = new DelFriendsCommentReq(
														commentVO
																.getCommentId());
												delId = commentVO
														.getCommentId();
												HttpLoader
														.getDefault(
																FrindsCircleDetailFragmentActivity.this)
														.delfriendsComment(
																delFriendsCommentReq,
																new DelFriendsCommentHandler(
																		FrindsCircleDetailFragmentActivity.this,
																		REQUEST_DEL_FRIENDS_COMMENT));
											}
										});
							} else {
								replayCommentVO = commentVO;
								commentView.setOnCommentListener(FrindsCircleDetailFragmentActivity.this);
								commentView.setViewReplyState(
										commentVO.getName(),
										commentVO.getCommentId());
								commentView.setType(1);
								commentView
										.setSku(mhomeFriendsFeedsVO
												.getFriendCircleId());
							}
						}
					});
					commentLl.addView(textView);
				}
			} else {
				commentLl.setVisibility(View.GONE);
			}
		} else {
			praiseCommentLl.setVisibility(View.GONE);
		}
		// 活动
		if (mhomeFriendsFeedsVO.getShopRedPackagesLabel() == 0) {
			couponLl.setVisibility(View.GONE);
			couponView.setVisibility(View.GONE);
		} else {
			couponLl.setVisibility(View.VISIBLE);
			couponView.setVisibility(View.VISIBLE);
		}
		if (mhomeFriendsFeedsVO.getShopFullReducesLabel() == 0) {
			fullCutLl.setVisibility(View.GONE);
			fullCutView.setVisibility(View.GONE);
		} else {
			fullCutLl.setVisibility(View.VISIBLE);
			fullCutView.setVisibility(View.VISIBLE);
		}

		if (mhomeFriendsFeedsVO.getShopPinkageLabel() == 0) {
			freeMailLl.setVisibility(View.GONE);
			freeMailView.setVisibility(View.GONE);
		} else {
			freeMailLl.setVisibility(View.VISIBLE);
			freeMailView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCommentFail() {
	}
	/**
	 * Id of the comment whose delete request was sent last. The REQUEST_DEL_FRIENDS_COMMENT
	 * success branch removes the list entry that has this id.
	 */
	private String delId;
	@Override
	public void onCommentSuccess(String contentt, String commentId) {// 刷新评论
		CommentVO commentVOn = new CommentVO();
		if (replayCommentVO != null) {
			commentVOn.setReplyid(replayCommentVO.getUserId());
			commentVOn.setReplyname(replayCommentVO.getName());
			commentVOn.setReplyRoles(replayCommentVO.getRoles());
			replayCommentVO = null;
		}
		commentVOn.setCommentId(commentId);
		commentVOn.setContent(contentt);
		commentVOn.setUserId(Global.getUserInfo().getUid());
		commentVOn.setRoles(Global.getUserInfo().getRoleValue());
		commentVOn.setName(Global.getUserInfo().getNickName());
		// The list is created when missing, so the first comment on a post with no comment list
		// still has somewhere to go.
		if (mhomeFriendsFeedsVO.getFriendCircleCommentList() == null) {
			mhomeFriendsFeedsVO
					.setFriendCircleCommentList(new ArrayList<CommentVO>());
		}
		mhomeFriendsFeedsVO.getFriendCircleCommentList().add(commentVOn);
		praiseCommentLl.setVisibility(View.VISIBLE);

		if (mhomeFriendsFeedsVO.getFriendCircleCommentList() != null
				&& mhomeFriendsFeedsVO.getFriendCircleCommentList().size() > 0) {
			commentLl.setVisibility(View.VISIBLE);
			commentLl.removeAllViews();
			for (int i = 0; i < mhomeFriendsFeedsVO
					.getFriendCircleCommentList().size(); i++) {
				final CommentVO commentVO = mhomeFriendsFeedsVO
						.getFriendCircleCommentList().get(i);
				TextView textView = new TextView(this);
				if (StringUtil.isNotBlank(commentVO.getReplyid())) {
					Spanned content = Html.fromHtml(getResources().getString(
							R.string.product_comment_reply_content_n,
							htmlText(commentVO.getName()),
							htmlText(commentVO.getReplyname()),
							htmlText(commentVO.getContent())));
					textView.setText(content);
				} else {
					Spanned content = Html.fromHtml(getResources().getString(
							R.string.product_comment_content_n,
							htmlText(commentVO.getName()),
							htmlText(commentVO.getContent())));
					textView.setText(content);
				}
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				CharSequence text = textView.getText();
				if (text instanceof Spannable) {
					int end = text.length();
					Spannable sp = (Spannable) textView.getText(); 
					URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
					SpannableStringBuilder style = new SpannableStringBuilder(
							text);
					style.clearSpans();// should clear old spans
					int which = 0;
					for (URLSpan url : urls) {
						MyURLSpan myURLSpan;
						if (which == 0) {
							myURLSpan = new MyURLSpan(commentVO.getUserId(),
									commentVO.getRoles());
						} else {
							myURLSpan = new MyURLSpan(commentVO.getReplyid(),
									commentVO.getReplyRoles());
						}
						which++;
						style.setSpan(myURLSpan, sp.getSpanStart(url),
								sp.getSpanEnd(url),
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					style.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.common_gray_dark)), 0,
							style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					style.setSpan(
							new ForegroundColorSpan(getResources().getColor(
									R.color.user_name_c)), 0, commentVO
									.getName().length(),
							Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					if (which == 2) {
						style.setSpan(
								new ForegroundColorSpan(getResources()
										.getColor(R.color.user_name_c)),
								commentVO.getName().length() + 2, commentVO
										.getName().length()
										+ commentVO.getReplyname().length() + 2,
								Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					}
					Spannable span = SmileUtils.getSmiledText(this, style);
					// 设置内容
					textView.setText(span, BufferType.SPANNABLE);
				}
				textView.setTextSize(12);
				textView.setPadding(0, 0, 0, 10);
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(final View v) {
						if (commentVO.getUserId().equals(
								Global.getUserInfo().getUid())) {
							final ReportDeletionPop reportDeletionPop = new ReportDeletionPop(
									FrindsCircleDetailFragmentActivity.this, 2);
							reportDeletionPop.showAtLocation(v,
									Gravity.NO_GRAVITY, 0, 0);
							reportDeletionPop.addPopupMenu(new OnClickListener() {
										@Override
										public void onClick(View v) {
											reportDeletionPop.dismiss();
											// copy eidt
											if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
												mClipboardHighSDK
														.setText(commentVO
																.getContent());
											} else {
												mClipboardLowSDK
														.setText(commentVO
																.getContent());
											}
										}
									}, new OnClickListener() {
										@Override
										public void onClick(View v) {
											reportDeletionPop.dismiss();
											// 删除
											DelFriendsCommentReq delFriendsCommentReq = new DelFriendsCommentReq(
													commentVO.getCommentId());
											delId=commentVO.getCommentId();
											HttpLoader.getDefault(
															FrindsCircleDetailFragmentActivity.this)
													.delfriendsComment(
															delFriendsCommentReq,
															new DelFriendsCommentHandler(
																	FrindsCircleDetailFragmentActivity.this,
																	REQUEST_DEL_FRIENDS_COMMENT));
										}
									});
						} else {
							replayCommentVO = commentVO;
							commentView.setVisibility(View.VISIBLE);
							commentView
									.setOnCommentListener(FrindsCircleDetailFragmentActivity.this);
							commentView.setViewReplyState(commentVO.getName(),
									commentVO.getCommentId());
							commentView.setType(1);
							commentView.setSku(mhomeFriendsFeedsVO
									.getFriendCircleId());
						}
					}
				});
				commentLl.addView(textView);
			}
		}

	}

	/**
	 * Escapes HTML special characters so that names and content show literally inside the
	 * Html.fromHtml templates and cannot add tags or links. A null input is returned as null.
	 */
	private static String htmlText(String s) {
		return s == null ? null : TextUtils.htmlEncode(s);
	}

	/**
	 * Returns how many leading names fit in currentMax px when drawn in order, with "、" before
	 * every name except the first. For example, widths 40, 35 and 30 against 100 sum to 40 and
	 * then 75; adding 30 gives 105, which is over 100, so it returns 2. If every name fits it
	 * returns the list size, and a first name wider than currentMax gives 0.
	 */
	private int computeMaxStringWidth(int currentMax, List<UserInfoVONew> strings,
			Paint p) {
		float maxWidthF = 0;
		int maxIndex = 0;
		int len = strings.size();
		for (int i = 0; i < len; i++) {
			String string = strings.get(i).getUserName();
			if (i != 0) {
				string = "、" + string;
			}
			float width = p.measureText(string);
			if ((maxWidthF + width) > currentMax) {
				maxIndex = i;
				Log.i("CircleDetail", "com" + i);
				return maxIndex;
			} else {
				maxWidthF += width;
			}
		}
		maxIndex = strings.size();
		return maxIndex;
	}

	/**
	 * Clickable span that opens a user's profile from a uid and roles. updateDrawState overrides
	 * ClickableSpan's default without calling super, so neither the link colour nor the underline
	 * is applied. The ForegroundColorSpans set alongside it supply the colour.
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
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			IntentManager.goPersonalPageActivity(
					FrindsCircleDetailFragmentActivity.this, uid, roles);
		}
	}

	/**
	 * Click listener for a liker's name that opens that user's profile. The constructor's type
	 * argument is stored as roles.
	 */
	private class textClick implements OnClickListener {
		private String id;
		int roles;

		public textClick(String id, int type) {
			this.id = id;
			this.roles = type;
		}

		@Override
		public void onClick(View v) {
			IntentManager.goPersonalPageActivity(
					FrindsCircleDetailFragmentActivity.this, id, roles);
		}
	}

	/**
	 * Listener for the follow box. Its excutor sends a request only when the author is not
	 * followed: with isFriends false, the ternaries give FRIENDS_TYPE_FRIEND and tag 1, which is
	 * REQUEST_FOLLOW. A tap while the author is already followed sends nothing.
	 */
	private GuestOnClickListener attentionListener = new GuestOnClickListener(
			this) {

		@Override
		public void excutor(View v) {
			// 关注/取消关注
			boolean isFriends = mhomeFriendsFeedsVO.isFriends();
				// 朋友圈点击关注
				if (!isFriends) {
					FriendsReq req = new FriendsReq(
							mhomeFriendsFeedsVO.getUserId(),
							isFriends ? EFriendsType.FRIENDS_TYPE_DEFRIEND
									.getValue()
									: EFriendsType.FRIENDS_TYPE_FRIEND
											.getValue(),
							isFriends ? ERelatType.RELAT_TYPE_FRIEND
									.getValue()
									: ERelatType.RELAT_TYPE_FRIEND.getValue());
					HttpLoader.getDefault(FrindsCircleDetailFragmentActivity.this)
							.friends(
									req,
									new FriendsHandler(
											FrindsCircleDetailFragmentActivity.this,
											isFriends ? 2 : 1));
				}
			
		}
	};

}
