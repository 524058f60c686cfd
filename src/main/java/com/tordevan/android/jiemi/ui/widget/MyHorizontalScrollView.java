package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.QBSessionVO;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;

import java.util.List;

/**
 * Horizontal tab strip built from a radio group. Each tab and the indicator image are one third of
 * the screen wide, so three tabs fill the screen and any more scroll.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	/** The m context. */
	private Context mContext;
	
	/** The m navigation radio group. */
	private RadioGroup mNavRadioGroup;
	
	/** The m navigation image view. */
	private ImageView mNavImageView;
	
	/** The m title. */
	private String[] mTabTitle;
	
	private int indicatorWidth;
	
	/**
	 * Instantiates a new my horizontal scroll view.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 * @param defStyle the def style
	 */
	public MyHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView();
	}

	/**
	 * Instantiates a new my horizontal scroll view.
	 *
	 * @param context the context
	 * @param attrs the attrs
	 */
	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initView();
	}

	/**
	 * Instantiates a new my horizontal scroll view.
	 *
	 * @param context the context
	 */
	public MyHorizontalScrollView(Context context) {
		super(context);
		mContext = context;
		initView();
	}
	
	/**
	 * Inits the view.
	 */
	private void initView(){
		View.inflate(mContext, R.layout.layout_horizontal_scrollview, this);
		mNavImageView = (ImageView) findViewById(R.id.iv_nav_indicator);
		mNavRadioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
		
		// With a 1080 px wide screen, this gives 360 px for the indicator and for each tab set in
		// initNavigationHSV.
		indicatorWidth = DeviceConfig.getDevice(mContext).getWidth()/3;
		ViewGroup.LayoutParams cursor_Params = mNavImageView.getLayoutParams();
		cursor_Params.width = indicatorWidth;
		mNavImageView.setLayoutParams(cursor_Params);
	}
	
	/**
	 * Sets the tab title and img.
	 *
	 * @param tabTitle the new tab title and img
	 */
	public void setTabTitleAndImg(String[] tabTitle, int[] drawableId){
		mTabTitle = tabTitle;
		initNavigationHSV(drawableId);
	}
	
	/**
	 * Inits the navigation hsv.
	 */
	private void initNavigationHSV(int[] drawableId) {
		mNavRadioGroup.removeAllViews();

		// tabTitle must hold at least one entry, because the first child is checked after the
		// loop. Earlier tabs are removed first, so repeated calls replace the tabs rather than
		// append to them.
		for (int i = 0; i < mTabTitle.length; i++) {
			RadioButton rb = (RadioButton) View.inflate(mContext,R.layout.nav_radiogroup_item, null);
			// The id equals the tab index, so the checked id given to the change listener is the
			// tab position.
			rb.setId(i);
			rb.setText(mTabTitle[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));
			// drawableId must be at least as long as tabTitle, or this index throws
			// ArrayIndexOutOfBoundsException.
			Drawable drawable= getResources().getDrawable(drawableId[i]);  
            // setCompoundDrawables draws nothing unless the drawable has bounds. Here they are its
            // own minimum size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());  
			rb.setCompoundDrawables(drawable, null, null,null);
			mNavRadioGroup.addView(rb);
		}
		((RadioButton) mNavRadioGroup.getChildAt(0)).setChecked(true);
	}

	/**
	 * Opens the section page for the checked tab.
	 *
	 * @param clazz the activity class to open
	 * @param sessionVO the sessions passed to the section page
	 */
	public void setOnTitleClick(Class clazz, final List<QBSessionVO> sessionVO){
		// Register this after setTabTitleAndImg if the initial check of tab 0 should not open a
		// page. That check only reaches a listener that is already set.
		mNavRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedPosition) {
				IntentManager.goSectionActivity(clazz, mContext, sessionVO, checkedPosition, null);
			}
		});
	}

	public void setBottomLineVisibility(boolean visibility){
		if(visibility){
			mNavImageView.setVisibility(View.VISIBLE);
		}else{
			mNavImageView.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Tabs must already be added, otherwise child 0 is null.
	 */
	public void setFristTitleBackgroundVisibility(){
		mNavRadioGroup.getChildAt(0).setBackgroundResource(R.drawable.btn_red_round_normal);
	}
	
}
