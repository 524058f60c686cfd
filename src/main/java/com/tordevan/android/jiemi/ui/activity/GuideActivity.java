/*
 * Guide pager shown before login. Page texts come from a string array, and the inner adapter
 * builds each page as a centred TextView when the pager asks for it. The enter button is visible
 * only on the last page: initViews sets this for the first page and the page listener updates it
 * on each page change. Tapping the button disables it and calls LoginManager.login. On success the
 * main screen opens; on failure the message is shown and the code goes to JMiUtil.handleLoginFail.
 * Both paths finish this activity.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.manager.LoginManager;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

/**
 * 引导页：每个新版本第一次启动时由 SplashActivity 打开（闪屏随后自行关闭）。
 * 翻到最后一页点“立即体验”后走闪屏本来的登录流程：LoginManager 登录，成功进入主界面，失败交给 JMiUtil.handleLoginFail。
 */
public class GuideActivity extends BaseActivity implements LoginManager.OnLoginListener {

    private ViewPager mViewPager;
    private Button mBtnEnter;
    private String[] mPages;
    private LoginManager mManager;

    @Override
    protected void initTop() {
        enableTop(false);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        mBtnEnter = (Button) findViewById(R.id.guide_btn_enter);
        mPages = getResources().getStringArray(R.array.guide_pages);
        mViewPager.setAdapter(new GuidePagerAdapter());
        // 只有最后一页显示“立即体验”
        mBtnEnter.setVisibility(mPages.length <= 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initDatas() {
        mManager = new LoginManager(this);
    }

    @Override
    protected void initListeners() {
        mManager.setOnLoginListener(this);
        mBtnEnter.setOnClickListener(this);
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mBtnEnter.setVisibility(position == mPages.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.guide_btn_enter) {
            // Disabled so that repeated taps cannot start a second login. It is not enabled again,
            // since both login outcomes finish the activity.
            mBtnEnter.setEnabled(false);
            mManager.login();
        }
    }

    /**
     * Nothing is shown while logging in; the disabled button is the only sign of progress.
     */
    @Override
    public void onLoginStart() {
    }

    @Override
    public void onLoginSuccess(Object jsonObject) {
        IntentManager.goMainFragmentActivity(this);
        finish();
    }

    @Override
    public void onLoginFail(int errorCode, String errorMsg) {
        JMiUtil.toast(this, errorMsg);
        JMiUtil.handleLoginFail(this, errorCode);
        finish();
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mPages.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned by instantiateItem is the page view itself, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(GuideActivity.this);
            page.setGravity(Gravity.CENTER);
            page.setTextSize(20);
            page.setText(mPages[position]);
            container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added for this position, which the pager hands
            // back as object.
            container.removeView((View) object);
        }
    }
}
