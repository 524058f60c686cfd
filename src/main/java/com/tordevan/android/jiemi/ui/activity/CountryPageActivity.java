/*
 * Shows a tag or country page: a header with the tag's image, banner, counts, description and
 * follow state, above a two-column product feed in a pull-to-refresh list. The title, tag id and
 * type come from the starting intent, and most list state (mListView, mAllAdapter, currentPage,
 * times, tagName, requestName, follow views) is inherited from TagBaseActivity. getFeed requests
 * page currentPage of ten items for the tag; onResponse fills the header only on page zero, pairs
 * the returned feeds into rows, replaces or appends them, and then advances currentPage. Pull-down
 * resets paging to zero, pull-up asks for the next page only when the list already has rows.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeProVO;
import com.tordevan.android.jiemi.data.domain.bizentity.TagePageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.TagPageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.TagPageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.TagPageResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.CountryTagItemAdapter;
import com.tordevan.android.jiemi.ui.adapter.HomeProAdapter;
import com.tordevan.android.jiemi.ui.widget.CustomGridView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class CountryPageActivity extends TagBaseActivity implements OnClickListener {
	private ImageView singIV,countryIV, persionIV,presionrzIV;
	private RelativeLayout buyerRl;
	private TextView proTv,followersTV,  singNameTV,
			singDec,  persionNameTV, persionDescTV,nameTypeTV;
	private CustomGridView customGridView;
	private CountryTagItemAdapter countryTagItemAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 获取传递过来的参数
		if (getIntent() != null) {
			Intent intent = getIntent();
			titleString = intent.getStringExtra("title");
			idString = intent.getStringExtra("id");
			type=intent.getIntExtra("type", 0);
			// tagName and requestName both take the title, so the header checks in onResponse that
			// compare them pass for this screen.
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
		
		View headView=View.inflate(this, R.layout.layout_sing_country_page_head, null);
		singIV=(ImageView) headView.findViewById(R.id.country_icon);
		proTv=(TextView) headView.findViewById(R.id.products_num);
		followersTV=(TextView) headView.findViewById(R.id.followers_num);
		singNameTV=(TextView) headView.findViewById(R.id.country_name);
		singDec=(TextView) headView.findViewById(R.id.sing_desc);
		
		mListView = (PullToRefreshListView) findViewById(R.id.sing_page_listview);
		countryIV=(ImageView) headView.findViewById(R.id.country_img);
		
		persionIV=(ImageView) headView.findViewById(R.id.personal_icon);
		presionrzIV=(ImageView) headView.findViewById(R.id.personal_renzheng_lable);
		persionNameTV=(TextView) headView.findViewById(R.id.per_name);
		persionDescTV=(TextView) headView.findViewById(R.id.per_desc);
		
		customGridView=(CustomGridView) headView.findViewById(R.id.sing_list);
		buyerRl=(RelativeLayout) headView.findViewById(R.id.buyer_rl);
		topIV = (ImageView) findViewById(R.id.top);
		nameTypeTV=(TextView) headView.findViewById(R.id.name_type);
		mAllAdapter = new HomeProAdapter(CountryPageActivity.this, "", "");
		mListView.setAdapter(mAllAdapter);
		// The banner keeps a 620:280 width-to-height ratio; on a 1080 px wide screen the height is
		// 1080 * 280 / 620 = 487 after integer division.
		int heigh = getWindowManager().getDefaultDisplay().getWidth() * 280 / 620;
		ViewGroup.LayoutParams params = countryIV.getLayoutParams();
		params.height = heigh;
		countryIV.setLayoutParams(params);
		
		topIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The top button jumps the inner ListView back to its first row.
				mListView.getRefreshableView().setSelection(0);
			}
		});
		
		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(CountryPageActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-down restarts from page zero and clears times, so the next reply refills
				// the header and replaces the list.
				currentPage = 0;
				times = 0;
				getFeed(mTimeStamp, chooseType, chooseIdString);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Pull-up only requests more when rows are already shown; otherwise it ends the
				// refresh after 200 ms and tells the user there is no more feed.
				if (mAllAdapter.getCount() > 0) {
					getFeed(mTimeStamp, chooseType, chooseIdString);
				} else {
					JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
						@Override
						public void run() {
							mListView.onRefreshComplete();
						}
					}, 200);
					JMiUtil.toast(CountryPageActivity.this, R.string.home_no_nore_feed);
				}
			}
		});
		// The stored "home_tuijian" value defaults to 0 and is kept in mTimeStamp by getFeed; the
		// request itself is built only from currentPage, idString and type.
		mTimeStamp = (Long) JMiPreferences.getData(CountryPageActivity.this, "home_tuijian",
				new Long(0));
		getFeed(mTimeStamp, chooseType, chooseIdString);
		// nameTv and backIv are inherited views; the back button simply closes the page.
		nameTv.setText(titleString);
		backIv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
				
	}

	@Override
	protected void initDatas() {

	}
	
	/**
	 * Only timeStamp is kept from the arguments; the page number comes from the currentPage field,
	 * so callers must set it before calling.
	 */
	private void getFeed(long timeStamp, int choosetype, String chooseid) {
		mTimeStamp = timeStamp;
		TagPageReq tagPageReq=new TagPageReq();
		tagPageReq.setSize(10);
		tagPageReq.setPage(currentPage);
		tagPageReq.setTagId(idString);
		tagPageReq.setType(type);
		// The handler is tagged with 2, but onResponse here does not look at the user data.
		HttpLoader.getDefault(this).getTagPageList(tagPageReq,new TagPageHandler(CountryPageActivity.this, 2));

	}

	
	
	
	@Override
	protected void initListeners() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.navbar_right_iv:
			break;

		default:
			break;
		}
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		switch (code) {
		case RESPONSE_START: // request started
			// The wait dialog shown here is dismissed by each of the success, done, fail and
			// network-error cases.
			showWaitDialog();
			break;
		case RESPONSE_SUCCESS: // success
			cancelWaitDialog();
			mListView.onRefreshComplete();
			TagePageVO tagePageVO=((TagPageResp) jsonObject).getData();
			if (tagePageVO != null) {
				// times is taken from the tag's creation time only on the first page.
				if (currentPage == 0) {
					times = tagePageVO.getCreatedAt();
				}
				// Header views are filled only from the first page; later pages only add feed
				// rows.
				if (currentPage == 0 && tagName == requestName) {
					this.tagePageVO = tagePageVO;
					
					// Without a label image the tag name is shown as text in its place.
					if (StringUtil.isNotBlank(tagePageVO.getLabelImage())) {
						mImageLoader.displayImage(tagePageVO.getLabelImage(), singIV, Global.mDefaultOptions);
					}else {
						nameTypeTV.setVisibility(View.VISIBLE);
						nameTypeTV.setText(tagName);
					}
					if (StringUtil.isNotBlank(tagePageVO.getBanner())) {
						mImageLoader.displayImage(tagePageVO.getBanner(), countryIV, Global.mDefaultOptions);
					}
					if (tagName == requestName) {

					proTv.setText(String.valueOf(tagePageVO.getProducts()));
					followersTV.setText(String.valueOf(tagePageVO.getFans()));
					singNameTV.setText(String.valueOf(tagePageVO.getLabelName()));
					if (StringUtil.isNotBlank(tagePageVO.getLabelDes())) {
					singDec.setText(String.valueOf(tagePageVO.getLabelDes()));
					}
					}
					// Only the followed state is styled here; nothing resets the follow views when
					// isFollow is false.
					if (tagePageVO.getIsFollow() ) {
						followLl.setBackgroundResource(R.drawable.shape_bac_5_n_n);
						followTv.setText(R.string.add_friends_added);
						followTv.setTextColor(getResources().getColor(R.color.common_gray_light_n));
						followIv.setBackgroundResource(R.drawable.followed);
					}
				}
					// When labelFeeds is null, currentPage does not advance, so the next pull-up
					// asks for the same page again.
					if (tagePageVO.getLabelFeeds() != null) {
		
						List<HomeProVO> cardNewVOs = new ArrayList<HomeProVO>();
						// This first instance is replaced at index 0, so only objects created
						// inside the loop reach the list.
						HomeProVO authBuyerGoodsItemVO = new HomeProVO();
						// pair feeds two per row
						for (int i = 0; i < tagePageVO
								.getLabelFeeds().size(); i++) {
			
							// Feeds are paired two per row: with five feeds, rows are (0,1), (2,3)
							// and (4), giving three rows; the odd last feed is added alone by the
							// size check.
							if (i % 2 == 0) {
								authBuyerGoodsItemVO = new HomeProVO();
								authBuyerGoodsItemVO
										.setCardVO(tagePageVO.getLabelFeeds().get(
												i));
								if (i + 1 == tagePageVO
										.getLabelFeeds().size())
									cardNewVOs.add(authBuyerGoodsItemVO);
							} else {
								authBuyerGoodsItemVO
										.setCardVOt(tagePageVO.getLabelFeeds().get(
												i));
								cardNewVOs.add(authBuyerGoodsItemVO);
							}
		
						}
						// The first page replaces the adapter's rows, later pages append to them.
						if (currentPage == 0) {
							mAllAdapter.updateList(cardNewVOs);
						} else {
							mAllAdapter.addList(cardNewVOs);
						}
						// Incremented after every non-null feed list, so the next request asks for
						// the following page.
						currentPage++;
					}
			}else {
				// A successful reply without data is shown to the user as a failure.
				JMiUtil.toast(CountryPageActivity.this, R.string.get_sign_failure);
			}
			break;
		// Done and fail end the same way: the refresh stops, a failure toast is shown and the wait
		// dialog closes.
		case RESPONSE_DONE: // failure
			mListView.onRefreshComplete();
			JMiUtil.toast(CountryPageActivity.this, R.string.get_sign_failure);
			cancelWaitDialog();
			break;
		case RESPONSE_FAIL: // error
			mListView.onRefreshComplete();
			JMiUtil.toast(CountryPageActivity.this, getResources().getString(R.string.get_sign_failure));

			cancelWaitDialog();
			break;
		case RESPONSE_ERROR: // network unavailable
			mListView.onRefreshComplete();
			cancelWaitDialog();
			JMiUtil.toast(CountryPageActivity.this, R.string.common_network_unavaiable);
			break;
		default:
			break;
		}
	}

	@Override
	protected void initErrorView() {

	}
	
}
