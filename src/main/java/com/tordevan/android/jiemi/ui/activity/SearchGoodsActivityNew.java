/*
 * Searches goods by keyword within the scope given by the "id", "type" and "style" extras, and
 * shows the results two per row. onSearch empties any rows already shown, then sends an
 * ActivitysOfGoodsReq through HttpLoader. On RESPONSE_SUCCESS, onResponse pairs the returned items
 * into GoodsActiveItemVO rows and hands them to an ActivitysOfGoodsAdapter; failures show a toast.
 * Cancel and back only finish the screen, with no result set.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsActiveItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsActiveVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.ActivitysOfGoodsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ActivitysOfGoodsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ActivitysOfGoodsResp;
import com.tordevan.android.jiemi.ui.adapter.ActivitysOfGoodsAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchGoodsActivityNew extends SearchBaseActivity{
	
	private String id;
	/**
	 * -1 marks a missing extra and is sent in the request as it is, like style below.
	 */
	private int type=-1;
	private int style=-1;
	private ActivitysOfGoodsAdapter mAdapter;  
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);


	}
    /**
     * 初始化监听器.
     * 
     */
	@Override
	protected void initListeners() {
		// Unlike the fan search, leaving returns no data, so the caller gets RESULT_CANCELED.
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				SearchGoodsActivityNew.this.finish();
			}
		});
		
	}
	/**
	 * 点击物理返回键执行的操作.
	 * 
	 */
	@Override
	public void onBackPressed() {
		SearchGoodsActivityNew.this.finish();
	}
    /**
     * 初始化UI.
     * 
     */
	@Override
	protected void initViews() {
		super.initViews();
		// Cancel is made visible and the history block hidden; this screen keeps no search
		// history.
		cancle.setVisibility(View.VISIBLE);
		rl_search_history.setVisibility(View.GONE);	
	}

    /**
     * 初始化数据.
     * 
     */
	@Override
	protected void initDatas() {
		super.initDatas();
		id=getIntent().getStringExtra("id");
		type=getIntent().getIntExtra("type",-1);
		style=getIntent().getIntExtra("style",-1);
		
		mAdapter =new ActivitysOfGoodsAdapter(this, null);
	    searchList.setAdapter(mAdapter);
	    
	   
	}

    /**
     * 处理查询行为.
     * @param keyword
     */
	@Override
	protected void onSearch(String keyword) {
		super.onSearch(keyword);
		// Old rows are cleared before the new request so the previous keyword's results are not
		// left on screen while the reply is pending.
		if(mAdapter.getGoodsVos()!=null){
			mAdapter.clear();
			mAdapter.notifyDataSetChanged();
		}
		
		ActivitysOfGoodsReq getActionProListReq = new ActivitysOfGoodsReq(keyword,id,type,style);
		 HttpLoader.getDefault(this).getActivitysOfGoodsReq(getActionProListReq,
			        new ActivitysOfGoodsHandler(this, 0));
	}

    /**
     * HTTP请求处理.
     * 
     * @param what
     *            响应结果码.
     * @param jsonObject
     *            响应数据.
     * @param userData
     *            用户在发送时插入的自定义数据
     *  
     */
	@Override
	public void onResponse(int what, Object jsonObject, Object userData) {
		switch (what) {
	      // This screen matches the generic RESPONSE_SUCCESS code rather than a screen-specific
	      // one.
	      case RESPONSE_SUCCESS:
			ActivitysOfGoodsResp resp = (ActivitysOfGoodsResp) jsonObject;
			List<GoodsActiveVO> goodsList = resp.getData();
			
			List<GoodsActiveItemVO> authBuyerGoodsItemVOs;
			// Null or empty data skips the update, so the list stays as onSearch cleared it.
			if(goodsList !=null&&goodsList.size()>0){
				// 每两个商品合并为一行
				authBuyerGoodsItemVOs = new ArrayList<GoodsActiveItemVO>();
				// This first instance is replaced at i = 0 before it is used; it only gives the
				// variable a value.
				GoodsActiveItemVO authBuyerGoodsItemVO = new GoodsActiveItemVO();
				// Even indexes start a row and odd indexes fill its second slot and add it. With 5
				// items the rows are (0,1), (2,3), (4): item 4 is even and last, so its row is
				// added with the second slot unset.
				for (int i = 0; i <goodsList.size(); i++) {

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
				mAdapter.updateList(authBuyerGoodsItemVOs);
			}
			break;

	      case RESPONSE_DONE:
	    	JMiUtil.toast(this, getResources().getString(
			R.string.search_goods_failure));
		break;

	      case RESPONSE_FAIL:
	    	JMiUtil.toast(this, getResources().getString(
			R.string.search_goods_failure));
		break;

	      case RESPONSE_ERROR:
			JMiUtil.toast(this, getResources().getString(
					R.string.common_network_failure));
			break;
	      default:
	    	break;
		}
	}

}
