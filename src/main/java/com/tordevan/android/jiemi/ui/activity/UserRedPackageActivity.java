/*
 * Shows the user's red packets in three tabs (usable, used, expired), each a
 * UserRedPackageFragment created with type 1, 2 or 3 and held in a ViewPager. When the user info
 * exists and marks a guest, onCreate opens the login prompt page instead of building the screen.
 * Otherwise initViews sizes the tab indicator line, builds the pager and requests the packet
 * counts, and initListeners finds the three tab titles and wires the clicks. Tab clicks and page
 * swipes both recolour the titles through changeTitleTextColor, and a page change also slides the
 * indicator line by one tab width. onResponse writes the counts into the titles that initListeners
 * found, so the response has to arrive after initListeners has run.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.RedPageCountVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetRedPageCountHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetRedPageCountReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetRedPageCountResp;
import com.tordevan.android.jiemi.ui.adapter.CommonPagerAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.fragment.UserRedPackageFragment;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.ArrayList;

/** 
 * 类介绍：红包
 */
public class UserRedPackageActivity extends FragmentActivity implements View.OnClickListener, HttpResponseListener {
    private TextView mTvCanUse;
    private TextView mTvAlreadyUsed;
    private TextView mTvOutDate;
    private ViewPager mPager;
    private ArrayList<Fragment> fragmentList;
    private ImageView mIvBottomLine;
    /**
     * Index of the tab under the indicator line; each slide animation starts from this index.
     */
    private int mCurrIndex = 0;
    /**
     * A third of the screen width, so the line is exactly as wide as one tab.
     */
    private int mBottomLineWidth;
    /**
     * Margin that centres the line inside its tab; with the line a full third wide it works out to
     * 0.
     */
    private int mOffset = 0;
    private int mPositionOne;
    private CommonPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Guests are sent away only when user info is present; with no user info at all the normal
        // screen is built.
        if (Global.getUserInfo() != null && Global.isGuest_User()) {
            IntentManager.goPleaseLoginFirstActivity(this);
        } else {
            setContentView(R.layout.activity_user_red_package);
            initViews();
            initListeners();
        }
    }

    /**
     * 
     * 方法介绍：查找组件
     * 参数介绍：无
     * 返回类型：void
     */
    protected void initViews() {
        mPager = (ViewPager)findViewById(R.id.viewpager);
        mIvBottomLine = (ImageView)findViewById(R.id.iv_bottom_line);
        initWidth();
        initViewPager();
        // Asks for the counts; the handler reports the result back to this activity through
        // onResponse.
        HttpLoader.getDefault(this).getRedPackageCount(new GetRedPageCountReq(0), new GetRedPageCountHandler(this, null));
    }

    /**
     * 
     * 方法介绍：初始化监听
     * 参数介绍：无
     * 返回类型：void
     */
    protected void initListeners() {
        mTvCanUse = (TextView)findViewById(R.id.tv_can_use);
        mTvAlreadyUsed = (TextView)findViewById(R.id.tv_already_used);
        mTvOutDate = (TextView)findViewById(R.id.tv_out_date);
        mTvCanUse.setOnClickListener(this);
        mTvAlreadyUsed.setOnClickListener(this);
        mTvOutDate.setOnClickListener(this);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_used_tip).setOnClickListener(this);
    }

    /** 
     * 方法介绍：初始化ViewPager
     */
    private void initViewPager() {
        fragmentList = new ArrayList<Fragment>();
        fragmentList.add(UserRedPackageFragment.newInstance(1));
        fragmentList.add(UserRedPackageFragment.newInstance(2));
        fragmentList.add(UserRedPackageFragment.newInstance(3));
        mAdapter = new CommonPagerAdapter(getSupportFragmentManager(), fragmentList);
        mPager.setAdapter(mAdapter);
        mPager.setCurrentItem(0);
        // With only three pages, a limit of 3 keeps every fragment alive when switching tabs.
        mPager.setOffscreenPageLimit(3);
        mPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 
     * 方法介绍：初始化底部指示线的宽度和位置
     * 参数介绍：无
     * 返回类型：void
     */
    private void initWidth() {
        mIvBottomLine = (ImageView)findViewById(R.id.iv_bottom_line);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Worked example: a 1080 px wide screen gives a 360 px line, an offset of (360 - 360) / 2
        // = 0 and mPositionOne of 360.
        mBottomLineWidth = screenW / 3;
        ViewGroup.LayoutParams cursorParams = mIvBottomLine.getLayoutParams();
        cursorParams.width = mBottomLineWidth;
        mIvBottomLine.setLayoutParams(cursorParams);
        mOffset = (screenW / 3 - mBottomLineWidth) / 2;
        mPositionOne = (int)(screenW / 3.0);
        Matrix matrix = new Matrix();
        // Shifts the line's image by the centring offset so the first tab starts out marked.
        matrix.postTranslate(mOffset, 0);
        mIvBottomLine.setImageMatrix(matrix);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_used_tip:
                IntentManager.goRedPackageTipActivity(this, 0);
                break;
            case R.id.tv_can_use:
                // Recolours at once; when the page really changes, onPageSelected also runs and
                // slides the indicator line.
                mPager.setCurrentItem(0);
                changeTitleTextColor(0);
                break;
            case R.id.tv_already_used:
                mPager.setCurrentItem(1);
                changeTitleTextColor(1);
                break;
            case R.id.tv_out_date:
                mPager.setCurrentItem(2);
                changeTitleTextColor(2);
                break;
            default:
                break;
        }
    }

    /**
     * 
     * 方法介绍：改变Title字体颜色
     * 参数介绍：position
     * 返回类型：void
     */
    private void changeTitleTextColor(int position) {
        // The selected tab is rose red and the other two dark gray; a position outside 0 to 2
        // leaves all three gray.
        mTvCanUse.setTextColor(getResources().getColor(position == 0 ? R.color.common_rose_red : R.color.common_gray_dark));
        mTvAlreadyUsed.setTextColor(getResources().getColor(position == 1 ? R.color.common_rose_red : R.color.common_gray_dark));
        mTvOutDate.setTextColor(getResources().getColor(position == 2 ? R.color.common_rose_red : R.color.common_gray_dark));
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        switch (code) {
            case RESPONSE_SUCCESS:
                DialogUtil.cancelWaitDialog();
                // On success the response object is cast to GetRedPageCountResp; if its data is
                // null the titles keep their layout text.
                RedPageCountVO redPageCountVO = ((GetRedPageCountResp)jsonObject).getData();
                if (redPageCountVO != null) {
                    // Each title string takes its count as a format argument.
                    mTvCanUse.setText(getResources().getString(R.string.can_use, redPageCountVO.getCanUse()));
                    mTvAlreadyUsed.setText(getResources().getString(R.string.used, redPageCountVO.getUsed()));
                    mTvOutDate.setText(getResources().getString(R.string.outdate, redPageCountVO.getOutDate()));
                }
                break;

            case RESPONSE_ERROR:
                DialogUtil.cancelWaitDialog();
                JMiUtil.toast(this, R.string.common_network_unavaiable);
                break;

            default:
                break;
        }
    }

    /** 
     * 类介绍：页面切换时移动底部指示线并改变Title颜色
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // One tab's width: line width plus both margins, e.g. 360 + 2 * 0 = 360 on a 1080 px
            // screen.
            int pageWidth = mBottomLineWidth + 2 * mOffset;
            // Slides from the old tab to the new one, e.g. going from tab 0 to tab 2 moves the
            // line from 0 to 720 px.
            Animation animation = new TranslateAnimation(mCurrIndex * pageWidth, pageWidth * position, 0, 0);
            // Saved before the animation starts so the next slide begins where this one ends.
            mCurrIndex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(200);
            mIvBottomLine.startAnimation(animation);
            changeTitleTextColor(position);
        }
    }
}
