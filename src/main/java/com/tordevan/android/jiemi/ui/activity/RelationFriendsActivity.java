/*
 * Shows one friends list, picked by the intent's "type" extra, as a FriendsListFragment in the
 * center layout. initTop reads the type and the title array and sets the title; initViews then
 * uses that type to choose the fragment, so initTop must come first. The three fragment fields are
 * shared with the pager adapter and with the result and back handlers. Those handlers forward Sina
 * auth results and send invites only when the Sina fragment exists. Page changes retitle the
 * screen from the same title array.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.ui.adapter.SinaweiboFriendsAdapter;
import com.tordevan.android.jiemi.ui.fragment.FriendsListFragment;

public class RelationFriendsActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
		BaseActivity.OnBackListener {

	private int mType;
	private MyPagerAdapter mAdapter;
	private FragmentManager mFragmentManager;
	/**
	 * The type values also index the friends_fragments_name title array, so TITLES[mType] gives
	 * the title.
	 */
	public static final int SINA_TYPE = 0;
	public static final int JIEMI_TYPE = 1;
	public static final int PHONE_TYPE = 2;
	private FriendsListFragment sinaFragment;
	private FriendsListFragment jmiFragment;
	private FriendsListFragment phoneFragment;
	private String[] TITLES;

	@Override
	protected void initTop() {
		super.initTop();
		getIntentData();
		
		// The array needs an entry for every type the intent can carry, since mType indexes it
		// directly; type 2 needs at least three titles.
		TITLES = getResources().getStringArray(R.array.friends_fragments_name);

		enableBack(true);
		enableRightNav(false, "");
		enableNormalTitle(true, TITLES[mType]);
		setOnBackListener(this);
	}

	private void getIntentData() {
		mType = getIntent().getIntExtra("type", 0);
	}

	@Override
	protected void initViews() {
		super.initViews();

		setContentView(R.layout.fragment_friend_tab_viewpager);
		//显示相应的好友列表
		mFragmentManager = getSupportFragmentManager();
		// A list restored by the system after recreation is kept; a second one is not added.
		if (mFragmentManager.findFragmentById(R.id.center_layout) != null) {
			return;
		}
		// Only the fragment matching mType is added. An unknown type commits an empty transaction
		// and leaves the layout empty.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		switch (mType) {
		case SINA_TYPE:
			if (sinaFragment == null) {
				sinaFragment = new FriendsListFragment(RelationFriendsActivity.SINA_TYPE);
			}
			transaction.add(R.id.center_layout, sinaFragment);
			break;

		case JIEMI_TYPE:
			if (jmiFragment == null) {
				jmiFragment = new FriendsListFragment(RelationFriendsActivity.JIEMI_TYPE);
			}
			transaction.add(R.id.center_layout, jmiFragment);
			break;

		case PHONE_TYPE:
			if (phoneFragment == null) {
				phoneFragment = new FriendsListFragment(RelationFriendsActivity.PHONE_TYPE);
			}
			transaction.add(R.id.center_layout, phoneFragment);
			break;
		default:
			break;
		}
		// commitAllowingStateLoss lets the add go ahead even after state has been saved; the cost
		// is that this add may be missing from the saved state.
		transaction.commitAllowingStateLoss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results reach the Sina fragment only if it was created, that is, when the Sina type was
		// shown or the pager asked for page 0.
		if (sinaFragment != null) {
			sinaFragment.handlerSinaAuthForResult(requestCode, resultCode, data);
		}

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// position indexes TITLES, so it must be below the array length.
		enableNormalTitle(true, TITLES[position]);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return TITLES[position];
		}

		@Override
		public Fragment getItem(int position) {
			// Positions 0 to 2 map to the three type constants and reuse an existing fragment
			// instead of creating a new one.
			switch (position) {
			case 0:
				if (sinaFragment == null) {
					sinaFragment = new FriendsListFragment(RelationFriendsActivity.SINA_TYPE);
				}
				return sinaFragment;
			case 1:
				if (jmiFragment == null) {
					jmiFragment = new FriendsListFragment(RelationFriendsActivity.JIEMI_TYPE);
				}
				return jmiFragment;

			case 2:
				if (phoneFragment == null) {
					phoneFragment = new FriendsListFragment(RelationFriendsActivity.PHONE_TYPE);
				}
				return phoneFragment;
			default:
				if (sinaFragment == null) {
					sinaFragment = new FriendsListFragment(RelationFriendsActivity.JIEMI_TYPE);
				}
				return sinaFragment;
			}

		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		/**
		 * Does not call the superclass, so a page's fragment is left attached when the pager lets
		 * go of it.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}
	}

	/**
	 * Callers check that sinaFragment exists before calling; a null adapter is skipped.
	 */
	private void sinaInvite() {
		SinaweiboFriendsAdapter adp = sinaFragment.getSinaAdapter();
		if (adp != null) {
			adp.sendInvite();
		}
	}

	@Override
	public void onBack() {
		if (sinaFragment != null) {
			sinaInvite();
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key sends the Sina invites before the default key handling runs, as the top
		// back button does in onBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (sinaFragment != null) {
				sinaInvite();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
