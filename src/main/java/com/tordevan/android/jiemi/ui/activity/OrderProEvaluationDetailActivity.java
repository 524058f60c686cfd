/*
 * Shows the detail screen for one order's product evaluation: a header with buyer, seller,
 * product, images and likes sits above a comment list that supports pull-to-refresh and load-more.
 * initDatas reads the "shareOrderId" extra and requests the detail. Every network result comes
 * back through onResponse, where the request code passed as userData selects the branch: render
 * the detail, append a comment page, or apply a follow or unfollow result. updateView fills the
 * header from detailVO and seeds the comment adapter, and later comment pages are fetched with
 * page and create as the cursor. Callbacks from the comment input view, the comment adapter and
 * the like grid keep the local counts and lists in step without reloading.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.CommentVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GetOrderEvaluationDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.LikeVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderEvaluationDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderEvaluationDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderEvaluationDetailResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetProEvaluationCommentHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetProEvaluationCommentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetProEvaluationCommentResp;
import com.tordevan.android.jiemi.ui.adapter.CommentAdapter;
import com.tordevan.android.jiemi.ui.adapter.ShareHeadGridAdapter;
import com.tordevan.android.jiemi.ui.adapter.ShareOrderAdapter;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.ProEvaluationCommentView;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class OrderProEvaluationDetailActivity extends BaseActivity implements ProEvaluationCommentView.onCommentListener,
        CommentAdapter.onCommentOperateListener, ShareHeadGridAdapter.commentCountChang {

    /**
     * 订单商品评价详情
     */
    private static final int REQUEST_DETAIL = 1;
    /**
     * Request codes are handed to each handler as userData and compared in onResponse, so the four
     * values must stay distinct.
     */
    private static final int REQUEST_GET_PRO_EVALUATION = 2;
    private static final int REQUEST_FOLLOW = 3;
    private static final int REQUEST_CANCEL_FOLLOW = 4;
    private RelativeLayout proLayout;
    private RelativeLayout userLayout;
    /**
     * Comment picked as the reply target in onCommentSelected; onCommentSuccess reads it to fill
     * the reply fields.
     */
    private CommentVO mCommentVO;
    /**
     * 加关注
     */
    private TextView attention;
    /**
     * Shows the evaluation text; updateView makes it visible only when that text is not blank.
     */
    private TextView comment;
    private TextView noComment;
    private TextView noLike;
    private TextView comments;
    private TextView score;
    /**
     * Grid adapter for the like avatars; it reports like toggles back through commentCountChang.
     */
    private ShareHeadGridAdapter sHeadAdapter;
    /**
     * Local like count, seeded from getFavourCount in updateView and moved by commentCountChang;
     * noLike is shown when it reaches zero.
     */
    private int commentCout;
    /**
     * 晒单的大晒头像
     */
    private ImageView senderImg;
    /**
     * 认证商家icon
     */
    private ImageView renzhengImg;
    /**
     * 大头像的网格
     */
    private GridView likeGridView;
    /**
     * 晒单人昵称
     */
    private TextView senderName;
    /**
     * 粉丝number
     */
    private TextView senderFans;
    /**
     * 关注number
     */
    private TextView sendAttentions;
    /**
     * 商品图
     */
    private ImageView proImg;
    private ImageView sellerImg;
    /**
     * 商品description
     */
    private TextView proName;
    /**
     * 商品price
     */
    private TextView proPrice;
    /**
     * 图片网格对象
     */
    private GridView proImgGridView;
    /**
     * Rebuilt in updateView each time the detail has images.
     */
    private ShareOrderAdapter shareAdapter;
    private ProEvaluationCommentView proEvaluationCommentView;
    private List<ImgUrlVO> imgUrl = new ArrayList<ImgUrlVO>();
    /**
     * Share order id from the intent, reused by refresh requests and handed to the comment input
     * view.
     */
    private String id;
    /**
     * createdAt of the first comment in the last non-empty page, sent as request_time on the next
     * page request; 0 until such a page arrives.
     */
    private long create;
    private TextView sellerName;
    private LinearLayout sellerLayout;
    private XListView mListView;
    private CommentAdapter mAdapter;
    /**
     * Latest detail from the server; the click and follow handlers check it for null before use.
     */
    private GetOrderEvaluationDetailVO detailVO;
    /**
     * Next comment page to request; reset to 1 on refresh and incremented only after a non-empty
     * page.
     */
    private int page = 1;
    /**
     * Set true only when the loaded detail carries comments; until then, load-more just closes the
     * list's loading state.
     */
    private boolean haveMoreComment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayouts() {
        // The layout holds the list and the comment input view; the header is inflated separately
        // in initViews.
        setContentView(R.layout.activity_share_order_details);

    }

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(getString(R.string.order_details));
        // Back only finishes the activity; no result is set.
        setOnBackListener(new BaseActivity.OnBackListener() {
            @Override
            public void onBack() {
                finish();
            }
        });
    }

    @Override
    protected void initListeners() {
        // These three header areas route their clicks to onClick below. The fields are assigned in
        // initViews, so that must run before this method.
        proLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        sellerLayout.setOnClickListener(this);
        proEvaluationCommentView.setOnCommentListener(this);
        mAdapter.setOnCommentSelectedListener(this);
        /**
         *加关注/取消关注
         */
        attention.setOnClickListener(new GuestOnClickListener(this) {
            @Override
            public void excutor(View v) {
                // The current friend state decides the request: defriend when already friends,
                // friend otherwise. Both target the buyer id.
                if (detailVO == null) {
                    return;
                }
                if (detailVO.isFriend()) {
                    FriendsReq req = new FriendsReq(detailVO.getBuyerId(), EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue(), ERelatType.RELAT_TYPE_FRIEND.getValue());
                    // REQUEST_CANCEL_FOLLOW makes onResponse reset the button text and the friend
                    // flag when the server confirms.
                    HttpLoader.getDefault(OrderProEvaluationDetailActivity.this).friends(req, new FriendsHandler(OrderProEvaluationDetailActivity.this, REQUEST_CANCEL_FOLLOW));
                } else {
                    FriendsReq req = new FriendsReq(detailVO.getBuyerId(), EFriendsType.FRIENDS_TYPE_FRIEND.getValue(), ERelatType.RELAT_TYPE_FRIEND.getValue());
                    HttpLoader.getDefault(OrderProEvaluationDetailActivity.this).friends(req, new FriendsHandler(OrderProEvaluationDetailActivity.this, REQUEST_FOLLOW));
                }

            }
        });
    }

    /**
     * Drives the list's pull gestures: refresh reloads the whole detail, and load-more asks for
     * the next comment page.
     */
    XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            // Refresh reloads the full detail instead of only comments; updateView replaces the
            // adapter's list through updateList only when the reloaded detail contains comments.
            page = 1;
            GetOrderEvaluationDetailReq getOrderEvaluationDetailReq = new GetOrderEvaluationDetailReq(id);
            HttpLoader.getDefault(OrderProEvaluationDetailActivity.this).getProOrderEvalutionDetail(getOrderEvaluationDetailReq, new GetOrderEvaluationDetailHandler(OrderProEvaluationDetailActivity.this, REQUEST_DETAIL));
        }

        @Override
        public void onLoadMore() {
            // Trace: after the first detail load, page is 1 and create is 0, so the first request
            // sends page 1 and request_time 0. A non-empty reply then sets page to 2 and create to
            // the first returned item's createdAt.
            if (haveMoreComment) {
                GetProEvaluationCommentReq commentReq = new GetProEvaluationCommentReq();
                commentReq.setId(detailVO.getShareOrderId());
                commentReq.setPage(page);
                commentReq.setRequest_time(create);
                HttpLoader.getDefault(OrderProEvaluationDetailActivity.this).getProEvaluationList(commentReq, new GetProEvaluationCommentHandler(OrderProEvaluationDetailActivity.this, REQUEST_GET_PRO_EVALUATION));
            } else {
                // With nothing more to fetch, the refresh and load-more states are still ended,
                // 200 ms later on the main thread, so the footer does not stay stuck in loading.
                JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        mListView.stopLoadMore();
                        mListView.stopRefresh();
                    }
                }, 200);
            }
        }
    };

    @Override
    protected void initViews() {
        mListView = (XListView) findViewById(R.id.fragment_home_listview);
        proEvaluationCommentView = (ProEvaluationCommentView) findViewById(R.id.pro_evaluation_detail_comment_layout);
        // Header widgets are looked up on headView, not on the activity, because they live in the
        // inflated header that is added to the list.
        View headView = View.inflate(this, R.layout.activity_share_order_head, null);
        proLayout = (RelativeLayout) headView.findViewById(R.id.pro_rl);
        userLayout = (RelativeLayout) headView.findViewById(R.id.user_rl);
        sellerLayout = (LinearLayout) headView.findViewById(R.id.seller_ll);
        proImgGridView = (GridView) headView.findViewById(R.id.pro_img);
        likeGridView = (GridView) headView.findViewById(R.id.send_evaluation_ll_likes);
        senderImg = (ImageView) headView.findViewById(R.id.send_evaluation_head_icon);
        sellerImg = (ImageView) headView.findViewById(R.id.seller_head_icon);
        proImg = (ImageView) headView.findViewById(R.id.send_evaluation_product_img);
        renzhengImg = (ImageView) headView.findViewById(R.id.renzheng);
        senderName = (TextView) headView.findViewById(R.id.send_evaluation_name);
        senderFans = (TextView) headView.findViewById(R.id.fans);
        sendAttentions = (TextView) headView.findViewById(R.id.attention_num);
        attention = (TextView) headView.findViewById(R.id.attention_tv);
        comment = (TextView) headView.findViewById(R.id.commnet);
        proName = (TextView) headView.findViewById(R.id.send_evaluation_product_desc_tv);
        proPrice = (TextView) headView.findViewById(R.id.price);
        noComment = (TextView) headView.findViewById(R.id.send_evaluation_no_comments);
        comments = (TextView) headView.findViewById(R.id.send_evaluation_comment_title);
        noLike = (TextView) headView.findViewById(R.id.send_evaluation_no_likes);
        sellerName = (TextView) headView.findViewById(R.id.seller_name);
        score = (TextView) headView.findViewById(R.id.score);
        mListView.addHeaderView(headView);

        mAdapter = new CommentAdapter(this);
        mAdapter.setType(1);
        mListView.setAdapter(mAdapter);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(mixListViewListener);
        // The like grid is sized from the screen width in pixels and calls back into
        // commentCountChang when a like is added or removed.
        sHeadAdapter = new ShareHeadGridAdapter(OrderProEvaluationDetailActivity.this, this.getResources().getDisplayMetrics().widthPixels);
        likeGridView.setAdapter(sHeadAdapter);
        sHeadAdapter.setCommentCountChang(this);
    }

    /**
     * 加载数据
     */
    @Override
    protected void initDatas() {
        // Kept in the id field so that refresh and the comment view use the same share order.
        id = getIntent().getStringExtra("shareOrderId");
        GetOrderEvaluationDetailReq getOrderEvaluationDetailReq = new GetOrderEvaluationDetailReq(id);
        HttpLoader.getDefault(this).getProOrderEvalutionDetail(getOrderEvaluationDetailReq, new GetOrderEvaluationDetailHandler(this, REQUEST_DETAIL));
    }

    /**
     * super runs first. userData carries the request code, and a null userData gives -1, which
     * matches no branch. The detail and comment-page branches end the list's refresh and load-more
     * states on every outcome they handle.
     */
    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        super.onResponse(code, jsonObject, userData);
        int type = -1;
        if (userData != null) {
            type = (Integer) userData;
        }

        /**
         * 评价详情
         */
        if (type == REQUEST_DETAIL) {
            LogUtil.i(tag, "Product-callback----REQUEST_PRODUCT");
            switch (code) {
                case RESPONSE_SUCCESS:
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    mListView.setRefreshTime(DateUtils.getShortNow());
                    cancelWaitDialog();
                    // detailVO is overwritten even when the data is null. In that case updateView
                    // is skipped and the handlers that null-check detailVO do nothing.
                    detailVO = ((GetOrderEvaluationDetailResp) jsonObject).getData();
                    if (detailVO != null)
                        updateView();
                    break;

                case RESPONSE_DONE:
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    cancelWaitDialog();
                    // RESPONSE_DONE adds the server's getMoreInfo text when the payload is a
                    // BaseResponse, otherwise an empty string.
                    JMiUtil.toast(this, R.string.get_pro_evaluation_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    cancelWaitDialog();
                    JMiUtil.toast(this, R.string.get_pro_evaluation_failure);
                    break;
                case RESPONSE_ERROR:
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
            }
        }
        if (type == REQUEST_GET_PRO_EVALUATION) {
            switch (code) {
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    mListView.setRefreshTime(DateUtils.getShortNow());
                    List<CommentVO> commentVOs = ((GetProEvaluationCommentResp) jsonObject).getData();
                    // Example: with page 2, a reply of ten comments sets create to the first one's
                    // createdAt, appends all ten and makes page 3. An empty or null list leaves
                    // page and create unchanged, so the next pull repeats the same request.
                    if (commentVOs != null && commentVOs.size() > 0) {
                        create = commentVOs.get(0).getCreatedAt();
                        mAdapter.addDataList(commentVOs);
                        page++;
                    }
                    break;
                case RESPONSE_DONE:
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    mListView.setRefreshTime(DateUtils.getShortNow());
                    cancelWaitDialog();
                    JMiUtil.toast(this, R.string.get_pro_evaluation_comment_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    mListView.setRefreshTime(DateUtils.getShortNow());
                    cancelWaitDialog();
                    JMiUtil.toast(this, R.string.get_pro_evaluation_comment_failure);
                    break;
                case RESPONSE_ERROR:
                    mListView.stopLoadMore();
                    mListView.stopRefresh();
                    mListView.setRefreshTime(DateUtils.getShortNow());
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
            }
        } else if (type == REQUEST_FOLLOW) {
            LogUtil.i(tag, "Product-callback----REQUEST_FOLLOW");
            switch (code) {
                case RESPONSE_START:
                    LogUtil.d(tag, "加关注");
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    // On success the button text and detailVO's friend flag change together, so
                    // the next tap sends a defriend request.
                    Boolean isOK = ((FriendsResp) jsonObject).getData();
                    if (isOK) {
                        attention.setText(R.string.common_friends_added);
                        detailVO.setFriend(true);
                        JMiUtil.toast(this, getResources().getString(R.string.add_friends_friends_success));
                    } else {
                        JMiUtil.toast(this, getResources().getString(R.string.add_friends_friends_failure));
                    }
                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    JMiUtil.toast(this, getResources().getString(R.string.add_friends_friends_failure));
                    break;
                default:
                    break;
            }
        } else if (type == REQUEST_CANCEL_FOLLOW) {
            LogUtil.i(tag, "Product-callback----REQUEST_CANCEL_FOLLOW");
            switch (code) {
                case RESPONSE_START:
                    LogUtil.d(tag, "取消关注");
                    break;
                case RESPONSE_SUCCESS:
                    // Only a true result changes the button and the friend flag; a false result
                    // changes nothing and shows no toast.
                    Boolean isOkCancel = ((FriendsResp) jsonObject).getData();
                    if (isOkCancel) {
                        attention.setVisibility(View.VISIBLE);
                        attention.setText(R.string.common_friends_add);
                        detailVO.setFriend(false);
                        JMiUtil.toast(this, getResources().getString(R.string.friends_defriend_success));
                    }
                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    JMiUtil.toast(this, R.string.cancel_like_failure);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called only with a non-null detailVO. It fills every header widget from it, then seeds the
     * comment list, the comment input view and the like grid.
     */
    private void updateView() {
        if (StringUtil.isNotBlank(detailVO.getBuyerAvatar())) {
            mImageLoader.displayImage(detailVO.getBuyerAvatar(), senderImg);
        }
        senderName.setText(detailVO.getBuyerName());
        // A zero count hides the line; any other count is formatted into an HTML string resource.
        if (detailVO.getFans() == 0)
            senderFans.setVisibility(View.GONE);
        else {
            senderFans.setVisibility(View.VISIBLE);
            senderFans.setText(Html.fromHtml(getString(R.string.personal_page_fans, detailVO.getFans())));
        }

        if (detailVO.getAtten() == 0) {
            sendAttentions.setVisibility(View.GONE);
        } else {
            sendAttentions.setVisibility(View.VISIBLE);
            sendAttentions.setText(Html.fromHtml(getString(R.string.personal_page_attention, detailVO.getAtten())));
        }
        // Blank text leaves the view's visibility as it was; it is never hidden here.
        if (StringUtil.isNotBlank(detailVO.getComments())) {
            comment.setText(detailVO.getComments());
            comment.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isNotBlank(detailVO.getSellerAvatar())) {
            mImageLoader.displayImage(detailVO.getSellerAvatar(), sellerImg);
        }
        sellerName.setText(detailVO.getSellerName());
        if (detailVO.getBuyerRole() == 7) {
            renzhengImg.setVisibility(View.VISIBLE);
        }
        if (detailVO.getScore() == 0) {
            score.setVisibility(View.GONE);
        } else {
            score.setVisibility(View.VISIBLE);
            score.setText(Html.fromHtml(getString(R.string.order_score, detailVO.getScore())));
        }
        if (StringUtil.isNotBlank(detailVO.getProductImg())) {
            mImageLoader.displayImage(detailVO.getProductImg(), proImg);
        }
        proName.setText(detailVO.getProdicName());
        // The price is printed from its double value, so 12.5 shows as "12.5" and 12 shows as
        // "12.0".
        proPrice.setText(String.valueOf(detailVO.getProdicPrice().doubleValue()));
        // The comment count chooses between the empty-comments label and the titled count.
        noComment.setVisibility(detailVO.getCommentsCount() > 0 ? View.GONE : View.VISIBLE);
        comments.setVisibility(detailVO.getCommentsCount() > 0 ? View.VISIBLE : View.GONE);
        comments.setText(String.format(getResources().getString(R.string.product_comment), detailVO.getCommentsCount()));
        // The list is rebuilt on each call so that a refresh does not stack images from the
        // earlier load.
        imgUrl = new ArrayList<>();
        if (detailVO.getImg() != null && detailVO.getImg().size() > 0) {
            for (int i = 0; i < detailVO.getImg().size(); i++) {
                ImgUrlVO vo = new ImgUrlVO();
                vo.setImgUrl(detailVO.getImg().get(i));
                imgUrl.add(vo);
            }
            int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
            shareAdapter = new ShareOrderAdapter(this, imgUrl, screenWidth);
            // Column rule: 2 or 4 images use two columns with a narrowed width, and 3 or 5 or more
            // use three. A single image keeps the layout's own column setting. Example width: 1080
            // px gives (1080-60)/3*2+40 = 720.
            if (imgUrl.size() == 2 || imgUrl.size() == 4) {
                proImgGridView.setNumColumns(2);
                ViewGroup.LayoutParams layoutParams = proImgGridView.getLayoutParams();
                layoutParams.width = (screenWidth - 60) / 3 * 2 + 40;
            } else if (imgUrl.size() == 3 || imgUrl.size() > 4)
                proImgGridView.setNumColumns(3);
            proImgGridView.setAdapter(shareAdapter);
        }

        // An empty or missing list leaves the adapter and haveMoreComment untouched.
        if (detailVO.getCommentsList() != null && detailVO.getCommentsList().size() > 0) {
            haveMoreComment = true;
            mAdapter.setownerId(detailVO.getBuyerId());
            mAdapter.updateList(detailVO.getCommentsList());
        }
        //设置评论view和点赞列表
        proEvaluationCommentView.setSku(detailVO.getProductId());
        proEvaluationCommentView.setshareOrderId(id);
        // The server's list is changed in place: an extra entry whose avatar is "like" or
        // "unlike", depending on whether the current user has liked, ends up at index 0 in both
        // branches.
        List<LikeVO> likesList = detailVO.getFavour();
        if (likesList != null) {
            LikeVO likeVO = new LikeVO();
            if (detailVO.isFavour()) {
                likeVO.setAvatar("like");
            } else {
                likeVO.setAvatar("unlike");
            }
            if (likesList.size() > 0) {
                likesList.add(0, likeVO);
            } else {
                likesList.add(likeVO);
            }
            sHeadAdapter.setProId(detailVO.getProductId(), id);
            sHeadAdapter.updateList(likesList);
        }
        // On the current user's own evaluation the follow button is hidden; the text below is
        // still set.
        if (Global.getUserInfo().getUid().equals(detailVO.getBuyerId())) {
            attention.setVisibility(View.GONE);
        }
        if (detailVO.isFriend()) {
            attention.setText(R.string.common_friends_added);
        } else {
            attention.setText(R.string.common_friends_add);
        }
        // noLike is only ever shown here; commentCountChang hides it when a like is added.
        commentCout = detailVO.getFavourCount();
        if (detailVO.getFavourCount() == 0) {
            noLike.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The ids are the three header areas registered in initListeners; before the detail loads,
     * each one does nothing.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.seller_ll:
                /**
                 * 商家信息
                 */
                if (detailVO != null) {
                    IntentManager.goPersonalPageActivity(this, detailVO.getSellerId(), detailVO.getSellerRole());
                }
                break;
            case R.id.user_rl:
                if (detailVO != null) {
                    IntentManager.goPersonalPageActivity(this, detailVO.getBuyerId(), detailVO.getBuyerRole());
                }
                break;
            case R.id.pro_rl:
                if (detailVO != null) {
                    //进入商品详情
                    IntentManager.goProductDetailActivity(this, detailVO.getProductId(), false, false, "5");
                }
                break;
        }
    }

    /**
     * Called by the comment input view after a post succeeds. The count is raised locally and a
     * CommentVO is built from the current user and the current time, then appended instead of
     * reloading the list. It reads detailVO without a null check.
     */
    @Override
    public void onCommentSuccess(String content, String commentId) {
        detailVO.setCommentsCount(detailVO.getCommentsCount() + 1);
        noComment.setVisibility(View.GONE);
        comments.setVisibility(View.VISIBLE);
        comments.setText(String.format(getResources().getString(R.string.product_comment), detailVO.getCommentsCount()));
        CommentVO vo = new CommentVO();
        vo.setCommentId(commentId);
        vo.setUserId(Global.getUserInfo().getUid());
        vo.setAvatar(Global.getUserInfo().getHeadUrl());
        vo.setContent(content);
        vo.setCreatedAt(System.currentTimeMillis());
        vo.setName(Global.getUserInfo().getNickName());
        // mCommentVO is cleared after a reply is sent, so a later comment is not a reply.
        if (mCommentVO != null) {
            vo.setReplyid(mCommentVO.getUserId());
            vo.setReplyname(mCommentVO.getName());
            mCommentVO = null;
        }
        mAdapter.addItem(vo);
    }

    @Override
    public void onCommentFail() {

    }

    /**
     * Called by the comment adapter when a comment is chosen. It stores that comment as the reply
     * target and switches the input into reply mode; a null selection clears the target but leaves
     * the input unchanged.
     */
    @Override
    public void onCommentSelected(CommentVO commentVO) {
        mCommentVO = commentVO;
        if (commentVO != null)
            proEvaluationCommentView.setViewReplyState(commentVO.getName(), commentVO.getUserId());
    }

    @Override
    public void delComment(boolean isSuccess) {
    }


    /**
     * Called by the like grid. Example: with commentCout at 1, a removal brings it to 0 and shows
     * noLike, while an addition hides noLike and brings it to 2.
     */
    @Override
    public void commentCountChang(boolean add) {
        if (add) {
            noLike.setVisibility(View.GONE);
            commentCout++;
        } else {
            commentCout--;
            if (commentCout == 0) {
                noLike.setVisibility(View.VISIBLE);
            }
        }
    }
}
