/*
 * Lists the current user's friends and lets the user remove some of them. updateView builds a
 * FriendsAdapter, binds it to the list and sends a friends query for the logged-in uid, and
 * onResponse fills the adapter from the reply. The right nav button toggles mStatus between 0 and
 * 1, which turns the adapter's manage mode and the remove bar on or off. The remove button sends
 * the adapter's selected ids as a defriend request. Both requests report to onResponse and are
 * told apart by the integer tag handed to their handlers.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFriendsResp;
import com.tordevan.android.jiemi.ui.adapter.FriendsAdapter;
import com.tordevan.android.jiemi.ui.widget.ReboundListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

/**
 * 好友列表界面
 */
public class FriendsActivity extends BaseActivity implements HttpResponseListener, BaseActivity.OnNavRightListener,
        BaseActivity.OnFailureListener {
    /**
     * Tags passed to the response handlers and returned as userData; they tell the list query (0)
     * apart from the defriend request (1).
     */
    private static final int REQUEST_GET_FRIENDS = 0;
    private static final int REQUEST_FRIENDS = 1;

    private LinearLayout mLlDefriendsRoot;
    private FriendsAdapter mAdapter;

    //状态 0.常态 1.可解除
    private int mStatus = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mStatus = 0;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(true, R.string.friends_title);
        enableRightNav(true, R.string.friends_setting);
        setOnNavRightListener(this);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_friends);
    }

    @Override
    protected void initViews() {
        updateView();
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initListeners() {
    }

    /**
     * 初始化错误页面
     */
    @Override
    protected void initErrorView() {
    }

    @Override
    public void onLogined() {
        super.onLogined();
        // After login the whole view is rebuilt, so a new adapter replaces the old one and the
        // list is fetched again for the current uid.
        updateView();
    }

    @Override
    public void onNavRight() {
        // Manage mode is entered only when the adapter holds at least one friend; with a null or
        // empty list the tap does nothing.
        if (0 == mStatus) {//常态
            List<FriendsVO> list = mAdapter.getFriends();
            if (list == null || list.size() == 0) {//无列表数据，忽略
                return;
            }
            mStatus = 1;
            mLlDefriendsRoot.setVisibility(View.VISIBLE);
            mAdapter.setManageMode(true);
            enableRightNav(true, R.string.common_cancel);
        } else {//可解除
            mStatus = 0;
            mAdapter.setManageMode(false);
            mLlDefriendsRoot.setVisibility(View.GONE);
            enableRightNav(true, R.string.friends_setting);
        }
        // The adapter is refreshed with the new status in either direction, so its rows redraw for
        // the current mode.
        mAdapter.refresh(mStatus);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.friends_id_defriend:
                // getDefriends yields the selected ids as a string; a blank one means nothing is
                // selected, so a toast is shown and no request is sent.
                String defriendsId = mAdapter.getDefriends();
                if (StringUtil.isNotBlank(defriendsId)) {
                    FriendsReq req = new FriendsReq(mAdapter.getDefriends(), EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue(),
                            ERelatType.RELAT_TYPE_FRIEND.getValue());
                    HttpLoader.getDefault(this).friends(req, new FriendsHandler(this, REQUEST_FRIENDS));
                }
                else {//提示
                    JMiUtil.toast(this, R.string.friends_defriend_empty);
                }

                break;

            default:
                break;
        }
    }

	@SuppressWarnings("unchecked")
    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // userData is the tag given to the handler, so each request's responses are handled by
        // their own branch.
        int type = (Integer) userData;
        if (type == REQUEST_GET_FRIENDS) {
            switch (code) {
                case RESPONSE_START:// 请求之前
                    // While loading, the failure view is enabled with its second flag false; after
                    // a failed load it is enabled with true, and on success it is turned off.
                    enableFailure(true, false);
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:// 成功
                    cancelWaitDialog();
                    enableFailure(false, false);
                    GetFriendsResp resp = (GetFriendsResp) jsonObject;
                    List<FriendsVO> list = resp.getData();
                    // The list from the response replaces the adapter's content.
                    mAdapter.refresh(list);
                    break;
                case RESPONSE_DONE:// 解析错误00x
                    cancelWaitDialog();
                    enableFailure(true, true);
                    JMiUtil.toast(this, R.string.friends_failure, (jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo()
                            : ""));
                    break;
                case RESPONSE_FAIL:// 请求错误11x
                    cancelWaitDialog();
                    enableFailure(true, true);
                	JMiUtil.toast(this, R.string.friends_failure);
                    break;
                case RESPONSE_ERROR:// 网络不可用
                    enableFailure(true, true);
                	JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
                default:
                    // Response codes not handled here go to BaseActivity.
                    super.onResponse(code, jsonObject, userData);
                    break;
            }
        }
        else if (type == REQUEST_FRIENDS) {
            switch (code) {
                case RESPONSE_START:// 请求之前
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:// 成功
                    cancelWaitDialog();
                    FriendsResp result = (FriendsResp) jsonObject;
                    // getData holds the Boolean result of the defriend call, and only true counts
                    // as success.
                    boolean deleteResult = result.getData().booleanValue();
                    if(deleteResult){
                        JMiUtil.toast(this, R.string.friends_defriend_success);
                        // After reset, if no friends remain the screen leaves manage mode: status
                        // back to 0, remove bar hidden and nav label restored. Otherwise it stays
                        // in manage mode for further removals.
                        mAdapter.reset();
                        List<FriendsVO> list = mAdapter.getFriends();
                        if(list == null || list.size() == 0){
                            mStatus = 0;
                            mLlDefriendsRoot.setVisibility(View.GONE);
                            enableRightNav(true, R.string.friends_setting);
                        }
                    }
                    else{
                    	JMiUtil.toast(this, R.string.friends_defriend_failure);
                    }
                    break;
                case RESPONSE_DONE:// 解析错误00x
                    cancelWaitDialog();
                    JMiUtil.toast(this, R.string.friends_failure, (jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo()
                            : ""));
                    break;
                case RESPONSE_FAIL:// 请求错误11x
                    cancelWaitDialog();
                	JMiUtil.toast(this, R.string.friends_failure);
                    break;
                default:
                    super.onResponse(code, jsonObject, userData);
                    break;
            }
        }

    }
    
    /**
     * 更新页面信息
     */
    private void updateView(){
        // Called from initViews and again after login; each call creates a new adapter with the
        // current mStatus and null data, which stays until the query returns.
        ReboundListView mListFriends = (ReboundListView) findViewById(R.id.friends_id_list);
        mAdapter = new FriendsAdapter(this, null, mStatus);
        mListFriends.setAdapter(mAdapter);
        mLlDefriendsRoot = (LinearLayout) findViewById(R.id.friends_id_defriend_root);
        findViewById(R.id.friends_id_defriend).setOnClickListener(this);
        setOnFailureListener(this);
        // The failure view is put in its loading state before the query, matching what
        // RESPONSE_START does.
        enableFailure(true, false);
        GetFriendsReq req = new GetFriendsReq(Global.getUserInfo().getUid(), ERelatType.RELAT_TYPE_FRIEND.getValue());
        HttpLoader.getDefault(this).getFriends(req, new GetFriendsHandler(this, REQUEST_GET_FRIENDS));
    }

    @Override
    public void onFailed() {
        // A retry from the failure view resends the same query for the current uid but keeps the
        // existing adapter and views.
        GetFriendsReq req = new GetFriendsReq(Global.getUserInfo().getUid(), ERelatType.RELAT_TYPE_FRIEND.getValue());
        HttpLoader.getDefault(this).getFriends(req, new GetFriendsHandler(this, REQUEST_GET_FRIENDS));
    }

}
