/*
 * Feeds a list of HomeFriendsFeedsVO cards into three row layouts, chosen per card from its
 * fromType: a group-buy row, a share-order row with a photo grid, and a product or flash-sale row.
 * getView inflates a row once, keeps a holder in the row's tag, and calls that holder's
 * updateView, which fills the month header, source line, product block, like names and comments.
 * The product holder also sends like, comment-delete and feed-delete requests through HttpLoader
 * and applies each reply in onResponse, branching on the Integer code carried in userData. All
 * holders read the adapter's datas list, and the product holder also shares delId, delCircleP,
 * replayCommentVO and the host's commentView.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.annotation.SuppressLint;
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
import android.util.Log;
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
import com.tordevan.android.jiemi.ui.widget.WordWrapViewNo;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * 个人主页
 *
 */
public class CopyOfPersonalPageNewsAdapter extends AbstractAdapter {
    /**
     * The Activity given to the constructor, stored as a Context. The share-order and product
     * holders cast it back to Activity in their initFromView to read the display width. Every
     * holder uses it to inflate views, read strings and colours, build TextViews and open popups.
     */
    private Context context;
    /**
     * Backing list, null until addItem, addList or updateList first runs; each of those creates an
     * empty ArrayList before doing anything else. getCount treats null as zero rows. clearAll and
     * getItemViewType call into it directly, so they rely on one of the add methods having run
     * first. The holders also index into it by bound position to compare months, and the
     * feed-delete reply removes cards from it.
     */
    private List<HomeFriendsFeedsVO> datas = null;

    /**
     * Like and unlike icons, loaded once per adapter by initDrawable with their bounds already
     * set. A drawable handed to a TextView as a compound drawable needs bounds before it can be
     * drawn.
     */
    private Drawable disLikeDrawable;
    private Drawable likeDrawable;

    /**
     * Id of the comment whose delete response is being handled, set just before the
     * REQUEST_DEL_FRIENDS_COMMENT handling removes the comment with this id.
     */
    private String delId;
    /**
     * Comment input box owned by the host screen and shared by every row. A ViewHolder shows it
     * when a comment by another user is tapped, registers itself as its listener, and hides it
     * again in onCommentSuccess. The last holder to register is the one that receives the result.
     */
    CustomCommentView commentView;
    /**
     * Comment currently being answered. It is set when a row's comment is tapped and consumed by
     * onCommentSuccess, which copies its user id, name and roles into the new comment as the reply
     * target and then sets this field back to null. Because it lives on the adapter, every holder
     * reads and writes the same value.
     */
    CommentVO replayCommentVO;

    /**
     * Exactly one of the two clipboard fields is set, chosen in the constructor by API level. The
     * copy actions test the same SDK_INT condition, so each copy writes through the field that was
     * actually set.
     */
    @SuppressWarnings("deprecation")
    private android.text.ClipboardManager mClipboardLowSDK;
    @SuppressWarnings("deprecation")
    private ClipboardManager mClipboardHighSDK;

    private TimerWatcher mWatcher;

    /**
     * Stores the context and the shared input box, picks the clipboard API, and preloads the like
     * icons. datas is left null here, so the first add or update call is what creates the list.
     */
    public CopyOfPersonalPageNewsAdapter(Activity context, CustomCommentView commentView) {
        this.context = context;

        this.commentView = commentView;

        // The test is strictly greater than HONEYCOMB, so API 12 and above use
        // android.content.ClipboardManager while API 11 and below use the older android.text
        // class. Both come from the same CLIPBOARD_SERVICE lookup; only the cast differs.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            mClipboardHighSDK = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
        } else {
            mClipboardLowSDK = (android.text.ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
        }
        initDrawable();
    }

    /**
     * Resources.getDrawable returns drawables with empty bounds. Setting the bounds to the minimum
     * width and height here makes each icon draw at its natural size once it is placed in a view.
     */
    private void initDrawable() {
        likeDrawable = context.getResources().getDrawable(R.drawable.like);
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());

        disLikeDrawable = context.getResources().getDrawable(R.drawable.unlike);
        disLikeDrawable.setBounds(0, 0, disLikeDrawable.getMinimumWidth(), disLikeDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached to a list before any data
        // arrives.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public HomeFriendsFeedsVO getItem(int pos) {
        // Returns null when there is no list or the list is empty, and getView then skips
        // updateView for that row. A position outside a non-empty list goes straight to List.get,
        // which throws IndexOutOfBoundsException.
        return (datas != null && datas.size() > 0) ? datas.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids are not stable: after a removal every later card
        // takes the id of the card before it.
        return pos;
    }

    /**
     * Creates the list even when item is null. A null item is dropped without
     * notifyDataSetChanged, so the list view is not redrawn for it.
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
     * Appends after the existing cards, keeping their order. A null list still creates the backing
     * list when it was missing, but changes nothing visible and sends no notify.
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
     * Empties the list and redraws with zero rows. It calls clear on datas without a null check,
     * so one of the add or update methods must have created the list first.
     */
    public void clearAll() {
        datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place, keeping the same list object that the holders index into. A
     * null argument keeps the current cards; an empty list clears them and notifies.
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
     * Optional; getView checks for null before each call, so passing null turns the callback off.
     */
    public void setTimerWatcher(TimerWatcher watcher) {
        mWatcher = watcher;
    }

    @SuppressWarnings("unused")
    @Override
    public View getView(int position, View convertView, ViewGroup group) {
        LogUtil.d(tag, "homeAdapter getView is called!position:" + position);

        // Rows 0, 1 and 2 notify the watcher every time they are bound, which includes each rebind
        // after notifyDataSetChanged, not only the first scroll to them. Rows 3 and later never
        // notify.
        if (position < 3) {
            if (mWatcher != null)
                mWatcher.onScrollToPosition(position);
        }

        // Only the holder matching this row's view type is filled in below; the other two stay
        // null. The bind switch further down tests the same type, so it only reaches the holder
        // that was set.
        ViewHolder holder = null;
        ShaiDanViewHolder shaiDanViewHolder = null;
        SpellGroupViewHolder spellGroupViewHolder = null;

        // Null only when datas is empty; the bind switch then leaves the row unfilled.
        final HomeFriendsFeedsVO feedCard = getItem(position);

        if (convertView == null) {
            // Inflating with the parent but attachToRoot false lets the row's root take layout
            // params generated by the list, while the list itself adds the row.
            final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // Type 1 is the product and flash-sale layout with ViewHolder, type 2 the share-order
            // layout with ShaiDanViewHolder, and type 3 the group-buy layout with
            // SpellGroupViewHolder. Each new holder finds its views once and receives the
            // adapter's mImageLoader before its first bind, because updateView loads avatar and
            // product images through it.
            switch (getItemViewType(position)) {
                case 1:
                    convertView = inflater.inflate(R.layout.personal_flash_pro_item_layout, group, false);
                    holder = new ViewHolder(context, convertView);
                    holder.setImageLoader(mImageLoader);
                    convertView.setTag(holder);
                    break;

                case 2:
                    convertView = inflater.inflate(R.layout.personal_shaidan_pro_item_layout, group, false);
                    shaiDanViewHolder = new ShaiDanViewHolder(context, convertView);
                    shaiDanViewHolder.setImageLoader(mImageLoader);
                    convertView.setTag(shaiDanViewHolder);
                    break;

                case 3:
                    convertView = inflater.inflate(R.layout.personal_spell_group_pro_item_layout, group, false);
                    spellGroupViewHolder = new SpellGroupViewHolder(context, convertView);
                    spellGroupViewHolder.setImageLoader(mImageLoader);
                    convertView.setTag(spellGroupViewHolder);
                    break;
            }

        } else {

            // The list recycles rows per view type, so a convertView passed in here was built for
            // the same type, and casting its tag to that type's holder matches.
            switch (getItemViewType(position)) {
                case 1:
                    holder = (ViewHolder) convertView.getTag();
                    break;

                case 2:
                    shaiDanViewHolder = (ShaiDanViewHolder) convertView.getTag();
                    break;

                case 3:
                    spellGroupViewHolder = (SpellGroupViewHolder) convertView.getTag();
                    break;

            }

        }

        // Binding runs for new and recycled rows alike, so each updateView has to put every view
        // it touches into the state for the current card, or the previous card's state stays
        // visible.
        switch (getItemViewType(position)) {
            case 1:
                if (feedCard != null) {
                    holder.updateView(feedCard, position);
                }
                break;

            case 2:
                if (feedCard != null) {
                    shaiDanViewHolder.updateView(feedCard, position);
                }
                break;

            case 3:
                if (feedCard != null) {
                    spellGroupViewHolder.updateView(feedCard, position);
                }
                break;

        }
        return convertView;
    }

    @Override
    public int getItemViewType(int position) {
        // Maps fromType to a layout: GROUP_PRODUCT gives 3, SHARE_ORDER gives 2, and FLASH_SALES,
        // PRODUCT and any other value give 1. A switch on a String calls hashCode on it, so
        // fromType must not be null. The lookup goes to datas directly rather than through
        // getItem.
        switch (datas.get(position).getFromType()) {
            case "GROUP_PRODUCT":
                return 3;

            case "SHARE_ORDER":
                return 2;

            case "FLASH_SALES":
            case "PRODUCT":
                return 1;
            default:
                return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Reports five types while getItemViewType only returns 1, 2 or 3. The list needs every
        // returned type to be below this count, which all three are; slots 0 and 4 simply never
        // hold recycled rows.
        return 5;
    }

    /**
     * Encodes characters such as <, > and & so that user names and comment text inserted into
     * string templates stay literal text when Html.fromHtml parses the result, instead of being
     * read as tags. Null passes through as null.
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    // Month header text; the year is only shown for entries outside the current year
    public String converToString(long date) {
        // Compares the creation year and the current year as formatted strings in the default time
        // zone. A card from the current year gets only the month, such as "03月"; a card from any
        // other year gets the yyyy年MM月 pattern. New SimpleDateFormat instances are built on each
        // call, so no formatter is shared between threads.
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        String createdYear = yearFormat.format(new Date(date));
        String currentYear = yearFormat.format(new Date(System.currentTimeMillis()));
        String result;
        if (createdYear.equals(currentYear)) {
            result = new SimpleDateFormat("MM月").format(new Date(date));
        } else {
            result = new SimpleDateFormat("yyyy年MM月").format(new Date(date));
        }
        return result;
    }

    /**
     * Row holder for group-buy cards, view type 3. It caches its child views once, and updateView
     * then repaints the whole row for whichever card the recycled view now shows. Taps on the
     * avatar and the name go to this holder's own onClick.
     */
    public class SpellGroupViewHolder implements OnClickListener, HttpResponseListener {

        TextView spellAtOnceTv;
        TextView peoJoinTv;
        View peoJoinLine;

        LinearLayout time;
        TextView publishTime;

        View couponView;
        View fullCutView;
        View freeMailView;
        RelativeLayout attentionRl;

        TextView timeActionTv;
        private ImageLoader mImageLoader;
        ImageView rivAvatar;
        ImageView mivImage;
        ImageView iv_renzheng;
        TextView fromTv;
        LinearLayout fromLl;
        TextView tvName;
        TextView feedDescTv;
        ImageView countryIv;
        TextView countryNameTv;
        TextView tvDesc;
        WordWrapView praiseName;

        TextView tvSalePrice;
        TextView browseVolumeTv;
        TextView deleTv;
        ImageView downIv;
        TextView ownTv;
        TextView originalPriceTv;
        View ownView;
        TextView attentionTv;
        TextView timeTv;
        private HomeFriendsFeedsVO mFeedCard;
        LinearLayout commentLl;
        ImageView attentionIv;
        private Context mContext;
        LinearLayout shopActivityLl;
        LinearLayout operationRl;
        LinearLayout praiseCommentLl;
        LinearLayout proRl;
        LinearLayout couponLl;
        LinearLayout fullCutLl;
        LinearLayout freeMailLl;
        TextView couponTv;
        TextView fullCutTv;
        TextView freeMailTv;
        ImageView moreActionIv;
        RelativeLayout praiseRl;
        RelativeLayout llContentRoot;

        /**
         * initFromView must run before initListener, because the listeners are attached to views
         * that initFromView looks up.
         */
        public SpellGroupViewHolder(Context context, View convertView) {
            this.mContext = context;
            initFromView(convertView);
            initListener();
        }

        /**
         * getView calls this right after construction. updateView loads the avatar and product
         * image through this loader, so a bind before it is set could not load them.
         */
        public void setImageLoader(ImageLoader imageLoader) {
            mImageLoader = imageLoader;
        }

        private void initListener() {
            rivAvatar.setOnClickListener(this);
            tvName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Properties properties = new Properties();
            switch (v.getId()) {

            }

        }

        @SuppressLint({"ResourceAsColor", "NewApi"})
        private void updateView(final HomeFriendsFeedsVO feedCard, int position) {
            this.mFeedCard = feedCard;
            // Row 0 always shows the month header. Later rows compare the Calendar month of this
            // card with the card above it in datas and show the header only when the months
            // differ, so a run of cards from one month shares a single header at its top.
            if (position == 0) {
                time.setVisibility(View.VISIBLE);
                publishTime.setText(converToString(feedCard.getCreatedAt()));
            } else {
                Date date = new Date(datas.get(position).getCreatedAt());
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                int nowMonth = c.get(Calendar.MONTH);
                Date date1 = new Date(datas.get(position - 1).getCreatedAt());
                Calendar c1 = Calendar.getInstance();
                c1.setTime(date1);
                int lastMonth = c1.get(Calendar.MONTH);
                if (lastMonth == nowMonth) {
                    time.setVisibility(View.GONE);
                } else {
                    time.setVisibility(View.VISIBLE);
                    publishTime.setText(converToString(feedCard.getCreatedAt()));
                }
            }

            // Cards surfaced through a friend show the source line and the follow area and hide
            // the time bar; all other subtypes show the relative time from JMiUtil.format instead.
            // equals is called on getSubFromType, so the subtype must be non-null.
            if (mFeedCard.getSubFromType().equals("FRIEND_FEEDS") || mFeedCard.getSubFromType().equals("FRIEND_LIKE")) {

                fromLl.setVisibility(View.VISIBLE);
                operationRl.setVisibility(View.GONE);
                attentionRl.setVisibility(View.VISIBLE);
                if (mFeedCard.getSubFromType().equals("FRIEND_FEEDS")) {

                    // Takes the first friend in fromFriendList, so a FRIEND_FEEDS card needs at
                    // least one entry in that list.
                    UserInfoVONew userInfoVONew = mFeedCard.getFromFriendList().get(0);
                    Spanned text1 = Html.fromHtml(context.getResources().getString(R.string.from_friends, escapeHtml(userInfoVONew.getUserName())));
                    fromTv.setText(text1);
                    // LinkMovementMethod is what routes taps on the clickable spans to their
                    // onClick; without it, tapping the friend's name would do nothing.
                    fromTv.setMovementMethod(LinkMovementMethod.getInstance());
                    CharSequence text = fromTv.getText();
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable) fromTv.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        // Copies the text, wipes every span including fromHtml's own styling, and
                        // then places a MyURLSpan over each former URLSpan range. A tap on the
                        // name therefore opens the friend's personal page inside the app rather
                        // than following a link.
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        style.clearSpans();// should clear old spans
                        for (URLSpan url : urls) {
                            MyURLSpan myURLSpan = new MyURLSpan(userInfoVONew.getUserId(), userInfoVONew.getRoles());
                            style.setSpan(myURLSpan, sp.getSpanStart(url),
                                    sp.getSpanEnd(url),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                        // The colour offsets treat the first three characters as prefix text and
                        // the name as starting at index 3. With a five-character name the name
                        // colour covers 3 to 8 and the gray resumes at 9, so index 8 keeps the
                        // view's default colour.
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),
                                userInfoVONew.getUserName().length() + 4, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 3, userInfoVONew.getUserName().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Spannable span = SmileUtils.getSmiledText(context,
                                style);
                        fromTv.setText(span, BufferType.SPANNABLE);

                    }
                }


            } else {
                operationRl.setVisibility(View.VISIBLE);
                timeTv.setText(JMiUtil.format(context, mFeedCard.getCreatedAt(), mFeedCard.getServiceTime()));
                fromLl.setVisibility(View.GONE);
                attentionRl.setVisibility(View.GONE);
            }
            // The avatar URL comes from ImageUtils.getSmallImageUrl with the "/w/140" argument. A
            // blank avatar sets default_head instead, which also replaces any image left by the
            // previous card.
            if (!StringUtil.isBlank(mFeedCard.getUserAvatar())) {
                String headUrl = ImageUtils.getSmallImageUrl(mFeedCard
                        .getUserAvatar(), "/w/140");

                mImageLoader.displayImage(headUrl, rivAvatar, Global.mDefaultOptions);
            } else {
                rivAvatar.setImageResource(R.drawable.default_head);
            }
            tvName.setText(mFeedCard.getUserName());

            // Only a role value of exactly 7 shows the iv_renzheng icon; every other value hides
            // it, which also resets a recycled row.
            if (mFeedCard.getUserRoles() == 7) {
                iv_renzheng.setVisibility(View.VISIBLE);
            } else {
                iv_renzheng.setVisibility(View.GONE);
            }
            // A new listener is attached on every bind, so the popup belongs to the row as it is
            // now bound. In this holder the ReportDeletionPop of type 0 is shown at offset (0, 0)
            // and no actions are added to it.
            operationRl.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    ReportDeletionPop reportDeletionPop = new ReportDeletionPop(context, 0);
                    reportDeletionPop.showAtLocation(view, 0, 0, 0);
                }
            });

            // ORIGINAL cards with status 1 get the "[拼团]" prefix. That prefix is four characters
            // long, so the orange span covers indices 0 to 4. Any other card shows its content
            // unchanged.
            if (feedCard.getSubFromType().equals("ORIGINAL") && feedCard.getStatus() == 1) {
                String feedstr = "[拼团]" + feedCard.getContent();
                SpannableStringBuilder style = new SpannableStringBuilder(
                        feedstr);
                style.setSpan(new ForegroundColorSpan(context
                                .getResources().getColor(R.color.common_orange_01)), 0,
                        4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                feedDescTv.setText(style);
            } else {
                feedDescTv.setText(feedCard.getContent());
            }

            // Only FORWARD cards show the forwarded author and text in ownTv; every other subtype
            // hides both the text and its divider.
            if (!mFeedCard.getSubFromType().equals("FORWARD")) {
                ownView.setVisibility(View.GONE);
                ownTv.setVisibility(View.GONE);
            } else {
                ownView.setVisibility(View.VISIBLE);
                ownTv.setVisibility(View.VISIBLE);
                Spanned text1 = Html.fromHtml(context.getResources().getString(R.string.product_comment_content_n, escapeHtml(mFeedCard.getForwardUserName()), escapeHtml(mFeedCard.getForwardContent())));
                ownTv.setText(text1);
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
                        style.setSpan(myURLSpan, sp.getSpanStart(url),
                                sp.getSpanEnd(url),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    // The whole text is first painted gray, then the forwarded user's name, taken
                    // to start at index 0, is painted in user_name_c over it. For a four-character
                    // name the name colour covers 0 to 4 and the rest stays gray.
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 0, mFeedCard.getForwardUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Spannable span = SmileUtils.getSmiledText(context,
                            style);
                    ownTv.setText(span, BufferType.SPANNABLE);

                }
            }

            // FORWARD_REMOVE cards show only deleTv and hide the whole product block. For every
            // other subtype this branch fills the product image, price, name and group-buy timer.
            if (mFeedCard.getSubFromType().equals("FORWARD_REMOVE")) {
                deleTv.setVisibility(View.VISIBLE);
                proRl.setVisibility(View.GONE);
            } else {
                deleTv.setVisibility(View.GONE);
                proRl.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(mFeedCard.getProductImg())) {
                    mivImage.setVisibility(View.VISIBLE);
                    String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImg(),
                            "/w/400");

                    // JMiUtil.recyleBtimap runs on the image view before the new image load
                    // starts.
                    JMiUtil.recyleBtimap(mivImage);
                    mImageLoader.displayImage(productUrl, mivImage, Global.mDefaultOptions);
                } else {
                    mivImage.setVisibility(View.GONE);
                }

                // The price line is the currency_symble string followed by JMiUtil.formatMoney of
                // productPrice.
                String onSalePrice = JMiUtil.formatMoney(mFeedCard.getProductPrice());
                String onSalePriceStr = mContext.getString(R.string.currency_symble) + onSalePrice;
                tvSalePrice.setText(onSalePriceStr);

                if (mFeedCard.getRegularPrice() != null
                        && !(mFeedCard.getProductPrice().doubleValue() >= mFeedCard.getRegularPrice().doubleValue())) {
                    JMiUtil.formatMoney(mFeedCard.getProductPrice());
                }

                // replaceAll treats its first argument as a regular expression; "\n" matches line
                // feeds, so a multi-line product name becomes one line. The name must be non-null.
                tvDesc.setText(mFeedCard.getProductName().replaceAll("\n", ""));


                // The sale window is inclusive at both ends and is tested against the card's
                // serviceTime, not the device clock. Inside it, the countdown text from
                // JMiUtil.formatn for endTime is shown in red and spellAtOnceTv gets the selector
                // background; outside it, "已结束" and the ended backgrounds are used.
                if (mFeedCard.getServiceTime() >= mFeedCard.getStartTime() && mFeedCard.getServiceTime() <= mFeedCard.getEndTime()) {
                    String timeC = JMiUtil.formatn(context, mFeedCard.getEndTime(), 1);

                    timeActionTv.setText(timeC);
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
            // The hit count is formatted into the how_money_look string resource.
            browseVolumeTv.setText(mContext.getString(R.string.how_money_look, mFeedCard.getHits()));

            // The popup is built from the card's browse list, like state and browse count, and
            // placed 550 px left of and 44 px above the icon's on-screen position. showAtLocation
            // takes pixels, so these offsets do not change with screen density.
            moreActionIv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View view) {
                    MoreActionPop moreActionPop = new MoreActionPop(context, mFeedCard.getFriendCircleBrowseList(), mFeedCard.isLike(), mFeedCard.getFriendCircleBrowseCount());
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    Log.i("MoreActionPop", "location[0]" + location[0] + "location[1]" + location[1]);
                    moreActionPop.showAtLocation(moreActionIv, 0, location[0] - 550, location[1] - 44);

                }
            });

            // The like-and-comment block is shown when either list has entries; each half inside
            // it is then shown or hidden on its own.
            if ((feedCard.getFriendCircleLikeList() != null && feedCard.getFriendCircleLikeList().size() > 0) || (feedCard.getFriendCircleCommentList() != null && feedCard.getFriendCircleCommentList().size() > 0)) {
                praiseCommentLl.setVisibility(View.VISIBLE);
                if (feedCard.getFriendCircleLikeList() != null && feedCard.getFriendCircleLikeList().size() > 0) {
                    praiseRl.setVisibility(View.VISIBLE);
                    // Old name views are removed before the new ones are added, so a recycled row
                    // does not accumulate names from earlier cards.
                    praiseName.removeAllViews();
                    praiseName.set();
                    // One TextView per liker, all in user_name_c. Every name except the last gets
                    // a trailing "、" painted gray: for the name "abc" the separator sits at index
                    // 3, so the span is 3 to 4. A tap on any name opens that user's page through
                    // textClick.
                    for (int i = 0; i < feedCard.getFriendCircleLikeList().size(); i++) {
                        TextView t = new TextView(context);
                        t.setTextColor(context.getResources().getColor(R.color.user_name_c));
                        if (i == feedCard.getFriendCircleLikeList().size() - 1) {
                            String feedstr = feedCard.getFriendCircleLikeList().get(i).getUserName();
                            SpannableStringBuilder style = new SpannableStringBuilder(
                                    feedstr);
                            t.setText(style);

                        } else {
                            String feedstr = feedCard.getFriendCircleLikeList().get(i).getUserName() + "、";
                            SpannableStringBuilder style = new SpannableStringBuilder(
                                    feedstr);
                            style.setSpan(new ForegroundColorSpan(context
                                            .getResources().getColor(R.color.common_gray_dark)),
                                    feedCard.getFriendCircleLikeList().get(i).getUserName().length(),
                                    feedCard.getFriendCircleLikeList().get(i).getUserName().length() + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            t.setText(style);
                        }


                        t.setTextSize(12);
                        t.setOnClickListener(new textClick(feedCard.getFriendCircleLikeList().get(i).getUserId(), feedCard.getFriendCircleLikeList().get(i).getRoles()));
                        praiseName.addView(t);
                    }
                } else {
                    praiseRl.setVisibility(View.GONE);
                }
                // Each comment becomes its own TextView. A non-blank replyid selects the reply
                // template with commenter, reply target and content; otherwise the plain template
                // with commenter and content is used.
                if (feedCard.getFriendCircleCommentList() != null && feedCard.getFriendCircleCommentList().size() > 0) {
                    commentLl.setVisibility(View.VISIBLE);
                    commentLl.removeAllViews();

                    for (int i = 0; i < feedCard.getFriendCircleCommentList().size(); i++) {

                        final CommentVO commentVO = feedCard.getFriendCircleCommentList().get(i);
                        TextView textView = new TextView(context);
                        if (StringUtil.isNotBlank(commentVO.getReplyid())) {
                            Spanned text = Html.fromHtml(context.getResources().getString(R.string.product_comment_reply_content_n, escapeHtml(commentVO.getName()), escapeHtml(commentVO.getReplyname()), escapeHtml(commentVO.getContent())));
                            textView.setText(text);

                        } else {
                            Spanned text = Html.fromHtml(context.getResources().getString(R.string.product_comment_content_n, escapeHtml(commentVO.getName()), escapeHtml(commentVO.getContent())));
                            textView.setText(text);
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
                            // Links are bound in text order: the first URLSpan opens the
                            // commenter's page and any later one opens the reply target's page.
                            // When the loop ends, which holds the number of links found, so it is
                            // 2 for a reply that produced two links.
                            for (URLSpan url : urls) {
                                MyURLSpan myURLSpan;
                                if (which == 0) {
                                    myURLSpan = new MyURLSpan(commentVO.getUserId(), commentVO.getRoles());

                                } else {
                                    myURLSpan = new MyURLSpan(commentVO.getReplyid(), commentVO.getReplyRoles());
                                }
                                which++;
                                style.setSpan(myURLSpan, sp.getSpanStart(url),
                                        sp.getSpanEnd(url),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                            // Gray goes over the whole comment, then the commenter's name, counted
                            // from index 0, is set to user_name_c. For a reply, the target's name
                            // is taken to start two characters after the commenter's: with name
                            // "ab" and reply name "xyz" that span covers 4 to 7.
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 0, commentVO.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (which == 2) {
                                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), commentVO.getName().length() + 2, commentVO.getName().length() + commentVO.getReplyname().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            Spannable span = SmileUtils.getSmiledText(context,
                                    style);
                            textView.setText(span, BufferType.SPANNABLE);
                        }
                        // setTextSize(12) is in sp, while setPadding(0, 0, 0, 10) adds 10 raw
                        // pixels below each comment.
                        textView.setTextSize(12);
                        textView.setPadding(0, 0, 0, 10);
                        commentLl.addView(textView);
                    }
                } else {
                    commentLl.setVisibility(View.GONE);
                }

            } else {
                praiseCommentLl.setVisibility(View.GONE);
            }


            //红包
            if (mFeedCard.getShopRedPackagesLabel() == 0) {
                couponLl.setVisibility(View.GONE);
                couponView.setVisibility(View.GONE);
            } else {
                couponLl.setVisibility(View.VISIBLE);
                couponView.setVisibility(View.VISIBLE);
            }
            //满减
            if (mFeedCard.getShopFullReducesLabel() == 0) {
                fullCutLl.setVisibility(View.GONE);
                fullCutView.setVisibility(View.GONE);
            } else {
                fullCutLl.setVisibility(View.VISIBLE);
                fullCutView.setVisibility(View.VISIBLE);
            }
            // As with the two labels above, a pinkage label of 0 hides the free-shipping row and
            // its divider, and any other value, negative ones included, shows them.
            if (mFeedCard.getShopPinkageLabel() == 0) {
                freeMailLl.setVisibility(View.GONE);
                freeMailView.setVisibility(View.GONE);
            } else {
                freeMailLl.setVisibility(View.VISIBLE);
                freeMailView.setVisibility(View.VISIBLE);
            }


        }

        /**
         * Runs once per inflated row. The holder keeps these references afterwards, so each rebind
         * reads fields instead of searching the view tree again.
         */
        private void initFromView(View convertView) {
            llContentRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_content_main);
            fromTv = (TextView) convertView.findViewById(R.id.from_tv);
            fromLl = (LinearLayout) convertView.findViewById(R.id.from_ll);

            attentionTv = (TextView) convertView.findViewById(R.id.follow_tv);
            attentionIv = (ImageView) convertView.findViewById(R.id.follow_iv);
            attentionRl = (RelativeLayout) convertView.findViewById(R.id.follow_rl);

            rivAvatar = (ImageView) convertView.findViewById(R.id.user_head_icon);
            tvName = (TextView) convertView.findViewById(R.id.user_name);
            iv_renzheng = (ImageView) convertView.findViewById(R.id.renzheng);
            downIv = (ImageView) convertView.findViewById(R.id.down);
            timeTv = (TextView) convertView.findViewById(R.id.user_time);
            operationRl = (LinearLayout) convertView.findViewById(R.id.operation);

            feedDescTv = (TextView) convertView.findViewById(R.id.feed_desc_tv);

            ownTv = (TextView) convertView.findViewById(R.id.owner_tv);
            ownView = convertView.findViewById(R.id.owner_tv_line);

            mivImage = (ImageView) convertView.findViewById(R.id.pro_img);
            countryIv = (ImageView) convertView.findViewById(R.id.country);
            countryNameTv = (TextView) convertView.findViewById(R.id.country_name);
            tvSalePrice = (TextView) convertView.findViewById(R.id.pintuan_price);
            originalPriceTv = (TextView) convertView.findViewById(R.id.tv_orginal_price);
            timeActionTv = (TextView) convertView.findViewById(R.id.pintuan_end_time);
            tvDesc = (TextView) convertView.findViewById(R.id.pintuan_desc);
            spellAtOnceTv = (TextView) convertView.findViewById(R.id.spell_at_once);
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

            peoJoinTv = (TextView) convertView.findViewById(R.id.peo_join_tv);
            peoJoinLine = convertView.findViewById(R.id.peo_join_line);

            deleTv = (TextView) convertView.findViewById(R.id.delete_tv);
            proRl = (LinearLayout) convertView.findViewById(R.id.pro_img_rl);

            time = (LinearLayout) convertView.findViewById(R.id.time);
            publishTime = (TextView) convertView.findViewById(R.id.publish_time);
        }


        @Override
        public void onResponse(int code, Object jsonObject, Object userData) {

        }


    }

    /**
     * Row holder for share-order cards, view type 2. Besides the row parts it shares with the
     * other holders, it lays out up to eight photos in a grid whose cell size initFromView derives
     * from the screen width, and it shows a discount figure derived from the sale and regular
     * prices.
     */
    public class ShaiDanViewHolder implements OnClickListener, HttpResponseListener {

        RelativeLayout imgRl;
        TextView publishTime;

        LinearLayout oneImgLl;

        LinearLayout twoImgLl;
        ImageView shaiDanOneIv;
        ImageView shaiDanThreeIv;
        ImageView shaiDanFourIv;
        ImageView shaiDanFiveIv;
        ImageView shaiDanSixIv;
        ImageView shaiDanSevenIv;
        ImageView shaiDanEightIv;

        LinearLayout oneoneImgLl;

        LinearLayout twotwoImgLl;
        ImageView shaiDanTwoIv;


        View couponView;
        View fullCutView;
        View freeMailView;
        RelativeLayout attentionRl;

        TextView timeActionTv;
        private ImageLoader mImageLoader;
        ImageView rivAvatar;
        ImageView mivImage;
        ImageView iv_renzheng;
        TextView fromTv;
        LinearLayout fromLl;
        TextView tvName;
        TextView feedDescTv;
        TextView tvDesc;
        WordWrapView praiseName;


        TextView tvSalePrice;
        TextView tvDiscount;
        TextView browseVolumeTv;
        TextView deleTv;
        LinearLayout time;
        ImageView downIv;
        TextView ownTv;
        TextView originalPriceTv;
        View ownView;
        TextView attentionTv;
        TextView timeTv;
        private HomeFriendsFeedsVO mFeedCard;
        LinearLayout commentLl;
        ImageView attentionIv;
        private Context mContext;
        LinearLayout shopActivityLl;
        LinearLayout operationRl;
        LinearLayout praiseCommentLl;
        LinearLayout proRl;
        LinearLayout couponLl;
        LinearLayout fullCutLl;
        LinearLayout freeMailLl;
        TextView couponTv;
        TextView fullCutTv;
        TextView freeMailTv;
        ImageView moreActionIv;
        RelativeLayout praiseRl;
        RelativeLayout llContentRoot;

        public ShaiDanViewHolder(Context context, View convertView) {
            this.mContext = context;
            initFromView(convertView);
            initListener();
        }

        public void setImageLoader(ImageLoader imageLoader) {
            mImageLoader = imageLoader;
        }

        private void initListener() {

            rivAvatar.setOnClickListener(this);
            tvName.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Properties properties = new Properties();
            switch (v.getId()) {

            }

        }


        @SuppressLint({"ResourceAsColor", "NewApi"})
        private void updateView(final HomeFriendsFeedsVO feedCard, int position) {
            this.mFeedCard = feedCard;
            if (position == 0) {
                time.setVisibility(View.VISIBLE);
                publishTime.setText(converToString(feedCard.getCreatedAt()));
            } else {
                Date date = new Date(datas.get(position).getCreatedAt());
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                int nowMonth = c.get(Calendar.MONTH);
                Date date1 = new Date(datas.get(position - 1).getCreatedAt());
                Calendar c1 = Calendar.getInstance();
                c1.setTime(date1);
                int lastMonth = c1.get(Calendar.MONTH);
                if (lastMonth == nowMonth) {
                    time.setVisibility(View.GONE);
                } else {
                    time.setVisibility(View.VISIBLE);
                    publishTime.setText(converToString(feedCard.getCreatedAt()));
                }
            }
            // Same source-line handling as the group-buy row: FRIEND_FEEDS and FRIEND_LIKE cards
            // show the source area, and only FRIEND_FEEDS fills fromTv with the first friend's
            // linked name.
            if (mFeedCard.getSubFromType().equals("FRIEND_FEEDS") || mFeedCard.getSubFromType().equals("FRIEND_LIKE")) {

                fromLl.setVisibility(View.VISIBLE);
                operationRl.setVisibility(View.GONE);
                attentionRl.setVisibility(View.VISIBLE);
                if (mFeedCard.getSubFromType().equals("FRIEND_FEEDS")) {

                    UserInfoVONew userInfoVONew = mFeedCard.getFromFriendList().get(0);
                    Spanned text1 = Html.fromHtml(context.getResources().getString(R.string.from_friends, escapeHtml(userInfoVONew.getUserName())));
                    fromTv.setText(text1);
                    fromTv.setMovementMethod(LinkMovementMethod.getInstance());
                    CharSequence text = fromTv.getText();
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable) fromTv.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        style.clearSpans();// should clear old spans
                        for (URLSpan url : urls) {
                            MyURLSpan myURLSpan = new MyURLSpan(userInfoVONew.getUserId(), userInfoVONew.getRoles());
                            style.setSpan(myURLSpan, sp.getSpanStart(url),
                                    sp.getSpanEnd(url),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),
                                userInfoVONew.getUserName().length() + 4, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 3, userInfoVONew.getUserName().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        Spannable span = SmileUtils.getSmiledText(context,
                                style);
                        fromTv.setText(span, BufferType.SPANNABLE);

                    }
                }


            } else {

                operationRl.setVisibility(View.VISIBLE);
                timeTv.setText(JMiUtil.format(context, mFeedCard.getCreatedAt(), mFeedCard.getServiceTime()));
                fromLl.setVisibility(View.GONE);
                attentionRl.setVisibility(View.GONE);
            }
            if (!StringUtil.isBlank(mFeedCard.getUserAvatar())) {
                String headUrl = ImageUtils.getSmallImageUrl(mFeedCard
                        .getUserAvatar(), "/w/140");

                mImageLoader.displayImage(headUrl, rivAvatar, Global.mDefaultOptions);
            } else {
                rivAvatar.setImageResource(R.drawable.default_head);
            }
            tvName.setText(mFeedCard.getUserName());

            if (mFeedCard.getUserRoles() == 7) {
                iv_renzheng.setVisibility(View.VISIBLE);
            } else {
                iv_renzheng.setVisibility(View.GONE);
            }
            operationRl.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    ReportDeletionPop reportDeletionPop = new ReportDeletionPop(context, 0);
                    reportDeletionPop.showAtLocation(view, 0, 0, 0);

                    reportDeletionPop.addPopupMenu(new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    }, new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            });

            // "[晒单]" is also four characters long, so the orange span again covers indices 0 to 4.
            if (feedCard.getSubFromType().equals("ORIGINAL") && feedCard.getStatus() == 1) {
                String feedstr = "[晒单]" + feedCard.getContent();
                SpannableStringBuilder style = new SpannableStringBuilder(
                        feedstr);
                style.setSpan(new ForegroundColorSpan(context
                                .getResources().getColor(R.color.common_orange_01)), 0,
                        4,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                feedDescTv.setText(style);
            } else {
                feedDescTv.setText(feedCard.getContent());
            }

            if (!mFeedCard.getSubFromType().equals("FORWARD")) {
                ownView.setVisibility(View.GONE);
                ownTv.setVisibility(View.GONE);
            } else {
                ownView.setVisibility(View.VISIBLE);
                ownTv.setVisibility(View.VISIBLE);
                Spanned text1 = Html.fromHtml(context.getResources().getString(R.string.product_comment_content_n, escapeHtml(mFeedCard.getForwardUserName()), escapeHtml(mFeedCard.getForwardContent())));
                ownTv.setText(text1);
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
                        style.setSpan(myURLSpan, sp.getSpanStart(url),
                                sp.getSpanEnd(url),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 0, mFeedCard.getForwardUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Spannable span = SmileUtils.getSmiledText(context,
                            style);
                    ownTv.setText(span, BufferType.SPANNABLE);

                }
            }

            if (mFeedCard.getSubFromType().equals("FORWARD_REMOVE")) {
                deleTv.setVisibility(View.VISIBLE);
                proRl.setVisibility(View.GONE);
            } else {
                deleTv.setVisibility(View.GONE);
                proRl.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(mFeedCard.getProductImg())) {
                    mivImage.setVisibility(View.VISIBLE);
                    String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImg(),
                            "/w/400");

                    JMiUtil.recyleBtimap(mivImage);
                    mImageLoader.displayImage(productUrl, mivImage, Global.mDefaultOptions);

                } else {
                    mivImage.setVisibility(View.GONE);
                }
                // With at least one photo, the first always goes to shaiDanOneIv. The count then
                // picks the layout: 2 shows the second view with both extra rows gone, 3 to 5 open
                // the first extra row, and 6 or more open the second as well. Cells without a
                // photo are INVISIBLE rather than GONE so the filled cells keep their width.
                // Beyond eight photos only the first eight are drawn.
                if (mFeedCard.getProductImgs() != null && mFeedCard.getProductImgs().size() > 0) {
                    shaiDanOneIv.setVisibility(View.VISIBLE);

                    String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImgs().get(0), "/w/400");

                    mImageLoader.displayImage(productUrl, shaiDanOneIv, Global.mDefaultOptions);
                    if (mFeedCard.getProductImgs().size() == 2) {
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
                    } else {
                        // Exactly one photo: view two turns INVISIBLE and both extra rows go,
                        // leaving only shaiDanOneIv with an image.
                        shaiDanTwoIv.setVisibility(View.INVISIBLE);
                        oneImgLl.setVisibility(View.GONE);
                        twoImgLl.setVisibility(View.GONE);
                    }
                } else {
                    // No photos at all: the first two views become INVISIBLE, so imgRl keeps its
                    // reserved square, and both extra rows are removed.
                    shaiDanOneIv.setVisibility(View.INVISIBLE);
                    shaiDanTwoIv.setVisibility(View.INVISIBLE);
                    oneImgLl.setVisibility(View.GONE);
                    twoImgLl.setVisibility(View.GONE);
                }

                String onSalePrice = JMiUtil.formatMoney(mFeedCard.getProductPrice());
                String onSalePriceStr = mContext.getString(R.string.currency_symble) + onSalePrice;
                tvSalePrice.setText(onSalePriceStr);

                // A discount shows only when regularPrice is set and productPrice is strictly
                // lower. For example, 59 over 99 times 10 is about 5.96, which rounds half up to
                // 6.0 and displays as "6.0折". An equal or higher sale price hides both the
                // discount and the original price. productPrice must be non-null, since
                // doubleValue is called on it.
                if (mFeedCard.getRegularPrice() != null) {
                    tvDiscount.setVisibility(View.VISIBLE);
                    if (mFeedCard.getProductPrice().doubleValue() >= mFeedCard.getRegularPrice().doubleValue()) {

                        tvDiscount.setVisibility(View.INVISIBLE);
                        originalPriceTv.setVisibility(View.GONE);
                    } else {
                        tvDiscount.setVisibility(View.VISIBLE);
                        originalPriceTv.setVisibility(View.VISIBLE);
                        String originalPrice = JMiUtil.formatMoney(mFeedCard.getRegularPrice());
                        originalPriceTv.setText(originalPrice);
                        // The ratio is computed only when formatMoney's text for the regular price
                        // is not exactly "0"; in that case the discount stays hidden.
                        if (!"0".equals(originalPrice)) {
                            double Dis = mFeedCard.getProductPrice().doubleValue() / mFeedCard.getRegularPrice().doubleValue() * 10;
                            // new BigDecimal(double) keeps the exact binary value of Dis.
                            // ROUND_HALF_UP rounds it to one place, which the format call below
                            // prints. String.format uses the default
                            // locale, so some locales print a comma as the decimal mark.
                            BigDecimal b = new BigDecimal(Dis);
                            double Dis_new = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();


                            tvDiscount.setText(String.format("%.1f", Dis_new) + "折");
                        } else {
                            tvDiscount.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    tvDiscount.setVisibility(View.INVISIBLE);
                    originalPriceTv.setVisibility(View.GONE);
                }


                tvDesc.setText(mFeedCard.getProductName().replaceAll("\n", ""));


                // Same inclusive serviceTime window as the group-buy row, but here only
                // timeActionTv changes; this layout has no join button to restyle.
                if (mFeedCard.getServiceTime() >= mFeedCard.getStartTime() && mFeedCard.getServiceTime() <= mFeedCard.getEndTime()) {
                    String timeC = JMiUtil.formatn(context, mFeedCard.getEndTime(), 1);

                    timeActionTv.setText(timeC);
                    timeActionTv.setBackgroundResource(R.drawable.tv_follow_bg_normal);
                    timeActionTv.setTextColor(context.getResources().getColor(R.color.common_red_n));
                } else {
                    timeActionTv.setText("已结束");
                    timeActionTv.setBackgroundResource(R.drawable.shape_bac_5_n_n);

                    timeActionTv.setTextColor(context.getResources().getColor(R.color.common_top_bar_n));
                }


            }
            browseVolumeTv.setText(mContext.getString(R.string.how_money_look, mFeedCard.getHits()));

            moreActionIv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View view) {
                    MoreActionPop moreActionPop = new MoreActionPop(context, mFeedCard.getFriendCircleBrowseList(), mFeedCard.isLike(), mFeedCard.getFriendCircleBrowseCount());
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    Log.i("MoreActionPop", "location[0]" + location[0] + "location[1]" + location[1]);
                    moreActionPop.showAtLocation(moreActionIv, 0, location[0] - 550, location[1] - 44);

                }
            });

            // Like names are rebuilt exactly as in the group-buy row: old views removed, one
            // TextView per liker, a gray "、" after all but the last, and a tap opening that
            // liker's page.
            if ((feedCard.getFriendCircleLikeList() != null && feedCard.getFriendCircleLikeList().size() > 0) || (feedCard.getFriendCircleCommentList() != null && feedCard.getFriendCircleCommentList().size() > 0)) {
                praiseCommentLl.setVisibility(View.VISIBLE);
                if (feedCard.getFriendCircleLikeList() != null && feedCard.getFriendCircleLikeList().size() > 0) {
                    praiseRl.setVisibility(View.VISIBLE);
                    praiseName.removeAllViews();
                    praiseName.set();
                    for (int i = 0; i < feedCard.getFriendCircleLikeList().size(); i++) {
                        TextView t = new TextView(context);
                        t.setTextColor(context.getResources().getColor(R.color.user_name_c));
                        if (i == feedCard.getFriendCircleLikeList().size() - 1) {
                            String feedstr = feedCard.getFriendCircleLikeList().get(i).getUserName();
                            SpannableStringBuilder style = new SpannableStringBuilder(
                                    feedstr);
                            t.setText(style);

                        } else {
                            String feedstr = feedCard.getFriendCircleLikeList().get(i).getUserName() + "、";
                            SpannableStringBuilder style = new SpannableStringBuilder(
                                    feedstr);
                            style.setSpan(new ForegroundColorSpan(context
                                            .getResources().getColor(R.color.common_gray_dark)),
                                    feedCard.getFriendCircleLikeList().get(i).getUserName().length(),
                                    feedCard.getFriendCircleLikeList().get(i).getUserName().length() + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            t.setText(style);
                        }


                        t.setTextSize(12);
                        t.setOnClickListener(new textClick(feedCard.getFriendCircleLikeList().get(i).getUserId(), feedCard.getFriendCircleLikeList().get(i).getRoles()));
                        praiseName.addView(t);
                    }
                } else {
                    praiseRl.setVisibility(View.GONE);
                }
                // Comments are rendered the same way as in the group-buy row, with the first link
                // going to the commenter and the second to the reply target. This holder attaches
                // no click listener to the comment views.
                if (feedCard.getFriendCircleCommentList() != null && feedCard.getFriendCircleCommentList().size() > 0) {
                    commentLl.setVisibility(View.VISIBLE);
                    commentLl.removeAllViews();

                    for (int i = 0; i < feedCard.getFriendCircleCommentList().size(); i++) {
                        CommentVO commentVO = feedCard.getFriendCircleCommentList().get(i);
                        TextView textView = new TextView(context);
                        if (StringUtil.isNotBlank(commentVO.getReplyid())) {
                            Spanned text = Html.fromHtml(context.getResources().getString(R.string.product_comment_reply_content_n, escapeHtml(commentVO.getName()), escapeHtml(commentVO.getReplyname()), escapeHtml(commentVO.getContent())));
                            textView.setText(text);

                        } else {
                            Spanned text = Html.fromHtml(context.getResources().getString(R.string.product_comment_content_n, escapeHtml(commentVO.getName()), escapeHtml(commentVO.getContent())));
                            textView.setText(text);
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
                                MyURLSpan myURLSpan;
                                if (which == 0) {
                                    myURLSpan = new MyURLSpan(commentVO.getUserId(), commentVO.getRoles());

                                } else {
                                    myURLSpan = new MyURLSpan(commentVO.getReplyid(), commentVO.getReplyRoles());
                                }
                                which++;
                                style.setSpan(myURLSpan, sp.getSpanStart(url),
                                        sp.getSpanEnd(url),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 0, commentVO.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (which == 2) {
                                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), commentVO.getName().length() + 2, commentVO.getName().length() + commentVO.getReplyname().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            Spannable span = SmileUtils.getSmiledText(context,
                                    style);
                            textView.setText(span, BufferType.SPANNABLE);
                        }
                        textView.setTextSize(12);
                        textView.setPadding(0, 0, 0, 10);
                        commentLl.addView(textView);
                    }
                } else {
                    commentLl.setVisibility(View.GONE);
                }

            } else {
                praiseCommentLl.setVisibility(View.GONE);
            }


            //红包
            if (mFeedCard.getShopRedPackagesLabel() == 0) {
                couponLl.setVisibility(View.GONE);
                couponView.setVisibility(View.GONE);
            } else {
                couponLl.setVisibility(View.VISIBLE);
                couponView.setVisibility(View.VISIBLE);
            }
            //满减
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
            operationRl = (LinearLayout) convertView.findViewById(R.id.operation);
            feedDescTv = (TextView) convertView.findViewById(R.id.feed_desc_tv);

            ownTv = (TextView) convertView.findViewById(R.id.owner_tv);
            ownView = convertView.findViewById(R.id.owner_tv_line);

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
            // The screen width in pixels drives every size set below; it is read once, when the
            // row is inflated.
            int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            LayoutParams params = imgRl.getLayoutParams();
            // A cell side is (W - dip2px(25)) / 3 with integer division, and the large area is two
            // cells plus dip2px(5). If W is 1080 and dip2px gives 75 and 15, a cell is 1005 / 3 =
            // 335 and the square imgRl is 335 * 2 + 15 = 685 on each side.
            params.width = (width - JMiUtil.dip2px(context, 25f)) / 3 * 2 + JMiUtil.dip2px(context, 5f);
            params.height = params.width;
            imgRl.setLayoutParams(params);

            LayoutParams layoutParams = oneImgLl.getLayoutParams();
            // Both extra rows are one cell tall, 335 px in the 1080 example above.
            layoutParams.height = (width - JMiUtil.dip2px(context, 25f)) / 3;
            oneImgLl.setLayoutParams(layoutParams);
            // The same LayoutParams object is given to twoImgLl, so both rows share one instance
            // and any later change to it applies to both. layoutParams2 is shared the same way by
            // oneoneImgLl and twotwoImgLl, both two cells plus the gap wide.
            twoImgLl.setLayoutParams(layoutParams);

            LayoutParams layoutParams2 = oneoneImgLl.getLayoutParams();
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

            deleTv = (TextView) convertView.findViewById(R.id.delete_tv);
            proRl = (LinearLayout) convertView.findViewById(R.id.pro_img_rl);

            time = (LinearLayout) convertView.findViewById(R.id.time);
            publishTime = (TextView) convertView.findViewById(R.id.publish_time);
        }


        @Override
        public void onResponse(int code, Object jsonObject, Object userData) {

        }


    }


    /**
     * Row holder for product and flash-sale cards, view type 1, and the only holder with working
     * actions. It sends like toggles, comment deletes and feed deletes through HttpLoader, handles
     * their replies in onResponse, and receives the shared comment box's result through
     * onCommentSuccess.
     */
    public class ViewHolder implements OnClickListener, HttpResponseListener, CustomCommentView.onCommentListener {

        TextView publishTime;
        /**
         * These codes travel through the handlers as userData and come back to onResponse, which
         * casts userData to Integer and branches on it. Every handler created by this holder
         * therefore carries one of these values.
         */
        private static final int REQUEST_FOLLOW = 1;
        private static final int REQUEST_CANCEL_FOLLOW = 2;
        private static final int REQUEST_Like_FRIENDS = 3;
        private static final int REQUEST_UNLike_FRIENDS = 4;
        private static final int REQUEST_DEL_FRIENDS_COMMENT = 5;
        private static final int REQUEST_DEL_FRIENDS = 6;
        /**
         * Position this holder was last bound at; the feed-delete action records it into
         * delCircleP before sending the request.
         */
        private int position;
        /**
         * Cleared by setLikeProcessFlag and set back to true by LikeTimeThread after a one-second
         * sleep.
         */
        private boolean processLikeFlag = true;


        View couponView;
        View fullCutView;
        View freeMailView;
        RelativeLayout attentionRl;

        TextView timeActionTv;
        private ImageLoader mImageLoader;
        ImageView rivAvatar;
        ImageView mivImage;
        ImageView iv_renzheng;
        TextView fromTv;
        LinearLayout fromLl;
        WordWrapViewNo fromWrapViewOne;
        TextView tvName;
        TextView feedDescTv;
        TextView tvDesc;
        WordWrapView praiseName;


        TextView tvSalePrice;
        TextView tvDiscount;
        TextView browseVolumeTv;
        TextView deleTv;
        LinearLayout time;
        ImageView downIv;
        TextView ownTv;
        TextView originalPriceTv;
        View ownView;
        TextView attentionTv;
        TextView timeTv;

        private HomeFriendsFeedsVO mFeedCard;
        /**
         * Card owning the comment being answered, captured when the comment is tapped. The holder
         * may be rebound to another card before the reply is sent, so onCommentSuccess adds the
         * new comment to this card rather than to mFeedCard, then clears the field.
         */
        private HomeFriendsFeedsVO replyFeedCard;
        LinearLayout commentLl;
        ImageView attentionIv;
        private Context mContext;
        LinearLayout shopActivityLl;
        LinearLayout operationRl;
        LinearLayout praiseCommentLl;
        RelativeLayout proRl;
        LinearLayout couponLl;
        LinearLayout fullCutLl;
        LinearLayout freeMailLl;
        TextView couponTv;
        TextView fullCutTv;
        TextView freeMailTv;
        ImageView moreActionIv;
        RelativeLayout praiseRl;
        RelativeLayout llContentRoot;

        ImageView ivLike;
        TextView tvLike;
        RelativeLayout llLike;

        public ViewHolder(Context context, View convertView) {
            this.mContext = context;
            initFromView(convertView);
            initListener();
        }

        public void setImageLoader(ImageLoader imageLoader) {
            mImageLoader = imageLoader;
        }

        /**
         * attentionListener is a field initializer, and field initializers run before the
         * constructor body, so it already exists when it is attached here. It reads the adapter's
         * context, which the adapter's constructor set before any holder could be created.
         */
        private void initListener() {

            rivAvatar.setOnClickListener(this);
            tvName.setOnClickListener(this);

            attentionRl.setOnClickListener(attentionListener);
        }

        /**
         * The more-action popup registers this holder for R.id.click_lick_iv. The request code
         * follows the current like state: a liked card sends REQUEST_UNLike_FRIENDS, any other
         * REQUEST_Like_FRIENDS. isLike only changes when a successful reply arrives, so a failed
         * request leaves the card as it was.
         */
        @Override
        public void onClick(View v) {
            Properties properties = new Properties();
            switch (v.getId()) {
                case R.id.click_lick_iv:
                    LikeFriendsReq req = new LikeFriendsReq(mFeedCard.getFriendCircleId(), mFeedCard.isLike());
                    HttpLoader.getDefault(context).friendsLike(req, new LikeFriendsHandler(this, mFeedCard.isLike() ? REQUEST_UNLike_FRIENDS : REQUEST_Like_FRIENDS));
                    break;
                default:
                    break;
            }

        }


        @SuppressLint({"ResourceAsColor", "NewApi"})
        private void updateView(final HomeFriendsFeedsVO feedCard, int position) {
            mFeedCard = feedCard;
            this.position = position;
            // Row 0 always gets the header. Later rows compare Calendar.MONTH and Calendar.YEAR
            // with the row above, reading datas by the bound position.
            if (position == 0) {
                time.setVisibility(View.VISIBLE);
                publishTime.setText(converToString(feedCard.getCreatedAt()));
            } else {
                Date date = new Date(datas.get(position).getCreatedAt());
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                int nowMonth = c.get(Calendar.MONTH);
                Date date1 = new Date(datas.get(position - 1).getCreatedAt());
                Calendar c1 = Calendar.getInstance();
                c1.setTime(date1);
                int lastMonth = c1.get(Calendar.MONTH);
                if (lastMonth == nowMonth && c1.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
                    time.setVisibility(View.GONE);
                } else {
                    time.setVisibility(View.VISIBLE);
                    publishTime.setText(converToString(feedCard.getCreatedAt()));
                }
            }
            if (mFeedCard.getSubFromType().equals("FRIEND_FEEDS") || mFeedCard.getSubFromType().equals("FRIEND_LIKE")) {

                fromLl.setVisibility(View.VISIBLE);
                operationRl.setVisibility(View.GONE);
                attentionRl.setVisibility(View.VISIBLE);
                if (mFeedCard.getSubFromType().equals("FRIEND_FEEDS")) {
                    // FRIEND_FEEDS hides the name strip used for FRIEND_LIKE, so a recycled row
                    // never shows both forms of the source line.
                    fromWrapViewOne.setVisibility(View.GONE);
                    UserInfoVONew userInfoVONew = mFeedCard.getFromFriendList().get(0);
                    Spanned text1 = Html.fromHtml(context.getResources().getString(R.string.from_friends, escapeHtml(userInfoVONew.getUserName())));
                    fromTv.setText(text1);
                    fromTv.setMovementMethod(LinkMovementMethod.getInstance());
                    CharSequence text = fromTv.getText();
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable) fromTv.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        style.clearSpans();// should clear old spans
                        for (URLSpan url : urls) {
                            MyURLSpan myURLSpan = new MyURLSpan(userInfoVONew.getUserId(), userInfoVONew.getRoles());
                            style.setSpan(myURLSpan, sp.getSpanStart(url),
                                    sp.getSpanEnd(url),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        }
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),
                                userInfoVONew.getUserName().length() + 4, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 3, userInfoVONew.getUserName().length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


                        Spannable span = SmileUtils.getSmiledText(context,
                                style);
                        fromTv.setText(span, BufferType.SPANNABLE);

                    }
                } else {
                    // FRIEND_LIKE cards list the liking friends in fromWrapViewOne, with the count
                    // in fromTv through the peo_like string. The first name is plain text in
                    // user_name_c; each later name is prefixed with "、" and coloured from index 1,
                    // so the separator keeps the default colour. Old name views are removed first.
                    fromWrapViewOne.setVisibility(View.VISIBLE);
                    fromWrapViewOne.removeAllViews();
                    fromWrapViewOne.moreOne = false;
                    fromTv.setText(context.getString(R.string.peo_like, mFeedCard.getFromFriendCount()));
                    if (mFeedCard.getFromFriendList() != null && mFeedCard.getFromFriendList().size() > 0) {
                        List<UserInfoVONew> fromFriendList = mFeedCard.getFromFriendList();
                        for (int i = 0; i < fromFriendList.size(); i++) {
                            TextView textView = new TextView(context);
                            if (i == 0) {
                                textView.setText(fromFriendList.get(0).getUserName());
                                textView.setTextColor(context.getResources().getColor(R.color.user_name_c));
                            } else {
                                SpannableStringBuilder style = new SpannableStringBuilder("、" + fromFriendList.get(i).getUserName());
                                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 1, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                textView.setText(style);
                            }

                            fromWrapViewOne.addView(textView);
                        }
                    }
                }

            } else {
                operationRl.setVisibility(View.VISIBLE);
                timeTv.setText(JMiUtil.format(context, mFeedCard.getCreatedAt(), mFeedCard.getServiceTime()));
                fromLl.setVisibility(View.GONE);
                attentionRl.setVisibility(View.GONE);
            }
            if (!StringUtil.isBlank(mFeedCard.getUserAvatar())) {
                String headUrl = ImageUtils.getSmallImageUrl(mFeedCard
                        .getUserAvatar(), "/w/140");
                // The avatar is loaded at the "/w/140" size, and a blank avatar falls back to
                // default_head, replacing any image from the previous card.
                mImageLoader.displayImage(headUrl, rivAvatar, Global.mDefaultOptions);
            } else {
                rivAvatar.setImageResource(R.drawable.default_head);
            }
            tvName.setText(mFeedCard.getUserName());

            if (mFeedCard.getUserRoles() == 7) {
                iv_renzheng.setVisibility(View.VISIBLE);
            } else {
                iv_renzheng.setVisibility(View.GONE);
            }
            // The type-0 popup is attached on every bind. Its first action deletes this card on
            // the server; the reply is routed back into this holder's onResponse under
            // REQUEST_DEL_FRIENDS.
            operationRl.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    ReportDeletionPop reportDeletionPop = new ReportDeletionPop(context, 0);
                    reportDeletionPop.showAtLocation(view, 0, 0, 0);

                    reportDeletionPop.addPopupMenu(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Records the position this row was bound at. The REQUEST_DEL_FRIENDS
                            // response looks the card up again and removes it from datas.
                            delCircleP = position;
                            // The card object is captured rather than the row, because by the time
                            // the reply arrives this holder may show another card and earlier rows
                            // may have been removed. datas.indexOf on this captured card gives the
                            // index the removal then uses.
                            final HomeFriendsFeedsVO delCard = mFeedCard;
                            DelFriendsCircleReq req = new DelFriendsCircleReq(mFeedCard.getFriendCircleId());
                            HttpLoader.getDefault(context).delfriends(req, new DelFriendsCircleHandler(new HttpResponseListener() {

                                @Override
                                public void onResponse(int code, Object jsonObject, Object userData) {
                                    delCircleP = datas.indexOf(delCard);
                                    ViewHolder.this.onResponse(code, jsonObject, userData);
                                }
                            }, REQUEST_DEL_FRIENDS));
                        }
                    }, new OnClickListener() {

                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            });

            if (feedCard.getSubFromType().equals("ORIGINAL") && feedCard.getStatus() == 1) {
                // "[已入手]" is five characters long, so the orange span covers indices 0 to 5, one
                // more than in the other two layouts.
                String feedstr = "[已入手]" + feedCard.getContent();
                SpannableStringBuilder style = new SpannableStringBuilder(
                        feedstr);
                style.setSpan(new ForegroundColorSpan(context
                                .getResources().getColor(R.color.common_orange_01)), 0,
                        5,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                feedDescTv.setText(style);
            } else {
                feedDescTv.setText(feedCard.getContent());
            }

            // FORWARD cards show the forwarded user and text with the same span handling as the
            // other holders: a MyURLSpan for each link opening the forwarded user's page, gray
            // text, and the name in user_name_c from index 0.
            if (!mFeedCard.getSubFromType().equals("FORWARD")) {
                ownView.setVisibility(View.GONE);
                ownTv.setVisibility(View.GONE);
            } else {
                ownView.setVisibility(View.VISIBLE);
                ownTv.setVisibility(View.VISIBLE);
                Spanned text1 = Html.fromHtml(context.getResources().getString(R.string.product_comment_content_n, escapeHtml(mFeedCard.getForwardUserName()), escapeHtml(mFeedCard.getForwardContent())));
                ownTv.setText(text1);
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
                        style.setSpan(myURLSpan, sp.getSpanStart(url),
                                sp.getSpanEnd(url),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    }
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 0, mFeedCard.getForwardUserName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Spannable span = SmileUtils.getSmiledText(context,
                            style);
                    ownTv.setText(span, BufferType.SPANNABLE);

                }
            }
            String currentuserId = "";
            if (Global.getUserInfo() != null) {
                currentuserId = Global.getUserInfo().getUid();
            }
            if (mFeedCard.getSubFromType().equals("FORWARD_REMOVE")) {
                deleTv.setVisibility(View.VISIBLE);
                proRl.setVisibility(View.GONE);
            } else {
                deleTv.setVisibility(View.GONE);
                proRl.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(mFeedCard.getProductImg())) {
                    mivImage.setVisibility(View.VISIBLE);
                    // The image is requested at "/w/800", larger than the "/w/400" used by the
                    // other holders, since initFromView makes this view a square as wide as the
                    // screen.
                    String productUrl = ImageUtils.getSmallImageUrl(mFeedCard.getProductImg(),
                            "/w/800");
                    JMiUtil.recyleBtimap(mivImage);
                    mImageLoader.displayImage(productUrl, mivImage, Global.mDefaultOptions);
                } else {
                    mivImage.setVisibility(View.GONE);
                }

                // The sale price line and the discount block follow the same rules as the
                // share-order row.
                String onSalePrice = JMiUtil.formatMoney(mFeedCard.getProductPrice());
                String onSalePriceStr = mContext.getString(R.string.currency_symble) + onSalePrice;
                tvSalePrice.setText(onSalePriceStr);

                if (mFeedCard.getRegularPrice() != null) {
                    tvDiscount.setVisibility(View.VISIBLE);
                    if (mFeedCard.getProductPrice().doubleValue() >= mFeedCard.getRegularPrice().doubleValue()) {

                        tvDiscount.setVisibility(View.INVISIBLE);
                        originalPriceTv.setVisibility(View.GONE);
                    } else {
                        tvDiscount.setVisibility(View.VISIBLE);
                        originalPriceTv.setVisibility(View.VISIBLE);
                        String originalPrice = JMiUtil.formatMoney(mFeedCard.getRegularPrice());
                        originalPriceTv.setText(originalPrice);
                        if (!"0".equals(originalPrice)) {
                            // Same discount rule as in the share-order row: 45 over 50 times 10
                            // gives 9.0, displayed as "9.0折".
                            double Dis = mFeedCard.getProductPrice().doubleValue() / mFeedCard.getRegularPrice().doubleValue() * 10;
                            BigDecimal b = new BigDecimal(Dis);
                            double Dis_new = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();


                            tvDiscount.setText(String.format("%.1f", Dis_new) + "折");
                        } else {
                            tvDiscount.setVisibility(View.INVISIBLE);
                        }
                    }
                } else {
                    tvDiscount.setVisibility(View.INVISIBLE);
                    originalPriceTv.setVisibility(View.GONE);
                }


                // A blank product name skips the setText call, so tvDesc is not changed for such a
                // card.
                if (StringUtil.isNotBlank(mFeedCard.getProductName())) {
                    tvDesc.setText(mFeedCard.getProductName().replaceAll("\n", ""));
                }

            }
            // Only FLASH_SALES cards show the timer; PRODUCT and every other fromType hide it.
            // Inside the inclusive serviceTime window from start to end it shows the countdown in
            // red, and outside it "已结束".
            if (mFeedCard.getFromType().equals("FLASH_SALES")) {
                timeActionTv.setVisibility(View.VISIBLE);
                if (mFeedCard.getServiceTime() >= mFeedCard.getStartTime() && mFeedCard.getServiceTime() <= mFeedCard.getEndTime()) {
                    String timeC = JMiUtil.formatn(context, mFeedCard.getEndTime(), 1);

                    timeActionTv.setText(timeC);
                    timeActionTv.setBackgroundResource(R.drawable.tv_follow_bg_normal);
                    timeActionTv.setTextColor(context.getResources().getColor(R.color.common_red_n));
                } else {
                    timeActionTv.setText("已结束");
                    timeActionTv.setBackgroundResource(R.drawable.shape_bac_5_n_n);

                    timeActionTv.setTextColor(context.getResources().getColor(R.color.common_top_bar_n));
                }
            } else {
                timeActionTv.setVisibility(View.GONE);
            }
            browseVolumeTv.setText(mContext.getString(R.string.how_money_look, mFeedCard.getHits()));

            moreActionIv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View view) {
                    MoreActionPop moreActionPop = new MoreActionPop(context, mFeedCard.getFriendCircleBrowseList(), mFeedCard.isLike(), mFeedCard.getFriendCircleBrowseCount());
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    Log.i("MoreActionPop", "location[0]" + location[0] + "location[1]" + location[1]);
                    moreActionPop.showAtLocation(moreActionIv, 0, location[0] - 550, location[1] - 44);
                    // The like entry of the popup is wired after the popup is shown, to this
                    // holder's onClick under R.id.click_lick_iv, which starts the like toggle.
                    moreActionPop.addPopupMenu(R.id.click_lick_iv, ViewHolder.this);

                }
            });

            if ((feedCard.getFriendCircleLikeList() != null && feedCard.getFriendCircleLikeList().size() > 0) || (feedCard.getFriendCircleCommentList() != null && feedCard.getFriendCircleCommentList().size() > 0)) {
                praiseCommentLl.setVisibility(View.VISIBLE);

                if (feedCard.getFriendCircleLikeList() != null && feedCard.getFriendCircleLikeList().size() > 0) {
                    praiseRl.setVisibility(View.VISIBLE);
                    praiseName.removeAllViews();
                    praiseName.set();
                    for (int i = 0; i < feedCard.getFriendCircleLikeList().size(); i++) {
                        TextView t = new TextView(context);
                        t.setTextColor(context.getResources().getColor(R.color.user_name_c));
                        if (i == feedCard.getFriendCircleLikeList().size() - 1) {
                            String feedstr = feedCard.getFriendCircleLikeList().get(i).getUserName();
                            SpannableStringBuilder style = new SpannableStringBuilder(
                                    feedstr);
                            t.setText(style);

                        } else {
                            String feedstr = feedCard.getFriendCircleLikeList().get(i).getUserName() + "、";
                            SpannableStringBuilder style = new SpannableStringBuilder(
                                    feedstr);
                            style.setSpan(new ForegroundColorSpan(context
                                            .getResources().getColor(R.color.common_gray_dark)),
                                    feedCard.getFriendCircleLikeList().get(i).getUserName().length(),
                                    feedCard.getFriendCircleLikeList().get(i).getUserName().length() + 1,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            t.setText(style);
                        }


                        t.setTextSize(12);
                        t.setOnClickListener(new textClick(feedCard.getFriendCircleLikeList().get(i).getUserId(), feedCard.getFriendCircleLikeList().get(i).getRoles()));
                        praiseName.addView(t);
                    }
                } else {
                    praiseRl.setVisibility(View.GONE);
                }
                if (feedCard.getFriendCircleCommentList() != null && feedCard.getFriendCircleCommentList().size() > 0) {
                    commentLl.setVisibility(View.VISIBLE);
                    commentLl.removeAllViews();

                    for (int i = 0; i < feedCard.getFriendCircleCommentList().size(); i++) {
                        // final because the click listener below captures it, so each TextView's
                        // listener keeps the comment it was built for even after the loop moves
                        // on.
                        final CommentVO commentVO = feedCard.getFriendCircleCommentList().get(i);
                        TextView textView = new TextView(context);
                        if (StringUtil.isNotBlank(commentVO.getReplyid())) {
                            Spanned text = Html.fromHtml(context.getResources().getString(R.string.product_comment_reply_content_n, escapeHtml(commentVO.getName()), escapeHtml(commentVO.getReplyname()), escapeHtml(commentVO.getContent())));
                            textView.setText(text);

                        } else {
                            Spanned text = Html.fromHtml(context.getResources().getString(R.string.product_comment_content_n, escapeHtml(commentVO.getName()), escapeHtml(commentVO.getContent())));
                            textView.setText(text);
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
                                MyURLSpan myURLSpan;
                                if (which == 0) {
                                    myURLSpan = new MyURLSpan(commentVO.getUserId(), commentVO.getRoles());

                                } else {
                                    myURLSpan = new MyURLSpan(commentVO.getReplyid(), commentVO.getReplyRoles());
                                }
                                which++;
                                style.setSpan(myURLSpan, sp.getSpanStart(url),
                                        sp.getSpanEnd(url),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 0, commentVO.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (which == 2) {
                                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), commentVO.getName().length() + 2, commentVO.getName().length() + commentVO.getReplyname().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            Spannable span = SmileUtils.getSmiledText(context,
                                    style);
                            textView.setText(span, BufferType.SPANNABLE);
                        }
                        textView.setTextSize(12);
                        textView.setPadding(0, 0, 0, 10);
                        textView.setOnClickListener(new OnClickListener() {

                            @SuppressWarnings("deprecation")
                            @Override
                            public void onClick(View arg0) {

                                // Only the user's own comments get the copy and delete menu; any
                                // other comment opens the reply box. A guest, who has no user
                                // info, gets neither.
                                if (Global.getUserInfo() == null) {
                                    return;
                                }
                                if (commentVO.getUserId().equals(Global.getUserInfo().getUid())) {
                                    final ReportDeletionPop reportDeletionPop = new ReportDeletionPop(context, 2);
                                    reportDeletionPop.showAtLocation(arg0, 0, 0, 0);

                                    reportDeletionPop.addPopupMenu(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            reportDeletionPop.dismiss();
                                            // Same API test as in the constructor, so the copy
                                            // goes to whichever clipboard field was set there.
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                                mClipboardHighSDK.setText(commentVO.getContent());
                                            } else {
                                                mClipboardLowSDK.setText(commentVO.getContent());
                                            }
                                        }
                                    }, new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            DelFriendsCommentReq req = new DelFriendsCommentReq(commentVO.getCommentId());
                                            // Set before the request goes out. The response sets
                                            // it again from this comment's id, so each response
                                            // removes its own comment by id.
                                            delId = commentVO.getCommentId();
                                            // delCommentListener binds this comment's id into the
                                            // reply listener, and REQUEST_DEL_FRIENDS_COMMENT
                                            // sends the reply to the comment-removal branch of
                                            // onResponse.
                                            HttpLoader.getDefault(context).delfriendsComment(req, new DelFriendsCommentHandler(delCommentListener(commentVO.getCommentId()), REQUEST_DEL_FRIENDS_COMMENT));

                                        }
                                    });
                                } else {
                                    // Answering another user's comment: the comment and its card
                                    // are kept for onCommentSuccess, the shared box is shown and
                                    // pointed at this holder, and it gets the commenter's name and
                                    // comment id, type 1, and the card's friendCircleId.
                                    replayCommentVO = commentVO;
                                    replyFeedCard = mFeedCard;
                                    commentView.setVisibility(View.VISIBLE);
                                    commentView.setOnCommentListener(ViewHolder.this);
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


            //红包
            if (mFeedCard.getShopRedPackagesLabel() == 0) {
                couponLl.setVisibility(View.GONE);
                couponView.setVisibility(View.GONE);
            } else {
                couponLl.setVisibility(View.VISIBLE);
                couponView.setVisibility(View.VISIBLE);
            }
            //满减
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
         * Sizes the product image as a square the full screen width, and sets the strike-through
         * on the original price once here, because it depends on the view rather than on the card.
         */
        private void initFromView(View convertView) {

            llContentRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_content_main);
            fromTv = (TextView) convertView.findViewById(R.id.from_tv);
            fromLl = (LinearLayout) convertView.findViewById(R.id.from_ll);
            fromWrapViewOne = (WordWrapViewNo) convertView.findViewById(R.id.from_name_v);
            rivAvatar = (ImageView) convertView.findViewById(R.id.user_head_icon);
            tvName = (TextView) convertView.findViewById(R.id.user_name);
            iv_renzheng = (ImageView) convertView.findViewById(R.id.renzheng);

            downIv = (ImageView) convertView.findViewById(R.id.down);
            timeTv = (TextView) convertView.findViewById(R.id.user_time);
            operationRl = (LinearLayout) convertView.findViewById(R.id.operation);

            attentionTv = (TextView) convertView.findViewById(R.id.follow_tv);
            attentionIv = (ImageView) convertView.findViewById(R.id.follow_iv);
            attentionRl = (RelativeLayout) convertView.findViewById(R.id.follow_rl);

            feedDescTv = (TextView) convertView.findViewById(R.id.feed_desc_tv);

            ownView = convertView.findViewById(R.id.owner_tv_line);
            ownTv = (TextView) convertView.findViewById(R.id.owner_tv);
            mivImage = (ImageView) convertView.findViewById(R.id.pro_iv);
            int width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            LayoutParams params = mivImage.getLayoutParams();
            params.width = width;
            params.height = width;
            mivImage.setLayoutParams(params);
            tvSalePrice = (TextView) convertView.findViewById(R.id.tv_user_goods_price);
            tvDiscount = (TextView) convertView.findViewById(R.id.tv_product_amount);
            originalPriceTv = (TextView) convertView.findViewById(R.id.tv_orginal_price);
            // setFlags replaces the whole flag set, so the paint ends up with exactly
            // strike-through and anti-aliasing, and any flag it had before is dropped.
            originalPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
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

            tvLike = (TextView) convertView.findViewById(R.id.home_item_tv_like);
            llLike = (RelativeLayout) convertView.findViewById(R.id.home_item_ll_tv_like);
            ivLike = (ImageView) convertView.findViewById(R.id.iv_like);
            deleTv = (TextView) convertView.findViewById(R.id.delete_tv);
            proRl = (RelativeLayout) convertView.findViewById(R.id.pro_img_rl);

            time = (LinearLayout) convertView.findViewById(R.id.time);
            publishTime = (TextView) convertView.findViewById(R.id.publish_time);
        }


        private GuestOnClickListener attentionListener = new GuestOnClickListener(context) {

            @Override
            public void excutor(View v) {
            }
        };

        private View.OnClickListener like_listener = new GuestOnClickListener(context) {

            @Override
            public void excutor(View v) {
            }
        };

        /**
         * Writes false under the holder's lock; LikeTimeThread is what sets the flag back to true.
         */
        private synchronized void setLikeProcessFlag() {
            processLikeFlag = false;
        }

        /**
         * Listener for one comment delete. It sets delId to that comment's id just before the
         * shared response handling runs.
         */
        private HttpResponseListener delCommentListener(final String commentId) {
            return new HttpResponseListener() {

                @Override
                public void onResponse(int code, Object jsonObject, Object userData) {
                    delId = commentId;
                    ViewHolder.this.onResponse(code, jsonObject, userData);
                }
            };
        }

        /**
         * Sleeps one second and then allows likes again. An interrupt during the sleep lands in
         * the catch block, and the flag then stays false.
         */
        private class LikeTimeThread extends Thread {

            @Override
            public void run() {
                try {
                    Thread.sleep(1000L);
                    processLikeFlag = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * 点赞网络请求发送
         *
         * @param feedCard
         */
        private void sendLikeReq(FeedCardNewVO feedCard) {
            // Reads Global.getUserInfo().getUid() directly, so a logged-in user is required. The
            // handler gets an empty listener and null userData, so the reply is not acted on.
            LikeReq req = new LikeReq(feedCard.getProductId(), Global.getUserInfo().getUid());
            HttpLoader.getDefault(context).like(req, new LikeHandler(new HttpResponseListener() {

                @Override
                public void onResponse(int code, Object jsonObject, Object userData) {

                }
            }, null));
        }



        @Override
        public void onResponse(int code, Object jsonObject, Object userData) {
            // Each branch compares the unboxed userData with one request code, and a code that
            // matches none is ignored. Within each branch, RESPONSE_DONE passes the server's
            // moreInfo when the body is a BaseResponse and an empty string otherwise.
            if (((Integer) userData).intValue() == REQUEST_FOLLOW) {
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        DialogUtil.cancelWaitDialog();
                        // getData is unboxed by the if, so the reply must carry a non-null value.
                        // True hides the follow area and toasts success; false only toasts
                        // failure.
                        Boolean isOK = ((FriendsResp) jsonObject).getData();
                        if (isOK) {
                            attentionRl.setVisibility(View.GONE);
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_success));
                        } else {
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_failure));
                        }
                        break;
                    case HttpResponseListener.RESPONSE_DONE:
                        JMiUtil.toast(mContext,
                                jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
                        break;
                    case HttpResponseListener.RESPONSE_ERROR:
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }

            } else if (((Integer) userData).intValue() == REQUEST_CANCEL_FOLLOW) {

                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        Boolean isOK = ((FriendsResp) jsonObject).getData();
                        if (isOK) {
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.friends_defriend_success));
                        }
                        break;
                    case HttpResponseListener.RESPONSE_DONE:
                        JMiUtil.toast(mContext, R.string.cancel_friends_friends_failure,
                                jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.cancel_friends_friends_failure));
                        break;
                    case HttpResponseListener.RESPONSE_ERROR:
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }

            } else if (((Integer) userData).intValue() == REQUEST_Like_FRIENDS) {

                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        Boolean isOK = ((LikeFriendsResp) jsonObject).getData();
                        if (isOK) {
                            // On success the current user is inserted at index 0 of the like list,
                            // which is created if missing, and the names are rebuilt in place
                            // without a full notify. With likers [abc] the list becomes the
                            // current user's nickname followed by abc; the nickname now gets the
                            // "、" separator and abc, now last, loses it.
                            mFeedCard.setLike(true);
                            if (mFeedCard.getFriendCircleLikeList() == null) {
                                mFeedCard.setFriendCircleLikeList(new ArrayList<UserInfoVONew>());
                            }
                            UserInfoVONew userInfoVONew = new UserInfoVONew();
                            userInfoVONew.setRoles(Global.getUserInfo().getRoleValue());
                            userInfoVONew.setUserId(Global.getUserInfo().getUid());
                            userInfoVONew.setUserName(Global.getUserInfo().getNickName());
                            mFeedCard.getFriendCircleLikeList().add(0, userInfoVONew);
                            praiseCommentLl.setVisibility(View.VISIBLE);
                            if (mFeedCard.getFriendCircleLikeList() != null && mFeedCard.getFriendCircleLikeList().size() > 0) {
                                praiseRl.setVisibility(View.VISIBLE);
                                praiseName.removeAllViews();
                                praiseName.set();
                                for (int i = 0; i < mFeedCard.getFriendCircleLikeList().size(); i++) {
                                    TextView t = new TextView(context);
                                    t.setTextColor(context.getResources().getColor(R.color.user_name_c));
                                    if (i == mFeedCard.getFriendCircleLikeList().size() - 1) {
                                        String feedstr = mFeedCard.getFriendCircleLikeList().get(i).getUserName();
                                        SpannableStringBuilder style = new SpannableStringBuilder(
                                                feedstr);
                                        t.setText(style);

                                    } else {
                                        String feedstr = mFeedCard.getFriendCircleLikeList().get(i).getUserName() + "、";
                                        SpannableStringBuilder style = new SpannableStringBuilder(
                                                feedstr);
                                        style.setSpan(new ForegroundColorSpan(context
                                                        .getResources().getColor(R.color.common_gray_dark)),
                                                mFeedCard.getFriendCircleLikeList().get(i).getUserName().length(),
                                                mFeedCard.getFriendCircleLikeList().get(i).getUserName().length() + 1,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        t.setText(style);
                                    }


                                    t.setTextSize(12);
                                    t.setOnClickListener(new textClick(mFeedCard.getFriendCircleLikeList().get(i).getUserId(), mFeedCard.getFriendCircleLikeList().get(i).getRoles()));
                                    praiseName.addView(t);
                                }
                            } else {
                                praiseRl.setVisibility(View.GONE);
                            }
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.likefriends_defriend_success));
                        }
                        break;
                    case HttpResponseListener.RESPONSE_DONE:
                        JMiUtil.toast(mContext, R.string.likefriends_defriend_failure,
                                jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.likefriends_defriend_failure));
                        break;
                    case HttpResponseListener.RESPONSE_ERROR:
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));

                        break;
                }

            } else if (((Integer) userData).intValue() == REQUEST_UNLike_FRIENDS) {

                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        Boolean isOK = ((LikeFriendsResp) jsonObject).getData();
                        if (isOK) {
                            mFeedCard.setLike(false);
                            // Removes the first liker whose id matches the current user's uid and
                            // stops there, then rebuilds the name views from what remains.
                            int i = 0;
                            if (mFeedCard.getFriendCircleLikeList() != null) {
                                for (i = 0; i < mFeedCard.getFriendCircleLikeList().size(); i++) {
                                    if (mFeedCard.getFriendCircleLikeList().get(i).getUserId().equals(Global.getUserInfo().getUid())) {
                                        mFeedCard.getFriendCircleLikeList().remove(i);
                                        break;
                                    }
                                }
                            }
                            if (mFeedCard.getFriendCircleLikeList() != null && mFeedCard.getFriendCircleLikeList().size() > 0) {
                                praiseRl.setVisibility(View.VISIBLE);
                                praiseName.removeAllViews();
                                praiseName.set();
                                for (i = 0; i < mFeedCard.getFriendCircleLikeList().size(); i++) {
                                    TextView t = new TextView(context);
                                    t.setTextColor(context.getResources().getColor(R.color.user_name_c));
                                    if (i == mFeedCard.getFriendCircleLikeList().size() - 1) {
                                        String feedstr = mFeedCard.getFriendCircleLikeList().get(i).getUserName();
                                        SpannableStringBuilder style = new SpannableStringBuilder(
                                                feedstr);
                                        t.setText(style);

                                    } else {
                                        String feedstr = mFeedCard.getFriendCircleLikeList().get(i).getUserName() + "、";
                                        SpannableStringBuilder style = new SpannableStringBuilder(
                                                feedstr);
                                        style.setSpan(new ForegroundColorSpan(context
                                                        .getResources().getColor(R.color.common_gray_dark)),
                                                mFeedCard.getFriendCircleLikeList().get(i).getUserName().length(),
                                                mFeedCard.getFriendCircleLikeList().get(i).getUserName().length() + 1,
                                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        t.setText(style);
                                    }


                                    t.setTextSize(12);
                                    t.setOnClickListener(new textClick(mFeedCard.getFriendCircleLikeList().get(i).getUserId(), mFeedCard.getFriendCircleLikeList().get(i).getRoles()));
                                    praiseName.addView(t);
                                }
                            } else {
                                // At this point the like list is empty or null, so this test
                                // reduces to whether any comments remain to keep the block
                                // visible.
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
                        JMiUtil.toast(mContext, R.string.unlikefriends_defriend_failure,
                                jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.unlikefriends_defriend_failure));
                        break;
                    case HttpResponseListener.RESPONSE_ERROR:
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }

            } else if (((Integer) userData).intValue() == REQUEST_DEL_FRIENDS_COMMENT) {

                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        Boolean isOK = ((DelFriendsCommentResp) jsonObject).getData();
                        if (isOK) {

                            // Removes the first comment whose id equals delId, which
                            // delCommentListener has just set to the id this reply is for. The
                            // list is then redrawn with the same click handling as in updateView,
                            // so the remaining comments can still be copied, deleted or answered.
                            int i = 0;
                            if (mFeedCard.getFriendCircleCommentList() != null && mFeedCard.getFriendCircleCommentList().size() > 0) {
                                for (i = 0; i < mFeedCard.getFriendCircleCommentList().size(); i++) {
                                    if (mFeedCard.getFriendCircleCommentList().get(i).getCommentId().equals(delId)) {
                                        mFeedCard.getFriendCircleCommentList().remove(i);
                                        break;
                                    }
                                }
                            }
                            if ((mFeedCard.getFriendCircleLikeList() != null && mFeedCard.getFriendCircleLikeList().size() > 0) || (mFeedCard.getFriendCircleCommentList() != null && mFeedCard.getFriendCircleCommentList().size() > 0)) {
                                praiseCommentLl.setVisibility(View.VISIBLE);

                                if (mFeedCard.getFriendCircleCommentList() != null && mFeedCard.getFriendCircleCommentList().size() > 0) {
                                    commentLl.setVisibility(View.VISIBLE);
                                    commentLl.removeAllViews();

                                    for (i = 0; i < mFeedCard.getFriendCircleCommentList().size(); i++) {
                                        final CommentVO commentVO = mFeedCard.getFriendCircleCommentList().get(i);
                                        TextView textView = new TextView(context);
                                        if (StringUtil.isNotBlank(commentVO.getReplyid())) {
                                            Spanned text = Html.fromHtml(context.getResources().getString(R.string.product_comment_reply_content_n, escapeHtml(commentVO.getName()), escapeHtml(commentVO.getReplyname()), escapeHtml(commentVO.getContent())));
                                            textView.setText(text);

                                        } else {
                                            Spanned text = Html.fromHtml(context.getResources().getString(R.string.product_comment_content_n, escapeHtml(commentVO.getName()), escapeHtml(commentVO.getContent())));
                                            textView.setText(text);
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
                                                MyURLSpan myURLSpan;
                                                if (which == 0) {
                                                    myURLSpan = new MyURLSpan(commentVO.getUserId(), commentVO.getRoles());

                                                } else {
                                                    myURLSpan = new MyURLSpan(commentVO.getReplyid(), commentVO.getReplyRoles());
                                                }
                                                which++;
                                                style.setSpan(myURLSpan, sp.getSpanStart(url),
                                                        sp.getSpanEnd(url),
                                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                            }
                                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 0, commentVO.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            if (which == 2) {
                                                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), commentVO.getName().length() + 2, commentVO.getName().length() + commentVO.getReplyname().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            }
                                            Spannable span = SmileUtils.getSmiledText(context,
                                                    style);
                                            textView.setText(span, BufferType.SPANNABLE);
                                        }
                                        textView.setTextSize(12);
                                        textView.setPadding(0, 0, 0, 10);
                                        textView.setOnClickListener(new OnClickListener() {
                                            @SuppressWarnings("deprecation")
                                            @Override
                                            public void onClick(View arg0) {

                                                if (commentVO.getUserId().equals(Global.getUserInfo().getUid())) {
                                                    final ReportDeletionPop reportDeletionPop = new ReportDeletionPop(context, 2);
                                                    reportDeletionPop.showAtLocation(arg0, 0, 0, 0);

                                                    reportDeletionPop.addPopupMenu(new OnClickListener() {

                                                        @Override
                                                        public void onClick(View v) {
                                                            reportDeletionPop.dismiss();
                                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                                                mClipboardHighSDK.setText(commentVO.getContent());
                                                            } else {
                                                                mClipboardLowSDK.setText(commentVO.getContent());
                                                            }
                                                        }
                                                    }, new OnClickListener() {

                                                        @Override
                                                        public void onClick(View v) {

                                                            reportDeletionPop.dismiss();
                                                            DelFriendsCommentReq req = new DelFriendsCommentReq(commentVO.getCommentId());
                                                            delId = commentVO.getCommentId();
                                                            HttpLoader.getDefault(context).delfriendsComment(req, new DelFriendsCommentHandler(delCommentListener(commentVO.getCommentId()), REQUEST_DEL_FRIENDS_COMMENT));

                                                        }
                                                    });
                                                } else {
                                                    replayCommentVO = commentVO;
                                                    replyFeedCard = mFeedCard;
                                                    commentView.setVisibility(View.VISIBLE);
                                                    commentView.setOnCommentListener(ViewHolder.this);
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
                        JMiUtil.toast(mContext, R.string.unlikefriends_defriend_failure,
                                jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                        break;
                    case HttpResponseListener.RESPONSE_FAIL:
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.unlikefriends_defriend_failure));
                        break;
                    case HttpResponseListener.RESPONSE_ERROR:
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));

                        break;
                }
            } else if (((Integer) userData).intValue() == REQUEST_DEL_FRIENDS) {

                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS:
                        // getData is unboxed here, and the card is removed only on a true result
                        // with an index that is still valid.
                        Boolean isOK = ((DelFriendsCircleResp) jsonObject).getData();
                        if (isOK && delCircleP >= 0) {
                            // datas.remove is given an int here, so it removes by index, not by
                            // object. delCircleP holds the card's row position, looked up when
                            // this response arrived, or -1 if the card is no longer listed.
                            // Resetting it to -1 marks that no circle delete is pending.
                            // notifyDataSetChanged then rebinds, and later rows shift up one
                            // position.
                            datas.remove(delCircleP);
                            delCircleP = -1;
                            notifyDataSetChanged();
                        }
                        break;
                    case HttpResponseListener.RESPONSE_DONE:
                        JMiUtil.toast(mContext, R.string.delfriends_defriend_failure,
                                jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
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

        @Override
        public void onCommentSuccess(String commentContent, String commentId) {
            CommentVO commentVO = new CommentVO();
            if (replayCommentVO != null) {
                commentVO.setReplyid(replayCommentVO.getUserId());
                commentVO.setReplyname(replayCommentVO.getName());
                commentVO.setReplyRoles(replayCommentVO.getRoles());
                replayCommentVO = null;
            }
            commentVO.setCommentId(commentId);
            commentVO.setContent(commentContent);
            commentVO.setUserId(Global.getUserInfo().getUid());
            commentVO.setRoles(Global.getUserInfo().getRoleValue());
            commentVO.setName(Global.getUserInfo().getNickName());
            // Prefers the card captured when the reply was started; the field is cleared right
            // away so a later comment falls back to mFeedCard.
            HomeFriendsFeedsVO targetCard = replyFeedCard != null ? replyFeedCard : mFeedCard;
            replyFeedCard = null;
            if (targetCard.getFriendCircleCommentList() == null) {
                targetCard.setFriendCircleCommentList(new ArrayList<CommentVO>());
            }
            targetCard.getFriendCircleCommentList().add(commentVO);
            // Reference comparison: when the comment belongs to a card this holder no longer
            // shows, the box is hidden and notifyDataSetChanged redraws whichever row shows that
            // card, instead of editing this holder's views.
            if (targetCard != mFeedCard) {
                commentView.setVisibility(View.GONE);
                notifyDataSetChanged();
                return;
            }
            // Otherwise the holder redraws its own comment list in place with the same rules as
            // updateView, and hides the box at the end.
            if ((mFeedCard.getFriendCircleLikeList() != null && mFeedCard.getFriendCircleLikeList().size() > 0) || (mFeedCard.getFriendCircleCommentList() != null && mFeedCard.getFriendCircleCommentList().size() > 0)) {
                praiseCommentLl.setVisibility(View.VISIBLE);

                if (mFeedCard.getFriendCircleCommentList() != null && mFeedCard.getFriendCircleCommentList().size() > 0) {
                    commentLl.setVisibility(View.VISIBLE);
                    commentLl.removeAllViews();

                    for (int i = 0; i < mFeedCard.getFriendCircleCommentList().size(); i++) {
                        final CommentVO commentVO1 = mFeedCard.getFriendCircleCommentList().get(i);
                        TextView textView = new TextView(context);
                        if (StringUtil.isNotBlank(commentVO1.getReplyid())) {
                            Spanned text = Html.fromHtml(context.getResources().getString(R.string.product_comment_reply_content_n, escapeHtml(commentVO1.getName()), escapeHtml(commentVO1.getReplyname()), escapeHtml(commentVO1.getContent())));
                            textView.setText(text);

                        } else {
                            Spanned text = Html.fromHtml(context.getResources().getString(R.string.product_comment_content_n, escapeHtml(commentVO1.getName()), escapeHtml(commentVO1.getContent())));
                            textView.setText(text);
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
                                MyURLSpan myURLSpan;
                                if (which == 0) {
                                    myURLSpan = new MyURLSpan(commentVO1.getUserId(), commentVO1.getRoles());

                                } else {
                                    myURLSpan = new MyURLSpan(commentVO1.getReplyid(), commentVO1.getReplyRoles());
                                }
                                which++;
                                style.setSpan(myURLSpan, sp.getSpanStart(url),
                                        sp.getSpanEnd(url),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            }
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 0, commentVO1.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            if (which == 2) {
                                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), commentVO1.getName().length() + 2, commentVO1.getName().length() + commentVO1.getReplyname().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                            Spannable span = SmileUtils.getSmiledText(context,
                                    style);
                            textView.setText(span, BufferType.SPANNABLE);
                        }
                        textView.setTextSize(12);
                        textView.setPadding(0, 0, 0, 10);
                        textView.setOnClickListener(new OnClickListener() {
                            @SuppressWarnings("deprecation")
                            @Override
                            public void onClick(View arg0) {

                                if (commentVO1.getUserId().equals(Global.getUserInfo().getUid())) {
                                    final ReportDeletionPop reportDeletionPop = new ReportDeletionPop(context, 2);
                                    reportDeletionPop.showAtLocation(arg0, 0, 0, 0);

                                    reportDeletionPop.addPopupMenu(new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            reportDeletionPop.dismiss();
                                            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                                                mClipboardHighSDK.setText(commentVO1.getContent());
                                            } else {
                                                mClipboardLowSDK.setText(commentVO1.getContent());
                                            }
                                        }
                                    }, new OnClickListener() {

                                        @Override
                                        public void onClick(View v) {

                                            reportDeletionPop.dismiss();
                                            DelFriendsCommentReq req = new DelFriendsCommentReq(commentVO1.getCommentId());
                                            delId = commentVO1.getCommentId();
                                            HttpLoader.getDefault(context).delfriendsComment(req, new DelFriendsCommentHandler(delCommentListener(commentVO1.getCommentId()), REQUEST_DEL_FRIENDS_COMMENT));

                                        }
                                    });
                                } else {
                                    replayCommentVO = commentVO1;
                                    replyFeedCard = mFeedCard;
                                    commentView.setVisibility(View.VISIBLE);
                                    commentView.setOnCommentListener(ViewHolder.this);
                                    commentView.setViewReplyState(commentVO1.getName(), commentVO1.getCommentId());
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
            commentView.setVisibility(View.GONE);
        }

        @Override
        public void onCommentFail() {

        }

        class CommentClick implements OnClickListener {
            @Override
            public void onClick(View arg0) {

            }
        }


    }

    /**
     * Callback that getView fires with positions 0 to 2 each time one of those rows is bound.
     */
    public interface TimerWatcher {
        void onScrollToPosition(int position);
    }

    /**
     * Click listener for the like-name TextViews: opens the personal page for the stored user id
     * and roles through IntentManager.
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
            IntentManager.goPersonalPageActivity(context, id, roles);
        }
    }

    ;

    /**
     * ClickableSpan placed over the ranges of the URLSpans that Html.fromHtml produced.
     * updateDrawState is overridden without calling super, so ClickableSpan's default link colour
     * and underline are not applied; it only turns the underline off, and the colour comes from
     * the ForegroundColorSpans. A tap opens the user's personal page.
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
            IntentManager.goPersonalPageActivity(context, uid, roles);
        }
    }


    /**
     * Index in datas of the card whose deletion is in flight, or -1 when none is. Every ViewHolder
     * uses this one field: the delete click writes the row position, the reply overwrites it with
     * the index of the captured card, and a successful removal resets it.
     */
    int delCircleP = -1;
}
