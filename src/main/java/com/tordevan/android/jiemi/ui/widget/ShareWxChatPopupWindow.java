/*
 * Full-height, screen-wide popup with a transparent background for a share menu inflated from
 * share_wx_chat_pop. Tapping above pop_layout2 or pressing the cancle button dismisses it; callers
 * attach actions to image entries with addPopupMenu and set the caption with settext.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

public class ShareWxChatPopupWindow extends PopupWindow {

   Button cancleButton;
	private View mMenuView;
	public ShareWxChatPopupWindow(Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.share_wx_chat_pop, null);

		context.getWindowManager().getDefaultDisplay()
				.getHeight();
		// Width is the display width in pixels, read through the deprecated Display.getWidth.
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
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				// Dismisses on ACTION_UP only when y lies above the top edge of pop_layout2, the
				// area outside the menu; since true is returned in every case, every touch is
				// consumed.
				int height = mMenuView.findViewById(R.id.pop_layout2).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
		
		cancleButton = (Button)mMenuView.findViewById(R.id.cancle);
		cancleButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ShareWxChatPopupWindow.this.dismiss();
			}
		});
	}
	
	/**
	 * btnId must name an ImageView in share_wx_chat_pop; the listener is set and the view shown.
	 */
	public void addPopupMenu(int btnId, View.OnClickListener listener) {
		ImageView ll_select = null;
		if (ll_select == null) {
			ll_select = (ImageView) mMenuView.findViewById(btnId);
			ll_select.setOnClickListener(listener);
		}
		ll_select.setVisibility(View.VISIBLE);
	}


	/**
	 * text is a string resource id, resolved by TextView.setText(int) and shown in R.id.text.
	 */
	public void settext(int text) {
		if (null == null) {
			TextView ll_select = (TextView) mMenuView.findViewById(R.id.text);
			ll_select.setText(text);
		}
	
	}

}
