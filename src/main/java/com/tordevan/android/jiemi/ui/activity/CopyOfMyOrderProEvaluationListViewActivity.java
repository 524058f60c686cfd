/*
 * Shows the current user's feed entries whose from-type is "SHARE_ORDER" in an XListView that
 * supports pull-to-refresh and load-more. getOrderEvaluation sends the user's uid, the cursor
 * last_id and a fixed 1, and the reply comes back through onResponse tagged with
 * REQUEST_ORDER_PRO_EVALUATION_LIST. On success the entries are filtered, last_id moves to the
 * last kept entry, and mShareList is either replaced or extended depending on page. onResume,
 * pull-to-refresh and the adapter's refresh callback all reset page and last_id before asking
 * again, while load-more only bumps page.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFriendsFeedsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageNewsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageNewsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageNewsResp;
import com.tordevan.android.jiemi.ui.adapter.MyOrderProEvaluationAdapter;
import com.tordevan.android.jiemi.ui.adapter.PersonalPageNewsAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CopyOfMyOrderProEvaluationListViewActivity extends BaseActivity implements MyOrderProEvaluationAdapter.refresh {

	private XListView xListView;
	// 接口请求码定义
	private final static int REQUEST_ORDER_PRO_EVALUATION_LIST = 0;
	/**
	 * Only zero versus non-zero matters: zero means the next successful reply replaces mShareList
	 * instead of appending to it.
	 */
	private int page;
	private List<HomeFriendsFeedsVO> mFeedList;
	/**
	 * Accumulates every shared-order entry loaded since the last reset; the adapter is always
	 * handed a copy, never this list itself.
	 */
	private List<HomeFriendsFeedsVO> mShareList = new ArrayList<HomeFriendsFeedsVO>();
	private PersonalPageNewsAdapter orderProEvaluationAdapter;
	private LinearLayout proEvaluationNull;
	/**
	 * Paging cursor sent with each request; null asks for the first page, otherwise it holds the
	 * friend circle id of the last shared-order entry received.
	 */
	String last_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_order_pro_evaluation_layout);
	}

	@Override
	protected void initViews() {
		proEvaluationNull = (LinearLayout) findViewById(R.id.pro_evaluation_null);
		xListView=(XListView)findViewById(R.id.pro_evaluation_list);
		
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(mixListViewListener);
		orderProEvaluationAdapter = new PersonalPageNewsAdapter(this, AuthBuyerActivityNew.mCustomCommentView, false);
		xListView.setAdapter(orderProEvaluationAdapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from the start whenever the screen comes back to the front, so the list is
		// refetched after returning from another screen.
		page = 0;
		last_id = null;
		getOrderEvaluation();
	}
	private void getOrderEvaluation() {
		PersonalPageNewsReq newsReq = new PersonalPageNewsReq(Global.getUserInfo().getUid(),last_id,1);
		HttpLoader.getDefault(this).getPersonalPageNewsReq(newsReq, new PersonalPageNewsHandler(this, REQUEST_ORDER_PRO_EVALUATION_LIST));
	}
	@Override
	protected void initTop() {
		enableBack(true);
		enableNormalTitle(getString(R.string.my_order_pro_evaluation_title));
		setOnBackListener(new OnBackListener() {
			
			@Override
			public void onBack() {
				finish();
			}
		});
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// The handler's user data carries the request code; when it is null requestId stays 0,
		// which equals REQUEST_ORDER_PRO_EVALUATION_LIST, so the reply is still handled.
		int requestId = 0;
		if(userData != null) {
			requestId = (Integer) userData;
		}
		
		if(requestId == REQUEST_ORDER_PRO_EVALUATION_LIST){
			switch (code) {
			case RESPONSE_START: // request started
				break;

			case RESPONSE_SUCCESS: // success
				DialogUtil.cancelWaitDialog();
				xListView.stopRefresh();
				xListView.stopLoadMore();
				xListView.setRefreshTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
				mFeedList = ((PersonalPageNewsResp)jsonObject).getData();
				// Keeps only SHARE_ORDER entries; e.g. with five entries where the second and
				// fourth match, shaidan holds two and last_id becomes the fourth entry's id.
				List<HomeFriendsFeedsVO> shaidan=new ArrayList<HomeFriendsFeedsVO>();
				if(mFeedList!=null&&mFeedList.size()>0){
					for (int i = 0; i < mFeedList.size(); i++) {
						if (StringUtil.isNotBlank(mFeedList.get(i).getFromType())&&mFeedList.get(i).getFromType().equals("SHARE_ORDER")) {
							shaidan.add(mFeedList.get(i));
						}
					}
					
					if(shaidan!=null&&shaidan.size()>0){
						// If a non-empty reply has no matching entries, last_id and the list stay
						// as they were and only the empty view is hidden.
						last_id=shaidan.get(shaidan.size()-1).getFriendCircleId();
						if(page==0){
							mShareList.clear();
						}
						mShareList.addAll(shaidan);
						// Passing a fresh copy keeps later changes to mShareList from reaching the
						// adapter's list directly.
						orderProEvaluationAdapter.updateList(new ArrayList<HomeFriendsFeedsVO>(mShareList));
					}
					proEvaluationNull.setVisibility(View.GONE);
					xListView.setVisibility(View.VISIBLE);
				}else if(page==0){
					proEvaluationNull.setVisibility(View.VISIBLE);
					xListView.setVisibility(View.GONE);
				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL: // failure or error
				xListView.stopRefresh();
				xListView.stopLoadMore();
				DialogUtil.cancelWaitDialog();
				// The toast adds the server's more-info text when the reply is a BaseResponse, and
				// an empty string otherwise.
				JMiUtil.toast(this, R.string.myorder_pro_evaluation_failure,
						jsonObject instanceof BaseResponse?
								((BaseResponse)jsonObject).getMoreInfo():"");
				break;
			case RESPONSE_ERROR: // network unavailable
				DialogUtil.cancelWaitDialog();
				// On a network error the list's refresh and load-more indicators are stopped 200
				// ms later on the main thread rather than at once.
				JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
					@Override
					public void run() {
						xListView.stopRefresh();
						xListView.stopLoadMore();
					}
				}, 200);
				
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;

			default:
				DialogUtil.cancelWaitDialog();
				break;
			}
		}
	}
	XListView.IXListViewListener mixListViewListener= new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			page=0;
			last_id = null;
			getOrderEvaluation();
		}

		@Override
		public void onLoadMore() {
			// The cursor already points past the last shared-order entry, so this only marks that
			// the reply should be appended.
			page++;
			getOrderEvaluation();
		}

	};
	@Override
	public void refresh() {
		page=0;
		last_id = null;
		getOrderEvaluation();
	}

}
