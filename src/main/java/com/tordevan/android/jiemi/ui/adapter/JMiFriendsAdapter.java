/*
 * Lists recommended users with avatar, nickname, signature and an add-friend toggle, and opens a
 * user's personal page when the row is tapped. Tapping the toggle for someone not yet a friend
 * sends a friend request through HttpLoader. A successful answer marks that FriendsVO as a friend
 * and redraws the list, and every other outcome shows a toast. The adapter holds the caller's list
 * reference, which refresh and setFriends swap out.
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
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EFriendsType;
import com.tordevan.android.jiemi.data.domain.bean.ERelatType;
import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FriendsResp;
import com.tordevan.android.jiemi.ui.widget.JMToggleButton;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

/**
 * 
 * 描述：推荐好友列表适配器 类名：JMiFriendsAdapter
 * 
 * 
 */
public class JMiFriendsAdapter extends AbstractAdapter {

	private Context mContext;
	private LayoutInflater mInflater;

	private String mUid;

	private List<FriendsVO> mFriends;

	/**
	 * Keeps the given list itself, not a copy, so changes the caller makes to it show after the
	 * next notifyDataSetChanged.
	 */
	public JMiFriendsAdapter(Context context, String uid, List<FriendsVO> friends) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.mUid = uid;
		this.mFriends = friends;
	}

	@Override
	public int getCount() {
		return mFriends == null ? 0 : mFriends.size();
	}

	/**
	 * Rows are not exposed as items; callers get null for any position.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_add_friends_list_item, null);

			holder = new ViewHolder();

			holder.mImgHead = (ImageView) convertView.findViewById(R.id.add_friends_id_head);
			holder.mTxtName = (TextView) convertView.findViewById(R.id.add_friends_id_name);
			holder.mTxtSign = (TextView) convertView.findViewById(R.id.add_friends_id_sign);
			holder.mBtnFriends = (JMToggleButton) convertView.findViewById(R.id.add_friends_id_friends);
			holder.mLayoutRoot = (LinearLayout) convertView.findViewById(R.id.add_friends_root);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final FriendsVO friend = mFriends.get(position);
		String headUrl = friend.getHeadUrl();
		// A blank avatar URL falls back to the default head drawable, which also clears an image
		// left by a recycled row.
		if (StringUtil.isNotBlank(headUrl)) {
			mImageLoader.displayImage(friend.getHeadUrl(), holder.mImgHead, Global.mDefaultOptions);
		} else {
			holder.mImgHead.setImageResource(R.drawable.default_head);
		}
		holder.mTxtName.setText(friend.getNickName());
		if (StringUtil.isNotBlank(friend.getSign())) {
			holder.mTxtSign.setText(friend.getSign());
		} else {
			holder.mTxtSign.setText(R.string.add_friends_unsign);
		}

		// The toggle is enabled only while the user is not yet a friend and is checked once they
		// are, so a friend's button shows the added text and cannot be pressed.
		holder.mBtnFriends.setStateString(mContext.getResources().getString(R.string.add_friends_add), mContext.getResources().getString(R.string.add_friends_added));
		holder.mBtnFriends.setEnabled(!friend.getIsFriends());
		holder.mBtnFriends.setChecked(friend.getIsFriends());
		// The toggle is hidden on the signed-in user's own row and visible otherwise; it is reset
		// on each call because rows are recycled.
		if (friend.getUid().equals(Global.getUserInfo().getUid())) {
			holder.mBtnFriends.setVisibility(View.GONE);
		} else {
			holder.mBtnFriends.setVisibility(View.VISIBLE);
		}
		holder.mBtnFriends.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks on an existing friend send nothing, which covers a press that arrives
				// after the state changed.
				if (!friend.getIsFriends()) {
					FriendsReq req = new FriendsReq(friend.getUid(), EFriendsType.FRIENDS_TYPE_FRIEND.getValue(),
							ERelatType.RELAT_TYPE_FRIEND.getValue());
					HttpLoader.getDefault(mContext).friends(req, new FriendsHandler(new HttpResponseListener() {
						@Override
						public void onResponse(int code, Object jsonObject, Object userData) {
							// Success with data true flips the captured friend and redraws, so the
							// toggle turns checked and disabled. Success with false and
							// RESPONSE_FAIL show the failure toast. RESPONSE_DONE adds the
							// server's moreInfo, which is empty when the response is not a
							// BaseResponse. RESPONSE_ERROR shows the network failure message.
							switch (code) {
							// 请求成功
							case HttpResponseListener.RESPONSE_SUCCESS:
								FriendsResp resp = (FriendsResp) jsonObject;
								boolean data = resp.getData();
								if (data) {
									// The flag is set on the captured FriendsVO, not on the row,
									// so it reaches the right user even if the row has since been
									// recycled.
									friend.setIsFriends(true);
									JMiFriendsAdapter.this.notifyDataSetChanged();
									JMiUtil.toast(mContext, R.string.add_friends_friends_success);
								} else {
									JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
								}
								break;
							case HttpResponseListener.RESPONSE_FAIL:
								JMiUtil.toast(mContext, R.string.add_friends_friends_failure);
								break;
							case HttpResponseListener.RESPONSE_DONE:
								String errCode = jsonObject instanceof BaseResponse ? ((BaseResponse) jsonObject)
										.getMoreInfo() : "";
								JMiUtil.toast(mContext, R.string.add_friends_friends_failure, errCode);
								break;
							case HttpResponseListener.RESPONSE_ERROR:
								JMiUtil.toast(mContext, mContext.getResources().getString(R.string.common_network_failure));
								break;
							default:
								break;
							}
						}
					}, null));
				}
			}
		});

		holder.mLayoutRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				IntentManager.goPersonalPageActivity(mContext, friend.getUid(), 0);
			}
		});
		return convertView;
	}

	/**
	 * Swaps in a new list and redraws; a null list shows zero rows.
	 */
	public void refresh(List<FriendsVO> friends) {
		this.mFriends = friends;
		this.notifyDataSetChanged();
	}

	class ViewHolder {

		public ImageView mImgHead;
		public TextView mFollowerCount;
		public TextView mTxtName;
		public TextView mTxtSign;
		public JMToggleButton mBtnFriends;
		public LinearLayout mLayoutRoot;

	}

	public List<FriendsVO> getFriends() {
		return mFriends;
	}

	/**
	 * Unlike refresh, this does not call notifyDataSetChanged, so the caller must call it for the
	 * list to redraw.
	 */
	public void setFriends(List<FriendsVO> mFriends) {
		this.mFriends = mFriends;
	}

}
