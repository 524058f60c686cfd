/*
 * Shows the user's friend list below a header of ways to find more people, with a side letter
 * strip for jumping through the list. initViews builds the header, adapter and sort manager, and
 * initDatas sends the friends-list request. The HTTP handler reports each stage back through
 * onResponse, which sorts the friends by NickName, fills the adapter and writes the follower count
 * into the header. onResponse uses mSortManager, the adapter and attentionMy, so initViews must
 * have run before any response arrives. Tapping a row opens that friend's personal page, and
 * tapping a header item goes through onClick.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.MyFriendsListVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFriendsListHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFriendsListReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetFriendsListResp;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.ui.adapter.FriendsListAdapter;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.CustomMenuItemViewN;
import com.tordevan.android.jiemi.ui.widget.MyLetterListView;
import com.tordevan.android.jiemi.ui.widget.ShareWxPopupWindow;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.PinYinSortManager;

import java.util.HashMap;
import java.util.List;

public class AddFriendsActivityV2 extends BaseActivity implements BaseActivity.OnBackListener {
    private ListView friendList;
    private MyLetterListView myLetterListView;
    private FriendsListAdapter friendsListAdapter;
    private List<FriendsVO> friendsVOs;
    private PinYinSortManager mSortManager;
    private HashMap<String, Integer> alphaIndexer;
    private CustomMenuItemViewN attentionMy;
    private ShareWxPopupWindow shareWxPopupWindow;

    @Override
    protected void initTop() {
        super.initTop();
        enableBack(true);
        enableNormalTitle(true, R.string.my_friend);
        setOnBackListener(this);
    }

    @Override
    protected void initLayouts() {
        super.initLayouts();
        setContentView(R.layout.activity_add_friends2);
    }

    @Override
    protected void initViews() {
        super.initViews();

        friendList = (ListView) findViewById(R.id.friends_list);
        myLetterListView = (MyLetterListView) findViewById(R.id.friends_letter_listview);
        // 联系人的查找
        View headView = View.inflate(this, R.layout.activity_add_friends2_head, null);

        // Each header item sends its clicks to this activity's onClick. The tv_attention view is
        // also kept as attentionMy so its label can change later.
        headView.findViewById(R.id.tv_sina).setOnClickListener(this);
        headView.findViewById(R.id.tv_phone).setOnClickListener(this);
        headView.findViewById(R.id.tv_wexin).setOnClickListener(this);
        headView.findViewById(R.id.tv_qq).setOnClickListener(this);
        headView.findViewById(R.id.tv_recommend).setOnClickListener(this);
        headView.findViewById(R.id.tv_scan).setOnClickListener(this);
        headView.findViewById(R.id.tv_attention).setOnClickListener(this);
        attentionMy = (CustomMenuItemViewN) headView.findViewById(R.id.tv_attention);

        // The header becomes list position 0, which shifts every friend row down by one;
        // onItemClick undoes that shift. On older Android versions a header had to be added before
        // setAdapter.
        friendList.addHeaderView(headView);

        // The adapter starts with null data; updateList fills it only after a successful,
        // non-empty response.
        friendsListAdapter = new FriendsListAdapter(this, null);

        friendList.setAdapter(friendsListAdapter);

        // The label shows a count of 0 until onResponse supplies the real attention count.
        attentionMy.setItemText(getString(R.string.attention_my, 0));

        // One sort manager is shared. onResponse sorts with it, and the letter strip listener
        // reads its index map.
        mSortManager = new PinYinSortManager(this, "sortLetters");
        myLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        getFriendsList();
    }
    
    @Override
    protected void initListeners() {
        friendList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {
                // Positions count header rows. With one header, a tap at position 3 maps to
                // adapter item 2, and a tap on the header gives -1 and is ignored.
                int index = arg2 - friendList.getHeaderViewsCount();
                if (index < 0) {
                    return;
                }
                IntentManager.goPersonalPageActivity(AddFriendsActivityV2.this,
                        friendsListAdapter.getItem(index).getUid(),friendsListAdapter.getItem(index).getRoles());
            }
        });
    }
    private class LetterListViewListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // The map is read again on each touch, so it reflects the latest sort. A letter with
            // no entry leaves the list where it is.
            alphaIndexer = mSortManager.getAlphaIndexer();
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                friendList.setSelection(position);
                mSortManager.handlerView(position);
            }
        }
    }

    public void getFriendsList() {
        GetFriendsListReq getFriendsListReq = new GetFriendsListReq();
        // The response arrives later, through onResponse on this activity, by way of the handler
        // built here.
        HttpLoader.getDefault(this).getFriendsList(getFriendsListReq,
                new GetFriendsListHandler(AddFriendsActivityV2.this, 0));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The invite link is built from the current user id on every click, but only the tv_qq
        // case uses it.
        String inviteUrl = "http://share.example/wr/getcode/" + Global.getUserId();
        switch (v.getId()) {
        // 扫一扫
            case R.id.tv_scan:
                IntentManager.goQrcodeScanActivity(this);
                break;
            // 手机联系人
            case R.id.tv_phone:
                // goRelationFriendsActivity is shared by three items: 2 here, 0 for tv_sina and 1
                // for tv_recommend.
                IntentManager.goRelationFriendsActivity(this, 2);
                break;
            // 微信好友
            case R.id.tv_wexin:
                // Each tap creates a new popup. It is anchored to the window's decor view at the
                // bottom, so it does not depend on any child view.
                shareWxPopupWindow = new ShareWxPopupWindow(this);
                shareWxPopupWindow.setAnimationStyle(R.style.popupwindow_anim);
                shareWxPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                break;
            // 微博好友
            case R.id.tv_sina:
                IntentManager.goRelationFriendsActivity(this, 0);
                break;
            // QQ好友
            case R.id.tv_qq:
                ShareManager.getInstance().shareToQzone(this, getResources().getString(R.string.sina_invite_text),
                        "http://resource.example/ic_launcher.png", inviteUrl);
                break;
            // 推荐好友
            case R.id.tv_recommend:
                IntentManager.goRelationFriendsActivity(this, 1);
                break;
                
            case R.id.tv_attention:
                IntentManager.goFollowersActivity(this);
                break;
        }
    }

    @Override
    public void onBack() {
        finish();
    }

    @Override
    public void onResponse(int code ,Object jsonObject, Object userData) {

        switch (code) {
            // 请求开始
            case RESPONSE_START:
                DialogUtil.showWaitDialog(this);
                break;
            // 请求成功
            case RESPONSE_SUCCESS:
                DialogUtil.cancelWaitDialog();
                // A success with no data changes neither the list nor the follower count.
                MyFriendsListVO myFriendsListVO = ((GetFriendsListResp)jsonObject).getData();
                
                if(myFriendsListVO != null){
                    friendsVOs = myFriendsListVO.getMyFriend();
                    // A missing or empty friend list leaves the adapter's earlier contents in
                    // place. The follower count below is still updated.
                    if (friendsVOs != null && friendsVOs.size() > 0) {
                        friendsVOs = mSortManager.sortData(friendsVOs, "NickName");
                        friendsListAdapter.updateList(friendsVOs);
                    }
                    attentionMy.setItemText(getString(R.string.attention_my, myFriendsListVO.getAttentionCount()));
                }
               
                break;
            // 请求失败
            case RESPONSE_DONE:
            // RESPONSE_DONE is handled like a failure. The server's moreInfo is added to the toast
            // only when the payload is a BaseResponse, and otherwise an empty string is passed.
            case RESPONSE_FAIL:
                DialogUtil.cancelWaitDialog();
                JMiUtil.toast(
                        this,
                        R.string.get_friends_list_failure,
                        jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject)
                                .getMoreInfo() : "");
                break;
            // 网络不可用
            case RESPONSE_ERROR:
                DialogUtil.cancelWaitDialog();
                JMiUtil.toast(this, R.string.common_network_unavaiable);
                break;
            // Any other code still closes the wait dialog, so it cannot stay on screen.
            default:
                DialogUtil.cancelWaitDialog();
                break;
        }
    }
}
