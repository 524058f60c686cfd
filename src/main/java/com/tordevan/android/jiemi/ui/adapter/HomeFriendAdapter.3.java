package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.CommentVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVONew;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DelFriendsCircleResp;
import com.tordevan.android.jiemi.data.http.bizinterface.DelFriendsCommentResp;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.LikeFriendsResp;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the friends feed. Network results arrive long after the tap, so the tapped row is
 * kept in the position fields below until the response is handled.
 */
public class HomeFriendAdapter extends AbstractAdapter {

    /**
     * Feed items shown by the adapter. Every pending position field below is an index into this
     * list.
     */
    private List<HomeFriendsFeedsVO> datas = null;
    /**
     * Index of the feed whose deletion is pending, with -1 meaning none. A type 6 success removes
     * this index, so it must be set before the request is sent.
     */
    int delCircleP = -1;

    CustomCommentView commentView;
    /**
     * User ids unfriended in this session. A type 2 success adds the id and a type 1 success
     * removes it. The contains checks keep each id in the list at most once.
     */
    List<String> cancleAttention = new ArrayList<>();
    private Context context;
    /**
     * Index of the feed waiting for a comment or like result, with -1 meaning none. Responses call
     * datas.get on these values, so a callback that arrives while one is still -1 throws an index
     * error.
     */
    int commentPosition = -1;
    int likePosition = -1;
    /**
     * Must hold the id of the comment whose deletion was requested, because a type 5 success finds
     * the entry to remove by matching this id.
     */
    private String delId;
    /**
     * The comment being replied to. While it is non-null, the next posted comment becomes a reply
     * to it. It is cleared once used.
     */
    CommentVO replayCommentVO;
    int canclecommentPosition = -1;
    /**
     * This field has no -1 initializer, but every type 1 and 2 response resets it to -1.
     */
    int cancleAttentionPosition;

    /**
     * Holder that receives both HTTP results and comment-box callbacks for one row. onResponse
     * branches on the request type passed as userData.
     */
    private class BaseViewHold implements HttpResponseListener , CustomCommentView.onCommentListener,View.OnClickListener{

        TextView attentionTv;
        RelativeLayout attentionRl;
        ImageView attentionIv;
        public Context mContext;

        HomeFriendsFeedsVO mFeedCard;

        /**
         * userData holds the request type: 1 add friend, 2 remove friend, 3 like, 4 unlike,
         * 5 delete comment, 6 delete circle.
         */
        @Override
        public void onResponse(int code, Object jsonObject, Object userData) {
            // userData must be a non-null Integer, because the == comparisons unbox it.
            Integer integer= (Integer) userData;
            if(integer == 1){
                switch (code) {
                    case 1: //请求成功
                        DialogUtil. cancelWaitDialog();
                        // getData() is unboxed by the if below, so a null value would throw.
                        Boolean isOK = ((FriendsResp) jsonObject).getData();
                        if(isOK){
                            // The user id is read before the index is reset, since the reset makes
                            // the index unusable.
                            String string=datas.get(cancleAttentionPosition).getUserId();
                            cancleAttentionPosition=-1;
                            if(cancleAttention.contains(string)){
                                cancleAttention.remove(string);
                            }
                            // The model flag changes together with the views so that a later
                            // rebind of this row shows the same state. That is why this branch can
                            // skip notifyDataSetChanged.
                            mFeedCard.setFriends(true);
                            attentionRl.setBackgroundResource(R.drawable.tv_no_follow_bg_normal);
                            attentionIv.setVisibility(View.GONE);
                            attentionTv.setText(R.string.common_friends_added);
                            attentionTv.setTextColor(context.getResources().getColor(R.color.common_gray_light_n));
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.add_friends_friends_success));
                        }else{
                            JMiUtil.toast(mContext,mContext.getResources().getString(R.string.add_friends_friends_failure));
                        }
                        cancleAttentionPosition=-1;
                        break;
                    case 2:  //请求失败
                     cancleAttentionPosition=-1;
                        if (jsonObject instanceof BaseResponse) {
                            JMiUtil.toast(mContext, ((BaseResponse) jsonObject).getMoreInfo());
                        }else{
                            JMiUtil.toast(mContext, "");
                        }
                        break;
                    case 3:
                        cancleAttentionPosition=-1;
                        JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
                        break;
                    case 4: //网络错误
                        cancleAttentionPosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }

            }else if(integer==2){
                switch (code) {
                    case 1: //请求成功
                        Boolean isOK = ((FriendsResp) jsonObject).getData();
                        if(isOK) {
                            String string=datas.get(cancleAttentionPosition).getUserId();
                            cancleAttentionPosition=-1;
                            if(!cancleAttention.contains(string)){
                                cancleAttention.add(string);
                            }
                            mFeedCard.setFriends(false);
                            attentionRl.setBackgroundResource(R.drawable.tv_follow_bg_normal);
                            attentionIv.setVisibility(View.VISIBLE);
                            attentionTv.setText(R.string.user_friends);
                            attentionTv.setTextColor(context.getResources().getColor(R.color.common_red_n));
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.friends_defriend_success));
                        }
                        cancleAttentionPosition=-1;
                        break;
                    case 2:
                        cancleAttentionPosition=-1;
                        JMiUtil.toast(mContext, R.string.cancel_friends_friends_failure,(jsonObject instanceof BaseResponse)?((BaseResponse) jsonObject).getMoreInfo():"");
                        // falls through to the generic failure toast
                    case 3:
                        cancleAttentionPosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.cancel_friends_friends_failure));
                        break;
                    case 4: //网络错误
                        cancleAttentionPosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }

            }else if(integer==3){
                switch (code) {
                    case 1: //请求成功
                        Boolean isOK = ((LikeFriendsResp) jsonObject).getData();
                        if(isOK) {
                            datas.get(likePosition).setLike(true);
                            // The like list is created on first use, so a feed with no likes yet
                            // can still take one.
                            if(datas.get(likePosition).getFriendCircleLikeList()==null){
                                datas.get(likePosition).setFriendCircleLikeList(new ArrayList<UserInfoVONew>());
                            }
                            UserInfoVONew userInfoVONew =new UserInfoVONew();
                            userInfoVONew.setRoles(Global.getUserInfo().getRoleValue());
                            userInfoVONew.setUserId(Global.getUserInfo().getUid());
                            userInfoVONew.setUserName(Global.getUserInfo().getNickName());
                            // The current user is inserted at index 0, so the newest like shows
                            // first.
                            datas.get(likePosition).getFriendCircleLikeList().add(0, userInfoVONew);
                            // Redraws every row, because only the model was changed.
                            notifyDataSetChanged();
                            JMiUtil.toast(mContext, mContext.getResources().getString(R.string.likefriends_defriend_success));
                        }
                        likePosition=-1;
                        break;
                    case 2:
                        likePosition=-1;
                        JMiUtil.toast(mContext, R.string.likefriends_defriend_failure,(jsonObject instanceof BaseResponse)?((BaseResponse) jsonObject).getMoreInfo():"");
                        // falls through to the generic failure toast
                    case 3:
                        likePosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.likefriends_defriend_failure));
                        break;
                    case 4: //网络错误
                        likePosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }

            }else if(integer==4){
                switch (code) {
                    case 1: //请求成功
                        Boolean isOK = ((LikeFriendsResp) jsonObject).getData();
                        if(isOK) {
                            datas.get(likePosition).setLike(false);
                            if(datas.get(likePosition).getFriendCircleLikeList()!=null){
                                // Only the first entry with the current user's id is removed. The
                                // break stops the loop before the shifted indexes are used again.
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
                    case 2:
                        likePosition=-1;
                        JMiUtil.toast(mContext, R.string.unlikefriends_defriend_failure,(jsonObject instanceof BaseResponse)?((BaseResponse) jsonObject).getMoreInfo():"");
                        // falls through to the generic failure toast
                    case 3:
                        likePosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.unlikefriends_defriend_failure));
                        break;
                    case 4: //网络错误
                        likePosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }

            }else if(integer==5){
                switch (code) {
                    case 1: //请求成功
                        Boolean isOK = ((DelFriendsCommentResp) jsonObject).getData();
                        if(isOK) {
                            if(datas.get(canclecommentPosition).getFriendCircleCommentList()!=null&&datas.get(canclecommentPosition).getFriendCircleCommentList().size()>0){
                                for(int i=0;i<mFeedCard.getFriendCircleCommentList().size();i++){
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
                    case 2:
                        canclecommentPosition=-1;
                        JMiUtil.toast(mContext, R.string.del_comment_failure,(jsonObject instanceof BaseResponse)?((BaseResponse) jsonObject).getMoreInfo():"");
                        // falls through to the generic failure toast
                    case 3:
                        canclecommentPosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.del_comment_failure));
                        break;
                    case 4: //网络错误
                        canclecommentPosition=-1;
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }

            }else if(integer==6){
                switch (code) {
                    case 1: //请求成功
                        Boolean isOK = ((DelFriendsCircleResp) jsonObject).getData();
                        if(isOK) {
                            // Removing the item shifts every later index in datas down by one.
                            datas.remove(delCircleP);
                            delCircleP = -1;
                            notifyDataSetChanged();
                        }
                        break;
                    case 2:
                        JMiUtil.toast(mContext, R.string.delfriends_defriend_failure,(jsonObject instanceof BaseResponse)?((BaseResponse) jsonObject).getMoreInfo():"");
                        // falls through to the generic failure toast
                    case 3:
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.delfriends_defriend_failure));
                        break;
                    case 4: //网络错误
                        JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                        break;
                }

            }
        }

        @Override
        public void onCommentSuccess(String contentt, String commentId) {
            commentView.setVisibility(View.GONE);
            CommentVO commentVOn =new CommentVO();
            if(replayCommentVO!=null){
                commentVOn.setReplyid(replayCommentVO.getUserId());
                commentVOn.setReplyname(replayCommentVO.getName());
                commentVOn.setReplyRoles(replayCommentVO.getRoles());
                replayCommentVO = null;
            }
            // The id returned by the server is stored so that this comment can later be matched
            // against delId when it is deleted.
            commentVOn.setCommentId(commentId);
            commentVOn.setContent(contentt);
            commentVOn.setUserId(Global.getUserInfo().getUid());
            commentVOn.setRoles(Global.getUserInfo().getRoleValue());
            commentVOn.setName(Global.getUserInfo().getNickName());
            if(datas.get(commentPosition).getFriendCircleCommentList()==null){
                datas.get(commentPosition).setFriendCircleCommentList(new ArrayList<CommentVO>());
            }
            // The new comment is added at the end, so it shows after the existing ones.
            datas.get(commentPosition).getFriendCircleCommentList().add(commentVOn);
            notifyDataSetChanged();
        }

        @Override
        public void onCommentFail() {

        }

    }
}
