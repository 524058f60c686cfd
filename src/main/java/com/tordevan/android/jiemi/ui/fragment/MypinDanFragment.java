/*
 * Shows the user's group-buy orders for one of three states, paged ten rows at a time in an
 * XListView. click(type) resets the page, the fallback flag, the empty tip and the adapter, and
 * then getMyPinDan sends a request tagged with the current type. onResponse drops any result whose
 * tag no longer matches. Otherwise it fills the adapter on the first page, appends rows on later
 * pages, and advances page only when rows arrive. Pull-to-refresh re-runs click with the same
 * type, while load-more only requests the next page. When the first page of state 1 comes back
 * empty, the fragment sets nopindaning and sends the request again.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.GetAllFightGroupsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMyFightGroupsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMyFightGroupsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetMyFightGroupsResp;
import com.tordevan.android.jiemi.ui.adapter.MyPinDanAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;

/**
 * 我的拼单: 拼单成功(0)、拼单中(1)、拼单失败(2)三种状态的列表, 由click切换。
 * 自己没有拼单中的订单时, 列出别人正在拼的单供参团
 */
public class MypinDanFragment extends Fragment implements HttpResponseListener {
	private static final int PAGE_SIZE = 10;
	/**
	 * Current state, 0 to 2. It is also handed to each handler as userData, so that responses to
	 * an older state can be recognised.
	 */
	private int type = 0;
	/**
	 * Zero-based index of the next page to request. It grows only when a page has rows, so after
	 * an empty page the next load-more asks for the same page again.
	 */
	private int page = 0;
	// 当前列表是别人的拼单
	private boolean nopindaning = false;
	private XListView myPinDanListView;
	private MyPinDanAdapter myPinDanAdapter;
	private TextView noPindanTv;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.my_pindan_layout, container, false);
		myPinDanListView = (XListView) view.findViewById(R.id.my_pindan_listview);
		noPindanTv = (TextView) view.findViewById(R.id.no_pindan_tv);
		// The adapter is created here but attached in onViewCreated. click touches both the
		// adapter and noPindanTv, so it must not run before onCreateView.
		myPinDanAdapter = new MyPinDanAdapter(getActivity());
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		myPinDanListView.setPullLoadEnable(true);
		myPinDanListView.setPullRefreshEnable(true);
		myPinDanListView.setXListViewListener(mListViewListener);
		myPinDanListView.setAdapter(myPinDanAdapter);
		// The initial load uses the current type, which is 0 on a fresh fragment.
		click(type);
	}

	private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// Refresh goes through click, so page, nopindaning and the rows all start over.
			click(type);
		}

		@Override
		public void onLoadMore() {
			// Load-more keeps the current page and nopindaning, so once the fallback list is
			// showing, later pages continue from that list.
			getMyPinDan();
		}
	};

	/**
	 * 切换状态: 0 拼单成功, 1 拼单中, 2 拼单失败; 从第一页重新加载
	 */
	public void click(int type) {
		this.type = type;
		page = 0;
		nopindaning = false;
		noPindanTv.setVisibility(View.GONE);
		myPinDanAdapter.clear();
		getMyPinDan();
	}

	private void getMyPinDan() {
		GetMyFightGroupsReq req = new GetMyFightGroupsReq(page, PAGE_SIZE);
		req.setType(type, nopindaning);
		// The handler carries type, and onResponse compares it with the fragment's type at arrival
		// time.
		HttpLoader.getDefault(getActivity()).getMyFightGroups(req,
				new GetMyFightGroupsHandler(this, type));
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// 切换状态后到达的旧状态结果不再显示
		if (userData == null || (Integer) userData != type) {
			return;
		}
		switch (code) {
			case RESPONSE_START:
				// Only first-page loads show the blocking wait dialog, and that includes the
				// fallback re-request, which also has page 0.
				if (page == 0) {
					DialogUtil.showWaitDialog(getActivity());
				}
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				myPinDanListView.stopLoadMore();
				myPinDanListView.stopRefresh();
				myPinDanListView.setRefreshTime(DateUtils.getShortNow());
				// The cast assumes a success response always carries a GetMyFightGroupsResp.
				List<GetAllFightGroupsVO> list = ((GetMyFightGroupsResp) jsonObject).getData();
				boolean empty = list == null || list.isEmpty();
				if (page == 0) {
					// Example: type 1, first reply empty, nopindaning false. The flag becomes true
					// and page 0 is requested again. When that second reply arrives, neither this
					// branch nor the next one runs, so the fallback tip stays visible.
					if (empty && type == 1 && !nopindaning) {
						// 没有拼单中的订单: 改为列出别人正在拼的单
						nopindaning = true;
						noPindanTv.setText(R.string.no_pindaning_tip);
						noPindanTv.setVisibility(View.VISIBLE);
						getMyPinDan();
						return;
					}
					// For types 0 and 2, an empty first page shows the generic tip. updateList
					// still runs with the empty list, so rows from the previous state are
					// replaced.
					if (empty && !nopindaning) {
						noPindanTv.setText(R.string.no_pindan_tip);
						noPindanTv.setVisibility(View.VISIBLE);
					}
					// nopindaning tells the adapter whether these rows came from the fallback
					// query.
					myPinDanAdapter.updateList(list, nopindaning);
				} else {
					myPinDanAdapter.addList(list);
				}
				// Example: page 0 returns 10 rows, so page becomes 1. If the next load-more
				// returns none, page stays 1.
				if (!empty) {
					page++;
				}
				break;
			case RESPONSE_DONE:
			// DONE and FAIL are handled alike. The toast's detail text is moreInfo when the object
			// is a BaseResponse, and empty otherwise.
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				myPinDanListView.stopLoadMore();
				myPinDanListView.stopRefresh();
				JMiUtil.toast(getActivity(), R.string.home_get_feed_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				myPinDanListView.stopLoadMore();
				myPinDanListView.stopRefresh();
				JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
				break;
			default:
				break;
		}
	}
}
