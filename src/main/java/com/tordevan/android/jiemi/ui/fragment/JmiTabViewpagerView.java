/*
 * Builds a tab strip of radio buttons over a ViewPager and keeps the two in step. initView works
 * out an indicator width from the screen and sets the pager adapter. With at least two titles,
 * initNavigationHSV fills the radio group and moves the indicator, strip scroll and page to the
 * start position. After that, a page swipe clicks the matching radio button, and checking a radio
 * button slides the indicator, switches the page and scrolls the strip, so both paths meet in the
 * radio group listener. The titles and start position survive recreation through the saved state,
 * but the adapter does not.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.LogUtil;

/**
 * 
 * @Description:tab ViewPager实现
 * **/
public class JmiTabViewpagerView extends BaseTabFragment {
	/**滚动条的平移位置*/
	private int currentIndicatorLeft = 0;
	/**横向滚动条*/
	private ImageView mNavImageView;
	/**菜单分类（横向）*/
	private RadioGroup mNavRadioGroup;
	private ViewPager mViewPager;
	private int mCurrentPosition = 0;
	/**scrollBar的长度*/
	private int indicatorWidth;
	/**横向布局滚动条*/
	private HorizontalScrollView mHscV;
	/**tab数据集 */
	public String[] tabTitle;
	private LayoutInflater mInflater;
	private FragmentPagerAdapter mAdapter;
	/**默认选中位置*/
	private int position;
	
	/**
	 * The no-argument constructor leaves tabTitle null, so initView hides the tab strip and never
	 * sets an adapter. A tab view the system made anew keeps its titles and position in its saved
	 * state, and its host gives it the adapter through setAdapter.
	 */
	public JmiTabViewpagerView(){
	}
	
	/**
	 * When there are two or more titles, position must index into tabTitle, because
	 * initNavigationHSV checks the button at that index.
	 */
	public JmiTabViewpagerView(FragmentPagerAdapter adapter, String[] tabTitle, int position){
		this.mAdapter = adapter;
		this.tabTitle = tabTitle;
		this.position = position;
	}
	
	/** The adapter its host made again, for a tab view the system made anew; a view already made shows it. */
	public void setAdapter(FragmentPagerAdapter adapter) {
		mAdapter = adapter;
		if (mViewPager != null) {
			mViewPager.setAdapter(adapter);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			tabTitle = savedInstanceState.getStringArray("tabTitle");
			position = savedInstanceState.getInt("position");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putStringArray("tabTitle", tabTitle);
		outState.putInt("position", position);
	}

	// ===========================================================
	// Layout
	// ===========================================================

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mFragmentView = inflater.inflate(R.layout.tab_viewpager_layout, container, false);
		mContainLayout.addView(mFragmentView);
		LogUtil.i(tag, "onCreateView,maxMemory:" + Runtime.getRuntime().maxMemory());
		return mRootFragmentView;
	}
	

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Order matters: the views are found before initView sizes and fills them, and setListener
		// comes last, so the check that initNavigationHSV makes fires no listener and that method
		// does its own animation and scroll.
		findViewById(); 
		initView();
		setListener();
	}

	private void findViewById() {
		mNavImageView = (ImageView) mFragmentView.findViewById(R.id.iv_nav_indicator);
		mNavRadioGroup = (RadioGroup) mFragmentView.findViewById(R.id.rg_nav_content);
		mViewPager = (ViewPager)mFragmentView.findViewById(R.id.mViewPager);
		mHscV = (HorizontalScrollView)mFragmentView.findViewById(R.id.mHsv);
	}

	private void initView() {
		enableTop(false);
		// With no titles the strip is hidden and no adapter is set here; this is the case for a
		// view built with the no-argument constructor until setAdapter runs.
		if (tabTitle == null || tabTitle.length == 0) {
			mHscV.setVisibility(View.GONE);
			return;
		}
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// 获取分辨率宽度
		if (tabTitle.length > 3) {
			indicatorWidth = dm.widthPixels / 4;
		} else {
			indicatorWidth = dm.widthPixels / tabTitle.length;
		}

		//设置滚动条长度
		ViewGroup.LayoutParams cursor_Params = mNavImageView.getLayoutParams();
		cursor_Params.width = indicatorWidth;// 初始化滚动条宽度
		mNavImageView.setLayoutParams(cursor_Params);
		mInflater = LayoutInflater.from(getActivity());
		mViewPager.setAdapter(mAdapter);
		if (tabTitle.length == 1) {
			mHscV.setVisibility(View.GONE);
		} else {
			initNavigationHSV();
		}
	}
	
	
	private void setListener(){
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			/** index（state）：当前页面滚动的状态
				state值0：表示什么都没做
				state值1：正在滑动
				state值2：滑动完毕   */
			@Override
			public void onPageScrollStateChanged(int state) {
			}
			@Override
			public void onPageSelected(int position) {
				// performClick checks the button, so the radio group listener does the indicator
				// and scroll work; its setCurrentItem call then names the page already shown.
				LogUtil.d(tag, "mViewPager  onPageChange,pos!" + position);
				if(mNavRadioGroup != null && mNavRadioGroup.getChildCount() > position)
					((RadioButton) mNavRadioGroup.getChildAt(position)).performClick();

				mCurrentPosition = position;
			}
		});
		
		mNavRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int position) {
				LogUtil.d(tag, "mRNavRadioGroup  onCheck changed!,id:" + position);
				// getChildAt gives null for an id outside the children, which covers the -1 passed
				// when the check is cleared; the checked id can be used as an index because
				// initNavigationHSV set each button's id to its index.
				if(mNavRadioGroup.getChildAt(position) != null){
					//animation 滑动动画
					TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton)mNavRadioGroup.getChildAt(position)).getLeft(), 0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					animation.setFillAfter(true);
					mNavImageView.startAnimation(animation);//开始动画
					mViewPager.setCurrentItem(position);//切换当前页面
					currentIndicatorLeft = ((RadioButton)mNavRadioGroup.getChildAt(position)).getLeft();
					// From the third tab on, the strip scrolls by the new button's left minus the
					// third button's left, which keeps the selected tab in the third slot: with
					// 270-pixel tabs, tab 5 scrolls to 1350 - 540 = 810, while tabs 0 and 1 scroll
					// to 0.
					mHscV.smoothScrollTo((position>1?((RadioButton)mNavRadioGroup.getChildAt(position)).getLeft():0)-(position>1?((RadioButton)mNavRadioGroup.getChildAt(2)).getLeft():0), 0);//传参表示控件自动向右滑动
				}
			}
		});
	} 
	
	private void initNavigationHSV() {
		mNavRadioGroup.removeAllViews();
		for (int i = 0 ; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
			rb.setId(i);
			rb.setText(tabTitle[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			mNavRadioGroup.addView(rb);
		}
		RadioButton first_rb = ((RadioButton) mNavRadioGroup.getChildAt(position));
		// The offset comes from indicatorWidth times position because the buttons just added have
		// no layout position yet; for position 2 or more it matches the click path, so with
		// 270-pixel tabs position 4 scrolls to 1080 - 540 = 540.
		mHscV.post(new Runnable() {
			@Override
			public void run() {
				mHscV.smoothScrollTo(((position>1? (indicatorWidth*position):0) - indicatorWidth*2), 0);//传参表示控件自动向右滑动
			}
		});
		first_rb.setChecked(true);
		mViewPager.setCurrentItem(position);//切换当前页面
		// animation 滑动动画
		TranslateAnimation animation = new TranslateAnimation(0f, indicatorWidth*position, 0f, 0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		animation.setFillAfter(true);
		mNavImageView.startAnimation(animation);// 开始动画
		currentIndicatorLeft = indicatorWidth*position;
	}

}
