/*
 * Lists sellers for one country and opens a seller's personal page when a row is tapped. The
 * country comes from the "value" query parameter of a VIEW intent's URI, or else from the
 * "COUNTRY" extra; it is read in initTop and then used for the title and by initDatas. initDatas
 * sends a DiscoveryReq with GetSellerType.PART, and onResponse fills the adapter or hides the
 * content and shows a notice. onFailed, registered as the failure listener, re-runs initDatas as a
 * retry, and the right navigation action opens a web page for the buyer application with the
 * user's uid appended.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.DiscoveryVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.DiscoveryHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DiscoveryReq;
import com.tordevan.android.jiemi.data.http.bizinterface.DiscoveryResp;
import com.tordevan.android.jiemi.ui.adapter.CountrySellerAdapter;
import com.tordevan.android.jiemi.ui.widget.ReboundListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

public class CountrySellerActivity extends BaseActivity implements HttpResponseListener,BaseActivity.OnFailureListener, BaseActivity.OnBackListener,BaseActivity.OnNavRightListener{
	private String country;
	private ReboundListView mListView;
	private LinearLayout layout_root;
	private CountrySellerAdapter mAdapter;
	/**
	 * Holds the list last received from the server; row clicks index into it, so it must match
	 * what the adapter shows.
	 */
	private List<DiscoveryVO> dataVO; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
        Intent intent = getIntent();
        if (intent != null) {
            // A VIEW intent carries the country in its URI; if that URI is missing, country stays
            // null.
            if(Intent.ACTION_VIEW.equals(intent.getAction())){
                Uri uri = intent.getData();
                if (uri != null) {
                    country = uri.getQueryParameter("value");
                }
            } else {
            	country = intent.getStringExtra("COUNTRY");
            }
        }
        
        enableBack(true);
        enableNormalTitle(true, country);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_discovery);
	}

	@Override
	protected void initViews() {
		enableFailure(true,false);
		
		layout_root = (LinearLayout) findViewById(R.id.discovery_layout_root);
		mListView = (ReboundListView) findViewById(R.id.discovery_list);
		mAdapter = new CountrySellerAdapter(this);
		mListView.setAdapter(mAdapter);
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The tapped position is used directly as an index into dataVO to get the seller's
				// uid and roles.
				IntentManager.goPersonalPageActivity(CountrySellerActivity.this,dataVO.get(position).getUid(),dataVO.get(position).getRoles());
			}
		});
		setOnFailureListener(this);
	}

	@Override
	protected void initDatas() {
		// The handler gets null user data because this screen sends only one kind of request.
		DiscoveryReq req = new DiscoveryReq(country, DiscoveryReq.GetSellerType.PART);
		HttpLoader.getDefault(this).getDiscovery(req, new DiscoveryHandler(this, null));
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initErrorView() {
		
	}

	@Override
	public void onFailed() {
		initDatas();
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		switch (code) {
		case RESPONSE_START: // request started
			enableFailure(true,false);
			showWaitDialog();
			break;

		case RESPONSE_SUCCESS: // success
			cancelWaitDialog();
			enableFailure(false,false);
			dataVO = ((DiscoveryResp)jsonObject).getData();
			// A null or empty list hides the whole content area and shows a notice that the data
			// is still being compiled.
			if(dataVO != null && dataVO.size()>0){
				mAdapter.updateList(dataVO);
			}else{
				layout_root.setVisibility(View.GONE);
				JMiUtil.toast(this, "数据正在统计中,敬请期待...");
			}
			// A null list shows a second toast after the notice from the branch above.
			if(dataVO ==null){
				JMiUtil.toast(this, R.string.discovery_data_null);
			}
			break;

		case RESPONSE_DONE:
		case RESPONSE_FAIL: // failure or error
			cancelWaitDialog();
			layout_root.setVisibility(View.GONE);
			JMiUtil.toast(this, "数据正在统计中,敬请期待...");
			break;

		case RESPONSE_ERROR: // network unavailable
			cancelWaitDialog();
			// Only a network error turns the failure view on in this second mode; the other cases
			// switch it off or leave it as it was.
			enableFailure(true,true);
			JMiUtil.toast(this, R.string.common_network_unavaiable);
			break;

		default:
			break;
		}
	}

	@Override
	public void onBack() {
		finish();
	}

	@Override
	public void onNavRight() {
		// The web page URL is JMiCst.API_URL plus the BUYER_AUTH_APPLY path plus the current
		// user's uid.
		IntentManager.goWebActivity(this, getString(R.string.user_buyer_apply), JMiCst.API_URL + JMiCst.REQUEST_API.BUYER_AUTH_APPLY+Global.getUserInfo().getUid(), true);
	}
}
