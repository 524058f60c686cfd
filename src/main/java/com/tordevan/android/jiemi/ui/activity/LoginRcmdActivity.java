/*
 * Shows the list of recommended friends, fetched through HttpLoader once the views are built.
 * Response states drive the wait dialog, the failure view and whether the friends section is
 * visible. The failure view's retry sends the same request again. Both Finish and Back open the
 * main screen and close this one.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.ProcuementHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ProcuementResp;
import com.tordevan.android.jiemi.data.http.bizinterface.ProcurementReq;
import com.tordevan.android.jiemi.ui.adapter.LoginRcmdAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.List;

public class LoginRcmdActivity extends BaseActivity implements HttpResponseListener, BaseActivity.OnNavRightListener,
		BaseActivity.OnFailureListener, BaseActivity.OnBackListener {

	private LoginRcmdAdapter mAdapter;

	private LinearLayout mLlFriendsRoot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sendChannelCollect("050_login_rcmd");
	}

	@Override
	protected void initTop() {
		enableBack(true);
		enableNormalTitle(true, R.string.login_rcmd_title);
		enableRightNav(true, R.string.common_finish);
		setOnNavRightListener(this);
		setOnBackListener(this);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_login_rcmd);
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

	@Override
	protected void initErrorView() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.login_rcmd_id_friends_all:
			// The all-friends action is handled entirely by the adapter.
			mAdapter.friendsAll();
			break;

		default:
			break;
		}
	}

	@Override
	public void onLogined() {
		super.onLogined();
		updateView();
	}

	@Override
	public void onNavRight() {
		LogUtil.w(tag, "onNaviRight. what is this used for??");
		IntentManager.goMainFragmentActivity(this);
		finish();
	}

	@Override
	public void onResponse(int what, Object obj, Object gobalData) {
		switch (what) {
		case RESPONSE_START:/* 正在连接 */
			// The failure view's flags change as the request moves from loading to success or
			// failure.
			enableFailure(true, false);
			showWaitDialog();
			break;
		case RESPONSE_SUCCESS: {/* 请求成功 */
			enableFailure(false, false);
			cancelWaitDialog();
			ProcuementResp response = (ProcuementResp) obj;
			List<FriendsVO> friendList = response.getData();
			// The adapter is refreshed even with a null or empty list, and the friends section is
			// hidden in that case.
			mAdapter.refresh(friendList);
			if (friendList == null || friendList.size() == 0) {
				mLlFriendsRoot.setVisibility(View.GONE);
			} else {
				mLlFriendsRoot.setVisibility(View.VISIBLE);
			}
			break;
		}
		case RESPONSE_DONE:
			cancelWaitDialog();
			enableFailure(true, true);
			// Adds the server's extra message to the toast when the response is a BaseResponse,
			// and an empty string otherwise.
			JMiUtil.toast(this, R.string.login_rcmd_procurement_failure, obj instanceof BaseResponse ? ((BaseResponse) obj)
					.getMoreInfo() : "");
			break;
		case RESPONSE_FAIL:
			cancelWaitDialog();
			enableFailure(true, true);
			JMiUtil.toast(this, R.string.login_rcmd_procurement_failure);
			break;
		case RESPONSE_ERROR:/* 网络连接失败 */
			// For a network error the failure view and the toast are shown, and the user can retry
			// through onFailed.
			enableFailure(true, true);
			JMiUtil.toast(this, R.string.common_network_unavaiable);
			break;
		default:
			break;
		}
	}

	private void updateView() {
		ListView lvRcmd = (ListView) findViewById(R.id.login_rcmd_id_list);
		// The adapter starts with no data and is filled from the response; onLogined builds a new
		// one and fetches again.
		mAdapter = new LoginRcmdAdapter(this, null);
		lvRcmd.setAdapter(mAdapter);

		mLlFriendsRoot = (LinearLayout) findViewById(R.id.login_rcmd_id_friends_root);
		findViewById(R.id.login_rcmd_id_friends_all).setOnClickListener(this);

		setOnFailureListener(this);
		enableFailure(true, false);
		ProcurementReq req = new ProcurementReq();
		// This activity receives every stage of the request through onResponse.
		HttpLoader.getDefault(this).getProcuements(req, new ProcuementHandler(this, null));

	}

	@Override
	public void onFailed() {
		// The retry sends a fresh, identical request, and its result comes back through
		// onResponse.
		ProcurementReq req = new ProcurementReq();
		HttpLoader.getDefault(this).getProcuements(req, new ProcuementHandler(this, null));

	}

	@Override
	public void onBack() {
		IntentManager.goMainFragmentActivity(this);
		finish();
	}

}
