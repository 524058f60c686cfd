/*
 * Hosts two child ExclusiveItemCouponsFragment lists, type 0 under the sending tab and type 1
 * under the stopped tab, and switches between them with hide and show transactions on the child
 * fragment manager. onCreateView picks up children the manager already holds by tag, then shows
 * the sending list, creating it if needed; the stopped list is created on its first tab click.
 * Each switch hides both children first, so only the selected one stays visible.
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

/**
 * 专属优惠券
 * */
public class ExclusiveCouponsFragment extends Fragment implements
		View.OnClickListener {

	private TextView sendingTv;
	private TextView stopedTv;
	private FragmentManager fragmentManager;

	private ExclusiveItemCouponsFragment sendingCouponsFragment;
	private ExclusiveItemCouponsFragment stopedCouponsFragment;

	/**
	 * The tags let children restored by the child fragment manager be found again instead of being
	 * added a second time.
	 */
	private static final String TAG_SENDING = "exclusive_sending";
	private static final String TAG_STOPED = "exclusive_stoped";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.exclusive_coupons_layout, null);
		sendingTv = (TextView) view.findViewById(R.id.sending_ex);
		stopedTv = (TextView) view.findViewById(R.id.stoped_ex);

		fragmentManager = getChildFragmentManager();
		// The null checks keep references that survive from an earlier view of this same instance.
		if (sendingCouponsFragment == null) {
			sendingCouponsFragment = (ExclusiveItemCouponsFragment) fragmentManager
					.findFragmentByTag(TAG_SENDING);
		}
		if (stopedCouponsFragment == null) {
			stopedCouponsFragment = (ExclusiveItemCouponsFragment) fragmentManager
					.findFragmentByTag(TAG_STOPED);
		}

		sendingTv.setOnClickListener(this);
		stopedTv.setOnClickListener(this);

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		// Both children are hidden before the sending list is shown, so a stopped list restored as
		// visible does not stay on screen over it.
		hideFragment(fragmentTransaction);

		if (sendingCouponsFragment == null) {
			sendingCouponsFragment = new ExclusiveItemCouponsFragment();
			sendingCouponsFragment.setType(0);
			fragmentTransaction.add(R.id.content_ex, sendingCouponsFragment, TAG_SENDING);
		} else {
			fragmentTransaction.show(sendingCouponsFragment);
		}

		// commitAllowingStateLoss lets the transaction run even after state has been saved, at the
		// cost of it being lost if that state is later restored.
		fragmentTransaction.commitAllowingStateLoss();

		return view;
	}

	@Override
	public void onClick(View v) {

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		hideFragment(fragmentTransaction);

		switch (v.getId()) {
		case R.id.sending_ex:

			if (sendingCouponsFragment == null) {
				sendingCouponsFragment = new ExclusiveItemCouponsFragment();
				sendingCouponsFragment.setType(0);
				fragmentTransaction.add(R.id.content_ex, sendingCouponsFragment, TAG_SENDING);
			} else {
				// An existing child reloads its page 0 before being shown again, so each tab
				// switch refreshes the list.
				sendingCouponsFragment.update();
				fragmentTransaction.show(sendingCouponsFragment);
			}
			// The selected tab text turns red and the other gray; onCreateView sets no colors, so
			// the layout's own colors apply until the first click.
			sendingTv.setTextColor(getResources().getColor(R.color.common_red_n));
			stopedTv.setTextColor(getResources().getColor(R.color.common_gray_light_n));

			fragmentTransaction.commitAllowingStateLoss();
			break;
		case R.id.stoped_ex:

			if (stopedCouponsFragment == null) {
				stopedCouponsFragment = new ExclusiveItemCouponsFragment();
				stopedCouponsFragment.setType(1);
				fragmentTransaction.add(R.id.content_ex, stopedCouponsFragment, TAG_STOPED);
			} else {
				stopedCouponsFragment.update();
				fragmentTransaction.show(stopedCouponsFragment);
			}
			stopedTv.setTextColor(getResources().getColor(R.color.common_red_n));
			sendingTv.setTextColor(getResources().getColor(R.color.common_gray_light_n));

			fragmentTransaction.commitAllowingStateLoss();

			break;
		default:
			break;
		}

	}

	/**
	 * Either child may still be null before it is first created, so each is hidden only if it
	 * exists.
	 */
	private void hideFragment(FragmentTransaction fragmentTransaction) {
		if (sendingCouponsFragment != null) {
			fragmentTransaction.hide(sendingCouponsFragment);
		}
		if (stopedCouponsFragment != null) {
			fragmentTransaction.hide(stopedCouponsFragment);
		}
	}
}
