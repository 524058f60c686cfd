/*
 * Lets the user search fans by keyword, tick them in a list and hand the ticked set back to the
 * caller. initDatas reads the prior selection, an id and a max from the launching Intent and seeds
 * a ChooseShareFunsAdapter with them. onSearch sends a GetFunsListReq with the keyword and id
 * through HttpLoader, and onResponse passes the returned fans to the adapter or shows a toast.
 * Each of the three exits (the relabelled button, the cancel view and the back key) returns the
 * adapter's current selection under "haveChoose" with RESULT_OK.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.FunsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GetFunsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFunsListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFunsListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFunsListResp;
import com.tordevan.android.jiemi.ui.adapter.ChooseShareFunsAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.io.Serializable;
import java.util.List;

public class SearchFunsActivity extends SearchBaseActivity{
	/**
	 * 当前已选的粉丝.
	 */
	private List<FunsVO> actionProListVOs;

	private ChooseShareFunsAdapter mAdapter;  
    /**
     * Upper limit on selections, handed to the adapter; 0 when the Intent carries no "max".
     */
    private int max;
	/**
	 * Sent with every search request together with the keyword.
	 */
	private String id;
	public static final int REQUEST_GET_GOODS = 1;
	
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
	
		// The base class's cancel button is turned into a confirm button; its label is changed to
		// "ok" just below.
		btnCancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				// The cast is needed because putExtra takes a Serializable; the adapter's list
				// must be a Serializable List at runtime or this throws ClassCastException.
				intent.putExtra("haveChoose", (Serializable)mAdapter.getChooseActionProListVOs());
				setResult(RESULT_OK, intent);
				SearchFunsActivity.this.finish();
			}
		});
		btnCancle.setText(R.string.ok);
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("haveChoose", (Serializable)mAdapter.getChooseActionProListVOs());
				setResult(RESULT_OK, intent);
				SearchFunsActivity.this.finish();
			}
		});
	}
	/**
	 * 点击物理返回键执行的操作.
	 * 
	 */
	@Override
	public void onBackPressed() {
		// Back also confirms: the selection is returned with RESULT_OK instead of the default
		// cancelled result.
		Intent intent=new Intent();
		intent.putExtra("haveChoose", (Serializable)mAdapter.getChooseActionProListVOs());
		setResult(RESULT_OK, intent);
		SearchFunsActivity.this.finish();
	}
    /**
     * 初始化UI.
     * 
     */
	@Override
	protected void initViews() {
		super.initViews();
		// This screen shows no search history, so the history block is hidden.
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
		// Unchecked cast; null when the caller sends no "haveChoose" extra.
		actionProListVOs=(List<FunsVO>) getIntent().getSerializableExtra("haveChoose");
		id=getIntent().getStringExtra("id");
		max=getIntent().getIntExtra("max", 0);
		// The adapter starts with no fans; search results reach it later through updateList in
		// onResponse.
		mAdapter =new ChooseShareFunsAdapter(this, null, null);
		mAdapter.updateChooseList(actionProListVOs);
		mAdapter.setMax(max);
	    searchList.setAdapter(mAdapter);

	}

    /**
     * 处理查询行为.
     * @param keyword
     */
	@Override
	protected void onSearch(String keyword) {
		super.onSearch(keyword);
			GetFunsListReq getActionProListReq = new GetFunsListReq(keyword,id);
		    HttpLoader.getDefault(this).getFunsList(getActionProListReq,
		        new GetFunsListHandler(this, 0));	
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
	      case SearchFunsActivity.REQUEST_GET_GOODS:
			GetFunsListResp resp = (GetFunsListResp) jsonObject;
			GetFunsVO funsVO = resp.getData();
			// The fans sit one level down: the response data is a GetFunsVO whose fan list goes to
			// the adapter.
			List<FunsVO> mList = funsVO.getFans();
			mAdapter.updateList(mList);
			break;

	      case RESPONSE_DONE:
	    	JMiUtil.toast(this, getResources().getString(
			R.string.followers_failure));
		break;

	      case RESPONSE_FAIL:
	    	JMiUtil.toast(this, getResources().getString(
			R.string.followers_failure));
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
