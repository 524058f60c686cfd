/*
 * Shows a full-screen popup that sums up a tag: its image, or its name when no image is given,
 * plus its product and follower counts. The window does not take focus, and it dims the screen
 * with a translucent black background. Releasing a touch below the panel closes the popup and then
 * calls the DownUp callback, if one was given.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.domain.bizentity.TagePageVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NamePopWindow extends PopupWindow {
	private Context mContext;
	private View mMenuView;
	private TextView proTv,followersTV, singNameTV;
	private ImageView singIV;
	TagePageVO tagePageVO;
	
	protected ImageLoader mImageLoader;
	/**
	 * Callback run after the popup closes because of a touch outside its panel.
	 */
	public interface DownUp{
		public void downUp();
	} 
	DownUp downUp;
	public NamePopWindow(Context context,TagePageVO tagePageVO,DownUp downUp) {
		super(context);
		this.mContext=context;
		this.tagePageVO=tagePageVO;
		mImageLoader=ImageLoader.getInstance();
		this.downUp=downUp;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.name_pop_layout, null);
		
		singIV = (ImageView)mMenuView.findViewById(R.id.personal_icon);
		proTv = (TextView)mMenuView.findViewById(R.id.products_num);
		followersTV = (TextView)mMenuView.findViewById(R.id.followers_num);
		singNameTV = (TextView)mMenuView.findViewById(R.id.name_type);
		// The label name is shown only when the image address is blank; otherwise the name view
		// keeps the visibility set in the layout.
		if (StringUtil.isNotBlank(tagePageVO.getLabelImage())){
			mImageLoader.displayImage(tagePageVO.getLabelImage(), singIV, Global.mDefaultOptions);
		}else {
			// 没有标签图片时显示标签名称
			singNameTV.setVisibility(View.VISIBLE);
			singNameTV.setText(tagePageVO.getLabelName());
		}
		proTv.setText(String.valueOf(tagePageVO.getProducts()));
		followersTV.setText(String.valueOf(tagePageVO.getFans()));
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体不获取焦点
		this.setFocusable(false);
		// 设置弹出窗体的背景
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The panel height is read on every touch, so it matches the laid-out size, and y
				// is measured in the content view. For example, with a 300-pixel panel, a release
				// at y 450 closes the popup and a release at y 200 does not.
				int height = mMenuView.findViewById(R.id.linear).getHeight();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > height) {
						dismiss();
						if (NamePopWindow.this.downUp!=null) {
							
							NamePopWindow.this.downUp.downUp();
						}
					}
				}
				// Returning true consumes every touch event, including down and move events, so no
				// other handling of them runs.
				return true;
			}
		});

	}
	
}
