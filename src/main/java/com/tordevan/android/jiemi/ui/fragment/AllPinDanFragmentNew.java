/*
 * Shows a pindan screen made of an auto-rotating banner pager above a strip of radio-button tabs,
 * which drives a second ViewPager of AllPinDanFragment pages. onViewCreated binds the views and
 * starts the banner from stored preferences, then asks HttpLoader for the tab list. onResponse
 * turns the reply into tabTitle and fragmentList and runs initView and setListener again to build
 * the tabs. The tab pager and the radio group keep each other in step through their listeners,
 * sharing position, currentIndicatorLeft and mCurrentPosition. Each newly selected page becomes
 * the controller of the outer OverScrollableScrollView, and a JMiTimer steps the banner forward
 * while the fragment is resumed.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiTimer;
import com.tordevan.android.jiemi.data.domain.bizentity.BannerVO;
import com.tordevan.android.jiemi.data.domain.bizentity.PindanTabVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.GetPinDanTabHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetPinDanTabReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetPinDanTabResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.OrderViewPagerAdapter;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.ui.widget.OverScrollableScrollView;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own timer listener, as the banner pager's page listener, and as the receiver of
 * next() requests from child pages.
 */
public class AllPinDanFragmentNew extends BaseTabFragment
        implements
        JMiTimer.JMiTimerListener, ViewPager.OnPageChangeListener, QBViewPagerBaseFragment.next {

    private View mRoot;
    private ImageView mNavImageView;
    private RadioGroup mNavRadioGroup;
    private ViewPager mViewPager, mimgViewPager;
    private HorizontalScrollView mHscV;
    TextView myPinDan;

    /**
     * Left x of the tab button the indicator last moved to; the next slide animation starts from
     * this value.
     */
    private int currentIndicatorLeft = 0;

    /**
     * Width in pixels of one tab button and of the indicator image, set in initView.
     */
    private int indicatorWidth;

    /**
     * Index of the tab to show, set from showFlashId in onResponse or update and used as the
     * starting tab when the tabs are built.
     */
    private int position;

    private LayoutInflater mInflater;

    /**
     * Menu names of the tabs in server order; while it is null or empty, initView hides the tab
     * strip.
     */
    public String[] tabTitle;

    private List<PindanTabVO> pindanTabVOs;

    /**
     * Passed with the tab request and matched in onResponse to recognise its reply.
     */
    private static final int REQUEST_GET_ALL_SESSION = 0;

    /**
     * Menu value of the tab to open; onResponse clears it after the first tab list that contains
     * tabs.
     */
    private String showFlashId;

    private manager mAdapter;

    /**
     * Index of the last selected tab page; next() advances from it.
     */
    private int mCurrentPosition = 0;
    private AllPinDanFragment.WhichVisible whichVisible;
    private JMiTimer mTimer;
    private gotoHome home;
    private List<BannerVO> orderBanner;
    private LinearLayout llPoints;
    /**
     * Index of the banner point currently drawn as focused.
     */
    private int previousPosition = 0;
    ArrayList<Fragment> fragmentList;
    private OverScrollableScrollView overScrollableScrollView;
    /**
     * Callback that onback invokes to return to the home screen.
     */
    public static interface gotoHome {
        public void gotoHome();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates this fragment's layout into the base class's container and returns the base class's
     * root view rather than the inflated layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mFragmentView = inflater.inflate(R.layout.all_pindan_fragment_layout, container, false);
        mContainLayout.addView(mFragmentView);
        LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
        return mRootFragmentView;
    }

    /**
     * Views must be bound before initView and setListener use them, and the tab request goes out
     * last. Unless tabTitle was already set, this first initView only hides the tab strip, and the
     * real tabs are built in onResponse.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTopBar.setVisibility(View.GONE);

        findViewById();

        initView();
        setListener();

        HttpLoader.getDefault(mMainActivity).getPinDanTab(new GetPinDanTabReq(),
                new GetPinDanTabHandler(this, REQUEST_GET_ALL_SESSION));
    }

    /**
     * Must be called before the tab response arrives, because onResponse reads showFlashId only
     * once and then clears it.
     */
    public void setShowFlahsId(String pShowFlahsId, gotoHome home) {
        this.showFlashId = pShowFlahsId;
        this.home = home;
    }

    /**
     * Gives the tab pager the content root's height minus twice the strip height and 3 px; a 1600
     * px root with a 120 px strip gives 1600 − 240 − 3 = 1357. It runs from the one-shot layout
     * listener, after mRoot has been set and the heights are known.
     */
    private void init() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mViewPager
                .getLayoutParams();
        params.height = mRoot.getHeight()
                - mHscV.getHeight() * 2 - 3;
        mViewPager.setLayoutParams(params);
    }

    /**
     * Selects the tab whose menu value equals showFlashId. It does nothing before the tabs load or
     * after onResponse has cleared showFlashId, and if several tabs match, the last one wins.
     */
    public void update() {

        if (showFlashId != null && pindanTabVOs != null) {

            for (int i = 0; i < pindanTabVOs.size(); i++) {
                if (showFlashId.equals(pindanTabVOs.get(i).getMenuValue())) {
                    position = i;
                    mViewPager.setCurrentItem(position);
                }
            }

        }
    }

    /**
     * Needs fragmentList to be filled by a successful tab response, and casts the visible page to
     * AllPinDanFragment.
     */
    public void toTop() {
        AllPinDanFragment allPinDanFragment = (AllPinDanFragment) fragmentList
                .get(mViewPager.getCurrentItem());
        allPinDanFragment.toTop();
    }

    public void setWhichVisible(AllPinDanFragment.WhichVisible pWhichVisible) {
        this.whichVisible = pWhichVisible;
    }

    /**
     * Besides binding views, sets up the banner from the list JMiPreferences returns for 1. It
     * draws points and starts the timer only for two or more banners, and it hides the banner
     * pager when the list is empty.
     */
    private void findViewById() {

        mNavImageView = (ImageView) mFragmentView.findViewById(R.id.iv_nav_indicator);
        mNavRadioGroup = (RadioGroup) mFragmentView.findViewById(R.id.rg_nav_content);
        mViewPager = (ViewPager) mFragmentView.findViewById(R.id.mViewPager);
        mHscV = (HorizontalScrollView) mFragmentView.findViewById(R.id.mHsv);

        overScrollableScrollView = (OverScrollableScrollView) mFragmentView.findViewById(R.id.scrollview);

        mimgViewPager = (ViewPager) mFragmentView.findViewById(R.id.mimgViewPager);
        // 设置mimgViewPager的高度为宽度的0.4倍
        setViewPagerLayoutParams(mimgViewPager, 0.4f);

        llPoints = (LinearLayout) mFragmentView.findViewById(R.id.ll_points);

        // The outer onPageSelected serves this banner pager; the tab pager gets its own listener
        // in setListener.
        mimgViewPager.setOnPageChangeListener(this);

        orderBanner = JMiPreferences.getBanner(getActivity(), 1);

        OrderViewPagerAdapter pagerAdapter = new OrderViewPagerAdapter(
                getActivity(), orderBanner);
        mimgViewPager.setAdapter(pagerAdapter);

        if (orderBanner.size() > 1) {
            initPoints(llPoints, orderBanner.size());
        }
        if (orderBanner.size() == 0) {
            mimgViewPager.setVisibility(View.GONE);
        }

        // Created only once, so a later call reuses the same timer, with this fragment as its
        // listener.
        if (mTimer == null) {
            mTimer = new JMiTimer(4000, true, this);
        }
        if (orderBanner.size() > 1) {
            startTimer();
        }
    }

    public void startTimer() {
        if (mTimer != null) {
            mTimer.startTimer();
        }
    }

    public void stopTimer() {
        if (mTimer != null) {
            mTimer.stopTimer();
        }
    }

    /**
     * Resumes the banner timer whenever it exists; onPause stops it again.
     */
    public void onResume() {
        super.onResume();
        startTimer();
    }

    public void onPause() {
        super.onPause();
        stopTimer();
    }

    /**
     * Rebuilds num equal dots sized and spaced from dimension resources, then focuses the dot at
     * previousPosition, which therefore must be below num.
     */
    private void initPoints(LinearLayout llPoints, int num) {

        llPoints.removeAllViews();

        for (int i = 0; i < num; i++) {

            View PointView = new View(getActivity());
            int params = (int) getResources().getDimension(R.dimen.points_params);
            LinearLayout.LayoutParams pointParams = new LinearLayout.LayoutParams(params, params);
            pointParams.leftMargin = (int) getResources().getDimension(R.dimen.points_spacing);
            PointView.setLayoutParams(pointParams);
            PointView.setBackgroundResource(R.drawable.points_normal);
            llPoints.addView(PointView);

        }

        llPoints.getChildAt(previousPosition).setBackgroundResource(
                R.drawable.points_focused);
    }

    /**
     * On a 1080 px wide screen with scale 0.4, the pager becomes 1080 × 432 px.
     */
    private void setViewPagerLayoutParams(ViewPager vp, float scale) {

        // 屏幕宽度
        int screenWidth = getActivity().getWindowManager()
                .getDefaultDisplay().getWidth();
        // 先获得ViewPager的布局参数
        ViewGroup.LayoutParams params = vp.getLayoutParams();
        // 设置宽度
        params.width = screenWidth;
        // 设置高度
        params.height = (int) (screenWidth * scale);
        vp.setLayoutParams(params);

    }

    /**
     * A non-empty tabTitle requires initAdapter to have run first, because the pager and the
     * starting page come from mAdapter.
     */
    private void initView() {
        if (tabTitle == null || tabTitle.length == 0) {
            mHscV.setVisibility(View.GONE);
        } else {
            mViewPager.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mHscV.setVisibility(View.VISIBLE);

            //计算item的宽度
            DisplayMetrics dm = new DisplayMetrics();
            // 获取屏幕信息
            getActivity().getWindowManager()
                    .getDefaultDisplay().getMetrics(dm);


            //超过3个选项时按4个计算宽度
            if (tabTitle.length > 3) {

                // For example, a 1080 px screen gives 270 px per tab here, while two tabs would
                // get 540 px each in the branch below.
                indicatorWidth = dm.widthPixels / 4;

            } else {

                indicatorWidth = dm.widthPixels
                        / tabTitle.length;
            }
            //设置ImageView的宽度
            ViewGroup.LayoutParams cursor_Params = mNavImageView
                    .getLayoutParams();
            cursor_Params.width = indicatorWidth;// 初始化图片宽度
            mNavImageView.setLayoutParams(cursor_Params);

            mInflater = LayoutInflater.from(getActivity());

            // A single tab needs no strip, so radio buttons are built only for two or more tabs.
            if (tabTitle.length == 1) {

                mHscV.setVisibility(View.GONE);

            } else {

                initNavigationHSV();

                mViewPager.setCurrentItem(position);

            }
            final View root = mFragmentView.findViewById(R.id.content_ll);
            myPinDan = (TextView) mFragmentView.findViewById(R.id.my_pindan);
            myPinDan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentManager.goPingDanFragmentActivityNew(mMainActivity);

                }
            });
            ViewTreeObserver vto2 = root.getViewTreeObserver();
            // Waits for a layout pass so that the root and the strip have real heights before init
            // sizes the pager; the listener removes itself so that it runs once.
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    root.getHeight();
                    init();
                }
            });
            // Read later by init, when the layout listener fires.
            mRoot = root;

            // Wires the starting page directly, so it gets the visibility callback and the scroll
            // controller even when no page-change event fires, as when position is 0.
            AllPinDanFragment qbViewPagerBaseFragment = (AllPinDanFragment) mAdapter.getItem(position);
            qbViewPagerBaseFragment.setWhichVisible(whichVisible);

            overScrollableScrollView.setController(qbViewPagerBaseFragment);
        }
    }

    /**
     * Creates one AllPinDanFragment per tab, in server order and keyed by menu value, so pager
     * indices, radio button ids and tabTitle share the same indices.
     */
    private void initAdapter(List<PindanTabVO> pAllSessionList) {

        fragmentList = new ArrayList<Fragment>();
        for (int i = 0; i < pAllSessionList.size(); i++) {
            if (pAllSessionList == null)
                break;
            fragmentList.add(new AllPinDanFragment(pAllSessionList.get(i)
                    .getMenuValue()));
        }
        mAdapter = new manager(getChildFragmentManager());
        mAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        // Keeps the radio group in step with the pager. A swipe clicks the matching button so the
        // indicator follows, then the page is wired as the controller and its index is saved for
        // next().
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d(tag, "mViewPager  onPageChange,pos!"
                        + position);
                if (mNavRadioGroup != null
                        && mNavRadioGroup.getChildCount() > position) {
                    ((RadioButton) mNavRadioGroup.getChildAt(position))
                            .performClick();
                }

                AllPinDanFragment qbViewPagerBaseFragment = (AllPinDanFragment) mAdapter.getItem(position);
                qbViewPagerBaseFragment.setWhichVisible(whichVisible);
                qbViewPagerBaseFragment.update();
                overScrollableScrollView.setController(qbViewPagerBaseFragment);
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });

        // Button ids equal their indices, as set in initNavigationHSV, so checkedId is also the
        // child index and the page index.
        mNavRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtil.d(tag, "mRNavRadioGroup  onCheck changed!,id:"
                        + checkedId);

                if (mNavRadioGroup.getChildAt(checkedId) != null) {
                    TranslateAnimation animation = new TranslateAnimation(
                            currentIndicatorLeft,
                            ((RadioButton) mNavRadioGroup.getChildAt(checkedId))
                                    .getLeft(), 0f, 0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    animation.setFillAfter(true);
                    // 执行位移动画
                    mNavImageView.startAnimation(animation);
                    mViewPager.setCurrentItem(checkedId); // ViewPager 滑动到对应页
                    currentIndicatorLeft = ((RadioButton) mNavRadioGroup
                            .getChildAt(checkedId)).getLeft();

                    int left = 0;
                    int right = 0;
                    // From the third tab on, the strip scrolls so that the checked button sits
                    // where the third button sits; with 270 px tabs, checking tab 4 scrolls to
                    // 1080 − 540 = 540. Tabs 0 and 1 scroll to 0.
                    if (checkedId > 1) {
                        left = ((RadioButton) mNavRadioGroup
                                .getChildAt(checkedId)).getLeft();

                        right = ((RadioButton) mNavRadioGroup.getChildAt(2))
                                .getLeft();
                    }

                    mHscV.smoothScrollTo(left - right, 0);

                }

            }
        });

    }

    /**
     * Builds one radio button of indicator width per title, checks the one at position, and slides
     * the indicator there.
     */
    private void initNavigationHSV() {
        // 动态添加RadioButton
        mNavRadioGroup.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(
                    R.layout.nav_radiogroup_item, null);
            rb.setId(i);
            rb.setText(tabTitle[i]);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            mNavRadioGroup.addView(rb);

        }
        RadioButton first_rb = (RadioButton) mNavRadioGroup.getChildAt(position);
        mHscV.post(new Runnable() {

            @Override
            public void run() {

                // Posted so that it runs after the new buttons are laid out; position 3 with 270
                // px tabs targets 810 − 540 = 270, and position 0 or 1 gives −540.
                mHscV.smoothScrollTo(
                        (position > 1 ? (indicatorWidth * position) : 0)
                                - indicatorWidth * 2, 0);
            }
        });
        // Once setListener has run, checking the button also fires the group listener, which moves
        // the pager.
        first_rb.setChecked(true); // 选中当前位置的RadioButton
        // Starts from 0 because the indicator is placed from scratch; position 2 with 270 px tabs
        // slides it to 540.
        TranslateAnimation animation = new TranslateAnimation(0f, indicatorWidth
                * position, 0f, 0f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);
        // 执行位移动画
        mNavImageView.startAnimation(animation);

    }



    /**
     * Handles only the reply tagged REQUEST_GET_ALL_SESSION, and a null user object yields −1,
     * which is ignored. On success with at least one tab, it builds titles and position, then the
     * adapter, then initView, because initView needs mAdapter.
     */
    @Override
    public void onResponse(int pResultCode, Object pResultObject,
                           Object pUserObject) {
        int requestCode = -1;
        if (pUserObject != null) {
            requestCode = (Integer) pUserObject;
        }

        if (requestCode == REQUEST_GET_ALL_SESSION) {
            switch (pResultCode) {
                case RESPONSE_SUCCESS:

                    pindanTabVOs = ((GetPinDanTabResp) pResultObject)
                            .getData();
                    if (pindanTabVOs != null && pindanTabVOs.size() > 0) {
                        String[] tabTitle = new String[pindanTabVOs.size()];
                        for (int i = 0; i < pindanTabVOs.size(); i++) {

                            PindanTabVO sessionVO = pindanTabVOs.get(i);

                            if (showFlashId != null
                                    && pindanTabVOs.get(i).getMenuValue()
                                    .equals(showFlashId)) {
                                position = i;
                            }
                            tabTitle[i] = sessionVO.getMenuName();
                        }
                        this.tabTitle = tabTitle;
                        initAdapter(pindanTabVOs);
                        initView();
                        setListener();

                        // Cleared so that later responses and update() no longer jump to this tab.
                        if (showFlashId != null) {
                            showFlashId = null;
                        }
                    }

                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Serves the prebuilt fragments in fragmentList, so getItem returns the same instance that
     * callers cast and configure.
     */
    class manager extends FragmentStatePagerAdapter {

        public manager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            return fragmentList.get(arg0);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

    /**
     * Defers to the home callback given in setShowFlahsId, if one was set.
     */
    class onback implements LSTopBar.OnBackListener {

        @Override
        public void onBack() {
            if (home != null) {
                home.gotoHome();
            }
        }

    }

    /**
     * The pre-increment stores the new index before the pager reports the change.
     */
    @Override
    public void next() {
        mViewPager.setCurrentItem(++mCurrentPosition);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Moves the focus dot; the modulo maps the page to a dot, so page 7 with 3 banners focuses dot
     * 1.
     */
    @Override
    public void onPageSelected(int position) {
        int currentPoint = position % orderBanner.size();

        llPoints.getChildAt(previousPosition).setBackgroundResource(
                R.drawable.points_normal);
        llPoints.getChildAt(currentPoint).setBackgroundResource(
                R.drawable.points_focused);

        previousPosition = currentPoint;
    }

    /**
     * Each tick moves the banner one page forward from the current one.
     */
    @Override
    public void onTimer(JMiTimer timer) {
        int index = mimgViewPager.getCurrentItem();
        mimgViewPager.setCurrentItem(index + 1);
    }

}
