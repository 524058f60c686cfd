/*
 * Binds a list of friends-feed cards to rows of five layouts and turns taps on those rows into
 * page navigation, popups, and friend, like, comment and delete requests. getView asks
 * getItemViewType, which maps each card's getFromType string to a type from 1 to 5. It then builds
 * or reuses the matching holder and calls its updateView with the card and, for most types, the
 * row position. The BaseViewHold subclasses share one comment box, one more-action popup and the
 * adapter's pending-row fields. A tap stores the row index and sends a request whose handler
 * carries the holder and a request code. onResponse or onCommentSuccess later reads datas at that
 * stored index, edits the card and calls notifyDataSetChanged so every visible row is bound again.
 * FriendsBuyedViewHolder stands apart: it binds only a friends line and up to six product tiles
 * and starts no row-indexed request.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView;
import com.tordevan.android.jiemi.ui.widget.MoreActionPop;
import com.tordevan.android.jiemi.ui.widget.ReportDeletionPop;
import com.tordevan.android.jiemi.ui.widget.WordWrapView;
import com.tordevan.android.jiemi.ui.widget.WordWrapViewOne;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * List adapter for the friends feed. Each row is bound by BaseViewHold.updateView. The fields
 * below hold shared state for whichever row last started a delete, follow, or reply action; -1
 * means no such row yet.
 * Adapter for the friends feed. Network results arrive long after the tap, so the tapped row is
 * kept in the position fields below until the response is handled.
 * Adapter for the home friends feed. Its context field supplies the strings, colors and new
 * TextViews for the friend row in the holder.
 */
public class HomeFriendAdapter extends AbstractAdapter {

    /**
     * Declared as Context but cast to Activity in several initFromView methods to read the window
     * width, so it must hold the Activity passed to the constructor. Holders use it for resources,
     * new TextViews and navigation.
     */
    private Context context;
    /**
     * Stays null until addItem, addList or updateList runs. getCount and getItem treat null as
     * empty, but getItemViewType and every response handler index it directly, so those paths run
     * only after data has been added.
     */
    private List<HomeFriendsFeedsVO> datas = null;
    private Drawable disLikeDrawable;
    private Drawable likeDrawable;
    /**
     * The single comment input shared by all rows. Whichever holder last opened it becomes its
     * listener through setOnCommentListener, so onCommentSuccess runs on that holder and uses the
     * adapter-wide commentPosition.
     */
    CustomCommentView commentView;
    /**
     * The comment being replied to, or null for a top-level comment. The comment icon clears it, a
     * tap on someone else's comment sets it, and onCommentSuccess reads it to fill the reply
     * fields and then clears it.
     */
    CommentVO replayCommentVO;
    /**
     * -1 is outside every valid list position, which starts at 0.
     * Index of the feed waiting for a comment or like result, with -1 meaning none. Responses call
     * datas.get on these values, so a callback that arrives while one is still -1 throws an index
     * error.
     * -1 means no row is waiting. A comment click or a like click stores the row's position here
     * so later handling can find that row.
     */
    int commentPosition = -1;
    int likePosition =-1;
    /**
     * Row index of the card whose comment delete is waiting for a reply. It works together with
     * delId, which names the comment to remove from that card's list when the server confirms.
     */
    int canclecommentPosition =-1;
    /**
     * Row index for the pending follow or unfollow request, set by the attention button and by
     * both popup menus. Unlike the other position fields it starts at 0, not -1, and every branch
     * of the follow and cancel-follow handlers sets it to -1 after a reply.
     */
    int cancleAttentionPosition;
    /**
     * User ids unfollowed while this adapter lives. A cancel-follow success adds the id and a
     * follow success removes it. The more-operations popup checks this list to offer the follow
     * menu (variant 0) instead of the unfollow menu (variant 4).
     */
    List<String> cancleAttention = new ArrayList<>();

    /**
     * Id of the comment whose delete request is pending. On success the handler removes the first
     * comment in the card at canclecommentPosition whose id equals this value.
     */
    private String delId;
    /**
     * Row index of the card being deleted. A success reply removes that entry from datas by
     * position and sets this back to -1.
     */
    int delCircleP = -1;
    /**
     * The latest popup opened from a more-action icon. A new one is built on each icon tap;
     * onClick then uses it to start the like animation or to dismiss it before opening the comment
     * box or a forward page.
     */
    MoreActionPop moreActionPop;

    /**
     * Every message opens the comment keyboard, whatever its what or arguments. The no-argument
     * Handler binds to the Looper of the thread that builds the adapter, so construct the adapter
     * on a thread that has one.
     * Opens the keyboard only when a message arrives. The comment click posts it 300 ms after
     * making commentView visible and binding it, so the keyboard opens on a view that is already
     * shown.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            commentView.openKeyboard();
            super.handleMessage(msg);
        }
    };


    /**
     * Only an Activity is accepted because initFromView methods later cast context to Activity.
     * The comment view is held, not created, so the screen that owns the adapter decides its
     * placement.
     */
    public HomeFriendAdapter(Activity context, CustomCommentView commentView) {
        this.context =  context;
        this.commentView = commentView;
        // Picks one of the two clipboard APIs by SDK level; the copy action in the comment menu
        // repeats the same test, so it always writes through the field set here.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            mClipboardHighSDK = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        } else {
            mClipboardLowSDK = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        // Runs last because it reads resources through context, which must already be assigned.
        initDrawable() ;
    }

    /**
     * Each drawable gets bounds from 0,0 to its minimum width and height; a Drawable with no
     * bounds set draws at zero size.
     */
    private void initDrawable(){
        likeDrawable = context.getResources().getDrawable(
                R.drawable.like);
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(),
                likeDrawable.getMinimumHeight());

        disLikeDrawable = context.getResources().getDrawable(
                R.drawable.unlike);
        disLikeDrawable.setBounds(0, 0, disLikeDrawable.getMinimumWidth(),
                disLikeDrawable.getMinimumHeight());
    }
    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached to a list view before any
        // data arrives.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public HomeFriendsFeedsVO getItem(int pos) {
        // Returns null for a null or empty list. For a non-empty list an out-of-range pos still
        // throws from List.get.
        return datas != null && datas.size() > 0 ? datas.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return pos;
    }

    /**
     * Creates the backing list on first use. A null item leaves both the list and the views
     * unchanged; only a real append triggers notifyDataSetChanged.
     */
    public void addItem(HomeFriendsFeedsVO item) {
        if (datas == null)
            datas = new ArrayList<HomeFriendsFeedsVO>();

        if (item != null) {
            datas.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends a page of cards after the current ones. A null list creates an empty backing list
     * but skips the redraw.
     */
    public void addList(List<HomeFriendsFeedsVO> list) {
        if (datas == null)
            datas = new ArrayList<HomeFriendsFeedsVO>();

        if (list != null) {
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Redraws even when the list was null, so the list view shows zero rows either way.
     */
    public void clearAll() {
        if (datas != null)
            datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place instead of swapping the list object; a null argument keeps
     * the old cards. Position fields set before the call keep their numbers and will refer to
     * whatever card now sits at that index.
     */
    public void updateList(List<HomeFriendsFeedsVO> list) {
        if (datas == null)
            datas = new ArrayList<HomeFriendsFeedsVO>();

        if (list != null) {
            datas.clear();
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }



    /**
     * On first use it inflates the layout for the row type, builds the matching holder, stores it
     * as the view tag and binds it. On reuse it reads the holder back from the tag. The casts hold
     * only because the list view recycles a convertView for rows of the same type, which
     * getItemViewType and getViewTypeCount set up.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Fetched once and handed to the holder. FriendsBuyedViewHolder is bound without the
        // position because it never stores a row index.
        HomeFriendsFeedsVO feedCard = getItem(position);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Type numbers 1 to 5 match the case labels here and in the reuse branch below; a new
            // row type needs a case in both switches and a mapping in getItemViewType.
            int typeValue = getItemViewType(position);

            switch (typeValue) {
                case 1:
                    // Inflated with attachToRoot false because the list view attaches the returned
                    // row itself.
                    convertView = inflater.inflate(R.layout.flash_pro_item_layout, parent, false);
                    ViewHolder viewHolder = new ViewHolder(context, convertView);
                    convertView.setTag(viewHolder);
                    viewHolder.updateView(feedCard, position);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.shaidan_pro_item_layout, parent, false);
                    ShaiDanViewHolder shaiDanViewHolder = new ShaiDanViewHolder(context, convertView);
                    convertView.setTag(shaiDanViewHolder);
                    shaiDanViewHolder.updateView(feedCard, position);
                    break;
                case 3:
                    convertView = inflater.inflate(R.layout.spell_group_pro_item_layout, parent, false);
                    SpellGroupViewHolder spellGroupViewHolder = new SpellGroupViewHolder(context, convertView);
                    convertView.setTag(spellGroupViewHolder);
                    spellGroupViewHolder.updateView(feedCard, position);
                    break;
                case 4:
                    convertView = inflater.inflate(R.layout.friend_buyed_pro_item_layout, parent, false);
                    FriendsBuyedViewHolder friendsBuyedViewHolder = new FriendsBuyedViewHolder(context, convertView);
                    convertView.setTag(friendsBuyedViewHolder);
                    friendsBuyedViewHolder.updateView(feedCard);
                    break;
                case 5:
                    convertView = inflater.inflate(R.layout.official_item_layout, parent, false);
                    OfficialViewHolder officialViewHolder = new OfficialViewHolder(context, convertView);
                    convertView.setTag(officialViewHolder);
                    officialViewHolder.updateView(feedCard, position);
                    break;
            }
        } else {
            int typeValue = getItemViewType(position);
            switch (typeValue) {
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
                case 5:
                    OfficialViewHolder officialViewHolder = (OfficialViewHolder) convertView.getTag();
                    officialViewHolder.updateView(feedCard, position);
                    break;
            }
        }
        return convertView;
    }

    /**
     * Maps the card's getFromType string to a row type. DEFAULT, FLASH_SALES, PRODUCT and any
     * unknown string share type 1. A null fromType throws, since a switch on a null String fails.
     */
    @Override
    public int getItemViewType(int position) {
        switch (datas.get(position).getFromType()) {
            case "DEFAULT": // -- default
            case "FLASH_SALES": // -- 闪购
            case "PRODUCT": // -- 商品
                return 1;
            case "SHARE_ORDER": // -- 晒单
                return 2;
            case "GROUP_PRODUCT": // -- 拼团
                return 3;
            case "FRIEND_PAY": // -- 好友代付
                return 4;
            case "LINK": // -- 链接
                return 5;
            default:
                return 1;
        }
    }

    /**
     * Types run from 1 to 5, and the adapter contract needs every type to be below this count, so
     * 6 is the smallest value that covers type 5.
     */
    @Override
    public int getViewTypeCount() {
        return 6;
    }

    /**
     * Exactly one of these two fields is non-null: the constructor sets the one that matches the
     * SDK level.
     */
    private ClipboardManager mClipboardHighSDK;
    private android.text.ClipboardManager mClipboardLowSDK;

    /**
     * 好友列表基础View
     * Per-row holder. It binds one HomeFriendsFeedsVO to the row views and is passed as the
     * listener for the requests and comment box opened from that row.
     * Holder that receives both HTTP results and comment-box callbacks for one row. onResponse
     * branches on the request type passed as userData.
     * Holds the views and the bound feed card for one row. It handles taps on the avatar, the
     * name, the shop and the like, comment and forward actions. The position field is the row
     * index copied into likePosition or commentPosition.
     */
    private class BaseViewHold implements HttpResponseListener, CustomCommentView.onCommentListener, View.OnClickListener {


        /**
         * Each code travels inside its request handler and comes back as onResponse's userData.
         * The values must stay distinct because onResponse picks its branch by comparing them.
         */
        static final int REQUEST_FOLLOW = 1; // -- 关注
        static final int REQUEST_CANCEL_FOLLOW = 2; // -- 取消关注
        static final int REQUEST_Like_FRIENDS = 3; // -- 点赞
        static final int REQUEST_UNLike_FRIENDS = 4; // -- 取消点赞
        static final int REQUEST_DEL_FRIENDS_COMMENT = 5; // -- 删除评论
        static final int REQUEST_DEL_FRIENDS = 6; // -- 删除朋友圈

        /**
         * In every construction shown in getView this is the adapter's context, so code here uses
         * context and mContext interchangeably.
         */
        public Context mContext;

        LinearLayout fromLl;
        TextView fromTv;
        LinearLayout fromWrapViewOne;
        ImageView rivAvatar;
        TextView tvName;
        ImageView iv_renzheng;
        ImageView downIv;
        TextView timeTv;
        LinearLayout operationRl;
        TextView attentionTv;
        ImageView attentionIv;
        RelativeLayout attentionRl;
        TextView feedDescTv;
        View ownView;
        TextView ownTv;
        TextView deleTv;
        /**
         * The card last bound by updateView. Listeners created once in the constructor read it at
         * tap time, so after a row is recycled they act on the card it now shows.
         */
        HomeFriendsFeedsVO mFeedCard;
        int position;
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
        RelativeLayout llContentRoot;
        TextView browseVolumeTv;
        ImageView moreActionIv;
        LinearLayout praiseCommentLl;
        RelativeLayout praiseRl; // -- 赞
        WordWrapView praiseName; // -- 赞换行Layout
        LinearLayout commentLl; // -- 评论



        /**
         * 关注监听
         */
        private GuestOnClickListener attentionListener = new GuestOnClickListener(context) {
            @Override
            public void excutor(View view) {
                // Only a card that is not yet a friend sends anything; tapping the already-added
                // state does nothing. With isAttention false, every ternary below takes its follow
                // branch, so the request is a FRIEND request tagged REQUEST_FOLLOW.
                boolean isAttention = mFeedCard.isFriends();
                if(!isAttention){
                    // Stored before sending so onResponse can find the card; a second tap
                    // elsewhere before the reply overwrites it.
                    cancleAttentionPosition = BaseViewHold.this.position;
                    FriendsReq req = new FriendsReq(mFeedCard.getUserId(), isAttention ? EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue() : EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
                            isAttention ? ERelatType.RELAT_TYPE_FRIEND.getValue() : ERelatType.RELAT_TYPE_FRIEND.getValue());
                    // The holder is the listener; the handler hands the request code back to
                    // onResponse as userData.
                    HttpLoader.getDefault(context).friends(req, new FriendsHandler(BaseViewHold.this, isAttention?REQUEST_CANCEL_FOLLOW:REQUEST_FOLLOW));
                }
            }
        };

        // Returns how many user names, joined by "、", fit within the given width
        private int computeMaxStringWidth(int max, List<UserInfoVONew> userInfoVONews, Paint paint){
            // Running width of the names accepted so far, in pixels of the given paint.
            float result = 0;
            int i = 0;
            // Every name after the first is measured with its leading separator, so the count
            // matches the text views built later. Example: max 100 with widths 40, 45 and 30
            // accepts the first two (85) and stops at the third, because 85 + 30 > 100, returning
            // 2.
            for (int len = userInfoVONews.size(); i < len; i++) {
                String txt = i == 0 ? userInfoVONews.get(i).getUserName() : "、" + userInfoVONews.get(i).getUserName();
                float itemWidth = paint.measureText(txt);
                if (result + itemWidth > max) {
                    Log.i("linqiao", "com"+i);
                    break;
                } else {
                    result = result + itemWidth;
                }
            }
            // i is the number of names that fit, or the list size when the loop ran to the end.
            return i == userInfoVONews.size() ? i : i;
        }



        /**
         * Looks up the views shared by every BaseViewHold layout. Each subclass calls this
         * constructor first and then finds its own views in initFromView.
         */
        public BaseViewHold(Context context, View convertView){
            this.mContext = context;
            this.fromTv = (TextView) convertView.findViewById(R.id.from_tv);
            this.fromLl = (LinearLayout) convertView.findViewById(R.id.from_ll);
            this.fromWrapViewOne = (LinearLayout) convertView.findViewById(R.id.from_name_v);
            this.rivAvatar = (ImageView) convertView.findViewById(R.id.user_head_icon);
            this.tvName = (TextView) convertView.findViewById(R.id.user_name);
            this.iv_renzheng = (ImageView) convertView.findViewById(R.id.renzheng);
            this.downIv = (ImageView) convertView.findViewById(R.id.down);
            this.timeTv = (TextView) convertView.findViewById(R.id.user_time);
            this.operationRl = (LinearLayout) convertView.findViewById(R.id.operation);
            this.attentionTv = (TextView) convertView.findViewById(R.id.follow_tv);
            this.attentionIv = (ImageView) convertView.findViewById(R.id.follow_iv);
            this.attentionRl = (RelativeLayout) convertView.findViewById(R.id.follow_rl);
            this.feedDescTv = (TextView) convertView.findViewById(R.id.feed_desc_tv);
            this.ownView = convertView.findViewById(R.id.owner_tv_line);
            this.ownTv = (TextView) convertView.findViewById(R.id.owner_tv);
            this.deleTv = (TextView) convertView.findViewById(R.id.delete_tv);
            this.shopActivityLl = (LinearLayout) convertView.findViewById(R.id.shop_activity_ll);
            this.couponLl = (LinearLayout) convertView.findViewById(R.id.coupon_ll);
            this.couponTv = (TextView) convertView.findViewById(R.id.coupon_tv);
            this.couponView = convertView.findViewById(R.id.coupon_line);
            this.fullCutLl = (LinearLayout) convertView.findViewById(R.id.full_cut_ll);
            this.fullCutTv = (TextView) convertView.findViewById(R.id.full_cut_tv);
            this.fullCutView = convertView.findViewById(R.id.full_cut_line);
            this.freeMailLl = (LinearLayout) convertView.findViewById(R.id.free_mail_ll);
            this.freeMailTv = (TextView) convertView.findViewById(R.id.free_mail_tv);
            this.freeMailView = convertView.findViewById(R.id.free_mail_line);
            this.browseVolumeTv = (TextView) convertView.findViewById(R.id.browse_volume);
            this.moreActionIv = (ImageView) convertView.findViewById(R.id.more_action);

            this.praiseCommentLl = (LinearLayout) convertView.findViewById(R.id.praise_and_comment_ll);
            this.praiseRl = (RelativeLayout) convertView.findViewById(R.id.praise_rl);
            this.praiseName = (WordWrapView)convertView.findViewById(R.id.praise_name);
            this.commentLl = (LinearLayout) convertView.findViewById(R.id.comment_ll);

            // initListener needs rivAvatar, tvName, attentionRl and shopActivityLl, so every
            // layout used with this holder must contain those ids.
            initListener() ;
        }

        /**
         * Serves the avatar and name, the shop row, and the three buttons of the more-action
         * popup, telling them apart by view id.
         */
        @Override
        public void onClick(View v) {
            Properties extParams = new Properties();
            switch (v.getId()) {
                case R.id.user_name:
                case R.id.user_head_icon:
                    IntentManager.goPersonalPageActivity(mContext,
                            mFeedCard.getUserId(),mFeedCard.getUserRoles());
                    break;
                case R.id.shop_activity_ll:
                    IntentManager.goPersonalPageActivity(mContext, mFeedCard.getShopUserId(),mFeedCard.getShopRoles());
                    break;
                // Like and unlike go through the same button; the card's current isLike picks the
                // request code, and the flag only changes when a success reply arrives.
                case R.id.click_lick_iv:
                    likePosition = position;
                    // moreActionPop is set here, because this id is only wired up by the
                    // more-action listener right after it builds the popup.
                    moreActionPop.startAnimation();

                    // The request carries the current like flag, and the handler is tagged
                    // REQUEST_UNLike_FRIENDS when it is true or REQUEST_Like_FRIENDS when it is
                    // false.
                    LikeFriendsReq req = new LikeFriendsReq(mFeedCard.getFriendCircleId(), mFeedCard.isLike());
                    HttpLoader.getDefault(context).friendsLike(req,
                            new LikeFriendsHandler(this, mFeedCard.isLike() ? REQUEST_UNLike_FRIENDS : REQUEST_Like_FRIENDS));
                    break;
                case R.id.commont_iv:
                    if (moreActionPop != null && moreActionPop.isShowing()) {
                        moreActionPop.dismiss();
                    }
                    Log. i("FeedDebug", "comment");
                    // Null marks a top-level comment, so onCommentSuccess leaves the reply fields
                    // of the new comment empty.
                    replayCommentVO = null;
                    commentView.setVisibility(View.VISIBLE);
                    // Position, listener, type 1 and the circle id are all handed over before the
                    // delayed message, so the box is fully set up for this card when the keyboard
                    // opens.
                    commentPosition = position;
                    commentView.setOnCommentListener(this);
                    commentView.setType(1);
                    commentView.setSku(this.mFeedCard.getFriendCircleId());
                    handler.sendEmptyMessageDelayed(0, 300);
                    break;
                case R.id.relay_iv:
                    if (moreActionPop != null && moreActionPop.isShowing()) {
                        moreActionPop.dismiss();
                    }
                    // Official cards stop with a toast and open no forward page.
                    if(StringUtil.isNotBlank(mFeedCard.getSubFromType()) && mFeedCard.getSubFromType().equals("OFFICIAL")){
                        JMiUtil.toast("官方账户信息，无需转发");
                        return;
                    }

                    // getFromType() must not be null here. A "DEFAULT" feed takes its image from
                    // the first entry of getProductImgs(), or an empty string when it has none.
                    // Any other type uses the single getProductImg().
                    if(mFeedCard.getFromType().equals("DEFAULT")){
                        IntentManager.goForWardFragmentActivity(context, mFeedCard.getFriendCircleId(), (mFeedCard.getProductImgs() != null && mFeedCard.getProductImgs().size() > 0) ? mFeedCard.getProductImgs().get(0) : "", mFeedCard.getUserName(), mFeedCard.getUserId(), mFeedCard.getUserRoles(), mFeedCard.getContent());
                    }else {
                        IntentManager.goForWardFragmentActivity(context, mFeedCard.getFriendCircleId(), mFeedCard.getProductImg(), mFeedCard.getUserName(), mFeedCard.getUserId(), mFeedCard.getUserRoles(), mFeedCard.getContent());
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * The attention button goes to attentionListener rather than onClick. The operation row
         * and more-action icon get fresh listeners in each updateView instead.
         */
        private void initListener() {
            rivAvatar.setOnClickListener(this);
            tvName.setOnClickListener(this);
            attentionRl.setOnClickListener(attentionListener);
            shopActivityLl.setOnClickListener(this);
        }
        
        /**
         * Binds the parts shared by every holder type in a fixed order: header (source line and
         * follow button, or time and operation row), avatar and name, forward quote, view count,
         * likes and comments, then shop labels. Subclasses call it first and fill their content
         * area afterwards. getSubFromType must not be null, since it is compared with equals.
         */
        public void updateView(HomeFriendsFeedsVO feedCard, int position) {
            mFeedCard = feedCard;
            this.position=position;
            // Friend-sourced cards show the source line and follow button instead of the time and
            // the operation row.
            if (mFeedCard.getSubFromType().equals("FRIEND_FEEDS") || mFeedCard.getSubFromType().equals("FRIEND_LIKE")) {
                fromLl.setVisibility(View.VISIBLE);
                operationRl.setVisibility(View.GONE);
                attentionRl.setVisibility(View.VISIBLE);

                // The button style follows isFriends on every bind, so after onResponse changes
                // the flag and the list redraws, the row shows the new state.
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
                // Only the first entry of getFromFriendList is named here, so the list must hold
                // at least one friend for this sub type.
                if (mFeedCard.getSubFromType().equals("FRIEND_FEEDS")) {
                    fromWrapViewOne.setVisibility(View.GONE);
                    fromTv.setVisibility(View.VISIBLE);
                    // Its id and roles also feed the MyURLSpan below, so the link opens this
                    // friend's page.
                    UserInfoVONew userInfoVONew = mFeedCard.getFromFriendList().get(0);
                    // The name is HTML-escaped before going into the resource template, so markup
                    // in a user name shows as plain text.
                    Spanned content = Html.fromHtml(context.getResources().getString(R.string.from_friends,TextUtils.htmlEncode(userInfoVONew.getUserName())));
                    fromTv.setText(content);
                    
                    // Set before the text is read back, because a TextView with a movement method
                    // keeps its text as a Spannable and delivers taps to clickable spans.
                    fromTv.setMovementMethod(LinkMovementMethod.getInstance());
                    CharSequence text = fromTv.getText();
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable) fromTv.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        // The copy keeps the characters but drops every span, including the
                        // URLSpans from the HTML; each link range then gets a MyURLSpan that opens
                        // the friend's page instead of a URL.
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        style.clearSpans();// should clear old spans
                        for (URLSpan url : urls) {
                            MyURLSpan myURLSpan = new MyURLSpan(userInfoVONew.getUserId(),userInfoVONew.getRoles());
                            style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        
                        // Colour offsets assume the template puts three characters before the name
                        // and one after it. Example: a 4-character name gets the name colour over
                        // 3 to 7, gray over 0 to 3 and gray from 8 to the end.
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),userInfoVONew.getUserName().length()+4, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),3, userInfoVONew.getUserName().length()+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        // Smiley codes are swapped for images last, after all colour and click
                        // spans are in place.
                        Spannable span = SmileUtils.getSmiledText(context, style);
                        // 设置内容
                        fromTv.setText(span, BufferType.SPANNABLE);
                    }
                    
                } else {
                    // Lists as many liking friends as fit on one line, each as its own clickable
                    // view, followed by the count text.
                    fromWrapViewOne.setVisibility(View.VISIBLE);
                    fromWrapViewOne.removeAllViews();
                    // The formatted friend count; its measured width is reserved twice in the
                    // width budget below.
                    String endString = context.getString(R.string.peo_like,mFeedCard.getFromFriendCount());
                    fromTv.setVisibility(View.GONE);
                    // With no friends in the list the wrap view stays empty; the count text is
                    // skipped too.
                    if ((mFeedCard.getFromFriendList() != null)&&(mFeedCard.getFromFriendList().size() > 0)) {
                        Paint paint=new Paint();
                        // 12 times the screen density plus 0.5 gives the pixel size the names are
                        // measured at; the name views themselves get setTextSize(12), which is in
                        // sp.
                        paint.setTextSize(12*context.getResources().getDisplayMetrics().density + 0.5f);
                        // Budget = screen width − 20dp − 2 × count text width. Example: 1080 px at
                        // density 3 with a 100 px count text gives 1080 − 60 − 0.5 − 200 = 819.5,
                        // cast to 819 px for names.
                        int w=(int) (context.getResources().getDisplayMetrics().widthPixels-20*context.getResources().getDisplayMetrics().density-0.5-2*paint.measureText(endString));
                        Log.i("feed_debug", "context.getResources().getDisplayMetrics().widthPixels"+context.getResources().getDisplayMetrics().widthPixels);
                        // n names fit the budget; each becomes its own TextView so each can open
                        // that friend's page.
                        int n=computeMaxStringWidth(w, mFeedCard.getFromFriendList(), paint);
                        Log.i("feed_debug", "com n"+n);
                        for (int i=0; i<n;i++) {
                            // Copied into a final local so each click listener keeps its own
                            // index.
                            final int which = i;
                            TextView textVie = new TextView(context);
                            textVie.setTextSize(12);
                            String string=mFeedCard.getFromFriendList().get(i).getUserName();
                            if(i!=0){
                                string ="、"+string;
                            }
                            SpannableStringBuilder style = new SpannableStringBuilder(string);
                            // The first name has no separator, so its colour starts at 0. Later
                            // names start with the one-character separator, coloured gray over 0
                            // to 1, and the name follows from 1.
                            if(i==0){
                                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),0, mFeedCard.getFromFriendList().get(i).getUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }else{
                                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),1, mFeedCard.getFromFriendList().get(i).getUserName().length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            textVie.setText(style);
                            fromWrapViewOne.addView(textVie);
                            textVie.setOnClickListener(new OnClickListener() {
                                
                                @Override
                                public void onClick(View arg0) {
                                    // Reads mFeedCard at tap time; these views are removed and
                                    // rebuilt on each bind, so it matches the card they were built
                                    // for.
                                    IntentManager.goPersonalPageActivity(context,mFeedCard.getFromFriendList().get(which).getUserId(),mFeedCard.getFromFriendList().get(which).getRoles());
                                }
                            });
                        }
                         TextView textVi = new TextView(context);
                         textVi.setTextSize(12);
                         textVi.setText(endString);
                         textVi.setTextColor(context.getResources().getColor(R.color.common_gray_dark));
                        fromWrapViewOne.addView(textVi);
                    }
                }
            } else {
                // All other cards show the operation row and a time text built by JMiUtil.format
                // from the card's creation time and the server time.
                operationRl.setVisibility(View.VISIBLE);
                timeTv.setText(JMiUtil.format(context,mFeedCard.getCreatedAt(),mFeedCard.getServiceTime()));
                fromLl.setVisibility(View.GONE);

                attentionRl.setVisibility(View.GONE);
            }

            // A blank avatar sets the default image explicitly, so a recycled row never keeps the
            // previous user's picture. Non-blank avatars are requested with the "/w/140" suffix.
            if (!StringUtil.isBlank(mFeedCard.getUserAvatar())) {
                String headUrl = ImageUtils.getSmallImageUrl(mFeedCard.getUserAvatar(),"/w/140");
                mImageLoader.displayImage(headUrl, rivAvatar, Global.mDefaultOptions);
            }else {
                rivAvatar.setImageResource(R.drawable.default_head);
            }
            tvName.setText(mFeedCard.getUserName());
            
            // Only role value 7 shows iv_renzheng; the else branch hides it again on reused rows.
            if (mFeedCard.getUserRoles() == 7) {
                iv_renzheng.setVisibility(View.VISIBLE);
            } else {
                iv_renzheng.setVisibility(View.GONE);
            }
            
            //更多操作
            operationRl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Compares the card owner's id with the logged-in uid from Global.getUserInfo,
                    // which must return a user here.
                    if(mFeedCard.getUserId().equals(Global.getUserInfo().getUid())){
                        final ReportDeletionPop reportDeletionPop =  new ReportDeletionPop(context,3);
                        reportDeletionPop.showAtLocation(arg0, Gravity.NO_GRAVITY, 0, 0);
                        reportDeletionPop.addPopupMenu(new OnClickListener() {
                            
                            @Override
                            public void onClick(View arg0) {
                            }
                            
                        }, new OnClickListener() {
                            public void onClick(View arg0) {
                                // Stored before sending so the success branch of onResponse
                                // removes the right entry from datas.
                                delCircleP = BaseViewHold.this.position;
                                reportDeletionPop.dismiss();
                                DelFriendsCircleReq delFriendsCircleReq = new DelFriendsCircleReq(mFeedCard.getFriendCircleId());
                                HttpLoader.getDefault(context).delfriends(delFriendsCircleReq,new DelFriendsCircleHandler(BaseViewHold.this, REQUEST_DEL_FRIENDS));
                            };
                        });
                    } else if (cancleAttention.contains(mFeedCard.getUserId())){
                        final ReportDeletionPop reportDeletionPop =  new ReportDeletionPop(context,0);
                        reportDeletionPop.showAtLocation(arg0, Gravity.NO_GRAVITY, 0, 0);
                        reportDeletionPop.addPopupMenu(new OnClickListener() {
                            
                            @Override
                            public void onClick(View arg0) {
                                reportDeletionPop.dismiss();
                                IntentManager.goReportActivity(context,mFeedCard.getFriendCircleId(),1);
                            }
                            
                        }, new OnClickListener() {
                            
                            @Override
                            public void onClick(View arg0) {
                                reportDeletionPop.dismiss();
                                cancleAttentionPosition = BaseViewHold.this.position;
                                // With isFriends fixed to false both ternaries take the follow
                                // values, so this menu sends a FRIEND request tagged
                                // REQUEST_FOLLOW.
                                boolean isFriends = false;
                                FriendsReq req = new FriendsReq(mFeedCard.getUserId(), isFriends ? EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue()
                                        : EFriendsType.FRIENDS_TYPE_FRIEND.getValue(), isFriends ? ERelatType.RELAT_TYPE_FRIEND.getValue()
                                        : ERelatType.RELAT_TYPE_FRIEND.getValue());
                                HttpLoader.getDefault(context).friends(req, new FriendsHandler(BaseViewHold.this, isFriends ? REQUEST_CANCEL_FOLLOW : REQUEST_FOLLOW));
                            }
                        });
                    } else {
                        final ReportDeletionPop reportDeletionPop =  new ReportDeletionPop(context,4);
                        reportDeletionPop.showAtLocation(arg0, Gravity.NO_GRAVITY, 0, 0);
                        reportDeletionPop.addPopupMenu(new OnClickListener() {
                            
                            @Override
                            public void onClick(View arg0) {
                                reportDeletionPop.dismiss();
                                IntentManager.goReportActivity(context,mFeedCard.getFriendCircleId(),1);
                            }
                            
                        }, new OnClickListener() {
                            
                            @Override
                            public void onClick(View arg0) {
                                reportDeletionPop.dismiss();
                                    // Official cards get a toast and send no request.
                                    if(StringUtil.isNotBlank(mFeedCard.getSubFromType()) && mFeedCard.getSubFromType().equals("OFFICIAL") ){
                                        JMiUtil.toast("官方账户，不可取消关注");
                                    }else{
                                cancleAttentionPosition = BaseViewHold.this.position;
                                // With isFriends fixed to true the request carries the DEFRIEND
                                // type and REQUEST_CANCEL_FOLLOW; the relation type is FRIEND in
                                // both branches.
                                boolean isFriends = true;
                                FriendsReq req = new FriendsReq(mFeedCard.getUserId(), isFriends ? EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue()
                                        : EFriendsType.FRIENDS_TYPE_FRIEND.getValue(), isFriends ? ERelatType.RELAT_TYPE_FRIEND.getValue()
                                        : ERelatType.RELAT_TYPE_FRIEND.getValue());
                                HttpLoader.getDefault(context).friends(req, new FriendsHandler(BaseViewHold.this, isFriends ? REQUEST_CANCEL_FOLLOW : REQUEST_FOLLOW));}
                                }
                        });
                    }
                }
            });
            // Only FORWARD cards show the forwarder's quote; every other sub type hides it and its
            // divider.
            if (!mFeedCard.getSubFromType().equals("FORWARD")) {
                ownView.setVisibility(View.GONE);
                ownTv.setVisibility(View.GONE);
            }else {
                ownView.setVisibility(View.VISIBLE);
                ownTv.setVisibility(View.VISIBLE);
                // Both the forwarder name and the quoted content are HTML-escaped, so the
                // template's own markup is the only HTML parsed.
                Spanned content = Html.fromHtml(context.getResources().getString(
                        R.string.product_comment_content_n,
                        TextUtils.htmlEncode(mFeedCard.getForwardUserName()),TextUtils.htmlEncode(mFeedCard.getForwardContent())));
                ownTv.setText(content);
                
                ownTv.setMovementMethod(LinkMovementMethod.getInstance());
                CharSequence text = ownTv.getText();
                if (text instanceof Spannable) {
                    int end = text.length();
                    Spannable sp = (Spannable) ownTv.getText();
                    URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                    SpannableStringBuilder style = new SpannableStringBuilder(text);
                    style.clearSpans();// should clear old spans
                    // Every link in the template opens the forwarder's page, using the forward
                    // user id and roles.
                    for (URLSpan url : urls) {
                        MyURLSpan myURLSpan = new MyURLSpan(mFeedCard.getForwardUserId(),mFeedCard.getForwardUserRoles());
                        style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    
                    // The whole quote goes gray first, then the forwarder name, which starts at 0,
                    // gets the name colour set over it.
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),0, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),0, mFeedCard.getForwardUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    Spannable span = SmileUtils.getSmiledText(context, style);
                    // 设置内容
                    ownTv.setText(span, BufferType.SPANNABLE);
                }
            }
            // Shows getHits through the format string resource.
            browseVolumeTv.setText(mContext.getString(R.string.how_money_look,mFeedCard.getHits()));
            // Builds a fresh MoreActionPop on each tap from the card's browse list, like flag and
            // browse count, and stores it in the adapter so onClick can animate or dismiss it.
            moreActionIv.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    moreActionPop = new MoreActionPop(context,mFeedCard.getFriendCircleBrowseList(),mFeedCard.isLike(),mFeedCard.getFriendCircleBrowseCount());
                    int [] location = new int[2];
                    arg0.getLocationOnScreen(location);//获取在屏幕上的绝对坐标
                    // The popup is placed 275dp left of the icon's screen x, and above its screen
                    // y by 104dp when the browse list has entries or by 21dp when it is empty.
                    if(mFeedCard.getFriendCircleBrowseList()!=null&&mFeedCard.getFriendCircleBrowseList().size()!=0){
                        moreActionPop.showAtLocation(moreActionIv, Gravity.NO_GRAVITY, location[0]-JMiUtil.dip2px(context,275), location[1]-JMiUtil.dip2px(context,104));
                    }else{
                        moreActionPop.showAtLocation(moreActionIv, Gravity.NO_GRAVITY, location[0]-JMiUtil.dip2px(context,275), location[1]-JMiUtil.dip2px(context,21));
                    }
                    // All three popup buttons route to this holder's onClick, which holds the
                    // row's position and card.
                    moreActionPop.addPopupMenu(R.id.click_lick_iv,BaseViewHold.this);
                    moreActionPop.addPopupMenu(R.id.relay_iv,BaseViewHold.this);
                    moreActionPop.addPopupMenu(R.id.commont_iv,BaseViewHold.this);
                }
            });
            // 点赞，评论
            if ((mFeedCard.getFriendCircleLikeList()!=null&&mFeedCard.getFriendCircleLikeList().size() > 0)
                    ||(mFeedCard.getFriendCircleCommentList()!=null&&mFeedCard.getFriendCircleCommentList().size() > 0)) {
                praiseCommentLl.setVisibility(View.VISIBLE);
                if ((mFeedCard.getFriendCircleLikeList()!=null)&&(mFeedCard.getFriendCircleLikeList().size() > 0)) {
                    praiseRl.setVisibility(View.VISIBLE);
                    // The wrap view is cleared and set() is called on it before names are added,
                    // because rows are recycled and the previous card's names would otherwise
                    // remain.
                    praiseName.removeAllViews();
                    praiseName.set();
                    // Every liker except the last gets a trailing separator, coloured gray from
                    // the name length onward. Example: a 3-character name becomes four characters
                    // with the gray span over 3 to 4.
                    for (int i=0;i<feedCard.getFriendCircleLikeList().size();i++) {
                        SpannableStringBuilder style;
                        TextView t = new TextView(context);
                        t.setTextColor(context.getResources().getColor(R.color.user_name_c));
                        if(i==feedCard.getFriendCircleLikeList().size()-1){
                            String string= feedCard.getFriendCircleLikeList().get(i).getUserName();
                            style = new SpannableStringBuilder(string);
                        }else{
                            String string= feedCard.getFriendCircleLikeList().get(i).getUserName()+"、";
                            style = new SpannableStringBuilder(string);
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),feedCard.getFriendCircleLikeList().get(i).getUserName().length(), feedCard.getFriendCircleLikeList().get(i).getUserName().length()+1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        }
                        t.setText(style);
                        t.setTextSize(12);
                        // Each name opens that user's page through textClick with their id and
                        // roles.
                        t.setOnClickListener(new textClick(feedCard.getFriendCircleLikeList().get(i).getUserId(),feedCard.getFriendCircleLikeList().get(i).getRoles()));
                        praiseName.addView(t);
                    }

                } else {
                    praiseRl.setVisibility(View.GONE);
                }

                if ((mFeedCard.getFriendCircleCommentList()!=null)&&(mFeedCard.getFriendCircleCommentList().size() > 0)) {
                    commentLl.setVisibility(View.VISIBLE);
                    // Rebuilt from scratch on every bind, one TextView per comment in list order.
                    commentLl.removeAllViews();
                    for (int i = 0; i < mFeedCard.getFriendCircleCommentList().size(); i++) {
                        final CommentVO commentVO = mFeedCard.getFriendCircleCommentList().get(i);
                        TextView textView = new TextView(context);
                        // A non-blank reply id picks the reply template, which also names the
                        // replied-to user; otherwise the plain template is used. All inserted
                        // parts are HTML-escaped.
                        if (StringUtil.isNotBlank(commentVO.getReplyid())) {
                            Spanned content = Html.fromHtml(context.getResources().getString(
                                    R.string.product_comment_reply_content_n,
                                    TextUtils.htmlEncode(commentVO.getName()),TextUtils.htmlEncode(commentVO.getReplyname()),TextUtils.htmlEncode(commentVO.getContent())));
                            textView.setText(content);
                        } else {
                            Spanned content = Html.fromHtml(context.getResources().getString(
                                R.string.product_comment_content_n,
                                TextUtils.htmlEncode(commentVO.getName()),TextUtils.htmlEncode(commentVO.getContent())));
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
                            // Counts links in template order: the first opens the commenter's
                            // page, every later one the replied-to user's page.
                            int which = 0;
                            for (URLSpan url : urls) {
                                MyURLSpan myURLSpan ;
                                if(which==0){
                                    myURLSpan = new MyURLSpan(commentVO.getUserId(),commentVO.getRoles());
                                }else{
                                    myURLSpan = new MyURLSpan(commentVO.getReplyid(),commentVO.getReplyRoles());
                                }
                                which++;
                                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            
                            // Gray first, then the commenter name from 0. When the template held
                            // two links, the replied-to name is coloured from two characters after
                            // the commenter name. Example: names of 3 and 4 characters give
                            // name-colour spans over 0 to 3 and 5 to 9.
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),0, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),0, commentVO.getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            if(which==2){
                                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),commentVO.getName().length()+2, commentVO.getName().length()+commentVO.getReplyname().length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            }
                            Spannable span = SmileUtils.getSmiledText(context, style);
                            // 设置内容
                            textView.setText(span, BufferType.SPANNABLE);
                        }
                        textView.setTextSize(12);
                        textView.setPadding(0, 0, 0, 10);
                        textView.setOnClickListener(new View.OnClickListener() {
                            
                            @Override
                            public void onClick(View arg0) {
                                // The current user's own comment opens a copy-and-delete menu;
                                // anyone else's comment opens the comment box in reply mode.
                                if(commentVO.getUserId().equals(Global.getUserInfo().getUid())){
                                    final ReportDeletionPop reportDeletionPop =  new ReportDeletionPop(context,2);
                                    reportDeletionPop.showAtLocation(arg0, Gravity.NO_GRAVITY, 0, 0);
                                    reportDeletionPop.addPopupMenu(new OnClickListener() {
                                        
                                        public void onClick(View arg0) {
                                            reportDeletionPop.dismiss();
                                            // Same SDK test as the constructor, so it writes
                                            // through whichever clipboard field was set there.
                                            if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB){
                                                mClipboardHighSDK.setText(commentVO.getContent());
                                            }else{
                                                mClipboardLowSDK.setText(commentVO.getContent());
                                            }
                                        }
                                    }, new OnClickListener() {
                                        public void onClick(View arg0) {
                                            reportDeletionPop.dismiss();
                                            // Row index and comment id are stored before sending;
                                            // the success branch looks up the comment by delId
                                            // within that row's card.
                                            canclecommentPosition = BaseViewHold.this.position;
                                            DelFriendsCommentReq delFriendsCommentReq = new DelFriendsCommentReq(commentVO.getCommentId());
                                            delId = commentVO.getCommentId();
                                            HttpLoader.getDefault(context).delfriendsComment(delFriendsCommentReq,new DelFriendsCommentHandler(BaseViewHold.this, REQUEST_DEL_FRIENDS_COMMENT));
                                        };
                                    });
                                }else{
                                    // Reply mode: replayCommentVO holds the target and
                                    // setViewReplyState passes its name and id to the box. No
                                    // keyboard message is posted on this path, unlike the comment
                                    // icon.
                                    commentPosition=BaseViewHold.this.position;
                                    replayCommentVO = commentVO;
                                    commentView.setVisibility(View.VISIBLE);
                                    commentView.setOnCommentListener(BaseViewHold.this);
                                    commentView.setViewReplyState(commentVO.getName() ,commentVO.getCommentId());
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
            // For each of the three shop labels, a flag of 0 hides the label and its divider and
            // any other value shows both.
            if (mFeedCard.getShopRedPackagesLabel() == 0){
                couponLl.setVisibility(View.GONE);
                couponView.setVisibility(View.GONE);
            }else{
                couponLl.setVisibility(View.VISIBLE);
                couponView.setVisibility(View.VISIBLE);
            }
            if (mFeedCard.getShopFullReducesLabel() == 0){
                fullCutLl.setVisibility(View.GONE);
                fullCutView.setVisibility(View.GONE);
            }else {
                fullCutLl.setVisibility(View.VISIBLE);
                fullCutView.setVisibility(View.VISIBLE);
            }
            if (mFeedCard.getShopPinkageLabel() == 0){
                freeMailLl.setVisibility(View.GONE);
                freeMailView.setVisibility(View.GONE);
            }else{
                freeMailLl.setVisibility(View.VISIBLE);
                freeMailView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * userData holds the request type: 1 add friend, 2 remove friend, 3 like, 4 unlike,
         * 5 delete comment, 6 delete circle.
         */
        @Override
        public void onResponse(int code, Object jsonObject, Object userData) {
            // userData is the Integer code given to the handler; comparing it with the int
            // constants unboxes it and compares values.
            Integer type= (Integer) userData;
            if(type == REQUEST_FOLLOW){
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS: //请求成功
                        // The wait dialog is cancelled only on this success path.
                        DialogUtil. cancelWaitDialog();
                        Boolean isOK = ((FriendsResp) jsonObject).getData();
                        if(isOK){
                            // The card is found by the stored index, not by user id, so the index
                            // must still point at the same card when the reply arrives.
                            HomeFriendsFeedsVO card = datas.get(cancleAttentionPosition);
                            String string=card.getUserId();
                            cancleAttentionPosition=-1;
                            // Removing the id makes the operation menu offer unfollow again for
                            // this user.
                            if(cancleAttention.contains(string)){
                                cancleAttention.remove(string);
                            }
                            // The flag is set on the requested card, and the list is redrawn so
                            // that whichever row shows that card reflects the new state.
                            card.setFriends(true);
                            notifyDataSetChanged();
                            // These views belong to the holder that sent the request, which may
                            // now show another card; the notifyDataSetChanged above rebinds every
                            // visible row from its own card.
                            attentionRl.setBackgroundResource(R.drawable.tv_no_follow_bg_normal);
                            attentionIv.setVisibility(View.GONE);
                            attentionTv.setText(R.string.common_friends_added);
                            attentionTv.setTextColor(context.getResources().getColor(R.color.common_gray_light_n));
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_success));
                        }else{
                            JMiUtil.toast(mContext,mContext.getResources().getString(R.string.add_friends_friends_failure));
                        }
                        // Cleared on both outcomes of a success reply.
                        cancleAttentionPosition=-1;
                        break;
                    case HttpResponseListener.RESPONSE_DONE:  //请求失败
                     cancleAttentionPosition=-1;
                        // A result that is not a BaseResponse falls back to an empty toast
                        // message.
                        if (jsonObject instanceof BaseResponse) {
                            JMiUtil.toast(mContext, ((BaseResponse) jsonObject).getMoreInfo());
                        }else{
                            JMiUtil.toast(mContext, "");
                        }
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        cancleAttentionPosition=-1;
                        JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
                        break;
                    case HttpResponseListener.RESPONSE_ERROR: //网络错误
                        cancleAttentionPosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }

            }else if(type==REQUEST_CANCEL_FOLLOW){
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS: //请求成功
                        Boolean isOK = ((FriendsResp) jsonObject).getData();
                        if(isOK) {
                            HomeFriendsFeedsVO card = datas.get(cancleAttentionPosition);
                            String string=card.getUserId();
                            cancleAttentionPosition=-1;
                            // Adding the id switches the operation menu for this user to the
                            // follow variant.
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
                        // The failure string is formatted with the server's moreInfo, or an empty
                        // string when the result is not a BaseResponse.
                        JMiUtil.toast(mContext, R.string.cancel_friends_friends_failure,(jsonObject instanceof BaseResponse)?((BaseResponse) jsonObject).getMoreInfo():"");
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        cancleAttentionPosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.cancel_friends_friends_failure));
                        break;
                    case HttpResponseListener.RESPONSE_ERROR: //网络错误
                        cancleAttentionPosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }

            }else if(type==REQUEST_Like_FRIENDS){
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS: //请求成功
                        Boolean isOK = ((LikeFriendsResp) jsonObject).getData();
                        if(isOK) {
                            // Success marks the card liked and puts the current user first in the
                            // like list, creating the list when absent, so the redraw shows the
                            // name without a reload.
                            datas.get(likePosition).setLike(true);
                            if(datas.get(likePosition).getFriendCircleLikeList()==null){
                                datas.get(likePosition).setFriendCircleLikeList(new ArrayList<UserInfoVONew>());
                            }
                            UserInfoVONew userInfoVONew =new UserInfoVONew();
                            userInfoVONew.setRoles(Global.getUserInfo().getRoleValue());
                            userInfoVONew.setUserId(Global.getUserInfo().getUid());
                            userInfoVONew.setUserName(Global.getUserInfo().getNickName());
                            datas.get(likePosition).getFriendCircleLikeList().add(0, userInfoVONew);
                            notifyDataSetChanged();
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.likefriends_defriend_success));
                        }
                        // Cleared after a success reply whether or not data was true.
                        likePosition=-1;
                        break;
                    case HttpResponseListener.RESPONSE_DONE:
                        likePosition=-1;
                        JMiUtil.toast(mContext, R.string.likefriends_defriend_failure,(jsonObject instanceof BaseResponse)?((BaseResponse) jsonObject).getMoreInfo():"");
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        likePosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.likefriends_defriend_failure));
                        break;
                    case HttpResponseListener.RESPONSE_ERROR: //网络错误
                        likePosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }

            }else if(type==REQUEST_UNLike_FRIENDS){
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS: //请求成功
                        Boolean isOK = ((LikeFriendsResp) jsonObject).getData();
                        // Marks the card unliked and removes only the first like entry whose user
                        // id matches the current user, then stops.
                        if(isOK) {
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
                        JMiUtil.toast(mContext, R.string.unlikefriends_defriend_failure,(jsonObject instanceof BaseResponse)?((BaseResponse) jsonObject).getMoreInfo():"");
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        likePosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.unlikefriends_defriend_failure));
                        break;
                    case HttpResponseListener.RESPONSE_ERROR: //网络错误
                        likePosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }

            }else if(type==REQUEST_DEL_FRIENDS_COMMENT){
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS: //请求成功
                        Boolean isOK = ((DelFriendsCommentResp) jsonObject).getData();
                        if(isOK) {
                            // Searches only the card at canclecommentPosition; if none of its
                            // comments has id delId, the list stays unchanged while the success
                            // toast still shows.
                            if(datas.get(canclecommentPosition).getFriendCircleCommentList()!=null&&datas.get(canclecommentPosition).getFriendCircleCommentList().size()>0){
                                for(int i=0;i<datas.get(canclecommentPosition).getFriendCircleCommentList().size();i++){
                                    if(datas.get(canclecommentPosition).getFriendCircleCommentList().get(i).getCommentId().equals(delId)){
                                        datas.get(canclecommentPosition).getFriendCircleCommentList().remove(i);
                                        break;
                                    }
                                }
                            }
                            canclecommentPosition = -1;
                            notifyDataSetChanged();
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.del_comment_success));
                        }
                        break;
                    case HttpResponseListener.RESPONSE_DONE:
                        canclecommentPosition=-1;
                        JMiUtil.toast(mContext, R.string.del_comment_failure,(jsonObject instanceof BaseResponse)?((BaseResponse) jsonObject).getMoreInfo():"");
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        canclecommentPosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.del_comment_failure));
                        break;
                    case HttpResponseListener.RESPONSE_ERROR: //网络错误
                        canclecommentPosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }

            }else if(type==REQUEST_DEL_FRIENDS){
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS: //请求成功
                        Boolean isOK = ((DelFriendsCircleResp) jsonObject).getData();
                        if(isOK) {
                            // datas.remove with an int removes by position, so delCircleP must
                            // still be the card's index at reply time.
                            datas.remove(delCircleP);
                            delCircleP = -1;
                            notifyDataSetChanged();
                        }
                        break;
                    case HttpResponseListener.RESPONSE_DONE:
                        JMiUtil.toast(mContext, R.string.delfriends_defriend_failure,(jsonObject instanceof BaseResponse)?((BaseResponse) jsonObject).getMoreInfo():"");
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.delfriends_defriend_failure));
                        break;
                    case HttpResponseListener.RESPONSE_ERROR: //网络错误
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }

            }
        }

        /**
         * Called by the shared comment box on the holder that last opened it. Hides the box,
         * builds the new CommentVO locally from the current user and the returned id, and appends
         * it to the card at commentPosition so it shows without a reload.
         */
        @Override
        public void onCommentSuccess(String contentt, String commentId) {
            commentView.setVisibility(View.GONE);
            CommentVO commentVOn =new CommentVO();
            // Reply fields copy the target's user id, name and roles; the target is then cleared
            // so the next comment starts top-level.
            if(replayCommentVO!=null){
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
            if(datas.get(commentPosition).getFriendCircleCommentList()==null){
                datas.get(commentPosition).setFriendCircleCommentList(new ArrayList<CommentVO>());
            }
            // Added at the end, while a new like is inserted at 0, so a fresh comment appears last
            // in commentLl, which lists comments in list order.
            datas.get(commentPosition).getFriendCircleCommentList().add(commentVOn);
            notifyDataSetChanged();
        }

        @Override
        public void onCommentFail() {

        }
    }

	/**
	 * Row type 1 holder for DEFAULT, FLASH_SALES, PRODUCT and unknown types. DEFAULT shows only
	 * the first entry of getProductImgs as a picture; other types show one product with price,
	 * discount and, for flash sales, a time badge.
	 */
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

		/**
		 * super finds and wires the shared views first; initFromView then finds the type-specific
		 * ones.
		 */
		public ViewHolder(Context mContext, View itemView) {
			super(mContext, itemView);
			initFromView(itemView);
		}

		@Override
		public void updateView(HomeFriendsFeedsVO feedCard, int position) {
			// Shared parts are bound first; the code below only fills the content area.
			super.updateView(feedCard, position);
			// 更新内容
			if (feedCard.getSubFromType().equals("ORIGINAL")
					&& feedCard.getStatus() == 1) {
				feedDescTv.setVisibility(View.VISIBLE);
				// The bracketed prefix is 5 characters long, so the orange span over 0 to 5 covers
				// exactly that prefix and the content keeps the default colour.
				String string = "[已入手]" + feedCard.getContent();
				SpannableStringBuilder style= new SpannableStringBuilder(string);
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
			
			// FORWARD_REMOVE cards show the delete notice in place of the whole product block.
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
				
			// DEFAULT cards hide the product info and show only their first image, or hide the
			// image block when there is none.
			if(mFeedCard.getFromType().equals("DEFAULT")){
				proConRl.setVisibility(View.GONE);
				if(mFeedCard.getProductImgs()==null||mFeedCard.getProductImgs().size()<=0){
					mivImage.setVisibility(View.GONE);
					proRl.setVisibility(View.GONE);
				}else{
					mivImage.setVisibility(View.VISIBLE);
					proRl.setVisibility(View.VISIBLE);
					// Requests the "/w/800" variant here, where the thumbnail grids request
					// "/w/400".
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
				
				// The sale price is formatted by JMiUtil and prefixed with the currency symbol
				// resource.
				String onSalePrice = JMiUtil.formatMoney(mFeedCard.getProductPrice());
				String onSalePriceStr = mContext.getString(R.string.currency_symble) + onSalePrice;
				tvSalePrice.setText(onSalePriceStr);

				// The discount shows only when a regular price exists and is above the sale price.
				// Example: 45 against 60 gives 45 / 60 × 10 = 7.5, shown as 7.5 followed by the
				// discount suffix.
				if (mFeedCard.getRegularPrice() != null) {
					tvDiscount.setVisibility(View.VISIBLE);
					if (mFeedCard.getProductPrice().doubleValue() >= mFeedCard.getRegularPrice().doubleValue()) {
						tvDiscount.setVisibility(View.INVISIBLE);
						originalPriceTv.setVisibility(View.GONE);
					} else {
						tvDiscount.setVisibility(View.VISIBLE);
						originalPriceTv.setVisibility(View.VISIBLE);
						String money = JMiUtil.formatMoney(mFeedCard.getRegularPrice());
						originalPriceTv.setText(money);
						// A formatted regular price of "0" skips the division and hides the
						// discount.
						if (!"0".equals(money)) {
							double discount = mFeedCard.getProductPrice().doubleValue() / mFeedCard.getRegularPrice().doubleValue() * 10d;
							// 指定小数点后一位 尾数采用“四舍五入”
							double discount_new = new BigDecimal(discount).setScale(1,BigDecimal.ROUND_HALF_UP).doubleValue();
							// String.format with %.1f uses the default locale, so the decimal
							// separator follows the device language.
							tvDiscount.setText(String.format("%.1f", discount_new) + "折");
						} else {
							tvDiscount.setVisibility(View.INVISIBLE);
						}
					}
				} else {
					tvDiscount.setVisibility(View.INVISIBLE);
					originalPriceTv.setVisibility(View.GONE);
				}

				// Newline characters are removed from the product name before it is shown.
				tvDesc.setText(mFeedCard.getProductName().replaceAll("\n", ""));
				
				// Compares server time with the sale window: inside it, both ends included, the
				// badge shows formatn of the end time with mode 1; before it, formatn of the start
				// time with mode 2; after it, the ended text in a gray style.
				if(mFeedCard.getFromType().equals("FLASH_SALES")){
					timeActionTv.setVisibility(View.VISIBLE);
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

		/**
		 * Casts context to Activity to read the screen width and makes the product image a square
		 * as wide as the screen.
		 */
		private void initFromView(View convertView) {
			this.llContentRoot = ((RelativeLayout) convertView
					.findViewById(R.id.home_item_content_main));
			mivImage = (ImageView) convertView.findViewById(R.id.pro_iv);
			qiPaoIv= (ImageView) convertView.findViewById(R.id.qipao_iv);
			int screenWidth = ((Activity) context).getWindowManager()
					.getDefaultDisplay().getWidth();
			

			ViewGroup.LayoutParams params = mivImage.getLayoutParams();
			params.width = screenWidth;
			params.height = screenWidth;
			mivImage.setLayoutParams(params);
			// Example: if the display is 1080 px wide and dip2px(20) returns 60, the bubble is
			// 1020 px wide and 1020 / 750 × 110 = 149.6, cast to 149 px high.
			ViewGroup.LayoutParams layoutParams = qiPaoIv.getLayoutParams();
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
			// setFlags replaces all paint flags, so anti-aliasing is set again together with
			// strike-through.
			originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			
			timeActionTv=(TextView) convertView
					.findViewById(R.id.time_action_tv);

			tvDesc = (TextView) convertView.findViewById(R.id.pro_des);
			proConRl = (RelativeLayout) convertView
					.findViewById(R.id.pro_cont_rl);
			
			proRl = (RelativeLayout) convertView
					.findViewById(R.id.pro_img_rl);
			
			// DEFAULT cards open the first image in the image viewer; other types open the product
			// detail page. mFeedCard is read at tap time.
			mivImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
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
     * Row type 2 holder: a product thumbnail, a bubble image and up to eight photos in a grid,
     * plus price and discount. Each photo tile opens the viewer on the whole photo list at its own
     * index.
     */
    public class ShaiDanViewHolder extends BaseViewHold {
        LinearLayout proRl;
        LinearLayout oneImgLl;
        LinearLayout oneoneImgLl;
        LinearLayout twoImgLl;
        LinearLayout twotwoImgLl;
        ImageView mivImage;
        ImageView qiPaoIv;
        ImageView shaiDanOneIv;
        ImageView shaiDanTwoIv;
        ImageView shaiDanThreeIv;
        ImageView shaiDanFourIv;
        ImageView shaiDanFiveIv;
        ImageView shaiDanSixIv;
        ImageView shaiDanSevenIv;
        ImageView shaiDanEightIv;
        TextView tvSalePrice;
        TextView timeActionTv;
        TextView tvDiscount;
        TextView originalPriceTv;
        TextView tvDesc;
        RelativeLayout imgRl;
        RelativeLayout proConRl;

        public ShaiDanViewHolder(Context context, View convertView) {
            super(context, convertView);
            initFromView(convertView);
        }

		@Override
		public void updateView(HomeFriendsFeedsVO feedCard, int position) {
			super.updateView(feedCard, position);
			
			// 晒单
			if (feedCard.getSubFromType().equals("ORIGINAL")) {
				
				// The bracketed prefix is 4 characters long, so the span over 0 to 4 colours
				// exactly that prefix.
				String ordiginal = "[晒单]" + feedCard.getContent();
				SpannableStringBuilder builder = new SpannableStringBuilder(
						ordiginal);

				ForegroundColorSpan redSpan = new ForegroundColorSpan(context
						.getResources().getColor(R.color.shaidan_n));
				builder.setSpan(redSpan, 0, 4,
						Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				feedDescTv.setText(builder);
			} else {

				feedDescTv.setText(feedCard.getContent());
			}

			if (mFeedCard.getSubFromType().equals("FORWARD_REMOVE")) {
				deleTv.setVisibility(View.VISIBLE);
				proRl.setVisibility(View.GONE);
			} else {
				deleTv.setVisibility(View.GONE);
				proRl.setVisibility(View.VISIBLE);
				// 产品图片
				if (StringUtil.isNotBlank(mFeedCard.getProductImg())) {// 有产品图片
					mivImage.setVisibility(View.VISIBLE);
					// The product thumbnail and all grid photos request the "/w/400" variant.
					String productUrl = ImageUtils.getSmallImageUrl(
							mFeedCard.getProductImg(),
							"/w/400");

					JMiUtil.recyleBtimap(mivImage);
					mImageLoader.displayImage(productUrl, mivImage,
							Global.mDefaultOptions);
				} else {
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
					// The first photo always takes the large tile; listeners for all eight tiles
					// are attached again on every bind.
					shaiDanOneIv.setVisibility(View.VISIBLE);
					String productUrl = ImageUtils.getSmallImageUrl(
							mFeedCard.getProductImgs().get(0),
							"/w/400");
					mImageLoader.displayImage(productUrl, shaiDanOneIv,
							Global.mDefaultOptions);


					// Tile one opens the viewer at index 0; tiles two to eight first check that
					// the list is long enough, so a tap on an empty tile does nothing.
					shaiDanOneIv.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							List<ImgUrlVO> picUrl =new ArrayList<ImgUrlVO>();
							ImgUrlVO urlVO = null;
							for (int i = 0; i < mFeedCard.getProductImgs().size(); i++) {
								urlVO = new ImgUrlVO();
								urlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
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
									urlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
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
									urlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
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
									urlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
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
									urlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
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
									urlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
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
									urlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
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
									urlVO.setImgUrl(mFeedCard.getProductImgs().get(i));
									picUrl.add(urlVO);
								}
								IntentManager.goMultImgViewPagerActivity(
										context, 
										picUrl, 7);
							}
						}
					});

					// Defaults before the size branches: tile two hidden but keeping its space,
					// and both extra rows gone. A card with exactly one photo keeps these
					// settings.
					shaiDanTwoIv.setVisibility(View.INVISIBLE);
					oneImgLl.setVisibility(View.GONE);
					twoImgLl.setVisibility(View.GONE);
					// Size 2 fills tile two only; 3 to 5 also show oneImgLl with tiles three to
					// five; 6 and more also show twoImgLl with tiles six to eight. Tiles past the
					// count are set INVISIBLE so the grid keeps its shape.
					if (mFeedCard.getProductImgs().size() == 2) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						String productUrlt = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(1),
								"/w/400");// 2张第二张
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv,
								Global.mDefaultOptions);
					} else if (mFeedCard.getProductImgs().size() == 3) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						shaiDanThreeIv.setVisibility(View.VISIBLE);
						shaiDanFourIv.setVisibility(View.INVISIBLE);
						shaiDanFiveIv.setVisibility(View.INVISIBLE);
						String productUrlt = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(1),
								"/w/400");// 3张第二张
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv,
								Global.mDefaultOptions);
						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.GONE);
						String productUrlthree = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(2),
								"/w/400");// 3张第三张
						mImageLoader.displayImage(productUrlthree,
								shaiDanThreeIv, Global.mDefaultOptions);
					} else if (mFeedCard.getProductImgs().size() == 4) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						shaiDanThreeIv.setVisibility(View.VISIBLE);
						shaiDanFourIv.setVisibility(View.VISIBLE);
						shaiDanFiveIv.setVisibility(View.INVISIBLE);
						String productUrlt = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(1),
								"/w/400");// 4张第二张
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv,
								Global.mDefaultOptions);
						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.GONE);
						String productUrlthree = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(2),
								"/w/400");// 4张第三张
						mImageLoader.displayImage(productUrlthree,
								shaiDanThreeIv, Global.mDefaultOptions);
						String productUrlfour = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(3),
								"/w/400");// 4张第四张
						mImageLoader.displayImage(productUrlfour, shaiDanFourIv,
								Global.mDefaultOptions);
					} else if (mFeedCard.getProductImgs().size() == 5) {
						shaiDanTwoIv.setVisibility(View.VISIBLE);
						shaiDanThreeIv.setVisibility(View.VISIBLE);
						shaiDanFourIv.setVisibility(View.VISIBLE);
						shaiDanFiveIv.setVisibility(View.VISIBLE);
						String productUrlt = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(1),
								"/w/400");// 5张第二张
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv,
								Global.mDefaultOptions);
						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.GONE);
						String productUrlthree = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(2),
								"/w/400");// 5张第三张
						mImageLoader.displayImage(productUrlthree,
								shaiDanThreeIv, Global.mDefaultOptions);
						String productUrlfour = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(3),
								"/w/400");// 5张第四张
						mImageLoader.displayImage(productUrlfour, shaiDanFourIv,
								Global.mDefaultOptions);
						String productUrlfive = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(4),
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
								mFeedCard.getProductImgs().get(1),
								"/w/400");// 6张第二张
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv,
								Global.mDefaultOptions);
						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.VISIBLE);
						String productUrlthree = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(2),
								"/w/400");// 6张第三张
						mImageLoader.displayImage(productUrlthree,
								shaiDanThreeIv, Global.mDefaultOptions);
						String productUrlfour = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(3),
								"/w/400");// 6张第四张
						mImageLoader.displayImage(productUrlfour, shaiDanFourIv,
								Global.mDefaultOptions);

						String productUrlfive = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(4),
								"/w/400");// 6张第五张
						mImageLoader.displayImage(productUrlfive, shaiDanFiveIv,
								Global.mDefaultOptions);

						String productUrlSix = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(5),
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
								mFeedCard.getProductImgs().get(1),
								"/w/400");// 7张第二张
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv,
								Global.mDefaultOptions);

						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.VISIBLE);

						String productUrlthree = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(2),
								"/w/400");// 7张第三张
						mImageLoader.displayImage(productUrlthree,
								shaiDanThreeIv, Global.mDefaultOptions);

						String productUrlfour = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(3),
								"/w/400");// 7张第四张
						mImageLoader.displayImage(productUrlfour, shaiDanFourIv,
								Global.mDefaultOptions);

						String productUrlfive = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(4),
								"/w/400");// 7张第五张
						mImageLoader.displayImage(productUrlfive, shaiDanFiveIv,
								Global.mDefaultOptions);

						String productUrlSix = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(5),
								"/w/400");// 7张第六张
						mImageLoader.displayImage(productUrlSix, shaiDanSixIv,
								Global.mDefaultOptions);

						String productUrlSeven = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(6),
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
								mFeedCard.getProductImgs().get(1),
								"/w/400");// 8张第二张
						mImageLoader.displayImage(productUrlt, shaiDanTwoIv,
								Global.mDefaultOptions);

						oneImgLl.setVisibility(View.VISIBLE);
						twoImgLl.setVisibility(View.VISIBLE);

						String productUrlthree = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(2),
								"/w/400");// 8张第三张
						mImageLoader.displayImage(productUrlthree,
								shaiDanThreeIv, Global.mDefaultOptions);

						String productUrlfour = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(3),
								"/w/400");// 8张第四张
						mImageLoader.displayImage(productUrlfour, shaiDanFourIv,
								Global.mDefaultOptions);

						String productUrlfive = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(4),
								"/w/400");// 8张第五张
						mImageLoader.displayImage(productUrlfive, shaiDanFiveIv,
								Global.mDefaultOptions);

						String productUrlSix = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(5),
								"/w/400");// 8张第六张
						mImageLoader.displayImage(productUrlSix, shaiDanSixIv,
								Global.mDefaultOptions);

						String productUrlSeven = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(6),
								"/w/400");// 8张第七张
						mImageLoader.displayImage(productUrlSeven,
								shaiDanSevenIv, Global.mDefaultOptions);

						String productUrlEight = ImageUtils.getSmallImageUrl(
								mFeedCard.getProductImgs().get(7),
								"/w/400");// 8张第八张
						mImageLoader.displayImage(productUrlEight,
								shaiDanEightIv, Global.mDefaultOptions);
					}
				} else {
					// Without photos the first two tiles keep their space but show nothing, and
					// both extra rows are removed.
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
				if (mFeedCard.getRegularPrice() != null
						&& StringUtil.isNotBlank(mFeedCard.getRegularPrice() + "")) {
					tvDiscount.setVisibility(View.VISIBLE);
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
						// = 5.9596. That rounds to 6.0 at scale 1, and "%.1f" then shows "6.0折".
						if (!"0".equals(money)) {
							double discount = mFeedCard.getProductPrice()
									.doubleValue()
									/ mFeedCard.getRegularPrice().doubleValue()
									* 10;

							BigDecimal b = new BigDecimal(discount);
							double discount_new = b.setScale(1,
									BigDecimal.ROUND_HALF_UP).doubleValue();
							tvDiscount
									.setText(String.format("%.1f", discount_new)
											+ "折");
						} else {
							tvDiscount.setVisibility(View.INVISIBLE);
						}
					}
				} else {
					tvDiscount.setVisibility(View.INVISIBLE);
					originalPriceTv.setVisibility(View.GONE);
				}
				// This row type never shows the time badge.
				tvDesc.setText(mFeedCard.getProductName().replaceAll("\n", ""));
				timeActionTv.setVisibility(View.GONE);
			}
		}

        /**
         * Sizes the grid from the screen width: a small tile is (width − 25dp) / 3 and the large
         * block spans two tiles plus a 5dp gap. Example: width 1080 with dip2px returning 75 and
         * 15 gives tiles of 335 and a block of 335 × 2 + 15 = 685.
         */
        private void initFromView(View convertView) {
            llContentRoot = (RelativeLayout) convertView
                    .findViewById(R.id.home_item_content_main);
            imgRl = (RelativeLayout) convertView.findViewById(R.id.img_rl);
            mivImage = (ImageView) convertView.findViewById(R.id.pro_iv);
            shaiDanOneIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_one_iv);
            shaiDanTwoIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_two_iv);
            oneImgLl = (LinearLayout) convertView.findViewById(R.id.one_img_ll);
            shaiDanThreeIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_three_iv);
            shaiDanFourIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_four_iv);
            shaiDanFiveIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_five_iv);
            twoImgLl = (LinearLayout) convertView.findViewById(R.id.two_img_ll);
            oneoneImgLl = (LinearLayout) convertView
                    .findViewById(R.id.one_one_img_ll);
            twotwoImgLl = (LinearLayout) convertView
                    .findViewById(R.id.two_two_img_ll);
            shaiDanSixIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_six_iv);
            shaiDanSevenIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_seven_iv);
            shaiDanEightIv = (ImageView) convertView
                    .findViewById(R.id.shaidan_eight_iv);
            qiPaoIv = (ImageView) convertView.findViewById(R.id.qipao_iv);
            proRl = (LinearLayout) convertView.findViewById(R.id.pro_img_rl);
            ViewGroup.LayoutParams layoutParam = qiPaoIv.getLayoutParams();
            layoutParam.width = JMiUtil.getDisplay(context).widthPixels
                    - JMiUtil.dip2px(context, 20);
            layoutParam.height = (int) ((layoutParam.width / 750.0) * 110.0);
            qiPaoIv.setLayoutParams(layoutParam);
            int screenWidth = ((Activity) context).getWindowManager()
                    .getDefaultDisplay().getWidth();// 手机屏幕的宽度
            ViewGroup.LayoutParams params = imgRl.getLayoutParams();
            params.width = (screenWidth - JMiUtil.dip2px(context, 25)) / 3 * 2
                    + JMiUtil.dip2px(context, 5);
            params.height = params.width;
            imgRl.setLayoutParams(params);
            // One LayoutParams object is given to both photo rows, so they share the same height.
            ViewGroup.LayoutParams layoutParams = oneImgLl.getLayoutParams();
            layoutParams.height = (screenWidth - JMiUtil
                    .dip2px(context, 25)) / 3;
            oneImgLl.setLayoutParams(layoutParams);
            twoImgLl.setLayoutParams(layoutParams);
            // The inner rows get the two-tile width, the same as the large block.
            ViewGroup.LayoutParams layoutParams2 = oneoneImgLl.getLayoutParams();
            layoutParams2.width = (screenWidth - JMiUtil.dip2px(context, 25))
                    / 3 * 2 + JMiUtil.dip2px(context, 5);
            oneoneImgLl.setLayoutParams(layoutParams2);
            twotwoImgLl.setLayoutParams(layoutParams2);
            tvSalePrice = (TextView) convertView
                    .findViewById(R.id.tv_user_goods_price);// 商品价格
            tvDiscount = (TextView) convertView.findViewById(R.id.tv_product_amount);// 商品折扣
            originalPriceTv = (TextView) convertView
                    .findViewById(R.id.tv_orginal_price);// 原价
            originalPriceTv.getPaint().setFlags(
                    Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            timeActionTv = (TextView) convertView
                    .findViewById(R.id.time_action_tv);
            tvDesc = (TextView) convertView.findViewById(R.id.pro_des);// 商品描述
            proConRl = (RelativeLayout) convertView.findViewById(R.id.pro_cont_rl);
            mivImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (mFeedCard.getFromType().equals("DEFAULT")) {
                        List<ImgUrlVO> imgUrlVOs = new ArrayList<>();
                        ImgUrlVO imgUrlVO = new ImgUrlVO();
                        imgUrlVO.setImgUrl(mFeedCard
                                .getProductImgs().get(0));
                        imgUrlVOs.add(imgUrlVO);
                        IntentManager.goMultImgViewPagerActivity(context,
                                imgUrlVOs, 0);
                    } else {
                        IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductId(), false, "2");
                    }
                }
            });
        }


    }

    /**
     * Row type 3 holder for group-buy cards: product image, prices, a time-window badge, a join
     * button style and a line of participants.
     */
    public class SpellGroupViewHolder extends BaseViewHold {
        ImageView mivImage;
        ImageView countryIv;
        ImageView qiPaoIv;
        TextView countryNameTv;
        TextView tvSalePrice;
        TextView timeActionTv;
        TextView originalPriceTv;
        TextView tvDesc;
        TextView spellAtOnceTv;
        LinearLayout peoJoinTv;
        View peoJoinLine;
        RelativeLayout proConRl;
        LinearLayout peoJoinLl;

        public SpellGroupViewHolder(Context context, View convertView) {
            super(context, convertView);
            initFromView(convertView);
        }

        private void initFromView(View convertView) {
            llContentRoot = (RelativeLayout) convertView
                    .findViewById(R.id.home_item_content_main);
            mivImage = (ImageView) convertView.findViewById(R.id.pro_img);
            countryIv = (ImageView) convertView.findViewById(R.id.country); // 国家图
            countryNameTv = (TextView) convertView
                    .findViewById(R.id.country_name); // 国家名称
            tvSalePrice = (TextView) convertView.findViewById(R.id.pintuan_price); // 商品拼团价格
            originalPriceTv = (TextView) convertView
                    .findViewById(R.id.tv_orginal_price); // 原价
            timeActionTv = (TextView) convertView.findViewById(R.id.pintuan_end_time); // 拼团结束时间
            tvDesc = (TextView) convertView.findViewById(R.id.pintuan_desc); // 商品描述
            spellAtOnceTv = (TextView) convertView.findViewById(R.id.spell_at_once);// 立即拼团
            peoJoinTv = (LinearLayout) convertView.findViewById(R.id.peo_join_tv); // 参与人
            peoJoinLine = convertView.findViewById(R.id.peo_join_line);
            proConRl = (RelativeLayout) convertView.findViewById(R.id.pro_img_rl);
            peoJoinLl = (LinearLayout)convertView.findViewById(R.id.peo_ll);
            qiPaoIv = (ImageView) convertView.findViewById(R.id.qipao_iv);
            ViewGroup.LayoutParams layoutParam = qiPaoIv.getLayoutParams();
            layoutParam.width = JMiUtil.getDisplay(context).widthPixels
                    - JMiUtil.dip2px(context, 20);
            layoutParam.height = (int) ((layoutParam.width / 750.0) * 110.0);
            qiPaoIv.setLayoutParams(layoutParam);
            // Tapping the product block opens the group-buy web page built from the card's fromId
            // and the current user id.
            proConRl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    IntentManager
                            .goWebActivity(
                                    mContext,
                                    "拼团详情",
                                    "http://s.shop.example/app/pro/proDetail?groupProductId="
                                            + mFeedCard.getFromId()
                                            + "&userId="
                                            + Global.getUserInfo().getUid(),
                                    true);
                }
            });
        }

        /**
         * Same rule as the BaseViewHold version: names after the first are measured with the
         * separator, and the count that fits is returned, or the full size when all fit.
         */
        private int computeMaxStringWidth(int currentMax, List<UserInfoVONew> strings,
                Paint p) {
            float maxWidthF = 0;
            int len = strings.size();
            int i = 0;
            for (; i < len; i++) {
                String string = strings.get(i).getUserName();
                if (i != 0) {
                    string = "、" + string;
                }
                float width = p.measureText(string);
                if (maxWidthF + width > currentMax) {
                    Log.i("devuser", "com" + i);
                    return i;
                } else {
                    maxWidthF += width;
                }
            }
            return i = strings.size();
        }

        @Override
        public void updateView(HomeFriendsFeedsVO feedCard, int position) {
            super.updateView(feedCard, position);
            // ORIGINAL cards get a 4-character bracketed prefix coloured over 0 to 4.
            if (feedCard.getSubFromType().equals("ORIGINAL")) {// 上面一排对拼团处理
                String string = "[拼团]" + feedCard.getContent();
                SpannableStringBuilder style = new SpannableStringBuilder(string);
                style.setSpan(new ForegroundColorSpan(context.getResources()
                        .getColor(R.color.pintuan_n)), 0, 4,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                feedDescTv.setText(style);
            } else {
                feedDescTv.setText(feedCard.getContent());
            }
            if (mFeedCard.getSubFromType().equals("FORWARD_REMOVE")) {
                deleTv.setVisibility(View.VISIBLE);
                proConRl.setVisibility(View.GONE);
            } else {
                deleTv.setVisibility(View.GONE);
                proConRl.setVisibility(View.VISIBLE);
                // 商品图
                if (StringUtil.isNotBlank(mFeedCard.getProductImg())) {
                    mivImage.setVisibility(View.VISIBLE);
                    String productUrl = ImageUtils.getSmallImageUrl(
                            mFeedCard.getProductImg(), "/w/400");
                    JMiUtil.recyleBtimap(mivImage);
                    mImageLoader.displayImage(productUrl, mivImage,
                            Global.mDefaultOptions);
                } else {
                    mivImage.setVisibility(View.GONE);
                }
                // 气泡
                if (StringUtil.isNotBlank(mFeedCard.getBubbleImg())) {
                    qiPaoIv.setVisibility(View.VISIBLE);
                    JMiUtil.recyleBtimap(qiPaoIv);
                    mImageLoader.displayImage(mFeedCard.getBubbleImg(), qiPaoIv,
                            Global.mDefaultOptions);
                } else {
                    qiPaoIv.setVisibility(View.GONE);
                }
                // 价格
                String onSalePrice = JMiUtil.formatMoney(mFeedCard
                        .getProductPrice());
                String onSalePriceStr = mContext
                        .getString(R.string.currency_symble) + onSalePrice;
                tvSalePrice.setText(onSalePriceStr);
                // The original price shows only when it exists and is strictly above the group
                // price; this holder shows no discount text.
                if (mFeedCard
                        .getRegularPrice() != null
                        && !(mFeedCard.getProductPrice().doubleValue() >= mFeedCard
                        .getRegularPrice().doubleValue())) {
                    String regularPrice = JMiUtil.formatMoney(mFeedCard
                            .getRegularPrice());
                    originalPriceTv.setVisibility(View.VISIBLE);
                    originalPriceTv.setText(regularPrice);
                } else {
                    originalPriceTv.setVisibility(View.GONE);
                }
                tvDesc.setText(mFeedCard.getProductName().replaceAll("\n",
                        ""));// 商品名称

                // Inside the window, both ends included, the badge counts to the end and the join
                // button gets the active selector. Before the window it shows the start with the
                // same active styles. After it, badge and button switch to the ended styles.
                if (mFeedCard.getServiceTime() >= mFeedCard.getStartTime()
                        && mFeedCard.getServiceTime() <= mFeedCard
                        .getEndTime()) {// 在拼团时间段内
                    String timeStr = JMiUtil.formatn(context,
                            mFeedCard.getEndTime(), 1);
                    timeActionTv.setText(timeStr);
                    timeActionTv
                            .setBackgroundResource(R.drawable.tv_follow_bg_normal);
                    timeActionTv
                            .setTextColor(context.getResources().getColor(
                                    R.color.common_red_n));
                    spellAtOnceTv
                            .setBackgroundResource(R.drawable.selector_pintuan);
                } else if (mFeedCard.getServiceTime() < mFeedCard
                        .getStartTime()) {// 拼团未开始
                    String timeStr = JMiUtil.formatn(context,
                            mFeedCard.getStartTime(), 2);
                    timeActionTv.setText(timeStr);
                    timeActionTv
                            .setBackgroundResource(R.drawable.tv_follow_bg_normal);
                    timeActionTv
                            .setTextColor(context.getResources().getColor(
                                    R.color.common_red_n));
                    spellAtOnceTv
                            .setBackgroundResource(R.drawable.selector_pintuan);
                } else {
                    timeActionTv.setText("已结束");
                    timeActionTv.setBackgroundResource(R.drawable.shape_bac_5_n_n);
                    timeActionTv.setTextColor(context.getResources().getColor(
                            R.color.common_top_bar_n));
                    spellAtOnceTv.setBackgroundResource(R.drawable.shape_end);
                }

            }

            // The participant line is built outside the FORWARD_REMOVE test, so it also shows for
            // removed forwards.
            if (mFeedCard.getGroupUserList() != null
                    && mFeedCard.getGroupUserList().size() > 0) {
                peoJoinLl.setVisibility(View.VISIBLE);
                peoJoinLine.setVisibility(View.VISIBLE);

                String endString = context.getString(
                        R.string.spell_group, mFeedCard.getGroupUserCount());
                String startString = context.getString(R.string.spell_group_n
                );
                Paint paint = new Paint();
                paint.setTextSize(12
                        * context.getResources().getDisplayMetrics().density + 0.5f);
                // The budget reserves the lead text twice and the count text once. Example: 1080
                // px at density 3 with a 60 px lead and a 120 px count gives 1080 − 60 − 0.5 − 120
                // − 120 = 779.5, cast to 779.
                int w = (int) (context.getResources().getDisplayMetrics().widthPixels
                        - 20
                        * context.getResources().getDisplayMetrics().density - 0.5 - paint
                        .measureText(startString) * 2 - paint.measureText(endString));
                Log.i("devuser",
                        "context.getResources().getDisplayMetrics().widthPixels"
                                + context.getResources().getDisplayMetrics().widthPixels);
                int n = computeMaxStringWidth(w, mFeedCard.getGroupUserList(),
                        paint);
                Log.i("devuser", "com n" + n);
                // Cleared and rebuilt in order: lead text, fitted names, count text.
                peoJoinTv.removeAllViews();
                TextView textView = new TextView(context);
                textView.setTextSize(12);
                textView.setText(startString);
                textView.setTextColor(context.getResources().getColor(
                        R.color.common_gray_dark));
                peoJoinTv.addView(textView);
                for (int i = 0; i < n; i++) {
                    TextView textView2 = new TextView(context);
                    textView2.setTextSize(12);
                    String string = mFeedCard.getGroupUserList().get(i)
                            .getUserName();
                    if (i != 0) {
                        string = "、" + string;
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(
                            string);
                    if (i == 0) {
                        style.setSpan(new ForegroundColorSpan(context
                                        .getResources().getColor(
                                                R.color.user_name_c)), 0, mFeedCard
                                        .getGroupUserList().get(i).getUserName()
                                        .length(),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        style.setSpan(new ForegroundColorSpan(context
                                        .getResources().getColor(
                                                R.color.common_gray_dark)), 0, 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(context
                                        .getResources().getColor(
                                                R.color.user_name_c)), 1, mFeedCard
                                        .getGroupUserList().get(i).getUserName()
                                        .length() + 1,
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    textView2.setText(style);

                    peoJoinTv.addView(textView2);
                    final int which = i;
                    textView2.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            IntentManager.goPersonalPageActivity(
                                    context,
                                    mFeedCard.getGroupUserList().get(which)
                                            .getUserId(), mFeedCard
                                            .getGroupUserList().get(which)
                                            .getRoles());
                        }
                    });

                }
                TextView textViewEnd = new TextView(context);
                textViewEnd.setTextSize(12);
                textViewEnd.setText(endString);
                textViewEnd.setTextColor(context.getResources().getColor(
                        R.color.common_gray_dark));
                peoJoinTv.addView(textViewEnd);
            } else {
                peoJoinLl.setVisibility(View.GONE);
                peoJoinLine.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Holds the six product tiles of a feed card. A tile click opens the product at the same index
     * in mFeedCard's product list.
	 * Holder for one feed card: a friend row plus up to six product slots, each with an image,
	 * name, price and label container. Slots one to three sit in one row and slots four to six sit
	 * inside twoProLl. Binding reads both context and mContext, so both must be set before
	 * updateView runs.
     */
    public class FriendsBuyedViewHolder  implements  View.OnClickListener,
            HttpResponseListener {
        RelativeLayout proOneRl;
        RelativeLayout proTwoRl;
        RelativeLayout proThreeRl;
        RelativeLayout proFourRl;
        RelativeLayout proFiveRl;
        RelativeLayout proSixRl;
        LinearLayout twoProLl;
        LinearLayout oneLl;
        LinearLayout twoLl;
        RelativeLayout llContentRoot;

        ImageView mivImageOne;
        ImageView mivImageTwo;
        ImageView mivImageThree;
        ImageView mivImageFour;
        ImageView mivImageFive;
        ImageView mivImageSix;
        TextView tvDescOne;
        TextView tvDescTwo;
        TextView tvDescThree;
        TextView tvDescFour;
        TextView tvDescFive;
        TextView tvDescSix;
        TextView tvSalePriceOne;
        TextView tvSalePriceTwo;
        TextView tvSalePriceThree;
        TextView tvSalePriceFour;
        TextView tvSalePriceFive;
        TextView tvSalePriceSix;
        WordWrapViewOne actionNameOne;
        WordWrapViewOne actionNameTwo;
        WordWrapViewOne actionNameThree;
        WordWrapViewOne actionNameFour;
        WordWrapViewOne actionNameFive;
        WordWrapViewOne actionNameSix;

        /**
         * This holder keeps its own card and context fields; it does not extend BaseViewHold, so
         * this row type has no header, likes or comments.
         */
        private HomeFriendsFeedsVO mFeedCard;
        private Context mContext;
        LinearLayout fromWrapViewOne;
        /**
         * Takes no position, because nothing in this holder stores a row index.
         */
        public FriendsBuyedViewHolder(Context context, View view) {
            mContext = context;
            initFromView(view);
        }

		// Fills the friends-who-bought row and the product and action-label views of a feed card
		private void updateView(HomeFriendsFeedsVO feedCard) {
			// Reads resources through both the adapter's context and this holder's mContext, so
			// both must be set.
			this.mFeedCard = feedCard;
			fromWrapViewOne.setVisibility(View.VISIBLE);
			fromWrapViewOne.removeAllViews();
			String endString = context.getString(R.string.friends_buy,
					mFeedCard.getFromFriendCount());
			String startString = context.getString(R.string.your_friends);
			// The friend line is rebuilt only when the list has entries; with none it stays
			// cleared.
			if (mFeedCard.getFromFriendList() != null
					&& mFeedCard.getFromFriendList().size() > 0) {
				// Friend name width
				Paint paint = new Paint();
				// Budget: screen width − 20dp − twice the lead text − the count text, the same
				// shape as the group-buy holder.
				paint.setTextSize(12 * context.getResources()
						.getDisplayMetrics().density + 0.5f);

				// Calculate the space available
				int w = (int) ((context.getResources().getDisplayMetrics().widthPixels
						- 20 * context.getResources().getDisplayMetrics().density
						- 0.5 - 2 * paint.measureText(startString)) - paint
						.measureText(endString));
				Log.i("friendfeed", "context.getResources().getDisplayMetrics().widthPixels"
						+ context.getResources().getDisplayMetrics().widthPixels);
				// Calculate how many friends fit in the row
				int n = computeMaxStringWidth(w, mFeedCard.getFromFriendList(),
						paint);
				Log.i("friendfeed", "com n" + n);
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
					if (i != 0) {
						string = "、" + string;
					}
					SpannableStringBuilder style = new SpannableStringBuilder(
							string);
					if (i == 0) {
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
					textVie.setText(style);
					fromWrapViewOne.addView(textVie);
					final int which = i;
					textVie.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							IntentManager.goPersonalPageActivity(context,
									mFeedCard.getFromFriendList().get(which)
											.getUserId(), mFeedCard
											.getFromFriendList().get(which)
											.getRoles());
						}
					});
				}
				TextView textVi = new TextView(context);
				textVi.setTextSize(12);
				textVi.setText(endString);
				textVi.setTextColor(context.getResources().getColor(
						R.color.common_gray_dark));
				fromWrapViewOne.addView(textVi);
			}

			// Three or fewer products use only the first row; more add twoProLl. Slots start
			// INVISIBLE so unused slots keep their width.
			if (mFeedCard.getProductList() != null
					&& mFeedCard.getProductList().size() <= 3) {
				twoProLl.setVisibility(View.GONE);
				proOneRl.setVisibility(View.INVISIBLE);
				proTwoRl.setVisibility(View.INVISIBLE);
				proThreeRl.setVisibility(View.INVISIBLE);
				actionNameOne.removeAllViews();
				actionNameOne.moreOne = false;
				// This branch needs at least one product, because get(0) runs before the size
				// tests below.
				List<ActionLabelVO> activityLabelList = mFeedCard
						.getProductList().get(0).getActivityDescription();
				if (activityLabelList != null) {
					for (int i = 0; i < activityLabelList.size(); i++) {
						TextView t = new TextView(mContext);
						t.setText(activityLabelList.get(i).getLabelname());
						t.setTextColor(mContext.getResources().getColor(
								R.color.common_white));
						t.setTextSize(9);
						// Label types 1 to 7 each pick a background shape; any other type keeps
						// the TextView's default background.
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
				if (mFeedCard.getProductList().size() == 1) {
					proOneRl.setVisibility(View.VISIBLE);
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
				} else if (mFeedCard.getProductList().size() == 2) {
					// Slot two's labels are rebuilt here; slot one's were built above, before the
					// size tests.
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
					// In the three-product case slot one's labels come from above, and slots two
					// and three are rebuilt here.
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
				// Four or more products: the first three slots always show, and the first four get
				// their labels rebuilt; slots five and six are labelled only in the branches that
				// show them.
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
					// Slot five's labels are rebuilt only when five products exist; the
					// six-product branch repeats this for slots five and six.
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

        /**
         * Finds all slot views and gives the six images one shared LayoutParams object, sized to a
         * square of (width − 30dp) / 3. Example: width 1080 with dip2px(30) returning 90 gives 330
         * × 330.
         */
        private void initFromView(View convertView) {

            llContentRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_content_main);
            fromWrapViewOne = (LinearLayout) convertView.findViewById(R.id.from_name_v);

            oneLl = (LinearLayout) convertView.findViewById(R.id.one_pro_ll);

            twoLl = (LinearLayout) convertView.findViewById(R.id.two_pro_ll);

            mivImageOne = (ImageView) convertView.findViewById(R.id.goods_img_one);
            // The cast needs context to be an Activity, as in the other holders.
            int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams params = mivImageOne.getLayoutParams();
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


            mivImageOne.setLayoutParams(params);
            mivImageTwo.setLayoutParams(params);
            mivImageThree.setLayoutParams(params);
            mivImageFour.setLayoutParams(params);
            mivImageFive.setLayoutParams(params);
            mivImageSix.setLayoutParams(params);



            // All six slots route to one onClick that picks the product by view id.
            proOneRl.setOnClickListener(FriendsBuyedViewHolder.this);
            proTwoRl.setOnClickListener(FriendsBuyedViewHolder.this);
            proThreeRl.setOnClickListener(FriendsBuyedViewHolder.this);
            proFourRl.setOnClickListener(FriendsBuyedViewHolder.this);
            proFiveRl.setOnClickListener(FriendsBuyedViewHolder.this);
            proSixRl.setOnClickListener(FriendsBuyedViewHolder.this);


        }
        /**
         * Each slot checks that the list is long enough. A product with a blank group id opens the
         * product detail page; otherwise the group-buy web page for that group id and the current
         * user opens.
         */
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.goods_rl_one:
                    if (mFeedCard.getProductList() != null && mFeedCard.getProductList().size() >= 1) {
                        if (StringUtil.isBlank(mFeedCard.getProductList().get(0).getGroupId())) {
                            IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductList().get(0).getProductId(),false,"2");

                        } else {
                            IntentManager.goWebActivity(mContext, "拼团详情", "http://s.groupbuy.example/app/pro/proDetail?groupProductId="+mFeedCard.getProductList().get(0).getGroupId() + "&userId="
                                    + Global.getUserInfo().getUid(),true);
                        }
                    }

                    break;

                case R.id.goods_rl_two:
                    if (mFeedCard.getProductList() != null && mFeedCard.getProductList().size() >= 2) {
                        if (StringUtil.isBlank(mFeedCard.getProductList().get(1).getGroupId())) {
                            IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductList().get(1).getProductId(),false,"2");

                        } else {
                            IntentManager.goWebActivity(mContext, "拼团详情", "http://s.groupbuy.example/app/pro/proDetail?groupProductId="+mFeedCard.getProductList().get(1).getGroupId() + "&userId="
                                    + Global.getUserInfo().getUid(),true);
                        }
                    }
                    break;
                case R.id.goods_rl_three:
                    if (mFeedCard.getProductList() != null && mFeedCard.getProductList().size() >= 3) {
                        if (StringUtil.isBlank(mFeedCard.getProductList().get(2).getGroupId())) {
                            IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductList().get(2).getProductId(),false,"2");

                        } else {
                            IntentManager.goWebActivity(mContext, "拼团详情", "http://s.groupbuy.example/app/pro/proDetail?groupProductId="+mFeedCard.getProductList().get(2).getGroupId() + "&userId="
                                    + Global.getUserInfo().getUid(),true);
                        }
                    }
                    break;
                case R.id.goods_rl_four:
                    if (mFeedCard.getProductList() != null && mFeedCard.getProductList().size() >= 4) {
                        if (StringUtil.isBlank(mFeedCard.getProductList().get(3).getGroupId())) {
                            IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductList().get(3).getProductId(),false,"2");

                        } else {
                            IntentManager.goWebActivity(mContext, "拼团详情", "http://s.groupbuy.example/app/pro/proDetail?groupProductId="+mFeedCard.getProductList().get(3).getGroupId() + "&userId="
                                    + Global.getUserInfo().getUid(),true);
                        }
                    }
                    break;
                case R.id.goods_rl_five:
                    if (mFeedCard.getProductList() != null && mFeedCard.getProductList().size() >= 5) {
                        if (StringUtil.isBlank(mFeedCard.getProductList().get(4).getGroupId())) {
                            IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductList().get(4).getProductId(),false,"2");

                        } else {
                            IntentManager.goWebActivity(mContext, "拼团详情", "http://s.groupbuy.example/app/pro/proDetail?groupProductId="+mFeedCard.getProductList().get(4).getGroupId() + "&userId="
                                    + Global.getUserInfo().getUid(),true);
                        }
                    }
                    break;
                case R.id.goods_rl_six:
                    if (mFeedCard.getProductList() != null && mFeedCard.getProductList().size() >= 6) {
                        if (StringUtil.isBlank(mFeedCard.getProductList().get(5).getGroupId())) {
                            IntentManager.goProductDetailActivity(mContext, mFeedCard.getProductList().get(5).getProductId(),false,"2");

                        } else {
                            IntentManager.goWebActivity(mContext, "拼团详情", "http://s.groupbuy.example/app/pro/proDetail?groupProductId="+mFeedCard.getProductList().get(5).getGroupId() + "&userId="
                                    + Global.getUserInfo().getUid(),true);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        /**
         * Same fitting rule as the other two versions: separators are counted for every name after
         * the first, and the count that fits is returned.
         */
        private int computeMaxStringWidth(int maxWidth, List<UserInfoVONew> strings, Paint p) {

            float maxWidthF = 0.0F;
            int i;
            int len = strings.size();
            for (i = 0; i < len; i++) {
                String string = strings.get(i).getUserName();
                if (i != 0) {
                    string = "、" + string;
                }
                float width = p.measureText(string);
                if (maxWidthF + width > maxWidth) {
                    Log.i("FeedDebug", "com" + i);
                    return i;
                }
                maxWidthF += width;
            }
            return strings.size();
        }


        @Override
        public void onResponse(int status_code, Object result, Object userData) {

        }
    }

    /**
     * Row type 5 holder for link cards: content text, bubble and the first image, with a tap on
     * the image opening the card's url in the in-app web page.
     */
    public class OfficialViewHolder extends BaseViewHold {

        ImageView qiPaoIv;
        RelativeLayout proRl;//普通跳转部分
        RelativeLayout proConRl;

        ImageView mivImage;


        public OfficialViewHolder(Context context, View convertView) {
            super(context, convertView);
            initFromView(convertView);
        }

        @Override
        public void updateView(HomeFriendsFeedsVO feedCard, int position) {
            super.updateView(feedCard, position);
            // Blank content hides the text view; otherwise it is shown with the content.
            if(StringUtil.isBlank(feedCard.getContent())){
                feedDescTv.setVisibility(View.GONE);
            }else{
                feedDescTv.setText(feedCard.getContent());
                feedDescTv.setVisibility(View.VISIBLE);
            }

            if(mFeedCard.getSubFromType().equals("FORWARD_REMOVE")){//删除的话，普通跳转部分不再显示
                deleTv.setVisibility(View.VISIBLE);
                proRl.setVisibility(View.GONE);
            }else{
                deleTv.setVisibility(View.GONE);
                proRl.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(mFeedCard.getBubbleImg())) {
                    qiPaoIv.setVisibility(View.VISIBLE);
                    JMiUtil.recyleBtimap(qiPaoIv);
                    mImageLoader.displayImage(mFeedCard.getBubbleImg(), qiPaoIv, Global.mDefaultOptions);
                } else {
                    qiPaoIv.setVisibility(View.GONE);
                }

                // The product info block is always hidden for this row type.
                proConRl.setVisibility(View.GONE);
                if (mFeedCard.getProductImgs() != null && mFeedCard.getProductImgs().size() > 0) {
                    mivImage.setVisibility(View.VISIBLE);
                    proRl.setVisibility(View.VISIBLE);
                    String img = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(0),"/w/800");
                    JMiUtil.recyleBtimap(mivImage);
                    mImageLoader.displayImage(img, mivImage, Global.mDefaultOptions);

                } else {
                    mivImage.setVisibility(View.GONE);
                    proRl.setVisibility(View.GONE);
                }
            }

        }


        private void initFromView(View convertView) {
            llContentRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_content_main);
            mivImage = (ImageView) convertView.findViewById(R.id.pro_iv);
            qiPaoIv = (ImageView) convertView.findViewById(R.id.qipao_iv);

            // The image spans the full width with height WRAP_CONTENT, so its height follows the
            // loaded picture, unlike the square image of type 1.
            int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams params = mivImage.getLayoutParams();
            params.width = screenWidth;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            mivImage.setLayoutParams(params);

            ViewGroup.LayoutParams img_params = qiPaoIv.getLayoutParams();
            img_params.width = JMiUtil.getDisplay(context).widthPixels - JMiUtil.dip2px(context, 20);
            img_params.height = (int) ((img_params.width / 750.0) * 110);
            qiPaoIv.setLayoutParams(img_params);

            proConRl = (RelativeLayout) convertView.findViewById(R.id.pro_cont_rl);
            proRl = (RelativeLayout) convertView.findViewById(R.id.pro_img_rl);

            // Opens getUrl of the card bound at tap time with an empty title.
            mivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    //跳转浏览器
                    IntentManager.goWebActivity(mContext, "", mFeedCard.getUrl(), true);
                }
            });

        }


        private void sendLikeReq(final FeedCardNewVO feedCard) {
            LikeReq req = new LikeReq(feedCard.getProductId(), Global.getUserInfo().getUid());
            HttpLoader.getDefault(context).like(req, new LikeHandler(new HttpResponseListener() {
                @Override
                public void onResponse(int status_code, Object result, Object userData) {
                }
            }, null));
        }
    }


    /**
     * Replaces the URLSpans parsed from the HTML templates: a tap opens a user's page with the
     * stored uid and roles instead of following a URL.
     */
    private class MyURLSpan extends ClickableSpan {
        private String uid;
        private int roles;

        MyURLSpan(String uid,int roles) {
            this.uid = uid;
            this.roles = roles;
        }

        /**
         * Does not call super, so the span neither underlines nor applies the link colour; the
         * ForegroundColorSpans set over the same text decide its colour.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            IntentManager.goPersonalPageActivity(context,uid,roles);
        }
    }
    
    /**
     * Click listener for one liker's name; each instance keeps that user's id and roles for the
     * personal page.
     */
    private class textClick implements android.view.View.OnClickListener {
        private String id;
        int roles;
        public textClick(String id,int type) {
            this.id = id;
            this.roles = type;
        }
        @Override
        public void onClick(View v) {
            IntentManager.goPersonalPageActivity(context,id, roles);
        }
    }
}
