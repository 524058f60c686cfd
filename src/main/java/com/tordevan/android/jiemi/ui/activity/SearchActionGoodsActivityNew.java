/*
 * Lets the user search goods over HTTP and pick some, starting from the already-chosen list passed
 * in the "actionProListVOs" intent extra. Each non-empty edit in the base class's search box calls
 * onSearch. onSearch clears the adapter and sends a request, and the reply lands in onResponse,
 * which refills the adapter. The button whose text is set to R.string.ok, the in-box cancel icon
 * and the back key all end the screen the same way. Each returns the adapter's chosen list under
 * "haveChoose" with RESULT_OK.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.ActionProListVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.GetActionGoodListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetActionGoodListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetActionGoodListResp;
import com.tordevan.android.jiemi.ui.adapter.ChooseActionGoodsAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.io.Serializable;
import java.util.List;

public class SearchActionGoodsActivityNew extends SearchBaseActivity {
	public static final int REQUEST_GET_GOODS = 1;
	private ChooseActionGoodsAdapter mAdapter;
	private List<ActionProListVO> actionProListVOs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initListeners() {
		// Replaces the base class's click handling on this button, which only finishes, so leaving
		// also returns the selection; it relies on initViews having already found btnCancle and
		// cancle.
		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				// The cast assumes the adapter's chosen list is Serializable; mAdapter must
				// already exist from initDatas when this runs.
				intent.putExtra("haveChoose", (Serializable) mAdapter.getChooseActionProListVOs());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}

		});
		btnCancle.setText(R.string.ok);
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("haveChoose", (Serializable) mAdapter.getChooseActionProListVOs());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Back also reports RESULT_OK with the current selection, so the caller never sees a cancel
	 * from this screen.
	 */
	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("haveChoose", (Serializable) mAdapter.getChooseActionProListVOs());
		setResult(Activity.RESULT_OK, intent);
		finish();
	};

	@Override
	protected void initViews() {
		super.initViews();
		// The history panel is hidden because this screen keeps no search history.
		cancle.setVisibility(View.VISIBLE);
		rl_search_history.setVisibility(View.GONE);
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		// Unchecked cast; if the extra is missing this is null and is handed to updateChooseList
		// as is.
		actionProListVOs = (List<ActionProListVO>) getIntent().getSerializableExtra("actionProListVOs");
		mAdapter = new ChooseActionGoodsAdapter(this, null, null);
		mAdapter.updateChooseList(actionProListVOs);
		searchList.setAdapter(mAdapter);
	}

	@Override
	protected void onSearch(String str) {
		super.onSearch(str);
		// Drops the previous keystroke's results before asking again, so stale rows do not mix
		// with the new reply.
		if (mAdapter.getActionProListVOs() != null) {

			mAdapter.clear();
		}
		GetActionGoodListReq getActionProListReq = new GetActionGoodListReq(str);
		// The handler delivers the reply to onResponse below, which ignores userData.
		HttpLoader.getDefault(this).getActionGoodList(getActionProListReq, new GetActionGoodListHandler(SearchActionGoodsActivityNew.this, 0));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// DONE and FAIL both show the search-failure toast; only ERROR shows the network-failure
		// one; any other code is ignored.
		switch (code) {
		case RESPONSE_SUCCESS:
			List<ActionProListVO> mList = ((GetActionGoodListResp) jsonObject).getData();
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
