/*
 * Binds a list of FriendsVO rows to list item views, grouping them under letter headers and giving
 * each row a toggle button whose labels and checked state follow the friend's EFriendsStatus.
 * Tapping the button either records an invite in inviteMap or sends a friends request through
 * HttpLoader, and then updates the row. The update is shown once a one-second background wait ends
 * for an invite, or once the server accepts a request. sendInvite later folds every recorded
 * invite into one share message through ShareManager, so invites must be tapped before it is
 * called. Tapping the row itself shows a toast or opens the friend's personal page, again by
 * status.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsStatus;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.ui.widget.JMToggleButton;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * mImageLoader, used in getView for head images, is not declared here and so comes from
 * AbstractAdapter.
 */
public class SinaweiboFriendsAdapter extends AbstractAdapter
{
    /**
     * Kept by reference as passed in, not copied; refresh swaps it, and getCount treats null as an
     * empty list.
     */
    private List<FriendsVO> mFriends;
    private LayoutInflater mInflater;
    private Context mContext;

    /**
     * Maps a friend's uid to their nickname for each invite tapped in this adapter; the uid keys
     * let a repeat tap show the already-invited toast, and sendInvite reads the nicknames.
     */
    private Map<String, String> inviteMap;

    private ShareManager mShareManager;

    /**
     * The given list becomes the adapter's data directly, so later edits to it appear once
     * notifyDataSetChanged runs.
     */
    public SinaweiboFriendsAdapter(Context context, String otherUid, List<FriendsVO> friendsList)
    {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.mFriends = friendsList;

        inviteMap = new HashMap<String, String>();
    }

    @Override
    public int getCount()
    {
        return mFriends == null ? 0 : mFriends.size();
    }

    @Override
    public FriendsVO getItem(int position)
    {

        // Returns null for a null or empty list; otherwise position must be in range, or List.get
        // throws IndexOutOfBoundsException.
        return mFriends != null && mFriends.size() > 0 ? mFriends.get(position) : null;
    }

    @Override
    public long getItemId(int id)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup)
    {
        // Recycled rows reuse the ViewHolder stored as the view's tag, so each findViewById lookup
        // runs only once per inflated row.
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = mInflater.inflate(R.layout.layout_add_friends_list_item, null);
            holder = new ViewHolder();
            holder.mTvAlpha = (TextView) convertView.findViewById(R.id.alpha);
            holder.mImgHead = (ImageView) convertView.findViewById(R.id.add_friends_id_head);
            holder.mTxtName = (TextView) convertView.findViewById(R.id.add_friends_id_name);
            holder.mTxtSign = (TextView) convertView.findViewById(R.id.add_friends_id_sign);
            holder.mBtnFriends = (JMToggleButton) convertView.findViewById(R.id.add_friends_id_friends);
            holder.mLayoutRoot = (LinearLayout) convertView.findViewById(R.id.add_friends_root);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // Reads mFriends directly, so a null list here throws; getCount returning 0 keeps the list
        // view from asking in that case.
        final FriendsVO friend = mFriends.get(position);

        String currentStr = friend.getSortLetters();
        String previewStr;

        // A header letter shows only where the sort letters change: for rows A, A, B it shows at
        // position 0 (compared with the " " placeholder), hides at 1 and shows again at 2.
        if ((position - 1) >= 0)
        {
            previewStr = getItem(position - 1).getSortLetters();
        }
        else
        {
            previewStr = " ";
        }
        // currentStr must not be null, since equals is called on it.
        if (!currentStr.equals(previewStr))
        {
            holder.mTvAlpha.setVisibility(View.VISIBLE);
            holder.mTvAlpha.setText(currentStr);
        }
        else
        {
            holder.mTvAlpha.setVisibility(View.GONE);
        }

        String headUrl = friend.getHeadUrl();

        if (StringUtil.isNotBlank(headUrl))
        {
            // Asks ImageUtils for a smaller form of the URL with the "/w/140" argument; a blank
            // URL falls back to the default head drawable.
            String smallHeadUrl = ImageUtils.getSmallImageUrl(headUrl, "/w/140");
            mImageLoader.displayImage(smallHeadUrl, holder.mImgHead, Global.mDefaultOptions);
        }
        else
        {
            holder.mImgHead.setImageResource(R.drawable.default_head);
        }
        holder.mTxtName.setText(friend.getNickName());
        if (StringUtil.isNotBlank(friend.getSign()))
        {
            holder.mTxtSign.setText(friend.getSign());
        }
        else
        {
            holder.mTxtSign.setText(R.string.add_friends_unsign);
        }
        // Every visible state is reset on each bind because the row may be recycled: INVITE and
        // ATTENTION are unchecked and enabled, YES_ATTENTION is checked and disabled, and
        // YES_INVITE only sets checked.
        EFriendsStatus states = EFriendsStatus.valueOf(friend.getFriendsStatus());
        switch (states)
        {
            case INVITE:
                holder.mBtnFriends.setStateString(mContext.getResources().getString(R.string.add_friends_invite), mContext
                    .getResources().getString(R.string.add_friends_invited));
                holder.mBtnFriends.setChecked(false);
                holder.mBtnFriends.setEnabled(true);
                break;
            case ATTENTION:
                holder.mBtnFriends.setStateString(mContext.getResources().getString(R.string.add_friends_add), mContext.getResources()
                    .getString(R.string.add_friends_added));
                holder.mBtnFriends.setChecked(false);
                holder.mBtnFriends.setEnabled(true);
                break;
            case YES_ATTENTION:
                holder.mBtnFriends.setStateString(mContext.getResources().getString(R.string.add_friends_add), mContext.getResources()
                    .getString(R.string.add_friends_added));
                holder.mBtnFriends.setChecked(true);
                holder.mBtnFriends.setEnabled(false);
                break;
            case YES_INVITE:
                holder.mBtnFriends.setStateString(mContext.getResources().getString(R.string.add_friends_invite), mContext.getResources()
                    .getString(R.string.add_friends_invited));
                holder.mBtnFriends.setChecked(true);
        }

        // mFriend records which friend this possibly recycled holder shows now, so the delayed
        // callbacks below can tell whether the row still belongs to the same friend.
        final ViewHolder itemHolder = holder;
        holder.mFriend = friend;

        // The listener is replaced on every bind and captures this row's friend, so a tap always
        // acts on the friend currently shown.
        holder.mBtnFriends.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // A friend already in YES_ATTENTION gets no action on tap.
                if (EFriendsStatus.YES_ATTENTION.getValue() != friend.getFriendsStatus())
                {

                    if (EFriendsStatus.INVITE.getValue() == friend.getFriendsStatus())
                    {

                        // The uid key in inviteMap blocks a second invite to the same friend, even
                        // after the row has been recycled and rebound.
                        if (inviteMap.containsKey(friend.getUid()))
                        {
                            JMiUtil.toast(mContext, R.string.add_friends_already_invited);
                            return;
                        }
                        // The button change waits for this task: doInBackground sleeps one second
                        // off the main thread, and onPostExecute runs back on it to close the wait
                        // dialog and check the button.
                        new AsyncTask<Void, Void, Void>()
                        {

                            @Override
                            protected void onPreExecute()
                            {
                                super.onPreExecute();
                            }

                            @Override
                            protected void onPostExecute(Void result)
                            {
                                DialogUtil.cancelWaitDialog();
                                // By the time the task ends, the holder may have been rebound to
                                // another friend; without this check the wrong row's button would
                                // turn checked.
                                if (itemHolder.mFriend == friend)
                                {
                                    itemHolder.mBtnFriends.setChecked(true);
                                    itemHolder.mBtnFriends.setEnabled(false);
                                }
                                super.onPostExecute(result);
                            }

                            @Override
                            protected Void doInBackground(Void... params)
                            {
                                SystemClock.sleep(1000);
                                return null;
                            }
                        }.execute();
                        // Status and map change at once rather than after the wait, so a rebind
                        // during the second already draws YES_INVITE and a repeat tap hits the
                        // duplicate check.
                        friend.setFriendsStatus(EFriendsStatus.YES_INVITE.getValue());
                        inviteMap.put(friend.getUid(), friend.getNickName());
                    }
                    else
                    {
                        // Only the raw status value 1 sends a request; any other value that is not
                        // INVITE or YES_ATTENTION does nothing.
                        if (1 == friend.getFriendsStatus())
                        {
                            FriendsReq req = new FriendsReq(friend.getUid(), EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
                                ERelatType.RELAT_TYPE_FRIEND.getValue());

                            // fromType is set to 1 on every request sent from this list.
                            req.setFromType(1);
                            HttpLoader.getDefault(mContext).friends(req, new FriendsHandler(new HttpResponseListener()
                            {

                                @Override
                                public void onResponse(int code, Object obj, Object userData)
                                {

                                    // For code 1, obj is cast to FriendsResp, and its flag
                                    // decides between the success and failure toasts. For
                                    // code 2, the failure toast carries getMoreInfo() when
                                    // obj is a BaseResponse, or "" otherwise. For code 3, the
                                    // plain failure toast shows.
                                    switch (code)
                                    {
                                        case HttpResponseListener.RESPONSE_SUCCESS:
                                            boolean data = ((FriendsResp) obj).getData();
                                            if (data)
                                            {
                                                // isFriends, the status and the button change here.
                                                friend.setIsFriends(true);
                                                friend.setFriendsStatus(EFriendsStatus.YES_ATTENTION.getValue());
                                                // As with the invite, the row's button changes only
                                                // if the holder still shows this friend; the status
                                                // and isFriends flag are saved on the FriendsVO
                                                // either way, so a later bind draws them.
                                                if (itemHolder.mFriend == friend)
                                                {
                                                    itemHolder.mBtnFriends.setChecked(true);
                                                    itemHolder.mBtnFriends.setEnabled(false);
                                                }
                                                JMiUtil.toast(mContext, R.string.add_friends_friends_success);
                                            }
                                            else
                                            {
                                                JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
                                            }
                                            break;
                                        case HttpResponseListener.RESPONSE_DONE:
                                            JMiUtil.toast(mContext, R.string.add_friends_friends_failure, obj instanceof BaseResponse ? ((BaseResponse) obj)
                                                .getMoreInfo() : "");
                                            break;
                                        case HttpResponseListener.RESPONSE_FAIL:
                                            JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
                                            break;
                                    }
                                }
                            }, null));
                        }
                    }
                }
            }
        });

        // Row taps follow the status: INVITE and YES_INVITE rows show a fixed toast text,
        // ATTENTION and YES_ATTENTION rows open the personal page for the friend's uid with 0 as
        // the last argument.
        holder.mLayoutRoot.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                switch (EFriendsStatus.valueOf(friend.getFriendsStatus()))
                {
                    case INVITE:
                        JMiUtil.toast(mContext, "该用户还未入驻,赶快邀请他(她)入驻吧~");
                        break;
                    case ATTENTION:
                    case YES_ATTENTION:
                        IntentManager.goPersonalPageActivity(mContext, friend.getUid(), 0);
                        break;
                    case YES_INVITE:
                        JMiUtil.toast(mContext, "该用户还未入驻...");
                        break;
                }
            }
        });

        return convertView;
    }

    /**
     * Does nothing when no invite was tapped; otherwise it sends one share message naming every
     * invited nickname.
     */
    public void sendInvite()
    {

        if (!inviteMap.isEmpty())
        {
            mShareManager = ShareManager.getInstance();

            StringBuilder builder = new StringBuilder();
            // Each nickname gets an "@" prefix with no separator, so nicknames x and y give "@x@y"
            // in HashMap order, which is not the tap order.
            Iterator<Map.Entry<String, String>> iter = inviteMap.entrySet().iterator();
            while (iter.hasNext())
            {
                Map.Entry<String, String> entry = iter.next();
                String value = entry.getValue();
                builder.append("@" + value);
            }
            String inviteUrl = "http://s.invite.example/wr/getcode/" + Global.getUserId();
            StringBuilder text = new StringBuilder(this.mContext.getResources().getString(R.string.sina_invite_text)).append(inviteUrl);
            
            // The message text comes from ConfigManager's INVITE_TYPE share text at index 0, and
            // index 3 supplies an image URL.
            String inviteText = ConfigManager.getInstance().getShareText(EShareType.INVITE_TYPE.getValue(),0);
            String imgurlString = ConfigManager.getInstance().getShareText(EShareType.INVITE_TYPE.getValue(),3);
            // A configured image URL is shared when present; if not, the bundled QR code drawable
            // is sent. For nicknames x and y with invite text T, the message is "@x@y T".
            if (StringUtil.isNotBlank(imgurlString))
            {
                mShareManager.sendInvite(mContext, new StringBuilder(builder.toString()).append(" ").append(inviteText).toString(), imgurlString);
            }
            else
            {
                mShareManager.sendInvite(mContext, new StringBuilder(builder.toString()).append(" ").append(inviteText).toString(), R.drawable.jiemi_qrcode);
            }
        }
    }

    /**
     * Replaces the list reference, without a copy, and redraws the rows; inviteMap is not touched,
     * so earlier invites survive a refresh.
     */
    public void refresh(List<FriendsVO> friendsList)
    {
        this.mFriends = friendsList;
        notifyDataSetChanged();
    }

    class ViewHolder
    {
        public TextView mTvAlpha;
        public LinearLayout mLayoutRoot;
        public ImageView mImgHead;
        public TextView mTxtName;
        public TextView mTxtSign;

        public JMToggleButton mBtnFriends;

        /**
         * Set on each bind and compared by identity in the async callbacks.
         */
        public FriendsVO mFriend;
    }

}
