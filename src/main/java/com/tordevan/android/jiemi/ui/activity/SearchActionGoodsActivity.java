/*
 * Searches goods for an activity and lets the user pick them, returning the picks to the caller.
 * onCreate reads the goods type and the pick limit before the base creation runs, and chooses the
 * preference key that holds the search history. initDatas fills ChooseToSignUpGoodsAdapter with
 * the goods already chosen and with the limit. Each search sends the keyword and the activity id
 * through HttpLoader, and onResponse replaces the adapter's list with the results. The confirm
 * button, the cancel view and the back key all return the adapter's chosen list as "haveChoose"
 * with RESULT_OK.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.EUserGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.ActionProListVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchActionGoodsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchActionGoodsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SearchActionGoodsResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.ChooseToSignUpGoodsAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.io.Serializable;
import java.util.List;

public class SearchActionGoodsActivity extends SearchBaseActivity {

	public static final int REQUEST_GET_GOODS = 1;

	private static final String SEARCH_GOODS_HISTORY = "search_goods_history";
	private static final String SEARCH_JIEPAI_HISTORY = "search_jiepai_history";
	private ChooseToSignUpGoodsAdapter mAdapter;
	private List<ActionProListVO> actionProListVOs;/** 已选择的商品 **/

	private String actionId;

	private int mGoodsType;

	private String search;

	private int max; /** 最多选择的数目 **/

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mGoodsType = getIntent().getIntExtra("type", 0);
		max = getIntent().getIntExtra("max", 0);
		// Goods types other than the two listed leave search null, so no history key is chosen.
		EUserGoodsTypeStatus goodsType = EUserGoodsTypeStatus.valueOf(mGoodsType);
		switch (goodsType) {
		case GOODS_STATUS_GOODS:
			search = SEARCH_GOODS_HISTORY;
			break;
		case GOODS_STATUS_JIEPAI:
			search = SEARCH_JIEPAI_HISTORY;
			break;
		default:
			break;
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initListeners() {
		// btnCancle is relabelled as OK. Like the cancel view and the back key, it hands back the
		// current choice instead of discarding it, and needs mAdapter to exist already from
		// initDatas.
		btnCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("haveChoose", (Serializable) mAdapter.getChooseActionProListVOs());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		btnCancle.setText(R.string.ok);
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.putExtra("haveChoose", (Serializable) mAdapter.getChooseActionProListVOs());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("haveChoose", (Serializable) mAdapter.getChooseActionProListVOs());
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	protected void initViews() {
		super.initViews();
		cancle.setVisibility(View.VISIBLE);
		rl_search_history.setVisibility(View.GONE);
	}

	@Override
	protected void initDatas() {
		super.initDatas();
		actionId = getIntent().getStringExtra("id");
		actionProListVOs = (List<ActionProListVO>) getIntent().getSerializableExtra("actionProListVOs");
		// The adapter starts with no results, only the earlier choices. setMax gets the caller's
		// limit, which is 0 when no "max" was passed.
		mAdapter = new ChooseToSignUpGoodsAdapter(this, null);
		mAdapter.updateChooseList(actionProListVOs);
		searchList.setAdapter(mAdapter);
		mAdapter.setMax(max);
	}

	@Override
	protected void onSearch(String keyword) {
		super.onSearch(keyword);
		SearchActionGoodsReq req = new SearchActionGoodsReq(keyword, actionId);
		HttpLoader.getDefault(this).searchActionPro(req, new SearchActionGoodsHandler(
				SearchActionGoodsActivity.this, 1));
	}

	@Override
	protected void clearHistroy() {
		super.clearHistroy();
		// Clears both the stored history under the chosen key and the history list on screen.
		JMiPreferences.removeKey(this, search);
		mHistoryAdapter.clear();
		mHistoryAdapter.notifyDataSetChanged();
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {

		switch (code) {
		case RESPONSE_SUCCESS:
			SearchActionGoodsResp resp = (SearchActionGoodsResp) jsonObject;
			List<ActionProListVO> mList = resp.getData();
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
