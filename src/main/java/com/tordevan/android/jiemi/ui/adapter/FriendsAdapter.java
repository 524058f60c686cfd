/*
 * Lists friends with avatar, nickname and, when status is nonzero, a check image that toggles each
 * FriendsVO's isFriends flag in place. A static manage-mode flag decides whether tapping a row
 * toggles that flag or opens the friend's personal page. reset keeps only entries still flagged,
 * and getDefriends joins the uids of unflagged entries, so both read the state the toggles left
 * behind. The friend list is held by reference, not copied.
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
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;
import com.tordevan.android.jiemi.ui.widget.RoundImageView;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class FriendsAdapter extends AbstractAdapter {

	private LayoutInflater mInflater;
	private List<FriendsVO> mFrineds;
	private Context mContext;
	/**
	 * Static, so setManageMode on any instance changes row taps for every FriendsAdapter.
	 */
	private static boolean mIsManageMode = false;
	/**
	 * 0 hides the check image; any other value shows it and makes it clickable.
	 */
	private int mStatus;

	public FriendsAdapter(Context context, List<FriendsVO> friends, int status) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mFrineds = friends;
		mStatus = status;
	}

	@Override
	public int getCount() {
		return mFrineds == null ? 0 : mFrineds.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setManageMode(boolean isManageMode) {
		FriendsAdapter.mIsManageMode = isManageMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_friends_list_item,
					null);
			holder = new ViewHolder();
			holder.mLlRoot = (LinearLayout) convertView
					.findViewById(R.id.friends_id_root);
			holder.mImgHead = (RoundImageView) convertView
					.findViewById(R.id.friends_id_head);
			holder.mTxtName = (TextView) convertView
					.findViewById(R.id.friends_id_name);
			holder.mImgFriend = (ImageView) convertView
					.findViewById(R.id.friends_id_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final copies let the listeners act on this row's friend; they are reattached on every
		// bind, so a recycled row never acts on its old friend.
		final FriendsVO friend = mFrineds.get(position);
		final ViewHolder itemHolder = holder;
		holder.mLlRoot.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (mIsManageMode) {
					chooseFriendOrNot(friend, itemHolder);
				} else {
					IntentManager.goPersonalPageActivity(mContext,
							friend.getUid(), 0);
				}
			}
		});
		String headUrl = friend.getHeadUrl();
		if (StringUtil.isNotBlank(headUrl)) {
			// Requests the smaller variant by passing the "/w/140" size segment before loading
			// with the shared default options.
			headUrl = ImageUtils.getSmallImageUrl(headUrl, "/w/140");
			mImageLoader.displayImage(headUrl, holder.mImgHead,
					Global.mDefaultOptions);
		} else {
			holder.mImgHead.setImageResource(R.drawable.default_head);
		}
		holder.mTxtName.setText(friend.getNickName());
		if (mStatus == 0) {
			holder.mImgFriend.setVisibility(View.INVISIBLE);
		} else {
			holder.mImgFriend.setVisibility(View.VISIBLE);
			// The mapping is inverted: a friend still flagged shows the unchecked box, so a
			// checked box marks one getDefriends will return.
			if (friend.getIsFriends()) {
				holder.mImgFriend
						.setBackgroundResource(R.drawable.btn_check_uncheck);
			} else {
				holder.mImgFriend
						.setBackgroundResource(R.drawable.btn_check_checked);
			}
			holder.mImgFriend.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					chooseFriendOrNot(friend, itemHolder);
				}
			});
		}
		return convertView;
	}

	/**
	 * Flips the flag and redraws only this row's image, with no notifyDataSetChanged, using the
	 * same inverted drawable mapping as getView.
	 */
	private void chooseFriendOrNot(FriendsVO friend, ViewHolder holder) {
		if (friend.getIsFriends()) // 处于好友状态
		{
			friend.setIsFriends(false);
			holder.mImgFriend.setBackgroundResource(R.drawable.btn_check_checked);
		} else {
			friend.setIsFriends(true);
			holder.mImgFriend.setBackgroundResource(R.drawable.btn_check_uncheck);
		}
	}
	/**
	 * 刷新列表显示
	 * 
	 * @param friends
	 *            新的联系人列表
	 */
	public void refresh(List<FriendsVO> friends) {
		mFrineds = friends;
		notifyDataSetChanged();
	}
	
	/**
	 * Changes the check-image mode for every row and rebinds.
	 */
	public void refresh(int status){
		mStatus = status;
		notifyDataSetChanged();
	}
	
	/**
	 * Builds a new list holding only entries still flagged as friends, so unchecked ones leave the
	 * display; the list passed in earlier is not modified.
	 */
	public void reset(){
		List<FriendsVO> fs = new ArrayList<FriendsVO>();
		for(FriendsVO vo: mFrineds){
			if(vo.getIsFriends()){
				fs.add(vo);
			}
		}
		mFrineds = fs;
		notifyDataSetChanged();
	}
	
	/**
	 * Comma-joins the uids of entries whose flag is false, trimming the trailing comma: uids 7 and
	 * 9 give "7,9", and no such entries give "".
	 */
	public String getDefriends(){
		StringBuilder friends = new StringBuilder();
		for(FriendsVO vo: mFrineds){
			if(!vo.getIsFriends()){
				friends.append(vo.getUid()).append(",");
			}
		}
		if(friends.length() > 0){
			friends.deleteCharAt(friends.length() - 1);
		}
		return friends.toString();
	}
	
	/**
	 * Returns the adapter's own list reference, so changes by the caller affect the display.
	 */
	public List<FriendsVO> getFriends(){
		return mFrineds;
	}
	class ViewHolder {
		public LinearLayout mLlRoot;
		public RoundImageView mImgHead;
		public TextView mTxtName;
		public ImageView mImgFriend;
	}

}
