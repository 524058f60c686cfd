/*
 * Paged list of comments for one item, with a bottom bar for posting new comments or replies.
 * Pull-to-refresh resets the page counter and replaces the list, while load-more appends to it;
 * both go through getCommentDatas. The response handler moves PAGE forward only when a page came
 * back non-empty. Selecting a comment in the adapter arms the bar to reply to its author, and a
 * successful post is added locally from the current user's profile instead of reloading.
 */
package com.tordevan.android.jiemi.ui.activity;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.CommentVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCommentHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCommentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCommentResp;
import com.tordevan.android.jiemi.ui.adapter.CommentAdapter;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;

/**
 * 查看评论
 */
public class CommentActivity extends BaseActivity implements CustomCommentView.onCommentListener, CommentAdapter.onCommentOperateListener {

    private XListView mListView;
    private CommentAdapter mAdapter;
    private String mSkuId;
    private String mOwnerId;

    private final int PAGE_SIZE = 10;
    /**
     * Zero-based index of the next page to request. It moves forward by one for each non-empty
     * page, so after two full pages it is 2.
     */
    private int PAGE = 0;
    /**
     * Chooses replace or append when a page arrives; each list callback sets it just before
     * requesting.
     */
    private boolean isRefresh = false;
    private CustomCommentView mCommentView;
    private CommentVO mCommentVO;

    @Override
    protected void initTop() {
        super.initTop();
        enableBack(true);
        enableNormalTitle(true, "更多评论");
        mSkuId = getIntent().getStringExtra("skuId");
        mOwnerId = getIntent().getStringExtra("userId");
    }

    @Override
    protected void initDatas() {
        getCommentDatas();
    }

    XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            PAGE = 0;
            isRefresh = true;
            getCommentDatas();
        }

        @Override
        public void onLoadMore() {
            isRefresh = false;
            getCommentDatas();
        }
    };

    @Override
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.activity_comment);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mListView = (XListView) findViewById(R.id.comment_listview);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(mListViewListener);
        mCommentView = (CustomCommentView) findViewById(R.id.layout_comment_bottom);
        mCommentView.setSku(mSkuId);
        mCommentView.setOnCommentListener(this);
        mAdapter = new CommentAdapter(this, mOwnerId);
        mAdapter.setOnCommentSelectedListener(this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * 获取评论信息
     */
    private void getCommentDatas() {
        GetCommentReq req = new GetCommentReq();
        req.setId(mSkuId);
        req.setPage(PAGE);
        req.setSize(PAGE_SIZE);
        // From page 1 on, the request sends the creation time of the adapter's first item as
        // request_time. Page 0 sends none, and neither does a later page while the adapter is
        // empty.
        if (PAGE != 0) {
            if (mAdapter.getDatas() != null && mAdapter.getDatas().size() > 0) {
                req.setRequest_time(mAdapter.getDatas().get(0).getCreatedAt());
            }
        }
        HttpLoader.getDefault(this).getComment(req, new GetCommentHandler(this, null));
    }

    @Override
    public void onResponse(int returnCode, Object jsonObject, Object userData) {
        // The base class sees every code first; this switch then only adds the list handling.
        super.onResponse(returnCode, jsonObject, userData);
        switch (returnCode) {
            case RESPONSE_SUCCESS: {

                List<CommentVO> mCommentList = ((GetCommentResp) jsonObject).getData();
                if (mCommentList != null && mCommentList.size() > 0) {
                    if (isRefresh) {
                        mAdapter.updateList(mCommentList);
                    } else {
                        mAdapter.addDataList(mCommentList);
                    }
                    // Only a non-empty page advances PAGE, so after an empty reply the next
                    // load-more asks for the same page again.
                    PAGE++;
                } else {
                    JMiUtil.toast(this, R.string.user_no_more_data);
                }

                // Both spinners are stopped whichever action started the request.
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
            break;
            case RESPONSE_DONE:
            case RESPONSE_FAIL:
            case RESPONSE_ERROR: {
                mListView.stopRefresh();
                mListView.stopLoadMore();
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onCommentSuccess(String content, String commentId) {
        // The new entry is built locally from the signed-in user's profile, the current clock and
        // the id the bar reports, so it appears without a reload.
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

    @Override
    public void onCommentSelected(CommentVO commentVO) {
        // A null selection clears the reply target but leaves the bar's reply state as it was.
        mCommentVO = commentVO;
        if (commentVO != null) {
            mCommentView.setViewReplyState(commentVO.getName(), commentVO.getUserId());
        }
    }

    @Override
    public void delComment(boolean isSuccess) {

    }
}
