/*
 * Shows areas in two grids, abroad and home, both filled from one country-list request. Tapping an
 * area opens its seller list, and the search row opens the seller search. initDatas sends the
 * request, and the handler reports back through onResponse, which drives the wait dialog and the
 * failure view for each status code. On success, each grid gets an adapter only when its list is
 * non-empty. Click handlers index into the same lists the adapters were built from.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.AreaItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.DiscoverCountryVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCountryListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCountryListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetCountryListResp;
import com.tordevan.android.jiemi.ui.adapter.CountryItemAdapter;
import com.tordevan.android.jiemi.ui.widget.CustomGridView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

public class DiscoveryCountryActivity extends BaseActivity implements HttpResponseListener {

	private RelativeLayout mRlSearchRoot;
	private CustomGridView mAbroadGv;
	private CustomGridView mHomeGv;

	/**
	 * Null until a successful response; the grid click listeners read these lists by position.
	 */
	private List<AreaItemVO> aboradList;
	private List<AreaItemVO> homeList;

	private CountryItemAdapter aAdapter;
	private CountryItemAdapter hAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void initDatas() {
		GetCountryListReq req = new GetCountryListReq();
		// This activity is passed as the listener with null userData, so every status code for the
		// request arrives in onResponse.
		HttpLoader.getDefault(this).getCountryList(req, new GetCountryListHandler(this, null));
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_country_seller);
	}

	@Override
	protected void initTop() {
		enableNormalTitle(true, R.string.country_list_title);
		enableBack(true);
	}

	@Override
	protected void initViews() {
		mRlSearchRoot = (RelativeLayout) findViewById(R.id.rl_dicovery_search_seller_root);
		mAbroadGv = (CustomGridView) findViewById(R.id.abroad_seller_gridview);
		mHomeGv = (CustomGridView) findViewById(R.id.home_seller_gridview);
	}

	@Override
	protected void initListeners() {
		mRlSearchRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentManager.goSearchSellerActivity(DiscoveryCountryActivity.this);
			}
		});
		mAbroadGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// The position maps straight into aboradList because the adapter was built from
				// that same list; only the area name is passed on.
				AreaItemVO area = aboradList.get(position);
				IntentManager.goCountrySellerActivity(DiscoveryCountryActivity.this, area
						.getAreaName());
			}
		});
		mHomeGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				AreaItemVO area = homeList.get(position);
				IntentManager.goCountrySellerActivity(DiscoveryCountryActivity.this, area
						.getAreaName());
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// The base class sees each code before the handling here.
		super.onResponse(code, jsonObject, userData);
		switch (code) {
		case RESPONSE_SUCCESS: // response successful
			cancelWaitDialog();
			enableFailure(false, false);
			GetCountryListResp resp = (GetCountryListResp) jsonObject;
			DiscoverCountryVO vo = resp.getData();
			aboradList = vo.getAborad();
			homeList = vo.getHome();
			// A null or empty list leaves that grid without an adapter, so it shows nothing and
			// can't be clicked.
			if (aboradList != null && aboradList.size() > 0) {
				aAdapter = new CountryItemAdapter(this, aboradList);
				mAbroadGv.setAdapter(aAdapter);
			}
			if (homeList != null && homeList.size() > 0) {
				hAdapter = new CountryItemAdapter(this, homeList);
				mHomeGv.setAdapter(hAdapter);
			}
			break;
		// Shows the server's moreInfo text when the payload is a BaseResponse, otherwise an empty
		// detail string.
		case RESPONSE_DONE: // logic error
			JMiUtil
					.toast(
							this,
							R.string.discovery_get_data_failure,
							(jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
									.getMoreInfo() : "");
			cancelWaitDialog();
			break;
		case RESPONSE_FAIL: // format error
			JMiUtil.toast(this, R.string.discovery_get_data_failure);
			cancelWaitDialog();
			break;
		// Unlike the logic and format errors, this case also brings up the failure view.
		case RESPONSE_ERROR: // network unavailable
			cancelWaitDialog();
			enableFailure(true, true);
			JMiUtil.toast(this, R.string.common_network_unavaiable);
			break;
		// Shows the wait dialog that every other case closes.
		case RESPONSE_START: // request started
			enableFailure(true, false);
			showWaitDialog();
			break;
		}
	}

}
