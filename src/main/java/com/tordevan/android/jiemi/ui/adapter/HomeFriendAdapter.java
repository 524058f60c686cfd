package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.BaseHttpResultVO;
import com.tordevan.android.jiemi.data.domain.bizentity.CommentVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVONew;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView;
import com.tordevan.android.jiemi.ui.widget.MoreActionPop;
import com.tordevan.android.jiemi.ui.widget.WordWrapView;
import java.util.ArrayList;
import java.util.List;

public class HomeFriendAdapter extends AbstractAdapter {

    private Context context;
    private List<HomeFriendsFeedsVO> datas = null;
    private Drawable disLikeDrawable;
    private Drawable likeDrawable;
    CustomCommentView commentView;
    CommentVO replayCommentVO;
    /**
     * -1 is outside every valid list position, which starts at 0.
     */
    int commentPosition = -1;
    int likePosition =-1;
    int canclecommentPosition =-1;
    int cancleAttentionPosition;
    List<String> cancleAttention = new ArrayList<>();

    private String delId;
    int delCircleP = -1;
    MoreActionPop moreActionPop;

    /**
     * Every message opens the comment keyboard, whatever its what or arguments. The no-argument
     * Handler binds to the Looper of the thread that builds the adapter, so construct the adapter
     * on a thread that has one.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            commentView.openKeyboard();
            super.handleMessage(msg);
        }
    };


    public HomeFriendAdapter(Activity context, CustomCommentView commentView) {
        this.context =  context;
        this.commentView = commentView;
        // Only one of the two clipboard fields is set, depending on SDK level. The other stays
        // null, so code must check the same SDK condition before using either.
        if (Build.VERSION.SDK_INT > 11) {
            mClipboardHighSDK = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        } else {
            mClipboardLowSDK = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        }
        initDrawable() ;
    }

    private void initDrawable(){
        likeDrawable = context.getResources().getDrawable(
                R.drawable.like);
        // A Drawable draws nothing until it has bounds. Here the bounds are set to the drawable's
        // minimum size.
        likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(),
                likeDrawable.getMinimumHeight());

        disLikeDrawable = context.getResources().getDrawable(
                R.drawable.unlike);
        disLikeDrawable.setBounds(0, 0, disLikeDrawable.getMinimumWidth(),
                disLikeDrawable.getMinimumHeight());
    }
    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public HomeFriendsFeedsVO getItem(int pos) {
        // Returns null only when the list is null or empty. Otherwise an out-of-range pos throws,
        // as List.get does.
        return datas != null && datas.size() > 0 ? datas.get(pos) : null;
    }

    @Override
    public long getItemId(int pos) {
        // The id is just the position, so ids change whenever rows are inserted or removed above.
        return pos;
    }

    public void addItem(HomeFriendsFeedsVO item) {
        if (datas == null)
            datas = new ArrayList<HomeFriendsFeedsVO>();

        // A null item is ignored and does not trigger a redraw.
        if (item != null) {
            datas.add(item);
            notifyDataSetChanged();
        }
    }

    public void addList(List<HomeFriendsFeedsVO> list) {
        if (datas == null)
            datas = new ArrayList<HomeFriendsFeedsVO>();

        if (list != null) {
            datas.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void clearAll() {
        if (datas != null)
            datas.clear();
        // Notifies even when nothing was loaded, so the list redraws as empty.
        notifyDataSetChanged();
    }

    /**
     * A null list leaves the current data and display untouched rather than clearing them.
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



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HomeFriendsFeedsVO feedCard = getItem(position);
        // A holder is built once per inflated row and stored as the tag. It is re-bound on every
        // call, because recycled rows carry the previous item's data.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            int typeValue = getItemViewType(position);

            switch (typeValue) {
                case 1:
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
                    // This layout's holder is bound without a position, unlike the other four.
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
            // A recycled convertView always comes from a row of the same view type, so the tag
            // cast below matches the holder that was created for that type.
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

    @Override
    public int getItemViewType(int position) {
        // Maps the feed's fromType to a layout type in 1..5; unknown types fall back to the type-1
        // layout. A null fromType throws NullPointerException, because a switch on a null String
        // does. Returned values must stay below getViewTypeCount().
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

    @Override
    public int getViewTypeCount() {
        // Must exceed the largest value getItemViewType returns, or the list breaks when it
        // recycles views. Type 0 is never returned, so 6 covers types 1..5; adding a type 6 needs
        // a count of 7.
        return 6;
    }

    private ClipboardManager mClipboardHighSDK;
    private android.text.ClipboardManager mClipboardLowSDK;

    /**好友列表基础View*/
    private class BaseViewHold implements HttpResponseListener, CustomCommentView.onCommentListener, View.OnClickListener {


        /**
         * Each request passes one of these codes to the shared response callbacks, which tell the
         * replies apart by reqCode. The values must stay distinct. An inner class may hold static
         * fields here only because they are compile-time constants.
         */
        static final int REQUEST_FOLLOW = 1; // -- 关注
        static final int REQUEST_CANCEL_FOLLOW = 2; // -- 取消关注
        static final int REQUEST_Like_FRIENDS = 3; // -- 点赞
        static final int REQUEST_UNLike_FRIENDS = 4; // -- 取消点赞
        static final int REQUEST_DEL_FRIENDS_COMMENT = 5; // -- 删除评论
        static final int REQUEST_DEL_FRIENDS = 6; // -- 删除朋友圈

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
                // mFeedCard is read at click time, so it is the item last bound to this reused
                // holder.
                boolean isAttention = mFeedCard.isFriends();
                // A request goes out only when the user is not yet a friend. Both ternaries
                // therefore take their false branch: the request uses FRIENDS_TYPE_FRIEND with
                // reqCode REQUEST_FOLLOW.
                if(!isAttention){
                    FriendsReq req = new FriendsReq(mFeedCard.getUserId(), isAttention ? EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue() : EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
                            isAttention ? ERelatType.RELAT_TYPE_FRIEND.getValue() : ERelatType.RELAT_TYPE_FRIEND.getValue());
                    HttpLoader.getDefault(context).friends(req, new FriendsHandler(BaseViewHold.this, isAttention?REQUEST_CANCEL_FOLLOW:REQUEST_FOLLOW));
                }
            }
        };

        // Returns how many user names, joined by "、", fit within the given width
        private int computeMaxStringWidth(int max, List<UserInfoVONew> userInfoVONews, Paint paint){
            // Counts names from the start until adding the next one, with its "、" separator, would
            // pass max. The first name has no separator. Example: max 100, widths 40, 35, 30 gives
            // 75 after two names; adding 30 makes 105, so the result is 2.
            float result = 0;
            int i = 0;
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
            // The result ranges from 0, when the list is empty or the first name alone exceeds
            // max, up to the list size, when every name fits.
            return i == userInfoVONews.size() ? i : i;
        }



        /**
         * Five different layouts feed this constructor. findViewById returns null for any id that
         * a given layout lacks, so those fields can be null.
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

            // Runs last, once every view field above has been assigned.
            initListener() ;
        }


        @Override
        public void onClick(View v) {

        }

        @Override
        public void onResponseSuccess(int reqCode, int statusCode, String statusDesc, BaseHttpResultVO result) {

        }
        @Override
        public void onResponseFailure(int reqCode, int statusCode, String statusDesc, BaseHttpResultVO result) {

        }

        @Override
        public void onResponseFinish(int reqCode) {

        }


        @Override
        public void commentCallback(String msg) {

        }

        @Override
        public void callback(int state) {

        }
    }
}
