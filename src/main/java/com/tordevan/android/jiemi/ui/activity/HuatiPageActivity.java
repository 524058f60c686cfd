/*
 * Shows a tag page: a header with the tag's image, counts, name, description and related-label
 * chips, above a pull-to-refresh list of product cards laid out two per row. onCreate reads the
 * tag title, id and type from the intent, and initViews builds the header and sends the first
 * request. Every reply lands in onResponse, which fills the header only for the base tag's first
 * page and then replaces or appends list rows. Paging state (currentPage, times) and the chosen
 * related label (chooseIdString, chooseType, requestName) are shared by getFeed, onResponse and
 * the chip click handler, and each new selection or pull-down resets the page to 0 before
 * fetching.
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
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.cache.Global;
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

/**
 * 标签页
 */
public class HuatiPageActivity extends TagBaseActivity implements OnClickListener{
	public static final int SENDIDCARD = 1;
	private TextView followersTV,proTv,singNameTV,singDec;
	private WordWrapView wordWrapView;
	private ImageView singIV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent() != null) {
			Intent intent = getIntent();
			titleString = intent.getStringExtra("title");
			idString = intent.getStringExtra("id");
			type = intent.getIntExtra("type", 0);
			tagName = titleString;
			// tagName and requestName start as the same String object, and onResponse compares
			// them with == to decide whether the header data belongs to the base tag.
			requestName = titleString;
		}
		// The extras are stored before super.onCreate, so any setup it triggers already sees the
		// title, tag id and type.
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, titleString);
	}
	@Override
	protected void initViews() {
		View head = View.inflate(this, R.layout.layout_sing_huati_page_head, null);
		singIV = (ImageView) head.findViewById(R.id.huati_img);
		proTv = (TextView) head.findViewById(R.id.products_num);
		followersTV = (TextView) head.findViewById(R.id.followers_num);
		singNameTV = (TextView) head.findViewById(R.id.huati_name);
		singDec = (TextView) head.findViewById(R.id.sing_desc);
		mListView = (PullToRefreshListView) findViewById(R.id.sing_page_listview);
		wordWrapView = (WordWrapView) head.findViewById(R.id.sing_text);

		topIV = (ImageView) findViewById(R.id.top);
		mListView.getRefreshableView().addHeaderView(head);
		mAllAdapter = new HomeProAdapter(this, "", "");
		mListView.setAdapter(mAllAdapter);

		// The header image height is 310/640 of the screen width; on a 1080 px wide display that
		// is 1080*310/640 = 523 px in integer math.
		int width = getWindowManager().getDefaultDisplay().getWidth() * 310 / 640;
		ViewGroup.LayoutParams params = singIV.getLayoutParams();
		params.height = width;
		singIV.setLayoutParams(params);

		// 点击回到顶部
		topIV.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mListView.getRefreshableView().setSelection(0);
			}
		});

		mListView.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// 更新下拉布局上显示的最后刷新时间
				String label = DateUtils.formatDateTime(HuatiPageActivity.this, System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// A pull-down restarts at page 0 and clears times, so getFeed leaves times out of
				// the request and the next success replaces the list.
				currentPage = 0;
				times = 0;
				getFeed(mTimeStamp, chooseType, chooseIdString);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// More cards are requested only when something is already shown; with an empty
				// adapter no request is sent, the spinner is closed 200 ms later and a
				// no-more-feed toast appears.
				if (mAllAdapter.getCount() > 0) {
					getFeed(mTimeStamp, chooseType, chooseIdString);
				} else {
					JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
						@Override
						public void run() {
							mListView.onRefreshComplete();
						}
					}, 200);
					JMiUtil.toast(HuatiPageActivity.this, R.string.home_no_nore_feed);
				}
			}
		});

		// The stored timestamp defaults to 0 when the key is absent; getFeed only keeps it in
		// mTimeStamp and does not put it into the request.
		mTimeStamp = (Long) JMiPreferences.getData(HuatiPageActivity.this, "home_tuijian", (long)0);
		getFeed(mTimeStamp, chooseType, chooseIdString);
	}

	/**
	 * Asks for 10 items of currentPage for idString and type. From the second page on it also
	 * sends times, the createdAt value taken from the first page's reply. When a related label is
	 * chosen, meaning requestName differs in content from tagName, that label's id and type are
	 * added as the relats fields.
	 */
	private void getFeed(long timeStamp, int choosetype, String chooseid) {
		mTimeStamp = timeStamp;
		TagPageReq req = new TagPageReq();
		req.setSize(10);
		if (currentPage != 0) {
			req.setTimes(times);
		}
		req.setPage(currentPage);
		req.setTagId(idString);
		req.setType(type);
		if (!tagName.equals(requestName)) {
			req.setRelatsTagId(chooseid);
			req.setRelatsType(choosetype);
		}
		HttpLoader.getDefault(HuatiPageActivity.this).getTagPageList(req,
				new TagPageHandler(HuatiPageActivity.this, 2));
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		}
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				mListView.onRefreshComplete();
				TagePageVO tagePageVO = ((TagPageResp) jsonObject).getData();
				if (tagePageVO != null) {
					if (currentPage == 0) {
						times = tagePageVO.getCreatedAt();
					}
					// Header, follow state and chips are filled only for page 0 of the base tag;
					// after a related chip is picked requestName is a different object, so the
					// header keeps showing the base tag.
					if (currentPage == 0 && tagName == requestName) {
						this.tagePageVO = tagePageVO;
						if (StringUtil.isNotBlank(tagePageVO.getLabelImage())) {
							mImageLoader.displayImage(tagePageVO.getLabelImage(), singIV, Global.mDefaultOptions);
						}else {
							singIV.setVisibility(View.GONE);
						}
						if (tagName == requestName) {
							proTv.setText(String.valueOf(tagePageVO.getProducts()));
							followersTV.setText(String.valueOf(tagePageVO.getFans()));
							singNameTV.setText(String.valueOf(tagePageVO.getLabelName()));
							if (StringUtil.isNotBlank(tagePageVO.getLabelDes())) {
								singDec.setText(String.valueOf(tagePageVO.getLabelDes()));
							}
						}
						// Only the followed state is applied here; for an unfollowed tag,
						// followLl, followTv and followIv keep whatever styling they already have.
						if (tagePageVO.getIsFollow()) {
							followLl.setBackgroundResource(R.drawable.shape_bac_5_n_n);
							followTv.setText(R.string.add_friends_added);
							followTv.setTextColor(getResources().getColor(R.color.common_gray_light_n));
							followIv.setBackgroundResource(R.drawable.followed);
						}
						// A "全部" entry is put at index 0 of labelVOs, so it is drawn first and
						// highlighted; picking it maps back to the base tag in textClick.
						if (tagePageVO.getOtherLabel() != null && tagePageVO.getOtherLabel().size() > 0) {
							labelVOs = tagePageVO.getOtherLabel();
							LabelVO labelVO = new LabelVO();
							labelVO.setLabelname("全部");
							labelVOs.add(0, labelVO);
							wordWrapView.removeAllViews();
							for (int i = 0; i < tagePageVO.getOtherLabel().size(); i++) {
								TextView t = new TextView(this);
								t.setText(tagePageVO.getOtherLabel().get(i).getLabelname());
								if (i == 0) {
									t.setTextColor(getResources().getColor(R.color.common_white));
									t.setBackgroundResource(R.drawable.shape_logistics_old_product);
								}else {
									t.setTextColor(getResources().getColor(R.color.common_rose_red));
								}
								t.setOnClickListener(new textClick(labelVOs.get(i).getLabelname(),
										labelVOs.get(i).getLabelId(), labelVOs.get(i).getType()));
								wordWrapView.addView(t);
							}
						}
					}
					if (tagePageVO.getLabelFeeds() != null) {
						// 两张卡片一行, 第一页替换, 之后追加
						List<HomeProVO> rows = new ArrayList<HomeProVO>();
						// With 5 feeds, i = 0, 2 and 4 open new rows and i = 1 and 3 fill the
						// second slot, giving 3 rows; the last row has only setCardVO set.
						for (int i = 0; i < tagePageVO.getLabelFeeds().size(); i++) {
							if (i % 2 == 0) {
								rows.add(new HomeProVO());
								rows.get(rows.size() - 1).setCardVO(tagePageVO.getLabelFeeds().get(i));
							} else {
								rows.get(rows.size() - 1).setCardVOt(tagePageVO.getLabelFeeds().get(i));
							}
						}
						if (currentPage == 0) {
							mAllAdapter.updateList(rows);
						} else {
							mAllAdapter.addList(rows);
						}
						// currentPage advances only when feeds arrive, so a reply without
						// labelFeeds makes the next pull-up ask for the same page again.
						currentPage = currentPage + 1;
					}
				} else {
					JMiUtil.toast(this, R.string.get_sign_failure);
				}

				break;
			// RESPONSE_DONE is handled as a failure: the spinner stops and the same toast as
			// RESPONSE_FAIL is shown.
			case RESPONSE_DONE:
				mListView.onRefreshComplete();
				JMiUtil.toast(this, R.string.get_sign_failure);
				cancelWaitDialog();
				break;
			case RESPONSE_FAIL:
				mListView.onRefreshComplete();
				JMiUtil.toast(this, getResources().getString(R.string.get_sign_failure));
				cancelWaitDialog();
				break;
			case RESPONSE_ERROR:
				mListView.onRefreshComplete();
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
		}
	}

	@Override
	protected void initListeners() {

	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initErrorView() {

	}

	//替换标签，选到了一个标签
	private class textClick implements OnClickListener {

		private String name;
		private String id;
		int type;

		public textClick(String name, String id, int type) {
			this.name = name;
			this.id = id;
			this.type = type;
		}

		/**
		 * Picking a chip resets paging and stores the chip's id and type for getFeed. Choosing
		 * "全部" sets requestName back to tagName, which removes the relats fields from the request
		 * and lets the next reply refill the header. The chips are then rebuilt, highlighting only
		 * those whose name equals the clicked name, each with a new listener, before the first
		 * page is fetched.
		 */
		@Override
		public void onClick(View v) {
			requestName = name;
			currentPage = 0;
			chooseIdString = id;
			times = 0;
			chooseType = type;
			if (requestName.equals("全部")) {
				requestName = tagName;
			}
			wordWrapView.removeAllViews();
			for (int i = 0; i < labelVOs.size(); i++) {
				TextView t = new TextView(HuatiPageActivity.this);
				t.setText(labelVOs.get(i).getLabelname());
				if (labelVOs.get(i).getLabelname().equals(name)) {
					t.setTextColor(getResources().getColor(R.color.common_white));
					t.setBackgroundResource(R.drawable.shape_logistics_old_product);
				}else {
					t.setTextColor(getResources().getColor(R.color.common_rose_red));
				}
				
				t.setOnClickListener(new textClick(labelVOs.get(i).getLabelname(), labelVOs.get(i).getLabelId(), labelVOs.get(i).getType()));
				wordWrapView.addView(t);
			}

			getFeed(mTimeStamp, chooseType, chooseIdString);
		}

	}
}
