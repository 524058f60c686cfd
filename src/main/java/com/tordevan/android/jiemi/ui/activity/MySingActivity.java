/*
 * Shows three pages, holding SignRecordFragment, RecordedFragment and ExchangeRecordFragment, in a
 * ViewPager driven by three header TextViews, with back and right-hand navigation actions in the
 * top bar. A header tap selects its page and restyles the headers itself. Any page change, by tap
 * or swipe, also reaches onPageSelected, which applies the same styling and, for pages 1 and 2,
 * asks that page's fragment to refresh. The adapter keeps the three fragment fields pointing at
 * the instances the fragment manager attached, and because destroyItem does nothing those
 * instances stay attached once created. A further clickable view opens a share dialog that a
 * nested listener can cancel.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.ui.dialog.SignShareDialog;
import com.tordevan.android.jiemi.ui.dialog.SignSuccessDialog;
import com.tordevan.android.jiemi.ui.fragment.ExchangeRecordFragment;
import com.tordevan.android.jiemi.ui.fragment.RecordedFragment;
import com.tordevan.android.jiemi.ui.fragment.SignRecordFragment;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.LogUtil;

public class MySingActivity extends BaseActivity implements BaseActivity.OnBackListener, View.OnClickListener, ViewPager.OnPageChangeListener, BaseActivity.OnNavRightListener {
    private TextView moneyTV;
    private TextView singTV;
    private TextView recordedTV;
    private RecordedFragment recordedFragment;
    private SignRecordFragment signRecordFragment;
    private ExchangeRecordFragment exchangeRecordFragment;
    private TabFragmentPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private SignSuccessDialog signSuccessDialog;
    private SignShareDialog signShareDialog;

    /**
     * Turns on the back and right-hand nav entries and registers this activity as the handler for
     * both, so onBack and onNavRight receive those presses.
     */
    @Override
    protected void initTop() {
        super.initTop();
        enableBack(true);
        enableNormalTitle(true, R.string.sign_day_right);
        setOnBackListener(this);
        enableRightNav(true, R.string.user_red_package);
        setOnNavRightListener(this);
    }

    /**
     * Inflates the layout, attaches the adapter and the page listener, and makes the three headers
     * clickable. The mapping is get_tv to page 0, record_tv to page 1 and money_tv to page 2.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setContentView(R.layout.activity_mysing_layout);
        moneyTV = (TextView) findViewById(R.id.money_tv);
        singTV = (TextView) findViewById(R.id.get_tv);
        recordedTV = (TextView) findViewById(R.id.record_tv);
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(this);
        moneyTV.setOnClickListener(this);
        singTV.setOnClickListener(this);
        recordedTV.setOnClickListener(this);
    }

    /**
     * Only forwards to the superclass, which for a support FragmentActivity also passes the result
     * on to the hosted fragments.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBack() {
        this.finish();
    }

    /**
     * Each header case selects its page, paints that header rose-red with white text, clears the
     * other two backgrounds and gives them rose-red text. onPageSelected repeats this styling when
     * the page actually changes.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.money_tv:
                viewPager.setCurrentItem(2);
                moneyTV.setBackgroundColor(getResources().getColor(R.color.common_rose_red));
                singTV.setBackground(null);
                recordedTV.setBackground(null);
                moneyTV.setTextColor(getResources().getColor(R.color.common_white));
                singTV.setTextColor(getResources().getColor(R.color.common_rose_red));
                recordedTV.setTextColor(getResources().getColor(R.color.common_rose_red));
                break;
            case R.id.get_tv:
                viewPager.setCurrentItem(0);
                singTV.setBackgroundColor(getResources().getColor(R.color.common_rose_red));
                moneyTV.setBackground(null);
                recordedTV.setBackground(null);
                singTV.setTextColor(getResources().getColor(R.color.common_white));
                moneyTV.setTextColor(getResources().getColor(R.color.common_rose_red));
                recordedTV.setTextColor(getResources().getColor(R.color.common_rose_red));
                break;
            case R.id.record_tv:
                viewPager.setCurrentItem(1);
                recordedTV.setBackgroundColor(getResources().getColor(R.color.common_rose_red));
                singTV.setBackground(null);
                moneyTV.setBackground(null);
                recordedTV.setTextColor(getResources().getColor(R.color.common_white));
                singTV.setTextColor(getResources().getColor(R.color.common_rose_red));
                moneyTV.setTextColor(getResources().getColor(R.color.common_rose_red));
                break;
            // Builds a new share dialog on every click and keeps it in signShareDialog, which
            // cancleClick later cancels.
            case R.id.no_sing_tv:
                signShareDialog = new SignShareDialog(this, new shareClick(), new cancleClick());
                signShareDialog.show();
                break;
        }
        // Every click is then passed to the base class handler, whether or not a case above
        // handled it.
        super.onClick(v);
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Page 0 only restyles the headers. Pages 1 and 2 also call updateViewForOuterControl on their
     * fragment, using the field that instantiateItem filled when the page was attached.
     */
    @Override
    public void onPageSelected(int pos) {
        switch (pos) {
            case 0:
                singTV.setBackgroundColor(getResources().getColor(R.color.common_rose_red));
                moneyTV.setBackground(null);
                recordedTV.setBackground(null);
                singTV.setTextColor(getResources().getColor(R.color.common_white));
                moneyTV.setTextColor(getResources().getColor(R.color.common_rose_red));
                recordedTV.setTextColor(getResources().getColor(R.color.common_rose_red));
                break;
            case 1:
                recordedTV.setBackgroundColor(getResources().getColor(R.color.common_rose_red));
                singTV.setBackground(null);
                moneyTV.setBackground(null);
                recordedTV.setTextColor(getResources().getColor(R.color.common_white));
                singTV.setTextColor(getResources().getColor(R.color.common_rose_red));
                moneyTV.setTextColor(getResources().getColor(R.color.common_rose_red));
                recordedFragment.updateViewForOuterControl();
                break;
            case 2:
                moneyTV.setBackgroundColor(getResources().getColor(R.color.common_rose_red));
                singTV.setBackground(null);
                recordedTV.setBackground(null);
                moneyTV.setTextColor(getResources().getColor(R.color.common_white));
                singTV.setTextColor(getResources().getColor(R.color.common_rose_red));
                recordedTV.setTextColor(getResources().getColor(R.color.common_rose_red));
                exchangeRecordFragment.updateViewForOuterControl();
                break;
            default:
                break;
        }
    }


    private class TabFragmentPagerAdapter extends FragmentPagerAdapter {


        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        /**
         * No titles are supplied because the header TextViews act as the tabs.
         */
        @Override
        public CharSequence getPageTitle(int pos) {
            return null;
        }

        @Override
        public int getCount() {
            return 3;
        }

        /**
         * Reached only when the manager has no fragment tagged for the position, and a field that
         * is already set is reused instead of creating a second instance. Positions outside 0 to 2
         * would return null, but a count of 3 keeps the pager from asking for them.
         */
        @Override
        public Fragment getItem(int pos) {
            BaseTabFragment f = null;
            switch (pos) {
                case 0:
                    LogUtil.d(tag, " getItem() of fragment,pos:" + pos);
                    if (null == signRecordFragment) {
                        signRecordFragment = new SignRecordFragment();
                    }
                    f = signRecordFragment;
                    break;
                case 1:
                    LogUtil.d(tag, " getItem() of fragment,pos:" + pos);
                    if (null == recordedFragment) {
                        recordedFragment = new RecordedFragment();
                    }
                    f = recordedFragment;
                    break;
                case 2:
                    LogUtil.d(tag, " getItem() of fragment,pos:" + pos);
                    if (null == exchangeRecordFragment) {
                        exchangeRecordFragment = new ExchangeRecordFragment();
                    }
                    f = exchangeRecordFragment;
                    break;
                default:
                    break;
            }
            return f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the manager hands back restored fragments without calling getItem.
            Object item = super.instantiateItem(container, position);
            // Recording the returned fragment keeps the fields used by onPageSelected pointing at
            // the attached instance, even when getItem was skipped.
            if (position == 0) {
                signRecordFragment = (SignRecordFragment) item;
            } else if (position == 1) {
                recordedFragment = (RecordedFragment) item;
            } else if (position == 2) {
                exchangeRecordFragment = (ExchangeRecordFragment) item;
            }
            return item;
        }

        /**
         * Because the superclass is not called, a page that leaves the pager's offscreen range
         * keeps its fragment attached, so the cached fields keep referring to attached fragments.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // pages are kept, never destroyed
        }
    }

    /**
     * Opens the screen reached through IntentManager.goMyRedPackageFragmentActivity, passing 0 as
     * its second argument.
     */
    @Override
    public void onNavRight() {
        IntentManager.goMyRedPackageFragmentActivity(this,0);
    }

    /**
     * Cancels the dialog stored by the no_sing_tv click. That dialog is built with this listener
     * and shown before it can be clicked, so signShareDialog is set by the time this runs.
     */
    public class cancleClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            signShareDialog.cancel();
        }

    }

    public class shareClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {

        }
    }
}
