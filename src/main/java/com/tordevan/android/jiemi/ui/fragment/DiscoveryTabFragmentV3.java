/*
 * Shows the discovery tab: a search bar, a horizontal strip of star buyers, a hot-product list and
 * grids of hot categories and hot brands, all filled from one server request. The request is sent
 * in onViewCreated after the views are bound. Its handler is given this fragment, and onResponse
 * receives the start, success and failure actions. On success each section gets a fresh adapter,
 * but only when its list in the response is non-null. The "more" links and the search bar only
 * open other activities through IntentManager.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.domain.bizentity.DiscoveryFragmentVO;
import com.tordevan.android.jiemi.data.domain.bizentity.StartBuyerVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DiscoveryFragmentHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DiscoveryFragmentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DiscoveryFragmentResp;
import com.tordevan.android.jiemi.ui.adapter.HotBrandAdapter;
import com.tordevan.android.jiemi.ui.adapter.HotCategoryAdapter;
import com.tordevan.android.jiemi.ui.adapter.HotProAdapter;
import com.tordevan.android.jiemi.ui.adapter.StartBuyerAdapter;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.HorizontalListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.Properties;

public class DiscoveryTabFragmentV3 extends BaseTabFragment {

	private LinearLayout searchll;
	private ListView proListView;
	private GridView hotCategoryGridView;
	private GridView hotBrandGridView;
	private HorizontalListView startbuyer;
	private TextView moreProTv;
	private TextView morebrandTv;

	/**
	 * The adapters are created anew inside onResponse on each successful load; they stay null
	 * until the first success.
	 */
	private StartBuyerAdapter startBuyerAdapter;
	private HotProAdapter hotProAdapter;
	private HotCategoryAdapter hotCategoryAdapter;
	private HotBrandAdapter hotBrandAdapter;
	private ImageLoader imageLoader;

	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	/**
	 * The inflated layout is added to the base class's mContainLayout, and the base class's root
	 * view is returned, so the tab content sits inside the shared tab frame. mFragmentView must be
	 * set here because initView looks up every widget through it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mFragmentView = inflater.inflate(R.layout.fragment_common_tab_viewpager_n, container, false);
		mContainLayout.addView(mFragmentView);
		return mRootFragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are bound before the request is sent, so the fields onResponse uses are already
		// set when the response arrives.
		initTop();
		initView();
		DiscoveryFragmentReq discoveryFragmentReq = new DiscoveryFragmentReq();
		// The handler is given this fragment, and onResponse below turns its action codes into
		// dialog, adapter and toast updates.
		HttpLoader.getDefault(mMainActivity).getDiscoveryFragment(discoveryFragmentReq,
				new DiscoveryFragmentHandler(this, 0));
	}

	private void initTop() {
		// 顶部设置
		mTopBar.setVisibility(View.GONE);
	}

	private void initView() {

		searchll = (LinearLayout) mFragmentView.findViewById(R.id.search_ll);
		proListView = (ListView) mFragmentView.findViewById(R.id.pro_list);
		hotCategoryGridView = (GridView) mFragmentView
				.findViewById(R.id.hot_category_gv);
		hotBrandGridView = (GridView) mFragmentView
				.findViewById(R.id.hot_band_gv);
		startbuyer = (HorizontalListView) mFragmentView
				.findViewById(R.id.start_buyer_view);
		moreProTv = (TextView) mFragmentView.findViewById(R.id.more_pro);
		morebrandTv = (TextView) mFragmentView.findViewById(R.id.more_brand);
		// Both "more" labels use this fragment's onClick, which tells them apart by view id.
		morebrandTv.setOnClickListener(this);
		moreProTv.setOnClickListener(this);
		imageLoader = ImageLoader.getInstance();
		searchll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The search bar only opens the search screen and loads nothing here.
				IntentManager.goSearchSellerActivity(mMainActivity);
			}
		});
	}

	@Override
	public void onClick(View v) {
		new Properties();
		// The base class handles the click first, then this switch. Ids other than the two "more"
		// labels fall through to default and do nothing more here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.more_pro:
			IntentManager.goHotProListViewActivity(mMainActivity);
			break;
		case R.id.more_brand:
			IntentManager.goBrandListActivity(mMainActivity);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	
	/**
	 * Each call carries one action code. START opens the wait dialog. SUCCESS closes it, clears
	 * the failure state and fills the sections. DONE and FAIL close it and show a failure toast.
	 * ERROR shows the network toast.
	 */
	@Override
	public void onResponse(int action, Object jsonObject, Object userData) {

		switch (action) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				enableFailure(false, false);
				// The success payload is cast directly to DiscoveryFragmentResp, so the handler
				// must deliver that type for this action.
				DiscoveryFragmentVO discoveryFragmentVO = ((DiscoveryFragmentResp) jsonObject).getData();

				if(discoveryFragmentVO != null){
					
					// Each section is checked on its own. A null list leaves that view as it was,
					// while an empty list still gets an adapter with no rows.
					if (discoveryFragmentVO.getStarBuyer() != null) {
						startBuyerAdapter = new StartBuyerAdapter(mMainActivity);
						startbuyer.setAdapter(startBuyerAdapter);
						// The blank item is only appended when there is at least one real buyer.
						// For example, 3 buyers become 4 items, and position 3 is the blank entry
						// that opens the full list. It is added to the response's own list, so the
						// adapter receives n+1 items.
						if (discoveryFragmentVO.getStarBuyer().size()>0) {
							// 末尾追加一个空项，点击进入明星买手列表
							StartBuyerVO startBuyerVO = new StartBuyerVO();
							discoveryFragmentVO.getStarBuyer().add(startBuyerVO);
						}
						startBuyerAdapter.updateList(discoveryFragmentVO.getStarBuyer());
						startbuyer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0,
									View arg1, int arg2, long arg3) {
								StartBuyerVO startBuyerVO = startBuyerAdapter.getItem(arg2);
								// Real buyers have a non-blank user id, and the appended blank
								// entry does not. A blank id therefore means the trailing "see
								// all" item was tapped.
								if (StringUtil.isNotBlank(startBuyerVO.getUserId())) {
									Properties prop = new Properties();
									// The click is tracked with the buyer's user id under the
									// "user_id" key before the personal page opens, passing the
									// buyer's roles along.
									prop.put("user_id", startBuyerVO.getUserId());
									JMiStatUtil.trackCustomKVEvent(mMainActivity,
											"des_user_click", prop);
									IntentManager.goPersonalPageActivity(mMainActivity, startBuyerVO.getUserId(), startBuyerVO.getRoles());
								}else {
									IntentManager.goStarBuyerListViewActivity(mMainActivity);
								}
								
							}
						});
					}

					if (discoveryFragmentVO.getProducts() != null) {
						hotProAdapter = new HotProAdapter(mMainActivity);
						proListView.setAdapter(hotProAdapter);
						hotProAdapter.updateList(discoveryFragmentVO.getProducts());
					}
					
					if (discoveryFragmentVO.getHotProductClassify()  != null) {
						// Both grid adapters get the screen width in pixels, taken from the
						// activity's display metrics.
						hotCategoryAdapter = new HotCategoryAdapter(mMainActivity, mMainActivity.getResources().getDisplayMetrics().widthPixels);
						hotCategoryGridView.setAdapter(hotCategoryAdapter);
						hotCategoryAdapter.updateList(discoveryFragmentVO.getHotProductClassify());
					}
					
					if (discoveryFragmentVO.getHotProductBrand() != null) {
						hotBrandAdapter = new HotBrandAdapter(mMainActivity, mMainActivity.getResources().getDisplayMetrics().widthPixels);
						hotBrandGridView.setAdapter(hotBrandAdapter);
						hotBrandAdapter.updateList(discoveryFragmentVO.getHotProductBrand());
					}
					
				
				}
				
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				enableFailure(true, true);
				// If the payload is a BaseResponse, its server message is shown in the toast;
				// otherwise an empty string is passed.
				JMiUtil.toast(mMainActivity,
						R.string.get_discovery_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				LogUtil.d(tag, "======RESPONSE_FAIL===ProductDetail====");
				enableFailure(true, true);
				JMiUtil.toast(mMainActivity, R.string.get_discovery_failure);
				break;
			case RESPONSE_ERROR:
				// A network error marks the failure state and shows the network-unavailable toast.
				enableFailure(true, true);
				JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
				break;
			default:
				break;
		}
	}
	
}
