/*
 * Shows a tag page: a header with the tag's image or name, product and follower counts,
 * description and a row of related-label chips, above a pull-to-refresh list of product cards.
 * Every load goes through getFeed, which sends a TagPageReq for the current page, and onResponse
 * handles the reply tagged with userData 2. Paging state (currentPage, times) and the chosen label
 * (chooseIdString, chooseType, requestName) are fields shared by the refresh listener, onResponse
 * and the chip click handler textClick. Each of those resets or advances that state before it
 * calls getFeed. On page 0 the adapter's list is replaced; later pages are appended to it.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeProVO;
import com.tordevan.android.jiemi.data.domain.bizentity.LabelVO;
import com.tordevan.android.jiemi.data.domain.bizentity.TagePageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.TagPageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.TagPageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.TagPageResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.HomeProAdapter;
import com.tordevan.android.jiemi.ui.widget.WordWrapView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SingPageActivity extends TagBaseActivity implements View.OnClickListener{
	
	public static final int SENDIDCARD=0X01;
	private ImageView singIV;
	private TextView proTv;
	private TextView followersTV;
	private TextView singNameTV;
	private TextView singDec;
	private WordWrapView wordWrapView;
	private TextView nameTypeTV;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The extras are read before super.onCreate, so titleString, idString and type are already
		// set for anything the base class runs during that call. tagName and requestName start out
		// as the same String object as titleString.
		if(getIntent() != null){
			Intent intent = getIntent();
			titleString = intent.getStringExtra("title");
			idString = intent.getStringExtra("id");
			type = intent.getIntExtra("type", 0);
			tagName = titleString;
			requestName = titleString;
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		enableTop(false);
	}

	@Override
	protected void initViews() {
		View headView = View.inflate(this, R.layout.layout_sing_page_head, null);
		singIV = (ImageView) headView.findViewById(R.id.personal_icon);
		proTv = (TextView) headView.findViewById(R.id.products_num);
		followersTV = (TextView) headView.findViewById(R.id.followers_num);
		singNameTV = (TextView) headView.findViewById(R.id.sing_name);
		singDec = (TextView) headView.findViewById(R.id.sing_desc);
		mListView = (PullToRefreshListView) findViewById(R.id.sing_page_listview);
		wordWrapView = (WordWrapView)headView.findViewById(R.id.sing_text);
		topIV = (ImageView) findViewById(R.id.top);
		nameTypeTV = (TextView) headView.findViewById(R.id.name_type);
		mAllAdapter = new HomeProAdapter(this,"",""); 
		mListView.setAdapter(mAllAdapter);
		topIV.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Scrolls the inner ListView back to its first row.
				mListView.getRefreshableView().setSelection(0);
			}
		});
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(SingPageActivity.this,
						System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Resetting currentPage to 0 makes onResponse treat the reply as a first page, so
				// it calls updateList and replaces the rows instead of appending.
				currentPage = 0;
				times = 0;
				getFeed(mTimeStamp, chooseType, chooseIdString);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Loads more only when rows are already shown. With an empty list it shows a "no
				// more" toast and ends the refresh animation after 200 ms on the main thread.
				if (mAllAdapter.getCount() > 0) {
					getFeed(mTimeStamp, chooseType, chooseIdString);
				} else {
					JMiApplication.getInstance().executeInMainThreadWithDelay(
							new Runnable() {
								@Override
								public void run() {
									mListView.onRefreshComplete();
								}
							}, 200);

					JMiUtil.toast(SingPageActivity.this,
							R.string.home_no_nore_feed);
				}
			}
		});
		// The stored timestamp is read with a default of 0L before the first load.
		mTimeStamp = (Long) JMiPreferences.getData(this, "home_tuijian",
				Long.valueOf(0));
		getFeed(mTimeStamp, chooseType, chooseIdString);
		nameTv.setText(titleString);
		backIv.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	/**
	 * Asks for page currentPage, 10 items per page, for idString and type, with the chosen
	 * label's id and type as the related tag when a label id is chosen. The userData value 2 is
	 * how onResponse tells this reply apart.
	 */
	private void getFeed(long timeStamp, int choosetype, String chooseid) {
		mTimeStamp = timeStamp;
		TagPageReq req = new TagPageReq();
		req.setSize(10);
		req.setPage(currentPage);
		req.setTagId(idString);
		req.setType(type);
		// Related-tag fields are sent only when a non-chosen-all label id is set. With a blank
		// chooseid the request covers the whole tag.
		if(StringUtil.isNotBlank(chooseid)){
			req.setRelatsTagId(chooseid);
			req.setRelatsType(choosetype);
		}
		// The 2 passed to the handler comes back as userData in onResponse, which ignores every
		// other value.
		HttpLoader.getDefault(this).getTagPageList(req,
				new TagPageHandler(this, 2));
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {

	}

	

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		
		default:
			break;
		}
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// This local type hides the type field that getFeed sends in requests.
		Integer type = (Integer)userData;
		if(type == 2){
			switch(code){
				case RESPONSE_START:
					showWaitDialog();
					break;
				case RESPONSE_SUCCESS:
					cancelWaitDialog();
					mListView.onRefreshComplete();
					TagePageVO tagePageVO = ((TagPageResp)jsonObject).getData();
					if(tagePageVO == null){
						JMiUtil.toast(this, R.string.get_sign_failure);
						break;
					}
					// On the first page, times is taken from the reply's createdAt, even when that
					// value is 0.
					if(currentPage == 0){
						times = tagePageVO.getCreatedAt();
					}
					// The header is filled only on page 0 and only while requestName still refers
					// to the same object as tagName, meaning the base tag or the "全部" chip. After
					// a specific chip is clicked, the header stays as it was.
					if(currentPage == 0 && tagName == requestName){
						this.tagePageVO = tagePageVO;
						if(StringUtil.isNotBlank(tagePageVO.getLabelImage())){
							mImageLoader.displayImage(tagePageVO.getLabelImage(), singIV, Global.mDefaultOptions);
						}else{
							// Without a label image, the tag name is shown as text in place of the
							// picture.
							nameTypeTV.setVisibility(View.VISIBLE);
							nameTypeTV.setText(tagName);
						}
						if(tagName == requestName){
							proTv.setText(String.valueOf(tagePageVO.getProducts()));
							followersTV.setText(String.valueOf(tagePageVO.getFans()));
							singNameTV.setText(String.valueOf(tagePageVO.getLabelName()));
							if(StringUtil.isNotBlank(tagePageVO.getLabelDes())){
								singDec.setText(String.valueOf(tagePageVO.getLabelDes()));
							}
						}
						if(tagePageVO.getCreatedAt() != 0){
							times = tagePageVO.getCreatedAt();
						}
						// getIsFollow is a Boolean that may be null, so null counts as not
						// followed and leaves the follow button unchanged.
						if(tagePageVO.getIsFollow() != null && tagePageVO.getIsFollow()){
							followLl.setBackgroundResource(R.drawable.shape_bac_5_n_n);
							followTv.setText(R.string.add_friends_added);
							followTv.setTextColor(this.getResources().getColor(R.color.common_gray_light_n));
							followIv.setBackgroundResource(R.drawable.followed);
						}
						// A "全部" entry with only a name set is put in front of the server's
						// labels. Because i == 0 marks it, it starts out highlighted.
						if(tagePageVO.getOtherLabel() != null && tagePageVO.getOtherLabel().size() > 0){
							labelVOs = tagePageVO.getOtherLabel();
							LabelVO labelVO = new LabelVO();
							labelVO.setLabelname("全部");
							labelVOs.add(0, labelVO);
							wordWrapView.removeAllViews();
							for(int i=0;i<labelVOs.size();i++){
								TextView t = new TextView(this);
								t.setText(labelVOs.get(i).getLabelname());
								if(i == 0){
									t.setTextColor(this.getResources().getColor(R.color.common_white));
									t.setBackgroundResource(R.drawable.shape_logistics_old_product);
								}else{
									t.setTextColor(this.getResources().getColor(R.color.common_rose_red));
								}
								// Each chip gets its own listener that holds that label's name, id
								// and type.
								t.setOnClickListener(new textClick(labelVOs.get(i).getLabelname(),labelVOs.get(i).getLabelId(),labelVOs.get(i).getType()));
								wordWrapView.addView(t);
							}
						}
						
					}
					if(tagePageVO.getLabelFeeds()!=null){
					//处理商品数据
					List<HomeProVO> cardNewVOs = new ArrayList<HomeProVO>();
					HomeProVO authBuyerGoodsItemVO = new HomeProVO();
					// Cards are paired two per HomeProVO row. Even indexes start a row and odd
					// indexes fill its second slot and add it. With 5 feeds, rows are (0,1), (2,3)
					// and (4), and the last row is added by the i+1 == size check.
					for(int i=0;i<tagePageVO.getLabelFeeds().size();i++){
						if(i % 2==0){
							authBuyerGoodsItemVO = new HomeProVO();
							authBuyerGoodsItemVO.setCardVO(tagePageVO.getLabelFeeds().get(i));
							if(i+1 == tagePageVO.getLabelFeeds().size()){
								cardNewVOs.add(authBuyerGoodsItemVO);
							}
						}else{
							authBuyerGoodsItemVO.setCardVOt(tagePageVO.getLabelFeeds().get(i));
							cardNewVOs.add(authBuyerGoodsItemVO);
						}
					}
					// Page 0 replaces the adapter's rows; any later page appends.
					if(currentPage == 0){
						mAllAdapter.updateList(cardNewVOs);
					}else{
						mAllAdapter.addList(cardNewVOs);
					}
					// currentPage advances only when labelFeeds is non-null, so a reply without
					// feeds leaves the next pull-up asking for the same page.
					currentPage = currentPage + 1;
					}
					break;
				case RESPONSE_DONE:
					mListView.onRefreshComplete();
					JMiUtil.toast(this,R.string.get_sign_failure);
					cancelWaitDialog();
					break;
				case RESPONSE_FAIL:
					mListView.onRefreshComplete();
					JMiUtil.toast(this,getResources().getString(R.string.get_sign_failure));
					cancelWaitDialog();
					break;
				case RESPONSE_ERROR:
					mListView.onRefreshComplete();
					cancelWaitDialog();
					JMiUtil.toast(this,R.string.common_network_unavaiable);
					break;
			}
		}
	}

	@Override
	protected void initErrorView() {
	}
	/**
	 * Click handler for one label chip. It switches the list to that label, redraws the chips and
	 * reloads from page 0.
	 */
	private class textClick implements View.OnClickListener {
		private String name;
		private String id;
		int type;

		public textClick(String name,String id,int type) {
			this.name = name;
			this.id = id;
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			// Choosing a label resets paging and stores its id and type for getFeed. For the "全部"
			// chip, requestName is pointed back at tagName, so the header may be refilled on the
			// next first page.
			requestName = name;
			currentPage = 0;
			chooseIdString = id;
			times = 0;
			chooseType = type;
			if(requestName.equals("全部")){
				requestName = tagName;
			}
			wordWrapView.removeAllViews();
			for(int i=0;i<labelVOs.size();i++){
				TextView t = new TextView(SingPageActivity.this);
				t.setText(labelVOs.get(i).getLabelname());
				// The chips are rebuilt, and every chip whose name equals the clicked name is
				// highlighted.
				if(labelVOs.get(i).getLabelname().equals(name)){
					t.setTextColor(SingPageActivity.this.getResources().getColor(R.color.common_white));
					t.setBackgroundResource(R.drawable.shape_logistics_old_product);
				}else{
					t.setTextColor(SingPageActivity.this.getResources().getColor(R.color.common_rose_red));
				}
				t.setOnClickListener(new textClick(labelVOs.get(i).getLabelname(),labelVOs.get(i).getLabelId(),labelVOs.get(i).getType()));
				wordWrapView.addView(t);
			}
			getFeed(SingPageActivity.this.mTimeStamp, chooseType,
					chooseIdString);
		}
	}
	
}
