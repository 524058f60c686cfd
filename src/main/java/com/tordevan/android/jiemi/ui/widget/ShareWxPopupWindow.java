/*
 * Share menu popup that posts an invitation through WeChat, either to Moments or to a single chat.
 * It is its own click listener for the two share entries and cancel, builds the message from a
 * ConfigManager template in which the placeholder userName is replaced by the current user's
 * nickname, and hands the result to ShareManager together with a configured image URL.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.manager.ShareManager;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class ShareWxPopupWindow extends PopupWindow implements View.OnClickListener {
   private View mMenuView;
   private Activity activity;
	public ShareWxPopupWindow(Activity context) {
		super(context);
		this.activity = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.share_wx_pop, null);

		context.getWindowManager().getDefaultDisplay()
				.getHeight();
		int w = context.getWindowManager().getDefaultDisplay().getWidth();
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(w);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.FILL_PARENT);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.home_pop_style);

		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// The layout must contain wx_group_text, wx_text and cancle; onClick below switches on
		// exactly these ids.
		mMenuView.findViewById(R.id.wx_group_text).setOnClickListener(this);
		mMenuView.findViewById(R.id.wx_text).setOnClickListener(this);
		mMenuView.findViewById(R.id.cancle).setOnClickListener(this);
	}
	
	public void addPopupMenu(int btnId, View.OnClickListener listener) {
		Button ll_select = null;
		if (ll_select == null) {
			ll_select = (Button) mMenuView.findViewById(btnId);
			ll_select.setOnClickListener(listener);
		}
		ll_select.setVisibility(View.VISIBLE);
	}

	/**
	 * text is a string resource id, resolved by TextView.setText(int) into R.id.text.
	 */
	public void settext(int text) {
		if (null == null) {
			TextView ll_select = (TextView) mMenuView.findViewById(R.id.text);
			ll_select.setText(text);
		}
	
	}


	@Override
	public void onClick(View arg0) {
		String title = " ";
		String content;
		// The image URL comes from the invite share config; a blank value falls back to a fixed
		// default image URL.
		String imgUrl = ConfigManager.getInstance().getShareUrl(EShareType.INVITE_TYPE.getValue(), 0);
		String url = " ";
		if (StringUtil.isBlank(imgUrl)){
			imgUrl = "http://cdn.example/ic_launcher.png";
		}

		switch (arg0.getId()) {
		case R.id.cancle:// 取消
			dismiss();
			break;
		case R.id.wx_group_text:// 分享到朋友圈
			ShareManager.getInstance().setWxShareType(1);
			String interest2 = ConfigManager.getInstance().getShareText(EShareType.INVITE_TYPE.getValue(), 2);
			// The template is split before the nickname replaces "userName", so a nickname
			// containing "&" does not change the part count.
			// 格式为 内容&链接
			String[] str2 = interest2.split("&");
			interest2 = interest2.replace("userName", Global.getUserInfo().getNickName());
			content = interest2;
			// A two-part template such as "Join userName&LINK" gives content "Join <nickname>" and
			// url LINK; any other part count shares the whole replaced template as content, with
			// url left as a single space.
			if (str2.length==2){
				content = str2[0].replace("userName", Global.getUserInfo().getNickName());
				url = str2[1].replace("userName", Global.getUserInfo().getNickName());
			}
			ShareManager.getInstance().wechatShareN(activity , content, imgUrl , url  , "");

			break;
		case R.id.wx_text:// 分享给朋友
			ShareManager.getInstance().setWxShareType(0);
			String interest1 = ConfigManager.getInstance().getShareText(EShareType.INVITE_TYPE.getValue(), 1);
			// 格式为 标题&内容&链接
			String[] str1 = interest1.split("&");
			interest1 = interest1.replace("userName",Global.getUserInfo().getNickName());
			content = interest1;
			// Three parts map to title, content and url; otherwise title and url stay a single
			// space and the whole replaced template becomes the content, so a two-part "A&B" falls
			// back that way.
			if (str1.length==3){
				title = str1[0].replace("userName",Global.getUserInfo().getNickName());
				content = str1[1].replace("userName",Global.getUserInfo().getNickName());
				url = str1[2].replace("userName",Global.getUserInfo().getNickName());
			}
			ShareManager.getInstance().wechatShareN(activity , content, imgUrl , url, title);
			break;
		}
	}
}
