/*
 * Shows a pull-to-refresh list of country sellers, with a titled top bar whose right search icon
 * opens the country discovery screen. Requests go through HttpLoader with a DiscoveryHandler
 * tagged by request type, and onResponse reads that tag back: a first load or refresh replaces the
 * adapter's list, while a load-more appends to it. Paging is derived from the adapter's item count
 * rather than from a stored page number. initView must run before initData so mListView exists
 * when the adapter is set and the first request starts.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.DiscoveryVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DiscoveryHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DiscoveryReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DiscoveryResp;
import com.tordevan.android.jiemi.ui.adapter.CountrySellerAdapter;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.Date;
import java.util.List;

/**
 * 发现国家馆
 * 
 */
public class DiscoveryFragment extends BaseTabFragment implements HttpResponseListener {

	private ListView mPlvActualAll;
	private CountrySellerAdapter mAdapter;
	/**
	 * Used in the paging arithmetic; getFyContent passes a literal 10 as the request size, so both
	 * values must change together.
	 */
	private static final int PAGE_SIZE = 10;
	private XListView mListView;
	
	private int mCurrentPage = 0;
	/**
	 * The request type is passed as the handler's user data and comes back to onResponse.
	 */
	private static final int REQUEST_FEED_FIRST = 0;
	private static final int REQUEST_FEED_NONFIRST = 1;
	public static DiscoveryFragment newInstance() {
		return new DiscoveryFragment();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mFragmentView = inflater.inflate(R.layout.fragment_discover_country_seller, container, false);
		mContainLayout.addView(mFragmentView);
		
		return mRootFragmentView;
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		initView();
		
		initData();
	}
	
	private void initData() {
		mAdapter = new CountrySellerAdapter(mMainActivity);
		mListView.setAdapter(mAdapter);
		getFyContent(REQUEST_FEED_FIRST);
	}
	private void getFyContent(int type) {
		// The type decides the page number and also becomes the handler's tag, which onResponse
		// casts back to Integer.
		int page = getReqPage(type);
		DiscoveryHandler handler = new DiscoveryHandler(DiscoveryFragment.this, type);
		HttpLoader.getDefault(getActivity()).getAllCountrySeller(new DiscoveryReq( DiscoveryReq.GetSellerType.ALL, page, 10), handler);
	}
	
	private void initView(){
		mTopBar.enableNormalTitle(true, R.string.discovery_title);
		mTopBar.enableRightDrawableNav(true, R.drawable.search);
		mTopBar.setOnNavRightListener(new LSTopBar.OnNavRightListener() {
			
			@Override
			public void onNavRight() {
				IntentManager.goDiscoveryCountryActivity(mMainActivity);
			}
		});
		initPullToRefreshListView();
	}
	
	// 初始化滚动列表
	private void initPullToRefreshListView() {
		mListView = (XListView) mFragmentView.findViewById(R.id.fragment_home_listview);
		mListView.setPullLoadEnable(true);
		//设置默认的XlistView事件
		mListView.setXListViewListener(mixListViewListener);
	}
	
	
	XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getFyContent(REQUEST_FEED_FIRST);
		}
		
		@Override
		public void onLoadMore() {
			// Asks for more only when the list holds at least one page and a whole multiple of
			// PAGE_SIZE; e.g. 20 items request page 2. With 15 items the last page was short, so
			// the footer stops after 200 ms and a no-more-feed toast shows.
			if(mAdapter.getCount()>0&&mAdapter.getCount() % PAGE_SIZE == 0){
				getFyContent(REQUEST_FEED_NONFIRST);
			}else{
				JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
					@Override
					public void run() {
						mListView.stopLoadMore();
					}
				}, 200);
				JMiUtil.toast(mMainActivity, R.string.home_no_nore_feed);
			}

		}
	};
	
	/**
	 * First loads always ask for page 0. Later loads ask for count / PAGE_SIZE, the zero-based
	 * next page; e.g. 30 items give page 3. With no adapter yet, or an unknown type, page stays 0.
	 */
	private int getReqPage(int type) {
		int page = 0;
		switch (type) {
		case REQUEST_FEED_FIRST:
			page = 0;
			break;
		
		case REQUEST_FEED_NONFIRST:
			
			if (mAdapter != null) {
				LogUtil.d(tag, "getReqPage,adapter.count=" + mAdapter.getCount());
				page = mAdapter.getCount() / PAGE_SIZE;
			}
			break;

		default:
			break;
		}
		return page;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	

	@Override
	public void onResponse(int code, Object o, Object userData) {
		super.onResponse(code, o, userData);
		// userData is the Integer type given to DiscoveryHandler in getFyContent; a value of any
		// other type fails this cast.
		int type = (Integer) userData;
		if(type==REQUEST_FEED_FIRST){
			switch (code) {
			case RESPONSE_START:
				// Only a first load changes the list's start state; a load-more start needs no UI
				// change.
				mListView.setFristStartLoad();
				break;
			
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				mListView.stopRefresh();
				mListView.setRefreshTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				List<DiscoveryVO> resultList = ((DiscoveryResp) o).getData();
				// An empty or null result keeps the existing list and returns after the toast,
				// skipping mCurrentPage and the adapter update.
				if (resultList == null || resultList.isEmpty()) {
					JMiUtil.toast(mMainActivity, R.string.home_no_nore_feed);
					return;
				}
				mCurrentPage++;
				mAdapter.updateList(resultList);
				break;
			case RESPONSE_DONE:
				// Adds the server's extra info to the failure toast when the payload is a
				// BaseResponse, and an empty string otherwise.
				JMiUtil.toast(mMainActivity, R.string.discovery_get_country_seller_failure, o instanceof BaseResponse ? ((BaseResponse) o).getMoreInfo() : "");
				cancelWaitDialog();
				mListView.stopRefresh();
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(mMainActivity, R.string.discovery_get_country_seller_failure);
				cancelWaitDialog();
				mListView.stopRefresh();
				break;
			case RESPONSE_ERROR:
				cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				// The refresh header is stopped on the main thread after a 200 ms delay, as in
				// onLoadMore.
				JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
					public void run() {
						mListView.stopRefresh();
					}
				}, 200);
				break;
			default:
				cancelWaitDialog();
				break;
			}
		}else{
			switch (code) {
			case RESPONSE_START:
				break;
			
			case RESPONSE_SUCCESS:
				mListView.stopLoadMore();
				mListView.setRefreshTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				List<DiscoveryVO> resultList = ((DiscoveryResp) o).getData();
				if (resultList == null || resultList.isEmpty()) {
					JMiUtil.toast(mMainActivity, R.string.home_no_nore_feed);
					return;
				}
				mCurrentPage++;
				// Appends rather than replaces, so the next getReqPage sees the larger count.
				mAdapter.addList(resultList);
				break;
			case RESPONSE_DONE:
				JMiUtil.toast(mMainActivity, R.string.discovery_get_country_seller_failure, o instanceof BaseResponse ? ((BaseResponse) o).getMoreInfo() : "");
				mListView.stopLoadMore();
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(mMainActivity, R.string.discovery_get_country_seller_failure);
				mListView.stopLoadMore();
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
					public void run() {
						mListView.stopLoadMore();
					}
				}, 200);
				break;
			default:
				cancelWaitDialog();
				break;
			}
		
		}
		
		
	}
	
	
	
}
