package com.tordevan.android.jiemi.ui.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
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
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.tordevan.android.jiemi.data.http.bizinterface.DelFriendsCircleHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DelFriendsCircleReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DelFriendsCommentHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DelFriendsCommentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView;
import com.tordevan.android.jiemi.ui.widget.MoreActionPop;
import com.tordevan.android.jiemi.ui.widget.ReportDeletionPop;
import com.tordevan.android.jiemi.ui.widget.WordWrapView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * List adapter for the friends feed. Each row is bound by BaseViewHold.updateView. The fields
 * below hold shared state for whichever row last started a delete, follow, or reply action; -1
 * means no such row yet.
 */
public class HomeFriendAdapter extends AbstractAdapter {

    private ClipboardManager mClipboardHighSDK;
    
    private android.text.ClipboardManager mClipboardLowSDK;
    
    private Context context;

    private String delId;
    
    int cancleAttentionPosition;

    MoreActionPop moreActionPop;

    CommentVO replayCommentVO;

    int delCircleP = -1;

    List<String> cancleAttention = new ArrayList<String>();

    int commentPosition = -1;

    int canclecommentPosition = -1;

    CustomCommentView commentView;
    
    /**
     * Per-row holder. It binds one HomeFriendsFeedsVO to the row views and is passed as the
     * listener for the requests and comment box opened from that row.
     */
    private class BaseViewHold implements HttpResponseListener, CustomCommentView.onCommentListener ,OnClickListener{

        public Context mContext;
        HomeFriendsFeedsVO mFeedCard;
        View ownView;
        TextView ownTv;
        TextView fromTv;
        ImageView rivAvatar;
        TextView tvName;
        TextView attentionTv;
        ImageView attentionIv;
        RelativeLayout attentionRl;
        ImageView iv_renzheng;
        ImageView moreActionIv;
        LinearLayout praiseCommentLl;
        LinearLayout fromWrapViewOne;
        TextView browseVolumeTv;
        int position;
        LinearLayout fromLl;
        LinearLayout operationRl;
        TextView timeTv;
        LinearLayout commentLl;
        RelativeLayout praiseRl;
        WordWrapView praiseName;
        LinearLayout couponLl;
        View couponView;
        LinearLayout fullCutLl;
        View fullCutView;
        LinearLayout freeMailLl;
        View freeMailView;
        
        /**
         * Rebinds every section of the row for the given card. Views are shown or hidden in each
         * branch so that a reused row never keeps visibility from a previous card.
         */
        public void updateView(HomeFriendsFeedsVO feedCard, int position) {
            mFeedCard = feedCard;
            this.position=position;
            // getSubFromType must be non-null here, since equals is called on it directly. Only
            // FRIEND_FEEDS and FRIEND_LIKE cards show the from line and the follow button; other
            // cards show the time and the operation area.
            if (mFeedCard.getSubFromType().equals("FRIEND_FEEDS") || mFeedCard.getSubFromType().equals("FRIEND_LIKE")) {
                fromLl.setVisibility(View.VISIBLE);
                operationRl.setVisibility(View.GONE);
                attentionRl.setVisibility(View.VISIBLE);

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
                if (mFeedCard.getSubFromType().equals("FRIEND_FEEDS")) {
                    fromWrapViewOne.setVisibility(View.GONE);
                    fromTv.setVisibility(View.VISIBLE);
                    // A FRIEND_FEEDS card needs at least one entry in getFromFriendList; get(0)
                    // throws on an empty list.
                    UserInfoVONew userInfoVONew = mFeedCard.getFromFriendList().get(0);
                    Spanned content = Html.fromHtml(context.getResources().getString(R.string.from_friends,TextUtils.htmlEncode(userInfoVONew.getUserName())));
                    fromTv.setText(content);
                    
                    fromTv.setMovementMethod(LinkMovementMethod.getInstance());
                    CharSequence text = fromTv.getText();
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable) fromTv.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        // The builder copies the text together with its spans. Clearing them drops
                        // the original URLSpans, so the MyURLSpan added below is the only click
                        // target and the raw link URL is never opened.
                        style.clearSpans();// should clear old spans
                        for (URLSpan url : urls) {
                            MyURLSpan myURLSpan = new MyURLSpan(userInfoVONew.getUserId(),userInfoVONew.getRoles());
                            style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        
                        // These offsets assume the formatted from_friends text has exactly three
                        // characters before the user name. The name is colored over [3, len+3) and
                        // the gray tail starts at len+4, leaving the character at len+3 uncolored
                        // here. For a name "Ann" the name covers 3..6 and the gray tail starts at
                        // 7. Changing the string resource means changing these numbers too.
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),userInfoVONew.getUserName().length()+4, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),3, userInfoVONew.getUserName().length()+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        Spannable span = SmileUtils.getSmiledText(context, style);
                        // 设置内容
                        fromTv.setText(span, BufferType.SPANNABLE);
                    }
                    
                } else {
                    fromWrapViewOne.setVisibility(View.VISIBLE);
                    // Rows are reused, so children added for a previous card are removed before
                    // this card's names are added.
                    fromWrapViewOne.removeAllViews();
                    String endString = context.getString(R.string.peo_like,mFeedCard.getFromFriendCount());
                    fromTv.setVisibility(View.GONE);
                    if ((mFeedCard.getFromFriendList() != null)&&(mFeedCard.getFromFriendList().size() > 0)) {
                        Paint paint=new Paint();
                        // Approximates a 12sp text size in pixels from density, rounding with
                        // +0.5, so measureText matches the 12sp TextViews built below.
                        paint.setTextSize(12*context.getResources().getDisplayMetrics().density + 0.5f);
                        // Width left for names is the screen width minus 20dp minus twice the
                        // suffix width. With 1080px, density 3 and a 100px suffix: (int)(1080 - 60
                        // - 0.5 - 200) = 819.
                        int w=(int) (context.getResources().getDisplayMetrics().widthPixels-20*context.getResources().getDisplayMetrics().density-0.5-2*paint.measureText(endString));
                        Log.i("feed_debug", "context.getResources().getDisplayMetrics().widthPixels"+context.getResources().getDisplayMetrics().widthPixels);
                        // n is used as the number of leading friends rendered. It must not exceed
                        // the list size, because get(i) is called for every i below n.
                        int n=computeMaxStringWidth(w, mFeedCard.getFromFriendList(), paint);
                        Log.i("feed_debug", "com n"+n);
                        for (int i=0; i<n;i++) {
                            // Copied into a final local so each click listener keeps its own index
                            // rather than the loop variable.
                            final int which = i;
                            TextView textVie = new TextView(context);
                            textVie.setTextSize(12);
                            String string=mFeedCard.getFromFriendList().get(i).getUserName();
                            // Every name after the first is prefixed with the separator "、". The
                            // separator is gray over [0, 1) and the name is colored over [1,
                            // len+1).
                            if(i!=0){
                                string ="、"+string;
                            }
                            SpannableStringBuilder style = new SpannableStringBuilder(string);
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
                operationRl.setVisibility(View.VISIBLE);
                timeTv.setText(JMiUtil.format(context,mFeedCard.getCreatedAt(),mFeedCard.getServiceTime()));
                fromLl.setVisibility(View.GONE);

                attentionRl.setVisibility(View.GONE);
            }

            if (!StringUtil.isBlank(mFeedCard.getUserAvatar())) {
                // Requests the "/w/140" variant of the avatar URL; blank avatars fall back to the
                // default image.
                String headUrl = ImageUtils.getSmallImageUrl(mFeedCard.getUserAvatar(),"/w/140");
                mImageLoader.displayImage(headUrl, rivAvatar, Global.mDefaultOptions);
            }else {
                rivAvatar.setImageResource(R.drawable.default_head);
            }
            tvName.setText(mFeedCard.getUserName());
            
            // Only role value 7 shows iv_renzheng.
            if (mFeedCard.getUserRoles() == 7) {
                iv_renzheng.setVisibility(View.VISIBLE);
            } else {
                iv_renzheng.setVisibility(View.GONE);
            }
            
            //更多操作
            operationRl.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The author of the feed gets the delete popup (variant 3). Its first action
                    // does nothing. Global.getUserInfo() must be non-null when the row is tapped.
                    if(mFeedCard.getUserId().equals(Global.getUserInfo().getUid())){
                        final ReportDeletionPop reportDeletionPop =  new ReportDeletionPop(context,3);
                        reportDeletionPop.showAtLocation(arg0, Gravity.NO_GRAVITY, 0, 0);
                        reportDeletionPop.addPopupMenu(new OnClickListener() {
                            
                            @Override
                            public void onClick(View arg0) {
                            }
                            
                        }, new OnClickListener() {
                            public void onClick(View arg0) {
                                // Records the row this delete request came from. It is a single
                                // adapter field, so a later request from another row overwrites
                                // it.
                                delCircleP = BaseViewHold.this.position;
                                reportDeletionPop.dismiss();
                                DelFriendsCircleReq delFriendsCircleReq = new DelFriendsCircleReq(mFeedCard.getFriendCircleId());
                                HttpLoader.getDefault(context).delfriends(delFriendsCircleReq,new DelFriendsCircleHandler(BaseViewHold.this, 6));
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
                                // This branch is only reached for user ids found in
                                // cancleAttention. isFriends is false, so the request uses
                                // FRIENDS_TYPE_FRIEND and the handler receives 1. The relation
                                // type is RELAT_TYPE_FRIEND either way.
                                cancleAttentionPosition = BaseViewHold.this.position;
                                boolean isFriends = false;
                                FriendsReq req = new FriendsReq(mFeedCard.getUserId(), isFriends ? EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue()
                                        : EFriendsType.FRIENDS_TYPE_FRIEND.getValue(), isFriends ? ERelatType.RELAT_TYPE_FRIEND.getValue()
                                        : ERelatType.RELAT_TYPE_FRIEND.getValue());
                                HttpLoader.getDefault(context).friends(req, new FriendsHandler(BaseViewHold.this, isFriends ? 2 : 1));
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
                                    // Cards whose sub-type is OFFICIAL only get a toast; no
                                    // unfollow request is sent and cancleAttentionPosition is left
                                    // unchanged.
                                    if(StringUtil.isNotBlank(mFeedCard.getSubFromType()) && mFeedCard.getSubFromType().equals("OFFICIAL") ){
                                        JMiUtil.toast("官方账户，不可取消关注");
                                    }else{
                                cancleAttentionPosition = BaseViewHold.this.position;
                                // isFriends is true here, so the request uses
                                // FRIENDS_TYPE_DEFRIEND and the handler receives 2. The relation
                                // type is the same as in the follow branch.
                                boolean isFriends = true;
                                FriendsReq req = new FriendsReq(mFeedCard.getUserId(), isFriends ? EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue()
                                        : EFriendsType.FRIENDS_TYPE_FRIEND.getValue(), isFriends ? ERelatType.RELAT_TYPE_FRIEND.getValue()
                                        : ERelatType.RELAT_TYPE_FRIEND.getValue());
                                HttpLoader.getDefault(context).friends(req, new FriendsHandler(BaseViewHold.this, isFriends ? 2 : 1));}
                                }
                        });
                    }
                }
            });
            // The forwarded-content line is shown only for FORWARD cards and hidden for every
            // other sub-type.
            if (!mFeedCard.getSubFromType().equals("FORWARD")) {
                ownView.setVisibility(View.GONE);
                ownTv.setVisibility(View.GONE);
            }else {
                ownView.setVisibility(View.VISIBLE);
                ownTv.setVisibility(View.VISIBLE);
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
                    for (URLSpan url : urls) {
                        // Every link in the forwarded text opens the forwarding user's page.
                        MyURLSpan myURLSpan = new MyURLSpan(mFeedCard.getForwardUserId(),mFeedCard.getForwardUserRoles());
                        style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    
                    // The gray span over the whole text is added first and the name-colored span
                    // after it. On the overlapping range the later span takes precedence, so the
                    // name keeps user_name_c. Swapping these two lines would turn the name gray.
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),0, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),0, mFeedCard.getForwardUserName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    Spannable span = SmileUtils.getSmiledText(context, style);
                    // 设置内容
                    ownTv.setText(span, BufferType.SPANNABLE);
                }
            }
            browseVolumeTv.setText(mContext.getString(R.string.how_money_look,mFeedCard.getHits()));
            moreActionIv.setOnClickListener(new OnClickListener() {
                
                @Override
                public void onClick(View arg0) {
                    moreActionPop = new MoreActionPop(context,mFeedCard.getFriendCircleBrowseList(),mFeedCard.isLike(),mFeedCard.getFriendCircleBrowseCount());
                    int [] location = new int[2];
                    arg0.getLocationOnScreen(location);//获取在屏幕上的绝对坐标
                    // The popup is drawn 275dp left of the icon. It is moved 104dp up when a
                    // browse list is shown, and only 21dp up when the list is null or empty.
                    if(mFeedCard.getFriendCircleBrowseList()!=null&&mFeedCard.getFriendCircleBrowseList().size()!=0){
                        moreActionPop.showAtLocation(moreActionIv, Gravity.NO_GRAVITY, location[0]-JMiUtil.dip2px(context,275), location[1]-JMiUtil.dip2px(context,104));
                    }else{
                        moreActionPop.showAtLocation(moreActionIv, Gravity.NO_GRAVITY, location[0]-JMiUtil.dip2px(context,275), location[1]-JMiUtil.dip2px(context,21));
                    }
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
                    // Cleared for the same reason: a reused row would otherwise keep the previous
                    // card's like names.
                    praiseName.removeAllViews();
                    praiseName.set();
                    for (int i=0;i<feedCard.getFriendCircleLikeList().size();i++) {
                        SpannableStringBuilder style;
                        TextView t = new TextView(context);
                        t.setTextColor(context.getResources().getColor(R.color.user_name_c));
                        // Only the last liker has no trailing separator. Every other name gets "、"
                        // appended and colored gray at [len, len+1).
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
                        t.setOnClickListener(new textClick(feedCard.getFriendCircleLikeList().get(i).getUserId(),feedCard.getFriendCircleLikeList().get(i).getRoles()));
                        praiseName.addView(t);
                    }

                } else {
                    praiseRl.setVisibility(View.GONE);
                }

                if ((mFeedCard.getFriendCircleCommentList()!=null)&&(mFeedCard.getFriendCircleCommentList().size() > 0)) {
                    commentLl.setVisibility(View.VISIBLE);
                    // Comment views from a previously bound card are dropped before rebuilding.
                    commentLl.removeAllViews();
                    for (int i = 0; i < mFeedCard.getFriendCircleCommentList().size(); i++) {
                        final CommentVO commentVO = mFeedCard.getFriendCircleCommentList().get(i);
                        TextView textView = new TextView(context);
                        // A non-blank reply id selects the reply template, which has three
                        // arguments; otherwise the plain comment template with two arguments is
                        // used. All values are HTML-escaped before Html.fromHtml.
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
                            // Counts the URLSpans in text order. The first one links to the
                            // commenter; every later one links to the replied-to user. After the
                            // loop, which equals the number of links found.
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
                            
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)),0, style.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)),0, commentVO.getName().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            // A count of two means reply text with both names as links. The reply
                            // name is assumed to start two characters after the commenter's name.
                            // With name "Bo" and reply name "Cy" that span covers 4..6.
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
                                if(commentVO.getUserId().equals(Global.getUserInfo().getUid())){
                                    final ReportDeletionPop reportDeletionPop =  new ReportDeletionPop(context,2);
                                    reportDeletionPop.showAtLocation(arg0, Gravity.NO_GRAVITY, 0, 0);
                                    reportDeletionPop.addPopupMenu(new OnClickListener() {
                                        
                                        public void onClick(View arg0) {
                                            reportDeletionPop.dismiss();
                                            // API 12 and above write through
                                            // android.content.ClipboardManager; API 11 and below
                                            // use the legacy android.text one. Only the field for
                                            // the running branch is used.
                                            if(Build.VERSION.SDK_INT>11){
                                                mClipboardHighSDK.setText(commentVO.getContent());
                                            }else{
                                                mClipboardLowSDK.setText(commentVO.getContent());
                                            }
                                        }
                                    }, new OnClickListener() {
                                        public void onClick(View arg0) {
                                            reportDeletionPop.dismiss();
                                            // Both the row and the comment id are kept in adapter
                                            // fields while the delete request is pending.
                                            canclecommentPosition = BaseViewHold.this.position;
                                            DelFriendsCommentReq delFriendsCommentReq = new DelFriendsCommentReq(commentVO.getCommentId());
                                            delId = commentVO.getCommentId();
                                            HttpLoader.getDefault(context).delfriendsComment(delFriendsCommentReq,new DelFriendsCommentHandler(BaseViewHold.this, 5));
                                        };
                                    });
                                }else{
                                    // Tapping someone else's comment opens the shared comment box
                                    // in reply mode for that comment, with type 1 and the circle
                                    // id as sku. The adapter keeps only one pending reply target.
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
            // A label value of 0 hides both the label and its divider view; any other value shows
            // them.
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
    }

    /**
     * Stands in for the URLSpans produced by Html.fromHtml, so that a tap opens the personal page
     * for uid and roles instead of following the link.
     */
    private class MyURLSpan extends ClickableSpan {
        private String uid;
        private int roles;

        MyURLSpan(String uid,int roles) {
            this.uid = uid;
            this.roles = roles;
        }

        /**
         * Overriding without calling super keeps ClickableSpan from applying the link color and
         * underline, so the ForegroundColorSpan colors set on the same range stay visible.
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
     * Click target for a single liker's name; opens that user's personal page.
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
