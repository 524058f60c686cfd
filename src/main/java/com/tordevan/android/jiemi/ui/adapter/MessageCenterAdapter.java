/*
 * Shows the message-center category rows. Each row's icon and title are taken by position from
 * `picType` and the message_center_option string array, while the latest message text, unread
 * count and category come from the MessageCenterVO at that position. Tapping a row opens the
 * message list for that VO's category. Each `getView` call inflates a new row and ignores
 * `convertView`.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.MessageCenterVO;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageCenterAdapter extends AbstractAdapter {
	/**
	 * Indexed by row position, so the VO list from `refresh` must follow this order and hold at
	 * most seven entries; a later position throws ArrayIndexOutOfBoundsException.
	 */
	private static final int[] picType = { R.drawable.sys_notice_msg,
			R.drawable.comment_msg, R.drawable.trade_msg,
			R.drawable.new_friends_msg, R.drawable.comment_msg,
			R.drawable.like_msg, R.drawable.about_me_msg };

	private Activity mContext;
	private final String[] msgTitle;

	public interface IMsgViewType {
		public static final int SYS_MSG = 0;
		public static final int CHAT_MSG = 1;
	}

	private List<MessageCenterVO> centerVOList;

	public MessageCenterAdapter(Activity context) {
		mContext = context;
		centerVOList = new ArrayList<MessageCenterVO>();
		msgTitle = mContext.getResources().getStringArray(
				R.array.message_center_option);
	}

	@Override
	public int getCount() {
		return centerVOList.size();
	}

	@Override
	public Object getItem(int position) {
		// Always null; callers get no VO from here and work only with the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final MessageCenterVO centerVO = centerVOList.get(position);

		View view = View.inflate(mContext,
				R.layout.layout_message_center_list_item, null);

		ImageView iv_type = (ImageView) view
				.findViewById(R.id.message_item_type);
		TextView tv_msg_cnt = (TextView) view
				.findViewById(R.id.message_item_new_cnt);
		TextView tv_msg_title = (TextView) view
				.findViewById(R.id.message_item_title);
		TextView tv_new_msg = (TextView) view
				.findViewById(R.id.message_item_new_msg);
		RelativeLayout layout_root = (RelativeLayout) view
				.findViewById(R.id.message_item_layout_root);

		// The latest message text is shown only when it is non-blank; otherwise its view is
		// hidden.
		if (!StringUtil.isBlank(centerVO.getNewMsg())) {
			tv_new_msg.setVisibility(View.VISIBLE);
			tv_new_msg.setText(centerVO.getNewMsg());
		} else {
			tv_new_msg.setVisibility(View.GONE);
		}

		// The count badge appears only for counts above zero.
		if (centerVO.getNewMsgCnt() > 0) {

			tv_msg_cnt.setVisibility(View.VISIBLE);
			tv_msg_cnt.setText("" + centerVO.getNewMsgCnt());

		} else {

			tv_msg_cnt.setVisibility(View.GONE);
		}

		iv_type.setBackgroundResource(picType[position]);
		tv_msg_title.setText(msgTitle[position]);

		layout_root.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// The VO captured at bind time supplies the category passed to
				// `goMessageActivity`.
				IntentManager.goMessageActivity(mContext,
						centerVO.getMsgCategory());

			}
		});

		return view;
	}

	public void refresh(List<MessageCenterVO> newCenterVOList) {
		// A null list is ignored and the previous rows stay; otherwise the caller's list is stored
		// without a copy.
		if (newCenterVOList == null) {
			return;
		}
		centerVOList = newCenterVOList;
		LogUtil.d(tag, "==centerVOList.size()=" + centerVOList.size());

		notifyDataSetChanged();
	}

}
