/*
 * Shows only the personal group-order list: a single fragment sits in center_layout, and three
 * status tabs above it restyle themselves and pass a status index to that fragment. Unlike the
 * two-tab screen, there is no tab switching and no tag lookup, because the fragment is found by
 * its container id. A back button closes the screen, and a rule link opens the rules page.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.fragment.MypinDanFragment;

/**
 * @Title: 拼单列表
 */
public class PingDanFragmentActivityNew extends BaseFragmentActivity implements View.OnClickListener{

	private ImageView backImg;

	/**
	 * Used only in onCreate, to find or add the single list fragment.
	 */
	private FragmentManager mFragmentManager;//管理器

	//我的拼单
	private MypinDanFragment mypinDanFragment;

	/**
	 * 拼单成功
	 */
	private TextView grouppurchaseSuccess;
	/**
	 * 拼单中
	 */
	private TextView grouppurchaseing;
	/**
	 * 拼单失败
	 */
	private TextView grouppurchaseclose;
	/**
	 * 拼单成功
	 */
	private ImageView grouppurchaseSuccessIv;
	/**
	 * 拼单中
	 */
	private ImageView grouppurchaseingIv;
	/**
	 * 拼单失败
	 */
	private ImageView grouppurchasecloseIv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingdan_layout_new);
		mFragmentManager = getSupportFragmentManager();
		backImg = (ImageView) findViewById(R.id.iv_back);
		grouppurchaseSuccess = (TextView)findViewById(R.id.success_tv);
		grouppurchaseing = (TextView)findViewById(R.id.grouppurchasing_tv);
		grouppurchaseclose = (TextView)findViewById(R.id.close_tv);
		grouppurchaseSuccessIv = (ImageView) findViewById(R.id.success_tv_view);
		grouppurchaseingIv = (ImageView)findViewById(R.id.grouppurchasing_tv_view);
		grouppurchasecloseIv = (ImageView)findViewById(R.id.close_tv_view);

		// Back, rules and the three status labels all route to onClick; no tab containers are
		// wired on this screen.
		backImg.setOnClickListener(this);
		findViewById(R.id.rule).setOnClickListener(this);
		grouppurchaseSuccess.setOnClickListener(this);
		grouppurchaseing.setOnClickListener(this);
		grouppurchaseclose.setOnClickListener(this);
		// The fragment is restored or created before any click can arrive, so the status cases below always
		// find it non-null. The commit goes through even after state has been saved, at the risk
		// of being lost on restore.
		mypinDanFragment = (MypinDanFragment) mFragmentManager.findFragmentById(R.id.center_layout);
		if (mypinDanFragment == null) {
			FragmentTransaction transaction = mFragmentManager.beginTransaction();
			mypinDanFragment = new MypinDanFragment();
			transaction.add(R.id.center_layout, mypinDanFragment);
			transaction.commitAllowingStateLoss();
		}

	}
	
	@Override
	public void onClick(View v) {
		// No transaction is opened here, since clicks never change which fragment is shown.
		switch (v.getId()){
		case R.id.iv_back:
			finish();
			break;
		case R.id.rule:
			IntentManager.goSpellingRulesActivity(PingDanFragmentActivityNew.this);
			break;
			// Each status case highlights its own label in rose red, greys the other two and
			// leaves only its own underline visible, then passes its index to the fragment: 0
			// success, 1 in progress, 2 failed.
			case R.id.success_tv://拼单成功
				grouppurchaseSuccess.setTextColor(getResources().getColor(R.color.common_rose_red));
				grouppurchaseing.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				grouppurchaseclose.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				grouppurchaseSuccessIv.setVisibility(View.VISIBLE);
				grouppurchaseingIv.setVisibility(View.GONE);
				grouppurchasecloseIv.setVisibility(View.GONE);
				mypinDanFragment.click(0);
				break;
			case R.id.grouppurchasing_tv://拼单中
				grouppurchaseing.setTextColor(getResources().getColor(R.color.common_rose_red));
				grouppurchaseSuccess.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				grouppurchaseclose.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				grouppurchaseSuccessIv.setVisibility(View.GONE);
				grouppurchaseingIv.setVisibility(View.VISIBLE);
				grouppurchasecloseIv.setVisibility(View.GONE);
				mypinDanFragment.click(1);
				break;
			case R.id.close_tv://拼单失败
				grouppurchaseclose.setTextColor(getResources().getColor(R.color.common_rose_red));
				grouppurchaseing.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				grouppurchaseSuccess.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				grouppurchaseSuccessIv.setVisibility(View.GONE);
				grouppurchaseingIv.setVisibility(View.GONE);
				grouppurchasecloseIv.setVisibility(View.VISIBLE);
				mypinDanFragment.click(2);
				break;
		}
		
		
	}

}
