/*
 * Supplies a shared shell for tab screens: a top bar, a content frame that subclasses fill with
 * their own layout, and a failure view shown when there is no data. Subclasses call
 * super.onCreateView first, add their inflated view to mContainLayout and return
 * mRootFragmentView. On create it sends a channel statistics request for the main page. As an HTTP
 * listener it toasts network errors by default. Clicks on the failure view go to an optional
 * OnFailureListener, and enableFailure switches between the content and the failure view.
 */
package com.tordevan.android.jiemi.ui.fragment.base;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthTokenVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.ChannelCollectReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CheckPhoneCodeHandler;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.LSTopBar;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 页签的Fragment
 */
public class BaseTabFragment extends BaseFragment implements View.OnClickListener,
        HttpResponseListener {
    /**
     * Set in onAttach and used for wait dialogs and toasts; it stays null until the fragment is
     * attached.
     */
    protected Activity mMainActivity = null;
    // fragment的根View
    protected View mRootFragmentView;
    // 不包括顶部标题栏的内容区域
    protected FrameLayout mContainLayout;
    // 网络无数据页面
    protected TextView mFailureTV;
    // 点击无数据页面后执行
    private OnFailureListener mFailureListener;
    // 顶部标题栏
    protected LSTopBar mTopBar;
    // 子类xml布局
    protected View mFragmentView;
    // 图片加载
    protected ImageLoader mImageLoader;



    /**
     * @return the mTopBar
     */
    public LSTopBar getmTopBar() {
        return mTopBar;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mMainActivity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // By onCreate the fragment is attached, so the channel statistics request below can read
        // getActivity().
        super.onCreate(savedInstanceState);
        // 通道统计
        sendChannelCollect("060_main");
        // The shared Universal Image Loader instance, kept for subclasses to load images.
        mImageLoader = ImageLoader.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 基本的布局
        mRootFragmentView = inflater.inflate(R.layout.fragment_tab_base,
                container, false);
        // 顶部标题栏
        mTopBar = (LSTopBar) mRootFragmentView
                .findViewById(R.id.fragment_base_topbar);
        // 内容区域布局
        mContainLayout = (FrameLayout) mRootFragmentView
                .findViewById(R.id.fragment_base_container);
        // 无数据页面
        mFailureTV = (TextView) mRootFragmentView
                .findViewById(R.id.fragment_base_failure);
        // The fragment handles failure-view clicks itself in onClick, which forwards them to
        // mFailureListener.
        mFailureTV.setOnClickListener(this);
        // The value from the base chain is the support Fragment default; subclasses ignore it and
        // return mRootFragmentView after filling mContainLayout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Either id leads to the same callback, so a view with content_id_failure that uses
            // this fragment as its click listener behaves like the shell's failure view.
            case R.id.content_id_failure:
            case R.id.fragment_base_failure:
                // 点击无数据界面后进行回调
                failed();
                break;
        }
    }

    private void failed() {
        // With no listener registered, a click on the failure view does nothing.
        if (mFailureListener != null) {
            mFailureListener.onFailed();
        }
    }

    public void enableTop(boolean enable) {
        if (enable) {
            mTopBar.setVisibility(View.VISIBLE);
        } else {
            mTopBar.setVisibility(View.GONE);
        }
    }

    // failure:无数据页面
    public void enableFailure(boolean enable, boolean isCanClick) {
        // When enable is true the content is hidden, and isCanClick decides whether the tappable
        // failure view appears; false leaves both hidden. When enable is false the content is
        // restored and the failure view hidden.
        if (enable) {
            mContainLayout.setVisibility(View.GONE);
            if (isCanClick) {
                mFailureTV.setVisibility(View.VISIBLE);
            } else {
                mFailureTV.setVisibility(View.GONE);
            }
        } else {
            mContainLayout.setVisibility(View.VISIBLE);
            mFailureTV.setVisibility(View.GONE);
        }
    }

    public void setOnFailureListener(OnFailureListener listener) {
        mFailureListener = listener;
    }

    public void showWaitDialog() {
        // Uses the activity saved in onAttach, so a call made before attachment passes null.
        DialogUtil.showWaitDialog(mMainActivity);
    }

    public void showWaitDialog(String message) {
        DialogUtil.showWaitDialog(mMainActivity, message);
    }

    public void cancelWaitDialog() {
        DialogUtil.cancelWaitDialog();
    }

    public interface OnFailureListener {
        void onFailed();
    }

    @Override
    public void onResponse(int resultCode, Object s, Object args) {
        Log.v(tag, "called from subClass of BaseActivity, response code = "
                + resultCode);
        // Only RESPONSE_ERROR gets a toast here; other codes are ignored unless a subclass
        // overrides this method.
        switch (resultCode) {
            case RESPONSE_ERROR:// 网络异常
                JMiUtil.toast(mMainActivity, R.string.common_network_unavaiable);
                break;
            default:
                break;
        }
    }

    /**
     * @param page 页面标识
     */
    public void sendChannelCollect(String page) {
        // 通道统计
        ChannelCollectReq req = new ChannelCollectReq(getActivity());
        // Each optional field is filled only when its source is present and not blank, so with no
        // user info and no stored token the request carries just the page.
        if (StringUtil.isNotBlank(page)) {
            req.setPage(page);
        }
        if (Global.getUserInfo() != null
                && StringUtil.isNotBlank(Global.getUserId())) {
            // 用户标识，用户登录后需要
            req.setUserId(Global.getUserId());
        }
        AuthTokenVO tokenVO = JMiPreferences.readAccessToken(getActivity());
        // Appending "" turns the login type into a String for both the blank check and the setter.
        if (tokenVO != null
                && StringUtil.isNotBlank(tokenVO.getLogin_type() + "")) {
            // 三方账户类型
            req.setThirdAccountType(tokenVO.getLogin_type() + "");
        }
        // 用户地址
        if (Global.getUserInfo() != null
                && StringUtil.isNotBlank(Global.getUserInfo().getAddr())) {
            // The user's address is sent as the request's country field.
            req.setCountry(Global.getUserInfo().getAddr());
        }
        // The handler receives this fragment as its HttpResponseListener together with the code
        // 10086.
        HttpLoader.getDefault(getActivity()).channelCollect(req,
                new CheckPhoneCodeHandler(this, 10086));
    }
}
