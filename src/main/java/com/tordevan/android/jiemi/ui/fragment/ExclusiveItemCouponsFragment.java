/*
 * Lists exclusive coupons of one kind, chosen by type (0 sending, 1 stopped), in an XListView that
 * supports pull-to-refresh and load-more. Every fetch goes through getMyStoreCoupons with a page
 * number; onResume, onRefresh and update restart at page 0, while onLoadMore asks for the current
 * page. onResponse fills the adapter, swaps between the list and an empty placeholder, and moves
 * page forward; responses tagged 1 are read as the result of stopping a coupon and, when true,
 * reload page 0. The add button opens a popup whose two entries each start a coupon screen and
 * then close it.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthStoreCouponsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.MySendedExclusiveCouponsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.MySendedExclusiveCouponsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.MySendedExclusiveCouponsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.StopMySendStoreCouponsResp;
import com.tordevan.android.jiemi.ui.adapter.ExclusiveCouponsAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.StoreCouponsPopupWindow;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;

/**
 * 专属优惠券列表（发放中 / 已停止）
 * */
public class ExclusiveItemCouponsFragment extends Fragment implements
		View.OnClickListener, HttpResponseListener {

	private LinearLayout addCoupons;
	private ExclusiveCouponsAdapter exclusiveCouponsAdapter;
	private StoreCouponsPopupWindow pop;
	private RelativeLayout recordNull;
	// 0：发放中，1：已停止
	private int type;
	private XListView xListView;
	/**
	 * Zero-based index of the next page to load; advanced only by a response that has rows.
	 */
	private int page = 0;

	private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			page = 0;
			getMyStoreCoupons(0);
		}

		@Override
		public void onLoadMore() {
			// Requests the page index left by the last response with rows, for example 1 after a
			// first page of coupons.
			getMyStoreCoupons(page);
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.auth_store_coupons_fragment_layout, null);
		xListView = (XListView) view.findViewById(R.id.my_store_coupons_listview);
		recordNull = (RelativeLayout) view.findViewById(R.id.record_null);
		addCoupons = (LinearLayout) view.findViewById(R.id.add_coupons);

		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(mListViewListener);

		pop = new StoreCouponsPopupWindow(getActivity());

		recordNull.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				IntentManager.goExclusiveCouponsActivity(getActivity());
			}
		});
		addCoupons.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The menu entries are bound to their click handlers each time the popup is shown.
				pop.showAtLocation(addCoupons, Gravity.CENTER_HORIZONTAL, 0, 0);
				pop.addPopupMenu(R.id.store_coupon_pop_ll, new StoreCouponClick());
				pop.addPopupMenu(R.id.exclusive_coupon_pop_ll, new ExclusiveCouponClick());
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume, including the first after creation, reloads from page 0, so coming back
		// from a coupon screen shows fresh data.
		page = 0;
		getMyStoreCoupons(0);
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// type is saved and restored because a fragment the system recreates gets none of the
		// values set through setType; the current value is the fallback when the key is missing.
		if (savedInstanceState != null) {
			type = savedInstanceState.getInt("type", type);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("type", type);
	}

	@Override
	public void onClick(View v) {
	}

	private void getMyStoreCoupons(int page) {
		// The parameter page shadows the field, so callers pass the page explicitly; the type
		// field is sent with it, and the handler tag 0 marks this as the list request.
		HttpLoader.getDefault(getActivity()).getMySendedExclusiveCouponsReq(
				new MySendedExclusiveCouponsReq(page, type),
				new MySendedExclusiveCouponsHandler(this, 0));
	}

	public void update() {
		page = 0;
		getMyStoreCoupons(0);
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// This local type is the response tag, not the coupon type field; a missing tag counts as
		// 0, the list request.
		int type = 0;
		if (userData != null) {
			type = (Integer) userData;
		}
		if (type == 0) {
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(getActivity());
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				List<AuthStoreCouponsVO> myStoreCouponsVOs = (List) ((MySendedExclusiveCouponsResp) jsonObject)
						.getData();
				// A null or empty first page hides the list and shows the placeholder, whose click
				// opens the exclusive coupon screen; an empty later page leaves the view as it is.
				if (page == 0 && (myStoreCouponsVOs == null || myStoreCouponsVOs.size() <= 0)) {
					recordNull.setVisibility(View.VISIBLE);
					xListView.setVisibility(View.GONE);
				}
				if (myStoreCouponsVOs != null && myStoreCouponsVOs.size() > 0) {
					xListView.setVisibility(View.VISIBLE);
					recordNull.setVisibility(View.GONE);
					addCoupons.setVisibility(View.VISIBLE);
					// Page 0 is always the first page to return rows, so the adapter, created here
					// on first use with the coupon type and this fragment, exists before any
					// append.
					if (page == 0) {
						if (exclusiveCouponsAdapter == null) {
							exclusiveCouponsAdapter = new ExclusiveCouponsAdapter(getActivity(), this.type, this);
							xListView.setAdapter(exclusiveCouponsAdapter);
						}
						exclusiveCouponsAdapter.updateList(myStoreCouponsVOs);
					} else {
						exclusiveCouponsAdapter.addList(myStoreCouponsVOs);
					}
					// For example, page 0 returns 8 coupons and page becomes 1, so load-more
					// requests page 1; if that page is empty, page stays 1 and the next load-more
					// asks again.
					page++;
				}
				// Both list indicators are stopped whatever the result, so neither stays in its
				// loading state.
				xListView.stopLoadMore();
				xListView.stopRefresh();
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				// The failure message includes the server's extra info when the response is a
				// BaseResponse, and an empty string otherwise.
				JMiUtil.toast(getActivity(), R.string.order_confirm_order_store_coupon_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				xListView.stopLoadMore();
				xListView.stopRefresh();
				break;
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				xListView.stopLoadMore();
				xListView.stopRefresh();
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				break;
			default:
				break;
			}
		} else if (type == 1) {
			// 停止发放优惠券的结果
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(getActivity());
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				// Only a true result reloads the first page; false leaves the list unchanged and
				// shows no message.
				boolean ok = ((StopMySendStoreCouponsResp) jsonObject).getData().booleanValue();
				if (ok) {
					page = 0;
					getMyStoreCoupons(0);
					exclusiveCouponsAdapter.notifyDataSetChanged();
				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.product_delete_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Both popup handlers open their screen first and then dismiss the popup if it is still
	 * showing.
	 */
	class ExclusiveCouponClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			IntentManager.goExclusiveCouponsActivity(getActivity());
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
			}
		}
	}

	class StoreCouponClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			IntentManager.goNewStoreCouponActivity(getActivity());
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
			}
		}
	}
}
