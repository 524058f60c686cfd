/*
 * Shows a popup with a like, comment and forward icon row and, when a friend list is given, a
 * section with a count line and the friends' names joined by 、. The constructor inflates the
 * layout, binds views through findView, builds the two scale animations, then picks the like icon
 * and which sections show from its arguments. Callers attach a click handler per icon id with
 * addPopupMenu. startAnimation plays a grow-then-shrink on the like icon and dismisses the popup
 * when the shrink ends, and a touch released outside the view with id ll also dismisses it.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVONew;
import com.tordevan.android.jiemi.utils.base.JMiUtil;

import java.util.List;

public class MoreActionPop extends PopupWindow {
	private View mMenuView;
	
	private TextView browseCount;
	WordWrapViewNoN browseName;
	private LinearLayout browse;
	private LinearLayout action;
	private View bg;
	View line;
	private ImageView clickLickIv;//点赞
	private ImageView commontIv;//评论
	private ImageView relayIv;//转发
	private Animation scaleBigAnimation;
	private Animation scaleSmallAnimation;
	
	/**
	 * Like state passed to the constructor; startAnimation reads it to show the opposite icon, and
	 * nothing in this class changes it afterwards.
	 */
	boolean islike;
	
	@SuppressWarnings("deprecation")
	public MoreActionPop(final Context context, List<UserInfoVONew> fromFriendList, boolean isLike, int browseNum) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.part_more_action_pop, null);
		findView();
		initAnimation();
		browseCount.setText(context.getString(R.string.friends_look, browseNum));
		islike = isLike;
		if (isLike) {
			clickLickIv.setBackgroundResource(R.drawable.like_friend);
		} else{
			clickLickIv.setBackgroundResource(R.drawable.selector_click_a_like);
		}
		// With no friends the names section, its background and its divider are hidden and the
		// action row takes the more_action_bg background; otherwise the action row is fixed at
		// 48dp converted to pixels.
		if(null == fromFriendList || fromFriendList.size() == 0){
			browse.setVisibility(View.GONE);
			bg.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			action.setBackgroundResource(R.drawable.more_action_bg);
		}else{
			ViewGroup.LayoutParams params = action.getLayoutParams();
			params.height = JMiUtil.dip2px(context, 48);
			action.setLayoutParams(params);
		}
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 实例化一个ColorDrawable颜色为透明
		ColorDrawable dw = new ColorDrawable(0x00000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The event position is compared with ll's left, top, right and bottom on each
				// event, and a release above, below or beside those bounds dismisses the popup.
				int height = mMenuView.findViewById(R.id.ll).getTop();
				int y = (int) event.getY();
				int bottom = mMenuView.findViewById(R.id.ll).getBottom();
				int left = mMenuView.findViewById(R.id.ll).getLeft();
				int right = mMenuView.findViewById(R.id.ll).getRight();
				int x = (int) event.getX();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y>bottom || x < left || x > right) {
						dismiss();
					}
				}
				// Returning true marks each event that reaches this listener as handled, whether
				// or not it dismissed the popup.
				return true;
			}
		});
		// The name view's fields are set to their starting values and it receives the friend list
		// before any name views are added to it.
		browseName.removeAllViews();
		browseName.moreOne = false;
		browseName.end = -1;
		browseName.position = -1;
		browseName.firstClick = true;
		browseName.fromFriendList = fromFriendList;
		
		browseName.num = 0;
		String str = "...等";
		
		if(null != fromFriendList && fromFriendList.size() > 0){
			// Passes the first name's length plus one for its separator, the suffix length (4 for
			// "...等"), the number 2, the suffix itself and the friend count; for a first name
			// "Ann" with five friends that is (4, 4, 2, "...等", 5).
			browseName.setLength(fromFriendList.get(0).getUserName().length() + 1, str.length(), 2, str, fromFriendList.size());
			for(int i=0; i<fromFriendList.size(); i++){
				TextView tv = new TextView(context);
				tv.setTextSize(12);
				String str1;
				// Every name except the last gets a trailing 、 so the names read as one continuous
				// list.
				if(i == fromFriendList.size() - 1){
					str1 = fromFriendList.get(i).getUserName();
				}else{
					str1 = fromFriendList.get(i).getUserName()+"、";
				}
				SpannableStringBuilder style = new SpannableStringBuilder(str1);
				style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.user_name_c)), 0, style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				// This second span covers only the trailing separator and is added after the name
				// span, so the 、 is drawn in the gray color while the name keeps the user name
				// color.
				if(i != fromFriendList.size() - 1){
					style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_gray_dark)), style.length() - 1, style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
				}
				tv.setText(style);
				browseName.addView(tv);
			}
		}
	}

	public void findView() {
		browseCount = (TextView) mMenuView.findViewById(R.id.browse_count);
		browseName = (WordWrapViewNoN) mMenuView.findViewById(R.id.browse_name);
		clickLickIv  = (ImageView)mMenuView.findViewById(R.id.click_lick_iv);
		commontIv = (ImageView)mMenuView.findViewById(R.id.commont_iv);
		relayIv = (ImageView)mMenuView.findViewById(R.id.relay_iv);
		browse = (LinearLayout) mMenuView.findViewById(R.id.browse);
		action = (LinearLayout) mMenuView.findViewById(R.id.action);
		bg = mMenuView.findViewById(R.id.bg);
		line = mMenuView.findViewById(R.id.line);
	}
	
	/**
	 * Looks up the view with id menuType in the popup layout, which must be an ImageView, attaches
	 * the listener and makes it visible; calling it again for the same id replaces the listener.
	 */
	public void addPopupMenu(int menuType,View.OnClickListener listener){
		ImageView ll_select = null;
		if (null ==ll_select) {
			ll_select = (ImageView) mMenuView.findViewById(menuType);
			ll_select.setOnClickListener(listener);
		}
		ll_select.setVisibility(View.VISIBLE);
	 }
	
	/**
	 * Both animations scale about the view's center over 200ms and keep their end state, so the
	 * icon holds at 1.6x between the two and ends at normal size.
	 */
	private void initAnimation() {
		scaleBigAnimation = new ScaleAnimation(1.0f, 1.6f, 1.0f, 1.6f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); 
		scaleBigAnimation.setDuration(200);
		scaleBigAnimation.setFillAfter(true);
		
		scaleSmallAnimation = new ScaleAnimation(1.6f, 1.0f, 1.6f, 1.0f, 
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f); 
		scaleSmallAnimation.setDuration(200);
		scaleSmallAnimation.setFillAfter(true);
		
	}
	
	/**
	 *  动画
	 */
	public void startAnimation(){
		// Shows the icon for the opposite of islike, previewing the toggled state while the
		// animation plays.
		if(!islike){
			clickLickIv.setBackgroundResource(R.drawable.like_friend);
		}else{
			clickLickIv.setBackgroundResource(R.drawable.selector_click_a_like);
		}
		// The grow animation's end starts the shrink, and the shrink's end dismisses, so the popup
		// closes about 400ms after this call; the listeners are attached after the start call,
		// which works because they are only invoked at the end.
		clickLickIv.startAnimation(scaleBigAnimation);
		scaleBigAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {}
			public void onAnimationRepeat(Animation arg0) {}
			public void onAnimationEnd(Animation arg0) {
				clickLickIv.startAnimation(scaleSmallAnimation);
			}
		});
		
		scaleSmallAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation arg0) {}
			public void onAnimationRepeat(Animation arg0) {}
			public void onAnimationEnd(Animation arg0) {
				dismiss();
			}
		});
		
	}
}
