/*
 * Shows one buyer's goods under one tag as a pull-up paged list with two goods per row. onCreate
 * reads the user id, tag id, tag name and user name from the intent before super.onCreate. It then
 * builds the header and list and requests page 0. Each pull-up requests GOODS_PAGE. onResponse
 * pairs the returned items into row objects, appends them to the adapter, and advances the page
 * counter.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthBuyerGoodsItemVOOld;
import com.tordevan.android.jiemi.data.domain.bizentity.ChooseGoodsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetChooseProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetChooseProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetChooseProductResp;
import com.tordevan.android.jiemi.ui.adapter.AuthBuyerProAdapterOld;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

/*
 * 认证买手新标签接口
 */
public class AuthBuyerLabelActivity extends BaseActivity implements HttpResponseListener, BaseActivity.OnFailureListener {
	private static final int PAGE_SIZE = 10;
	private View heardView;
	private ImageView back;
	private TextView name;
	private TextView labelNum;
	private String userName;
	private PullToRefreshListView mListView;
	private AuthBuyerProAdapterOld mGoodsAdapter; // 买手购物清单的adapter
	private String labelName;
	private String labelId;
    private String mUserId;  // 买手的id
	/**
	 * Next page that a pull-up requests; the first load asks for page 0 directly, and a page that
	 * returns items moves this to 1.
	 */
	private int GOODS_PAGE=0; // 当前的页数 默认值是0
	/**
	 * Passed to the handler as user data; onResponse handles only this value.
	 */
	private static final int REQUEST_GOODS = 0; // 请求获取购物清单的消息标签
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent=getIntent();
		if(intent!=null){
			mUserId = intent.getStringExtra("userId");
			labelId=intent.getStringExtra("TagId");
			labelName=intent.getStringExtra("tagName");
			userName=intent.getStringExtra("userName");
		}
		super.onCreate(savedInstanceState);
		initHeaderView();
		initPullRefreshScrollView();
		enableFailure(false, false);
		setOnFailureListener(this);
		enableTop(false);
		getGoodsData(0, PAGE_SIZE);

		
	}

	@Override
	protected void initTop() {
		//do nothing
		

	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.auth_buyer_label);

	}

	private void initHeaderView() {
		heardView = LayoutInflater.from(this).inflate(
				R.layout.auth_buyer_label_header_layout, null);
		labelNum=(TextView) heardView.findViewById(R.id.label_num);
		// The back button and name are looked up in the activity layout, not in the inflated
		// header, which supplies only labelNum.
		back=(ImageView) findViewById(R.id.back);
		name=(TextView) findViewById(R.id.name);
		back.setOnClickListener(this);
		name.setText(userName);
		
	}
	/**
	 * 初始化Listview
	 */
	private void initPullRefreshScrollView() {

		mListView = (PullToRefreshListView) findViewById(R.id.person_goods_listview);
		// The header is attached before the adapter is set.
		mListView.getRefreshableView().addHeaderView(heardView);
		mGoodsAdapter = new AuthBuyerProAdapterOld(this, "11");
		mListView.setAdapter(mGoodsAdapter);
		mListView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
							getGoodsData(GOODS_PAGE, PAGE_SIZE);
					}
				});
		// Only pulling from the end is enabled, so loading goes through onPullUpToRefresh and the
		// pull-down callback stays empty.
		mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

	}
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// The user data is cast to Integer; responses tagged with anything other than 0 are
		// ignored.
		int  type=(Integer) userData;
		LogUtil.d(tag, "=="+"reqtype"+"=="+type);
		if (type==0){
		
		switch (code) {
		case RESPONSE_SUCCESS :
			ChooseGoodsVO chooseGoodsVO=((GetChooseProductResp)jsonObject).getData();
			// The tag heading with the total count is shown only when the total is non-zero.
			if(chooseGoodsVO.getTotal()!=0){
				labelNum.setText(Html.fromHtml(getResources().getString(R.string.label_num,labelName,chooseGoodsVO.getTotal())));
			}
			List<GoodsItemVO>  goodsList=chooseGoodsVO.getRows();
				if(goodsList!=null&&goodsList.size()>0){
					List<AuthBuyerGoodsItemVOOld> authBuyerGoodsItemVOs=new ArrayList<AuthBuyerGoodsItemVOOld>();
					AuthBuyerGoodsItemVOOld authBuyerGoodsItemVO=new AuthBuyerGoodsItemVOOld();
					// Even positions start a new row and odd positions fill its second slot and
					// commit it; with 5 items the rows are (0,1), (2,3) and (4), the last
					// committed alone.
					for(int i=0;i<goodsList.size();i++){
						if(i%2==0){
							authBuyerGoodsItemVO=new AuthBuyerGoodsItemVOOld();
							authBuyerGoodsItemVO.setGoodsItemVOo(goodsList.get(i));
							
							if(i+1==goodsList.size()){
								authBuyerGoodsItemVOs.add(authBuyerGoodsItemVO);
							}
							
						}else{
							authBuyerGoodsItemVO.setGoodsItemVOt(goodsList.get(i));
							authBuyerGoodsItemVOs.add(authBuyerGoodsItemVO);
						}
						
					}
					mGoodsAdapter.addList(authBuyerGoodsItemVOs);
					// The page advances only when items came back, so after an empty page the next
					// pull asks for the same page number again.
					GOODS_PAGE++;
				}
			mListView.onRefreshComplete();
		break;
		// DONE, FAIL and ERROR fall through to one branch that only stops the refresh indicator.
		case RESPONSE_DONE :
		
		case RESPONSE_FAIL :
		
		case RESPONSE_ERROR :
			mListView.onRefreshComplete();
			break;
		}
		
		
	}
	}
	@Override
	public void onFailed() {
		
		
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	
		
	}
	
	
	/**
	 * 获取买手购物清单
	 **/
	private void  getGoodsData(int page,int pagesize){
		LogUtil.i(tag, "getGoodsData!  page:" + page);
		// Builds the request from the buyer id, tag id, page and page size; the response comes
		// back tagged with REQUEST_GOODS.
		GetChooseProductReq goodsReq=new GetChooseProductReq(mUserId,this.labelId,page, pagesize);
		LogUtil.d(tag, "==REQUEST_GOODS=="+REQUEST_GOODS);
		HttpLoader.getDefault(AuthBuyerLabelActivity.this)
				.getChooseProductByUser(goodsReq,new GetChooseProductHandler(this,REQUEST_GOODS));
	}
	

	
	@Override 
	protected void onResume() {
		super.onResume(); 
		
	} 
}
