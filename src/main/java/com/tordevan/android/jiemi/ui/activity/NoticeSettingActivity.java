/*
 * Lets the user turn four notification categories on or off: system, comment, order and friends.
 * Each category is a clickable row with an on image and an off image, and every branch leaves
 * exactly one of the pair visible. initViews sets each pair from the SettingManager singleton.
 * Each row click reads which image is visible, swaps the two images, and writes the new value to
 * SettingManager and to the PreferenceUtils store.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.util.PreferenceUtils;
import com.tordevan.android.jiemi.manager.SettingManager;

/**
 * @Description: 消息和通知设置
 * 
 */
public class NoticeSettingActivity extends BaseActivity implements BaseActivity.OnBackListener {
	/**
	 * An open image is shown while its category is on, and the matching close image while it is
	 * off.
	 */
	private ImageView iv_switch_open_system, iv_switch_open_comment,
			iv_switch_open_order, iv_switch_open_friends;
	private ImageView iv_switch_close_system, iv_switch_close_comment,
			iv_switch_close_order, iv_switch_close_friends;
	/**
	 * These rows take the clicks, which reach onClick through setOnClickListener(this); that call
	 * compiles only because the base class makes this activity a View.OnClickListener.
	 */
	private RelativeLayout rl_switch_system, rl_switch_comment,
			rl_switch_order, rl_switch_friends;

	private SettingManager manager;

	@Override
	protected void initTop() {
		enableTop(true);
		enableBack(true);
		enableNormalTitle(true, R.string.notice_setting);
	}

	@Override
	protected void initLayouts() {
		setContentView(R.layout.activity_notice_notify);
	}

	@Override
	protected void initViews() {
		rl_switch_system = (RelativeLayout) findViewById(R.id.rl_switch_system);
		rl_switch_comment = (RelativeLayout) findViewById(R.id.rl_switch_comment);
		rl_switch_order = (RelativeLayout) findViewById(R.id.rl_switch_order);
		rl_switch_friends = (RelativeLayout) findViewById(R.id.rl_switch_friends);

		iv_switch_open_system = (ImageView) findViewById(R.id.iv_switch_open_system);
		iv_switch_close_system = (ImageView) findViewById(R.id.iv_switch_close_system);
		iv_switch_open_comment = (ImageView) findViewById(R.id.iv_switch_open_comment);
		iv_switch_close_comment = (ImageView) findViewById(R.id.iv_switch_close_comment);
		iv_switch_open_order = (ImageView) findViewById(R.id.iv_switch_open_order);
		iv_switch_close_order = (ImageView) findViewById(R.id.iv_switch_close_order);
		iv_switch_open_friends = (ImageView) findViewById(R.id.iv_switch_open_friends);
		iv_switch_close_friends = (ImageView) findViewById(R.id.iv_switch_close_friends);

		rl_switch_system.setOnClickListener(this);
		rl_switch_comment.setOnClickListener(this);
		rl_switch_order.setOnClickListener(this);
		rl_switch_friends.setOnClickListener(this);

		// Initial state is read only from SettingManager; PreferenceUtils is written on each
		// toggle but is not read here. INVISIBLE, not GONE, keeps the hidden image's layout space
		// reserved.
		manager = SettingManager.getInstance();
		if (manager.isSystemNotify()) {
			iv_switch_open_system.setVisibility(View.VISIBLE);
			iv_switch_close_system.setVisibility(View.INVISIBLE);
		} else {
			iv_switch_open_system.setVisibility(View.INVISIBLE);
			iv_switch_close_system.setVisibility(View.VISIBLE);
		}
		if (manager.isCommentNotify()) {
			iv_switch_open_comment.setVisibility(View.VISIBLE);
			iv_switch_close_comment.setVisibility(View.INVISIBLE);
		} else {
			iv_switch_open_comment.setVisibility(View.INVISIBLE);
			iv_switch_close_comment.setVisibility(View.VISIBLE);
		}
		if (manager.isOrderNotify()) {
			iv_switch_open_order.setVisibility(View.VISIBLE);
			iv_switch_close_order.setVisibility(View.INVISIBLE);
		} else {
			iv_switch_open_order.setVisibility(View.INVISIBLE);
			iv_switch_close_order.setVisibility(View.VISIBLE);
		}
		if (manager.isFriendsNotify()) {
			iv_switch_open_friends.setVisibility(View.VISIBLE);
			iv_switch_close_friends.setVisibility(View.INVISIBLE);
		} else {
			iv_switch_open_friends.setVisibility(View.INVISIBLE);
			iv_switch_close_friends.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Left empty because all state is loaded in initViews.
	 */
	@Override
	protected void initDatas() { }
	
	@Override
	protected void initListeners() { }

	@Override
	protected void initErrorView() { }
	
	@Override
	public void onClick(View v) {
		// The base handler runs first, then the row toggle.
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_switch_system:
			// The visible image stands for the current state: if the on image is showing, the
			// category is turned off, and otherwise it is turned on. For example, if system notify
			// starts true, a tap hides the on image, shows the off image and stores false in both
			// SettingManager and PreferenceUtils, and a second tap restores true.
			if (iv_switch_open_system.getVisibility() == View.VISIBLE) {
				iv_switch_open_system.setVisibility(View.INVISIBLE);
				iv_switch_close_system.setVisibility(View.VISIBLE);
				manager.setSystemNotify(false);
				PreferenceUtils.getInstance(this).setSettingMsgSystem(false);
			} else {
				iv_switch_open_system.setVisibility(View.VISIBLE);
				iv_switch_close_system.setVisibility(View.INVISIBLE);
				manager.setSystemNotify(true);
				PreferenceUtils.getInstance(this).setSettingMsgSystem(true);
			}
			break;
		// The same toggle for comments, saved with setCommentNotify and setSettingMsgComment.
		case R.id.rl_switch_comment:
			if (iv_switch_open_comment.getVisibility() == View.VISIBLE) {
				iv_switch_open_comment.setVisibility(View.INVISIBLE);
				iv_switch_close_comment.setVisibility(View.VISIBLE);
				manager.setCommentNotify(false);
				PreferenceUtils.getInstance(this).setSettingMsgComment(false);
			} else {
				iv_switch_open_comment.setVisibility(View.VISIBLE);
				iv_switch_close_comment.setVisibility(View.INVISIBLE);
				manager.setCommentNotify(true);
				PreferenceUtils.getInstance(this).setSettingMsgComment(true);
			}
			break;
		// The same toggle for orders, saved with setOrderNotify and setSettingMsgOrder.
		case R.id.rl_switch_order:
			if (iv_switch_open_order.getVisibility() == View.VISIBLE) {
				iv_switch_open_order.setVisibility(View.INVISIBLE);
				iv_switch_close_order.setVisibility(View.VISIBLE);
				manager.setOrderNotify(false);
				PreferenceUtils.getInstance(this).setSettingMsgOrder(false);
			} else {
				iv_switch_open_order.setVisibility(View.VISIBLE);
				iv_switch_close_order.setVisibility(View.INVISIBLE);
				manager.setOrderNotify(true);
				PreferenceUtils.getInstance(this).setSettingMsgOrder(true);
			}
			break;
		// The same toggle for friends, saved with setFriendsNotify and setSettingMsgFriends.
		case R.id.rl_switch_friends:
			if (iv_switch_open_friends.getVisibility() == View.VISIBLE) {
				iv_switch_open_friends.setVisibility(View.INVISIBLE);
				iv_switch_close_friends.setVisibility(View.VISIBLE);
				manager.setFriendsNotify(false);
				PreferenceUtils.getInstance(this).setSettingMsgFriends(false);
			} else {
				iv_switch_open_friends.setVisibility(View.VISIBLE);
				iv_switch_close_friends.setVisibility(View.INVISIBLE);
				manager.setFriendsNotify(true);
				PreferenceUtils.getInstance(this).setSettingMsgFriends(true);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Only closes the screen, since every toggle is already saved when its row is clicked.
	 */
	@Override
	public void onBack() {
		finish();
	}
	
}
