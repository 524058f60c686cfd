/*
 * Loads the store's coupons for one of three states into a paged XListView. showType resets the
 * page, highlights the tab, installs a new MyStoreCouponsAdapter and fetches page 0.
 * Pull-to-refresh repeats this for the current state, and load-more fetches the next page. Each
 * fetch wraps onResponse in a listener that drops success replies from superseded requests, and
 * onResponse also drops replies for another state. Page 0 replaces the list, later pages append,
 * and the page only advances on a non-empty reply.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.RedPackageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.MyStoreCouponsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.MyStoreCouponsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.MyStoreCouponsResp;
import com.tordevan.android.jiemi.ui.adapter.MyStoreCouponsAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;

/**
 * 我的店铺优惠券: 未使用(1)、已使用(2)、已过期(3)三个状态, 分页加载
 */
public class MyStoreCouponsFragment extends Fragment implements View.OnClickListener,
		HttpResponseListener {

	/**
	 * Current state, 1 to 3. It is also the userData the handler returns, which onResponse
	 * compares against.
	 */
	private int mType = 1;
	/**
	 * Index of the next page to request. At 0, the next reply replaces the list and may show the
	 * empty text.
	 */
	private int page = 0;
	/** 每次请求加一, 只有最新一次请求的结果写入列表 */
	private int requestSeq = 0;
	private TextView[] mStateTvs;
	private XListView mListView;
	private MyStoreCouponsAdapter mAdapter;
	private TextView mEmptyTv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.my_store_coupons_fragment_layout, container, false);
		mStateTvs = new TextView[] { (TextView) view.findViewById(R.id.tv_can_use),
				(TextView) view.findViewById(R.id.tv_already_used),
				(TextView) view.findViewById(R.id.tv_out_date) };
		for (TextView tv : mStateTvs) {
			tv.setOnClickListener(this);
		}
		mListView = (XListView) view.findViewById(R.id.my_store_coupons_listview);
		mEmptyTv = (TextView) view.findViewById(R.id.empty_tv);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(true);
		mListView.setXListViewListener(mListViewListener);
		showType(mType);
	}

	private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			showType(mType);
		}

		@Override
		public void onLoadMore() {
			getCoupons();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_can_use:
			showType(1);
			break;
		case R.id.tv_already_used:
			showType(2);
			break;
		case R.id.tv_out_date:
			showType(3);
			break;
		}
	}

	/**
	 * 每个状态一个适配器(行布局随状态不同), 从第一页加载
	 */
	private void showType(int type) {
		// Every tab tap, including a tap on the current tab, restarts from page 0.
		mType = type;
		page = 0;
		for (int i = 0; i < mStateTvs.length; i++) {
			mStateTvs[i].setTextColor(getResources().getColor(
					i == type - 1 ? R.color.common_rose_red : R.color.common_gray_light_n));
		}
		mEmptyTv.setVisibility(View.GONE);
		// A new adapter on each call discards the rows of the previous state or load immediately.
		mAdapter = new MyStoreCouponsAdapter(getActivity(), type);
		mListView.setAdapter(mAdapter);
		getCoupons();
	}

	private void getCoupons() {
		// Captured before the request so the listener can compare it with the counter when the
		// reply arrives. For example, a refresh made during a load-more makes the load-more's
		// success stale.
		final int seq = ++requestSeq;
		HttpLoader.getDefault(getActivity()).getMyStoreCoupons(new MyStoreCouponsReq(page, mType),
				new MyStoreCouponsHandler(new HttpResponseListener() {
					@Override
					public void onResponse(int code, Object jsonObject, Object userData) {
						// Only RESPONSE_SUCCESS is filtered. Start, failure and error callbacks
						// from superseded requests still reach onResponse and can show or close
						// the dialog and toasts.
						if (code == RESPONSE_SUCCESS && seq != requestSeq) {
							return;
						}
						MyStoreCouponsFragment.this.onResponse(code, jsonObject, userData);
					}
				}, mType));
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// 切换状态后到达的旧状态结果不再显示
		if (userData == null || (Integer) userData != mType) {
			return;
		}
		switch (code) {
		case RESPONSE_START:
			// The wait dialog is shown only for the first page, and later pages load without it.
			if (page == 0) {
				DialogUtil.showWaitDialog(getActivity());
			}
			break;
		case RESPONSE_SUCCESS:
			DialogUtil.cancelWaitDialog();
			mListView.stopLoadMore();
			mListView.stopRefresh();
			mListView.setRefreshTime(DateUtils.getShortNow());
			List<RedPackageVO> list = ((MyStoreCouponsResp) jsonObject).getData();
			if (page == 0) {
				mAdapter.updateList(list);
				if (list == null || list.isEmpty()) {
					mEmptyTv.setVisibility(View.VISIBLE);
				}
			} else {
				mAdapter.addList(list);
			}
			if (list != null && !list.isEmpty()) {
				// Example: if page 0 returns ten coupons, page becomes 1 and the next load-more
				// asks for page 1. An empty reply leaves page unchanged, so the next load-more
				// asks for the same page again.
				page++;
			}
			break;
		case RESPONSE_DONE:
		// DONE and FAIL share one branch, and the server's moreInfo is appended only when the
		// payload is a BaseResponse.
		case RESPONSE_FAIL:
			DialogUtil.cancelWaitDialog();
			mListView.stopLoadMore();
			mListView.stopRefresh();
			JMiUtil.toast(getActivity(), R.string.order_confirm_order_store_coupon_failure,
					jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
			break;
		case RESPONSE_ERROR:
			DialogUtil.cancelWaitDialog();
			mListView.stopLoadMore();
			mListView.stopRefresh();
			JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
			break;
		}
	}
}
