/*
 * Shows the marketing activity records of one type, set through setType, in a paged
 * pull-to-refresh list. Resuming, refreshing, update() and the adapter's notifyChange callback all
 * reset the page counter to 0 and request again. Load-more requests the current counter. Every
 * request carries the tag 1, which comes back as userData in onResponse. A success on page 0
 * replaces the list, and a later page appends to it. An empty first page swaps the list for an
 * empty-state view. That view and the add button both open the full-cut setup screen.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.ActiveRecordVo;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.ActiveRecordShowHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ActiveRecordShowReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ActiveRecordShowResp;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.ui.adapter.ActiveRecordAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;

/**
 * 营销活动记录
 */
public class ActiveRecordFragment extends Fragment implements View.OnClickListener,
        HttpResponseListener, ActiveRecordAdapter.NotifyChange {
	private XListView mListView;
	private ActiveRecordAdapter activeRecordAdapter;
	private RelativeLayout recordNull;
	private LinearLayout addActive;
	/**
	 * This is passed both into each request and into the adapter, so it should be set before the
	 * first request in onResume. Otherwise it stays 0.
	 */
	private int types; // 促销类型
	
	/**
	 * This is the index of the next page to request. It only advances after a success that returns
	 * at least one record.
	 */
	private int page = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.active_record_fragment, null);
		mListView = (XListView) view.findViewById(R.id.record_listview);
		recordNull = (RelativeLayout) view.findViewById(R.id.record_null);
		addActive = (LinearLayout) view.findViewById(R.id.add_active_ll);
		mListView.setPullRefreshEnable(true);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(mListViewListener);
		recordNull.setOnClickListener(this);
		addActive.setOnClickListener(this);
		return view;
	}
	
	@Override
    public void onResume(){
        super.onResume();
        // The list reloads from the first page every time the fragment comes back to the
        // foreground.
        page = 0;
		getActiveRecord(page);
    }
    
	public void setType(int types) {
		this.types = types;
	}
	
	
	private void getActiveRecord(int page) {
		ActiveRecordShowReq activeRecordShowReq = new ActiveRecordShowReq(page, types, 0);
		HttpLoader.getDefault(getActivity()).getActiveRecordShow(
				activeRecordShowReq,
				new ActiveRecordShowHandler(this, 1));
	}
	
	private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			page = 0;
			getActiveRecord(page);
		}
		
		@Override
		public void onLoadMore() {
			// The counter is not reset here. If the last load returned nothing, the counter never
			// advanced, so the same page is asked for again.
			getActiveRecord(page);
		}
	};
	
	public void update() {
		page = 0;
		getActiveRecord(page);
	}
	
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// When userData is null, the type stays 0, which matches no case, so the response is
		// ignored.
		int type = 0;
		if (userData != null) {
			type = (Integer) userData;
		}
		switch (type) {
			case 1:
				switch (code) {
					// Both codes are handled the same way. The toast adds the server's getMoreInfo
					// text when the response is a BaseResponse, and an empty string otherwise.
					case RESPONSE_DONE:
					case RESPONSE_FAIL:
						mListView.stopLoadMore();
						mListView.stopRefresh();
						DialogUtil.cancelWaitDialog();
						JMiUtil.toast(
								getActivity(),
								R.string.active_record_show_fail,
								(jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
										.getMoreInfo() : "");
						break;
					case RESPONSE_SUCCESS:
						mListView.stopLoadMore();
						mListView.stopRefresh();
						DialogUtil.cancelWaitDialog();
						List<ActiveRecordVo> activeRecordVoVOs = ((ActiveRecordShowResp) jsonObject)
								.getData();
						// The empty-state view only replaces the list on page 0. An empty later
						// page leaves the shown list untouched.
						if (page == 0 && (activeRecordVoVOs == null || activeRecordVoVOs.size() <= 0)) {
							recordNull.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
							addActive.setVisibility(View.GONE);
						}
						if (activeRecordVoVOs != null
								&& activeRecordVoVOs.size() > 0) {
							mListView.setVisibility(View.VISIBLE);
							addActive.setVisibility(View.VISIBLE);
							recordNull.setVisibility(View.GONE);
							if (page == 0) {
								// The adapter is created once, on the first non-empty page 0, and
								// reused afterwards. updateList replaces its contents.
								if (activeRecordAdapter == null) {
									activeRecordAdapter = new ActiveRecordAdapter(
											getActivity(), this, types);
									mListView.setAdapter(activeRecordAdapter);
								}
								activeRecordAdapter.updateList(activeRecordVoVOs);
							} else {
								activeRecordAdapter.addList(activeRecordVoVOs);
							}
							// For example, a first success moves page from 0 to 1, so the next
							// load-more requests page 1, then page 2.
							page++;
						}
						break;
					case RESPONSE_START:
						// The wait dialog opened here is cancelled by each of the DONE, FAIL,
						// SUCCESS and ERROR branches.
						DialogUtil.showWaitDialog(getActivity());
						break;
					case RESPONSE_ERROR:
						mListView.stopLoadMore();
						mListView.stopRefresh();
						DialogUtil.cancelWaitDialog();
						JMiUtil.toast(
								getActivity(),
								R.string.common_network_unavaiable);
						break;
					default:
						break;
				}
		}
	}
	
	@Override
	public void notifyChange() {
		page = 0;
		getActiveRecord(page);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.record_null:
				IntentManager.goSetFullCutActivity(getActivity());
				break;
			case R.id.add_active_ll:
				IntentManager.goSetFullCutActivity(getActivity());
				break;
		}
	}
}
