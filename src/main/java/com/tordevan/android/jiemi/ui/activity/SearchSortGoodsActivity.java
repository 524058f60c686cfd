/*
 * Lets the user search their goods and tick some of them, starting from a selection passed in
 * through the intent. The inherited search screen is reused with its history hidden, its main
 * button relabelled OK and a second cancel view shown. Each query clears the old hits and asks the
 * server for the current user's matching goods; a successful reply replaces the list. The OK
 * button, the second cancel view and the back key all finish with RESULT_OK and the adapter's
 * chosen goods under "haveChoose".
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchProductResp;
import com.tordevan.android.jiemi.ui.adapter.AddSortGoodsAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.io.Serializable;
import java.util.List;

public class SearchSortGoodsActivity extends SearchBaseActivity
{
	private AddSortGoodsAdapter mAdapter;
	/**
	 * Goods already chosen before this screen opened, read from the "actionProListVOs" extra.
	 */
	private List<GoodsItemVO> actionProListVOs;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initListeners()
	{
		btnCancle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent();
				// The chosen list must be Serializable for this cast and for the intent extra.
				intent.putExtra("haveChoose", (Serializable) mAdapter.getChooseActionProListVOs());
				setResult(RESULT_OK, intent);
				finish();
			}

		});
		// The base button is relabelled OK, since here it confirms the selection.
		btnCancle.setText(R.string.ok);
		cancle.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Intent intent = new Intent();
				intent.putExtra("haveChoose", (Serializable) mAdapter.getChooseActionProListVOs());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Back returns the current selection like the buttons do, so the caller never gets
	 * RESULT_CANCELED from this key.
	 */
	@Override
	public void onBackPressed()
	{
		Intent intent = new Intent();
		intent.putExtra("haveChoose", (Serializable) mAdapter.getChooseActionProListVOs());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void initViews()
	{
		super.initViews();
		cancle.setVisibility(View.VISIBLE);
		rl_search_history.setVisibility(View.GONE);
	}

	@Override
	protected void initDatas()
	{
		super.initDatas();

		// Unchecked cast of the extra; the adapter starts with no search hits and these goods
		// marked as chosen.
		actionProListVOs = (List<GoodsItemVO>) getIntent().getSerializableExtra("actionProListVOs");
		mAdapter = new AddSortGoodsAdapter(this, null, 1);
		mAdapter.updateChooseList(actionProListVOs);
		searchList.setAdapter(mAdapter);
	}

	@Override
	protected void onSearch(String keyWords)
	{
		super.onSearch(keyWords);
		// Old hits are cleared before each new request, only when the adapter holds a list.
		if (mAdapter.getActionProListVOs() != null)
		{
			mAdapter.clear();
		}
		// The search is scoped to the logged-in user's uid.
		SearchProductReq goodsReq = new SearchProductReq(Global.getUserInfo().getUid(), "daigou", keyWords);
		HttpLoader.getDefault(this).searchProductByUser(goodsReq, new SearchProductHandler(this, 0));
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData)
	{
		// userData is not checked, so every reply delivered here is treated as a search result.
		switch (code)
		{
			case RESPONSE_SUCCESS:
				final SearchProductResp resp = (SearchProductResp) jsonObject;
				List<GoodsItemVO> mList = resp.getData();
				mAdapter.updateList(mList);
				break;

			case RESPONSE_DONE:
				JMiUtil.toast(this, getResources().getString(R.string.search_goods_failure));
				break;

			case RESPONSE_FAIL:
				JMiUtil.toast(this, getResources().getString(R.string.search_goods_failure));
				break;

			case RESPONSE_ERROR:
				JMiUtil.toast(this, getResources().getString(R.string.common_network_failure));
				break;

			default:
				break;
		}
	}

}
