/*
 * Shows two ActiveRecordFragment pages in a ViewPager, type 0 at position 0 and type 1 at position
 * 1, under two tab labels. Tapping a label moves the pager. Selecting a page, by tap or swipe,
 * recolors the labels, swaps which of the two indicator images is visible and calls update on that
 * page's fragment. The adapter records the live fragment instances in fields so the page listener
 * can reach them.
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
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.fragment.ActiveRecordFragment;

//活动记录界面
public class ActiveRecordActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private ImageView ivBack;
    private ImageView allView;
    private ImageView myView;
    private TextView underwayTv;
    private TextView rule;
    private TextView expiredTv;
    /**
     * These hold the fragment instances the pager actually displays, captured in instantiateItem.
     */
    private ActiveRecordFragment expiredFragment,underwayFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        allView = (ImageView) findViewById(R.id.all_view);
        myView = (ImageView) findViewById(R.id.my_view);
        underwayTv = (TextView) findViewById(R.id.underway_tv);
        expiredTv = (TextView) findViewById(R.id.expired_tv);
        rule=(TextView)findViewById(R.id.rule);
        underwayTv.setOnClickListener(this);
        expiredTv.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rule.setOnClickListener(this);
        // onPageSelected is not called for the page shown first. So page 0 starts with the views'
        // initial colors and visibility, and its fragment is not updated from here.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        viewPager.setOnPageChangeListener(new ViewpageChange());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.rule:
                IntentManager.goRedPackageTipActivity(this,3);
                break;
            case R.id.underway_tv:
                // Moving to a different page fires onPageSelected, which does the styling and
                // update. Tapping the tab already shown changes nothing.
                viewPager.setCurrentItem(0);
                break;
            case R.id.expired_tv:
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
            // Fixed at two pages, so getItem's default branch is not reached.
            return 2;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns the fragment the FragmentManager already holds for this position, for
            // example after the activity is recreated, and calls getItem only when it holds none.
            // Recording the result here keeps the fields pointing at the shown fragments even when
            // getItem is skipped. The cast assumes every page is an ActiveRecordFragment.
            ActiveRecordFragment fragment = (ActiveRecordFragment) super.instantiateItem(container, position);
            if (position == 0) {
                underwayFragment = fragment;
            } else if (position == 1) {
                expiredFragment = fragment;
            }
            return fragment;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // Fragments are kept in fields so onPageSelected can call update on them. A
                    // page must have been instantiated before it is selected.
                    if (underwayFragment == null) {
                        underwayFragment = new ActiveRecordFragment();
                        underwayFragment.setType(0);
                    }
                    return underwayFragment;
                case 1:
                    if (expiredFragment == null) {
                        expiredFragment = new ActiveRecordFragment();
                        expiredFragment.setType(1);
                    }
                    return expiredFragment;
                default:
                    return underwayFragment;
            }
        }
    }

    class ViewpageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // With two pages and the pager's default offscreen limit of one, both fragments are
            // instantiated once the pager lays out, so the fields are non-null here.
            switch (position) {
                case 0:
                    // Position 0 shows allView and hides myView, and position 1 does the reverse.
                    // The selected tab's label takes the rose color.
                    allView.setVisibility(View.VISIBLE);
                    myView.setVisibility(View.GONE);
                    underwayTv.setTextColor(getResources().getColor(R.color.common_rose_red));
                    expiredTv.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                    underwayFragment.update();
                    break;
                case 1:
                    allView.setVisibility(View.GONE);
                    myView.setVisibility(View.VISIBLE);
                    expiredTv.setTextColor(getResources().getColor(R.color.common_rose_red));
                    underwayTv.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                    expiredFragment.update();
                    break;
                default:
                    break;
            }
        }
    }
}
