/*
 * Loads three kinds of friends: from the phone's contacts, from a weibo account, and from the
 * app's recommendations, each reported to its own listener. Every request goes through HttpLoader
 * with a request code as user data, and onResponse dispatches on that code. Phone friends take two
 * requests in order: the contact list is uploaded, and only after that upload succeeds is the
 * contact status queried. The returned contacts are then split out of the stored mContactList. A
 * missing listener means its results are dropped, but a successful upload still triggers the
 * status query.
 */
package com.tordevan.android.jiemi.manager;

import android.content.Context;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.helper.ContactHelper;
import com.tordevan.android.jiemi.data.domain.bizentity.ContactVO;
import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.GetContactsStatusHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetContactsStatusReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetContactsStatusResp;
import com.tordevan.android.jiemi.data.http.bizinterface.JiemiRecFriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.JiemiRecFriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.JiemiRecFriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.SinaFriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SinaFriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SinaFriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.UploadContactsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.UploadContactsReq;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友: 通讯录好友、微博好友、街蜜推荐好友
 */
public class FriendsManager extends BaseManager {

    /**
     * Request codes passed as user data, so that onResponse can tell which call a response
     * answers; each value must stay distinct.
     */
    private static final int REQ_UPLOAD_CONTACTS = 0;
    private static final int REQ_CONTACTS_STATUS = 1;
    private static final int REQ_SINA_FRIENDS = 2;
    private static final int REQ_JM_REC_FRIENDS = 3;

    private Context mContext;

    /** 手机通讯录联系人 */
    private List<ContactVO> mContactList;

    private OnPhoneFriendsListener mPhoneListener;
    private OnSinaFriendsListener mSinaListener;
    private OnJMRecFriendsListener mJMRecListener;

    public interface OnPhoneFriendsListener {
        /**
         * @param jimiList     已注册街蜜的联系人(服务器返回)
         * @param contactsList 其余通讯录联系人
         */
        void onGetPhoneFriendsSuccess(List<ContactVO> jimiList, List<ContactVO> contactsList);

        void onGetPhoneFriendsFail(String error);
    }

    public interface OnSinaFriendsListener {
        void onGetSinaFriendsSuccess(List<FriendsVO> friendsList);

        void onGetSinaFriendsFail(String error);
    }

    public interface OnJMRecFriendsListener {
        void onGetJMRecFriendsSuccess(List<FriendsVO> friendsList);

        void onGetJMRecFriendsFail(String error);
    }

    public FriendsManager(Context context) {
        mContext = context;
    }

    public void setOnPhoneFriendsListener(OnPhoneFriendsListener listener) {
        this.mPhoneListener = listener;
    }

    public void setOnSinaFriendsListener(OnSinaFriendsListener listener) {
        this.mSinaListener = listener;
    }

    public void setOnJMRecFriendsListener(OnJMRecFriendsListener listener) {
        this.mJMRecListener = listener;
    }

    /**
     * 读取手机通讯录并上传, 再查询其中已注册街蜜的联系人
     */
    public void getPhoneFriends() {
        // Kept in a field because the later status response is matched against this list, and the
        // same list is then handed to the listener.
        mContactList = ContactHelper.getInstance(mContext).getContactList();
        // Only the upload is sent here; the status query follows from onResponse once the upload
        // succeeds.
        HttpLoader.getDefault(mContext).uploadContacts(new UploadContactsReq(mContactList),
                new UploadContactsHandler(this, REQ_UPLOAD_CONTACTS));
    }

    /**
     * @param loginname 微博uid
     * @param token     微博access token
     */
    public void getSinaFriends(String loginname, String token) {
        // The uid and token go into the request as given; the result comes back under
        // REQ_SINA_FRIENDS.
        HttpLoader.getDefault(mContext).getSinaFrinds(new SinaFriendsReq(loginname, token),
                new SinaFriendsHandler(this, REQ_SINA_FRIENDS));
    }

    public void getJMRecFriends() {
        HttpLoader.getDefault(mContext).getJiemiRecFriends(new JiemiRecFriendsReq(),
                new JiemiRecFriendsHandler(this, REQ_JM_REC_FRIENDS));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(int status, Object response, Object userdata) {
        // Null user data maps to -1, which matches no case and is ignored after the start check;
        // otherwise the Integer request code is unboxed.
        int reqCode = userdata == null ? -1 : (Integer) userdata;
        // Start notifications carry no result and are skipped for every request code.
        if (status == HttpResponseListener.RESPONSE_START) {
            return;
        }
        // Every status other than start and success, such as done, fail or error, counts as
        // failure.
        boolean success = status == HttpResponseListener.RESPONSE_SUCCESS;
        // The error text is computed once for all branches: the server's moreInfo when the
        // response is a BaseResponse (a null message becomes "null"), otherwise the generic
        // request-failure string.
        String error = (response instanceof BaseResponse) ? "" + ((BaseResponse<?>) response).getMoreInfo()
                : mContext.getString(R.string.common_request_fail);
        switch (reqCode) {
            case REQ_UPLOAD_CONTACTS:
                if (success) {
                    // This is the second step of the chain: the status query targets this manager
                    // with REQ_CONTACTS_STATUS. It is sent even when no phone listener is set,
                    // which only matters in the next step.
                    HttpLoader.getDefault(mContext).getContactsStatus(new GetContactsStatusReq(),
                            new GetContactsStatusHandler(this, REQ_CONTACTS_STATUS));
                } else if (mPhoneListener != null) {
                    mPhoneListener.onGetPhoneFriendsFail(error);
                }
                break;
            case REQ_CONTACTS_STATUS:
                if (mPhoneListener == null) {
                    break;
                }
                if (success) {
                    // The contacts the server returned; null data is treated as none.
                    List<ContactVO> statusList = ((GetContactsStatusResp) response).getData();
                    List<ContactVO> jimiList = new ArrayList<ContactVO>();
                    if (statusList != null) {
                        for (ContactVO conVO : statusList) {
                            // contains and remove rely on ContactVO's equals to match a server
                            // entry with a local contact; a server entry with no local match ends
                            // up in neither list.
                            if (mContactList.contains(conVO)) {
                                jimiList.add(conVO);
                                // Removing from mContactList leaves only the unregistered
                                // contacts: 5 local contacts with 2 matches give a jimiList of 2
                                // and a contactsList of 3. The field is changed in place, so a
                                // repeated status response would match against the shortened list.
                                mContactList.remove(conVO);
                            }
                        }
                    }
                    // The listener receives the field's own list object, not a copy.
                    mPhoneListener.onGetPhoneFriendsSuccess(jimiList, mContactList);
                } else {
                    mPhoneListener.onGetPhoneFriendsFail(error);
                }
                break;
            case REQ_SINA_FRIENDS:
                if (mSinaListener == null) {
                    break;
                }
                if (success) {
                    // Sina and recommended friends are passed on exactly as the server returned
                    // them, with no substitution of an empty list for null.
                    mSinaListener.onGetSinaFriendsSuccess(((SinaFriendsResp) response).getData());
                } else {
                    mSinaListener.onGetSinaFriendsFail(error);
                }
                break;
            case REQ_JM_REC_FRIENDS:
                if (mJMRecListener == null) {
                    break;
                }
                if (success) {
                    mJMRecListener.onGetJMRecFriendsSuccess(((JiemiRecFriendsResp) response).getData());
                } else {
                    mJMRecListener.onGetJMRecFriendsFail(error);
                }
                break;
            default:
                break;
        }
    }
}
