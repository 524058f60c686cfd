/*
 * Shows flash-sale sessions as swipeable pages under a horizontally scrolling strip of tab
 * buttons, with a banner list above them. Once the view exists it requests the session list over
 * HTTP. onResponse builds tab titles and one page fragment per session, then reruns initView and
 * setListener to size the indicator, build the radio buttons and attach the pager adapter. The
 * pager and the radio group drive each other: selecting a page clicks its button, and checking a
 * button moves the pager, slides the indicator image and scrolls the strip. showFlashId, when set
 * before the response arrives, picks the starting tab and is then cleared.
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.QBSessionVO;
import com.tordevan.android.jiemi.data.domain.bizentity.QbSessionNewVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBSessionNewHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBSessionNewResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBSessionReq;
import com.tordevan.android.jiemi.ui.adapter.BannerListAdatapter;
import com.tordevan.android.jiemi.ui.adapter.QBListAdapterNew;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.ui.widget.OverScrollableScrollView;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FlashSellTabViewpagerView extends BaseTabFragment implements QBViewPagerBaseFragment.next{
    /**
     * Passed both in the request and to the handler; onResponse only acts when the extra it
     * receives equals this value.
     */
    private static final int REQUEST_GET_ALL_QB_SESSION = 0;
    private ViewPager mViewPager;
    private HorizontalScrollView mHscV;
    private View mRoot;
    private LayoutInflater mInflater;
    private ImageView mNavImageView;
    /**
     * Width in pixels of each tab button and of the indicator image, computed in initView from the
     * screen width and the tab count.
     */
    private int indicatorWidth;
    private RadioGroup mNavRadioGroup;
    /**
     * X offset where the indicator's last animation ended, used as the start point of the next
     * slide.
     */
    private int currentIndicatorLeft = 0;
    private manager mAdapter;
    /**
     * Tab index to open first; set from a showFlashId match and otherwise left at 0.
     */
    private int position;
    private List<QBSessionVO> mQbSessionList;
    public String[] tabTitle;
    ArrayList<Fragment> fragmentList;
    private ListView bannerListView;
    private BannerListAdatapter bannerListAdatapter;
    private QbSessionNewVO qbSessionNewVO;
    private OverScrollableScrollView overScrollableScrollView;
    /**
     * Index of the page last selected, kept so next() can step forward from it.
     */
    private int mCurrentPosition = 0;
    /**
     * Id of the session to open on; it is read when the response arrives and then set back to
     * null.
     */
    private String showFlashId;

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
        mFragmentView = inflater.inflate(R.layout.flash_tab_viewpager_layout, container, false);
        mContainLayout.addView(mFragmentView);
        LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
        // The layout was added into the base class's container, so the base class's root view is
        // returned instead of the inflated layout.
        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById();
        initView();
        setListener();
        // At this point tabTitle is still null, so the initView call above only hides the tab
        // strip; the real setup runs again in onResponse.
        HttpLoader.getDefault(mMainActivity).getQBSession(new GetQBSessionReq(REQUEST_GET_ALL_QB_SESSION), new GetQBSessionNewHandler(this, REQUEST_GET_ALL_QB_SESSION));
    }

    public void setShowFlahsId(String FlahsId) {
        this.showFlashId = FlahsId;
    }

    /**
     * Runs once after the first layout pass, when the heights below are known. For example, a 1600
     * px content area with a 120 px tab strip gives the pager 1480 px.
     */
    private void init() {
        //根据导航条的高度，设置ViewPager的高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        params.height = mRoot.getHeight() - mHscV.getHeight();
        mViewPager.setLayoutParams(params);
    }

    /**
     * Selects the tab whose session id equals showFlashId. The loop does not stop at a match, so
     * if ids repeat, the last match wins. Nothing happens before the session list has loaded.
     */
    public void update() {
        if (showFlashId!=null && mQbSessionList != null) {
            for (int i = 0; i < mQbSessionList.size(); i++) {
                if (showFlashId.equals(mQbSessionList.get(i).getId())) {
                    position = i;
                    mViewPager.setCurrentItem(position);
                }
            }
        }
    }

    private void findViewById() {
        mNavImageView = (ImageView) mFragmentView.findViewById(R.id.iv_nav_indicator);
        mNavRadioGroup = (RadioGroup) mFragmentView.findViewById(R.id.rg_nav_content);
        mViewPager = (ViewPager) mFragmentView.findViewById(R.id.mViewPager);
        mHscV = (HorizontalScrollView) mFragmentView.findViewById(R.id.mHsv);
        bannerListView = (ListView) mFragmentView.findViewById(R.id.bannerlist);
        overScrollableScrollView = (OverScrollableScrollView) mFragmentView.findViewById(R.id.scrollview);
    }

    private void initView() {
        enableTop(false);
        if (showFlashId!=null) {
            mTopBar.enableBack(true);
            mTopBar.setOnBackListener(new onback());
        }
        mTopBar.enableNormalTitle(true, R.string.flash_title);
        bannerListAdatapter = new BannerListAdatapter(mMainActivity);
        // The banner adapter is only attached once response data with a banner exists, so on the
        // first call the list stays empty.
        if (qbSessionNewVO != null && qbSessionNewVO.getBanner() != null) {
            bannerListAdatapter.update(qbSessionNewVO.getBanner());
            bannerListView.setAdapter(bannerListAdatapter);
        }

        // Runs only after onResponse has filled tabTitle; with no titles the strip stays hidden.
        if (tabTitle != null && tabTitle.length != 0) {
            mViewPager.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            mHscV.setVisibility(View.VISIBLE);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            //设置标题大于3个的时候，动态设置滚动导航条的宽度
            if (tabTitle.length > 3) {
                indicatorWidth = dm.widthPixels / 4;
            } else {
                indicatorWidth = dm.widthPixels / tabTitle.length;
            }
            ViewGroup.LayoutParams cursor_Params = mNavImageView.getLayoutParams();
            cursor_Params.width = indicatorWidth;
            mNavImageView.setLayoutParams(cursor_Params);
            mInflater = LayoutInflater.from(getActivity());
            // A single session needs no navigation, so the strip is hidden and no buttons are
            // built.
            if (tabTitle.length == 1) {
            	mHscV.setVisibility(View.GONE);
            } else {
                initNavigationHSV();
                mViewPager.setCurrentItem(position);
            }
            final View root = mFragmentView.findViewById(R.id.content_ll);
            ViewTreeObserver vto2 = root.getViewTreeObserver();
            // The listener removes itself on the first layout callback, so init() resizes the
            // pager only once per registration.
            vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    int h = root.getHeight();
                    init();
                }
            });
            mRoot = root;

            // getItem returns the prebuilt fragment from fragmentList, so the scroll view is tied
            // to the same instance the pager shows at the starting position.
            QBViewPagerBaseFragment qbViewPagerBaseFragment = (QBViewPagerBaseFragment)mAdapter.getItem(position);
            overScrollableScrollView.setController(qbViewPagerBaseFragment);
        } else {
        	mHscV.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one page fragment per session, each with its own list adapter and with this fragment
     * as its next() callback. Only the fragment for the last session gets true as its final
     * argument.
     */
    private void initAdapter(List<QBSessionVO> allSessionList) {
        fragmentList = new ArrayList<Fragment>();
        for (int i = 0; i < allSessionList.size() && allSessionList != null; i++) {
            if (i == allSessionList.size() - 1) {
            	fragmentList.add(new QBViewPagerBaseFragment(new QBListAdapterNew(mMainActivity), allSessionList.get(i).getId(), this, true));
            } else {
            	fragmentList.add(new QBViewPagerBaseFragment(new QBListAdapterNew(mMainActivity), allSessionList.get(i).getId(), this, false));
            }
        }
        mAdapter = new manager(getChildFragmentManager());
        mAdapter.notifyDataSetChanged();
    }

    private void setListener() {
        // Registered again after each successful response, which replaces the earlier page
        // listener.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
            @Override
            public void onPageSelected(int arg0) {
            	
                LogUtil.d(FlashSellTabViewpagerView.this.tag, "mViewPager  onPageChange,pos!" + arg0);
                // Clicking the matching button fires the radio group's check listener, which moves
                // the indicator and scrolls the strip. The child-count check skips pages that have
                // no button, as with a single hidden tab.
                if (mNavRadioGroup != null && mNavRadioGroup.getChildCount() > arg0) {
                    ((RadioButton) mNavRadioGroup.getChildAt(arg0)).performClick();
                }

                // The scroll view's controller follows the selected page, so scrolling is handed
                // to the visible list.
                QBViewPagerBaseFragment qbViewPagerBaseFragment = (QBViewPagerBaseFragment)mAdapter.getItem(arg0);
                overScrollableScrollView.setController(qbViewPagerBaseFragment);

                mCurrentPosition = arg0;
            }

        });
        // Button ids equal their indexes (set in initNavigationHSV), so checkedId is used directly
        // as both the child index and the page number.
        mNavRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtil.d(FlashSellTabViewpagerView.this.tag, "mRNavRadioGroup  onCheck changed!,id:" + checkedId);
                // ViewGroup.getChildAt returns null for an index out of range, so a cleared
                // selection (-1) is skipped.
                if (mNavRadioGroup.getChildAt(checkedId) != null) {
                    TranslateAnimation animation = new TranslateAnimation(
                            currentIndicatorLeft,
                            ((RadioButton) mNavRadioGroup.getChildAt(checkedId)).getLeft(),
                            0f,
                            0f);
                    animation.setInterpolator(new LinearInterpolator());
                    animation.setDuration(100);
                    // A view animation does not move the view's layout position, so fill-after is
                    // what keeps the indicator drawn under the chosen tab.
                    animation.setFillAfter(true);
                    mNavImageView.startAnimation(animation);
                    // When the change came from a page swipe, this page is already current, so the
                    // call has no further effect.
                    mViewPager.setCurrentItem(checkedId);
                    currentIndicatorLeft = ((RadioButton) mNavRadioGroup.getChildAt(checkedId)).getLeft();
                    // Tabs 0 and 1 scroll the strip to 0. Later tabs scroll so the chosen button
                    // sits where the third button begins. With 270 px buttons, tab 4 scrolls to
                    // 1080 - 540 = 540.
                    mHscV.smoothScrollTo((checkedId >1?((RadioButton) mNavRadioGroup.getChildAt(checkedId)).getLeft():0)-(checkedId>1?(((RadioButton) mNavRadioGroup.getChildAt(2)).getLeft()):0),0);
                }
            }
        });
    }

    /**
     * 初始化水平HorizontalScrollView 中的RadioGroup
     */
    private void initNavigationHSV() {
        mNavRadioGroup.removeAllViews();
        for (int i = 0; i < tabTitle.length; i++) {
            // The button is inflated with no parent, so its layout params are set by hand below,
            // giving each button the indicator's width.
            RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
            rb.setId(i);
            rb.setText(tabTitle[i]);
            rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.FILL_PARENT));
            mNavRadioGroup.addView(rb);
        }
        final RadioButton first_rb = ((RadioButton) mNavRadioGroup.getChildAt(position));
        // Posted so the scroll happens after the new buttons are laid out. For position 3 with 270
        // px buttons, the target is 810 - 540 = 270.
        mHscV.post(new Runnable() {
            @Override
            public void run() {
                mHscV.smoothScrollTo((position >1?indicatorWidth*position:0)-indicatorWidth*2, 0);
            }
        });
        first_rb.setChecked(true);
        // Slides the indicator from 0 straight to the starting tab. The result is also stored in
        // currentIndicatorLeft so that the next slide starts from this point.
        TranslateAnimation animation = new TranslateAnimation(0f, indicatorWidth * position, 0f, 0f);
        animation.setInterpolator(new LinearInterpolator());
        animation.setDuration(100);
        animation.setFillAfter(true);
        mNavImageView.startAnimation(animation);
        currentIndicatorLeft = indicatorWidth * position;
    }

    public interface gotoHome{
        public void gotoHome();
    }

    /**
     * Pager adapter backed by fragmentList; it must be created after that list is filled, since
     * both methods read it directly.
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

    @Override
    public void onResponse(int code, Object response, Object extra) {
        // A missing extra becomes -1, so the Integer cast below cannot hit null, and the value
        // never matches the request id 0.
        if (extra == null){
        	extra = -1;
        }
        if ((Integer)extra == REQUEST_GET_ALL_QB_SESSION){
            switch (code){
                // Only response code 1 is handled; every other code is ignored.
                case RESPONSE_SUCCESS:
                    qbSessionNewVO = ((GetQBSessionNewResp) response).getData();
                    // An empty or null flash list leaves the tabs, adapter and views untouched.
                    mQbSessionList = qbSessionNewVO.getFlashList();
                    if (mQbSessionList!=null && mQbSessionList.size()>0) {
                        String[] tabTitle = new String[mQbSessionList.size()];
                        for (int i = 0; i < mQbSessionList.size(); i++) {
                            QBSessionVO sessionVO = mQbSessionList.get(i);
                            if (showFlashId!=null && mQbSessionList.get(i).getId().equals(showFlashId)){
                                position = i;
                            }
                            // Each tab shows two lines: a start time of "10:00" and a name of
                            // "Sale" give "10:00\nSale".
                            String string = sessionVO.getStartTime() + "\n" + sessionVO.getName();
                            tabTitle[i] = string;
                        }
                        this.tabTitle = tabTitle;
                        // The adapter must exist before initView, which sets it on the pager and
                        // asks it for the starting fragment.
                        initAdapter(mQbSessionList);
                        initView();
                        setListener();
                        if (showFlashId!=null){
                            // Clearing the id means later responses no longer jump to that session
                            // or scroll past the banners.
                            showFlashId = null;
                            JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                                @Override
                                public void run() {
                                    // After a 500 ms delay on the main thread, scrolls the outer
                                    // view down by the banner list's height.
                                    overScrollableScrollView.scrollBy(0, bannerListView.getHeight());
                                }
                            },500);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void next() {
        // Pre-increment moves to the page after the last selected one; for example, from page 2 it
        // opens page 3, and onPageSelected then stores 3 again.
        mViewPager.setCurrentItem(++mCurrentPosition);
    }

    class onback implements LSTopBar.OnBackListener{

        @Override
        public void onBack() {

        }
    }
}
