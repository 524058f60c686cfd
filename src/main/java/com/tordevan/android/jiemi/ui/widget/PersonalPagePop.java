/*
 * Shows a full-screen, focusable sharing sheet for a personal page, and sends every entry's clicks
 * to one handler. Guest users are sent to the login screen from any entry. For other users, the
 * share text is chosen by the owner's role and the target channel, and its placeholders are filled
 * with the owner's name and, for Weibo, a trimmed signature and the page link. Each share checks
 * the network first and closes the popup only after sending; without a connection it shows a toast
 * and the popup stays open. The page id builds both the share link and the report target.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageUserInfo;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

public class PersonalPagePop extends PopupWindow implements View.OnClickListener {

	private TextView close;
	private View mMenuView;
	private Activity context;
	private LinearLayout wx, circle_of_friends, wb, qq, report, screen;
	private String id;
	private PersonalPageUserInfo mPersonalInfo;
	private ShareManager mShareManager;
	/**
	 * Holds the text built by the most recent share click; every click rebuilds it from a template
	 * before use.
	 */
	private String mShareText;

	public PersonalPagePop(Activity context, PersonalPageUserInfo mPersonalInfo,
			String id) {
		super(context);
		this.context = context;
		this.mPersonalInfo = mPersonalInfo;
		this.id = id;
		// The share manager is set up here once, before any click, with in-order sharing turned
		// off.
		mShareManager = ShareManager.getInstance();
		mShareManager.setShareInOrder(false);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.personal_page_pop, null);

		// findView must run before the close listener below is attached, because findView is what
		// assigns close.
		findView();

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.dis_pop);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框内则不消失
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The top of the ll panel is read at touch time, so the check uses its laid-out
				// position. With the panel top at 600, a release at y 100 closes the popup, while
				// touches at or below the panel top leave it open.
				int height = mMenuView.findViewById(R.id.ll).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Also called from the constructor. Every entry found here sends its clicks to this popup's
	 * onClick.
	 */
	public void findView() {
		close = (TextView) mMenuView.findViewById(R.id.close_pop);
		wx = (LinearLayout) mMenuView.findViewById(R.id.wx);
		wx.setOnClickListener(this);
		circle_of_friends = (LinearLayout) mMenuView
				.findViewById(R.id.circle_of_friends);
		circle_of_friends.setOnClickListener(this);
		wb = (LinearLayout) mMenuView.findViewById(R.id.wb);
		wb.setOnClickListener(this);
		qq = (LinearLayout) mMenuView.findViewById(R.id.qq);
		qq.setOnClickListener(this);
		report = (LinearLayout) mMenuView.findViewById(R.id.report);
		report.setOnClickListener(this);
		screen = (LinearLayout) mMenuView.findViewById(R.id.screen);
		screen.setOnClickListener(this);
	}

	/**
	 * 此方法完成分享item的添加
	 * 
	 * @param btnId
	 * @param listener
	 * 
	 */
	public void addPopupMenu(int btnId, View.OnClickListener listener) {
		// Looks the view up by id on each call, so passing the id of an entry from findView
		// replaces that entry's listener with the given one. The entry is then made visible, which
		// matters when the layout hides it.
		LinearLayout ll_select = null;
		if (ll_select == null) {
			ll_select = (LinearLayout) mMenuView.findViewById(btnId);
			ll_select.setOnClickListener(listener);
		}
		ll_select.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The guest check comes first, so guests start no share or report and the popup stays
		// open.
		if (Global.isGuest_User()) {
			IntentManager.goPleaseLoginFirstActivity(context);
		} else {
			switch (v.getId()) {
			case R.id.wx:
				if (JMiUtil.isNetworkConnected(context)) {
					// The second argument to getShareText changes with the channel in this method:
					// 1 here, 2 for Moments, 0 for Weibo and 3 for QQ.
					if (mPersonalInfo.getRoles() == 7) {//认证用户
						mShareText = ConfigManager
								.getInstance()
								.getShareText(
										EShareType.SHARE_AUTH_PERSONAL
												.getValue(),
										1);
					} else {//普通用户
						mShareText = ConfigManager
								.getInstance()
								.getShareText(
										EShareType.SHARE_PERSONAL
												.getValue(),
										1);
					}
					mShareText = mShareText.replace("[userName]",
							mPersonalInfo.getName());
					// The WeChat entry uses share type 0 and passes a title string, while the
					// Moments entry uses type 1 with a null title.
					mShareManager.setWxShareType(0);
					mShareManager.wechatShareN(context,
							mShareText,
							Global.getUserInfo().getHeadUrl(),
							JMiCst.PERSONAL_SHARE_URL + id,
							context.getResources()
									.getString(R.string.wechat_share_title));
					dismiss();
				} else {
					JMiUtil.toast(context, R.string.common_network_unavaiable);
				}
				break;
			case R.id.circle_of_friends:
				if (JMiUtil.isNetworkConnected(context)) {
					if (mPersonalInfo.getRoles() == 7) {//认证用户
						mShareText = ConfigManager
								.getInstance()
								.getShareText(
										EShareType.SHARE_AUTH_PERSONAL
												.getValue(),
										2);
					} else {//普通用户
						mShareText = ConfigManager
								.getInstance()
								.getShareText(
										EShareType.SHARE_PERSONAL
												.getValue(),
										2);
					}
					mShareText = mShareText.replace("[userName]",
							mPersonalInfo.getName());
					mShareManager.setWxShareType(1);
					mShareManager.wechatShareN(context,
							mShareText,
							Global.getUserInfo().getHeadUrl(),
							JMiCst.PERSONAL_SHARE_URL + id, null);
					dismiss();
				} else {
					JMiUtil.toast(context, R.string.common_network_unavaiable);
				}
				break;
			case R.id.report:
				// Report skips the network check and leaves the popup open.
				IntentManager.goReportActivity(context, id, 2);
				break;
			case R.id.wb:
				if (JMiUtil.isNetworkConnected(context)) {
					if (mPersonalInfo.getRoles() == 7) {//认证用户
						mShareText = ConfigManager
								.getInstance()
								.getShareText(
										EShareType.SHARE_AUTH_PERSONAL
												.getValue(),
										0);
					} else {//普通用户
						mShareText = ConfigManager
								.getInstance()
								.getShareText(
										EShareType.SHARE_PERSONAL
												.getValue(),
										0);
					}
					mShareText = mShareText.replace("[userName]",
							mPersonalInfo.getName());
					// 25 is the length of the "[userSignature]" and "[userLink]" placeholders
					int signLength = Math.max(0, 135 - mShareText.length()
							+ 25 - JMiCst.PERSONAL_SHARE_URL.length()
							- id.length());
					mShareText = mShareText.replace(
							"[userSignature]",
							signLength > mPersonalInfo.getSignature()
									.length() ? mPersonalInfo.getSignature()
									: (mPersonalInfo.getSignature()).substring(
											0, signLength));
					mShareText = mShareText.replace("[userLink]",
							JMiCst.PERSONAL_SHARE_URL + id);
					mShareManager.sinaWeiboShare(
							context,
							mShareText,
							Global.getUserInfo().getHeadUrl(),
							null);
					dismiss();
				} else {
					JMiUtil.toast(context, R.string.common_network_unavaiable);
				}
				break;
			case R.id.qq:
				if (JMiUtil.isNetworkConnected(context)) {
					if (mPersonalInfo.getRoles() == 7) {//认证用户
						mShareText = ConfigManager
								.getInstance()
								.getShareText(
										EShareType.SHARE_AUTH_PERSONAL
												.getValue(),
										3);
					} else {//普通用户
						mShareText = ConfigManager
								.getInstance()
								.getShareText(
										EShareType.SHARE_PERSONAL
												.getValue(),
										3);
					}
					mShareText = mShareText.replace("[userName]",
							mPersonalInfo.getName());
					// QQ sharing goes through shareToQzone with the page link but no title.
					mShareManager.shareToQzone(
							context,
							mShareText,
							Global.getUserInfo().getHeadUrl(),
							JMiCst.PERSONAL_SHARE_URL + id);
					dismiss();
				} else {
					JMiUtil.toast(context, R.string.common_network_unavaiable);
				}
				break;
			}
		}
	}
}
