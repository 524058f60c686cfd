/*
 * Shows the progress of one seek-purchase request. It fetches the detail by id whenever the
 * fragment resumes or a host calls update or refresh. When the request has recommendations it
 * lists them through SeekPurchaseProgressAdapter; when it has none it shows a system notice plus a
 * status note. The adapter calls showEditext to open the comment box for one recommendation, and
 * that index is kept in position. The comment view then reports through onCommentSuccess, which
 * inserts the new reply locally into the same recommendation and redraws without refetching. The
 * fetched SeekPurchaseDetailVO is the state all these callbacks read, so setId must be called
 * before the first fetch.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.SeekPurchaseDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SeekPurchaseReplyVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SeekPurchaseDetailResp;
import com.tordevan.android.jiemi.ui.adapter.SeekPurchaseProgressAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.SeekPurchaseCommentView;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 寻货采购详情
 */
public class SeekPurchaseProgressFragment extends Fragment implements
        SeekPurchaseProgressAdapter.showEditext,
        SeekPurchaseCommentView.onCommentListener, HttpResponseListener {
    private ListView mListView;
    /**
     * Request id sent with every detail fetch; it is set through setId.
     */
    private String id;
    private SeekPurchaseDetailVO seekingPurchasingDetailVO;// 采购订单详情返回结果
    private SeekPurchaseProgressAdapter adapter;
    private SeekPurchaseCommentView proEvaluationCommentView;
    /**
     * Index into the recommendation list, chosen in showEditext and read later by onCommentSuccess
     * to attach the reply to the same row.
     */
    private int position;
    private LinearLayout systemNotification;// 系统通知
    private TextView systemNotificationTime;// 系统通知时间
    private TextView lookingForContent;// 状态说明内容
    private TextView lookingForTime;// 状态说明时间
    /**
     * Status-note row, made visible only for statuses 2, 3 and 5 when the request has no
     * recommendations.
     */
    private LinearLayout lookingForLinear;

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Inflates the layout without a parent and caches every view the response handler toggles. The
     * comment view gets this fragment as its listener here, so comment callbacks can only arrive
     * after the view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(
                R.layout.seeking_purchasing_process_fragment, null);
        mListView = (ListView) view.findViewById(R.id.xListview);
        systemNotification = (LinearLayout) view
                .findViewById(R.id.system_notification);
        systemNotificationTime = (TextView) view
                .findViewById(R.id.system_notification_time);
        lookingForLinear = (LinearLayout) view
                .findViewById(R.id.looking_for_linear);
        lookingForTime = (TextView) view.findViewById(R.id.looking_for_time);
        lookingForContent = (TextView) view
                .findViewById(R.id.looking_for_content);
        proEvaluationCommentView = (SeekPurchaseCommentView) view
                .findViewById(R.id.pro_detail_comment_layout);
        proEvaluationCommentView.setOnCommentListener(this);
        return view;
    }

    /**
     * 获取寻货详情
     */
    private void getSeekingPurchasingProcess() {
        // The handler is tagged with 2, the only userData value onResponse acts on. Start, success
        // and failure all come back through onResponse with that tag.
        HttpLoader.getDefault(getActivity()).getSeekingPurchasingDetailReq(
                new SeekPurchaseDetailReq(id),
                new SeekPurchaseDetailHandler(this, 2));
    }

    /**
     * Returns the loaded request's status. It returns -1 while no detail has been loaded, or when
     * the detail holds no seek-purchase.
     */
    public int getStatus() {
        return seekingPurchasingDetailVO != null
                && seekingPurchasingDetailVO.getSeekingPurchasing() != null ? seekingPurchasingDetailVO
                .getSeekingPurchasing().getStatus()
                : -1;
    }

    /**
     * Public entry for hosts to reload; it sends the same request as onResume and refresh.
     */
    public void update() {
        getSeekingPurchasingProcess();
    }

    /**
     * Reloads on every resume, so coming back to this screen shows the current server state.
     */
    @Override
    public void onResume() {
        super.onResume();
        getSeekingPurchasingProcess();
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // Missing userData leaves httpType at 0, so such responses fall through and are ignored.
        int httpType = 0;
        if (userData != null) {
            httpType = (Integer) userData;
        }
        if (httpType == 2) {
            switch (code) {
                case RESPONSE_START:
                    DialogUtil.showWaitDialog(getActivity());
                    break;
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    seekingPurchasingDetailVO = ((SeekPurchaseDetailResp) jsonObject)
                            .getData();
                    // The no-recommendation branch runs only when a seek-purchase exists and its
                    // sprList is null or empty. It hides the list and fills the notice with the
                    // creation time.
                    if (seekingPurchasingDetailVO.getSeekingPurchasing() != null
                            && (seekingPurchasingDetailVO.getSeekingPurchasing()
                            .getSprList() == null || seekingPurchasingDetailVO
                            .getSeekingPurchasing().getSprList().size() <= 0)) {
                        mListView.setVisibility(View.GONE);
                        systemNotification.setVisibility(View.VISIBLE);
                        systemNotificationTime.setText(DateUtils.getShortTime(
                                seekingPurchasingDetailVO
                                        .getSeekingPurchasing().getCreatedAt(),
                                2));
                        // Statuses 2 and 3 take their time from the audit time and status 5 from
                        // the last update. Any other status leaves the status row as it already
                        // was.
                        if (seekingPurchasingDetailVO.getSeekingPurchasing()
                                .getStatus() == 2) {
                            lookingForLinear.setVisibility(View.VISIBLE);
                            lookingForTime.setText(DateUtils.getShortTime(
                                    seekingPurchasingDetailVO
                                            .getSeekingPurchasing()
                                            .getAuditTime(),
                                    2));
                            lookingForContent
                                    .setText(getString(R.string.connected_list));
                        } else if (seekingPurchasingDetailVO
                                .getSeekingPurchasing().getStatus() == 3) {
                            lookingForLinear.setVisibility(View.VISIBLE);
                            lookingForTime.setText(DateUtils.getShortTime(
                                    seekingPurchasingDetailVO
                                            .getSeekingPurchasing()
                                            .getAuditTime(),
                                    2));
                            lookingForContent
                                    .setText(getString(R.string.audit_not_passed));
                        } else if (seekingPurchasingDetailVO
                                .getSeekingPurchasing().getStatus() == 5) {
                            lookingForLinear.setVisibility(View.VISIBLE);
                            lookingForTime.setText(DateUtils.getShortTime(
                                    seekingPurchasingDetailVO
                                            .getSeekingPurchasing()
                                            .getUpdatedAt(),
                                    2));
                            lookingForContent
                                    .setText(getString(R.string.seeking_cancle));
                        }
                    } else {
                        // Shows the list and hides the notice. When the seek-purchase itself is
                        // null, no adapter is set below, so the list keeps any adapter from an
                        // earlier response.
                        mListView.setVisibility(View.VISIBLE);
                        systemNotification.setVisibility(View.GONE);
                    }

                    // A fresh adapter is built on every successful load, which rebinds both the
                    // items and this fragment's showEditext hook each time.
                    if (seekingPurchasingDetailVO.getSeekingPurchasing() != null) {
                        adapter = new SeekPurchaseProgressAdapter(
                                getActivity());
                        adapter.setShowEditext(this);
                        mListView.setAdapter(adapter);
                        adapter.addList(seekingPurchasingDetailVO
                                .getSeekingPurchasing());
                    }
                    break;
                // DONE and FAIL show the same toast. It carries the server's moreInfo text when
                // the payload is a BaseResponse, and an empty detail otherwise.
                case RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(
                            getActivity(),
                            R.string.request_sms_code_fail,
                            jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                    .getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(
                            getActivity(),
                            R.string.request_sms_code_fail,
                            jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                    .getMoreInfo() : "");
                    break;
                // A network error only closes the wait dialog and shows a connectivity toast.
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(getActivity(),
                            R.string.common_network_unavaiable);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void showEditext(int position) {
        // The row index is stored first, so the later onCommentSuccess attaches the reply to this
        // same recommendation.
        this.position = position;
        proEvaluationCommentView.setVisibility(View.VISIBLE);
        // The ids go to the comment view only when recommendations exist. With an empty list the
        // input still shows but keeps whatever ids it held before.
        if (seekingPurchasingDetailVO.getSeekingPurchasing().getSprList() != null
                && seekingPurchasingDetailVO.getSeekingPurchasing().getSprList()
                .size() > 0) {
            proEvaluationCommentView.setSeekingPurchasingId(seekingPurchasingDetailVO
                    .getSeekingPurchasing().getId());
            proEvaluationCommentView
                    .setSeekingPurchasingRecommendId(seekingPurchasingDetailVO
                            .getSeekingPurchasing().getSprList().get(position)
                            .getId());
        }
    }

    @Override
    public void onCommentSuccess(String content) {
        // The reply is built locally instead of being refetched: type 2, the current user and the
        // current time in milliseconds.
        SeekPurchaseReplyVO replyVO = new SeekPurchaseReplyVO();
        replyVO.setReplyContent(content);
        replyVO.setReplyType(2);
        replyVO.setUserId(Global.getUserId());
        replyVO.setCreatedAt(System.currentTimeMillis());
        // A non-empty reply list gets the new reply at index 0, so newest comes first. A null or
        // empty list is replaced by a new one-element list. Example: replies [a, b] become [new,
        // a, b].
        if (seekingPurchasingDetailVO.getSeekingPurchasing().getSprList()
                .get(position).getReplyList() != null
                && seekingPurchasingDetailVO.getSeekingPurchasing()
                .getSprList().get(position).getReplyList().size() > 0) {
            seekingPurchasingDetailVO.getSeekingPurchasing().getSprList()
                    .get(position).getReplyList().add(0, replyVO);
        } else {
            List<SeekPurchaseReplyVO> replyVOs = new ArrayList<SeekPurchaseReplyVO>();
            replyVOs.add(replyVO);
            seekingPurchasingDetailVO.getSeekingPurchasing().getSprList()
                    .get(position).setReplyList(replyVOs);
        }
        // Hides the input, then pushes the changed detail back into the adapter and redraws it.
        proEvaluationCommentView.setVisibility(View.GONE);
        adapter.updateList(seekingPurchasingDetailVO.getSeekingPurchasing());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCommentFail() {

    }

    /**
     * Interface callback that reloads the whole detail from the server with the same request as
     * onResume.
     */
    @Override
    public void refresh() {
        getSeekingPurchasingProcess();
    }

}
