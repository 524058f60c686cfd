/*
 * Supplies the pages of a ViewPager: getItem returns one of three MViewPagerBaseFragment fields
 * chosen by position, and the page count follows Section99Activity.tabTitle.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.ui.activity.Section99Activity;
import com.tordevan.android.jiemi.ui.fragment.MViewPagerBaseFragment;

public class Section99FragmentAdapter extends FragmentPagerAdapter {


    /**
     * Package-visible fields that are not created in this class, so they must be set before the
     * pager asks for a page.
     */
    MViewPagerBaseFragment mFirstFragment;

    MViewPagerBaseFragment mSecondFragment;

    MViewPagerBaseFragment mThirdFragment;

    private Context mContext;

    public Section99FragmentAdapter(FragmentManager fm, Context mContext) {
        super(fm);
        this.mContext = mContext;
    }

    @Override
    public Fragment getItem(int position) {
        // Any position past 2 falls through the switch and returns null.
        MViewPagerBaseFragment fragment = null;
        switch (position) {
            case 0: {
                fragment = mFirstFragment;
                break;
            }
            case 1: {
                fragment = mSecondFragment;
                break;
            }
            case 2: {
                fragment = mThirdFragment;
                break;
            }

        }

        return fragment;
    }

    @Override
    public int getCount() {
        // The page count tracks the tab titles, so each title needs a matching fragment field.
        return Section99Activity.tabTitle.length;
    }

    /**
     * Left empty so FragmentPagerAdapter's default does not detach pages that leave the pager;
     * each fragment stays attached with its views.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

}
