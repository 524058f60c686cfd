/*
 * Shows the user's exchange records in a pull-to-refresh list inside a BaseTabFragment, fetched
 * from the server page by page. A pull-down or a call to updateViewForOuterControl resets
 * currentPage to 0, a pull-up asks for the current page, and both go through getFeed, which sends
 * one request tagged REQUEST_SIGN_RECORD. The answer comes back through onResponse, which replaces
 * the adapter rows for page 0, appends them for later pages and moves currentPage forward. The
 * list view is looked up in onViewCreated, before any refresh callback or response can touch it.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.GetSignRecordVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetExchangeRecordHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetExchangeRecordReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetExchangeRecordResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.ExchangeRecordAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

public class ExchangeRecordFragment extends BaseTabFragment implements HttpResponseListener, ViewPager.OnPageChangeListener{

	/**
	 * Tag given to each request's handler and checked against userData in onResponse, so only
	 * answers to this request are handled.
	 */
	private static final int REQUEST_SIGN_RECORD = 0x00;
	private static final int PAGE_SIZE = 10;
	
	private PullToRefreshListView mListView;
	private LinearLayout exchangeLl;
	private View line;
	private ExchangeRecordAdapter mAdapter;
	/**
	 * Set from preferences by updateView and stored again by getFeed; the request built in getFeed
	 * carries only currentPage and PAGE_SIZE, not this value.
	 */
	private long mTimeStamp = 0;
	GetSignRecordVO mFeedList = null;
	/**
	 * Zero-based index of the next page to request; set to 0 by pull-down and by
	 * updateViewForOuterControl, and advanced only by a success that has at least one row.
	 */
	private int currentPage = 0;
	
	public PullToRefreshListView getmListView() {
		return mListView;
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		LogUtil.i(tag, "onPause");
	}
	
	@Override
	public void onStop() {
		super.onStop();
		LogUtil.i(tag, "onStop");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated layout goes into mContainLayout, while mRootFragmentView is the view handed
		// back to the system; both fields come from BaseTabFragment.
		mFragmentView = inflater.inflate(R.layout.fragment_sign_record, container, false);
		exchangeLl = (LinearLayout) mFragmentView.findViewById(R.id.exchange_ll);
		line = mFragmentView.findViewById(R.id.line);
		// The exchange header row starts hidden, and nothing in this class shows it again.
		exchangeLl.setVisibility(View.GONE);
		mContainLayout.addView(mFragmentView);
		LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
		return mRootFragmentView;
	}
	
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		// The adapter is set only after initViews, because mListView is looked up there.
		mAdapter = new ExchangeRecordAdapter(mMainActivity);
		mListView.setAdapter(mAdapter);
		LogUtil.i(tag, "onViewCreated");
	}
	
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.i(tag, "onActivityCreated");
	}
	
	@Override
	public void onResume() {
		super.onResume();
		LogUtil.i(tag, "onResume");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.i(tag, "onDestroy");
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtil.i(tag, "onDestroyView");
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
		
	private void initViews() {
		enableTop(false);
		mListView = (PullToRefreshListView)mFragmentView.findViewById(R.id.fragment_sign_record_listview);
	        mListView.getRefreshableView().setSelector(R.color.common_transparent);
	        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
	            @Override
	            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

	                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(),
	                        System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE |
	                        DateUtils.FORMAT_ABBREV_ALL);
	                // Update the LastUpdatedLabel
	                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	                // 下拉刷新操作
	                currentPage = 0;
	                getFeed(mTimeStamp);
	            }

	            @Override
	            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	                // 上拉刷新操作
	                if (mAdapter.getCount() > 0) {
	                	// With rows already shown, currentPage points at the next page, so this
	                	// loads more; after a first page of 10 rows it asks for page 1.
	                	getFeed(mTimeStamp);
	                } else {
	                    // 防止第一次进入时，快速上拉加载更多
	                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
	                        @Override
	                        public void run() {
	                        	// The refresh indicator is closed 200 ms later on the main thread
	                        	// rather than at once.
	                        	mListView.onRefreshComplete();
	                        }
	                    }, 200);
	                    JMiUtil.toast(mMainActivity, R.string.home_no_nore_feed);
	                }
	            }
	        });
	}
	
	private void updateView() {
		// The stored value is read as a Long and falls back to 0 when the "home_tuijian" key is
		// absent.
		mTimeStamp = (Long) JMiPreferences.getData(mMainActivity, "home_tuijian", 0l);
		getFeed(mTimeStamp);
	}
	
	// 外部模块调用此方法更新UI信息接口
	public void updateViewForOuterControl() {
		LogUtil.d(tag, "updateViewForOuterControl is called");
		// Resetting before updateView makes the response replace the rows instead of appending to
		// them.
		currentPage = 0;
		this.updateView(); // 获取兑换记录数据，更新UI
	}
	
	private void getFeed(long timeStamp) {
		mTimeStamp = timeStamp;
		HttpLoader.getDefault(mMainActivity).getExchangeRecord(new GetExchangeRecordReq(currentPage, PAGE_SIZE), new GetExchangeRecordHandler(this, REQUEST_SIGN_RECORD));
	}
	
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// Starts at -1, so a response without userData matches no tag and is ignored.
		int type = -1;
		if(userData != null){
			type = (Integer) userData;
		}
		if(type == REQUEST_SIGN_RECORD){
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(mMainActivity);
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				mListView.onRefreshComplete();
				mFeedList = ((GetExchangeRecordResp) jsonObject).getData();
				// An empty page 0 clears the rows; a null or empty later page changes nothing.
				// currentPage does not advance, so the next pull-up asks for the same page again.
				if (mFeedList != null && mFeedList.getExchange().size() > 0) {
					if (currentPage == 0) {
						
					// The divider line becomes visible only once a first page with rows arrives.
					line.setVisibility(View.VISIBLE);
						mAdapter.updateList(mFeedList.getExchange());
					} else {
						mAdapter.addList(mFeedList.getExchange());
					}
					// For example, page 0 returns 10 rows, currentPage becomes 1 and the next
					// pull-up requests page 1.
					currentPage ++;
				} else if (mFeedList != null && currentPage == 0) {
					mAdapter.updateList(mFeedList.getExchange());
				}
				
				break;
			case RESPONSE_DONE:
			// These outcomes only close the dialog and the refresh indicator, leaving the rows and
			// currentPage as they were.
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				mListView.onRefreshComplete();
				break;
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
                // A network error ends the refresh indicator after 200 ms and tells the user the
                // network is unavailable; currentPage is unchanged, so a retry asks for the same
                // page.
                JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                    @Override
                    public void run() {
                    	mListView.onRefreshComplete();
                    }
                }, 200);
				JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
				break;
			}
			
		}
	}
	/**
	 * The ViewPager page callbacks do nothing here.
	 */
	@Override
	public void onPageScrollStateChanged(int state) {}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
	@Override
	public void onPageSelected(int position) {}
	
	/**
	 * No view id is matched by the switch, so every click goes on to the base class handler.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
		super.onClick(v);
	}
	
}
