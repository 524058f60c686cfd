/*
 * Shows one user's profile page. The user id comes from a VIEW intent's userId query parameter or
 * from a userId extra; the profile request then fills a header view that sits above an XListView.
 * Two item lists, "daigou" and "jiepai", are paged into one shared adapter. Every network reply
 * arrives in onResponse, which branches first on the integer tag given to each handler as userData
 * and then on the response phase code. mCurTab decides which list setTab loads from the profile
 * and which paged request onLoadMore sends. Follow and unfollow replies update the cached
 * profile's friend flag and follower count locally.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetProductResp;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalInfoHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalResp;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.ui.adapter.UserCollectionAdapter;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.tordevan.android.jiemi.ui.activity.BaseActivity.OnFailureListener;
import com.tordevan.android.jiemi.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class PersonalPageActivity extends BaseActivity implements HttpResponseListener,OnFailureListener {
	
	/**
	 * Number of items asked for in each load-more request.
	 */
	private static final int PAGE_SIZE = 12;
	
	/**
	 * Request-type tags passed to each handler as userData and read back in onResponse to choose
	 * the branch that handles the reply.
	 */
	private static final int REQUEST_GOODS = 0;
	private static final int REQUEST_JIEPAI = 1;
	private static final int REQUEST_PERSONALINFO = 2;
	private static final int REQUEST_CANCEL_FOLLOW = 3;
	private static final int REQUEST_FOLLOW = 4;
	
	protected static final int DELETE_OK = 0;
	
	private ImageView mPersonalIconIv;	
	private TextView mPersonalNameTv;
	private ImageView mPersonalLableIv;
	private TextView mPersonalLocationTv;
	private ImageView flagv;
	private TextView mFansNumTv;
	private TextView mSalesNumTv;
	private View fansSalesLine;
	private TextView mGoodsNumTv;
	private TextView mJiePaiGoodsNumTv;
	private View jiepai_line;
	private View goods_line;
	private TextView mPersonalSignTv;
	private Button mEditInfoBt;
	private RelativeLayout mPersonalAttentionLayout;
	private View mHeaderView;
	private RelativeLayout mPrivateChat;
	private ImageView mIvUserBg;
	
	private TextView mAttentionBt;
	
	/**
	 * Profile of the viewed user; null until a profile reply succeeds, and several click handlers
	 * return early while it is null.
	 */
	private UserInfoVO mPersonalInfo;
	/**
	 * Totals from the profile that onLoadMore compares with the adapter count to decide whether
	 * anything is left to fetch.
	 */
	private int purchaseCount;
	private int streetSnapCount;
	private UserCollectionAdapter mGoodsAdapter;
	/**
	 * Next page number for each tab's load-more request; incremented after each send and reset to
	 * 1 by setTab.
	 */
	private int GOODS_PAGE = 1;  
	private int JIEPAI_PAGE = 1; 
	/**
	 * Tab whose list the shared adapter is showing, GOODS_TAB or JIEPAI_TAB; set by the tab clicks
	 * in onClick.
	 */
	private int mCurTab = 0;
	private static final int  GOODS_TAB = 0; 
	private static final int  JIEPAI_TAB = 1; 
	private XListView mListView;
	/**
	 * Id of the profile owner; used in every request and compared in onResume with the signed-in
	 * user's uid.
	 */
	private String mUserId;
	
	
	/**
	 * Pull-to-refresh is disabled in initPullRefreshScrollView, so only onLoadMore does any work.
	 */
	private XListView.IXListViewListener mListViewListener = new XListView.IXListViewListener() {
		
		@Override
		public void onRefresh() {
		}
		
		@Override
		public void onLoadMore() {
			if (mCurTab == GOODS_TAB) 
			{
				// When the adapter already holds purchaseCount items, no request is sent; the
				// toast shows and the footer is stopped 500 ms later on the main thread.
				if (mGoodsAdapter.getCount() == purchaseCount ) 
				{
					JMiUtil.toast(PersonalPageActivity.this, R.string.user_no_more_data);
					JMiApplication.getInstance()
					.executeInMainThreadWithDelay(new Runnable() {
						@Override
						public void run() {
							mListView.stopLoadMore();
						}
					}, 500);
				} else 
				{
					// Post-increment: with GOODS_PAGE at 1 this asks for page 1 of 12 items and
					// leaves GOODS_PAGE at 2; a failed reply steps it back in onResponse.
					getGoodsData(GOODS_PAGE++, PAGE_SIZE);
				}
				
			}
			else 
			{
				
				LogUtil.d(tag, "=====get jiepai===");
				LogUtil.d(tag, "====mCurTab===" + mCurTab);
				// The same shared adapter is counted here, because it holds whichever tab's list
				// is on screen.
				if (mGoodsAdapter.getCount() == streetSnapCount) 
				{
					JMiUtil.toast(PersonalPageActivity.this, R.string.user_no_more_data);
					JMiApplication.getInstance()
					.executeInMainThreadWithDelay(new Runnable() {
						@Override
						public void run() {
							mListView.stopLoadMore();
						}
					}, 500);
				}
				else
				{
					// JIEPAI_PAGE advances here and returns to 1 only through setTab.
					getJiePaiData(JIEPAI_PAGE++, PAGE_SIZE);
				}
			}
		}
	};
	private LinearLayout mSign_Total_Layout;
    /**
     * Whether the signature area is expanded; flipped on every call to sign_Layout_Action.
     */
    private boolean isSign_Expanded = false;  
    /**
     * Signature line count, measured by MyOpenTask after the text is set; drives the expanded
     * height.
     */
    private int mPersonalSignLineCount;
    /**
     * Collapsed height of the signature layout, taken from its layout params and restored on
     * collapse.
     */
    private int mSign_Total_Layout_Height;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// mUserId is read before super.onCreate. A VIEW action reads the userId query parameter of
		// the data URI; any other action reads the userId string extra. With neither present it
		// stays null.
		Intent intent = getIntent();
		if (intent != null)
		{
			String action = intent.getAction();
			if (Intent.ACTION_VIEW.equals(action)) 
			{
				Uri uri = intent.getData();
				if (uri != null)
				{
					mUserId = uri.getQueryParameter("userId");
				}
			}
			else 
			{
				mUserId = intent.getStringExtra("userId");
			}
		}
		super.onCreate(savedInstanceState);
		// The header must exist before initPullRefreshScrollView, which adds mHeaderView to the
		// list.
		initHeaderView();
		initPullRefreshScrollView();
		enableFailure(true, false);
		// Registers this activity as failure listener, so a retry from the failure view reaches
		// onFailed and sends the profile query again.
		setOnFailureListener(this);
		queryPersonInfo();
		enableNormalTitle(true, getString(R.string.personal_page_title));
	}
	
	@Override
	protected void initTop() {
		enableBack(true);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_personal_page);
	}
	
	/**
	 * Inflates the header, caches its views and wires the listeners; the tab roots and the share
	 * button go through onClick, the rest through their own listeners.
	 */
	private void initHeaderView() {
		mHeaderView = getLayoutInflater().inflate(R.layout.personal_page_header,
				null);
		mHeaderView.findViewById(R.id.buttom_layout).setVisibility(View.GONE);
		mIvUserBg = (ImageView)mHeaderView.findViewById(R.id.iv_user_bg);
		mPersonalSignTv = (TextView)mHeaderView.findViewById(R.id.sign_textview);
		mPersonalIconIv = (ImageView)mHeaderView.findViewById(R.id.personal_icon);
		mPersonalNameTv = (TextView)mHeaderView.findViewById(R.id.personal_name);
		mPersonalLableIv = (ImageView)mHeaderView.findViewById(R.id.personal_renzheng_lable);
		mPersonalLocationTv = (TextView)mHeaderView.findViewById(R.id.personal_description);
		mFansNumTv = (TextView)mHeaderView.findViewById(R.id.personal_fans_num);
		flagv = (ImageView)mHeaderView.findViewById(R.id.iv_flag);
		mPersonalAttentionLayout = (RelativeLayout)mHeaderView.findViewById(R.id.personal_attention);
		mPrivateChat = (RelativeLayout)mHeaderView.findViewById(R.id.personal_private_chat);
		mEditInfoBt = (Button)mHeaderView.findViewById(R.id.personal_edit_info);
		mSalesNumTv = (TextView)mHeaderView.findViewById(R.id.personal_sales_num);
		fansSalesLine = mHeaderView.findViewById(R.id.personal_fans_sales_line);
		mAttentionBt = (TextView)mHeaderView.findViewById(R.id.attention_btn);
		mHeaderView.findViewById(R.id.page_goods_id_root).setOnClickListener(this);
		mHeaderView.findViewById(R.id.page_jiepai_id_root).setOnClickListener(this);
		mSign_Total_Layout = (LinearLayout) mHeaderView.findViewById(R.id.sign_total_layout);
		// Taken once here, before any expansion, so sign_Layout_Action can restore the collapsed
		// size; this is the declared layout height, not a measured one.
		mSign_Total_Layout_Height = mSign_Total_Layout.getLayoutParams().height;
		mGoodsNumTv = (TextView)mHeaderView.findViewById(R.id.page_goods_num);
		mJiePaiGoodsNumTv = (TextView)mHeaderView.findViewById(R.id.page_jiepai_goods_num);
		jiepai_line = mHeaderView.findViewById(R.id.page_jiepai_id_line);
		goods_line = mHeaderView.findViewById(R.id.page_goods_id_line);
		mHeaderView.findViewById(R.id.personal_share).setOnClickListener(this);
		/*
		 * 图片跳转，进入图片浏览模式。
		 */
		mPersonalIconIv.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{ 
				// Opens the image viewer at index 0 with a one-item list holding the avatar URL;
				// does nothing before the profile loads or when the URL is blank.
				if (mPersonalInfo != null && StringUtil.isNotBlank(mPersonalInfo.getHeadUrl()))
				{
					List<ImgUrlVO> imageList = new ArrayList<ImgUrlVO>();
					ImgUrlVO imgVO = new ImgUrlVO();
					imgVO.setImgUrl(mPersonalInfo.getHeadUrl());
					imageList.add(imgVO);
					IntentManager.goMultImgViewPagerActivity(PersonalPageActivity.this, imageList, 0);
				}
			}
		});
		/**点击“编辑更多资料”进入编辑个人中心界面*/
		mEditInfoBt.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) 
			{ 
				IntentManager.goUserEditActivity(PersonalPageActivity.this);
			}
		});
		
		/**
		 * 点击关注事件
		 * 1.若当前关注状态为为false，则点击该按钮添加关注
		 * 2.若当前关注状态为为true，则点击该按钮取消关注
		 * */
		mPersonalAttentionLayout.setOnClickListener(new GuestOnClickListener(this) {
			@Override
			public void excutor(View v) {
				if (mPersonalInfo == null) {
					return;
				}
				// Sends a defriend request when already friends and a friend request otherwise;
				// the tag REQUEST_CANCEL_FOLLOW or REQUEST_FOLLOW picks the onResponse branch that
				// applies the result.
				if (mPersonalInfo.getIsFriends())
				{
					FriendsReq req = new  FriendsReq(mPersonalInfo.getUid(),
							EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue(), 
							ERelatType.RELAT_TYPE_FRIEND.getValue());
					HttpLoader.getDefault(PersonalPageActivity.this).friends(req,new FriendsHandler(PersonalPageActivity.this, REQUEST_CANCEL_FOLLOW) );
				} else 
				{
					FriendsReq req = new FriendsReq(mPersonalInfo.getUid(), 
							EFriendsType.FRIENDS_TYPE_FRIEND.getValue(), ERelatType.RELAT_TYPE_FRIEND.getValue());
					
					HttpLoader.getDefault(PersonalPageActivity.this).friends(req,new FriendsHandler(PersonalPageActivity.this, REQUEST_FOLLOW) );
				}
			}
		});
		
		mSalesNumTv.setOnClickListener(new GuestOnClickListener(this) {
			@Override
			public void excutor(View v) {
				// The sales and fans counts open the same screen with the profile; only the
				// boolean argument differs, true here and false for fans.
				IntentManager.goUserFriendsOrFollowsActivity(PersonalPageActivity.this, mPersonalInfo,true);
			}
		});
		mFansNumTv.setOnClickListener(new GuestOnClickListener(this) {
			@Override
			public void excutor(View v) {
				IntentManager.goUserFriendsOrFollowsActivity(PersonalPageActivity.this, mPersonalInfo,false);
			}
		});
		mPrivateChat.setOnClickListener(new GuestOnClickListener(this) {
			@Override
			public void excutor(View v) {
				// The chat screen gets the profile uid converted by JMiChatUtil.getHxUidByJmUid,
				// plus the nickname and avatar URL.
				IntentManager.goChatActivity(PersonalPageActivity.this, 
						JMiChatUtil.getHxUidByJmUid(mPersonalInfo.getUid()),
						mPersonalInfo.getNickName(),
						mPersonalInfo.getHeadUrl(), 
						0,
						1);
			}
		});
	}
	
	
	
	private void initPullRefreshScrollView() {
		mListView = (XListView) findViewById(R.id.person_goods_listview);
		// Only load-more is enabled; the header is added ahead of setAdapter so it sits above the
		// item rows.
		mListView.setPullRefreshEnable(false);
		mListView.setPullLoadEnable(true);
		// One adapter serves both tabs: setTab replaces its contents and load-more replies append
		// to it.
		mGoodsAdapter = new UserCollectionAdapter(this, 0);
		mListView.addHeaderView(mHeaderView);
		mListView.setAdapter(mGoodsAdapter);
		mListView.setXListViewListener(mListViewListener);
	}

	
	/**
	 * Changes only the label text; callers store the friend flag in mPersonalInfo themselves.
	 */
	private void setAttentButtonState(boolean isattented) {
		if (isattented) {
			mAttentionBt.setText(R.string.common_friends_added);
		} else {
			mAttentionBt.setText(R.string.personal_page_has_toattention);
		}
	}
	
	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		
		// userData is the integer tag passed to the handler constructor; unboxing it assumes every
		// handler registered with this listener supplies one.
		int type = (Integer)userData;
		LogUtil.d(tag,"==reqtype=="+type);
		if(type==REQUEST_PERSONALINFO){
			switch (code) {
			case RESPONSE_START:
				enableFailure(true, false);
				showWaitDialog();
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				enableFailure(true, true);
				JMiUtil.toast(this, R.string.personal_page_personal_fail);
				break;
			case RESPONSE_ERROR:
				enableFailure(true, true);
				JMiUtil.toast(this, R.string.common_network_unavaiable);
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				enableFailure(true, true);
				// The failure toast carries the server's moreInfo when the reply is a
				// BaseResponse, otherwise an empty string.
				JMiUtil.toast(this, R.string.personal_page_personal_fail,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				enableFailure(false, false);
				mPersonalInfo = ((PersonalResp) jsonObject).getData();
				// The profile is cached in Global.mIdToUserInfoMap under mUserId before the null
				// check, so a null result is stored as well.
				Global.mIdToUserInfoMap.put(mUserId, mPersonalInfo);
				if(mPersonalInfo == null){
					enableFailure(true, true);
					JMiUtil.toast(this, R.string.personal_page_personal_fail);
					break;
				}
				
				
				// The avatar is fetched with loadImage and set as a bitmap when complete; a
				// cancelled load falls back to default_head, a failed one leaves the view
				// unchanged. With no avatar URL, both avatar and background get defaults, and the
				// background branch below may replace that.
				if (StringUtil.isNotBlank(mPersonalInfo.getHeadUrl()))
				{
					ImageLoader.getInstance().loadImage(mPersonalInfo.getHeadUrl(),new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							mPersonalIconIv.setImageBitmap(loadedImage);
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							mPersonalIconIv.setImageResource(R.drawable.default_head);
						}
					});
					
				}
				else 
				{
					mPersonalIconIv.setImageResource(R.drawable.default_head);
					mIvUserBg.setImageResource(R.drawable.user_bg);
				}
				if (StringUtil.isNotBlank(mPersonalInfo.getBackground())) {
					// On failure or cancel, user_bg is set as the view's background resource, not
					// its image.
					mImageLoader.displayImage(mPersonalInfo.getBackground(), mIvUserBg, new ImageLoadingListener() {
						
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							
						}
						
						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							mIvUserBg.setBackgroundResource(R.drawable.user_bg);
						}
						
						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							LogUtil.i(tag, "loadIng userBg success");
						}
						
						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							mIvUserBg.setBackgroundResource(R.drawable.user_bg);
						}
					});
				} else {
					mIvUserBg.setImageResource(R.drawable.user_bg);
				}
				mPersonalNameTv.setText(mPersonalInfo.getNickName());
				ConfigManager.getInstance().getRoleLable(mPersonalInfo.getRoleValue());
				// Role value 7 shows the label. The isFasion check runs afterwards, so it can turn
				// the label on with the renzheng drawable but never off.
				if(mPersonalInfo.getRoleValue()==7)
				{
					mPersonalLableIv.setVisibility(View.VISIBLE);
				}
				else
				{
					mPersonalLableIv.setVisibility(View.GONE);
				}
				
				if(mPersonalInfo.isFasion())
				{
					mPersonalLableIv.setVisibility(View.VISIBLE);
					mPersonalLableIv.setBackgroundResource(R.drawable.ico_profile_renzheng);
				}
				
				if (StringUtil.isNotBlank(mPersonalInfo.getAddr())) 
				{
					mPersonalLocationTv.setVisibility(View.VISIBLE);
					mPersonalLocationTv.setText(mPersonalInfo.getAddr());
				}
				else 
				{
					mPersonalLocationTv.setVisibility(View.GONE);
				}
				
				if (StringUtil.isNotBlank(mPersonalInfo.getFlagImgUrl())) {
					flagv.setVisibility(View.VISIBLE);
					mImageLoader.displayImage(mPersonalInfo.getFlagImgUrl(), flagv, Global.mDefaultOptions);
				}
				else flagv.setVisibility(View.GONE);
				
				// Counts go through HTML-formatted string resources, so any markup in those
				// strings is rendered.
				mFansNumTv.setText(Html.fromHtml(getString(R.string.personal_page_fans,
						mPersonalInfo.getFollowersCount())));
				
				Spanned sales = Html.fromHtml(getString(R.string.personal_page_sales,
						mPersonalInfo.getSales()));
				// A zero sales count hides both the sales text and the divider next to it.
				if(mPersonalInfo.getSales() == 0){
					mSalesNumTv.setVisibility(View.GONE);
					fansSalesLine.setVisibility(View.GONE);
				}else{
					mSalesNumTv.setText(sales);
					mSalesNumTv.setVisibility(View.VISIBLE);
					fansSalesLine.setVisibility(View.VISIBLE);
				}
				
				// Kept for onLoadMore's end-of-list check.
				purchaseCount = mPersonalInfo.getPurchaseCount();
				streetSnapCount = mPersonalInfo.getStreetSnapCount();
				
				// MyOpenTask reads the line count in onPostExecute, which runs on the main thread
				// after this callback has returned.
				mPersonalSignTv.setText(mPersonalInfo.getSignature());
				(new MyOpenTask()).start();
				
				mGoodsNumTv.setText(Html.fromHtml(getString(R.string.personal_page_goods,
						purchaseCount)));
				mJiePaiGoodsNumTv.setText(Html.fromHtml(getString(R.string.personal_page_jiepai_goods,
						streetSnapCount)));
				
				// Loads the goods embedded in the profile; setTab then replaces this with the list
				// for mCurTab and resets that tab's page counter.
				mGoodsAdapter.updateList(mPersonalInfo.getGoods());
				
				setAttentButtonState(mPersonalInfo.getIsFriends());
				 
				setTab();
				
				Properties prop = new Properties();
				// Tracking event carrying the viewer's id and the target uid; the key "targe" is
				// sent exactly as written.
				prop.put("viewer", Global.getUserId());
				prop.put("targe", mPersonalInfo.getUid());
				JMiStatUtil.trackCustomKVEvent(this, "userview_person", prop);
				
				break;
			default:
				super.onResponse(code, jsonObject, userData);
				break;
			}
		}else if(type == REQUEST_FOLLOW){
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				LogUtil.d(tag, "加关注");
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this, getResources().getString(R.string.add_friends_friends_failure));
				cancelWaitDialog();
				break;
			case RESPONSE_DONE:
				JMiUtil.toast(this, R.string.add_friends_friends_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				cancelWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				// On a true result the flag and follower count are updated locally, so a count of
				// 10 shows as 11 without fetching the profile again.
				Boolean isOK = ((FriendsResp)jsonObject).getData();
				if(isOK){
					setAttentButtonState(true);
					mPersonalInfo.setIsFriends(true);
					int followersCount = mPersonalInfo.getFollowersCount();
					mPersonalInfo.setFollowersCount(followersCount+1);
					mFansNumTv.setText(Html.fromHtml(getString(R.string.personal_page_fans,
							mPersonalInfo.getFollowersCount())));
					JMiUtil.toast(this, getResources().getString(R.string.add_friends_friends_success));
				}else{
					JMiUtil.toast(this, getResources().getString(R.string.add_friends_friends_failure));
				}
				break;
			default:
				break;
			}
		}else if(type == REQUEST_CANCEL_FOLLOW){
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				LogUtil.d(tag, "取消关注");
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this, getResources().getString(R.string.friends_defriend_failure));
				cancelWaitDialog();
				break;
			case RESPONSE_DONE:
				JMiUtil.toast(this, R.string.friends_defriend_failure,
						jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				cancelWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				// A true result clears the flag and lowers the shown count by one, for example
				// from 11 to 10; a false result gives no toast in this branch.
				Boolean isOK = ((FriendsResp)jsonObject).getData();
				if(isOK){
					setAttentButtonState(false);
					mPersonalInfo.setIsFriends(false);
					int followersCount = mPersonalInfo.getFollowersCount();
					mPersonalInfo.setFollowersCount(followersCount - 1);
					mFansNumTv.setText(Html.fromHtml(getString(R.string.personal_page_fans,
							mPersonalInfo.getFollowersCount())));
					JMiUtil.toast(this, getResources().getString(R.string.friends_defriend_success));
				}
				
				break;
			default:
				break;
			}
		}else if (type ==REQUEST_GOODS) 
		{
			switch (code) 
			{
			case RESPONSE_SUCCESS:
				List<GoodsItemVO>  goodsList = (List) ((GetProductResp)jsonObject).getData();
				// Pages are appended only while the goods tab is still shown, so a reply that
				// arrives after a tab switch is dropped.
				if (mCurTab == GOODS_TAB && goodsList != null && goodsList.size() > 0) 
				{
					mGoodsAdapter.addList(goodsList);
				}
				mListView.stopLoadMore();
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
			case RESPONSE_ERROR:
				// Undoes the increment from onLoadMore so the next load-more asks for the same
				// page again, never going below 1; after requesting page 2, GOODS_PAGE is 3, and a
				// failure brings it back to 2.
				if (GOODS_PAGE > 1) {
					GOODS_PAGE--;
				}
				mListView.stopLoadMore();
				break;
			}
		}
		else if (type ==REQUEST_JIEPAI)
		{
			switch (code) 
			{
			case RESPONSE_SUCCESS:
				List<GoodsItemVO>  goodsList = (List) ((GetProductResp)jsonObject).getData();
				if (mCurTab == JIEPAI_TAB && goodsList != null && goodsList.size() > 0)
				{
					mGoodsAdapter.addList(goodsList);
				}
				mListView.stopLoadMore();
				break;
			case RESPONSE_DONE:
			case RESPONSE_FAIL:
			case RESPONSE_ERROR:
				// A failed street-snap page only stops the footer; JIEPAI_PAGE stays advanced.
				mListView.stopLoadMore();
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the id picks the action here.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.page_goods_id_root:
			mCurTab = GOODS_TAB;
			setTab();
			break;
		case R.id.page_jiepai_id_root:
			mCurTab = JIEPAI_TAB;
			setTab();
			break;
		// This activity becomes the layout's click listener only when MyOpenTask finds more than
		// two signature lines.
		case R.id.sign_total_layout:
			 sign_Layout_Action();
			break;
		case R.id.personal_share: {
			if (mPersonalInfo == null) {
				break;
			}
			// Builds a share object from the profile: the avatar as its only image, the personal
			// share URL followed by the uid, and the signature as description; isAUTH_User picks
			// the share type.
			ProductDetailVO shareVO = new ProductDetailVO();
			ImgUrlVO imgVO = new ImgUrlVO();
			imgVO.setImgUrl(mPersonalInfo.getHeadUrl());
			List<ImgUrlVO> imgList = new ArrayList<ImgUrlVO>();
			imgList.add(imgVO);
			shareVO.setImgs(imgList);
			shareVO.setProductUrl(JMiCst.PERSONAL_SHARE_URL + mPersonalInfo.getUid());
			shareVO.setDescription(mPersonalInfo.getSignature());
			shareVO.setOwnerName(mPersonalInfo.getNickName());
			if (mPersonalInfo.isAUTH_User()) {
				IntentManager.goProductDetailMenuActivity(PersonalPageActivity.this, shareVO, false, EShareType.SHARE_AUTH_PERSONAL.getValue(), false);
			}else {
				IntentManager.goProductDetailMenuActivity(PersonalPageActivity.this, shareVO, false, EShareType.SHARE_PERSONAL.getValue(), false);
			}
			break;
		}
		default:
			break;
		}
	}
	
	
	
	/**
	 * Flips the expanded state. The expanded height adds half the signature view's layout height
	 * for each line past two: a collapsed height of 100 with a sign height of 40 and 6 lines gives
	 * 100 + 20 × 4 = 180. Collapsing restores the saved height and two max lines, and the arrow
	 * image is swapped to match.
	 */
	private void sign_Layout_Action() {
        isSign_Expanded = !isSign_Expanded;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mSign_Total_Layout.getLayoutParams();
        LogUtil.d(tag, mPersonalSignLineCount + " p height " + lp.height + " sign height " + mPersonalSignTv.getLayoutParams().height);
        if (isSign_Expanded) {
        	lp.height = mSign_Total_Layout_Height + (mPersonalSignTv.getLayoutParams().height / 2) * (mPersonalSignLineCount - 2);
        	mPersonalSignTv.setMaxLines(20);
        	mSign_Total_Layout.setLayoutParams(lp);
        	((ImageView) findViewById(R.id.sign_direction_imgview)).setImageResource(R.drawable.direction_up);
        }
        else {
        	lp.height = mSign_Total_Layout_Height;
        	mPersonalSignTv.setMaxLines(2);
        	mSign_Total_Layout.setLayoutParams(lp);
        	((ImageView) findViewById(R.id.sign_direction_imgview)).setImageResource(R.drawable.direction_down);
        }
	}
	
	
	/**
	 * Switching tabs replaces the adapter contents with the list held in mPersonalInfo for that
	 * tab, and resets that tab's page counter used by onLoadMore.
	 */
	private void setTab() {
		if(mCurTab == GOODS_TAB){
			LogUtil.d(tag, "=mCurTab == GOODS_TAB==mCurTab====="+mCurTab);
			mJiePaiGoodsNumTv.setTextColor(getResources().getColor(R.color.common_gray_dark));
			jiepai_line.setVisibility(View.INVISIBLE);
			mGoodsNumTv.setTextColor(getResources().getColor(R.color.common_red));
			goods_line.setVisibility(View.VISIBLE);
			// Before the profile arrives only the colors and underlines change; the profile
			// success path calls setTab again to load the list.
			if(mGoodsAdapter != null && mPersonalInfo != null){
				mGoodsAdapter.updateList(mPersonalInfo.getGoods());
				GOODS_PAGE = 1;
			}
		}else if(mCurTab == JIEPAI_TAB){
			LogUtil.d(tag, "==mCurTab == GOODS_TAB=mCurTab====="+mCurTab);
			mJiePaiGoodsNumTv.setTextColor(getResources().getColor(R.color.common_red));
			jiepai_line.setVisibility(View.VISIBLE);
			mGoodsNumTv.setTextColor(getResources().getColor(R.color.common_gray_dark));
			goods_line.setVisibility(View.INVISIBLE);
			if(mGoodsAdapter != null && mPersonalInfo != null){
				mGoodsAdapter.updateList(mPersonalInfo.getStreetSnaps());
				JIEPAI_PAGE = 1;
			}
		}
	}
	
	/**
	 * Asks for one page of the user's "daigou" list; the reply is tagged REQUEST_GOODS.
	 */
	private void getGoodsData(int page, int size) {
		LogUtil.i(tag, "getGoodsData!" + "  page:" + page);
		GetProductReq goodsReq;
		goodsReq = new GetProductReq(mUserId, "daigou",page ,size);
		LogUtil.d(tag, "==REQUEST_GOODS=="+REQUEST_GOODS);
		HttpLoader.getDefault(this).getProductByUser(goodsReq,new GetProductHandler(this, REQUEST_GOODS) );
	}
	
	/**
	 * Asks for one page of the user's "jiepai" list; the reply is tagged REQUEST_JIEPAI.
	 */
	private void getJiePaiData(int page, int size) {
		LogUtil.i(tag, "getGoodsData!" + "  page:" + page);
		GetProductReq jiepaiReq;
		jiepaiReq = new GetProductReq(mUserId, "jiepai",page ,size);
		HttpLoader.getDefault(this).getProductByUser(jiepaiReq,new GetProductHandler(this, REQUEST_JIEPAI));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// On the signed-in user's own page the edit button shows and the follow and chat controls
		// are hidden; this runs on every resume and never reverses those changes.
		if (Global.getUserInfo() != null && Global.getUserInfo().getUid() != null
				&& Global.getUserInfo().getUid().equals(mUserId))
		{
			mEditInfoBt.setVisibility(View.VISIBLE);
			mPersonalAttentionLayout.setVisibility(View.GONE);
			mPrivateChat.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Asks for the profile with details enabled, tagged REQUEST_PERSONALINFO; called from onCreate
	 * and again from onFailed.
	 */
	private void queryPersonInfo() {
		PersonalInfoReq req = new PersonalInfoReq();
		req.setPerId(mUserId);
		req.setDetails(true);
		HttpLoader.getDefault(this).getPersonalInfo(req,
				new PersonalInfoHandler(this, REQUEST_PERSONALINFO));
	}

	@Override
	public void onFailed() {
		queryPersonInfo();
	}
	
	/**
	 * doInBackground returns at once, so the task only defers onPostExecute to the main thread.
	 * There it reads the signature's line count and either enables tap-to-expand or hides the
	 * arrow.
	 */
	private class MyOpenTask extends AsyncTask<Integer, Integer, Integer> {
        private int[] location = new int[2];

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        /**
         * An AsyncTask instance can be executed only once, so the caller creates a new MyOpenTask
         * for each profile reply.
         */
        public void start() {
            execute(0);
        }
        @Override
        protected Integer doInBackground(Integer... params) {
            return 1;
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            mPersonalSignLineCount = mPersonalSignTv.getLineCount();
            Log.e("MvDetail","linecount1::" + mPersonalSignLineCount);
             // More than two lines makes the signature layout clickable; otherwise the expand
             // arrow is hidden and the layout gets no click listener here.
             if (mPersonalSignLineCount > 2) {
            	 mSign_Total_Layout.setOnClickListener(PersonalPageActivity.this);
             } else {
                 ImageView v = (ImageView) findViewById(R.id.sign_direction_imgview);
                 if (v != null) {
                     v.setVisibility(View.INVISIBLE);
                 }
            }
        }
	}
}
