package com.tordevan.android.jiemi.ui.activity.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.easemob.chat.ConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.broadcast.NeedLoginReceiver;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.BannerVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ChatUserVO;
import com.tordevan.android.jiemi.data.domain.bizentity.HomeTabListVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.HomeTabListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.HomeTableListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.HomeTableListResp;
import com.tordevan.android.jiemi.data.localsetting.db.dao.HXUserDao;
import com.tordevan.android.jiemi.data.localsetting.db.dao.MessageDao;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.AllPinDanFragmentNew;
import com.tordevan.android.jiemi.ui.fragment.AuthSelfTabFragment;
import com.tordevan.android.jiemi.ui.fragment.FlashSellTabViewpagerView;
import com.tordevan.android.jiemi.ui.fragment.HomeTabFragment;
import com.tordevan.android.jiemi.ui.fragment.MessageCenterTabFragment;
import com.tordevan.android.jiemi.ui.fragment.NewHomeTabFragment;
import com.tordevan.android.jiemi.ui.fragment.NoAuthSelfTabFragment;
import com.tordevan.android.jiemi.ui.widget.AddGoodsPopupWindow;
import com.tordevan.android.jiemi.ui.widget.CountryPopupWindow;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView;
import com.tordevan.android.jiemi.ui.widget.LSTabWidget;
import com.tordevan.android.jiemi.upgrade.CheckUpdateManager;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;
import java.util.Properties;

/**
 * 主界面
 */
public class MainFragmentActivity extends BaseFragmentActivity implements LSTabWidget.OnTabSelectedListener, HttpResponseListener, View.OnTouchListener, HomeTabFragment.gotoFlashFragment, FlashSellTabViewpagerView.gotoHome, HomeTabFragment.setNewUpBanner{

	private MessageReceiver mMsgReceiver;
	private BroadcastReceiver mNeedLoginReceiver;
	private Handler mHandler;
	private boolean isConflictDialogShow;
	
	private static final int GET_HOME_TAB_LIST = 0x0065;
	// 两次返回键退出的间隔(毫秒)
	private static final long INTERVAL = 2000L;
	
	public static boolean isFirst = false;

	// 底部菜单
	private LSTabWidget mTabWidget;
	// 当前索引值
	private int mCurrentTabIndex = TAB_INDEX_HOME;

	private FragmentManager mFragmentManager;
	// 首页Fragment
	private HomeTabFragment mHomeFragment;
	// 发现Fragment
	private NewHomeTabFragment mDiscoveryFragment;
	// 消息Fragment
	private MessageCenterTabFragment mMessageFragment;
	// 已认证的个人Fragment
	private AuthSelfTabFragment mSelfFragment;
	// 未认证
	private NoAuthSelfTabFragment noAuthSelfTabFragment;
	//精美团
	private AllPinDanFragmentNew allPinDanFragmentNew;
	
	public static final int TAB_INDEX_NOMAL = -1;
	// 底部菜单值
	public static final int TAB_INDEX_HOME = 0;
	public static final int TAB_INDEX_SEEK = 1;
	public static final int TAB_INDEX_DISCOVERY = 2;
	public static final int TAB_INDEX_MESSAGE = 3;
	public static final int TAB_INDEX_SELF = 4;
	/**
	 * 设置的key，FRAGMENT_TAB_KEY是值底部菜单中的哪个按钮被选中
	 */
	public static final String FRAGMENT_TAB_KEY = "main_index";
	
	private AlertDialog.Builder conflictBuilder;
	private boolean isConflict = false;
	private ImageView ivCountryWall;
	private CountryPopupWindow countryPopupWindow;
	public static CustomCommentView commentView;
	private NewMessageBroadcastReceiver msgReceiver;
	private GestureDetector mGesture = null;
	private boolean showback = false;
	List<HomeTabListVO> homeTableList;
	private BannerVO bannerUrl;
	private String showFlashId;
	public static final String FLASH_ID  =  "id";
	private long firClick;  
	private long secClick;
	private int count = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Static, so it stays true after this activity is first created until other code resets
		// it.
		isFirst = true;
		setContentView(R.layout.activity_fragment_main);
		mFragmentManager = getSupportFragmentManager();

		// 底部菜单
		mTabWidget = (LSTabWidget) findViewById(R.id.tab_widget);
		// 设置底部item被选中的事件
		mTabWidget.setOnTabSelectedListener(this);
		commentView = (CustomCommentView)findViewById(R.id.pro_detail_comment_layout);
		ivCountryWall = (ImageView) findViewById(R.id.country_wall_ico);
		ivCountryWall.setOnClickListener(new View.OnClickListener() {				
			@Override
			public void onClick(View v) {
			}
		});
		ivCountryWall.setOnTouchListener(this);
		mGesture = new GestureDetector(this, new GestureListener());
		prepareMessageReceiver();
		initEMChatReceiver();
		JMiChatUtil.loginHXWithRamData();
		CheckUpdateManager.getInstance().checkFirstLaunchAfterUpdate(this);
		mNeedLoginReceiver = new NeedLoginReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// the login screen opens from this activity, whatever context sent the broadcast
				super.onReceive(MainFragmentActivity.this, intent);
			}
		};
		// Listens for the not-logged-in broadcast for as long as this activity lives. It is
		// unregistered in onDestroy.
		registerReceiver(mNeedLoginReceiver, new IntentFilter("com.tordevan.android.jiemi.BROADCAST_ACTION.UNLOGIN_ACTION"));
		
		// Registers this instance with the application object.
		JMiApplication.getInstance().setmMainFragment(this);
		
		getHomeTab();
	}

	private void getHomeTab() {
		HomeTabListReq req = new HomeTabListReq();
		HttpLoader.getDefault(this).getHomeTabList(req, new HomeTableListHandler(this, GET_HOME_TAB_LIST));
	}

	/** 监听URI **/
	public void checkSchemeHostData() {
		Intent intent = getIntent();
		// Only the "jiemi" scheme is acted on. uri can be null only when host stays "", and then
		// no branch matches, so getQueryParameter never runs on a null uri. Host names are
		// compared exactly as written.
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			String scheme = intent.getScheme();
			String host = "";
			Uri uri = intent.getData();
			if (uri != null) {
				host = uri.getHost();
			}
			if ("jiemi".equals(scheme) && "wantCertificate".equals(host)) {
				onTabSelected(TAB_INDEX_SELF);
			}
			if ("jiemi".equals(scheme) && "goHome".equals(host)) {
				onTabSelected(TAB_INDEX_HOME);
			}
			if ("jiemi".equals(scheme) && "wantFalshArea".equals(host)) {
				showFlashId = uri.getQueryParameter("value");
				onTabSelected(TAB_INDEX_SEEK);
				showback = true;
				mCurrentTabIndex = TAB_INDEX_SEEK;
				mTabWidget.setTabBarDisplay(MainFragmentActivity.this, mCurrentTabIndex);
			}
		}
	}
	
	private void initEMChatReceiver() {
		// 添加对消息的监听
		msgReceiver = new NewMessageBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		// The new-message and ack receivers use priority 3 on ordered broadcasts. The ack and
		// offline receivers call abortBroadcast, so lower-priority receivers never see those
		// broadcasts.
		intentFilter.setPriority(3);
		registerReceiver(msgReceiver, intentFilter);

		// 注册一个ack回执消息的BroadcastReceiver
		IntentFilter ackMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getAckMessageBroadcastAction());
		ackMessageIntentFilter.setPriority(3);
		registerReceiver(ackMessageReceiver, ackMessageIntentFilter);

		// 注册一个离线消息的BroadcastReceiver
		IntentFilter offlineMessageIntentFilter = new IntentFilter(EMChatManager.getInstance().getOfflineMessageBroadcastAction());
		registerReceiver(offlineMessageReceiver, offlineMessageIntentFilter);

		// 注册一个监听连接状态的listener
		EMChatManager.getInstance().addConnectionListener(mConnectionListener);
		// Called last, after every receiver and the connection listener are registered.
		EMChat.getInstance().setAppInited();
	}
	
	private void prepareMessageReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.tordevan.android.jiemi.BROADCAST_ACTION.MESSAGE_ACTION");
		mMsgReceiver = new MessageReceiver();
		registerReceiver(mMsgReceiver, filter);
		
		IntentFilter selfFilter = new IntentFilter();
		selfFilter.addAction("com.tordevan.android.jiemi.BROADCAST_ACTION.SELF.MESSAGE_ACTION");
		mSelfMessageReceiver = new SelfMessageReceiver();
		registerReceiver(mSelfMessageReceiver, selfFilter);
	}

	private SelfMessageReceiver mSelfMessageReceiver;

	private final ConnectionListener mConnectionListener = new MyConnectionListener();
	
	@Override
	protected void onStart() {
		LogUtil.i(tag, "MainFragmentActivity onStart, index is:" + mCurrentTabIndex);
		super.onStart();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		// isConflictDialogShow limits this to one call. showConflictDialog sets the flag before
		// doing anything else.
		if(getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow)
			showConflictDialog();
		// 获取要切换到的底部菜单索引
		int TabIndex = intent.getIntExtra(FRAGMENT_TAB_KEY, TAB_INDEX_NOMAL);
		showFlashId = intent.getStringExtra(FLASH_ID);
		// TAB_INDEX_NOMAL (-1) is the default when no tab extra is present and means no switch. A
		// request for the current tab is also ignored.
		if (mCurrentTabIndex != TabIndex && TabIndex != TAB_INDEX_NOMAL) {
			onTabSelected(TabIndex);
		}
		LogUtil.i(tag, "MainFragmentActivity onNewIntent, index is:" + mCurrentTabIndex);
		super.onNewIntent(intent);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Read back under the same keys as onSaveInstanceState. onResume then re-selects this tab.
		mCurrentTabIndex = savedInstanceState.getInt(FRAGMENT_TAB_KEY);
		bannerUrl = (BannerVO) savedInstanceState.getSerializable("bannerUrl");
		LogUtil.i(tag, "onRestoreInstanceState is called,mTabIndex is:" + mCurrentTabIndex);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A logged-in non-guest user gets the last tab re-selected. Anyone else falls back to
		// home, and no fragment is switched here.
		if (Global.getUserInfo() != null && !Global.isGuest_User()) {
			onTabSelected(mCurrentTabIndex);
		} else {
			mCurrentTabIndex = TAB_INDEX_HOME;
		}
		
		LogUtil.i(tag, "MainFragmentActivity onResume, index is:" + mCurrentTabIndex);
		// For the discovery tab, the index is re-read from the launch intent's extra, and it stays
		// on discovery when the extra is absent.
		if (mCurrentTabIndex == TAB_INDEX_DISCOVERY) {
			Intent it = getIntent();
			if (it != null) {
				LogUtil.i(tag, "MainFragmentActivity onResume, intent not null");
				mCurrentTabIndex = it.getIntExtra(MainFragmentActivity.FRAGMENT_TAB_KEY, TAB_INDEX_DISCOVERY);
			}
		}
		
		LogUtil.i(tag, "MainFragmentActivity onResume,index is:" + mCurrentTabIndex);
		mTabWidget.setTabBarDisplay(this, mCurrentTabIndex);
		refreshMessagePoint();
		JMiUtil.refreshSelfRedPoint(this);
		// Runs after the tab bar is drawn, so a matching deep link on the launch intent moves to
		// its tab again on every resume.
		checkSchemeHostData();
	}

	@Override
	protected void onPause() {
		LogUtil.i(tag, "MainFragmentActivity onPause, index is:" + mCurrentTabIndex);
		super.onPause();
		System.gc();
	}

	@Override
	protected void onStop() {
		LogUtil.i(tag, "MainFragmentActivity onStop, index is:" + mCurrentTabIndex);
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		LogUtil.i(tag, "MainFragmentActivity onDestroy, index is:" + mCurrentTabIndex);
		// All receivers are unregistered in one try, so the first one that throws skips the rest
		// without logging.
		try {
			unregisterReceiver(mMsgReceiver);
			unregisterReceiver(ackMessageReceiver);
			unregisterReceiver(offlineMessageReceiver);
			unregisterReceiver(msgReceiver);
			unregisterReceiver(mNeedLoginReceiver);
			unregisterReceiver(mSelfMessageReceiver);
			if(mMessageFragment != null)
				unregisterReceiver(mMessageFragment.getNewMsgBordcastReceiver());
		} catch (Exception e) {
		}
		EMChatManager.getInstance().removeConnectionListener(mConnectionListener);
		super.onDestroy();
	}

	@Override
	public void onTabSelected(int index) {
		Properties prop = new Properties();
		if (index == TAB_INDEX_HOME){
			ivCountryWall.setVisibility(View.GONE);
		}
		else{
			ivCountryWall.setVisibility(View.GONE);
		}
		showback = false;
		// Value 50 is not a page. For a non-guest user it opens the add-goods popup. A guest is
		// sent to the login screen. With no user info nothing happens. In every case the method
		// returns before the current tab changes (so onResume does not show the popup again) or
		// any fragment transaction starts.
		if (index == 50) {
			if (Global.getUserInfo() != null) {
				if (Global.isGuest_User()) {
					IntentManager.goPleaseLoginFirstActivity(this);
				} else {
					AddGoodsPopupWindow popupWindow = new AddGoodsPopupWindow(this);
					popupWindow.setAnimationStyle(R.style.popupwindow_anim);
					popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
					JMiStatUtil.trackCustomKVEvent(this, "mainpage_tabclick_3", prop);
				}
			}
			return;
		}
		int previousTabIndex = mCurrentTabIndex;
		mCurrentTabIndex = index;

		// Every fragment that exists is hidden first. Then the chosen tab's fragment is either
		// added on first use or shown again, so each tab keeps its instance and state. The guest
		// and no-user branches below return before the commit at the end, so nothing is hidden and
		// the visible tab stays as it was.
		FragmentTransaction transaction = mFragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (index) {
		case TAB_INDEX_HOME:
			if (mHomeFragment == null) {
				mHomeFragment = new HomeTabFragment(null);
				mHomeFragment.setBanner(this);
				transaction.add(R.id.center_layout, mHomeFragment);
			} else {
				transaction.show(mHomeFragment);
			}
			JMiStatUtil.trackCustomKVEvent(this, "mainpage_tabclick_2", prop);
			break;
		case TAB_INDEX_MESSAGE:
			if (Global.getUserInfo() != null) {
				if (Global.getUserInfo().isGuest_User()) {
					IntentManager.goPleaseLoginFirstActivity(this);
					return;
				} else {
					if (mMessageFragment == null) {
						mMessageFragment = new MessageCenterTabFragment();
						transaction.add(R.id.center_layout, mMessageFragment);
					} else {
						transaction.show(mMessageFragment);
					}
					JMiStatUtil.trackCustomKVEvent(this, "mainpage_tabclick_4", prop);
				}
			} else {
				return;
			}
			break;
		case TAB_INDEX_SELF:
			if (Global.getUserInfo() != null) {
				if (Global.getUserInfo().isGuest_User()) {
					IntentManager.goPleaseLoginFirstActivity(this);
					return;
				} else {
					// Role value 7 picks the authenticated page and any other role picks the
					// unauthenticated one. Both instances can exist at once, so hideFragments
					// hides both.
					if(Global.getUserInfo().getRoleValue() == 7){
						if (mSelfFragment == null) {
							mSelfFragment = new AuthSelfTabFragment();
							transaction.add(R.id.center_layout, mSelfFragment);
						} else {
							transaction.show(mSelfFragment);
						}
					}else{
						if (noAuthSelfTabFragment == null) {
							noAuthSelfTabFragment = new NoAuthSelfTabFragment();
							transaction.add(R.id.center_layout, noAuthSelfTabFragment);
						} else {
							transaction.show(noAuthSelfTabFragment);
						}
					}
					JMiStatUtil.trackCustomKVEvent(this, "mainpage_tabclick_5", prop);
				}
			} else {
				return;
			}
			break;
		case TAB_INDEX_SEEK:
			if (Global.getUserInfo() != null) {
				if (Global.getUserInfo().isGuest_User()) {
					IntentManager.goPleaseLoginFirstActivity(this);
					return;
				} else {
					if (allPinDanFragmentNew == null) {
						allPinDanFragmentNew = new AllPinDanFragmentNew();						
						transaction.add(R.id.center_layout, allPinDanFragmentNew);
					} else {
						transaction.show(allPinDanFragmentNew);
					}
				}
			} else {
				return;
			}
			break;
		case TAB_INDEX_DISCOVERY:
			if (Global.getUserInfo() != null) {
				if (Global.getUserInfo().isGuest_User()) {
					IntentManager.goPleaseLoginFirstActivity(this);
					return;
				} else {
			        if (mDiscoveryFragment == null) {
							// The tab list and banner are handed over only when the fragment is
							// created. A tab list that arrives later reaches dealHomeTabResp,
							// which drops a fragment made before it, so re-selecting the tab
							// makes it anew with the list.
							mDiscoveryFragment = new NewHomeTabFragment(homeTableList);
							mDiscoveryFragment.setBannerUrl(bannerUrl);
							transaction.add(R.id.center_layout, mDiscoveryFragment);
						} else {
							transaction.show(mDiscoveryFragment);
						}
			        count++;
			        if(count == 1){
			            firClick = System.currentTimeMillis();
			        }else if(count == 2){
			            secClick = System.currentTimeMillis();
			            count = 0;
			            firClick = 0;
			            secClick = 0;
			        }
					JMiStatUtil.trackCustomKVEvent(this, "mainpage_tabclick_1", prop);
				}
			} else {
				return;
			}
			break;
		}

		if (index != TAB_INDEX_HOME && previousTabIndex == TAB_INDEX_HOME && mHomeFragment != null) {
			mHomeFragment.stopTimer();
		} else if (index == TAB_INDEX_HOME && mHomeFragment != null) {
			mHomeFragment.startTimer();
		}

		// onTabSelected also runs from onResume and from the network callback, which may come
		// after state has been saved, so the commit tolerates state loss.
		transaction.commitAllowingStateLoss();
	}

	/**
	 * 隐藏所有已添加的fragment
	 * 
	 * @param transaction
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (mHomeFragment != null) {
			transaction.hide(mHomeFragment);
		}

		if (mDiscoveryFragment != null) {
			transaction.hide(mDiscoveryFragment);
		}

		if (mMessageFragment != null) {
			transaction.hide(mMessageFragment);
		}
		
		if (mSelfFragment != null) {
			transaction.hide(mSelfFragment);
		}
		
		if (noAuthSelfTabFragment != null) {
			transaction.hide(noAuthSelfTabFragment);
		}
		
		if (allPinDanFragmentNew != null) {
			transaction.hide(allPinDanFragmentNew);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stores only the tab index and the discovery fragment's banner. onRestoreInstanceState
		// reads them back.
		outState.putInt(FRAGMENT_TAB_KEY, mCurrentTabIndex);
		outState.putSerializable("bannerUrl", bannerUrl);
	}

	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			// Two back presses less than INTERVAL apart exit. For example, a first press at t=0
			// shows the toast, a second at t=1500 finishes, and a press at t=2500 shows the toast
			// again. exitTime starts at 0, so the first press always takes the toast branch.
			if ((System.currentTimeMillis() - exitTime) > INTERVAL) {
				// Index 1 is TAB_INDEX_SEEK. When that tab was opened with showback set, back goes
				// home and exitTime is left unchanged.
				if(mCurrentTabIndex == 1 && showback){
					showback = false;
					onTabSelected(TAB_INDEX_HOME);
					mCurrentTabIndex = TAB_INDEX_HOME;
					mTabWidget.setTabBarDisplay(this, mCurrentTabIndex);
				}else{
					JMiUtil.toast(this, getResources().getString(R.string.app_exit));
					exitTime = System.currentTimeMillis();
				}
			} else {
				this.finish();
				JMiApplication.getInstance().setAppInBackground(true);
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	class GestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (e1.getX() < 50.0F) {
				e2.getX();
				e1.getX();
			}
			return super.onFling(e1, e2, velocityX,velocityY);
		}

		@Override
		public void onLongPress(MotionEvent e) {
			super.onLongPress(e);
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
	}
	
	private class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.tordevan.android.jiemi.BROADCAST_ACTION.MESSAGE_ACTION".equals(intent.getAction())) {
				refreshMessagePoint();
			}
		}
	}

	private class NewMessageBroadcastReceiver extends  BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Takes a wake lock before the message is looked up. An unknown msgid is logged and
			// ignored.
			JMiUtil.AcquireWakeLock(context);
			String msgId = intent.getStringExtra("msgid");
			EMMessage message = EMChatManager.getInstance().getMessage(msgId);			
			String from_avatar = null;
			String from_nickname = null;
			int from_roles = 0;
			if(message == null) {
				LogUtil.e(tag,"huanxin messageReceiver, EMChatManager.getInstance().getMessage(msgId) == null");
				return;
			}
			try {
				from_avatar = message.getStringAttribute("from_avatar");
				from_nickname = message.getStringAttribute("jiemi_nickname");
				from_roles  = message.getIntAttribute("from_roles");
			} catch (EaseMobException e) {
				e.printStackTrace();
		}
				LogUtil.i(tag, "main'接收到新消息，保存数据");
				HXUserDao dao = new HXUserDao(getApplicationContext());
				List<ChatUserVO> chatUser = dao.getChatUser(message.getFrom());

				// The sender is cached only when no row exists yet for that id and both the
				// nickname and the sender id are non-blank. If reading an attribute throws, the
				// later attributes stay null or 0. A missing nickname then skips the insert.
				if ((chatUser == null || chatUser.isEmpty())&& StringUtil.isNotBlank(from_nickname) && StringUtil.isNotBlank(message.getFrom())) {
					LogUtil.i(tag, "main增加了数据...");
					dao.addChatUser(new ChatUserVO(from_nickname, message.getFrom(), from_avatar,from_roles));
				}
				
			refreshMessagePoint();
		}
	}
	
	private class SelfMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("com.tordevan.android.jiemi.BROADCAST_ACTION.SELF.MESSAGE_ACTION".equals(intent.getAction())) {
				mTabWidget.setRedPonitDisplay(MainFragmentActivity.TAB_INDEX_SELF, true);
			}
		}
	}

	/**
	 * The badge count is the local unshown count plus the chat SDK unread count, added as a long.
	 * For example, 3 + 2 shows 5. When both are 0 the indicator is hidden.
	 */
	public void refreshMessagePoint() {
		MessageDao msgDao = new MessageDao(this);
		String userId = Global.getUserId();
		long count = msgDao.getUnShownCount(userId);
		int emUnReadCnt = EMChatManager.getInstance().getUnreadMsgsCount();
		if (count > 0 || emUnReadCnt > 0) {
			mTabWidget.setIndicateDisplay(this, TAB_INDEX_MESSAGE, true, emUnReadCnt + count);
		} else {
			mTabWidget.setIndicateDisplay(this, TAB_INDEX_MESSAGE, false, emUnReadCnt + count);
		}
	}


	/**
	 * 显示帐号在别处登录dialog
	 */
	private void showConflictDialog() {
		// The chat logout happens even while finishing. The login check and isConflict run only
		// when the activity is not finishing.
		isConflictDialogShow = true;
		JMiChatUtil.logoutEMChat();
		if (!MainFragmentActivity.this.isFinishing()) {
			JMiChatUtil.checkIsLogin(this);
			isConflict = true;
		}
	}

	/**
	 * 链接监听
	 */
	private class MyConnectionListener implements ConnectionListener {
		@Override
		public void onConnected() {

		}
		@Override
		public void onDisConnected(String errorString) {
			// A disconnect whose error text contains "conflict" is treated as the account having
			// logged in elsewhere. Any other disconnect is ignored.
			if (errorString != null && errorString.contains("conflict")){
				showConflictDialog();
			}
		}

		@Override
		public void onReConnected() {
			LogUtil.i(tag, "reconnect chat server");
		}

		@Override
		public void onReConnecting() {
			LogUtil.i(tag, "onReConnecting chat server");
		}

		@Override
		public void onConnecting(String progress) {
			LogUtil.i(tag, "onConnecting chat server");
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtil.i(tag, "method:onActivityResult called");
	}
	
	private BroadcastReceiver ackMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String msgid = intent.getStringExtra("msgid");
			String from = intent.getStringExtra("from");
			EMConversation conversation = EMChatManager.getInstance().getConversation(from);
			if (conversation != null) {
				// 把message设为已回执
				EMMessage msg = conversation.getMessage(msgid);
				if (msg != null) {
					msg.isAcked = true;
				}
			}
			abortBroadcast();
		}
	};

	private BroadcastReceiver offlineMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String[] users = intent.getStringArrayExtra("fromuser");
			String[] groups = intent.getStringArrayExtra("fromgroup");
			if (users != null) {
				for (String user : users) {
					System.out.println("收到user离线消息：" + user);
				}
			}
			if (groups != null) {
				for (String group : groups) {
					System.out.println("收到group离线消息：" + group);
				}
			}
			abortBroadcast();
		}
	};

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// userData must be an Integer request id, such as GET_HOME_TAB_LIST from getHomeTab.
		// Negative ids are ignored.
		int type = (Integer) userData;
		if (type >= 0) {
			switch (type) {
				case GET_HOME_TAB_LIST:
				    dealHomeTabResp(code, jsonObject);
					break;
				default:
					break;
			}
		}
	}
	
	private void dealHomeTabResp(int code, Object jsonObject) {
		// Code 0 shows the wait dialog and code 1 cancels it. Codes 1, 2 and 3 re-select the
		// current tab. Only code 1 replaces homeTableList, and drops a discovery fragment made
		// before it (only "关注"), so it is made anew with the list. Code 4 shows a network toast.
		switch (code) {
			case RESPONSE_START:
				DialogUtil.showWaitDialog(MainFragmentActivity.this);
				break;
			case RESPONSE_SUCCESS:
				DialogUtil.cancelWaitDialog();
				HomeTableListResp rsp = (HomeTableListResp) jsonObject;
				List<HomeTabListVO> sessionList = rsp.getData();
				homeTableList = sessionList;
				if (mDiscoveryFragment != null) {
					mFragmentManager.beginTransaction().remove(mDiscoveryFragment).commitAllowingStateLoss();
					mDiscoveryFragment = null;
				}
				onTabSelected(mCurrentTabIndex);
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
				onTabSelected(mCurrentTabIndex);
				break;
			case RESPONSE_ERROR:
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			default:
				break;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Touches on the country wall icon go through the gesture detector. Its result decides
		// whether the touch is consumed.
		return mGesture.onTouchEvent(ev);
	}

	@Override
	public void gotoFlashFragment(String id) {
		showFlashId = id;
		onTabSelected(TAB_INDEX_SEEK);
		// Set after onTabSelected, because onTabSelected clears showback. The flag makes the next
		// back press on this tab return to home instead of starting the exit countdown. The tab
		// bar is updated here because onTabSelected does not redraw it.
		showback = true;
		mCurrentTabIndex = TAB_INDEX_SEEK;
		mTabWidget.setTabBarDisplay(MainFragmentActivity.this, mCurrentTabIndex);
	}

	@Override
	public void gotoHome() {
		onTabSelected(TAB_INDEX_HOME);
		mCurrentTabIndex = TAB_INDEX_HOME;
		mTabWidget.setTabBarDisplay(MainFragmentActivity.this, mCurrentTabIndex);
	}

	@Override
	public void setBanner(BannerVO banner) {
		// Kept only for a discovery fragment that is created after this call (also after a turn).
		this.bannerUrl = banner;		
	}
}
