/*
 * Shows one home tab's feed in a pull-to-refresh list with a banner header, fetching pages over
 * HTTP and packing the feed cards two to a row. setId supplies the tab id and the banner data, so
 * it has to run before the view is created. Pulling down calls update, which resets currentPage to
 * 0; pulling up requests currentPage again. onResponse receives replies from the handler tagged 1.
 * It replaces the list on page 0, appends on later pages, and moves currentPage on only after a
 * non-empty page.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.FeedCardNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeProVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.HomeTabFeedsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.HomeTabFeedsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.HomeTabFeedsResp;
import com.tordevan.android.jiemi.ui.adapter.HomeProAdapter;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeFeedsTabFragment extends Fragment implements HttpResponseListener {

	private PullToRefreshListView mListView;
	private String id;
	private String bannerUrl;
	private ImageView shangouBanner;
	/**
	 * Next page to request. At 0 the next success replaces the rows; it rises by one after each
	 * non-empty page.
	 */
	private int currentPage = 0;
	private String bannerImage;
	protected ImageLoader mImageLoader;
	private HomeProAdapter mAdapter;
	List<FeedCardNewVO> mFeedList = null;
	/**
	 * Page size sent with every request.
	 */
	private int size = 20;

	public void setId(String id, String bannerImage, String bannerUrl) {
		this.id = id;
		this.bannerImage = bannerImage;
		this.bannerUrl = bannerUrl;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.fragment_home, container, false);
		mListView = (PullToRefreshListView) view.findViewById(R.id.fragment_home_listview);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		// Must follow initViews, which is where shangouBanner is assigned. The banner opens
		// bannerUrl with an empty title.
		initClass(shangouBanner, "", bannerUrl, bannerImage);
	}

	/**
	 * 下拉时，从服务器端获取数据
	 */
	public void update() {
		currentPage = 0;
		getTabFeeds(currentPage);
	}

	/**
	 * 获取tableahost中的内容
	 * 
	 * @param page
	 */
	private void getTabFeeds(int page) {
		// The tag 1 given to the handler comes back as userData in onResponse, which ignores any
		// other tag.
		HttpLoader.getDefault(getActivity()).getHomeTabFeedsReq(new HomeTabFeedsReq(id, page, size), new HomeTabFeedsHandler(this, 1));
	}

	/**
	 * 初始化PulltoRefreshListView，
	 */
	public void initViews() {
		View headView = View.inflate(getActivity(), R.layout.home_feeds_tab_fragment, null);
		shangouBanner = (ImageView) headView.findViewById(R.id.shangou_banner);
		setheighBanner(0.4f, shangouBanner);
		mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				update();
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// More is fetched only once the adapter holds rows. Otherwise the footer is closed
				// 200 ms later and a no-more-feeds toast is shown.
				if (mAdapter != null && mAdapter.getCount() > 0) {
					getTabFeeds(currentPage);
				} else {
					JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
						@Override
						public void run() {
							mListView.onRefreshComplete();
						}
					}, 200);
					JMiUtil.toast(getActivity(), R.string.home_no_nore_feed);
				}
			}
		});
		// The header goes on the inner ListView, so it scrolls with the rows.
		mListView.getRefreshableView().addHeaderView(headView);
	}

	private void initClass(ImageView imageView, final String content, final String url, String img) {
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				IntentManager.goWebActivity(getActivity(), content, url, "");
			}
		});
		if (StringUtil.isNotBlank(img)) {
			mImageLoader.displayImage(img, imageView);
		}
	}

	/**
	 * 设置banner的高度
	 * 
	 * @param scale
	 * @param vp
	 */
	private void setheighBanner(float scale, ImageView vp) {
		int phoneW = getActivity().getWindowManager().getDefaultDisplay().getWidth();
		ViewGroup.LayoutParams params = vp.getLayoutParams();
		// Height is the screen width times scale, truncated: 1080 px wide at 0.4f gives 432 px.
		params.height = (int) (phoneW * scale);
		vp.setLayoutParams(params);
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// With null userData, type stays -1 and the reply is dropped.
		int type = -1;
		if (userData != null) {
			type = (Integer) userData;
		}
		if (type == 1) {
			switch (code) {
				case RESPONSE_SUCCESS:
					mFeedList = ((HomeTabFeedsResp) jsonObject).getData();
					// An empty or missing page only stops the spinner; currentPage and the adapter
					// are left as they were.
					if (mFeedList == null || mFeedList.size() <= 0) {
						mListView.onRefreshComplete();
						break;
					}
					List<HomeProVO> cardNewVOs = new ArrayList<HomeProVO>();
					HomeProVO authBuyerGoodsItemVO = new HomeProVO();
					// Even indexes start a new HomeProVO through setCardVO, and odd ones fill
					// setCardVOt and add the row. With five cards, indexes 0–1 and 2–3 make two
					// rows, and index 4 is added alone because it is the last item.
					for (int i = 0; i < mFeedList.size(); i++) {
						if (i % 2 == 0) {
							authBuyerGoodsItemVO = new HomeProVO();
							authBuyerGoodsItemVO.setCardVO(mFeedList.get(i));
							if (i + 1 == mFeedList.size()) {
								// append the leftover feed
								cardNewVOs.add(authBuyerGoodsItemVO);
							}
						} else {
							authBuyerGoodsItemVO.setCardVOt(mFeedList.get(i));
							cardNewVOs.add(authBuyerGoodsItemVO);
						}
					}

					// On page 0 (first load or after update) the adapter is created if needed and
					// its rows are replaced.
					if (currentPage == 0) {
						if (mAdapter == null) {
							mAdapter = new HomeProAdapter(getActivity(), "", "");
							mListView.setAdapter(mAdapter);
						}
						mAdapter.updateList(cardNewVOs);
					} else {
						// mAdapter is non-null here, because currentPage only passes 0 after a
						// page-0 success that created it.
						mAdapter.addList(cardNewVOs);
					}
					currentPage++;
					mListView.onRefreshComplete();
					break;
				case RESPONSE_DONE:
				case RESPONSE_FAIL:
					mListView.onRefreshComplete();
					JMiUtil.toast(getActivity(), R.string.home_get_feed_failure);
					break;
				// 网络不可用
				case RESPONSE_ERROR:
					// Network unavailable: the indicator closes on the main thread 200 ms later,
					// and a toast gives the cause.
					JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
						@Override
						public void run() {
							mListView.onRefreshComplete();
						}
					}, 200);
					JMiUtil.toast(getActivity(), R.string.common_network_unavaiable);
					break;
			}
		}
	}
}
