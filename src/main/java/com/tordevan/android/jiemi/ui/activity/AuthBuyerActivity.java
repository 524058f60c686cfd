/*
 * Shows one user's profile page and product list, taking the user id from either a VIEW intent's
 * "userId" query parameter or a "userId" extra. Startup builds the header and list, then requests
 * the profile. That response fills the header, the follow button and the first product rows, and
 * later pull-up requests append further pages. Every response arrives in onResponse and is routed
 * by the request code carried as userData. Shared state (mPersonalInfo, mCurTab, type and the two
 * page counters) links the click handlers, setTab and the paging calls. Many controls exist twice,
 * once in the scrolling header and once in a pinned top bar that scro shows or hides.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.srco;
import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.common.helper.JMiChatUtil;
import com.tordevan.android.jiemi.common.helper.JMiStatUtil;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthBuyerGoodsItemVO;
import com.tordevan.android.jiemi.data.domain.bizentity.GoodsNewVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ImgUrlVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductDetailVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.AutherPersonalInfoHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.AutherPersonalInfoReq;
import com.tordevan.android.jiemi.data.http.bizinterface.AutherPersonalResp;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAutherProductHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAutherProductReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAutherProductResp;
import com.tordevan.android.jiemi.ui.adapter.AuthBuyerProAdapter;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * Acts as its own HTTP listener, retry listener for the failure view, and srco receiver; the list
 * view calls back into scro once it has the scroll thresholds from setscro.
 */
public class AuthBuyerActivity extends BaseActivity implements HttpResponseListener,BaseActivity.OnFailureListener,srco {
    /**
     * Request codes passed to each handler; onResponse reads userData back as one of these to pick
     * its branch.
     */
    private final static int REQUEST_GOODS = 0;
    private final static int REQUEST_JIEPAI = 1;
    private final static int REQUEST_PERSONALINFO = 2;
    private final static int REQUEST_CANCEL_FOLLOW = 3;
    private final static int REQUEST_FOLLOW = 4;
    private RelativeLayout backR;
    /**
     * Handed to the paging helpers, but only the user id and the page number go into the request.
     */
    private static final int PAGE_SIZE=12;
    /**
     * Price-sorted tab; GOODS_TAB, declared below, is the default tab.
     */
    private static final int NEW_TAB=1;
    private LinearLayout searchLl;
    private LinearLayout searchLlT;
    private LinearLayout searchSortLl;
    private LinearLayout category_ll;
    private LinearLayout category_llT;
    /**
     * Next page to ask for on pull-up; used with post-increment, so the first pull sends 1 and
     * leaves 2, and each tab click resets both counters to 1.
     */
    private int GOODS_PAGE = 1;
    private int JIEPAI_PAGE = 1;
    private  static  final int GOODS_TAB=0;
    private PullToRefreshListView mListView;
    private AuthBuyerProAdapter mGoodsAdapter;
    /**
     * Chooses which sorted list setTab shows and which request a pull-up sends.
     */
    private int mCurTab = GOODS_TAB;
    private String mUserId;
    private TextView mPersonalSignTv;
    /**
     * Set once the signature text has been laid out; only above 1 does the signature get the
     * expand or collapse arrow.
     */
    private int mPersonalSignLineCount;
    /**
     * False while the signature is collapsed to one line, true while it is expanded; the signature
     * click flips it.
     */
    private boolean explan = false;
    private ImageView mPersonalIconIv;
    private RelativeLayout mIvUserBg;
    private RelativeLayout mIvUserBgn;
    private ImageView mPersonalLableIv;
    private UserInfoVO mPersonalInfo;
    private RelativeLayout mPersonalAttentionLayout;
    private RelativeLayout mPrivateChat;
    private TextView mFansNumTv;
    private TextView mSalesNumTv;
    private ImageView flagv;
    private View fansSalesLine;
    private TextView mAttentionBt;
    /**
     * Inflated list header; the many fields below whose names end in T or t hold the pinned-bar
     * twins of header views with the same id.
     */
    private View heardView;
    private ImageView up;
    private ImageView upt;
    private ImageView downIv;
    private ImageView downIvt;
    private boolean down=true;
    private LinearLayout tagl;
    private View bottom_line;
    private ImageView back;
    private ImageView share;
    private ImageView shareN;
    private TextView name;
    private TextView mGoodsNumTv;
    private TextView mGoodsNewNumTv;
    private TextView mGoodsNumtTv;
    private TextView mGoodsNewNumtTv;
    /**
     * Price sort state: 0 on the default tab, then 1 and 2 alternate on each tap of the price tab.
     * 1 selects the low-to-high list and is also sent with price-tab page requests.
     */
    private int type=0;
    private TextView mPersonalNameTv;
    private View flow_chat_line;

    /**
     * The user id is read before super.onCreate, so it is already set when the base class runs.
     * The view setup then has to come before queryPersonInfo, because the response writes into
     * those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        //get usr id from the intent data
        Intent intent = getIntent();
        // A missing intent leaves mUserId null, and the profile request is still sent with it.
        if(intent != null){
            // A deep link carries the id in the URI query, while in-app navigation passes it as an
            // extra.
            if(Intent.ACTION_VIEW.equals(intent.getAction())){
                Uri uri = intent.getData();
                if(uri != null){
                    mUserId = uri.getQueryParameter("userId");
                }
            }
            else{
                mUserId = intent.getStringExtra("userId");
            }
        }
        // Shows the failure view and sets this activity as its retry listener before the first
        // request, so onFailed can re-run queryPersonInfo.
        super.onCreate(savedInstanceState);
        initHeaderView();
        initPullRefreshScrollView();
        enableFailure(true,false);
        setOnFailureListener(this);
        queryPersonInfo();
        enableTop(false);

    }
    @Override
    protected void initLayouts() {
        setContentView(R.layout.auth_buyer);
    }
    /**
     * Wires up both copies of the header controls. The scrolling copies come from heardView, and
     * the pinned copies come from the activity layout, which must already be set when this runs.
     * Both copies share one id each, so onClick handles them in the same branch.
     */
    private void initHeaderView(){
        heardView= LayoutInflater.from(this).inflate(R.layout.auth_buyer_header_layout, null);
        mIvUserBg=(RelativeLayout)findViewById(R.id.iv_user_bg);
        mIvUserBgn=(RelativeLayout)findViewById(R.id.iv_user_bg_n);
        // Sets the background height to the screen width, making it square. For example, a
        // 1080-pixel-wide screen gives a 1080-pixel-tall background.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mIvUserBg.getLayoutParams();
        params.height = getResources().getDisplayMetrics().widthPixels;
        mIvUserBg.setLayoutParams(params);
        // Both backgrounds get the same LayoutParams object, so they always have the same size.
        mIvUserBgn.setLayoutParams(params);
        mPersonalSignTv=(TextView)heardView.findViewById(R.id.personal_description);
        mPersonalIconIv=(ImageView)heardView.findViewById(R.id.personal_icon);
        mPersonalNameTv=(TextView)heardView.findViewById(R.id.personal_name);
        mPersonalLableIv=(ImageView)heardView.findViewById(R.id.personal_renzheng_lable);
        mFansNumTv=(TextView)heardView.findViewById(R.id.personal_fans_num);
        flagv=(ImageView)heardView.findViewById(R.id.iv_flag);

        mPersonalAttentionLayout=(RelativeLayout)findViewById(R.id.personal_attention);
        mPrivateChat=(RelativeLayout)findViewById(R.id.personal_private_chat);
        mSalesNumTv=(TextView)heardView.findViewById(R.id.personal_sales_num);
        fansSalesLine = heardView.findViewById(R.id.personal_fans_sales_line);
        mAttentionBt = (TextView)findViewById(R.id.attention_btn);
        up=(ImageView)heardView.findViewById(R.id.up_img);
        downIv=(ImageView)heardView.findViewById(R.id.down);
        upt=(ImageView)findViewById(R.id.up_img);
        downIvt=(ImageView)findViewById(R.id.down);
        // The tab roots and search and category rows are registered in both the header and the
        // pinned bar, so a tap on either copy gives the same result.
        heardView.findViewById(R.id.page_goods_id_root).setOnClickListener(this);
        heardView.findViewById(R.id.page_new_goods_id_root).setOnClickListener(this);
        findViewById(R.id.page_goods_id_root).setOnClickListener(this);
        findViewById(R.id.page_new_goods_id_root).setOnClickListener(this);
        mGoodsNumTv = (TextView)heardView.findViewById(R.id.page_goods_num);
        mGoodsNewNumTv = (TextView)heardView.findViewById(R.id.page_goods_new_num);
        mGoodsNumtTv = (TextView)findViewById(R.id.page_goods_num);
        mGoodsNewNumtTv = (TextView)findViewById(R.id.page_goods_new_num);
        tagl=(LinearLayout)findViewById(R.id.buttom_view);
        backR=(RelativeLayout)findViewById(R.id.navigation_r);
        bottom_line=findViewById(R.id.buttom_view_line);
        back=(ImageView)findViewById(R.id.back);
        share=(ImageView)findViewById(R.id.share);
        shareN=(ImageView)findViewById(R.id.share_n);
        name=(TextView)findViewById(R.id.name);
        flow_chat_line=findViewById(R.id.flow_chat_line);
        searchLl = (LinearLayout) heardView.findViewById(R.id.search_ll);
        searchLlT = (LinearLayout) findViewById(R.id.search_ll);
        category_ll = (LinearLayout) heardView.findViewById(R.id.category_ll);
        category_llT = (LinearLayout)findViewById(R.id.category_ll);
        searchSortLl = (LinearLayout)findViewById(R.id.search_sort_ll);
        back.setOnClickListener(this);
        share.setOnClickListener(this);
        category_ll.setOnClickListener(this);
        category_llT.setOnClickListener(this);
        searchLl.setOnClickListener(this);
        searchLlT.setOnClickListener(this);
        mPersonalSignTv.setOnClickListener(this);
        shareN.setOnClickListener(this);
        // Tapping the avatar opens the image pager on a one-item list holding the head image at
        // index 0. The tap does nothing until the profile has loaded with a non-blank head URL.
        mPersonalIconIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mPersonalInfo != null && StringUtil.isNotBlank(mPersonalInfo.getHeadUrl())){
                    List<ImgUrlVO> imageList = new ArrayList<ImgUrlVO>();
                    ImgUrlVO imgVO = new ImgUrlVO();
                    imgVO.setImgUrl(mPersonalInfo.getHeadUrl());
                    imageList.add(imgVO);
                    IntentManager.goMultImgViewPagerActivity(AuthBuyerActivity.this,imageList,0);
                }
            }
        });
        // Follow and unfollow use the same endpoint, and the current friend flag chooses the
        // action. A tap before the profile has loaded is ignored.
        mPersonalAttentionLayout.setOnClickListener(new GuestOnClickListener(AuthBuyerActivity.this) {

            @Override
            public void excutor(View view) {
                if(mPersonalInfo == null){
                    return;
                }
                // Already a friend, so this sends the defriend type with REQUEST_CANCEL_FOLLOW.
                // The else branch sends the friend type with REQUEST_FOLLOW, and onResponse
                // updates the button and count once the result arrives.
                if(mPersonalInfo.getIsFriends()) {
					FriendsReq request = new FriendsReq(mPersonalInfo.getUid(),
							EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue(), ERelatType.RELAT_TYPE_FRIEND.getValue());
					HttpLoader.getDefault(AuthBuyerActivity.this).friends(
							request, new FriendsHandler(AuthBuyerActivity.this,REQUEST_CANCEL_FOLLOW));
                }else{
					FriendsReq request = new FriendsReq(mPersonalInfo.getUid(),
							EFriendsType.FRIENDS_TYPE_FRIEND.getValue(), ERelatType.RELAT_TYPE_FRIEND.getValue());
					HttpLoader.getDefault(AuthBuyerActivity.this).friends(
							request, new FriendsHandler(AuthBuyerActivity.this,REQUEST_FOLLOW));
                }
            }
        });
        // Sales and fans labels open the same list screen, with the boolean set to true for the
        // sales label and false for the fans label. mPersonalInfo is passed as is, even if still
        // null.
        mSalesNumTv.setOnClickListener(new GuestOnClickListener(AuthBuyerActivity.this) {

            @Override
            public void excutor(View view) {
                IntentManager.goUserFriendsOrFollowsActivity(AuthBuyerActivity.this, mPersonalInfo,true);
            }
        });

        mFansNumTv.setOnClickListener(new GuestOnClickListener(AuthBuyerActivity.this) {

            @Override
            public void excutor(View view) {
                IntentManager.goUserFriendsOrFollowsActivity(AuthBuyerActivity.this, mPersonalInfo,false);
            }
        });
        // Opens a chat with this user, converting the app uid through JMiChatUtil first. The tap
        // is ignored until the profile has loaded.
        mPrivateChat.setOnClickListener(new GuestOnClickListener(AuthBuyerActivity.this) {

            @Override
            public void excutor(View view) {
                if(mPersonalInfo == null){
                    return;
                }
                IntentManager.goChatActivity(AuthBuyerActivity.this, JMiChatUtil.getHxUidByJmUid(mPersonalInfo.getUid()), mPersonalInfo.getNickName(), mPersonalInfo.getHeadUrl(), 7,1);
            }
        });
    }

    /**
     * Adds the header as the list's first row and sets the list to refresh only when pulled from
     * the end, so pulling loads more pages. It also starts a delayed measurement of the scroll
     * thresholds.
     */
    private void initPullRefreshScrollView(){
        mListView =(PullToRefreshListView)findViewById(R.id.person_goods_listview);
        mListView.getRefreshableView().addHeaderView(heardView);
        // One adapter serves every tab; updateList replaces its rows and addList appends to them.
        mGoodsAdapter = new AuthBuyerProAdapter(this, "9", "28");
        mListView.setAdapter(mGoodsAdapter);
        // Waits three seconds before measuring, so the header and top bar have real heights by
        // then.
        Thread thread=(new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The top of the visible window frame gives the status bar height.
                Rect frame = new Rect();
                AuthBuyerActivity.this.getWindow().getDecorView()
                        .getWindowVisibleDisplayFrame(frame);
                int statusBarHeight = frame.top;
                // Passes two offsets to the list view. With a header of 1200, top bar 150, bottom
                // tab row 100, status bar 60 and sort row 80, the first is 1200-150-100-60-80 =
                // 810 and the second is 1200-150-60 = 990.
                mListView.setscro(AuthBuyerActivity.this,heardView.getHeight()-backR.getHeight()-heardView.findViewById(R.id.buttom_view).getHeight()-statusBarHeight-heardView.findViewById(R.id.search_sort_ll).getHeight(),heardView.getHeight()-backR.getHeight()-statusBarHeight);
            }
        }));
        thread.start();
        // Set a listener to be invoked when the list should be refreshed.
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                // Pull-down is turned off by PULL_FROM_END, so this callback does nothing.
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                }

            // Loads the next page for whichever tab is showing. Its result is appended by the
            // REQUEST_GOODS or REQUEST_JIEPAI branch of onResponse.
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if(mCurTab == GOODS_TAB){
                    getGoodsData(GOODS_PAGE++,PAGE_SIZE);
                }else{
                    LogUtil.d(tag,"=====get jiepai===");
                    LogUtil.d(tag,"====mCurTab==="+mCurTab);
                    getJiePaiData(JIEPAI_PAGE++,PAGE_SIZE);
                }
            }
        });
        mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
    }


    /**
     * A friend shows the added text with no icon, while a non-friend shows the follow text with a
     * leading icon.
     */
    private void setAttentButtonState(boolean isattented){
        if(isattented){
            mAttentionBt.setText(R.string.common_friends_added);
            mAttentionBt.setCompoundDrawables(null, null, null, null);
        }else {
            mAttentionBt.setText(R.string.personal_page_has_toattention);
            // setCompoundDrawables draws using the drawable's bounds, so the bounds are set to its
            // minimum size first; otherwise the icon would have no size.
            Drawable drawable = getResources().getDrawable(
                    R.drawable.follow_n);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());
            mAttentionBt.setCompoundDrawables(drawable, null, null, null);
        }
    }
    // Handles personal info, follow, unfollow and product page responses.
    // status: 0 before request, 1 success, 2 and 3 request failed, 4 network unavailable.
    @Override
    public void onResponse(int status, Object jsonObject, Object userData) {


        // userData is cast to int, so every handler that reports here must have been built with an
        // integer request code.
        int  type=(int) userData;
        LogUtil.d(tag,"==reqtype=="+type);
        // Profile response: START shows the spinner, SUCCESS fills the page, and DONE, FAIL and
        // ERROR show the failure view with a message. Any other status goes to the base class.
        if(type == REQUEST_PERSONALINFO){
            switch (status) {
                case RESPONSE_START:
                    enableFailure(true,false);
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    enableFailure(false,false);
                    // The Global cache entry for mUserId is written before the null check, so a
                    // null profile is stored too.
                    mPersonalInfo = ((AutherPersonalResp)jsonObject).getData();
                    Global.mIdToUserInfoMap.put(mUserId, mPersonalInfo);
                    // A success with no data is treated like a failure, and the rest of the page
                    // is left unfilled.
                    if(mPersonalInfo == null){
                        enableFailure(true,true);
                        JMiUtil.toast(AuthBuyerActivity.this, R.string.personal_page_personal_fail);
                        return;
                    }
                    // The head image is loaded once and used both for the avatar and for the
                    // square background. The platform check picks setBackground on Jelly Bean and
                    // later, and the older setBackgroundDrawable below that.
                    if(StringUtil.isNotBlank(mPersonalInfo.getHeadUrl())){
                        ImageLoader.getInstance().loadImage(mPersonalInfo.getHeadUrl(), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {
                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap loadedImage) {
                            	mPersonalIconIv.setImageBitmap(loadedImage);
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                                	mIvUserBg.setBackground(new BitmapDrawable(loadedImage));
                                }
                                else{
                                	mIvUserBg.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
                    }
                    mPersonalNameTv.setText(mPersonalInfo.getNickName());
                    name.setText(mPersonalInfo.getNickName());
                    // Role value 7 shows the label; otherwise it is hidden. The fashion check
                    // below can still show it and set its image.
                    if(mPersonalInfo.getRoleValue() == 7){
                        mPersonalLableIv.setVisibility(View.VISIBLE);
                    }
                    else{
                    	mPersonalLableIv.setVisibility(View.GONE);
                    }
                    if (mPersonalInfo.isFasion()) {
                        mPersonalLableIv.setVisibility(View.VISIBLE);
                        mPersonalLableIv.setBackgroundResource(R.drawable.ico_profile_renzheng);
                    }
                    if(StringUtil.isNotBlank(mPersonalInfo.getFlagImgUrl())){
                        flagv.setVisibility(View.VISIBLE);
                        mImageLoader.displayImage(mPersonalInfo.getFlagImgUrl(),flagv, Global.mDefaultOptions);
                    }else {
                        flagv.setVisibility(View.GONE);
                    }
                    mFansNumTv.setText(Html.fromHtml(AuthBuyerActivity.this.getString(R.string.personal_page_fans, mPersonalInfo.getFollowersCount())));
                    Spanned sales = Html.fromHtml(AuthBuyerActivity.this.getString(R.string.personal_page_sales, mPersonalInfo.getSales()));
                    // A sales count of zero hides both the sales label and the divider line
                    // between fans and sales.
                    if(mPersonalInfo.getSales() == 0){
                    	mSalesNumTv.setVisibility(View.GONE);
                        fansSalesLine.setVisibility(View.GONE);
                    }else{
                    	mSalesNumTv.setText(sales);
                        mSalesNumTv.setVisibility(View.VISIBLE);
                        fansSalesLine.setVisibility(View.VISIBLE);
                    }
                    // A blank signature shows a placeholder centred in the view instead.
                    if(StringUtil.isNotBlank(mPersonalInfo.getSignature())) {
                        mPersonalSignTv.setText(mPersonalInfo.getSignature());
                    }
                    else{
                        mPersonalSignTv.setText(R.string.no_singnature);
                        mPersonalSignTv.setGravity(Gravity.CENTER);
                    }

                   // Starts MyOpenTask so the signature's line count is read in a later
                   // main-thread callback, after the new text can be laid out.
                   new MyOpenTask().start();
                    mGoodsNumTv.setText(R.string.pro_comprehensive);
                    mGoodsNewNumTv.setText(R.string.pro_price);
                    mGoodsNumtTv.setText(R.string.pro_comprehensive);
                    mGoodsNewNumtTv.setText(R.string.pro_price);
                    // Pairs products into two-column rows. With five products, indexes 0 and 1
                    // form row one, 2 and 3 form row two, and 4 sits alone in row three, which is
                    // added because i+1 equals the size. An empty or null list gives no rows.
                    List<AuthBuyerGoodsItemVO> aut=new ArrayList<AuthBuyerGoodsItemVO>();
                    if( mPersonalInfo.getUpVOList()!=null){
                        AuthBuyerGoodsItemVO autl=new AuthBuyerGoodsItemVO();
                        for (int i=0;i<mPersonalInfo.getUpVOList().size();i++){
                            if (i%2==0){
                                autl=new AuthBuyerGoodsItemVO();
                                autl.setGoodsItemVOo(mPersonalInfo.getUpVOList().get(i));
                                if (i+1==mPersonalInfo.getUpVOList().size()){
                                    aut.add(autl);
                                }
                            }else {
                                autl.setGoodsItemVOt(mPersonalInfo.getUpVOList().get(i));
                                aut.add(autl);
                            }
                        }

                    }
                    // Replaces the adapter's rows with the default-tab products. setTab then
                    // rebuilds them for the current tab and may reset the top bar.
                    mGoodsAdapter.updateList(aut);
                    setAttentButtonState(mPersonalInfo.getIsFriends());
                    setTab();

                    // Records a profile-view event holding the viewer's id and the viewed user's
                    // uid.
                    Properties prop = new Properties();
                    prop.put("viewer", Global.getUserId());
                    prop.put("targe", mPersonalInfo.getUid());
                    JMiStatUtil.trackCustomKVEvent(this, "userview_person", prop);

                    break;
                case RESPONSE_DONE:
                    cancelWaitDialog();
                    enableFailure(true,true);
                    // DONE carries the server's extra message when the body is a BaseResponse, and
                    // an empty string otherwise.
                    JMiUtil.toast(AuthBuyerActivity.this, R.string.personal_page_personal_fail,jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    enableFailure(true,true);
                    JMiUtil.toast(AuthBuyerActivity.this, R.string.personal_page_personal_fail);
                    break;
                case RESPONSE_ERROR:
                    enableFailure(true,true);
                    JMiUtil.toast(AuthBuyerActivity.this, R.string.common_network_unavaiable);
                    break;
                default:
                    // Statuses not handled above are passed to the base activity.
                    super.onResponse(status, jsonObject, userData);
                    break;
            }

        }else  if (type == REQUEST_FOLLOW){
            // A successful follow updates the button, the friend flag and the fans count locally,
            // adding one, without reloading the profile. A false result only shows the failure
            // toast.
            switch (status) {
                case RESPONSE_START:
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    // Unboxes the Boolean result, so the body must carry a value.
                    Boolean isOK = ((FriendsResp)jsonObject).getData();
                    if(isOK) {
                        setAttentButtonState(true);
                        mPersonalInfo.setIsFriends(true);
                        int followersCount = mPersonalInfo.getFollowersCount();
                        followersCount += 1;
                        mPersonalInfo.setFollowersCount(followersCount);
                        mFansNumTv.setText(Html.fromHtml(AuthBuyerActivity.this.getString(R.string.personal_page_fans, mPersonalInfo.getFollowersCount())));
                        JMiUtil.toast(AuthBuyerActivity.this, this.getResources().getString(R.string.add_friends_friends_success));
                    }else{
                        JMiUtil.toast(AuthBuyerActivity.this, this.getResources().getString(R.string.add_friends_friends_failure));
                    }
                    break;
                case RESPONSE_DONE:
                    cancelWaitDialog();
                    JMiUtil.toast(AuthBuyerActivity.this, R.string.add_friends_friends_failure,jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
                    break;
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    JMiUtil.toast(AuthBuyerActivity.this, this.getResources().getString(R.string.add_friends_friends_failure));
                    break;
            }
        }else if (type == REQUEST_CANCEL_FOLLOW){
            // Unfollow mirrors the follow branch, lowering the local fans count by one. A false
            // result here changes nothing and shows no message.
            switch (status) {
                case RESPONSE_START:
                    showWaitDialog();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    Boolean isOK = ((FriendsResp)jsonObject).getData();
                    if(isOK) {
                        setAttentButtonState(false);
                        mPersonalInfo.setIsFriends(false);
                        int followersCount = mPersonalInfo.getFollowersCount();
                        followersCount -= 1;
                        mPersonalInfo.setFollowersCount(followersCount);
                        mFansNumTv.setText(Html.fromHtml(AuthBuyerActivity.this.getString(R.string.personal_page_fans, mPersonalInfo.getFollowersCount())));
                        JMiUtil.toast(AuthBuyerActivity.this, this.getResources().getString(R.string.friends_defriend_success));
                    }
                    break;
                case RESPONSE_DONE:
                    JMiUtil.toast(AuthBuyerActivity.this, R.string.friends_defriend_failure,jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
                    cancelWaitDialog();
                    break;
                case RESPONSE_FAIL:
                    JMiUtil.toast(AuthBuyerActivity.this, this.getResources().getString(R.string.friends_defriend_failure));
                    cancelWaitDialog();
                    break;

            }
        }
        else if (type == REQUEST_GOODS) {
            // Page results for the default tab reuse the same two-per-row pairing as the profile
            // response.
            switch (status) {
                case RESPONSE_SUCCESS:
                    List<GoodsNewVO> goodsList = ((GetAutherProductResp) jsonObject).getData();
                    if (goodsList != null && goodsList.size() > 0) {
                        List<AuthBuyerGoodsItemVO> aut=new ArrayList<AuthBuyerGoodsItemVO>();
                        AuthBuyerGoodsItemVO autl=new AuthBuyerGoodsItemVO();
                        for (int i=0;i<goodsList.size();i++){
                            if (i%2==0){
                                autl=new AuthBuyerGoodsItemVO();
                                autl.setGoodsItemVOo(goodsList.get(i));
                                if (i+1==goodsList.size()){
                                    aut.add(autl);
                                }
                            }else {
                                autl.setGoodsItemVOt(goodsList.get(i));
                                aut.add(autl);
                            }
                        }

                        // Appends to the current rows rather than replacing them; an empty or null
                        // page adds nothing.
                        mGoodsAdapter.addList(aut);
                    }
                    // Every final status, success or failure, ends the pull-to-refresh indicator
                    // so another pull-up can start.
                    mListView.onRefreshComplete();

                    break;
                case RESPONSE_START:
                    break;
                case RESPONSE_ERROR:
                    mListView.onRefreshComplete();

                    break;
                case RESPONSE_DONE:
                    mListView.onRefreshComplete();

                    break;
                case RESPONSE_FAIL:
                    mListView.onRefreshComplete();

                    break;
            }
        }
        else if(type == REQUEST_JIEPAI) {
            // Page results for the price tab follow the same pairing and appending as the goods
            // branch.
            switch (status) {
                case RESPONSE_SUCCESS:
                    List<GoodsNewVO> goodsList = ((GetAutherProductResp) jsonObject).getData();
                    if (goodsList != null && goodsList.size() > 0) {                          List<AuthBuyerGoodsItemVO> aut=new ArrayList<AuthBuyerGoodsItemVO>();
                        AuthBuyerGoodsItemVO autl=new AuthBuyerGoodsItemVO();
                        for (int i=0;i<goodsList.size();i++){
                            if (i%2==0){
                                autl=new AuthBuyerGoodsItemVO();
                                autl.setGoodsItemVOo(goodsList.get(i));
                                if (i+1==goodsList.size()){
                                    aut.add(autl);
                                }
                            }else {
                                autl.setGoodsItemVOt(goodsList.get(i));
                                aut.add(autl);
                            }
                        }


                        // New rows are added after whatever setTab last put in the adapter for
                        // this sort order.
                        mGoodsAdapter.addList(aut);
                    }
                    mListView.onRefreshComplete();

                    break;
                case RESPONSE_START:
                    break;
                case RESPONSE_ERROR:
                    mListView.onRefreshComplete();

                    break;
                case RESPONSE_DONE:
                    mListView.onRefreshComplete();

                    break;
                case RESPONSE_FAIL:
                    mListView.onRefreshComplete();

                    break;
            }

        }
    }


    /**
     * The base handler runs first for every tap, then the view id picks the action. Shared ids
     * mean the header copy and the pinned copy of a control act the same.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch(v.getId()){
            case R.id.search_ll:
                // Search and category open only once the profile has loaded, because they need the
                // nickname.
                if(mPersonalInfo!=null) {
                    IntentManager.goSearchAuthProFragmentActivity(this, mUserId, mPersonalInfo.getNickName());
                }

                break;
            case R.id.category_ll:
                if(mPersonalInfo!=null) {
                    IntentManager.goSortingActivity(this, mUserId, mPersonalInfo.getNickName());
                }

                break;
            // Both share buttons build a share object from the profile: head image, a personal
            // share URL ending in the uid, signature and nickname. An authenticated user is shared
            // with a different share type.
            case R.id.share:
            case R.id.share_n:

                if (mPersonalInfo != null) {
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
                        IntentManager.goProductDetailMenuActivity(this, shareVO, false, EShareType.SHARE_AUTH_PERSONAL.getValue(), false);

                    } else {
                        IntentManager.goProductDetailMenuActivity(this, shareVO, false, EShareType.SHARE_PERSONAL.getValue(), false);
                    }
                }
                break;
            case R.id.back:
                finish();
                break;
            // The default tab resets the price sort state to 0, both page counters to 1 and all
            // four arrows to unpressed, then shows the default list.
            case R.id.page_goods_id_root:
                type=0;
                mCurTab = GOODS_TAB;
                GOODS_PAGE = 1;
                JIEPAI_PAGE = 1;
                up.setBackgroundResource(R.drawable.auth_pro_price_up_n);
                upt.setBackgroundResource(R.drawable.auth_pro_price_up_n);
                downIv.setBackgroundResource(R.drawable.auth_pro_price_down_n);
                downIvt.setBackgroundResource(R.drawable.auth_pro_price_down_n);
                setTab();


                break;
        // The price tab flips the sort state. From 0 or 2 it goes to 1, lighting the up arrows,
        // and from 1 it goes to 2, lighting the down arrows. For example, three taps give 1, 2, 1.
        case R.id.page_new_goods_id_root:
            mCurTab = NEW_TAB;
            GOODS_PAGE = 1;
            JIEPAI_PAGE = 1;
                if(type==1){
                    type=2;

                    up.setBackgroundResource(R.drawable.auth_pro_price_up_n);
                    upt.setBackgroundResource(R.drawable.auth_pro_price_up_n);
                    downIv.setBackgroundResource(R.drawable.auth_pro_price_down_p);
                    downIvt.setBackgroundResource(R.drawable.auth_pro_price_down_p);
                }else {
                    up.setBackgroundResource(R.drawable.auth_pro_price_up_p);
                    upt.setBackgroundResource(R.drawable.auth_pro_price_up_p);
                    downIv.setBackgroundResource(R.drawable.auth_pro_price_down_n);
                    downIvt.setBackgroundResource(R.drawable.auth_pro_price_down_n);
                    type=1;
                }


            setTab();
            break;
        // Expands or collapses the signature. When expanded it becomes multi-line with no
        // ellipsis, and when collapsed it returns to one line ending in an ellipsis.
        case R.id.personal_description:
           if(explan){
               mPersonalSignTv.setEllipsize(TextUtils.TruncateAt.END);
               mPersonalSignTv.setSingleLine(explan);

           }else{
               mPersonalSignTv.setEllipsize(null);
               mPersonalSignTv.setSingleLine(explan);
           }
           // Only signatures that were more than one line long get the arrow. Down means tap to
           // expand and up means tap to collapse.
           if(mPersonalSignLineCount>1 ){
               Drawable drawable;
               if(explan){
                   drawable = getResources().getDrawable(
                           R.drawable.sing_auth_down);
               }else{
                   drawable = getResources().getDrawable(
                           R.drawable.sing_auth_up);
               }

               drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                       drawable.getMinimumHeight());
               mPersonalSignTv.setCompoundDrawables(null, null, drawable, null);
           }
           // Plain negation; the state is flipped only after the drawing above has used the old
           // value.
           explan = !explan ? true:false;
            break;
        }

    }
    /**
     * Highlights the active tab in both copies and rebuilds the rows from lists already in the
     * profile. It needs no network call, and it returns early in effect when the profile is not
     * loaded.
     */
    private void  setTab(){
        if (mCurTab == GOODS_TAB){
            LogUtil.d(tag,"=mCurTab == GOODS_TAB==mCurTab====="+mCurTab);
            mGoodsNewNumTv.setTextColor(getResources().getColor(
                    R.color.common_gray_dark));
            mGoodsNewNumtTv.setTextColor(getResources().getColor(
                    R.color.common_gray_dark));
            mGoodsNumTv.setTextColor(getResources().getColor(R.color.common_red));
            mGoodsNumtTv.setTextColor(getResources().getColor(R.color.common_red));
            // On the default tab, a result of one row or fewer (two products at most) puts the top
            // bar back in its transparent state.
            if (mGoodsAdapter != null){
                if (mPersonalInfo!=null){
                    List<AuthBuyerGoodsItemVO> aut=new ArrayList<AuthBuyerGoodsItemVO>();
                    if (mPersonalInfo.getUpVOList()!=null){
                        AuthBuyerGoodsItemVO autl=new AuthBuyerGoodsItemVO();
                        for (int i=0;i<mPersonalInfo.getUpVOList().size();i++){
                            if (i%2==0){
                               autl=new AuthBuyerGoodsItemVO();
                                autl.setGoodsItemVOo(mPersonalInfo.getUpVOList().get(i));
                                if (i+1==mPersonalInfo.getUpVOList().size()){
                                    aut.add(autl);
                                }
                            }else {
                                autl.setGoodsItemVOt(mPersonalInfo.getUpVOList().get(i));
                                aut.add(autl);
                            }
                        }

                    }
                    mGoodsAdapter.updateList(aut);
                    if (aut.size()<=1){

                        tagl.setVisibility(View.GONE);
                        bottom_line.setVisibility(View.GONE);
                        backR.setBackgroundColor(getResources().getColor(
                                R.color.transparent));
                        back.setBackgroundResource(R.drawable.back_n);
                        share.setVisibility(View.VISIBLE);
                        shareN.setVisibility(View.GONE);
                        name.setVisibility(View.GONE);
                        searchSortLl.setVisibility(View.GONE);
                    }
                }

            }
        }else if (mCurTab == NEW_TAB){
            LogUtil.d(tag,"==mCurTab == GOODS_TAB=mCurTab====="+mCurTab);
           mGoodsNewNumTv.setTextColor(getResources().getColor(R.color.common_red));
            mGoodsNewNumtTv.setTextColor(getResources().getColor(R.color.common_red));
            mGoodsNumTv.setTextColor(getResources().getColor(R.color.common_gray_dark));
            mGoodsNumtTv.setTextColor(getResources().getColor(R.color.common_gray_dark));
            // On the price tab, sort state 1 uses the low-to-high list and any other value uses
            // high-to-low. Both are paired into rows the same way.
            if (mGoodsAdapter != null) {
                if (mPersonalInfo!=null) {
                    List<AuthBuyerGoodsItemVO> aut = new ArrayList<AuthBuyerGoodsItemVO>();

                    if (type == 1) {
                        if (mPersonalInfo.getProductLowToHigh() != null) {
                            AuthBuyerGoodsItemVO autl = new AuthBuyerGoodsItemVO();
                            for (int i = 0; i < mPersonalInfo.getProductLowToHigh().size(); i++) {
                                if (i % 2 == 0) {
                                    autl = new AuthBuyerGoodsItemVO();
                                    autl.setGoodsItemVOo(mPersonalInfo.getProductLowToHigh().get(i));
                                    if (i + 1 == mPersonalInfo.getProductLowToHigh().size()) {
                                        aut.add(autl);
                                    }
                                } else {
                                    autl.setGoodsItemVOt(mPersonalInfo.getProductLowToHigh().get(i));
                                    aut.add(autl);
                                }
                            }

                        }

                    } else {
                        if (mPersonalInfo.getProductHighToLow() != null) {
                            AuthBuyerGoodsItemVO autl = new AuthBuyerGoodsItemVO();
                            for (int i = 0; i < mPersonalInfo.getProductHighToLow().size(); i++) {
                                if (i % 2 == 0) {
                                    autl = new AuthBuyerGoodsItemVO();
                                    autl.setGoodsItemVOo(mPersonalInfo.getProductHighToLow().get(i));
                                    if (i + 1 == mPersonalInfo.getProductHighToLow().size()) {
                                        aut.add(autl);
                                    }
                                } else {
                                    autl.setGoodsItemVOt(mPersonalInfo.getProductHighToLow().get(i));
                                    aut.add(autl);
                                }
                            }

                        }
                    }
                    mGoodsAdapter.updateList(aut);
                    // Here the top bar is reset only when the chosen list produced no rows at all.
                    if (aut.size()<1){

                        tagl.setVisibility(View.GONE);
                        bottom_line.setVisibility(View.GONE);
                        backR.setBackgroundColor(getResources().getColor(
                                R.color.transparent));
                        back.setBackgroundResource(R.drawable.back_n);
                        share.setVisibility(View.VISIBLE);
                        shareN.setVisibility(View.GONE);
                        name.setVisibility(View.GONE);
                        searchSortLl.setVisibility(View.GONE);

                    }
                }
            }
        }

    }
    /**
     * Requests one page of the user's products for the default tab; only the user id and the start
     * page are sent.
     */
    private void getGoodsData(int start, int range) {
        GetAutherProductReq goodsReq = new GetAutherProductReq(mUserId,start);
        HttpLoader.getDefault(AuthBuyerActivity.this).getAutherProductByUser(goodsReq, new GetAutherProductHandler(AuthBuyerActivity.this,REQUEST_GOODS));
    }

    /**
     * Same request as the goods page, but carrying the current price sort state so the server can
     * order it.
     */
    private void getJiePaiData(int start, int size) {
        GetAutherProductReq jiepaiReq = new GetAutherProductReq(mUserId,start);
        jiepaiReq.setType(type);
        HttpLoader.getDefault(AuthBuyerActivity.this).getAutherProductByUser(jiepaiReq, new GetAutherProductHandler(AuthBuyerActivity.this,REQUEST_JIEPAI));
    }
    /**
     * Does no real background work; it is used only to get a later main-thread callback in
     * onPostExecute, where the signature has been laid out.
     */
    private class MyOpenTask extends AsyncTask<Integer, Integer, Integer> {
        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
        /**
         * execute may run only once per AsyncTask instance, so each profile load creates a new
         * task.
         */
        public void start() {
            this.execute(0);
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            return 1;
        }
        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            // A long signature is collapsed to one line with an ellipsis and a down arrow. A short
            // one stays as laid out, and tapping it only flips the flag.
            mPersonalSignLineCount = mPersonalSignTv.getLineCount();
            if(mPersonalSignLineCount>1) {

                Drawable drawable = getResources().getDrawable(
                        R.drawable.sing_auth_down);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mPersonalSignTv.setCompoundDrawables(null, null, drawable, null);
                mPersonalSignTv.setEllipsize(TextUtils.TruncateAt.END);
                mPersonalSignTv.setSingleLine(true);
            }

        }
    }

    protected static final int DELETE_OK = 0;
    @Override
    protected void onResume() {
        super.onResume();

        // Hides the follow and chat controls when the page shows the logged-in user's own profile.
        // This runs on every resume, so it also applies after returning from another screen.
        if(Global.getUserInfo() != null && Global.getUserInfo().getUid() != null &&
                Global.getUserInfo().getUid().equals(mUserId)){
            mPersonalAttentionLayout.setVisibility(View.GONE);
            mPrivateChat.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for the profile of mUserId with the details and latest flags set. The response comes
     * back as REQUEST_PERSONALINFO.
     */
    private void queryPersonInfo(){
        AutherPersonalInfoReq personalInfoReq = new AutherPersonalInfoReq();
        personalInfoReq.setPerId(mUserId);
        personalInfoReq.setDetails(true);
        personalInfoReq.setLatest(true);
        HttpLoader.getDefault(this).getAutherPersonalInfo(personalInfoReq, new AutherPersonalInfoHandler(this,REQUEST_PERSONALINFO));
    }
    /**
     * Retry from the failure view simply sends the profile request again.
     */
    @Override
    public void onFailed() {
        queryPersonInfo();
    }
	/**
	 * Called by the list view with true or false; true shows the pinned bar, and false goes back
	 * to the transparent overlay.
	 */
	@Override
    public  void  scro(boolean b){
    // The pinned bar appears only while the list is visible and down is set. It gets the solid
    // background, the scrolled back icon, the pinned share button, the name and the sort row.
    if (b){
        if (mListView.getVisibility()==View.VISIBLE&&down){
            tagl.setVisibility(View.VISIBLE);
            bottom_line.setVisibility(View.VISIBLE);
            backR.setBackgroundColor(getResources().getColor(R.color.common_top_bar_bg_n));
            back.setBackgroundResource(R.drawable.back_n_sc);
            share.setVisibility(View.GONE);
            shareN.setVisibility(View.VISIBLE);
            name.setVisibility(View.VISIBLE);
            searchSortLl.setVisibility(View.VISIBLE);
        }
    }else {
        // Restores the transparent bar: floating share button, plain back icon, and the name, tab
        // row and sort row hidden.
        tagl.setVisibility(View.GONE);
        bottom_line.setVisibility(View.GONE);
        backR.setBackgroundColor(getResources().getColor(R.color.transparent));
        back.setBackgroundResource(R.drawable.back_n);
        share.setVisibility(View.VISIBLE);
        shareN.setVisibility(View.GONE);
        name.setVisibility(View.GONE);
        searchSortLl.setVisibility(View.GONE);
    }

    }
}
