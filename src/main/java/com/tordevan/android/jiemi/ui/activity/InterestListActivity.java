/*
 * Shows the signed-in user's interest data in a list. Each time the screen resumes or a login
 * completes, updateView binds a new empty adapter to the list view and requests the data for the
 * current user id. The reply comes back through onResponse. It acts only on replies tagged with
 * GET_INTEREST_LIST_DATA: it shows or hides the wait dialog and the failure state, and on success
 * it hands the returned map to the adapter.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.InterestListResp;
import com.tordevan.android.jiemi.ui.adapter.InterestListAdapter;
import com.tordevan.android.jiemi.ui.widget.ReboundListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.Map;

public class InterestListActivity extends BaseActivity {
    /**
     * Request code given to the handler and read back as userData in onResponse, so this screen's
     * replies can be told apart.
     */
    private static final int GET_INTEREST_LIST_DATA = 1010;
    /**
     * Replaced on every updateView call, so it only ever receives the map from the most recent
     * request.
     */
    private InterestListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        // updateView runs before super.onResume, so the list is rebuilt and re-requested on every
        // return to the screen, not just the first.
        updateView();
        super.onResume();
    }

    @Override
    protected void initTop() {
        // 显示返回按钮
        enableBack(true);
        enableNormalTitle(true, R.string.interest_list_title);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_interest_list);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initErrorView() {

    }

    @Override
    public void onResponse(int status, Object jsonObject, Object userData) {
        // userData is unboxed from Integer, so it must be a non-null Integer; replies with any
        // other code are dropped here and never reach super.onResponse.
        if ((Integer) userData == GET_INTEREST_LIST_DATA) {
            switch (status) {
                case RESPONSE_START:
                    enableFailure(true, false);
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    enableFailure(false, false);
                    Map<String, Integer> mapData = ((InterestListResp) jsonObject).getData();
                    mAdapter.refresh(mapData);
                    break;
                case RESPONSE_DONE:
                    cancelWaitDialog();
                    enableFailure(true, true);
                    // RESPONSE_DONE appends the server's extra info when the payload is a
                    // BaseResponse, otherwise an empty suffix.
                    JMiUtil.toast(this, R.string.interest_list_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    enableFailure(true, true);
                    JMiUtil.toast(this, R.string.interest_list_failure);
                    break;
                case RESPONSE_ERROR:
                    enableFailure(true, true);
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
                default:
                    super.onResponse(status, jsonObject, userData);
                    break;
            }
        }
    }
    @Override
    public void onLogined() {
        super.onLogined();
        // Reloads after login, because the request is built from the user id held in Global at
        // call time.
        updateView();
    }

    private void updateView(){
        ReboundListView list = (ReboundListView) findViewById(R.id.interest_list);
        // Starts with no data, so getCount-driven rows stay empty until the reply's map arrives
        // through refresh.
        mAdapter = new InterestListAdapter(this, null);
        list.setAdapter(mAdapter);

        // Global.getUserInfo() is dereferenced directly, so a user must be present whenever this
        // runs.
        InterestListReq req = new InterestListReq(Global.getUserInfo().getUid());
        HttpLoader.getDefault(this).getInterestList(req, new InterestListHandler(this, GET_INTEREST_LIST_DATA));
    }
}
