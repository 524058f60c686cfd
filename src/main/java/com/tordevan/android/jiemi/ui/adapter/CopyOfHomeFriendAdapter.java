package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.tordevan.android.jiemi.data.domain.bizentity.ActionLabelVO;
import com.tordevan.android.jiemi.data.domain.bizentity.CommentVO;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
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
import com.tordevan.android.jiemi.data.http.bizinterface.LikeFriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeFriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeFriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeReq;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView.onCommentListener;
import com.tordevan.android.jiemi.ui.widget.MoreActionPop;
import com.tordevan.android.jiemi.ui.widget.ReportDeletionPop;
import com.tordevan.android.jiemi.ui.widget.WordWrapView;
import com.tordevan.android.jiemi.ui.widget.WordWrapViewNo;
import com.tordevan.android.jiemi.ui.widget.WordWrapViewOne;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * ListView recycles rows by view type, and the holder in each row's tag is rebound to a new card
 * on every getView call, so holder fields always describe the card bound most recently.
 */
public class CopyOfHomeFriendAdapter extends AbstractAdapter {
	/**
	 * Feed cards in display order. Stays null until addItem, addList or updateList creates it, and
	 * getCount reports 0 while it is null. Indexes into this list are what cancleAttentionPosition
	 * and delCircleP store.
	 */
	private List<HomeFriendsFeedsVO> datas = null;
	/**
	 * Both like drawables get their bounds from their own minimum width and height in
	 * initDrawable, right after the context is stored.
	 */
	private Drawable likeDrawable;
	private Drawable disLikeDrawable;
	private Context context;
	/**
	 * Comment id of the most recent delete-comment request. The REQUEST_DEL_FRIENDS_COMMENT
	 * success branch removes the first comment on the bound card whose id equals this value; a
	 * second delete sent before the first reply arrives overwrites it.
	 */
	private String delId;
	/**
	 * The constructor sets exactly one of the two clipboard fields, chosen by SDK level, and the
	 * other stays null. For that reason every copy action repeats the same SDK test before
	 * choosing which one to call.
	 */
	private ClipboardManager mClipboardHighSDK;
	private android.text.ClipboardManager mClipboardLowSDK;

	/**
	 * Shared input bar owned by the host screen. A holder calls setOnCommentListener with itself
	 * before showing it, so a comment result goes to whichever row opened the bar last.
	 */
	CustomCommentView commentView;
	/**
	 * Comment the user is replying to. It is set when another user's comment is tapped, cleared
	 * when the comment button starts a top-level comment, and read and then cleared by
	 * onCommentSuccess to fill the reply fields of the new comment.
	 */
	CommentVO replayCommentVO;
	/**
	 * Index into datas of the card whose follow or unfollow request is pending. The response
	 * handlers read datas at this index and then set it to -1, so it must be written before the
	 * request is sent.
	 */
	int cancleAttentionPosition;
	/**
	 * Index of the post whose delete request is pending, or -1 when there is none. The
	 * REQUEST_DEL_FRIENDS success branch removes datas at this index.
	 */
	int delCircleP = -1;
	/**
	 * User ids unfriended from this adapter. A successful unfollow adds the id and a successful
	 * follow removes it. The post menu checks membership to offer add-friend instead of unfriend
	 * on that user's posts.
	 */
	List<String> cancleAttention = new ArrayList<String>();
	/**
	 * Popup most recently opened from a more-action icon. The like, comment and forward handlers
	 * dismiss it if it is still showing.
	 */
	MoreActionPop moreActionPop;

	/**
	 * The Activity type matters: the holders' initFromView methods cast the stored context to
	 * Activity to read the window width.
	 */
	public CopyOfHomeFriendAdapter(Activity context, CustomCommentView commentView) {
		super();
		this.context = context;
		this.commentView = commentView;
		// HONEYCOMB is API 11, so API 12 and above use android.content.ClipboardManager, and API
		// 11 or lower use the older android.text one.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
			mClipboardHighSDK = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		} else {
			mClipboardLowSDK = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		}
		// Runs last because it reads resources through the context stored above.
		initDrawable();

	}

	/**
	 * Escapes user-supplied names and text before they are inserted into HTML string resources, so
	 * characters such as < or & appear as text instead of being parsed as markup by Html.fromHtml.
	 * A null value passes through as null.
	 */
	private static String htmlText(String value) {
		return value == null ? null : TextUtils.htmlEncode(value);
	}

	// 初始化点赞图标
	private void initDrawable() {
		likeDrawable = context.getResources().getDrawable(R.drawable.like);
		likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());

		disLikeDrawable = context.getResources().getDrawable(R.drawable.unlike);
		disLikeDrawable.setBounds(0, 0, disLikeDrawable.getMinimumWidth(), disLikeDrawable.getMinimumHeight());
	}

	/**
	 * Reports 0 instead of throwing while datas has never been filled.
	 */
	@Override
	public int getCount() {
		return datas != null ? datas.size() : 0;
	}

	/**
	 * Returns null for a null or empty list. For a non-empty list the position must be in range,
	 * otherwise List.get throws IndexOutOfBoundsException.
	 */
	@Override
	public HomeFriendsFeedsVO getItem(int pos) {
		return datas != null && datas.size() > 0 ? datas.get(pos) : null;
	}

	/**
	 * The row position doubles as the id, so ids shift when a card before it is removed.
	 */
	@Override
	public long getItemId(int pos) {
		return pos;
	}

	/**
	 * Creates the list on first use. A null item is ignored, and in that case no change is
	 * notified.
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
	 * Appends every card, for example when the next page arrives. A null list adds and notifies
	 * nothing, though datas is still created.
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
	 * Notifies even when datas is null, so the ListView redraws as empty in both cases.
	 */
	public void clearAll() {
		if (datas != null) {
			datas.clear();
		}
		notifyDataSetChanged();
	}

	/**
	 * Replaces the whole contents in place and keeps the same list object. A null argument leaves
	 * the current cards and the display unchanged.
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

	/**
	 * Inflates a layout only when ListView offers no recycled view, stores the new holder as the
	 * view tag and binds it; otherwise it reuses the tag's holder. The casts on the recycled path
	 * match because ListView only hands back a view that was created for the same getItemViewType
	 * value. The friends-bought holder binds without a position because nothing in it writes the
	 * shared position fields.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		// Fetched before the type switch; getItemViewType then reads the same card again from
		// datas by position.
		HomeFriendsFeedsVO feedCard = getItem(position);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			switch (getItemViewType(position)) {
			case 1:
				convertView = inflater.inflate(R.layout.flash_pro_item_layout, group, false);
				ViewHolder viewHolder = new ViewHolder(context, convertView);
				convertView.setTag(viewHolder);
				// Binding happens right after the holder is created, so a brand-new row is filled
				// in the same pass.
				viewHolder.updateView(feedCard, position);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.shaidan_pro_item_layout, group, false);
				ShaiDanViewHolder shaiDanViewHolder = new ShaiDanViewHolder(context, convertView);
				convertView.setTag(shaiDanViewHolder);
				shaiDanViewHolder.updateView(feedCard, position);
				break;
			case 3:
				convertView = inflater.inflate(R.layout.spell_group_pro_item_layout, group, false);
				SpellGroupViewHolder spellGroupViewHolder = new SpellGroupViewHolder(context, convertView);
				convertView.setTag(spellGroupViewHolder);
				spellGroupViewHolder.updateView(feedCard, position);
				break;
			case 4:
				convertView = inflater.inflate(R.layout.friend_buyed_pro_item_layout, group, false);
				FriendsBuyedViewHolder friendsBuyedViewHolder = new FriendsBuyedViewHolder(context, convertView);
				convertView.setTag(friendsBuyedViewHolder);
				friendsBuyedViewHolder.updateView(feedCard);
				break;
			default:
			}
		} else {
			// Recycled path: no inflation and no view lookups, only a rebind of the existing
			// holder.
			switch (getItemViewType(position)) {
			case 1:
				ViewHolder viewHolder = (ViewHolder) convertView.getTag();
				viewHolder.updateView(feedCard, position);
				break;
			case 2:
				ShaiDanViewHolder shaiDanViewHolder = (ShaiDanViewHolder) convertView.getTag();
				shaiDanViewHolder.updateView(feedCard, position);
				break;
			case 3:
				SpellGroupViewHolder spellGroupViewHolder = (SpellGroupViewHolder) convertView.getTag();
				spellGroupViewHolder.updateView(feedCard, position);
				break;
			case 4:
				FriendsBuyedViewHolder friendsBuyedViewHolder = (FriendsBuyedViewHolder) convertView.getTag();
				friendsBuyedViewHolder.updateView(feedCard);
				break;
			default:
			}
		}

		return convertView;
	}

	/**
	 * Maps the card's fromType to a layout code: 1 for DEFAULT, FLASH_SALES, PRODUCT and any
	 * unlisted value, 2 for SHARE_ORDER, 3 for GROUP_PRODUCT and 4 for FRIEND_PAY. It reads datas
	 * directly, so it relies on ListView calling it only for positions below getCount. A null
	 * fromType makes the String switch throw NullPointerException.
	 */
	public int getItemViewType(int position) {

		switch (datas.get(position).getFromType()) {
		case "DEFAULT":
			// 普通朋友动态
			return 1;
		case "FLASH_SALES":
			// 普通闪购
			return 1;
		case "SHARE_ORDER":
			// 晒单
			return 2;
		case "GROUP_PRODUCT":
			// 拼团
			return 3;
		case "FRIEND_PAY":
			// 购买
			return 4;
		case "PRODUCT":
			// 单品
			return 1;
		default:
			return 1;
		}
	}

	/**
	 * ListView needs every value from getItemViewType to lie between 0 and this count minus 1. The
	 * codes used are 1 to 4, which fit under 6.
	 */
	public int getViewTypeCount() {
		return 6;

	}

	// 主界面 抽取出
	private class BaseViewHold implements HttpResponseListener, onCommentListener, OnClickListener {
		/**
		 * Shared base of the three card holders. It fills the header, forward block, likes,
		 * comments and shop labels, and it is also the listener for network replies, comment-bar
		 * results and header clicks. The REQUEST_ constants are passed as the user data of each
		 * request handler and compared in onResponse to pick the branch.
		 */
		static final int REQUEST_FOLLOW = 1;
		static final int REQUEST_CANCEL_FOLLOW = 2;
		static final int REQUEST_Like_FRIENDS = 3;
		static final int REQUEST_UNLike_FRIENDS = 4;
		static final int REQUEST_DEL_FRIENDS_COMMENT = 5;
		static final int REQUEST_DEL_FRIENDS = 6;
		/**
		 * Set from the adapter's context in the constructor; strings and toasts in this holder go
		 * through it.
		 */
		public Context mContext;
		RelativeLayout llContentRoot;
		LinearLayout fromLl;
		WordWrapViewNo fromWrapViewOne;
		LinearLayout operationRl;
		TextView fromTv;
		ImageView rivAvatar;
		TextView tvName;
		ImageView iv_renzheng; 
		ImageView downIv;
		TextView attentionTv;
		ImageView attentionIv;
		RelativeLayout attentionRl;
		LinearLayout shopActivityLl;
		LinearLayout couponLl;
		TextView couponTv;
		View couponView;
		LinearLayout fullCutLl;
		TextView fullCutTv;
		View fullCutView;
		LinearLayout freeMailLl;
		TextView freeMailTv;
		View freeMailView;
		TextView feedDescTv;
		TextView timeTv;
		/**
		 * Card bound by the latest updateView. Click handlers and onResponse read this field at
		 * the moment they run, so a reply that arrives after the row is rebound is applied to the
		 * card bound at that time.
		 */
		HomeFriendsFeedsVO mFeedCard;

		View ownView;
		TextView ownTv;
		TextView deleTv;
		/**
		 * Product area. The subclasses hide it and show deleTv for FORWARD_REMOVE cards.
		 */
		RelativeLayout proRl;

		TextView browseVolumeTv;
		RelativeLayout praiseRl;
		WordWrapView praiseName;
		LinearLayout commentLl;
		ImageView moreActionIv;
		LinearLayout praiseCommentLl;

		/**
		 * Adapter index of the bound card. The follow button listener copies it into
		 * cancleAttentionPosition.
		 */
		int position;

		/**
		 * Looks up every shared header and footer view once per inflated row; the subclass
		 * constructors look up their own views after this returns. initListener must run last
		 * because it attaches listeners to views found here.
		 */
		public BaseViewHold(Context context, View convertView) {
			this.mContext = context;
			fromTv = (TextView) convertView.findViewById(R.id.from_tv);
			fromLl = (LinearLayout) convertView.findViewById(R.id.from_ll);
			fromWrapViewOne = (WordWrapViewNo) convertView.findViewById(R.id.from_name_v);
			rivAvatar = (ImageView) convertView.findViewById(R.id.user_head_icon);
			tvName = (TextView) convertView.findViewById(R.id.user_name);
			iv_renzheng= (ImageView) convertView.findViewById(R.id.renzheng);
			downIv = (ImageView) convertView.findViewById(R.id.down);
			timeTv = (TextView) convertView.findViewById(R.id.user_time);
			operationRl = (LinearLayout) convertView.findViewById(R.id.operation);
			attentionTv = (TextView) convertView.findViewById(R.id.follow_tv);
			attentionIv = (ImageView) convertView.findViewById(R.id.follow_iv);
			attentionRl = (RelativeLayout) convertView.findViewById(R.id.follow_rl);
			feedDescTv = (TextView) convertView.findViewById(R.id.feed_desc_tv);
			ownView = convertView.findViewById(R.id.owner_tv_line);
			ownTv = (TextView) convertView.findViewById(R.id.owner_tv);
			deleTv = (TextView) convertView.findViewById(R.id.delete_tv);

			proRl = (RelativeLayout) convertView.findViewById(R.id.pro_img_rl);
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
			initListener();
		}

		/**
		 * Fills the parts common to all three layouts in a fixed order: the header chosen by
		 * subFromType, avatar and name, the post menu, the forward block, the view count, the
		 * more-action popup, likes, comments and the three shop labels. Subclasses call this first
		 * and then fill their product area, so mFeedCard is already set for them. Each section
		 * that can be hidden is shown or hidden explicitly on every call because the row may still
		 * carry the previous card's state.
		 */
		public void updateView(HomeFriendsFeedsVO feedCard, final int position) {
			mFeedCard = feedCard;
			// Kept for the follow listener, which runs after binding.
			this.position = position;

			// FRIEND_FEEDS and FRIEND_LIKE cards come through a friend, so the header shows a
			// from-line and a follow button instead of the post menu and time. getSubFromType must
			// not be null here, since equals is called on it.
			if (mFeedCard.getSubFromType().equals("FRIEND_FEEDS") || mFeedCard.getSubFromType().equals("FRIEND_LIKE")) {
				fromLl.setVisibility(View.VISIBLE);
				operationRl.setVisibility(View.GONE);
				attentionRl.setVisibility(View.VISIBLE);
				// 加好友按钮
				if (mFeedCard.isFriends()) {
					// Already a friend gives the muted background with the plus icon hidden and
					// the added text. Otherwise the red add-friend style with the icon is shown.
					attentionRl.setBackgroundResource(R.drawable.tv_no_follow_bg_normal);
					attentionIv.setVisibility(View.GONE);
					attentionTv.setText(R.string.common_friends_added);
					attentionTv.setTextColor(context.getResources().getColor(R.color.common_gray_light_n));
				} else {
					attentionRl.setBackgroundResource(R.drawable.tv_follow_bg_normal);
					attentionIv.setVisibility(View.VISIBLE);
					attentionTv.setText(R.string.user_friends);
					attentionTv.setTextColor(context.getResources().getColor(R.color.common_red_n));
				}

				// One named friend: the from-line is built from the from_friends HTML resource
				// with that friend's escaped name, and the link inside it is pointed at the
				// friend's personal page.
				if (mFeedCard.getSubFromType().equals("FRIEND_FEEDS")) {
					fromWrapViewOne.setVisibility(View.GONE);
					fromTv.setVisibility(View.VISIBLE);
					// Needs at least one entry in fromFriendList; an empty list makes get(0)
					// throw.
					final UserInfoVONew userInfoVONew = mFeedCard.getFromFriendList().get(0);
					Spanned content = Html.fromHtml(context.getResources().getString(R.string.from_friends, htmlText(userInfoVONew.getUserName())));
					fromTv.setText(content);
					fromTv.setMovementMethod(LinkMovementMethod.getInstance()); // 注意此处获取Tv的movementmethod一定要设置否则点击无效。
					CharSequence text = fromTv.getText();
					// setMovementMethod above makes the TextView store its text as a Spannable, so
					// this test passes and the links can be reworked.
					if (text instanceof Spannable) {
						int end = text.length();
						Spannable sp = (Spannable) fromTv.getText();
						// Link positions are read from the original text before the copy below
						// drops every span.
						URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);

						SpannableStringBuilder style = new SpannableStringBuilder(text);
						style.clearSpans();// should clear old spans

						// Each URLSpan from the HTML is swapped for a MyURLSpan over the same
						// range, so a tap opens the friend's page in the app instead of following
						// a URL.
						for (URLSpan url : urls) {
							MyURLSpan myURLSpan = new MyURLSpan(userInfoVONew.getUserId(), userInfoVONew.getRoles());
							style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						// The color ranges assume the formatted text has three characters before
						// the name and one after it. For a three-letter name: 0 to 3 gray, 3 to 6
						// name color, 7 to the end gray, and the character at index 6 keeps the
						// TextView's own color. If the text is shorter than these offsets, setSpan
						// throws.
						style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), userInfoVONew.getUserName().length() + 4, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 3, userInfoVONew.getUserName().length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						// The styled text goes through SmileUtils.getSmiledText and is set as
						// SPANNABLE so its spans stay attached.
						Spannable span = SmileUtils.getSmiledText(context, style);
						fromTv.setText(span, BufferType.SPANNABLE);
					}

				} else {
					// FRIEND_LIKE lists several friends in a wrapping container. Its public fields
					// are reset on every bind because the same container is reused across cards.
					// This holder sets firstClick to true, while the other two users of
					// WordWrapViewNo set it to false.
					fromWrapViewOne.setVisibility(View.VISIBLE);
					fromWrapViewOne.removeAllViews();
					fromWrapViewOne.moreOne = false;
					fromWrapViewOne.end = -1;
					fromWrapViewOne.position =-1;
					fromWrapViewOne.firstClick=true;

					fromWrapViewOne.num = 0;
					fromWrapViewOne.fromFriendList = mFeedCard.getFromFriendList();
					// Closing text from the peo_like resource, formatted with the total friend
					// count, which can exceed the number of names in the list.
					String endString = context.getString(R.string.peo_like, mFeedCard.getFromFriendCount());

					fromTv.setVisibility(View.GONE);

					// With a null or empty list the container is shown but left empty.
					if (mFeedCard.getFromFriendList() != null && mFeedCard.getFromFriendList().size() > 0) {

						// Gives the container the first name's length, the closing text and its
						// length, the value 1 and the list size before any child is added.
						fromWrapViewOne.setLength(mFeedCard.getFromFriendList().get(0).getUserName().length(), endString.length(), 1, endString, mFeedCard.getFromFriendList().size());
						List<UserInfoVONew> fromFriendList = mFeedCard.getFromFriendList();
						for (int i = 0; i < fromFriendList.size(); i++) {
							final TextView textView = new TextView(context);
							textView.setTextSize(12.0f);
							// The first name is a plain colored TextView, and every later one is
							// prefixed with '、' in gray. Names A, B and C become the children A,
							// 、B and 、C.
							if (i == 0) {
								textView.setText(fromFriendList.get(0).getUserName());
								textView.setTextColor(context.getResources().getColor(R.color.user_name_c));
							} else {
								SpannableStringBuilder style = new SpannableStringBuilder("、" + fromFriendList.get(i).getUserName());
								style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
								style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 1, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

								textView.setText(style);
							}
							fromWrapViewOne.addView(textView);
						}
					}
				}

			} else {
				// Posts seen directly show the menu and the time, and hide the from-line and the
				// follow button.
				operationRl.setVisibility(View.VISIBLE);
				// Creation time is formatted against the server time carried on the card, not the
				// device clock.
				timeTv.setText(JMiUtil.format(context, mFeedCard.getCreatedAt(), mFeedCard.getServiceTime()));
				fromLl.setVisibility(View.GONE);
				attentionRl.setVisibility(View.GONE);

			}

			// 发送者
			if (!StringUtil.isBlank(mFeedCard.getUserAvatar())) {
				// Avatar requested through ImageUtils.getSmallImageUrl with the /w/140 suffix. A
				// blank avatar falls back to the bundled default head image, so a recycled row
				// does not keep the previous picture.
				String headUrl = ImageUtils.getSmallImageUrl(mFeedCard.getUserAvatar(), "/w/140");
				mImageLoader.displayImage(headUrl, rivAvatar, Global.mDefaultOptions);
			} else {
				rivAvatar.setImageResource(R.drawable.default_head);
			}
			tvName.setText(mFeedCard.getUserName());
			// Only a roles value of 7 shows the badge. Every other value hides it, which also
			// clears a badge left over from a recycled row.
			if (mFeedCard.getUserRoles() == 7) {
				iv_renzheng.setVisibility(View.VISIBLE);
			} else {
				iv_renzheng.setVisibility(View.GONE);
			}
			// A new listener is set on each bind, and the menu depends on whose post it is. Own
			// post: ReportDeletionPop built with 3, whose second action deletes the post. A user
			// in cancleAttention: built with 0, offering report and add friend. Anyone else: built
			// with 4, offering report and unfriend.
			operationRl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(final View arg0) {
					// Compares the poster id with the logged-in uid; getUserId must not be null.
					if (mFeedCard.getUserId().equals(Global.getUserInfo().getUid())) {
						final ReportDeletionPop reportDeletionPop = new ReportDeletionPop(context, 3);
						reportDeletionPop.showAtLocation(arg0, Gravity.NO_GRAVITY, 0, 0);
						reportDeletionPop.addPopupMenu(new OnClickListener() {

							@Override
							public void onClick(View arg0) {


							}
						}, new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								// The index is saved before sending so the REQUEST_DEL_FRIENDS
								// success branch knows which row to remove. position is the final
								// parameter of updateView, captured at bind time.
								delCircleP = position;
								reportDeletionPop.dismiss();
								DelFriendsCircleReq delFriendsCircleReq = new DelFriendsCircleReq(mFeedCard.getFriendCircleId());

								// The handler carries this holder and REQUEST_DEL_FRIENDS, so the
								// reply comes back to onResponse on this holder.
								HttpLoader.getDefault(context).delfriends(delFriendsCircleReq, (new DelFriendsCircleHandler(BaseViewHold.this, REQUEST_DEL_FRIENDS)));
							}
						});
					} else if (cancleAttention.contains(mFeedCard.getUserId())) {
						final ReportDeletionPop reportDeletionPop = new ReportDeletionPop(context, 0);
						reportDeletionPop.showAtLocation(arg0, Gravity.NO_GRAVITY, 0, 0);
						reportDeletionPop.addPopupMenu(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								reportDeletionPop.dismiss();
								// Opens the report screen for this post id with the value 1.
								IntentManager.goReportActivity(context, mFeedCard.getFriendCircleId(), 1);
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								reportDeletionPop.dismiss();
								// isFriends is fixed to false here, so the request uses
								// FRIENDS_TYPE_FRIEND and reports back as REQUEST_FOLLOW. Both
								// arms of the relation-type choice give RELAT_TYPE_FRIEND.
								cancleAttentionPosition = position;
								boolean isFriends = false;
								FriendsReq req = new FriendsReq(mFeedCard.getUserId(), isFriends ? EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue() : EFriendsType.FRIENDS_TYPE_FRIEND.getValue(), isFriends ? ERelatType.RELAT_TYPE_FRIEND.getValue()
										: ERelatType.RELAT_TYPE_FRIEND.getValue());
								HttpLoader.getDefault(context).friends(req, (new FriendsHandler(BaseViewHold.this, isFriends ? REQUEST_CANCEL_FOLLOW : REQUEST_FOLLOW)));
							}
						});
					} else {
						final ReportDeletionPop reportDeletionPop = new ReportDeletionPop(context, 4);
						reportDeletionPop.showAtLocation(arg0, Gravity.NO_GRAVITY, 0, 0);
						reportDeletionPop.addPopupMenu(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								reportDeletionPop.dismiss();
								IntentManager.goReportActivity(context, mFeedCard.getFriendCircleId(), 1);
							}
						}, new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								reportDeletionPop.dismiss();
								cancleAttentionPosition = position;
								// isFriends is fixed to true here, so the request uses
								// FRIENDS_TYPE_DEFRIEND and the reply comes back as
								// REQUEST_CANCEL_FOLLOW.
								boolean isFriends = true;
								FriendsReq req = new FriendsReq(mFeedCard.getUserId(), isFriends ? EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue() : EFriendsType.FRIENDS_TYPE_FRIEND.getValue(), isFriends ? ERelatType.RELAT_TYPE_FRIEND.getValue()
										: ERelatType.RELAT_TYPE_FRIEND.getValue());
								HttpLoader.getDefault(context).friends(req, (new FriendsHandler(BaseViewHold.this, isFriends ? REQUEST_CANCEL_FOLLOW : REQUEST_FOLLOW)));
							}
						});
					}

				}
			});

			// FORWARD cards show the forwarder's name and comment from the
			// product_comment_content_n HTML template, with the name linked to the forwarder's
			// page.
			if (mFeedCard.getSubFromType().equals("FORWARD")) {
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
						// Every link in the template is pointed at the forwarder, using the
						// forward user id and roles.
						MyURLSpan myURLSpan = new MyURLSpan(mFeedCard.getForwardUserId(), mFeedCard.getForwardUserRoles());
						style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					// The whole text turns gray first, and the name span added next covers 0 to
					// the name length. Spans added later are drawn later, so the name color shows
					// over the gray. The offsets assume the template starts with the name.
					style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 0, mFeedCard.getForwardUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					Spannable span = SmileUtils.getSmiledText(context, style);
					ownTv.setText(span, BufferType.SPANNABLE);

				}

			} else {
				ownView.setVisibility(View.GONE);
				ownTv.setVisibility(View.GONE);
			}

			// View count from the card's hits, formatted by the how_money_look resource.
			browseVolumeTv.setText(mContext.getString(R.string.how_money_look, mFeedCard.getHits()));

			// Each tap builds a new MoreActionPop from the browse list, the like flag and the
			// browse count, and stores it in the adapter so the popup item handlers can dismiss
			// it.
			moreActionIv.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {


					moreActionPop = new MoreActionPop(context, mFeedCard.getFriendCircleBrowseList(), mFeedCard.isLike(), mFeedCard.getFriendCircleBrowseCount());
					int[] location = new int[2];
					arg0.getLocationOnScreen(location);
					// The popup is placed 275dp left of the icon and 104dp above it when there are
					// browsers to list, or 21dp above it when there are none. For example, with
					// the icon at screen y 900 and dip2px mapping 1dp to 3 px, y becomes 588 or
					// 837.
					if (mFeedCard.getFriendCircleBrowseList() != null && mFeedCard.getFriendCircleBrowseList().size() != 0) {
						moreActionPop.showAtLocation(moreActionIv, Gravity.NO_GRAVITY, location[0] - JMiUtil.dip2px(context, 275), location[1] - JMiUtil.dip2px(context, 104));
					} else {
						moreActionPop.showAtLocation(moreActionIv, Gravity.NO_GRAVITY, location[0] - JMiUtil.dip2px(context, 275), location[1] - JMiUtil.dip2px(context, 21));
					}
					// This holder handles the three popup buttons in its own onClick, by view id.
					moreActionPop.addPopupMenu(R.id.click_lick_iv, BaseViewHold.this);
					moreActionPop.addPopupMenu(R.id.relay_iv, BaseViewHold.this);
					moreActionPop.addPopupMenu(R.id.commont_iv, BaseViewHold.this);
				}
			});

			// The like-and-comment panel shows when either list has entries; the like row and the
			// comment list inside are then shown or hidden separately.
			if ((mFeedCard.getFriendCircleLikeList() != null && mFeedCard.getFriendCircleLikeList().size() > 0) || (mFeedCard.getFriendCircleCommentList() != null && mFeedCard.getFriendCircleCommentList().size() > 0)) {
				praiseCommentLl.setVisibility(View.VISIBLE);
				if (mFeedCard.getFriendCircleLikeList() != null && mFeedCard.getFriendCircleLikeList().size() > 0) {
					praiseRl.setVisibility(View.VISIBLE);

					// Old names are removed and set() is called on the container before the names
					// are added again.
					praiseName.removeAllViews();
					praiseName.set();
					// Reads feedCard, the parameter, which is the same object as mFeedCard at this
					// point.
					for (int i = 0; i < feedCard.getFriendCircleLikeList().size(); i++) {
						final TextView t = new TextView(context);
						t.setTextColor(context.getResources().getColor(R.color.user_name_c));
						SpannableStringBuilder style;
						// Every name but the last ends with a gray '、'. Likes from A, B and C
						// become the children 'A、', 'B、' and 'C', and only the name part keeps the
						// user color.
						if (i == feedCard.getFriendCircleLikeList().size() - 1) {
							String string = feedCard.getFriendCircleLikeList().get(i).getUserName();
							style = new SpannableStringBuilder(string);
						} else {
							String string = feedCard.getFriendCircleLikeList().get(i).getUserName() + "、";
							style = new SpannableStringBuilder(string);
							style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), feedCard.getFriendCircleLikeList().get(i).getUserName().length(), feedCard.getFriendCircleLikeList().get(i).getUserName().length() + 1,
									Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

						}
						t.setText(style);
						t.setTextSize(12.0f);
						// A tap on a name opens that user's personal page through textClick.
						t.setOnClickListener(new textClick(feedCard.getFriendCircleLikeList().get(i).getUserId(), feedCard.getFriendCircleLikeList().get(i).getRoles()));
						praiseName.addView(t);

					}
				} else {
					praiseRl.setVisibility(View.GONE);
				}

				// Comment views are rebuilt from scratch on each bind. The same rebuilding appears
				// again after a comment is deleted and after a new comment succeeds.
				if (mFeedCard.getFriendCircleCommentList() != null && mFeedCard.getFriendCircleCommentList().size() > 0) {
					commentLl.setVisibility(View.VISIBLE);
					commentLl.removeAllViews();
					for (int i = 0; i < mFeedCard.getFriendCircleCommentList().size(); i++) {
						final CommentVO commentVO = mFeedCard.getFriendCircleCommentList().get(i);

						TextView textView = new TextView(context);
						// A non-blank reply id selects the reply template with the commenter name,
						// the reply target name and the text; otherwise the plain template with
						// name and text is used. All values are HTML-escaped first.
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
							// which counts links in order: the first is pointed at the commenter
							// and any later one at the reply target.
							int which = 0;
							for (URLSpan url : urls) {
								MyURLSpan myURLSpan = null;
								if (which == 0) {
									myURLSpan = new MyURLSpan(commentVO.getUserId(), commentVO.getRoles());
								} else {
									myURLSpan = new MyURLSpan(commentVO.getReplyid(), commentVO.getReplyRoles());
								}
								which++;
								style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 0, commentVO.getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							// which equals 2 only when the reply template produced two links. The
							// reply name is then colored from the commenter name length plus 2, so
							// the template is expected to put two characters between the names.
							// For commenter Tom and target Ann that range is 5 to 8.
							if (which == 2) {
								style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), commentVO.getName().length() + 2, commentVO.getName().length() + commentVO.getReplyname().length() + 2,
										Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
							}
							Spannable span = SmileUtils.getSmiledText(context, style);
							textView.setText(span, BufferType.SPANNABLE);
						}
						textView.setTextSize(12.0f);
						// Bottom padding of 10 px spaces the stacked comments apart.
						textView.setPadding(0, 0, 0, 10);
						// Own comment: a popup built with 2 offering copy and delete. Anyone
						// else's comment: the shared comment bar opens in reply mode for it.
						textView.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(final View arg0) {
								if (commentVO.getUserId().equals(Global.getUserInfo().getUid())) {
									final ReportDeletionPop reportDeletionPop = new ReportDeletionPop(context, 2);
									reportDeletionPop.showAtLocation(arg0, Gravity.NO_GRAVITY, 0, 0);
									reportDeletionPop.addPopupMenu(new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											reportDeletionPop.dismiss();
											// Same SDK test as in the constructor, so the
											// clipboard object that was actually created is used.
											if(Build.VERSION.SDK_INT> Build.VERSION_CODES.HONEYCOMB) {
												mClipboardHighSDK.setText(commentVO.getContent());
											}else {
												mClipboardLowSDK.setText(commentVO.getContent());
											}
										}
									}, new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											reportDeletionPop.dismiss();
											DelFriendsCommentReq delFriendsCommentReq = new DelFriendsCommentReq(commentVO.getCommentId());
											// Stored so the delete reply can find this comment on
											// the card.
											delId = commentVO.getCommentId();
											HttpLoader.getDefault(context).delfriendsComment(delFriendsCommentReq, (new DelFriendsCommentHandler(BaseViewHold.this, REQUEST_DEL_FRIENDS_COMMENT)));

										}
									});
								} else {
									// Kept until onCommentSuccess builds the new comment's reply
									// fields from it.
									replayCommentVO = commentVO;
									commentView.setVisibility(View.VISIBLE);
									// Registers this row, so the comment result comes back here
									// and not to the row that used the bar before.
									commentView.setOnCommentListener(BaseViewHold.this);
									commentView.setViewReplyState(commentVO.getName(), commentVO.getCommentId());
									// Type 1 and the post id as sku are passed to the bar before
									// it is used.
									commentView.setType(1);
									commentView.setSku(mFeedCard.getFriendCircleId());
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

			// Each shop label and its divider show for any non-zero value and hide for 0; the same
			// rule covers red packets, full reduction and free shipping.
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
		 * Dispatches first on the request code carried as userData, then on the result code. In
		 * each branch RESPONSE_SUCCESS reads the typed response's Boolean data, RESPONSE_DONE
		 * shows the server's moreInfo text when the object is a BaseResponse, RESPONSE_FAIL shows
		 * a fixed failure text and RESPONSE_ERROR shows the network failure text.
		 */
		@Override
		public void onResponse(int code, Object jsonObject, Object userData) {
			// userData is the Integer given to the handler. The == comparisons below unbox it, so
			// a null value would throw NullPointerException.
			Integer type = (Integer) userData;

			if (type == REQUEST_FOLLOW) {
				switch (code) {
				case HttpResponseListener.RESPONSE_SUCCESS:
					// Only this branch closes the wait dialog.
					DialogUtil.cancelWaitDialog();
					// A null data value would throw when the if unboxes it.
					Boolean isOK = ((FriendsResp) jsonObject).getData();
					if (isOK) {
						// Reads the card at the index saved when the follow was requested; that
						// index must still point at the same card.
						HomeFriendsFeedsVO card = datas.get(cancleAttentionPosition);
						String string = card.getUserId();
						cancleAttentionPosition = -1;
						// Removing the id makes this user's posts offer unfriend again in the post
						// menu.
						if (cancleAttention.contains(string)) {
							cancleAttention.remove(string);
						}
						// The model change plus notifyDataSetChanged rebinds the visible rows, and
						// the direct view updates below change this holder at once.
						card.setFriends(true);
						notifyDataSetChanged();
						attentionRl.setBackgroundResource(R.drawable.tv_no_follow_bg_normal);
						attentionIv.setVisibility(View.GONE);
						attentionTv.setText(R.string.common_friends_added);
						attentionTv.setTextColor(context.getResources().getColor(R.color.common_gray_light_n));
						JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_success));
					} else {
						JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_failure));
					}
					// Reset on every result so a stale index is not reused.
					cancleAttentionPosition = -1;
					break;
				case HttpResponseListener.RESPONSE_DONE:
					cancleAttentionPosition = -1;
					// Starts empty so a result that is not a BaseResponse still toasts an empty
					// message.
					String msg = "";
					if (jsonObject instanceof BaseResponse) {
						msg = ((BaseResponse) jsonObject).getMoreInfo();
					}
					JMiUtil.toast(mContext, msg);
					break;
				case HttpResponseListener.RESPONSE_FAIL:
					cancleAttentionPosition = -1;
					JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
					break;
				case HttpResponseListener.RESPONSE_ERROR:
					cancleAttentionPosition = -1;
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
					break;
				default:
					break;
				}

			} else if (type == REQUEST_CANCEL_FOLLOW) {
				// Mirror of the follow branch: the card is marked as not a friend and its user id
				// is added to cancleAttention.
				switch (code) {
				case HttpResponseListener.RESPONSE_SUCCESS:
					Boolean isOK = ((FriendsResp) jsonObject).getData();
					if (isOK) {
						HomeFriendsFeedsVO card = datas.get(cancleAttentionPosition);
						String string = card.getUserId();
						cancleAttentionPosition = -1;
						// Guarded so the same id is not listed twice.
						if (!cancleAttention.contains(string)) {
							cancleAttention.add(string);
						}
						card.setFriends(false);
						notifyDataSetChanged();
						attentionRl.setBackgroundResource(R.drawable.tv_follow_bg_normal);
						attentionIv.setVisibility(View.VISIBLE);
						attentionTv.setText(R.string.user_friends);
						attentionTv.setTextColor(context.getResources().getColor(R.color.common_red_n));
						JMiUtil.toast(mContext, mContext.getResources().getString(R.string.friends_defriend_success));

					}
					cancleAttentionPosition = -1;
					break;
				case HttpResponseListener.RESPONSE_DONE:
					cancleAttentionPosition = -1;
					String msg = "";
					if (jsonObject instanceof BaseResponse) {
						msg = ((BaseResponse) jsonObject).getMoreInfo();
					}
					// Passes the fixed failure text and the server message together to
					// JMiUtil.toast.
					JMiUtil.toast(mContext, R.string.cancel_friends_friends_failure, msg);
					break;
				case HttpResponseListener.RESPONSE_FAIL:
					cancleAttentionPosition = -1;
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.cancel_friends_friends_failure));
					break;
				case HttpResponseListener.RESPONSE_ERROR:
					cancleAttentionPosition = -1;
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
					break;
				default:
					break;
				}

			} else if (type == REQUEST_Like_FRIENDS) {
				// Like succeeded: the current user is inserted at the front of the card's like
				// list and the names are rebuilt in this row only, without notifyDataSetChanged.
				switch (code) {
				case HttpResponseListener.RESPONSE_SUCCESS:
					Boolean isOK = ((LikeFriendsResp) jsonObject).getData();
					if (isOK) {

						// Flag set first so the next tap on the like button sends an unlike.
						mFeedCard.setLike(true);
						if (mFeedCard.getFriendCircleLikeList() == null) {
							// Created on demand so a card that had no likes can take its first
							// one.
							mFeedCard.setFriendCircleLikeList(new ArrayList<UserInfoVONew>());
						}

						UserInfoVONew userInfoVONew = new UserInfoVONew();
						userInfoVONew.setRoles(Global.getUserInfo().getRoleValue());
						userInfoVONew.setUserId(Global.getUserInfo().getUid());
						userInfoVONew.setUserName(Global.getUserInfo().getNickName());
						// Index 0 puts the new liker first. With likes B and C the list becomes
						// me, B, C, and the row shows 'me、', 'B、' and 'C'.
						mFeedCard.getFriendCircleLikeList().add(0, userInfoVONew);
						// 点赞
						praiseCommentLl.setVisibility(View.VISIBLE);
						if (mFeedCard.getFriendCircleLikeList() != null && mFeedCard.getFriendCircleLikeList().size() > 0) {
							praiseRl.setVisibility(View.VISIBLE);

							praiseName.removeAllViews();
							praiseName.set();
							// Same name building as in updateView, over the updated list.
							for (int i = 0; i < mFeedCard.getFriendCircleLikeList().size(); i++) {
								final TextView t = new TextView(context);
								t.setTextColor(context.getResources().getColor(R.color.user_name_c));
								SpannableStringBuilder style;
								if (i == mFeedCard.getFriendCircleLikeList().size() - 1) {
									String string = mFeedCard.getFriendCircleLikeList().get(i).getUserName();
									style = new SpannableStringBuilder(string);
								} else {
									String string = mFeedCard.getFriendCircleLikeList().get(i).getUserName() + "、";
									style = new SpannableStringBuilder(string);
									style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), mFeedCard.getFriendCircleLikeList().get(i).getUserName().length(), mFeedCard.getFriendCircleLikeList().get(i).getUserName().length()
											+ 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

								}
								t.setText(style);
								t.setTextSize(12.0f);
								t.setOnClickListener(new textClick(mFeedCard.getFriendCircleLikeList().get(i).getUserId(), mFeedCard.getFriendCircleLikeList().get(i).getRoles()));
								praiseName.addView(t);

							}
						} else {
							praiseRl.setVisibility(View.GONE);
						}
						// The success toast shows only when data is true; a false result changes
						// nothing and shows nothing.
						JMiUtil.toast(mContext, mContext.getResources().getString(R.string.likefriends_defriend_success));
					}

					break;
				case HttpResponseListener.RESPONSE_DONE:
					String msg = "";
					if (jsonObject instanceof BaseResponse) {
						msg = ((BaseResponse) jsonObject).getMoreInfo();
					}
					JMiUtil.toast(mContext, R.string.likefriends_defriend_failure, msg);
					break;
				case HttpResponseListener.RESPONSE_FAIL:
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.likefriends_defriend_failure));
					break;
				case HttpResponseListener.RESPONSE_ERROR:
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));

					break;
				default:
					break;
				}
			} else if (type == REQUEST_UNLike_FRIENDS) {
				// Unlike succeeded: the first entry with the current uid is removed, then the
				// names are rebuilt or the like row is hidden.
				switch (code) {
				case HttpResponseListener.RESPONSE_SUCCESS:
					Boolean isOK = ((LikeFriendsResp) jsonObject).getData();
					if (isOK) {

						mFeedCard.setLike(false);

						if (mFeedCard.getFriendCircleLikeList() != null) {
							for (int i = 0; i < mFeedCard.getFriendCircleLikeList().size(); i++) {
								// Each entry's user id must be non-null for equals, and the loop
								// stops at the first match.
								if (mFeedCard.getFriendCircleLikeList().get(i).getUserId().equals(Global.getUserInfo().getUid())) {
									mFeedCard.getFriendCircleLikeList().remove(i);
									break;
								}
							}
						}
						// 点赞
						if (mFeedCard.getFriendCircleLikeList() != null && mFeedCard.getFriendCircleLikeList().size() > 0) {
							// Names remain, so they are rebuilt as in updateView.
							praiseRl.setVisibility(View.VISIBLE);
							praiseName.removeAllViews();
							praiseName.set();
							for (int i = 0; i < mFeedCard.getFriendCircleLikeList().size(); i++) {

								final TextView t = new TextView(context);
								t.setTextColor(context.getResources().getColor(R.color.user_name_c));
								SpannableStringBuilder style;
								if (i == mFeedCard.getFriendCircleLikeList().size() - 1) {
									String string = mFeedCard.getFriendCircleLikeList().get(i).getUserName();
									style = new SpannableStringBuilder(string);
								} else {
									String string = mFeedCard.getFriendCircleLikeList().get(i).getUserName() + "、";
									style = new SpannableStringBuilder(string);
									style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), mFeedCard.getFriendCircleLikeList().get(i).getUserName().length(), mFeedCard.getFriendCircleLikeList().get(i).getUserName().length()
											+ 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

								}
								t.setText(style);
								t.setTextSize(12.0f);
								t.setOnClickListener(new textClick(mFeedCard.getFriendCircleLikeList().get(i).getUserId(), mFeedCard.getFriendCircleLikeList().get(i).getRoles()));
								praiseName.addView(t);

							}
						} else {
							// No likes left: the panel stays visible only while comments remain,
							// and the like row itself is hidden.
							if ((mFeedCard.getFriendCircleLikeList() != null && mFeedCard.getFriendCircleLikeList().size() > 0) || (mFeedCard.getFriendCircleCommentList() != null && mFeedCard.getFriendCircleCommentList().size() > 0)) {
								praiseCommentLl.setVisibility(View.VISIBLE);
							} else {
								praiseCommentLl.setVisibility(View.GONE);
							}
							praiseRl.setVisibility(View.GONE);
						}

						JMiUtil.toast(mContext, mContext.getResources().getString(R.string.unlikefriends_defriend_success));

					}
					break;
				case HttpResponseListener.RESPONSE_DONE:
					String msg = "";
					if (jsonObject instanceof BaseResponse) {
						msg = ((BaseResponse) jsonObject).getMoreInfo();
					}
					JMiUtil.toast(mContext, R.string.unlikefriends_defriend_failure, msg);
					break;
				case HttpResponseListener.RESPONSE_FAIL:
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.unlikefriends_defriend_failure));
					break;
				case HttpResponseListener.RESPONSE_ERROR:
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
					break;
				default:
					break;
				}

			} else if (type == REQUEST_DEL_FRIENDS_COMMENT) {
				// Comment deleted: the comment whose id equals delId is removed from the bound
				// card and the comment list is rebuilt.
				switch (code) {
				case HttpResponseListener.RESPONSE_SUCCESS:
					Boolean isOK = ((DelFriendsCommentResp) jsonObject).getData();
					if (isOK) {

						// Removes only the first match; if delId matches no comment the list is
						// unchanged.
						if (mFeedCard.getFriendCircleCommentList() != null && mFeedCard.getFriendCircleCommentList().size() > 0) {
							for (int i = 0; i < mFeedCard.getFriendCircleCommentList().size(); i++) {
								if (mFeedCard.getFriendCircleCommentList().get(i).getCommentId().equals(delId)) {
									mFeedCard.getFriendCircleCommentList().remove(i);
									break;
								}
							}
						}

						// With neither likes nor comments left, the whole panel is hidden.
						if ((mFeedCard.getFriendCircleLikeList() != null && mFeedCard.getFriendCircleLikeList().size() > 0) || (mFeedCard.getFriendCircleCommentList() != null && mFeedCard.getFriendCircleCommentList().size() > 0)) {
							praiseCommentLl.setVisibility(View.VISIBLE);
							// commentLl
							if (mFeedCard.getFriendCircleCommentList() != null && mFeedCard.getFriendCircleCommentList().size() > 0) {
								commentLl.setVisibility(View.VISIBLE);
								commentLl.removeAllViews();
								// Same rebuilding as in updateView, including fresh click handlers
								// that capture each remaining comment.
								for (int i = 0; i < mFeedCard.getFriendCircleCommentList().size(); i++) {
									final CommentVO commentVO = mFeedCard.getFriendCircleCommentList().get(i);

									TextView textView = new TextView(context);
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
										style.clearSpans();// should clear old
															// spans
										int which = 0;
										for (URLSpan url : urls) {
											MyURLSpan myURLSpan = null;
											if (which == 0) {
												myURLSpan = new MyURLSpan(commentVO.getUserId(), commentVO.getRoles());
											} else {
												myURLSpan = new MyURLSpan(commentVO.getReplyid(), commentVO.getReplyRoles());
											}
											which++;
											style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
										}
										style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
										style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 0, commentVO.getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
										if (which == 2) {
											style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), commentVO.getName().length() + 2, commentVO.getName().length() + commentVO.getReplyname().length() + 2,
													Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
										}
										Spannable span = SmileUtils.getSmiledText(context, style);
										textView.setText(span, BufferType.SPANNABLE);
									}
									textView.setTextSize(12.0f);
									textView.setPadding(0, 0, 0, 10);
									textView.setOnClickListener(new OnClickListener() {

										@Override
										public void onClick(View arg0) {
											if (commentVO.getUserId().equals(Global.getUserInfo().getUid())) {
												final ReportDeletionPop reportDeletionPop = new ReportDeletionPop(context, 2);
												reportDeletionPop.showAtLocation(arg0, Gravity.NO_GRAVITY, 0, 0);
												reportDeletionPop.addPopupMenu(new OnClickListener() {

													@Override
													public void onClick(View arg0) {
														reportDeletionPop.dismiss();
														if(Build.VERSION.SDK_INT> Build.VERSION_CODES.HONEYCOMB) {
															mClipboardHighSDK.setText(commentVO.getContent());
														}else {
															mClipboardLowSDK.setText(commentVO.getContent());
														}
													}
												}, new OnClickListener() {

													@Override
													public void onClick(View arg0) {
														reportDeletionPop.dismiss();
														DelFriendsCommentReq delFriendsCommentReq = new DelFriendsCommentReq(commentVO.getCommentId());
														delId = commentVO.getCommentId();
														HttpLoader.getDefault(context).delfriendsComment(delFriendsCommentReq, (new DelFriendsCommentHandler(BaseViewHold.this, REQUEST_DEL_FRIENDS_COMMENT)));

													}
												});
											} else {
												replayCommentVO = commentVO;
												commentView.setVisibility(View.VISIBLE);
												commentView.setOnCommentListener(BaseViewHold.this);
												commentView.setViewReplyState(commentVO.getName(), commentVO.getCommentId());
												commentView.setType(1);
												commentView.setSku(mFeedCard.getFriendCircleId());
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

				case HttpResponseListener.RESPONSE_DONE:
					String msg = "";
					if (jsonObject instanceof BaseResponse) {
						msg = ((BaseResponse) jsonObject).getMoreInfo();
					}
					JMiUtil.toast(mContext, R.string.unlikefriends_defriend_failure, msg);
					break;
				case HttpResponseListener.RESPONSE_FAIL:
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.unlikefriends_defriend_failure));
					break;
				case HttpResponseListener.RESPONSE_ERROR:
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
					break;
				default:
					break;

				}

			} else if (type == REQUEST_DEL_FRIENDS) {
				// Post deleted: the row at delCircleP is removed and the list redrawn. delCircleP
				// must still index the deleted post, since removal is by position.
				switch (code) {
				case HttpResponseListener.RESPONSE_SUCCESS:
					Boolean isOK = ((DelFriendsCircleResp) jsonObject).getData();
					if (isOK) {
						datas.remove(delCircleP);
						delCircleP = -1;
						notifyDataSetChanged();

					}
					break;

				case HttpResponseListener.RESPONSE_DONE:
					String msg = "";
					if (jsonObject instanceof BaseResponse) {
						msg = ((BaseResponse) jsonObject).getMoreInfo();
					}
					JMiUtil.toast(mContext, R.string.delfriends_defriend_failure, msg);
					break;
				case HttpResponseListener.RESPONSE_FAIL:
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.delfriends_defriend_failure));
					break;
				case HttpResponseListener.RESPONSE_ERROR:
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
					break;
				default:
					break;

				}

			}

		}

		/**
		 * Called by the comment bar after the server accepts a comment. Builds the new CommentVO
		 * from the returned id, the entered text and the current user, adds reply fields when
		 * replayCommentVO is set, appends it to the end of the card's list, rebuilds the comment
		 * views and hides the bar.
		 */
		@Override
		public void onCommentSuccess(String contentt, String commentId) {
			CommentVO commentVOn = new CommentVO();
			// replayCommentVO is cleared after use so the next comment from the bar is not also
			// treated as a reply.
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

			// List created on demand so the first comment on a card can be stored.
			if (mFeedCard.getFriendCircleCommentList() == null) {
				mFeedCard.setFriendCircleCommentList(new ArrayList<CommentVO>());
			}
			mFeedCard.getFriendCircleCommentList().add(commentVOn);

			// 评论
			praiseCommentLl.setVisibility(View.VISIBLE);
			// commentLl
			if (mFeedCard.getFriendCircleCommentList() != null && mFeedCard.getFriendCircleCommentList().size() > 0) {
				// The list is never empty here because a comment was just added, so this branch
				// always rebuilds.
				commentLl.setVisibility(View.VISIBLE);
				commentLl.removeAllViews();
				for (int i = 0; i < mFeedCard.getFriendCircleCommentList().size(); i++) {
					final CommentVO commentVO = mFeedCard.getFriendCircleCommentList().get(i);

					TextView textView = new TextView(context);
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
						int which = 0;
						for (URLSpan url : urls) {
							MyURLSpan myURLSpan = null;
							if (which == 0) {
								myURLSpan = new MyURLSpan(commentVO.getUserId(), commentVO.getRoles());
							} else {
								myURLSpan = new MyURLSpan(commentVO.getReplyid(), commentVO.getReplyRoles());
							}
							which++;
							style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
						style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 0, commentVO.getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						if (which == 2) {
							style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), commentVO.getName().length() + 2, commentVO.getName().length() + commentVO.getReplyname().length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						}
						Spannable span = SmileUtils.getSmiledText(context, style);
						textView.setText(span, BufferType.SPANNABLE);
					}
					textView.setTextSize(12.0f);
					textView.setPadding(0, 0, 0, 10);
					textView.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							if (commentVO.getUserId().equals(Global.getUserInfo().getUid())) {
								final ReportDeletionPop reportDeletionPop = new ReportDeletionPop(context, 2);
								reportDeletionPop.showAtLocation(arg0, Gravity.NO_GRAVITY, 0, 0);
								reportDeletionPop.addPopupMenu(new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										reportDeletionPop.dismiss();
										if(Build.VERSION.SDK_INT> Build.VERSION_CODES.HONEYCOMB) {
											mClipboardHighSDK.setText(commentVO.getContent());
										}else {
											mClipboardLowSDK.setText(commentVO.getContent());
										}
									}
								}, new OnClickListener() {

									@Override
									public void onClick(View arg0) {
										reportDeletionPop.dismiss();
										DelFriendsCommentReq delFriendsCommentReq = new DelFriendsCommentReq(commentVO.getCommentId());
										delId = commentVO.getCommentId();
										HttpLoader.getDefault(context).delfriendsComment(delFriendsCommentReq, (new DelFriendsCommentHandler(BaseViewHold.this, REQUEST_DEL_FRIENDS_COMMENT)));

									}
								});
							} else {
								replayCommentVO = commentVO;
								commentView.setVisibility(View.VISIBLE);
								commentView.setOnCommentListener(BaseViewHold.this);
								commentView.setViewReplyState(commentVO.getName(), commentVO.getCommentId());
								commentView.setType(1);
								commentView.setSku(mFeedCard.getFriendCircleId());
							}
						}
					});
					commentLl.addView(textView);

				}
			}

			// The bar is hidden only after the views are rebuilt.
			commentView.setVisibility(View.GONE);

		}

		/**
		 * On failure nothing changes: the bar and replayCommentVO stay as they were.
		 */
		@Override
		public void onCommentFail() {

		}

		/**
		 * Handles the avatar, name and shop block wired in initListener, and the three popup
		 * buttons registered from the more-action icon.
		 */
		@Override
		public void onClick(View v) {
			Properties prop = new Properties();
			switch (v.getId()) {
			// Avatar and name both open the poster's page with the poster's roles.
			case R.id.user_name:
			case R.id.user_head_icon: {
				IntentManager.goPersonalPageActivity(mContext, mFeedCard.getUserId(),mFeedCard.getUserRoles());
			}
				break;
			// The shop block opens the shop owner's page instead of the poster's.
			case R.id.shop_activity_ll: {
				IntentManager.goPersonalPageActivity(mContext, mFeedCard.getShopUserId(),mFeedCard.getShopRoles());
			}
				break;
			case R.id.click_lick_iv:

				if (moreActionPop != null && moreActionPop.isShowing()) {
					moreActionPop.dismiss();
				}
				// The request carries the current like flag, and the same flag picks the reply
				// code: a liked card sends REQUEST_UNLike_FRIENDS and an unliked one
				// REQUEST_Like_FRIENDS.
				LikeFriendsReq req = new LikeFriendsReq(mFeedCard.getFriendCircleId(), mFeedCard.isLike());
				HttpLoader.getDefault(context).friendsLike(req, (new LikeFriendsHandler(this, mFeedCard.isLike() ? REQUEST_UNLike_FRIENDS : REQUEST_Like_FRIENDS)));

				break;
			case R.id.commont_iv:

				if (moreActionPop != null && moreActionPop.isShowing()) {
					moreActionPop.dismiss();
				}
				// Cleared so the comment is stored as top-level, not as a reply to a comment
				// tapped earlier.
				replayCommentVO = null;
				commentView.setVisibility(View.VISIBLE);
				commentView.setOnCommentListener(this);
				// Null name and id put the bar in plain comment mode.
				commentView.setViewReplyState(null, null);
				commentView.setType(1);
				commentView.setSku(mFeedCard.getFriendCircleId());
				break;
			// Forward opens the forward screen with the post id, one image, the poster and the
			// text.
			case R.id.relay_iv:

				if (moreActionPop != null && moreActionPop.isShowing()) {
					moreActionPop.dismiss();
				}

				// DEFAULT feeds pass the first entry of productImgs, or none when it is empty. Other
				// types pass the single productImg.
				if (mFeedCard.getFromType().equals("DEFAULT")) {
					IntentManager.goForWardFragmentActivity(context, mFeedCard.getFriendCircleId(), mFeedCard.getProductImgs() != null && mFeedCard.getProductImgs().size() > 0 ? mFeedCard.getProductImgs().get(0) : null, mFeedCard.getUserName(), mFeedCard.getUserId(), mFeedCard.getUserRoles(), mFeedCard.getContent());
				} else {
					IntentManager.goForWardFragmentActivity(context, mFeedCard.getFriendCircleId(), mFeedCard.getProductImg(), mFeedCard.getUserName(), mFeedCard.getUserId(), mFeedCard.getUserRoles(), mFeedCard.getContent());
				}

				break;
			default:
				break;
			}

		}

		/**
		 * 初始化监听器
		 */
		private void initListener() {
			// Avatar, name and shop share this holder's onClick, while the follow button gets its
			// own listener.
			rivAvatar.setOnClickListener(this);
			tvName.setOnClickListener(this);
			attentionRl.setOnClickListener(attentionListener);
			shopActivityLl.setOnClickListener(this);
		}

		/** 优先级：关注 --》取消关系*/
		private GuestOnClickListener attentionListener = new GuestOnClickListener(context) {
			// Follow button: toggles on the card's current isFriends flag. A friend is sent
			// FRIENDS_TYPE_DEFRIEND under REQUEST_CANCEL_FOLLOW, anyone else FRIENDS_TYPE_FRIEND
			// under REQUEST_FOLLOW. Field initialisers run before the constructor body, so this
			// listener exists by the time initListener attaches it.
			public void excutor(View v) {
				boolean isFriends = mFeedCard.isFriends();
				// Saves the holder's position for the response, which reads datas at that index.
				cancleAttentionPosition = BaseViewHold.this.position;
				FriendsReq req = new FriendsReq(mFeedCard.getUserId(), isFriends ? EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue() : EFriendsType.FRIENDS_TYPE_FRIEND.getValue(), isFriends ? ERelatType.RELAT_TYPE_FRIEND.getValue()
						: ERelatType.RELAT_TYPE_FRIEND.getValue());
				HttpLoader.getDefault(context).friends(req, (new FriendsHandler(BaseViewHold.this, isFriends ? REQUEST_CANCEL_FOLLOW : REQUEST_FOLLOW)));
			}
		};
	}

	/**
	 * Holder for friend-purchase cards. It does not extend BaseViewHold, so it shows no header,
	 * likes or comments: only a line naming the friends who bought and a grid of up to six product
	 * tiles in two rows of three.
	 */
	public class FriendsBuyedViewHolder implements OnClickListener, HttpResponseListener {
		RelativeLayout llContentRoot;
		WordWrapViewNo fromWrapViewOne;// 多个
		LinearLayout oneLl;// 一个
		LinearLayout twoLl;// 2~3个

		ImageView mivImageOne;
		TextView tvDescOne;
		TextView tvSalePriceOne;
		WordWrapViewOne actionNameOne;
		RelativeLayout proOneRl;
		// one two three

		ImageView mivImageTwo;
		TextView tvDescTwo;
		TextView tvSalePriceTwo;
		WordWrapViewOne actionNameTwo;
		RelativeLayout proTwoRl;

		ImageView mivImageThree;
		TextView tvDescThree;
		TextView tvSalePriceThree;
		WordWrapViewOne actionNameThree;
		LinearLayout twoProLl;
		RelativeLayout proThreeRl;

		// four five six
		ImageView mivImageFour;
		TextView tvDescFour;
		TextView tvSalePriceFour;
		WordWrapViewOne actionNameFour;
		RelativeLayout proFourRl;

		ImageView mivImageFive;
		TextView tvDescFive;
		TextView tvSalePriceFive;
		WordWrapViewOne actionNameFive;
		RelativeLayout proFiveRl;

		ImageView mivImageSix;
		TextView tvDescSix;
		TextView tvSalePriceSix;
		WordWrapViewOne actionNameSix;
		RelativeLayout proSixRl;
		private Context mContext;

		private HomeFriendsFeedsVO mFeedCard;

		/**
		 * Finds the views and sizes the images once per inflated row.
		 */
		public FriendsBuyedViewHolder(Context context, View convertView) {

			super();
			this.mContext = context;
			initFromView(convertView);
		}

		/**
		 * Tile i opens product i only if the list has that many entries and the product's groupId
		 * is blank; tiles for products with a groupId do nothing.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.goods_rl_one:
				if (mFeedCard.getProductList() != null && mFeedCard.getProductList().size() >= 1) {
					if (StringUtil.isBlank(mFeedCard.getProductList().get(0).getGroupId())) {
						IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductList().get(0).getProductId(), false, "2");
					}
				}

				break;
			case R.id.goods_rl_two:
				if (mFeedCard.getProductList() != null && mFeedCard.getProductList().size() >= 2) {
					if (StringUtil.isBlank(mFeedCard.getProductList().get(1).getGroupId())) {
						IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductList().get(1).getProductId(), false, "2");
					}
				}
				break;
			case R.id.goods_rl_three:
				if (mFeedCard.getProductList() != null && mFeedCard.getProductList().size() >= 3) {
					if (StringUtil.isBlank(mFeedCard.getProductList().get(2).getGroupId())) {
						IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductList().get(2).getProductId(), false, "2");
					}
				}
				break;
			case R.id.goods_rl_four:
				if (mFeedCard.getProductList() != null && mFeedCard.getProductList().size() >= 4) {
					if (StringUtil.isBlank(mFeedCard.getProductList().get(3).getGroupId())) {
						IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductList().get(3).getProductId(), false, "2");
					}
				}
				break;
			case R.id.goods_rl_five:
				if (mFeedCard.getProductList() != null && mFeedCard.getProductList().size() >= 5) {
					if (StringUtil.isBlank(mFeedCard.getProductList().get(4).getGroupId())) {
						IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductList().get(4).getProductId(), false, "2");
					}
				}
				break;

			case R.id.goods_rl_six:
				if (mFeedCard.getProductList() != null && mFeedCard.getProductList().size() >= 6) {
					if (StringUtil.isBlank(mFeedCard.getProductList().get(5).getGroupId())) {
						IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductList().get(5).getProductId(), false, "2");
					}
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onResponse(int code, Object jsonObject, Object userData) {

		}

		/**
		 * Builds the friends line, then the product grid, whose branch depends on the product
		 * count.
		 */
		private void updateView(HomeFriendsFeedsVO feedCard) {
			mFeedCard = feedCard;

			// Container fields are reset before reuse, with firstClick false for this card type.
			fromWrapViewOne.setVisibility(View.VISIBLE);
			fromWrapViewOne.removeAllViews();
			fromWrapViewOne.moreOne = false;
			fromWrapViewOne.end = -1;
			fromWrapViewOne.position =-1;
			fromWrapViewOne.firstClick=false;
			fromWrapViewOne.num = 0;
			fromWrapViewOne.fromFriendList = mFeedCard.getFromFriendList();
			// Closing text from friends_buy with the total friend count.
			String endString = context.getString(R.string.friends_buy, mFeedCard.getFromFriendCount());

			if (mFeedCard.getFromFriendList() != null && mFeedCard.getFromFriendList().size() > 0) {
				// A your_friends prefix is added as the first child before setLength and the
				// names, so the names start at child index 1 here.
				TextView textVie = new TextView(context);
				textVie.setText(context.getString(R.string.your_friends));
				textVie.setTextColor(context.getResources().getColor(R.color.common_gray_dark));
				textVie.setTextSize(12.0f);
				fromWrapViewOne.addView(textVie);
				fromWrapViewOne.setLength(mFeedCard.getFromFriendList().get(0).getUserName().length(), endString.length(), 1, endString, mFeedCard.getFromFriendList().size());
				List<UserInfoVONew> fromFriendList = mFeedCard.getFromFriendList();
				// Name children follow the same pattern as the friend-like header: the first name
				// plain, later ones prefixed with a gray '、'.
				for (int i = 0; i < fromFriendList.size(); i++) {
					final TextView textView = new TextView(context);
					textView.setTextSize(12.0f);
					if (i == 0) {
						textView.setText(fromFriendList.get(0).getUserName());
						textView.setTextColor(context.getResources().getColor(R.color.user_name_c));
					} else {
						SpannableStringBuilder style = new SpannableStringBuilder("、" + fromFriendList.get(i).getUserName());
						style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 1, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						textView.setText(style);
					}
					fromWrapViewOne.addView(textView);
				}
			}

			// Up to three products: the second row is hidden and all three tiles are set
			// INVISIBLE, then the first n are made visible. INVISIBLE keeps each tile's space, so
			// one product still takes a third of the row. The list must hold at least one product
			// because get(0) runs before the count check. A null list skips both branches and
			// leaves the grid as the recycled row last showed it.
			if (mFeedCard.getProductList() != null && mFeedCard.getProductList().size() <= 3) {
				twoProLl.setVisibility(View.GONE);
				proOneRl.setVisibility(View.INVISIBLE);
				proTwoRl.setVisibility(View.INVISIBLE);
				proThreeRl.setVisibility(View.INVISIBLE);
				actionNameOne.removeAllViews();
				actionNameOne.moreOne = false;
				// Labels of the first product are rebuilt for every count from 1 to 3.
				List<ActionLabelVO> activityLabelList = mFeedCard.getProductList().get(0).getActivityDescription();
				if (activityLabelList != null) {
					for (int i = 0; i < activityLabelList.size(); i++) {
						final TextView t = new TextView(mContext);
						t.setText(activityLabelList.get(i).getLabelname());
						t.setTextColor(mContext.getResources().getColor(R.color.common_white));
						t.setTextSize(9.0f);
						// Label type 1 to 7 picks one of the seven backgrounds; any other type
						// keeps the TextView's default background.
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
				// Size 1 shows tile one only.
				if (mFeedCard.getProductList().size() == 1) {
					proOneRl.setVisibility(View.VISIBLE);
					String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductList().get(0).getProductImgUrl(), "/w/400");
					mImageLoader.displayImage(productUrl, mivImageOne, Global.mDefaultOptions);
					tvDescOne.setText(mFeedCard.getProductList().get(0).getProductName());
					tvSalePriceOne.setText(JMiUtil.formatMoney(mFeedCard.getProductList().get(0).getPrice()));

				} else if (mFeedCard.getProductList().size() == 2) {
					// Size 2 shows tiles one and two, with labels for product two.
					proOneRl.setVisibility(View.VISIBLE);
					proTwoRl.setVisibility(View.VISIBLE);

					String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductList().get(0).getProductImgUrl(), "/w/400");
					mImageLoader.displayImage(productUrl, mivImageOne, Global.mDefaultOptions);
					tvDescOne.setText(mFeedCard.getProductList().get(0).getProductName());
					tvSalePriceOne.setText(JMiUtil.formatMoney(mFeedCard.getProductList().get(0).getPrice()));

					String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductList().get(1).getProductImgUrl(), "/w/400");
					mImageLoader.displayImage(productUrlt, mivImageTwo, Global.mDefaultOptions);
					tvDescTwo.setText(mFeedCard.getProductList().get(1).getProductName());
					tvSalePriceTwo.setText(JMiUtil.formatMoney(mFeedCard.getProductList().get(1).getPrice()));

					actionNameTwo.removeAllViews();
					actionNameTwo.moreOne = false;
					List<ActionLabelVO> activityLabelListtwo = mFeedCard.getProductList().get(1).getActivityDescription();
					if (activityLabelListtwo != null) {
						for (int j = 0; j < activityLabelListtwo.size(); j++) {
							final TextView t = new TextView(mContext);
							t.setText(activityLabelListtwo.get(j).getLabelname());
							t.setTextColor(mContext.getResources().getColor(R.color.common_white));
							t.setTextSize(9.0f);
							switch (activityLabelListtwo.get(j).getType()) {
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
					// Size 3 shows all three tiles, with labels for products two and three.
					proOneRl.setVisibility(View.VISIBLE);
					proTwoRl.setVisibility(View.VISIBLE);
					proThreeRl.setVisibility(View.VISIBLE);

					String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductList().get(0).getProductImgUrl(), "/w/400");
					mImageLoader.displayImage(productUrl, mivImageOne, Global.mDefaultOptions);
					tvDescOne.setText(mFeedCard.getProductList().get(0).getProductName());
					tvSalePriceOne.setText(JMiUtil.formatMoney(mFeedCard.getProductList().get(0).getPrice()));

					String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductList().get(1).getProductImgUrl(), "/w/400");
					mImageLoader.displayImage(productUrlt, mivImageTwo, Global.mDefaultOptions);
					tvDescTwo.setText(mFeedCard.getProductList().get(1).getProductName());
					tvSalePriceTwo.setText(JMiUtil.formatMoney(mFeedCard.getProductList().get(1).getPrice()));

					String productUrlthree = ImageUtils.getSmallImageUrl(mFeedCard.getProductList().get(2).getProductImgUrl(), "/w/400");
					mImageLoader.displayImage(productUrlthree, mivImageThree, Global.mDefaultOptions);
					tvDescThree.setText(mFeedCard.getProductList().get(2).getProductName());
					tvSalePriceThree.setText(JMiUtil.formatMoney(mFeedCard.getProductList().get(2).getPrice()));

					actionNameTwo.removeAllViews();
					actionNameTwo.moreOne = false;
					List<ActionLabelVO> activityLabelListtwo = mFeedCard.getProductList().get(1).getActivityDescription();
					if (activityLabelListtwo != null) {
						for (int j = 0; j < activityLabelListtwo.size(); j++) {
							final TextView t = new TextView(mContext);
							t.setText(activityLabelListtwo.get(j).getLabelname());
							t.setTextColor(mContext.getResources().getColor(R.color.common_white));
							t.setTextSize(9.0f);
							switch (activityLabelListtwo.get(j).getType()) {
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
					List<ActionLabelVO> activityLabelListthree = mFeedCard.getProductList().get(2).getActivityDescription();
					if (activityLabelListthree != null) {
						for (int j = 0; j < activityLabelListthree.size(); j++) {
							final TextView t = new TextView(mContext);
							t.setText(activityLabelListthree.get(j).getLabelname());
							t.setTextColor(mContext.getResources().getColor(R.color.common_white));
							t.setTextSize(9.0f);
							switch (activityLabelListthree.get(j).getType()) {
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

			} else if (mFeedCard.getProductList() != null && mFeedCard.getProductList().size() > 3) {
				// More than three: the first row is full, the second row is shown, and tiles four
				// to six start INVISIBLE until filled below. Products after the sixth are not
				// shown.
				proOneRl.setVisibility(View.VISIBLE);
				proTwoRl.setVisibility(View.VISIBLE);
				proThreeRl.setVisibility(View.VISIBLE);
				twoProLl.setVisibility(View.VISIBLE);
				proFourRl.setVisibility(View.INVISIBLE);
				proFiveRl.setVisibility(View.INVISIBLE);
				proSixRl.setVisibility(View.INVISIBLE);

				String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductList().get(0).getProductImgUrl(), "/w/400");
				mImageLoader.displayImage(productUrl, mivImageOne, Global.mDefaultOptions);
				tvDescOne.setText(mFeedCard.getProductList().get(0).getProductName());
				tvSalePriceOne.setText(JMiUtil.formatMoney(mFeedCard.getProductList().get(0).getPrice()));

				String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductList().get(1).getProductImgUrl(), "/w/400");
				mImageLoader.displayImage(productUrlt, mivImageTwo, Global.mDefaultOptions);
				tvDescTwo.setText(mFeedCard.getProductList().get(1).getProductName());
				tvSalePriceTwo.setText(JMiUtil.formatMoney(mFeedCard.getProductList().get(1).getPrice()));

				String productUrlthree = ImageUtils.getSmallImageUrl(mFeedCard.getProductList().get(2).getProductImgUrl(), "/w/400");
				mImageLoader.displayImage(productUrlthree, mivImageThree, Global.mDefaultOptions);
				tvDescThree.setText(mFeedCard.getProductList().get(2).getProductName());
				tvSalePriceThree.setText(JMiUtil.formatMoney(mFeedCard.getProductList().get(2).getPrice()));

				actionNameOne.removeAllViews();
				actionNameOne.moreOne = false;
				List<ActionLabelVO> activityLabelList = mFeedCard.getProductList().get(0).getActivityDescription();
				if (activityLabelList != null) {
					for (int j = 0; j < activityLabelList.size(); j++) {
						final TextView t = new TextView(mContext);
						t.setText(activityLabelList.get(j).getLabelname());
						t.setTextColor(mContext.getResources().getColor(R.color.common_white));
						t.setTextSize(9.0f);
						switch (activityLabelList.get(j).getType()) {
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
				List<ActionLabelVO> activityLabelListtwo = mFeedCard.getProductList().get(1).getActivityDescription();
				if (activityLabelListtwo != null) {
					for (int j = 0; j < activityLabelListtwo.size(); j++) {
						final TextView t = new TextView(mContext);
						t.setText(activityLabelListtwo.get(j).getLabelname());
						t.setTextColor(mContext.getResources().getColor(R.color.common_white));
						t.setTextSize(9.0f);
						switch (activityLabelListtwo.get(j).getType()) {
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
				List<ActionLabelVO> activityLabelListthree = mFeedCard.getProductList().get(2).getActivityDescription();
				if (activityLabelListthree != null) {
					for (int j = 0; j < activityLabelListthree.size(); j++) {
						final TextView t = new TextView(mContext);
						t.setText(activityLabelListthree.get(j).getLabelname());
						t.setTextColor(mContext.getResources().getColor(R.color.common_white));
						t.setTextSize(9.0f);
						switch (activityLabelListthree.get(j).getType()) {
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

				// Labels of product four are built for every count above three.
				actionNameFour.removeAllViews();
				actionNameFour.moreOne = false;
				List<ActionLabelVO> activityLabelListfour = mFeedCard.getProductList().get(3).getActivityDescription();
				if (activityLabelListfour != null) {
					for (int j = 0; j < activityLabelListfour.size(); j++) {
						final TextView t = new TextView(mContext);
						t.setText(activityLabelListfour.get(j).getLabelname());
						t.setTextColor(mContext.getResources().getColor(R.color.common_white));
						t.setTextSize(9.0f);
						switch (activityLabelListfour.get(j).getType()) {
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

				// Size 4 shows only tile four in the second row.
				if (mFeedCard.getProductList().size() == 4) {
					proFourRl.setVisibility(View.VISIBLE);

					String productUrlfour = ImageUtils.getSmallImageUrl(mFeedCard.getProductList().get(3).getProductImgUrl(), "/w/400");
					mImageLoader.displayImage(productUrlfour, mivImageFour, Global.mDefaultOptions);
					tvDescFour.setText(mFeedCard.getProductList().get(3).getProductName());
					tvSalePriceFour.setText(JMiUtil.formatMoney(mFeedCard.getProductList().get(3).getPrice()));

				} else if (mFeedCard.getProductList().size() == 5) {
					// Size 5 shows tiles four and five, with labels for product five.
					proFourRl.setVisibility(View.VISIBLE);
					proFiveRl.setVisibility(View.VISIBLE);

					actionNameFive.removeAllViews();
					actionNameFive.moreOne = false;
					List<ActionLabelVO> activityLabelListfive = mFeedCard.getProductList().get(4).getActivityDescription();
					if (activityLabelListfive != null) {
						for (int k = 0; k < activityLabelListfive.size(); k++) {
							final TextView t = new TextView(mContext);
							t.setText(activityLabelListfive.get(k).getLabelname());
							t.setTextColor(mContext.getResources().getColor(R.color.common_white));
							t.setTextSize(9.0f);
							switch (activityLabelListfive.get(k).getType()) {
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

					String productUrlfour = ImageUtils.getSmallImageUrl(mFeedCard.getProductList().get(3).getProductImgUrl(), "/w/400");
					mImageLoader.displayImage(productUrlfour, mivImageFour, Global.mDefaultOptions);
					tvDescFour.setText(mFeedCard.getProductList().get(3).getProductName());
					tvSalePriceFour.setText(JMiUtil.formatMoney(mFeedCard.getProductList().get(3).getPrice()));

					String productUrlfive = ImageUtils.getSmallImageUrl(mFeedCard.getProductList().get(4).getProductImgUrl(), "/w/400");
					mImageLoader.displayImage(productUrlfive, mivImageFive, Global.mDefaultOptions);
					tvDescFive.setText(mFeedCard.getProductList().get(4).getProductName());
					tvSalePriceFive.setText(JMiUtil.formatMoney(mFeedCard.getProductList().get(4).getPrice()));

				} else if (mFeedCard.getProductList().size() >= 6) {
					// Six or more shows all six tiles.
					proFourRl.setVisibility(View.VISIBLE);
					proFiveRl.setVisibility(View.VISIBLE);
					proSixRl.setVisibility(View.VISIBLE);

					actionNameFive.removeAllViews();
					actionNameFive.moreOne = false;
					List<ActionLabelVO> activityLabelListfive = mFeedCard.getProductList().get(4).getActivityDescription();
					if (activityLabelListfive != null) {
						for (int k = 0; k < activityLabelListfive.size(); k++) {
							final TextView t = new TextView(mContext);
							t.setText(activityLabelListfive.get(k).getLabelname());
							t.setTextColor(mContext.getResources().getColor(R.color.common_white));
							t.setTextSize(9.0f);
							switch (activityLabelListfive.get(k).getType()) {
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
					List<ActionLabelVO> activityLabelListsix = mFeedCard.getProductList().get(5).getActivityDescription();
					if (activityLabelListsix != null) {
						for (int k = 0; k < activityLabelListsix.size(); k++) {
							final TextView t = new TextView(mContext);
							t.setText(activityLabelListsix.get(k).getLabelname());
							t.setTextColor(mContext.getResources().getColor(R.color.common_white));
							t.setTextSize(9.0f);
							switch (activityLabelListsix.get(k).getType()) {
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

					String productUrlfour = ImageUtils.getSmallImageUrl(mFeedCard.getProductList().get(3).getProductImgUrl(), "/w/400");
					mImageLoader.displayImage(productUrlfour, mivImageFour, Global.mDefaultOptions);
					tvDescFour.setText(mFeedCard.getProductList().get(3).getProductName());
					tvSalePriceFour.setText(JMiUtil.formatMoney(mFeedCard.getProductList().get(3).getPrice()));

					String productUrlfive = ImageUtils.getSmallImageUrl(mFeedCard.getProductList().get(4).getProductImgUrl(), "/w/400");
					mImageLoader.displayImage(productUrlfive, mivImageFive, Global.mDefaultOptions);
					tvDescFive.setText(mFeedCard.getProductList().get(4).getProductName());
					tvSalePriceFive.setText(JMiUtil.formatMoney(mFeedCard.getProductList().get(4).getPrice()));

					String productUrlsix = ImageUtils.getSmallImageUrl(mFeedCard.getProductList().get(5).getProductImgUrl(), "/w/400");
					mImageLoader.displayImage(productUrlsix, mivImageSix, Global.mDefaultOptions);
					tvDescSix.setText(mFeedCard.getProductList().get(5).getProductName());
					tvSalePriceSix.setText(JMiUtil.formatMoney(mFeedCard.getProductList().get(5).getPrice()));

				}
			}

		}

		/**
		 * Sizes every product image to a square of (screen width minus 30dp) divided by 3. With a
		 * 1080 px screen and 30dp as 90 px, each side is 990 / 3 = 330 px.
		 */
		private void initFromView(View convertView) {
			llContentRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_content_main);
			fromWrapViewOne = (WordWrapViewNo) convertView.findViewById(R.id.from_name_v);
			oneLl = (LinearLayout) convertView.findViewById(R.id.one_pro_ll);
			twoLl = (LinearLayout) convertView.findViewById(R.id.two_pro_ll);

			mivImageOne = (ImageView) convertView.findViewById(R.id.goods_img_one);

			// Requires the context to be an Activity.
			int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
			LayoutParams params = mivImageOne.getLayoutParams();
			params.height = (screenWidth - JMiUtil.dip2px(context, 30)) / 3;
			params.width = (screenWidth - JMiUtil.dip2px(context, 30)) / 3;

			tvDescOne = (TextView) convertView.findViewById(R.id.goods_desc_one);
			tvSalePriceOne = (TextView) convertView.findViewById(R.id.goods_price_one);
			actionNameOne = (WordWrapViewOne) convertView.findViewById(R.id.shop_activity_one);
			proOneRl = (RelativeLayout) convertView.findViewById(R.id.goods_rl_one);

			mivImageTwo = (ImageView) convertView.findViewById(R.id.goods_img_two);
			tvDescTwo = (TextView) convertView.findViewById(R.id.goods_desc_two);
			tvSalePriceTwo = (TextView) convertView.findViewById(R.id.goods_price_two);
			actionNameTwo = (WordWrapViewOne) convertView.findViewById(R.id.shop_activity_two);
			proTwoRl = (RelativeLayout) convertView.findViewById(R.id.goods_rl_two);

			mivImageThree = (ImageView) convertView.findViewById(R.id.goods_img_three);
			tvDescThree = (TextView) convertView.findViewById(R.id.goods_desc_three);
			tvSalePriceThree = (TextView) convertView.findViewById(R.id.goods_price_three);
			actionNameThree = (WordWrapViewOne) convertView.findViewById(R.id.shop_activity_three);

			// Looked up by the same id as twoLl, so both fields refer to one view.
			twoProLl = (LinearLayout) convertView.findViewById(R.id.two_pro_ll);
			proThreeRl = (RelativeLayout) convertView.findViewById(R.id.goods_rl_three);

			mivImageFour = (ImageView) convertView.findViewById(R.id.goods_img_four);
			tvDescFour = (TextView) convertView.findViewById(R.id.goods_desc_four);
			tvSalePriceFour = (TextView) convertView.findViewById(R.id.goods_price_four);
			actionNameFour = (WordWrapViewOne) convertView.findViewById(R.id.shop_activity_four);
			proFourRl = (RelativeLayout) convertView.findViewById(R.id.goods_rl_four);

			mivImageFive = (ImageView) convertView.findViewById(R.id.goods_img_five);
			tvDescFive = (TextView) convertView.findViewById(R.id.goods_desc_five);
			tvSalePriceFive = (TextView) convertView.findViewById(R.id.goods_price_five);
			actionNameFive = (WordWrapViewOne) convertView.findViewById(R.id.shop_activity_five);
			proFiveRl = (RelativeLayout) convertView.findViewById(R.id.goods_rl_five);

			mivImageSix = (ImageView) convertView.findViewById(R.id.goods_img_six);
			tvDescSix = (TextView) convertView.findViewById(R.id.goods_desc_six);
			tvSalePriceSix = (TextView) convertView.findViewById(R.id.goods_price_six);
			actionNameSix = (WordWrapViewOne) convertView.findViewById(R.id.shop_activity_six);
			proSixRl = (RelativeLayout) convertView.findViewById(R.id.goods_rl_six);

			// All six images receive the same LayoutParams object taken from image one, so they
			// share its size.
			mivImageOne.setLayoutParams(params);
			mivImageTwo.setLayoutParams(params);
			mivImageThree.setLayoutParams(params);
			mivImageFour.setLayoutParams(params);
			mivImageFive.setLayoutParams(params);
			mivImageSix.setLayoutParams(params);

			proOneRl.setOnClickListener(this);
			proTwoRl.setOnClickListener(this);
			proThreeRl.setOnClickListener(this);
			proFourRl.setOnClickListener(this);
			proFiveRl.setOnClickListener(this);
			proSixRl.setOnClickListener(this);

		}
	}

	// 晒单
	public class ShaiDanViewHolder extends BaseViewHold {

		/**
		 * Holder for share-order cards. After the base bind it adds a tagged description and a
		 * product block with a gallery of up to eight images, prices, a discount label and a
		 * sale-time label; the fields below are the views looked up in initFromView.
		 */
		TextView timeActionTv;
		TextView tvDesc;
		TextView tvSalePrice;
		TextView tvDiscount;
		TextView originalPriceTv;
		ImageView shaiDanOneIv;
		ImageView shaiDanTwoIv;
		ImageView shaiDanThreeIv;
		ImageView shaiDanFourIv;
		ImageView shaiDanFiveIv;
		ImageView shaiDanSixIv;
		ImageView shaiDanSevenIv;
		ImageView shaiDanEightIv;

		LinearLayout oneImgLl;
		LinearLayout twoImgLl;

		ImageView qiPaoIv;

		LinearLayout oneoneImgLl;
		LinearLayout twotwoImgLl;
		ImageView mivImage;
		RelativeLayout imgRl;
		RelativeLayout proConRl;

		public ShaiDanViewHolder(Context context, View convertView) {
			super(context, convertView);
			initFromView(convertView);
		}

		public void updateView(HomeFriendsFeedsVO feedCard, final int position) {
			// Base header, likes and comments are filled first, which also sets mFeedCard.
			super.updateView(feedCard, position);

			// ORIGINAL posts get a four-character tag before the text, colored over 0 to 4; other
			// posts show the text alone.
			if (feedCard.getSubFromType().equals("ORIGINAL")) {
				String string = "[晒单]" + feedCard.getContent();
				SpannableStringBuilder style = new SpannableStringBuilder(string);
				style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.shaidan_n)), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				feedDescTv.setText(style);
			} else {
				feedDescTv.setText(feedCard.getContent());
			}

			// A forward whose original was removed shows the removed note and hides the product
			// area.
			if (mFeedCard.getSubFromType().equals("FORWARD_REMOVE")) {
				deleTv.setVisibility(View.VISIBLE);
				proRl.setVisibility(View.GONE);

			} else {
				deleTv.setVisibility(View.GONE);
				proRl.setVisibility(View.VISIBLE);
				// product
				if (StringUtil.isNotBlank(mFeedCard.getProductImg())) {
					// Main product image at /w/400, hidden when the card has no image URL.
					// JMiUtil.recyleBtimap is called on the view before each new load, here and
					// for the bubble image.
					mivImage.setVisibility(View.VISIBLE);
					String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImg(), "/w/400");
					JMiUtil.recyleBtimap(mivImage);
					mImageLoader.displayImage(productUrl, mivImage, Global.mDefaultOptions);
				} else {
					mivImage.setVisibility(View.GONE);
				}

				// Bubble banner shown only when the card has a bubble image URL.
				if (StringUtil.isNotBlank(mFeedCard.getBubbleImg())) {
					qiPaoIv.setVisibility(View.VISIBLE);
					JMiUtil.recyleBtimap(qiPaoIv);
					mImageLoader.displayImage(mFeedCard.getBubbleImg(), qiPaoIv, Global.mDefaultOptions);

				} else {
					qiPaoIv.setVisibility(View.GONE);
				}

				// Gallery: image one always takes the first URL, image two starts INVISIBLE and
				// both extra rows start hidden; larger counts then reveal more. For 4 images,
				// images one to four show, five is INVISIBLE, the first extra row is visible and
				// the second is gone. URLs after the eighth are not shown.
				if (mFeedCard.getProductImgs() != null && mFeedCard.getProductImgs().size() > 0) {
					shaiDanOneIv.setVisibility(View.VISIBLE);
					String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(0), "/w/400");
					mImageLoader.displayImage(productUrl, shaiDanOneIv, Global.mDefaultOptions);

					shaiDanTwoIv.setVisibility(View.INVISIBLE);
					oneImgLl.setVisibility(View.GONE);
					twoImgLl.setVisibility(View.GONE);

					// Two images: the second slot shows and both extra rows stay hidden.
					if (mFeedCard.getProductImgs().size() == 2) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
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
					// No gallery: the first two slots stay INVISIBLE so their space is kept, and
					// the extra rows are removed.
					shaiDanOneIv.setVisibility(View.INVISIBLE);
					shaiDanTwoIv.setVisibility(View.INVISIBLE);
					oneImgLl.setVisibility(View.GONE);
					twoImgLl.setVisibility(View.GONE);

				}
				// Sale price formatted by JMiUtil.formatMoney and prefixed with the currency
				// symbol resource.
				String onSalePrice = JMiUtil.formatMoney(mFeedCard.getProductPrice());
				String onSalePriceStr = mContext.getString(R.string.currency_symble) + onSalePrice;
				tvSalePrice.setText(onSalePriceStr);

				if (mFeedCard.getRegularPrice() != null && StringUtil.isNotBlank(mFeedCard.getRegularPrice() + "")) {
					tvDiscount.setVisibility(View.VISIBLE);
					// A sale price at or above the regular price hides the discount label and the
					// struck-through regular price.
					if (mFeedCard.getProductPrice().doubleValue() >= mFeedCard.getRegularPrice().doubleValue()) {
						tvDiscount.setVisibility(View.INVISIBLE);
						originalPriceTv.setVisibility(View.GONE);
					} else {
						tvDiscount.setVisibility(View.VISIBLE);
						originalPriceTv.setVisibility(View.VISIBLE);
						String money = JMiUtil.formatMoney(mFeedCard.getRegularPrice());
						originalPriceTv.setText(money);

						// A regular price formatted as "0" hides the discount label instead of
						// computing a ratio.
						if (!"0".equals(money)) {

							// Sale price over regular price on a ten-point scale. For example, 60
							// over 100 gives 6.0, which BigDecimal rounds to one place and the
							// label shows with one decimal as "6.0折".
							double discount = (mFeedCard.getProductPrice().doubleValue() / mFeedCard.getRegularPrice().doubleValue()) * 10;
							BigDecimal b = new BigDecimal(discount);
							double discount_new = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

							tvDiscount.setText(String.format("%.1f", discount_new) + "折");

						} else {
							tvDiscount.setVisibility(View.INVISIBLE);
						}

					}
				} else {
					tvDiscount.setVisibility(View.INVISIBLE);
					originalPriceTv.setVisibility(View.GONE);
				}
				// Newlines are stripped from the product name; a null name would throw.
				tvDesc.setText(mFeedCard.getProductName().replaceAll("\n", ""));

				// While the server time lies within the sale window, inclusive at both ends, the
				// label shows the end time formatted by JMiUtil.formatn in red; outside it, a
				// fixed ended text on a gray background.
				if (mFeedCard.getServiceTime() >= mFeedCard.getStartTime() && mFeedCard.getServiceTime() <= mFeedCard.getEndTime()) {
					String string = JMiUtil.formatn(context, mFeedCard.getEndTime(), 1);
					timeActionTv.setText(string);
					timeActionTv.setBackgroundResource(R.drawable.tv_follow_bg_normal);
					timeActionTv.setTextColor(context.getResources().getColor(R.color.common_red_n));
				} else {
					timeActionTv.setText("已结束");
					timeActionTv.setBackgroundResource(R.drawable.shape_bac_5_n_n);
					timeActionTv.setTextColor(context.getResources().getColor(R.color.common_top_bar_n));
				}
			}

		}

		/**
		 * Looks up the share-order views and sets their sizes from the screen width.
		 */
		private void initFromView(View convertView) {
			llContentRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_content_main);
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

			qiPaoIv = (ImageView) convertView.findViewById(R.id.qipao_iv);

			ViewGroup.LayoutParams layoutParam = qiPaoIv.getLayoutParams();
			// Bubble width is the display width minus 20dp. The height divides before it
			// multiplies, so it steps by 100 px: 1020 gives 100, 1500 gives 200, and any width
			// under 750 gives 0.
			layoutParam.width = JMiUtil.getDisplay(context).widthPixels - JMiUtil.dip2px(context, 20);
			layoutParam.height = layoutParam.width / 750 * 100;
			qiPaoIv.setLayoutParams(layoutParam);

			int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
			LayoutParams params = imgRl.getLayoutParams();
			// The main image box is square, two tiles plus one 5dp gap wide. With a 1080 px screen
			// and 3 px per dp: (1080 - 75) / 3 = 335, times 2 is 670, plus 15 is 685 px.
			params.width = (screenWidth - JMiUtil.dip2px(context, 25)) / 3 * 2 + JMiUtil.dip2px(context, 5);
			params.height = params.width;
			imgRl.setLayoutParams(params);

			LayoutParams layoutParams = oneImgLl.getLayoutParams();
			// Each extra row is one tile high, 335 px in the same example.
			layoutParams.height = (screenWidth - JMiUtil.dip2px(context, 25)) / 3;

			// Both rows receive the same LayoutParams object.
			oneImgLl.setLayoutParams(layoutParams);
			twoImgLl.setLayoutParams(layoutParams);

			LayoutParams layoutParams2 = oneoneImgLl.getLayoutParams();
			// The inner rows get the same width as the main image box.
			layoutParams2.width = (screenWidth - JMiUtil.dip2px(context, 25)) / 3 * 2 + JMiUtil.dip2px(context, 5);
			oneoneImgLl.setLayoutParams(layoutParams2);
			twotwoImgLl.setLayoutParams(layoutParams2);

			tvSalePrice = (TextView) convertView.findViewById(R.id.tv_user_goods_price);
			tvDiscount = (TextView) convertView.findViewById(R.id.tv_product_amount);
			originalPriceTv = (TextView) convertView.findViewById(R.id.tv_orginal_price);
			// setFlags replaces every paint flag with strike-through and anti-alias, which marks
			// the regular price as struck out.
			originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			timeActionTv = (TextView) convertView.findViewById(R.id.time_action_tv);
			tvDesc = (TextView) convertView.findViewById(R.id.pro_des);
			proConRl = (RelativeLayout) convertView.findViewById(R.id.pro_cont_rl);

			// Tapping the product block opens the product detail page for the card's product id
			// with false and "2".
			proConRl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductId(), false, "2");

				}
			});

		}
	}

	// 拼团
	public class SpellGroupViewHolder extends BaseViewHold {

		/**
		 * Holder for group-buy cards. After the base bind it adds a tagged description, the
		 * product block with prices and the sale window, and a line of friends who joined the
		 * group.
		 */
		TextView timeActionTv;
		TextView tvDesc;
		TextView tvSalePrice;
		TextView originalPriceTv;
		ImageView mivImage;

		ImageView countryIv;
		TextView countryNameTv;
		WordWrapViewNo peoJoinTv;
		View peoJoinLine;

		TextView spellAtOnceTv;

		RelativeLayout proConRl;

		ImageView qiPaoIv;

		LinearLayout peoJoinLl;

		public SpellGroupViewHolder(Context context, View convertView) {
			super(context, convertView);
			initFromView(convertView);
		}

		public void updateView(HomeFriendsFeedsVO feedCard, final int position) {
			// Base part first, as in the other holders.
			super.updateView(feedCard, position);
			// ORIGINAL posts get the four-character group-buy tag, colored over 0 to 4.
			if (feedCard.getSubFromType().equals("ORIGINAL")) {
				String string = "[拼团]" + feedCard.getContent();
				SpannableStringBuilder style = new SpannableStringBuilder(string);
				style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pintuan_n)), 0, 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				feedDescTv.setText(style);
			} else {
				feedDescTv.setText(feedCard.getContent());
			}

			if (mFeedCard.getSubFromType().equals("FORWARD_REMOVE")) {
				deleTv.setVisibility(View.VISIBLE);
				proRl.setVisibility(View.GONE);

			} else {
				deleTv.setVisibility(View.GONE);
				proRl.setVisibility(View.VISIBLE);

				// product
				if (StringUtil.isNotBlank(mFeedCard.getProductImg())) {
					mivImage.setVisibility(View.VISIBLE);
					String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImg(), "/w/400");
					JMiUtil.recyleBtimap(mivImage);
					mImageLoader.displayImage(productUrl, mivImage, Global.mDefaultOptions);
				} else {
					mivImage.setVisibility(View.GONE);
				}

				if (StringUtil.isNotBlank(mFeedCard.getBubbleImg())) {
					qiPaoIv.setVisibility(View.VISIBLE);
					JMiUtil.recyleBtimap(qiPaoIv);
					mImageLoader.displayImage(mFeedCard.getBubbleImg(), qiPaoIv, Global.mDefaultOptions);

				} else {
					qiPaoIv.setVisibility(View.GONE);
				}

				String onSalePrice = JMiUtil.formatMoney(mFeedCard.getProductPrice());
				String onSalePriceStr = mContext.getString(R.string.currency_symble) + onSalePrice;
				tvSalePrice.setText(onSalePriceStr);

				// The regular price text is set only when it exists and is above the sale price;
				// otherwise it is cleared so a recycled row does not keep the old price.
				if (mFeedCard.getRegularPrice() != null && StringUtil.isNotBlank(mFeedCard.getRegularPrice() + "") && !(mFeedCard.getProductPrice().doubleValue() >= mFeedCard.getRegularPrice().doubleValue())) {
					String money = JMiUtil.formatMoney(mFeedCard.getRegularPrice());
					originalPriceTv.setText(money);
				} else {
					originalPriceTv.setText("");
				}
				tvDesc.setText(mFeedCard.getProductName().replaceAll("\n", ""));

				// Same sale-window test as the share-order card; the join button background also
				// switches between the active selector and the ended shape.
				if (mFeedCard.getServiceTime() >= mFeedCard.getStartTime() && mFeedCard.getServiceTime() <= mFeedCard.getEndTime()) {

					String string = JMiUtil.formatn(context, mFeedCard.getEndTime(), 1);
					timeActionTv.setText(string);
					timeActionTv.setBackgroundResource(R.drawable.tv_follow_bg_normal);
					timeActionTv.setTextColor(context.getResources().getColor(R.color.common_red_n));
					spellAtOnceTv.setBackgroundResource(R.drawable.selector_pintuan);

				} else {
					timeActionTv.setText("已结束");
					timeActionTv.setBackgroundResource(R.drawable.shape_bac_5_n_n);
					timeActionTv.setTextColor(context.getResources().getColor(R.color.common_top_bar_n));
					spellAtOnceTv.setBackgroundResource(R.drawable.shape_end);
				}
			}

			// The joined-friends line sits outside the FORWARD_REMOVE check, so it runs for
			// removed forwards too. It shows only for a non-empty group user list.
			if (feedCard.getGroupUserList() != null && feedCard.getGroupUserList().size() > 0) {
				peoJoinLl.setVisibility(View.VISIBLE);
				peoJoinLine.setVisibility(View.VISIBLE);
				// Container reset for reuse, with firstClick false.
				peoJoinTv.removeAllViews();
				peoJoinTv.moreOne = false;
				peoJoinTv.end = -1;
				peoJoinTv.position =-1;
				peoJoinTv.firstClick=false;
				peoJoinTv.num = 0;

				peoJoinTv.fromFriendList = mFeedCard.getGroupUserList();
				// Closing text from spell_group with the total group user count.
				String endString = context.getString(R.string.spell_group, mFeedCard.getGroupUserCount());

				// A your_friends prefix is the first child, followed by the names in the same '、'
				// pattern as the other headers.
				TextView textVie = new TextView(context);
				textVie.setText(context.getString(R.string.your_friends));
				textVie.setTextSize(12.0f);
				textVie.setTextColor(context.getResources().getColor(R.color.common_gray_dark));

				peoJoinTv.addView(textVie);
				peoJoinTv.setLength(mFeedCard.getGroupUserList().get(0).getUserName().length(), endString.length(), 1, endString, mFeedCard.getGroupUserList().size());
				List<UserInfoVONew> fromFriendList = mFeedCard.getGroupUserList();
				for (int i = 0; i < fromFriendList.size(); i++) {
					final TextView textView = new TextView(context);
					textView.setTextSize(12.0f);
					if (i == 0) {
						textView.setText(fromFriendList.get(0).getUserName());
						textView.setTextColor(context.getResources().getColor(R.color.user_name_c));
					} else {
						SpannableStringBuilder style = new SpannableStringBuilder("、" + fromFriendList.get(i).getUserName());
						style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 1, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
						textView.setText(style);
					}
					peoJoinTv.addView(textView);
				}

			} else {
				peoJoinLl.setVisibility(View.GONE);
				peoJoinLine.setVisibility(View.GONE);
			}
		}

		private void initFromView(View convertView) {
			llContentRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_content_main);
			mivImage = (ImageView) convertView.findViewById(R.id.pro_img);

			countryIv = (ImageView) convertView.findViewById(R.id.country);
			countryNameTv = (TextView) convertView.findViewById(R.id.country_name);

			tvSalePrice = (TextView) convertView.findViewById(R.id.pintuan_price);
			originalPriceTv = (TextView) convertView.findViewById(R.id.tv_orginal_price);
			timeActionTv = (TextView) convertView.findViewById(R.id.pintuan_end_time);
			tvDesc = (TextView) convertView.findViewById(R.id.pintuan_desc);

			spellAtOnceTv = (TextView) convertView.findViewById(R.id.spell_at_once);
			peoJoinTv = (WordWrapViewNo) convertView.findViewById(R.id.peo_join_tv);
			peoJoinLine = convertView.findViewById(R.id.peo_join_line);
			// proConRl is looked up by pro_img_rl, the same id as the base proRl, so the tap
			// listener set below covers that area.
			proConRl = (RelativeLayout) convertView.findViewById(R.id.pro_img_rl);
			peoJoinLl = (LinearLayout) convertView.findViewById(R.id.peo_ll);

			qiPaoIv = (ImageView) convertView.findViewById(R.id.qipao_iv);
			// Bubble sized by the same integer rule as in the share-order card.
			ViewGroup.LayoutParams layoutParam = qiPaoIv.getLayoutParams();
			layoutParam.width = JMiUtil.getDisplay(context).widthPixels - JMiUtil.dip2px(context, 20);
			layoutParam.height = layoutParam.width / 750 * 100;
			qiPaoIv.setLayoutParams(layoutParam);

			proConRl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductId(), false, "2");

				}
			});

		}
	}

	// 疯抢 s
	public class ViewHolder extends BaseViewHold {

		/**
		 * Holder for plain posts, flash sales and single products, and the layout for any fromType
		 * not mapped elsewhere. After the base bind it fills the description and either a post
		 * image or a product block with prices.
		 */
		TextView timeActionTv;
		TextView tvDesc;
		TextView tvSalePrice;
		TextView tvDiscount;
		TextView originalPriceTv;
		ImageView mivImage;
		RelativeLayout proConRl;

		ImageView qiPaoIv;

		/**
		 * Starts true; setLikeProcessFlag clears it, and LikeTimeThread sets it back after a
		 * one-second sleep.
		 */
		private boolean processLikeFlag = true;

		public ViewHolder(Context context, View convertView) {
			super(context, convertView);
			initFromView(convertView);
		}

		public void updateView(HomeFriendsFeedsVO feedCard, final int position) {
			// Base part first.
			super.updateView(feedCard, position);

			// An ORIGINAL post with status 1 gets a five-character tag colored over 0 to 5.
			// Otherwise non-blank text is shown plainly and blank text hides the description.
			if (feedCard.getSubFromType().equals("ORIGINAL") && feedCard.getStatus() == 1) {
				feedDescTv.setVisibility(View.VISIBLE);
				String string = "[已入手]" + feedCard.getContent();
				SpannableStringBuilder style = new SpannableStringBuilder(string);
				style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_orange_01)), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				feedDescTv.setText(style);
			} else if (StringUtil.isNotBlank(feedCard.getContent())) {
				feedDescTv.setVisibility(View.VISIBLE);
				feedDescTv.setText(feedCard.getContent());
			} else {
				feedDescTv.setVisibility(View.GONE);
			}

			// Removed forwards show the removed note instead of the product area.
			if (mFeedCard.getSubFromType().equals("FORWARD_REMOVE")) {
				deleTv.setVisibility(View.VISIBLE);
				proRl.setVisibility(View.GONE);

			} else {
				deleTv.setVisibility(View.GONE);
				proRl.setVisibility(View.VISIBLE);

				if (StringUtil.isNotBlank(mFeedCard.getBubbleImg())) {
					qiPaoIv.setVisibility(View.VISIBLE);
					JMiUtil.recyleBtimap(qiPaoIv);
					mImageLoader.displayImage(mFeedCard.getBubbleImg(), qiPaoIv, Global.mDefaultOptions);

				} else {
					qiPaoIv.setVisibility(View.GONE);
				}
				// DEFAULT posts have no product block: the first of productImgs is shown at
				// /w/800, or the whole product area is hidden when there are no images.
				if (mFeedCard.getFromType().equals("DEFAULT")) {
					proConRl.setVisibility(View.GONE);
					if (mFeedCard.getProductImgs() != null && mFeedCard.getProductImgs().size() > 0) {
						mivImage.setVisibility(View.VISIBLE);
						proRl.setVisibility(View.VISIBLE);
						String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(0), "/w/800");
						JMiUtil.recyleBtimap(mivImage);
						mImageLoader.displayImage(productUrl, mivImage, Global.mDefaultOptions);
					} else {
						mivImage.setVisibility(View.GONE);
						proRl.setVisibility(View.GONE);
					}
				} else {
					// Other types show the product block with its single image at /w/800, the
					// prices, the discount and the name.
					proConRl.setVisibility(View.VISIBLE);
					// product
					if (StringUtil.isNotBlank(mFeedCard.getProductImg())) {
						mivImage.setVisibility(View.VISIBLE);
						String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImg(), "/w/800");
						JMiUtil.recyleBtimap(mivImage);
						mImageLoader.displayImage(productUrl, mivImage, Global.mDefaultOptions);
					} else {
						mivImage.setVisibility(View.GONE);
					}

					String onSalePrice = JMiUtil.formatMoney(mFeedCard.getProductPrice());
					String onSalePriceStr = mContext.getString(R.string.currency_symble) + onSalePrice;
					tvSalePrice.setText(onSalePriceStr);

					if (mFeedCard.getRegularPrice() != null && StringUtil.isNotBlank(mFeedCard.getRegularPrice() + "")) {
						tvDiscount.setVisibility(View.VISIBLE);
						if (mFeedCard.getProductPrice().doubleValue() >= mFeedCard.getRegularPrice().doubleValue()) {
							tvDiscount.setVisibility(View.INVISIBLE);
							originalPriceTv.setVisibility(View.GONE);
						} else {
							tvDiscount.setVisibility(View.VISIBLE);
							originalPriceTv.setVisibility(View.VISIBLE);
							String money = JMiUtil.formatMoney(mFeedCard.getRegularPrice());
							originalPriceTv.setText(money);

							if (!"0".equals(money)) {

								// Same discount rule as the share-order card. For example, 59.9
								// over 99 gives 6.0505..., which HALF_UP at one place turns into
								// 6.1, shown as "6.1折".
								double discount = (mFeedCard.getProductPrice().doubleValue() / mFeedCard.getRegularPrice().doubleValue()) * 10;
								BigDecimal b = new BigDecimal(discount);
								double discount_new = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();

								tvDiscount.setText(String.format("%.1f", discount_new) + "折");

							} else {
								tvDiscount.setVisibility(View.INVISIBLE);
							}

						}
					} else {
						tvDiscount.setVisibility(View.INVISIBLE);
						originalPriceTv.setVisibility(View.GONE);
					}
					tvDesc.setText(mFeedCard.getProductName().replaceAll("\n", ""));

					// 只有闪购显示倒计时
					if (mFeedCard.getFromType().equals("FLASH_SALES")) {
						timeActionTv.setVisibility(View.VISIBLE);
						if (mFeedCard.getServiceTime() >= mFeedCard.getStartTime() && mFeedCard.getServiceTime() <= mFeedCard.getEndTime()) {

							String string = JMiUtil.formatn(context, mFeedCard.getEndTime(), 1);
							timeActionTv.setText(string);
							timeActionTv.setBackgroundResource(R.drawable.tv_follow_bg_normal);
							timeActionTv.setTextColor(context.getResources().getColor(R.color.common_red_n));

						} else {
							timeActionTv.setText("已结束");
							timeActionTv.setBackgroundResource(R.drawable.shape_bac_5_n_n);
							timeActionTv.setTextColor(context.getResources().getColor(R.color.common_top_bar_n));
						}
					} else {
						// Products that are not flash sales hide the label, so a recycled
						// flash-sale row does not leave it showing.
						timeActionTv.setVisibility(View.GONE);
					}
				}
			}
		}

		private View.OnClickListener like_listener = new GuestOnClickListener(context) {
			public void excutor(View v) {

			}
		};

		class CommentClick implements View.OnClickListener {
			@Override
			public void onClick(View arg0) {

			}
		}

		private synchronized void setLikeProcessFlag() {
			processLikeFlag = false;
		}

		/**
		 * Sends a LikeReq for the product id and the current uid with a listener that ignores
		 * every result; the handler gets null as its user data.
		 */
		private void sendLikeReq(FeedCardNewVO feedCard) {

			LikeReq req = new LikeReq(feedCard.getProductId(), Global.getUserInfo().getUid());
			HttpLoader.getDefault(context).like(req, (new LikeHandler(new HttpResponseListener() {

				@Override
				public void onResponse(int code, Object jsonObject, Object userData) {

				}
			}, null)));
		}

		/**
		 * Sleeps about one second on its own thread and then sets processLikeFlag back to true; an
		 * interruption is only printed.
		 */
		private class LikeTimeThread extends Thread {
			@Override
			public void run() {
				try {
					sleep(1000);
					processLikeFlag = true;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		/**
		 * The product image is a square as wide as the screen, and the bubble follows the same
		 * integer sizing rule as the other cards.
		 */
		private void initFromView(View convertView) {
			llContentRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_content_main);
			mivImage = (ImageView) convertView.findViewById(R.id.pro_iv);
			qiPaoIv = (ImageView) convertView.findViewById(R.id.qipao_iv);

			int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
			LayoutParams params = mivImage.getLayoutParams();

			params.width = screenWidth;
			params.height = screenWidth;
			mivImage.setLayoutParams(params);

			LayoutParams layoutParams = qiPaoIv.getLayoutParams();
			layoutParams.width = JMiUtil.getDisplay(context).widthPixels - JMiUtil.dip2px(context, 20);
			layoutParams.height = layoutParams.width / 750 * 100;
			qiPaoIv.setLayoutParams(layoutParams);

			tvSalePrice = (TextView) convertView.findViewById(R.id.tv_user_goods_price);
			tvDiscount = (TextView) convertView.findViewById(R.id.tv_product_amount);
			originalPriceTv = (TextView) convertView.findViewById(R.id.tv_orginal_price);
			originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			timeActionTv = (TextView) convertView.findViewById(R.id.time_action_tv);
			tvDesc = (TextView) convertView.findViewById(R.id.pro_des);
			proConRl = (RelativeLayout) convertView.findViewById(R.id.pro_cont_rl);

			proConRl.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductId(), false, "2");

				}
			});
		}

	}

	/**
	 * Clickable span that replaces HTML links; a tap opens the personal page for the stored uid
	 * and roles.
	 */
	private class MyURLSpan extends ClickableSpan {

		private String uid;
		private int roles;

		MyURLSpan(String uid, int roles) {
			this.uid = uid;
			this.roles = roles;
		}

		/**
		 * Only turns the underline off and does not call the superclass, so this span adds no link
		 * color; the ForegroundColorSpans set over the same text decide the color.
		 */
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setUnderlineText(false);
		}

		@Override
		public void onClick(View widget) {
			IntentManager.goPersonalPageActivity(context, uid, roles);
		}
	}

	/**
	 * Click listener for like names: opens the personal page of the stored user id with its roles.
	 */
	private class textClick implements View.OnClickListener {

		private String id;

		int roles;

		public textClick(String id, int type) {
			this.id = id;
			roles = type;
		}

		@Override
		public void onClick(View v) {

			IntentManager.goPersonalPageActivity(context, id, roles);
		}
	}
}
