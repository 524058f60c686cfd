/*
 * Shows only a user's share-order posts. It requests the same personal feed as the news tab, but
 * with 1 as the request's third argument, and keeps only items whose fromType is SHARE_ORDER.
 * Pages are fetched with a lastId cursor: the first through updateViewForOuterControl from
 * onCreateView, and later ones through the list's load-more callback. The request tag in
 * onResponse decides whether the filtered items replace the adapter's list or are appended to it.
 * Touches on the list close the activity's shared comment view, and firstVisible feeds canScrollUp
 * for the enclosing over-scroll container.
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
import com.tordevan.android.jiemi.ui.activity.AuthBuyerActivityNew;
import com.tordevan.android.jiemi.ui.adapter.PersonalPageNewsAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.OverScrollableScrollView;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonalPageShaiDanFragment extends BaseTabFragment
		implements HttpResponseListener,OverScrollableScrollView.OverScrollController, XListView.firstVisible {
	
	private XListView mListView;
	private PersonalPageNewsAdapter mAdapter;

	private List<HomeFriendsFeedsVO> mFeedList;

	private static final int REQUEST_FEED_FIRST = 0;
	private static final int REQUEST_FEED_NONFIRST = 1;

	private boolean mCanScrollUp = false;
	/**
	 * Allows one silent retry of a failed first-page request; later failures show a toast.
	 */
	private boolean isFirstRequest = true;
	private String userId;
	LinearLayout emPtyLl;
	/**
	 * Cursor sent with every request: the friend-circle id of the last item received before
	 * filtering. It is null before the first page and after onRefresh.
	 */
	String lastId;

	/**
	 * Scrolls the list back to its first row. It needs onCreateView to have run, since mListView
	 * is only set there.
	 */
	public void setPosition() {
		mListView.setSelection(0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view1 = inflater.inflate(
				R.layout.personal_fragment_home_friends_circle, null);
		enableTop(false);
		mListView = (XListView) view1.findViewById(R.id.fragment_home_follow_listview);
		emPtyLl = (LinearLayout) view1.findViewById(R.id.no_get);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setFirstVisible(this);
		mListView.setXListViewListener(mListViewListener);
		mListView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// While the shared comment view is open, a touch on the list closes it and, if
				// isSelf is false, shows the chat bar views again. Returning false still lets the
				// list handle the touch.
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
		mAdapter = new PersonalPageNewsAdapter(mMainActivity, AuthBuyerActivityNew.mCustomCommentView,
				false);
		mListView.setAdapter(mAdapter);
		updateViewForOuterControl();
		return view1;
	}

	public void setUserId(String id) {
		this.userId = id;
	}

	private void updateView() {
		getShaiDanDatas(REQUEST_FEED_FIRST);
	}

	/**
	 * Only requests when mFeedList is null. A first page with null data leaves it null, so a later
	 * call asks again, while a page with posts but no share orders still sets it and stops further
	 * calls.
	 */
	public void updateViewForOuterControl() {
		if (mFeedList == null) {
			updateView();
		}
	}

	private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			lastId = null;
			getShaiDanDatas(REQUEST_FEED_FIRST);
		}

		@Override
		public void onLoadMore() {
			getShaiDanDatas(REQUEST_FEED_NONFIRST);
		}
	};

	private void getShaiDanDatas(int userData) {
		// Same request as the news tab but with a different third argument; the tag given to the
		// handler is the only thing that separates first and later pages.
		PersonalPageNewsReq newsReq = new PersonalPageNewsReq(userId, lastId,1);
		HttpLoader.getDefault(getActivity()).getPersonalPageNewsReq(newsReq,
				new PersonalPageNewsHandler(PersonalPageShaiDanFragment.this,
						userData));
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
				// keep only the share-order posts
				List<HomeFriendsFeedsVO> shaidan = new ArrayList<HomeFriendsFeedsVO>();
				if (mFeedList != null && mFeedList.size() > 0) {
					for (int i = 0; i < mFeedList.size(); i++) {
						// isNotBlank is checked first, so a post whose fromType fails that check
						// is dropped before equals is called on it.
						if(StringUtil.isNotBlank(mFeedList.get(i).getFromType())&&mFeedList.get(i).getFromType().equals("SHARE_ORDER")){
							shaidan.add(mFeedList.get(i));
						}
						
					}
					// The cursor is the last item received, whether or not it passed the filter.
					lastId = mFeedList.get(mFeedList.size()-1).getFriendCircleId();
					// Example: a first page of 20 posts with 3 share orders puts those 3 in the
					// adapter and takes lastId from the 20th post.
					mAdapter.updateList(shaidan);
					if (shaidan.size() > 0) {
						emPtyLl.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
					} else {
						emPtyLl.setVisibility(View.VISIBLE);
						mListView.setVisibility(View.GONE);
					}
				}else{
					emPtyLl.setVisibility(View.VISIBLE);
					mListView.setVisibility(View.GONE);
				}
				break;
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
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
				// Example: the first failed first-page reply re-sends the request and clears the
				// flag. A second failure falls to the else branch and shows the toast with
				// moreInfo when the reply is a BaseResponse.
				if (isFirstRequest) {
					getShaiDanDatas(REQUEST_FEED_FIRST);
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
				List<HomeFriendsFeedsVO> shaidan = new ArrayList<HomeFriendsFeedsVO>();
				if (moreList != null && moreList.size() > 0) {
					for (int i = 0; i < moreList.size(); i++) {
						if(StringUtil.isNotBlank(moreList.get(i).getFromType())&&moreList.get(i).getFromType().equals("SHARE_ORDER")){
							shaidan.add(moreList.get(i));
						}
					}
					// The cursor advances to the last item received, even when none was kept.
					lastId = moreList.get(moreList.size()-1).getFriendCircleId();
					// Example: a next page of 20 posts with no share orders appends nothing, and
					// the next load-more sends the 20th post's id as its cursor.
					if (shaidan != null && shaidan.size() > 0) {
						mAdapter.addList(shaidan);
					}
				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				// Unlike the first-page path, a failed load-more is never retried and its toast
				// omits moreInfo.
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

	@Override
	public void firstVisible(boolean falg) {
		this.mCanScrollUp = falg;
	}

	@Override
	public boolean canScrollUp() {
		return mCanScrollUp;
	}
}
