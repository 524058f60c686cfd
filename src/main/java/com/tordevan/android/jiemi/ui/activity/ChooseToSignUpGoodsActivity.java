/*
 * Lets the user pick goods to sign up for an activity and passes the picks on to the registration
 * screen. The activity id and activity type come from the launching intent. getProList loads goods
 * page by page, sending both a page index and the product id of the last item received as a
 * cursor. The adapter holds each item's checked state. The picks go either to the search screen,
 * which sends its own set back through onActivityResult, or to the registration screen when the
 * next button is pressed.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.ActionProListVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GetActionProListVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetActionProListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetActionProListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetActionProListResp;
import com.tordevan.android.jiemi.ui.adapter.ChooseToSignUpGoodsAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 报名选择商品列表
 */
public class ChooseToSignUpGoodsActivity extends BaseActivity implements
        BaseActivity.OnNavRightListener {

    private ChooseToSignUpGoodsAdapter adapter;
    private TextView checkHistory;
    private List<ActionProListVO> mDataList = new ArrayList<ActionProListVO>();
    private XListView goodsLink;
    private LinearLayout search;
    /**
     * Sent with each request alongside productId. It decides whether a response replaces or
     * extends the list, and it advances only when the response carries a non-null list.
     */
    private int page = 0;

    /**
     * Limit on picks. It comes from the server count on the first page, is handed to the adapter,
     * and the adapter's copy is reduced by the picks restored in onActivityResult.
     */
    private int max;
    private String actionId;
    /**
     * Paging cursor: null on the first request, then the product id of the last item in the latest
     * non-empty page.
     */
    private String productId;
    private String ruleString;
    private String desc;
    private int activeType;

    /**
     * Pull-to-refresh is off, so only load-more calls reach this listener.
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
        setContentView(R.layout.activity_choose_to_sign_up_goods);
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
        adapter = new ChooseToSignUpGoodsAdapter(this, null);
        goodsLink.setAdapter(adapter);
    }

    @Override
    protected void initDatas() {
        actionId = getIntent().getStringExtra("id");
        ruleString = getIntent().getStringExtra("rule");
        desc=getIntent().getStringExtra("desc");
        // activeType defaults to 0 when the extra is absent and is passed on to the registration
        // screen.
        activeType = getIntent().getIntExtra("activeType",0);
        getProList();
    }

    /**
     * 获取商品列表
     */
    public void getProList() {
        GetActionProListReq getActionProListReq = new GetActionProListReq(
                actionId, page, productId);
        HttpLoader.getDefault(this).getActionProList(getActionProListReq,
                new GetActionProListHandler(this, 0));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.search:
                if (adapter != null) {
                    List<ActionProListVO> actionProListVOs = new ArrayList<>();
                    mDataList = adapter.getActionProListVOs();
                    // Collects only the items whose state flag is set.
                    for (int i = 0; i < mDataList.size(); i++) {
                        if (mDataList.get(i).isState()) {
                            actionProListVOs.add(mDataList.get(i));
                        }
                    }
                    // The quota passed on is max minus the checked count; for example, max 5 with
                    // 2 checked passes 3.
                    IntentManager.goSearchActionGoodsActivity(this, actionId, actionProListVOs, max - actionProListVOs.size());
                } else {
                    IntentManager.goSearchActionGoodsActivity(this, actionId, null, max);
                }
                break;

        }
    }

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(true, R.string.huodong_baoming_goods);
        enableRightNav(true, R.string.common_next);
        setOnNavRightListener(this);
    }

    @Override
    public void onNavRight() {
        if (adapter != null) {
            List<ActionProListVO> actionProListVOs = new ArrayList<>();
            mDataList = adapter.getActionProListVOs();
            for (int i = 0; i < mDataList.size(); i++) {
                if (mDataList.get(i).isState()) {
                    actionProListVOs.add(mDataList.get(i));
                }
            }
            if (actionProListVOs.size() > 0) {
                // finish right after starting the registration screen takes this list off the back
                // stack.
                IntentManager.goRegistrationInfoPersonalCenterActivity(this, actionId, actionProListVOs, activeType);
                finish();
            } else {
                // With nothing checked, the user stays here and is prompted to choose.
                JMiUtil.toast(this, this.getString(R.string.send_action_list_choose_pro));
            }
        }
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // No request tag is checked because this screen sends only the goods list request.
        switch (code) {
            case RESPONSE_START:
                break;
            case RESPONSE_SUCCESS:
                DialogUtil.cancelWaitDialog();
                GetActionProListVO getActionProListVO = ((GetActionProListResp) jsonObject)
                        .getData();
                List<ActionProListVO> actionProListVOs = getActionProListVO
                        .getList();

                if (actionProListVOs != null) {
                    // An empty page leaves productId as it was, so the next request reuses the
                    // previous cursor.
                    if (actionProListVOs.size() > 0) {
                        productId = actionProListVOs.get(
                                actionProListVOs.size() - 1).getProductId();
                    }
                    // Only the first page sets max and replaces the list; later pages are
                    // appended.
                    if (page == 0) {
                        max = getActionProListVO.getCount();
                        adapter.setMax(max);
                        adapter.updateList(actionProListVOs);
                    } else {
                        adapter.addList(actionProListVOs);
                    }
                    page++;
                    goodsLink.stopLoadMore();
                }
                break;
            case RESPONSE_DONE:
                JMiUtil.toast(this, R.string.get_action_pro_failure,
                        jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                goodsLink.stopLoadMore();
                break;
            case RESPONSE_FAIL:
                JMiUtil.toast(this, R.string.get_action_pro_failure);
                DialogUtil.cancelWaitDialog();
                goodsLink.stopLoadMore();
                break;
            case RESPONSE_ERROR:
                JMiUtil.toast(this, getString(R.string.common_network_failure));
                goodsLink.stopLoadMore();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            List<ActionProListVO> actionProListVOs = (List<ActionProListVO>) data.getSerializableExtra("haveChoose");
            // A null or empty result leaves the current checks untouched.
            if (actionProListVOs != null && actionProListVOs.size() > 0) {
                // All items are unchecked before restoring, so the returned set replaces the old
                // picks.
                for (ActionProListVO actionProListVO1 : adapter.getActionProListVOs()) {
                    actionProListVO1.setState(false);
                }
                boolean noContain;
                for (ActionProListVO actionProListVO : actionProListVOs) {
                    noContain = true;
                    for (ActionProListVO actionProListVO2 : adapter.getActionProListVOs()) {
                        // Items are matched by product id. A match is checked, and a returned pick
                        // with no match is appended to the adapter.
                        if (actionProListVO.getProductId().equals(actionProListVO2.getProductId())) {
                            noContain = false;
                            actionProListVO2.setState(true);
                            break;
                        }
                    }

                    if (noContain) {
                        adapter.add(actionProListVO);
                    }
                }
                // The checked count is recomputed after the merge.
                actionProListVOs = new ArrayList<>();
                mDataList = adapter.getActionProListVOs();
                for (int i = 0; i < mDataList.size(); i++) {
                    if (mDataList.get(i).isState()) {
                        actionProListVOs.add(mDataList.get(i));
                    }
                }
                // The adapter limit becomes max minus that count while max itself is unchanged;
                // for example, max 5 with 2 checked gives 3.
                adapter.setMax(max - actionProListVOs.size());
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
