/*
 * Loads promotional goods one page at a time into a pull-to-load XListView, lets the user tick
 * goods through the adapter, and returns the ticked goods under the "haveChoose" extra when the
 * right nav button is tapped. Goods chosen earlier arrive in the same extra and are merged into
 * the first page as ticked rows. The page counter is shared by getProList and onResponse: it
 * advances only after a successful, non-null page, so a failed load asks for the same page again.
 * The search button and onActivityResult hand the ticked rows to a search screen and merge its
 * result back in.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.ActionProListVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetActionGoodListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetActionGoodListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetActionGoodListResp;
import com.tordevan.android.jiemi.ui.adapter.ChooseActionGoodsAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择促销商品
 * 
 */
public class ChooseActionGoodsActivity extends BaseActivity implements
		BaseActivity.OnNavRightListener, ChooseActionGoodsAdapter.NumChange {

	/**
	 * Holds every loaded row with its checked state; getActionProListVOs gives all rows,
	 * getChooseActionProListVOs the rows returned as the result.
	 */
	private ChooseActionGoodsAdapter adapter;

	private XListView goodsLink;
	private LinearLayout search;

	/**
	 * Scratch reference that onClick, onNavRight and onActivityResult point at one of the
	 * adapter's lists.
	 */
	private List<ActionProListVO> mDataList = new ArrayList<ActionProListVO>();

	// 当前页码
	private int page = 0;
	
	// 已经选择的商品(加入清单的)
	private List<ActionProListVO> haveChoose = new ArrayList<ActionProListVO>();
	

	// Override methods
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_choose_action_goods);
	}

	@Override
	protected void initViews() {
		search = (LinearLayout) findViewById(R.id.search);
		goodsLink = (XListView) findViewById(R.id.lv_goods_link);
		goodsLink.setPullLoadEnable(true);
		goodsLink.setPullRefreshEnable(false);
		goodsLink.setXListViewListener(mListViewListener);
	}

	@Override
	protected void initListeners() {
		search.setOnClickListener(this);
		adapter = new ChooseActionGoodsAdapter(this, null, this);
		adapter.updateChooseList(haveChoose);
		goodsLink.setAdapter(adapter);
	}

	@Override
	protected void initDatas() {
		// Becomes null when the caller passes no extra; the size checks here and in onResponse
		// allow for that.
		haveChoose = (List<ActionProListVO>) getIntent().getSerializableExtra("haveChoose");
		if (haveChoose != null && haveChoose.size() > 0) {
			enableRightNav(true, getString(R.string.choose_action_pro_sure, haveChoose.size()));
		}
		getProList();
	}

	public void getProList() {
		// Asks for the page held in the counter, starting at 0.
		GetActionGoodListReq getActionProListReq = new GetActionGoodListReq(page);
		HttpLoader.getDefault(this).getActionGoodList(getActionProListReq,
				new GetActionGoodListHandler(this, 0));
	}

	// 侦听点击事件
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.search:
			if (adapter != null) {
				List<ActionProListVO> actionProListVOs = new ArrayList<ActionProListVO>();
				// Only rows whose state flag is set are passed on to the search screen.
				mDataList = adapter.getActionProListVOs();
				for (int i = 0; i < mDataList.size(); i++) {
					if (mDataList.get(i).isState()) {
						actionProListVOs.add(mDataList.get(i));
					}
				}
				IntentManager.goSearchActionGoodsActivityNew(this, actionProListVOs);
			} else {
				IntentManager.goSearchActionGoodsActivityNew(this, null);
			}
			break;
		}
	};

	// 顶部布局
	@Override
	protected void initTop() {
		enableBack(true);
		enableNormalTitle(true, R.string.choose_action_goods);
		enableRightNav(true, getString(R.string.choose_action_pro_sure, 0));
		setOnNavRightListener(this);
	}

	@Override
	public void onNavRight() {
		if(adapter != null){
			mDataList = adapter.getChooseActionProListVOs();
			// With nothing chosen the tap does nothing and the screen stays open.
			if(mDataList != null && mDataList.size() > 0){
				Intent intent = new Intent();
				// The list from the adapter must be Serializable at runtime or this cast throws
				// ClassCastException.
				intent.putExtra("haveChoose", (Serializable)mDataList);
				setResult(RESULT_OK, intent);
				finish();
			} 
		}
	}
	
	/**
	 * 访问数据结果返回
	 * 
	 * @param jsonObject
	 *            返回的业务数据结果的业务实体类
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(int resCode, Object jsonObject, Object uData) {

		switch (resCode) {
		case RESPONSE_START:
			break;
		case RESPONSE_SUCCESS:
			DialogUtil.cancelWaitDialog();
			// 1:请求成功
			List<ActionProListVO> actionProListVOs = ((GetActionGoodListResp) jsonObject).getData();
			if (actionProListVOs != null) {
				// On the first page, rows matching an earlier choice by product id are ticked, and
				// earlier choices not on the page are inserted at the front; with haveChoose [A,
				// D] and a page [B, C], A goes in first, then D, giving [D, A, B, C].
				if (page == 0) {
					if (haveChoose != null && haveChoose.size() > 0) {
						for (ActionProListVO actionProListVO : haveChoose) {
							boolean have = false;
							for (ActionProListVO actionProListV : actionProListVOs) {
								if (actionProListVO.getProductId().equals(actionProListV.getProductId())) {
									actionProListV.setState(true);
									have = true;
								}
							}
							if (!have) {
								actionProListVOs.add(0, actionProListVO);
							}
						}
					}
					adapter.updateList(actionProListVOs);
				} else {
					adapter.addList(actionProListVOs);
				}
				// The counter only moves here, so later loads ask for the next page.
				page += 1;
				goodsLink.stopLoadMore();
			}
			break;
		case RESPONSE_DONE:
			// Shows the server's extra message when the response is a BaseResponse, otherwise an
			// empty string.
			JMiUtil.toast(this, R.string.get_action_pro_failure,
					jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
							.getMoreInfo() : "");
			goodsLink.stopLoadMore();
			break;
		case RESPONSE_FAIL:
			JMiUtil.toast(this, R.string.get_action_pro_failure);
			DialogUtil.cancelWaitDialog();
			goodsLink.stopLoadMore();
			break;
		case RESPONSE_ERROR:
			JMiUtil.toast(this, getString(R.string.common_network_failure));
			goodsLink.stopLoadMore();
			break;
		}
	}

	// 侦听列表上拉加载
	private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {

		// Does nothing, since pull-to-refresh is turned off in initViews.
		@Override
		public void onRefresh() {
		}

		@Override
		public void onLoadMore() {
			getProList();
		}
	};

	
	/**
     * 接受到返回值的时候
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// requestCode is not checked, so any child screen that returns RESULT_OK is handled as a
    	// search result.
    	if(resultCode == RESULT_OK){
    		List<ActionProListVO> actionProListVOs = (List<ActionProListVO>) data.getSerializableExtra("haveChoose");
    		// Clears every tick first, so the returned list alone decides which rows end up
    		// ticked.
    		for (ActionProListVO actionProListVO : adapter.getActionProListVOs()) {
    			actionProListVO.setState(false);
    		}
    		adapter.updateChooseList(actionProListVOs);
    		 
    		// Resets the label to 0 and then sets it to the returned count when that list is
    		// non-empty.
    		enableRightNav(true, getString(R.string.choose_action_pro_sure, 0));
    		if(actionProListVOs != null && actionProListVOs.size() > 0){
    			enableRightNav(true, getString(R.string.choose_action_pro_sure, actionProListVOs.size()));
    			for (ActionProListVO actionProListVO : actionProListVOs) {
					boolean noContain = true;
					// A returned product already loaded is ticked in place; one not loaded is
					// appended to the adapter.
					for (ActionProListVO actionProListVO2 : adapter.getActionProListVOs()) {
						if (actionProListVO.getProductId().equals(actionProListVO2.getProductId())) {
							noContain = false;
							actionProListVO2.setState(true);
							break ;
						}
					}
					if (noContain) {
						adapter.add(actionProListVO);
					}
				}
    			// 遍历加入的产品
    			List<ActionProListVO> actionProListVO = new ArrayList<ActionProListVO>();
    			mDataList = adapter.getActionProListVOs();
    			for (int i = 0 ; i < mDataList.size() ; i++) {
    				if (mDataList.get(i).isState()) {
    					actionProListVO.add(mDataList.get(i));
    				}
    			}
    		}
    		adapter.notifyDataSetChanged();
    	}
        super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	public void numChange(int num) {
		// The adapter calls this whenever its ticked count changes, keeping the confirm label in
		// step.
		enableRightNav(true, getString(R.string.choose_action_pro_sure, num));
	}


}
