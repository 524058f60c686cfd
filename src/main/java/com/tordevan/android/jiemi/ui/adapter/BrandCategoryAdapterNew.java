/*
 * A list adapter that shows product feed cards, one row per FeedCardVO, and handles every tap in a
 * row. getView reuses rows through a ViewHolder kept in the row's tag, and updateView fills the
 * row from the card bound to it. Taps on the avatar, name, content, labels, follow, like and
 * favourite open other screens or send HTTP requests. Like and follow change the bound card object
 * itself, so a row that is bound again later shows the new state. The two scale animations are
 * shared by every row in the adapter.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CollectionHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CollectionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CollectionResp;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeReq;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.WordWrapView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class BrandCategoryAdapterNew extends AbstractAdapter {

    /**
     * Backing list, created lazily by the add and update methods; while it is null the adapter
     * reports zero rows.
     */
    private List<FeedCardVO> datas = null;
    private Context context = null;
    private Drawable likeDrawable = null;
    private Drawable disLikeDrawable = null;
    /**
     * Grows an icon from 1.0 to 1.6 about its centre; the like and favourite listeners chain it
     * into scaleSmallAnimation to make one pulse.
     */
    private Animation scaleBigAnimation = null;
    private Animation scaleSmallAnimation = null;

    /**
     * Optional observer, told whenever one of the first three positions is bound.
     */
    private TimerWatcher mWatcher;
    /**
     * The constructor takes an Activity because initFromView casts this context to Activity to
     * read the screen width.
     */
    public BrandCategoryAdapterNew(Activity context) {
        this.context = context;
        initDrawable();
        initAnimation();
    }

    private void initAnimation() {
        // Pivot 0.5 relative to self scales about the icon's centre. setFillAfter keeps the 1.6
        // size once the 200 ms run ends, until the shrink animation starts.
        scaleBigAnimation = new ScaleAnimation(1.0f, 1.6f, 1.0f, 1.6f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleBigAnimation.setDuration(200);
        scaleBigAnimation.setFillAfter(true);

        scaleSmallAnimation = new ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        scaleSmallAnimation.setDuration(200);
        scaleSmallAnimation.setFillAfter(true);
    }

    private void initDrawable() {
        // setBounds gives each drawable its natural size, which it needs before it can be drawn as
        // a compound drawable.
        likeDrawable = context.getResources().getDrawable(R.drawable.like);
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
        disLikeDrawable = context.getResources().getDrawable(R.drawable.unlike);
        disLikeDrawable.setBounds(0, 0, disLikeDrawable.getMinimumWidth(), disLikeDrawable.getMinimumHeight());
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public FeedCardVO getItem(int pos) {
        // Returns null only when the list is empty or unset; a position past the end of a
        // non-empty list still throws from List.get.
        if (datas != null && datas.size() > 0) {
            return datas.get(pos);
        }
        return null;
    }

    @Override
    public long getItemId(int pos) {
        // The position doubles as the id, so ids are not stable when the list is changed.
        return pos;
    }

    /**
     * A null item still creates the list but causes no refresh.
     */
    public void addItem(FeedCardVO item) {
        if (datas == null)
            this.datas = new ArrayList<FeedCardVO>();
        if (item != null) {
            this.datas.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Appends after the current rows, for paging. A null list is ignored and no refresh is sent.
     */
    public void addList(List<FeedCardVO> list) {
        if (datas == null)
            this.datas = new ArrayList<FeedCardVO>();
        if (list != null) {
            this.datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Always notifies, even when the list was never created.
     */
    public void clearAll() {
        if (datas != null)
            this.datas.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents in place. A null list leaves the old rows untouched, unlike clearAll,
     * which empties them.
     */
    public void updateList(List<FeedCardVO> list) {
        if (datas == null)
            this.datas = new ArrayList<FeedCardVO>();
        if (list != null) {
            this.datas.clear();
            this.datas.addAll(list);
            notifyDataSetChanged();
        }
    }
    /**
     * Callback for the first rows being bound; getView reports positions 0, 1 and 2 each time they
     * are drawn, not only once.
     */
    public  interface  TimerWatcher{
        /**
         * 滚动到..
         * @param position 滚动到第几个..
         */
        void onScrollToPosition(int position);
    }

    public void setTimerWatcher(TimerWatcher watcher) {
        mWatcher = watcher;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // tag is not declared in this class.
        LogUtil.d(tag, "homeAdapter getView is called!position:" + position);
        // Fires on every bind of rows 0 to 2, including rebinds while scrolling back to the top,
        // so the watcher may be called many times for the same position.
        if(position<3 && mWatcher !=null){
            mWatcher.onScrollToPosition(position);
        }
        FeedCardVO feedCard = getItem(position);
        ViewHolder holder = null;
        // A new row is inflated only when there is no view to recycle. The holder keeps its view
        // lookups and listeners, and it is found again through the row's tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.listview_item_home_new, parent, false);
            holder = new ViewHolder(context, convertView);
            // The holder needs the loader before updateView runs, because updateView loads images
            // through it without a null check.
            holder.setImageLoader(mImageLoader);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // getItem returns null only for an empty list; in that case the recycled row keeps its old
        // content.
        if (feedCard != null)
            holder.updateView(feedCard);
        return convertView;
    }

    /**
     * Holds one row's views and the card currently shown in it. It is both the click handler for
     * the row's navigation views and the HTTP listener for follow and unfollow replies.
     */
    public class ViewHolder implements View.OnClickListener, HttpResponseListener {

        /**
         * Passed as userData to FriendsHandler so that onResponse can tell a follow reply from an
         * unfollow reply.
         */
        private static final int REQUEST_FOLLOW = 0x1;
        private static final int REQUEST_CANCEL_FOLLOW = 0x2;

        /**
         * The card last bound by updateView. Every listener acts on this field, so after the row
         * is recycled a tap refers to the newly bound card.
         */
        private FeedCardVO mFeedCard;
        TextView tvName;
        ImageView rivAvatar;
        ImageView ivFlag;
        ImageView buyer_icon;
        ImageView iv_renzheng;
        ImageView mivImages;
        TextView tvActivityMark;
        TextView tvAddr;
        TextView tvSalePrice;
        TextView tvDiscount;
        private WordWrapView wordWrapView;

        TextView tvFavourite;
        private ImageLoader mImageLoader;
        RelativeLayout llContentRoot;

        RelativeLayout llFavourite;// 收藏点击layout

        TextView tvLike;
        TextView tvDesc;
        TextView btnAttention;
        RelativeLayout llLike;// 赞点击layout
        ImageView ivLike;
        ImageView ivFavourite;
        RelativeLayout reHomeName;
        RelativeLayout llLableRoot;

        /**
         * Gate for the like button. A tap clears it, and LikeTimeThread sets it back after one
         * second.
         */
        private boolean processLikeFlag = true;

        /**
         * Follow toggle. A card already marked as a friend sends a defriend request and expects an
         * unfollow reply; otherwise it sends a friend request. The relation type is
         * RELAT_TYPE_FRIEND in both cases.
         */
        private GuestOnClickListener attentionListener = new GuestOnClickListener(context) {

            @Override
            public void excutor(View v) {
                boolean isFriends = mFeedCard.isFriends();

                FriendsReq req = new FriendsReq(mFeedCard.getUid(),
                        isFriends ? EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue()
                                : EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
                        isFriends ? ERelatType.RELAT_TYPE_FRIEND.getValue() : ERelatType.RELAT_TYPE_FRIEND.getValue());

                // The request code given here comes back as userData in ViewHolder.onResponse,
                // which applies the result.
                HttpLoader.getDefault(context).friends(req, new FriendsHandler(ViewHolder.this,
                        isFriends ? REQUEST_CANCEL_FOLLOW : REQUEST_FOLLOW));

                Properties prop = new Properties();
                // The Properties object is empty, so the event is logged with its name only.
                JMiStatUtil.trackCustomKVEvent(mContext, "feeds_attension", prop);
            }
        };

        public void setImageLoader(ImageLoader imageLoader) {
            this.mImageLoader = imageLoader;
        }

        private Context mContext;

        /**
         * Views are looked up before the listeners are set, because initListener uses the fields
         * that initFromView fills.
         */
        public ViewHolder(Context context, View convertView) {
            mContext = context;
            initFromView(convertView);
            initListener();
        }

        private void initListener() {
            llContentRoot.setOnClickListener(this);
            rivAvatar.setOnClickListener(this);
            tvName.setOnClickListener(this);
            // The follow, like and favourite areas use GuestOnClickListener subclasses, whose work
            // is done in excutor. The other three views use this holder's own onClick.
            btnAttention.setOnClickListener(attentionListener);
            llLike.setOnClickListener(like_listener);
            llFavourite.setOnClickListener(favourite_listener);
        }

        @Override
        public void onClick(View v) {
            Properties prop = new Properties();
            // Switches on the view id, so the avatar and the name share one branch. A tapped view
            // whose id is not listed does nothing.
            switch (v.getId()) {
                case R.id.home_item_head_icon:
                case R.id.home_item_user_name:
                    IntentManager.goPersonalPageActivity(mContext, mFeedCard.getUid(), mFeedCard.getRoles());
                    JMiStatUtil.trackCustomKVEvent(mContext, "feeds_owner", prop);
                    break;
                case R.id.home_item_content_main:
                    // Cards with buy info open their buy URL in a web page with that title; all
                    // others open the product detail screen for the card's sku.
                    if (mFeedCard.getBuy() != null) {
                        IntentManager.goWebActivity(mContext, mFeedCard.getBuy().getTitle(), mFeedCard.getBuy().getUrl(),
                                true);
                    } else {
                        IntentManager.goProductDetailActivity(mContext, mFeedCard.getSku(), false, "12");
                    }
                    JMiStatUtil.trackCustomKVEvent(mContext, "feeds_godetail", prop);
                    break;
            }
        }

        /**
         * Rebinds every view for a new card. Each visibility or text is set on every path, so
         * nothing is left over from the card the recycled row showed before, apart from the follow
         * button when no user uid is known.
         */
        private void updateView(FeedCardVO feedCard) {
            mFeedCard = feedCard;
            buyer_icon.setVisibility(View.GONE);
            if (feedCard.getBuy() != null) {
                buyer_icon.setVisibility(View.VISIBLE);
            }
            reHomeName.setVisibility(View.VISIBLE);

            // The product type is worked out from the activity dates, the activity type and the
            // server time. It is stored back on the card and then mapped to EGoodsTypeStatus,
            // which selects the activity mark and the price shown.
            int type = JMiUtil.judgeProductType(mFeedCard.getActivityStartDate(), mFeedCard.getActivityEndDate(),
                    mFeedCard.getActivityType(), mFeedCard.getNowTime(), mFeedCard.getPreheatDate());
            mFeedCard.setProduct_type(type);

            EGoodsTypeStatus goodsType = EGoodsTypeStatus.valueOf(type);
            if (!StringUtil.isBlank(mFeedCard.getAvatar())) {
                // A width suffix on the image URL asks for a small 140-wide avatar; the flag asks
                // for 40 and the main image for 800.
                String headUrl = ImageUtils.getSmallImageUrl(mFeedCard.getAvatar(), "/w/140");
                mImageLoader.displayImage(headUrl, rivAvatar, Global.mDefaultOptions);
            } else {
                rivAvatar.setImageResource(R.drawable.default_head);
            }

            tvName.setText(mFeedCard.getName());

            // Its return value is not used here.
            ConfigManager.getInstance().getRoleLable(mFeedCard.getRoles());

            // A role value of 7 shows the badge; any other value hides it, before the signed-in
            // user check below.
            if (mFeedCard.getRoles() == 7) {
                iv_renzheng.setVisibility(View.VISIBLE);
            } else {
                iv_renzheng.setVisibility(View.GONE);
            }

            // A signed-in fashion expert also gets the badge on the user's own cards. This can only
            // show the badge and set its background, never hide it.
            if (Global.getUserInfo() != null) {
                if (Global.getUserInfo().isFasion() && Global.getUserInfo().getUid() != null
                        && Global.getUserInfo().getUid().equals(mFeedCard.getUid())) {
                    iv_renzheng.setVisibility(View.VISIBLE);
                    iv_renzheng.setBackgroundResource(R.drawable.ico_profile_renzheng);
                }
            }

            if (!StringUtil.isBlank(mFeedCard.getImgUrl())) {
                LogUtil.i(tag, "flag url:" + mFeedCard.getImgUrl());
                String headUrl = ImageUtils.getSmallImageUrl(mFeedCard.getImgUrl(), "/w/40");
                ivFlag.setVisibility(View.VISIBLE);
                // The old bitmap is released before a recycled row loads a new flag into the view.
                JMiUtil.recyleBtimap(ivFlag);
                mImageLoader.displayImage(headUrl, ivFlag, Global.mDefaultOptions);
            } else
                ivFlag.setVisibility(View.GONE);

            // The address is hidden when it is blank or the literal "unknown" in any case.
            // Otherwise the category name is appended with no separator, so "Paris" and "Bags"
            // show as "ParisBags".
            if (StringUtil.isBlank(mFeedCard.getAddr()) || "unknown".equalsIgnoreCase(mFeedCard.getAddr())) {
                tvAddr.setVisibility(View.GONE);
            } else {
                tvAddr.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(mFeedCard.getCategoryName()))
                    tvAddr.setText(mFeedCard.getAddr() + mFeedCard.getCategoryName());
                else
                    tvAddr.setText(mFeedCard.getAddr());
            }

            // Users cannot follow themselves, so their own cards hide the button. When no user uid
            // is known, this block leaves the visibility as it was.
            if (Global.getUserInfo() != null && Global.getUserInfo().getUid() != null) {
                if (Global.getUserInfo().getUid().equals(mFeedCard.getUid())) {
                    btnAttention.setVisibility(View.GONE);
                } else {
                    btnAttention.setVisibility(View.VISIBLE);
                }
            }
            // Runs after the user check, so a friend's card hides the button whatever that check
            // set.
            if (mFeedCard.isFriends()) {
                btnAttention.setVisibility(View.GONE);
            }

            if (mFeedCard.getImgs() != null && mFeedCard.getImgs().size() > 0) {
                mivImages.setVisibility(View.VISIBLE);
                // Only the first image is shown, at the screen width set in initFromView, with a
                // watermark URL built from the card's name.
                String productUrl = ImageUtils.getSmallImageUrl(
                        mFeedCard.getImgs().get(0).getImgUrl(), "/w/800");
                JMiUtil.recyleBtimap(mivImages);
                mImageLoader.displayImage(JMiUtil.getWatermarkUrl(productUrl, mFeedCard.getName()), mivImages,
                        Global.mDefaultOptions);
            } else {
                mivImages.setVisibility(View.GONE);
            }

            String mark = "";
            // Both the flash types, live and preheat, share one label, and so do the two section99
            // types. Every other type hides the mark and clears its text.
            switch (goodsType) {
                case GOODS_TYPE_FLASH:
                case GOODS_TYPE_FLASH_PREHEAT:
                    mark = "闪购活动";
                    tvActivityMark.setVisibility(View.VISIBLE);
                    break;
                case GOODS_TYPE_SECTION99:
                case GOODS_TYPE_SECTION99_PREHEAT:
                    mark = "限时特价";
                    tvActivityMark.setVisibility(View.VISIBLE);
                    break;
                default:
                    tvActivityMark.setVisibility(View.GONE);
                    break;
            }
            tvActivityMark.setText(mark);

            // The formatted value is discarded; the price is formatted again in the switch below.
            JMiUtil.formatMoney(mFeedCard.getPrice());

            String onSalePrice;
            // Only the section99 types show the bargain price. Normal, flash and any other type
            // show the plain price.
            switch (goodsType) {
                case GOODS_TYPE_NORMAL:
                    onSalePrice = JMiUtil.formatMoney(mFeedCard.getPrice());
                    break;
                case GOODS_TYPE_SECTION99:
                case GOODS_TYPE_SECTION99_PREHEAT:
                    onSalePrice = JMiUtil.formatMoney(mFeedCard.getBargainPrice());
                    break;
                default:
                    onSalePrice = JMiUtil.formatMoney(mFeedCard.getPrice());
                    break;
            }
            tvSalePrice.setText(onSalePrice);

            // The concatenation turns a null regular price into "null", so null is checked first
            // before getRegularPrice() is called below.
            if (mFeedCard.getRegularPrice() != null && StringUtil.isNotBlank(mFeedCard.getRegularPrice() + "")) {
                // This visibility is set again in both branches below.
                tvDiscount.setVisibility(View.VISIBLE);

                // 商品价格大于或等于原价时，不显示折扣
                if (mFeedCard.getPrice().doubleValue() >= mFeedCard.getRegularPrice().doubleValue()) {
                    // INVISIBLE rather than GONE keeps the discount's space, so the price row does
                    // not shift between cards.
                    tvDiscount.setVisibility(View.INVISIBLE);
                } else {
                    tvDiscount.setVisibility(View.VISIBLE);
                    String money = JMiUtil.formatMoney(mFeedCard.getPrice());
                    // A price that formats to "0" gets no discount; with a regular price of 99 it
                    // would otherwise show "0.0折".
                    if (!"0".equals(money)) {
                        double discount = mFeedCard.getPrice().doubleValue() / mFeedCard.getRegularPrice().doubleValue()
                                * 10;

                        // BigDecimal(double) keeps the exact binary value, HALF_UP rounds it to 1
                        // place, which "%.1f" prints. For example 59 / 99 * 10 =
                        // 5.9596 becomes 6.0, shown as "6.0折".
                        BigDecimal b = new BigDecimal(discount);
                        double discount_new = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();


                        tvDiscount.setText(String.format("%.1f", discount_new) + "折");
                    } else {
                        tvDiscount.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                tvDiscount.setVisibility(View.INVISIBLE);
            }

            // The label area is hidden by default and shown only when the card has at least one
            // label.
            llLableRoot.setVisibility(View.GONE);

            if (feedCard.getLabelList() != null && feedCard.getLabelList().size() > 0) {
                llLableRoot.setVisibility(View.VISIBLE);
            }

            // Line breaks are removed so the title stays in the row's layout. getDesc must not be
            // null here.
            tvDesc.setText(mFeedCard.getDesc().replaceAll("\n", ""));

            // The like count is shown only when the card has a favour list and the count is
            // positive; otherwise the text "赞" stands in for the number.
            ivLike.setImageResource(mFeedCard.getFavoured() ? R.drawable.like : R.drawable.unlike);
            if (mFeedCard.getListFavour() != null) {
                tvLike.setText(mFeedCard.getFavourCnt() > 0 ? mFeedCard.getFavourCnt() + "" : "赞");
            } else {
                tvLike.setText("赞");
            }

            ivFavourite.setImageResource(mFeedCard.isCollectioned() ? R.drawable.favourited : R.drawable.favourite);
            // A zero collect count shows no text next to the favourite icon.
            if (mFeedCard.getCollects() > 0) {
                tvFavourite.setText(mFeedCard.getCollects() + "");
            } else {
                tvFavourite.setText("");
            }
            // Old label views are removed first, so a recycled row does not add labels on top of
            // the previous card's.
            wordWrapView.removeAllViews();

            if (feedCard.getLabelList() != null) {
                // An empty TextView is added ahead of the labels, even when the label list is
                // empty.
                TextView t = new TextView(mContext);
                t.setText("");
                wordWrapView.addView(t);
                for (int i = 0; i < feedCard.getLabelList().size(); i++) {
                    t = new TextView(context);
                    t.setText(feedCard.getLabelList().get(i).getLabelname());
                    t.setTextColor(context.getResources().getColor(R.color.common_rose_red));
                    // Each label view gets its own listener holding that label's name, id and
                    // type.
                    t.setOnClickListener(new textClick(feedCard.getLabelList().get(i).getLabelname(), feedCard
                            .getLabelList().get(i).getLabelId(), feedCard.getLabelList().get(i).getType()));
                    wordWrapView.addView(t);
                }
            }
        }

        /**
         * Opens a page for one label. The screen depends on the type: 1 and 2 share one screen, 3
         * and 4 each have their own, and any other type does nothing.
         */
        private class textClick implements View.OnClickListener {
            private String name;
            private String id;
            int type;

            public textClick(String name, String id, int type) {
                this.name = name;
                this.id = id;
                this.type = type;
            }

            @Override
            public void onClick(View v) {
                switch (type) {
                    case 1:
                    case 2:
                        IntentManager.goSingPageActivity(mContext, type, name, id);
                        break;
                    case 3:
                        IntentManager.goCountryPageActivity(mContext, type, name, id);
                        break;
                    case 4:
                        IntentManager.goHuatiPageActivity(mContext, type, name, id);
                        break;
                }
            }

        }

        /**
         * When the grow step ends, starts the shrink on the like icon, so a tap gives one 400 ms
         * pulse from 1.0 up to 1.6 and back.
         */
        private Animation.AnimationListener like_scalebig_animationlistener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivLike.startAnimation(scaleSmallAnimation);
            }
        };

        /**
         * Like is applied optimistically: icon, count, flag and toast change at once, before any
         * reply. Clicks are handled only while processLikeFlag is true; clicks within the following
         * second are ignored. The reply is never examined, so the
         * local state is not corrected from the server.
         */
        private View.OnClickListener like_listener = new GuestOnClickListener(context) {

            @Override
            public void excutor(View v) {
                if (mFeedCard != null && processLikeFlag) {
                    // The shared grow animation is given this row's listener on each tap; the
                    // favourite listener replaces it with its own before it runs.
                    scaleBigAnimation.setAnimationListener(like_scalebig_animationlistener);

                    // The icon shows the state after the tap, which is the opposite of the current
                    // flag.
                    ivLike.setImageResource(mFeedCard.getFavoured() ? R.drawable.unlike : R.drawable.like);
                    ivLike.startAnimation(scaleBigAnimation);

                    if (mFeedCard.getFavoured()) { // 之前已经赞过，则这次为取消赞操作
                        // An unlike lowers the count first. From 1 it drops to 0, and the text
                        // falls back to "赞"; from 5 it shows "4".
                        mFeedCard.setFavourCnt(mFeedCard.getFavourCnt() - 1);
                        tvLike.setText(mFeedCard.getFavourCnt() > 0 ? String.valueOf(mFeedCard.getFavourCnt()) : "赞");
                        mFeedCard.setFavoured(false);
                        JMiUtil.toast(context, R.string.home_cancle_like_success);
                    } else { // 之前没有赞过，则这次为赞操作
                        mFeedCard.setFavoured(true);
                        mFeedCard.setFavourCnt(mFeedCard.getFavourCnt() + 1);
                        tvLike.setText(mFeedCard.getFavourCnt() > 0 ? String.valueOf(mFeedCard.getFavourCnt()) : "赞");
                        JMiUtil.toast(context, R.string.home_like_success);
                    }

                    // processLikeFlag is still true here, since the outer test passed and nothing
                    // between clears it.
                    if (processLikeFlag) {
                        setLikeProcessFlag();

                        sendLikeReq(mFeedCard);
                        LogUtil.d("send request", " dianzhan--------------");
                        // A background thread opens the gate again after one second, so a second
                        // tap in that time changes nothing.
                        Thread thread = new LikeTimeThread();
                        thread.start();
                    }
                    Properties prop = new Properties();
                    JMiStatUtil.trackCustomKVEvent(mContext, "feeds_like", prop);

                }
            }
        };

        /**
         * Clears the gate before the request is sent.
         */
        private synchronized void setLikeProcessFlag() {
            processLikeFlag = false;
        }

        private class LikeTimeThread extends Thread {
            public void run() {
                // If the sleep is interrupted, the flag stays false and the like button stays
                // blocked for this holder.
                try {
                    sleep(1000);
                    processLikeFlag = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // 收藏
        private View.OnClickListener favourite_listener = new GuestOnClickListener(context) {

            // Favourite toggle. Unlike the like button, the card's state and icon change only
            // after the server replies, and a new request is sent on every tap with no gate.
            @Override
            public void excutor(View v) {
                if (mFeedCard != null) {
                    // Sets the shared grow animation's listener so that the favourite icon shrinks
                    // back when the grow ends.
                    scaleBigAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            ivFavourite.startAnimation(scaleSmallAnimation);
                        }
                    });
                    // Shows the current state, not the toggled one, while the animation runs; the
                    // reply decides the final icon.
                    ivFavourite.setImageResource(mFeedCard.isCollectioned() ? R.drawable.favourited
                            : R.drawable.favourite);
                    ivFavourite.startAnimation(scaleBigAnimation);

                    // The uid comes from the signed-in user's info, which must not be null here.
                    CollectionReq req = new CollectionReq(mFeedCard.getSku(), Global.getUserInfo().getUid());
                    HttpLoader.getDefault(context).collection(req, new CollectionHandler(new HttpResponseListener() {
                        @Override
                        public void onResponse(int code, Object jsonObject, Object userData) {
                            switch (code) {
                                case HttpResponseListener.RESPONSE_START: {
                                    LogUtil.d(tag, "===RESPONSE_START====");
                                    break;
                                }
                                case HttpResponseListener.RESPONSE_SUCCESS: {
                                    LogUtil.d(tag, "===RESPONSE_SUCCESS====");
                                    CollectionResp resp = (CollectionResp) jsonObject;
                                    // The reply's data is the new collected state after the
                                    // toggle: true means it is now a favourite, false means it was
                                    // removed.
                                    Boolean isCollectioned = resp.getData();
                                    LogUtil.d(tag, "isCollectioned==" + isCollectioned);
                                    if (isCollectioned) {
                                        JMiUtil.toast(context, R.string.favourite_success);
                                        mFeedCard.setCollectioned(true);
                                        ivFavourite.setImageResource(R.drawable.favourited);
                                    } else {
                                        JMiUtil.toast(context, R.string.cancel_favourite_success);
                                        mFeedCard.setCollectioned(false);
                                        ivFavourite.setImageResource(R.drawable.favourite);
                                    }
                                    ivFavourite
                                            .setImageResource(mFeedCard.isCollectioned() ? R.drawable.favourited
                                                    : R.drawable.favourite);
                                    // The count is refreshed from getCollects, which this code
                                    // never changes, so it shows the same number as before the
                                    // tap.
                                    tvFavourite.setText(mFeedCard.getCollects() + "");
                                    break;
                                }
                                // A DONE reply is reported as a failure, with the server's extra
                                // info when the reply is a BaseResponse.
                                case HttpResponseListener.RESPONSE_DONE: {
                                    LogUtil.d(tag, "===RESPONSE_DONE====");
                                    JMiUtil.toast(
                                            context,
                                            R.string.favourite_failure,
                                            (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
                                                    .getMoreInfo() : "");
                                    break;
                                }
                                case HttpResponseListener.RESPONSE_FAIL: {
                                    LogUtil.d(tag, "===RESPONSE_FAIL====");
                                    JMiUtil.toast(context, R.string.favourite_failure);
                                    break;
                                }
                                case HttpResponseListener.RESPONSE_ERROR: {
                                    JMiUtil.toast(context, context.getResources().getString(R.string.common_network_failure));
                                    break;
                                }
                            }
                        }
                    }, null));
                    Properties prop = new Properties();
                    JMiStatUtil.trackCustomKVEvent(mContext, "feeds_favour", prop);
                }
            }
        };

        /**
         * Looks up every view the holder uses. It must run before initListener and before any
         * updateView.
         */
        private void initFromView(View convertView) {
            reHomeName = (RelativeLayout) convertView.findViewById(R.id.home_item_name_layout);
            llContentRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_content_main);
            // 用户头像
            rivAvatar = (ImageView) convertView.findViewById(R.id.home_item_head_icon);
            // 收藏数
            tvFavourite = (TextView) convertView.findViewById(R.id.home_item_tv_favourite);
            // 用户名
            tvName = (TextView) convertView.findViewById(R.id.home_item_user_name);
            iv_renzheng = (ImageView) convertView.findViewById(R.id.home_tuijian_renzheng);
            ivFlag = (ImageView) convertView.findViewById(R.id.iv_flag);
            // 地址
            tvAddr = (TextView) convertView.findViewById(R.id.home_item_location);
            // 关注按钮
            btnAttention = (TextView) convertView.findViewById(R.id.attention_tv);
            // Item Images
            mivImages = (ImageView) convertView.findViewById(R.id.home_item_multimages);
            // The main image is set to a square as wide as the screen, e.g. 1080 × 1080 on a
            // screen 1080 pixels wide.
            final int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
            ViewGroup.LayoutParams params = mivImages.getLayoutParams();
            params.width = screenWidth;
            params.height = screenWidth;
            mivImages.setLayoutParams(params);

            // 折扣节点前的活动标记
            tvActivityMark = (TextView) convertView.findViewById(R.id.home_item_activity_mark);

            tvSalePrice = (TextView) convertView.findViewById(R.id.home_item_price);
            tvDiscount = (TextView) convertView.findViewById(R.id.home_item_discount);

            // 商品标题
            tvDesc = (TextView) convertView.findViewById(R.id.home_item_title);
            tvLike = (TextView) convertView.findViewById(R.id.home_item_tv_like);
            llLike = (RelativeLayout) convertView.findViewById(R.id.home_item_ll_tv_like);
            llFavourite = (RelativeLayout) convertView.findViewById(R.id.home_item_ll_favourite);
            buyer_icon = (ImageView) convertView.findViewById(R.id.home_item_buyer);

            ivLike = (ImageView) convertView.findViewById(R.id.iv_like);
            ivFavourite = (ImageView) convertView.findViewById(R.id.iv_favourite);
            llLableRoot = (RelativeLayout) convertView.findViewById(R.id.home_item_lable_root);
            wordWrapView = (WordWrapView) convertView.findViewById(R.id.sing_text);
        }

        /**
         * Fires a like request for the card's sku and the signed-in uid. The reply listener is
         * empty, so the local state set by the tap is final.
         */
        private void sendLikeReq(FeedCardVO feedCard) {
            LikeReq req = new LikeReq(feedCard.getSku(), Global.getUserInfo().getUid());
            HttpLoader.getDefault(context).like(req, new LikeHandler(new HttpResponseListener() {
                @Override
                public void onResponse(int code, Object jsonObject, Object userData) {

                }
            }, null));
        }
        /**
         * Handles follow and unfollow replies, told apart by the request code given as userData.
         * Codes that are not listed, such as RESPONSE_START, are ignored.
         */
        @Override
        public void onResponse(int code, Object jsonObject, Object userData) {
            Integer type = (Integer) userData;
            if (type == REQUEST_FOLLOW) {
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS: {
                        // The wait dialog is closed only on a successful follow reply.
                        DialogUtil.cancelWaitDialog();
                        FriendsResp resp = (FriendsResp) jsonObject;
                        Boolean isOK = resp.getData();
                        if (isOK) {
                            // A successful follow hides the button and marks the card as a friend.
                            // A later bind keeps the button hidden because isFriends is true.
                            btnAttention.setVisibility(View.GONE);
                            mFeedCard.setFriends(true);
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_success));
                        } else {
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_failure));
                        }
                        break;
                    }
                    case HttpResponseListener.RESPONSE_DONE: {
                        JMiUtil.toast(
                                mContext,
                                (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                        break;
                    }
                    case HttpResponseListener.RESPONSE_FAIL: {
                        JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
                        break;
                    }
                    case HttpResponseListener.RESPONSE_ERROR: {
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                    }
                }
            } else if (type == REQUEST_CANCEL_FOLLOW) {
                switch (code) {
                    case HttpResponseListener.RESPONSE_SUCCESS: {
                        FriendsResp resp = (FriendsResp) jsonObject;
                        Boolean isOK = resp.getData();
                        // A successful unfollow only clears the friend flag. The button shows
                        // again the next time updateView binds this card for a signed-in user
                        // other than its owner.
                        if (isOK) {
                            mFeedCard.setFriends(false);
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.friends_defriend_success));
                        }
                        break;
                    }
                    case HttpResponseListener.RESPONSE_DONE: {
                        JMiUtil.toast(
                                mContext,
                                R.string.cancel_friends_friends_failure,
                                (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                        break;
                    }
                    case HttpResponseListener.RESPONSE_FAIL: {
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.cancel_friends_friends_failure));
                        break;
                    }
                    case HttpResponseListener.RESPONSE_ERROR: {
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                    }
                }
            }
        }
    }
}
