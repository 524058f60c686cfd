/*
 * Hosts two tabs that switch between two AuthStoreItemCouponsFragment children in R.id.content_my:
 * type 0 under tag "sending" and type 1 under tag "stoped". Each switch hides whichever children
 * exist, then adds the chosen one on first use or refreshes and shows it. Both are kept in the
 * child fragment manager, so hidden tabs keep their state instead of being rebuilt.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

public class StoreCouponsFragment extends Fragment implements View.OnClickListener {

    private TextView sendingTv, stopedTv;
    private AuthStoreItemCouponsFragment sendingAuthStoreItemCouponsFragment;
    private AuthStoreItemCouponsFragment stopedAuthStoreItemCouponsFragment;
    private FragmentManager fragmentManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.store_coupons_layout, null);
        sendingTv = (TextView) view.findViewById(R.id.sending);
        stopedTv = (TextView) view.findViewById(R.id.stoped);

        // Children are tracked by the child manager so they share this fragment's lifecycle.
        fragmentManager = getChildFragmentManager();

        sendingTv.setOnClickListener(this);
        stopedTv.setOnClickListener(this);

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Looks up the tags first so children the manager has already restored are reused rather
        // than added a second time.
        if (sendingAuthStoreItemCouponsFragment == null) {
            sendingAuthStoreItemCouponsFragment = (AuthStoreItemCouponsFragment) fragmentManager.findFragmentByTag("sending");
        }
        if (stopedAuthStoreItemCouponsFragment == null) {
            stopedAuthStoreItemCouponsFragment = (AuthStoreItemCouponsFragment) fragmentManager.findFragmentByTag("stoped");
        }
        // Hides both children before showing "sending", which is the tab shown whenever the view
        // is created.
        hideFragment(fragmentTransaction);
        if (sendingAuthStoreItemCouponsFragment == null) {
            sendingAuthStoreItemCouponsFragment = new AuthStoreItemCouponsFragment();
            sendingAuthStoreItemCouponsFragment.setType(0);
            fragmentTransaction.add(R.id.content_my, sendingAuthStoreItemCouponsFragment, "sending");
        } else {
            fragmentTransaction.show(sendingAuthStoreItemCouponsFragment);
        }
        // Allows the commit even after state has been saved, at the cost of the change possibly
        // being lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
        return view;
    }

    @Override
    public void onClick(View view) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        switch (view.getId()) {
            case R.id.sending:
                if (sendingAuthStoreItemCouponsFragment == null) {
                    sendingAuthStoreItemCouponsFragment = new AuthStoreItemCouponsFragment();
                    sendingAuthStoreItemCouponsFragment.setType(0);
                    fragmentTransaction.add(R.id.content_my, sendingAuthStoreItemCouponsFragment, "sending");
                } else {
                    // An existing child is told to update before it is shown again; a new one is
                    // only added.
                    sendingAuthStoreItemCouponsFragment.update();
                    fragmentTransaction.show(sendingAuthStoreItemCouponsFragment);
                }
                // The selected tab label turns red and the other one gray.
                sendingTv.setTextColor(getResources().getColor(R.color.common_red_n));
                stopedTv.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                break;
            case R.id.stoped:
                if (stopedAuthStoreItemCouponsFragment == null) {
                    stopedAuthStoreItemCouponsFragment = new AuthStoreItemCouponsFragment();
                    stopedAuthStoreItemCouponsFragment.setType(1);
                    fragmentTransaction.add(R.id.content_my, stopedAuthStoreItemCouponsFragment, "stoped");
                } else {
                    stopedAuthStoreItemCouponsFragment.update();
                    fragmentTransaction.show(stopedAuthStoreItemCouponsFragment);
                }
                stopedTv.setTextColor(getResources().getColor(R.color.common_red_n));
                sendingTv.setTextColor(getResources().getColor(R.color.common_gray_light_n));
                break;
            default:
                break;
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Either field may still be null, because the "stoped" child is created only on its first
     * click.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction) {
        if (sendingAuthStoreItemCouponsFragment != null) {
            fragmentTransaction.hide(sendingAuthStoreItemCouponsFragment);
        }
        if (stopedAuthStoreItemCouponsFragment != null) {
            fragmentTransaction.hide(stopedAuthStoreItemCouponsFragment);
        }
    }
}
