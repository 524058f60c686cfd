/*
 * Lists phone contacts with letter section headers, an avatar or the name's first character, the
 * name and phone, and a toggle button whose labels and checked state come from each contact's
 * status. A button click either opens an invite dialog or sends a follow or unfollow request.
 * Contacts of type 1 get a request by user id, and all other contacts get one by phone number.
 * Each request gets a listener from positionListener, which stores the clicked row in lastPosition
 * before onResponse runs. onResponse then picks its branch by request code and, on success, writes
 * the new status into that row's item and redraws the list.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsStatus;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.ContactVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandlerN;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReqN;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsRespN;
import com.tordevan.android.jiemi.data.http.bizinterface.MobileInviteResp;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.dialog.InviteContactDialog;
import com.tordevan.android.jiemi.ui.widget.JMToggleButton;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录好友adapter
 */
public class ContactFriendsAdapter extends AbstractAdapter implements HttpResponseListener {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The constructor, refresh and setFriends replace this with the caller's own list, which may
     * be null. getCount and getItem treat null as empty, and updateList appends to whatever list
     * is held.
     */
    private List<ContactVO> mContactList = new ArrayList<ContactVO>();

    /**
     * 邀请服务器网络请求
     */
    public static final int REQUEST_INVITE = 0;
    /**
     * 关注服务器网络请求
     */
    private static final int REQUEST_ATTENTION = 1;
    /**
     * 取消关注服务器网络请求
     */
    private static final int REQUEST_ATTENTIOND = 2;
    /**
     * 关注服务器网络请求
     */
    private static final int REQUEST_ATTENTIONN = 3;
    /**
     * 取消关注服务器网络请求
     */
    private static final int REQUEST_ATTENTIONDN = 4;

    /**
     * Index of the row whose request is being answered. It stays -1 until a button has been
     * clicked, and onResponse reads it as the index of the item to update.
     */
    private int lastPosition = -1;

    /**
     * 两天的时间间隔
     */
    public final static long TWO_DAYS_MILLIUS = 172800000L;

    public ContactFriendsAdapter(Context context, List<ContactVO> friends) {
        super();
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mContactList = friends;
    }

    @Override
    public int getCount() {
        return mContactList == null ? 0 : mContactList.size();
    }

    @Override
    public ContactVO getItem(int position) {
        return mContactList == null ? null : mContactList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    /**
     * Appends the given contacts and redraws; null or empty input changes nothing. A new list is
     * created only when none is held; otherwise the held list, which may be the caller's own,
     * grows in place.
     */
    public void updateList(List<ContactVO> newContactList) {
        if (newContactList != null && newContactList.size() > 0) {
            for (int i = 0; i < newContactList.size(); i++) {
                ContactVO item = newContactList.get(i);

                isInvited(item.getPhone());
            }
            if (mContactList == null) {
                mContactList = new ArrayList<ContactVO>();
            }
            mContactList.addAll(newContactList);
            notifyDataSetChanged();
        }
    }


    /**
     * Reuses a recycled row's holder when one is given, then fills the header, avatar, texts and
     * button for the contact at position. The click listener is bound again on every call so that
     * it captures this row's position and contact.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_add_friends_list_item, null);
            holder = new ViewHolder();//初始化holder对象
            holder.mTvAlpha = (TextView) convertView.findViewById(R.id.alpha);
            holder.mImgHead = (ImageView) convertView.findViewById(R.id.add_friends_id_head);
            holder.mTxtName = (TextView) convertView.findViewById(R.id.add_friends_id_name);
            holder.mTxtSign = (TextView) convertView.findViewById(R.id.add_friends_id_sign);
            holder.nameTv = (TextView) convertView.findViewById(R.id.name_type);
            holder.mBtnFriends = (JMToggleButton) convertView.findViewById(R.id.add_friends_id_friends);
            holder.mLayoutRoot = (LinearLayout) convertView.findViewById(R.id.add_friends_root);
            convertView.setTag(holder);//把holder存进convertView中
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ContactVO con = mContactList.get(position);

        String currentStr = con.getSortLetters();
        String previewStr;
        // The previous row's sort letters decide whether this row starts a new section. Row 0 has
        // no previous row and uses a single space instead.
        if ((position - 1) >= 0) {
            previewStr = getItem(position - 1).getSortLetters();
        } else {
            previewStr = " ";
        }
        // Contacts without sort letters are grouped under the label 已加入街蜜, for this row and for
        // the previous one, so consecutive unlettered contacts share one header.
        if (StringUtil.isBlank(currentStr)) {
            currentStr = "已加入街蜜";
        }
        if (StringUtil.isBlank(previewStr)) {
            previewStr = "已加入街蜜";
        }
        // The header shows on the first row or when the section changes. For example, previous "A"
        // and current "B" shows "B", while two blank values both become the same label and the
        // header is hidden.
        if (position == 0 || (StringUtil.isNotBlank(currentStr) && StringUtil.isNotBlank(previewStr) && !currentStr.equals(previewStr))) {
            holder.mTvAlpha.setVisibility(View.VISIBLE);
            holder.mTvAlpha.setText(currentStr);
        } else {
            holder.mTvAlpha.setVisibility(View.GONE);
        }

        // With an avatar URL, the image is loaded by the inherited mImageLoader and the initial is
        // hidden. Without one, a gray placeholder is set and the first character of the name is
        // shown, or nothing when the name is blank.
        if (StringUtil.isNotBlank(con.getAvatar())) {
            holder.nameTv.setVisibility(View.GONE);
            mImageLoader.displayImage(con.getAvatar(), holder.mImgHead);
        } else {
            holder.nameTv.setVisibility(View.VISIBLE);
            if (StringUtil.isBlank(con.getName())) {
                holder.nameTv.setText("");
            } else {
                holder.nameTv.setText(con.getName().subSequence(0, 1));
            }
            holder.mImgHead.setImageResource(R.color.common_gray_normal);
        }

        holder.mTxtName.setText(con.getName());
        holder.mTxtSign.setText(con.getPhone());
        // Every case sets the button's text and checked state from the stored status, because a
        // recycled row may still carry the previous contact's.
        EFriendsStatus states = EFriendsStatus.valueOf(con.getStatus());
        switch (states) {
            // Both invite states use the invite and invited labels; the button is checked only for
            // YES_INVITE.
            case INVITE:
            case YES_INVITE:
                holder.mBtnFriends.setStateString(mContext.getResources().getString(R.string.add_friends_invite), mContext.getResources().getString(R.string.add_friends_invited));
                holder.mBtnFriends.setChecked(states == EFriendsStatus.YES_INVITE);
                break;
            // ATTENTION and YES_ATTENTION use the same add labels and differ only in the checked
            // state.
            case ATTENTION:
                holder.mBtnFriends.setStateString(mContext.getResources().getString(R.string.add_friends_add), mContext.getResources().getString(R.string.add_friends_added));
                holder.mBtnFriends.setChecked(false);
                holder.mBtnFriends.setEnabled(true);
                break;
            case YES_ATTENTION:
                holder.mBtnFriends.setStateString(mContext.getResources().getString(R.string.add_friends_add), mContext.getResources().getString(R.string.add_friends_added));
                holder.mBtnFriends.setChecked(true);
                holder.mBtnFriends.setEnabled(true);
                break;
        }

        // Final copy so the anonymous click listener can reach the holder.
        final ViewHolder holder1 = holder;
        holder.mBtnFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // onResponse writes the new status into the item at this position. Each request's
                // listener sets lastPosition back to this row before the response is handled.
                lastPosition = position;
                // A contact still in INVITE state gets the invite dialog. The button is unchecked
                // at once and shows checked only after onResponse stores YES_INVITE and the list
                // redraws.
                if (EFriendsStatus.valueOf(con.getStatus()) == EFriendsStatus.INVITE) {
                    holder1.mBtnFriends.setChecked(false);
                    InviteContactDialog dialog = new InviteContactDialog(mContext, con.getName(), con.getPhone(), REQUEST_INVITE, positionListener(position));
                    dialog.show();
                } else {
                    // Type 1 contacts are addressed by user id through FriendsReq, and every other
                    // type by phone through FriendsReqN. Status 2 is handled as an existing
                    // follow, so it sends the unfollow request; any other status sends the follow
                    // request.
                    if (con.getType() == 1) {
                        if (con.getStatus() == 2) {
                            FriendsReq req = new FriendsReq(con.getUserId(), EFriendsType.FRIENDS_TYPE_DEFRIEND.getValue(), ERelatType.RELAT_TYPE_FRIEND.getValue());
                            HttpLoader.getDefault(mContext).friends(req, new FriendsHandler(positionListener(position), REQUEST_ATTENTIOND));
                        } else {
                            FriendsReq req = new FriendsReq(con.getUserId(), EFriendsType.FRIENDS_TYPE_FRIEND.getValue(), ERelatType.RELAT_TYPE_FRIEND.getValue());
                            HttpLoader.getDefault(mContext).friends(req, new FriendsHandler(positionListener(position), REQUEST_ATTENTION));
                        }

                    } else {
                        if (con.getStatus() == 2) {
                            // The phone-number request carries 0 here, paired with
                            // REQUEST_ATTENTIONDN, and 1 below, paired with REQUEST_ATTENTIONN.
                            FriendsReqN req = new FriendsReqN(con.getPhone(), 0);
                            HttpLoader.getDefault(mContext).friendsN(req, new FriendsHandlerN(positionListener(position), REQUEST_ATTENTIONDN));
                        } else {
                            FriendsReqN req = new FriendsReqN(con.getPhone(), 1);
                            HttpLoader.getDefault(mContext).friendsN(req, new FriendsHandlerN(positionListener(position), REQUEST_ATTENTIONN));
                        }
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * @return true 在两天内
     * false 在两天外
     * <p>
     * 功能描述:判断联系人是否在两天内邀请过,现在没用
     */
    @SuppressWarnings("unused")
    private boolean isSendInTwoDays(String phone) {
        boolean isMin = false;
        // Reads the time saved under the phone number, with 0 as the default. For example, an
        // invite saved one day ago gives 86400000 ms, below 172800000, so the result is true. With
        // no saved time, the gap is the whole current epoch time and the result is false.
        Object obj = JMiPreferences.getData(mContext, phone, 0L);
        if (obj != null) {
            Long lastMillius = (Long) obj;
            long currentMillius = System.currentTimeMillis();
            LogUtil.i(tag, "lastMillius " + lastMillius + " currentMillius " + currentMillius);
            if ((currentMillius - lastMillius) < TWO_DAYS_MILLIUS) {
                isMin = true;
            }
            LogUtil.i(tag, "isMin " + isMin);
        }
        return isMin;
    }

    /**
     * @return true 已邀请过
     * false 未邀请过
     * <p>
     * 功能描述:判断联系人列表是否是上次邀请过的
     */
    private boolean isInvited(String phone) {
        // MyHttpResponseListener saves the invite time under the phone number, so any non-zero
        // value means an invite was sent. A missing key yields the default 0 and false.
        Long value = (Long) JMiPreferences.getData(mContext, phone, 0L);
        return value != 0L;
    }

    /**
     * Binds the clicked row's position to one request. lastPosition alone would be overwritten if
     * another button were clicked before this response arrives, so the wrapper restores this row's
     * index before delegating to the adapter's onResponse.
     */
    private HttpResponseListener positionListener(final int position) {
        return new HttpResponseListener() {
            @Override
            public void onResponse(int code, Object jsonObject, Object userData) {
                lastPosition = position;
                ContactFriendsAdapter.this.onResponse(code, jsonObject, userData);
            }
        };
    }

    /**
     * Views found once per inflated row and kept as the row's tag, so recycled rows skip the
     * findViewById lookups.
     */
    class ViewHolder {
        public TextView mTvAlpha;
        public ImageView mImgHead;
        public TextView nameTv;
        public TextView mTxtName;
        public TextView mTxtSign;
        public JMToggleButton mBtnFriends;
        public LinearLayout mLayoutRoot;
    }

    /**
     * Replaces the held list with the caller's list, possibly null, and redraws.
     */
    public void refresh(List<ContactVO> friends) {
        this.mContactList = friends;
        this.notifyDataSetChanged();
    }

    /**
     * Returns the held list itself, so edits made to it appear after the next redraw.
     */
    public List<ContactVO> getFriends() {
        return mContactList;
    }

    /**
     * Replaces the list without notifying; the caller must call notifyDataSetChanged for the rows
     * to change.
     */
    public void setFriends(List<ContactVO> mContact) {
        this.mContactList = mContact;
    }

    /**
     * @Description:设置获取邀请名字的实现
     */
    public void setGetInviteNameImpl(IGetInviteName getInviteNameImpl) {
        this.mGetInviteNameImpl = getInviteNameImpl;
    }

    private IGetInviteName mGetInviteNameImpl;

    public interface IGetInviteName {
        public String getInviteName();
    }

    /**
     * userData is read as one of the REQUEST_ codes given to each handler or to the invite dialog.
     * Null leaves type at -1, which matches no branch, so the response is ignored; codes that a
     * branch does not list are ignored too.
     */
    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        int type = -1;
        if (userData != null) {
            type = (Integer) userData;
        }
        // For invites only success and network error are handled. A true result marks the row
        // YES_INVITE so its button draws checked.
        if (type == REQUEST_INVITE) { //邀请
            switch (code) {
                case HttpResponseListener.RESPONSE_SUCCESS:
                    Boolean isInvited = ((MobileInviteResp) jsonObject).getData();
                    if (isInvited) {
                        ContactVO item = getItem(lastPosition);
                        item.setStatus(EFriendsStatus.YES_INVITE.getValue());
                        this.notifyDataSetChanged();
                        JMiUtil.toast(mContext, R.string.add_friends_invited_success);
                    } else {
                        JMiUtil.toast(mContext, R.string.add_friends_invited_failure);
                    }
                    break;

                case HttpResponseListener.RESPONSE_ERROR:
                    JMiUtil.toast(mContext, R.string.common_network_unavaiable);
                    break;
            }
        } else if (type == REQUEST_ATTENTION) {
            // The four follow branches share one shape. On success with a positive result, the
            // row's status is flipped and the list redrawn. DONE adds the server's moreInfo to the
            // failure toast when the body is a BaseResponse, FAIL shows the plain failure text,
            // and ERROR shows the network message.
            switch (code) {
                case HttpResponseListener.RESPONSE_SUCCESS:
                    boolean data = ((FriendsResp) jsonObject).getData();
                    if (data) {
                        ContactVO item = getItem(lastPosition);
                        item.setStatus(EFriendsStatus.YES_ATTENTION.getValue());
                        this.notifyDataSetChanged();
                        JMiUtil.toast(mContext, R.string.add_friends_friends_success);
                    } else {
                        JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
                    }
                    break;
                case HttpResponseListener.RESPONSE_DONE:
                    JMiUtil.toast(mContext, R.string.add_friends_friends_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
                    JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
                    break;
                case HttpResponseListener.RESPONSE_ERROR:
                    JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                    break;

            }
        } else if (type == REQUEST_ATTENTIOND) {
            switch (code) {
                // Unfollow success returns the row to ATTENTION, so the next click sends a follow
                // again.
                case HttpResponseListener.RESPONSE_SUCCESS:
                    boolean data = ((FriendsResp) jsonObject).getData();
                    if (data) {
                        ContactVO item = getItem(lastPosition);
                        item.setStatus(EFriendsStatus.ATTENTION.getValue());
                        this.notifyDataSetChanged();
                        JMiUtil.toast(mContext, R.string.friends_defriend_success);
                    } else {
                        JMiUtil.toast(mContext, R.string.friends_defriend_failure);
                    }
                    break;
                case HttpResponseListener.RESPONSE_DONE:
                    JMiUtil.toast(mContext, R.string.friends_defriend_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
                    JMiUtil.toast(mContext, R.string.friends_defriend_failure);
                    break;
                case HttpResponseListener.RESPONSE_ERROR:
                    JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                    break;
            }
        } else if (type == REQUEST_ATTENTIONN) {
            switch (code) {
                case HttpResponseListener.RESPONSE_SUCCESS:
                    // The phone-number follow counts as done only when the returned number is 2,
                    // and the phone-number unfollow below only when it is 1. Any other number
                    // shows the failure toast.
                    int data = ((FriendsRespN) jsonObject).getData();
                    if (data == 2) {
                        ContactVO item = getItem(lastPosition);
                        item.setStatus(EFriendsStatus.YES_ATTENTION.getValue());
                        this.notifyDataSetChanged();
                        JMiUtil.toast(mContext, R.string.add_friends_friends_success);
                    } else {
                        JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
                    }
                    break;
                case HttpResponseListener.RESPONSE_DONE:
                    JMiUtil.toast(mContext, R.string.add_friends_friends_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
                    JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
                    break;
                case HttpResponseListener.RESPONSE_ERROR:
                    JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                    break;
            }
        } else if (type == REQUEST_ATTENTIONDN) {
            switch (code) {
                case HttpResponseListener.RESPONSE_SUCCESS:
                    int data = ((FriendsRespN) jsonObject).getData();
                    if (data == 1) {
                        ContactVO item = getItem(lastPosition);
                        item.setStatus(EFriendsStatus.ATTENTION.getValue());
                        this.notifyDataSetChanged();
                        JMiUtil.toast(mContext, R.string.friends_defriend_success);
                    } else {
                        JMiUtil.toast(mContext, R.string.friends_defriend_failure);
                    }
                    break;
                case HttpResponseListener.RESPONSE_DONE:
                    JMiUtil.toast(mContext, R.string.friends_defriend_failure, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;
                case HttpResponseListener.RESPONSE_FAIL:
                    JMiUtil.toast(mContext, R.string.friends_defriend_failure);
                    break;
                case HttpResponseListener.RESPONSE_ERROR:
                    JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
                    break;
            }
        }
    }


    /**
     * @Description:发送邀请请求的回调
     */
    private class MyHttpResponseListener implements HttpResponseListener {
        /**
         * The button to check and the phone number to record once the invite succeeds.
         */
        private JMToggleButton btn;
        private String phone;

        public MyHttpResponseListener(JMToggleButton btn, String phone) {
            this.btn = btn;
            this.phone = phone;
        }

        /**
         * A true result stores the current time under the phone number, the key that isInvited and
         * isSendInTwoDays read, and checks the button. A false or failed result only shows the
         * failure toast. The wait dialog is dismissed for success, DONE and FAIL.
         */
        @Override
        public void onResponse(int code, Object jsonObject, Object userData) {
            switch (code) {
                case HttpResponseListener.RESPONSE_SUCCESS:
                    DialogUtil.cancelWaitDialog();
                    boolean result = ((MobileInviteResp) jsonObject).getData();
                    if (result) {
                        long currentMillius = System.currentTimeMillis();
                        JMiPreferences.saveData(mContext, phone, currentMillius);
                        btn.setChecked(true);
                    } else {
                        JMiUtil.toast(mContext, R.string.send_invite_contact_fail);
                    }
                    break;
                case HttpResponseListener.RESPONSE_DONE:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mContext, R.string.send_invite_contact_fail, jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject).getMoreInfo() : "");
                    break;

                case HttpResponseListener.RESPONSE_FAIL:
                    DialogUtil.cancelWaitDialog();
                    JMiUtil.toast(mContext, R.string.send_invite_contact_fail);
                    break;
                case HttpResponseListener.RESPONSE_ERROR:
                    JMiUtil.toast(mContext, R.string.common_network_unavaiable);
                    break;
            }
        }
    }

}
