/*
 * Hosts the logistics order tabs: five fixed titles, each backed by an OutLogisticsListFragment
 * created for its tab index and paged through a ViewPager and a sliding tab strip. Selecting a
 * page records the position on the activity, reloads that tab from its first page and asks again
 * for the per-status counts. The count reply sets the weigh, pay and ship numbers on the strip.
 * The list fragments call back through CountChange to send the same count request, and the first
 * tab's empty-list signal passes through showPop to whatever listener setPop installed.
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
import com.tordevan.android.jiemi.data.domain.bizentity.LoigisticsOrderCountVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderLoigisticsCountHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderLoigisticsCountReq;
import com.tordevan.android.jiemi.data.http.bizinterface.OrderLoigisticsCountResp;
import com.tordevan.android.jiemi.pageIndicator.PagerSlidingTabStrip;
import com.tordevan.android.jiemi.ui.activity.OutLogisticsFragmentActivity;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class OutLogisticsTabFragment extends BaseTabFragment implements ViewPager.OnPageChangeListener, HttpResponseListener, OutLogisticsListFragment.CountChange,OutLogisticsListFragment.showPop {
    private static final int MAX_ROWS = 10;
    public static final int REQUEST_ORDER_LIST_COUNT = 517;
	private PagerSlidingTabStrip mHscV;
	private ViewPager mViewPager;
	/**
	 * Static, so each new instance replaces the list that the adapter reads for its titles and
	 * page count.
	 */
	public static List<String> tabTitle ;
	private List<OutLogisticsListFragment> orderListFragments ;
	private TabFragmentPagerAdapter mAdapter;
	private showPop sPop;
	
	
	/**
	 * Creates one list fragment per title, using its index as the tab type and this as the count
	 * listener; only tab 0 gets this as its showPop listener.
	 */
	public OutLogisticsTabFragment() {
		//TODO: 数据有硬编码
		tabTitle= new ArrayList<String>();
		tabTitle.add("全部");
		tabTitle.add("待入仓");
		tabTitle.add("待付款");
		tabTitle.add("已发货");
		tabTitle.add("已完成");
		orderListFragments = new ArrayList<OutLogisticsListFragment>();
        if (tabTitle!=null) {
        	for (int i = 0; i < tabTitle.size(); i++) {
        		OutLogisticsListFragment homeFeedsSortFragment =new OutLogisticsListFragment(i,0,this);
        		orderListFragments.add(homeFeedsSortFragment);
        		if (i==0) {
        			homeFeedsSortFragment.setPop(this);
				}
			}
		}
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        /** 调用父类方法初始化 */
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
            // A restored screen shows the list fragments the system restored, not the ones made in the constructor.
            Fragment restored = getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + i);
            // The tag is the one FragmentPagerAdapter gives its pages, the pager view id plus the
            // position; if nothing is found, the fragment from the constructor stays in place.
            if (restored != null) {
                orderListFragments.set(i, (OutLogisticsListFragment) restored);
            }
        }
        // The adapter is made only after the list is updated, because getItem hands out the
        // orderListFragments entries.
        mAdapter = new TabFragmentPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(mAdapter);
        mHscV.orderTitle();
        mHscV.setViewPager(mViewPager);
        mHscV.setOnPageChangeListener(this);
        
        // Counts load once when the view is built, and again on each page change or CountChange
        // call.
        getOrderCounts();
    }

	private void findViewById() {
        mViewPager = (ViewPager) mFragmentView.findViewById(R.id.mViewPager);
        mHscV = (PagerSlidingTabStrip) mFragmentView.findViewById(R.id.mHsv);
	}
	
    
    /**
     * Serves the prebuilt fragments by index and the static titles; the page count follows the
     * title list, so both lists must have the same length.
     */
    private class TabFragmentPagerAdapter extends FragmentPagerAdapter{

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            
        }

        @Override
        public Fragment getItem(int position) {
            return orderListFragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // 生成ViewPager的Title
            return tabTitle.get(position);
        }
        
        @Override
        public int getCount() {
            return tabTitle.size();
        }
        
        /**
         * Left empty so pages scrolled off screen are not detached and keep their loaded lists.
         */
        @Override  
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
        
    }
	
    private void getOrderCounts(){
        OrderLoigisticsCountReq req = new OrderLoigisticsCountReq();
        HttpLoader.getDefault(getActivity()).getOrderLoigistcsCounts(req, new OrderLoigisticsCountHandler(this, REQUEST_ORDER_LIST_COUNT));
    }
    
	@Override
	public void onClick(View v) {
		v.getId();
		super.onClick(v);
	}
	
	
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// Records the selected tab in a static field of the activity before reloading that tab.
		OutLogisticsFragmentActivity.currentPosition = position;
		updateViewOfSubFragment(position);
	}
	/**
	 * Resets that tab's paging and reloads it, then refreshes the counts; position must be an
	 * index into orderListFragments.
	 */
	public void updateViewOfSubFragment(int position) {
		orderListFragments.get(position).updateViewForOuterControl();
    	getOrderCounts();
	}
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// The handler's tag is unboxed directly, so every reply that reaches this method must
		// carry an Integer tag; only REQUEST_ORDER_LIST_COUNT is handled.
		int type = (int) userData;
		if (type == REQUEST_ORDER_LIST_COUNT) {
            LogUtil.i(tag, "onresponse of orderlist. type = REQUEST_ORDER_LIST_COUNT");
			switch (code) {
				/**开始*/
				case RESPONSE_START:
					break;
					
				/**成功*/
				case RESPONSE_SUCCESS:
					this.cancelWaitDialog();
					LoigisticsOrderCountVO orderCountVo = ((OrderLoigisticsCountResp)jsonObject).getData();
					// A success without data shows the server's message instead of counts.
					if(orderCountVo != null){
                        // Three numbers are set, from the weigh, pay and ship counts in that
                        // order.
                        mHscV.setNum(orderCountVo.getWeighCount(), orderCountVo.getPayCount(), orderCountVo.getShipCount());
					}else{
						OrderLoigisticsCountResp resp = ((OrderLoigisticsCountResp) jsonObject);
						JMiUtil.toast(getActivity(), resp.getMoreInfo());
					}
					break;
					
				/**失败*/
				case RESPONSE_DONE:
					this.cancelWaitDialog();
                    JMiUtil.toast(getActivity(), jsonObject instanceof OrderLoigisticsCountResp ? ((OrderLoigisticsCountResp) jsonObject).getMoreInfo() : "");
					break;
				
				
				default:
					// Any other code, failure and error included, uses the base class handling.
					super.onResponse(code, jsonObject, userData);
					break;
			}
		}
	}
	@Override
	public void countChange() {
		getOrderCounts();
	}
	@Override
	public void showPop() {
		// Forwards to the listener given by setPop, which must be set before tab 0 signals an
		// empty list.
		sPop.showPop();
	}
	public void setPop(showPop showPop){
		this.sPop = showPop;
	}
	public interface showPop{
    	public void showPop();
    }
}
