/*
 * Lists customer service contacts. Position 0 is always drawn as a fixed WeChat entry, whatever
 * item sits there. Every other position shows the contact's avatar, name, online state text and
 * color. Each ViewHolder stores the position and item passed to its latest updateView, and its
 * click listener reads them at click time. Row 0 opens the WeChat activity, and any other row
 * opens a chat with that contact's user id, name and avatar.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.domain.bizentity.CustomServiceVO;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CustomServiceAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * Held by reference and must be non-null, because getCount calls size on it directly.
	 */
	private List<CustomServiceVO> mCSList;

	public CustomServiceAdapter(Context mContext, List<CustomServiceVO> csList) {
		this.mContext = mContext;
		this.mCSList = csList;
	}

	@Override
	public int getCount() {
		return mCSList.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomServiceVO csItem = mCSList.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext,
					R.layout.layout_custom_service_item, null);
			// A holder is built only for a newly inflated row, and that is when its click listener
			// is attached.
			holder = new ViewHolder(mContext, csItem, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Called on every bind so a recycled holder refreshes the position and item its listener
		// reads.
		holder.updateView(csItem,position);
		return convertView;
	}

	class ViewHolder {
		ImageView iv_head;
		TextView tv_name;
		LinearLayout ll_item_root;

		/**
		 * The listener reads the holder's position and mItemVO fields when clicked, so a recycled
		 * row opens the contact it was last bound to.
		 */
		private View.OnClickListener itemListener = new GuestOnClickListener(
				this.mContext) {

			@Override
			public void excutor(View v) {
				if (position == 0) {
					IntentManager.goWeChatActivity(mContext);
				}else{
					IntentManager.goChatActivity(mContext, mItemVO.getUserId(), mItemVO.getName(), mItemVO.getAvatar(), 0, 1);
				}

			}
		};
		private CustomServiceVO mItemVO;

		private Context mContext;

		private int position;

		public ViewHolder(Context context, CustomServiceVO csItem,
				View convertView) {
			super();
			this.mItemVO = csItem;
			this.mContext = context;
			initView(convertView);
			initListener();
		}

		private void initView(View convertView) {
			iv_head = (ImageView) convertView
					.findViewById(R.id.iv_custom_service_head);
			tv_name = (TextView) convertView
					.findViewById(R.id.tv_custom_service_name);
			ll_item_root = (LinearLayout) convertView
					.findViewById(R.id.ll_item_custom_service_root);
		}

		private void initListener() {
			ll_item_root.setOnClickListener(itemListener);
		}

		public void updateView(CustomServiceVO csItem,int position) {
			this.position = position;
			this.mItemVO = csItem;
			// Position 0 ignores csItem and uses a fixed icon, label and color.
			if (position == 0) {
				iv_head.setBackgroundResource(R.drawable.ico_wechat);
				tv_name.setText("微信客服(推荐)");
				tv_name.setTextColor(mContext.getResources().getColor(
						R.color.wx));
			} else {
				if (StringUtil.isNotBlank(csItem.getAvatar())) {
					// Asks ImageUtils for a smaller variant of the avatar URL before loading it.
					String headUrl = ImageUtils.getSmallImageUrl(
							csItem.getAvatar(), "/w/266");
					ImageLoader.getInstance().displayImage(headUrl, iv_head);
				} else {
					// Cancels any pending load so a recycled row does not receive an old avatar,
					// then shows the default icon as background.
					ImageLoader.getInstance().cancelDisplayTask(iv_head);
					iv_head.setImageDrawable(null);
					iv_head.setBackgroundResource(R.drawable.ico_custom_service);
				}
				if (StringUtil.isNotBlank(csItem.getName())) {
					// A non-blank name gets an online or offline suffix. A blank name gets a fixed
					// fallback label with no suffix.
					tv_name.setText(csItem.isOnline() ? csItem.getName()
							+ "[在线]" : csItem.getName() + "[离线]");
				} else {
					tv_name.setText("客服");
				}
				// The text color follows the online flag even when the fallback label is shown.
				tv_name.setTextColor(csItem.isOnline() ? mContext
						.getResources().getColor(R.color.common_rose_red)
						: mContext.getResources().getColor(
								R.color.common_gray_light));
			}
		}
	}
}
