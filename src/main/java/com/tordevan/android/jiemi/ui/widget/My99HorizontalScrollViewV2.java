/*
 * Builds a scrollable strip of text tabs, one per NoticeVO, each opening Section99Activity when
 * clicked. It uses plain TextViews and click listeners rather than a RadioGroup. setTabTitleAndImg
 * stores the buttons and resets the image targets. addTexts then chooses tab widths and calls
 * addText for each position in order. addText records a session, adds the tab, and starts loading
 * its remote icon. The session list is shared by every tab's click handler and is handed to the
 * listener once all tabs exist, so setListener must come first.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.NoticeVO;
import com.tordevan.android.jiemi.data.domain.bizentity.Section99SessionVO;
import com.tordevan.android.jiemi.ui.activity.Section99Activity;
import com.tordevan.android.jiemi.ui.adapter.OnSectionInitListener;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class My99HorizontalScrollViewV2 extends HorizontalScrollView{
	private LinearLayout textsContainer;
	private Context mContext;
	private LinearLayout.LayoutParams tvLayoutParams;
	private List<NoticeVO> buttons;
	private RadioGroup mNavRadioGroup;
	private OnSectionInitListener mListener;
	private int drawableId[];
	private List<ImageView> imgViews;
	private ImageLoader imageLoader;
	private int imgWidth;
	private List<Section99SessionVO> sessionVO;
	private static final int MIN_COUNT = 4;
	
	public My99HorizontalScrollViewV2(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.mContext = context;
		initView();
	}
	public void initView() {
		// Stretches the container to the viewport, so weighted tabs fill the screen when they do
		// not overflow.
		setFillViewport(true);
		setWillNotDraw(false);
		
		textsContainer = new LinearLayout(mContext);
		textsContainer.setOrientation(LinearLayout.HORIZONTAL);
		textsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		textsContainer.setGravity(Gravity.CENTER_VERTICAL);
		addView(textsContainer);
		
		// This is a default only. addTexts replaces it for each new list of buttons.
		tvLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		 
		imageLoader = ImageLoader.getInstance();
		
		imgWidth = JMiUtil.dip2px(mContext, 40);
		drawableId = Section99Activity.tagTileDrawableId;
	}
	
	private void addTexts() {
		textsContainer.removeAllViews();
		// A fresh list is built on each rebuild. Click handlers read this field when clicked, and
		// the old tabs are removed above.
		sessionVO = new ArrayList<Section99SessionVO>();
		// With more than four buttons, each tab is a fixed quarter of the screen and the rest
		// scroll. For example, 1080 / 4 = 270 px. Otherwise the tabs share the width evenly.
		if(buttons.size() > MIN_COUNT) {
			// The fixed width is the device width divided by MIN_COUNT, so the strip scrolls past
			// four tabs.
			tvLayoutParams = new LinearLayout.LayoutParams(DeviceConfig.getDevice(mContext).getWidth() / MIN_COUNT, LayoutParams.WRAP_CONTENT);
		} else {
			tvLayoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
		}
		
		for(int i = 0; i < buttons.size(); i ++)  {
			addText(i);
		}
		
		// Called only after every tab and session has been added.
		mListener.initSection99Data(sessionVO);
	}
	
	private void addText(final int position) {
		// addText runs in ascending order, so this session lands at index position and mirrors its
		// button.
		Section99SessionVO Section99SessionVO = new Section99SessionVO();
		Section99SessionVO.setName(buttons.get(position).getTitle());
		Section99SessionVO.setValue(buttons.get(position).getValue());
		Section99SessionVO.setType(buttons.get(position).getType());
		Section99SessionVO.setEvent(buttons.get(position).getEvent());
		sessionVO.add(Section99SessionVO);
		
		final TextView tv = new TextView(mContext);
		tv.setBackgroundResource(android.R.color.white);
		tv.setText(buttons.get(position).getTitle());
		tv.setTextColor(getResources().getColor(R.color.common_gray_middle));
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(14);
		tv.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.selection99_bar_drawpadding));
		tv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Matching is by index, since sessionVO mirrors buttons. For example, types [1, 4,
				// 1] clicked at tab 2 give [s0, s2] with index 1. A tab of any other type never
				// matches, so its index stays 0.
				if(buttons.get(position).getType() != 4) {
					List<Section99SessionVO> sessionVOs = new ArrayList<>();
					int index = 0;
					for(int i = 0; i < sessionVO.size(); i++) {
						if(sessionVO.get(i).getType() == 1) {
							if(i == position) {
								index = sessionVOs.size();
							}
							sessionVOs.add(sessionVO.get(i));
						}
					}
					IntentManager.goSectionActivity(Section99Activity.class, mContext, sessionVOs, index, buttons.get(position).getValue());
				} else {
					List<Section99SessionVO> sessionVOs = new ArrayList<>();
					// A type-4 tab opens only its own session.
					sessionVOs.add(sessionVO.get(position));
					IntentManager.goSectionActivity(Section99Activity.class, mContext, sessionVOs, 0, buttons.get(position).getValue());
				}
			}
		});
		// Every tab shares the same tvLayoutParams chosen in addTexts.
		textsContainer.addView(tv, position, tvLayoutParams);
		ImageView imageView = new ImageView(this.getContext());
		// imgViews is created in setTabTitleAndImg, and it is filled in order, so get(position) is
		// this tab's target.
		imgViews.add(imageView);
		// drawableId needs an entry for every position.
		Drawable drawable = getResources().getDrawable(drawableId[position]);
		drawable.setBounds(0, 0, imgWidth, imgWidth);
		tv.setCompoundDrawables(null, drawable, null, null);
		imageLoader.displayImage(buttons.get(position).getImgUrl(), imgViews.get(position), new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				BitmapDrawable bitmapDrawable = new BitmapDrawable(loadedImage);
				bitmapDrawable.setBounds(0, 0, imgWidth, imgWidth);
				tv.setCompoundDrawables(null, bitmapDrawable, null, null);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
	}
	
	public void setListener(OnSectionInitListener listener) {
		this.mListener = listener;
	}

	public void setTabTitleAndImg(List<NoticeVO> buttons) {
		this.buttons = buttons;
		// Must exist before addTexts, because each addText appends to it.
		imgViews = new ArrayList<ImageView>(buttons.size());
		addTexts();
	}
	
	public void setFristTitleBackgroundVisibility() {
		// Needs at least one tab, since getChildAt(0) returns null on an empty container.
		textsContainer.getChildAt(0).setBackgroundResource(R.drawable.btn_red_round_normal);
	}
}
