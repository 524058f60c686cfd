/*
 * Shows one of three friend lists chosen by mType: Sina Weibo friends, recommended friends, or
 * phone contacts with a letter index bar. onViewCreated runs initView, initListener and initDatas
 * in that order, so views, the sort manager and listener registration are ready before data is
 * requested. FriendsManager and AuthManager report results through the listener methods this
 * fragment implements, and each one installs a fresh adapter on the list or toasts the error. For
 * the Weibo list, a user without a Weibo login sees an empty view whose action starts
 * authorization, and a successful authorization fetches the friends.
 */
package com.tordevan.android.jiemi.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.AuthTokenVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ContactVO;
import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.manager.AuthManager;
import com.tordevan.android.jiemi.manager.FriendsManager;
import com.tordevan.android.jiemi.ui.adapter.ContactFriendsAdapter;
import com.tordevan.android.jiemi.ui.adapter.JMiFriendsAdapter;
import com.tordevan.android.jiemi.ui.adapter.SinaweiboFriendsAdapter;
import com.tordevan.android.jiemi.ui.fragment.base.BaseTabFragment;
import com.tordevan.android.jiemi.ui.widget.DataEmptyView;
import com.tordevan.android.jiemi.ui.widget.MyLetterListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.PinYinSortManager;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import java.util.HashMap;
import java.util.List;

public class FriendsListFragment extends BaseTabFragment implements FriendsManager.OnSinaFriendsListener, FriendsManager.OnJMRecFriendsListener, AuthManager.onAuthListener, FriendsManager.OnPhoneFriendsListener {

    private ListView mListView;
    private MyLetterListView mLetterListView;
    private SinaweiboFriendsAdapter mSinaAdapter;
    private AuthManager mAuthManager;
    private FriendsManager mFriendsManager;
    /**
     * Restored from the saved bundle in onCreate, since a recreated fragment is built with the
     * no-argument constructor.
     */
    private int mType = 0;
    private PinYinSortManager mSortManager;
    /**
     * Letter-to-position map, taken from mSortManager on each index touch. Only the contact list
     * uses it.
     */
    private HashMap<String, Integer> alphaIndexer;

    public FriendsListFragment() {
    }

    public FriendsListFragment(int type) {
        mType = type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mType = savedInstanceState.getInt("type", mType);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("type", mType);
    }

    /**
     * Returns null until Weibo friends have loaded.
     */
    public SinaweiboFriendsAdapter getSinaAdapter() {
        return mSinaAdapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated content is placed inside the base class's mContainLayout, and the base root
        // view is returned instead of the content itself.
        mFragmentView = inflater.inflate(R.layout.activity_relation_friends, container, false);
        mContainLayout.addView(mFragmentView);
        return mRootFragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initListener();
        initDatas();
    }

    // mType: 0 = Sina Weibo friends, 1 = recommended friends, 2 = phone contacts
    private void initListener() {
        switch (mType) {
            case 0:
                mAuthManager = new AuthManager(getActivity());
                mFriendsManager = new FriendsManager(getActivity());
                mFriendsManager.setOnSinaFriendsListener(this);
                mAuthManager.setOnAuthListener(this);
                break;
            case 1:
                mFriendsManager = new FriendsManager(getActivity());
                mFriendsManager.setOnJMRecFriendsListener(this);
                break;
            case 2:
                mFriendsManager = new FriendsManager(getActivity());
                mFriendsManager.setOnPhoneFriendsListener(this);
                break;
            default:
                break;
        }
    }

    private void initView() {
        enableTop(false);
        mListView = (ListView) mFragmentView.findViewById(R.id.message_listview);
        // Only the contact list is sorted by letter, so the index bar and mSortManager exist only
        // for type 2. LetterListViewListener depends on mSortManager being set here.
        if (mType == 2) {
            mLetterListView = (MyLetterListView) mFragmentView.findViewById(R.id.friends_letter_listview);
            mLetterListView.setVisibility(View.VISIBLE);
            mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
            mSortManager = new PinYinSortManager(getActivity(), "sortLetters");
        }
    }

    /**
     * Toggles between the list and the empty view. When showing the empty view, it also sets the
     * Weibo invitation text and an action calling mAuthManager, which only type 0 creates.
     */
    private void setEmptyViewVisibility(boolean enable) {
        mListView.setVisibility(enable ? View.GONE : View.VISIBLE);
        DataEmptyView mEmptyView = (DataEmptyView) mFragmentView.findViewById(R.id.friends_empty_view);
        mEmptyView.setVisibility(enable ? View.VISIBLE : View.GONE);
        if (enable) {
            mEmptyView.setEmptyText("看看你哪些微博好友在街蜜");
            mEmptyView.setActionText("找一找微博好友");
            mEmptyView.setEmptyImage(R.drawable.shopping_cart_empty);
            mEmptyView.setOnEmptyViewListener(new DataEmptyView.OnEmptyViewListener() {
                @Override
                public void onEmptyViewClick() {
                    mAuthManager.sinaWeiboAuth(getActivity());
                }
            });
        }
    }

    /**
     * Hands an activity result to the Weibo SSO handler. Nothing happens if no handler has been
     * created.
     */
    public void handlerSinaAuthForResult(int requestCode, int resultCode, Intent data) {
        SsoHandler ssoHandler = mAuthManager.getSsoHandler();
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private void initDatas() {
        switch (mType) {
            case 0:
                AuthTokenVO token = JMiPreferences.readAccessToken(mMainActivity);
                // login type 2 is a Sina Weibo login
                if (token.getLogin_type() == AuthManager.TYPE_SINNAWEIBO) {
                    // The stored id carries a "WB:" prefix that is stripped before use, so
                    // "WB:12345" becomes "12345".
                    mFriendsManager.getSinaFriends(token.getId().replace("WB:", "").trim(), token.getAccess_token());
                } else {
                    // Users not logged in through Weibo get the empty view and no request is sent.
                    setEmptyViewVisibility(true);
                }
                break;
            case 1:
                mFriendsManager.getJMRecFriends();
                break;
            case 2:
                mFriendsManager.getPhoneFriends();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetSinaFriendsSuccess(List<FriendsVO> friendsList) {
        // The empty view is hidden even when the result is empty. In that case the list keeps
        // whatever adapter it had.
        setEmptyViewVisibility(false);
        if (friendsList == null || friendsList.size() <= 0) {
            return;
        }
        // sortLetters holds a group label here rather than a letter. Friends whose status is not
        // INVITE get the joined label, and the rest get the invite label.
        for (FriendsVO vo : friendsList) {
            if (vo.getFriendsStatus() != EFriendsStatus.INVITE.getValue()) {
                vo.setSortLetters("已加入街蜜");
            } else {
                vo.setSortLetters("邀请加入街蜜");
            }
        }
        mSinaAdapter = new SinaweiboFriendsAdapter(mMainActivity, Global.getUserInfo().getUid(), friendsList);
        mListView.setAdapter(mSinaAdapter);
    }

    @Override
    public void onGetSinaFriendsFail(String error) {
        JMiUtil.toast(mMainActivity, error);
    }

    @Override
    public void onGetJMRecFriendsSuccess(List<FriendsVO> friendsList) {
        mListView.setAdapter(new JMiFriendsAdapter(mMainActivity, Global.getUserInfo().getUid(), friendsList));
    }

    @Override
    public void onGetJMRecFriendsFail(String error) {
        JMiUtil.toast(mMainActivity, error);
    }

    @Override
    public void authSuccess(String openId, String token, long expressTime, int loginType) {
        // Applies the same "WB:" prefix stripping as initDatas, here to the id returned by
        // authorization.
        mFriendsManager.getSinaFriends(openId.replace("WB:", "").trim(), token);
    }

    @Override
    public void authError(String exception) {
        JMiUtil.toast(mMainActivity, exception + "");
    }

    @Override
    public void onGetPhoneFriendsSuccess(List<ContactVO> jimiList, List<ContactVO> contactsList) {
        setEmptyViewVisibility(false);
        if (contactsList == null || contactsList.size() < 0) {
            return;
        }
        // App users are inserted at the front of contactsList, which changes the caller's list,
        // and the combined list is then sorted by its name field.
        contactsList.addAll(0, jimiList);
        List<ContactVO> list = mSortManager.sortData("name", contactsList);
        mListView.setAdapter(new ContactFriendsAdapter(mMainActivity, list));
    }

    @Override
    public void onGetPhoneFriendsFail(String error) {
        JMiUtil.toast(mMainActivity, error + "");
    }

    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(String letter) {
            // The index is fetched again on each touch, so it matches the latest sort. Letters
            // with no entry are ignored.
            alphaIndexer = mSortManager.getAlphaIndexer();
            if (alphaIndexer.get(letter) != null) {
                int position = alphaIndexer.get(letter);
                mListView.setSelection(position);
                mSortManager.handlerView(position);
            }
        }
    }
}
