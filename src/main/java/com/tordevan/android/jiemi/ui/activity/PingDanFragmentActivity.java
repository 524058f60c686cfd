/*
 * Hosts a two-tab group-order screen in which a platform-wide list fragment and a personal list
 * fragment share the center_layout container. onClick switches between them by hiding both and
 * then showing or adding the chosen one in a single transaction. Each fragment is tagged, so after
 * recreation onCreate looks it up instead of adding a second copy. The all-platform fragment
 * reports back through the WhichVisible callback, which fills the position and count labels. The
 * three status tabs forward an index to the personal fragment, the top bar asks the all-platform
 * fragment to scroll up, and header widgets are toggled per tab.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.fragment.AllPinDanFragment;
import com.tordevan.android.jiemi.ui.fragment.AllPinDanFragmentNew;
import com.tordevan.android.jiemi.ui.fragment.MypinDanFragment;

public class PingDanFragmentActivity extends BaseFragmentActivity implements View.OnClickListener,AllPinDanFragment.WhichVisible{

	private ImageView backImg;
	private TextView titleTv;

	//切换
	private TextView allPinDan;
	private TextView myPinDan;
	private ImageView allView;
	private ImageView myView;
	private LinearLayout myPindanLl;//我的拼单筛选条件

	private FragmentManager mFragmentManager;//管理器
	//全平台
	private AllPinDanFragmentNew allPinDanFragment;
	//我的拼单
	private MypinDanFragment mypinDanFragment;
	/**
	 * These tags let findFragmentByTag find the fragments the manager restores after recreation;
	 * changing one breaks that lookup and puts a duplicate fragment in the container.
	 */
	private static final String TAG_ALL = "all_pindan";
	private static final String TAG_MY = "my_pindan";

	/**
	 * 拼单位置
	 */
	private TextView locationTv;

	/**
	 * 前方人数
	 */
	private TextView numTv;

	/**
	 * 定位
	 */
	private LinearLayout locationLl;

	/**
	 * 置顶
	 */
	private LinearLayout topLl;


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
		setContentView(R.layout.activity_pingdan_layout);
		mFragmentManager = getSupportFragmentManager();
		allPinDan = (TextView) findViewById(R.id.pindan_tv);
		myPinDan = (TextView)findViewById(R.id.my_pindan_tv);
		allView = (ImageView) findViewById(R.id.pindan_img);
		myView = (ImageView) findViewById(R.id.my_pindan_img);
		backImg = (ImageView) findViewById(R.id.iv_back);
		myPindanLl = (LinearLayout) findViewById(R.id.my_pindan_title_ll);
		titleTv = (TextView) findViewById(R.id.pindan_title);
		grouppurchaseSuccess = (TextView)findViewById(R.id.success_tv);
		grouppurchaseing = (TextView)findViewById(R.id.grouppurchasing_tv);
		grouppurchaseclose = (TextView)findViewById(R.id.close_tv);
		grouppurchaseSuccessIv = (ImageView) findViewById(R.id.success_tv_view);
		grouppurchaseingIv = (ImageView)findViewById(R.id.grouppurchasing_tv_view);
		grouppurchasecloseIv = (ImageView)findViewById(R.id.close_tv_view);
		locationTv = (TextView) findViewById(R.id.location_tv);
		numTv = (TextView) findViewById(R.id.num_tv);
		locationLl = (LinearLayout) findViewById(R.id.location_ll);
		topLl = (LinearLayout) findViewById(R.id.top_ll);

		// The two tab containers, the back button, the rule link, the three status tabs and the
		// top bar all route to onClick.
		findViewById(R.id.pindan_ll).setOnClickListener(this);
		findViewById(R.id.my_pindan_ll).setOnClickListener(this);
		backImg.setOnClickListener(this);
		findViewById(R.id.rule).setOnClickListener(this);
		grouppurchaseSuccess.setOnClickListener(this);
		grouppurchaseing.setOnClickListener(this);
		grouppurchaseclose.setOnClickListener(this);
		topLl.setOnClickListener(this);
		// Only the all-platform fragment is added here, unless restored. mypinDanFragment stays
		// null until the my_pindan_ll tab is first opened.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		// On recreation the manager has already re-added its fragments, so they are fetched by
		// tag; either may come back null, for example TAG_MY when the personal tab was never
		// opened.
		if (savedInstanceState != null) {
			allPinDanFragment = (AllPinDanFragmentNew) mFragmentManager.findFragmentByTag(TAG_ALL);
			mypinDanFragment = (MypinDanFragment) mFragmentManager.findFragmentByTag(TAG_MY);
		}
		if (allPinDanFragment == null) {
			allPinDanFragment = new AllPinDanFragmentNew();
			transaction.add(R.id.center_layout, allPinDanFragment, TAG_ALL);
		}
		// This runs after the null check, so a restored fragment is also wired to this activity
		// instance, not only a newly created one.
		allPinDanFragment.setWhichVisible(this);
		transaction.commitAllowingStateLoss();

	}
	
	@Override
	public void onClick(View v) {
		// A transaction is started for every click but committed only in the two tab cases; in the
		// other cases it is dropped without effect.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		switch (v.getId()){
		case R.id.iv_back:
			finish();
			break;
		case R.id.rule:
			IntentManager.goSpellingRulesActivity(PingDanFragmentActivity.this);
			break;
			// Status tabs map to indices 0 success, 1 in progress and 2 failed: the chosen label
			// turns rose red, the other two turn grey, and only its own underline image stays
			// visible before the index is passed to the personal fragment.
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
			// Both fragments are hidden first, then the chosen one is shown or lazily added in the
			// same transaction, so after the commit only this one of the two is visible.
			case R.id.pindan_ll://全平台
				hideFragments(transaction);
				if(allPinDanFragment == null){
					allPinDanFragment = new AllPinDanFragmentNew();
					transaction.add(R.id.center_layout,allPinDanFragment,TAG_ALL);
				}else{
					transaction.show(allPinDanFragment);
				}
				// Swaps tab icons and colors and shows the title, location row and top bar, which
				// belong to the all-platform list, while hiding the personal filter row.
				allView.setBackgroundResource(R.drawable.mypindan_p);
				allPinDan.setTextColor(getResources().getColor(R.color.common_rose_red));

				myView.setBackgroundResource(R.drawable.myself_pindan_n);
				myPinDan.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				titleTv.setVisibility(View.VISIBLE);
				myPindanLl.setVisibility(View.GONE);
				locationLl.setVisibility(View.VISIBLE);
				topLl.setVisibility(View.VISIBLE);
				transaction.commitAllowingStateLoss();
				break;
		// Mirrors the all-platform case: the first visit creates the personal fragment under
		// TAG_MY, and later visits only show it again.
		case R.id.my_pindan_ll://我的拼单
				hideFragments(transaction);
				if(mypinDanFragment == null){
					mypinDanFragment = new MypinDanFragment();
					transaction.add(R.id.center_layout,mypinDanFragment,TAG_MY);
				}else{
					transaction.show(mypinDanFragment);
				}
				allView.setBackgroundResource(R.drawable.mypindan_n);
				allPinDan.setTextColor(getResources().getColor(R.color.common_gray_light_n));

				myView.setBackgroundResource(R.drawable.myself_pindan_p);
				myPinDan.setTextColor(getResources().getColor(R.color.common_rose_red));
				myPindanLl.setVisibility(View.VISIBLE);
				titleTv.setVisibility(View.GONE);
				locationLl.setVisibility(View.GONE);
				topLl.setVisibility(View.GONE);
				transaction.commitAllowingStateLoss();
				break;
			// The top bar is visible only while the all-platform tab is selected, since the
			// personal tab case hides it.
			case R.id.top_ll://置顶
				allPinDanFragment.toTop();
				break;
		}
		
		
	}
	/**
	 * The null checks are needed because the personal fragment is created lazily, so there may be
	 * nothing to hide yet.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (allPinDanFragment != null) {
			transaction.hide(allPinDanFragment);
		}
		if(mypinDanFragment != null){
			transaction.hide(mypinDanFragment);
		}
	}

	/**
	 * Callback from the all-platform fragment; both ints are shown as decimal text, so which 3 and
	 * num 12 set the labels to "3" and "12".
	 */
	@Override
	public void whichVisible(int which,int num) {
		locationTv.setText(which+"");
		numTv.setText(num+"");
	}
}
