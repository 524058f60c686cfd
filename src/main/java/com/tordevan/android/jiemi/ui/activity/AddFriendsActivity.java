/*
 * Shows the add-friends screen with three tabs of people (Sina Weibo friends, app friends and
 * phone contacts) and drives the network calls that fill them. updateView binds the views,
 * adapters and click handlers, then requests the Weibo and app friend lists. onResponse routes
 * every callback by the request code that was handed to its handler as userData. Opening the
 * contact tab reads the address book on a worker thread and stores it in a local database. It then
 * uploads either every contact (first run, tracked by the check_contact preference) or only those
 * not yet stored, or goes straight to the status query when nothing is new, and the status reply
 * decides the sorted list that is shown. Leaving by the hardware back key or the title back button
 * first tells the Weibo adapter to send its invites.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.helper.ContactHelper;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsStatus;
import com.tordevan.android.jiemi.data.domain.bizentity.AddFriendsVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ContactVO;
import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAddFriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAddFriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetAddFriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.GetContactsStatusHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetContactsStatusReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetContactsStatusResp;
import com.tordevan.android.jiemi.data.http.bizinterface.UploadContactsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UploadContactsReq;
import com.tordevan.android.jiemi.data.localsetting.db.dao.ContactDao;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.adapter.ContactFriendsAdapter;
import com.tordevan.android.jiemi.ui.adapter.JMiFriendsAdapter;
import com.tordevan.android.jiemi.ui.adapter.SinaweiboFriendsAdapter;
import com.tordevan.android.jiemi.ui.widget.MyLetterListView;
import com.tordevan.android.jiemi.ui.widget.ReboundListView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.PinYinSortManager;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 添加好友界面
 * <p/>
 * 可以邀请新浪微博好友和通讯录好友
 */
public class AddFriendsActivity extends BaseActivity implements
        HttpResponseListener, BaseActivity.OnFailureListener, BaseActivity.OnBackListener,
        ContactFriendsAdapter.IGetInviteName {

    // 微博/结杯/通讯录 tab
    private final static int SINAWEIBO_TAB = 0;
    private final static int JIEMI_TAB = 1;
    private final static int CONTACT_TAB = 2;

    /**
     * Tab currently selected; setTab reads it to pick which title, underline and list are
     * highlighted. It starts at the Weibo tab but only takes effect once setTab runs, either from
     * a tab click or when the Weibo list comes back empty.
     */
    private int mCurTab = SINAWEIBO_TAB;

    // 请求码
    private static final int REQUEST_GET_ADD_FRIENDS = 0;
    /**
     * Request codes are passed into each handler and come back as userData, which is the only way
     * onResponse tells the three requests apart, so the values must stay distinct.
     */
    private static final int REQUEST_UPLOAD_CONTACTS = 1;
    private static final int REQUEST_GET_CONTACTS_STATUS = 2;

    private ContactFriendsAdapter mContactAdapter;
    private JMiFriendsAdapter mJiemiAdapter;
    private SinaweiboFriendsAdapter mSinaweiboAdapter;
    private RelativeLayout mLlSinaweiboTitleRoot;
    private ReboundListView mSinaweiboList;
    private ReboundListView mJiemiList;
    private ReboundListView mContactList;
    private TextView mTxtSinaweiboTitle;
    private TextView mTxtJiemiTitle;
    private TextView mTxtContactTitle;
    private View mViewSinaweiboLine;
    private View mViewJiemiLine;
    private View mViewContactLine;
    // 右侧字母列表
    private MyLetterListView mLetterListView;

    /**
     * Sorts contacts by pinyin and supplies the first-letter index the letter bar jumps through;
     * it is created anew by each updateView call.
     */
    private PinYinSortManager mSortManager;

    /**
     * 用户通讯录列表
     */
    private List<ContactVO> phoneContactList;

    /**
     * 新浪微博好友
     */
    private List<FriendsVO> sinaweiboFriends;

    /**
     * 结杯好友
     */
    private List<FriendsVO> jiemiFriends;

    /**
     * Letter-to-position map, fetched again from mSortManager on every letter touch rather than
     * kept between touches.
     */
    private HashMap<String, Integer> alphaIndexer;
    /**
     * Created in setTab just before getPhoneContacts starts, so the task's onPostExecute can store
     * contacts through it.
     */
    private ContactDao mDao;
    /**
     * Copy of the check_contact preference, true by default, read each time the contact tab is
     * shown; true means no contacts have yet been stored or uploaded.
     */
    private boolean isFrist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTop() {
        this.enableBack(true);
        this.enableNormalTitle(true, R.string.add_friends_title);
        this.enableRightDrawableNav(true,R.drawable.find_more);
        this.setOnNavRightListener(new OnNavRightListener() {
            @Override
            public void onNavRight() {
                IntentManager.goQrcodeScanActivity(AddFriendsActivity.this);
            }
        });
        // Registers onBack so the title back button sends pending Weibo invites before leaving.
        this.setOnBackListener(this);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_add_friends);
    }

    @Override
    protected void initViews() {
        // updateView both looks up the views and sends the first friend-list request, so it needs
        // the layout set in initLayouts.
        updateView();
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initErrorView() {

    }

    @Override
    public void onLogined() {
        super.onLogined();
        // After a login the screen is rebuilt with new adapters for the current user's uid and a
        // fresh friend-list request.
        updateView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.add_friends_sinaweibo_id_root:// 新浪微博 tab
                mCurTab = SINAWEIBO_TAB;
                break;
            case R.id.add_friends_jiemi_id_root:// 结杯 tab
                mCurTab = JIEMI_TAB;
                break;
            case R.id.add_friends_contact_id_root:// 联系人 tab
                mCurTab = CONTACT_TAB;
                break;
        }
        // Any other id leaves mCurTab unchanged, but setTab still reapplies the current tab's
        // look.
        setTab();
    }

    /**
     * Runs on first show and after every login, so each call replaces the adapters, listeners and
     * sort manager and sends another add-friends request.
     */
    private void updateView() {
        if (true) {// 新浪微博
            mLlSinaweiboTitleRoot = (RelativeLayout) this
                    .findViewById(R.id.add_friends_sinaweibo_id_root);
            mLlSinaweiboTitleRoot.setOnClickListener(this);
            mTxtSinaweiboTitle = (TextView) this
                    .findViewById(R.id.add_friends_sinaweibo_id_title);
            mViewSinaweiboLine = this
                    .findViewById(R.id.add_friends_sinaweibo_id_line);
        }

        if (true) {// 结杯
            this.findViewById(R.id.add_friends_jiemi_id_root)
                    .setOnClickListener(this);
            mTxtJiemiTitle = (TextView) this
                    .findViewById(R.id.add_friends_jiemi_id_title);
            mViewJiemiLine = this
                    .findViewById(R.id.add_friends_jiemi_id_line);
        }

        if (true) {// 通讯录
            this.findViewById(R.id.add_friends_contact_id_root)
                    .setOnClickListener(this);
            mTxtContactTitle = (TextView) this
                    .findViewById(R.id.add_friends_contact_id_title);
            mViewContactLine = this
                    .findViewById(R.id.add_friends_contact_id_line);
        }

        // 新浪微博 listview
        mSinaweiboList = (ReboundListView) findViewById(R.id.add_friends_sinaweibo_id_list);
        // Each adapter starts with no data (null) and is filled later by onResponse; the friend
        // adapters get the logged-in user's uid from Global.
        mSinaweiboAdapter = new SinaweiboFriendsAdapter(this, Global
                .getUserInfo().getUid(), null);
        mSinaweiboList.setAdapter(mSinaweiboAdapter);

        // 结杯 listview
        mJiemiList = (ReboundListView) findViewById(R.id.add_friends_jiemi_id_list);
        mJiemiAdapter = new JMiFriendsAdapter(this, Global.getUserInfo()
                .getUid(), null);
        mJiemiList.setAdapter(mJiemiAdapter);

        // 通讯录 listview
        mContactList = (ReboundListView) findViewById(R.id.add_friends_contact_id_list);
        mContactAdapter = new ContactFriendsAdapter(this, null);
        mContactAdapter.setGetInviteNameImpl(this);
        mContactList.setAdapter(mContactAdapter);

        // 拼音排序
        mSortManager = new PinYinSortManager(this, "sortLetters");

        // 右侧字母列表
        mLetterListView = (MyLetterListView) findViewById(R.id.add_friends_letter_listview);
        // Touching a letter on the right-hand bar scrolls the contact list through
        // LetterListViewListener.
        mLetterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());

        // 结杯 listview点击事件
        mJiemiList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.d(tag, "===position===" + position);
                // position indexes jiemiFriends directly, which works because the success branch
                // of onResponse sets this field and refreshes the adapter from the same response
                // data.
                IntentManager.goPersonalPageActivity(AddFriendsActivity.this, jiemiFriends.get(position).getUid(), 0);
            }
        });

        // 新浪微博listview点击事件
        mSinaweiboList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.d(tag, "===position===" + position);
                // Weibo friends with status INVITE have not joined yet and ones with YES_INVITE
                // were already invited; only other statuses open a profile.
                if (EFriendsStatus.INVITE.getValue() == sinaweiboFriends.get(position).getFriendsStatus()) {
                    JMiUtil.toast(AddFriendsActivity.this, "该用户还未入驻....");
                } else if (EFriendsStatus.YES_INVITE.getValue() == sinaweiboFriends.get(position).getFriendsStatus()) {
                    JMiUtil.toast(AddFriendsActivity.this, "该用户已邀请!");
                } else {
                    IntentManager.goPersonalPageActivity(AddFriendsActivity.this, sinaweiboFriends.get(position).getUid(), 0);
                }
            }
        });

        // 通讯录listview点击事件
        mContactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactVO vo = mContactAdapter.getItem(position);
                // A contact without a userId is not an app user, and opening a profile needs that
                // id, so a toast is shown instead.
                if(vo == null || !StringUtil.isNotBlank(vo.getUserId())){
                    JMiUtil.toast(AddFriendsActivity.this, "该用户还未入驻....");
                    return;
                }
                IntentManager.goPersonalPageActivity(AddFriendsActivity.this, vo.getUserId(), 0);
            }
        });

        // The failure view's retry calls onFailed, which sends this same request again.
        setOnFailureListener(this);
        GetAddFriendsReq req = new GetAddFriendsReq();
        HttpLoader.getDefault(this).getAddFriends(req,
                new GetAddFriendsHandler(this, REQUEST_GET_ADD_FRIENDS));
    }

    /**
     * The selected tab gets a red title, a visible underline and a visible list; the other two get
     * gray titles, INVISIBLE underlines (keeping their space) and GONE lists.
     */
    private void setTab() {
        if (mCurTab == SINAWEIBO_TAB) {
            mTxtSinaweiboTitle.setTextColor(getResources().getColor(
                    R.color.common_red));
            mViewSinaweiboLine.setVisibility(View.VISIBLE);
            mSinaweiboList.setVisibility(View.VISIBLE);
            mTxtJiemiTitle.setTextColor(getResources().getColor(
                    R.color.common_gray_dark));
            mViewJiemiLine.setVisibility(View.INVISIBLE);
            mJiemiList.setVisibility(View.GONE);
            mTxtContactTitle.setTextColor(getResources().getColor(
                    R.color.common_gray_dark));
            mViewContactLine.setVisibility(View.INVISIBLE);
            mContactList.setVisibility(View.GONE);
            mLetterListView.setVisibility(View.GONE);
        } else if (mCurTab == JIEMI_TAB) {
            mTxtJiemiTitle.setTextColor(getResources().getColor(
                    R.color.common_red));
            mViewJiemiLine.setVisibility(View.VISIBLE);
            mJiemiList.setVisibility(View.VISIBLE);
            mTxtSinaweiboTitle.setTextColor(getResources().getColor(
                    R.color.common_gray_dark));
            mViewSinaweiboLine.setVisibility(View.INVISIBLE);
            mSinaweiboList.setVisibility(View.GONE);
            mTxtContactTitle.setTextColor(getResources().getColor(
                    R.color.common_gray_dark));
            mViewContactLine.setVisibility(View.INVISIBLE);
            mContactList.setVisibility(View.GONE);
            mLetterListView.setVisibility(View.GONE);
        } else if (mCurTab == CONTACT_TAB) {
            mTxtContactTitle.setTextColor(getResources().getColor(
                    R.color.common_red));
            mViewContactLine.setVisibility(View.VISIBLE);
            mContactList.setVisibility(View.VISIBLE);

            mTxtJiemiTitle.setTextColor(getResources().getColor(
                    R.color.common_gray_dark));
            mViewJiemiLine.setVisibility(View.INVISIBLE);
            mJiemiList.setVisibility(View.GONE);
            mTxtSinaweiboTitle.setTextColor(getResources().getColor(
                    R.color.common_gray_dark));
            mViewSinaweiboLine.setVisibility(View.INVISIBLE);
            mSinaweiboList.setVisibility(View.GONE);

            // The letter bar is shown only on the contact tab; the other two branches hide it.
            mLetterListView.setVisibility(View.VISIBLE);

            // 获取通讯录
            isFrist = (boolean) JMiPreferences.getData(this, "check_contact",
                    true);

            // Contacts are read once a non-null list has been obtained; later visits to the tab
            // reuse phoneContactList.
            if (phoneContactList == null) {// 没有查询过通讯录
                mDao = new ContactDao(getApplicationContext());
                getPhoneContacts();
            }

        }

    }

    /**
     * 获取通讯录信息
     */
    private void getPhoneContacts() {
        // The wait dialog opened in onPreExecute stays up through the upload and status requests
        // and is closed by their responses or by the empty branches below.
        new AsyncTask<Void, Void, List<ContactVO>>() {

            @Override
            protected void onPreExecute() {
                // 显示等待框
                showWaitDialog();

                super.onPreExecute();
            }

            @Override
            protected void onPostExecute(List<ContactVO> result) {
                // 发起网络请求更新通讯录列表

                if (result != null && result.size() > 0) {
                    // First run: every phone contact is saved to the database and uploaded, then
                    // the flag is cleared so later runs compare against the database instead.
                    if (isFrist) {// 是第一次打开通讯录列表
                        LogUtil.d(tag, "first open phone list===upload");
                        for (ContactVO vo : result) {
                            mDao.addContact(vo);
                        }

                        uploadContacts2Service(result);

                        JMiPreferences.saveData(getApplicationContext(),
                                "check_contact", false);
                    } else {
                        // 查询数据库所有通讯录
                        List<ContactVO> allContact = mDao.getAllContact();
                        // A non-first run with an empty database stops here with only the dialog
                        // closed; nothing is uploaded or queried, so the contact list is not
                        // filled.
                        if (allContact != null && allContact.size() > 0) {

                            // Builds a list of nulls the size of the phone list and copies result
                            // over it, giving a separate list that removeAll can trim. Example:
                            // phone [A, B, C] and database [A, B] leave [C], which is stored and
                            // uploaded.
                            List<ContactVO> newContactList = new ArrayList<ContactVO>(
                                    Arrays.asList(new ContactVO[phoneContactList
                                            .size()]));

                            try {
                                Collections.copy(newContactList, result);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            newContactList.removeAll(allContact);//获取手机通讯录中存在，但是数据库不存在的联系人

                            if (!newContactList.isEmpty()) {
                                LogUtil.d(tag, "新增了联系人===upload"
                                        + newContactList.size());

                                for (ContactVO vo : newContactList) {
                                    mDao.addContact(vo);
                                }
                                uploadContacts2Service(newContactList);
                            } else {
                                // No new contacts: the upload is skipped and the status query
                                // fills the list directly.
                                getContactsStatus();
                            }

                        } else {
                            cancelWaitDialog();
                        }

                    }
                } else {
                    // An empty or null address book just closes the dialog.
                    cancelWaitDialog();
                }
                super.onPostExecute(result);
            }

            @Override
            protected List<ContactVO> doInBackground(Void... params) {
                // Runs on a worker thread and writes the field as well as returning the list;
                // onPostExecute and the status response both read that same field.
                phoneContactList = ContactHelper
                        .getInstance(AddFriendsActivity.this).getContactList();
                return phoneContactList;
            }

        }.execute();
    }

    /**
     * 上传通讯录到服务器
     */
    public void uploadContacts2Service(List<ContactVO> phoneList) {
        // The response comes back to onResponse tagged REQUEST_UPLOAD_CONTACTS.
        UploadContactsReq req = new UploadContactsReq(phoneList);
        HttpLoader
                .getDefault(getApplicationContext())
                .uploadContacts(req,
                        new UploadContactsHandler(this, REQUEST_UPLOAD_CONTACTS));
    }

    /**
     * 查询用户注册状态
     */
    public void getContactsStatus() {
        // The request is built with no contact list; the reply's contacts are matched back to
        // phoneContactList in onResponse.
        GetContactsStatusReq req = new GetContactsStatusReq();
        HttpLoader
                .getDefault(this)
                .getContactsStatus(
                        req,
                        new GetContactsStatusHandler(this,
                                REQUEST_GET_CONTACTS_STATUS));
    }

    private class LetterListViewListener implements
            MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(final String s) {
            // 该字母首次出现的位置
            alphaIndexer = mSortManager.getAlphaIndexer();

            // Letters with no entry map to null and are ignored. Example: if the first name under
            // "M" is at position 12, the list jumps to 12 and handlerView is given 12.
            if (alphaIndexer.get(s) != null) {
                int position = alphaIndexer.get(s);
                mContactList.setSelection(position);
                mSortManager.handlerView(position);
            }
        }

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // userData is the request code given to the handler; if it is null, type stays -1, no
        // branch matches and the callback is dropped.
        int type = -1;
        if (userData != null) {
            type = (Integer) userData;
        }

        if (type == REQUEST_GET_ADD_FRIENDS) {
            switch (code) {
                case RESPONSE_START:// 请求发起前
                    enableFailure(true, false);
                    showWaitDialog();
                    LogUtil.d("linsen", "showWaiting");
                    break;

                case RESPONSE_SUCCESS:// 请求成功
                    cancelWaitDialog();
                    enableFailure(false, false);
                    GetAddFriendsResp resp = (GetAddFriendsResp) jsonObject;
                    AddFriendsVO data = resp.getData();
                    if (data != null) {

                        sinaweiboFriends = data.getSinaweiboFriends();
                        if (sinaweiboFriends != null
                                && sinaweiboFriends.size() > 0) {
                            mSinaweiboAdapter.refresh(data
                                    .getSinaweiboFriends());
                        } else {
                            // An empty or missing Weibo list hides that tab completely and
                            // switches to the app-friends tab.
                            mSinaweiboList.setVisibility(View.GONE);
                            mLlSinaweiboTitleRoot.setVisibility(View.GONE);
                            mCurTab = JIEMI_TAB;
                            setTab();
                        }

                        jiemiFriends = data.getJiemiFriends();
                        // jiemiFriends and the adapter are set from the same data so the item
                        // click handler's positions line up.
                        mJiemiAdapter.refresh(data.getJiemiFriends());
                    } else {
                        // A success response without data is reported as a failure toast but
                        // leaves the failure view off.
                        JMiUtil.toast(this,
                                R.string.add_friends_getaddfriends_failure);
                    }
                    break;

                case RESPONSE_DONE:// 服务端返回错误码
                    cancelWaitDialog();
                    enableFailure(true, true);
                    JMiUtil.toast(
                            this,
                            R.string.add_friends_getaddfriends_failure,
                            (jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
                                    .getMoreInfo() : ""));
                    break;

                case RESPONSE_FAIL:// 数据错误
                    cancelWaitDialog();
                    enableFailure(true, true);
                    JMiUtil.toast(this,
                            R.string.add_friends_getaddfriends_failure);
                    break;

                // Network unavailable: the failure view is shown for retry, together with a toast.
                case RESPONSE_ERROR:// 网络不可用
                    enableFailure(true, true);
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;

                default:
                    // Codes not handled here go to BaseActivity's handling.
                    super.onResponse(code, jsonObject, userData);
                    break;
            }
        } else if (type == REQUEST_UPLOAD_CONTACTS) {

            switch (code) {
                // The before-send callback is ignored for the upload.
                case RESPONSE_START:
                    break;
                // A server error code still leads to the status query, just as success does, so
                // the contact list can be shown even when the upload is rejected.
                case RESPONSE_DONE:
                    cancelWaitDialog();
                    getContactsStatus();
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();

                    // Status is queried after the upload returns, so the server already
                    // knows the contacts it reports on.
                    getContactsStatus();

                    break;
                // A data error ends the contact flow with the dialog closed and no status query.
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    break;
                case RESPONSE_ERROR:
                    enableFailure(true, true);
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
                default:
                    super.onResponse(code, jsonObject, userData);
                    break;
            }

        } else if (type == REQUEST_GET_CONTACTS_STATUS) {

            switch (code) {
                case RESPONSE_START:
                // No action is taken for the start or server-error callbacks of the status query.
                case RESPONSE_DONE:
                    break;
                case RESPONSE_SUCCESS:
                    cancelWaitDialog();
                    // Each returned contact that equals a phone contact (by ContactVO equality)
                    // replaces it. Example: phone [A, B, C] and reply [B', C', D'] give [B', C']
                    // with phone left as [A]; D' is skipped; after the insert at index 0 the list
                    // is [B', C', A] before sorting.
                    GetContactsStatusResp response = (GetContactsStatusResp) jsonObject;
                    List<ContactVO> conStatusList = response.getData();

                    List<ContactVO> contactsList = new ArrayList<ContactVO>();
                    for (ContactVO conVO : conStatusList) {
                        if (phoneContactList.contains(conVO)) {
                            contactsList.add(conVO);
                            phoneContactList.remove(conVO);
                        }
                    }

                    // The list therefore holds the server-returned objects, whose getUserId the
                    // contact click handler reads.
                    phoneContactList.addAll(0, contactsList);

                    // 重新将数据依次排序
                    phoneContactList = mSortManager.sortData("name",
                            phoneContactList);

                    // The adapter is given the sorted list that phoneContactList now refers to.
                    mContactAdapter.updateList(phoneContactList);

                    break;
                case RESPONSE_FAIL:
                    cancelWaitDialog();
                    break;
                case RESPONSE_ERROR:
                    enableFailure(true, true);
                    JMiUtil.toast(this, R.string.common_network_unavaiable);
                    break;
                default:
                    super.onResponse(code, jsonObject, userData);
                    break;
            }

        }

    }

    /**
     * Public entry points to the same wait dialog that the requests on this screen show and close.
     */
    public void showDialog() {
        showWaitDialog();
    }

    public void cancelDialog() {
        cancelWaitDialog();
    }

    @Override
    public void onFailed() {
        // Retry from the failure view: sends the add-friends request again with the same request
        // code.
        GetAddFriendsReq req = new GetAddFriendsReq();
        HttpLoader.getDefault(this).getAddFriends(req,
                new GetAddFriendsHandler(this, REQUEST_GET_ADD_FRIENDS));
    }

    @Override
    public void onBack() {
        // Sends the Weibo adapter's invites before opening the main activity, passing 0 as its
        // second argument.
        mSinaweiboAdapter.sendInvite();
        IntentManager.goMainFragmentActivity(this,0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key also sends the invites, then returns the base class's result for
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 邀请好友
            mSinaweiboAdapter.sendInvite();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Callback the contact adapter receives through setGetInviteNameImpl; it returns the same
     * constant string on every call.
     */
    @Override
    public String getInviteName() {
        return "";
    }


}
