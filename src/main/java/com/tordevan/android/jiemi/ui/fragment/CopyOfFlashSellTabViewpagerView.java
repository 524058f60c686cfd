/*
 * Shows the flash-sale screen: a banner list above a product list, plus a horizontal strip of
 * radio-button tabs with one tab per sale session. Once the view exists it requests all sessions,
 * and onResponse turns that list into tab titles, per-session pager fragments and a chosen
 * position. It then requests the first product page of that session and rebuilds the tabs through
 * initView. Product pages come back through the same onResponse, told apart by the request id
 * passed as user data, and are appended to one shared adapter. Stopping a scroll at the end of the
 * product list requests the next page, using mPageNo and mCurrentPosition as shared state.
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
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.QBProductNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.QBSessionVO;
import com.tordevan.android.jiemi.data.domain.bizentity.QbSessionNewVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBByIdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBByIdRequest;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBByIdResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBSessionNewHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBSessionNewResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBSessionReq;
import com.tordevan.android.jiemi.ui.adapter.BannerListAdatapter;
import com.tordevan.android.jiemi.ui.adapter.QBListAdapterNew;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.MyListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * onCreateView registers this fragment as the MyScrollView bottom listener, so onBottom is called
 * from that scroll view.
 */
public class CopyOfFlashSellTabViewpagerView extends BaseTabFragment implements MyScrollView.OnGetBottomListener {
    /**
     * Request id passed as user data for the session request. Product page requests pass 1, so
     * onResponse treats any other id as a product page, including null user data, which becomes
     * -1.
     */
    private static final int REQUEST_GET_ALL_QB_SESSION = 0;
    private MyListView pullToRefreshMyListView;

    private LayoutInflater mInflater;
    /**
     * Width in pixels of each tab button and of the indicator line, computed in initView from the
     * screen width.
     */
    private int indicatorWidth;
    private ViewPager mViewPager;
    private ImageView mNavImageView;
    private RadioGroup mNavRadioGroup;
    private HorizontalScrollView mHscV;

    /**
     * One title per session, filled by onResponse; when it is null or empty, initView hides the
     * tab strip.
     */
    public String[] tabTitle;
    /**
     * Left offset where the indicator animation last ended, so the next animation starts there;
     * fillAfter keeps the moved image in place between animations.
     */
    private int currentIndicatorLeft = 0;
    /**
     * Index into mQbSessionList of the session whose products are being paged.
     */
    private int mCurrentPosition = 0;
    /**
     * Last requested page. It is reset to 0 when sessions load and pre-incremented on each
     * end-of-list stop, so the first further request asks for page 1.
     */
    private int mPageNo = 0;
    ArrayList<Fragment> fragmentList;
    private  manager mAdapter;
    private List<QBSessionVO> mQbSessionList;
    private QbSessionNewVO qbSessionNewVO;
    /**
     * Session id to preselect; onResponse clears it once a session matches.
     */
    private String showFlashId;
    /**
     * Index of the preselected session, used for the initial checked tab, strip scroll and
     * indicator offset.
     */
    private int position;
    private  BannerListAdatapter bannerListAdatapter;
    private  QBListAdapterNew listAdapterNew;
    private ListView bannerListView;
    private MyScrollView mMainScroll;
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
        // The inflated layout goes into the base class container, and the view returned below is
        // the base class root, not mFragmentView.
        mFragmentView = inflater.inflate(R.layout.tab_viewpager_layout_new, container, false);
        mContainLayout.addView(mFragmentView);
        mMainScroll = (MyScrollView) mFragmentView.findViewById(R.id.main_scroll);
        bannerListView = (ListView) mFragmentView.findViewById(R.id.banner_list);
        bannerListAdatapter= new BannerListAdatapter(mMainActivity);
        bannerListView.setAdapter(bannerListAdatapter);
        pullToRefreshMyListView = (MyListView) mFragmentView.findViewById(R.id.flash_pro_listview);

        LinearLayout linear = (LinearLayout) mFragmentView.findViewById(R.id.content);
        // The content area height is the screen height minus 200 pixels; for example, a
        // 1920-pixel-tall screen gives 1720.
        DisplayMetrics metric = new DisplayMetrics();
        mMainActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                height - 200);
        linear.setLayoutParams(lp);
        mMainScroll.setBottomListener(this);
        LogUtil.i(tag, "onCreateView,maxMemory:" + (Runtime.getRuntime().maxMemory()));
        pullToRefreshMyListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // State 0 is SCROLL_STATE_IDLE, so a page is requested only after scrolling stops
                // with the last row visible. Each such stop at the end sends another request.
                switch (scrollState){
                    case 0:
                        //滚动到界面底部
                        if(view.getLastVisiblePosition() == (view.getCount() - 1)) {
                            HttpLoader.getDefault(mMainActivity).getQBById(
                                    new GetQBByIdRequest(mQbSessionList.get(mCurrentPosition).getId(), ++mPageNo, 10), new GetQBByIdHandler(CopyOfFlashSellTabViewpagerView.this,1));
                        }
                        break;

                }


            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        listAdapterNew = new QBListAdapterNew(mMainActivity);
        pullToRefreshMyListView.setAdapter(listAdapterNew);

        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById();
        initView();
        // Uses request id REQUEST_GET_ALL_QB_SESSION. The tabs stay hidden from the initView call
        // above until this response sets tabTitle and calls initView again.
        HttpLoader.getDefault(mMainActivity).getQBSession(new GetQBSessionReq(0), new GetQBSessionNewHandler(this,REQUEST_GET_ALL_QB_SESSION));

    }

   /**
    * Only stores the id; it takes effect on the next session response or on update().
    */
   public void setShowFlahsId(String id){
       showFlashId = id;
   }

    /**
     * Recomputes position from showFlashId against the loaded sessions. With duplicate ids the
     * last match wins, and no match leaves position as it was. Unlike onResponse, it keeps
     * showFlashId set and does not rebuild the tabs.
     */
    public void update(){
        if(showFlashId!=null) {
            if(mQbSessionList!=null) {
                for (int i = 0; i < mQbSessionList.size(); i++) {
                    if (showFlashId.equals(mQbSessionList.get(i).getId())) {
                        position = i;
                    }
                }

            }
        }
    }
    private void findViewById() {
        mNavImageView = (ImageView) mFragmentView.findViewById(R.id.iv_nav_indicator);
        mNavRadioGroup = (RadioGroup) mFragmentView.findViewById(R.id.rg_nav_content);
        mHscV = (HorizontalScrollView) mFragmentView.findViewById(R.id.mHsv);
    }

    /**
     * Runs once before sessions arrive, when it only sets the top bar and hides the strip, and
     * again from onResponse once titles exist.
     */
    private void initView(){
        enableTop(true);
        mTopBar.enableNormalTitle(true, R.string.flash_title);

        if (tabTitle == null || tabTitle.length == 0) {
            mHscV.setVisibility(View.GONE);
            return;
        }
        mAdapter.notifyDataSetChanged();
        mHscV.setVisibility(View.VISIBLE);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Up to three tabs share the screen width; with more, each gets a quarter and the strip
        // scrolls. On a 1080-pixel-wide screen, 2 tabs give 540 and 5 tabs give 270.
        if (tabTitle.length > 3) {
            indicatorWidth = dm.widthPixels / 4;
        } else {
            indicatorWidth = dm.widthPixels / tabTitle.length;
        }
        ViewGroup.LayoutParams cursor_Params = mNavImageView.getLayoutParams();
        cursor_Params.width = indicatorWidth;
        mNavImageView.setLayoutParams(cursor_Params);
        // 为导航线条赋值宽度

        mInflater = LayoutInflater.from(getActivity());

        // A single session gets no tab strip, and its buttons are not built.
        if (tabTitle.length == 1) {
            mHscV.setVisibility(View.GONE);
        } else {
            initNavigationHSV();
        }


    }


    /**
     * 带缓存Fragment适配器
     */
    class manager extends FragmentStatePagerAdapter {

        public manager(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

    }

    /**
     * Builds one QBViewPagerBaseFragment per session, each with its own QBListAdapterNew and
     * session id. It then creates a new adapter on the child fragment manager, so each call
     * replaces both the list and the adapter.
     */
    private void initAdapter(List<QBSessionVO> allSessionList) {
        fragmentList = new ArrayList<Fragment>();

        for (int i = 0; i < allSessionList.size() && (allSessionList!=null); i++) {
            fragmentList.add(new QBViewPagerBaseFragment(new QBListAdapterNew(mMainActivity),allSessionList.get(i).getId(),null,false));
        }

         mAdapter = new manager(getChildFragmentManager());
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Keeps the pager and tab strip in step. A page change clicks the matching radio button, and a
     * check change animates the indicator, moves the pager and scrolls the strip.
     */
    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d(tag, "mViewPager  onPageChange,pos!" + position);
                // Guarded because the strip can have fewer buttons than pages, for example when a
                // single session skips building them.
                if(mNavRadioGroup!=null &&mNavRadioGroup.getChildCount()>position){
                    ((RadioButton) mNavRadioGroup.getChildAt(position)).performClick();
                }

                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mNavRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int position) {
                LogUtil.d(tag, "mRNavRadioGroup  onCheck changed!,id:" + position);

                 // The checked id equals the button index, because initNavigationHSV gives each
                 // button its index as its id.
                 if (mNavRadioGroup.getChildAt(position) != null) {
                     TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft,((RadioButton) mNavRadioGroup.getChildAt(position)).getLeft(), 0f, 0f);
                        animation.setInterpolator(new LinearInterpolator());
                        animation.setDuration(100);
                        animation.setFillAfter(true);
                        mNavImageView.startAnimation(animation);

                       mViewPager.setCurrentItem(position);

                        currentIndicatorLeft = ((RadioButton) mNavRadioGroup.getChildAt(position)).getLeft();
                        // For tabs past index 1, the strip scrolls to the selected button's left
                        // minus the third button's left, which keeps the selection in the third
                        // slot. With 270-pixel buttons, index 4 gives 1080 - 540 = 540; indexes 0
                        // and 1 scroll to 0.
                        mHscV.smoothScrollTo((position>1?((RadioButton) mNavRadioGroup.getChildAt(position)).getLeft():0)-(position > 1 ? ((RadioButton) mNavRadioGroup.getChildAt(2)).getLeft():0), 0);
                }

            }
        });
    }

    /**
     * Needs tabTitle, indicatorWidth and mInflater set by initView. Each button gets its index as
     * id and a fixed width, so its left edge is indicatorWidth times its index.
     */
    private void initNavigationHSV() {
        mNavRadioGroup.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            rb.setId(i);
            rb.setText(tabTitle[i]);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
            mNavRadioGroup.addView(rb);
        }
        RadioButton first_rb = (RadioButton) mNavRadioGroup.getChildAt(position);
        // Posted so the scroll runs after layout. The target is position times width minus two
        // widths; position 3 with 270-pixel tabs gives 810 - 540 = 270. For positions 0 and 1 the
        // target is negative, and HorizontalScrollView clamps it to the start.
        mHscV.post(new Runnable() {
            @Override
            public void run() {
                mHscV.smoothScrollTo((position>1 ? indicatorWidth * position : 0)-indicatorWidth *2, 0);
            }
        });
        first_rb.setChecked(true);

        // Moves the indicator from 0 to the checked button's left edge, then records that offset
        // as currentIndicatorLeft for the next tab change.
        TranslateAnimation animation = new TranslateAnimation(0f, (indicatorWidth * position), 0f, 0f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);
        // 执行动画
        mNavImageView.startAnimation(animation);
        currentIndicatorLeft = indicatorWidth * position;
    }

    @Override
    public void onResponse(int msgCode, Object response, Object userData) {
        // Missing user data gives -1, which falls into the product-page branch.
        int mRequestId= -1;
        if(userData != null) {
            mRequestId = (Integer) userData;
        }

        if (mRequestId == REQUEST_GET_ALL_QB_SESSION) {
            switch (msgCode) {
                case RESPONSE_SUCCESS://success
                    qbSessionNewVO =  ((GetQBSessionNewResp)response).getData();
                    mQbSessionList = qbSessionNewVO.getFlashList();
                    // An empty or missing session list leaves the tabs and products untouched, but
                    // the banner below is still updated.
                    if(mQbSessionList!=null && mQbSessionList.size()>0) {
                        String[] tabTitle = new String[mQbSessionList.size()];
                        for (int i = 0; i < mQbSessionList.size(); i++) {
                            QBSessionVO sessionVO = mQbSessionList.get(i);
                            if(showFlashId!=null) {
                                // The first session matching showFlashId sets position. Clearing
                                // the id stops later matches, so later responses keep position as
                                // it was unless a new id is set.
                                if (mQbSessionList.get(i).getId().equals(showFlashId)) {
                                    position = i;
                                    showFlashId = null;
                                }
                            }
                            tabTitle[i] =sessionVO.getName();
                        }
                        this.tabTitle = tabTitle;
                        initAdapter(mQbSessionList);
                        // Loads the products of the session at mCurrentPosition with 0 and 10.
                        // Scrolling to the bottom requests the following pages.
                        mCurrentPosition = position;
                        mPageNo = 0;
                        HttpLoader.getDefault(mMainActivity).getQBById(new GetQBByIdRequest(mQbSessionList.get(mCurrentPosition).getId(),0,10), new GetQBByIdHandler(this,1));
                        // initView now sees tabTitle and builds the strip around the chosen
                        // position.
                        initView();
                    }
                    bannerListAdatapter.update(qbSessionNewVO.getBanner());
                    break;
                default:
                //do nothing
            }

        }else{
            GetQBByIdResp resp = null;
            switch (msgCode) {
                case RESPONSE_START:
                    if (pullToRefreshMyListView != null) {
                        break;
                    }
                    // without the list view this code is handled like a result
                case RESPONSE_SUCCESS://success
                    // Appends the page to the single shared adapter, so pages accumulate in the
                    // order they arrive. The banner height is passed to the scroll view after each
                    // page.
                    DialogUtil.cancelWaitDialog();
                    resp = (GetQBByIdResp) response;
                    List<QBProductNewVO> mDataList= resp.getData();
                    listAdapterNew.addList(mDataList);
                    mMainScroll.set(bannerListView.getHeight());
                    break;
                case RESPONSE_ERROR:
                    // The toast appears at once; the delayed runnable has an empty body.
                    JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 200L);
                    JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
                    break;
                // RESPONSE_DONE shares the failure branch. The wait dialog is closed and the
                // failure toast shows getMoreInfo when the response is a BaseResponse, otherwise
                // an empty string.
                case RESPONSE_DONE:
                case RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mMainActivity, R.string.home_get_feed_failure, response instanceof BaseResponse ? ((BaseResponse) response).getMoreInfo() :
                            "");
                    break;
                default:
                //do nothing
            }
        }
    }

    @Override
    public void onBottom() {

        pullToRefreshMyListView.setBottomFlag(true);
    }
}
