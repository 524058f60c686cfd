/*
 * Brand picker built on BaseLableSearchView, using the list, header, hint text and item listener
 * that view provides. Construction sets up an empty BrandAdapter and then posts a delayed message
 * that fetches the brand list over HTTP. onResponse shows or hides the wait dialog and adds the
 * loaded brands to the adapter. Tapping the header opens the brand search screen for a result, and
 * tapping a row passes the brand to the label listener.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.BrandVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetBrandHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetBrandReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetBrandResp;
import com.tordevan.android.jiemi.ui.activity.AddLableActivity;
import com.tordevan.android.jiemi.ui.activity.BaseLableSearchView;
import com.tordevan.android.jiemi.ui.activity.SearchBrandActivity;
import com.tordevan.android.jiemi.ui.adapter.BrandAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchBrandListView extends BaseLableSearchView implements HttpResponseListener {

	/**
	 * The Handler is built without a Looper, so it binds to the constructing thread; initData
	 * therefore runs there 200 ms after construction.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			initData();
		};
	};

	private BrandAdapter mAdapter;

	public SearchBrandListView(final Context context, AttributeSet attrs) {
		super(context, attrs);

		// The context must be an Activity, because of the cast. The search result comes back to
		// that activity's onActivityResult under BRAND_REQ_CODE, not to this view.
		headerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent itt = new Intent(context, SearchBrandActivity.class);
				((Activity) context).startActivityForResult(itt, AddLableActivity.BRAND_REQ_CODE);
			}
		});

		List<BrandVO> mList = new ArrayList<BrandVO>();
		mAdapter = new BrandAdapter(context, R.layout.item_brand, mList);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				BrandVO vo = (BrandVO) parent.getItemAtPosition(position);
				mOnLableItemClickListener.onItemClick(vo);
			}
		});

		mHandler.sendEmptyMessageDelayed(0, 200);
	}

	private void initData() {
		GetBrandReq req = new GetBrandReq();
		// This view is the response listener, so request progress and outcome arrive in
		// onResponse.
		HttpLoader.getDefault(getContext()).getBrandList(req, new GetBrandHandler(this, null));
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// START opens the wait dialog and every later code closes it. SUCCESS hands resp.getData()
		// to the adapter. DONE and FAIL show the brand-load failure toast, and ERROR shows the
		// network failure toast.
		switch (code) {
		case RESPONSE_START:
			// The context is cast to Activity here as well.
			DialogUtil.showWaitDialog((Activity) getContext());
			break;
		case RESPONSE_SUCCESS:
			DialogUtil.cancelWaitDialog();
			GetBrandResp resp = (GetBrandResp) jsonObject;
			List<BrandVO> mList = resp.getData();
			mAdapter.addList(mList);
			break;
		case RESPONSE_DONE:
			DialogUtil.cancelWaitDialog();
			JMiUtil.toast(getContext(), getContext().getResources().getString(R.string.get_brand_failed));
			break;
		case RESPONSE_FAIL:
			DialogUtil.cancelWaitDialog();
			JMiUtil.toast(getContext(), getContext().getResources().getString(R.string.get_brand_failed));
			break;
		case RESPONSE_ERROR:
			DialogUtil.cancelWaitDialog();
			JMiUtil.toast(getContext(), getContext().getResources().getString(R.string.common_network_failure));
			break;
		}
	}

	@Override
	protected void setSearchHint() {
		// Shows the brand search hint in the search box the base view provides.
		tvSearch.setText(getContext().getString(R.string.search_brand_hint));
	}

	public void setOnItemClickListener(AdapterView<?> parent, View view, int position, long id) {

	}
}
