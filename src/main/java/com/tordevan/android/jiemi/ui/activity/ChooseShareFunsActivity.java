/*
 * Lets the user pick fans to receive a store coupon and then sends the picks. The coupon id from
 * the launching intent is used by both requests. getProList loads the fan list page by page with
 * handler tag 0, and onNavRight posts the picked user ids with tag 1, so onResponse branches on
 * that tag. The adapter holds each fan's checked state and reports count changes through
 * numChange, which rewrites the right-hand button label. The search screen is started with the
 * current picks, and its own picks come back through onActivityResult, where they are merged into
 * the adapter by user id.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.FunsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GetFunsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFunsListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFunsListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFunsListResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SendStoreCouponsFunsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SendStoreCouponsFunsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SendStoreCouponsFunsResp;
import com.tordevan.android.jiemi.ui.adapter.ChooseShareFunsAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 分享优惠卷选择粉丝
 */
public class ChooseShareFunsActivity extends BaseActivity implements BaseActivity.OnNavRightListener,ChooseShareFunsAdapter.NumChange {

    private ChooseShareFunsAdapter adapter;

    /**
     * Holds whichever adapter list was read last, being overwritten in onClick, onNavRight and
     * onActivityResult; fetched pages go straight to the adapter, not here.
     */
    private List<FunsVO> mDataList = new ArrayList<FunsVO>();
    private XListView goodsLink;
    private LinearLayout search;
    /**
     * Zero-based page index sent with each list request. It advances only after a success whose
     * fan list is non-null, so after a failed load the next pull asks for the same page again.
     */
    private int page = 0;
    private String id;
    /**
     * Upper limit on how many fans may be picked. It is set from the server count on the first
     * page, replaced by a non-zero send result, and handed to the adapter through setMax.
     */
    private int max;

    /**
     * Earlier picks merged into the first page: each one whose user id is found there gets
     * checked, and any not found is inserted at the top. This same list object is given to
     * adapter.updateChooseList in initListeners.
     */
    private List<FunsVO> haveChoose=new ArrayList<>();

    /**
     * Refresh is disabled in initViews, so only load-more reaches this listener, and it requests
     * the next page.
     */
    private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
        }

        @Override
        public void onLoadMore() {
            getProList();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_choose_share_funs);
    }

    @Override
    protected void initViews() {
        search = (LinearLayout) findViewById(R.id.search);
        goodsLink = (XListView) findViewById(R.id.lv_goods_link);
        goodsLink.setPullLoadEnable(true);
        goodsLink.setPullRefreshEnable(false);
        goodsLink.setXListViewListener(mListViewListener);
    }

    @Override
    protected void initListeners() {
        search.setOnClickListener(this);
        // Passing this activity as the NumChange callback is how numChange receives the picked
        // count.
        adapter = new ChooseShareFunsAdapter(this, null, this);
        adapter.updateChooseList(haveChoose);
        goodsLink.setAdapter(adapter);
    }

    @Override
    protected void initDatas() {
        id = getIntent().getStringExtra("id");
        // id must be read before the first request because GetFunsListReq carries it.
        getProList();
    }

    /**
     * 获取粉丝列表
     */
    public void getProList() {
        GetFunsListReq getActionProListReq = new GetFunsListReq(page, id);
        HttpLoader.getDefault(this).getFunsList(getActionProListReq, new GetFunsListHandler(this, 0));
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search:
                if (adapter != null) {
                    List<FunsVO> actionProListVOs = new ArrayList<>();
                    mDataList = adapter.getChooseActionProListVOs();
                    // Keeps only the entries whose state flag is set.
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (mDataList.get(i).isState()) {
                            actionProListVOs.add(mDataList.get(i));
                        }
                    }
                    // The remaining quota is max minus the size of the adapter's chosen list; for
                    // example, max 10 with 3 chosen passes 7.
                    IntentManager.goSearchFunsActivity(this, actionProListVOs,id,max-mDataList.size());
                } else {
                    IntentManager.goSearchFunsActivity(this, null, id, max);
                }
                break;

        }
    }

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(true, R.string.choose_funs);
        // The label starts with a count of 0 and is later updated by numChange and
        // onActivityResult.
        enableRightNav(true, getString(R.string.choose_action_pro_sure, 0));
        setOnNavRightListener(this);
    }

    @Override
    public void onNavRight() {
        if (adapter != null) {
            mDataList = adapter.getChooseActionProListVOs();
            if (mDataList != null && mDataList.size() > 0) {
                // Joins the chosen user ids with commas and no trailing separator: ids a, b, c
                // give "a,b,c", because count only reaches the list size after the last id.
                StringBuilder stringBuilder=new StringBuilder();
                int count=0;
                for (FunsVO actionProListVO : mDataList) {
                    stringBuilder.append(actionProListVO.getUserId());
                    count++;
                    if(count<mDataList.size()){
                        stringBuilder.append(",");
                    }
                }
                String userid=stringBuilder.toString();
                SendStoreCouponsFunsReq couponsFunsReq=new SendStoreCouponsFunsReq(id, userid);
                // Tag 1 routes the reply to the send branch of onResponse.
                HttpLoader.getDefault(this).sendStoreCouponsFunsList(couponsFunsReq, new SendStoreCouponsFunsHandler(this, 1));

            } else {
                // When nothing is chosen, no request is sent and the screen title string is shown
                // as the hint.
                JMiUtil.toast(this, R.string.choose_funs);
            }
        }
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        Integer type=(Integer)userData;
        // Tag 0 is the fan list reply; any other tag is handled as the send reply.
        if(type==0){
            switch (code) {
                case RESPONSE_START:
                    break;
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    GetFunsVO actionProListVO = ((GetFunsListResp) jsonObject).getData();
                    List<FunsVO> actionProListVOs = actionProListVO.getFans();
                    if (actionProListVOs != null) {
                        // Only the first page sets the limit and merges earlier picks; later pages
                        // are appended as they arrive.
                        if (page == 0) {
                            max=actionProListVO.getCount();
                            adapter.setMax(max);
                            if(haveChoose!=null&&haveChoose.size()>0){
                                for(FunsVO haveChooseVOs:haveChoose){
                                    boolean have=false;
                                    for(FunsVO getFunsVO:actionProListVOs){
                                        if(haveChooseVOs.getUserId().equals(getFunsVO.getUserId())){
                                            getFunsVO.setState(true);
                                            have=true;
                                        }
                                    }
                                    if (!have){
                                        // The insert happens after the inner loop has finished, so
                                        // the fetched list is not changed while it is being
                                        // iterated. Because each missing pick goes to index 0,
                                        // they end up ahead of the fetched fans in reverse
                                        // haveChoose order.
                                        actionProListVOs.add(0,haveChooseVOs);
                                    }
                                }
                            }
                            adapter.updateList(actionProListVOs);
                        } else {
                            adapter.addList(actionProListVOs);
                        }
                        // page advances only here, so a null fan list leaves it unchanged.
                        page++;
                        goodsLink.stopLoadMore();
                    }
                    break;
                case RESPONSE_DONE:
                    JMiUtil.toast(this, R.string.followers_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    goodsLink.stopLoadMore();
                    break;
                case RESPONSE_FAIL:
                    JMiUtil.toast(this, R.string.followers_failure);
                    DialogUtil.cancelWaitDialog();
                    goodsLink.stopLoadMore();
                    break;
                case RESPONSE_ERROR:
                    JMiUtil.toast(this, getString(R.string.common_network_failure));
                    goodsLink.stopLoadMore();
                    break;
            }
        }else{

            switch (code) {
                case RESPONSE_START:
                    // Only the send request shows a wait dialog; list loads rely on the load-more
                    // footer.
                    DialogUtil.showWaitDialog(this);
                    break;
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    SendStoreCouponsFunsResp response = (SendStoreCouponsFunsResp) jsonObject;
                    // A result of 0 means the send went through, so the screen closes. Any other
                    // value becomes the new limit: it is shown in the toast and all picks are
                    // cleared, so the user must choose again within it.
                    int ok=response.getData();
                    if(ok==0){
                        finish();
                    }else{
                        max=ok;
                        adapter.setMax(ok);
                        JMiUtil.toast(this, getString(R.string.funs_num_more,ok));
                        adapter.clearAll();
                    }
                    break;
                case RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, R.string.send_funs_store_coupons_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");

                    break;
                case RESPONSE_FAIL:
                    JMiUtil.toast(this, R.string.send_funs_store_coupons_failure);
                    DialogUtil.cancelWaitDialog();

                    break;
                case RESPONSE_ERROR:

                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(this, getString(R.string.common_network_failure));
                    break;
            }
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // These are the picks the search screen returns under the key haveChoose. They replace
            // all current picks rather than adding to them.
            List<FunsVO> actionProListVOs = (List<FunsVO>) data.getSerializableExtra("haveChoose");

            // Every loaded entry is unchecked first, so only the returned picks stay checked.
            for(FunsVO actionProListVO1:adapter.getActionProListVOs()){
                actionProListVO1.setState(false);
            }
            adapter.updateChooseList(actionProListVOs);

            // The label resets to 0 and shows the returned count only when the list is non-empty.
            enableRightNav(true, getString(R.string.choose_action_pro_sure, 0));
            if (actionProListVOs != null && actionProListVOs.size() > 0) {
                // The adapter limit shrinks by the returned count while max itself stays
                // unchanged; for example, max 10 with 4 returned gives 6.
                adapter.setMax(max-actionProListVOs.size());
                enableRightNav(true, getString(R.string.choose_action_pro_sure, actionProListVOs.size()));
                boolean noContain;
                for (FunsVO actionProListVO : actionProListVOs) {
                    noContain = true;
                    // Entries are matched by user id. A match is checked and the search stops at
                    // the first one; a pick with no match is appended to the adapter.
                    for (FunsVO actionProListVO2 : adapter.getActionProListVOs()) {
                        if (actionProListVO.getUserId().equals(actionProListVO2.getUserId())) {
                            noContain = false;
                            actionProListVO2.setState(true);
                            break;
                        }
                    }

                    if (noContain) {
                        adapter.add(actionProListVO);
                    }
                }
                actionProListVOs = new ArrayList<>();
                mDataList = adapter.getActionProListVOs();
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isState()) {
                        actionProListVOs.add(mDataList.get(i));
                    }
                }
            }

            // This runs even for an empty result, so the cleared checks are redrawn.
            adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void numChange(int num) {
        enableRightNav(true, getString(R.string.choose_action_pro_sure, num));
    }
}
