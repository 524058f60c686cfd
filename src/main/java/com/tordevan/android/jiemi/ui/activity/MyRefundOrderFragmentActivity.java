/*
 * Shows two refund-order lists in a two-page ViewPager with two text headers above it. Tapping a
 * header moves the pager, and the page-change listener then recolors the headers, swaps which
 * underline view is shown and asks the newly visible list fragment to refresh. onCreate, the
 * adapter and the listener share the two fragment fields. onCreate fills them from fragments
 * restored by the manager, getItem creates any that are still missing, and instantiateItem
 * overwrites them with whatever the manager actually attaches, so the listener calls into the
 * attached instances.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.fragment.OrderRefundListFragment;

public class MyRefundOrderFragmentActivity extends BaseFragmentActivity implements View.OnClickListener{
	
	private ViewPager viewPager;
	private TextView onLine, outLine;
	private View allView, myView;
	private int type;
    private ImageView backImg;
    private OrderRefundListFragment myGoodsFragment, myJiepaiFragment;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_refund_layout);
		// The launching intent's "type" extra, or 0 when it is absent, is passed unchanged to both
		// list fragments as their second constructor argument.
		type = getIntent().getIntExtra("type", 0);
		//初始化Views
		viewPager = (ViewPager) findViewById(R.id.mViewPager);
		onLine = (TextView) findViewById(R.id.on_line);
		outLine = (TextView) findViewById(R.id.out_line);
		allView = findViewById(R.id.online_view);
		myView = findViewById(R.id.outline_view);
        backImg = (ImageView) findViewById(R.id.iv_back);

		onLine.setOnClickListener(this);
		outLine.setOnClickListener(this);
        backImg.setOnClickListener(this);

		// A restored screen's pager selects its page before it instantiates the fragments, so the
		// ones the system restored are taken here.
		myGoodsFragment = (OrderRefundListFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":0");
		myJiepaiFragment = (OrderRefundListFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":1");
		viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewpageChange());
		
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.on_line:
                // Moving the pager fires onPageSelected, which restyles the headers, so no styling
                // is done here.
                viewPager.setCurrentItem(0);
                break;
            case R.id.out_line:
                viewPager.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {
		
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public int getCount() {
			return 2;		//如果允许多于2个tab,则需要修改此行里的值
		}

		/**
		 * Runs only for a page the manager holds no fragment for, and reuses a field that onCreate
		 * already filled. Page 0 gets arguments (1, type, 0) and page 1 gets (2, type, 1). With a
		 * count of 2 no other position arrives, so the default branch is not reached.
		 */
		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			switch (position) {
			case 0:
				if(null == myGoodsFragment){
					myGoodsFragment = new OrderRefundListFragment(1,type,0);
				}
				fragment = myGoodsFragment;
				break;
			case 1:
				if(null == myJiepaiFragment){
					myJiepaiFragment = new OrderRefundListFragment(2,type,1);
				}
				fragment = myJiepaiFragment;
				break;
			
			default:
				fragment = myGoodsFragment;
				break;
			}
			return fragment;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The superclass either reattaches the fragment found under its tag or adds the one
			// getItem returned. Recording it here keeps the fields in step with what is on screen
			// after a restore.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			if (position == 0) {
				myGoodsFragment = (OrderRefundListFragment) fragment;
			} else if (position == 1) {
				myJiepaiFragment = (OrderRefundListFragment) fragment;
			}
			return fragment;
		}
		
	}
	
	class ViewpageChange implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Position 0 highlights the first header and shows allView, and position 1 does the
			// mirror image with the second header and myView. Each case then refreshes its own
			// fragment.
			switch (arg0) {
			case 0:
					allView.setVisibility(View.VISIBLE);
					myView.setVisibility(View.GONE);
					onLine.setTextColor(getResources().getColor(R.color.common_rose_red));
					outLine.setTextColor(getResources().getColor(R.color.common_gray_light_n));
					myGoodsFragment.updateViewForOuterControl();
				break;
			case 1:
				allView.setVisibility(View.GONE);
				myView.setVisibility(View.VISIBLE);
				outLine.setTextColor(getResources().getColor(R.color.common_rose_red));
				onLine.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				myJiepaiFragment.updateViewForOuterControl();
				break;
			default:
				break;
			}
		}
		
	};
	

}
