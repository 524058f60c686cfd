/*
 * Shows a shared order in detail: a header with the seller's avatar, a grid of order images, a
 * grid of users who liked it, and a comment title, above a pull-to-refresh list of comments.
 * initViews builds that header and must run before initListeners, which sets click handlers on
 * header views it found. Every server response ends in updateView, which redraws the header and a
 * new comment adapter from mProductDetailVO. The follow row sends a friend or defriend request,
 * tagged with a request code, and the reply updates the friend flag. ShareHeadGridAdapter calls
 * back through commentCountChang to keep the local like count and the no-likes hint in step.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.CommentVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.LikeVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailNewVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.ui.adapter.CommentAdapter;
import com.tordevan.android.jiemi.ui.adapter.HeadGridAdapter;
import com.tordevan.android.jiemi.ui.adapter.ShareHeadGridAdapter;
import com.tordevan.android.jiemi.ui.adapter.ShareOrderAdapter;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.CircleImageView;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView;
import com.tordevan.android.jiemi.ui.widget.CustomGridView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ShareOrderActivity extends BaseActivity
        implements HttpResponseListener,
        CustomCommentView.onCommentListener,
        CommentAdapter.onCommentOperateListener, ShareHeadGridAdapter.commentCountChang, BaseActivity.OnBackListener {

    private CommentAdapter.onCommentOperateListener mListener;
    private PullToRefreshListView mListView;
    private CustomCommentView customComment;
    private RelativeLayout userRl;
    private RelativeLayout proDetailLink;
    private RelativeLayout commentTitleRoot;
    private RelativeLayout haveLikeRl;
    private CircleImageView proDetailHeadIcon;
    private ImageView commentDetailRenzheng;
    private ImageView ivAttention;
    private ImageView IvCommentArrow;
    private LinearLayout homeTuijianUsernameRoot;
    private LinearLayout commentFolllow;
    private TextView attention;
    private TextView commentProDetailUserName;//用户名
    private TextView fans;
    private TextView content;
    private TextView commentNoLikes;
    private TextView commentProPrice;
    private TextView commentProNameUrl;
    private TextView proDetailNoComments;
    private TextView proDetailCommentTitle;
    private List<CommentVO> datas = null;
    private ProductDetailNewVO mProductDetailVO;
    private CustomGridView proDetailLlLikes;
    private HeadGridAdapter mHeadAdapter;
    private ShareHeadGridAdapter sHeadAdapter;

    private ImageView commentImage;
    private CustomGridView image;
    private ShareOrderAdapter shareAdapter;
    /**
     * The fixed address strings are wrapped into imgUrl. ShareOrderAdapter shows imgUrl in
     * onResume, and its size picks the grid's column count there.
     */
    private List<String> url = new ArrayList<>();
    private List<ImgUrlVO> imgUrl = new ArrayList<>();
    private int screenWidth;

    private CommentVO mCommentVO;
    private CommentAdapter mAdapter;
    private String mSku;

    /**
     * Request codes travel with FriendsHandler and come back as userObject in onResponse, where
     * REQUEST_FOLLOW sets the friend flag to 1 and any other code sets it to 0.
     */
    private static final int REQUEST_FOLLOW = 1;//关注的请求
    private static final int REQUEST_CANCEL_FOLLOW = 2;//取消关注
    /**
     * Counts the liking users only, not the leading like/unlike entry that updateView adds;
     * commentCountChang moves it up or down by one.
     */
    private int commentCout = 0;//喜欢人数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_share_order_details);
        // The same address is added twice, so imgUrl ends with four entries and onResume lays them
        // out in two columns.
        url.add("http://img3.imgtn.bdimg.com/it/u=1183223528,3058066243&fm=21&gp=0.jpg");
        url.add("http://img5.imgtn.bdimg.com/it/u=3580210867,3098509580&fm=21&gp=0.jpg");
        url.add("http://img0.imgtn.bdimg.com/it/u=48252272,1629415252&fm=21&gp=0.jpg");
        url.add("http://img0.imgtn.bdimg.com/it/u=48252272,1629415252&fm=21&gp=0.jpg");
        for (int i = 0; i < url.size(); i++) {
            ImgUrlVO vo = new ImgUrlVO();
            vo.setImgUrl(url.get(i));
            imgUrl.add(vo);
        }
    }

    @Override
    protected void initViews() {
        mListView = (PullToRefreshListView) findViewById(R.id.fragment_home_listview);
        customComment = (CustomCommentView) findViewById(R.id.pro_detail_comment_layout);
        customComment.setOnCommentListener(this);
        // The header is inflated with no parent, so every header widget below is found through
        // headView rather than the activity layout.
        View headView = View.inflate(this, R.layout.activity_share_order_head, null);
        userRl = (RelativeLayout) headView.findViewById(R.id.user_rl);
        haveLikeRl = (RelativeLayout) headView.findViewById(R.id.have_like_rl);
        proDetailLink = (RelativeLayout) headView.findViewById(R.id.pro_link);
        if (proDetailLink != null) {
            proDetailLink.setOnClickListener(this);
        }
        commentTitleRoot = (RelativeLayout) headView.findViewById(R.id.pro_detail_ll_comment_title_root);
        proDetailHeadIcon = (CircleImageView) headView.findViewById(R.id.pro_detail_head_icon);
        commentDetailRenzheng = (ImageView) headView.findViewById(R.id.pro_detail_renzheng);
        ivAttention = (ImageView) headView.findViewById(R.id.iv_attention);
        IvCommentArrow = (ImageView) headView.findViewById(R.id.pro_detail_iv_comment_arrow);
        homeTuijianUsernameRoot = (LinearLayout) headView.findViewById(R.id.home_tuijian_username_root);
        attention = (TextView) headView.findViewById(R.id.attention);
        commentProDetailUserName = (TextView) headView.findViewById(R.id.pro_detail_user_name);
        fans = (TextView) headView.findViewById(R.id.fans);
        content = (TextView) headView.findViewById(R.id.content);
        commentNoLikes = (TextView) headView.findViewById(R.id.pro_detail_no_likes);
        commentProPrice = (TextView) headView.findViewById(R.id.pro_price);
        proDetailNoComments = (TextView) headView.findViewById(R.id.pro_detail_no_comments);
        proDetailCommentTitle = (TextView) headView.findViewById(R.id.pro_detail_comment_title);
        image = (CustomGridView) headView.findViewById(R.id.image);
        proDetailLlLikes = (CustomGridView) headView.findViewById(R.id.pro_detail_ll_likes);
        // The screen width in pixels is passed to the likes adapter; the adapter is attached to
        // the likes grid only in onResume.
        sHeadAdapter = new ShareHeadGridAdapter(this, getResources().getDisplayMetrics().widthPixels);
        // The header is added before an adapter is set because ListView before Android 4.4 accepts
        // header views only while it has no adapter.
        mListView.getRefreshableView().addHeaderView(headView);
        // updateView later builds a fresh CommentAdapter and sets it on the list again.
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void initTop() {
        super.initTop();
        enableBack(true);
        enableNormalTitle(true, R.string.order_details);
        setOnBackListener(this);
    }

    @Override
    public void onResponse(int code, Object obj, Object userObject) {
        // Every response, whatever its request code, rebuilds the screen from mProductDetailVO
        // after the base handling. A follow or defriend the server agreed to first sets the friend
        // state that the next tap reads, as ProductDetailActivity does.
        super.onResponse(code, obj, userObject);
        // Boolean.TRUE.equals also covers null data, so a missing or false result leaves the flag
        // as it was. userObject is compared as a boxed Integer, so a REQUEST_FOLLOW reply (1)
        // gives isFriends 1 and a REQUEST_CANCEL_FOLLOW reply (2) gives 0.
        if (code == RESPONSE_SUCCESS && obj instanceof FriendsResp && Boolean.TRUE.equals(((FriendsResp) obj).getData())) {
            mProductDetailVO.setIsFriends(Integer.valueOf(REQUEST_FOLLOW).equals(userObject) ? 1 : 0);
        }
        updateView();
    }


    @Override
    protected void initListeners() {
        userRl.setOnClickListener(this);

        // The follow row belongs to the activity layout, not the header, so it is looked up here
        // with the activity's findViewById.
        commentFolllow = (LinearLayout) findViewById(R.id.pro_detail_folllow);
        commentFolllow.setOnClickListener(new GuestOnClickListener(this) {
            @Override
            public void excutor(View v) {
                // A flag of 1 means the seller is already followed, so the tap sends a defriend
                // request. The flag itself changes only when onResponse sees a successful reply.
                if (mProductDetailVO.getIsFriends() == 1) {

                    FriendsReq req = new FriendsReq(mProductDetailVO.getSellerInfo().getUserId(),
                            EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue(), ERelatType.RELAT_TYPE_FRIEND.getValue());
                    HttpLoader.getDefault(ShareOrderActivity.this).friends(req,
                            new FriendsHandler(ShareOrderActivity.this, REQUEST_CANCEL_FOLLOW));

                } else {

                    FriendsReq req = new FriendsReq(mProductDetailVO.getSellerInfo().getUserId(),
                            EFriendsType.FRIENDS_TYPE_FRIEND.getValue(), ERelatType.RELAT_TYPE_FRIEND.getValue());
                    HttpLoader.getDefault(ShareOrderActivity.this).friends(req,
                            new FriendsHandler(ShareOrderActivity.this, REQUEST_FOLLOW));

                }
            }
        });

        commentTitleRoot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.pro_link:
                // The official site opens only when its URL is not blank; otherwise the tap does
                // nothing.
                if (StringUtil.isNotBlank(mProductDetailVO.getProductBTCItem().getOfficialWebsiteUrl())) {
                    IntentManager.goWebActivityNew(this, mProductDetailVO.getProductBTCItem().getOfficialWebsiteUrl());
                }
                break;
            case R.id.user_rl:
            // These ids share the personal-page case with user_rl and open the seller's page with
            // their user id and roles.
            case R.id.sign_tv:
            case R.id.to_shop_ll:
                IntentManager.goPersonalPageActivity(this, mProductDetailVO.getSellerInfo().getUserId(),mProductDetailVO.getSellerInfo().getRoles());
                break;
            case R.id.pro_detail_ll_comment_title_root:
                // The comment page gets the seller's user id and mSku; updateCommentView makes
                // this row clickable only when the comment count is above zero.
                IntentManager.goCommentActivity(this,mProductDetailVO.getSellerInfo().getUserId(),   mSku);
                break;
        }
    }

    /**
     * With a comment count above zero, the title and arrow show and the row is clickable; with
     * zero or less, only the no-comments text shows. The title gets the count through the
     * product_comment format, e.g. 3 gives that string filled with 3.
     */
    private void updateCommentView() {
        // The sku is handed to the comment input so new comments target this item.
        customComment.setSku(mSku);
        commentTitleRoot.setClickable(mProductDetailVO.getCommentNum() > 0);
        proDetailCommentTitle.setVisibility(mProductDetailVO.getCommentNum() > 0 ? View.VISIBLE : View.GONE);
        IvCommentArrow.setVisibility(mProductDetailVO.getCommentNum() > 0 ? View.VISIBLE : View.GONE);
        proDetailNoComments.setVisibility(mProductDetailVO.getCommentNum() > 0 ? View.GONE : View.VISIBLE);
        proDetailCommentTitle.setText(String.format(getResources().getString(R.string.product_comment), mProductDetailVO.getCommentNum()));
    }

    /**
     * Decrements the stored comment count by one and rewrites the title. It does not recompute the
     * arrow, title or no-comments visibility the way updateCommentView does.
     */
    private void refreshDelCommentCnt() {
        commentTitleRoot.setVisibility(View.VISIBLE);
        mProductDetailVO.setCommentNum(mProductDetailVO.getCommentNum() - 1);
        proDetailCommentTitle.setText(String.format(getResources().getString(R.string.product_comment), mProductDetailVO.getCommentNum()));
    }

    @Override
    public void onCommentSelected(CommentVO commentVO) {
        // The field is set before the null check, so a null selection clears the reply target but
        // leaves the input view unchanged.
        this.mCommentVO = commentVO;
        if (commentVO == null) {
            return;
        }
        customComment.setVisibility(View.VISIBLE);
        customComment.setViewReplyState(commentVO.getName(), commentVO.getUserId());
    }

    @Override
    public void delComment(boolean isSuccess) {

    }

    /**
     * 更新界面
     */
    private void updateView() {
        // The old bitmap is recycled before the new avatar loads; a blank avatar URL falls back to
        // the default head drawable.
        if (StringUtil.isNotBlank(mProductDetailVO.getSellerInfo().getAvatar())) {
            JMiUtil.recyleBtimap(proDetailHeadIcon);
            mImageLoader.displayImage(mProductDetailVO.getSellerInfo().getAvatar(), proDetailHeadIcon);
        } else {
            proDetailHeadIcon.setImageResource(R.drawable.default_head);
        }
        // The callback is set again on each update, so later like toggles reach commentCountChang.
        sHeadAdapter.setCommentCountChang(ShareOrderActivity.this);
        // A copy of the list from mProductDetailVO is changed by the add below.
        List<LikeVO> likesList = mProductDetailVO.getFavour();
        // The size is taken before the like/unlike entry is inserted. For example, 3 likers set
        // commentCout to 3 and give the adapter 4 entries, with the entry at index 0. The size
        // check at 263 is always true on this path.
        if (likesList != null && likesList.size() > 0) {
            commentCout = likesList.size();
            likesList = new ArrayList<>(likesList);
            commentNoLikes.setVisibility(View.GONE);
            LikeVO likeVO = new LikeVO();
            if (mProductDetailVO.getFavoured()) {
                likeVO.setAvatar("like");
            } else {
                likeVO.setAvatar("unlike");
            }
            if (likesList.size() > 0) {
                likesList.add(0, likeVO);
            } else {
                likesList.add(likeVO);
            }
            sHeadAdapter.updateList(likesList);

        } else {
            // With no likers, the adapter gets only the like/unlike entry and commentCout keeps
            // whatever value it held before.
            List<LikeVO> likesList_ = new ArrayList<>();
            LikeVO likeVO = new LikeVO();
            if (mProductDetailVO.getFavoured()) {
                likeVO.setAvatar("like");
            } else {
                likeVO.setAvatar("unlike");
            }

            likesList_.add(likeVO);

            sHeadAdapter.updateList(likesList_);
            commentNoLikes.setVisibility(View.VISIBLE);//如果没有喜欢用户，显示抢沙发
        }


        updateCommentView();
        // Each update replaces the list's adapter with a new one, so earlier comment rows are
        // dropped. At most the first 10 comments are added: 25 comments give subList(0, 10), 4
        // give all 4, and 0 add nothing.
        mAdapter = new CommentAdapter(this, mProductDetailVO.getSellerInfo().getUserId());
        mAdapter.setOnCommentSelectedListener(this);
        mListView.setAdapter(mAdapter);
        if (mProductDetailVO.getComments() != null) {
            int size = mProductDetailVO.getComments().size();
            if (size > 10) {
                size = 10;
            }
            if (size > 0) {
                mAdapter.addDataList(mProductDetailVO.getComments().subList(0, size));
            }
        }
    }

    @Override
    public void onCommentSuccess(String content, String commentId) {

    }

    @Override
    public void onCommentFail() {

    }

    @Override
    public void commentCountChang(boolean isChose) {
        // Choosing a like hides the no-likes text and adds one. Unchoosing subtracts one and shows
        // the text again only when the count reaches exactly 0, e.g. one liker unliking goes from
        // 1 to 0.
        if (isChose) {
            commentNoLikes.setVisibility(View.GONE);
            commentCout = commentCout + 1;
        } else {
            commentCout = commentCout - 1;
            if (commentCout == 0) {
                commentNoLikes.setVisibility(View.VISIBLE);
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // The default display's width is read in pixels. The image adapter is rebuilt on every
        // resume from the same imgUrl list.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        shareAdapter = new ShareOrderAdapter(this, imgUrl, screenWidth);
        //设置列数
        if (imgUrl.size() == 2 || imgUrl.size() == 4) {
            image.setNumColumns(2);
            // The width is written into the grid's existing layout params object rather than a new
            // one.
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.width = (screenWidth - 3 * 20) / 3 * 2 + 20 * 2;
        } else if (imgUrl.size() == 3 || imgUrl.size() > 4) {
            image.setNumColumns(3);
        }
        image.setAdapter(shareAdapter);
        mHeadAdapter = new HeadGridAdapter(this);
        // The likes grid shows sHeadAdapter, the adapter that updateView fills; mHeadAdapter is
        // not attached here.
        proDetailLlLikes.setAdapter(sHeadAdapter);
    }

    @Override
    public void onBack() {
        finish();
    }
}
