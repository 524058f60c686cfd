/*
 * Shows the signed-in user's followers and lets them switch into a manage mode to remove selected
 * followers in one request. updateView builds a fresh FollowersAdapter, wires the remove button
 * and asks HttpLoader for the list. onResponse routes each reply by the Integer request flag
 * passed back as userData. mStatus (0 view, 1 manage) is shared by onNavRight, the removal reply
 * and the adapter, and the nav button text and the remove bar visibility are kept in step with it.
 * onFailed repeats the same list request.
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
import com.tordevan.android.jiemi.ui.adapter.FollowersAdapter;
import com.tordevan.android.jiemi.ui.widget.ReboundListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.ui.activity.BaseActivity.OnFailureListener;
import com.tordevan.android.jiemi.ui.activity.BaseActivity.OnNavRightListener;

import java.util.List;

/**
 * 我的关注Activity
 * 
 */
public class FollowersActivity 
		extends BaseActivity
		implements HttpResponseListener, OnNavRightListener, OnFailureListener {
	
	// Request Flag
	private static final int REQUEST_GET_FOLLOWERS	= 0;
	/**
	 * Request flags travel as userData through the handlers and come back in onResponse. The two
	 * values must stay distinct, because each reply is routed only by this number.
	 */
	private static final int REQUEST_FOLLOWERS		= 1;
	
	// Data
	private FollowersAdapter 				mAdapter;
	
	// Views
	private LinearLayout					mLlDefollowerRoot;
	
	// Flag
	/// 当前状态	0：查看模式		1：管理模式
	private int								mStatus;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set ahead of super.onCreate, so mStatus already reads 0 for anything that call reaches;
		// updateView passes it to the adapter it creates.
		mStatus = 0;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initTop() {
		enableBack(true);
		enableNormalTitle(true, R.string.followers_title);
		// The right button starts with the settings label; onNavRight swaps it with the cancel
		// label each time the mode flips.
		enableRightNav(true, R.string.followers_setting);
		setOnNavRightListener(this);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_followers);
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
	
	/**
	 * After login updateView runs again, replacing the adapter and fetching followers for the uid
	 * now held in Global.
	 */
	@Override
	public void onLogined() {
		super.onLogined();
		updateView();
	}
	
	/**
	 * 设置\取消按钮点击
	 */
	@Override
	public void onNavRight() {
		// Entering manage mode is refused when the adapter's follower list is null or empty, so
		// the remove bar never opens over an empty list; leaving manage mode needs no check. Both
		// paths end by handing the new mStatus to the adapter.
		if (mStatus == 0) {
			// 检测粉丝数是否为0
			List<FriendsVO> followers = mAdapter.getFollowers();
			if (followers == null || followers.size() == 0) {
				return;
			}
			mStatus = 1;
			
			mAdapter.setIsManageMode(true);
			
			mLlDefollowerRoot.setVisibility(View.VISIBLE);
			
			enableRightNav(true, R.string.common_cancel);
		} else {
			mStatus = 0;
			
			mAdapter.setIsManageMode(false);
			
			mLlDefollowerRoot.setVisibility(View.GONE);
			
			enableRightNav(true, R.string.followers_setting);
		}
		
		// Refresh Adapter
		mAdapter.refresh(mStatus);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch (v.getId()) {
		case R.id.followers_id_defollower:
			// Defollower
			String uids = mAdapter.getDefollowers();
			// Sends the removal only when the adapter yields a non-blank id string; a blank one
			// means nothing is selected and only a toast is shown. The REQUEST_FOLLOWERS tag makes
			// the reply take the second branch of onResponse.
			if (StringUtil.isNotBlank(uids)) {
				FriendsReq req = new FriendsReq(
						mAdapter.getDefollowers(), 
						EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue(), 
						ERelatType.RELAT_TYPE_FOLLOWER.getValue());
				HttpLoader.getDefault(this).friends(req, new FriendsHandler(this, REQUEST_FOLLOWERS));
			} else {
				JMiUtil.toast(this, R.string.followers_defollower_empty);
			}
			break;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// userData must be one of the two Integer flags; a null here would fail on unboxing.
		int requestFlag = (Integer) userData;
		
		// For the list request, START shows the wait dialog and SUCCESS turns the failure state
		// off and loads the returned list into the adapter. Each error outcome (business, parse,
		// network) enables the failure state with its second flag true and shows its own toast.
		// Any other code goes to the base class.
		if (requestFlag == REQUEST_GET_FOLLOWERS) {
			// Get Followers
			
			switch (code) {
			case RESPONSE_START:
				// Before request
				enableFailure(true, false);
				
				showWaitDialog();
				break;

			case RESPONSE_SUCCESS:
				// Success
				cancelWaitDialog();
				enableFailure(false, false);
				
				List<FriendsVO> followers;
				GetFriendsResp resp = (GetFriendsResp) jsonObject;
				followers = resp.getData();
			
				// Refresh Adapter
				mAdapter.refresh(followers);
				break;
				
			case RESPONSE_DONE:
				// Business error
				cancelWaitDialog();
				
				enableFailure(true, true);
				
				JMiUtil.toast(
						this, 
						R.string.followers_failure, 
						(jsonObject instanceof BaseResponse) ? ((BaseResponse)jsonObject).getMoreInfo() : "");
				break;

			case RESPONSE_FAIL:
				// Response parse error
				cancelWaitDialog();
				
				enableFailure(true, true);
				
				JMiUtil.toast(this, R.string.followers_failure);
				break;

			case RESPONSE_ERROR:
				// Network error
				cancelWaitDialog();
				
				enableFailure(true, true);
				
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;

			default:
				super.onResponse(code, jsonObject, userData);
			}
		} else if (requestFlag == REQUEST_FOLLOWERS) {
			// Defollowers
			
			// A successful defollow request is treated as a success
			if (code == RESPONSE_SUCCESS) {
				// The response built here always carries data == true, so case 1 below shows the
				// success toast and resets the adapter. Other codes keep their value.
				code = RESPONSE_SUCCESS;
				FriendsResp response = new FriendsResp();
				response.setErrorCode(200);
				response.setData(true);
				jsonObject = response;
			}
			
			// The removal reply has no RESPONSE_ERROR case, so that code reaches the base class
			// through default along with any unknown code.
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;

			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				
				boolean result = ((FriendsResp)jsonObject).getData();
				if (result) {
					JMiUtil.toast(this, R.string.followers_defollower_success);
					
					// After a true result the adapter is reset. If it then holds no followers, the
					// status, the remove bar and the nav label are set back to view mode,
					// mirroring that half of onNavRight.
					mAdapter.reset();
					
					// 检测粉丝数是否为0
					List<FriendsVO> followers = mAdapter.getFollowers();
					if (followers != null && followers.size() != 0) {
						
					} else {
						// Refresh UI
						mStatus = 0;
						mLlDefollowerRoot.setVisibility(View.GONE);
						enableRightNav(true, R.string.followers_setting);
					}
				} else {
					JMiUtil.toast(this, R.string.followers_defollower_failure);
				}
				break;
				
			case RESPONSE_DONE:
				cancelWaitDialog();
				
				JMiUtil.toast(
						this, 
						R.string.followers_defollower_failure, 
						(jsonObject instanceof BaseResponse) ? ((BaseResponse)jsonObject).getMoreInfo() : "");
				break;
				
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.followers_defollower_failure);
				break;

			default:
				super.onResponse(code, jsonObject, userData);
			}
		}
	}
	
	/**
	 * 更新界面
	 */
	private void updateView() {
		// Runs from initViews and onLogined. Each call creates a new adapter with no data and the
		// current mStatus, then starts the list request. The failure state is enabled with its
		// second flag false before the request, as the START reply also does.
		ReboundListView list = (ReboundListView) findViewById(R.id.followers_id_list);
		mAdapter = new FollowersAdapter(this, null, mStatus);
		list.setAdapter(mAdapter);
		
		mLlDefollowerRoot = (LinearLayout) findViewById(R.id.followers_id_defollower_root);
		findViewById(R.id.followers_id_defollower).setOnClickListener(this);
		
		
		setOnFailureListener(this);
		enableFailure(true, false);
		
		// Get Followers
		GetFriendsReq request = new GetFriendsReq(
				Global.getUserInfo().getUid(), 
				ERelatType.RELAT_TYPE_FOLLOWER.getValue());
		HttpLoader.getDefault(this).getFriends(request, new GetFriendsHandler(this, REQUEST_GET_FOLLOWERS));
	}
	
	/**
	 * Repeats the list request from updateView without replacing the adapter, so a successful
	 * retry refreshes the existing one.
	 */
	@Override
	public void onFailed() {
		// Get Followers
		GetFriendsReq request = new GetFriendsReq(
				Global.getUserInfo().getUid(), 
				ERelatType.RELAT_TYPE_FOLLOWER.getValue());
		HttpLoader.getDefault(this).getFriends(request, new GetFriendsHandler(this, REQUEST_GET_FOLLOWERS));
	}
	
}
