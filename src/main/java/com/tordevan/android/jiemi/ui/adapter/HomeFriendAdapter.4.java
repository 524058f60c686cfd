package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.CommentVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVONew;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeFriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeFriendsReq;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView;
import com.tordevan.android.jiemi.ui.widget.MoreActionPop;
import com.tordevan.android.jiemi.ui.widget.WordWrapViewOne;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import java.util.List;
import java.util.Properties;

public class HomeFriendAdapter extends AbstractAdapter {
    CustomCommentView commentView;
    MoreActionPop moreActionPop;
    CommentVO replayCommentVO;
    /**
     * -1 means no row is waiting. A comment click or a like click stores the row's position here
     * so later handling can find that row.
     */
    int commentPosition = -1;
    int likePosition = -1;
    /**
     * Opens the keyboard only when a message arrives. The comment click posts it 300 ms after
     * making commentView visible and binding it, so the keyboard opens on a view that is already
     * shown.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            commentView.openKeyboard();
            super.handleMessage(msg);
        }

    };
    private Context context;

    /**
     * Holds the six product tiles of a feed card. A tile click opens the product at the same index
     * in mFeedCard's product list.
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

        private HomeFriendsFeedsVO mFeedCard;
        private Context mContext;
        LinearLayout fromWrapViewOne;
        public FriendsBuyedViewHolder(Context context, View view) {
            mContext = context;
            initFromView(view);
        }
        @Override
        public void onClick(View v) {
            // Each tile k (one to six) opens product k-1 only when the list holds at least k
            // products. Tiles beyond the list length do nothing. mFeedCard must be set before any
            // tile can be clicked.
            switch (v.getId()) {
                case R.id.goods_rl_one:
                    if (mFeedCard.getProductList() != null && mFeedCard.getProductList().size() >= 1) {
                        // A blank group id opens the normal product detail screen. Otherwise the
                        // group-buy page opens with the product's group id and the current user's
                        // uid added to the query string.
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
         * Counts how many user names fit on one line of maxWidth pixels when joined with "、".
         * Every name after the first is measured with the separator in front of it. For example,
         * with maxWidth 120 and measured widths 40, 50 and 50, the totals are 40 and then 90, both
         * within the limit; the third would bring it to 140, so the method returns 2.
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
                // The comparison is strict, so a name that ends exactly at maxWidth still counts.
                // The result is 0 for an empty list or when the first name alone is too wide, and
                // it is strings.size() when every name fits.
                if (maxWidthF + width > maxWidth) {
                    Log.i("FeedDebug", "com" + i);
                    return i;
                }
                maxWidthF += width;
            }
            return strings.size();
        }
    }

    /**
     * Holds the views and the bound feed card for one row. It handles taps on the avatar, the
     * name, the shop and the like, comment and forward actions. The position field is the row
     * index copied into likePosition or commentPosition.
     */
    private class BaseViewHold implements HttpResponseListener, CustomCommentView.onCommentListener,
            View.OnClickListener{
        ImageView rivAvatar;
        TextView tvName;
        public Context mContext;
        RelativeLayout attentionRl;
        LinearLayout shopActivityLl;
        HomeFriendsFeedsVO mFeedCard;
        int position;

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
                case R.id.click_lick_iv:
                    // The position is recorded before the request is sent, so the row is known
                    // when the response comes back.
                    likePosition = position;
                    moreActionPop.startAnimation();

                    // The request carries the card's current like state. The handler gets 4 when
                    // the card is already liked and 3 otherwise, so the same button toggles the
                    // like.
                    LikeFriendsReq req = new LikeFriendsReq(mFeedCard.getFriendCircleId(), mFeedCard.isLike());
                    HttpLoader.getDefault(context).friendsLike(req,
                            new LikeFriendsHandler(this, mFeedCard.isLike() ? 4 : 3));
                    break;
                case R.id.commont_iv:
                    if (moreActionPop != null && moreActionPop.isShowing()) {
                        moreActionPop.dismiss();
                    }
                    Log. i("FeedDebug", "comment");
                    // Cleared on every comment click, so a value left over from an earlier
                    // selection does not carry into this comment.
                    replayCommentVO = null;
                    commentView.setVisibility(View.VISIBLE);
                    commentPosition = position;
                    commentView.setOnCommentListener(this);
                    commentView.setType(1);
                    commentView.setSku(this.mFeedCard.getFriendCircleId());
                    // The delay gives the view time to show before the handler opens the keyboard.
                    handler.sendEmptyMessageDelayed(0, 300);
                    break;
                case R.id.relay_iv:
                    if (moreActionPop != null && moreActionPop.isShowing()) {
                        moreActionPop.dismiss();
                    }
                    // Feeds whose sub type is "OFFICIAL" cannot be forwarded. The user gets a
                    // toast and no forward screen opens.
                    if(StringUtil.isNotBlank(mFeedCard.getSubFromType()) && mFeedCard.getSubFromType().equals("OFFICIAL")){
                        JMiUtil.toast("官方账户信息，无需转发");
                        return;
                    }

                    // getFromType() must not be null here. A "DEFAULT" feed takes its image from
                    // the first entry of getProductImgs(), so that list needs at least one
                    // element. Any other type uses the single getProductImg().
                    if(mFeedCard.getFromType().equals("DEFAULT")){
                        IntentManager.goForWardFragmentActivity(context, mFeedCard.getFriendCircleId(), mFeedCard.getProductImgs().get(0), mFeedCard.getUserName(), mFeedCard.getUserId(), mFeedCard.getUserRoles(), mFeedCard.getContent());
                    }else {
                        IntentManager.goForWardFragmentActivity(context, mFeedCard.getFriendCircleId(), mFeedCard.getProductImg(), mFeedCard.getUserName(), mFeedCard.getUserId(), mFeedCard.getUserRoles(), mFeedCard.getContent());
                    }
                    break;
                default:
                    break;
            }
        }

        private void initListener() {
            rivAvatar.setOnClickListener(this);
            tvName.setOnClickListener(this);
            // The follow area uses the shared attentionListener instead of this holder. Its clicks
            // never reach this class's onClick.
            attentionRl.setOnClickListener(attentionListener);
            shopActivityLl.setOnClickListener(this);
        }
    }
}
