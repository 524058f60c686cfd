/*
 * Full-screen popup that offers two ways to start a release. The goods entry opens ReleaseActivity
 * with extra_type 0, and the street entry opens ChoiceMainPhotoActivity with extra_type 1 and type
 * 2. Before each launch the IS_GOODS preference is saved as true or false, so later screens can
 * read which path was chosen. Every click ends in dismiss(), and an ACTION_DOWN that reaches the
 * root view's touch listener also closes the popup.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.activity.ChoiceMainPhotoActivity;
import com.tordevan.android.jiemi.ui.activity.ReleaseActivity;

public class AddGoodsPopupWindow extends PopupWindow implements View.OnClickListener, View.OnTouchListener{
	/**
	 * Preference key written in onClick: true for the goods path, false for the street path.
	 */
	public static final String IS_GOODS="is_goods";
	private TextView tvAddGoods;
	private TextView tvAddStreet;
	private Button btnCancle;
	private Context mContext;
	
	
	public AddGoodsPopupWindow(Context context){
		this.mContext = context;
		View view = LayoutInflater.from(context).inflate(R.layout.popup_add_goods, null);
		// 设置弹出窗体的View
		setContentView(view);
		
		setOutsideTouchable(true);//点击弹出菜单外收起菜单
		setTouchable(true);//监听触摸事件
		setFocusable(true);//设置获取焦点
		// A non-null background drawable is what lets the outside-touch setting above take effect
		// on older platform versions.
		setBackgroundDrawable(new ColorDrawable());
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		tvAddGoods = (TextView) view.findViewById(R.id.tv_add_goods);
		tvAddStreet = (TextView) view.findViewById(R.id.tv_add_street);
		btnCancle = (Button) view.findViewById(R.id.btn_cancle);
		tvAddGoods.setOnClickListener(this);
		tvAddStreet.setOnClickListener(this);
		btnCancle.setOnClickListener(this);
		view.setOnTouchListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_goods:
			Intent itt = new Intent(mContext,ReleaseActivity.class);
			itt.putExtra("extra_from_start", true);
			// Saved before startActivity, so the launched screen already sees the flag.
			JMiPreferences.saveData(mContext, IS_GOODS, true);
			itt.putExtra("extra_type", 0);
			mContext.startActivity(itt);
			break;
		case R.id.tv_add_street:
			Intent intent = new Intent(mContext, ChoiceMainPhotoActivity.class);
			intent.putExtra("extra_from_start", true);
			JMiPreferences.saveData(mContext, IS_GOODS, false);
			intent.putExtra("extra_type", 1);
			intent.putExtra("type", 2); // the street photo's release screen, as ReleasePhotoActivity's own grid asks for it
			mContext.startActivity(intent);
			break;

		default:
			break;
		}
		// Runs for every id, including btn_cancle, which has no case of its own and falls to
		// default.
		dismiss();
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
        	dismiss();
            break;
        }
		// Returning false leaves the event unconsumed; the popup has already been dismissed on
		// ACTION_DOWN.
		return false;
	}
}
