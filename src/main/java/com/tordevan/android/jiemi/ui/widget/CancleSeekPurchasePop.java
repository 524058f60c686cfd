/*
 * Full-screen dimmed popup for a purchase request. Its main entry reads "cancel" or "delete"
 * depending on buyStatus. findView must run before that label is set, and callers attach actions
 * to entries through addPopupMenu. Releasing a touch above the top edge of the
 * cancle_seeking_purchasing entry, or tapping close, dismisses the popup.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

/**
 * 说明：删除求购中的弹出窗口
 */
public class CancleSeekPurchasePop  extends PopupWindow {
	private  TextView close;//取消弹出菜单
	private  TextView cancleSeekingPurchasing;//删除求购
	private View mMenuView;

	public CancleSeekPurchasePop(Context context,int buyStatus) {
		super(context);
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = mInflater.inflate(R.layout.seeking_purchasing_progress_right_pop, null);
		
		findView();
		// Statuses 1 and 2 get the cancel label and statuses 3 to 5 get the delete label; any
		// other value keeps the layout's own text.
		if(buyStatus == 1 || buyStatus == 2){
			cancleSeekingPurchasing.setText(context.getResources().getString(R.string.cancle_seeking_purchasing));
		}else{
			if(buyStatus == 4 || buyStatus == 5 || buyStatus == 3  ){
				cancleSeekingPurchasing.setText(context.getResources().getString(R.string.del_seeking_purchasing));
			}
		}
		setContentView(mMenuView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.dis_pop);
		// ARGB colour with partial alpha, so the screen behind the menu shows through dimmed.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		// 点击菜单上方的区域时关闭弹出窗口
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The entry's top edge is the cut-off. For example, with a top of 900, a release
				// at y 400 dismisses the popup and one at y 1000 does not.
				int height = mMenuView.findViewById(R.id.cancle_seeking_purchasing).getTop();
				int y = (int) event.getY();
				if(event.getAction() == MotionEvent.ACTION_UP){
					if(y < height){
					dismiss();
				}
				}
				// Every event is consumed, including ACTION_DOWN, so this root view keeps
				// receiving the gesture through to ACTION_UP.
				return true;
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		
	}
	/*find View */
	public void findView(){
		close = (TextView) mMenuView.findViewById(R.id.close_pop);
		cancleSeekingPurchasing = (TextView) mMenuView.findViewById(R.id.cancle_seeking_purchasing);
	}
	
	
	
	/**
	 * Looks up btnId in the inflated menu, attaches the listener and makes the view visible; btnId
	 * must name a TextView in this layout.
	 */
	public void addPopupMenu(int btnId , View.OnClickListener listener) {
		TextView ll_select = null;
		if (ll_select == null) {
			ll_select = (TextView) mMenuView.findViewById(btnId);
			
			ll_select.setOnClickListener(listener);
		}

		ll_select.setVisibility(View.VISIBLE);

	}

}
