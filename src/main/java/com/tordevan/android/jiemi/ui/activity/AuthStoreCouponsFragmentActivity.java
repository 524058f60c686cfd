/*
 * Hosts two coupon lists, store coupons and exclusive coupons, in a two-page ViewPager with tab
 * labels above it. Tapping a label jumps to its page. When a page is selected, the matching
 * indicator view is shown and the active label is highlighted. The rule button opens the tip
 * screen with code 1 or 2, depending on the page in view.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.fragment.ExclusiveCouponsFragment;
import com.tordevan.android.jiemi.ui.fragment.StoreCouponsFragment;

public class AuthStoreCouponsFragmentActivity extends BaseFragmentActivity implements View.OnClickListener {




    private ViewPager viewPager;
    private StoreCouponsFragment storeCouponsFragment;
    private ExclusiveCouponsFragment exclusiveCouponsFragment;
    /**
     * sendingTv is the store-coupon tab label (page 0) and stopedTv is the exclusive-coupon tab
     * label (page 1).
     */
    private TextView sendingTv, stopedTv,rule;
    /**
     * allView and myView are the underline indicators for pages 0 and 1; only one is visible at a
     * time.
     */
    private View allView;
    private View myView;
    private ImageView backImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_store_coupons_layout);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        sendingTv = (TextView) findViewById(R.id.store_coupon_tv);
        stopedTv = (TextView) findViewById(R.id.exclusive_coupon_tv);
        allView = findViewById(R.id.all_view);
        myView = findViewById(R.id.my_view);
        backImg = (ImageView) findViewById(R.id.iv_back);
        rule=(TextView)findViewById(R.id.rule);

        sendingTv.setOnClickListener(this);
        stopedTv.setOnClickListener(this);
        backImg.setOnClickListener(this);
        rule.setOnClickListener(this);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // The listener only fires on page changes, so the indicator state for the first page, 0,
        // must come from the layout itself.
        viewPager.setOnPageChangeListener(new ViewpageChange());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.store_coupon_tv:
                viewPager.setCurrentItem(0);
                break;

            case R.id.exclusive_coupon_tv:
                viewPager.setCurrentItem(1);
                break;
            case R.id.rule:
                // The tip screen is chosen by the current page: 1 for store coupons and 2 for
                // exclusive coupons.
                if (viewPager.getCurrentItem() == 0) {
                    IntentManager.goRedPackageTipActivity(this,1);
                } else {
                    IntentManager.goRedPackageTipActivity(this,2);
                }
                break;
            default:
                break;
        }
    }

    class ViewpageChange implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each case shows its own indicator, hides the other, and swaps the rose-red and
            // light-gray colors between the two labels.
            switch (position) {
                case 0:
                    allView.setVisibility(View.VISIBLE);
                    myView.setVisibility(View.GONE);
                    sendingTv.setTextColor(getResources().getColor(R.color.common_rose_red));
                    stopedTv.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                    break;
                case 1:
                    allView.setVisibility(View.GONE);
                    myView.setVisibility(View.VISIBLE);
                    stopedTv.setTextColor(getResources().getColor(R.color.common_rose_red));
                    sendingTv.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                    break;

            }
        }

    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The two fragments are kept in fields and created only on first request, so repeated
            // getItem calls for a position return the same instance.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    if (storeCouponsFragment == null) {
                        storeCouponsFragment = new StoreCouponsFragment();
                    }
                    fragment = storeCouponsFragment;
                    break;
                case 1:
                    if (exclusiveCouponsFragment == null) {
                        exclusiveCouponsFragment = new ExclusiveCouponsFragment();
                    }
                    fragment = exclusiveCouponsFragment;
                    break;
                default:
                    // With getCount returning 2, positions above 1 are not requested, so this
                    // branch is not reached in practice.
                    fragment = storeCouponsFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // This must match the number of cases in getItem and the two tab labels.
            return 2;
        }
    }
}
