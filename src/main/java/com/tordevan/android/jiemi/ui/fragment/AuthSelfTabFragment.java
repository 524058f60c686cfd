/*
 * Shows the signed-in user's own profile tab. The header has the avatar, name, location, flag,
 * badge and friend and follower counts, and below it are order counters, entry items with red dots
 * and a two-page pager of child fragments. onViewCreated finds and wires the views, then
 * updateView paints them from Global.getUserInfo(). onResume asks UserInfoManager for fresh data,
 * and the success callback writes it into Global and repaints. All clicks go through one switch to
 * IntentManager screens, and some items first clear their red-dot flag locally and report it to
 * the server.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.SelfInfoLookedHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SelfInfoLookedReq;
import com.tordevan.android.jiemi.manager.UserInfoManager;
import com.tordevan.android.jiemi.ui.activity.SettingActivity;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.CustomUserCenterView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Implements OnUserInfoListener so the fetch started in refreshData reports back through
 * onGetUserInfoSuccess or onGetUserInfoFail.
 */
public class AuthSelfTabFragment extends BaseTabFragment implements
		View.OnClickListener, UserInfoManager.OnUserInfoListener {

	private static final int ACCOUNT_BIND=1;
	private UserInfoManager mUserManager;

	private TextView mTxtName;
	private TextView locationTv;
	private ImageView mImgHead, mIvLable;
	private ImageView changeInfoIv;
	private RelativeLayout unpayRl, paidRl, shipRl, pindanRl, refundRl;
	private TextView unpayNumTv, paidNumTv, shipNumTv, pindanNumTv, refundNumTv;
	private CustomUserCenterView proMangerCv, tixianCv, actionSignUpCv,
			sortManagerCv,  contactCv, helpCv,myStoreCoupon,myLikeCv;

	/**
	 * Hold the two pager pages. getItem creates them on first use, and instantiateItem overwrites
	 * them with whichever instances the pager actually attached.
	 */
	private AuthCenterPOFragment authCenterPOFragment;
	private AuthCenterPTFragment authCenterPTFragment;
	private ViewPager viewPager;// viewpager
	/**
	 * Page indicator dots. onPageSelected paints the current page's dot red and the other gray.
	 */
	private View oneView;
	private View twoView;
	
	/**
	 * 用户好友数量标签
	 */
	private TextView mTxtFriends;

	/**
	 * 用户粉丝数量标签
	 */
	private TextView mTxtFollowers;
	
	private LinearLayout mSellOrdertItem;
	
	private ImageView accountPhoneIv;
	
	/**
	 * Page count returned by getCount. getItem only has cases for positions 0 and 1, so any higher
	 * position falls to its default branch and returns the first page's fragment again.
	 */
	public static final int REQ_MAX_COUNT = 2;
	
	public static AuthSelfTabFragment newInstance() {
		return new AuthSelfTabFragment();
	}

	// 创建View结构
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		Properties prop = new Properties();
		// Logs the page-appear event with an empty property set each time the view is built.
		JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_create_appear", prop);
		// Inflated with attachToRoot false because it is added into mContainLayout by hand. The
		// method then returns mRootFragmentView, not this layout.
		mFragmentView = inflater.inflate(R.layout.auth_selftabfragment_layout,
				container, false);
		mContainLayout.addView(mFragmentView);
		return mRootFragmentView;
	}

	// 初始化逻辑数据
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The manager must exist before onResume calls refreshData, and onViewCreated runs first
		// in the fragment lifecycle. initView must run before updateView, because updateView
		// writes into the fields that initView looks up.
		mUserManager = new UserInfoManager(mMainActivity);
		initTop();
		initView();
		updateView();
	}

	// 主要是处理刷新动作，如果刷新分多种（列表刷新和上部刷新等不同组件）复杂类型则分别处理
	@Override
	public void onResume() {
		super.onResume();
		refreshData();
	}

	// 如果是多种刷新则可以分别处理
	private void refreshData() {
		// Requests the current user's info by id. Registering this fragment as listener routes the
		// result to onGetUserInfoSuccess or onGetUserInfoFail.
		mUserManager.getUserInfo(Global.getUserId(), false);
		mUserManager.setOnUserInfoListener(this);
	}

	private void initTop() {
		enableTop(false);
	}

	private void initView() {
		initHeadView();
		initContentView();
	}

	private void initHeadView() {
		// Every clickable view here uses this fragment as its listener, so onClick tells them
		// apart only by view id.
		mImgHead = (ImageView) mFragmentView.findViewById(R.id.head_icon);
		mFragmentView.findViewById(R.id.share).setOnClickListener(this);
		mFragmentView.findViewById(R.id.set).setOnClickListener(this);
		mTxtName = (TextView) mFragmentView.findViewById(R.id.user_name);
		locationTv = (TextView) mFragmentView.findViewById(R.id.location);
		mIvLable = (ImageView) mFragmentView.findViewById(R.id.renzheng);
		changeInfoIv = (ImageView) mFragmentView
				.findViewById(R.id.change_user_info);
		changeInfoIv.setOnClickListener(this);

		unpayRl = (RelativeLayout) mFragmentView.findViewById(R.id.unpay_rl);
		paidRl = (RelativeLayout) mFragmentView.findViewById(R.id.paid_rl);
		shipRl = (RelativeLayout) mFragmentView.findViewById(R.id.ship_rl);
		pindanRl = (RelativeLayout) mFragmentView.findViewById(R.id.pindan_rl);
		refundRl = (RelativeLayout) mFragmentView.findViewById(R.id.refund_rl);

		unpayNumTv = (TextView) mFragmentView.findViewById(R.id.unpay_num);
		paidNumTv = (TextView) mFragmentView.findViewById(R.id.paid_num);
		shipNumTv = (TextView) mFragmentView.findViewById(R.id.ship_num);
		pindanNumTv = (TextView) mFragmentView.findViewById(R.id.pindan_num);
		refundNumTv = (TextView) mFragmentView.findViewById(R.id.refund_num);

		proMangerCv = (CustomUserCenterView) mFragmentView
				.findViewById(R.id.goods_manger);
		tixianCv = (CustomUserCenterView) mFragmentView
				.findViewById(R.id.account_withdrawals);
		actionSignUpCv = (CustomUserCenterView) mFragmentView
				.findViewById(R.id.action_registration);
		sortManagerCv = (CustomUserCenterView) mFragmentView
				.findViewById(R.id.sort_management);
		contactCv = (CustomUserCenterView) mFragmentView
				.findViewById(R.id.address_book_friends);
		helpCv = (CustomUserCenterView) mFragmentView
				.findViewById(R.id.help_center);
		myStoreCoupon= (CustomUserCenterView) mFragmentView.findViewById(R.id.my_store_coupon);
		myLikeCv=(CustomUserCenterView) mFragmentView.findViewById(R.id.my_like);
		viewPager = (ViewPager) mFragmentView.findViewById(R.id.mViewPager);
		// Uses the child fragment manager so the pager pages are nested in this fragment and not
		// in the activity.
		viewPager.setAdapter(new MyPagerAdapter(getChildFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewpageChange());
		oneView = mFragmentView.findViewById(R.id.one);
		twoView = mFragmentView.findViewById(R.id.two);
		
		unpayRl.setOnClickListener(this);
		paidRl.setOnClickListener(this);
		shipRl.setOnClickListener(this);
		pindanRl.setOnClickListener(this);
		refundRl.setOnClickListener(this);

		proMangerCv.setOnClickListener(this);
		tixianCv.setOnClickListener(this);
		actionSignUpCv.setOnClickListener(this);
		sortManagerCv.setOnClickListener(this);
		contactCv.setOnClickListener(this);
		helpCv.setOnClickListener(this);
		myStoreCoupon.setOnClickListener(this);
		myLikeCv.setOnClickListener(this);
	}
	
	private void initContentView() {
		mFragmentView.findViewById(R.id.fragment_user_friends_layout)
				.setOnClickListener(this);
		mTxtFriends = (TextView) mFragmentView
				.findViewById(R.id.fragment_user_id_friends);
		mFragmentView.findViewById(R.id.fragment_user_fellows_layout)
				.setOnClickListener(this);
		mTxtFollowers = (TextView) mFragmentView
				.findViewById(R.id.fragment_user_id_followers);

		mSellOrdertItem = (LinearLayout) mFragmentView
				.findViewById(R.id.seller_order);
		mSellOrdertItem.setOnClickListener(this);
		
		accountPhoneIv=(ImageView) mFragmentView.findViewById(R.id.phone);
		accountPhoneIv.setOnClickListener(this);
	}

	// header
	private void updateView() {
		// 头像
		String headUrl = Global.getUserInfo().getHeadUrl();
		if (StringUtil.isNotBlank(headUrl)) {
			ImageLoader.getInstance().loadImage(headUrl,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingComplete(String imageUri,
								View view, Bitmap loadedImage) {
							mImgHead.setImageBitmap(loadedImage);
						}
					});
		} else {
			mImgHead.setImageResource(R.drawable.default_head);
		}

		// Reads Global at click time, not when the listener is set, so the uid and role passed are
		// the latest cached ones.
		mImgHead.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentManager.goPersonalPageActivity(mMainActivity, Global
						.getUserInfo().getUid(),
						Global.getUserInfo().getRoleValue());
			}
		});

		// A null nickname becomes an empty string. The address is passed through unchanged.
		mTxtName.setText(StringUtil.nullToEmpty(Global.getUserInfo()
				.getNickName()));
		locationTv.setText(Global.getUserInfo().getAddr());
		// 国家图标
		ImageView flagv = (ImageView) mFragmentView.findViewById(R.id.iv_flag);
		if (StringUtil.isNotBlank(Global.getUserInfo().getFlagImgUrl())) {
			flagv.setVisibility(View.VISIBLE);
			mImageLoader.displayImage(Global.getUserInfo().getFlagImgUrl(),
					flagv, Global.mDefaultOptions);
			flagv.setOnClickListener(this);
		} else {
			flagv.setVisibility(View.GONE);
		}

		// 认证买手
		if (Global.getUserInfo().getRoleValue() == 7) {
			mIvLable.setVisibility(View.VISIBLE);
		} else {
			mIvLable.setVisibility(View.GONE);
		}

		if (Global.getUserInfo().isFasion()) {
			mIvLable.setVisibility(View.VISIBLE);
			mIvLable.setBackgroundResource(R.drawable.ico_profile_renzheng);
		}
		// Counts are turned into strings with + "" because TextView.setText(int) would treat the
		// number as a string resource id.
		mTxtFriends.setText(Global.getUserInfo().getFriendsCount() + "");
		mTxtFollowers.setText(Global.getUserInfo().getFollowersCount() + "");

		// header end
		JMiUtil.refreshSelfRedPoint(mMainActivity);
		
		// With no else branch, an unbound phone keeps whatever background the layout gave the
		// view.
		if(Global.getUserInfo().getPh()==1){
			//已经绑定
			accountPhoneIv.setBackgroundResource(R.drawable.bind_phone);
		}
		// These red-dot flags come from the cached user info. onClick sets them to 0 locally, but
		// the dots only repaint on the next updateView.
		actionSignUpCv.setPointV(Global.getUserInfo().getActivityRegister());
		proMangerCv.setPointV(Global.getUserInfo().getProductManage());
		contactCv.setPointV(Global.getUserInfo().getMyPhone());
		// Each counter is shown only when the value is above zero. Zero or a negative value hides
		// the badge; for example, 3 shows "3".
		if (Global.getUserInfo().getSubmitCount() > 0) {//待付款
			unpayNumTv.setText(Global.getUserInfo().getSubmitCount() + "");
			unpayNumTv.setVisibility(View.VISIBLE);
		} else {
			unpayNumTv.setVisibility(View.GONE);
		}
		if (Global.getUserInfo().getPaidCount() > 0) {//待发单
			paidNumTv.setText(Global.getUserInfo().getPaidCount() + "");
			paidNumTv.setVisibility(View.VISIBLE);
		} else {
			paidNumTv.setVisibility(View.GONE);
		}
		if (Global.getUserInfo().getShipCount() > 0) {//待发货数量
			shipNumTv.setText(Global.getUserInfo().getShipCount() + "");
			shipNumTv.setVisibility(View.VISIBLE);
		} else {
			shipNumTv.setVisibility(View.GONE);
		}

		if (Global.getUserInfo().getRefundCount() > 0) {//需处理退款单数
			refundNumTv.setText(Global.getUserInfo().getRefundCount() + "");
			refundNumTv.setVisibility(View.VISIBLE);
		} else {
			refundNumTv.setVisibility(View.GONE);
		}
		

		
	}

	@Override
	public void onClick(View v) {
		// A new Properties and SelfInfoLookedReq are built for every click, though only some
		// branches use them.
		super.onClick(v);
		Properties prop = new Properties();
		SelfInfoLookedReq selfInfoLookedReq=new SelfInfoLookedReq();
		switch (v.getId()) {
		// Opens phone verification with argument 2 only when getPh() is not 1. A bound phone makes
		// this click do nothing.
		case R.id.phone:
			if(Global.getUserInfo().getPh()!=1){
				//未绑定
				IntentManager.goRegCheckPhoneActivity(mMainActivity, 2);
			}
			break;
		case R.id.ship_rl:
			// The seller order list takes a tab argument: seller_order sends 0, unpay 1, paid 2
			// and ship 3.
			IntentManager.goSellerOrderListActivity(mMainActivity,
					3);
			break;
		case R.id.iv_flag:
			// Navigates only when a country id exists, passing 3, the cached address and the id.
			if (StringUtil.isNotBlank(Global.getUserInfo().getCountryId())) {
				IntentManager.goCountryPageActivity(mMainActivity,
						3, Global.getUserInfo()
								.getAddr(), Global.getUserInfo().getCountryId());
			}
			break;
		// 分享按钮
		case R.id.share:
			shareSelf();
			break;
		case R.id.set:
			Intent intent = new Intent(mMainActivity, SettingActivity.class);
			startActivity(intent);
			JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_setting", prop);
			break;
		case R.id.change_user_info:
			IntentManager.goUserEditActivity(mMainActivity);
			JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_head", prop);
			break;
		case R.id.fragment_user_friends_layout:
			IntentManager.goInterestListActivity(mMainActivity);
			JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_attention", prop);
			break;

		case R.id.fragment_user_fellows_layout:
			IntentManager.goFollowersActivity(mMainActivity);
			JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_fans", prop);
			break;

		case R.id.seller_order:
			IntentManager
					.goSellerOrderListActivity(mMainActivity, 0);
			JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_selling", prop);
			break;
		case R.id.unpay_rl:
			IntentManager.goSellerOrderListActivity(mMainActivity,
					1);
			break;
		case R.id.paid_rl:
			IntentManager.goSellerOrderListActivity(mMainActivity,
					2);
			break;
		case R.id.refund_rl:
			IntentManager.goMyRefundOrderFragmentActivity(mMainActivity,
					1);
			break;
		case R.id.goods_manger://商品管理
			LogUtil.d(tag, "====goods onclick==");
			// All of this sits inside the null check, so a null user does nothing. Otherwise the
			// local flag is cleared, type 1 is reported with SelfInfoLookedHandler, and the goods
			// screen opens.
			if(Global.getUserInfo()!=null){
				Global.getUserInfo().setProductManage(0);
				selfInfoLookedReq.setType(1);
				HttpLoader.getDefault(mMainActivity).selfInfoLooked(selfInfoLookedReq,
						new SelfInfoLookedHandler(this, null));
			IntentManager.goMyGoodsFragmentActivity(mMainActivity);
			JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_mygoods", prop);
			}
			break;
		case R.id.account_withdrawals://资金管理
			IntentManager.goDrawMoneyAboutActivity(mMainActivity);
			JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_drawmoney", prop);
			break;
		case R.id.action_registration://我的报名
			// Only role value 7 reports type 2, clears the registration flag and opens the screen.
			// Any other role gets the toast instead.
			if (Global.getUserInfo().getRoleValue() == 7) {
				selfInfoLookedReq.setType(2);
				Global.getUserInfo().setActivityRegister(0);
				HttpLoader.getDefault(mMainActivity).selfInfoLooked(selfInfoLookedReq, new SelfInfoLookedHandler(this, null));
				IntentManager.goRegistrationActivity(mMainActivity);
			}else{
				JMiUtil.toast(mMainActivity, "只有认证买手才可以报名哦~快成为认证买手吧~");
			}
			break;
		case R.id.sort_management://分类管理
			IntentManager.goSortManagementActivity(mMainActivity);
			break;
		case R.id.address_book_friends:
			// Reports type 4 and clears the local phone-contacts flag before opening the friends
			// screen with argument 2.
			selfInfoLookedReq.setType(4);
			Global.getUserInfo().setMyPhone(0);
			HttpLoader.getDefault(mMainActivity).selfInfoLooked(selfInfoLookedReq, new SelfInfoLookedHandler(this, null));
			IntentManager.goRelationFriendsActivity(mMainActivity,2);
			break;
		case R.id.my_like:
			IntentManager.goUserCollectionActivity(mMainActivity);
			JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_click_favor", prop);
			break;
		case R.id.help_center:
			IntentManager.goHelpCenterActivity(getActivity());
			break;
		case R.id.my_store_coupon:
			IntentManager.goStoreActivitysActivity(getActivity());
			JMiStatUtil.trackCustomKVEvent(getActivity(), "selfpage_setting_feedback", prop);
			break;
		default:
			break;
		}
	}
	

	/**
	 * Packs the user into a ProductDetailVO so the product share menu can send it. The image list
	 * holds only the head URL, and the link is PERSONAL_SHARE_URL with the user id appended, so id
	 * 42 gives that constant followed by "42".
	 */
	private void shareSelf() {
		UserInfoVO userInfo = Global.getUserInfo();
		ProductDetailVO shareVO = new ProductDetailVO();
		ImgUrlVO imgVO = new ImgUrlVO();
		imgVO.setImgUrl(userInfo.getHeadUrl());
		List<ImgUrlVO> imgList = new ArrayList<ImgUrlVO>();
		imgList.add(imgVO);
		shareVO.setImgs(imgList);
		shareVO.setProductUrl(JMiCst.PERSONAL_SHARE_URL
				+ Global.getUserId());
		IntentManager.goProductDetailMenuActivity(mMainActivity, shareVO,
				false, EShareType.SHARE_SELF_PERSONAL.getValue(), false);
	}

	/**
	 * Supplies the two pages. The page fields on the outer fragment let onPageSelected reach the
	 * live first page.
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			switch (position) {
			case 0:
				// Created once and reused, so later getItem calls for the same position return the
				// same instance.
				if (authCenterPOFragment == null) {
					authCenterPOFragment = new AuthCenterPOFragment();
				}
				return authCenterPOFragment;
			case 1:
				if (authCenterPTFragment == null) {
					authCenterPTFragment = new AuthCenterPTFragment();
				}
				return authCenterPTFragment;
			default:
				return authCenterPOFragment;
			}

		}

		@Override
		public int getCount() {
			return REQ_MAX_COUNT;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// FragmentPagerAdapter may hand back a fragment already held by the fragment manager
			// without calling getItem. Storing the returned item keeps the fields pointing at the
			// fragments really shown.
			Object item = super.instantiateItem(container, position);
			if (position == 0) {
				authCenterPOFragment = (AuthCenterPOFragment) item;
			} else if (position == 1) {
				authCenterPTFragment = (AuthCenterPTFragment) item;
			}
			return item;
		}

	}

	class ViewpageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Selecting page 0 also calls update on the first page. Page 1 only swaps the dot
			// colors.
			switch (arg0) {
			case 0:
				authCenterPOFragment.update();
				oneView.setBackgroundResource(R.drawable.red_circle_point_5);
				twoView.setBackgroundResource(R.drawable.gray_circle_point_5);
				break;
			case 1:
				twoView.setBackgroundResource(R.drawable.red_circle_point_5);
				oneView.setBackgroundResource(R.drawable.gray_circle_point_5);
				break;
			default:
				break;
			}
		}

	}

	@Override
	public void onGetUserInfoSuccess(UserInfoVO userInfo) {
		// A null result is ignored. Otherwise Global is replaced before repainting, because
		// updateView reads only from Global.
		if (userInfo != null) {
			Global.setUserInfo(userInfo);
			updateView();
		}
	}

	@Override
	public void onGetUserInfoFail(String error) {
		// On failure only the error text is toasted, and the views keep the data from the last
		// repaint.
		JMiUtil.toast(mMainActivity, error);
	}

}
