/*
 * Hosts a ViewPager of order lists for the buyer or seller side, one OrderListFragment per status
 * tab, with a tab strip that shows the titles and per-status counts. init builds the titles and
 * the list fragments from the side and starting page; it runs from the constructor and again from
 * onCreate when saved state exists. Once the view exists, initView swaps in any list fragments the
 * system restored, wires the pager to the strip and fetches counts. Selecting a page reloads that
 * list and fetches counts again, counts are also fetched on a CountChange call, and onResponse
 * writes them into the strip.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderCountVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListCountHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListCountReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderListCountResp;
import com.tordevan.android.jiemi.pageIndicator.PagerSlidingTabStrip;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderTabFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener, HttpResponseListener, OrderListFragment.CountChange{

    /**
     * Tag on the count request handler; onResponse handles only replies that carry it.
     */
    public static final int REQUEST_ORDER_LIST_COUNT = 0x00000205;
    public static final int ORDER_TYPE_BUYER = 0;
    public static final int ORDER_TYPE_SELLER = 1;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mHscV;
    /**
     * This list is static and shared by all instances. Each constructor call assigns a new list,
     * and each adapter reads its own fragment's titles.
     */
    public static List<String> tabTitle;
    /**
     * Titles for this instance; the pager adapter takes its page count and titles from this list,
     * so there are five tabs for either side and none for any other order type.
     */
    private List<String> mTabTitles;
    private int mCurrentPosition = 0;
    boolean refresh = false;
    private TabFragmentPagerAdapter mAdapter;
    private static final int MAX_ROWS = 10;
    protected int mOrderType;
    /**
     * Index of the page shown first; it is also passed to every list fragment and kept in saved
     * state.
     */
    private int position;
    
    /**
     * One list fragment per title, indexed like the pager pages; entries are replaced by restored
     * or instantiated fragments so calls reach the fragment on screen.
     */
    private List<OrderListFragment> orderListFragments;
    /**
     * This constructor builds nothing; the fragment works only when onCreate finds saved state and
     * runs init, since orderListFragments is otherwise null when initView reads it.
     */
    public OrderTabFragment() {
    }

    public OrderTabFragment(int oType, int position) {
        super();
        init(oType, position);
    }

    private void init(int oType, int position) {
        mOrderType = oType;
        this.position = position;
        // The static tabTitle and this instance's mTabTitles point to the same new list. A side
        // other than buyer or seller leaves it empty, so no list fragments are made.
        tabTitle = mTabTitles = new ArrayList<String>();
        switch (oType) {
            case ORDER_TYPE_BUYER:
                tabTitle.add("全部");
                tabTitle.add("待付款");
                tabTitle.add("待发货");
                tabTitle.add("待收货");
                tabTitle.add("已完成");
                break;
            case ORDER_TYPE_SELLER:
                tabTitle.add("全部");
                tabTitle.add("待付款");
                tabTitle.add("待发货");
                tabTitle.add("已发货");
                tabTitle.add("已完成");
                break;
        }
        orderListFragments = new ArrayList<OrderListFragment>();
        if (tabTitle != null) {
            for (int i = 0; i < tabTitle.size(); i++) {
                // Each list gets its tab index i, the side, this fragment and the starting page
                // index.
                OrderListFragment homeFeedsSortFragment = new OrderListFragment(i, mOrderType, this, position);
                orderListFragments.add(homeFeedsSortFragment);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-creation rebuilds titles and fresh lists from the saved side and page; initView then
        // swaps the restored lists in.
        if (savedInstanceState != null) {
            init(savedInstanceState.getInt("orderType"), savedInstanceState.getInt("position"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("orderType", mOrderType);
        outState.putInt("position", position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mFragmentView = inflater.inflate(R.layout.fragment_base_order, container, false);
        mContainLayout.addView(mFragmentView);
        LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById();
        initView();
    }

    private void initView() {
        enableTop(false);
        for (int i = 0; i < orderListFragments.size(); i++) {
            // A restored screen shows the list fragments the system restored, not the ones made in
            // init; its pager selects its page before it instantiates them.
            Fragment restored = getActivity().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + i);
            if (restored != null) {
                orderListFragments.set(i, (OrderListFragment) restored);
            }
        }
        // FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<page>, the tag the
        // loop above searched, and this adapter uses the same activity fragment manager, so both
        // find the same fragments.
        mAdapter = new TabFragmentPagerAdapter(getActivity().getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // The adapter is set before the starting page is selected.
        mViewPager.setCurrentItem(position);
        mHscV.orderTitle();
        mHscV.setViewPager(mViewPager);
        mHscV.setOnPageChangeListener(this);
        getOrderCounts();
    }

    private void findViewById() {
        mViewPager = (ViewPager) mFragmentView.findViewById(R.id.mViewPager);
        mHscV = (PagerSlidingTabStrip) mFragmentView.findViewById(R.id.mHsv);
    }

    /**
     * 详细的ViewPager适配器
     */
    private class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The base class calls this only when no fragment with this page's tag exists yet; it
            // hands over the fragment made in init.
            return orderListFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A restored screen shows the fragments the system restored, not the ones made in init.
            orderListFragments.set(position, (OrderListFragment) super.instantiateItem(container, position));
            return orderListFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTabTitles.get(position);
        }

        @Override
        public int getCount() {
            return mTabTitles.size();
        }

        /**
         * Without the super call, a page that leaves the offscreen range keeps its fragment
         * attached, so its view and loaded list stay in place.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
    private void getOrderCounts(){
        // The request carries 2 for the buyer side and 1 for any other side.
        OrderListCountReq req = new OrderListCountReq(mOrderType == ORDER_TYPE_BUYER ? 2 :1);
        HttpLoader.getDefault(getActivity()).getOrderListCounts(req, new OrderListCountHandler(this, REQUEST_ORDER_LIST_COUNT));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
        super.onClick(v);
    }


    @Override
    public void onPageScrollStateChanged(int state) {
        // Receives the pager's scroll state (idle, dragging or settling), not a page index.
        mCurrentPosition = state;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageSelected(int position) {
        // Each page selection reloads that list from outside and refreshes the counts.
        updateViewOfSubFragment(position);
    }

    public void updateViewOfSubFragment(int position){
        // position must be a valid page index, from 0 to the number of titles minus one.
        orderListFragments.get(position).updateViewForOuterControl();
        getOrderCounts();
    }
    @Override
    public void onResume() {
        super.onResume();
        refresh = true;
    }

   @Override
        public void onResponse(int code, Object jsonObject, Object userData) {
            // userData is unboxed without a null check, so every reply routed here must carry an
            // Integer tag.
            int what = (Integer) userData;
            if (what == REQUEST_ORDER_LIST_COUNT) {
                LogUtil.i(tag, "onresponse of orderlist. type = REQUEST_ORDER_LIST_COUNT");
                switch (code) {
                    case RESPONSE_START:
                        break;
                    case RESPONSE_SUCCESS:
                        cancelWaitDialog();
                        OrderCountVO orderCountVo = ((OrderListCountResp) jsonObject).getData();
                        // Only the submitted, paid and shipped counts go to the strip; with no
                        // data, the server's message is shown instead.
                        if (orderCountVo != null) {
                            mHscV.setNum(orderCountVo.getSubmitted(), orderCountVo.getPaid(), orderCountVo.getShipped());
                        } else {
                            JMiUtil.toast(getActivity(), ((OrderListCountResp) jsonObject).getMoreInfo());
                        }
                        break;
                    case RESPONSE_DONE:
                        cancelWaitDialog();
                        JMiUtil.toast(getActivity(),
                                jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                        break;
                    // Other codes, such as fail and error, go to the base class handler.
                    default:
                        super.onResponse(code, jsonObject, userData);
                        break;
                }
            }
        }

    @Override
    public void countChange() {
        getOrderCounts();
    }
}
