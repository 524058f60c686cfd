/*
 * Shows a user's follow list in an XListView with pull-to-refresh and pull-to-load both turned
 * off, so the list is filled by a single request rather than by paging. setUserId must run before
 * the fragment resumes, because onResume sends the id through getAllFllow. The reply comes back to
 * onResponse tagged 1, which rebuilds the adapter on success or shows a toast on failure. The list
 * reports whether its first row is visible through firstVisible, and canScrollUp passes that flag
 * to the enclosing over-scroll container.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageFollowT;
import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageFollowVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageFollowHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageFollowReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageFollowResp;
import com.tordevan.android.jiemi.ui.adapter.PersonalPageFollowAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.OverScrollableScrollView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class PersonalPageFollowFragment extends Fragment implements
		View.OnClickListener, HttpResponseListener,OverScrollableScrollView.OverScrollController,XListView.firstVisible {
	
	private XListView followListview;
	private PersonalPageFollowT pageFollowT;
	private PersonalPageFollowAdapter adapter;

	/**
	 * Last value the list passed to firstVisible; it stays false until the list first reports.
	 */
	private boolean mCanScrollUp = false;
	private String id;
	public void setUserId(String id){
		this.id = id;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View fragView = inflater.inflate(
				R.layout.personal_page_follow_fragment, null);
		followListview = (XListView) fragView.findViewById(R.id.follow_listview);
		followListview.setPullLoadEnable(false);
		followListview.setPullRefreshEnable(false);
		followListview.setXListViewListener(mixListViewListener);
		followListview.setFirstVisible(this);
		return fragView;
	}

	XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
			
		}
		
		@Override
		public void onLoadMore() {
			// With rows already shown, a load-more repeats the full request, and the reply
			// replaces the adapter instead of appending to it. With no rows, the footer is stopped
			// after 200 ms and a no-more-feed toast is shown.
			if(adapter.getCount()>0){
				getAllFllow(id);
			}else{
				JMiApplication.getInstance().executeInMainThreadWithDelay(
						new Runnable() {
							@Override
							public void run() {
								followListview.stopLoadMore();
							}
						}, 200);
				JMiUtil.toast(getActivity(), R.string.home_no_nore_feed);
			}
		}
	};

	public void getAllFllow(String id) {
		PersonalPageFollowReq followReq = new PersonalPageFollowReq(id);
		// The handler carries tag 1, the only tag onResponse acts on. A reply with null userData
		// gets tag 0 and falls into the default case, where it is ignored.
		HttpLoader.getDefault(getActivity()).getPersonalPageFollowReq(
				followReq, new PersonalPageFollowHandler(
						PersonalPageFollowFragment.this, 1));
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning to the fragment fetches the list again and rebuilds
		// the adapter.
		getAllFllow(id);
	}

	@Override
	public void onResponse(int retCode, Object respData, Object userData) {
		int userTag = 0;
		if (userData != null) {
			userTag = (Integer) userData;
		}
		switch (userTag) {
		case 1:
			switch (retCode) {
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				followListview.stopLoadMore();
				followListview.stopRefresh();
				List<PersonalPageFollowVO> tagVOs = ((PersonalPageFollowResp) respData)
						.getData();
				pageFollowT = new PersonalPageFollowT();
				// A null or empty list also replaces the adapter, so no rows from the last load
				// stay on screen.
				if (tagVOs == null) {
					tagVOs = new ArrayList<PersonalPageFollowVO>();
				}
				{
					pageFollowT.setFollowVOs(tagVOs);
					adapter = new PersonalPageFollowAdapter(getActivity(),
							id, pageFollowT);
					followListview.setAdapter(adapter);
				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				followListview.stopLoadMore();
				followListview.stopRefresh();
				// A DONE or FAIL reply shows the server's moreInfo text when the reply is a
				// BaseResponse, and an empty string otherwise.
				JMiUtil.toast(
						getActivity(),
						R.string.common_request_fail,
						respData instanceof BaseResponse ? ((BaseResponse) respData)
								.getMoreInfo() : "");
				break;
			case RESPONSE_ERROR:
				followListview.stopLoadMore();
				followListview.stopRefresh();
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(getActivity(),
						R.string.common_network_unavaiable);
				break;
			// The wait dialog opened here is closed by the success, DONE/FAIL or error branch,
			// whichever reply arrives.
			case RESPONSE_START:
				DialogUtil.showWaitDialog(getActivity());
				break;
			}
			break;
		default:
			break;
		}
	}


	 @Override
	 public boolean canScrollUp() {
	 return mCanScrollUp;
	 }

	 @Override
	 public void firstVisible(boolean falg) {
	 this.mCanScrollUp = falg;
	 }
}
