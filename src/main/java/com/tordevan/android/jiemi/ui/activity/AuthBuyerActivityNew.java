/*
 * Shows one user's personal or shop page: it reads the user id and role from the launching intent,
 * fetches that user's profile over HTTP, and fills the header (background and round avatar, name,
 * badge, flag, counts, signature). Below the header a ViewPager hosts three fragments (products,
 * buyer show, follow), and both the tab rows and swipes keep the tab styling, the shop arrow and
 * the scroll view's controller in step. Every HTTP result comes back through onResponse, which
 * tells requests apart by comparing userData with the request code handed to each handler. Follow,
 * unfollow and chat need a logged-in user and a loaded profile. The pager height is set only after
 * the first layout pass, when real view heights are known.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageUserInfo;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageInfoHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.PersonalPageInfoResp;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.fragment.PersonalPageFollowFragment;
import com.tordevan.android.jiemi.ui.fragment.PersonalPageShaiDanFragment;
import com.tordevan.android.jiemi.ui.fragment.PersonalPageShopFragment;
import com.tordevan.android.jiemi.ui.widget.CircleImageView;
import com.tordevan.android.jiemi.ui.widget.CustomCommentView;
import com.tordevan.android.jiemi.ui.widget.OverScrollableScrollView;
import com.tordevan.android.jiemi.ui.widget.PersonalPagePop;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * @Description: 商家页
 *
 */
public class AuthBuyerActivityNew extends BaseFragmentActivity
		implements
			HttpResponseListener,
			View.OnClickListener, OverScrollableScrollView.setBackground {

	/**
	 * Request code for the profile fetch; onResponse routes results carrying it to the
	 * header-filling branch.
	 */
	private static final int REQUEST_PERSONALINFO = 1;

	/**
	 * Request code for unfollow; its success path lowers the fan count by one.
	 */
	private static final int REQUEST_CANCEL_FOLLOW = 3;
	/**
	 * Request code for follow; its success path raises the fan count by one.
	 */
	private static final int REQUEST_FOLLOW = 4;
    /**
     * Bottom follow/chat bar. Being static, it holds whatever the latest onCreate bound. onResume
     * hides it on the viewer's own page, and init subtracts its height from the pager on other
     * users' pages.
     */
    public static LinearLayout flowChat;
    public static View flowChatLine;

    private ImageView ivFlag;

	// 用户Id
	private String mUserId;
	/**
	 * Text and left icon are driven only by setAttentButtonState.
	 */
	private TextView attentionBtn;

	private LinearLayout navigation_r;
	private View navigationLine;
	private ImageView back;
	private TextView search;
	private ImageView more;

	/**
	 * A new popup is built on every tap of the more button; this field keeps the latest one.
	 */
	private PersonalPagePop personalPagePop;// more对应pop
	// 商家信息
	private PersonalPageUserInfo mPersonalInfo;

	private RelativeLayout user;
	private OverScrollableScrollView scrollview;
	private RelativeLayout personalAttention;// 加关注
    /**
     * Static, so it holds the comment view of the most recently created instance.
     */
    public static CustomCommentView mCustomCommentView;// 评论
	private RelativeLayout personalPrivateChat;

	// 顶部
	private ImageView user_bg;
	private TextView personalName;
	private ImageView personalRenzhengLable;
	// 认证message
	private LinearLayout fansLayout;
	private TextView personalFansNum;
	private LinearLayout babyLayout;
	private TextView personalBabyNum;
	private LinearLayout salesLayout;
	private TextView personalSalesNum;
	private LinearLayout desc_ll;
	private TextView personalDescription;
	private TextView personalDescriptionTv;

    private RelativeLayout newsRl;
    private RelativeLayout shopRl;
    private RelativeLayout shaidanRl;
    private RelativeLayout followRl;
	private TextView shop;
    private TextView news;
	private TextView shaidan;
	private TextView follow;
	private ImageView shopLine;
    private ImageView newsLine;
	private ImageView shaidanLine;
	private ImageView followLine;
	private PersonalPageShopFragment shopFragment;
	private PersonalPageShaiDanFragment shaiDanFragment;
	private PersonalPageFollowFragment followFragment;
	private ViewPager viewPager;
    private LinearLayout tab;

	// 头像
	private CircleImageView personalIcon;

	/**
	 * Intent extra key under which the current signature goes to the signature editor.
	 */
	public static final String CONTENT = "content";
	// 个性签名
	private String des;
	/**
	 * Role from the "role" extra, -1 when the extra is missing; the value 7 switches the tab
	 * labels in initView.
	 */
	private int roles;
	//商家商品
	private ImageView shop_img;

    /**
     * The contain_view root; init uses its height to size the pager.
     */
    private View mRoot;
    /**
     * Static flag set on every onCreate: true only when a logged-in user exists and that user's
     * uid equals mUserId.
     */
    public static boolean isSelf = false;
    /**
     * The two scroll flags are distinct bits (1 and 16), so they can be combined and tested with a
     * mask.
     */
    public static final int SCROLL_UP  = 1;
    public static final int SCROLL_DOWN   = 1 << 4;
    private ShareManager mShareManager;
    /**
     * Reads the extras before anything else, because isSelf, initView's tab labels and the request
     * all depend on mUserId and roles. initView binds the views before queryPersonInfo starts the
     * fetch, since the response writes into them. Pager sizing waits for a layout listener,
     * because heights read earlier would be zero.
     */
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		if (intent != null) {
			mUserId = intent.getStringExtra("userId");
			roles = intent.getIntExtra("role", -1);
		}
        // Each link in the chain is null-checked, so a guest without user info counts as not self.
        if(Global.getUserInfo() != null && Global.getUserInfo().getUid() != null && Global.getUserInfo().getUid().equals(mUserId)){
            isSelf = true;
        }else{
            isSelf = false;
        }
        mShareManager = ShareManager.getInstance();
        mShareManager.setShareInOrder(false);
		setContentView(R.layout.auth_buyer_new);

		initView();
		queryPersonInfo();
        final View root = findViewById(R.id.contain_view);
        ViewTreeObserver vto2 = root.getViewTreeObserver();
        // Runs once after the first layout: the listener removes itself first, so later layout
        // passes do not resize the pager again.
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                root.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int height = root.getHeight();
                init();
            }
        });
        mRoot  = root;
		// The page listener does not restyle page 0 at start-up, so the shop tab underline, colour
		// and arrow are set by hand here.
		viewPager.setAdapter(new MyPagerAdapter(this.getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new ViewpageChange());
		shopLine.setVisibility(View.VISIBLE);
		shop.setTextColor(getResources().getColor(R.color.common_rose_red));
		personalDescription.setText(R.string.buyer_say);
		viewPager.setCurrentItem(0);
		// getItem reads this field when the adapter first asks for page 0, so the pager and the
		// scroll controller both get this same instance.
		shopFragment = new PersonalPageShopFragment();
		shopFragment.setId(mUserId);
		shop_img.setBackgroundResource(R.drawable.down_rose_press);
		// Points the scroll view at the shop fragment to match the first page; onPageSelected
		// swaps it as pages change.
		scrollview.setController(shopFragment);
	}

    /**
     * Makes the pager fill the root minus the navigation bar and the tab strip, and on another
     * user's page also minus the follow/chat bar. For example, with root 1800, bar 150, tab 120
     * and chat bar 130, the height is 1530 on the own page and 1400 otherwise. With no logged-in
     * user info, the height is left unchanged.
     */
    private void init(){
        if (Global.getUserInfo() != null) {
            if (Global.getUserInfo().getUid() != null && Global.getUserInfo().getUid().equals(mUserId)) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager
                    .getLayoutParams();
            lp.height = mRoot.getHeight() - navigation_r.getHeight()
                    - tab.getHeight();
            viewPager.setLayoutParams(lp);
        }else{
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewPager
                    .getLayoutParams();
            lp.height = mRoot.getHeight() - navigation_r.getHeight()
                    - tab.getHeight() - flowChat.getHeight();
            viewPager.setLayoutParams(lp);
        }
        }
    }

	/**
	 * Binds every view, routes most taps to this activity's onClick, and registers this activity
	 * as the scroll view's background callback, so setColorGray and setColorBg are called as the
	 * page scrolls. The tab labels are chosen from roles at the end.
	 */
	public void initView() {
		navigation_r = (LinearLayout) findViewById(R.id.navigation_r);
		navigationLine = findViewById(R.id.navigation_line);
        mCustomCommentView = (CustomCommentView) findViewById(R.id.pro_detail_comment_layout);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		search = (TextView) findViewById(R.id.search);
		search.setOnClickListener(this);
		more = (ImageView) findViewById(R.id.more);
		more.setOnClickListener(this);
		scrollview = (OverScrollableScrollView) findViewById(R.id.scrollview);
		scrollview.setSetBg(this);

		user = (RelativeLayout) findViewById(R.id.user);
		user_bg = (ImageView) findViewById(R.id.user_bg);
		personalName = (TextView) findViewById(R.id.personal_name);
		personalRenzhengLable = (ImageView) findViewById(R.id.personal_renzheng_lable);
		ivFlag = (ImageView) findViewById(R.id.iv_flag);
		fansLayout = (LinearLayout) findViewById(R.id.fans_layout);
		fansLayout.setOnClickListener(this);
		personalFansNum = (TextView) findViewById(R.id.personal_page_fans_num);
		babyLayout = (LinearLayout) findViewById(R.id.baby_layout);
		babyLayout.setOnClickListener(this);
		personalBabyNum = (TextView) findViewById(R.id.personal_page_baby_num);
		salesLayout = (LinearLayout) findViewById(R.id.sales_layout);
		salesLayout.setOnClickListener(this);
		personalSalesNum = (TextView) findViewById(R.id.personal_page_sales_num);
		desc_ll = (LinearLayout) findViewById(R.id.desc_ll);
		personalDescription = (TextView) findViewById(R.id.personal_description);
		personalDescriptionTv = (TextView) findViewById(R.id.personal_description_tv);
		desc_ll.setOnClickListener(this);
		personalIcon = (CircleImageView) findViewById(R.id.personal_icon);
		newsRl = (RelativeLayout) findViewById(R.id.news_rl);
		newsRl.setOnClickListener(this);
		news = (TextView) findViewById(R.id.news);
		newsLine = (ImageView) findViewById(R.id.news_line);
		shopRl = (RelativeLayout) findViewById(R.id.shop_rl);
		shopRl.setOnClickListener(this);
		shop = (TextView) findViewById(R.id.shop);
		shopLine = (ImageView) findViewById(R.id.shop_line);
		shaidanRl = (RelativeLayout) findViewById(R.id.shaidan_rl);
		shaidanRl.setOnClickListener(this);
		shaidan = (TextView) findViewById(R.id.shaidan);
		shaidanLine = (ImageView) findViewById(R.id.shaidan_line);
		followRl = (RelativeLayout) findViewById(R.id.follow_rl);
		followRl.setOnClickListener(this);
		follow = (TextView) findViewById(R.id.follow);
		followLine = (ImageView) findViewById(R.id.follow_line);
		viewPager = (ViewPager) findViewById(R.id.mViewPager);
        flowChatLine = findViewById(R.id.flow_chat_line);
        flowChat = (LinearLayout)findViewById(R.id.flow_chat_l);
		personalAttention = (RelativeLayout) findViewById(R.id.personal_attention);
		personalAttention.setOnClickListener(this);
		attentionBtn = (TextView) findViewById(R.id.attention_btn);
		personalPrivateChat = (RelativeLayout) findViewById(R.id.personal_private_chat);
		personalPrivateChat.setOnClickListener(this);
        tab = (LinearLayout) findViewById(R.id.tab);
		shop_img = (ImageView) findViewById(R.id.shop_img);
		// 店铺大头像放大
		personalIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mPersonalInfo != null && StringUtil.isNotBlank(mPersonalInfo.getAvatar())) {
					List<ImgUrlVO> imageList = new ArrayList<ImgUrlVO>();
					ImgUrlVO imgVO = new ImgUrlVO();
					imgVO.setImgUrl(mPersonalInfo.getAvatar());
					imageList.add(imgVO);
					IntentManager.goMultImgViewPagerActivity(
							AuthBuyerActivityNew.this, imageList, 0);
				}
			}
		});
		// 买家身份
		if (roles == 7) {
			shop.setText(R.string.shop);
			shaidan.setText(R.string.buyer_show);
		} else {
			shop.setText(R.string.user_products);
			shaidan.setText(R.string.shai_dan);
		}
	}

	/**
	 * Sends the profile request; the result arrives in onResponse under REQUEST_PERSONALINFO. It
	 * is called from onCreate and again on every onResume, so coming back to the page refreshes
	 * the header.
	 */
	private void queryPersonInfo() {
		PersonalPageInfoReq req = new PersonalPageInfoReq(mUserId);
		HttpLoader.getDefault(this).getPersonalPageInfoReq(req,
				new PersonalPageInfoHandler(this, REQUEST_PERSONALINFO));
	}

	/**
	 * Current state of the shop arrow and of the value passed to shopFragment.isShow: false shows
	 * the down arrow, true shows the up arrow.
	 */
	private boolean check = false;

	/**
	 * On page 0 this stores the opposite of its argument, so passing the current check toggles it.
	 * Example: check false, so changeImage(false) sets check true, calls isShow(true) and shows
	 * the up arrow. On any other page it only shows the gray arrow and leaves check unchanged.
	 */
	public void changeImage(boolean checked) {
		if (viewPager.getCurrentItem() == 0) {
			if (checked) {
				check = false;
				if (shopFragment != null) {
					shopFragment.isShow(check);
				}
				shop_img.setBackgroundResource(R.drawable.down_rose_press);
			} else {
				check = true;
				if (shopFragment != null) {
					shopFragment.isShow(check);
				}
				shop_img.setBackgroundResource(R.drawable.up_rose_normal);
			}
		} else {
			shop_img.setBackgroundResource(R.drawable.down_gray_normal);
		}
	}

	@Override
	public void onClick(View v) {
		// Each tappable view is told apart by its id.
		switch (v.getId()) {
		case R.id.search:
			if (mPersonalInfo != null) {
				IntentManager.goSearchPersonalPageProActivity(this, mUserId);
			}

			break;

		case R.id.more:
			// mPersonalInfo may still be null here, as the popup is not gated on a loaded profile.
			personalPagePop = new PersonalPagePop(this, mPersonalInfo,
					mUserId);
			personalPagePop.showAtLocation(this.getWindow().getDecorView(),
					Gravity.BOTTOM, 0, 0);
			break;
		case R.id.back:
			this.finish();
			break;
		// Guests go to the login screen. Otherwise, once the profile has loaded, a friend gets an
		// unfollow request and anyone else gets a follow request; the button and the fan count
		// change only when onResponse sees success.
		case R.id.personal_attention:
			if (Global.isGuest_User()) {
				IntentManager.goPleaseLoginFirstActivity(this);
			} else if (mPersonalInfo != null) {
				if (mPersonalInfo.isFriends()) {
					FriendsReq req = new FriendsReq(mUserId,
							EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue(),
							ERelatType.RELAT_TYPE_FRIEND.getValue());
					HttpLoader.getDefault(AuthBuyerActivityNew.this).friends(
							req,
							new FriendsHandler(AuthBuyerActivityNew.this,
									REQUEST_CANCEL_FOLLOW));

				} else {
					FriendsReq req = new FriendsReq(mUserId,
							EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
							ERelatType.RELAT_TYPE_FRIEND.getValue());
					HttpLoader.getDefault(this).friends(req,
							new FriendsHandler(this, REQUEST_FOLLOW));
				}
			}
			break;
		// Opens chat with the id mapped through JMiChatUtil and the loaded name and avatar; guests
		// are sent to log in, and nothing happens before the profile loads.
		case R.id.personal_private_chat:
			if (Global.isGuest_User()) {
				IntentManager.goPleaseLoginFirstActivity(this);
			} else if (mPersonalInfo != null) {
				IntentManager.goChatActivity(this, JMiChatUtil
						.getHxUidByJmUid(mUserId), mPersonalInfo.getName(),
						mPersonalInfo.getAvatar(), 7,
						1);

			}
			break;
		// On the viewer's own page the fans row opens their followers list; for anyone else it
		// opens the friends/follows list for a UserInfoVO holding only mUserId.
		case R.id.fans_layout:
			if (Global.getUserInfo() != null && Global.getUserInfo().getUid()!= null && Global.getUserInfo().getUid().equals(mUserId)) {
				IntentManager.goFollowersActivity(this);
			} else {

				UserInfoVO userInfoVO = new UserInfoVO();
				userInfoVO.setUid(mUserId);
				IntentManager.goUserFriendsOrFollowsActivity(this, userInfoVO,
						false);
			}
			break;
		// Only the owner may edit the signature: the editor opens with the current text and
		// request code 2, and taps from other viewers do nothing.
		case R.id.desc_ll:
			if (Global.getUserInfo() != null && Global.getUserInfo().getUid() != null && Global.getUserInfo().getUid().equals(mUserId)) {
				Intent inten = new Intent(this, WriteContentActivity.class);
				inten.putExtra(CONTENT, des);
				inten.putExtra("num", 30);
				inten.putExtra("limit", 0);
				inten.putExtra("type", 2);
				startActivityForResult(inten, 2);
			}
			break;
		case R.id.news_rl:
			viewPager.setCurrentItem(0);
			break;
		// Tapping the shop tab while already on page 0 toggles the arrow through changeImage. From
		// another page, changeImage first shows gray, then the page change lets onPageSelected
		// restore the arrow from check.
		case R.id.shop_rl:
			changeImage(check);
			viewPager.setCurrentItem(0);
			break;
		case R.id.shaidan_rl:
			viewPager.setCurrentItem(1);
			break;
		case R.id.follow_rl:
			viewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
        if (Global.getUserInfo() != null && Global.getUserInfo().getUid() != null && Global.getUserInfo().getUid().equals(mUserId)) {
            flowChat.setVisibility(View.GONE);
            flowChatLine.setVisibility(View.GONE);
        }
        queryPersonInfo();
	}

	/**
	 * Followed shows the added text with no icon. Not followed shows the follow text with an icon;
	 * its bounds are set first, because setCompoundDrawables draws a drawable using its existing
	 * bounds.
	 */
	private void setAttentButtonState(boolean isattented) {
		if (isattented) {
			attentionBtn.setText(R.string.common_friends_added);
			attentionBtn.setCompoundDrawables(null, null, null, null);
		} else {
			attentionBtn.setText(R.string.personal_page_has_toattention);
			Drawable drawable = getResources().getDrawable(
					R.drawable.follow_n);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			attentionBtn.setCompoundDrawables(drawable, null, null, null);
		}
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// userData must be an Integer request code; any other type fails the cast.
		int type = (Integer) userData;
		LogUtil.d(tag, "==reqtype==" + type);
		if (type == REQUEST_PERSONALINFO) {
			// 获取个人信息
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				PersonalPageInfoResp resp = (PersonalPageInfoResp) jsonObject;
				// A success with no data leaves mPersonalInfo null, shows the failure toast and
				// returns before any view is touched.
				mPersonalInfo = resp.getData();

				// 提供给子fragment里面listview使用
				if (mPersonalInfo == null) {
					JMiUtil.toast(this, R.string.personal_page_personal_fail);
					return;
				}
				// Passes the fresh profile to the shop fragment, creating it first if the adapter
				// has not yet done so.
				if (shopFragment == null) {
					shopFragment = new PersonalPageShopFragment();
					shopFragment.setId(mUserId);
					shopFragment.setUserInfo(mPersonalInfo);
				} else {
					shopFragment.setId(mUserId);
					shopFragment.setUserInfo(mPersonalInfo);
				}
				if (followFragment == null) {
					followFragment = new PersonalPageFollowFragment();
					followFragment.setUserId(mUserId);
				} else {
					followFragment.setUserId(mUserId);
				}
				// The avatar URL is loaded twice: once into the header background through the
				// listener, and once into the round icon. A blank URL gives only the default head
				// on the icon.
				if (StringUtil.isNotBlank(mPersonalInfo.getAvatar())) {
                    ImageLoader.getInstance().displayImage(mPersonalInfo.getAvatar(), user_bg, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap arg2) {
                            // The loaded bitmap is set as the background of user_bg, not as its
                            // image content.
                            user_bg.setBackground(new BitmapDrawable(arg2));
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {

                        }
                    });
					ImageLoader.getInstance().displayImage(
							mPersonalInfo.getAvatar(), personalIcon);
				} else {
					personalIcon
							.setBackgroundResource(R.drawable.default_head);
				}
				personalName.setText(mPersonalInfo.getName());
				des = mPersonalInfo.getSignature();
				// Role 7 shows the badge and gives it its icon; any other role hides it.
				if (mPersonalInfo.getRoles() == 7) {
					personalRenzhengLable.setVisibility(View.VISIBLE);
				} else {
					personalRenzhengLable.setVisibility(View.GONE);
				}
				if (mPersonalInfo.getRoles() == 7) {
					// 买家身份
					personalRenzhengLable.setVisibility(View.VISIBLE);
					personalRenzhengLable
							.setBackgroundResource(R.drawable.ico_profile_renzheng);
				}
				if (StringUtil.isNotBlank(mPersonalInfo.getCountryImage())) {
					ivFlag.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(
							mPersonalInfo.getCountryImage(), ivFlag,
							Global.mDefaultOptions);
				} else {
					ivFlag.setVisibility(View.GONE);
				}
				// Counts are turned into strings, because TextView.setText with an int looks the
				// number up as a string resource id.
				personalFansNum.setText(mPersonalInfo.getFansCount() + "");
				personalBabyNum.setText(mPersonalInfo.getProductCount() + "");
				 personalSalesNum.setText(mPersonalInfo.getSaleCount() + "");
				if (StringUtil.isNotBlank(mPersonalInfo.getSignature())) {
					personalDescriptionTv.setText(mPersonalInfo.getSignature());
				} else {
					personalDescriptionTv.setText(R.string.no_singnature);
				}

				setAttentButtonState(mPersonalInfo.isFriends());

				// 商家访问量统计
				Properties prop = new Properties();
				prop.put("viewer", Global.getUserId());
				prop.put("targe", mUserId);
				JMiStatUtil.trackCustomKVEvent(this, "userview_person", prop);

				break;
			case RESPONSE_DONE:
				// When the response is a BaseResponse, the toast adds the server's extra message;
				// otherwise it adds an empty string.
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.personal_page_personal_fail,
						jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.personal_page_personal_fail);

				break;
			case RESPONSE_ERROR:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.common_network_unavaiable);

			}
		} else if (type == REQUEST_CANCEL_FOLLOW) {
			// 取消关注
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				FriendsResp canCelResp = (FriendsResp) jsonObject;

				// The response data is a Boolean; true means the server accepted the unfollow.
				Boolean isOK = canCelResp.getData();
				if (isOK) {
					setAttentButtonState(false);
					mPersonalInfo.setFriends(false);
					int followersCount = mPersonalInfo.getFansCount();
					// Keeps the local count in step without refetching, for example 10 fans
					// becomes 9.
					mPersonalInfo.setFansCount(followersCount - 1);
					personalFansNum.setText(mPersonalInfo.getFansCount() + "");
					JMiUtil.toast(this, getResources().getString(
							R.string.friends_defriend_success));

				} else {
					JMiUtil.toast(this, getResources().getString(
							R.string.friends_defriend_failure));
				}

				break;
			case RESPONSE_DONE:
				JMiUtil.toast(this, R.string.friends_defriend_failure, jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
				cancelWaitDialog();
				break;
			case RESPONSE_FAIL:
				JMiUtil.toast(this, getResources().getString(
						R.string.friends_defriend_failure));
				cancelWaitDialog();
			}
		} else if (type == REQUEST_FOLLOW) {
			// 关注
			switch (code) {
			case RESPONSE_START:
				showWaitDialog();
				break;
			case RESPONSE_SUCCESS:
				cancelWaitDialog();
				FriendsResp addFriendsResp = (FriendsResp) jsonObject;
				Boolean isOK = addFriendsResp.getData();
				if (isOK) {
					setAttentButtonState(true);
					mPersonalInfo.setFriends(true);
					int followersCount = mPersonalInfo.getFansCount();
					// Raises the local count, for example 9 to 10, and shows it through the
					// personal_page_fans format string read as HTML.
					mPersonalInfo.setFansCount(followersCount + 1);
					personalFansNum.setText(Html.fromHtml(getString(
							R.string.personal_page_fans,
							mPersonalInfo.getFansCount())));
					JMiUtil.toast(this, getResources().getString(
							R.string.add_friends_friends_success));
				} else {
					JMiUtil.toast(this, getResources().getString(
							R.string.add_friends_friends_failure));
				}
				break;
			case RESPONSE_DONE:
				cancelWaitDialog();
				JMiUtil.toast(this, R.string.add_friends_friends_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
				break;
			case RESPONSE_FAIL:
				cancelWaitDialog();
				JMiUtil.toast(this, getResources().getString(
						R.string.add_friends_friends_failure));
				break;
			}
		}

	}

	@Override
	public void setColorGray() {
		navigation_r.setBackgroundResource(R.color.common_top_bar_bg_n);
		back.setBackgroundResource(R.drawable.back_n_n);
		more.setBackgroundResource(R.drawable.more);
		search.setBackgroundResource(R.drawable.personal_page_search_bg);
		navigationLine.setVisibility(View.VISIBLE);

	}

	@Override
	public void setColorBg() {
		navigation_r.setBackgroundResource(R.color.common_transparent);
		back.setBackgroundResource(R.drawable.back_n);
		more.setBackgroundResource(R.drawable.selector_personal_more);
		search.setBackgroundResource(R.drawable.shape_auth_pro_search);
		navigationLine.setVisibility(View.GONE);

	}

	/**
	 * @ClassName: MyPagerAdapter
	 * @Description: 配置fragment
	 */
	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {

			switch (position) {
			case 0:
				if (shopFragment == null) {
					shopFragment = new PersonalPageShopFragment();
					shopFragment.setId(mUserId);
				}
				return shopFragment;
			case 1:
				if (shaiDanFragment == null) {
					shaiDanFragment = new PersonalPageShaiDanFragment();
					shaiDanFragment.setUserId(mUserId);
				}

				return shaiDanFragment;
			case 2:
				if (followFragment == null) {
					followFragment = new PersonalPageFollowFragment();
					followFragment.setUserId(mUserId);
				}

				return followFragment;

			}
			return shopFragment;
		}

		@Override
		public int getCount() {
			// Three pages: index 0 shop, 1 buyer show, 2 follow.
			return 3;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}

	}

	/**
	 * @ClassName: ViewpageChange
	 * @Description: 监听viewpage变化
	 */
	class ViewpageChange implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
				// Coming back to page 0 restores the arrow from check, not from any earlier gray
				// state.
				if (check) {
					shop_img.setBackgroundResource(R.drawable.up_rose_normal);
				} else {
					shop_img.setBackgroundResource(R.drawable.down_rose_press);
				}
				newsLine.setVisibility(View.GONE);
				shopLine.setVisibility(View.VISIBLE);
				shaidanLine.setVisibility(View.GONE);
				followLine.setVisibility(View.GONE);
				shop.setTextColor(getResources().getColor(R.color.common_rose_red));
				news.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				shaidan.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				follow.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				scrollview.setController(shopFragment);
				shopFragment.setPosition();
				break;
			case 1:
				// On pages 1 and 2 this call only grays the shop arrow and leaves check as it was.
				changeImage(false);
				newsLine.setVisibility(View.GONE);
				shopLine.setVisibility(View.GONE);
				shaidanLine.setVisibility(View.VISIBLE);
				followLine.setVisibility(View.GONE);
				shaidan.setTextColor(getResources().getColor(R.color.common_rose_red));
				news.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				shop.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				follow.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				scrollview.setController(shaiDanFragment);
				shaiDanFragment.setPosition();

				break;
			case 2:
				changeImage(false);
				newsLine.setVisibility(View.GONE);
				shopLine.setVisibility(View.GONE);
				shaidanLine.setVisibility(View.GONE);
				followLine.setVisibility(View.VISIBLE);
				follow.setTextColor(getResources().getColor(R.color.common_rose_red));
				news.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				shaidan.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				shop.setTextColor(getResources().getColor(R.color.common_gray_light_n));
				scrollview.setController(followFragment);
				break;

			}

		}

	}

	/**
	 * 接收回调的方法
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every activity result, including the signature editor's, is also given to the Weibo SSO
		// handler when the share manager holds one, so a pending Weibo authorization can finish.
		super.onActivityResult(requestCode, resultCode, data);

		// 授权SinaSsoHandler，得到参数
		SsoHandler mSsoHandler = ShareManager.getInstance()
				.getmSsoHandler();

		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

}
