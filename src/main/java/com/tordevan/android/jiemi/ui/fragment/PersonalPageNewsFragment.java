/*
 * Shows a user's feed posts in a paged XListView, fetching pages through PersonalPageNewsReq with
 * a lastId cursor and routing replies back to onResponse. The first page is requested from
 * onCreateView through updateViewForOuterControl, and later pages come through the list's
 * load-more callback. The request tag, REQUEST_FEED_FIRST or REQUEST_FEED_NONFIRST, decides
 * whether a reply replaces the adapter's list or is appended to it. Touches on the list close the
 * activity's shared comment view, and firstVisible and canScrollUp pass the list's top-row state
 * to the enclosing over-scroll container.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageNewsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageNewsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageNewsResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.activity.AuthBuyerActivityNew;
import com.tordevan.android.jiemi.ui.adapter.PersonalPageNewsAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.OverScrollableScrollView;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.Date;
import java.util.List;

public class PersonalPageNewsFragment extends BaseTabFragment
		implements HttpResponseListener,OverScrollableScrollView.OverScrollController, XListView.firstVisible {
	
	private XListView mListView;
	private PersonalPageNewsAdapter mAdapter;

	private List<HomeFriendsFeedsVO> mFeedList;

	private static final int REQUEST_FEED_FIRST = 0;
	private static final int REQUEST_FEED_NONFIRST = 1;

	private boolean mCanScrollUp = false;
	private long mTimeStamp = 0;
	/**
	 * Lets a failed first-page request be retried silently once; after that, failures show a
	 * toast.
	 */
	private boolean isFirstRequest = true;
	private String userId;
	LinearLayout emPtyLl;
	/**
	 * Cursor sent with each request: the friend-circle id of the last post received. It is null
	 * before the first page and after onRefresh.
	 */
	String lastId;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View fragView = inflater.inflate(
				R.layout.personal_fragment_home_friends_circle, null);
		initViews(fragView);
		// The adapter is created before the first request is sent, so onResponse always has one to
		// fill.
		mAdapter = new PersonalPageNewsAdapter(mMainActivity, AuthBuyerActivityNew.mCustomCommentView,
				false);
		mListView.setAdapter(mAdapter);
		updateViewForOuterControl();
		return fragView;
	}

	public void setUserId(String id) {
		this.userId = id;
	}

	private void initViews(View parentView) {
		enableTop(false);
		mListView = (XListView) parentView.findViewById(R.id.fragment_home_follow_listview);
		emPtyLl = (LinearLayout) parentView.findViewById(R.id.no_get);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setFirstVisible(this);
		mListView.setXListViewListener(mListViewListener);
		mListView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// While the shared comment view is open, any touch on the list closes it and, when
				// isSelf is false, shows the chat bar views again. Returning false lets the list
				// still handle the touch.
				if (AuthBuyerActivityNew.mCustomCommentView.getVisibility() == View.VISIBLE) {
					AuthBuyerActivityNew.mCustomCommentView.setVisibility(View.GONE);
					
					if (!AuthBuyerActivityNew.isSelf) {
						AuthBuyerActivityNew.flowChat.setVisibility(View.VISIBLE);
						AuthBuyerActivityNew.flowChatLine.setVisibility(View.VISIBLE);
					}
				}
				return false;
			}
		});
	}
	
	private void updateView() {
		mTimeStamp = (Long) JMiPreferences.getData(mMainActivity, "home_follow", 0L);
		getNewsDatas(REQUEST_FEED_FIRST);
	}

	
	/**
	 * Requests the first page only while mFeedList is null, so a call after data has loaded does
	 * nothing. A first-page reply whose data is null leaves mFeedList null, so the next call asks
	 * again.
	 */
	public void updateViewForOuterControl(){
		if (mFeedList == null) {
			updateView();
		}
	}

	private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			mTimeStamp = (Long) JMiPreferences.getData(mMainActivity, "home_follow", 0L);
			lastId = null;
			getNewsDatas(REQUEST_FEED_FIRST);
		}

		@Override
		public void onLoadMore() {
			getNewsDatas(REQUEST_FEED_NONFIRST);
		}
	};
	private void getNewsDatas(int userData) {
		// The same request serves both first and later pages; only lastId and the handler's tag
		// differ.
		PersonalPageNewsReq newsReq = new PersonalPageNewsReq(userId, lastId,0);
		HttpLoader.getDefault(getActivity()).getPersonalPageNewsReq(
				newsReq, new PersonalPageNewsHandler(
						PersonalPageNewsFragment.this, userData));
	}

	@Override
	public void onResponse(int retCode, Object respData, Object userData) {
		int userTag = REQUEST_FEED_FIRST;
		if (userData != null) {
			userTag = (Integer) userData;
		}
		if (userTag == REQUEST_FEED_FIRST) {
			switch (retCode) {
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				mListView.stopRefresh();

				mListView.setRefreshTime(DateUtils.formatDate(new Date(),
						"yyyy-MM-dd HH:mm"));
				mFeedList = ((PersonalPageNewsResp) respData)
						.getData();
				// An empty or null page shows the empty layout and hides the list, leaving lastId
				// unchanged.
				if (mFeedList != null && mFeedList.size() > 0) {
					lastId = mFeedList.get(mFeedList.size()-1).getFriendCircleId();
					mAdapter.updateList(mFeedList);
					emPtyLl.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
				}else{
					emPtyLl.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
				break;
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				// The refresh header is stopped 200 ms later rather than at once.
				JMiApplication.getInstance().executeInMainThreadWithDelay(
						new Runnable() {
							@Override
							public void run() {
								mListView.stopRefresh();
							}
						}, 200);
				JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				mListView.stopRefresh();
				DialogUtil.cancelWaitDialog();
				// Example: the first failure re-sends the first-page request and clears the flag.
				// If that retry also fails, the else branch shows the toast with the server's
				// moreInfo.
				if (isFirstRequest) {
					getNewsDatas(REQUEST_FEED_FIRST);
					isFirstRequest = false;
				} else {
					JMiUtil.toast(mMainActivity,
							R.string.home_get_feed_failure,
							respData instanceof BaseResponse ? ((BaseResponse) respData)
									.getMoreInfo() : "");
				}
				break;
			case RESPONSE_START:
				break;
			default:
				DialogUtil.cancelWaitDialog();
				break;
			}
		} else {
			switch (retCode) {
			case RESPONSE_SUCCESS:
				mListView.stopLoadMore();
				List<HomeFriendsFeedsVO> moreList = ((PersonalPageNewsResp) respData)
						.getData();
				// An empty next page changes nothing, so lastId stays and the next load-more sends
				// the same cursor.
				if (moreList != null && moreList.size() > 0) {
					lastId = moreList.get(moreList.size()-1).getFriendCircleId();
					mAdapter.addList(moreList);
				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				mListView.stopLoadMore();
				JMiUtil.toast(mMainActivity,R.string.home_get_feed_failure);
				break;
			case RESPONSE_ERROR:
				JMiApplication.getInstance().executeInMainThreadWithDelay(
						new Runnable() {
							@Override
							public void run() {
								mListView.stopLoadMore();
							}
						}, 200);
				JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
				break;
			case RESPONSE_START:
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Called by the list with whether its first row is visible; canScrollUp returns the last value
	 * stored here.
	 */
	@Override
	public void firstVisible(boolean falg) {
		this.mCanScrollUp = falg;
	}

	@Override
	public boolean canScrollUp() {
		return mCanScrollUp;
	}
}
