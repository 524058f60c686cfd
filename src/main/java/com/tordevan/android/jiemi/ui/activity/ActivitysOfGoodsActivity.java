/*
 * Shows the goods tied to one activity or marketing record as a paged two-column list, and lets
 * the user stop that record. initTop reads id, type, style and state from the launching intent,
 * initDatas requests page 0 and binds the adapter, and onLoadMore asks for the next page. Each
 * request's handler is given an Integer as user data, and onResponse switches on it: 3 for goods
 * pages, 1 for stopping store coupons, 0 for deleting an active record. Goods pages are paired
 * into rows and appended; a successful stop or delete closes the screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsActiveItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsActiveVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.ActivitysOfGoodsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ActivitysOfGoodsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ActivitysOfGoodsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteActiveRecordHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteActiveRecordReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DeleteActiveRecordResp;
import com.tordevan.android.jiemi.data.http.bizinterface.StopMySendStoreCouponsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.StopMySendStoreCouponsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.StopMySendStoreCouponsResp;
import com.tordevan.android.jiemi.ui.adapter.ActivitysOfGoodsAdapter;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class ActivitysOfGoodsActivity extends BaseActivity{
	private XListView mListView;
	private ActivitysOfGoodsAdapter mAdapter;
	
	/**
	 * Row objects, each holding up to two goods, backing the adapter created in initDatas.
	 */
	private List<GoodsActiveItemVO> goodsVos=new ArrayList<GoodsActiveItemVO>();
	private LinearLayout search;
	/**
	 * Index of the last requested page; starts at 0 to match the first request and is incremented
	 * before each further request.
	 */
	private int page=0;

	private String id;//活动id 或营销 id 
	private int style=-1;//活动类型
	private int type=-1;//区分哪个属性的商品  
	private int state=-1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		// These extras feed every later request and the search screen; a missing int extra leaves
		// -1.
		if(getIntent()!=null){
			id=this.getIntent().getStringExtra("id")	;
			type=this.getIntent().getIntExtra("type",-1);
			style=this.getIntent().getIntExtra("style",-1);
			state=this.getIntent().getIntExtra("state",-1);
		}
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, R.string.activitys_of_goods);
		// Only state 0 gets the stop button; any other state, including a missing extra (-1),
		// shows no right nav.
		if(state==0){
			enableRightNav(true, R.string.stop_active);
			setOnNavRightListener(new OnNavRightListener() {
				@Override
				public void onNavRight() {
					String desc=getResources().getString(R.string.stop_send_content);
					// Kept in a field so the OK and cancel listeners can dismiss the same dialog.
					mDownDialog =new ConfirmDialog(ActivitysOfGoodsActivity.this,okBtnListener,cancelListener,desc);
					mDownDialog.setTitle(getString(R.string.stop_send_title));
					mDownDialog.show();
				}
			});
		}
	}
	ConfirmDialog mDownDialog;
	View.OnClickListener okBtnListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Type 0 and 2 both delete the record, with flag 0 or 1; type 1 stops store coupons.
			// Type 2 also passes user data 0, so its reply is handled by the type 0 branch of
			// onResponse. Any other type sends nothing, but the dialog still closes.
			if(type==0){
				DeleteActiveRecordReq deleteActiveRecordReq=new DeleteActiveRecordReq(id,0);
				HttpLoader.getDefault(ActivitysOfGoodsActivity.this).delActiveRecord(deleteActiveRecordReq, new DeleteActiveRecordHandler(ActivitysOfGoodsActivity.this, 0));
			}else if(type==1){
				StopMySendStoreCouponsReq mySendStoreCouponsReq=new StopMySendStoreCouponsReq(id);
				HttpLoader.getDefault(ActivitysOfGoodsActivity.this).stopMySendStoreCoupons(mySendStoreCouponsReq, new StopMySendStoreCouponsHandler(ActivitysOfGoodsActivity.this,1));
			}else if(type==2){
				DeleteActiveRecordReq deleteActiveRecordReq=new DeleteActiveRecordReq(id,1);
				HttpLoader.getDefault(ActivitysOfGoodsActivity.this).delActiveRecord(deleteActiveRecordReq, new DeleteActiveRecordHandler(ActivitysOfGoodsActivity.this, 0));
			}
			mDownDialog.dismiss();
		}
	};
	View.OnClickListener cancelListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if(mDownDialog!=null&&mDownDialog.isShowing()){
				mDownDialog.dismiss();
			}
		}
	};
	/**
	 * Sends id, page, type and style; user data 3 routes the reply to the goods-list branch of
	 * onResponse.
	 */
	private void getGoodsData(int page,int size) {
		ActivitysOfGoodsReq goodsReq=new ActivitysOfGoodsReq(id,page,type,style);
		HttpLoader.getDefault(this).getActivitysOfGoodsReq(goodsReq,new ActivitysOfGoodsHandler(this, 3));
	}
	@Override
	protected void initLayouts() {
		setContentView(R.layout.activitys_of_goods);
	}
	@Override
	protected void initViews() {
		search=(LinearLayout) findViewById(R.id.search);
		mListView = (XListView) findViewById(R.id.activitys_goods_listview);
		// Only pull-up loading is active, which is why onRefresh below has no body.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(mListViewListener);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the search screen scoped by the same id, type and style.
				IntentManager.goSearchGoodsActivityNew(ActivitysOfGoodsActivity.this, id,type,style);
			}
		});
	}
	
	@Override
	protected void initDatas() {
		// Asks for page 0, matching the initial value of page.
		getGoodsData(0, 10);
		mAdapter = new ActivitysOfGoodsAdapter(this,goodsVos);
		mListView.setAdapter(mAdapter);
	}

	private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
		}
		@Override
		public void onLoadMore() {
			// Another page is requested only when the adapter count is a positive multiple of 10.
			// For example, a count of 10 raises page to 1 and requests it, while a count of 13 is
			// taken as the end of the list.
			if (mAdapter.getCount() > 0&&mAdapter.getCount()%10==0) {
				getGoodsData(++page, 10);
			}else{
				// Stops the footer spinner after 200 ms and tells the user there is no more data.
				JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
					@Override
					public void run() {
						mListView.stopLoadMore();
					}
				}, 200);
				JMiUtil.toast(ActivitysOfGoodsActivity.this, R.string.home_no_nore_feed);
			}
		}
	};
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// This local type is the handler's user data, not the field of the same name.
		int type=(Integer)userData;
		if(type==3){
			switch(code){
			case RESPONSE_SUCCESS: { // 请求成功
				DialogUtil.cancelWaitDialog();
				mListView.stopRefresh();
				mListView.stopLoadMore();
				mListView.setRefreshTime(DateUtils.getShortNow());
				List<GoodsActiveVO> goodsList=((ActivitysOfGoodsResp)jsonObject).getData();
				// A null or empty page appends nothing, so the list stays as it was.
				if(goodsList!=null&&goodsList.size()>0){
					// 每两个商品合并为一行
					List<GoodsActiveItemVO> authBuyerGoodsItemVOs = new ArrayList<GoodsActiveItemVO>();
					GoodsActiveItemVO authBuyerGoodsItemVO = new GoodsActiveItemVO();
					// Even indexes start a new row, odd indexes fill its second slot and add it.
					// With 5 goods the rows are (0,1), (2,3) and (4) alone, the last added by the
					// i + 1 == size check.
					for (int i = 0; i < goodsList.size(); i++) {
						if (i % 2 == 0) {
							authBuyerGoodsItemVO = new GoodsActiveItemVO();
							authBuyerGoodsItemVO.setGoodsItemVOo(goodsList.get(i));
							if (i + 1 == goodsList.size()) {
								authBuyerGoodsItemVOs.add(authBuyerGoodsItemVO);
							}
						} else {
							authBuyerGoodsItemVO.setGoodsItemVOt(goodsList.get(i));
							authBuyerGoodsItemVOs.add(authBuyerGoodsItemVO);
						}
					  }
					// Appends the rows to what is already shown, so pages build up in order.
					mAdapter.addList(authBuyerGoodsItemVOs);
				}
			}
				break;
			case RESPONSE_FAIL:
				mListView.stopRefresh();
				mListView.stopLoadMore();
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.common_request_fail,
						(jsonObject instanceof BaseResponse) ? (((BaseResponse) jsonObject).getMoreInfo()) : "");
				break;
			// No break here, so after the toast it runs the RESPONSE_ERROR steps as well.
			case RESPONSE_DONE:
				mListView.stopRefresh();
				mListView.stopLoadMore();
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.common_request_fail,
						(jsonObject instanceof BaseResponse) ? (((BaseResponse) jsonObject).getMoreInfo()) : "");
			case RESPONSE_ERROR:
				DialogUtil.cancelWaitDialog();
				mListView.stopRefresh();
				mListView.stopLoadMore();
				break;
			}	
		}else if(type==1){
			switch(code){
			case RESPONSE_SUCCESS: { // 请求成功
				DialogUtil.cancelWaitDialog();
				// The stop result is a boolean; only true closes the screen and shows the success
				// toast.
				boolean ok=((StopMySendStoreCouponsResp)jsonObject).getData();  
				if(ok){
					this.finish();
					JMiUtil.toast(this, R.string.product_delete_success);
				}
			}
				break;
			// Falls through to RESPONSE_FAIL; neither case shows a message.
			case RESPONSE_DONE:
				DialogUtil.cancelWaitDialog();
			case RESPONSE_FAIL:
				DialogUtil.cancelWaitDialog();
				break;
			case RESPONSE_ERROR: // 无网络链接
				DialogUtil.cancelWaitDialog();
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
				}
		}else if(type==0){
			switch(code){
				case RESPONSE_START: // 开始请求
					DialogUtil.showWaitDialog(this);
					break;
				case RESPONSE_SUCCESS: { // 请求成功
					DialogUtil.cancelWaitDialog();
					boolean result = ((DeleteActiveRecordResp) jsonObject).getData();
					if (result){
						this.finish();
						JMiUtil.toast(this, R.string.product_delete_success);
					}
				}
				break;
				case RESPONSE_DONE: {
					DialogUtil.cancelWaitDialog();
					// Adds the server's moreInfo when the response is a BaseResponse, otherwise an
					// empty string.
					JMiUtil.toast(this, R.string.product_delete_failure,(jsonObject instanceof BaseResponse) ? (((BaseResponse) jsonObject).getMoreInfo()) : "");
				}
				break;
				case RESPONSE_FAIL: {
					DialogUtil.cancelWaitDialog();
					JMiUtil.toast(this, R.string.product_delete_failure);
				}
				break;
				case RESPONSE_ERROR:
					DialogUtil.cancelWaitDialog();
					JMiUtil.toast(this, R.string.product_delete_failure);
				break;
			}
		}
	}
}
