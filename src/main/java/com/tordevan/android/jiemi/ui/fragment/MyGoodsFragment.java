/*
 * Lists the current user's goods in a pull-to-refresh XListView, fetching them page by page with
 * GetMyGoodsReq filtered by typeString. A request for page 0 replaces the adapter list, while a
 * later page is appended, and page advances after each successful reply that carries data.
 * requestSeq makes replies from before the latest restart get dropped, so a slow old reply cannot
 * overwrite newer data. The host hears about selection changes through selector, and the adapter
 * asks for reloads through the refresh interface.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EUserGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMyGoodsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMyGoodsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetProductResp;
import com.tordevan.android.jiemi.ui.adapter.UserGoodsAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;

public class MyGoodsFragment extends Fragment implements HttpResponseListener,
		UserGoodsAdapter.refresh {
	private static final int GETALL = 10;
	private UserGoodsAdapter goodsAdapter;
	private String typeString;
	private List<GoodsItemVO> goodsList;
	/**
	 * Host callback: cancel is called on resume and on pull-to-refresh, and re is called when the
	 * adapter reports noSelector.
	 */
	private selector selector;
	private LinearLayout searchRl;
	private XListView xListView;
	/**
	 * The next page to request; set back to 0 before every restart.
	 */
	private int page = 0;
	/**
	 * Bumped whenever a request restarts from page 0. Replies to requests sent before that are
	 * ignored.
	 */
	private int requestSeq = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_goods_layout, null);
		xListView = (XListView) view.findViewById(R.id.grid_goods_listview);
		searchRl = (LinearLayout) view.findViewById(R.id.search);
		goodsAdapter = new UserGoodsAdapter(getActivity(), goodsList,
				EUserGoodsTypeStatus.GOODS_STATUS_GOODS.getValue());
		goodsAdapter.setrefresh(this);
		return view;
	}

	public void getNotify() {
		goodsAdapter.isSelector();
		goodsAdapter.notifyDataSetChanged();
	}

	public List<String> getIds() {
		return goodsAdapter.getId();

	}

	public void setType(String type) {
		typeString = type;
	}

	public interface selector {
		void re();

		void cancel();
	}

	public void setselector(selector selector) {
		this.selector = selector;
	}

	public void clearId() {
		if (goodsAdapter != null) {
			goodsAdapter.clearId();
		}
	}

	public void update() {
		page = 0;
		getGoodsDatas(0, GETALL);
	}

	@Override
	public void onResume() {
		super.onResume();
		if (selector != null)
			selector.cancel();
		// Selected ids are cleared after the host has been told to cancel, so a resumed screen
		// starts with no selection.
		goodsAdapter.getId().clear();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(mListViewListener);
		xListView.setAdapter(goodsAdapter);
		searchRl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentManager.goSearchGoodsActivity(getActivity(), 1);
			}
		});
		page = 0;
		getGoodsDatas(0, GETALL);

	}

	private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			page = 0;
			getGoodsDatas(0, GETALL);
			if (selector != null)
				selector.cancel();
			goodsAdapter.getId().clear();
		}

		@Override
		public void onLoadMore() {
			// Asks for the current page without resetting it, so the reply is appended.
			getGoodsDatas(page, GETALL);
		}

	};

	private void getGoodsDatas(int page, int size) {

		GetMyGoodsReq getMyGoodsReq = new GetMyGoodsReq(
				Global.getUserInfo().getUid(), "1", page, typeString);

		// Only restarts bump the counter, so load-more replies share the seq of the restart they
		// follow. Example: a refresh sends seq 2; a page-0 reply still tagged 1 that arrives
		// afterwards is dropped, while a later load-more reply tagged 2 is kept.
		if (page == 0) {
			requestSeq++;
		}
		final int seq = requestSeq;
		HttpLoader.getDefault(getActivity()).getMyGoods(getMyGoodsReq,
				new GetMyGoodsHandler(new HttpResponseListener() {

					@Override
					public void onResponse(int code, Object jsonObject, Object userData) {
						if (seq == requestSeq) {
							MyGoodsFragment.this.onResponse(code, jsonObject, userData);
						}
					}
				}, GETALL));
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// Stays -1 when userData is null, so such a reply matches no branch and is ignored; only
		// replies tagged GETALL, the tag given to the handler, are handled.
		int utype = -1;

		if (userData != null) {
			utype = (Integer) userData;
		}
		if (utype == GETALL) {
			switch (code) {
			case RESPONSE_SUCCESS: {

				DialogUtil.cancelWaitDialog();
				xListView.stopRefresh();
				xListView.stopLoadMore();
				xListView.setRefreshTime(DateUtils.getShortNow());

				List<GoodsItemVO> goodsList = (List) ((GetProductResp) jsonObject)
						.getData();
				if (goodsList != null) {
					xListView.stopRefresh();
					xListView.stopLoadMore();
					// Example: the first reply at page 0 replaces the list and sets page to 1; a
					// load more then requests page 1, appends it and sets page to 2.
					if (page == 0) {
						goodsAdapter.updateList(goodsList);
					} else {
						goodsAdapter.addList(goodsList);
					}
					page++;
				}
			}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				// Stops the refresh and load-more indicators after a 200 ms delay on the main
				// thread; page is left unchanged, so the next load more retries the same page.
				JMiApplication.getInstance().executeInMainThreadWithDelay(
						new Runnable() {

							@Override
							public void run() {
								xListView.stopRefresh();
								xListView.stopLoadMore();
							}
						}, 200);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void refresh() {
		// Called by the adapter; restarts from page 0 and bumps requestSeq.
		page = 0;
		getGoodsDatas(0, GETALL);
	}

	@Override
	public void noSelector() {
		// Forwards the adapter's report that nothing is selected; selector must be set through
		// setselector before that.
		selector.re();
	}

}
