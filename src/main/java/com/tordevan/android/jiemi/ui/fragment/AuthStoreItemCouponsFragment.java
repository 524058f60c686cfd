/*
 * Shows the coupons this store has sent for one type in a paged pull-to-refresh list, with an
 * empty view and a popup for creating store or exclusive coupons. Each resume, refresh, update or
 * successful stop reply resets page to 0 and calls getMyStoreCoupons, whose reply goes through
 * onResponse, where userData 0 means a list page and 1 a stop request. The page field is shared
 * state: a first page replaces the adapter's list, later pages are appended, and it only advances
 * when a page comes back with data. requestSeq keeps a success reply from an older list request
 * from touching the list once a newer request has gone out.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthStoreCouponsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.MySendedStoreCouponsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.MySendedStoreCouponsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.MySendedStoreCouponsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.StopMySendStoreCouponsResp;
import com.tordevan.android.jiemi.ui.adapter.AuthSendStoreCouponsAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.StoreCouponsPopupWindow;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;

public class AuthStoreItemCouponsFragment extends Fragment  implements OnClickListener, HttpResponseListener {
	
	private XListView xListView;
	private RelativeLayout recordNull;
	private LinearLayout addCoupons;
	private View line;
	/**
	 * Built once per view and reused each time the add button is pressed.
	 */
	private StoreCouponsPopupWindow pop;

	private AuthSendStoreCouponsAdapter myStoreCouponsAdapter;
	
	/**
	 * Index of the next page to request; after a reset it counts the non-empty pages received,
	 * e.g. once pages 0 and 1 come back with data it is 2, so load-more asks for page 2.
	 */
	private int page = 0;//页
	/**
	 * Sent with every list request and handed to the adapter; setType should set it before the
	 * first load, and onSaveInstanceState and onCreate carry it across recreation.
	 */
	private int type;
	/** Incremented per list request; only the reply to the latest one is applied to the list. */
	private int requestSeq = 0;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.auth_store_coupons_fragment_layout, null);
		xListView = (XListView) view.findViewById(R.id.my_store_coupons_listview);
		recordNull = (RelativeLayout) view.findViewById(R.id.record_null);
		addCoupons = (LinearLayout) view.findViewById(R.id.add_coupons);
		line = view.findViewById(R.id.line);
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(mListViewListener); 
		pop = new StoreCouponsPopupWindow(getActivity());
		recordNull.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentManager.goNewStoreCouponActivity(getActivity());
			}
		});
		addCoupons.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    // The menu listeners are attached again on every opening, after the popup is
			    // shown.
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
		page = 0;
		getMyStoreCoupons(page);
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			// Falls back to the value already set by setType when the key is absent.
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
		// Each call takes a new number that the reply compares with the latest, e.g. a refresh
		// sent while a load-more is pending makes the load-more's success be dropped.
		final int seq = ++requestSeq;
		HttpLoader.getDefault(getActivity()).getMySendedStoreCoupons(new MySendedStoreCouponsReq(page, type),
				new MySendedStoreCouponsHandler(new HttpResponseListener() {
					@Override
					public void onResponse(int code, Object jsonObject, Object userData) {
						// Only success replies are filtered; start, fail and error codes from
						// stale requests still show or cancel the dialog and toast.
						if (code == RESPONSE_SUCCESS && seq != requestSeq) {
							return;
						}
						AuthStoreItemCouponsFragment.this.onResponse(code, jsonObject, userData);
					}
				}, 0));
	}
	
	public void update() {
		page = 0;
		getMyStoreCoupons(page);
	}
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// userData: 0 = list of sent coupons, 1 = stop sending a coupon
		int userDataInt = userData != null ? (Integer)userData : 0;
		// A null userData is handled as a list reply.
		switch (userDataInt) {
		case 0 :
			switch (code) {
			case RESPONSE_START :
				DialogUtil.showWaitDialog(getActivity());
				break;
			case RESPONSE_SUCCESS :
				DialogUtil.cancelWaitDialog();
				@SuppressWarnings("unchecked")
				List<AuthStoreCouponsVO> myStoreCouponsVOs = ((MySendedStoreCouponsResp)jsonObject).getData();
				if (myStoreCouponsVOs != null && myStoreCouponsVOs.size() > 0) {
					xListView.setVisibility(View.VISIBLE);
					recordNull.setVisibility(View.GONE);
					addCoupons.setVisibility(View.VISIBLE);
					line.setVisibility(View.VISIBLE);
					// page is 0 only for the first page after a reset, so the adapter is created
					// once and later resets replace its list instead of appending.
					if (page == 0) {
						if (myStoreCouponsAdapter == null) {
							myStoreCouponsAdapter = new AuthSendStoreCouponsAdapter(getActivity(), type, this);
							xListView.setAdapter(myStoreCouponsAdapter);
						}
						myStoreCouponsAdapter.updateList(myStoreCouponsVOs);
					} else {
						myStoreCouponsAdapter.addList(myStoreCouponsVOs);
					}
					// Advances only on a non-empty page, so an empty later page leaves the list
					// and the page index unchanged and the next load-more asks for it again.
					page++;
					}
				// After a non-empty page the index is above 0, so the empty view appears only when
				// the first page comes back empty.
				if (page == 0 && (myStoreCouponsVOs == null || myStoreCouponsVOs.size() <= 0)) {
					recordNull.setVisibility( View.VISIBLE);
					xListView.setVisibility(View.GONE);
				}
				// The reply may answer either a pull-down or a load-more, so both indicators are
				// stopped.
				xListView.stopLoadMore();
				xListView.stopRefresh();
				break;
			case RESPONSE_DONE :
			case RESPONSE_FAIL :
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.order_confirm_order_store_coupon_failure, jsonObject instanceof BaseResponse ?
						((BaseResponse) jsonObject).getMoreInfo() : "");
				xListView.stopLoadMore();
				xListView.stopRefresh();
				break;
			case RESPONSE_ERROR :
				DialogUtil.cancelWaitDialog();
				xListView.stopLoadMore();
				xListView.stopRefresh();
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				break;
			}
			break;
		case 1 :
			switch (code) {
			case RESPONSE_START :
				DialogUtil.showWaitDialog(getActivity());
				break;
			case RESPONSE_SUCCESS :
				DialogUtil.cancelWaitDialog();
				Boolean data = ((StopMySendStoreCouponsResp)jsonObject).getData();
				// On a true result the list is reloaded from page 0 so the coupon's new state is
				// fetched.
				if (data) {
					page = 0;
					getMyStoreCoupons(page);
					myStoreCouponsAdapter.notifyDataSetChanged();
				}
				break;
			case RESPONSE_DONE :
			case RESPONSE_FAIL :
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.product_delete_failure, jsonObject instanceof BaseResponse ?
						((BaseResponse) jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_ERROR :
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				break;
			}
			break;
		}
	}
	
	class StoreCouponClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			IntentManager.goNewStoreCouponActivity(getActivity());
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
			}
		}
	}
	
	class ExclusiveCouponClick implements OnClickListener {

		@Override
		public void onClick(View v) {
			IntentManager.goExclusiveCouponsActivity(getActivity());
			if (pop != null && pop.isShowing()) {
				pop.dismiss();
			}
		}
	}
	
	private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener()	{
		public void onRefresh() {
			page = 0;
			getMyStoreCoupons(page);
		}
		public void onLoadMore() {
			// Requests the current index without changing it; it only moves on once that page
			// returns data.
			getMyStoreCoupons(page);
		}
	};
}
