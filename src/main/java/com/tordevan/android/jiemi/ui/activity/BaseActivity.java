/*
 * Base screen for the app's activities. onCreate installs a shared frame (a top bar, a content
 * FrameLayout and a failure text) and then calls the subclass hooks initTop, initLayouts,
 * initViews, initDatas and initListeners, in that order. The setContentView overrides put subclass
 * layouts inside the content frame instead of replacing the frame. The three top-bar pieces (left
 * nav, title, right nav) are ViewStubs that are inflated on their first enable call. Their clicks
 * go through onClick to optional listeners, and both side navs fall back to finish(). Lifecycle
 * callbacks feed the stats, crash and chat SDKs; a wait dialog requested while the screen is not
 * resumed is held back until onResume; and a broadcast receiver registered in onCreate and
 * unregistered in onDestroy forwards a login action to onLogined.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthTokenVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.ChannelCollectReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneCodeHandler;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.dialog.ConfirmDialog;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.testin.agent.TestinAgent;

public abstract class BaseActivity extends FragmentActivity implements
		View.OnClickListener, HttpResponseListener {
	
	/**
	 * Simple name of the runtime subclass. It serves as the log tag and as the page name passed to
	 * the page-tracking calls in onResume and onPause.
	 */
	protected final String tag = getClass().getSimpleName();
	
	protected static final int PAGE_SIZE = 20;
	
	// Navigations
	private LinearLayout mLlTop;
	/**
	 * Holds the subclass content that setContentView adds; enableFailure hides it.
	 */
	private FrameLayout mFlRoot;
	private TextView mIxtFailure;
	private ViewStub mStubLeftNav;
	private ViewStub mStubTitle;
	private ViewStub mStubRightNav;
	private OnFailureListener mFailureListener;
	private OnBackListener mNavLeftListener;
	private OnNavRightListener mNavRightListener;
	private OnTitleListener mTitleListener;
	/**
	 * Each flag is set once its stub has been inflated. A ViewStub can be inflated only once,
	 * because it removes itself from the hierarchy, so later enable calls reuse the stored
	 * TextView instead.
	 */
	private boolean mIsLeftNavInflate;
	private boolean mIsTitleInflate;
	private boolean mIsRightNavInflate;
	private TextView mTxtNavLeft;
	private TextView mTxtNormalName;
	/**
	 * Title text size in pixels, captured on the first enableNormalTitle(String) call; 0 means it
	 * has not been captured yet.
	 */
	private float mNormalTitleDefaultSize;
	private TextView mTxtNavRight;
	
	// UILLib
	protected ImageLoader mImageLoader;
	
	// Utils
	protected Handler mHandler;
	
	/**
	 * True between onResume and onPause (also cleared in onStop and onDestroy); showWaitDialog
	 * reads it to choose between showing now and deferring.
	 */
	private boolean isResumed = false;
	/**
	 * A pending wait-dialog request and its text, recorded while the screen is not resumed and
	 * replayed by onResume.
	 */
	private boolean shouldShowWaitDialog = false;
	private String mDialogText;
	
	private InputMethodManager manager;
	/**
	 * Network error dialog most recently created by onResponse; settingBtnListener and
	 * cancelBtnListener dismiss it.
	 */
	private ConfirmDialog mDialog;
	private LoginedReceiver mLoginedReceiver;
	
	// ***********************************
	// ---- Lifecycle functions start ----
	// ***********************************

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the superclass directly because this class overrides setContentView to add views
		// into mFlRoot, which is only looked up after this layout exists.
		super.setContentView(R.layout.layout_base);
		manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		LogUtil.i(tag, tag+"==onCreate is called!");

		// Must run before the init hooks so that mHandler, mImageLoader and the login receiver
		// exist when subclasses use them.
		this.initBaseActivity();

		this.mLlTop = (LinearLayout) findViewById(R.id.content_top_id_root);
		this.mFlRoot = (FrameLayout) findViewById(R.id.content_id_root);
		this.mIxtFailure = (TextView) findViewById(R.id.content_id_failure);
		// The failure text routes through onClick to failed(), which calls the OnFailureListener
		// if one is set.
		this.mIxtFailure.setOnClickListener(this);
		this.mStubLeftNav = (ViewStub) findViewById(R.id.content_top_id_nav_left);
		this.mStubTitle = (ViewStub) findViewById(R.id.content_top_id_title);
		this.mStubRightNav = (ViewStub) findViewById(R.id.content_top_id_nav_right);

		// The hooks run only after the base views are found, so a subclass may call
		// setContentView, enableTop, enableBack and the like from any of them.
		this.initTop();
		this.initLayouts();
		this.initViews();
		this.initDatas();
		this.initListeners();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		LogUtil.i(tag, tag+"onSaveInstanceState is called");
		if (outState != null) {
			// Records whether a user was logged in when the state was saved, so
			// onRestoreInstanceState can compare.
			outState.putBoolean("isLogin", Global.getUserInfo() != null);
		}
	}
	
	@Override
	public void onRestoreInstanceState(Bundle outState) {
		super.onRestoreInstanceState(outState);
		LogUtil.i(tag, tag+"onRestoreInstanceState is called");
		if (outState != null) {
			// The user was logged in when the state was saved, but Global holds no user now. Every
			// screen except SplashActivity then sends the app to the splash screen.
			if (outState.getBoolean("isLogin")) {
				if (Global.getUserInfo() == null) {
					// go SplashActivity
					if (!(this instanceof SplashActivity)) {
						LogUtil.w(tag, "goSplashActivity from BaseActvity");
						IntentManager.goSplashActivity(this);
					}
				}
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.i(tag, tag+"onNewIntent is called");
		super.onNewIntent(intent);
	}

	@Override
	protected void onStart() {
		LogUtil.i(tag, tag+"==onStart is called!");
		super.onStart();
		// Paired with TestinAgent.onStop in onStop.
		TestinAgent.onStart(this);
	}

	@Override
	protected void onResume() {
		isResumed = true;
		LogUtil.i(tag, tag+"==onResume is called!");
		// Shows a wait dialog that was requested while the screen was not resumed, then clears the
		// request so it is shown only once.
		if (shouldShowWaitDialog) {
			showWaitDialog(mDialogText);
			shouldShowWaitDialog = false;
			mDialogText = null;
		}
		super.onResume();
		JMiStatUtil.onResume(this);
		JMiStatUtil.trackBeginPage(this, tag);
		// Tells the chat SDK and JMiChatUtil that an activity has come to the foreground.
		EMChatManager.getInstance().activityResumed();
		JMiChatUtil.onActivityResumed();
	}

	@Override
	protected void onPause() {
		isResumed = false;
		// Clearing here means onResume replays only requests made after this pause.
		shouldShowWaitDialog = false;
		LogUtil.i(tag, tag+"==onPause is called!");
		super.onPause();
		JMiStatUtil.onPause(this);
		JMiStatUtil.trackEndPage(this, tag);
	}

	@Override
	protected void onStop() {
		isResumed = false;
		LogUtil.i(tag, tag+"==onStop is called!");
		super.onStop();
		TestinAgent.onStop(this);
	}

	@Override
	protected void onDestroy() {
		isResumed = false;
		super.onDestroy();
		LogUtil.i(tag, tag+"==onDestroy is called!");
		// The receiver was registered in initBaseActivity; this unregisters it to balance that
		// call.
		if (mLoginedReceiver != null) {
			unregisterReceiver(mLoginedReceiver);
		}
	}

	@Override
	public void onClick(View view) {
		// The four ids are the failure text and the three lazily inflated top-bar TextViews; each
		// of them gets this activity as its click listener.
		switch (view.getId()) {
		case R.id.content_id_failure:
			this.failed();
			break;
		case R.id.content_top_id_nav_left_name:
			this.navLeft();
			break;
		case R.id.content_top_id_title_normal_name:
			this.title();
			break;
		case R.id.content_top_id_nav_right_name:
			this.navRight();
			break;
		}
	}

	// ***********************************
	// ---- Lifecycle functions end ----
	// ***********************************

	// ******************************
	// ---- Extensions interface ----
	// ******************************

	protected void initTop() {
	}

	protected void initLayouts() {
	}

	protected void initViews() {
	}

	protected void initDatas() {
	}

	protected void initListeners() {
	}

	protected void initErrorView() {
	}

	// ******************************
	// ---- Extensions interface ----
	// ******************************

	// *****************************
	// ---- Navigator interface ----
	// *****************************

	@Override
	public void setContentView(int layoutResID) {
		// Because the layout is inflated with a null parent, the layout_ attributes on its root
		// are dropped, and FrameLayout gives the view its default parameters when it is added.
		View root = LayoutInflater.from(this).inflate(layoutResID, null);
		this.mFlRoot.addView(root);
	}

	@Override
	public void setContentView(View view) {
		mFlRoot.addView(view);
	}

	/**
	 * Shows or hides the whole top row, including any nav or title views already inflated into it.
	 */
	public void enableTop(boolean flag) {
		if (flag) {
			mLlTop.setVisibility(View.VISIBLE);
		} else {
			mLlTop.setVisibility(View.GONE);
		}
	}

	/**
	 * An id of 0 or less is treated as no text, which leaves an empty title.
	 */
	public void enableNormalTitle(boolean flag, int normalTitleID) {
		if (normalTitleID <= 0) {
			this.enableNormalTitle(flag, null);
		} else {
			this.enableNormalTitle(flag, getString(normalTitleID));
		}
	}

	public void enableNormalTitle(boolean flag, String normalTitle) {
		if (flag) {
			if (!this.mIsTitleInflate) {
				mStubTitle.setLayoutResource(R.layout.layout_content_top_title_normal);
				mTxtNormalName = (TextView) mStubTitle.inflate();
				mTxtNormalName.setOnClickListener(this);
				mIsTitleInflate = true;
			}
			if (mTxtNormalName != null) {
				normalTitle = StringUtil.nullToEmpty(normalTitle);
				// Titles longer than 8 characters are cut, so the 10-character "ABCDEFGHIJ" is
				// shown as "ABCDEFGH...".
				if (normalTitle.length() > 8) {
					normalTitle = normalTitle.substring(0, 8) + "...";
				}
				mTxtNormalName.setText(normalTitle);
				mTxtNormalName.setVisibility(View.VISIBLE);
			}
		} else {
			if (mTxtNormalName != null) {
				mTxtNormalName.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Shows the full title and shrinks the font instead of cutting the text. The size is first
	 * reset to the captured default, so a short title set after a long one returns to normal size.
	 * A 14-character title gets 15sp; a 20-character title passes both checks and ends at 13sp.
	 */
	public void enableNormalTitle(String normalTitle) {
		if (!this.mIsTitleInflate) {
			mStubTitle.setLayoutResource(R.layout.layout_content_top_title_normal);
			mTxtNormalName = (TextView) mStubTitle.inflate();
			mTxtNormalName.setOnClickListener(this);
			mIsTitleInflate = true;
		}
		if (mTxtNormalName != null) {
			normalTitle = StringUtil.nullToEmpty(normalTitle);
			if (mNormalTitleDefaultSize == 0) {
				mNormalTitleDefaultSize = mTxtNormalName.getTextSize();
			}
			mTxtNormalName.setTextSize(TypedValue.COMPLEX_UNIT_PX, mNormalTitleDefaultSize);
			if(normalTitle.length() > 12){
				// The one-argument setTextSize uses sp units, unlike the pixel-based reset above.
				mTxtNormalName.setTextSize(15);
			}
			if(normalTitle.length () > 15){
				mTxtNormalName.setTextSize(13);
			}
			mTxtNormalName.setText(normalTitle);
			mTxtNormalName.setVisibility(View.VISIBLE);
		}
	}

	public void enableBack(boolean flag) {
		if (flag) {
			if (!this.mIsLeftNavInflate) {
				mStubLeftNav.setLayoutResource(R.layout.layout_content_top_nav_left);
				mTxtNavLeft = (TextView) mStubLeftNav.inflate();
				mTxtNavLeft.setOnClickListener(this);
				mIsLeftNavInflate = true;
			}
			if (mTxtNavLeft != null) {
				// setCompoundDrawables draws nothing unless bounds are set, so the drawable's
				// minimum width and height are used as its bounds.
				Drawable img_back = getResources().getDrawable(R.drawable.btn_back_normal);
				img_back.setBounds(0, 0, img_back.getMinimumWidth(), img_back.getMinimumHeight());
				mTxtNavLeft.setCompoundDrawables(img_back, null, null, null);
				mTxtNavLeft.setVisibility(View.VISIBLE);
			}
		} else {
			if (mTxtNavLeft != null) {
				mTxtNavLeft.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * With icon of 0 or less, the view is inflated if needed, but its drawable and visibility are
	 * left untouched.
	 */
	public void enableBack(boolean flag, int icon) {
		if (flag) {
			if (!this.mIsLeftNavInflate) {
				mStubLeftNav.setLayoutResource(R.layout.layout_content_top_nav_left);
				mTxtNavLeft = (TextView) mStubLeftNav.inflate();
				mTxtNavLeft.setOnClickListener(this);
				mIsLeftNavInflate = true;
			}
			if (mTxtNavLeft != null) {
				if (icon > 0) {
					Drawable img_back = getResources().getDrawable(icon);
					img_back.setBounds(0, 0, img_back.getMinimumWidth(),img_back.getMinimumHeight());
					mTxtNavLeft.setCompoundDrawables(img_back, null, null, null);
					mTxtNavLeft.setVisibility(View.VISIBLE);
				}
			}
		} else {
			if (mTxtNavLeft != null) {
				mTxtNavLeft.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A resource id of 0 or less is passed on as null text, which becomes an empty label.
	 */
	public void enableRightNav(boolean flag, int resID) {
		if (resID <= 0) {
			this.enableRightNav(flag, null);
		} else {
			this.enableRightNav(flag, getString(resID));
		}
	}

	public void enableRightNav(boolean flag, String rightNav) {
		if (flag) {
			if (!this.mIsRightNavInflate) {
				mStubRightNav.setLayoutResource(R.layout.layout_content_top_nav_right);
				mTxtNavRight = (TextView) mStubRightNav.inflate();
				// The minimum width is applied only on the call that inflates the stub; later
				// calls keep it.
				mTxtNavRight.setMinWidth((int) getResources().getDimension(R.dimen.top_bottom_height));
				mTxtNavRight.setOnClickListener(this);
				mIsRightNavInflate = true;
			}
			if (mTxtNavRight != null) {
				rightNav = StringUtil.nullToEmpty(rightNav);
				// Labels longer than 6 characters are cut, so "Settings" becomes "Settin...".
				if (rightNav.length() > 6) {
					rightNav = rightNav.substring(0, 6) + "...";
				}
				mTxtNavRight.setText(rightNav);
				mTxtNavRight.setVisibility(View.VISIBLE);
			}
		} else {
			if (mTxtNavRight != null) {
				mTxtNavRight.setVisibility(View.GONE);
			}
		}
	}

	public void enableRightNav(boolean flag, String rightNav, int dimenID) {
		if (flag) {
			if (!this.mIsRightNavInflate) {
				mStubRightNav.setLayoutResource(R.layout.layout_content_top_nav_right);
				mTxtNavRight = (TextView) mStubRightNav.inflate();
				// dimenID takes effect only if this call is the one that inflates the stub;
				// otherwise the earlier minimum width stays.
				mTxtNavRight.setMinWidth((int) getResources().getDimension(dimenID));
				mTxtNavRight.setOnClickListener(this);
				mIsRightNavInflate = true;
			}
			if (mTxtNavRight != null) {
				rightNav = StringUtil.nullToEmpty(rightNav);
				if (rightNav.length() > 6) {
					rightNav = rightNav.substring(0, 6) + "...";
				}
				mTxtNavRight.setText(rightNav);
				mTxtNavRight.setVisibility(View.VISIBLE);
			}
		} else {
			if (mTxtNavRight != null) {
				mTxtNavRight.setVisibility(View.GONE);
			}
		}
	}
	
	public void enableRightNav(boolean flag, String rightNav, int drawableId, int radio) {
		if (flag) {
			if (!mIsRightNavInflate) {
				mStubRightNav.setLayoutResource(R.layout.layout_content_top_nav_right);
				mTxtNavRight = (TextView) mStubRightNav.inflate();
				mTxtNavRight.setMinWidth((int) getResources().getDimension(R.dimen.top_bottom_height));
				mTxtNavRight.setOnClickListener(this);
				mIsRightNavInflate = true;
			}
			if (mTxtNavRight != null) {
				rightNav = StringUtil.nullToEmpty(rightNav);
				if (rightNav.length() > 6) {
					rightNav = rightNav.substring(0, 6) + "...";
				}
				mTxtNavRight.setText(rightNav);
				mTxtNavRight.setVisibility(View.VISIBLE);
				if (drawableId > 0) {
					Drawable drawable = getResources().getDrawable(drawableId);
					// Both sizes are divided by radio with integer division, so a 60x60 drawable
					// with radio 2 gets 30x30 bounds.
					drawable.setBounds(0, 0, drawable.getMinimumWidth()/radio, drawable.getMinimumHeight()/radio);
					mTxtNavRight.setCompoundDrawables(drawable, null, null, null);
				}
			}
		} else {
			if (mTxtNavRight != null) {
				mTxtNavRight.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Sets only the image and visibility; any text set earlier stays on the view.
	 */
	public void enableRightDrawableNav(boolean flag, int drawableId) {
		if (flag) {
			if (!this.mIsRightNavInflate) {
				mStubRightNav.setLayoutResource(R.layout.layout_content_top_nav_right);
				mTxtNavRight = (TextView) mStubRightNav.inflate();
				mTxtNavRight.setMinWidth((int) getResources().getDimension(R.dimen.top_bottom_height));
				mTxtNavRight.setOnClickListener(this);
				mIsRightNavInflate = true;
			}
			if (mTxtNavRight != null) {
				if (drawableId > 0) {
					Drawable drawable = getResources().getDrawable(drawableId);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					mTxtNavRight.setCompoundDrawables(drawable, null, null, null);
				}
				mTxtNavRight.setVisibility(View.VISIBLE);
			}
		} else {
			if (mTxtNavRight != null) {
				mTxtNavRight.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Affects the right nav only after it has been inflated: a disabled nav gets grey text and
	 * ignores clicks.
	 */
	public void forbidRightNav(boolean isForbid) {
		if (mTxtNavRight != null) {
			if (isForbid) {
				mTxtNavRight.setClickable(false);
				mTxtNavRight.setTextColor(Color.GRAY);
			} else {
				mTxtNavRight.setClickable(true);
				mTxtNavRight.setTextColor(getResources().getColor(R.color.common_red));
			}
		}
	}
	
	/**
	 * In failure mode the content frame is hidden and the top bar is left as it is. The failure
	 * text is shown only when enableFailureBtn is true.
	 */
	public void enableFailure(boolean flag, boolean enableFailureBtn) {
		if (flag) {
			mFlRoot.setVisibility(View.GONE);
			if (enableFailureBtn) {
				mIxtFailure.setVisibility(View.VISIBLE);
			} else {
				mIxtFailure.setVisibility(View.GONE);
			}
		} else {
			mFlRoot.setVisibility(View.VISIBLE);
			mIxtFailure.setVisibility(View.GONE);
		}
	}

	// *****************************
	// ---- Navigator interface ----
	// *****************************

	// **********************************
	// ---- Event callback interface ----
	// **********************************

	public void setOnFailureListener(OnFailureListener mFailureListener) {
		this.mFailureListener = mFailureListener;
	}

	public void setOnBackListener(OnBackListener mNavLeftListener) {
		this.mNavLeftListener = mNavLeftListener;
	}

	public void setOnNavRightListener(OnNavRightListener mNavRightListener) {
		this.mNavRightListener = mNavRightListener;
	}

	public void setOnTitleListener(OnTitleListener mTitleListener) {
		this.mTitleListener = mTitleListener;
	}

	// **********************************
	// ---- Event callback interface ----
	// **********************************

	// *******************
	// ---- Handler ----
	// *******************

	protected void submit(Runnable r) {
		this.submit(r, 0);
	}

	/**
	 * Posts to the Handler created in initBaseActivity; a delay of 0 or less posts without delay.
	 */
	protected void submit(Runnable r, long delay) {
		if (delay > 0) {
			this.mHandler.postDelayed(r, delay);
		} else {
			this.mHandler.post(r);
		}
	}

	/**
	 * Removes every pending post of this exact Runnable instance.
	 */
	protected void cancelSumbit(Runnable r) {
		this.mHandler.removeCallbacks(r);
	}

	// *******************
	// ---- Handler ----
	// *******************

	// *********************
	// ---- Listener ----
	// *********************

	private void failed() {
		if (this.mFailureListener != null) {
			this.mFailureListener.onFailed();
		}
	}

	/**
	 * With no OnBackListener set, the left nav closes the screen.
	 */
	private void navLeft() {
		if (this.mNavLeftListener != null) {
			this.mNavLeftListener.onBack();
		} else {
			finish();
		}
	}

	/**
	 * The right nav also closes the screen when no OnNavRightListener is set.
	 */
	private void navRight() {
		if (this.mNavRightListener != null) {
			this.mNavRightListener.onNavRight();
		} else {
			finish();
		}
	}

	private void title() {
		if (this.mTitleListener != null) {
			this.mTitleListener.onTitle();
		}
	}

	// *********************
	// ---- Listener ----
	// *********************

	// ************************
	// ---- Interface ----
	// ************************

	public interface OnFailureListener {
		public void onFailed();
	}

	public interface OnBackListener {
		public void onBack();
	}

	public interface OnNavRightListener {
		public void onNavRight();
	}

	public interface OnTitleListener {
		public void onTitle();
	}

	// **********************
	// ---- Interface ----
	// **********************

	// ****************************
	// ---- Inner invoke start ----
	// ****************************

	private void initBaseActivity() {
		this.mImageLoader = ImageLoader.getInstance();
		this.mHandler = new Handler();
		mLoginedReceiver = new LoginedReceiver();
		IntentFilter filter = new IntentFilter();
		// Registered here with a broadcast action string; unregistered in onDestroy.
		filter.addAction("com.tordevan.android.jiemi.BROADCAST_ACTION.LOGINED_ACTION");
		registerReceiver(mLoginedReceiver, filter);
	}

	@Override
	public void onResponse(int code, Object response, Object requestAttach) {
		Log.v(tag, "called from subClass of BaseActivity, response code = "+code);
		switch (code) {
		// For code 4: a toast plus a dialog offering system settings; each such response replaces
		// mDialog.
		case RESPONSE_ERROR:
			JMiUtil.toast(this, R.string.common_network_unavaiable);
			if (mDialog != null) {
				mDialog.dismiss();
			}
			mDialog = new ConfirmDialog(this,getString(R.string.user_setting),
					settingBtnListener,
					getString(R.string.common_cancel),
					cancelBtnListener,
					getString(R.string.common_network_unavaiable));
			mDialog.show();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Empty hook that LoginedReceiver calls when the login broadcast arrives; subclasses override
	 * it to react.
	 */
	public void onLogined() {
		
	}
	
	/**
	 * A non-static inner class, so onReceive can reach the enclosing activity's tag and onLogined.
	 */
	private class LoginedReceiver extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// you can update ui here
			LogUtil.d(tag, "=========BaseActivity action:"+intent.getAction());
			onLogined();
		}
	}
	
	/**
	 * 隐藏软盘
	 */
	public void hideKeyboard(EditText etCommentInput){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the given EditText's window token; the flag 0 means no extra hide conditions.
		imm.hideSoftInputFromWindow(etCommentInput.getWindowToken(), 0);
	}
	
	/**
	 * Opens the system settings screen and then closes the network error dialog; it depends on
	 * mDialog having been set by onResponse.
	 */
	private View.OnClickListener settingBtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(Settings.ACTION_SETTINGS);
			startActivity(intent);
			mDialog.dismiss();
		}
	};
	
	private View.OnClickListener cancelBtnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) { 
			mDialog.dismiss();
			
		}
	};

	public void showWaitDialog() {
		showWaitDialog(null);
	}

	/**
	 * When the screen is not resumed, the request is stored for onResume, and a later call
	 * replaces the stored text, including with null.
	 */
	public void showWaitDialog(String text) {
		if (isResumed) {
			DialogUtil.showWaitDialog(this, text);
		} else {
			shouldShowWaitDialog = true;
			if (text != null) {
				mDialogText = text;
			} else {
				mDialogText = null;
			}
			LogUtil.w(tag, "showWaitDialog, but isResumed == false");
		}
	}

	/**
	 * Also drops a deferred request, so onResume will not show a dialog after it has been
	 * cancelled.
	 */
	public void cancelWaitDialog() {
		shouldShowWaitDialog = false;
		DialogUtil.cancelWaitDialog();
	}

	/**
	 * Builds the request only from values that are present: the page if it is not blank, the user
	 * id and address if a user is logged in, and the login type from the stored access token.
	 */
	public void sendChannelCollect(String page) {

		ChannelCollectReq channelCollectReq = new ChannelCollectReq(
				BaseActivity.this);

		if (StringUtil.isNotBlank(page)) {
			channelCollectReq.setPage(page);
		}

		if (Global.getUserInfo() != null && StringUtil.isNotBlank(Global.getUserId())) {
			channelCollectReq.setUserId(Global.getUserId());
		}

		AuthTokenVO authVO = JMiPreferences.readAccessToken(this);

		if (authVO != null
				&& StringUtil.isNotBlank(authVO.getLogin_type() + "")) {
			channelCollectReq.setThirdAccountType(authVO.getLogin_type() + "");
		}

		if (Global.getUserInfo() != null && StringUtil.isNotBlank(Global.getUserInfo().getAddr())) {
			channelCollectReq.setCountry(Global.getUserInfo().getAddr());
		}

		// Sent through the default HttpLoader; the reply is handled by a CheckPhoneCodeHandler
		// built with this activity.
		HttpLoader.getDefault(BaseActivity.this).channelCollect(
				channelCollectReq, new CheckPhoneCodeHandler(BaseActivity.this,
						10086));
	}
}
