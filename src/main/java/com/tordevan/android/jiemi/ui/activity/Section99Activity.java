/*
 * Shows a tabbed pager of sale sessions, chosen by a value string that comes from a jiemi deep
 * link's query or from intent extras. A value of bpsp builds one local session and its tabs at
 * once, and onResume then adds the pager. Any other value containing bp fetches the session list
 * from the server when the first session's type is 1. A value without bp fetches QB sessions after
 * a 300 ms delay. Each response builds one fragment per session through an initAdapter overload,
 * picks the tab whose value or id equals value, and adds a JmiTabViewpagerView or shows the
 * restored one.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.domain.bizentity.QBSessionVO;
import com.tordevan.android.jiemi.data.domain.bizentity.QbSessionNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.Section99SessionVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBSessionNewHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBSessionNewResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQBSessionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.Section99SessionHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.Section99SessionReq;
import com.tordevan.android.jiemi.data.http.bizinterface.Section99SessionResp;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.adapter.CommonPagerAdapter;
import com.tordevan.android.jiemi.ui.adapter.QBListAdapterNew;
import com.tordevan.android.jiemi.ui.adapter.Section99ListAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.JmiTabViewpagerView;
import com.tordevan.android.jiemi.ui.fragment.MViewPagerBaseFragment;
import com.tordevan.android.jiemi.ui.fragment.QBViewPagerBaseFragment;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Section99Activity extends BaseFragmentActivity implements HttpResponseListener {
	/**
	 * Public static arrays, written in onCreate for bpsp and in the session response; the last
	 * screen to write them decides what any reader sees.
	 */
	public static String [] tabTitle;
	public static String [] tabTitleValue;
	/**
	 * Drawable ids by index: eight price-tag entries cycling through five drawables, and seven
	 * copies of the clock drawable.
	 */
	public static int [] tagTileDrawableId = new int[]{R.drawable.price_tag01,R.drawable.price_tag02,R.drawable.price_tag03,R.drawable.price_tag04,R.drawable.price_tag05,R.drawable.price_tag01,R.drawable.price_tag02,R.drawable.price_tag03};
	public static int [] tagQbTileDrawableId = new int[]{R.drawable.clock,R.drawable.clock,R.drawable.clock,R.drawable.clock,R.drawable.clock,R.drawable.clock,R.drawable.clock};

	private List<Section99SessionVO> mSessionList;
	private CommonPagerAdapter mAdapter;
	private JmiTabViewpagerView mJmiViewPager;
	private FragmentManager mFragmentManager;
	/**
	 * Index of the tab opened first. It comes from the position extra and is overwritten by a
	 * response containing a session that matches value.
	 */
	private int position;
	/**
	 * Selects the branch throughout this class; an empty value contains no bp and so leads to the
	 * QB session request.
	 */
	private String value;
	private List<QBSessionVO> mQbSessionList;

	/**
	 * Tag for the QB request. The Section99 request is tagged null, which onResponse maps to -1
	 * and so handles in its else branch.
	 */
	private static final int REQUEST_GET_ALL_QB_SESSION = 0;
	private QbSessionNewVO qbSessionNewVO;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_section99);
		Intent intent = getIntent();
		if (intent != null) {
			if (Intent.ACTION_VIEW.equals(intent.getAction())) {
				String scheme = intent.getScheme();
				String host = "";
				Uri uri = intent.getData();
				if (uri != null) {
					host = uri.getHost();
					// getQueryParameter gives null when the query has no value, hence the fallback
					// to an empty string.
					value =  uri.getQueryParameter("value");

				}
				if (value == null) {
					value = "";
				}
				if ("jiemi".equals(scheme)//大组
						&& "productDetail".equals(host)//方法
						) {
					if(StringUtil.isNotBlank(value)) {


					}
				}
				mSessionList = new ArrayList<Section99SessionVO>();
				// bpsp yields a type 4 session that needs no fetch, other bp values a type 1
				// session that triggers the server fetch below, and any other value leaves
				// mSessionList empty.
				if (value.equals("bpsp")) {
					Section99SessionVO section99SessionVO = new Section99SessionVO();
					section99SessionVO.setValue(value);
					section99SessionVO.setName("奢品折扣");
					section99SessionVO.setType(4);
					mSessionList.add(section99SessionVO);
				} else if (value.contains("bp")) {
					Section99SessionVO section99SessionVO = new Section99SessionVO();
					section99SessionVO.setValue(value);
					section99SessionVO.setName("99专区");
					section99SessionVO.setType(1);
					mSessionList.add(section99SessionVO);
				}

			}else {
				// value must be non-null on this path, because contains is called on it right
				// away.
				position = intent.getIntExtra("position", 0);
				value = intent.getStringExtra("value");


				if (value.contains("bp")) {
					// A copy: onResponse clears mSessionList, and a screen made anew after a turn reads the same intent.
					mSessionList = new ArrayList<Section99SessionVO>((List<Section99SessionVO>) intent.getSerializableExtra("section_title"));
				} else {
					mQbSessionList = (List<QBSessionVO>) intent.getSerializableExtra("section_title");
				}
			}
		}
		LSTopBar mTopBar = (LSTopBar) findViewById(R.id.section99_topbar);
		mTopBar.enableBack(true);
		if (value.equals("bpsp")){
			if (mSessionList != null) {
				// Titles and values are copied in list order; for bpsp this is the single local
				// session.
				tabTitle = new String[mSessionList.size()];
				tabTitleValue = new String[mSessionList.size()];
				for (int i = 0; i < mSessionList.size(); i++) {
					Section99SessionVO sessionVO = mSessionList.get(i);
					tabTitle[i] = sessionVO.getName();
					tabTitleValue[i] = sessionVO.getValue();
				}
			}
			mTopBar.enableNormalTitle(true, mSessionList.get(0).getName());
		} else if (value.contains("bp")){
			mTopBar.enableNormalTitle(true, "限时特价");
		}else {
			mTopBar.enableNormalTitle(true, "整点闪购");
		}
		mTopBar.setOnBackListener(new LSTopBar.OnBackListener() {
			@Override
			public void onBack() {
				finish();
			}
		});
		mFragmentManager = getSupportFragmentManager();
		// A screen made anew after a turn shows the tab view the system restored (null otherwise).
		mJmiViewPager = (JmiTabViewpagerView) mFragmentManager.findFragmentById(R.id.section99_layout);
		if(value.contains("bp")){
			if(mSessionList.get(0).getType()==1){
				HttpLoader.getDefault(Section99Activity.this).getSection99Session(new Section99SessionReq(),new Section99SessionHandler(Section99Activity.this, null));
			}else{
				initAdapter();
			}
		}else{
			// Posted to the main thread with a 300 ms delay; the reply comes back tagged
			// REQUEST_GET_ALL_QB_SESSION.
			JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
				@Override
				public void run() {
					HttpLoader.getDefault(Section99Activity.this).getQBSession(new GetQBSessionReq(0),
							new GetQBSessionNewHandler(Section99Activity.this, REQUEST_GET_ALL_QB_SESSION));
				}
			}, 300);
		}
	}

	/**
	 * Builds one MViewPagerBaseFragment per session, each given the whole list and its own index;
	 * only the fragment whose session value equals value gets true. Example: sessions bp1, bp2
	 * with value bp2 give false, true. A restored pager receives the adapter here, while a new
	 * pager takes mAdapter in its constructor, so this must run before that construction.
	 */
	private void initAdapter() {
		boolean addFragment = false;
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		for (int i = 0; i < mSessionList.size(); i++) {
			addFragment = false;
			if (value.equals(mSessionList.get(i).getValue())) {
				addFragment = true;
			}
			fragmentList.add(new MViewPagerBaseFragment(new Section99ListAdapter(Section99Activity.this), mSessionList, addFragment, i));
		}
		mAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragmentList);
		if (mJmiViewPager != null) {
			mJmiViewPager.setAdapter(mAdapter);
		}
	}

	@Override
	protected void onResume() {
		// Only the bpsp screen adds its pager here, because its data are local; other screens add
		// theirs when the response arrives. commitAllowingStateLoss does not throw after state is
		// saved, but the change may then be lost on restore.
		if (value.equals("bpsp")) {
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		if (mJmiViewPager == null) {
			mJmiViewPager = new JmiTabViewpagerView(mAdapter, tabTitle, position);
			transaction.add(R.id.section99_layout, mJmiViewPager);
		} else {
			transaction.show(mJmiViewPager);
		}
		transaction.commitAllowingStateLoss();
	}
	super.onResume();
}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}

	/**
	 * The parameter shadows the field mSessionList, so the loop reads the QB list passed in. Each
	 * fragment is keyed by its session's id.
	 */
	private void initAdapter(List<QBSessionVO> mSessionList) {
		ArrayList<Fragment> fragmentList = new ArrayList<Fragment>();
		for (int i = 0; i < mSessionList.size(); i++) {
			if (mSessionList != null) {
				fragmentList.add(new QBViewPagerBaseFragment(new QBListAdapterNew(getApplicationContext()), mSessionList.get(i).getId(), null, false));
			}
		}
		mAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragmentList);
		if (mJmiViewPager != null) {
			mJmiViewPager.setAdapter(mAdapter);
		}
	}


	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		int type = -1;
		if (userData != null) {
			type = (Integer) userData;
		}
		if (type == REQUEST_GET_ALL_QB_SESSION) {
			switch (code) {
				case RESPONSE_SUCCESS:
					// Only RESPONSE_SUCCESS is handled for the QB request; start, failure and
					// error bring no dialog or message.
					FragmentTransaction transaction = mFragmentManager.beginTransaction();
					qbSessionNewVO = ((GetQBSessionNewResp) jsonObject).getData();
					mQbSessionList = qbSessionNewVO.getFlashList();
					if (mQbSessionList != null && mQbSessionList.size() > 0) {
						initAdapter(mQbSessionList);
						// A local array that shadows the static tabTitle, so the static titles are
						// left as they were.
						String[] tabTitle = new String[mQbSessionList.size()];
						for (int i = 0; i < mQbSessionList.size(); i++) {
							QBSessionVO sessionVO = mQbSessionList.get(i);
							tabTitle[i] = sessionVO.getName();
							// position becomes the index of the session whose id equals value;
							// with no match it keeps the position extra or 0.
							if (sessionVO.getId().equals(value)) {
								position = i;
							}
						}
						if (mJmiViewPager == null) {
							mJmiViewPager = new JmiTabViewpagerView(mAdapter, tabTitle, position);
							transaction.add(R.id.section99_layout, mJmiViewPager);
						} else {
							transaction.show(mJmiViewPager);
						}
						transaction.commitAllowingStateLoss();
					}
			}
		} else {
			switch (code) {
				// Shown while the Section99 request runs and cancelled on success.
				case RESPONSE_START:
					DialogUtil.showWaitDialog(Section99Activity.this);
					break;
				case RESPONSE_SUCCESS:
					DialogUtil.cancelWaitDialog();
					List<Section99SessionVO> sessionList = ((Section99SessionResp) jsonObject).getData();
					if (sessionList != null && sessionList.size() > 0) {
						// Entries whose value is bpsp are dropped. Example: a server list bp1,
						// bpsp, bp2 with value bp2 becomes bp1, bp2, and position becomes 1.
						mSessionList.clear();
						mSessionList = new ArrayList<>();
						for (int i = 0; i < sessionList.size(); i++) {
							if (!sessionList.get(i).getValue().equals("bpsp"))
								mSessionList.add(sessionList.get(i));
						}
						if (mSessionList != null) {
							tabTitle = new String[mSessionList.size()];
							tabTitleValue = new String[mSessionList.size()];
							for (int i = 0; i < mSessionList.size(); i++) {
								Section99SessionVO sessionVO = mSessionList.get(i);
								tabTitle[i] = sessionVO.getName();
								tabTitleValue[i] = sessionVO.getValue();
								if (value.equals(mSessionList.get(i).getValue()))
									position = i;
							}
						}
						// initAdapter must run first, because a new JmiTabViewpagerView takes
						// mAdapter as built at that moment.
						initAdapter();
						FragmentTransaction transaction = mFragmentManager.beginTransaction();
						if (mJmiViewPager == null) {
							mJmiViewPager = new JmiTabViewpagerView(mAdapter, tabTitle, position);
							transaction.add(R.id.section99_layout, mJmiViewPager);
						} else {
							transaction.show(mJmiViewPager);
						}
						transaction.commitAllowingStateLoss();
					}
					break;
				// Any code other than start, success and error is ignored for this request.
				case RESPONSE_ERROR:
					JMiUtil.toast(this, R.string.common_network_unavaiable);
					break;
			}
		}
	}
}
