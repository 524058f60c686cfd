/*
 * Shows flash-sale sessions as tabs over one pull-to-refresh product list. onViewCreated finds the
 * views, sets up the top bar and asks the server for the session list. On success, onResponse
 * builds one tab, one page counter and one product cache per session. It fills two mirrored tab
 * strips, one in the list header and one pinned above the list, and requests page 0 of the
 * selected tab. Product answers come back tagged with their tab index, so each tab's pages are
 * counted and cached separately while only the selected tab's rows reach the adapter; tab clicks
 * in either strip are copied to the other, and scro swaps which strip is visible.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.srco;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.QBProductNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.QBSessionVO;
import com.tordevan.android.jiemi.data.domain.bizentity.QbSessionNewVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBByIdHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBByIdRequest;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBByIdResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBSessionNewHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBSessionNewResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBSessionReq;
import com.tordevan.android.jiemi.ui.adapter.BannerListAdatapter;
import com.tordevan.android.jiemi.ui.adapter.QBListAdapterNew;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FlashSellNewTabViewpagerView extends BaseTabFragment implements
		srco {


	/**
	 * Handler tag for the session-list request; product requests are tagged with a tab index
	 * instead, and onResponse tells the two apart by this value.
	 */
	private static final int REQUEST_GET_ALL_QB_SESSION = 30;

	/**
	 * Selected tab index; it also picks the session whose products sendHttpRequest asks for, and
	 * which product answer may update the adapter.
	 */
	private int mCurrentPosition = 0;

	private boolean clickRadioGroup = false;

	private List<QBSessionVO> mQbSessionList;

	/**
	 * Tab to check first when the strips are built; set by update() and 0 otherwise.
	 */
	private int position;

	private PullToRefreshListView mListView;

	private LayoutInflater mInflater;

	/**
	 * The unsuffixed views live in the header that scrolls with the list; the views ending in t
	 * are the pinned copy in the fragment layout.
	 */
	private HorizontalScrollView mHscV ,mHscVt;

	private RadioGroup mNavRadioGroup,mNavRadioGroupt;


	private ImageView mNavImageView , mNavImageViewt;

    private View mHscVLine;

	public String[] tabTitle;

	/**
	 * Next page to request for each tab, indexed like mQbSessionList; starts at 0 and grows by one
	 * for each non-empty answer.
	 */
	private List<Integer> pageIntegers;

	// 每个导航标签的宽度
	private int indicatorWidth;

	/**
	 * Left offset the indicators were last moved to, shared by both strips as the start of the
	 * next slide.
	 */
	private int currentIndicatorLeft = 0;

	private QBListAdapterNew adapters;

	private String showFlashId;

	private QbSessionNewVO qbSessionNewVO;

	private View heardView;

	/**
	 * Products received so far for each tab; switching tabs shows the cached list of the new tab.
	 */
	private List<List<QBProductNewVO>> list;

	/**
	 * Handler tag for each tab, equal to the tab index, so onResponse can route product answers
	 * back to their tab.
	 */
	private List<Integer> requestType;

	/**
	 * Banner list inside the header, shown only when the session answer carries banners.
	 */
	private ListView listView;
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout is placed inside mContainLayout and mRootFragmentView is returned, so the
		// base fragment's frame wraps it.
		mFragmentView = inflater.inflate(
				R.layout.flash_sell_tab_viewpager_layout_new, container, false);
		mContainLayout.addView(mFragmentView);
		LogUtil.i(tag, "onCreateView,maxMemory:"+Runtime.getRuntime().maxMemory());
		return mRootFragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		findViewById();
		initView();
		setListener();
		// Views and listeners must exist before the session answer arrives, since onResponse uses
		// mListView and rebuilds the tabs.
		HttpLoader.getDefault(mMainActivity).getQBSession(
				new GetQBSessionReq(0),
				new GetQBSessionNewHandler(this,REQUEST_GET_ALL_QB_SESSION));
	}

	public void setShowFlahsId(String blockId) {
		showFlashId = blockId;
	}

	/**
	 * Keeps in position the index of the session whose id equals showFlashId; with duplicate ids
	 * the last match wins, and no match leaves position unchanged. Does nothing until the session
	 * list has loaded, and reaches the strips only when they are next built.
	 */
	public void update() {
		if (showFlashId == null || mQbSessionList == null) {
			return;
		}
		for (int i = 0; i < mQbSessionList.size(); i++) {
			if (showFlashId.equals(mQbSessionList.get(i).getId())) {
				position = i;
			}
		}

	}

	private void findViewById() {
		
		mNavImageViewt = (ImageView) mFragmentView
				.findViewById(R.id.iv_nav_indicator);
		mNavRadioGroupt = (RadioGroup) mFragmentView
				.findViewById(R.id.rg_nav_content);
		mHscVt = (HorizontalScrollView) mFragmentView.findViewById(R.id.mHsv_t);
		// The header is inflated without a parent and added to the list below, so its tab strip
		// scrolls away with the rows.
		heardView = LayoutInflater.from(mMainActivity).inflate(R.layout.flah_sell_heard, null);
		listView = (ListView)heardView.findViewById(R.id.banner_lv);
		mHscV = (HorizontalScrollView) heardView.findViewById(R.id.mHsv);
		mNavImageView = (ImageView) heardView
				.findViewById(R.id.iv_nav_indicator);
		mNavRadioGroup = (RadioGroup) heardView.findViewById(R.id.rg_nav_content);
		mListView = (PullToRefreshListView) mFragmentView
				.findViewById(R.id.flash_pro_listview);
		mHscVLine =  mFragmentView.findViewById(R.id.mHsv_t_line);
		mListView.getRefreshableView().addHeaderView(heardView);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Do work to refresh the list here.
				String label = DateUtils.formatDateTime(getActivity()
						.getApplicationContext(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull-down reloads the whole session list, which onResponse turns into fresh
				// tabs, page counters and product caches starting from page 0.
				HttpLoader.getDefault(mMainActivity).getQBSession(
						new GetQBSessionReq(0),
						new GetQBSessionNewHandler(FlashSellNewTabViewpagerView.this,REQUEST_GET_ALL_QB_SESSION));
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Load the next page of the current tab
				if (pageIntegers == null || requestType == null) {
					mListView.post(new Runnable() {
						@Override
						public void run() {
							mListView.onRefreshComplete();
						}
					});
					return;
				}
				sendHttpRequest(pageIntegers.get(mCurrentPosition),requestType.get(mCurrentPosition));
			}
		});

	}

	private void initView() {
		enableTop(true);
		mTopBar.enableNormalTitle(true, R.string.flash_title);

		// Until the session answer fills tabTitle, the header strip stays hidden; onResponse calls
		// this method again once titles exist.
		if (tabTitle == null || tabTitle.length == 0) {
			mHscV.setVisibility(View.GONE);
			return;
		}

		mHscV.setVisibility(View.VISIBLE);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Up to three tabs share the screen width evenly; with more, each takes a quarter and the
		// strip scrolls. On a 1080 px screen, 2 tabs give 540 px each and 6 tabs give 270 px each.
		if(tabTitle.length > 3){
			indicatorWidth = dm.widthPixels / 4;
		}else{
			indicatorWidth = dm.widthPixels / tabTitle.length;
		}

		ViewGroup.LayoutParams cursor_Params = mNavImageView.getLayoutParams();
		cursor_Params.width = indicatorWidth;
		mNavImageView.setLayoutParams(cursor_Params);
		// Both indicators get the same width, through the same LayoutParams instance.
		mNavImageViewt.setLayoutParams(cursor_Params);
		mInflater = LayoutInflater.from(getActivity());
		if (tabTitle.length == 1) {
			mHscV.setVisibility(View.GONE);
		} else {
			initNavigationHSV();
		}

	}

	private void initAdapter(List<QBSessionVO> allSessionList) {
		sendHttpRequest(pageIntegers.get(mCurrentPosition),requestType.get(mCurrentPosition));
	}


	private void sendHttpRequest(int page , int requestType) {
		// Pages hold 10 items. The session id comes from mCurrentPosition, not from the tab that
		// requestType names, so both callers pass the selected tab's values.
		HttpLoader.getDefault(mMainActivity).getQBById (new GetQBByIdRequest(mQbSessionList.get(mCurrentPosition).getId(),page, 10),new GetQBByIdHandler(this,requestType));
	}



	private void setListener() {
		// Setting a listener again replaces the earlier one, so calling setListener after each
		// session load keeps one listener per group. Button ids equal their index, so the checked
		// id also indexes list and the child views.
		mNavRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int id) {
						LogUtil.d(tag,
								"mRNavRadioGroup  onCheck changed!,id:" + id);

						if (mNavRadioGroup.getChildAt(id) != null) {
	                        mCurrentPosition = id;
							adapters.updateList(list.get(id));
							heardView.setVisibility(View.INVISIBLE);
							TranslateAnimation animation = new TranslateAnimation(
									currentIndicatorLeft,
									((RadioButton) mNavRadioGroup
											.getChildAt(id)).getLeft(), 0f, 0f);
							animation.setInterpolator(new LinearInterpolator());
							animation.setDuration(100);
							animation.setFillAfter(true);

							// 执行位移动画
							mNavImageView.startAnimation(animation);

							currentIndicatorLeft = ((RadioButton) mNavRadioGroup
									.getChildAt(id)).getLeft();
							// From the third tab on, the strip scrolls so the chosen tab sits
							// where tab 2 starts; with 270 px tabs, choosing tab 4 scrolls to 1080
							// - 540 = 540.
							mHscV.smoothScrollTo(
									(id > 1 ? ((RadioButton) mNavRadioGroup
											.getChildAt(id)).getLeft() : 0)
											- (id > 1 ? ((RadioButton) mNavRadioGroup
													.getChildAt(2)).getLeft()
													: 0), 0);
							// Mirrors the choice into the pinned strip; performClick on a
							// RadioButton that is already checked does not change its state, so
							// the two listeners stop after one round.
							if (mNavRadioGroupt != null && mNavRadioGroupt.getChildCount() > id) {
								((RadioButton) mNavRadioGroupt.getChildAt(id))
										.performClick();
							}
							
						}

					}
				});

		mNavRadioGroupt
		        .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
		        	@Override
		        	public void onCheckedChanged(RadioGroup group, int id) {
		        		LogUtil.d(tag,
		        				"mRNavRadioGroup  onCheck changed!,id:" + id);

		        		if (mNavRadioGroupt.getChildAt(id) != null) {
	                        mCurrentPosition = id;
		        			adapters.updateList(list.get(id));
		        			// The pinned strip hides the header with GONE, while the header strip
		        			// uses INVISIBLE, which keeps the header's space.
		        			heardView.setVisibility(View.GONE);
		        			TranslateAnimation animation = new TranslateAnimation(
		        					currentIndicatorLeft,
		        					((RadioButton) mNavRadioGroupt
		        							.getChildAt(id)).getLeft(), 0f, 0f);
		        			
		        			animation.setInterpolator(new LinearInterpolator());
		        			animation.setDuration(100);
		        			animation.setFillAfter(true);
		        			
		        			// 执行位移动画
		        			mNavImageViewt.startAnimation(animation);
		        			
		        			currentIndicatorLeft = ((RadioButton) mNavRadioGroupt
		        					.getChildAt(id)).getLeft();
		        			mHscVt.smoothScrollTo(
		        					(id > 1 ? ((RadioButton) mNavRadioGroupt
		        							.getChildAt(id)).getLeft() : 0)
		        							- (id > 1 ? ((RadioButton) mNavRadioGroupt
		        									.getChildAt(2)).getLeft()
		        									: 0), 0);
		        			// Copies the choice back to the header strip, which stops after one
		        			// round for the same reason as the header listener's mirror step.
		        			if (mNavRadioGroup != null && mNavRadioGroup.getChildCount() > id) {
		        				((RadioButton) mNavRadioGroup.getChildAt(id))
		        				.performClick();
		        			}
		        			
		        		}
		        		
                  	}
		        });
	}

	/**
	 * Builds identical buttons in both strips with ids 0 to n-1, checks the one at position and
	 * slides both indicators under it. Expects tabTitle to be non-empty and position to be below
	 * its length.
	 */
	private void initNavigationHSV() {

		mNavRadioGroup.removeAllViews();
		mNavRadioGroupt.removeAllViews();
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.nav_radiogroup_item, null);
			rb.setId(i);
			rb.setText(tabTitle[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			mNavRadioGroup.addView(rb);
		}

		RadioButton first_rb = ((RadioButton) mNavRadioGroup.getChildAt(position));
		mHscV.post(new Runnable() {
           
			@Override
			public void run() {
				// Posted so the scroll runs after layout. The target lies two tabs before the
				// start tab: with 270 px tabs and position 3 it is 810 - 540 = 270; for positions
				// 0 and 1 it is negative and the scroll view stops at its left edge.
				mHscV.smoothScrollTo((position>1 ? indicatorWidth*position :0) - indicatorWidth*2, 0);
			}
		});
		first_rb.setChecked(true);
		
		for (int i = 0; i < tabTitle.length; i++) {
			RadioButton rb = (RadioButton) mInflater.inflate(
					R.layout.nav_radiogroup_item, null);
			rb.setId(i);
			rb.setText(tabTitle[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,
					ViewGroup.LayoutParams.MATCH_PARENT));
			mNavRadioGroupt.addView(rb);
		}
		
		RadioButton first_rbt = ((RadioButton) mNavRadioGroupt.getChildAt(position));
		mHscVt.post(new Runnable() {

			@Override
			public void run() {
				mHscVt.smoothScrollTo((position>1 ? indicatorWidth*position :0) - indicatorWidth*2, 0);
			}
		});
		first_rbt.setChecked(true);

		// Moves both indicators under the starting tab, at indicatorWidth * position.
		TranslateAnimation animation = new TranslateAnimation(0,indicatorWidth*position, 0f, 0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		animation.setFillAfter(true);
		mNavImageView.startAnimation(animation);
		mNavImageViewt.startAnimation(animation);
		// Records the start point for the next slide made by either listener.
		currentIndicatorLeft = indicatorWidth*position;
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		int type = -1;
		if(userData != null ){
			// userData is the tag given to the handler: REQUEST_GET_ALL_QB_SESSION for the session
			// list, or a tab index for products.
			type = (Integer)userData;
		}
		if(type == REQUEST_GET_ALL_QB_SESSION){
			switch (code) {
			case RESPONSE_SUCCESS:
				// 响应成功,解析数据
				qbSessionNewVO = ((GetQBSessionNewResp) jsonObject).getData();
				mQbSessionList = qbSessionNewVO.getFlashList();
				// An empty or missing session list leaves the previous tabs and caches in place.
				if (mQbSessionList != null && mQbSessionList.size() > 0) {

					String[] tabTitle = new String[mQbSessionList.size()];
					pageIntegers = new ArrayList<Integer>();
					requestType = new ArrayList<Integer>();
					adapters = new QBListAdapterNew(mMainActivity);
					list = new ArrayList<List<QBProductNewVO>>();
					for (int i = 0; i < mQbSessionList.size(); i++) {
						QBSessionVO sessionVO = mQbSessionList.get(i);
						tabTitle[i] = sessionVO.getName();
						pageIntegers.add(0);
						// Each tab's tag equals its index, and each tab starts at page 0 with an
						// empty cache.
						requestType.add(i);
						list.add(new ArrayList<QBProductNewVO>());
					}
					mListView.setAdapter(adapters);
					this.tabTitle = tabTitle;
					// Fetches page 0 of mCurrentPosition, then rebuilds both strips from the new
					// titles and reattaches the listeners.
					initAdapter(mQbSessionList);
					initView();
					setListener();
				}

				// Banners are handled even when no sessions came back.
				if(qbSessionNewVO.getBanner() != null && qbSessionNewVO.getBanner().size() > 0){
					listView.setVisibility(View.VISIBLE);
					BannerListAdatapter adatapter = new BannerListAdatapter(mMainActivity);
					adatapter.update(qbSessionNewVO.getBanner());
					listView.setAdapter(adatapter);
				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				mListView.onRefreshComplete();
				JMiUtil.toast(
						mMainActivity,
						R.string.home_get_feed_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
								.getMoreInfo() : "");
				break;
			case RESPONSE_ERROR:
				mListView.onRefreshComplete();
				JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
				break;
			}
		}else{
		switch (code) {
		case RESPONSE_START:
			if(mListView != null ){
				return;
			}
			// falls through
		case RESPONSE_SUCCESS:
			// 响应成功,解析数据
			DialogUtil.cancelWaitDialog();
			mListView.onRefreshComplete();
			GetQBByIdResp resp = (GetQBByIdResp)jsonObject;
			List<QBProductNewVO> mDataList = resp.getData();
			if (mDataList != null) {
				// Products are cached under the tab that asked for them, whichever tab is selected
				// now.
				list.get(type).addAll(mDataList);
			}
			// The adapter is updated only when the answering tab is the visible one and
			// returned products. Products for other tabs are still cached in list above, and
			// the answering tab's page counter advances whenever products arrive.
			if(mDataList !=null && mDataList.size()>0  && type ==mCurrentPosition){
				// For a tab's first page, a background thread waits one second, then passes this
				// fragment and two offsets to setscro: header height minus strip and status bar,
				// and header height minus status bar. A 600 px header, 100 px strip and 60 px
				// status bar give 440 and 540.
				if (pageIntegers.get(type) == 0) {
					Thread thread = new Thread(new Runnable() {
						
						@Override
						public void run() {
							try {
								Thread.sleep(1000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							Rect frame = new Rect();   
							mMainActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);    
							int statusBarHeight = frame.top;
							mListView.setscro(FlashSellNewTabViewpagerView.this,heardView.getHeight()-heardView.findViewById(R.id.mHsv).getHeight()-statusBarHeight,heardView.getHeight()-statusBarHeight);
						}
					});
					thread.start();

				}

				// Page 0 replaces the adapter rows; later pages are appended.
				if (pageIntegers.get(type) == 0) {
					adapters.updateList(mDataList);
					mListView.getRefreshableView().setSelection(1);
				} else {
					adapters.addList(mDataList);
				}
			}
			// Only non-empty answers are counted, so an empty page is asked for again on the next
			// pull-up. If tab 2 gets 10 items on page 0, its counter becomes 1 and the next
			// pull-up asks for page 1.
			if (mDataList != null && mDataList.size() > 0) {
				pageIntegers.set(type, pageIntegers.get(type) + 1);
			}

			break;
		case RESPONSE_DONE:
		case RESPONSE_FAIL:
			mListView.onRefreshComplete();
			DialogUtil.cancelWaitDialog();
			JMiUtil.toast(
					mMainActivity,
					R.string.home_get_feed_failure,
					jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
							.getMoreInfo() : "");
			break;
		case RESPONSE_ERROR:
			// Ending the refresh is delayed 200 ms on the main thread, unlike the other failure
			// paths.
			JMiApplication.getInstance().executeInMainThreadWithDelay(
					new Runnable() {
						@Override
						public void run() {
							mListView.onRefreshComplete();
						}
					}, 200);
			JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
			break;
		default:
			break;
		}
	}
	}

	@Override
	public void scro(boolean show) {
		if(show== true){
			mHscVt.setVisibility(View.VISIBLE);
			mHscVLine.setVisibility(View.VISIBLE);
			heardView.setVisibility(View.INVISIBLE);
		}else{
			mHscVt.setVisibility(View.GONE);
			mHscVLine.setVisibility(View.GONE);
			heardView.setVisibility(View.VISIBLE);
		}
				
	}
}
