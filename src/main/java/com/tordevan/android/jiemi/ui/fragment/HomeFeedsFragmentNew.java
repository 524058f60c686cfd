/*
 * Builds the home tab as a pull-to-refresh list whose header holds banners, image grids,
 * flash-sale sections and a row of time slots, with a today/tomorrow product list below.
 * onViewCreated runs initViews, sets the QBListAdapter, then calls updateViewForOuterControl,
 * which fetches the home-head data through HttpLoader. Each response comes back to onResponse with
 * an int tag that selects the branch. The home-head success stores headVO, fills every header
 * section, starts a JMiTimer that rotates the banner pager, and may trigger a sensitive-word
 * download. Click handlers and the time-slot list read headVO afterwards, so they act on the
 * latest successful response.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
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
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.common.helper.JMiTimer;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.AddCartVO;
import com.tordevan.android.jiemi.data.domain.bizentity.BannerVO;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.FlashProductList;
import com.tordevan.android.jiemi.data.domain.bizentity.FlashSalesVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeActiveVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeHeadNavigationVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeHeadVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeTimeVO;
import com.tordevan.android.jiemi.data.domain.bizentity.Section99SessionVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SensitiveWordVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CartAddHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CartAddReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CartAddResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeHeadHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeHeadReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeHeadResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeMiaoshaTabHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeMiaoshaTabReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeMiaoshaTabResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SensitiveWordHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SensitiveWordReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SensitiveWordResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.pageIndicator.CirclePageIndicator;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;
import com.tordevan.android.jiemi.ui.adapter.HomeAdapterNew;
import com.tordevan.android.jiemi.ui.adapter.HomeMiaoshaAdapter;
import com.tordevan.android.jiemi.ui.adapter.HomeTimeAdapter;
import com.tordevan.android.jiemi.ui.adapter.HomeViewPagerAdapter;
import com.tordevan.android.jiemi.ui.adapter.QBListAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.HomeDialog;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.ui.widget.HomeNewPopWindow;
import com.tordevan.android.jiemi.ui.widget.HorizontalListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Serves as its own HTTP listener, as the listener for the banner pager and the flash-sale page
 * indicator, and as the timer callback. It also receives add-to-cart requests through the
 * HomeAdapterNew.updateCar contract, so one object receives all network results and UI events for
 * the screen.
 */
public class HomeFeedsFragmentNew extends BaseTabFragment implements HttpResponseListener, ViewPager.OnPageChangeListener, JMiTimer.JMiTimerListener, HomeAdapterNew.updateCar, CirclePageIndicator.pageChange {

    /**
     * 评论
     */
    public static final int COMMENT_REQUEST_CODE = 100;
    /**
     * banner轮播
     */
    public static final int BANNER_PLAY_LOOP = 121;
    /**
     * 首页分类选项卡
     */
    private static final int REQUEST_HOME_TAB = 1;
    /*
     * 首页广告宣传
     */
    private static final int REQUEST_GET_HOME_HEAD = 15;

    /**
     * Each request passes one of these int codes as userData to its handler, and onResponse casts
     * it back to pick a branch. The codes therefore need to stay distinct from one another.
     */
    private static final int REQUEST_GET_SENSITIVEWORD_TEXT = 7;

    /**
     * 统计
     */
    public static final int REQUEST_GET_COUNT = 3;

    /**
     * The first call to defaultHttpRequest checks this flag and uses delayed requests. Every later
     * call makes its requests at once.
     */
    private boolean isFirstLaunchApp = true;

    /**
     * Page id handed to getFeed for the first page.
     */
    private static final int REQUEST_FEED_FIRST = 0;//第一次加载
    List<FeedCardNewVO> mFeedList = null;
    private RelativeLayout lunbo;
    private ViewPager mViewPager;
    private List<BannerVO> bannerList;

    private PullToRefreshListView mListView;
    private QBListAdapter qbListAdapterNew;
    private LinearLayout llPoints;
    private Handler mHandler;
    private JMiTimer mTimer;

    /**
     * Holds the index of the dot in llPoints that is currently drawn as focused. initPoints and
     * onPageSelected both read and update it.
     */
    private int previousPosition = 0;
    private ShowNodarkWordView showNodarkWordView;
    /**
     * Holds the last successful home-head payload and stays null until the first one arrives.
     * updateViewForOuterControl uses the null check to decide whether to load. The today/tomorrow
     * clicks, the time-slot clicks and the order shortcut all read it later.
     */
    private HomeHeadVO headVO;
    private ImageView oneImg, twoImg, threeImg, fourImg, fiveImg;
    private LinearLayout classification;
    private View classificationLine;
    private ImageView banner_01;
    private View banner_02_line_up, banner_02_line_down;
    private ImageView banner_02;
    private ImageView shangouImg;
    private TextView today, tomorrow;
    private LinearLayout miaosha_ll;
    private ImageView miaoshaImg;
    private HorizontalListView miaosha_list;
    private HomeTimeAdapter timeAdapter;
    /**
     * Holds one entry per headVO.getWholeFlash() element, in the same order. A tap at a position
     * in miaosha_list therefore maps to the flash session at that same index.
     */
    private List<HomeTimeVO> list;
    private ViewPager miaoshaPager;
    private CirclePageIndicator indicator;
    /**
     * Holds the pixel width given to each time slot in miaosha_list. It is computed from the
     * screen width and the slot count on each home-head success.
     */
    private int indicatorWidth;
    private HomeMiaoshaAdapter homeMiaoshaAdapter;
    private ImageView areaOneIv, areaTwoIv, areaThreeIv, areaFourIv, areaFiveIv, areaSixIv, areaSevenIv, areaEightIv, areanineIv, areatenIv, areaelevenIv, areatwelveIv;
    private LinearLayout twoImgLl, threeImgLl;
    private View threeLine;

    private updateCar car;
    /**
     * This static flag is set to true when the response's viewBuyImage is "1". Nothing here sets
     * it back to false.
     */
    public static boolean buyimgshow = false;//长图是否显示
    /**
     * Static copy of the ids string from the latest response's flashSales, updated only when
     * flashSales is present.
     */
    public static String currentIdString;
    /**
     * Makes the image-redirect dialog appear at most once per fragment instance, even when the
     * head data is reloaded.
     */
    private boolean homeIsFirst = true;


    public HomeFeedsFragmentNew() {
    }

    private setBanner banner;

    /**
     * Receives headVO.getNewUpBanner() on each home-head success. When this is never set, that
     * banner is skipped.
     */
    public void setBanner(setBanner banner) {
        this.banner = banner;
    }

    private setTab tab;
    private ImageView icon;
    private TextView title;
    private RelativeLayout order;

    /**
     * Receives the product navigation list on each home-head success. When this is never set, the
     * navigation is skipped.
     */
    public void setTab(setTab tab) {
        this.tab = tab;
    }

    public PullToRefreshListView getmListView() {
        return mListView;
    }

    public static HomeFeedsFragment newInstance() {
        return new HomeFeedsFragment();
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
        // The fragment layout goes into mContainLayout, which the base class provides. The method
        // returns the base class's mRootFragmentView rather than the layout inflated here.
        mFragmentView = inflater.inflate(R.layout.fragment_home, container, false);
        mContainLayout.addView(mFragmentView);
        LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
        return mRootFragmentView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because it assigns mListView, which the next lines use to
        // attach the adapter.
        initViews();

        /**
         * 采用 QBListAdapter 作为首页列表数据展示的适配器
         */

        qbListAdapterNew = new QBListAdapter(mMainActivity);
        mListView.setAdapter(qbListAdapterNew);

        // Runs after the adapter exists, because the home-head success handler calls
        // qbListAdapterNew.updateList.
        updateViewForOuterControl();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(tag, "onResume");
    }

    /**
     * 获取通知栏高度
     */
    public int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name. The result stays 0 when the
        // lookup finds nothing (id 0).
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void startTimer() {
        // mTimer is created only in the home-head success branch and only when there are at least
        // two banners. Until then, this call and stopTimer do nothing.
        if (mTimer != null) {
            mTimer.startTimer();
        }
    }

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

    private void initViews() {
        enableTop(false);
        mListView = (PullToRefreshListView) mFragmentView.findViewById(R.id.fragment_home_listview);
        order = (RelativeLayout) mFragmentView.findViewById(R.id.order);
        icon = (ImageView) mFragmentView.findViewById(R.id.icon);
        title = (TextView) mFragmentView.findViewById(R.id.title);

        // The header is inflated without a parent. It enters the hierarchy only through
        // addHeaderView at the end of this method.
        View headView = View.inflate(getActivity(), R.layout.fragment_home_head_new_r, null);
        lunbo = (RelativeLayout) headView.findViewById(R.id.lunbo);
        mViewPager = (ViewPager) headView.findViewById(R.id.mViewPager);
        oneImg = (ImageView) headView.findViewById(R.id.one_img);
        twoImg = (ImageView) headView.findViewById(R.id.two_img);
        threeImg = (ImageView) headView.findViewById(R.id.three_img);
        fourImg = (ImageView) headView.findViewById(R.id.four_img);
        fiveImg = (ImageView) headView.findViewById(R.id.five_img);
        setheighOne(oneImg);
        setheighThree(threeImg);

        classification = (LinearLayout) headView.findViewById(R.id.classification);
        classificationLine = headView.findViewById(R.id.classification_line);

        banner_01 = (ImageView) headView.findViewById(R.id.banner_01);
        banner_02_line_up = headView.findViewById(R.id.banner_02_line_up);
        banner_02 = (ImageView) headView.findViewById(R.id.banner_02);
        banner_02_line_down = headView.findViewById(R.id.banner_02_line_down);

        shangouImg = (ImageView) headView.findViewById(R.id.shangou_img);
        today = (TextView) headView.findViewById(R.id.today);
        tomorrow = (TextView) headView.findViewById(R.id.tomorrow);
        // Sets the height to 0.11 times the screen width, for example 1080 px wide gives (int)
        // 118.8 = 118 px.
        setheighBanner(0.11f, shangouImg);
        today.setOnClickListener(this);
        tomorrow.setOnClickListener(this);

        miaosha_ll = (LinearLayout) headView.findViewById(R.id.miaosha_ll);
        miaoshaImg = (ImageView) headView.findViewById(R.id.miaosha_img);
        setheighBanner(0.11f, miaoshaImg);
        miaosha_list = (HorizontalListView) headView.findViewById(R.id.miaosha_list);
        miaosha_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks only the tapped slot as checked and clears all the others. The adapter is
                // then refreshed so that a single slot is highlighted.
                list.get(position).setChecked(true);
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(position).setChecked(true);
                    } else {
                        list.get(i).setChecked(false);
                    }
                }
                timeAdapter.updateList(list);
                timeAdapter.notifyDataSetChanged();
                // Uses the same index into headVO.getWholeFlash(), because list was built from it
                // in the same order. The reply is tagged REQUEST_HOME_TAB and replaces the
                // flash-sale pager contents.
                GetHomeMiaoshaTabReq req = new GetHomeMiaoshaTabReq(headVO.getWholeFlash().get(position).getFlashSalesId());
                HttpLoader.getDefault(mMainActivity).getHomeTabReq(req, new GetHomeMiaoshaTabHandler(HomeFeedsFragmentNew.this, REQUEST_HOME_TAB));
            }
        });
        miaoshaPager = (ViewPager) headView.findViewById(R.id.miaosha_viewpage);
        indicator = (CirclePageIndicator) headView.findViewById(R.id.indicator);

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
        threeImgLl = (LinearLayout) headView.findViewById(R.id.area_three_ll);
        threeLine = headView.findViewById(R.id.area_ll_down_line_three);

        setheigh(areaOneIv);
        setheigh(1.23f, areaFiveIv);
        setheigh(1.23f, areanineIv);
        // The banner pager fills the screen width and is 0.4 times as tall, for example 1080 px
        // wide gives 432 px.
        setViewPagerLayoutParams(mViewPager, 0.4f);
        llPoints = (LinearLayout) headView.findViewById(R.id.ll_points);
        mViewPager.setOnPageChangeListener(this);

        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Builds the last-updated label from the current time. The pull-down itself only
                // reloads the home head, and onResponse ends the refresh animation when the reply
                // arrives.
                String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                getHomeHead();
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Once onViewCreated has set the adapter, a pull-up loads nothing more. It shows a
                // no-more-items toast and ends the refresh 200 ms later through the application's
                // main-thread delay helper.
                if (qbListAdapterNew == null) {
                    getHomeHead();
                } else {
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                            mListView.onRefreshComplete();
                        }
                    }, 200);
                    JMiUtil.toast(getActivity(), R.string.home_no_nore_feed);
                }
            }
        });

        // The header is added here, before onViewCreated calls setAdapter. Older ListView versions
        // accept header views only before an adapter is set.
        mListView.getRefreshableView().addHeaderView(headView);

    }

    /**
     * 按比例设置ViewPager布局的宽高
     */
    private void setViewPagerLayoutParams(ViewPager vp, float scale) {
        // Gets the width in pixels of the default display.
        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = vp.getLayoutParams();
        params.width = screenWidth;
        params.height = (int) (screenWidth * scale);
        vp.setLayoutParams(params);

    }

    /**
     * 设置图片的宽高的 1.55比例
     *
     * @param vp
     */
    private void setheigh(ImageView vp) {

        // Height is (screen width minus common_one_dp) × 0.36 × 1.55. For an effective width of
        // 1000 px this gives (int) 558.0 = 558 px.
        int screenWidth = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth()
                - getActivity().getResources().getDimension(R.dimen.common_one_dp));
        ViewGroup.LayoutParams params = vp.getLayoutParams();
        params.height = (int) (screenWidth * 0.36 * 1.55);
        vp.setLayoutParams(params);
    }

    /**
     * 设置第一个图片的高度
     *
     * @param vp
     */
    private void setheighOne(ImageView vp) {

        int screenWidth = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth()
                - getActivity().getResources().getDimension(R.dimen.common_margin_more_tiny));
        ViewGroup.LayoutParams params = vp.getLayoutParams();
        // Height is (screen width minus common_margin_more_tiny) × 0.77 × 0.66, about 0.508 of it.
        // For 1000 px this gives 508 px.
        params.height = (int) (screenWidth * 0.77 * 0.66);
        vp.setLayoutParams(params);
    }

    private void setheighThree(ImageView vp) {

        int screenWidth = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth()
                - getActivity().getResources().getDimension(R.dimen.common_margin_more_tiny));
        ViewGroup.LayoutParams params = vp.getLayoutParams();
        // Height is (screen width minus common_margin_more_tiny) × 1.57 × 0.33, about 0.518 of it.
        // For 1000 px this gives 518 px.
        params.height = (int) (screenWidth * 1.57 * 0.33);
        vp.setLayoutParams(params);
    }

    /**
     * 按屏幕宽度的四分之一乘以比例设置图片高度
     *
     * @param scale 设置比例
     * @param vp
     */
    private void setheigh(float scale, ImageView vp) {

        int screenWidth = (int) (getActivity().getWindowManager().getDefaultDisplay().getWidth()
                - getActivity().getResources().getDimension(R.dimen.common_one_dp));
        ViewGroup.LayoutParams params = vp.getLayoutParams();
        // screenWidth / 4 is integer division, so the remainder is dropped before scaling. Both
        // 1000 and 1003 give 250, and 250 × 1.23 = 307.5 truncates to 307 px.
        params.height = (int) (screenWidth / 4 * scale);
        vp.setLayoutParams(params);
    }

    /**
     * 按屏幕宽度乘以比例设置图片高度
     *
     * @param scale 比例
     * @param vp
     */
    private void setheighBanner(float scale, ImageView vp) {

        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params = vp.getLayoutParams();
        // Unlike the setheigh variants, nothing is subtracted from the screen width before
        // scaling.
        params.height = (int) (screenWidth * scale);
        vp.setLayoutParams(params);
    }

    /**
     * Wires one item of the dynamic navigation row. Type 1 opens the item's value as a web page
     * with its name as the title. Type 2 reads the value as a native target: "1" and "2" need a
     * non-guest user, "3" opens categories. Any other type or value makes the tap do nothing.
     */
    private void initClass(LinearLayout linearLayout, ImageView imageView, TextView textView,
                           final HomeActiveVO headNavigationVO) {


        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Properties prop = new Properties();
                switch (headNavigationVO.getType()) {
                    case 1:
                        IntentManager.goWebActivity(mMainActivity, headNavigationVO.getName(), headNavigationVO.getValue(), "");

                        break;
                    case 2:
                        if (StringUtil.isNotBlank(headNavigationVO.getValue())) {
                            switch (headNavigationVO.getValue()) {
                                case "1"://收单
                                    // With no user info at all, the tap does nothing. Guest users
                                    // are sent to the login prompt instead of the target screen.
                                    if (Global.getUserInfo() != null) {
                                        if (Global.getUserInfo().isGuest_User()) {
                                            IntentManager.goPleaseLoginFirstActivity(mMainActivity);
                                        } else {
                                            IntentManager.goSingActivity(mMainActivity);
                                        }
                                    }

                                    break;
                                case "2"://求购
                                    if (Global.getUserInfo() != null) {
                                        if (Global.getUserInfo().isGuest_User()) {
                                            IntentManager.goPleaseLoginFirstActivity(mMainActivity);
                                        } else {
                                            IntentManager.goSeekingPurchasingListActivity(mMainActivity);
                                        }
                                    }
                                    break;
                                case "3":// 分类
                                    IntentManager.goCategoryActivity(mMainActivity);
                                    break;
                            }
                        }


                        break;

                }
            }
        });
        // The image and the label are set only when non-blank, so a blank field leaves the freshly
        // created view empty.
        if (StringUtil.isNotBlank(headNavigationVO.getImg())) {
            mImageLoader.displayImage(headNavigationVO.getImg(), imageView);

        }
        if (StringUtil.isNotBlank(headNavigationVO.getName())) {
            textView.setText(headNavigationVO.getName());
        }
    }

    /**
     * Makes a banner image open its activity URL in the web activity, with the content as the
     * title. The image is loaded only when its URL is non-blank.
     */
    private void initClass(ImageView imageView, final String content, final String url, String img) {

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goWebActivity(mMainActivity, content, url, "");
            }
        });


        if (StringUtil.isNotBlank(img)) {
            mImageLoader.displayImage(img, imageView);
        }
    }

    /**
     * Same as initClass, except the tap opens goNewHomeWebActivity. Feature slots 7 and 8 (indexes
     * 6 and 7) use this variant.
     */
    private void initClassN(ImageView imageView, final String content, final String url, String img) {

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentManager.goNewHomeWebActivity(mMainActivity, content, url, "");
            }
        });


        if (StringUtil.isNotBlank(img)) {
            mImageLoader.displayImage(img, imageView);
        }
    }

    /**
     * 首页数据初始化
     */
    public void updateView() {
        // Requests both the feed and the home head, with the first-launch timing that
        // defaultHttpRequest applies.
        defaultHttpRequest();
    }

    /**
     * 更新view, 外部控制
     */
    public void updateViewForOuterControl() {
        LogUtil.d(tag, "updateViewForOuterControl is called");

        // Loads only while no head data has arrived. After the first success, further calls do
        // nothing, and refreshing is left to the pull-down.
        if (headVO == null) {
            updateView();
        }
    }

    /**
     * 首次启动时延迟请求首页数据
     */
    private void defaultHttpRequest() {
        // On the first call the head request goes out 300 ms later and the feed request 500 ms
        // later. The flag is cleared right away, so a second call made before those delays run
        // takes the immediate branch.
        if (isFirstLaunchApp) {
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
     * 获取首页Feed
     */
    private void getFeed(int maxPageId) {


    }


    /**
     * 处理网络请求回调
     *
     * @param code
     * @param jsonObject
     * @param userData
     */
    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // When userData is null the type stays -1. That matches no branch, so the response is
        // dropped without effect.
        int type = -1;
        if (userData != null) {
            type = (Integer) userData;
        }
        if (type == REQUEST_GET_SENSITIVEWORD_TEXT) {
            switch (code) {
                case RESPONSE_SUCCESS:
                    // The sensitive-word request is sent only from the home-head success branch,
                    // after headVO has been assigned. The version saved next therefore comes from
                    // that response.
                    SensitiveWordVO wordVO = ((SensitiveWordResp) jsonObject).getData();
                    if (wordVO != null) {
                        JMiUtil.saveSensitiveWords(mMainActivity, wordVO);
                        // 保存，下次比较
                        JMiPreferences.saveValue(mMainActivity, "sensitiveword_version",
                                headVO.getSensitiveWordVersion());
                    }
                    break;
            }
        } else if (type==REQUEST_GET_HOME_HEAD){
            switch (code) {
                case RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    // Ends the pull-to-refresh animation and any wait dialog before the header is
                    // rebuilt.
                    mListView.onRefreshComplete();
                    // Replaces the shared head data. Every later click reads this new object.
                    headVO = ((GetHomeHeadResp) jsonObject).getData();
                    if (headVO.getFlashSales() != null) {
                        currentIdString = headVO.getFlashSales().getIds();
                    }


                    bannerList = headVO.getBanner();
                    if (bannerList != null && bannerList.size() > 0) {
                        lunbo.setVisibility(View.VISIBLE);

                        // The dots are rebuilt before the new adapter is set, so onPageSelected
                        // always finds a dot for each banner.
                        initPoints(llPoints, bannerList.size());
                        HomeViewPagerAdapter pagerAdapter = new HomeViewPagerAdapter(getActivity(), bannerList);
                        mViewPager.setAdapter(pagerAdapter);
                    } else {
                        lunbo.setVisibility(View.GONE);
                    }

                    if (StringUtil.isNotBlank(headVO.getFlashBanner())) {
                        mImageLoader.displayImage(headVO.getFlashBanner(), shangouImg);
                    }
                    if (StringUtil.isNotBlank(headVO.getWholeFlashBanner())) {
                        mImageLoader.displayImage(headVO.getWholeFlashBanner(), miaoshaImg);
                    }
                    if (headVO.getFiveImg() != null && headVO.getFiveImg().size() > 0) {
                        // The row is cleared before it is rebuilt, so repeated refreshes do not
                        // stack duplicate items. Sizes are raw pixels: a 200×200 image, a 20 px
                        // right margin and a 10 px gap above the label.
                        classification.removeAllViews();
                        for (int i = 0; i < headVO.getFiveImg().size(); i++) {
                            LinearLayout layout = new LinearLayout(getActivity());
                            layout.setOrientation(LinearLayout.VERTICAL);
                            layout.setGravity(Gravity.CENTER);
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp.rightMargin = 20;
                            layout.setLayoutParams(lp);
                            ImageView img = new ImageView(getActivity());
                            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(200, 200);
                            lp1.width = 200;
                            lp1.height = 200;
                            img.setLayoutParams(lp1);
                            img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            layout.addView(img);
                            TextView text = new TextView(getActivity());
                            text.setTextColor(getActivity().getResources().getColor(R.color.common_gray_dark));
                            text.setTextSize(14);
                            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            lp2.topMargin = 10;
                            text.setLayoutParams(lp2);
                            layout.addView(text);
                            classification.addView(layout);
                            initClass(layout, img, text, headVO.getFiveImg().get(i));

                        }
                    }
                    // The navigation and new-up banner are passed on only when both the data and
                    // the matching callback are present.
                    if (headVO.getProductNavigation() != null && tab != null) {
                        tab.setTab(headVO.getProductNavigation());

                    }
                    if (headVO.getNewUpBanner() != null && banner != null) {
                        banner.setBanners(headVO.getNewUpBanner());
                    }

                    if (headVO.getFiveBanner() != null && headVO.getFiveBanner().size() > 0) {
                        // Once the list is non-empty, entries 0 to 4 are read directly, one per
                        // fixed image view in the header.
                        initClass(oneImg, headVO.getFiveBanner().get(0).getContent(),
                                headVO.getFiveBanner().get(0).getActivityUrl(), headVO.getFiveBanner().get(0).getBannerImg());
                        initClass(twoImg, headVO.getFiveBanner().get(1).getContent(),
                                headVO.getFiveBanner().get(1).getActivityUrl(), headVO.getFiveBanner().get(1).getBannerImg());
                        initClass(threeImg, headVO.getFiveBanner().get(2).getContent(),
                                headVO.getFiveBanner().get(2).getActivityUrl(), headVO.getFiveBanner().get(2).getBannerImg());
                        initClass(fourImg, headVO.getFiveBanner().get(3).getContent(),
                                headVO.getFiveBanner().get(3).getActivityUrl(), headVO.getFiveBanner().get(3).getBannerImg());
                        initClass(fiveImg, headVO.getFiveBanner().get(4).getContent(),
                                headVO.getFiveBanner().get(4).getActivityUrl(), headVO.getFiveBanner().get(4).getBannerImg());
                    }

                    if (headVO.getFlashNextSmallBanners() != null && headVO.getFlashNextSmallBanners().size() > 0) {
                        // Only the first small banner is shown. When the list is missing or empty,
                        // the banner and its divider are hidden.
                        classificationLine.setVisibility(View.VISIBLE);
                        banner_01.setVisibility(View.VISIBLE);
                        initClass(banner_01, headVO.getFlashNextSmallBanners().get(0).getContent(),
                                headVO.getFlashNextSmallBanners().get(0).getActivityUrl(), headVO.getFlashNextSmallBanners().get(0).getBannerImg());
                    } else {
                        banner_01.setVisibility(View.GONE);
                        classificationLine.setVisibility(View.GONE);
                    }

                    if (headVO.getEightSmallBanners() != null && headVO.getEightSmallBanners().size() > 0) {
                        banner_02_line_up.setVisibility(View.VISIBLE);
                        banner_02_line_down.setVisibility(View.VISIBLE);
                        banner_02.setVisibility(View.VISIBLE);
                        initClass(banner_02, headVO.getEightSmallBanners().get(0).getContent(),
                                headVO.getEightSmallBanners().get(0).getActivityUrl(), headVO.getEightSmallBanners().get(0).getBannerImg());
                    } else {
                        banner_02.setVisibility(View.GONE);
                        banner_02_line_up.setVisibility(View.GONE);
                        banner_02_line_down.setVisibility(View.GONE);
                    }
                    // The feature grid depends on the exact entry count. With 12 entries all three
                    // rows show. With 8, the third row and its line are hidden. With 4, only the
                    // first four images are wired and rows two and three are hidden. Any other
                    // count, null included, leaves the grid as it was.
                    if (headVO.getFeatureGoods() != null && headVO.getFeatureGoods().size() == 12) {
                        initClass(areaOneIv, headVO.getFeatureGoods().get(0).getContent(),
                                headVO.getFeatureGoods().get(0).getActivityUrl(), headVO.getFeatureGoods().get(0).getBannerImg());
                        initClass(areaTwoIv, headVO.getFeatureGoods().get(1).getContent(),
                                headVO.getFeatureGoods().get(1).getActivityUrl(), headVO.getFeatureGoods().get(1).getBannerImg());
                        initClass(areaThreeIv, headVO.getFeatureGoods().get(2).getContent(),
                                headVO.getFeatureGoods().get(2).getActivityUrl(), headVO.getFeatureGoods().get(2).getBannerImg());
                        initClass(areaFourIv, headVO.getFeatureGoods().get(3).getContent(),
                                headVO.getFeatureGoods().get(3).getActivityUrl(), headVO.getFeatureGoods().get(3).getBannerImg());
                        initClass(areaFiveIv, headVO.getFeatureGoods().get(4).getContent(),
                                headVO.getFeatureGoods().get(4).getActivityUrl(), headVO.getFeatureGoods().get(4).getBannerImg());
                        initClass(areaSixIv, headVO.getFeatureGoods().get(5).getContent(),
                                headVO.getFeatureGoods().get(5).getActivityUrl(), headVO.getFeatureGoods().get(5).getBannerImg());
                        initClassN(areaSevenIv, headVO.getFeatureGoods().get(6).getContent(),
                                headVO.getFeatureGoods().get(6).getActivityUrl(), headVO.getFeatureGoods().get(6).getBannerImg());
                        initClassN(areaEightIv, headVO.getFeatureGoods().get(7).getContent(),
                                headVO.getFeatureGoods().get(7).getActivityUrl(), headVO.getFeatureGoods().get(7).getBannerImg());
                        initClass(areanineIv, headVO.getFeatureGoods().get(8).getContent(),
                                headVO.getFeatureGoods().get(8).getActivityUrl(), headVO.getFeatureGoods().get(8).getBannerImg());
                        initClass(areatenIv, headVO.getFeatureGoods().get(9).getContent(),
                                headVO.getFeatureGoods().get(9).getActivityUrl(), headVO.getFeatureGoods().get(9).getBannerImg());

                        initClass(areaelevenIv, headVO.getFeatureGoods().get(10).getContent(),
                                headVO.getFeatureGoods().get(10).getActivityUrl(), headVO.getFeatureGoods().get(10).getBannerImg());
                        initClass(areatwelveIv, headVO.getFeatureGoods().get(11).getContent(),
                                headVO.getFeatureGoods().get(11).getActivityUrl(), headVO.getFeatureGoods().get(11).getBannerImg());
                        twoImgLl.setVisibility(View.VISIBLE);
                        threeImgLl.setVisibility(View.VISIBLE);
                        threeLine.setVisibility(View.VISIBLE);
                    } else if (headVO.getFeatureGoods() != null && headVO.getFeatureGoods().size() == 8) {
                        initClass(areaOneIv, headVO.getFeatureGoods().get(0).getContent(),
                                headVO.getFeatureGoods().get(0).getActivityUrl(), headVO.getFeatureGoods().get(0).getBannerImg());
                        initClass(areaTwoIv, headVO.getFeatureGoods().get(1).getContent(),
                                headVO.getFeatureGoods().get(1).getActivityUrl(), headVO.getFeatureGoods().get(1).getBannerImg());
                        initClass(areaThreeIv, headVO.getFeatureGoods().get(2).getContent(),
                                headVO.getFeatureGoods().get(2).getActivityUrl(), headVO.getFeatureGoods().get(2).getBannerImg());
                        initClass(areaFourIv, headVO.getFeatureGoods().get(3).getContent(),
                                headVO.getFeatureGoods().get(3).getActivityUrl(), headVO.getFeatureGoods().get(3).getBannerImg());
                        initClass(areaFiveIv, headVO.getFeatureGoods().get(4).getContent(),
                                headVO.getFeatureGoods().get(4).getActivityUrl(), headVO.getFeatureGoods().get(4).getBannerImg());
                        initClass(areaSixIv, headVO.getFeatureGoods().get(5).getContent(),
                                headVO.getFeatureGoods().get(5).getActivityUrl(), headVO.getFeatureGoods().get(5).getBannerImg());
                        initClassN(areaSevenIv, headVO.getFeatureGoods().get(6).getContent(),
                                headVO.getFeatureGoods().get(6).getActivityUrl(), headVO.getFeatureGoods().get(6).getBannerImg());
                        initClassN(areaEightIv, headVO.getFeatureGoods().get(7).getContent(),
                                headVO.getFeatureGoods().get(7).getActivityUrl(), headVO.getFeatureGoods().get(7).getBannerImg());

                        twoImgLl.setVisibility(View.VISIBLE);
                        threeImgLl.setVisibility(View.GONE);
                        threeLine.setVisibility(View.GONE);
                    } else if (headVO.getFeatureGoods() != null && headVO.getFeatureGoods().size() == 4) {
                        initClass(areaOneIv, headVO.getFeatureGoods().get(0).getContent(),
                                headVO.getFeatureGoods().get(0).getActivityUrl(), headVO.getFeatureGoods().get(0).getBannerImg());
                        initClass(areaTwoIv, headVO.getFeatureGoods().get(1).getContent(),
                                headVO.getFeatureGoods().get(1).getActivityUrl(), headVO.getFeatureGoods().get(1).getBannerImg());
                        initClass(areaThreeIv, headVO.getFeatureGoods().get(2).getContent(),
                                headVO.getFeatureGoods().get(2).getActivityUrl(), headVO.getFeatureGoods().get(2).getBannerImg());
                        initClass(areaFourIv, headVO.getFeatureGoods().get(3).getContent(),
                                headVO.getFeatureGoods().get(3).getActivityUrl(), headVO.getFeatureGoods().get(3).getBannerImg());

                        twoImgLl.setVisibility(View.GONE);
                        threeImgLl.setVisibility(View.GONE);
                        threeLine.setVisibility(View.GONE);
                    }
                    // Each head load resets the switch to the today tab. The list is refilled only
                    // when today has products; otherwise the adapter keeps its previous items.
                    today.setBackgroundColor(mMainActivity.getResources().getColor(R.color.common_rose_red));
                    today.setTextColor(mMainActivity.getResources().getColor(R.color.white));
                    tomorrow.setBackgroundColor(mMainActivity.getResources().getColor(R.color.transparent));
                    tomorrow.setTextColor(mMainActivity.getResources().getColor(R.color.common_rose_red));
                    if (headVO.getTodayFlash() != null && headVO.getTodayFlash().getProducts() != null && headVO.getTodayFlash().getProducts().size() > 0) {
                        qbListAdapterNew.updateList(headVO.getTodayFlash().getProducts(), headVO.getNow());
                    }
//超级秒杀
                    if (headVO.getWholeFlash() != null && headVO.getWholeFlash().size() > 0) {
                        // The flash section is shown only when at least one session exists. The
                        // divider line shared with the small banner is shown again here.
                        miaosha_ll.setVisibility(View.VISIBLE);
                        classificationLine.setVisibility(View.VISIBLE);
                        DisplayMetrics dm = new DisplayMetrics();
                        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                        // With more than three sessions each slot gets a quarter of the screen and
                        // the row scrolls. With fewer, the width is split evenly, for example 1080
                        // px with 2 sessions gives 540 px per slot.
                        if (headVO.getWholeFlash().size() > 3) {
                            indicatorWidth = dm.widthPixels / 4;//这里分成4份显示
                        } else {
                            indicatorWidth = dm.widthPixels / (headVO.getWholeFlash().size());
                        }
                        list = new ArrayList<HomeTimeVO>();
                        for (int i = 0; i < headVO.getWholeFlash().size(); i++) {
                            HomeTimeVO vo = new HomeTimeVO();
                            vo.setName(headVO.getWholeFlash().get(i).getStartTimeStr());
                            vo.setChecked(false);
                            list.add(vo);

                        }
                        timeAdapter = new HomeTimeAdapter(mMainActivity, list, indicatorWidth);
                        miaosha_list.setAdapter(timeAdapter);
                        // Checks the first session that has products and shows that session's
                        // products in the pager, then stops. When no session has products, no slot
                        // is checked and the pager keeps its earlier adapter.
                        for (int i = 0; i < headVO.getWholeFlash().size(); i++) {
                            if (headVO.getWholeFlash().get(i).getProducts() != null && headVO.getWholeFlash().get(i).getProducts().size() > 0) {
                                list.get(i).setChecked(true);
                                timeAdapter.updateList(list);
                                timeAdapter.notifyDataSetChanged();
                                homeMiaoshaAdapter = new HomeMiaoshaAdapter(mMainActivity, headVO.getWholeFlash().get(i).getProducts(), headVO.getNow());
                                miaoshaPager.setAdapter(homeMiaoshaAdapter);
                                indicator.setLossone(true);
                                indicator.setViewPager(miaoshaPager);
                                indicator.setPageChange(this);
                                break;
                            }
                        }
                    } else {
                        miaosha_ll.setVisibility(View.GONE);
                        classificationLine.setVisibility(View.GONE);
                    }
                    // The timer is reused across head reloads. It is started only when there are
                    // at least two banners and stopped and dropped otherwise, so a single banner
                    // never rotates, not even when the home tab starts the timer again.
                    if (bannerList != null && bannerList.size() > 1) {
                        if (mTimer == null) {
                            mTimer = new JMiTimer(4000, true, this);
                        }
                        //默认开启定时器
                        startTimer();
                    } else {
                        stopTimer();
                        mTimer = null;
                    }
                    boolean dark = false;
                    // The server sends these switches as strings, and only "1" turns a flag on.
                    if (headVO.getDarkWordView().equals("1")) {
                        dark = true;
                    }
                    boolean mainright = false;
                    if (headVO.getViewMainRightImage().equals("1")) {
                        mainright = true;
                    }
                    // Both flags are passed to the listener only when one was registered through
                    // setshowNodarkWordView.
                    if (showNodarkWordView != null) {
                        showNodarkWordView.showNodarkWordView(dark, mainright);
                    }
                    if (headVO.getViewBuyImage().equals("1")) {
                        buyimgshow = true;

                    }

                    // The order, group and group-success banners are stored in preferences at
                    // slots 0, 1 and 2 for other screens to read.
                    JMiPreferences.setBanner(mMainActivity, headVO.getOrderBanner(), 0);
                    JMiPreferences.setBanner(mMainActivity, headVO.getGroupBanner(), 1);
                    JMiPreferences.setBanner(mMainActivity, headVO.getGroupSuccessBanner(), 2);
                    // Only the first flash-sale-chance entry is shown. When the list is empty, the
                    // order view keeps whatever visibility it already had.
                    if (headVO.getFlashSalesChance() != null && headVO.getFlashSalesChance().size() > 0) {
                        order.setVisibility(View.VISIBLE);
                        if (StringUtil.isNotBlank(headVO.getFlashSalesChance().get(0).getImgUrl())) {
                            mImageLoader.displayImage(headVO.getFlashSalesChance().get(0).getImgUrl(), icon, Global.mDefaultOptions);
                        }
                        title.setText(headVO.getFlashSalesChance().get(0).getDescription());
                        order.setOnClickListener(new GuestOnClickListener(mMainActivity) {
                            @Override
                            public void excutor(View v) {
                                // headVO is read when the tap happens, so a head reload between
                                // showing and tapping orders the newer first entry. The view hides
                                // itself after starting the order screen.
                                FlashSalesVO flashSalesVO = headVO.getFlashSalesChance().get(0);
                                IntentManager.goOrderConfirmActivity(getActivity(), flashSalesVO.getProductId(),
                                        7, flashSalesVO.getSkuId(), flashSalesVO.getShopId(), flashSalesVO.getImgUrl(),
                                        flashSalesVO.getProductName(), flashSalesVO.getFlashSalesPrice().doubleValue(), flashSalesVO.getAmount(),
                                        EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue() + "",
                                        flashSalesVO.getFlashSalesProductId(), flashSalesVO.getOwnerId(),
                                        null, null, flashSalesVO.getPostage().doubleValue(),
                                        flashSalesVO.isWarehouse(), false, null, 0);
                                order.setVisibility(View.GONE);
                            }
                        });
                    }
                    // MainFragmentActivity.isFirst is a static flag and is cleared before
                    // navigating. The redirect page therefore opens once while the flag stays
                    // false, and an empty session list is passed along.
                    if (headVO.getPageRedirectUrl() != null && MainFragmentActivity.isFirst) {
                        if (StringUtil.isNotBlank(headVO.getPageRedirectUrl().getPageUrl())) {
                            MainFragmentActivity.isFirst = false;
                            List<Section99SessionVO> sessionVO = new ArrayList<Section99SessionVO>();
                            IntentManager.goWebActivity(getActivity(), headVO.getPageRedirectUrl().getTitle(),
                                    headVO.getPageRedirectUrl().getPageUrl(), headVO.getPageRedirectUrl().getImgUrl(),
                                    headVO.getPageRedirectUrl().getDepict(), sessionVO);
                        }
                    }
                    if (headVO.getImgRedirectUrl() != null && homeIsFirst) {
                        homeIsFirst = false;
                        // The dialog receives the screen width in pixels. Tapping the image opens
                        // the redirect URL and closes the dialog, and the other listener only
                        // closes it.
                        homeDialog = new HomeDialog(mMainActivity, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                IntentManager.goWebActivity(mMainActivity, "", headVO.getImgRedirectUrl().getPageUrl(), headVO.getImgRedirectUrl().getImgUrl());
                                homeDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                homeDialog.dismiss();
                            }
                        }, headVO.getImgRedirectUrl().getImgUrl(), getActivity().getWindowManager().getDefaultDisplay().getWidth());
                        homeDialog.show();
                    }
                    /**
                     * 处理引导页配置文件
                     */
                    ConfigManager.getInstance().handleConfig(headVO.getWelcomeVersion());
                    /**
                     * 获取敏感词组key和value信息
                     */
                    String swVersion = headVO.getSensitiveWordVersion();
                    // The sensitive words are downloaded only when the server version is non-blank
                    // and differs from the stored one, which starts as "". The stored version is
                    // updated in the sensitive-word branch only after the words themselves are
                    // saved.
                    if (StringUtil.isNotBlank(swVersion)) {
                        String localVersion = JMiPreferences.getValue(mMainActivity, "sensitiveword_version","");
                        if (!(localVersion.equals(swVersion))) {
                            HttpLoader.getDefault(mMainActivity).getSensitiveWord(new SensitiveWordReq(),
                                    new SensitiveWordHandler(this, REQUEST_GET_SENSITIVEWORD_TEXT));
                        }

                    }
                    // The preference is set inside the handler before the popup appears, so the
                    // popup is shown only once. Sending a message defers the popup to the Looper
                    // of the thread that created the Handler, after this callback returns.
                    if (!JMiPreferences.getSeekpurchase(getActivity())) {
                        mHandler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {

                                // Clears the field so the handler is not kept after its single
                                // message.
                                mHandler = null;
                                JMiPreferences.setSeekpurchase(mMainActivity, true);
                                homeNewPopWindow = new HomeNewPopWindow(mMainActivity);
                                homeNewPopWindow.showAtLocation(getActivity().getWindow().getDecorView(), 0, 0, 0);
                            }
                        };
                        mHandler.sendEmptyMessage(0);
                    }
                    break;
                case RESPONSE_DONE:
                    // RESPONSE_DONE falls through into RESPONSE_FAIL, so it also runs the refresh
                    // completion and the dialog cancel below.
                    mListView.onRefreshComplete();
                case RESPONSE_FAIL:
                    mListView.onRefreshComplete();

                    DialogUtil.cancelWaitDialog();
                    break;
                case RESPONSE_ERROR:
                    mListView.onRefreshComplete();
                    DialogUtil.cancelWaitDialog();
                    break;
            }
        }
        else if (type == REQUEST_HOME_TAB) {
            // A flash-session reply replaces the pager adapter only when it has products. An empty
            // reply leaves the previous session's products on screen.
            switch (code) {
                case RESPONSE_SUCCESS://获取首页秒杀tab请求成功
                    DialogUtil.cancelWaitDialog();
                    mListView.onRefreshComplete();
                    FlashProductList miaosha = ((GetHomeMiaoshaTabResp) jsonObject).getData();
                    if (miaosha.getProducts() != null && miaosha.getProducts().size() > 0) {
                        homeMiaoshaAdapter = new HomeMiaoshaAdapter(mMainActivity, miaosha.getProducts(), miaosha.getNow());
                        miaoshaPager.setAdapter(homeMiaoshaAdapter);
                        indicator.setLossone(true);
                        indicator.setViewPager(miaoshaPager);
                        indicator.setPageChange(this);
                    }
                    break;
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    break;
                case RESPONSE_ERROR:
                    DialogUtil.cancelWaitDialog();
                    break;
            }
        }

    }

    /**
     * 初始化banner的指示点
     *
     * @param layout
     * @param number
     */
    private void initPoints(LinearLayout layout, int number) {

        // Callers pass a positive count, because the focused dot is picked by index after the
        // loop.
        layout.removeAllViews();

        for (int i = 0; i < number; i++) {
            View view = new View(getActivity());
            // Dot size and spacing come from dimension resources, and every dot starts unfocused.
            int params = (int) (getResources().getDimension(R.dimen.points_params));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(params, params);
            lp.leftMargin = (int) getResources().getDimension(R.dimen.points_spacing);
            view.setLayoutParams(lp);
            view.setBackgroundResource(R.drawable.points_normal);
            layout.addView(view);
        }

        // previousPosition survives across head reloads, so the dot that was selected last is
        // highlighted again. When the rebuilt row is shorter, the first dot is highlighted instead.
        if (previousPosition >= number) {
            previousPosition = 0;
        }
        layout.getChildAt(previousPosition).setBackgroundResource(R.drawable.points_focused);
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The modulo keeps any page index inside the dot range. For example, 3 banners and page 7
        // focus dot 1. The old dot is reset before the new one is focused.
        int size = bannerList.size();
        int newPosition = position % size;
        llPoints.getChildAt(previousPosition).setBackgroundResource(R.drawable.points_normal);
        llPoints.getChildAt(newPosition).setBackgroundResource(R.drawable.points_focused);
        previousPosition = newPosition;

    }

    /**
     * 定时切换banner
     *
     * @param timer
     */
    @Override
    public void onTimer(JMiTimer timer) {
        // Advances one page on each tick and does not wrap the index here. ViewPager clamps a
        // target past the last page, so further advance depends on the adapter's page count.
        int index = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(index + 1);
        LogUtil.i(tag, "onTimer called index:" + index);
    }

    private void getHomeHead() {
        // This is the single place that requests the home head. The reply is tagged
        // REQUEST_GET_HOME_HEAD.
        HttpLoader.getDefault(mMainActivity).getHomeHead(new GetHomeHeadReq(),new GetHomeHeadHandler(this, REQUEST_GET_HOME_HEAD));
    }

    private HomeDialog homeDialog;
    private HomeNewPopWindow homeNewPopWindow;

    /**
     * The guest and null-user branches return early and skip super.onClick. All other paths,
     * unknown ids included, end by passing the click to the base class.
     */
    @Override
    public void onClick(View v) {
        Properties prop = new Properties();
        switch (v.getId()) {

            case R.id.classification_one_ll://求购
                if (Global.getUserInfo() != null) {
                    if (Global.getUserInfo().isGuest_User()) {
                        IntentManager.goPleaseLoginFirstActivity(mMainActivity);
                        return;
                    } else {
                        IntentManager.goSeekingPurchasingListActivity(mMainActivity);
                    }
                } else {
                    return;
                }

                break;
            case R.id.classification_two_ll:
                JMiStatUtil.trackCustomKVEvent(mMainActivity, "home_code", prop);
                IntentManager.goWebActivity(mMainActivity,"说出暗语领红包","http://s.mall.example/darkWord",null);
                break;
            case R.id.classification_three_ll:
                IntentManager.goWebActivity(mMainActivity, "", "http://s.mall.example/newArea", null);

                break;
            case R.id.classification_four_ll://收单
                if (Global.getUserInfo() != null) {
                    if (Global.getUserInfo().isGuest_User()) {
                        IntentManager.goPleaseLoginFirstActivity(mMainActivity);
                        return;
                    } else {
                        IntentManager.goSingActivity(mMainActivity);
                    }
                } else {
                    return;
                }


                break;
            case R.id.classification_five_ll://分类
                IntentManager.goCategoryActivity(mMainActivity);

                break;
            case R.id.seeking_purchasing://求购

                if (Global.getUserInfo() != null) {
                    if (Global.getUserInfo().isGuest_User()) {
                        IntentManager.goPleaseLoginFirstActivity(mMainActivity);
                        return;
                    } else {
                        IntentManager.goSeekingPurchasingListActivity(mMainActivity);
                    }
                } else {
                    return;
                }
                break;
            case R.id.big_promotion://大型活动
                // Assumes headVO and its activity poster are already loaded when this id is
                // clicked.
                IntentManager.goWebActivity(mMainActivity, "", headVO.getActivityPoster().getActivityUrl(),null);
                break;
            case R.id.more_pintuan://更多拼团
                if (Global.getUserInfo() != null) {
                    if (Global.getUserInfo().isGuest_User()) {

                        IntentManager.goPleaseLoginFirstActivity(mMainActivity);
                        return;
                    } else {
                        JMiStatUtil.trackCustomKVEvent(mMainActivity, "home_fight_group", prop);
                        IntentManager.goWebActivity(mMainActivity,"拼团","http://s.mall.example/app/gy/main",true);
                    }
                } else {
                    return;
                }
                break;

            case R.id.today://今日特卖
                // Switching to today swaps the tab colours, clears the list, then refills it from
                // headVO when today has products.
                today.setBackgroundColor(mMainActivity.getResources().getColor(R.color.common_rose_red));
                today.setTextColor(mMainActivity.getResources().getColor(R.color.white));
                tomorrow.setBackgroundColor(mMainActivity.getResources().getColor(R.color.transparent));
                tomorrow.setTextColor(mMainActivity.getResources().getColor(R.color.common_rose_red));
                if (qbListAdapterNew != null){
                    qbListAdapterNew.clear();
                }

                if (headVO != null && headVO.getTodayFlash() != null && headVO.getTodayFlash().getProducts() != null && headVO.getTodayFlash().getProducts().size() > 0) {
                    qbListAdapterNew.updateList(headVO.getTodayFlash().getProducts(), headVO.getNow());
                }
                break;
            case R.id.tomorrow://明日特卖
                // Switching to tomorrow swaps the tab colours and shows tomorrow's products from
                // headVO when there are any.
                tomorrow.setBackgroundColor(mMainActivity.getResources().getColor(R.color.common_rose_red));
                tomorrow.setTextColor(mMainActivity.getResources().getColor(R.color.white));
                today.setBackgroundColor(mMainActivity.getResources().getColor(R.color.transparent));
                today.setTextColor(mMainActivity.getResources().getColor(R.color.common_rose_red));
                if (headVO != null && headVO.getTomorrowFlash() != null && headVO.getTomorrowFlash().getProducts() != null && headVO.getTomorrowFlash().getProducts().size() > 0) {
                    qbListAdapterNew.updateList(headVO.getTomorrowFlash().getProducts(), headVO.getNow());
                }
                break;
            default:
                break;
        }

        super.onClick(v);
    }

    public interface ShowNodarkWordView {
        /**
         * Receives the darkWordView and viewMainRightImage switches from each home-head success.
         */
        void showNodarkWordView(boolean showNodarkWordView, boolean showMainRight);
    }

    public void setshowNodarkWordView(ShowNodarkWordView showNodarkWordView) {
        this.showNodarkWordView = showNodarkWordView;
    }

    public interface setBanner {
        void setBanners(BannerVO banner);
    }

    public interface setTab {
        void setTab(List<HomeHeadNavigationVO> tab);
    }

    public interface gotoFlashFragment {
        void gotoFlashFragment(String id);
    }

    /**
     * Receives a call after each successful cart add, through the instance given to setupdatecar.
     */
    public interface updateCar {
        void updateCar();
    }

    public void setupdatecar(updateCar car) {
        this.car = car;
    }

    @Override
    public void updateCar(String uid, String proId) {
        // A cart count of 100 or more blocks the add. Otherwise the item is added only when its
        // uid differs from the current user's, so items the user published themselves are refused
        // with a toast.
        if (Global.getUserInfo().getCartCount() >= 100) {
            JMiUtil.toast(mMainActivity, "购物车已满~");
        } else if (!(Global.getUserInfo().getUid().equals(uid))) {
            addShoppingCart(proId);
        } else {
            JMiUtil.toast(mMainActivity, "亲！该宝贝是你自己发布的，无需加入购物车");
        }


    }

    private void addShoppingCart(String proString) {
        // Always adds a quantity of 1. The listener is an anonymous one with null userData, so
        // these replies never reach the fragment's own onResponse.
        HttpLoader.getDefault(mMainActivity).cartAdd(new CartAddReq(proString, 1),
                new CartAddHandler(new HttpResponseListener() {
                    @Override
                    public void onResponse(int code, Object jsonObject, Object userData) {
                        switch (code) {
                            case RESPONSE_SUCCESS://请求成功
                                AddCartVO dataResp = ((CartAddResp) jsonObject).getData();
                                if (dataResp != null) {
                                    if (dataResp.isSuccess()) {
                                        if (Global.getUserInfo() != null) {
                                            // Stores the server's new cart count before notifying
                                            // car. car must have been set through setupdatecar
                                            // before a successful add.
                                            Global.getUserInfo().setCartCount(dataResp.getCount());
                                        }
                                        car.updateCar();
                                        JMiUtil.toast(mMainActivity, "添加购物车成功");
                                    } else {
                                        JMiUtil.toast(mMainActivity, "添加购物车失败");
                                    }
                                }
                                break;
                            case RESPONSE_DONE:
                            case RESPONSE_FAIL:
                                // A failure shows the server's moreInfo text when the payload is a
                                // BaseResponse, and a generic request-failed message otherwise.
                                if (jsonObject instanceof BaseResponse) {
                                    JMiUtil.toast(mMainActivity, ((BaseResponse) jsonObject).getMoreInfo() + "");
                                } else {
                                    JMiUtil.toast(mMainActivity, mMainActivity.getString(R.string.common_request_fail));
                                }
                                break;
                            case RESPONSE_ERROR:
                                JMiUtil.toast(mMainActivity, mMainActivity.getResources().getString(R.string.common_network_failure));
                                break;

                        }
                    }
                }, null));
    }

    @Override
    public void pageChange(int position) {
    }
}
