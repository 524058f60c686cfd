/*
 * Lets the user tick up to MAX_CHECKED chat users as share recipients. The checked flag lives on
 * each ChatUserVO, so getUserList hands back the same objects with their choices, while
 * checkedCount tracks the number of ticks made through row clicks. refresh swaps in a new list,
 * and getView rebinds the avatar through the inherited mImageLoader along with the name and check
 * icon.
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
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.ChatUserVO;
import com.tordevan.android.jiemi.ui.widget.RoundImageView;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class ShareChatUserAdapter extends AbstractAdapter {

	private List<ChatUserVO> mUserList;
	private Context mContext;
	private LayoutInflater mInflater;
	private final int MAX_CHECKED = 10;
	/**
	 * Starts at 0 and changes only in the row click handler; refresh does not recount flags
	 * already set on the new list.
	 */
	private int checkedCount = 0;

	public ShareChatUserAdapter(Context context) {
		super();
		this.mContext = context;
		mInflater = LayoutInflater.from(context);
	}

	public int getCheckedCount() {
		return checkedCount;
	}

	@Override
	public int getCount() {
		return (mUserList == null) ? 0 : mUserList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void refresh(List<ChatUserVO> list) {
		// A null or empty list is ignored and the previous list stays on screen.
		if (list != null && list.size() > 0) {
			mUserList = list;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_followers_list_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Accessing this list assumes refresh has supplied it, because getCount returns 0 while it
		// is null.
		final ChatUserVO user = mUserList.get(position);
		String headUrl = user.getUserAvatar();
		if (StringUtil.isNotBlank(headUrl)) {
			mImageLoader.displayImage(user.getUserAvatar(), holder.mImgHead, Global.mDefaultOptions);
		} else {
			holder.mImgHead.setImageResource(R.drawable.default_head);
		}
		holder.mTxtName.setText(user.getNickname());
		if (user.isChecked()) {
			holder.mImgFollower.setBackgroundResource(R.drawable.btn_check_checked);
		} else {
			holder.mImgFollower.setBackgroundResource(R.drawable.btn_check_uncheck);
		}
		// The listener is replaced on every bind, so it always acts on the user and holder
		// currently shown in this recycled row.
		holder.mLlRoot.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (user.isChecked()) {
					user.setChecked(false);
					holder.mImgFollower.setBackgroundResource(R.drawable.btn_check_uncheck);
					checkedCount--;
				} else {
					// At the limit the tap is refused with a toast: with 10 users ticked, an
					// eleventh tap leaves that user unchecked and the count at 10.
					if (checkedCount < MAX_CHECKED) {
						user.setChecked(true);
						holder.mImgFollower.setBackgroundResource(R.drawable.btn_check_checked);
						checkedCount++;
					} else {
						JMiUtil.toast(mContext, mContext.getString(R.string.share_max_count));
					}
				}
			}
		});

		return convertView;
	}

	public List<ChatUserVO> getUserList() {
		return mUserList;
	}

	class ViewHolder {
		public LinearLayout mLlRoot;
		public RoundImageView mImgHead;
		public TextView mTxtName;
		public ImageView mImgFollower;

		ViewHolder(View view) {
			mLlRoot = (LinearLayout) view.findViewById(R.id.followers_id_root);
			mImgHead = (RoundImageView) view.findViewById(R.id.followers_id_head);
			mTxtName = (TextView) view.findViewById(R.id.followers_id_name);
			mImgFollower = (ImageView) view.findViewById(R.id.followers_id_check);
			// The check image is forced visible because this adapter reuses the followers item
			// layout.
			mImgFollower.setVisibility(View.VISIBLE);
		}
	}

}
