/*
 * Shows one section's product cards in a pull-to-refresh list and loads them from the feed service
 * page by page. getFeed sends a request whose handler carries a request type, and onResponse uses
 * that type either to replace the list with the first page or to append a further page. The first
 * page loads once the view is made, or when the page becomes visible, as long as mFeedList is
 * still null; refresh and pull-down reload it. An empty further page stops paging until the next
 * first-page success and adds a web footer for the section's session. Section type, session list,
 * visibility and position survive recreation through the saved state.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.common.helper.JMiTimer;
import com.tordevan.android.jiemi.data.domain.bizentity.Feed99CardVO;
import com.tordevan.android.jiemi.data.domain.bizentity.Section99SessionVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeed99Handler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeed99Req;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeed99Resp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.Section99ListAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.CustomWebView;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.xlistview.PLA_AdapterView;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MViewPagerBaseFragment extends BaseTabFragment implements HttpResponseListener, JMiTimer.JMiTimerListener {

	public static final int COMMENT_REQUEST_CODE = 100;

	private static final int REQUEST_FEED_FIRST = 0;
	private static final int REQUEST_FEED_NONFIRST = 1;
	private static final int HOME_FEED_PAGE_SIZE = 10;

	private long mTimeStamp = 0;
	private XListView mListView ;

	private String sectionType = "bp99";

	private boolean isFirstRequest = true;

	private JMiTimer mTimer ;
	/**
	 * 广告栏滚播标识
	 */
	public static final int BANNER_PLAY_LOOP = 121;

	private Section99ListAdapter mAdapter;

	/**
	 * Holds the last page received, not the whole list; while it is null,
	 * updateViewForOuterControl still loads the first page.
	 */
	List<Feed99CardVO> mFeedList = null;

	private int previousPosition = 0;

	/**
	 * 实际列宽度（减去了两边Padding）
	 */
	private int columnWidth = 0;

	private boolean visible = false;

	/**
	 * Next page index to request: a first-page success sets it to 1 and each load-more success
	 * adds one, so requests go 0, 1, 2 and so on.
	 */
	private int page = 0;
	/** Set when a load-more returns an empty page, cleared when the first page loads again. */
	private boolean noMoreFeed = false;
	/**当前session list列表*/
	private List<Section99SessionVO> mSessionList;
	private int position;
	
	public XListView getmListView() {
		return mListView;
	}

	public MViewPagerBaseFragment(){
	}

	/**
	 * With this constructor mSessionList stays null, so getFeed never reads a session and no
	 * footer is added when paging ends.
	 */
	public MViewPagerBaseFragment(Section99ListAdapter adapter, String type, boolean visible){
		this.sectionType = type;
		this.mAdapter = adapter;
		this.visible = visible;
	}
	
	/**
	 * mSessionList must not be null and position must index into it, because it is read here.
	 * Both branches take the session's value as the section type.
	 */
	public MViewPagerBaseFragment(Section99ListAdapter adapter, List<Section99SessionVO> mSessionList, boolean visible, int position){
		this.mSessionList = mSessionList;
		this.mAdapter = adapter;
		this.visible = visible;
		this.position = position;
		if(mSessionList.get(position).getType() == 1){
			this.sectionType = mSessionList.get(position).getValue();
		} else {
			this.sectionType = mSessionList.get(position).getValue();
		}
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
		if (savedInstanceState != null) {
			sectionType = savedInstanceState.getString("sectionType");
			mSessionList = (List<Section99SessionVO>) savedInstanceState.getSerializable("sessionList");
			visible = savedInstanceState.getBoolean("visible");
			position = savedInstanceState.getInt("position");
			// The no-argument constructor that the system uses leaves mAdapter null, so an empty
			// adapter is made here for onViewCreated to set on the list.
			if (mAdapter == null) {
				mAdapter = new Section99ListAdapter(getActivity());
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mFragmentView = inflater.inflate(R.layout.mviewpage_layout, container, false);
		mContainLayout.addView(mFragmentView);
		LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
		return mRootFragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews();
		mListView.setAdapter(mAdapter);
		
		LogUtil.i(tag, "onViewCreated");

		// 监听mListView, 得到mListView实际列的宽度，用于计算图片的宽高;
		mListView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Runs after the first layout, when the column width is known, and removes itself
				// so it runs only once; a 540-pixel column with 12-pixel padding gives 516 for the
				// adapter's image sizes.
				columnWidth = mListView.getColumnWidth() - (getActivity().getResources().getDimensionPixelSize(R.dimen.size_column_padding) * 2);
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
					mListView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				} else {
					mListView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				}
				mAdapter.setColumnWidth(columnWidth);
			}
		});

		//商品列表项点击事件
		mListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View itemView, int itemPosition, long id) {
				Feed99CardVO feed = (Feed99CardVO)parent.getItemAtPosition(itemPosition);
				if (feed != null && feed.getId() != null) {
					IntentManager.goProductDetailActivity(getActivity(), feed.getId(), false, null);
				}
			}
		});

		updateViewForOuterControl();
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		if (isVisibleToUser) {
			// Loads on becoming visible only for a fragment built with visible set to false, and
			// only while no page is stored, so coming back to the page does not reload it.
			if ((mFeedList == null) && !visible) {
				updateViewForOuterControl();
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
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
		outState.putString("sectionType", sectionType);
		// The session list is cast to Serializable, so it must be a serializable list or null,
		// otherwise saving fails with a ClassCastException.
		outState.putSerializable("sessionList", (Serializable) mSessionList);
		outState.putBoolean("visible", visible);
		outState.putInt("position", position);
	}

	private void initViews() {
		enableTop(false);
		mListView = (XListView) mFragmentView.findViewById(R.id.fragment_home_listview);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(mixListViewListener);
	}

	private void updateView() {
		Object lastTimeStamp = JMiPreferences.getData(getActivity(), "home_tuijian", 0L);
		mTimeStamp = (Long)lastTimeStamp;
		defaultHttpRequest();
	}
	
	public void updateViewForOuterControl(){
		LogUtil.d(tag, "updateViewForOuterControl is called");
		if (mFeedList == null) {
			updateView();
		}
	}

	private void defaultHttpRequest() {
		getFeed(mTimeStamp, REQUEST_FEED_FIRST, 0);
	}

	private void getFeed(long timeStamp, int type, int page) {
		mTimeStamp = timeStamp;
		// Both branches send the same request; the handler keeps the request type, which comes
		// back as userData in onResponse.
		if(mSessionList != null && mSessionList.get(position).getType()==1){
			//99数据请求
			HttpLoader.getDefault(mMainActivity).getFeed99(new GetFeed99Req(sectionType,true,page), new GetFeed99Handler(this,type));
		}else{
			HttpLoader.getDefault(mMainActivity).getFeed99(new GetFeed99Req(sectionType,true,page), new GetFeed99Handler(this,type));
		}
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {

		int type = (Integer) userData;

		LogUtil.i(tag, "onResponse from HomeActivity. code=" + code + ", type = " + (type==REQUEST_FEED_FIRST?"REQUEST_FEED_FIRST":"REQUEST_FEED_NONFIRST"));

		if (type == REQUEST_FEED_FIRST) {
			switch (code) {
				case RESPONSE_START: {
					if(null != mListView){
						mListView.setFristStartLoad();
					}
				}
				break;
				case RESPONSE_SUCCESS: {
					DialogUtil.cancelWaitDialog();
					// The next load-more asks for page 1, and clearing noMoreFeed lets paging
					// resume after a refresh; an empty or null page still replaces the old content
					// with an empty list.
					page = 1;
					mListView.stopRefresh();
					mListView.setRefreshTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
					mFeedList = ((GetFeed99Resp) jsonObject).getData();
					noMoreFeed = false;
					if(mFeedList != null && mFeedList.size()>0){
						mAdapter.updateList(mFeedList);
					} else {
						mAdapter.updateList(new ArrayList<Feed99CardVO>());
					}
				}
				break;
				case RESPONSE_DONE:
				case RESPONSE_FAIL: {
					mListView.stopRefresh();
					// isFirstRequest is cleared only here, so the first DONE or FAIL this fragment
					// receives shows no toast; later ones cancel the wait dialog and show a toast,
					// adding the server's extra info when the response is a BaseResponse.
					if (isFirstRequest) {
						isFirstRequest = false;
					} else {
						DialogUtil.cancelWaitDialog();
						JMiUtil.toast(mMainActivity, R.string.home_get_feed_failure, jsonObject instanceof BaseResponse? ((BaseResponse) jsonObject).getMoreInfo() : "");
					}
				}
				break;
				case RESPONSE_ERROR: {
					// The refresh header is stopped 200 ms later on the main thread, while the
					// network toast shows straight away.
					JMiApplication.getInstance().executeInMainThreadWithDelay(
							new Runnable() {
								@Override
								public void run() {
									mListView.stopRefresh();
								}
							}, 200);
					JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
				}
				break;
			}

		} else {
			switch (code) {
				case RESPONSE_SUCCESS: {
					mListView.stopLoadMore();
					// page only advances on success, so a failed load-more asks for the same page
					// next time.
					page+=1;
					mFeedList = ((GetFeed99Resp) jsonObject).getData();
					if(mFeedList != null && mFeedList.size()>0){
						mAdapter.addList(mFeedList);
					} else {
						// An empty page ends paging: onLoadMore refuses further loads until a
						// first-page success clears the flag, and the session's footer is added.
						noMoreFeed = true;
						addFlashSaleRecommend();
					}
				}
				break;
				case RESPONSE_DONE:
				case RESPONSE_FAIL: {
					mListView.stopLoadMore();
					JMiUtil.toast(mMainActivity, R.string.home_get_feed_failure);
				}
				break;
				case RESPONSE_ERROR: {
					JMiApplication.getInstance().executeInMainThreadWithDelay(
							new Runnable() {
								@Override
								public void run() {
									mListView.stopLoadMore();
								}
							}, 200);
					JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
				}
				break;
			}
		}
		if (mAdapter != null) {
			LogUtil.d(tag, "adapter.size:"+mAdapter.getCount());
		}
	}
	
	private void addFlashSaleRecommend() {
		if (mSessionList == null) {
			return;
		}
		StringBuilder url = new StringBuilder("http://s.shop.example/activity/flashSaleRecommend");
		// The footer page is chosen by the id of this fragment's session, and the web view is
		// added as a list footer before it starts loading.
		url.append("?flashSalesId=").append(mSessionList.get(position).getId());
		WebView mWebView = new CustomWebView(getActivity(),null);
		mListView.addFooterView(mWebView);
		mWebView.loadUrl(url.toString());
	}

	XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			getFeed(mTimeStamp, REQUEST_FEED_FIRST, 0);
		}

		@Override
		public void onLoadMore() {
			// More is loaded only when the list is non-empty and its size is a multiple of the
			// page size of 10, since a short page means there are no more. After two full pages,
			// 20 cards ask for page 2, while 25 cards stop the loading footer after 200 ms and
			// show the no-more toast.
			if (!noMoreFeed && mAdapter.getCount() > 0 && mAdapter.getCount()%HOME_FEED_PAGE_SIZE==0) {
				getFeed(mTimeStamp, REQUEST_FEED_NONFIRST, page);
			} else {
				JMiApplication.getInstance().executeInMainThreadWithDelay(
						new Runnable() {
							@Override
							public void run() {
								mListView.stopLoadMore();
							}
						}, 200);
				JMiUtil.toast(mMainActivity, R.string.home_no_nore_feed);
			}
		}
	};

	@Override
	public void onTimer(JMiTimer timer) {
	}

	/**
	 * 供外部调用的刷新方法
	 */
	public void refresh(){
		// Unlike updateViewForOuterControl, this reloads the first page even when a page is
		// already stored.
		defaultHttpRequest();
	}
}
