/*
 * Shows a shop's product page inside a pull-to-refresh list, with a header for the shop notice,
 * promotions and product categories, and the other products below. A caller gives it the shop id
 * through setId and the owner's profile through setUser. setUser and onCreateView both call
 * initData, so the header is filled by whichever of them runs second. Each onResume fetches page 0
 * again, and pulling up fetches currentPage. onResponse splits each response into two-per-row
 * category and product lists, then either replaces the adapters' contents (page 0) or appends to
 * them.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ClassVO;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeProVO;
import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageClassVO;
import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageShopProductVO;
import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageUserInfo;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageShopChildHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageShopChildReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageShopChildResp;
import com.tordevan.android.jiemi.ui.adapter.PersonalPageClassAdapter;
import com.tordevan.android.jiemi.ui.adapter.PersonalPageGoodsAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseFragment;
import com.tordevan.android.jiemi.ui.widget.CustomListView;
import com.tordevan.android.jiemi.ui.widget.FullCutListPopuWindow;
import com.tordevan.android.jiemi.ui.widget.GetStoresPopuWindow;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopChildFragment extends BaseFragment implements HttpResponseListener, View.OnClickListener {

	private PullToRefreshListView mListView;

	private PersonalPageGoodsAdapter mAdapter;
	private List<FeedCardNewVO> mFeedList = null;
	/**
	 * 非常规缓存
	 */
	private List<FeedCardNewVO> mFristFeedList = null;
	private List<ClassVO> classVOs = null;
	private PersonalPageClassAdapter classAdapter;
	private CustomListView classList;

	private PersonalPageUserInfo mPersonalInfo;
	private TextView lastUpdate;
	private TextView noticeTv;
	private TextView fullCutTv;
	private TextView freeMailTv;
	private RelativeLayout noticeRl;
	private LinearLayout head_view_ll;
	private LinearLayout freeMailLl;
	private LinearLayout fullCutLl;
	private LinearLayout couponLl;
	private View headView;
	private View line;
	private View line1;
	private View line2;
	private FullCutListPopuWindow fullCutPop;
	private GetStoresPopuWindow getStoresPopuWindow;
	private String id;
	private PersonalPageShopProductVO pageProduct;

	/**
	 * Callback that receives true when the list shows its first row or is empty, and false once
	 * the user has scrolled past the first row.
	 */
	public interface changeState {
		void change(boolean isTop);
	}

	private changeState change;

	/**
	 * Page number for the next request. onResume resets it to 0, and onResponse increments it only
	 * when a successful response carries data.
	 */
	private int currentPage = 0;
	/**
	 * Becomes true at the end of initViews, so initData leaves the header views alone until they
	 * exist.
	 */
	private boolean isEnd = false;

	public void setChange(changeState change) {
		this.change = change;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view inflated here replaces whatever view the base class creates.
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.shop_child_fragment, null);
		initViews(view);
		initData();
		// The list shows no products until the first response arrives; onResponse makes an adapter
		// only if this one is null.
		mAdapter = new PersonalPageGoodsAdapter(getActivity(), "9", "28");
		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The header view is row 0, so the listener reports "top" while any part of the
				// header is still showing.
				if (firstVisibleItem == 0 || totalItemCount == 0) {
					if (change != null)
						change.change(true);
				} else {
					if (change != null)
						change.change(false);
				}
			}
		});

		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pulling up asks for the page after the last one loaded. A pull-down cannot
				// happen, because initViews sets the mode to PULL_FROM_END.
				getFeed(currentPage);
			}
		});

		return view;
	}

	public void setUser(PersonalPageUserInfo mPersonalInfo) {
		this.mPersonalInfo = mPersonalInfo;
		// Covers the case where the profile arrives after the views were built; if it arrives
		// first, the initData call in onCreateView fills the header.
		initData();
	}

	public void setPosition() {
		// Position 0 is the header view, so this jumps back to the very top of the list.
		mListView.getRefreshableView().setSelection(0);
	}

	public void setId(String id) {
		// The id is sent with every feed request and compared with the signed-in user's uid to
		// decide owner-only behaviour, so it must be set before onResume fetches.
		this.id = id;
	}

	public void initViews(View view) {
		headView = LayoutInflater.from(getActivity()).inflate(R.layout.personal_page_shop_fragment_head, null);

		head_view_ll = (LinearLayout) headView.findViewById(R.id.head_view_ll);
		noticeRl = (RelativeLayout) headView.findViewById(R.id.notice_rl);
		noticeTv = (TextView) headView.findViewById(R.id.notice_tv);
		lastUpdate = (TextView) headView.findViewById(R.id.last_update);
		line = headView.findViewById(R.id.line);
		freeMailLl = (LinearLayout) headView.findViewById(R.id.free_mail_ll);
		freeMailTv = (TextView) headView.findViewById(R.id.free_mail_tv);
		line1 = headView.findViewById(R.id.line1);
		fullCutLl = (LinearLayout) headView.findViewById(R.id.full_cut_ll);
		fullCutTv = (TextView) headView.findViewById(R.id.full_cut_tv);
		line2 = headView.findViewById(R.id.line2);
		couponLl = (LinearLayout) headView.findViewById(R.id.coupon_ll);

		classList = (CustomListView) headView.findViewById(R.id.class_list);

		mListView = (PullToRefreshListView) view.findViewById(R.id.fragment_listview);
		// Only pull-up (load more) is enabled; onResume does the refreshing.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		// The header has to be added before onCreateView sets the adapter. On older platform
		// versions, addHeaderView throws if an adapter is already set.
		mListView.getRefreshableView().addHeaderView(headView);

		freeMailLl.setOnClickListener(this);
		noticeRl.setOnClickListener(this);
		fullCutLl.setOnClickListener(this);
		couponLl.setOnClickListener(this);
		isEnd = true;

	}

	public void initData() {
		if (null != mPersonalInfo && isEnd) {
			// The whole promotions and category header block is shown only for role value 7.
			if (mPersonalInfo.getRoles() == 7) {
				head_view_ll.setVisibility(View.VISIBLE);
			} else {
				head_view_ll.setVisibility(View.GONE);
			}
			if (StringUtil.isNotBlank(mPersonalInfo.getShopNotice())) {
				noticeTv.setText(mPersonalInfo.getShopNotice());
			} else {
				// When there is no notice, the shop owner still sees the row with placeholder text
				// so it can be tapped and edited. Other viewers get the row and its divider
				// hidden.
				if (Global.getUserInfo() != null && Global.getUserInfo().getUid() != null
						&& Global.getUserInfo().getUid().equals(id)) {
					noticeTv.setText("暂无");
				} else {
					noticeRl.setVisibility(View.GONE);
					line.setVisibility(View.GONE);
				}
			}
			if (mPersonalInfo.getNoticeUpdated() != null) {
				lastUpdate.setText(getString(R.string.last_update_time,
						DateUtils.getShortTime(mPersonalInfo.getNoticeUpdated().longValue(), 3)));
			}

			// This runs after the notice branch on purpose: `line` ends up visible whenever any
			// promotion list is non-empty, even if the notice row was hidden above.
			if ((mPersonalInfo.getShopRedList() != null && mPersonalInfo.getShopRedList().size() > 0)
					|| (mPersonalInfo.getShopFullReducesList() != null && mPersonalInfo.getShopFullReducesList().size() > 0)
					|| (mPersonalInfo.getShopPinkageList() != null && mPersonalInfo.getShopPinkageList().size() > 0)) {
				line.setVisibility(View.VISIBLE);
			} else {
				line.setVisibility(View.GONE);
			}

			if (mPersonalInfo.getShopRedList() != null && mPersonalInfo.getShopRedList().size() > 0) {
				couponLl.setVisibility(View.VISIBLE);
			} else {
				couponLl.setVisibility(View.GONE);
				// This setting of line2 is temporary. The full-cut block below always sets line2
				// again, so line2 ends up following only the full-cut list.
				line2.setVisibility(View.GONE);
			}
			if (mPersonalInfo.getShopFullReducesList() != null && mPersonalInfo.getShopFullReducesList().size() > 0) {
				fullCutLl.setVisibility(View.VISIBLE);
				line2.setVisibility(View.VISIBLE);
				fullCutTv.setText("店铺满减活动");
			} else {
				fullCutLl.setVisibility(View.GONE);
				line2.setVisibility(View.GONE);
			}

			if (mPersonalInfo.getShopPinkageList() != null && mPersonalInfo.getShopPinkageList().size() > 0) {
				freeMailLl.setVisibility(View.VISIBLE);
				line1.setVisibility(View.VISIBLE);
				freeMailTv.setText("店铺包邮活动");
			} else {
				freeMailLl.setVisibility(View.GONE);
				line1.setVisibility(View.GONE);
			}

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		currentPage = 0;
		getFeed(currentPage);
	}

	public void getFeed(int page) {
		// After a response with both categories and other products, the cached product list is
		// sent back with every later request, including a page-0 request from onResume.
		if (mFristFeedList != null && mFristFeedList.size() > 0) {
			PersonalPageShopChildReq childReq = new PersonalPageShopChildReq();
			childReq.setFeedsList(mFristFeedList);
			childReq.setId(id);
			childReq.setPage(page);
			HttpLoader.getDefault(getActivity()).getPersonalPageShopChildReq(childReq,
					new PersonalPageShopChildHandler(this, 1));
		} else {
			PersonalPageShopChildReq childReq = new PersonalPageShopChildReq();
			childReq.setId(id);
			childReq.setPage(page);
			HttpLoader.getDefault(getActivity()).getPersonalPageShopChildReq(childReq,
					new PersonalPageShopChildHandler(this, 1));
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.free_mail_ll:
			// Both promotion rows use the same popup class, with flag 1 for free shipping here and
			// 0 for full-cut below. Each popup is anchored to the row that was tapped.
			if (mPersonalInfo.getShopPinkageList() != null && mPersonalInfo.getShopPinkageList().size() > 0) {
				fullCutPop = new FullCutListPopuWindow(getActivity(), mPersonalInfo.getShopPinkageList(), 1);
				fullCutPop.showAtLocation(freeMailLl, Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.coupon_ll:
			if (mPersonalInfo.getShopRedList() != null && mPersonalInfo.getShopRedList().size() > 0) {
				getStoresPopuWindow = new GetStoresPopuWindow(getActivity(), mPersonalInfo.getShopRedList());
				getStoresPopuWindow.setAnimationStyle(R.style.popupwindow_anim);
				// Coupons open in an animated popup at the bottom of the whole window, not next to
				// the row.
				getStoresPopuWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			}
			break;
		case R.id.full_cut_ll:
			if (mPersonalInfo.getShopFullReducesList() != null && mPersonalInfo.getShopFullReducesList().size() > 0) {
				fullCutPop = new FullCutListPopuWindow(getActivity(), mPersonalInfo.getShopFullReducesList(), 0);
				fullCutPop.showAtLocation(fullCutLl, Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.notice_rl:
			// Only the shop owner can open the notice editor; taps from anyone else do nothing.
			if (Global.getUserInfo() != null && Global.getUserInfo().getUid() != null
					&& Global.getUserInfo().getUid().equals(id)) {
				IntentManager.goEditActivity(getActivity(), mPersonalInfo.getShopNotice(), 140);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		int type = -1;
		if (userData != null) {
			type = (Integer) userData;
		}
		// Only responses tagged 1, which is the tag getFeed passes to its handler, are handled;
		// everything else is ignored.
		if (type == 1) {
			switch (code) {
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				PersonalPageShopChildResp homeFeedResp = (PersonalPageShopChildResp) jsonObject;
				pageProduct = homeFeedResp.getData();
				if (pageProduct != null) {
					classVOs = pageProduct.getClassifyProducts();
					if (classVOs != null && classVOs.size() > 0) {
						List<PersonalPageClassVO> pageClassVOs = new ArrayList<PersonalPageClassVO>();
						PersonalPageClassVO pageClassVO = new PersonalPageClassVO();
						// Items are packed two per row. Even indices start a new row, odd indices
						// fill its second slot and add the row. A final even item is added alone,
						// so 5 categories give rows {0,1}, {2,3}, {4}.
						for (int i = 0; i < classVOs.size(); i++) {
							if (i % 2 == 0) {
								pageClassVO = new PersonalPageClassVO();
								// Empty categories (product count 0) fill their slot only when the
								// viewer is the owner. For anyone else the slot stays unset, but
								// the row is still added.
								if (classVOs.get(i).getProductCount() == 0) {
									if (Global.getUserId().equals(id)) {
										pageClassVO.setClassVo(classVOs.get(i));
									}
								}else {
									pageClassVO.setClassVo(classVOs.get(i));
								}
								
								if (i + 1 == classVOs.size()) {
									pageClassVOs.add(pageClassVO);
								}
							} else {
								if (classVOs.get(i).getProductCount() == 0) {
									if (Global.getUserId().equals(id)) {
										pageClassVO.setClassVot(classVOs.get(i));
									}
								}else {
									pageClassVO.setClassVot(classVOs.get(i));
								}
								pageClassVOs.add(pageClassVO);
							}
						}
						// Page 0 replaces the category rows and later pages append to them. Either
						// branch creates the adapter on first use, since the header list starts
						// without one.
						if (currentPage == 0) {
							if (classAdapter == null) {
								classAdapter = new PersonalPageClassAdapter(getActivity(), id, mPersonalInfo.getName());
								classList.setAdapter(classAdapter);
							}
							classAdapter.updateList(pageClassVOs);
						} else {
							if (classAdapter == null) {
								classAdapter = new PersonalPageClassAdapter(getActivity(), id, mPersonalInfo.getName());
								classList.setAdapter(classAdapter);
							}
							classAdapter.addList(pageClassVOs);
						}

					}
					mFeedList = pageProduct.getOtherProducts();
					// The cache is kept only when both the category list and the other-products
					// list are non-empty. Otherwise the previous cache stays as it is.
					if (classVOs != null && classVOs.size() > 0 && mFeedList != null && mFeedList.size() > 0) {
						mFristFeedList = new ArrayList<FeedCardNewVO>();
						mFristFeedList.addAll(mFeedList);
					}

					if (mFeedList != null && mFeedList.size() > 0) {
						List<HomeProVO> cardNewVOs = new ArrayList<HomeProVO>();
						HomeProVO authBuyerGoodsItemVO = new HomeProVO();
						// Same two-per-row pairing as the categories. For example, 3 products give
						// rows {0,1} and {2}.
						for (int i = 0; i < mFeedList.size(); i++) {
							if (i % 2 == 0) {
								authBuyerGoodsItemVO = new HomeProVO();
								authBuyerGoodsItemVO.setCardVO(mFeedList.get(i));
								if (i + 1 == mFeedList.size()) {
									cardNewVOs.add(authBuyerGoodsItemVO);
								}

							} else {
								authBuyerGoodsItemVO.setCardVOt(mFeedList.get(i));
								cardNewVOs.add(authBuyerGoodsItemVO);
							}
						}
						// Page 0 replaces the rows, for example after onResume resets the page,
						// and later pages append. The null check covers an adapter that was never
						// created.
						if (currentPage == 0) {
							if (mAdapter == null) {
								mAdapter = new PersonalPageGoodsAdapter(getActivity(), "9", "28");
								mListView.setAdapter(mAdapter);
							}

							mAdapter.updateList(cardNewVOs);
						} else {
							if (mAdapter == null) {
								mAdapter = new PersonalPageGoodsAdapter(getActivity(), "9", "28");
								mListView.setAdapter(mAdapter);
							}

							mAdapter.addList(cardNewVOs);
						}
					}
					// If the response had no data, the page number stays the same, so the next
					// pull-up asks for the same page again.
					currentPage++;
				}
				// Ends the pull-up spinner whether or not the response carried data.
				mListView.onRefreshComplete();
				break;
			case RESPONSE_DONE:

				mListView.onRefreshComplete();
				JMiUtil.toast(getActivity(), R.string.home_get_feed_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				break;

			case RESPONSE_FAIL:
				mListView.onRefreshComplete();
				JMiUtil.toast(getActivity(), R.string.home_get_feed_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				break;

			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				// On a network error the spinner is stopped after a 200 ms delay on the main
				// thread, not straight away as in the other cases.
				JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
					@Override
					public void run() {
						mListView.onRefreshComplete();
					}
				}, 200);
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);

				break;
			}
		}
	}

}
