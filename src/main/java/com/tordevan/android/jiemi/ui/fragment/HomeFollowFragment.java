/*
 * Shows the follow feed in an XListView, or a login prompt while the user is a guest. For a guest,
 * a receiver listens for the "login" broadcast; on receipt it hides the prompt and re-runs
 * updateViewForOuterControl, which loads the feed once the user is no longer a guest. The time
 * saved under "home_follow" in JMiPreferences travels with each request. A successful first-type
 * reply replaces the rows and saves the first item's getNowTime. Load-more derives its page from
 * the adapter count divided by HOME_FEED_PAGE_SIZE. onDestroyView unregisters whichever receiver
 * was registered.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.BannerVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeFollowFeedsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeFollowFeedsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeFollowFeedsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetHomeFollowFeedsResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.ui.adapter.HomeFollowAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.utils.base.DateUtils;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.xlistview.XListView;

import java.util.Date;
import java.util.List;

/**
 * 关注Fragment
 */

public class HomeFollowFragment extends BaseTabFragment implements HttpResponseListener {

	/**
	 * Page size; load-more also uses it to tell whether the last page was full.
	 */
	private static final int HOME_FEED_PAGE_SIZE = 10;
	/**
	 * Request types. Each is passed to the handler and returned as userData, so onResponse knows
	 * whether to refresh or append.
	 */
	private static final int REQUEST_FEED_FIRST = 0;
	private static final int REQUEST_FEED_NONFIRST = 1;
	private XListView mListView;
	private List<HomeFollowFeedsVO> mFeedList;
	private HomeFollowAdapter mAdapter;
	private RelativeLayout loginRl;
	private TextView loginTv;
	private TextView loginMsgT;
	private TextView loginMsgO;
	private ImageView bannerImage ;
	private BannerVO bannerUrl ;
	/**
	 * Server time of the newest feed seen, read from the "home_follow" preference. 0 means none is
	 * known yet.
	 */
	private long mTimeStamp = 0l;
	/**
	 * Broadcast action that tells this fragment the user has logged in.
	 */
	public static final String LOGIN = "login";
	/**
	 * Cleared after the first failed refresh, so the fallback retry happens only once.
	 */
	private boolean isFirstRequest = true;

	private LoginBroadcastReceiver loginBroadcastReceiver;

	/**
	 * Must be set before onViewCreated; with null, no banner header is added.
	 */
	public void setBannerUrl (BannerVO url){
		bannerUrl = url ;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		mFragmentView = inflater.inflate(R.layout.fragment_home_follow, container, false);
		// The layout goes into the base class's container, and the base root view is returned in
		// its place.
		mContainLayout.addView(mFragmentView);
		return mRootFragmentView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews();
		mAdapter = new HomeFollowAdapter(mMainActivity);
		mListView.setAdapter(mAdapter);
		if (Global.isGuest_User()) {
			loginRl.setVisibility(View.VISIBLE);
			loginBroadcastReceiver = new LoginBroadcastReceiver();
			// Registered only for a guest; onDestroyView unregisters it and clears the field.
			mMainActivity.registerReceiver(loginBroadcastReceiver, new IntentFilter(LOGIN));
			// The configured text is split on the literal two characters "/n"; it is used only
			// when this yields exactly two parts.
			String[] strings = ConfigManager.getInstance().getShareText(EShareType.FOLLOW_LOGIN.getValue(), 0).split("/n");
			if (strings.length == 2) {
				loginMsgO.setText(strings[0]);
				if (strings[1].contains("{")) {
					// The word between the first "{" and the "}" after it is pulled out. The line
					// is split around "{word}" with limit -1, so empty ends are kept. For "Tap
					// {Login} now" this gives "Tap ", "Login" and " now" for R.string.login_msg.
					String str = strings[1].split("\\{")[1].split("\\}")[0];
					strings = strings[1].split("\\{" + str + "\\}", -1);
					loginMsgT.setText(Html.fromHtml(getString(R.string.login_msg, strings[0], str, strings[1])));
				} else {
					loginMsgT.setText(strings[1]);
				}
			}
		} else {
			loginRl.setVisibility(View.GONE);
			// A logged-in user gets the feed through the same path a login broadcast uses.
			updateViewForOuterControl();
		}
	}

	@Override
	public void onDestroyView() {
		if (loginBroadcastReceiver != null) {
			mMainActivity.unregisterReceiver(loginBroadcastReceiver);
			loginBroadcastReceiver = null;
		}
		super.onDestroyView();
	}

	private void initViews() {
		enableTop(false);
		View headView = View.inflate(getActivity(), R.layout.new_up_banner_item, null);;
		bannerImage = (ImageView) headView.findViewById(R.id.banner);
		setheighBanner(0.4f, bannerImage);
		// The click handler and image are set only when banner data exists, matching the header
		// added further down.
		if (bannerUrl != null) {
			initClass(bannerImage, bannerUrl.getContent(), bannerUrl.getActivityUrl(), bannerUrl.getBannerImg());
		}
		mListView = (XListView) mFragmentView.findViewById(R.id.fragment_home_follow_listview);
		loginRl = (RelativeLayout) mFragmentView.findViewById(R.id.no_login_rl);
		loginTv = (TextView) mFragmentView.findViewById(R.id.login);
		loginMsgO = (TextView) mFragmentView.findViewById(R.id.login_msg_o);
		loginMsgT = (TextView) mFragmentView.findViewById(R.id.login_msg_t);
		// Load-more is enabled from the start; onLoadMore itself decides whether a further page
		// exists.
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(mixListViewListener);
		if (bannerUrl != null) {
			mListView.addHeaderView(headView);
		}
		loginTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				IntentManager.goPleaseLoginFirstActivity(mMainActivity, true);
			}
		});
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
		params.height = (int) (phoneW * scale);
		vp.setLayoutParams(params);
	}
	private void initClass(ImageView imageView,final String content,final String url,String img){
		imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				IntentManager.goWebActivity(mMainActivity, content, url, "");
			}
		});
		if (StringUtil.isNotBlank(img)) {
			mImageLoader.displayImage(img,imageView);
		}
	}
	
	XListView.IXListViewListener mixListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// Each pull-down rereads the saved time, so the request carries the newest time stored
			// by the last success.
			mTimeStamp = (Long) JMiPreferences.getData(mMainActivity, "home_follow", Long.valueOf("0"));
			getHomeFollowFeeds(mTimeStamp, REQUEST_FEED_FIRST);
		}

		@Override
		public void onLoadMore() {
			// A further page is requested only when the count is a positive multiple of 10. For
			// example, 20 rows lead to a request, while 25 rows mean the last page was short, so
			// only the footer closes and a toast shows.
			if (mAdapter.getCount() > 0 && mAdapter.getCount() % HOME_FEED_PAGE_SIZE == 0) {
				getHomeFollowFeeds(mTimeStamp, REQUEST_FEED_NONFIRST);
			} else {
				JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
					@Override
					public void run() {
						mListView.stopLoadMore();
					}
				}, 200);
				JMiUtil.toast(mMainActivity, R.string.home_no_nore_feed);
			}
		}
	};

	private void updateView() {
		mTimeStamp = (Long) JMiPreferences.getData(mMainActivity, "home_follow", Long.valueOf("0"));
		LogUtil.d(tag, "get config save time===" + mTimeStamp);
		getHomeFollowFeeds(mTimeStamp, REQUEST_FEED_FIRST);
	}
	
	public void updateViewForOuterControl() {
		LogUtil.d(tag, "updateViewForOuterControl is called");
		// Guest state is checked again here, because the login broadcast or other callers can
		// invoke this.
		if ((Global.isGuest_User())) {
			loginRl.setVisibility(View.VISIBLE);
			// Registers only when no receiver is held, so a repeat call cannot register a second
			// one.
			if (loginBroadcastReceiver == null) {
				loginBroadcastReceiver = new LoginBroadcastReceiver();
				mMainActivity.registerReceiver(loginBroadcastReceiver, new IntentFilter(LOGIN));
			}
			String[] strings = ConfigManager.getInstance().getShareText(EShareType.FOLLOW_LOGIN.getValue(), 0).split("/n");
			if (strings.length == 2) {
				loginMsgO.setText(strings[0]);
				if (strings[1].contains("{")) {
					String str = strings[1].split("\\{")[1].split("\\}")[0];
					strings = strings[1].split("\\{" + str + "\\}", -1);
					loginMsgT.setText(Html.fromHtml(getString(R.string.login_msg, strings[0], str, strings[1])));
				} else {
					loginMsgT.setText(strings[1]);
				}
			}
		} else {
			loginRl.setVisibility(View.GONE);
			// Loads only while no reply has set mFeedList. A successful reply with null data
			// leaves it null, so a later call loads again.
			if (mFeedList == null) {
				updateView();
			}
		}
	}

	private void getHomeFollowFeeds(long timeStamp, int type) {
		int page = getReqPage(type, timeStamp);

		GetHomeFollowFeedsReq req = new GetHomeFollowFeedsReq();
		req.setSize(HOME_FEED_PAGE_SIZE);
		req.setPage(page);
		// The request's old time comes from the field mTimeStamp. The timeStamp argument only
		// feeds page selection and the log.
		req.setOldTime(mTimeStamp);
		LogUtil.i(tag, "HttpLoader.getFeed API is called" + ",timeStap=" + timeStamp + "  type=" + ((type == REQUEST_FEED_FIRST) ? "FIRST" : "NONFIRST") + "  page=" + page);
		HttpLoader.getDefault(mMainActivity).getHomeFollowFeeds(req, new GetHomeFollowFeedsHandler(this, type));
	}

	private int getReqPage(int type, long timeStamp) {
		int page = 0;
		if (type == REQUEST_FEED_FIRST) {
			page = 0;
		}
		// The page is 0 unless a time is known and more is being loaded. Then it is the count
		// divided by 10, truncated: 20 rows give page 2.
		if (timeStamp != 0) {
			if (type == REQUEST_FEED_NONFIRST && mAdapter != null) {
				LogUtil.d(tag, "getReqPage,adapter.count=" + mAdapter.getCount());
				page = mAdapter.getCount() / HOME_FEED_PAGE_SIZE;
			}
		}
		return page;
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// userData is the type the handler was created with in getHomeFollowFeeds.
		int type = (Integer) userData;
		LogUtil.i(tag, "onResponse from HomeActivity. code=" + code + ", type = " + ((type == REQUEST_FEED_FIRST) ? "REQUEST_FEED_FIRST" : "REQUEST_FEED_NONFIRST"));
		if (type == REQUEST_FEED_FIRST) {
			switch (code) {
				case RESPONSE_START:
					mListView.setFristStartLoad();
					break;
				case RESPONSE_SUCCESS:
					DialogUtil.cancelWaitDialog();
					mListView.stopRefresh();
					mListView.setRefreshTime(DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm"));
					mFeedList = ((GetHomeFollowFeedsResp) jsonObject).getData();
					if (mFeedList == null || mFeedList.size() <= 0) {
						mAdapter.clear();
						break;
					}
					LogUtil.d(tag, "mFeedList.size():" + mFeedList.size() + "REQ_FIRST--mTimeStamp:" + mTimeStamp + "  mFeedList.get(0).getCreateAt()" + mFeedList.get(0).getNowTime());
					// Saving the first item's time lets the next refresh or updateView send it as
					// the old time.
					JMiPreferences.saveData(mMainActivity, "home_follow", mFeedList.get(0).getNowTime());
					mAdapter.updateList(mFeedList);
					break;
				case RESPONSE_DONE:
				case RESPONSE_FAIL:
					mListView.stopRefresh();
					DialogUtil.cancelWaitDialog();
					// The first failure retries once with page 0. Later failures show a toast with
					// the server's moreInfo when the reply is a BaseResponse.
					if (isFirstRequest) {
						getHomeFollowFeeds(0, REQUEST_FEED_FIRST);
						isFirstRequest = false;
						break;
					}
					BaseResponse tmpResp = null;
					if (jsonObject instanceof BaseResponse) {
						tmpResp = (BaseResponse) jsonObject;
					}
					JMiUtil.toast(mMainActivity, R.string.home_get_feed_failure, ((tmpResp != null) ? tmpResp.getMoreInfo() : ""));
					break;
				// 网络不可用
				case RESPONSE_ERROR:
					DialogUtil.cancelWaitDialog();
					JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
						@Override
						public void run() {
							mListView.stopRefresh();
						}
					}, 200);
					JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
					break;
				default:
					DialogUtil.cancelWaitDialog();
					break;
			}
		} else {
			switch (code) {
				case RESPONSE_SUCCESS:
					mListView.stopLoadMore();
					mFeedList = ((GetHomeFollowFeedsResp) jsonObject).getData();
					if (mFeedList != null) {
						LogUtil.d(tag, "mFeedList.size():" + mFeedList.size());
					}
					if (mFeedList == null || mFeedList.size() <= 0) {
						break;
					}

					LogUtil.d(tag, "REQ_NON_FIRST--mTimeStamp:" + mTimeStamp + "  mFeedList.get(0).getCreateAt()" + mFeedList.get(0).getNowTime());
					// Without a known time, the page replaces the rows and its first item's time
					// becomes mTimeStamp. With a known time, rows are appended.
					if (mTimeStamp == 0) {
						mAdapter.updateList(mFeedList);
						mTimeStamp = mFeedList.get(0).getNowTime();
					} else {
						mAdapter.addList(mFeedList);
					}
					break;
				case RESPONSE_DONE:
				case RESPONSE_FAIL:
					mListView.stopLoadMore();
					JMiUtil.toast(mMainActivity, R.string.home_get_feed_failure);
					break;
				// 网络不可用
				case RESPONSE_ERROR:
					JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
						@Override
						public void run() {
							mListView.stopLoadMore();
						}
					}, 200);
					JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
					break;

			}
		}
		if (mAdapter != null) {
			LogUtil.d(tag, "adapter.size:" + mAdapter.getCount());
		}
	}

	public class LoginBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The prompt is hidden at once. The follow-up call loads the feed only if Global no
			// longer reports a guest.
			loginRl.setVisibility(View.GONE);
			updateViewForOuterControl();
		}

	}

	public static HomeFollowFragment newInstance() {
		return new HomeFollowFragment();
	}

}
