/*
 * Builds the home tab: a pull-to-refresh product feed under a header that holds banner pagers,
 * five category entries, flash-sale and group-buy strips, feature and poster images, and a
 * rotating notice of recent orders. Each request goes out through HttpLoader with an integer tag,
 * and every answer comes back to onResponse, which picks a branch by that tag and fills the views
 * found in initViews, so initViews must run before any request is sent. The head answer is kept in
 * headVO and the order answer in getHomeOrderVO, and later clicks, the group-buy pager callback
 * and onResume read them again. Repeating work runs on java.util.Timer tasks that post to the
 * handler field, plus a banner JMiTimer and a static flash-sale CountDownTimer; onPause cancels
 * the Timer tasks and onResume rebuilds them from the stored order data.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.common.helper.JMiTimer;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.AddCartVO;
import com.tordevan.android.jiemi.data.domain.bizentity.BannerVO;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.FlashSalesVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GetHomeOrderVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeHeadVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeOrderVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeProVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgProVO;
import com.tordevan.android.jiemi.data.domain.bizentity.Section99SessionVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SensitiveWordVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CartAddHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CartAddReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CartAddResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeedHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeedReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFeedResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeHeadHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeHeadReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeHeadResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeOrderHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeOrderReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeOrderResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SensitiveWordHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SensitiveWordReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SensitiveWordResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.pageIndicator.CirclePageIndicator;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;
import com.tordevan.android.jiemi.ui.adapter.FlashPurchaseAdapter;
import com.tordevan.android.jiemi.ui.adapter.HomeAdapterNew;
import com.tordevan.android.jiemi.ui.adapter.HomeImgProAdapter;
import com.tordevan.android.jiemi.ui.adapter.HomePintuanAdapter;
import com.tordevan.android.jiemi.ui.adapter.HomeProAdapter;
import com.tordevan.android.jiemi.ui.adapter.HomeViewPagerAdapter;
import com.tordevan.android.jiemi.ui.adapter.HomeViewPagerAdapterNew;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.HomeDialog;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.HomeNewPopWindow;
import com.tordevan.android.jiemi.ui.widget.HorizontalListView;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 首页信息流
 */
public class HomeFeedsFragment extends BaseTabFragment implements HttpResponseListener,
		ViewPager.OnPageChangeListener, JMiTimer.JMiTimerListener,HomeAdapterNew.updateCar, CirclePageIndicator.pageChange{

	/**
	 * Request type constants travel as userData and come back in onResponse, so all of them must
	 * stay distinct.
	 */
	private static final int REQUEST_FEED_FIRST = 0;
	/**
	 * Marks a page added by pull-up. onResponse also sends any response whose userData is null
	 * down this branch, because its type then stays at -1 and matches no other tag.
	 */
	private static final int REQUEST_FEED_NONFIRST = 1;
	private static final int REQUEST_GET_SENSITIVEWORD_TEXT = 7;
	private PullToRefreshListView mListView;
	private HomeProAdapter mAdapter;
	/**
	 * True only until the first call to defaultHttpRequest. That call delays its requests and
	 * clears the flag, so refresh and later calls send their requests at once.
	 */
	private boolean isFirstLaunchApp = true;
	private ViewPager mViewPager;
	public static final int BANNER_PLAY_LOOP = 0x79;
	private JMiTimer mTimer;
	private LinearLayout llPoints;
	/**
	 * Last feed page received, or null before any feed response. It is also null after a response
	 * whose data was null, and updateViewForOuterControl starts loading only while it is null.
	 */
	List<FeedCardNewVO> mFeedList = null;
	/**
	 * Reset to 0 by initPoints when the dots are rebuilt, and moved by onPageSelected.
	 */
	private int previousPosition = 0; // 上一个被选中的position

	private int getFeed = 0;
	/**
	 * Next feed page to request. A first-page request resets it to 0 and each non-empty feed
	 * response adds 1, so after the first load it is 1 and a pull-up asks for page 1.
	 */
	private int currentPage = 0;
	/**
	 * Lets the image dialog from imgRedirectUrl open only on the first head response of this
	 * fragment instance; later refreshes skip it.
	 */
	private boolean homeIsFirst = true;
	private ShowNodarkWordView showNodarkWordView;
	public static final int COMMENT_REQUEST_CODE = 100;

	private TextView home_qb_title_right, pinTuanMoreTv;// 更多闪购、更多拼团
	private ViewPager mViewPagern;
	private LinearLayout classOneLl, classTwoLl, classThreeLl, classFourLl, classFiveLl, twoImgLl, threeImgLl, imgLl;
	private ImageView classOneIv, classTwoIv, classThreeIv, classFourIv, classFiveIv, areaOneIv, areaTwoIv, areaThreeIv, areaFourIv, headIv,
			areaFiveIv, areaSixIv, areaSevenIv, areaEightIv,areanineIv,areatenIv,areaelevenIv,areatwelveIv;
	private TextView classOneTv, classTwoTv, classThreeTv, classFourTv, classFiveTv, pinTuanMsgTv;
	private TextView proNameTv;
	private HorizontalListView flashPurchaselist;
	private ImageView seekingPurchasing, bigPromotion;
	private View seekingPurchasingLine, bigPromotionLine, twoImgLine, threeLine,mViewPagernLine;
	private FlashPurchaseAdapter flashPurchaseAdapter;
	private ViewPager pinTaunPager;
	private HomePintuanAdapter homePintuanAdapter;
	private HomeHeadVO headVO;
	/**
	 * Main banners from the last head response, replaced by an empty list when missing;
	 * onPageSelected reduces pager positions modulo its size.
	 */
	private List<BannerVO> bannerList,bannerListn;
	private LinearLayout imgProLl;
	/**
	 * Posts message 0 every 10 seconds to show an order notice. It is created in onResume or on
	 * the order response, always together with timerTask, and cancelled in onPause.
	 */
	private Timer timer;
	private TimerTask timerTask;
	/**
	 * Last order data. The handler picks random images, orders and names from it, and onResume
	 * restarts both notice timers only when it is set.
	 */
	private GetHomeOrderVO getHomeOrderVO;
	private RelativeLayout orderRl,order;
	private ImageView icon;
	private TextView title;
	private HomeDialog homeDialog;
	private HomeNewPopWindow homeNewPopWindow;
	/**
	 * One-shot handler that opens the new-feature popup after the head response; it sets itself
	 * back to null when its message runs.
	 */
	private Handler mHandler;
	private CirclePageIndicator indicator;
	private TextView flashTimeHourTv, flashTimeMinuteTv, flashTimeTypeTv, flashTimeSecondTv, new_msg_cnt;
	 /**
	  * Second Timer, posting message 2 every 15 seconds so the group-buy line shows a new random
	  * name.
	  */
	 private Timer timerPintuan;
     private TimerTask timerTaskPintuan;
     /**
      * Static, so it is shared by all instances; this class only ever sets it to true, when a head
      * response marks viewBuyImage with SHOW.
      */
     public static boolean buyimgshow = false;

	/**
	 * Bound to the Looper of the thread that built the fragment, and fed by the Timer tasks: 0
	 * shows a random order notice, 1 hides it, 2 swaps the group-buy name. Each case does nothing
	 * when the fragment has no activity, so messages still queued after detach change no views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// 随机展示一条下单信息
				if (getActivity() != null) {
					orderRl.setVisibility(View.VISIBLE);
					if (!getHomeOrderVO.getImgs().isEmpty()) {
						// The index comes from truncating Math.random() times the size, which
						// gives 0 to size-1; with three images, 0.99 gives 2.97 and so image 2.
						String headUrl = ImageUtils.getSmallImageUrl(getHomeOrderVO.getImgs().get((int) (Math.random() * getHomeOrderVO.getImgs().size())), "/w/140");
						mImageLoader.displayImage(headUrl, headIv, Global.mDefaultOptions);
					}
					// Same random pick among the orders. The listener keeps this order, so a tap
					// opens the product whose name is on screen.
					final HomeOrderVO homeOrderVO = getHomeOrderVO.getLists().get((int) (Math.random() * getHomeOrderVO.getLists().size()));
					proNameTv.setText(Html.fromHtml(getString(R.string.home_tab_feeds, homeOrderVO.getProductName())));
					orderRl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							IntentManager.goProductDetailActivity(mMainActivity, homeOrderVO.getProductId(), false, "");
						}
					});
					// Hides the notice 4 seconds after it appears; with the 10-second timer period
					// it shows for 4 of every 10 seconds.
					handler.sendEmptyMessageDelayed(1, 4000);
				}
				break;
			case 1:
				// 隐藏下单信息
				if (getActivity() != null) {
					orderRl.setVisibility(View.GONE);
				}
				break;
			case 2:
				// 随机展示一条拼团信息
				if (getActivity() != null) {
					// Picks one name the same way and formats it into the group-buy line.
					pinTuanMsgTv.setText(getResources().getString(R.string.pintuan_msg_text, getHomeOrderVO.getNames().get((int) (Math.random() * getHomeOrderVO.getNames().size()))));
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Gives outside code the pull-to-refresh list; it is null until onViewCreated has run
	 * initViews.
	 */
	public PullToRefreshListView getmListView(){
		return mListView;
		
	}
	/**
	 * Listener told after a cart add succeeds; set through setupdatecar.
	 */
	private updateCar car;

	public static HomeFeedsFragment newInstance() {
		return new HomeFeedsFragment();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Stops banner rotation, cancels both notice timers and drops queued show messages (what 0).
	 * Only what 0 is removed, so a queued hide or name update can still run; the handler checks
	 * for the activity first.
	 */
	@Override
	public void onPause() {
		super.onPause(); 
		LogUtil.i(tag, "onPause");
		stopTimer();
		Log.i("devuser", "onPause");
		// timer and timerTask are always assigned together, so checking timer covers both.
		if (timer != null) {
			timer.cancel();
			timerTask.cancel();
		}
		if(timerPintuan !=null){
			timerPintuan.cancel();
			timerTaskPintuan.cancel();
		}
		
		handler.removeMessages(0);
	}

	/**
	 * Stops banner rotation before the base class handles onStop.
	 */
	@Override
	public void onStop() {
		stopTimer();
		super.onStop();
		LogUtil.i(tag, "onStop");

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Inflates fragment_home into mContainLayout from the base class and returns the base class's
	 * root view, so the home layout sits inside the base tab frame.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mFragmentView = inflater.inflate(R.layout.fragment_home, container, false);
		mContainLayout.addView(mFragmentView);
		LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
		return mRootFragmentView;
	}

	/**
	 * initViews must come first because it assigns mListView. The adapter is set after the header
	 * was added in initViews, and the first load then starts through updateViewForOuterControl.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		mAdapter = new HomeProAdapter(mMainActivity,"","");
		mListView.setAdapter(mAdapter);
		updateViewForOuterControl();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Resumes banner rotation and, when order data from an earlier response exists, rebuilds the
	 * two notice timers that onPause cancelled. On the first resume that data is still null, so
	 * the order response starts the timers instead.
	 */
	@Override
	public void onResume() {
		super.onResume();
		startTimer();
		LogUtil.i(tag, "onResume");
		if (getHomeOrderVO != null && getHomeOrderVO.isShow()) {
			timer = new Timer();
			timerTask = new TimerTask() {
				@Override
				public void run() {
					handler.sendEmptyMessage(0);
				}
			};
			// First run has no delay, then one every 10 seconds.
			timer.schedule(timerTask, 0, 10000);
		}
		
		
		// The group-buy timer needs at least one name, since message 2 picks a random name.
		if(getHomeOrderVO != null && getHomeOrderVO.getNames() != null && getHomeOrderVO.getNames().size() > 0){
			
			timerPintuan = new Timer();
			timerTaskPintuan = new TimerTask(){
				@Override
				public void run(){
					handler.sendEmptyMessage(2);
				}
			};
			timerPintuan.schedule(timerTaskPintuan, 0, 15000);
		}
		
	}

	/**
	 * Reads the platform's status_bar_height dimension; getIdentifier returns 0 when that resource
	 * is absent, which leaves the result at 0.
	 */
	public int getStatusBarHeight() {
		int result = 0;
		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		if (resourceId > 0) {
			result = getResources().getDimensionPixelSize(resourceId);
		}
		return result;
	}

	/**
	 * Does nothing until a head response creates mTimer, which happens only with more than one
	 * banner.
	 */
	public void startTimer() {
		if (mTimer != null) {
			mTimer.startTimer();
		}
	}

	/**
	 * Also does nothing while mTimer is null, so onPause and onStop may call it before any head
	 * response.
	 */
	public void stopTimer() {
		if (mTimer != null) {
			mTimer.stopTimer();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Finds every view in fragment_home and in the inflated header, sizes header images from the
	 * screen width, wires the refresh callbacks, adds the header to the list and sends the order
	 * request. Views used by onResponse must be found here before any answer arrives.
	 */
	private void initViews() {
		enableTop(false);
		new_msg_cnt = (TextView) mFragmentView.findViewById(R.id.fragment_home_update_message);
		mListView = (PullToRefreshListView) mFragmentView.findViewById(R.id.fragment_home_listview);
		order = (RelativeLayout) mFragmentView.findViewById(R.id.order);
		icon = (ImageView) mFragmentView.findViewById(R.id.icon);
		title = (TextView) mFragmentView.findViewById(R.id.title);
		orderRl = (RelativeLayout) mFragmentView.findViewById(R.id.order_rl);
		headIv = (ImageView) mFragmentView.findViewById(R.id.head_icon);
		proNameTv = (TextView) mFragmentView.findViewById(R.id.pro_name);

		// Inflated without a parent and later added as a list header, so the whole header scrolls
		// with the feed.
		View headView = View.inflate(getActivity(), R.layout.fragment_home_head, null);
		mViewPager = (ViewPager) headView.findViewById(R.id.mViewPager);
		mViewPagern = (ViewPager) headView.findViewById(R.id.mViewPager_n);
		mViewPagernLine = headView.findViewById(R.id.mViewPager_line_n);
		classOneLl = (LinearLayout) headView.findViewById(R.id.classification_one_ll);
		classOneIv = (ImageView) headView.findViewById(R.id.classification_gv_img_one);
		classOneTv = (TextView) headView.findViewById(R.id.classification_gv_text_one);
		classTwoLl = (LinearLayout) headView.findViewById(R.id.classification_two_ll);
		classTwoIv = (ImageView) headView.findViewById(R.id.classification_gv_img_two);
		classTwoTv = (TextView) headView.findViewById(R.id.classification_gv_text_two);
		classThreeLl = (LinearLayout) headView.findViewById(R.id.classification_three_ll);
		classThreeIv = (ImageView) headView.findViewById(R.id.classification_gv_img_three);
		classThreeTv = (TextView) headView.findViewById(R.id.classification_gv_text_three);
		classFourLl = (LinearLayout) headView.findViewById(R.id.classification_four_ll);
		classFourIv = (ImageView) headView.findViewById(R.id.classification_gv_img_four);
		classFourTv = (TextView) headView.findViewById(R.id.classification_gv_text_four);
		classFiveLl = (LinearLayout) headView.findViewById(R.id.classification_five_ll);
		classFiveIv = (ImageView) headView.findViewById(R.id.classification_gv_img_five);
		classFiveTv = (TextView) headView.findViewById(R.id.classification_gv_text_five);
		home_qb_title_right = (TextView) headView.findViewById(R.id.more);

		seekingPurchasing = (ImageView) headView.findViewById(R.id.seeking_purchasing);
		seekingPurchasingLine = headView.findViewById(R.id.seeking_purchasing_line);
		flashPurchaselist = (HorizontalListView) headView.findViewById(R.id.flash_purchase_list);
		bigPromotion = (ImageView) headView.findViewById(R.id.big_promotion);
		bigPromotionLine = headView.findViewById(R.id.big_promotion_line);
		areaOneIv = (ImageView) headView.findViewById(R.id.area_one_img);
		areaTwoIv = (ImageView) headView.findViewById(R.id.area_two_img);
		areaThreeIv = (ImageView) headView.findViewById(R.id.area_three_img);
		areaFourIv = (ImageView) headView.findViewById(R.id.area_four_img);
		areaFiveIv = (ImageView) headView.findViewById(R.id.area_five_iv);
		areaSixIv = (ImageView) headView.findViewById(R.id.area_six_iv);
		areaSevenIv = (ImageView) headView.findViewById(R.id.area_seven_iv);
		areaEightIv = (ImageView) headView.findViewById(R.id.area_eight_iv);
		areanineIv = (ImageView) headView.findViewById(R.id.area_nine_iv);
		areatenIv = (ImageView) headView.findViewById(R.id.area_ten_iv);
		areaelevenIv = (ImageView) headView.findViewById(R.id.area_eleven_iv);
		areatwelveIv = (ImageView) headView.findViewById(R.id.area_twelve_iv);
		twoImgLl = (LinearLayout) headView.findViewById(R.id.area_two_ll);
		imgLl = (LinearLayout) headView.findViewById(R.id.img_ll);
		threeImgLl = (LinearLayout) headView.findViewById(R.id.area_three_ll);
		threeLine = headView.findViewById(R.id.area_ll_down_line_three);
		imgProLl = (LinearLayout) headView.findViewById(R.id.img_pro_ll);
		twoImgLine = headView.findViewById(R.id.area_ll_down_line);
		pinTaunPager = (ViewPager) headView.findViewById(R.id.pintuan_viewpage);
		pinTuanMoreTv = (TextView) headView.findViewById(R.id.more_pintuan);
		pinTuanMsgTv = (TextView) headView.findViewById(R.id.pintuan_msg_tv);
		flashTimeHourTv = (TextView) headView.findViewById(R.id.time_hour);
		flashTimeTypeTv = (TextView) headView.findViewById(R.id.time_type);
		flashTimeMinuteTv = (TextView) headView.findViewById(R.id.time_mintue);
		flashTimeSecondTv = (TextView) headView.findViewById(R.id.time_second);
		indicator = (CirclePageIndicator) headView.findViewById(R.id.indicator);
		

		// These three go to this fragment's onClick, which dispatches by view id; the five
		// category entries join them only when the head response has no fiveBanner list.
		pinTuanMoreTv.setOnClickListener(this);
		seekingPurchasing.setOnClickListener(this);
		bigPromotion.setOnClickListener(this);
		
		// Does nothing until a head response with flash sales exists, then opens the flash list
		// with their ids.
		home_qb_title_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (headVO != null && headVO.getFlashSales() != null) {
					IntentManager.goFlashProListActivity(mMainActivity, headVO.getFlashSales().getIds());
				}
			}
		});

		// All sizes come from the screen width in pixels. With a 1080-pixel screen the main banner
		// pager is 0.4 × 1080 = 432 tall and the sub pager 0.239 × 1080 = 258.12, stored as 258.
		setheigh(areaOneIv);
		setheigh(1.23f, areaFiveIv);
		setheigh(1.23f, areanineIv);
		setViewPagerLayoutParams(mViewPager, 0.4f);
		setViewPagerLayoutParams(mViewPagern, 0.239f);
		// On the same 1080-pixel screen, 0.224 gives 241 and 200/1000f gives 216.
		setheigh(seekingPurchasing, 0.224f);
		setheigh(bigPromotion, 200/1000f);
		llPoints = (LinearLayout) headView.findViewById(R.id.ll_points);
		
		// Dot updates come from onPageSelected, which needs bannerList set by a head response.
		mViewPager.setOnPageChangeListener(this);

		// Pull-down reloads the first feed page and the header; pull-up asks for the next page
		// only when the list already has rows.
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				getFeed(REQUEST_FEED_FIRST);
				getHomeHead();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// With an empty list the refresh is ended 200 ms later through the application's
				// main-thread delay, and a no-more-feed toast is shown.
				if (mAdapter.getCount() > 0) {
					getFeed(REQUEST_FEED_NONFIRST);
				} else {
					JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
						@Override
						public void run() {
							mListView.onRefreshComplete();
						}
					}, 200);
					JMiUtil.toast(mMainActivity, R.string.home_no_nore_feed);
				}
			}
		});
		// Runs before onViewCreated sets the adapter; on older ListView versions header views must
		// be added before setAdapter.
		mListView.getRefreshableView().addHeaderView(headView);
		// The order request is sent only here, once per view creation; refresh and pull-down do
		// not repeat it.
		getHomeOrder();
	}

	/**
	 * Makes the pager full screen width and scale times that width in height, truncated to int.
	 */
	private void setViewPagerLayoutParams(ViewPager vp, float scale) {
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽度（像素）

		ViewGroup.LayoutParams params = vp.getLayoutParams();
		params.width = screenWidth;
		params.height = (int) (screenWidth * scale);
		vp.setLayoutParams(params);
	}

	/**
	 * Height is the screen width less common_one_dp, times 0.36 and then 1.55; with 1080 pixels
	 * and a 3-pixel dimension, 1077 × 0.36 = 387.72, × 1.55 = 600.966, stored as 600. Width is
	 * left unchanged.
	 */
	private void setheigh(ImageView vp) {
		int screenWidth = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() - getActivity().getResources()
				.getDimension(R.dimen.common_one_dp));

		ViewGroup.LayoutParams params = vp.getLayoutParams();
		params.height = (int) (((float) (screenWidth) * 0.36) * 1.55);
		vp.setLayoutParams(params);
	}

	/**
	 * Only the height changes; for a big poster, 667/1000f on a 1080-pixel screen gives 720.36,
	 * stored as 720.
	 */
	private void setheigh(ImageView vp, float scale) {
		int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth(); // 屏幕宽度（像素）

		ViewGroup.LayoutParams params = vp.getLayoutParams();
		params.height = (int) (screenWidth * scale);
		vp.setLayoutParams(params);
	}

	/**
	 * 按屏幕宽度的四分之一乘以比例设置imageview的高度
	 * 
	 * @param vp
	 */
	private void setheigh(float scale, ImageView vp) {
		// screenWidth / 4 is integer division before the float multiply: 1077 / 4 = 269, and 269 ×
		// 1.23 = 330.87, stored as 330.
		int screenWidth = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth() - getActivity().getResources()
				.getDimension(R.dimen.common_one_dp));

		ViewGroup.LayoutParams params = vp.getLayoutParams();
		params.height = (int) ((screenWidth / 4) * scale);
		vp.setLayoutParams(params);
	}

	// 初始化分类设置
	private void initClass(LinearLayout linearLayout, ImageView imageView, TextView textView, final BannerVO headNavigationVO, final int which) {
		// Sets one category entry's click, image and label from a BannerVO. Type 1 opens a fixed
		// destination chosen by the slot index which (0 to 4), matching the id cases in onClick;
		// type 2 opens the item's activityUrl in a web page; other types only log the stats event
		// sent on every tap. Image and label are replaced only when non-blank, so the layout's own
		// content stays otherwise.
		linearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Properties prop = new Properties();
				JMiStatUtil.trackCustomKVEvent(mMainActivity, "home_ten_cake_" + which, prop);
				switch (headNavigationVO.getType()) {
				case 1:
					switch (which) {
					case 0:
						// Slots 0 and 3 need a signed-in user: guests go to the login screen, and
						// with no user info at all the tap does nothing.
						if (Global.getUserInfo() != null) {
							if (Global.getUserInfo().isGuest_User()) {
								IntentManager.goPleaseLoginFirstActivity(mMainActivity);
								return;
							}
							IntentManager.goSeekingPurchasingListActivity(mMainActivity);
						}

						break;
					case 1:
						JMiStatUtil.trackCustomKVEvent(mMainActivity, "home_code", prop);
						IntentManager.goWebActivity(mMainActivity, "说出暗语领红包", "http://s.shopapp.example/darkWord", null);
						break;
					case 2:
						IntentManager.goWebActivity(mMainActivity, "", "http://s.shopapp.example/newArea", null);
						break;
					case 3:
						if (Global.getUserInfo() != null) {
							if (Global.getUserInfo().isGuest_User()) {
								IntentManager.goPleaseLoginFirstActivity(mMainActivity);
								return;
							}
							IntentManager.goSingActivity(mMainActivity);
						}
						break;
					case 4:
						IntentManager.goCategoryActivity(mMainActivity);
						break;
					}
					break;
				case 2:
					IntentManager.goWebActivity(mMainActivity, headNavigationVO.getContent(), headNavigationVO.getActivityUrl(), "");
					break;
				}
			}
		});
		if (StringUtil.isNotBlank(headNavigationVO.getBannerImg())) {
			mImageLoader.displayImage(headNavigationVO.getBannerImg(), imageView);
		}
		if (StringUtil.isNotBlank(headNavigationVO.getContent())) {
			textView.setText(headNavigationVO.getContent());
		}
	}

	/**
	 * On tap opens url in a web page titled content; the image loads only when img is non-blank.
	 */
	private void initClass(ImageView imageView, final String content, final String url, String img) {
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				IntentManager.goWebActivity(mMainActivity, content, url, "");
			}
		});
		if (StringUtil.isNotBlank(img)) {
			mImageLoader.displayImage(img, imageView);
		}
	}

	/**
	 * Starts the head and feed requests and lets the adapter control banner rotation by scroll
	 * position: 0 starts it, 2 stops it, and any other position leaves it as it is.
	 */
	private void updateView() {
		defaultHttpRequest();
		mAdapter.setTimerWatcher(new HomeAdapterNew.TimerWatcher() {
			@Override
			public void onScrollToPosition(int pos) {
				if (pos == 0) {
					startTimer();
				} else if (pos == 2) {
					stopTimer();
				}
			}
		});
	}

	/**
	 * Runs at view creation and can be called from outside; it reloads only while mFeedList is
	 * null, so calls after a feed has arrived do nothing.
	 */
	public void updateViewForOuterControl() {
		LogUtil.d(tag, "updateViewForOuterControl is called");

		if (mFeedList == null) {
			updateView();
		}
	}

	/**
	 * On the first call the head is requested after 300 ms and the first feed page after 500 ms,
	 * both through the application's main-thread delay; later calls send both at once.
	 */
	private void defaultHttpRequest() {
		if (isFirstLaunchApp) {
			// 首次启动时延迟发起请求
			JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
				@Override
				public void run() {
					getHomeHead();
				}
			}, 300);
			
			JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                @Override
                public void run() {
                	getFeed(REQUEST_FEED_FIRST);
                }
            }, 500);
			
			isFirstLaunchApp = false;
		} else {
			getFeed(REQUEST_FEED_FIRST);
			getHomeHead();
		}
	}

	/**
	 * A first-page request resets currentPage to 0; a later page uses currentPage as it stands.
	 * The type rides along in the handler and returns as userData, which selects the branch in
	 * onResponse.
	 */
	private void getFeed(int type) {
		if (type == REQUEST_FEED_FIRST) {
			currentPage = 0;
			HttpLoader.getDefault(mMainActivity).getFeed(new GetFeedReq(currentPage), new GetFeedHandler(this, type));
		} else {
			HttpLoader.getDefault(mMainActivity).getFeed(new GetFeedReq(currentPage), new GetFeedHandler(this, type));
		}
	}

	/**
	 * Shared callback for feed, head, order and sensitive-word answers. userData carries the
	 * request type; null leaves type at -1, which the final else treats as an added feed page.
	 * Each branch then switches on the result code.
	 */
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		int type = -1;
		if (userData != null) {
			type = (Integer) userData;
		}
		if (type == REQUEST_FEED_FIRST) {
			switch (code) {
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				GetFeedResp getFeedResp = (GetFeedResp) jsonObject;
				// Takes the response data even when it is null or empty; then the list keeps its
				// old rows and only the refresh ends.
				mFeedList = getFeedResp.getData();
				if (mFeedList != null && mFeedList.size() > 0) {
					// Counts the first page as loaded, so the next pull-up asks for page 1.
					currentPage++;
					// Each row holds two cards: an even index starts a new HomeProVO as the left
					// card, and an odd index fills the right card and adds the row. An odd count
					// leaves a last row with only a left card, so five cards give rows (0,1),
					// (2,3) and (4).
					List<HomeProVO> cardNewVOs=new ArrayList<HomeProVO>();
					HomeProVO authBuyerGoodsItemVO = new HomeProVO();
				for (int i = 0; i < mFeedList.size(); i++) {	
					if(i%2==0){
					 authBuyerGoodsItemVO=new HomeProVO();
					
					authBuyerGoodsItemVO.setCardVO(mFeedList.get(i));
					if(i+1==mFeedList.size()){
						cardNewVOs.add(authBuyerGoodsItemVO);
					}
					}else{
						authBuyerGoodsItemVO.setCardVOt(mFeedList.get(i));
						cardNewVOs.add(authBuyerGoodsItemVO);
					}
					
					
					
					}
					// A first page replaces whatever rows the adapter held.
					mAdapter.updateList(cardNewVOs);
				}
				mListView.onRefreshComplete();
				break;

			case RESPONSE_DONE:
				mListView.onRefreshComplete();
				break;

			case RESPONSE_FAIL:
				mListView.onRefreshComplete();
				break;

			// Closes the wait dialog, ends the refresh 200 ms later and shows the network toast.
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
					@Override
					public void run() {
						mListView.onRefreshComplete();
					}
				}, 200);
				JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
				break;

			default:
				break;
			}
		} else if (type == REQUEST_GET_SENSITIVEWORD_TEXT) {
			switch (code) {
			case RESPONSE_SUCCESS:
				// Words are saved only when data is present, and the version stored with them is
				// read from headVO as it is when this answer arrives.
				SensitiveWordVO wordVO = ((SensitiveWordResp) jsonObject).getData();
				if (wordVO != null) {
					JMiUtil.saveSensitiveWords(mMainActivity, wordVO);
					JMiPreferences.saveValue(mMainActivity, "sensitiveword_version", headVO.getSensitiveWordVersion());
				}
				break;
			case RESPONSE_DONE:
				break;
			case RESPONSE_FAIL:
				break;
			case RESPONSE_ERROR:
				break;
			default:
				break;
			}
		} else if (type == REQUEST_GET_HOME_HEAD) {
			switch (code) {
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				// Replaced on each head response; clicks and callbacks set up below read it later.
				headVO = ((GetHomeHeadResp) jsonObject).getData();
				if(headVO.getFlashSales()!=null){
					// Keeps the flash-sale ids in the static currentIdString, readable by other
					// classes.
					currentIdString = headVO.getFlashSales().getIds();
				}
				bannerList = headVO.getBanner();
				if (bannerList == null) {
					bannerList = new ArrayList<BannerVO>();
				}
				// A missing banner list is treated as empty, and its size sets the number of
				// dots.
				initPoints(llPoints, bannerList.size());
				HomeViewPagerAdapter pagerAdapter = new HomeViewPagerAdapter(getActivity(), bannerList);
				mViewPager.setAdapter(pagerAdapter);
				// The sub pager and its divider are hidden when there are no sub banners; this
				// class never makes them visible again.
				if(headVO.getSubBanner() == null || headVO.getSubBanner().size() <= 0){
					mViewPagern.setVisibility(View.GONE);
					mViewPagernLine.setVisibility(View.GONE);
				}else{
					bannerListn = headVO.getSubBanner();
					HomeViewPagerAdapterNew pagerAdaptern = new HomeViewPagerAdapterNew(getActivity(), bannerListn);
					mViewPagern.setAdapter(pagerAdaptern);
				}
				//五个分类入口
				if(headVO.getFiveBanner()!=null&&headVO.getFiveBanner().size()>0){
					// Indexes 0 to 4 are read, so a non-empty fiveBanner list needs at least five
					// entries.
					initClass(classOneLl, classOneIv, classOneTv, headVO.getFiveBanner().get(0), 0);
				    initClass(classTwoLl, classTwoIv, classTwoTv, headVO.getFiveBanner().get(1), 1);
				    initClass(classThreeLl, classThreeIv, classThreeTv, headVO.getFiveBanner().get(2), 2);
				    initClass(classFourLl, classFourIv, classFourTv, headVO.getFiveBanner().get(3), 3);
				    initClass(classFiveLl, classFiveIv, classFiveTv, headVO.getFiveBanner().get(4), 4);
				}else{
					// Without fiveBanner the entries fall back to onClick, whose id cases lead to
					// the same destinations as type 1 in initClass.
					classOneLl.setOnClickListener(this);
					classTwoLl.setOnClickListener(this);
					classThreeLl.setOnClickListener(this);
					classFourLl.setOnClickListener(this);
					classFiveLl.setOnClickListener(this);
				}
				
				//找购
				if(headVO.getSeekingpurchasing()!=null&&StringUtil.isNotBlank(headVO.getSeekingpurchasing().getBannerImg())){
					// The banner shows when its image is present; otherwise banner and divider are
					// hidden.
					mImageLoader.displayImage(headVO.getSeekingpurchasing().getBannerImg(), seekingPurchasing);
				}else{
					seekingPurchasing.setVisibility(View.GONE);
					seekingPurchasingLine.setVisibility(View.GONE);
				}
				
				//闪购
				if(headVO.getFlashSales()!=null){
					//闪购倒计时
					setCountDown(headVO.getFlashSales().getServiceTime(), headVO.getFlashSales().getSendStartDate(), headVO.getFlashSales().getSendEndDate());
					// The countdown above is set from the server time. In the strip, a position
					// equal to the number of flash products, one past the last product, opens the
					// full flash list; any other position opens that product's detail page.
					flashPurchaselist.setAdapter(flashPurchaseAdapter);
					flashPurchaselist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

							if (arg2 == headVO.getFlashProducts().size()) {
								IntentManager.goFlashProListActivity(mMainActivity, headVO.getFlashSales().getIds());
							} else {
								IntentManager.goProductDetailActivity(mMainActivity, flashPurchaseAdapter.getItem(arg2).getProductId(), false, "0");
							}

						}
					});
				}
				// Same pattern as the seeking-purchase banner: shown with an image, otherwise
				// hidden with its divider.
				if(headVO.getActivityPoster()!=null&&StringUtil.isNotBlank(headVO.getActivityPoster().getBannerImg())){
					mImageLoader.displayImage(headVO.getActivityPoster().getBannerImg(), bigPromotion);
				}else{
					bigPromotion.setVisibility(View.GONE);
					bigPromotionLine.setVisibility(View.GONE);
				}
					
				// Exactly 12, 8 or 4 feature items fill that many image slots and show both, one
				// or neither of the extra rows; any other count leaves slots and rows as they
				// were.
				if(headVO.getFeatureGoods()!=null&&headVO.getFeatureGoods().size()==12){
					initClass(areaOneIv,headVO.getFeatureGoods().get(0).getContent(),headVO.getFeatureGoods().get(0).getActivityUrl(),headVO.getFeatureGoods().get(0).getBannerImg());
					initClass(areaTwoIv,headVO.getFeatureGoods().get(1).getContent(),headVO.getFeatureGoods().get(1).getActivityUrl(),headVO.getFeatureGoods().get(1).getBannerImg());
					initClass(areaThreeIv,headVO.getFeatureGoods().get(2).getContent(),headVO.getFeatureGoods().get(2).getActivityUrl(),headVO.getFeatureGoods().get(2).getBannerImg());				
					initClass(areaFourIv,headVO.getFeatureGoods().get(3).getContent(),headVO.getFeatureGoods().get(3).getActivityUrl(),headVO.getFeatureGoods().get(3).getBannerImg());
					initClass(areaFiveIv,headVO.getFeatureGoods().get(4).getContent(),headVO.getFeatureGoods().get(4).getActivityUrl(),headVO.getFeatureGoods().get(4).getBannerImg());
					initClass(areaSixIv,headVO.getFeatureGoods().get(5).getContent(),headVO.getFeatureGoods().get(5).getActivityUrl(),headVO.getFeatureGoods().get(5).getBannerImg());
					initClass(areaSevenIv,headVO.getFeatureGoods().get(6).getContent(),headVO.getFeatureGoods().get(6).getActivityUrl(),headVO.getFeatureGoods().get(6).getBannerImg());				
					initClass(areaEightIv,headVO.getFeatureGoods().get(7).getContent(),headVO.getFeatureGoods().get(7).getActivityUrl(),headVO.getFeatureGoods().get(7).getBannerImg());
					initClass(areanineIv,headVO.getFeatureGoods().get(8).getContent(),headVO.getFeatureGoods().get(8).getActivityUrl(),headVO.getFeatureGoods().get(8).getBannerImg());
					initClass(areatenIv,headVO.getFeatureGoods().get(9).getContent(),headVO.getFeatureGoods().get(9).getActivityUrl(),headVO.getFeatureGoods().get(9).getBannerImg());
					initClass(areaelevenIv,headVO.getFeatureGoods().get(10).getContent(),headVO.getFeatureGoods().get(10).getActivityUrl(),headVO.getFeatureGoods().get(10).getBannerImg());
					initClass(areatwelveIv,headVO.getFeatureGoods().get(11).getContent(),headVO.getFeatureGoods().get(11).getActivityUrl(),headVO.getFeatureGoods().get(11).getBannerImg());
					twoImgLl.setVisibility(View.VISIBLE);
					twoImgLine.setVisibility(View.VISIBLE);
					threeImgLl.setVisibility(View.VISIBLE);
					threeLine.setVisibility(View.VISIBLE);
				}else if(headVO.getFeatureGoods()!=null&&headVO.getFeatureGoods().size()==8){
					initClass(areaOneIv,headVO.getFeatureGoods().get(0).getContent(),headVO.getFeatureGoods().get(0).getActivityUrl(),headVO.getFeatureGoods().get(0).getBannerImg());
					initClass(areaTwoIv,headVO.getFeatureGoods().get(1).getContent(),headVO.getFeatureGoods().get(1).getActivityUrl(),headVO.getFeatureGoods().get(1).getBannerImg());
					initClass(areaThreeIv,headVO.getFeatureGoods().get(2).getContent(),headVO.getFeatureGoods().get(2).getActivityUrl(),headVO.getFeatureGoods().get(2).getBannerImg());				
					initClass(areaFourIv,headVO.getFeatureGoods().get(3).getContent(),headVO.getFeatureGoods().get(3).getActivityUrl(),headVO.getFeatureGoods().get(3).getBannerImg());
					initClass(areaFiveIv,headVO.getFeatureGoods().get(4).getContent(),headVO.getFeatureGoods().get(4).getActivityUrl(),headVO.getFeatureGoods().get(4).getBannerImg());
					initClass(areaSixIv,headVO.getFeatureGoods().get(5).getContent(),headVO.getFeatureGoods().get(5).getActivityUrl(),headVO.getFeatureGoods().get(5).getBannerImg());
					initClass(areaSevenIv,headVO.getFeatureGoods().get(6).getContent(),headVO.getFeatureGoods().get(6).getActivityUrl(),headVO.getFeatureGoods().get(6).getBannerImg());				
					initClass(areaEightIv,headVO.getFeatureGoods().get(7).getContent(),headVO.getFeatureGoods().get(7).getActivityUrl(),headVO.getFeatureGoods().get(7).getBannerImg());
					twoImgLl.setVisibility(View.VISIBLE);
					twoImgLine.setVisibility(View.VISIBLE);
					threeImgLl.setVisibility(View.GONE);
					threeLine.setVisibility(View.GONE);
				}else if(headVO.getFeatureGoods()!=null&&headVO.getFeatureGoods().size()==4){
					initClass(areaOneIv,headVO.getFeatureGoods().get(0).getContent(),headVO.getFeatureGoods().get(0).getActivityUrl(),headVO.getFeatureGoods().get(0).getBannerImg());
					initClass(areaTwoIv,headVO.getFeatureGoods().get(1).getContent(),headVO.getFeatureGoods().get(1).getActivityUrl(),headVO.getFeatureGoods().get(1).getBannerImg());
					initClass(areaThreeIv,headVO.getFeatureGoods().get(2).getContent(),headVO.getFeatureGoods().get(2).getActivityUrl(),headVO.getFeatureGoods().get(2).getBannerImg());				
					initClass(areaFourIv,headVO.getFeatureGoods().get(3).getContent(),headVO.getFeatureGoods().get(3).getActivityUrl(),headVO.getFeatureGoods().get(3).getBannerImg());
					twoImgLl.setVisibility(View.GONE);
					twoImgLine.setVisibility(View.GONE);
					threeImgLl.setVisibility(View.GONE);
					threeLine.setVisibility(View.GONE);
				}
				
				//大图
				if(headVO.getBigPoster()!=null&&headVO.getBigPoster().size()>0){
					imgLl.setVisibility(View.VISIBLE);
					// Cleared before refilling, so a repeated head response does not add the
					// posters twice.
					imgLl.removeAllViews();
					for(int i=0;i<headVO.getBigPoster().size();i++){
						// Each poster adds a spacer and then an image. getImageView builds a
						// square screen-width view, and setheigh then cuts its height to 0.667 of
						// the width, 720 pixels on a 1080-pixel screen.
						ImageView iv=getImageView();
						setheigh(iv,667/1000f);
						initClass(iv, headVO.getBigPoster().get(i).getContent(), headVO.getBigPoster().get(i).getActivityUrl(), headVO.getBigPoster().get(i).getBannerImg());
						imgLl.addView(getSpaceView());
						imgLl.addView(iv);
					}
				}else{
					imgLl.setVisibility(View.GONE);
				}
				//专题大图
				if(headVO.getSpecialPoster()!=null&&headVO.getSpecialPoster().size()>0){
					
					imgProLl.setVisibility(View.VISIBLE);
					// Cleared the same way; each special poster inflates its own layout holding an
					// image and a horizontal product strip.
					imgProLl.removeAllViews();
					LayoutInflater inflater= mMainActivity.getLayoutInflater();
					for(final ImgProVO imgPro:headVO.getSpecialPoster()){
						View view=inflater.inflate(R.layout.img_pro_item_layout, null);
						ImageView imageView=(ImageView) view.findViewById(R.id.img);
						setheigh(imageView,667/1000f);
						initClass(imageView, imgPro.getContent(), imgPro.getActivityUrl(), imgPro.getBannerImg());
						HorizontalListView horizontalListView=(HorizontalListView) view.findViewById(R.id.flash_purchase_list);
						HomeImgProAdapter adapter=new HomeImgProAdapter(mMainActivity, imgPro.getList());
						horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

								// One past the last product opens the poster's topic page; other
								// positions open that product.
								if (arg2 == imgPro.getList().size()) {
									//专题
									IntentManager.goWebActivity(mMainActivity, imgPro.getContent(), imgPro.getActivityUrl(), "");
								} else {
									IntentManager.goProductDetailActivity(mMainActivity, imgPro.getList().get(arg2).getProductId(), false, "");
								}

							}
						});
						horizontalListView.setAdapter(adapter);
						imgProLl.addView(view);
					}
					
				}else{
					imgProLl.setVisibility(View.GONE);
				}
			
				//拼团
				if(headVO.getGpList()!=null&&headVO.getGpList().size()>0){
			
					// setViewPager and setPageChange wire the indicator so that it calls this
					// fragment's pageChange.
					homePintuanAdapter = new HomePintuanAdapter(mMainActivity, headVO.getGpList());
					pinTaunPager.setAdapter(homePintuanAdapter);	
					indicator.setLossone(true);
					indicator.setViewPager(pinTaunPager);
					indicator.setPageChange(this);
				}
				
				
				
				//轮询广播
				if (bannerList != null && bannerList.size() > 1) {
					// The banner timer is made once, with 4000 and this fragment as listener, and
					// started only with more than one banner; a single banner never rotates.
					if (mTimer == null) {
						mTimer = new JMiTimer(4000, true, this);
					}
					startTimer();
				}
				
				//去领取暗语红包
				boolean dark = false;
				// The dark-word entry and the top-right image are shown only when their flags
				// equal SHOW; both results go to the listener when one is set.
				if(headVO.getDarkWordView().equals(SHOW)){
					dark = true;
				}
				
				boolean mainright = false;
				if(headVO.getViewMainRightImage().equals(SHOW)){
					mainright = true;
				}
				//通知是否展示暗语红包和右上角图片
				if(showNodarkWordView != null){
					showNodarkWordView.showNodarkWordView(dark, mainright);
				}
				
				if(headVO.getViewBuyImage().equals(SHOW)){
					buyimgshow = true;
				}
				
				//存储图片地址
				JMiPreferences.setBanner(mMainActivity, headVO.getOrderBanner(),0);
				// Stores three banner image addresses in preferences under slots 0, 1 and 2.
				JMiPreferences.setBanner(mMainActivity, headVO.getGroupBanner(),1);
				JMiPreferences.setBanner(mMainActivity, headVO.getGroupSuccessBanner(),2);
				
				//闪购提示展示
				if(headVO.getFlashSalesChance()!=null&&headVO.getFlashSalesChance().size()>0){
					// Only the first flash-sale chance is used. A tap runs excutor, which opens
					// order confirmation with that entry's product, price, postage and ids and
					// then hides the bar.
					order.setVisibility(View.VISIBLE);
					if(StringUtil.isNotBlank(headVO.getFlashSalesChance().get(0).getImgUrl()))
					mImageLoader.displayImage(headVO.getFlashSalesChance().get(0).getImgUrl(), icon,Global.mDefaultOptions);
					title.setText(headVO.getFlashSalesChance().get(0).getDescription());
					order.setOnClickListener(new GuestOnClickListener(mMainActivity) {
						
						@Override
						public void excutor(View v) {
							FlashSalesVO flashSalesVO = headVO.getFlashSalesChance().get(0);
							IntentManager.goOrderConfirmActivity(getActivity(),flashSalesVO.getProductId(), 7,
									flashSalesVO.getSkuId(),flashSalesVO.getShopId(),flashSalesVO.getImgUrl(),flashSalesVO.getProductName(),
									flashSalesVO.getFlashSalesPrice().doubleValue(),flashSalesVO.getAmount(),EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue()+"",flashSalesVO.getFlashSalesProductId(),
									flashSalesVO.getOwnerId(),null,null,flashSalesVO.getPostage().doubleValue(), flashSalesVO.isWarehouse(), false, null,0);

							order.setVisibility(View.GONE);
						}
					});
				}
				
				
				// Opens only while the static MainFragmentActivity.isFirst is still true and the
				// page URL is non-blank; the flag is cleared first, so later head responses skip
				// the redirect.
				if(headVO.getPageRedirectUrl()!=null&&MainFragmentActivity.isFirst){
					if(StringUtil.isNotBlank(headVO.getPageRedirectUrl().getPageUrl())){
						MainFragmentActivity.isFirst = false;

						List<Section99SessionVO> sessionVO=new ArrayList<Section99SessionVO>();
						IntentManager.goWebActivity(getActivity(), headVO.getPageRedirectUrl().getTitle(), headVO.getPageRedirectUrl().getPageUrl(), headVO.getPageRedirectUrl().getImgUrl(), headVO.getPageRedirectUrl().getDepict(),sessionVO);
					}
					
				}
				//控制首页图片
				if(headVO.getImgRedirectUrl()!=null&&homeIsFirst){
					// Cleared before the dialog is built, so a second head response cannot open a
					// second dialog.
					homeIsFirst = false;
					homeDialog = new HomeDialog(mMainActivity,new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							IntentManager.goWebActivity(mMainActivity, "", headVO.getImgRedirectUrl().getPageUrl(), headVO.getImgRedirectUrl().getImgUrl());
							homeDialog.dismiss();
						}
					}, new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							homeDialog.dismiss();
						}
					}, headVO.getImgRedirectUrl().getImgUrl(), getActivity().getWindowManager().getDefaultDisplay().getWidth());
					homeDialog.show();
				}
				// Passes the welcome version from the head data to ConfigManager.
				ConfigManager.getInstance().handleConfig(headVO.getWelcomeVersion());
				String clientSensitiveWordVersion = headVO.getSensitiveWordVersion();
				if(StringUtil.isNotBlank(clientSensitiveWordVersion)){
					String localSensitiveWordVersion = JMiPreferences.getValue(mMainActivity, "sensitiveword_version", "") ;
					// Only a non-blank server version that differs from the stored one starts a
					// download.
					boolean diff = !(localSensitiveWordVersion.equals(clientSensitiveWordVersion));
					if (diff){
						HttpLoader.getDefault(mMainActivity).getSensitiveWord(new SensitiveWordReq(), new SensitiveWordHandler(this,REQUEST_GET_SENSITIVEWORD_TEXT));
						// The new version is stored when the words arrive, so a failed download is
						// tried again on the next head response.
					}
				}
				// Runs only while the seekpurchase preference is false. The message is handled
				// after this callback returns, and the handler sets the preference before opening
				// the popup, so the popup opens once until that preference is cleared.
				if (JMiPreferences.getSeekpurchase(getActivity()) ? false : true) {
					mHandler = new Handler() {
						public void handleMessage(Message message) {
							mHandler = null;
							JMiPreferences.setSeekpurchase(mMainActivity, true);
							homeNewPopWindow = new HomeNewPopWindow(mMainActivity);
							homeNewPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
						};
					};
					mHandler.sendEmptyMessage(0);
				}

				break;

			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				break;

			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				break;

			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				break;

			default:
				break;
			}
		} else if (type == REQUEST_GET_HOME_ORDER) {
			switch (code) {
			case RESPONSE_SUCCESS:
				// Each order response replaces the data; a running notice timer is cancelled and
				// the notice hidden before a new timer starts, so repeated responses do not stack
				// timers.
				getHomeOrderVO = ((GetHomeOrderResp) jsonObject).getData();
				if (getHomeOrderVO != null && getHomeOrderVO.isShow()) {
					if (timerTask != null) {
						timerTask.cancel();
						timer.cancel();
						orderRl.setVisibility(View.GONE);
					}


					timer = new Timer();
					timerTask = new TimerTask() {
						@Override
						public void run() {
							handler.sendEmptyMessage(0);

						}
					};
					timer.schedule(timerTask, 0, 10000);
				}
				
				// The group-buy timer is likewise cancelled and rebuilt, and only started when
				// there is at least one name.
				if(getHomeOrderVO != null && getHomeOrderVO.getNames() != null && getHomeOrderVO.getNames().size() > 0){
					if(timerTaskPintuan!= null) {
					timerTaskPintuan.cancel();
					timerPintuan.cancel();
					}
			
					timerPintuan = new Timer();
					timerTaskPintuan = new TimerTask(){
						@Override
						public void run(){
							handler.sendEmptyMessage(2);
						}
					};
					timerPintuan.schedule(timerTaskPintuan, 0, 15000);
				}

				break;


			default:
				break;
			}
		} else {
			// Handles pages added by pull-up and any response whose type matched no other tag.
			switch (code) {
			case RESPONSE_SUCCESS:
				GetFeedResp getFeedResp = (GetFeedResp) jsonObject;
				mFeedList = getFeedResp.getData();
				if (mFeedList != null && mFeedList.size() > 0) {
					List<HomeProVO> cardNewVOs=new ArrayList<HomeProVO>();
					HomeProVO authBuyerGoodsItemVO = new HomeProVO();
					for (int i = 0; i < mFeedList.size(); i++) {	
						if(i%2==0){
						 authBuyerGoodsItemVO=new HomeProVO();
						
						authBuyerGoodsItemVO.setCardVO(mFeedList.get(i));
						if(i+1==mFeedList.size()){
							cardNewVOs.add(authBuyerGoodsItemVO);
						}
						}else{
							authBuyerGoodsItemVO.setCardVOt(mFeedList.get(i));
							cardNewVOs.add(authBuyerGoodsItemVO);
						}
						
						
						
						}
						// currentPage 0 here means a first-page reset came before this answer, so
						// the rows replace the list; otherwise they are appended. The counter then
						// advances either way.
						if (currentPage == 0) {
							mAdapter.updateList(cardNewVOs);
						} else {
							mAdapter.addList(cardNewVOs);
						}
						currentPage++;
				}
				mListView.onRefreshComplete();
				break;

			// DONE and FAIL also show a failure toast here, while the first-page branch only ends
			// the refresh.
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				mListView.onRefreshComplete();
				JMiUtil.toast(mMainActivity, R.string.home_get_feed_failure);
				break;

			case RESPONSE_ERROR:
				JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
					@Override
					public void run() {
						mListView.onRefreshComplete();
					}
				}, 200);
				JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
				break;

			default:
				break;
			}
		}
		// Logs the adapter's row count after every response of any type.
		if (mAdapter != null) {
			LogUtil.d(tag, "adapter.size:" + mAdapter.getCount());
		}
	}

	/**
	 * @param layout
	 *            小圆点容器
	 * @param number
	 *            小圆点数量
	 */
	private void initPoints(LinearLayout layout, int number) {
		// Marks the first dot after rebuilding, as a new adapter starts the pager at position 0.
		// With no banners, no dot is marked.
		layout.removeAllViews();
		// Dots are rebuilt from scratch, so the count always matches the banners just received.
		previousPosition = 0;
		// Each dot is a square points_params view with a points_spacing left margin and the
		// unfocused background.
		for (int i = 0; i < number; i++) {
			// 初始化小圆点
			View view = new View(getActivity());

			// 设置宽、高，和左边距
			int params = (int) getResources().getDimension(R.dimen.points_params);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params, params);
			lp.leftMargin = (int) getResources().getDimension(R.dimen.points_spacing);
			view.setLayoutParams(lp);

			// 设置默认背景为“没有选中”状态
			view.setBackgroundResource(R.drawable.points_normal);

			// 添加到容器布局中
			layout.addView(view);
		}

		// 让当前位置的小圆点背景为“被选中”状态
		if (number > 0) {
			// previousPosition is 0 here, so the first dot gets the focused background.
			layout.getChildAt(previousPosition).setBackgroundResource(R.drawable.points_focused);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	/**
	 * The pager position is reduced modulo the banner count: with three banners, position 4 marks
	 * dot 1. Focus moves from the previous dot to the new one, which is then stored.
	 */
	@Override
	public void onPageSelected(int position) {
		// 取模
		int newPosition = position % bannerList.size();

		// 改变小圆点的状态
		llPoints.getChildAt(previousPosition).setBackgroundResource(R.drawable.points_normal);
		llPoints.getChildAt(newPosition).setBackgroundResource(R.drawable.points_focused);
		previousPosition = newPosition;
	}

	// 轮询广播
	@Override
	public void onTimer(JMiTimer timer) {
		// Each tick moves the pager one page on; the page change then moves the dot through
		// onPageSelected.
		int index = mViewPager.getCurrentItem();
		mViewPager.setCurrentItem(index + 1);
		LogUtil.i(tag, "onTimer called index:" + index);
	}

	/**
	 * Repeats the head and feed requests; the order request is not repeated.
	 */
	public void refresh() {
		defaultHttpRequest();
	}

	/**
	 * Tagged REQUEST_GET_HOME_HEAD, so the answer reaches the head branch of onResponse.
	 */
	private void getHomeHead() {
		HttpLoader.getDefault(mMainActivity).getHomeHead(new GetHomeHeadReq(), new GetHomeHeadHandler(this, REQUEST_GET_HOME_HEAD));
	}

	/**
	 * Tagged REQUEST_GET_HOME_ORDER; only the success code is handled for this tag.
	 */
	private void getHomeOrder() {
		HttpLoader.getDefault(mMainActivity).getHomeOrder(new GetHomeOrderReq(), new GetHomeOrderHandler(this, REQUEST_GET_HOME_ORDER));
	}
	
	/**
	 * Handles views that registered this fragment as listener. Login-gated cases return early for
	 * guests and when there is no user info, which skips super.onClick; cases that complete, and
	 * ids not listed, go on to super.onClick.
	 */
	@Override
	public void onClick(View v) {
		Properties prop = new Properties();
		switch (v.getId()) {
		case R.id.classification_one_ll:
			if (Global.getUserInfo() != null) {
				if (Global.getUserInfo().isGuest_User()) {
					IntentManager.goPleaseLoginFirstActivity(mMainActivity);
					return;
				}
				IntentManager.goSeekingPurchasingListActivity(mMainActivity);
				break;
			}
			return;
		case R.id.classification_two_ll:
			JMiStatUtil.trackCustomKVEvent(mMainActivity, "home_code", prop);
			IntentManager.goWebActivity(mMainActivity, "说出暗语领红包", "http://s.shopapp.example/darkWord", null);
			break;
		case R.id.classification_three_ll:
			IntentManager.goWebActivity(mMainActivity, "", "http://s.shopapp.example/newArea", null);
			break;
		case R.id.classification_four_ll:
			if (Global.getUserInfo() != null) {
				if (Global.getUserInfo().isGuest_User()) {
					IntentManager.goPleaseLoginFirstActivity(mMainActivity);
					return;
				}
				IntentManager.goSingActivity(mMainActivity);
				break;
			}
			return;
		case R.id.classification_five_ll:
			IntentManager.goCategoryActivity(mMainActivity);
			break;
		case R.id.seeking_purchasing:
			if (Global.getUserInfo() != null) {
				if (Global.getUserInfo().isGuest_User()) {
					IntentManager.goPleaseLoginFirstActivity(mMainActivity);
					return;
				}
				IntentManager.goSeekingPurchasingListActivity(mMainActivity);
				break;
			}
			return;
		// Opens the big-promotion page from activityPoster once a head response has been stored.
		case R.id.big_promotion:
			if (headVO != null) {
				IntentManager.goWebActivity(mMainActivity, "", headVO.getActivityPoster().getActivityUrl(), null);
			}
			break;
		case R.id.more_pintuan:
			if (Global.getUserInfo() != null) {
				if (Global.getUserInfo().isGuest_User()) {
					IntentManager.goPleaseLoginFirstActivity(mMainActivity);
					return;
				}
				JMiStatUtil.trackCustomKVEvent(mMainActivity, "home_fight_group", prop);
				IntentManager.goWebActivity(mMainActivity, "拼团", "http://s.shopapp.example/app/gy/main", true);
				break;
			}
			return;
		}

		super.onClick(v);
	}

	/**
	 * Tells the host, after each head response, whether to show the dark-word entry and the
	 * top-right image.
	 */
	public interface ShowNodarkWordView {
		void showNodarkWordView(boolean dark, boolean mainright);
	}
	
	public void setshowNodarkWordView(ShowNodarkWordView showNodarkWordView){
		this.showNodarkWordView = showNodarkWordView;
	}
	
	
	/**
	 * Callback shape taking a string of flash-sale ids.
	 */
	public interface gotoFlashFragment{
		void gotoFlashFragment(String ids);
	}
	
	/**
	 * Flash-sale ids from the latest head response, shared across instances.
	 */
	public static String currentIdString ;
	/**
	 * Head flags are compared against this value to decide what to show.
	 */
	private static final String SHOW = "1";
	public static final int REQUEST_GET_COUNT = 3;
	
	/**
	 * 15 and 16 differ from the feed and sensitive-word tags, as onResponse needs.
	 */
	private static final int REQUEST_GET_HOME_HEAD = 15;
	private static final int REQUEST_GET_HOME_ORDER = 16;
	/**
	 * Called with no arguments after a cart add succeeds.
	 */
	public interface updateCar {  
		public void updateCar();  
	}
	/**
	 * Sets the listener notified after a successful cart add.
	 */
	public void setupdatecar(updateCar car){
		this.car = car;
	}
	
	/**
	 * Called from the adapter with the seller id and product id. A cart count of 100 or more stops
	 * the add, so 99 passes and 100 does not; the add also stops when the seller id equals the
	 * current user's uid.
	 */
	@Override
	public void updateCar(String id, String proId) {
		
		if( Global.getUserInfo().getCartCount() >= 100 ){
			JMiUtil.toast(mMainActivity, "购物车已满~");
			return;
		}
		
		if(Global.getUserInfo().getUid().equals(id)){
		  JMiUtil.toast(mMainActivity,"亲！该宝贝是你自己发布的，无需加入购物车");
			return;
		}
		
		this.addShoppingCart(proId);
	}        
	
	private void addShoppingCart(String proString){
		
		// Adds one unit; the anonymous listener handles the answer itself, so the tag passed is
		// null.
		HttpLoader.getDefault(mMainActivity).cartAdd(new CartAddReq(proString,1), new CartAddHandler(new HttpResponseListener() {

			@Override
			public void onResponse(int code, Object jsonObject, Object userData) {
				switch (code) {
				case RESPONSE_SUCCESS:
					AddCartVO addCartVO = ((CartAddResp)jsonObject).getData();
					if( addCartVO != null ){
						if( (addCartVO).isSuccess() ){
							
							// On success the cart count in the user info is updated from the
							// response before the listener is told.
							if( Global.getUserInfo() != null ){
								(Global.getUserInfo()).setCartCount(addCartVO.getCount());
							}
							
							car.updateCar();
							JMiUtil.toast(mMainActivity, "添加购物车成功");
						}else{
							JMiUtil.toast(mMainActivity, "添加购物车失败");
						}
					}
					
					break;
					
				case RESPONSE_DONE:
				case RESPONSE_FAIL:
					// Shows the server's moreInfo text when the answer is a BaseResponse,
					// otherwise a generic request-failed text.
					if(jsonObject instanceof BaseResponse){
						JMiUtil.toast(mMainActivity, ((BaseResponse)jsonObject).getMoreInfo()+"");
					}else{
						JMiUtil.toast(mMainActivity, mMainActivity.getString(R.string.common_request_fail));
					}
					break;
				case RESPONSE_ERROR:
					JMiUtil.toast(mMainActivity, mMainActivity.getResources().getString(R.string.common_network_failure));
					break;
				
				}
			}}, null));
	}
	
	/**
	 * Builds an ImageView with square screen-width layout params from DeviceConfig; callers then
	 * change its height.
	 */
	private ImageView getImageView(){
		ImageView imageView = new ImageView(getActivity());
		int screenWidth = DeviceConfig.getDevice(getActivity()).getWidth();
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(screenWidth,screenWidth);
		imageView.setLayoutParams(params);
		return imageView;
	}
	
	/**
	 * Full-width band 20 pixels high in the common_bg color, placed before each big poster.
	 */
	private View getSpaceView(){
		View view = new View(getActivity());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,20);
		view.setLayoutParams(params);
		view.setBackgroundColor(getResources().getColor(R.color.common_bg));
		return view;
	}

	/**
	 * Static, so it is shared by every instance, and setCountDown cancels a countdown started by
	 * any instance.
	 */
	static CountDownTimer count;
	/**
	 * Before startTime, counts down to the start. From startTime up to endTime, counts down to the
	 * end. From endTime on, shows the ended text.
	 */
	public void setCountDown(long serverTime, long startTime, long endTime) {
		// Cancels the previous countdown first, so only one updates the flash-sale labels.
		if (count != null) {
			count.cancel();
		}
		// Times are compared directly and their difference is used as CountDownTimer milliseconds.
		// Before the start, dateDiff builds a countdown to startTime and stores it in count, which
		// is then started here.
		if (serverTime < startTime) {
			try {
				dateDiff(serverTime, startTime, flashTimeTypeTv, flashTimeHourTv, flashTimeMinuteTv, flashTimeSecondTv);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			count.start();
		}
		// During the sale, counts down to endTime with the ending label.
		if (serverTime >= startTime && serverTime < endTime) {
			count = new CountDownTimer(endTime - serverTime, 1000) {
				public void onTick(long millisUntilFinished) {
					// Splits the remaining milliseconds into days, hours, minutes and seconds:
					// 90,061,000 ms gives 1, 1, 1 and 1, so the hour label shows 1 × 24 + 1 = 25
					// and the others "01". The hour label is a total with no two-digit padding,
					// because Integer.valueOf parses getStr's text back to a number.
					long day = millisUntilFinished / millisPerDay;
					long hour = (millisUntilFinished % millisPerDay) / millisPerHour;
					long min = ((millisUntilFinished % millisPerDay) % millisPerHour) / millisPerMinute;
					long sec = ((millisUntilFinished % millisPerDay) % millisPerHour) % millisPerMinute / millisPerSecond;
					flashTimeTypeTv.setText("距结束");
					flashTimeHourTv.setText(Integer.valueOf(HomeFeedsFragment.getStr(day)) * 24 + Integer.valueOf(HomeFeedsFragment.getStr(hour)) + "");
					flashTimeMinuteTv.setText(getStr(min));
					flashTimeSecondTv.setText(getStr(sec));
				}

				public void onFinish() {
					flashTimeTypeTv.setText("本场已结束");
				}
			};
			count.start();
		}
		// At or after the end, only the ended label is set and no countdown runs.
		if (serverTime >= endTime) {
			flashTimeTypeTv.setText("本场已结束");
		}
	}
	/**
	 * Millisecond sizes used to split the countdown: 86,400,000, 3,600,000, 60,000 and 1,000.
	 */
	private final long millisPerDay = 24 * 60 * 60 * 1000;// 天
	private final long millisPerHour = 60 * 60 * 1000;// 小时
	private final long millisPerMinute = 60 * 1000;// 分钟
	private final long millisPerSecond = 1000;// 秒钟
	
	/**
	 * Only builds the countdown from startTime to endTime and stores it in count; the caller
	 * starts it. Ticks show the before-start label, and the last text set on finish is the started
	 * label.
	 */
	public void dateDiff(long startTime, long endTime, final TextView typetv, final TextView hourtv, final TextView minutetv, final TextView secondtv)
			throws ParseException {
		long diff = endTime - startTime;
		count = new CountDownTimer(diff, 1000) {
			public void onTick(long millisUntilFinished) {
				long day = millisUntilFinished / millisPerDay;
				long hour = (millisUntilFinished % millisPerDay) / millisPerHour;
				long min = ((millisUntilFinished % millisPerDay) % millisPerHour) / millisPerMinute;
				long sec = ((millisUntilFinished % millisPerDay) % millisPerHour) % millisPerMinute / millisPerSecond;
				typetv.setText("距开始");
				hourtv.setText(Integer.valueOf(HomeFeedsFragment.getStr(day)) * 24 + Integer.valueOf(HomeFeedsFragment.getStr(hour)) + "");
				minutetv.setText(getStr(min));
				secondtv.setText(getStr(sec));
			}
		
			public void onFinish() {
				typetv.setText("倒计时已完成！");
				typetv.setText("活动已开始");
			}
		};
	}
	/**
	 * DecimalFormat "00" pads to at least two digits: 5 gives "05" and 123 stays "123".
	 */
	private static String getStr(long j) {
		DecimalFormat df = new DecimalFormat("00");
		return df.format(j);

	}
	
	
	//定义一个拼团的回调
	@Override
	public void pageChange(int position) {
		// Called by the indicator on page change. Position equal to the group-buy list size is one
		// past the last deal: signed-in users get the group-buy page and the pager moves back one
		// page, guests go to login, and with no user info nothing happens.
		if(position == headVO.getGpList().size()){
			if (Global.getUserInfo() != null) {
				if (Global.getUserInfo().isGuest_User()) {
					IntentManager.goPleaseLoginFirstActivity(mMainActivity);
				}else{
					IntentManager.goWebActivity(mMainActivity, "拼团", "http://s.shopapp.example/app/gy/main", true);
					pinTaunPager.setCurrentItem(position -1);
				}
			
			}
		}
	}
}
