/*
 * Lists all withdrawal records page by page, with pull-up loading at the bottom of a
 * pull-to-refresh list. onViewCreated configures the list, initListener attaches the load-more
 * listener, and initData creates the adapter and requests page 0. Each successful response appends
 * its rows, increases mCurrentPage, and pushes the formatted total amount into the hosting
 * DrawMoneyDetailActivity. A further page is only requested when the row count is a positive
 * multiple of PAGE_SIZE, which signals that the last page was full.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.DrawMoneyDetailAllVO;
import com.tordevan.android.jiemi.data.domain.bizentity.DrawMoneyDetailVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.DrawMoneyDetailHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DrawMoneyDetailReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DrawMoneyDetailResp;
import com.tordevan.android.jiemi.ui.activity.DrawMoneyDetailActivity;
import com.tordevan.android.jiemi.ui.adapter.DrawMoneyDetailAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

/**
 * 类介绍：所有提现记录类界面
 */
public class DrawDetailAllFragment extends Fragment implements HttpResponseListener{

	private static final String tag = "DrawDetailAllFragment";
	
	/**上拉加载视图*/
	private PullToRefreshListView mPlvDrawMoneyAll;
	/**人民币符号*/
	private TextView mTvRmbSign;
	/**实际的ListView实例*/
	private ListView mPullToRefreshActualListView;
	/**提现记录适配器*/
	private DrawMoneyDetailAdapter mDetailAllAdapter;
	
	/**表示当前是第几页，每次加载成功后加1*/
	private int mCurrentPage = 0;
	/**服务器每页大小*/
	private static final int PAGE_SIZE = 10;
	/**
	 * Takes no arguments and sets none; every instance starts at page 0 with an empty adapter.
	 */
	public static DrawDetailAllFragment newInstance() { // 静态工厂方法 
		return new DrawDetailAllFragment(); 
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.fragment_draw_money_detail_all, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		mTvRmbSign = (TextView) view.findViewById(R.id.tv_rmb_sign);
		
		mPlvDrawMoneyAll = (PullToRefreshListView) view
				.findViewById(R.id.prlv_draw_info_all);
		// The adapter and empty view go on the inner ListView that the pull-to-refresh wrapper
		// holds, not on the wrapper itself.
		mPullToRefreshActualListView = mPlvDrawMoneyAll.getRefreshableView();
		mPullToRefreshActualListView.setEmptyView((TextView) view
				.findViewById(R.id.draw_list_empty));
		// The header labels and loading image are cleared, so only the "load more" text shows
		// while a page loads.
		mPlvDrawMoneyAll.getLoadingLayoutProxy().setLastUpdatedLabel("");
		mPlvDrawMoneyAll.getLoadingLayoutProxy().setPullLabel("");
		mPlvDrawMoneyAll.getLoadingLayoutProxy().setLoadingDrawable(null);
		mPlvDrawMoneyAll.getLoadingLayoutProxy().setRefreshingLabel("加载更多");
		mPlvDrawMoneyAll.getLoadingLayoutProxy().setReleaseLabel("");
		mPlvDrawMoneyAll.setPullToRefreshOverScrollEnabled(false);
		// PULL_FROM_END means onRefresh fires only for a pull past the bottom of the list, never
		// from the top.
		mPlvDrawMoneyAll.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		
		initListener();
		initData();
	}
	
	/**
	 * 初始化监听器
	 *
	 */
	private void initListener() {
		//上拉加载监听器，当符合加载条件时，就会自动调用此方法
		mPlvDrawMoneyAll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				
				LogUtil.i(tag, "mPlvDrawMoneyAll.isPullDown "
						+ mPlvDrawMoneyAll.isShown());

				// Only a footer (bottom) pull triggers loading; any other refresh is left as it
				// is.
				if (mPlvDrawMoneyAll.isFooterShown()) {
					// For example, 20 rows gives 20 % 10 == 0, so the next page (mCurrentPage,
					// which is 2 at that point) is requested. 15 rows leaves a remainder, so the
					// server has no more pages. A count of 0 also skips loading.
					if (mDetailAllAdapter.getCount() > 0
							&& mDetailAllAdapter.getCount() % PAGE_SIZE == 0) {
						getContent();
					} else {
						// When there is nothing more to load, the indicator is closed after a 200
						// ms delay on the main thread, and a "no more" toast is shown.
						JMiApplication.getInstance().executeInMainThreadWithDelay(
								new Runnable() {

									@Override
									public void run() {
										mPlvDrawMoneyAll.onRefreshComplete();
									}
								}, 200);
						JMiUtil.toast(getActivity(),
								R.string.home_no_nore_feed);
					}

				}
				
			}
		});
	}
	
	/**
	 * 业务数据初始化
	 *
	 */
	private void initData() {
		LogUtil.i(tag, "getContent() called " + "pageIndex:" + mCurrentPage
				);

		// The adapter must exist before any response or pull arrives, because onResponse and
		// onRefresh both read it.
		mDetailAllAdapter = new DrawMoneyDetailAdapter(getActivity());
		mPullToRefreshActualListView.setAdapter(mDetailAllAdapter);

		getContent();
		
	}

	/**
	 * 获取数据
	 *
	 */
	private void getContent() {
		// The page index and PAGE_SIZE are sent with the ALL record type. The index only advances
		// in onResponse, so a failed page is requested again with the same index.
		DrawMoneyDetailReq req = new DrawMoneyDetailReq(mCurrentPage,PAGE_SIZE, DrawMoneyDetailReq.GetFyType.ALL);
		HttpLoader.getDefault(getActivity()).getDrawMoneyDetail(req,new DrawMoneyDetailHandler(DrawDetailAllFragment.this, null));
	}
	
	@Override
	public void onResponse(int action, Object jsonObject, Object userData) {
		switch (action) {
		case RESPONSE_START:
			DialogUtil.showWaitDialog(getActivity(), "");
			LogUtil.d("linsen", "showWaiting");
			break;
		case RESPONSE_SUCCESS:
			DialogUtil.cancelWaitDialog();
			if(mPlvDrawMoneyAll.isRefreshing())
				mPlvDrawMoneyAll.onRefreshComplete();
			DrawMoneyDetailAllVO details = ((DrawMoneyDetailResp)(jsonObject)).getData();
			if(details != null){
				// The page counter advances on any non-null payload, even one with no rows.
				mCurrentPage = mCurrentPage + 1;
				List<DrawMoneyDetailVO> detailData = details.getDetails();
				String totalMoney = "";
				totalMoney = JMiUtil.formatMoney(details.getTotalMoney());
				// The rows are only appended, and the total shown in the activity, when the
				// formatted total money is non-blank. The cast assumes the host activity is
				// DrawMoneyDetailActivity.
				if (StringUtil.isNotBlank(totalMoney)) {
					((DrawMoneyDetailActivity)getActivity()).setAmout(totalMoney);
					mDetailAllAdapter.addList(detailData);
				}
				
			}else{
				// A null payload hides the currency sign, as do DONE and FAIL.
				mTvRmbSign.setVisibility(View.GONE);
			}
			break;
		case RESPONSE_DONE:
			DialogUtil.cancelWaitDialog();
			if(mPlvDrawMoneyAll.isRefreshing())
				mPlvDrawMoneyAll.onRefreshComplete();
			mTvRmbSign.setVisibility(View.GONE);
			break;
		case RESPONSE_FAIL:
			DialogUtil.cancelWaitDialog();
			if(mPlvDrawMoneyAll.isRefreshing())
				mPlvDrawMoneyAll.onRefreshComplete();

			mTvRmbSign.setVisibility(View.GONE);
			break;
		case RESPONSE_ERROR:
			// A toast is shown and the refresh indicator is closed. The wait dialog is not touched.
			if(mPlvDrawMoneyAll.isRefreshing())
				mPlvDrawMoneyAll.onRefreshComplete();
			JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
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
}
