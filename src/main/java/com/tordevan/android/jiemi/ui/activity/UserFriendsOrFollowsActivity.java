/*
 * Lists either the friends or the followers of the user passed in the start Intent, chosen by the
 * "user_friends" extra. initDatas sends one GetFriends request with the signed-in user's uid, the
 * shown user's uid and the relation type, tagged so that onResponse knows the list. The reply
 * refills the adapter built in updateView. A retry from the failure view or a new login sends the
 * request again, and tapping a row opens that person's page.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFriendsResp;
import com.tordevan.android.jiemi.ui.adapter.JMiFriendsAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.List;

/**
 * @Description: 用户好友或粉丝列表界面
 */
public class UserFriendsOrFollowsActivity extends BaseActivity implements HttpResponseListener, BaseActivity.OnFailureListener
{
	/**
	 * 好友列表
	 */
	private static final int REQUEST_GET_FRIENDS = 0;
	/**
	 * 粉丝列表
	 */
	private static final int REQUEST_GET_FOLLOWERS = 1;
	private static final int REQUEST_FOLLOWERS = 3;
	
	private ListView mListView;

	private JMiFriendsAdapter mAdapter;
	
	private UserInfoVO mUserInfo;
	
	private boolean isFriends;
	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	// Both extras are read before super.onCreate, so isFriends and mUserInfo are ready for
    	// initTop, updateView and initDatas. Starting this screen without extras throws here.
    	isFriends = getIntent().getExtras().getBoolean("user_friends");
    	mUserInfo = (UserInfoVO) getIntent().getExtras().getSerializable("user_info");
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void initTop()
    {
    	enableBack(true);
    	if (isFriends)
    	{
    		enableNormalTitle(true, R.string.friends_title);
    	}
    	else
    	{
    		enableNormalTitle(true, R.string.followers_title);
    	}
    }
    
    
    @Override
    protected void initLayouts()
    {
    	setContentView(R.layout.activity_user_friends_follows);
    }
	
    @Override
    protected void initViews()
    {
        updateView();
    }
    
    @Override
    protected void initDatas()
    {
    	// The request carries both the viewer's uid and the listed user's uid, and the relation
    	// type chooses friends or followers.
    	String meId = Global.getUserInfo().getUid();	
    	
    	if (isFriends)
    	{
    		LogUtil.d(tag, "==REQUEST_GET_FRIENDS==");
    		GetFriendsReq req = new GetFriendsReq();
        	req.setParams4GetFriendsOrFollows(meId, mUserInfo.getUid(), ERelatType.RELAT_TYPE_FRIEND.getValue());
        	HttpLoader.getDefault(this).getFriends(req,new GetFriendsHandler(this, REQUEST_GET_FRIENDS));
    	}
    	else
    	{
    		LogUtil.d(tag, "==REQUEST_GET_FOLLOWERS==");
    		GetFriendsReq req = new GetFriendsReq();
        	req.setParams4GetFriendsOrFollows(meId, mUserInfo.getUid(), ERelatType.RELAT_TYPE_FOLLOWER.getValue());
        	HttpLoader.getDefault(this).getFriends(req,new GetFriendsHandler(this, REQUEST_GET_FOLLOWERS));
    	}
    	
    }
    
    @Override
    protected void initListeners()
    {
    	
    }
    
    @Override
	protected void initErrorView()
	{
		
	}
    
    @Override
	public void onLogined()
	{
		super.onLogined();	
		updateView();
		// After a login, the adapter is rebuilt empty and the list is fetched again, since the
		// viewer's uid is part of the request.
		initDatas();
	}
    
    @Override
    public void onClick(View v)
    {
    	super.onClick(v);
        switch (v.getId())
        {
			default:
				break;
		}
    }
    
	private void updateView()
    {
    	mListView = (ListView) findViewById(R.id.user_friends_follows_listview);
    	// The adapter starts with no data, and mAdapter.refresh fills it when a reply arrives.
    	mAdapter = new JMiFriendsAdapter(this, mUserInfo.getUid(), null);
    	mListView.setAdapter(mAdapter);
    	
    	mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				LogUtil.d(tag, "===position===" + position);
				// The row position indexes straight into the adapter's friend list, and the second
				// argument is always 0 here.
				int rectp = 0;
				IntentManager.goPersonalPageActivity(UserFriendsOrFollowsActivity.this, mAdapter.getFriends().get(position).getUid(), rectp);
			}
		});
	    	
	    // Lets a retry from the failure view reach onFailed.
	    setOnFailureListener(this);
	}
    
    @Override
    public void onResponse(int code, Object jsonObject, Object userData)
    {
    	int type = (Integer) userData;
    	// Both tags share one handling path; replies with any other tag are ignored.
    	if (type == REQUEST_GET_FOLLOWERS || type == REQUEST_GET_FRIENDS)
    	{
    		switch (code)
    		{
    		case RESPONSE_START:
    			// The failure view is set through enableFailure on each outcome. It is shown while
    			// loading, hidden on success, and shown again after any failure, with the second
    			// flag true.
    			enableFailure(true, false);
    			showWaitDialog();
    			break;
    		case RESPONSE_SUCCESS:
    		{
    			cancelWaitDialog();
    			enableFailure(false, false);
    			List<FriendsVO> followers = (List) ((GetFriendsResp) jsonObject).getData();
    			mAdapter.refresh(followers);
    		}
    			break;
    		case RESPONSE_DONE:
    			cancelWaitDialog();
    			enableFailure(true, true);
    			// A server reply adds its moreInfo text, if present, to the failure toast.
    			JMiUtil.toast(this, R.string.followers_failure,jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
    			break;
    		case RESPONSE_FAIL:
    			cancelWaitDialog();
    			enableFailure(true, true);
    			JMiUtil.toast(this, R.string.followers_failure);
    			break;
    		case RESPONSE_ERROR:
    			enableFailure(true, true);
    			JMiUtil.toast(this, R.string.common_network_unavaiable);
    			break;
    		default:
    			super.onResponse(code, jsonObject, userData);
    			break;
    		}
    	}
    }

	@Override
	public void onFailed()
	{
		// A retry repeats the same request for the current mode, friends or followers.
		initDatas();	
	}
}
