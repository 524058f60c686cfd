/*
 * Feeds a ListView with the posts on a personal page. Each post is a HomeFriendsFeedsVO kept in
 * the shared datas list, and its fromType selects one of four row layouts. Every layout gets a
 * holder derived from BaseViewHold. Its updateView draws the parts all rows share: month header,
 * author, friend source, forwarded text, likes, comments and shop labels. The subclass then fills
 * the product area. Follow, like, comment-delete and post-delete taps save the row position in an
 * adapter field, then start an HttpLoader request tagged with a request code. onResponse reads
 * that field back, edits datas and calls notifyDataSetChanged.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.CommentVO;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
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
import com.tordevan.android.jiemi.ui.activity.AuthBuyerActivityNew;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView.onCommentListener;
import com.tordevan.android.jiemi.ui.widget.MoreActionPop;
import com.tordevan.android.jiemi.ui.widget.ReportDeletionPop;
import com.tordevan.android.jiemi.ui.widget.WordWrapView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

public class PersonalPageNewsAdapter extends AbstractAdapter {
	
	/**
	 * Holds the Activity given to the constructor. The initFromView methods cast it back to
	 * Activity to read the screen width, so it has to stay an Activity.
	 */
	private Context context;
	
	/**
	 * Created lazily by addItem, addList or updateList; until then getCount reports 0 rows.
	 * clearAll calls clear on it directly, so it expects one of those methods to have run first.
	 */
	private List<HomeFriendsFeedsVO> datas=null;
	 /**
	  * Only one of the two clipboard fields is set, picked in the constructor by SDK level. The
	  * copy action in the comment menu tests the same SDK condition, so it always uses the field
	  * that was filled.
	  */
	 private ClipboardManager mClipboardHighSDK; 
	 private android.text.ClipboardManager mClipboardLowSDK; 
	 private Drawable likeDrawable;
	 private Drawable disLikeDrawable;
	/**
	 * delCircleP is the position of the post whose delete request is in flight; -1 means none. It
	 * is set in the delete menu and read when REQUEST_DEL_FRIENDS succeeds. cancleAttention
	 * collects user ids unfollowed here: an unfollow success adds an id once, and a follow success
	 * removes it.
	 */
	int delCircleP=-1;List<String> cancleAttention=new ArrayList<String>();
	
	/**
	 * Last popup opened from any row's more-action icon. There is one such field for the whole
	 * adapter, so the like, comment and relay handlers act on whichever popup was opened most
	 * recently.
	 */
	MoreActionPop moreActionPop;
	/**
	 * The page's single comment input, shared by all rows. Each row sets itself as its listener
	 * just before showing it, so the last row to do so receives onCommentSuccess.
	 */
	CustomCommentView commentView;
	
	/**
	 * Position of the row that gets the new comment when onCommentSuccess runs. It is set when the
	 * comment button or a reply is tapped.
	 */
	int commentPosition=-1;
	/**
	 * Position of the row whose follow or unfollow request is in flight. onResponse reads the card
	 * from it and resets it to -1 in each handled outcome.
	 */
	int cancleAttentionPosition;
	/**
	 * Position of the row whose like or unlike request is in flight. Each handled outcome of those
	 * responses resets it to -1.
	 */
	int likePosition=-1;
	/**
	 * Position of the row whose comment delete request is in flight. It is used together with
	 * delId to find the comment to remove.
	 */
	int canclecommentPosition=-1;
	
	/**
	 * Comment being replied to; null means the next comment is a top-level one. onCommentSuccess
	 * copies its user id, name and roles into the reply fields, then clears it.
	 */
	CommentVO replayCommentVO;
	/**
	 * When true, the row menu on the user's own page offers the report action instead of delete,
	 * as it does on another user's page.
	 */
	boolean shopOrder=false;
	/**
	 * The comment button posts an empty message here with a 300 ms delay. handleMessage then opens
	 * the keyboard of commentView, which the button has already made visible. A Handler built with
	 * no arguments binds to the looper of the thread that creates the adapter.
	 */
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			commentView.openKeyboard();
			super.handleMessage(msg);
		}};
	
	
    /**
     * Comment id of the delete request in flight. A successful REQUEST_DEL_FRIENDS_COMMENT removes
     * the first comment on the stored row with this id.
     */
    private String delId;
	public  PersonalPageNewsAdapter(Activity context,CustomCommentView commentView,boolean shopOrder){
		this.context=context;
		this.commentView=commentView;
		this.shopOrder=shopOrder;
		 // Above HONEYCOMB the service is cast to android.content.ClipboardManager; otherwise it
		 // is cast to the older android.text.ClipboardManager. Both come from the same
		 // CLIPBOARD_SERVICE.
		 if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {    
		        mClipboardHighSDK=(ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE); 
		    } else {    
		        mClipboardLowSDK = (android.text.ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);    
		    }   
		initDrawable();
	}
	private void initDrawable() {
		likeDrawable=context.getResources().getDrawable(R.drawable.like);
		likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
		disLikeDrawable=context.getResources().getDrawable(R.drawable.unlike);
		disLikeDrawable.setBounds(0, 0, disLikeDrawable.getMinimumWidth(), disLikeDrawable.getMinimumHeight());
		
		
	}
	/**
	 * Escapes user text before it goes into the HTML resource strings. Characters such as < or &
	 * in a name or comment then show as text instead of being parsed by Html.fromHtml. Null passes
	 * through as null.
	 */
	private static String htmlText(String s) {
		return s == null ? null : TextUtils.htmlEncode(s);
	}
	@Override
	public int getCount() {
		return datas!= null ? datas.size() : 0;
	}

	@Override
	public HomeFriendsFeedsVO getItem(int pos) {
		// Returns null only while the list is empty. A position past the end still throws from
		// List.get.
		return (datas != null && datas.size() > 0) ? datas.get(pos) : null;
	}

	@Override
	public long getItemId(int pos) {
		// The position serves as the id, so ids change whenever rows are inserted or removed
		// above.
		return pos;
	}

	/**
	 * A null item is ignored and no redraw happens; otherwise the item is appended and the list
	 * redrawn.
	 */
	public void addItem(HomeFriendsFeedsVO item) {
		if (datas == null) {
			datas = new ArrayList<HomeFriendsFeedsVO>();
		}
		if (item != null) {
			datas.add(item);
			this.notifyDataSetChanged();
		}
	}
	
	public void addList(List<HomeFriendsFeedsVO> list) {
		if (datas == null) {
			datas = new ArrayList<HomeFriendsFeedsVO>();
		}
		// A null list leaves datas untouched and skips the redraw; an empty list still triggers
		// one.
		if (list != null) {
			datas.addAll(list);
			this.notifyDataSetChanged();
		}

	}
	
	public void clearAll(){
		datas.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Replaces the contents in place. A null list keeps the current rows, while an empty list
	 * clears them and redraws.
	 */
	public void updateList(List<HomeFriendsFeedsVO> list) {
		if (datas == null) {
			datas = new ArrayList<HomeFriendsFeedsVO>();
		}
		if (list != null) {
			datas.clear();
			datas.addAll(list);
			this.notifyDataSetChanged();
		}

	}

	/**
	 * ListView hands back a recycled convertView only from the same getItemViewType bucket. So the
	 * holder in its tag always matches the type, and the casts in the else branch rely on that.
	 * Either way the holder then binds the card for this position.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup group) {
		HomeFriendsFeedsVO feedCard = getItem(position);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			// The holder is stored as the view's tag, so a recycled view can be rebound without
			// new findViewById calls. Type 1 uses ViewHolder, 2 ShaiDanViewHolder, 3
			// SpellGroupViewHolder and 4 OfficialViewHolder.
			switch (getItemViewType(position)) {
			case 1:
				convertView = inflater.inflate(
						R.layout.personal_flash_pro_item_layout, group,
						false);
				ViewHolder holder = new ViewHolder(context, convertView);
				convertView.setTag(holder);
				holder.updateView(feedCard, position);
				break;
			case 2:
				convertView = inflater.inflate(
						R.layout.personal_shaidan_pro_item_layout, group, false);
				ShaiDanViewHolder shaiDanViewHolder = new ShaiDanViewHolder(context,
						convertView);
				convertView.setTag(shaiDanViewHolder);
				shaiDanViewHolder.updateView(feedCard, position);
				break;
			case 3:
				convertView = inflater
						.inflate(R.layout.personal_spell_group_pro_item_layout, group, false);
				SpellGroupViewHolder spellGroupViewHolder = new SpellGroupViewHolder(
						context, convertView);
				convertView.setTag(spellGroupViewHolder);
				spellGroupViewHolder.updateView(feedCard, position);
				break;
			case 4:
				convertView = inflater
						.inflate(R.layout.personal_official_item_layout, group, false);
				OfficialViewHolder officialViewHolder = new OfficialViewHolder(
						context, convertView);
				convertView.setTag(officialViewHolder);
				officialViewHolder.updateView(feedCard, position);
				break;
			}
		} else {
			switch (getItemViewType(position)) {
			case 1:
				ViewHolder holder = (ViewHolder) convertView.getTag();
				holder.updateView(feedCard, position);
				break;
			case 2:
				ShaiDanViewHolder shaiDanViewHolder = (ShaiDanViewHolder) convertView
						.getTag();
				shaiDanViewHolder.updateView(feedCard, position);
				break;
			case 3:
				SpellGroupViewHolder spellGroupViewHolder = (SpellGroupViewHolder) convertView
						.getTag();
				spellGroupViewHolder.updateView(feedCard, position);
				break;
			case 4:
				OfficialViewHolder officialViewHolder = (OfficialViewHolder) convertView
						.getTag();
				officialViewHolder.updateView(feedCard, position);
				break;
			}

		}
		return convertView;
	}
	 /**
	  * SHARE_ORDER maps to 2, GROUP_PRODUCT to 3 and LINK to 4. DEFAULT, FLASH_SALES, PRODUCT and
	  * any other value map to 1. A null fromType throws NullPointerException from the string
	  * switch.
	  */
	 @Override
	    public int getItemViewType(int position) {
		 	switch (datas.get(position).getFromType()) {
			case "DEFAULT":
				return 1;
			case "FLASH_SALES":
				return 1;
			case "GROUP_PRODUCT":
				return 3;
			case "LINK":
				return 4;
			case "PRODUCT":
				return 1;
			case "SHARE_ORDER":
				return 2;
			}
	        return 1;
	    }

	    // 這個是返回我们Item类型总数的方法~
	    @Override
	    public int getViewTypeCount() {
	        // ListView requires every value from getItemViewType to be below this count; the
	        // values used, 1 to 4, all are.
	        return 6;
	    }
	
	/**
	 * Base holder for every row type. It keeps the bound card in mFeedCard and its position,
	 * refreshed on each updateView. The listeners it installs read these at click time, so a
	 * recycled row acts on the card it currently shows. It also receives HTTP responses, comment
	 * callbacks and the clicks from the more-action popup.
	 */
	private class BaseViewHold implements HttpResponseListener,onCommentListener,OnClickListener{
		int position;
		LinearLayout fromLl;
		/**
		 * Each request code travels as userData through its handler and comes back in onResponse,
		 * which uses it to choose the branch.
		 */
		static final int REQUEST_FOLLOW =  1;
		static final int REQUEST_CANCEL_FOLLOW = 2;
		static final int REQUEST_Like_FRIENDS =  3;
		static final int REQUEST_UNLike_FRIENDS = 4;
		static final int REQUEST_DEL_FRIENDS_COMMENT = 5;
		static final int REQUEST_DEL_FRIENDS = 6;
		public Context mContext;
		TextView feedDescTv;
		TextView fromTv;
		ImageView rivAvatar;
		TextView tvName;
		TextView timeTv;
		TextView ownTv;
		TextView deleTv;
		View ownView;
		RelativeLayout llContentRoot;
		TextView attentionTv;
		ImageView attentionIv;
		RelativeLayout attentionRl;
		LinearLayout couponLl;
		TextView browseVolumeTv;
		LinearLayout shopActivityLl;
		LinearLayout fromWrapViewOne;
		ImageView moreActionIv;
		HomeFriendsFeedsVO mFeedCard;
		RelativeLayout praiseRl;
		LinearLayout operationRl;
		LinearLayout praiseCommentLl;
		WordWrapView praiseName;
		LinearLayout commentLl;
		LinearLayout time;
		ImageView downIv;
		ImageView iv_renzheng;
		TextView publishTime;
		 TextView couponTv;
		 LinearLayout fullCutLl;
		 TextView fullCutTv;
		 LinearLayout freeMailLl;
		 TextView freeMailTv;
		 View couponView;
		 View fullCutView;
		 View freeMailView;
		 /**
		  * Unfollows the card's author when already friends, and follows them otherwise. The
		  * position is stored first so onResponse can find the card. The request code given to
		  * FriendsHandler decides which response branch runs.
		  */
		 private GuestOnClickListener attentionListener = new GuestOnClickListener(context) {
				@Override
				public void excutor(View v) {
					boolean isFriends = mFeedCard.isFriends();
					EFriendsType type = isFriends? EFriendsType.FRIENDS_TYPE_DEFRIEND:EFriendsType.FRIENDS_TYPE_FRIEND;
					ERelatType relatType = isFriends? ERelatType.RELAT_TYPE_FRIEND :ERelatType.RELAT_TYPE_FRIEND;
					cancleAttentionPosition=position;
					FriendsReq req = new FriendsReq(mFeedCard.getUserId(), type.getValue(), relatType.getValue());
					HttpLoader.getDefault(context).friends(req, new FriendsHandler(BaseViewHold.this,
							isFriends?REQUEST_CANCEL_FOLLOW:REQUEST_FOLLOW));
				}
			};
		/**
		 * Looks up the views that all four layouts share, so each layout needs these ids; a
		 * missing one gives null and fails later in updateView. initListener runs last, once the
		 * views exist.
		 */
		public BaseViewHold(Context context, View convertView) {
			super();
			this.mContext = context;
			fromTv = (TextView) convertView.findViewById(R.id.from_tv);
			fromLl=(LinearLayout)convertView.findViewById(R.id.from_ll);
			fromWrapViewOne=(LinearLayout)convertView.findViewById(R.id.from_name_v);
			rivAvatar = (ImageView) convertView.findViewById(R.id.user_head_icon);
			tvName = (TextView) convertView.findViewById(R.id.user_name);
			iv_renzheng = (ImageView) convertView.findViewById(R.id.renzheng);
			downIv = (ImageView) convertView.findViewById(R.id.down);
			timeTv = (TextView) convertView.findViewById(R.id.user_time);
			operationRl=(LinearLayout)convertView.findViewById(R.id.operation);
			attentionTv = (TextView) convertView.findViewById(R.id.follow_tv);
			attentionIv = (ImageView) convertView.findViewById(R.id.follow_iv);
			attentionRl=(RelativeLayout)convertView.findViewById(R.id.follow_rl);
			feedDescTv = (TextView) convertView.findViewById(R.id.feed_desc_tv);
			ownView=convertView.findViewById(R.id.owner_tv_line);
			ownTv = (TextView) convertView.findViewById(R.id.owner_tv);
			deleTv = (TextView) convertView.findViewById(R.id.delete_tv);
			shopActivityLl = (LinearLayout) convertView.findViewById(R.id.shop_activity_ll);
			couponLl=(LinearLayout)convertView.findViewById(R.id.coupon_ll);
			couponTv=(TextView)convertView.findViewById(R.id.coupon_tv);
			couponView=convertView.findViewById(R.id.coupon_line);
			fullCutLl=(LinearLayout)convertView.findViewById(R.id.full_cut_ll);
			fullCutTv=(TextView)convertView.findViewById(R.id.full_cut_tv);
			fullCutView = convertView.findViewById(R.id.full_cut_line);
			freeMailLl =(LinearLayout)convertView.findViewById(R.id.free_mail_ll);
			freeMailTv=(TextView)convertView.findViewById(R.id.free_mail_tv);
			freeMailView=convertView.findViewById(R.id.free_mail_line);
			browseVolumeTv=(TextView)convertView.findViewById(R.id.browse_volume);
			moreActionIv=(ImageView)convertView.findViewById(R.id.more_action);
			praiseCommentLl=(LinearLayout)convertView.findViewById(R.id.praise_and_comment_ll);
			praiseRl=(RelativeLayout)convertView.findViewById(R.id.praise_rl);
			praiseName=(WordWrapView)convertView.findViewById(R.id.praise_name);
			commentLl=(LinearLayout)convertView.findViewById(R.id.comment_ll);
			time =  (LinearLayout) convertView.findViewById(R.id.time);
			publishTime =  (TextView) convertView.findViewById(R.id.publish_time);
			initListener();

		}
		
		/**
		 * Returns how many user names, joined by "、", fit into currentMax pixels.
		 */
		private int computeMaxStringWidth(int currentMax,List<UserInfoVONew> strings,Paint p){ 
		    // Each name after the first is measured with its separator. Example: widths 40, 50 and
		    // 60 px with currentMax 120 add up to 40, then 90, and 90 + 60 exceeds 120, so it
		    // returns 2. An empty list returns 0, and if all names fit it returns the list size.
		    float maxWidthF = 0.0f; 
		    int len = strings.size(); 
		    int i;
			for(i=0;i<len;i++){ 
				String string=strings.get(i).getUserName();
		    	if(i!=0){
		    		string="、"+string;
		    	}
		        float width =p.measureText(string); // 计算每个text view的宽度 
		        if(maxWidthF+width>currentMax){
		        	Log.i("guoyanfeng", "com"+i);
		        	return i;
		        }
		        maxWidthF += width; // 计算累加宽度 
		    } 
		    i=strings.size();
		    return i;
		} 
		
		/**
		 * Draws the parts common to all row types; each subclass calls it first and then fills its
		 * own product area. It needs a non-null subFromType. For FRIEND_FEEDS it also needs at
		 * least one entry in fromFriendList.
		 */
		public void updateView(final HomeFriendsFeedsVO feedCard,int position) {
			mFeedCard = feedCard;
			this.position=position;
			publishTime.setText(converToString(feedCard.getCreatedAt()));
			// The month header shows on the first row, and wherever a row's Calendar month differs
			// from the row above. For example, a row from May under a row from June shows it,
			// while two rows from May show it only on the first of them.
			if(position==0){
				time.setVisibility(View.VISIBLE);
			}else{
				Date date=new Date(datas.get(position).getCreatedAt());
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				int nowMonth=calendar.get(Calendar.MONTH);
				Date date1=new Date(datas.get(position-1).getCreatedAt());
				Calendar calendar1 = Calendar.getInstance();
				calendar1.setTime(date1);
				int lastMonth=calendar1.get(Calendar.MONTH);
				if(lastMonth==nowMonth){
					time.setVisibility(View.GONE);
				}else{
					time.setVisibility(View.VISIBLE);
				}
			}
			
			// Posts with a subFromType other than FRIEND_FEEDS or FRIEND_LIKE show the author's
			// own header with its time text and the operation menu. The two friend types hide that
			// menu and show the source line and follow button instead.
			if (!mFeedCard.getSubFromType().equals("FRIEND_FEEDS")&&!mFeedCard.getSubFromType().equals("FRIEND_LIKE")) {
					operationRl.setVisibility(View.VISIBLE);
						timeTv.setText(JMiUtil.format(context, mFeedCard.getCreatedAt(),  mFeedCard.getServiceTime()));
					fromLl.setVisibility(View.GONE);
					attentionRl.setVisibility(View.GONE);
					
				} else {
					fromLl.setVisibility(View.VISIBLE);
					operationRl.setVisibility(View.GONE);
					attentionRl.setVisibility(View.VISIBLE);
						// The follow button follows isFriends. Already friends shows the added
						// text in light gray without the icon; otherwise it shows the follow text
						// in red with the icon.
						if (mFeedCard.isFriends()) {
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

			// FRIEND_FEEDS names a single friend: the first entry of fromFriendList fills the
			// from_friends resource text. The link part of that text is rewired below to open this
			// friend's page.
			if(mFeedCard.getSubFromType().equals("FRIEND_FEEDS")){
				fromWrapViewOne.setVisibility(View.GONE);
				fromTv.setVisibility(View.VISIBLE);
				final UserInfoVONew userInfoVONew=mFeedCard.getFromFriendList().get(0);
				CharSequence content=Html.fromHtml(context.getResources().getString(R.string.from_friends,htmlText(userInfoVONew.getUserName())));
				fromTv.setText(content);
				fromTv.setMovementMethod(LinkMovementMethod.getInstance());
				CharSequence text = fromTv.getText();
	            // Html.fromHtml yields URLSpans. The text is copied, all spans are cleared, and a
	            // MyURLSpan is put on each former URL range, so a tap opens the friend's personal
	            // page instead of following a URL. The LinkMovementMethod set above is what makes
	            // these spans respond to taps.
	            if (text instanceof Spannable ) {  
	                int end = text.length();  
	                Spannable sp = ( Spannable )   fromTv.getText();  
	                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
	                SpannableStringBuilder style =new SpannableStringBuilder(text);  
	                style.clearSpans();// should clear old spans  
	                for (URLSpan url : urls) {  
	                    MyURLSpan myURLSpan = new  MyURLSpan(userInfoVONew.getUserId(),userInfoVONew.getRoles());    
	                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	                }  
	                // The color ranges assume the text starts with a three-character prefix
	                // followed by the name. For a four-letter name, 0 to 3 is gray, 3 to 7 gets
	                // the name color, and 8 to the end is gray again.
	                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),0,3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);	
	                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),userInfoVONew.getUserName().length()+4,style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);	
	                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),3,userInfoVONew.getUserName().length()+3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);	
	                Spannable span = SmileUtils.getSmiledText(context,style);
	                fromTv.setText(span, TextView.BufferType.SPANNABLE);
	            }
			}else{
				// FRIEND_LIKE lists as many liking friends as fit on one line, then a suffix with
				// the total count. The container is cleared first because a recycled row still
				// holds the names of its previous card.
				fromWrapViewOne.setVisibility(View.VISIBLE);
				fromWrapViewOne.removeAllViews();
				String endString=context.getString(R.string.peo_like,mFeedCard.getFromFriendCount());
				fromTv.setVisibility(View.GONE);
				if(mFeedCard.getFromFriendList()!=null&&mFeedCard.getFromFriendList().size()>0){
					Paint paint=new Paint();
					// The paint approximates, in pixels, the 12-size text that the name views use,
					// so the measured widths track what is drawn.
					paint.setTextSize(0.5f+12*context.getResources().getDisplayMetrics().density);
					// The width left for names is the screen width minus 20 dp and twice the
					// suffix width. Example: 1080 px at density 3 with a 90 px suffix gives 1080 -
					// 60 - 0.5 - 180 = 839.5, cut to 839.
					int w=(int) (context.getResources().getDisplayMetrics().widthPixels-20*context.getResources().getDisplayMetrics().density-0.5-2*paint.measureText(endString));
					Log.i("guoyanfeng", "context.getResources().getDisplayMetrics().widthPixels"+context.getResources().getDisplayMetrics().widthPixels);
					// Names beyond n are not shown. The suffix still states getFromFriendCount, so
					// the count can exceed the number of names listed.
					int n=computeMaxStringWidth(w, mFeedCard.getFromFriendList(), paint);
					Log.i("guoyanfeng", "com n"+n);
					for(int i=0;i<n;i++){
						TextView textVie=new TextView(context);
						textVie.setTextSize(12);
						String string=mFeedCard.getFromFriendList().get(i).getUserName();
						if(i!=0){
							string="、"+string;
						}
						SpannableStringBuilder style =new SpannableStringBuilder(string);  
			            if(i==0){
							// The first name is colored whole. Later entries start with the "、"
							// separator, gray at index 0, and the name gets the name color from 1
							// to its length + 1.
							style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),0,mFeedCard.getFromFriendList().get(i).getUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			            }else{
			            	style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			            	style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),1,mFeedCard.getFromFriendList().get(i).getUserName().length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			            }
			            
						textVie.setText(style);
						fromWrapViewOne.addView(textVie);
						// Copied into a final local so each listener opens the page of its own
						// friend. The list itself is read again at click time through mFeedCard.
						final int which=i;
						textVie.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								 IntentManager.goPersonalPageActivity(context, mFeedCard.getFromFriendList().get(which).getUserId(),mFeedCard.getFromFriendList().get(which).getRoles());
							}
						});
					}
					// The suffix is added only when the list has entries. With an empty list the
					// container stays visible but holds nothing.
					TextView textVi=new TextView(context);
					textVi.setTextSize(12);
					textVi.setText(endString);
					textVi.setTextColor(context.getResources().getColor(R.color.common_gray_dark));
					fromWrapViewOne.addView(textVi); 
				}
			}
				}
			// A non-blank avatar is loaded through the small-image URL with the "/w/140"
			// parameter; a blank one falls back to the default head image.
			if (!StringUtil.isBlank(mFeedCard.getUserAvatar())) {
		 		String url=ImageUtils.getSmallImageUrl(mFeedCard.getUserAvatar(), "/w/140");
		 		mImageLoader.displayImage(url, rivAvatar, Global.mDefaultOptions);
		 	}else{
		 		rivAvatar.setImageResource(R.drawable.default_head);
		 	}
			tvName.setText(mFeedCard.getUserName());
			// iv_renzheng is shown only when the user roles value equals 7.
			if(mFeedCard.getUserRoles()==7){
				iv_renzheng.setVisibility(View.VISIBLE);
			}else{
				iv_renzheng.setVisibility(View.GONE);
			}
			// A new listener replaces the old one on each bind. On the user's own page, unless
			// shopOrder is set, it opens a ReportDeletionPop of type 3 whose second action deletes
			// the post. Everywhere else it opens type 5, whose first action opens the report
			// screen. The remaining action in each case does nothing.
			operationRl.setOnClickListener(new OnClickListener() {
				 private ReportDeletionPop reportDeletionPop;

				@Override
				public void onClick(final View arg0) {
					if(AuthBuyerActivityNew.isSelf&&(!shopOrder)){//自己的主页
					reportDeletionPop=new ReportDeletionPop(context,3);
					reportDeletionPop.showAtLocation(arg0, 0, 0, 0);
					reportDeletionPop.addPopupMenu(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
						}
					}, new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							// The position is stored before the request so the success branch of
							// REQUEST_DEL_FRIENDS knows which row to remove.
							delCircleP=position;
							reportDeletionPop.dismiss();
							//删除朋友圈
							DelFriendsCircleReq delFriendsCircleReq=new DelFriendsCircleReq(mFeedCard.getFriendCircleId());
							HttpLoader.getDefault(context).delfriends(delFriendsCircleReq, new DelFriendsCircleHandler(BaseViewHold.this,REQUEST_DEL_FRIENDS));
						}
					});
					}else{//其他人的主页
						reportDeletionPop=new ReportDeletionPop(context,5);
						reportDeletionPop.showAtLocation(arg0, 0, 0, 0);
						reportDeletionPop.addPopupMenu(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								reportDeletionPop.dismiss();
								// The popup is dismissed first, then the report screen opens for
								// this post's circle id with the value 1.
								IntentManager.goReportActivity(context, mFeedCard.getFriendCircleId(),1);
								
							}
						}, new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
							}
						});
					}
					
				}
			});
		
			
			// A FORWARD post shows the forwarded text below the header. It uses the forwarded
			// author's name and content in the product_comment_content_n format, with the name
			// linked to that author's page.
			if (mFeedCard.getSubFromType().equals("FORWARD")) {
				ownView.setVisibility(View.VISIBLE);
				ownTv.setVisibility(View.VISIBLE);
				
				CharSequence content=Html.fromHtml(context.getResources().getString(R.string.product_comment_content_n, htmlText(mFeedCard.getForwardUserName()),htmlText(mFeedCard.getForwardContent())));
				ownTv.setText(content);
				ownTv.setMovementMethod(LinkMovementMethod.getInstance());
				CharSequence text = ownTv.getText();
	            if (text instanceof Spannable ) {  
	                int end = text.length();  
	                Spannable sp = ( Spannable )   ownTv.getText();  
	                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
	                SpannableStringBuilder style =new SpannableStringBuilder(text);  
	                style.clearSpans();// should clear old spans  
	                for (URLSpan url : urls) {  
	                    MyURLSpan myURLSpan = new  MyURLSpan(mFeedCard.getForwardUserId(),mFeedCard.getForwardUserRoles());    
	                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
	                }  
	                // The whole text is made gray first, then the first
	                // getForwardUserName().length() characters get the name color. This assumes
	                // the formatted text starts with the name.
	                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),0,style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);	
	                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),0,mFeedCard.getForwardUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
	                Spannable span = SmileUtils.getSmiledText(context,style);
	                ownTv.setText(span, TextView.BufferType.SPANNABLE);
	            }
			} else {
				ownView.setVisibility(View.GONE);
				ownTv.setVisibility(View.GONE);
			}
			// Shows the card's hit count through the how_money_look format string.
			browseVolumeTv.setText(mContext.getString(R.string.how_money_look, mFeedCard.getHits()));
			
			// The popup is built from the browse list, like state and browse count as they are at
			// tap time. It sits 275 dp left of the icon, and 21 dp above it when the browse list
			// is empty or 104 dp above when it has entries. Its like, relay and comment icons all
			// call this holder's onClick.
			moreActionIv.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					moreActionPop=new MoreActionPop(context, mFeedCard.getFriendCircleBrowseList(),mFeedCard.isLike(),mFeedCard.getFriendCircleBrowseCount());
					int[] location=new int[2];
                    arg0.getLocationOnScreen(location);
                    if(mFeedCard.getFriendCircleBrowseList()==null||mFeedCard.getFriendCircleBrowseList().size()==0){
                    moreActionPop.showAtLocation(moreActionIv, 0, location[0]-JMiUtil.dip2px(context, 275),location[1]-JMiUtil.dip2px(context, 21));
                    }else{
                    	moreActionPop.showAtLocation(moreActionIv, 0, location[0]-JMiUtil.dip2px(context, 275),location[1]-JMiUtil.dip2px(context, 104));
                    }
                    
                    moreActionPop.addPopupMenu(R.id.click_lick_iv, BaseViewHold.this);
                    moreActionPop.addPopupMenu(R.id.relay_iv, BaseViewHold.this);
                    moreActionPop.addPopupMenu(R.id.commont_iv, BaseViewHold.this);
				}
			});
			
			// The likes-and-comments block shows when either list has entries. Inside it, each
			// part hides on its own when its list is null or empty.
			if((mFeedCard.getFriendCircleLikeList()!=null&&mFeedCard.getFriendCircleLikeList().size()>0)||(mFeedCard.getFriendCircleCommentList()!=null&&mFeedCard.getFriendCircleCommentList().size()>0)){
				praiseCommentLl.setVisibility(View.VISIBLE);	
				if(mFeedCard.getFriendCircleLikeList()!=null&&mFeedCard.getFriendCircleLikeList().size()>0){
					praiseRl.setVisibility(View.VISIBLE);
					// The name container is cleared and set() is called before names are added, so
					// a recycled row starts without the previous card's likers.
					praiseName.removeAllViews();
					praiseName.set();
					for(int i=0;i<feedCard.getFriendCircleLikeList().size();i++){
						TextView t=new TextView(context);
						t.setTextColor(context.getResources().getColor(R.color.user_name_c));
						SpannableStringBuilder style;
						// Every name except the last gets a "、" suffix colored gray; for "Ann"
						// that is "Ann、" with gray from 3 to 4. Each name opens that user's page
						// through textClick.
						if(i==feedCard.getFriendCircleLikeList().size()-1){
							String string=feedCard.getFriendCircleLikeList().get(i).getUserName();
							style =new SpannableStringBuilder(string);
						}else{
							String string=feedCard.getFriendCircleLikeList().get(i).getUserName()+"、";
							style =new SpannableStringBuilder(string);
							style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),feedCard.getFriendCircleLikeList().get(i).getUserName().length(),feedCard.getFriendCircleLikeList().get(i).getUserName().length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
						}
						t.setText(style);
						t.setTextSize(12);
						t.setOnClickListener(new textClick(feedCard.getFriendCircleLikeList().get(i).getUserId(),feedCard.getFriendCircleLikeList().get(i).getRoles()));
						praiseName.addView(t);
					}
				}else{
					praiseRl.setVisibility(View.GONE);
				}
				
				// Each comment becomes its own TextView built from an HTML resource string, with
				// its links rewired to MyURLSpan and its names colored. The container is emptied
				// first so a recycled row does not keep old comments.
				if(mFeedCard.getFriendCircleCommentList()!=null&&mFeedCard.getFriendCircleCommentList().size()>0){
					commentLl.setVisibility(View.VISIBLE);
					commentLl.removeAllViews();
					for(int i=0;i<mFeedCard.getFriendCircleCommentList().size();i++){
						final CommentVO commentVO=mFeedCard.getFriendCircleCommentList().get(i);
					TextView textView=new TextView(context);
					CharSequence content ;
					// A non-blank replyid picks the reply format, which carries the commenter
					// name, reply name and content. Otherwise the plain format with name and
					// content is used.
					if(StringUtil.isNotBlank(commentVO.getReplyid())){
						content=Html.fromHtml(context.getResources().getString(R.string.product_comment_reply_content_n,htmlText(commentVO.getName()),htmlText(commentVO.getReplyname()),htmlText(commentVO.getContent())));
						textView.setText(content);
					}else{
						content=Html.fromHtml(context.getResources().getString(R.string.product_comment_content_n,htmlText(commentVO.getName()),htmlText(commentVO.getContent())));
						textView.setText(content);
					}
					textView.setMovementMethod(LinkMovementMethod.getInstance());
					 CharSequence text = textView.getText();  
		            if (text instanceof Spannable ) {  
		                int end = text.length();  
		                Spannable sp = ( Spannable )   textView.getText();  
		                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);  
		                SpannableStringBuilder style =new SpannableStringBuilder(text);  
		                style.clearSpans();// should clear old spans  
		                // URLSpans are handed out in text order: the first links to the commenter
		                // and every later one to the reply target. When exactly two were found,
		                // which ends at 2 and the reply name is colored as well.
		                int which=0;
		                for (URLSpan url : urls) { 
		                	MyURLSpan myURLSpan;
		                	if(which==0){
		                		myURLSpan = new  MyURLSpan(commentVO.getUserId(),commentVO.getRoles());  
		                	}else{
		                		myURLSpan = new  MyURLSpan(commentVO.getReplyid(),commentVO.getReplyRoles());  
		                	}
		                	which++;
		                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		                }  
		                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),0,style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);	
			            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),0,commentVO.getName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			            if(which==2){
			            	// The reply name is taken to start two characters after the commenter
			            	// name. For name "Bo" and reply name "Cy", the commenter gets 0 to 2
			            	// and the reply name 4 to 6.
			            	style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),commentVO.getName().length()+2,commentVO.getName().length()+commentVO.getReplyname().length()+2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			            }
			            Spannable span = SmileUtils.getSmiledText(context,style);
		                textView.setText(span, TextView.BufferType.SPANNABLE);
					}
					textView.setTextSize(12);
					textView.setPadding(0, 0, 0, 10);
					textView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(final View arg0) {
							// Tapping one's own comment opens a copy-or-delete menu; tapping
							// anyone else's starts a reply in the shared comment view. The check
							// needs Global.getUserInfo() and the comment's user id to be non-null.
							if(commentVO.getUserId().equals(Global.getUserInfo().getUid())){
								 final ReportDeletionPop reportDeletionPop=new ReportDeletionPop(context,2);
								 reportDeletionPop.showAtLocation(arg0, 0, 0, 0);
								 reportDeletionPop.addPopupMenu(new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										reportDeletionPop.dismiss();
										// The same SDK test as in the constructor selects the
										// clipboard field that was filled.
										if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {    
									        mClipboardHighSDK.setText(commentVO.getContent());
									    } else {  
									        mClipboardLowSDK.setText(commentVO.getContent());
									    }
									}
								}, new OnClickListener() {
									
									@Override
									public void onClick(View arg0) {
										reportDeletionPop.dismiss();
										// Position and comment id are stored before the request.
										// The success branch of REQUEST_DEL_FRIENDS_COMMENT uses
										// them to remove this comment from this row.
										canclecommentPosition=position;
										DelFriendsCommentReq delFriendsCommentReq=new DelFriendsCommentReq(commentVO.getCommentId());
										delId=commentVO.getCommentId();
										HttpLoader.getDefault(context).delfriendsComment(delFriendsCommentReq, new DelFriendsCommentHandler(BaseViewHold.this,REQUEST_DEL_FRIENDS_COMMENT));
									}
								});
							}else{
								// For a reply, the row position and target comment are stored.
								// onCommentSuccess then appends to this card with the reply fields
								// filled.
								commentPosition=position;
								  replayCommentVO=commentVO;
								  commentView.setVisibility(View.VISIBLE);
								  // On another user's page the flowChat views of
								  // AuthBuyerActivityNew are hidden while the input shows;
								  // onCommentSuccess shows them again.
								  if(!AuthBuyerActivityNew.isSelf){
										AuthBuyerActivityNew.flowChat.setVisibility(View.GONE);
										AuthBuyerActivityNew.flowChatLine.setVisibility(View.GONE);
								  }
									// The row registers itself before setting the reply state,
									// type 1 and the post id, so the comment view reports back to
									// this holder.
									commentView.setOnCommentListener(BaseViewHold.this);
									commentView.setViewReplyState(commentVO.getName(),commentVO.getCommentId());
									commentView.setType(1);
									commentView.setSku(mFeedCard.getFriendCircleId());
							}
							
						}
					});
					commentLl.addView(textView);
				  }
				}else{
					commentLl.setVisibility(View.GONE);
				}
			}else{
				praiseCommentLl.setVisibility(View.GONE);
			}

			//优惠群
			if(mFeedCard.getShopRedPackagesLabel()==0){
				couponLl.setVisibility(View.GONE);
				couponView.setVisibility(View.GONE);
			}else{
				couponLl.setVisibility(View.VISIBLE);
				couponView.setVisibility(View.VISIBLE);
			}if(mFeedCard.getShopFullReducesLabel()==0){
				fullCutLl.setVisibility(View.GONE);
				fullCutView.setVisibility(View.GONE);
			}else{
				fullCutLl.setVisibility(View.VISIBLE);
				fullCutView.setVisibility(View.VISIBLE);
			}if(mFeedCard.getShopPinkageLabel()==0){
				freeMailLl.setVisibility(View.GONE);
				freeMailView.setVisibility(View.GONE);
			}else{
				freeMailLl.setVisibility(View.VISIBLE);
				freeMailView.setVisibility(View.VISIBLE);
			}
		}
		/**
		 * Formats the month header. It gives the month only when the post's year equals the
		 * current year, and year and month otherwise, both in the device's default time zone. A
		 * post from an earlier year therefore carries the year part.
		 */
		public String converToString(long date){
			SimpleDateFormat df1 = new SimpleDateFormat("yyyy"); 
			String createTime=df1.format(new Date(date));
			String sysTime=df1.format(new Date(System.currentTimeMillis()));
			SimpleDateFormat df; 
			if(createTime.equals(sysTime)){
                 df = new SimpleDateFormat("MM月");  
			  }else{
				 df = new SimpleDateFormat("yyyy年MM月");  
			  }
			 return df.format(new Date(date));  
		}

		/**
		 * userData is the Integer request code given to the handler. It is unboxed for each ==
		 * comparison with the int constants, so a null userData would throw.
		 */
		@Override
		public void onResponse(int code, Object jsonObject, Object userData) {
			// code: 1 success, 2 failure with server message, 3 failure, 4 network failure
			Integer type = (Integer)userData;
			// Both follow branches read the card through cancleAttentionPosition, which was set
			// just before the request was sent.
			if (type == REQUEST_FOLLOW) {
				switch (code) {
				case HttpResponseListener.RESPONSE_SUCCESS:
					DialogUtil.cancelWaitDialog();
					Boolean isOK = ((FriendsResp)jsonObject).getData();
					if(isOK){
						// A successful follow takes the user back out of the unfollowed list and
						// sets the flag on the requested card; the list is redrawn so that
						// whichever row shows that card gets the followed style.
						HomeFriendsFeedsVO card = datas.get(cancleAttentionPosition);
						String string=card.getUserId();
						cancleAttentionPosition=-1;
						if(cancleAttention.contains(string)){
							cancleAttention.remove(string);
						}
						card.setFriends(true);
						notifyDataSetChanged();
						// Besides the redraw, this holder's own button is switched to the followed
						// look directly.
						attentionRl.setBackgroundResource(R.drawable.tv_no_follow_bg_normal);
						attentionIv.setVisibility(View.GONE);
						attentionTv.setText(R.string.common_friends_added);
						attentionTv.setTextColor(context.getResources().getColor(R.color.common_gray_light_n));
						JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_success));
					}else{
						JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_failure));
					}
					cancleAttentionPosition=-1;
					break;
				case HttpResponseListener.RESPONSE_DONE:
					cancleAttentionPosition=-1;
					// When the response is not a BaseResponse, the toast message is an empty
					// string.
					String moreInfo = (jsonObject instanceof BaseResponse) ? ((BaseResponse)jsonObject).getMoreInfo():"";
					JMiUtil.toast(mContext,  moreInfo);
					break;
				case HttpResponseListener.RESPONSE_FAIL:
					cancleAttentionPosition=-1;
					JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
					break;
				case HttpResponseListener.RESPONSE_ERROR:
					cancleAttentionPosition=-1;
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
					break;
				default:
					break;
				}
			}else if(type == REQUEST_CANCEL_FOLLOW){//取消关注
				switch (code) {
				case HttpResponseListener.RESPONSE_SUCCESS:
					// An unfollow success adds the user id to cancleAttention once and clears
					// isFriends on the card. A false result shows no toast.
					Boolean isOK = ((FriendsResp)jsonObject).getData();
					if(isOK){
						HomeFriendsFeedsVO card = datas.get(cancleAttentionPosition);
						String string=card.getUserId();
						cancleAttentionPosition=-1;
						if(!cancleAttention.contains(string)){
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
					cancleAttentionPosition=-1;
					break;
				case HttpResponseListener.RESPONSE_DONE:
					cancleAttentionPosition=-1;
					String moreInfo = (jsonObject instanceof BaseResponse) ? ((BaseResponse)jsonObject).getMoreInfo():"";
					JMiUtil.toast(mContext, R.string.cancel_friends_friends_failure, moreInfo);
					break;
				case HttpResponseListener.RESPONSE_FAIL:
					cancleAttentionPosition=-1;
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.cancel_friends_friends_failure));
					break;
				case HttpResponseListener.RESPONSE_ERROR:
					cancleAttentionPosition=-1;
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
					break;
				default:
					break;
				}
			}else if(type == REQUEST_Like_FRIENDS){
				switch (code) {
				case HttpResponseListener.RESPONSE_SUCCESS:
					Boolean isOK = ((LikeFriendsResp)jsonObject).getData();
					if(isOK){
						// A like success sets the flag and creates the like list if it was null.
						// It then inserts the current user at index 0, so that name appears first
						// among the likers.
						datas.get(likePosition).setLike(true);
						if(datas.get(likePosition).getFriendCircleLikeList()==null){
							datas.get(likePosition).setFriendCircleLikeList(new ArrayList<UserInfoVONew>());
						}
						UserInfoVONew userInfoVONew=new UserInfoVONew();
						userInfoVONew.setRoles(Global.getUserInfo().getRoleValue());
						userInfoVONew.setUserId(Global.getUserInfo().getUid());
						userInfoVONew.setUserName(Global.getUserInfo().getNickName());
						datas.get(likePosition).getFriendCircleLikeList().add(0, userInfoVONew);
						notifyDataSetChanged();
						JMiUtil.toast(mContext, mContext.getResources().getString(R.string.likefriends_defriend_success));
					}
					likePosition=-1;
					break;
				case HttpResponseListener.RESPONSE_DONE:
					likePosition=-1;
					String moreInfo = (jsonObject instanceof BaseResponse) ? ((BaseResponse)jsonObject).getMoreInfo():"";
					JMiUtil.toast(mContext, R.string.likefriends_defriend_failure, moreInfo);
					break;
				case HttpResponseListener.RESPONSE_FAIL:
					likePosition=-1;
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.likefriends_defriend_failure));
					break;
				case HttpResponseListener.RESPONSE_ERROR:
					likePosition=-1;
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
					break;
				default:
					break;
				}
			}
			else if(type == REQUEST_UNLike_FRIENDS){
				switch (code) {
				case HttpResponseListener.RESPONSE_SUCCESS:
					Boolean isOK = ((LikeFriendsResp)jsonObject).getData();
					if(isOK){
						// An unlike success clears the flag and removes only the first like entry
						// whose user id matches the current user.
						datas.get(likePosition).setLike(false);
						if(datas.get(likePosition).getFriendCircleLikeList()!=null){
							for(int i=0;i<datas.get(likePosition).getFriendCircleLikeList().size();i++){
								if(datas.get(likePosition).getFriendCircleLikeList().get(i).getUserId().equals(Global.getUserInfo().getUid())){
									datas.get(likePosition).getFriendCircleLikeList().remove(i);
									break;
								}
							}
						}
						notifyDataSetChanged();
						JMiUtil.toast(mContext, mContext.getResources().getString(R.string.unlikefriends_defriend_success));
					}
					likePosition=-1;
					break;
				case HttpResponseListener.RESPONSE_DONE:
					likePosition=-1;
					String moreInfo = (jsonObject instanceof BaseResponse) ? ((BaseResponse)jsonObject).getMoreInfo():"";
					JMiUtil.toast(mContext, R.string.unlikefriends_defriend_failure, moreInfo);
					break;
				case HttpResponseListener.RESPONSE_FAIL:
					likePosition=-1;
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.unlikefriends_defriend_failure));
					break;
				case HttpResponseListener.RESPONSE_ERROR:
					likePosition=-1;
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
					break;
				default:
					break;
				}
			}else if(type==REQUEST_DEL_FRIENDS_COMMENT){
				switch(code){//删除评论
				case HttpResponseListener.RESPONSE_SUCCESS:
					Boolean isOK = ((DelFriendsCommentResp)jsonObject).getData();
					if(isOK){
						// Removes the first comment on the stored row whose id equals delId, then
						// redraws.
						if(datas.get(canclecommentPosition).getFriendCircleCommentList()!=null&&datas.get(canclecommentPosition).getFriendCircleCommentList().size()>0){
							for(int i=0;i<datas.get(canclecommentPosition).getFriendCircleCommentList().size();i++){
								if(datas.get(canclecommentPosition).getFriendCircleCommentList().get(i).getCommentId().equals(delId)){
									datas.get(canclecommentPosition).getFriendCircleCommentList().remove(i);
									break;
								}
							}
						}
						canclecommentPosition=-1;
						notifyDataSetChanged();
						JMiUtil.toast(mContext,mContext.getResources().getString(R.string.del_comment_success));
					}
					break;
				case HttpResponseListener.RESPONSE_DONE:
					canclecommentPosition=-1;
					String moreInfo = (jsonObject instanceof BaseResponse) ? ((BaseResponse)jsonObject).getMoreInfo():"";
					JMiUtil.toast(mContext, R.string.del_comment_failure, moreInfo);
					break;
				case HttpResponseListener.RESPONSE_FAIL:
					canclecommentPosition=-1;
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.del_comment_failure));
					break;
				case HttpResponseListener.RESPONSE_ERROR:
					canclecommentPosition=-1;
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
					break;
				}
			}else if(type==REQUEST_DEL_FRIENDS){//删除朋友圈
				switch(code){
				case HttpResponseListener.RESPONSE_SUCCESS:
					Boolean isOK = ((DelFriendsCircleResp)jsonObject).getData();
					if(isOK){
					// delCircleP is an int, so this is List.remove(int), which removes by index;
					// the rows below it shift up by one.
					datas.remove(delCircleP);
					delCircleP=-1;
					notifyDataSetChanged();
					}
					break;
				case HttpResponseListener.RESPONSE_DONE:
					String moreInfo = (jsonObject instanceof BaseResponse) ? ((BaseResponse)jsonObject).getMoreInfo():"";
					JMiUtil.toast(mContext, R.string.delfriends_defriend_failure, moreInfo);
					break;
				case HttpResponseListener.RESPONSE_FAIL:
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.delfriends_defriend_failure));
					break;
				case HttpResponseListener.RESPONSE_ERROR:
					JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
					break;
				}
			}
		}
		
		/**
		 * Hides the comment input, restores the flowChat views on another user's page, and builds
		 * a CommentVO from the new id, the text and the current user. If a reply target was
		 * stored, its user id, name and roles become the reply fields and the target is cleared.
		 * The comment goes to the end of the card at commentPosition, creating the list when it is
		 * null.
		 */
		@Override
		public void onCommentSuccess(String contentt, String commentId) {
			 commentView.setVisibility(View.GONE);
				if(!AuthBuyerActivityNew.isSelf){
						AuthBuyerActivityNew.flowChat.setVisibility(View.VISIBLE);
						AuthBuyerActivityNew.flowChatLine.setVisibility(View.VISIBLE);
				}
			CommentVO commentVOn = new CommentVO();
			if(replayCommentVO!=null){
			commentVOn.setReplyid(replayCommentVO.getUserId());
			commentVOn.setReplyname(replayCommentVO.getName());
			commentVOn.setReplyRoles(replayCommentVO.getRoles());
			replayCommentVO=null;
			}
			commentVOn.setCommentId(commentId);
			commentVOn.setContent(contentt);
			commentVOn.setUserId(Global.getUserInfo().getUid());
			commentVOn.setRoles(Global.getUserInfo().getRoleValue());
			commentVOn.setName(Global.getUserInfo().getNickName());
			if(datas.get(commentPosition).getFriendCircleCommentList()==null){
				datas.get(commentPosition).setFriendCircleCommentList(new ArrayList<CommentVO>());
			}
            datas.get(commentPosition).getFriendCircleCommentList().add(commentVOn);
            notifyDataSetChanged();
		}

		@Override
		public void onCommentFail() {
		}
		
		 @Override
		public void onClick(View v) {
	         Properties mImgMap = new Properties();  
			switch (v.getId()) {
			// Name and avatar open the author's page; the shop activity area opens the shop user's
			// page with the shop roles.
			case R.id.user_name:
			case R.id.user_head_icon:
				IntentManager.goPersonalPageActivity(mContext, mFeedCard.getUserId(),mFeedCard.getUserRoles());
				break;
			case R.id.shop_activity_ll:
				IntentManager.goPersonalPageActivity(mContext, mFeedCard.getShopUserId(),mFeedCard.getShopRoles());
				break;
			case R.id.click_lick_iv:
				// The request carries the current isLike. The code chosen from it,
				// REQUEST_UNLike_FRIENDS when already liked, decides which response branch updates
				// the card at likePosition.
				likePosition=position;
				moreActionPop.startAnimation();
				LikeFriendsReq req = new LikeFriendsReq(mFeedCard.getFriendCircleId(),mFeedCard.isLike());
				HttpLoader.getDefault(context).friendsLike(req, new LikeFriendsHandler(this,
						mFeedCard.isLike()?REQUEST_UNLike_FRIENDS:REQUEST_Like_FRIENDS));
				break;
			case R.id.commont_iv:
				// A fresh comment clears any reply target and shows the input for this post with
				// type 1. The keyboard opens 300 ms later through handler.
				if (moreActionPop!=null&&moreActionPop.isShowing()) {
					moreActionPop.dismiss();
				}
				Log.i("guoyanfeng", "comment");
				replayCommentVO=null;
				commentView.setVisibility(View.VISIBLE);
				if(!AuthBuyerActivityNew.isSelf){
					AuthBuyerActivityNew.flowChat.setVisibility(View.GONE);
					AuthBuyerActivityNew.flowChatLine.setVisibility(View.GONE);
				}
				commentPosition=position;
				commentView.setOnCommentListener(this);
				commentView.setType(1);
				commentView.setSku(mFeedCard.getFriendCircleId());
				handler.sendEmptyMessageDelayed(0, 300);
				break;
			case R.id.relay_iv:
				if (moreActionPop!=null&&moreActionPop.isShowing()) {
					moreActionPop.dismiss();
				}
				 // A DEFAULT card forwards its first product image, or none when it has no
				 // images. Other types forward the single productImg.
				 if(mFeedCard.getFromType().equals("DEFAULT")){
					 IntentManager.goForWardFragmentActivity(context,mFeedCard.getFriendCircleId(),mFeedCard.getProductImgs()!=null&&mFeedCard.getProductImgs().size()>0?mFeedCard.getProductImgs().get(0):null,mFeedCard.getUserName(),mFeedCard.getUserId(),mFeedCard.getUserRoles(),mFeedCard.getContent());
				 }else{
					 IntentManager.goForWardFragmentActivity(context,mFeedCard.getFriendCircleId(),mFeedCard.getProductImg(),mFeedCard.getUserName(),mFeedCard.getUserId(),mFeedCard.getUserRoles(),mFeedCard.getContent());
				 }
				break;
			default:
				break;
			}
		}

		/**
		 * Wired once per holder. The listeners read mFeedCard at click time, so they follow the
		 * row when it is rebound.
		 */
		private void initListener() {

				rivAvatar.setOnClickListener(this);
				tvName.setOnClickListener(this);
				attentionRl.setOnClickListener(attentionListener);
				shopActivityLl.setOnClickListener(this);

		}


	}
	/**
	 * Clickable span that replaces the URLSpans made by Html.fromHtml. A tap opens the personal
	 * page for its user id and roles.
	 */
	private class MyURLSpan extends ClickableSpan {

		private String uid;
		private int roles;
		MyURLSpan(String uid, int roles){
			this.uid = uid;
			this.roles=roles;
		}
		
	    /**
	     * Not calling super skips the default link color as well as the underline, so the
	     * ForegroundColorSpans set alongside decide the color.
	     */
	    @Override
	    public void updateDrawState(TextPaint ds) {
	        //清除下划线
	        ds.setUnderlineText(false);
	    }

	    @Override
	    public void onClick(View widget) {
	    	IntentManager.goPersonalPageActivity(context, uid,roles);
	    }
	}
	/**
	 * Click listener for a liker's name; it opens that user's page with the roles passed in.
	 */
	private class textClick implements OnClickListener{
		private String id;int roles;
		public textClick(String id,int type){
			this.id = id;
			this.roles=type;
		}

		@Override
		public void onClick(View v) {
			IntentManager.goPersonalPageActivity(context, id,roles);
		}
		
	}
	
	
	/**
	 * Holder for type 1 rows: DEFAULT, FLASH_SALES, PRODUCT and unknown fromType values. DEFAULT
	 * shows only the first image. The other types add price, discount and product name, and
	 * FLASH_SALES also a time label.
	 */
	public class ViewHolder extends BaseViewHold{
		ImageView mivImage;
		TextView tvSalePrice;
		TextView tvDiscount;
		TextView originalPriceTv;
		TextView timeActionTv;
		TextView tvDesc;
		RelativeLayout proConRl;
		RelativeLayout proRl;
		ImageView qiPaoIv;
		private OnClickListener like_listener = new GuestOnClickListener(context) {
			@Override
			public void excutor(View v) {
			}
		};
		
		public ViewHolder(Context context, View convertView) {
			super(context,convertView);
			initFromView(convertView);
		}
		@Override
		public void updateView(HomeFriendsFeedsVO feedCard,int position) {
			super.updateView(feedCard,position);
			
			// An ORIGINAL post with status 1 gets a five-character tag before its content, colored
			// over 0 to 5. Other posts show their plain content, or hide the text view when the
			// content is blank.
			if(feedCard.getSubFromType().equals("ORIGINAL")&&feedCard.getStatus()==1){
				feedDescTv.setVisibility(View.VISIBLE);
				String string="[已入手]"+feedCard.getContent();
				SpannableStringBuilder style =new SpannableStringBuilder(string);  
                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_orange_01)),0,5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                feedDescTv.setText(style);
			}else{
				
				if(StringUtil.isNotBlank(feedCard.getContent())){
					feedDescTv.setVisibility(View.VISIBLE);
					feedDescTv.setText(feedCard.getContent());
				}else{
					feedDescTv.setVisibility(View.GONE);
				}
				
			}
			// FORWARD_REMOVE shows the notice view deleTv and hides the product area.
			if(mFeedCard.getSubFromType().equals("FORWARD_REMOVE")){
     			deleTv.setVisibility(View.VISIBLE);
     			proRl.setVisibility(View.GONE);
			}else{
				deleTv.setVisibility(View.GONE);
				proRl.setVisibility(View.VISIBLE);
				
				// The bubble image is shown only when its URL is non-blank. JMiUtil.recyleBtimap
				// is called on the view before the new image is loaded into it.
				if(StringUtil.isNotBlank(mFeedCard.getBubbleImg())){
					qiPaoIv.setVisibility(View.VISIBLE);
					JMiUtil.recyleBtimap(qiPaoIv);
					mImageLoader.displayImage(mFeedCard.getBubbleImg(), qiPaoIv, Global.mDefaultOptions);
				}else{
					qiPaoIv.setVisibility(View.GONE);
				}
			

				// DEFAULT hides the price block and shows only the first entry of productImgs at
				// the "/w/800" size. With no images, the whole image area hides.
				if(feedCard.getFromType().equals("DEFAULT")){
					proConRl.setVisibility(View.GONE);
					if(mFeedCard.getProductImgs()!=null&&mFeedCard.getProductImgs().size()>0){
						mivImage.setVisibility(View.VISIBLE);
		     			proRl.setVisibility(View.VISIBLE);
	     				String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(0),"/w/800");
	     				JMiUtil.recyleBtimap(mivImage);
	     				
	     				mImageLoader.displayImage(productUrl, mivImage, Global.mDefaultOptions);
	     			}else{
	     				mivImage.setVisibility(View.GONE);
		     			proRl.setVisibility(View.GONE);
	     			}
					
				}else{
					proConRl.setVisibility(View.VISIBLE);
					if (StringUtil.isNotBlank(mFeedCard.getProductImg())) {
						mivImage.setVisibility(View.VISIBLE);
						String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImg(),"/w/800");
						JMiUtil.recyleBtimap(mivImage);
		 				mImageLoader.displayImage(productUrl, mivImage, Global.mDefaultOptions);
		 			}else{
		 				mivImage.setVisibility(View.GONE);
		 			}
					String onSalePrice = JMiUtil.formatMoney(mFeedCard.getProductPrice());
					String onSalePriceStr =  mContext.getString(R.string.currency_symble)+onSalePrice;
					tvSalePrice.setText(onSalePriceStr);
					// With no regular price, or with a price not below it, the discount label
					// turns INVISIBLE and keeps its space. The struck-through original price is
					// removed in both cases.
					if(mFeedCard.getRegularPrice()!=null){
						tvDiscount.setVisibility(View.VISIBLE);
						if(mFeedCard.getProductPrice().doubleValue()>=mFeedCard.getRegularPrice().doubleValue()){
							tvDiscount.setVisibility(View.INVISIBLE);
							originalPriceTv.setVisibility(View.GONE);
						}else{
							tvDiscount.setVisibility(View.VISIBLE);
							originalPriceTv.setVisibility(View.VISIBLE);
							String orginalPrice=  JMiUtil.formatMoney(mFeedCard.getRegularPrice());
							originalPriceTv.setText(orginalPrice);
							// A regular price that formats to "0" hides the discount label instead
							// of showing a ratio.
							if(!"0".equals(orginalPrice)){
								// The discount is shown on a ten-point scale. For example, price
								// 60 against regular 80 gives 0.75 * 10 = 7.5, shown as "7.5". It
								// is rounded to one place and printed with one.
								double discount = (mFeedCard.getProductPrice().doubleValue()/mFeedCard.getRegularPrice().doubleValue())*10;
								BigDecimal   b   =   new   BigDecimal(discount);  
								 double  discount_new  =  b.setScale(1,  BigDecimal.ROUND_HALF_UP).doubleValue();
								tvDiscount.setText(String.format("%.1f", discount_new)+"折");
							}else{
								tvDiscount.setVisibility(View.INVISIBLE);
							}
						}
					}else{
						tvDiscount.setVisibility(View.INVISIBLE);
						originalPriceTv.setVisibility(View.GONE);
					}
					if (StringUtil.isNotBlank(mFeedCard.getProductName())) {
						tvDesc.setText(mFeedCard.getProductName().replaceAll("\n", ""));
					}
					// FLASH_SALES picks the time label from getServiceTime. Within start and end
					// it formats the end time with mode 1; before the start it formats the start
					// time with mode 2. After the end it shows a fixed text in the gray style.
					// Both boundary instants count as within.
					if(mFeedCard.getFromType().equals("FLASH_SALES")){
						timeActionTv.setVisibility(View.VISIBLE);
						   if(mFeedCard.getServiceTime()>=mFeedCard.getStartTime()&&mFeedCard.getServiceTime()<=mFeedCard.getEndTime()){
							   String string = JMiUtil.formatn(context, mFeedCard.getEndTime(), 1);
							   timeActionTv.setText(string);
							   timeActionTv.setBackgroundResource(R.drawable.tv_follow_bg_normal);
							   timeActionTv.setTextColor(context.getResources().getColor(R.color.common_red_n));
						   }else if(mFeedCard.getServiceTime()<mFeedCard.getStartTime()){
							   String string = JMiUtil.formatn(context, mFeedCard.getStartTime(), 2);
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
		private  boolean processLikeFlag = true;  
		
		private  synchronized void setLikeProcessFlag(){
			processLikeFlag = false;
		}
	    private class LikeTimeThread extends Thread{

			@Override
			public void run() {
				try {
					sleep(1000);
					processLikeFlag = true;
				} catch (Exception e){
					e.printStackTrace();
				}
				
			}
	    }
		/**
		 * Sets sizes once per inflated view. The product image is square at full screen width. The
		 * bubble image is the screen width less 20 dp wide, and its height is width × 110 / 750.
		 * Example: 1080 px at density 3 gives 1020 wide and 1020 / 750 × 110 = 149.6, cut to 149
		 * high.
		 */
		private void initFromView(View convertView) {
			llContentRoot = (RelativeLayout)convertView.findViewById(R.id.home_item_content_main);
			mivImage = (ImageView)convertView.findViewById(R.id.pro_iv);
			qiPaoIv = (ImageView)convertView.findViewById(R.id.qipao_iv);
			int screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
			ViewGroup.LayoutParams params = mivImage.getLayoutParams();
			params.width = screenWidth;
			params.height = screenWidth;
			mivImage.setLayoutParams(params);
			//图片气泡自适应屏幕
			ViewGroup.LayoutParams layoutParam = qiPaoIv.getLayoutParams();  
			layoutParam.width = JMiUtil.getDisplay(context).widthPixels-JMiUtil.dip2px(context, 20);
			layoutParam.height = (int) (layoutParam.width / 750.0 * 110);
			qiPaoIv.setLayoutParams(layoutParam);  
			tvSalePrice = (TextView)convertView.findViewById(R.id.tv_user_goods_price);
			tvDiscount = (TextView)convertView.findViewById(R.id.tv_product_amount);
			originalPriceTv = (TextView)convertView.findViewById(R.id.tv_orginal_price);
			// setFlags replaces every paint flag, so anti-aliasing is set again together with the
			// strike-through.
			originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
			timeActionTv = (TextView)convertView.findViewById(R.id.time_action_tv);
			tvDesc = (TextView)convertView.findViewById(R.id.pro_des);
			proConRl = (RelativeLayout)convertView.findViewById(R.id.pro_cont_rl);
			proRl = (RelativeLayout)convertView.findViewById(R.id.pro_img_rl);
			
			mivImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					 // DEFAULT opens the image viewer on the first image only; this view is
					 // visible for DEFAULT only when productImgs has entries. Other types open
					 // product detail for productId with false and "2".
					 if(mFeedCard.getFromType().equals("DEFAULT")){
						 List<ImgUrlVO> imgUrlVOs=new ArrayList<ImgUrlVO>();
						 ImgUrlVO imgUrlVO =new ImgUrlVO();
						 imgUrlVO.setImgUrl(mFeedCard.getProductImgs().get(0));
						 imgUrlVOs.add(imgUrlVO);
						 IntentManager.goMultImgViewPagerActivity(context, imgUrlVOs, 0);
					 }else{
			     			IntentManager.goProductDetailActivity(mContext,mFeedCard.getProductId(),false,"2");
					 }
				}
			});
			
		}
		
		
		class CommentClick implements OnClickListener{

			@Override
			public void onClick(View arg0) {
				
				
			}
		}

		/**
		 * Sends a LikeReq for the product and the current user; its listener ignores every
		 * response.
		 */
		private void sendLikeReq(FeedCardNewVO feedCard) {
			LikeReq req = new LikeReq(feedCard.getProductId(),Global.getUserInfo().getUid());
			HttpLoader.getDefault(context).like(req, new LikeHandler(new HttpResponseListener(){

				@Override
				public void onResponse(int code, Object jsonObject, Object userData) {
				}}, null));
		}
		
	}
	
	/**
	 * Holder for SHARE_ORDER rows. It shows tagged content, a main product image and up to eight
	 * photos from productImgs in a fixed grid, with price and product name below.
	 */
	public class ShaiDanViewHolder extends BaseViewHold{
		ImageView mivImage;
		TextView tvSalePrice;
		TextView tvDiscount;
		TextView originalPriceTv;
		TextView timeActionTv;
		TextView tvDesc;
		RelativeLayout proConRl;
		RelativeLayout imgRl;
		LinearLayout proRl;
		ImageView qiPaoIv;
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
		LinearLayout oneoneImgLl;
		LinearLayout twotwoImgLl;
		
		public ShaiDanViewHolder(Context context, View convertView) {
			super(context,convertView);
			initFromView(convertView);
		}
		@Override
		public void updateView(HomeFriendsFeedsVO feedCard,int position) {
			super.updateView(feedCard,position);
			// ORIGINAL posts get a four-character tag before the content, colored over 0 to 4.
			if(feedCard.getSubFromType().equals("ORIGINAL")){
				 String string="[晒单]"+feedCard.getContent();
		            SpannableStringBuilder style =new SpannableStringBuilder(string);  
		            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.shaidan_n)),0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		            feedDescTv.setText(style);
			}else{
			    feedDescTv.setText(feedCard.getContent());
			}
			if(mFeedCard.getSubFromType().equals("FORWARD_REMOVE")){
     			deleTv.setVisibility(View.VISIBLE);
     			proRl.setVisibility(View.GONE);
			}else{
				deleTv.setVisibility(View.GONE);
				proRl.setVisibility(View.VISIBLE);
				if(StringUtil.isNotBlank(mFeedCard.getProductImg())){
					mivImage.setVisibility(View.VISIBLE);
					String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImg(),"/w/400");
					JMiUtil.recyleBtimap(mivImage);
					mImageLoader.displayImage(productUrl, mivImage, Global.mDefaultOptions);
				}else{
					mivImage.setVisibility(View.GONE);
				}
				if(StringUtil.isNotBlank(mFeedCard.getBubbleImg())){
					qiPaoIv.setVisibility(View.VISIBLE);
					JMiUtil.recyleBtimap(qiPaoIv);
					mImageLoader.displayImage(mFeedCard.getBubbleImg(), qiPaoIv, Global.mDefaultOptions);
				}else{
					qiPaoIv.setVisibility(View.GONE);
				}
				
				// Each of the eight photo views opens the viewer on the whole list at its own
				// index. Views two to eight first check that the list is long enough, so a tap on
				// a slot without a photo does nothing. The listeners read productImgs at click
				// time.
				if(mFeedCard.getProductImgs()!=null&&mFeedCard.getProductImgs().size()>0){
					shaiDanOneIv.setVisibility(View.VISIBLE);
						String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(0),"/w/400");
						mImageLoader.displayImage(productUrl, shaiDanOneIv, Global.mDefaultOptions);
						shaiDanOneIv.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								 List<ImgUrlVO> imgUrlVOs=new ArrayList<ImgUrlVO>();
								 for(int i=0;i<mFeedCard.getProductImgs().size();i++){
									 ImgUrlVO imgUrlVO =new ImgUrlVO();
									 imgUrlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
									 imgUrlVOs.add(imgUrlVO);	 
								 }
								 IntentManager.goMultImgViewPagerActivity(context,imgUrlVOs,0);
							}
						});
						shaiDanTwoIv.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								if(mFeedCard.getProductImgs().size()>=2){
									 List<ImgUrlVO> imgUrlVOs=new ArrayList<ImgUrlVO>();
									 for(int i=0;i<mFeedCard.getProductImgs().size();i++){
										 ImgUrlVO imgUrlVO =new ImgUrlVO();
										 imgUrlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
										 imgUrlVOs.add(imgUrlVO);	 
									 }
									 IntentManager.goMultImgViewPagerActivity(context,imgUrlVOs,1);
								}
							}
						});
						shaiDanThreeIv.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								if(mFeedCard.getProductImgs().size()>=3){
									 List<ImgUrlVO> imgUrlVOs=new ArrayList<ImgUrlVO>();
									 for(int i=0;i<mFeedCard.getProductImgs().size();i++){
										 ImgUrlVO imgUrlVO =new ImgUrlVO();
										 imgUrlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
										 imgUrlVOs.add(imgUrlVO);	 
									 }
									 IntentManager.goMultImgViewPagerActivity(context,imgUrlVOs,2);
								}
							}
						});
						shaiDanFourIv.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								if(mFeedCard.getProductImgs().size()>=4){
									 List<ImgUrlVO> imgUrlVOs=new ArrayList<ImgUrlVO>();
									 for(int i=0;i<mFeedCard.getProductImgs().size();i++){
										 ImgUrlVO imgUrlVO =new ImgUrlVO();
										 imgUrlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
										 imgUrlVOs.add(imgUrlVO);	 
									 }
									 IntentManager.goMultImgViewPagerActivity(context,imgUrlVOs,3);
								}
							}
						});
						shaiDanFiveIv.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								if(mFeedCard.getProductImgs().size()>=5){
									 List<ImgUrlVO> imgUrlVOs=new ArrayList<ImgUrlVO>();
									 for(int i=0;i<mFeedCard.getProductImgs().size();i++){
										 ImgUrlVO imgUrlVO =new ImgUrlVO();
										 imgUrlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
										 imgUrlVOs.add(imgUrlVO);	 
									 }
									 IntentManager.goMultImgViewPagerActivity(context,imgUrlVOs,4);
								}
							}
						});
						shaiDanSixIv.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								if(mFeedCard.getProductImgs().size()>=6){
									 List<ImgUrlVO> imgUrlVOs=new ArrayList<ImgUrlVO>();
									 for(int i=0;i<mFeedCard.getProductImgs().size();i++){
										 ImgUrlVO imgUrlVO =new ImgUrlVO();
										 imgUrlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
										 imgUrlVOs.add(imgUrlVO);	 
									 }
									 IntentManager.goMultImgViewPagerActivity(context,imgUrlVOs,5);
								}
							}
						});
						shaiDanSevenIv.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								if(mFeedCard.getProductImgs().size()>=7){
									 List<ImgUrlVO> imgUrlVOs=new ArrayList<ImgUrlVO>();
									 for(int i=0;i<mFeedCard.getProductImgs().size();i++){
										 ImgUrlVO imgUrlVO =new ImgUrlVO();
										 imgUrlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
										 imgUrlVOs.add(imgUrlVO);	 
									 }
									 IntentManager.goMultImgViewPagerActivity(context,imgUrlVOs,6);
								}
							}
						});
						shaiDanEightIv.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View arg0) {
								if(mFeedCard.getProductImgs().size()>=8){
									 List<ImgUrlVO> imgUrlVOs=new ArrayList<ImgUrlVO>();
									 for(int i=0;i<mFeedCard.getProductImgs().size();i++){
										 ImgUrlVO imgUrlVO =new ImgUrlVO();
										 imgUrlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
										 imgUrlVOs.add(imgUrlVO);	 
									 }
									 IntentManager.goMultImgViewPagerActivity(context,imgUrlVOs,7);
								}
							}
						});
						
						// The defaults set here give the one-photo layout: photo two INVISIBLE and
						// both extra rows GONE. Two photos add photo two beside the first. Three
						// to five also show the first row with photos three, four and five. Six to
						// eight add the second row. Unused slots in a shown row are INVISIBLE so
						// the grid keeps its cells, and past eight only the first eight show.
						shaiDanTwoIv.setVisibility(View.INVISIBLE);
						oneImgLl.setVisibility(View.GONE);
						twoImgLl.setVisibility(View.GONE);
						if(mFeedCard.getProductImgs().size()==2){
							shaiDanTwoIv.setVisibility(View.VISIBLE);
							String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(1),"/w/400");
							mImageLoader.displayImage(productUrlt, shaiDanTwoIv, Global.mDefaultOptions);
						}else if(mFeedCard.getProductImgs().size()==3){
							shaiDanTwoIv.setVisibility(View.VISIBLE);
							shaiDanThreeIv.setVisibility(View.VISIBLE);
							shaiDanFourIv.setVisibility(View.INVISIBLE);
							shaiDanFiveIv.setVisibility(View.INVISIBLE);
							String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(1),"/w/400");
							mImageLoader.displayImage(productUrlt, shaiDanTwoIv, Global.mDefaultOptions);
							oneImgLl.setVisibility(View.VISIBLE);
							twoImgLl.setVisibility(View.GONE);
							String productUrlthree = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(2),"/w/400");
							mImageLoader.displayImage(productUrlthree, shaiDanThreeIv, Global.mDefaultOptions);
						}else if(mFeedCard.getProductImgs().size()==4){
							shaiDanTwoIv.setVisibility(View.VISIBLE);
							shaiDanThreeIv.setVisibility(View.VISIBLE);
							shaiDanFourIv.setVisibility(View.VISIBLE);
							shaiDanFiveIv.setVisibility(View.INVISIBLE);
							String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(1),"/w/400");
							mImageLoader.displayImage(productUrlt, shaiDanTwoIv, Global.mDefaultOptions);
							oneImgLl.setVisibility(View.VISIBLE);
							twoImgLl.setVisibility(View.GONE);
							String productUrlthree = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(2),"/w/400");
							mImageLoader.displayImage(productUrlthree, shaiDanThreeIv, Global.mDefaultOptions);
							String productUrlfour = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(3),"/w/400");
							mImageLoader.displayImage(productUrlfour, shaiDanFourIv, Global.mDefaultOptions);
						}else if(mFeedCard.getProductImgs().size()==5){
							shaiDanTwoIv.setVisibility(View.VISIBLE);
							shaiDanThreeIv.setVisibility(View.VISIBLE);
							shaiDanFourIv.setVisibility(View.VISIBLE);
							shaiDanFiveIv.setVisibility(View.VISIBLE);
							String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(1),"/w/400");
							mImageLoader.displayImage(productUrlt, shaiDanTwoIv, Global.mDefaultOptions);
							oneImgLl.setVisibility(View.VISIBLE);
							twoImgLl.setVisibility(View.GONE);
							String productUrlthree = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(2),"/w/400");
							mImageLoader.displayImage(productUrlthree, shaiDanThreeIv, Global.mDefaultOptions);
							String productUrlfour = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(3),"/w/400");
							mImageLoader.displayImage(productUrlfour, shaiDanFourIv, Global.mDefaultOptions);
							String productUrlfive = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(4),"/w/400");
							mImageLoader.displayImage(productUrlfive, shaiDanFiveIv, Global.mDefaultOptions);
						}else if(mFeedCard.getProductImgs().size()==6){
							shaiDanTwoIv.setVisibility(View.VISIBLE);
							shaiDanThreeIv.setVisibility(View.VISIBLE);
							shaiDanFourIv.setVisibility(View.VISIBLE);
							shaiDanFiveIv.setVisibility(View.VISIBLE);
							shaiDanSixIv.setVisibility(View.VISIBLE);
							shaiDanSevenIv.setVisibility(View.INVISIBLE);
							shaiDanEightIv.setVisibility(View.INVISIBLE);
							String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(1),"/w/400");
							mImageLoader.displayImage(productUrlt, shaiDanTwoIv, Global.mDefaultOptions);
							oneImgLl.setVisibility(View.VISIBLE);
							twoImgLl.setVisibility(View.VISIBLE);
							String productUrlthree = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(2),"/w/400");
							mImageLoader.displayImage(productUrlthree, shaiDanThreeIv, Global.mDefaultOptions);
							String productUrlfour = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(3),"/w/400");
							mImageLoader.displayImage(productUrlfour, shaiDanFourIv, Global.mDefaultOptions);
							String productUrlfive = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(4),"/w/400");
							mImageLoader.displayImage(productUrlfive, shaiDanFiveIv, Global.mDefaultOptions);
							String productUrlSix = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(5),"/w/400");
							mImageLoader.displayImage(productUrlSix, shaiDanSixIv, Global.mDefaultOptions);
						}else if(mFeedCard.getProductImgs().size()==7){
							shaiDanTwoIv.setVisibility(View.VISIBLE);
							shaiDanThreeIv.setVisibility(View.VISIBLE);
							shaiDanFourIv.setVisibility(View.VISIBLE);
							shaiDanFiveIv.setVisibility(View.VISIBLE);
							shaiDanSixIv.setVisibility(View.VISIBLE);
							shaiDanSevenIv.setVisibility(View.VISIBLE);
							shaiDanEightIv.setVisibility(View.INVISIBLE);
							String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(1),"/w/400");
							mImageLoader.displayImage(productUrlt, shaiDanTwoIv, Global.mDefaultOptions);
							oneImgLl.setVisibility(View.VISIBLE);
							twoImgLl.setVisibility(View.VISIBLE);
							String productUrlthree = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(2),"/w/400");
							mImageLoader.displayImage(productUrlthree, shaiDanThreeIv, Global.mDefaultOptions);
							String productUrlfour = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(3),"/w/400");
							mImageLoader.displayImage(productUrlfour, shaiDanFourIv, Global.mDefaultOptions);
							String productUrlfive = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(4),"/w/400");
							mImageLoader.displayImage(productUrlfive, shaiDanFiveIv, Global.mDefaultOptions);
							String productUrlSix = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(5),"/w/400");
							mImageLoader.displayImage(productUrlSix, shaiDanSixIv, Global.mDefaultOptions);
							String productUrlSeven = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(6),"/w/400");
							mImageLoader.displayImage(productUrlSeven, shaiDanSevenIv, Global.mDefaultOptions);
						}else if(mFeedCard.getProductImgs().size()>=8){
							shaiDanTwoIv.setVisibility(View.VISIBLE);
							shaiDanThreeIv.setVisibility(View.VISIBLE);
							shaiDanFourIv.setVisibility(View.VISIBLE);
							shaiDanFiveIv.setVisibility(View.VISIBLE);
							shaiDanSixIv.setVisibility(View.VISIBLE);
							shaiDanSevenIv.setVisibility(View.VISIBLE);
							shaiDanEightIv.setVisibility(View.VISIBLE);
							String productUrlt = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(1),"/w/400");
							mImageLoader.displayImage(productUrlt, shaiDanTwoIv, Global.mDefaultOptions);
							oneImgLl.setVisibility(View.VISIBLE);
							twoImgLl.setVisibility(View.VISIBLE);
							String productUrlthree = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(2),"/w/400");
							mImageLoader.displayImage(productUrlthree, shaiDanThreeIv, Global.mDefaultOptions);
							String productUrlfour = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(3),"/w/400");
							mImageLoader.displayImage(productUrlfour, shaiDanFourIv, Global.mDefaultOptions);
							String productUrlfive = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(4),"/w/400");
							mImageLoader.displayImage(productUrlfive, shaiDanFiveIv, Global.mDefaultOptions);
							String productUrlSix = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(5),"/w/400");
							mImageLoader.displayImage(productUrlSix, shaiDanSixIv, Global.mDefaultOptions);
							String productUrlSeven = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(6),"/w/400");
							mImageLoader.displayImage(productUrlSeven, shaiDanSevenIv, Global.mDefaultOptions);
							String productUrlEight = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(7),"/w/400");
							mImageLoader.displayImage(productUrlEight, shaiDanEightIv, Global.mDefaultOptions);
						}
				}else{
					// With no photos, the first two slots go INVISIBLE and both extra rows GONE.
					shaiDanOneIv.setVisibility(View.INVISIBLE);
					shaiDanTwoIv.setVisibility(View.INVISIBLE);
					oneImgLl.setVisibility(View.GONE);
					twoImgLl.setVisibility(View.GONE);
				}
				
				String onSalePrice = JMiUtil.formatMoney(mFeedCard.getProductPrice());
				String onSalePriceStr =  mContext.getString(R.string.currency_symble)+onSalePrice;
				tvSalePrice.setText(onSalePriceStr);
				if(mFeedCard.getRegularPrice()!=null){
					tvDiscount.setVisibility(View.VISIBLE);
					if(mFeedCard.getProductPrice().doubleValue()>=mFeedCard.getRegularPrice().doubleValue()){
						tvDiscount.setVisibility(View.INVISIBLE);
						originalPriceTv.setVisibility(View.GONE);
					}else{
						tvDiscount.setVisibility(View.VISIBLE);
						originalPriceTv.setVisibility(View.VISIBLE);
						String orginalPrice=  JMiUtil.formatMoney(mFeedCard.getRegularPrice());
						originalPriceTv.setText(orginalPrice);
						if(!"0".equals(orginalPrice)){
							// Computed as in ViewHolder: a price of 45 against a regular 60 gives
							// 0.75 × 10 = 7.5.
							double discount = (mFeedCard.getProductPrice().doubleValue()/mFeedCard.getRegularPrice().doubleValue())*10;
							BigDecimal   b   =   new   BigDecimal(discount);  
							 double  discount_new  =  b.setScale(1,  BigDecimal.ROUND_HALF_UP).doubleValue();
							tvDiscount.setText(String.format("%.1f", discount_new)+"折");
						}else{
							tvDiscount.setVisibility(View.INVISIBLE);
						}
					}
				
				}else{
					tvDiscount.setVisibility(View.INVISIBLE);
					originalPriceTv.setVisibility(View.GONE);
				}
				if (StringUtil.isNotBlank(mFeedCard.getProductName())) {
					tvDesc.setText(mFeedCard.getProductName().replaceAll("\n", ""));
				}
				// This row type never shows the time label.
				timeActionTv.setVisibility(View.GONE);
			}
		}
		
		private void initFromView(View convertView) {
			llContentRoot = (RelativeLayout)convertView.findViewById(R.id.home_item_content_main);
			imgRl=(RelativeLayout)convertView.findViewById(R.id.img_rl);
			mivImage = (ImageView)convertView.findViewById(R.id.pro_iv);
			shaiDanOneIv=(ImageView)convertView.findViewById(R.id.shaidan_one_iv);
			shaiDanTwoIv = (ImageView)convertView.findViewById(R.id.shaidan_two_iv);
			oneImgLl=(LinearLayout)convertView.findViewById(R.id.one_img_ll);
			shaiDanThreeIv = (ImageView)convertView.findViewById(R.id.shaidan_three_iv);
			shaiDanFourIv = (ImageView)convertView.findViewById(R.id.shaidan_four_iv);
			shaiDanFiveIv = (ImageView)convertView.findViewById(R.id.shaidan_five_iv);
			twoImgLl=(LinearLayout)convertView.findViewById(R.id.two_img_ll);
			oneoneImgLl=(LinearLayout)convertView.findViewById(R.id.one_one_img_ll);
			twotwoImgLl=(LinearLayout)convertView.findViewById(R.id.two_two_img_ll);
			shaiDanSixIv=(ImageView)convertView.findViewById(R.id.shaidan_six_iv);
			shaiDanSevenIv=(ImageView)convertView.findViewById(R.id.shaidan_seven_iv);
			shaiDanEightIv=(ImageView)convertView.findViewById(R.id.shaidan_eight_iv);
			//图片气泡自适应屏幕
			qiPaoIv = (ImageView)convertView.findViewById(R.id.qipao_iv);
			proRl=(LinearLayout)convertView.findViewById(R.id.pro_img_rl);
			ViewGroup.LayoutParams layoutParam = qiPaoIv.getLayoutParams();  
			layoutParam.width = JMiUtil.getDisplay(context).widthPixels-JMiUtil.dip2px(context, 20);
			layoutParam.height = (int) (layoutParam.width / 750.0 * 110);
			qiPaoIv.setLayoutParams(layoutParam);
			int screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
			ViewGroup.LayoutParams params = imgRl.getLayoutParams();
			// The photo block is square, two cells plus one 5 dp gap wide, where each cell is a
			// third of the screen less 25 dp. Example: 1080 px at density 3 gives (1080 - 75) / 3
			// = 335 per cell, so 335 × 2 + 15 = 685 px, and the extra rows are 335 px high.
			// Integer division drops any remainder.
			params.width = (screenWidth-JMiUtil.dip2px(context, 25))/3*2+JMiUtil.dip2px(context, 5);
			params.height = params.width;
			imgRl.setLayoutParams(params);
			
			ViewGroup.LayoutParams params1 = oneImgLl.getLayoutParams();
			params1.height = (screenWidth-JMiUtil.dip2px(context, 25))/3;
			oneImgLl.setLayoutParams(params1);
			// Both extra rows get the same params object, so their heights always match; the two
			// inner rows likewise share one width.
			twoImgLl.setLayoutParams(params1);
			ViewGroup.LayoutParams parms2 = oneoneImgLl.getLayoutParams();
			parms2.width = (screenWidth-JMiUtil.dip2px(context, 25))/3*2+JMiUtil.dip2px(context, 5);
			oneoneImgLl.setLayoutParams(parms2);
			twotwoImgLl.setLayoutParams(parms2);
			
			tvSalePrice = (TextView)convertView.findViewById(R.id.tv_user_goods_price);
			tvDiscount = (TextView)convertView.findViewById(R.id.tv_product_amount);
			originalPriceTv = (TextView)convertView.findViewById(R.id.tv_orginal_price);
			originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
			timeActionTv = (TextView)convertView.findViewById(R.id.time_action_tv);
			tvDesc = (TextView)convertView.findViewById(R.id.pro_des);
			proConRl = (RelativeLayout)convertView.findViewById(R.id.pro_cont_rl);
			mivImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					 if(mFeedCard.getFromType().equals("DEFAULT")){
						 List<ImgUrlVO> imgUrlVOs=new ArrayList<ImgUrlVO>();
						 ImgUrlVO imgUrlVO =new ImgUrlVO();
						 imgUrlVO.setImgUrl(mFeedCard.getProductImgs().get(0));
						 imgUrlVOs.add(imgUrlVO);
						 IntentManager.goMultImgViewPagerActivity(context, imgUrlVOs, 0);
					 }else{
			     			IntentManager.goProductDetailActivity(mContext,mFeedCard.getProductId(),false,"2");
					 }
				}
			});
			
		}
		
		
		
	}
	
	/**
	 * Holder for GROUP_PRODUCT rows. It shows the product image and price, a time label, a button
	 * whose background depends on the sale window, and a line of joined users from
	 * getGroupUserList.
	 */
	public class SpellGroupViewHolder extends BaseViewHold{
		ImageView mivImage;
		TextView tvSalePrice;
		TextView originalPriceTv;
		TextView spellAtOnceTv;
		TextView timeActionTv;
		TextView tvDesc;
		ImageView countryIv;
		TextView countryNameTv;
		LinearLayout peoJoinTv;
		View peoJoinLine;
		RelativeLayout proConRl;
		LinearLayout peoJoinLl;
		ImageView qiPaoIv;
		
		public SpellGroupViewHolder(Context context, View convertView) {
			super(context,convertView);
			initFromView(convertView);
		}
		/**
		 * Returns how many user names, joined by "、", fit into currentMax pixels.
		 */
		private int computeMaxStringWidth(int currentMax,List<UserInfoVONew> strings,Paint p){ 
		    // Same algorithm as the base class copy. Both are private, so this class's updateView
		    // calls this one and the base updateView calls its own.
		    float maxWidthF = 0.0f; 
		    int len = strings.size(); 
		    int i;
			for(i=0;i<len;i++){ 
				String string=strings.get(i).getUserName();
		    	if(i!=0){
		    		string="、"+string;
		    	}
		        float width =p.measureText(string); // 计算每个text view的宽度 
		        if(maxWidthF+width>currentMax){
		        	Log.i("guoyanfeng", "com"+i);
		        	return i;
		        }
		        maxWidthF += width; // 计算累加宽度 
		    } 
		    i=strings.size();
		    return i;
		} 
		@Override
		public void updateView(HomeFriendsFeedsVO feedCard,int position) {
			super.updateView(feedCard,position);
			// ORIGINAL posts get a four-character tag before the content, colored over 0 to 4.
			if(feedCard.getSubFromType().equals("ORIGINAL")){
				 String string="[拼团]"+feedCard.getContent();
			            SpannableStringBuilder style =new SpannableStringBuilder(string);  
			            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.pintuan_n)),0,4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			            feedDescTv.setText(style);
			}else{
			    feedDescTv.setText(feedCard.getContent());
			}

			if(mFeedCard.getSubFromType().equals("FORWARD_REMOVE")){
     			deleTv.setVisibility(View.VISIBLE);
     			proConRl.setVisibility(View.GONE);
			}else{
				deleTv.setVisibility(View.GONE);
				proConRl.setVisibility(View.VISIBLE);
				if (StringUtil.isNotBlank(mFeedCard.getProductImg())) {
					mivImage.setVisibility(View.VISIBLE);
					String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImg(),"/w/400");
					JMiUtil.recyleBtimap(mivImage);
					mImageLoader.displayImage(productUrl,mivImage, Global.mDefaultOptions);
				} else {
					mivImage.setVisibility(View.GONE);
				}
				if(StringUtil.isNotBlank(mFeedCard.getBubbleImg())){
					qiPaoIv.setVisibility(View.VISIBLE);
					JMiUtil.recyleBtimap(qiPaoIv);
					mImageLoader.displayImage(mFeedCard.getBubbleImg(), qiPaoIv, Global.mDefaultOptions);
				}else{
					qiPaoIv.setVisibility(View.GONE);
				}
				String onSalePrice = JMiUtil.formatMoney(mFeedCard.getProductPrice());
				String onSalePriceStr =  mContext.getString(R.string.currency_symble)+onSalePrice;
				tvSalePrice.setText(onSalePriceStr);
				if(mFeedCard.getRegularPrice()!=null){
					if(mFeedCard.getProductPrice().doubleValue()<mFeedCard.getRegularPrice().doubleValue()){
						JMiUtil.formatMoney(mFeedCard.getRegularPrice());
					}
				}
				// Unlike the other holders, this one reads getProductName without a blank check,
				// so it must be non-null here.
				tvDesc.setText(mFeedCard.getProductName().replaceAll("\n", ""));
				// Same time-window rule as the FLASH_SALES label. spellAtOnceTv takes the
				// selector_pintuan background while the window is open or upcoming, and shape_end
				// after it ends.
				if(mFeedCard.getServiceTime()>=mFeedCard.getStartTime()&&mFeedCard.getServiceTime()<=mFeedCard.getEndTime()){
					String string = JMiUtil.formatn(context, mFeedCard.getEndTime(),1);
					timeActionTv.setText(string);
					timeActionTv.setBackgroundResource(R.drawable.tv_follow_bg_normal);
					timeActionTv.setTextColor(context.getResources().getColor(R.color.common_red_n));
					spellAtOnceTv.setBackgroundResource(R.drawable.selector_pintuan);
				}else if(mFeedCard.getServiceTime()<mFeedCard.getStartTime()){
					String string = JMiUtil.formatn(context, mFeedCard.getStartTime(),2);
					timeActionTv.setText(string);
					timeActionTv.setBackgroundResource(R.drawable.tv_follow_bg_normal);
					timeActionTv.setTextColor(context.getResources().getColor(R.color.common_red_n));
					spellAtOnceTv.setBackgroundResource(R.drawable.selector_pintuan);
				}else{
					timeActionTv.setText("已结束");
					   timeActionTv.setBackgroundResource(R.drawable.shape_bac_5_n_n);
					   timeActionTv.setTextColor(context.getResources().getColor(R.color.common_top_bar_n));
					   spellAtOnceTv.setBackgroundResource(R.drawable.shape_end);
				}
			}
			// Shows a line of joined users: a prefix text, as many names as fit, and a suffix with
			// getGroupUserCount. The line and its divider hide when the list is null or empty.
			if(mFeedCard.getGroupUserList()!=null&&mFeedCard.getGroupUserList().size()>0){
				peoJoinLl.setVisibility(View.VISIBLE);
				peoJoinLine.setVisibility(View.VISIBLE);
				String endString=context.getString(R.string.spell_group,mFeedCard.getGroupUserCount());
			String startString=context.getString(R.string.spell_group_n);
			Paint paint=new Paint();
			paint.setTextSize(0.5f+12*context.getResources().getDisplayMetrics().density);
			// Room for names is the screen width less 20 dp, twice the prefix width and once the
			// suffix width. Example: 1080 px at density 3 with a 60 px prefix and a 90 px suffix
			// gives 1080 - 60 - 0.5 - 120 - 90 = 809.5, cut to 809.
			int w=(int) (context.getResources().getDisplayMetrics().widthPixels-20*context.getResources().getDisplayMetrics().density-0.5-2*paint.measureText(startString)-paint.measureText(endString));
			Log.i("guoyanfeng", "context.getResources().getDisplayMetrics().widthPixels"+context.getResources().getDisplayMetrics().widthPixels);
			int n=computeMaxStringWidth(w, mFeedCard.getGroupUserList(), paint);
			Log.i("guoyanfeng", "com n"+n);
			// The container is cleared before the prefix goes in, since a recycled row still holds
			// the previous card's names.
			peoJoinTv.removeAllViews();
				TextView textView=new TextView(context);
				textView.setTextSize(12);
				textView.setText(startString);
				textView.setTextColor(context.getResources().getColor(R.color.common_gray_dark));
				peoJoinTv.addView(textView);
				for(int i=0;i<n;i++){
					TextView textVie=new TextView(context);
					textVie.setTextSize(12);
					String string=mFeedCard.getGroupUserList().get(i).getUserName();
					if(i!=0){
						string="、"+string;
					}
					SpannableStringBuilder style =new SpannableStringBuilder(string);  
		            if(i==0){
						style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),0,mFeedCard.getGroupUserList().get(i).getUserName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		            }else{
		            	style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),0,1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		            	style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),1,mFeedCard.getGroupUserList().get(i).getUserName().length()+1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		            }
		            
					textVie.setText(style);
					peoJoinTv.addView(textVie);
					// Copied into a final local so each name opens its own user's page; the list
					// is read again through mFeedCard at click time.
					final int which=i;
					textVie.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							 IntentManager.goPersonalPageActivity(context, mFeedCard.getGroupUserList().get(which).getUserId(),mFeedCard.getGroupUserList().get(which).getRoles());
						}
					});
				}
				TextView textVi=new TextView(context);
				textVi.setTextSize(12);
				textVi.setText(endString);
				textVi.setTextColor(context.getResources().getColor(R.color.common_gray_dark));
				peoJoinTv.addView(textVi); 
			}else{
				peoJoinLl.setVisibility(View.GONE);
				peoJoinLine.setVisibility(View.GONE);
			}
			
		}
		
		private void initFromView(View convertView) {
			llContentRoot = (RelativeLayout)convertView.findViewById(R.id.home_item_content_main);
			mivImage = (ImageView)convertView.findViewById(R.id.pro_img);
			countryIv = (ImageView)convertView.findViewById(R.id.country);
			countryNameTv = (TextView)convertView.findViewById(R.id.country_name);
			tvSalePrice = (TextView)convertView.findViewById(R.id.pintuan_price);
			originalPriceTv = (TextView)convertView.findViewById(R.id.tv_orginal_price);
			timeActionTv = (TextView)convertView.findViewById(R.id.pintuan_end_time);
			tvDesc = (TextView)convertView.findViewById(R.id.pintuan_desc);
			spellAtOnceTv = (TextView)convertView.findViewById(R.id.spell_at_once);
			peoJoinTv =(LinearLayout)convertView.findViewById(R.id.peo_join_tv);
			peoJoinLine=convertView.findViewById(R.id.peo_join_line);
			proConRl=(RelativeLayout)convertView.findViewById(R.id.pro_img_rl);
			peoJoinLl = (LinearLayout)convertView.findViewById(R.id.peo_ll);
			//图片气泡自适应屏幕
			qiPaoIv = (ImageView)convertView.findViewById(R.id.qipao_iv);
			ViewGroup.LayoutParams layoutParam = qiPaoIv.getLayoutParams();  
			layoutParam.width = JMiUtil.getDisplay(context).widthPixels-JMiUtil.dip2px(context, 20);
			layoutParam.height = (int) (layoutParam.width / 750.0 * 110);
			qiPaoIv.setLayoutParams(layoutParam);  
			
			// Tapping the product area opens product detail for productId with false and "2".
			proConRl.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					IntentManager.goProductDetailActivity(mContext,mFeedCard.getProductId(),false,"2");
				}
			});
		}
	}
	
	/**
	 * Holder for LINK rows. It shows optional content, a bubble image and the first entry of
	 * productImgs at full width; tapping the image opens getUrl in the web screen.
	 */
	public class OfficialViewHolder extends BaseViewHold{
		ImageView mivImage;
		RelativeLayout proConRl;
		RelativeLayout proRl;
		ImageView qiPaoIv;
		
		
		public OfficialViewHolder(Context context, View convertView) {
			super(context,convertView);
			initFromView(convertView);
		}
		@Override
		public void updateView(HomeFriendsFeedsVO feedCard,int position) {
			super.updateView(feedCard,position);
			if(StringUtil.isBlank(feedCard.getContent())){
				feedDescTv.setVisibility(View.GONE);
			}else{
				feedDescTv.setText(feedCard.getContent());
				feedDescTv.setVisibility(View.VISIBLE);
			}
			
			if(mFeedCard.getSubFromType().equals("FORWARD_REMOVE")){
     			deleTv.setVisibility(View.VISIBLE);
     			proRl.setVisibility(View.GONE);
			}else{
				deleTv.setVisibility(View.GONE);
				proRl.setVisibility(View.VISIBLE);
				
				if(StringUtil.isNotBlank(mFeedCard.getBubbleImg())){
					qiPaoIv.setVisibility(View.VISIBLE);
					JMiUtil.recyleBtimap(qiPaoIv);
					mImageLoader.displayImage(mFeedCard.getBubbleImg(), qiPaoIv, Global.mDefaultOptions);
				}else{
					qiPaoIv.setVisibility(View.GONE);
				}

				proConRl.setVisibility(View.GONE);
				if(mFeedCard.getProductImgs()!=null&&mFeedCard.getProductImgs().size()>0){
					mivImage.setVisibility(View.VISIBLE);
					proRl.setVisibility(View.VISIBLE);
     				String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(0),"/w/800");
     				JMiUtil.recyleBtimap(mivImage);
     				mImageLoader.displayImage(productUrl, mivImage, Global.mDefaultOptions);
     			}else{
     				mivImage.setVisibility(View.GONE);
	     			proRl.setVisibility(View.GONE);
     			}
				
			
			}
		}

		private void initFromView(View convertView) {
			llContentRoot = (RelativeLayout)convertView.findViewById(R.id.home_item_content_main);
			mivImage = (ImageView)convertView.findViewById(R.id.pro_iv);
			qiPaoIv = (ImageView)convertView.findViewById(R.id.qipao_iv);
			int screenWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
			ViewGroup.LayoutParams params = mivImage.getLayoutParams();
			params.width = screenWidth;
			// Width is fixed to the screen while height follows the loaded image, unlike the
			// square image in ViewHolder.
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			mivImage.setLayoutParams(params);
			//图片气泡自适应屏幕
			ViewGroup.LayoutParams layoutParam = qiPaoIv.getLayoutParams();  
			layoutParam.width = JMiUtil.getDisplay(context).widthPixels-JMiUtil.dip2px(context, 20);
			layoutParam.height = (int) (layoutParam.width / 750.0 * 110);
			qiPaoIv.setLayoutParams(layoutParam); 
			proConRl = (RelativeLayout)convertView.findViewById(R.id.pro_cont_rl);
			proRl = (RelativeLayout)convertView.findViewById(R.id.pro_img_rl); 
			mivImage.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					IntentManager.goWebActivity(mContext,  "", mFeedCard.getUrl(), true);
				}
			});
		}

		/**
		 * Sends a LikeReq for the product and the current user; its listener ignores every
		 * response.
		 */
		private void sendLikeReq(FeedCardNewVO feedCard) {
			LikeReq req = new LikeReq(feedCard.getProductId(),Global.getUserInfo().getUid());
			HttpLoader.getDefault(context).like(req, new LikeHandler(new HttpResponseListener(){

				@Override
				public void onResponse(int code, Object jsonObject, Object userData) {
				}}, null));
		}
		
	}
	
	
}
