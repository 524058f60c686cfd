/*
 * Shows one tab of a home screen: either a paged feed list with a banner carousel, or a web page
 * in an embedded WebView when type is 2. In feed mode, onViewCreated creates the HomeAdapter and
 * then calls updateViewForOuterControl, which fires a first-page request. onResponse tells the
 * request kinds apart by the integer carried in userData, fills the adapter, builds the banner
 * pages and dot row, and starts a JMiTimer that moves the ViewPager forward. In web mode, the
 * WebViewClient sends custom-scheme links to app screens, loads same-site links in place and opens
 * other links outside. A JavaScript bridge stores share data in public fields.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.common.helper.JMiTimer;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.BannerVO;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedSortCardVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.QBSessionVO;
import com.tordevan.android.jiemi.data.domain.bizentity.Section99SessionVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeedSortHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeedSortReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeedSortResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.activity.Section99Activity;
import com.tordevan.android.jiemi.ui.activity.WebActivity;
import com.tordevan.android.jiemi.ui.adapter.HomeAdapter;
import com.tordevan.android.jiemi.ui.adapter.HomeViewPagerAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the HTTP listener, the banner page listener and the timer listener at once, so
 * all three callbacks read and write the same fields below.
 */
public class HomeFeedsSortFragment extends BaseTabFragment  implements HttpResponseListener, ViewPager.OnPageChangeListener,JMiTimer.JMiTimerListener{
	
	private List<BannerVO> bannerList;
	private PullToRefreshListView mListView;
	private HomeAdapter mAdapter;
	private JMiTimer mTimer;
	private ViewPager mViewPager;
	/**
	 * Only the first default request is delayed by 500 ms; the flag is cleared as soon as that
	 * request is scheduled.
	 */
	private boolean isFirstLaunchApp = true;
	private RelativeLayout homeLayout;
	private LinearLayout llPoints;
	/**
	 * Zero means no page is known yet. getReqPage and the non-first response branch read it to
	 * choose between page zero with replace and the next page with append.
	 */
	private long mTimeStamp = 0;
	/**
	 * Holds the data of the latest successful response. updateViewForOuterControl only sends a
	 * request while this is null.
	 */
	FeedSortCardVO mFeedList = null;

	/**
	 * Index of the dot that currently shows the focused drawable.
	 */
	private int previousPosition = 0;
	
	/**
	 * Static, so every instance shares it. It is set to true whenever a web link leaves this tab
	 * for another screen.
	 */
	public static  boolean reflash = false;
	
	private static final int HOME_FEED_PAGE_SIZE = 10;
	private static final int REQUEST_FEED_FIRST = 0;
	private static final int REQUEST_FEED_NONFIRST = 1;
	/**
	 * Counts automatic retries of a failed first-page request. At most three retries happen,
	 * because it is checked against REQUEST_GET_COUNT before each one.
	 */
	private int getFeed = 0;
	/**
	 * A value of 2 selects web mode and any other value selects feed mode. getFeed and onResponse
	 * declare their own local named type, which shadows this field.
	 */
	private int type;
	private int shareType = EShareType.SHARE_WEB.getValue();
	/**
	 * In web mode this is the base URL to load.
	 */
	private String value;
	private WebView webView;
	private String mUrl;
	/**
	 * These share fields are written only by the JavaScript bridge below.
	 */
	public String shareWebTitle;
	public String shareWebName;
	public String shareWebDesc;
	public String shareWebUrl;
	public String shareWebImg;
	public static final int REQUEST_GET_COUNT = 3;
	public static final int COMMENT_REQUEST_CODE=100;
	public static final int BANNER_PLAY_LOOP = 121;
	private String tabValue; 

	
	public HomeFeedsSortFragment() {
	}

	/**
	 * The arguments survive recreation only through onSaveInstanceState and onCreate, because a
	 * recreated fragment is built with the no-argument constructor.
	 */
	public HomeFeedsSortFragment(String tabValue, int type, String value) {
		this.tabValue = tabValue;
		this.type = type;
		this.value = value;
	}
	
	
	
	public PullToRefreshListView getmListView() {
		return mListView;
	}



	/*
	 * Override life cycle methods
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.i(tag, "onPause");
		stopTimer();
	}

	@Override
	public void onStop() {
		stopTimer();
		super.onStop();
		LogUtil.i(tag, "onStop");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the three values written in onSaveInstanceState, so a recreated fragment keeps
		// its tab and its mode.
		if (savedInstanceState != null) {
			tabValue = savedInstanceState.getString("tabValue");
			type = savedInstanceState.getInt("type");
			value = savedInstanceState.getString("value");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The inflated layout goes into the base class's container, and the base root view is
		// returned in its place.
		mFragmentView = inflater.inflate(R.layout.fragment_home, container,
				false);
		mContainLayout.addView(mFragmentView);
		LogUtil.i(tag, "onCreateView,maxMemory:"
				+ Runtime.getRuntime().maxMemory());
		
		return mRootFragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		// The adapter has to exist before updateViewForOuterControl runs, because
		// defaultHttpRequest installs a watcher on it and responses fill it.
		mAdapter = new HomeAdapter(mMainActivity);
		mListView.setAdapter(mAdapter);
		updateViewForOuterControl();
		LogUtil.i(tag, "onViewCreated");
		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		LogUtil.i(tag, "onActivityCreated");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Does nothing until a response with more than one banner has created mTimer.
		startTimer();
		LogUtil.i(tag, "onResume");
	}

	/*
	 * Timer logic
	 */
	public void startTimer() {
		// mTimer stays null until a first-page response carries at least two banners, so both
		// timer methods check for it.
		if (mTimer != null) {
			mTimer.startTimer();
			LogUtil.i(tag, "startTimer() is called");
		}
	}

	public void stopTimer() {
		if (mTimer != null) {
			mTimer.stopTimer();
			LogUtil.i(tag, "stopTimer() is called");
		}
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
		outState.putString("tabValue", tabValue);
		outState.putInt("type", type);
		outState.putString("value", value);
	}


	/**
	 * Wires up the WebView, the banner header and the pull-to-refresh callbacks. It must run
	 * before the adapter is attached and before any request is made.
	 */
	private void initViews() {
		enableTop(false);
		mListView = (PullToRefreshListView) mFragmentView
				.findViewById(R.id.fragment_home_listview);
		webView = (WebView)mFragmentView.findViewById(R.id.webview);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); // 设置支持javascript脚本
		webSettings.setUseWideViewPort(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);//设置手动放大、缩小 控件
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		//增加接口方法,让js代码调用安卓代码,第二个参数是给js对象起的名字,第一个参数是类对象 今后Js中通过window.local_obj.方法名()
		webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
		webView.setWebViewClient(new CommonWebViewClient());
		webView.setWebChromeClient(new CommonWebChromeClient());
		// The header holds the banner pager and the dot row. It is added to the list as a header
		// view, so it scrolls with the feed items.
		View headView = View.inflate(getActivity(),R.layout.fragment_home_sort_head,null);
		homeLayout = (RelativeLayout)headView.findViewById(R.id.home_head);
		mViewPager = (ViewPager) headView.findViewById(R.id.mViewPager);
		llPoints = (LinearLayout)headView.findViewById(R.id.ll_points);
		mViewPager.setOnPageChangeListener(this);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Do work to refresh the list here.
						String label = DateUtils.formatDateTime(
								getActivity().getApplicationContext(),
								System.currentTimeMillis(),
								DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE
										| DateUtils.FORMAT_ABBREV_ALL);

						// Update the LastUpdatedLabel
						refreshView.getLoadingLayoutProxy()
								.setLastUpdatedLabel(label);
						// A pull-down always reloads page zero, and the first-page response
						// replaces the list contents.
						getFeed(mTimeStamp, REQUEST_FEED_FIRST);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// For example, 20 items gives 20 % 10 == 0, so page 20/10 = 2 is
						// requested. With 15 items the last page was short, so no request is sent
						// and a "no more" toast is shown.
						if (mAdapter.getCount() > 0
								&& mAdapter.getCount() % HOME_FEED_PAGE_SIZE == 0) {
							getFeed(mTimeStamp, REQUEST_FEED_NONFIRST);
						} else {
							// This branch sends no request, so the refresh indicator is closed by
							// hand 200 ms later.
							JMiApplication.getInstance()
									.executeInMainThreadWithDelay(
											new Runnable() {
												@Override
												public void run() {
													mListView
															.onRefreshComplete();
												}
											}, 200);
							JMiUtil.toast(mMainActivity,
									R.string.home_no_nore_feed);
						}
					}
				});
		mListView.getRefreshableView().addHeaderView(headView);
		
		// In web mode the list is hidden and the WebView is shown; defaultHttpRequest then only
		// loads a URL.
		if (type == 2) {
			mListView.setVisibility(View.GONE);
			webView.setVisibility(View.VISIBLE);
			
		}
		
		// The banner area stays hidden until a first-page response carries banners.
		homeLayout.setVisibility(View.GONE);
		llPoints.setVisibility(View.GONE);
	}
	
	/**
	 * Sets the pager width to the screen width and its height to width × f. For example, 1080 px
	 * wide with f = 0.4 gives 432 px high.
	 */
	private void setViewPagerLayoutParams(ViewPager vp,float f){
		int width=getActivity().getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams lp = vp.getLayoutParams();
		lp.width=width;
		lp.height=(int) (width*f);
		vp.setLayoutParams(lp);
	}
	
	/*
	 * Main logic
	 */
	private void updateView() {
		// Reads the stored timestamp under key "home_tuijian", with a default of 0. getFeed saves
		// it into mTimeStamp, but a first-page request always asks for page zero whatever its
		// value.
		mTimeStamp = (Long) JMiPreferences.getData(mMainActivity,
				"home_tuijian", (long) 0);
		defaultHttpRequest();
	}

	/**
	 * Public entry point, also called from onViewCreated. It requests data only while no response
	 * data is held.
	 */
	public void updateViewForOuterControl() {
		LogUtil.d(tag, "updateViewForOuterControl is called");
		if (mFeedList == null) {
			updateView();
		}
	}

	private void defaultHttpRequest() {
		if (type == 2) {
			if (!StringUtil.isBlank(value)) {
				// The current user id is appended as a userId query parameter. If value is blank,
				// nothing is loaded.
				mUrl = value + "?userId=" + Global.getUserId();
				webView.loadUrl(mUrl);
				
			}
		}else{
			// Only the very first call is delayed by 500 ms; later calls, such as those from
			// refresh, request at once.
			if (isFirstLaunchApp) {
				JMiApplication.getInstance().executeInMainThreadWithDelay(
						new Runnable() {
							@Override
							public void run() {
								getFeed(mTimeStamp, REQUEST_FEED_FIRST);
							}
						}, 500);
				isFirstLaunchApp = false;
			} else {
				getFeed(mTimeStamp, REQUEST_FEED_FIRST);
			}
			
			// The adapter reports positions through this watcher: position 0 restarts the carousel
			// timer, position 2 stops it, and any other position leaves it as it is.
			mAdapter.setTimerWatcher(new HomeAdapter.TimerWatcher() {
				@Override
				public void onScrollToPosition(final int pos) {
					if (pos == 0) {
						startTimer();
					} else if (pos == 2) {
						stopTimer();
					}
				}
			});
		}
		
	}

	/**
	 * The parameter type here is the request kind, not the tab mode. It is passed to
	 * GetFeedSortHandler, and onResponse reads it back from userData.
	 */
	private void getFeed(long timeStamp, int type) {
		// The page is computed before mTimeStamp is overwritten, so it is based on the timestamp
		// the caller passed in.
		int page = getReqPage(type, timeStamp);
		mTimeStamp = timeStamp;
		// A first-page request always asks for page 0, whatever getReqPage returned.
		if (type == REQUEST_FEED_FIRST) {
			HttpLoader.getDefault(mMainActivity).getFeedSort(
					new GetFeedSortReq(REQUEST_FEED_FIRST,tabValue, HOME_FEED_PAGE_SIZE), new GetFeedSortHandler(
							this, type));
		} else {
			HttpLoader.getDefault(mMainActivity).getFeedSort(
					new GetFeedSortReq(page,tabValue, HOME_FEED_PAGE_SIZE), new GetFeedSortHandler(
							this, type));
		}
	}

	/**
	 * Implementation of HttpResponseListener.onResponse
	 * @param code
	 * @param jsonObject
	 * @param userData
	 */
	@Override
	public void onResponse(int code, final Object jsonObject, Object userData) {
		// If userData is null, the value stays -1 and the response takes the non-first branch.
		int type = -1; // default is neither first nor non-first Request
		if (userData != null) {
			type = (Integer) userData;
		}
		if (type == REQUEST_FEED_FIRST) {
			switch (code) {
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				mListView.onRefreshComplete();
				mFeedList = ((GetFeedSortResp) jsonObject).getData();
				// 首页已取到: 上拉时按已有条数请求下一页并追加
				mTimeStamp = System.currentTimeMillis();
				if (mFeedList != null) {
					// An empty feed list leaves the items already in the adapter unchanged.
					if (mFeedList.getFeeds().size() > 0) {
						mAdapter.updateList(mFeedList.getFeeds());
					}
				}
				// The banner area is hidden when the data, its banner list, or that list's
				// contents are missing.
				if (mFeedList==null || mFeedList.getBanner()==null || mFeedList.getBanner().size() <= 0) {
					homeLayout.setVisibility(View.GONE);
					llPoints.setVisibility(View.GONE);
				}else{
					setViewPagerLayoutParams(mViewPager, 0.4f);
					mViewPager.setVisibility(View.VISIBLE);
					llPoints.setVisibility(View.VISIBLE);
					bannerList = mFeedList.getBanner();
					// One dot is built per banner, and the first dot is focused.
					initPoints(llPoints, bannerList.size());
					HomeViewPagerAdapter pagerAdapter = new HomeViewPagerAdapter(getActivity(), bannerList);
					mViewPager.setAdapter(pagerAdapter);
					// Auto-advance starts only for two or more banners. The timer is created once
					// with a 4000 ms period and reused on later refreshes.
					if (bannerList!=null && bannerList.size() > 1) {
						if (mTimer == null) {
							mTimer = new JMiTimer(4000, true, this);
						}
						startTimer();
					}
				}
				break;

			// A network error shows a toast and is not retried.
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				JMiApplication.getInstance().executeInMainThreadWithDelay(
						new Runnable() {
							@Override
							public void run() {
								mListView.onRefreshComplete();
							}
						}, 200);
				JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
				break;

			// DONE and FAIL retry page zero with timestamp 0. With the counter at 0, 1 and 2 a
			// retry is sent; once it reaches 3, a failure toast shows the server's moreInfo if the
			// object is a BaseResponse, or an empty string if not.
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				mListView.onRefreshComplete();

				if (getFeed < REQUEST_GET_COUNT) {

					getFeed(0, REQUEST_FEED_FIRST);
					getFeed++;
				}else
				{
					DialogUtil.cancelWaitDialog();
					JMiUtil.toast(mMainActivity, R.string.home_get_feed_failure,
							(jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
									.getMoreInfo() : "");
				}
				break;
			default:
				break;
			}
		} else {
			switch (code) {
			case RESPONSE_SUCCESS:
				mListView.onRefreshComplete();
				// A non-first success appends when mTimeStamp is non-zero, which is always the
				// case after a first-page success. It replaces the list only when no first page
				// has set the timestamp.
				mFeedList = ((GetFeedSortResp) jsonObject).getData();
				if (mFeedList != null) {
					if (mFeedList.getFeeds().size() > 0) {
						if (mTimeStamp == 0) {
							mAdapter.updateList(mFeedList.getFeeds());
						} else {
							mAdapter.addList(mFeedList.getFeeds());
						}
					}
				}
				break;

			case RESPONSE_ERROR:
				JMiApplication.getInstance().executeInMainThreadWithDelay(
						new Runnable() {
							@Override
							public void run() {
								mListView.onRefreshComplete();
							}
						}, 200);
				JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
				break;

			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				mListView.onRefreshComplete();
				JMiUtil.toast(mMainActivity, R.string.home_get_feed_failure);
				
				break;

			default:
				break;
			}
		}
		if(mAdapter!=null){
			LogUtil.d(tag, "adapter.size:" + mAdapter.getCount());
		}
	}
	
	/**
	 * Pages are zero-based, and the page index is the item count divided by 10. For example, 30
	 * items gives page 3, the items numbered 30 to 39. The result is 0 for first requests, for a
	 * zero timestamp, or when there is no adapter.
	 */
	private int getReqPage(int type, long timeStamp) {
		int page = REQUEST_FEED_FIRST;
		if (type != REQUEST_FEED_FIRST && timeStamp != 0
				&& type == REQUEST_FEED_NONFIRST) {
			if (mAdapter != null) {
				LogUtil.d(tag, "getReqPage,adapter.count=" + mAdapter.getCount());
				page = mAdapter.getCount() / HOME_FEED_PAGE_SIZE;
			}
		}
		return page;
	}
	/**
	 * Rebuilds the dot row and resets previousPosition to 0 so the focus matches the new first
	 * banner. number must be at least 1, because child 0 is used at the end; the only caller first
	 * checks that the banner list is not empty.
	 */
	private void initPoints(LinearLayout layout,int number){
		layout.removeAllViews();
		previousPosition = 0;
		for (int i = 0; i < number; i++) {
			View view = new View(getActivity());
			// The dot size and spacing come from dimension resources, so they scale with screen
			// density.
			int params = (int) getResources().getDimension(R.dimen.points_params);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params, params);
			lp.leftMargin = (int) getResources().getDimension(R.dimen.points_spacing);
			view.setLayoutParams(lp);
			view.setBackgroundResource(R.drawable.points_normal);
			layout.addView(view);
		}
		layout.getChildAt(previousPosition).setBackgroundResource(R.drawable.points_focused);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * The modulo maps any pager position into the banner range. For example, position 7 with 3
	 * banners focuses dot 1, and the old dot is reset first.
	 */
	@Override
	public void onPageSelected(int position) {
		int newPosition = position%bannerList.size();
		llPoints.getChildAt(previousPosition).setBackgroundResource(R.drawable.points_normal);
		llPoints.getChildAt(newPosition).setBackgroundResource(R.drawable.points_focused);
		previousPosition = newPosition;
	}

	/**
	 * Each tick moves the pager one page forward from its current item.
	 */
	@Override
	public void onTimer(JMiTimer timer) {
		int index = mViewPager.getCurrentItem();
		mViewPager.setCurrentItem(index + 1);
		LogUtil.i(tag, "onTimer called index:" + index);
	}
	
	/**
	 * Runs the default request again: in feed mode it reloads page zero, and in web mode it
	 * reloads the URL.
	 */
	public void refresh(){
		defaultHttpRequest();
	}
	

	/**
	 * No view ids are handled here, so every click goes to the base class.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
		super.onClick(v);
	}
	
	
	
	class CommonWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			super.onReceivedSslError(view, handler, error);
		}

		/**
		 * Always returns true, so the WebView never follows a link by itself; same-site links are
		 * loaded again here with loadUrl. Custom-scheme links are matched by substring in the
		 * order written, and the first match wins. A custom-scheme link that matches none of the
		 * keys is dropped.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LogUtil.d(tag, "url===" + url);
			boolean isProduct = url.contains("jiemi://");
			if (isProduct) {
				if (url.contains("?sku=")) {
					int start = url.indexOf("?sku=");
					// The id is everything after "?sku=" up to the end of the URL, including any
					// parameters that follow.
					String id = url.substring(start+"?sku=".length(), url.length());
					LogUtil.d(tag, "id-====" + id);
					IntentManager.goProductDetailActivity(getActivity(), id,
							false, null);
				}else if(url.contains("wantActivityArea")){
					reflash = true;
					int start = url.indexOf("value=");
					String id = url.substring(start+"value=".length(), url.length());
					LogUtil.d(tag, "id-====" + id);
					int position = 0;
					 List<Section99SessionVO> sessionVOs = new ArrayList<>();
					// The exact value "bpsp" opens a type-4 session, and any other value
					// containing "bp" opens a type-1 session. This check must come first because
					// "bpsp" also contains "bp". Every other value opens a flash-sale session
					// list.
					if (id.equals("bpsp")) {
						Section99SessionVO section99SessionVO = new Section99SessionVO();
						section99SessionVO.setValue(id);
						section99SessionVO.setName("奢品折扣");
						section99SessionVO.setType(4);
						sessionVOs.add(section99SessionVO);
						IntentManager.goSectionActivity(Section99Activity.class ,getActivity(),  sessionVOs, position, id);
					}
					else if (id.contains("bp")) 
					{
						Section99SessionVO section99SessionVO = new Section99SessionVO();
						section99SessionVO.setValue(id);
						section99SessionVO.setName("99专区");
						section99SessionVO.setType(1);
						sessionVOs.add(section99SessionVO);
						IntentManager.goSectionActivity(Section99Activity.class ,getActivity(),  sessionVOs, position, id);
					}else {
						List<QBSessionVO> mQbSessionList = new ArrayList<>();
						QBSessionVO qbSessionVO = new QBSessionVO();
						qbSessionVO.setId(id);
						qbSessionVO.setName("整点闪购");
						mQbSessionList.add(qbSessionVO);
						IntentManager.goSectionActivity(Section99Activity.class, getActivity(),mQbSessionList, position, id);
					}
				}else if(url.contains("wantFalshArea")){
					int start = url.indexOf("value=");
					String id = url.substring(start+"value=".length(), url.length());
					 List<QBSessionVO> mQbSessionList = new ArrayList<>();
					 QBSessionVO qbSessionVO = new QBSessionVO();
					qbSessionVO.setId(id);
					qbSessionVO.setName("整点闪购");
					mQbSessionList.add(qbSessionVO);
					IntentManager.goSectionActivity(Section99Activity.class,getActivity(), mQbSessionList, 0,id);
					reflash = true;
				}else if (url.contains("checkRedPacket")) {
					IntentManager.goMyRedPackageFragmentActivity(getActivity(),0);
					reflash = true;
				}else if (url.contains("share")) {
					String descPart,titlePart,imagePart,linkPart;
					// The share parameters are read by position after splitting on '&': desc, then
					// title, then imageUrl, then linkUrl. Each value is the text after its key;
					// desc, imageUrl and linkUrl are URL-decoded, but title is not. For example,
					// desc=a%20b becomes "a b".
					String[] shareContent = url.split("&");
					descPart =shareContent[0];
					int startDesc = descPart.indexOf("desc=");
					String desc = descPart.substring(startDesc+"desc=".length(), descPart.length());
					try {
						desc = URLDecoder.decode(desc,"UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					
					titlePart =shareContent[1];
					int startTitle = titlePart.indexOf("title=");
					String title = titlePart.substring(startTitle+"title=".length(), titlePart.length());
					
					imagePart =shareContent[2];
					int startimageUrl = imagePart.indexOf("imageUrl=");
					String imageUrl = imagePart.substring(startimageUrl+"imageUrl=".length(), imagePart.length());
					try {
						imageUrl = URLDecoder.decode(imageUrl,"UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					
					linkPart =shareContent[3];
					int startlinkUrl = linkPart.indexOf("linkUrl=");
					String linkUrl = linkPart.substring(startlinkUrl+"linkUrl=".length(), linkPart.length());
					try {
						linkUrl = URLDecoder.decode(linkUrl,"UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();
					}
					ProductDetailVO vo = new ProductDetailVO();
					vo.setDescription(desc);
					List<ImgUrlVO> imageList = new ArrayList<>();
					ImgUrlVO img = new ImgUrlVO();
					img.setImgUrl(imageUrl);
					imageList.add(img);
					vo.setImgs(imageList);
					String strTag = "activityAPP/";
					String replaceTag = "activity/";
					// The path segment "activityAPP/" in the shared link is rewritten to
					// "activity/".
					if (linkUrl.contains(strTag)) {
						linkUrl = linkUrl.replace(strTag, replaceTag);
					}
					vo.setProductUrl(linkUrl);
					shareType = 30;
					IntentManager.goProductDetailMenuActivity(
							getActivity(), vo,false,shareType,false);
					reflash = true;
				}else if(url.contains("wantToLogin")){
					// Only guest users with user info present are sent to the login prompt; for
					// anyone else the link is ignored.
					if (Global.getUserInfo()!=null && Global.isGuest_User()) {
						IntentManager.goPleaseLoginFirstActivity(getActivity());
					}
				}else if(url.contains("flashSale")){
					int start = url.indexOf("?flashProductId=");
					String id = url.substring(start+"?flashProductId=".length(), url.length());
					LogUtil.d(tag, "id-====" + id);
					IntentManager.goQBProductDetailActivity(getActivity(), id, null);
				}
			} else if (isOwnSite(url)) {
				view.loadUrl(url);
			} else {
				// 其他网站的链接交给浏览器打开, 不在这里加载, 免得它的脚本调用local_obj
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return true;
		}

		/** 本页所在的网站、app的服务器或app自己的网站上的链接 */
		private boolean isOwnSite(String url) {
			// The host is compared, ignoring case, with the host of mUrl and of API_URL, and
			// WebActivity.isTrustedUrl is also checked. A URL with no host returns false and goes
			// to the outside-viewer branch.
			String host = Uri.parse(url).getHost();
			return host != null && (host.equalsIgnoreCase(Uri.parse(mUrl).getHost()) || host.equalsIgnoreCase(Uri.parse(JMiCst.API_URL).getHost()) || WebActivity.isTrustedUrl(url));
		}
	}
	
	/**
	 * 
	 * 实现网络加载等WebView监听事件
	 * 
	 *
	 */
	public class CommonWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}
	
	// 供js调用的java接口
	final class InJavaScriptLocalObj {

		@JavascriptInterface
		public void saveTitle(String title) {
			shareWebTitle = title;
			LogUtil.d("======= ", "====>title=" + title);
		}

		// 获取用户id
		@JavascriptInterface
		public String getUid() {
			// Returns "0" when there is no user info or when the uid is null or empty.
			String uid = "0";
			if (Global.getUserInfo() != null
					&& Global.getUserInfo().getUid() != null
					&& Global.getUserInfo().getUid().length() > 0) {
				uid = Global.getUserInfo().getUid();
			}
			return uid;
		}

		// 获取设备信息
		@JavascriptInterface
		public String getDeviceId() {
			// The device id and the IMSI are joined with no separator.
			return DeviceConfig.getDeviceId(getActivity())
					+ DeviceConfig.getImsi(getActivity());
		}

		@JavascriptInterface
		public void saveURL(String url) {
			shareWebUrl = url;
			LogUtil.d("======= ", "====>shareWebUrl=" + shareWebUrl);
		}

		@JavascriptInterface
		public void saveName(String name) {
			shareWebName = name;
			LogUtil.d("======= ", "====>name=" + name);
		}

		@JavascriptInterface
		public void saveImg(String img) {
			shareWebImg = img;
			LogUtil.d("======= ", "====>image=" + shareWebImg);
		}

		@JavascriptInterface
		public void saveDesc(String desc) {
			// Only the exact sequence of a newline and two tabs is replaced with a single space;
			// all other whitespace is kept.
			shareWebDesc = desc.replace("\n\t\t", " ");
			LogUtil.d("======= ", "====>desc=" + shareWebDesc);
		}

		@JavascriptInterface
		public void showSource(String html) {
			LogUtil.d("======= ", "====>html=" + html);
		}
	}
	
}
