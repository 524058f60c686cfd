/*
 * Shows a paged list of the current user's goods, where the "type" intent extra picks the
 * category, title and right-button action. Each resume and each pull-to-refresh sets the page
 * counter to 0 and asks for page 0 with 10 items. Load-more asks for the next page only when the
 * adapter holds a positive multiple of 10 items. Replies come back through onResponse, keyed by
 * the request constant passed as userData. Page 0 replaces the adapter's list, later pages are
 * appended, and the counter moves forward only when a reply carries a non-null list.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EUserGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteProdResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetProductResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.UserGoodsAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.List;

public class UserGoodsActivity extends BaseActivity implements BaseActivity.OnBackListener,
		BaseActivity.OnNavRightListener, HttpResponseListener {

	private XListView mListView;
	private List<GoodsItemVO> goodsList;
	private UserGoodsAdapter mAdapter;

	private LinearLayout searchRl;
	
	/**
	 * Number of items asked for per page, also used by onLoadMore to decide whether another page
	 * may exist.
	 */
	private static final int SIZE = 10;
	/**
	 * Despite the name, this holds the index of the next page to request: 0 means the next reply
	 * replaces the list, and anything higher means it is appended.
	 */
	private int PAGE_SIZE = 0;
	private int mGoodsType;

	/**
	 * These constants are passed as userData so onResponse can tell which request a reply belongs
	 * to; REQUEST_SHELVE_GOODS is matched as an activity request code in onActivityResult.
	 */
	public static final int REQUEST_DELETE = 1;
	public static final int REQUEST_GET_GOODS = 2; 
	public static final int REQUEST_SHELVE_GOODS = 3; 
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		registBroadcastReceiver();
		// Defaults to 0 when the extra is absent; EUserGoodsTypeStatus.valueOf maps this int
		// wherever the category matters.
		mGoodsType = getIntent().getIntExtra("type", 0);
		super.onCreate(savedInstanceState);
	}

	private void registBroadcastReceiver() {
		IntentFilter loginFilter = new IntentFilter();
		loginFilter.addAction("com.tordevan.android.jiemi.BROADCAST_ACTIONS.DELETE_GOODS_ITEM");
		registerReceiver(mDeleteReceiver, loginFilter);
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration made in onCreate, so the receiver is live only between
		// onCreate and onDestroy.
		unregisterReceiver(mDeleteReceiver);
		super.onDestroy();
	}

	private BroadcastReceiver mDeleteReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.tordevan.android.jiemi.BROADCAST_ACTIONS.DELETE_GOODS_ITEM".equals(intent
					.getAction())) {
				intent.getStringExtra("id");
			}
		}
	};

	/**
	 * userData is unboxed from Integer, so a handler created without one of the request constants
	 * would throw here.
	 */
	public void onResponse(int code, Object resp, Object userData) {
		int type = (Integer) userData;
		switch (type) {
		case REQUEST_GET_GOODS:
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				mListView.stopRefresh();
				mListView.stopLoadMore();
				mListView.setRefreshTime(DateUtils.getShortNow());
				GetProductResp jiepaiResp = (GetProductResp) resp;
				List<GoodsItemVO> goodsList = jiepaiResp.getData();
				LogUtil.d(tag, "===goodsList.size()===="+(goodsList == null ? 0 : goodsList.size()));
				if (goodsList != null) {
					// Example: after onResume the counter is 0, so the first reply replaces the
					// list and the counter becomes 1; load-more then asks for page 1, appends it,
					// and the counter becomes 2. A null list leaves the counter alone, so the same
					// page is asked for again.
					if (PAGE_SIZE == 0) {
						mListView.stopRefresh();
						mAdapter.updateList(goodsList);
					} else {
						mListView.stopLoadMore();
						mAdapter.addList(goodsList);
					}
					PAGE_SIZE = PAGE_SIZE + 1;
				}
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				cancelWaitDialog();
				// Both DONE and FAIL stop the list's refresh and load-more indicators, after a 200
				// ms delay on the main thread.
				JMiApplication.getInstance().executeInMainThreadWithDelay(
						new Runnable() {
							@Override
							public void run() {
								mListView.stopRefresh();
								mListView.stopLoadMore();
							}
						}, 200);
				break;
			default:
				// Other codes, such as RESPONSE_ERROR, fall through to the base activity's
				// handling.
				super.onResponse(code, resp, userData);
				break;
			}
			break;
		case REQUEST_DELETE:
			switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(this);
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				DeleteProdResp deleteProdResp = (DeleteProdResp) resp;
				boolean isSuccess = deleteProdResp.getData().booleanValue();
				if (isSuccess) {
					JMiUtil.toast(this,
							getResources().getString(
									R.string.product_delete_success));
				} else {
					JMiUtil.toast(this, R.string.product_delete_failure,
							(((BaseResponse) resp).getMoreInfo()));
				}
				break;
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
				// Stays empty when resp is not a BaseResponse, so the failure toast then shows no
				// server detail.
				String errorMsg = "";
				if (resp instanceof BaseResponse) {
					errorMsg = ((BaseResponse) resp).getMoreInfo();
				}
				JMiUtil.toast(this, R.string.product_delete_failure, errorMsg);
				break;
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.product_delete_failure);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			}
			break;
		}
	}

	@Override
	protected void initTop() {
		enableBack(true);
		// The collection type only sets a title and never enables the right button; the jiepai
		// type passes false, so its button stays disabled.
		EUserGoodsTypeStatus goodsType = EUserGoodsTypeStatus.valueOf(mGoodsType);
		switch (goodsType) {
		case GOODS_STATUS_GOODS:
			enableNormalTitle(true, R.string.user_goods);
			enableRightNav(true, R.string.common_add_goods);
			break;
		case GOODS_STATUS_JIEPAI:
			enableNormalTitle(true, R.string.user_jiepai);
			enableRightNav(false, R.string.common_add_jiepai);
			break;
		case GOODS_STATUS_COLLECTION:
			enableNormalTitle(true, "我的收藏");
			break;
		}
		setOnBackListener(this);
		setOnNavRightListener(this);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_grid_goods);
	}

	@Override
	protected void initViews() {
		updateView();
	}

	private void updateView() {
		mListView = (XListView) findViewById(R.id.grid_goods_listview);
		searchRl = (LinearLayout) findViewById(R.id.search_ll);
		// Load-more is enabled, and mListViewListener drives all paging after the first load in
		// onResume.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(mListViewListener);
		// The list starts from the goodsList field, which this class never assigns; rows arrive
		// later through updateList and addList in onResponse.
		mAdapter = new UserGoodsAdapter(this, goodsList, mGoodsType);
		mListView.setAdapter(mAdapter);
		
		searchRl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentManager.goSearchGoodsActivity(UserGoodsActivity.this, mGoodsType);
			}
		});
	}

	@Override
	protected void initDatas() {
	}

	/**
	 * Both categories report under REQUEST_GET_GOODS and differ only in the category string sent.
	 * The collection type matches no case, so it sends no request and the list stays as it was.
	 */
	private void getGoodsDatas(int page, int pageSize) {
		LogUtil.i(tag, "getGoodIsCalled,page:" + page);
		EUserGoodsTypeStatus goodsType = EUserGoodsTypeStatus.valueOf(mGoodsType);
		switch (goodsType) {
		case GOODS_STATUS_GOODS:
			GetProductReq jiepaiReq = new GetProductReq(Global.getUserInfo().getUid(), "daigou", page, pageSize);
			HttpLoader.getDefault(this).getProductByUser(jiepaiReq,
					new GetProductHandler(this, REQUEST_GET_GOODS));
			break;
		case GOODS_STATUS_JIEPAI:
			GetProductReq goodsReq = new GetProductReq(Global.getUserInfo().getUid(), "jiepai", page, pageSize);
			HttpLoader.getDefault(this).getProductByUser(goodsReq,
					new GetProductHandler(this, REQUEST_GET_GOODS));
			break;
		}
	}

	@Override
	protected void initErrorView() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	public void onBack() {
		this.finish();
	}

	@Override
	public void onNavRight() {
		// Stores the is_goods flag and sets extra_type to 0 or 1 so the next screen knows which
		// flow it came from.
		EUserGoodsTypeStatus goodsType = EUserGoodsTypeStatus.valueOf(mGoodsType);
		switch (goodsType) {
		case GOODS_STATUS_GOODS:
			// 如果是从【我的上架】＝》【新—代购商品】
			JMiPreferences.saveData(this, "is_goods", true);
			Intent itt = new Intent(UserGoodsActivity.this,
					ReleaseActivity.class);
			itt.putExtra("extra_from_start", true);
			itt.putExtra("extra_type", 0);
			startActivity(itt);
			break;
		case GOODS_STATUS_JIEPAI:
			// 如果是从用户界派发布
			JMiPreferences.saveData(this, "is_goods",
					false);
			Intent intent = new Intent(UserGoodsActivity.this,
					ChoiceMainPhotoActivity.class);
			intent.putExtra("extra_from_start",
					true);
			intent.putExtra("extra_type", 1);
			startActivity(intent);
			break;
		}
		// Runs for every type, including the collection type, where no screen is started.
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Resetting here makes every return to this screen reload the list from its first page.
		PAGE_SIZE = 0;
		getGoodsDatas(PAGE_SIZE, SIZE);
	}
	
	private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			PAGE_SIZE = 0;
			getGoodsDatas(PAGE_SIZE, SIZE);
		}

		@Override
		public void onLoadMore() {
			// Example: 20 items gives 20 % 10 == 0, so page 2 is requested; 15 items or 0 items
			// shows the no-more toast instead.
			if (mAdapter.getCount() > 0 && (mAdapter.getCount() % SIZE == 0)) {

				getGoodsDatas(PAGE_SIZE, SIZE);
				LogUtil.d(tag, "PAGE_SIZE===="+ PAGE_SIZE);

			} else {
				// The indicator stops after the same 200 ms delay used in onResponse.
				JMiApplication.getInstance().executeInMainThreadWithDelay(
						new Runnable() {
							@Override
							public void run() {
								mListView.stopLoadMore();
							}
						}, 200);
				JMiUtil.toast(UserGoodsActivity.this,
						R.string.home_no_nore_feed);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_SHELVE_GOODS:
			if (resultCode == RESULT_OK && data != null) {
				String fId = data.getStringExtra("id");
				double price = data.getDoubleExtra("price", 0d);
			}
			break;

		default:
			break;
		}

	}
	
	
}
