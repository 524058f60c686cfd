/*
 * Shows the user's favorites as two swipeable pages, each a UserCollectionFragment, under a row of
 * radio-button tabs with a sliding indicator that is kept in step with the ViewPager. onCreate
 * builds the views, then the tab row, then the pager, because the tab buttons are sized from the
 * indicator width computed from the screen. An edit toggle puts the current fragment into
 * selection mode and shows the trash bar. Deleting asks for confirmation and sends the selected
 * ids in one batch request. The activity receives that request's HTTP callbacks and removes the
 * deleted items from the current fragment.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CancelCollectHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CancelCollectReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CancelCollectResp;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.fragment.UserCollectionFragment;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * ClassName:UserCollectionActivity <br/>
 * Function: 用户的收藏页面 <br/>
 */
public class UserCollectionActivity extends BaseFragmentActivity implements
		HttpResponseListener, View.OnClickListener {
	private String tag = UserCollectionActivity.this.getClass().getSimpleName();
	// 请求收藏列表的请求码
	public static final int REQUEST_GET_USER_COLLECTION = 55;
	// 发送批量取消收藏的请求码
	public static final int REQUEST_BATCH_CANCEL_COLLECT = 56;
	// 返回键
	private ImageView ivBack;
	// 编辑，完成按钮
	private TextView tvEdit;
	// 垃圾桶
	private ImageView mIvGarbage;
	/**
	 * Holds the trash button; visible only while in edit mode.
	 */
	private LinearLayout mLlGarbage;

	// 指示标签
	private ImageView mNavImageView;
	// 指示标签容器
	private RadioGroup mNavRadioGroup;

	// 指示标签页标题
	public static String[] tabTitle = new String[] { "收藏的宝贝", "收藏的街拍" };
	// 指示标签可以显示的宽度
	private int indicatorWidth;
	// 当前的指示标签相对于初始位置的左偏移量
	private int currentIndicatorLeft = 0;

	// 当前是否是编辑模式
	private boolean mIsEditMode = false;
	// 用于加载指示标签的布局
	private LayoutInflater mInflater;

	private ViewPager mViewPager;
	private MyPagerAdapter mPagerAdapter;
	// fragment的管理list
	private List<UserCollectionFragment> mFragMentList;

	// 删除请求的确认框
	private ConfirmDialog mConfirmDialog;

	// 选中的收藏条目
	private Map<String, Integer> mSelectedProductIdsMap;

	// 当前页面的位置 0、1
	private int indexPagePosition = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_collection);
		initView();
	}

	private void initView() {
		ivBack = (ImageView) findViewById(R.id.iv_back);
		ivBack.setOnClickListener(this);
		tvEdit = (TextView) findViewById(R.id.tv_edit);
		tvEdit.setOnClickListener(this);
		mNavImageView = (ImageView) findViewById(R.id.iv_nav_indicator);
		mNavRadioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		mLlGarbage = (LinearLayout) findViewById(R.id.ll_garbage);
		mIvGarbage = (ImageView) findViewById(R.id.iv_garbage);
		mIvGarbage.setOnClickListener(this);

		// Each tab gets an equal share of the screen width, truncated by integer division. For
		// example, with two titles on a 1080-pixel display, the indicator and each tab button are
		// 540 pixels wide.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		indicatorWidth = dm.widthPixels / tabTitle.length;// 计算滚动条宽度
		ViewGroup.LayoutParams cursor_Params = mNavImageView.getLayoutParams();
		cursor_Params.width = indicatorWidth;
		mNavImageView.setLayoutParams(cursor_Params);

		mInflater = LayoutInflater.from(this);
		// This order matters: tab 0 is checked inside initNavigationHSV before initData attaches
		// the check listener, so that first check neither animates nor changes the page.
		initNavigationHSV();
		initData();
	}

	/**
	 * initNavigationHSV:(初始化滚动TAB). <br/>
	 */
	private void initNavigationHSV() {
		// Clearing first keeps a rebuild from stacking duplicate buttons.
		mNavRadioGroup.removeAllViews();
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.nav_radiogroup_item, null);
			// Button ids equal tab indexes, which lets onCheckedChanged use the checked id
			// directly as both child index and page number.
			rb.setId(i);
			rb.setText(tabTitle[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			rb.setCompoundDrawables(null, null, null, null);
			mNavRadioGroup.addView(rb);
		}
		((RadioButton) mNavRadioGroup.getChildAt(0)).setChecked(true);
	}

	private void initData() {
		// nav Tab 选中页面变化
		mNavRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group,
							int checkedPosition) {
						LogUtil.d(tag, "mRNavRadioGroup  onCheck changed!,id:"
								+ checkedPosition);
						// Guards ids that are not a child index, such as -1 when the group's check
						// is cleared.
						if (mNavRadioGroup.getChildAt(checkedPosition) != null) {
							// Slides from the last recorded offset to the chosen button's left
							// edge. With 540-pixel tabs, going from tab 0 to tab 1 moves from 0 to
							// 540. setFillAfter keeps the indicator drawn at the end point, and
							// currentIndicatorLeft stores that point as the start of the next
							// slide.
							TranslateAnimation animation = new TranslateAnimation(
									currentIndicatorLeft,
									((RadioButton) mNavRadioGroup
											.getChildAt(checkedPosition))
											.getLeft(), 0f, 0f);
							animation.setInterpolator(new LinearInterpolator());
							animation.setDuration(100);
							animation.setFillAfter(true);
							mNavImageView.startAnimation(animation); // 开始动画
							// After a tab tap, this selects the page, whose onPageSelected then
							// clicks the already checked button. Clicking a checked radio button
							// changes nothing, so the two listeners do not loop.
							mViewPager.setCurrentItem(checkedPosition);
							currentIndicatorLeft = ((RadioButton) mNavRadioGroup
									.getChildAt(checkedPosition)).getLeft();
						}
					}
				});

		mFragMentList = new ArrayList<UserCollectionFragment>();
		UserCollectionFragment goodsFragment = UserCollectionFragment
				.newInstance(0);
		UserCollectionFragment streetFragment = UserCollectionFragment
				.newInstance(1);
		// List order fixes page order: position 0 holds the fragment made with 0 and position 1
		// the one made with 1, matching the order of tabTitle.
		mFragMentList.add(goodsFragment);
		mFragMentList.add(streetFragment);

		mPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mPagerAdapter);

		// viewpager 页面变化
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// 保证导航改变
				if (mNavRadioGroup != null
						&& mNavRadioGroup.getChildCount() > position) {
					((RadioButton) mNavRadioGroup.getChildAt(position))
							.performClick();
				}

				// indexPagePosition still holds the page being left at this point, so
				// changeEditMode turns edit mode off on that fragment; only afterwards is the new
				// position stored.
				if (mIsEditMode) {
					changeEditMode();
				}

				indexPagePosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
	}

	/**
	 * 
	 * onResponse:(Http请求回调). <br/>
	 * 
	 * @see HttpResponseListener#onResponse(int, java.lang.Object,
	 *      java.lang.Object)
	 */
	@Override
	public void onResponse(int code, Object data, Object userData) {
		// Every callback is treated as the result of the batch cancel request sent from
		// okBtnListener; userData is not inspected.
		switch (code) {
		case RESPONSE_START:
			showWaitDialog();
			break;
		case RESPONSE_SUCCESS:
			cancelWaitDialog();
			// Code 1 assumes data is a CancelCollectResp whose data is non-null.
			CancelCollectResp resp = (CancelCollectResp) data;
			boolean result = resp.getData();
			if (result) {
				// 取消收藏成功
				JMiUtil.toast(this, R.string.delete_collection_success);
				// Fragment删除
				mFragMentList.get(mViewPager.getCurrentItem())
						.removeDeleteItems();
				// If the deletion empties the current list, edit mode is left by resetting the
				// label, the trash bar and the flag directly. The fragment is not told through
				// enterEditMode as changeEditMode would do.
				int count = mFragMentList.get(mViewPager.getCurrentItem())
						.getmAdapter().getCount();
				if (count == 0) {
					tvEdit.setText(R.string.common_edit);
					mLlGarbage.setVisibility(View.GONE);
					mIsEditMode = !mIsEditMode;
				}
			} else {
				JMiUtil.toast(this, R.string.delete_collection_fail,
						data instanceof BaseResponse ? ((BaseResponse) data)
								.getMoreInfo() : "");
			}
			break;
		// Unlike RESPONSE_FAIL, this case passes along the server's extra text when data is a
		// BaseResponse.
		case RESPONSE_DONE:
			cancelWaitDialog();
			JMiUtil.toast(this, R.string.delete_collection_fail,
					data instanceof BaseResponse ? ((BaseResponse) data)
							.getMoreInfo() : "");
			break;
		// Code 3 and any other code (such as no network) show the failure without server info.
		case RESPONSE_FAIL:
			cancelWaitDialog();
			JMiUtil.toast(this, R.string.delete_collection_fail);
			break;
		default:
			cancelWaitDialog();
			JMiUtil.toast(this, R.string.delete_collection_fail);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			UserCollectionActivity.this.finish();
			break;
		case R.id.tv_edit:
			changeEditMode();
			break;
		case R.id.iv_garbage:
			// 垃圾桶
			mSelectedProductIdsMap = mFragMentList
					.get(mViewPager.getCurrentItem()).getSelectedProductIds();
			// Outside edit mode, or with a null or empty selection, only a hint toast is shown and
			// no dialog opens.
			if (!mIsEditMode || mSelectedProductIdsMap == null
					|| mSelectedProductIdsMap.isEmpty()) {
				JMiUtil.toast(this, R.string.common_not_selected_tip);
				return;
			}

			// The dialog is built on first use and reused on later taps.
			if (mConfirmDialog == null) {
				mConfirmDialog = new ConfirmDialog(this,
						getString(R.string.common_ok), okBtnListener,
						getString(R.string.common_cancel), cancelBtnListener,
						getString(R.string.delete_collection_tip));
			}
			mConfirmDialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Dismisses the dialog, then sends the user's uid with the map stored by the last trash tap.
	 * The handler is given this activity and REQUEST_BATCH_CANCEL_COLLECT, so the outcome arrives
	 * in onResponse.
	 */
	private final View.OnClickListener okBtnListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
				mConfirmDialog.dismiss();
			}
			// 发送取消收藏请求
			CancelCollectReq req = new CancelCollectReq(Global.getUserInfo()
					.getUid(), mSelectedProductIdsMap);
			HttpLoader.getDefault(UserCollectionActivity.this)
					.batchCancelCollect(
							req,
							new CancelCollectHandler(
									UserCollectionActivity.this,
									REQUEST_BATCH_CANCEL_COLLECT));
		}
	};

	/**
	 * Only dismisses; the selection and edit mode are left as they were.
	 */
	private final View.OnClickListener cancelBtnListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mConfirmDialog != null && mConfirmDialog.isShowing()) {
				mConfirmDialog.dismiss();
			}
		}
	};

	/**
	 * Flips the flag first, then brings the button label, the trash bar and the fragment at
	 * indexPagePosition into line with it. Called by the edit button and when the page changes
	 * while editing.
	 */
	private void changeEditMode() {
		mIsEditMode = !mIsEditMode;
		tvEdit.setText(mIsEditMode ? R.string.common_finish
				: R.string.common_edit);
		mLlGarbage.setVisibility(mIsEditMode ? View.VISIBLE : View.GONE);
		// 改变Fragment的编辑状态
		mFragMentList.get(indexPagePosition).enterEditMode(mIsEditMode);
	}

	/**
	 * 
	 * ClassName:UserCollectionActivity <br/>
	 * Reason: Fragment的适配器
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragMentList.get(position);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// After recreation the manager hands back restored fragments without calling getItem.
			Object item = super.instantiateItem(container, position);
			// Writing the returned instance back keeps mFragMentList pointing at the fragments
			// actually on screen, which onClick, onResponse and changeEditMode read.
			mFragMentList.set(position, (UserCollectionFragment) item);
			return item;
		}

		@Override
		public int getCount() {
			// Equals the two fragments added in initData, one per tab title.
			return mFragMentList.size();
		}
	}
}
