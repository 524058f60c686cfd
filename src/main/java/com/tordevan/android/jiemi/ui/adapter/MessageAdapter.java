/*
 * Binds a list of push messages to list rows; each row shows a formatted time, an HTML title and
 * description, an unread marker, and head and content images chosen by message type. A long press
 * offers a one-item menu that deletes the message from the local MessageDao and the in-memory
 * list, and from the server when it has a push id. A tap goes through the shared `listener` to
 * `setOnClick`, which opens a screen for the message type. It then marks the message read on the
 * server, in memory and in the database, and broadcasts a refresh. The constructor copies the
 * caller's list, but `refresh` stores the caller's list reference, and `getmMsgs`/`getMessages`
 * hand out that same live list.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EMessageStatus;
import com.tordevan.android.jiemi.data.domain.bean.EPushMessageType;
import com.tordevan.android.jiemi.data.domain.bean.Message;
import com.tordevan.android.jiemi.data.domain.bizentity.QBSessionVO;
import com.tordevan.android.jiemi.data.domain.bizentity.Section99SessionVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.DelMessageHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DelMessageReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SetMessageReadedHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SetMessageReadedNewHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SetMessageReadedNewReq;
import com.tordevan.android.jiemi.data.http.bizinterface.SetMessageReadedReq;
import com.tordevan.android.jiemi.data.localsetting.db.dao.MessageDao;
import com.tordevan.android.jiemi.ui.activity.Section99Activity;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.email.SimpleEmailSender;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends AbstractAdapter {

	private Activity mContext;
	private List<Message> mMsgs;
	private LayoutInflater mInflater;

	/**
	 * Only one option, at index 0; the dialog's click handler acts on `which == 0` alone.
	 */
	private String[] itemOpt = { "删除" };

	private MessageDao mMsgDao;

	/**
	 * A null list becomes an empty one. The list is copied but the Message objects are shared, so
	 * status changes made in `setOnClick` are visible to the caller's objects.
	 */
	public MessageAdapter(Activity context, List<Message> msgs) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		List<Message> msgsTmp = msgs == null ? new ArrayList<Message>() : msgs;
		mMsgs = new ArrayList<Message>();
		mMsgs.addAll(msgsTmp);
		mMsgDao = new MessageDao(mContext);

	}

	public List<Message> getmMsgs() {
		return mMsgs;
	}

	@Override
	public int getCount() {
		// The null check matters because `refresh` can store a null list, and `addDatas` guards
		// for the same case.
		return mMsgs == null ? 0 : mMsgs.size();
	}

	@Override
	public Object getItem(int position) {
		return mMsgs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Appends to the current list and redraws; a null or empty input returns without a redraw.
	 */
	public void addDatas(List<Message> dataList) {
		if (dataList == null || dataList.isEmpty()) {
			return;
		}

		if (mMsgs == null) {
			mMsgs = new ArrayList<Message>();
		}
		mMsgs.addAll(dataList);
		notifyDataSetChanged();

	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled through the ViewHolder kept in the view tag, so each type branch below
		// sets the visibility and image of every view it uses, to overwrite a previous row's
		// state.
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_message_list_item,
					null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Message msg = mMsgs.get(position);

		holder.mTxtTime.setText(JMiUtil.format(mContext, msg.getInsertTime()));

		String title = StringUtil.nullToEmpty(msg.getTitle());
		String desc = StringUtil.nullToEmpty(msg.getDesc());

		// A title such as "X回复了您" becomes title "X" and description "回复了您:<br>" plus the original
		// description; the `<br>` becomes a line break once `Html.fromHtml` renders the string
		// built from R.string.message_desc.
		String commentTag = "回复了您";
		if (title.contains(commentTag)) {
			int index = title.indexOf(commentTag);
			title = title.substring(0, index);
			desc = commentTag + ":<br>" + desc;
		}

		String content = mContext.getString(R.string.message_desc, title, desc);

		holder.mTxtDesc.setText(Html.fromHtml(content));

		// Only the unread and read statuses change the marker; any other status leaves the
		// recycled view's visibility as it was.
		EMessageStatus readType = EMessageStatus.valueOf(msg.getStatus());
		LogUtil.d(tag, "====readType===" + readType);
		switch (readType) {
		case MESSAGE_STATUS_UNREAD:
			holder.mImgMsgTag.setVisibility(View.VISIBLE);
			break;
		case MESSAGE_STATUS_READ:
			holder.mImgMsgTag.setVisibility(View.GONE);
			break;
		default:
			break;
		}

		EPushMessageType type = EPushMessageType.valueOf(msg.getType());
		String headUrl = "";
		String imgUrl = "";
		switch (type) {
		case MESSAGE_TYPE_SYSTEM: // 系统消息
			// 头像显示应用图标; 有图片显示图片，无图片地址显示默认图，没有图片直接隐藏
			holder.mIvHead.setVisibility(View.VISIBLE);
			holder.mIvHead.setImageResource(R.drawable.ic_launcher);
			// For system messages, data0 decides whether a content image appears at all; data1
			// supplies the image, and the app icon is used when data1 is blank.
			if (StringUtil.isNotBlank(msg.getData0())) {
				holder.mImgImage.setVisibility(View.VISIBLE);

				if (StringUtil.isNotBlank(msg.getData1())) {
					mImageLoader.displayImage(msg.getData1(), holder.mImgImage,
							Global.mDefaultOptions);
				} else {
					holder.mImgImage.setImageResource(R.drawable.ic_launcher);
				}
			} else {
				holder.mImgImage.setVisibility(View.GONE);
			}
			break;

		case MESSAGE_TYPE_ORDER: // 订单消息
		case MESSAGE_TYPE_RECOMMEND:
			// 有头像,有图片; 无头像地址显示应用图标, 无图片地址显示默认背景
			holder.mIvHead.setVisibility(View.VISIBLE);
			// The head image comes from data4, passed through `ImageUtils.getSmallImageUrl` with
			// the suffix "/w/140"; the content image uses the data1 URL unchanged.
			if (StringUtil.isNotBlank(msg.getData4())) {
				imgUrl = ImageUtils.getSmallImageUrl(msg.getData4(), "/w/140");
				mImageLoader.displayImage(imgUrl, holder.mIvHead,
						Global.mDefaultOptions);
			} else {
				holder.mIvHead.setImageResource(R.drawable.ic_launcher);
			}
			holder.mImgImage.setVisibility(View.VISIBLE);
			if (StringUtil.isNotBlank(msg.getData1())) {
				mImageLoader.displayImage(msg.getData1(), holder.mImgImage,
						Global.mDefaultOptions);
			} else {
				// Cancelling the pending load keeps an earlier request for this recycled view from
				// filling it after the default background is set.
				mImageLoader.cancelDisplayTask(holder.mImgImage);
				holder.mImgImage.setImageDrawable(null);
				holder.mImgImage.setBackgroundResource(R.drawable.img_default);
			}
			break;
		case MESSAGE_TYPE_COMMENT: // 评论消息
		case MESSAGE_TYPE_FAVOUR: // 点赞
		case MESSAGE_TYPE_FRIENDS_FAVOUR:
		case MESSAGE_TYPE_FRIENDS_COMMEND:
		case MESSAGE_TYPE_FRIENDS_SHARE: // 基友圈
			// 有头像(头像，图片), 头像图片获取失败显示默认头像;图片获取失败显示默认图片,有头像,有图片
			holder.mIvHead.setVisibility(View.VISIBLE);
			// Comment, favour and friends-circle types take the head from data2 (suffix "/w/140")
			// and the content image from data1 (suffix "/w/266").
			if (StringUtil.isNotBlank(msg.getData2())) {// 头像
				headUrl = ImageUtils.getSmallImageUrl(msg.getData2(), "/w/140");
				mImageLoader.displayImage(headUrl, holder.mIvHead,
						Global.mDefaultOptions);
			} else {
				holder.mIvHead.setImageResource(R.drawable.default_head);
			}
			holder.mImgImage.setVisibility(View.VISIBLE);
			if (StringUtil.isNotBlank(msg.getData1())) {// 图片
				imgUrl = ImageUtils.getSmallImageUrl(msg.getData1(), "/w/266");
				mImageLoader.displayImage(imgUrl, holder.mImgImage,
						Global.mDefaultOptions);
			} else {
				mImageLoader.cancelDisplayTask(holder.mImgImage);
				holder.mImgImage.setImageDrawable(null);
				holder.mImgImage.setBackgroundResource(R.drawable.img_default);
			}

			break;
		case MESSAGE_TYPE_FRIEND: // 好友消息
			// 有头像(头像), 头像获取失败显示默认头像;
			holder.mIvHead.setVisibility(View.VISIBLE);
			if (StringUtil.isNotBlank(msg.getData2())) {// 头像
				headUrl = ImageUtils.getSmallImageUrl(msg.getData2(), "/w/140");
				mImageLoader.displayImage(headUrl, holder.mIvHead,
						Global.mDefaultOptions);
			} else {
				holder.mIvHead.setImageResource(R.drawable.default_head);
			}
			holder.mImgImage.setVisibility(View.GONE);

			break;
		default:

			holder.mImgImage.setVisibility(View.GONE);
			break;
		}

		// The message is stored on the root view so that `setOnClick` can read it back from the
		// clicked view.
		holder.rlRoot.setTag(msg);
		holder.rlRoot.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// `position` is captured when the row is bound, and the message is looked up by
				// that index only when the menu option is chosen.
				AlertDialog adlg = new AlertDialog.Builder(mContext, 3).setItems(itemOpt, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						Message msg = mMsgs.get(position);
						switch (which) {
						case 0:
							if (msg != null) {
								// The message is removed from the database, then from the list,
								// then the list is redrawn; the server delete below runs only for
								// a non-blank push id, and its response is ignored.
								mMsgDao.deleteMessage(msg.getId());
								mMsgs.remove(position);
								notifyDataSetChanged();
			
							}

							if (!StringUtil.isBlank(msg.getPushId())) {
								HttpLoader.getDefault(mContext).deleteMessage(
										new DelMessageReq(msg.getPushId()),
										new DelMessageHandler(
												new HttpResponseListener() {

													@Override
													public void onResponse(
															int code,
															Object responseObj,
															Object userData) {

													}
												}, 10086));
							}

							break;
						default:
							break;
						}
					}
				}).show();

				// Returning true consumes the long press, so the click listener does not run on
				// release.
				return true;
			}
		});

		// The shared listener dispatches on view id, and the root's id `rl_message_item_root`
		// routes taps to `setOnClick`.
		holder.rlRoot.setOnClickListener(listener);

		return convertView;

	}

	View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.rl_message_item_root:
				setOnClick(v);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Opens the target for the message's type, then marks it read on the server, in the list, in
	 * the database and through a broadcast. Every branch goes on to the marking.
	 */
	private void setOnClick(View v) {
		// Relies on the tag set in `getView`; every branch breaks or falls to default, so the read
		// marking below runs whatever was opened.
		final Message msg = (Message) v.getTag();
		EPushMessageType type = EPushMessageType.valueOf(msg.getType());
		switch (type) {
		case MESSAGE_TYPE_COMMENT:
		case MESSAGE_TYPE_FAVOUR:
			// 跳转到商品详情
			IntentManager.goProductDetailActivity(mContext, msg.getData0(),
					false, "14");
			break;
		case MESSAGE_TYPE_SYSTEM: // 系统消息
		case MESSAGE_TYPE_RECOMMEND_PRODUCT: //推荐商品

			// A non-blank data0 is treated as a product id; otherwise the system message page
			// opens with the description.
			if (StringUtil.isNotBlank(msg.getData0())) {
				IntentManager.goProductDetailActivity(mContext,
						msg.getData0(), false, "14");
			} else {
				IntentManager.goMessageSystemActivity(mContext, msg.getDesc());
			}

			break;
		case MESSAGE_TYPE_ORDER:
			try {
				// data2 must parse as an int order type. On failure the stack trace is printed,
				// the raw value is emailed, no screen opens, and the read marking still runs.
				int orderType = Integer.parseInt(msg.getData2());
				IntentManager.goOrderDetailActivity(mContext, msg.getData0(),
						orderType, 0, 0);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				SimpleEmailSender
						.sendMoreInfoEmail("messageAdapter===orderType is not a type of int,the orderType value is :"
								+ msg.getData2());
			}

			break;
		case MESSAGE_TYPE_FRIENDS_FAVOUR: // 基友圈点赞
		case MESSAGE_TYPE_FRIENDS_COMMEND: // 基友圈评论
		case MESSAGE_TYPE_FRIENDS_SHARE: // 基友圈分享
			IntentManager.goWebActivity(mContext, msg.getDesc(),
					msg.getData1(), false);
			break;
		case MESSAGE_TYPE_FRIEND: // 好友消息
			// The show status is stored as a string and parsed to an int before being passed to
			// the personal page.
			int showStatus=Integer.valueOf(msg.getShowStatus());
			IntentManager.goPersonalPageActivity(mContext,
					msg.getData0(),showStatus);
			break;
		case MESSAGE_TYPE_RECOMMEND:
			IntentManager.goProductDetailActivity(mContext, msg.getData0(),
					false, "14");
			break;

		case MESSAGE_TYPE_LINK:// 跳去活动页面
			// The link type reads the URL from data1, and that URL decides between a section page,
			// the main screen, or a web page.
			String url = msg.getData1();
			if (url.contains("wantActivityArea")) {// 指定活动或者专区的形式
				int start = url.indexOf("value=");
				int end = url.length();
				// The id is the text after "value=" up to the end: for
				// "...wantActivityArea&value=bp12", start points at "value=", adding 6 skips those
				// characters, and id is "bp12". If "value=" is absent, indexOf gives -1 and the id
				// starts at index 5.
				String id = url.substring(start + 6, end);
				
				LogUtil.d(tag, "id-====" + id);
				// 跳转到99
				List<Section99SessionVO> sessionVOs = new ArrayList<Section99SessionVO>();

				// The exact "bpsp" check must come before `contains("bp")`, because "bpsp" also
				// contains "bp" and would otherwise get type 1.
				if (id.equals("bpsp")) {
					Section99SessionVO section99SessionVO = new Section99SessionVO();
					section99SessionVO.setValue(id);
					section99SessionVO.setName("奢品折扣");
					section99SessionVO.setType(4);
					sessionVOs.add(section99SessionVO);
					IntentManager.goSectionActivity(Section99Activity.class,
							mContext, sessionVOs, 0,id);
					// The read marking at the end still runs.
					break;

				} else if (id.contains("bp")) {

					Section99SessionVO section99SessionVO = new Section99SessionVO();
					section99SessionVO.setValue(id);
					section99SessionVO.setName("99专区");
					section99SessionVO.setType(1);
					sessionVOs.add(section99SessionVO);
					IntentManager.goSectionActivity(Section99Activity.class,
							mContext, sessionVOs, 0, id);
					break;
				} else {
					// 跳转到秒杀
					List<QBSessionVO> mQbSessionList = new ArrayList<QBSessionVO>();
					QBSessionVO qbSessionVO = new QBSessionVO();
					qbSessionVO.setId(id);
					qbSessionVO.setName("整点闪购");
					mQbSessionList.add(qbSessionVO);

					IntentManager.goSectionActivity(Section99Activity.class,
							mContext, mQbSessionList, 0, id);
					break;
				}
			} else if(url.contains("wantFalshArea")){
				int start = url.indexOf("value=");
				int end = url.length();
				String id = url.substring(start + 6, end);
				List<QBSessionVO> mQbSessionList = new ArrayList<QBSessionVO>();
				QBSessionVO qbSessionVO = new QBSessionVO();
				qbSessionVO.setId(id);
				qbSessionVO.setName("整点闪购");
				mQbSessionList.add(qbSessionVO);
				
				// Opens the main activity with 1 and the parsed id.
				IntentManager.goMainFragmentActivity(mContext,1,id);
				break;
			}
			else {
				// Any other link opens data1 in the web activity with the flag true, whereas the
				// friends-circle branch passes false; control then falls into default, which only
				// breaks.
				IntentManager.goWebActivity(mContext, msg.getDesc(),
						msg.getData1(), true);
			}

		default:
			break;
		}

		for (int i = 0; i < mMsgs.size(); i++) {
			// Ids are compared as strings built by concatenation, so only entries whose id text
			// equals the clicked message's id are processed.
			String dmgId = "" + msg.getId();
			String cmgId = "" + mMsgs.get(i).getId();
			if (dmgId.equals(cmgId)) {
				// The unread check must run before the status is set to read below; reversing them
				// would skip the setMessageReadedNew request (push id and 1).
				if (msg.getStatus() == EMessageStatus.MESSAGE_STATUS_UNREAD.getValue()) {

					SetMessageReadedNewReq setMessageReadedNewReq = new SetMessageReadedNewReq(
							msg.getPushId(), 1);
					HttpLoader.getDefault(mContext).setMessageReadedNew(
							setMessageReadedNewReq,
							new SetMessageReadedNewHandler(
									new HttpResponseListener() {

										@Override
										public void onResponse(int code,
												Object responseObj,
												Object userData) {

										}
									}, 10086));

				}

				// Both server calls ignore their responses, so the local status turns read even if
				// the requests fail.
				msg.setStatus(EMessageStatus.MESSAGE_STATUS_READ.getValue());
				if (!StringUtil.isBlank(msg.getPushId())) {
					HttpLoader.getDefault(mContext).setMessageReaded(
							new SetMessageReadedReq(msg.getPushId()),
							new SetMessageReadedHandler(
									new HttpResponseListener() {

										@Override
										public void onResponse(int code,
												Object responseObj,
												Object userData) {

										}
									}, 10086));

				}
			}
		}

		// The database update, broadcast and redraw run even when no list entry matched the
		// clicked message's id.
		mMsgDao.setMsgReadById(msg.getId());
		IntentManager.sendMessageBroadcast(mContext);// 通知刷新

		notifyDataSetChanged();
	}

	public void refresh(List<Message> messages) {
		// Stores the given list itself, not a copy; a null list makes `getCount` return 0.
		mMsgs = messages;
		notifyDataSetChanged();

	}

	// ////////////ViewHolder///////////////
	private static class ViewHolder {
		public ImageView mIvHead;
		public TextView mTxtTime;
		public TextView mTxtDesc;
		public ImageView mImgImage;
		public ImageView mImgMsgTag;
		public RelativeLayout rlRoot;

		/**
		 * Looks up each child view once per inflated row, so recycled rows skip `findViewById`.
		 */
		ViewHolder(View view) {
			mIvHead = (ImageView) view.findViewById(R.id.iv_message_item_head);
			mTxtTime = (TextView) view.findViewById(R.id.message_id_time);
			mTxtDesc = (TextView) view.findViewById(R.id.message_id_desc);
			mImgImage = (ImageView) view.findViewById(R.id.message_id_image);
			mImgMsgTag = (ImageView) view.findViewById(R.id.message_read_tag);
			rlRoot = (RelativeLayout) view.findViewById(R.id.rl_message_item_root);

		}
	}

	public List<Message> getMessages() {
		return mMsgs;

	}
}
