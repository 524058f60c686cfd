/*
 * Lists fight groups for the id in idString, ten per page, with load-more and no pull-to-refresh.
 * The first request fires when the view is created. Each success either replaces the list (page 0)
 * or appends to it, and then advances the page counter. XListView callbacks feed two outputs:
 * whether the first item is visible, which canScrollUp reports to an OverScrollableScrollView, and
 * the visible item position, which is passed on with the total from the first page to an optional
 * WhichVisible listener. idString survives recreation through the saved instance state.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.GetAllFightGroupsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.PinDanItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAllFightGroupsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAllFightGroupsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAllFightGroupsResp;
import com.tordevan.android.jiemi.ui.adapter.AllPinDanAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.OverScrollableScrollView;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;

public class AllPinDanFragment extends Fragment implements HttpResponseListener,
		OverScrollableScrollView.OverScrollController, XListView.firstVisible, XListView.WhichVisible {
	/**
	 * This one value is both the page size sent with each request and the tag that comes back as
	 * userData to pick the case in onResponse.
	 */
	private static final int GETALL = 10;
	private int page = 0;
	private String idString;
	private XListView allPinDanListView;
	private AllPinDanAdapter allPinDanAdapter;
	private boolean mCanScrollUp = false;
	private int which;
	/**
	 * This is only set from a page 0 response. Later pages do not change it.
	 */
	private int total;
	private WhichVisible whichVisible;
	
	/**
	 * This only reports position 0 and total 0 to the listener. It does not reload any data.
	 */
	public void update() {
		if (whichVisible != null) {
			whichVisible.whichVisible(0, 0);
		}
	}
	
	public interface WhichVisible {
		public void whichVisible(int which, int total);
	}
	
	public AllPinDanFragment() {
	}

	/**
	 * When the framework recreates the fragment, it uses the no-argument constructor. For that
	 * reason idString is saved in onSaveInstanceState and read back in onCreate.
	 */
	public AllPinDanFragment(String idString) {
		super();
		this.idString = idString;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			idString = savedInstanceState.getString("idString");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("idString", idString);
	}
	
	public void toTop() {
		if (allPinDanListView != null) {
			allPinDanListView.setSelection(0);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.all_pindan_layout, null);
		allPinDanListView = (XListView) view.findViewById(R.id.all_pindan_listview);
		// A new, empty adapter is made for each view. Its list is filled by the first load in
		// onViewCreated.
		allPinDanAdapter = new AllPinDanAdapter(getActivity());
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		allPinDanListView.setPullLoadEnable(true); // 设置在listview滚动到低部时自动加载
		allPinDanListView.setPullRefreshEnable(false); // 设置是否可以通过下拉刷新来获得更新
		allPinDanListView.setXListViewListener(mListViewListener); // 下拉刷新和加载的监听
		allPinDanListView.setAdapter(allPinDanAdapter);
		allPinDanListView.setFirstVisible(this);
		allPinDanListView.setWhichVisible(this);
		// The first load happens only when the view is created, not on resume. Pull-to-refresh is
		// disabled, so later requests come from load-more. A view made again (the pager let the
		// page go) starts over from the first page, which replaces the list.
		page = 0;
		getGoodsDatas(page, GETALL);
	}
	
	private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			page = 0;
			getGoodsDatas(page, GETALL);
		}
		
		@Override
		public void onLoadMore() {
			getGoodsDatas(page, GETALL);
		}
	};
	
	private void getGoodsDatas(int page, int size) {
		// The request always uses GETALL as the page size. The size argument passed in does not
		// change it.
		GetAllFightGroupsReq getAllFightGroupsReq = new GetAllFightGroupsReq(page,
				GETALL, idString);
		HttpLoader.getDefault(getActivity()).getAllFightGroups(
				getAllFightGroupsReq,
				new GetAllFightGroupsHandler(this, GETALL));
	}
	
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// -1 matches no case, so a response without a tag is ignored.
		int type = -1;
		if (userData != null) {
			type = (Integer) userData;
		}
		switch (type) {
			case GETALL:
				switch (code) {
					// These codes stop the loading indicators and show the server's getMoreInfo
					// text, or an empty string, in a failure toast.
					case RESPONSE_DONE:
					case RESPONSE_FAIL:
						allPinDanListView.stopLoadMore();
						allPinDanListView.stopRefresh();
						JMiUtil.toast(getActivity(), R.string.home_get_feed_failure,
								(jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
										.getMoreInfo() : "");
						break;
					case RESPONSE_ERROR:
						DialogUtil.cancelWaitDialog();
						// On a network error, the loading indicators are stopped on the main
						// thread only after a 200 ms delay. The toast is shown right away.
						JMiApplication.getInstance()
								.executeInMainThreadWithDelay(new Runnable() {
									@Override
									public void run() {
										allPinDanListView.stopLoadMore();
										allPinDanListView.stopRefresh();
									}
								}, 200);
						JMiUtil.toast(getActivity(),
								R.string.common_network_unavaiable);
						break;
					case RESPONSE_SUCCESS:
						DialogUtil.cancelWaitDialog();
						allPinDanListView.stopLoadMore();
						allPinDanListView.stopRefresh();
						allPinDanListView.setRefreshTime(DateUtils.getShortNow());
						
						PinDanItemVO pinDanItemVO = ((GetAllFightGroupsResp) jsonObject)
								.getData();
						if (pinDanItemVO != null) {
							List<GetAllFightGroupsVO> fightGroupsVOs = pinDanItemVO
									.getList();
							// An empty or missing list leaves page unchanged, so the next
							// load-more asks for the same page again.
							if (fightGroupsVOs != null && fightGroupsVOs.size() > 0) {
								// For example, the first load of page 0 returns ten groups, stores
								// total and replaces the list. page becomes 1, so the next
								// load-more fetches page 1 and appends it.
								if (page == 0) {
									total = pinDanItemVO.getTotal();
									allPinDanAdapter.updateList(fightGroupsVOs);
								} else {
									allPinDanAdapter.addList(fightGroupsVOs);
								}
								page++;
							}
						}
						break;
				}
		}
	}
	
	@Override
	public void firstVisible(boolean visible) {
		// XListView reports whether its first item is visible. canScrollUp returns that stored
		// value.
		mCanScrollUp = visible;
	}
	
	@Override
	public boolean canScrollUp() {
		return mCanScrollUp;
	}
	
	@Override
	public void whichVisible(int which) {
		// The position is stored and forwarded only when a listener has been set through
		// setWhichVisible.
		if (whichVisible != null) {
			this.which = which;
			whichVisible.whichVisible(which, total);
		}
	}
	
	public void setWhichVisible(WhichVisible whichVisible) {
		this.whichVisible = whichVisible;
	}
}
