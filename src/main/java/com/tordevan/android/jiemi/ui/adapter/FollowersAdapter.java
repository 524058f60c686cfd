/*
 * Lists FriendsVO followers with avatar, nickname and an optional check image, and lets the user
 * toggle each follower's friend flag in place. When mStatus is 0 the check image is hidden.
 * Otherwise, tapping it, or tapping the row in manage mode, flips the flag and swaps the drawable.
 * Outside manage mode a row tap opens the follower's personal page. reset keeps only flagged
 * followers, and getDefollowers returns the unflagged uids.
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

public class FollowersAdapter extends AbstractAdapter {
	/**
	 * Read at click time, so changing it alters what a row tap does without a redraw.
	 */
	private boolean mIsManageMode = false;

	private Context mContext;
	private LayoutInflater mInflater;
	private List<FriendsVO> mFollowers;
	/**
	 * 0 hides the check image on every row; any other value shows it and makes it tappable.
	 */
	private int mStatus;
	
	class ViewHolder {
		public LinearLayout mLlRoot;
		public RoundImageView mImgHead;
		public TextView mTxtName;
		public ImageView mImgFollower;
	}
	
	public FollowersAdapter(Context context, List<FriendsVO> followers, int status) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mFollowers = followers;
		mStatus = status;

	}
	
	public void setIsManageMode(boolean isManageMode) {
		mIsManageMode = isManageMode;
	}

	@Override
	public int getCount() {
		return mFollowers == null ? 0 : mFollowers.size();
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId give null and 0 for every position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder itemHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_followers_list_item, null);
			itemHolder = new ViewHolder();
			itemHolder.mLlRoot = (LinearLayout) convertView.findViewById(R.id.followers_id_root);
			itemHolder.mImgHead = (RoundImageView) convertView.findViewById(R.id.followers_id_head);
			itemHolder.mTxtName = (TextView) convertView.findViewById(R.id.followers_id_name);
			itemHolder.mImgFollower = (ImageView) convertView.findViewById(R.id.followers_id_check);
			convertView.setTag(itemHolder);
		} else {
			itemHolder = (ViewHolder) convertView.getTag();
		}
		final FriendsVO follower = mFollowers.get(position);
		// A new listener on each bind captures this row's follower and holder.
		itemHolder.mLlRoot.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mIsManageMode){
					chooseFollowsOrNot(follower, itemHolder);
				}else{
					//跳转至个人中心
					IntentManager.goPersonalPageActivity(mContext, follower.getUid(), follower.getRoles());
				}
			}
		});
		
		String headUrl = follower.getHeadUrl();
		if (StringUtil.isNotBlank(headUrl)) {
			// The URL is passed through ImageUtils.getSmallImageUrl with the "/w/140" argument
			// before loading; blank URLs show the default head.
			headUrl = ImageUtils.getSmallImageUrl(follower.getHeadUrl(), "/w/140");
			mImageLoader.displayImage(headUrl, itemHolder.mImgHead, Global.mDefaultOptions);
		} else {
			itemHolder.mImgHead.setImageResource(R.drawable.default_head);
		}
		itemHolder.mTxtName.setText(follower.getNickName());
		if(mStatus == 0){
			itemHolder.mImgFollower.setVisibility(View.INVISIBLE);
		}else{
			itemHolder.mImgFollower.setVisibility(View.VISIBLE);
			
			// A set friend flag shows the unchecked drawable, and a cleared flag shows the checked
			// one; chooseFollowsOrNot keeps the same mapping.
			if(follower.getIsFriends()){
				itemHolder.mImgFollower.setBackgroundResource(R.drawable.btn_check_uncheck);
			}else{
				itemHolder.mImgFollower.setBackgroundResource(R.drawable.btn_check_checked);
			}
			
			itemHolder.mImgFollower.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					chooseFollowsOrNot(follower, itemHolder);
				}
			});
		}
		
		

		return convertView;
	}

	/**
	 * Flips the flag and redraws only this holder's check image, without calling
	 * notifyDataSetChanged.
	 */
	private void chooseFollowsOrNot(FriendsVO follower, ViewHolder holder) {
		if (follower.getIsFriends()) {
			follower.setIsFriends(false);
			holder.mImgFollower.setBackgroundResource(R.drawable.btn_check_checked);
		} else {
			follower.setIsFriends(true);
			holder.mImgFollower.setBackgroundResource(R.drawable.btn_check_uncheck);
		}

	}

	public void refresh(List<FriendsVO> followers) {
		this.mFollowers = followers;
		this.notifyDataSetChanged();
	}

	public void refresh(int status) {
		this.mStatus = status;
		this.notifyDataSetChanged();
	}

	/**
	 * Copies the followers whose flag is true into a new list and redraws; the list held before is
	 * left unchanged. mFollowers must be non-null here.
	 */
	public void reset() {
		List<FriendsVO> fs = new ArrayList<FriendsVO>();
		for (FriendsVO vo : mFollowers) {
			if (vo.getIsFriends())
				fs.add(vo);
		}
		mFollowers = fs;
		notifyDataSetChanged();
	}

	/**
	 * Joins the uids of followers with a cleared flag, separated by commas: uids 5 and 9 give
	 * "5,9". The trailing comma is removed, and with no cleared flags the result is an empty
	 * string.
	 */
	public String getDefollowers() {
		StringBuilder followers = new StringBuilder();
		for (FriendsVO vo : mFollowers) {
			if (!vo.getIsFriends())
				followers.append(vo.getUid()).append(",");
		}

		if (followers.length() > 0)
			followers.deleteCharAt(followers.length() - 1);

		return followers.toString();
	}

	/**
	 * Returns the held list itself, so flags toggled in the UI are visible through it.
	 */
	public List<FriendsVO> getFollowers() {
		return mFollowers;
	}
}
