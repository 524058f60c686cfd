/*
 * Builds a menu row with a left icon, a label, an optional right hint used as a red-dot badge, an
 * optional middle image loaded from a URL through Universal Image Loader, and a trailing arrow.
 * The constructor reads CustomMenuItemViewStyle attributes by index, inflates
 * layout_custom_menu_item into a vertical layout, and applies the values. The setters then adjust
 * each part at run time.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CustomMenuItemView extends LinearLayout {

    private Context mContext;

    protected ImageLoader mImageLoader;

    private ImageView mIvLeftImg;
    private TextView mTvText;
    private TextView mTvRightHint;
    private ImageView mIvArrow;
    private ImageView showimg;

    /**
     * Attribute indexes: 0 is the left drawable, 1 the text, 2 the hint size, 3 the hint color
     * (white by default) and 4 the hint enable flag (false by default). Values are read before
     * initView, but they can only be applied after it, since the child views are null until the
     * layout is inflated.
     */
    public CustomMenuItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        this.mContext = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomMenuItemViewStyle);
        Drawable leftImageDrawable = typedArray.getDrawable(0);
        String text = typedArray.getString(1);
        boolean rightHintEnable = typedArray.getBoolean(4, false);
        int rightHintTextColor = typedArray.getColor(3, context.getResources().getColor(
                R.color.common_white));
        float rightHintTextSize = typedArray.getDimension(2, 0f);
        typedArray.recycle();

        initView();

        // Without a drawable the icon is GONE. setLeftDrawable does not change visibility, so it
        // will not bring the icon back.
        if (leftImageDrawable != null) {
            mIvLeftImg.setImageDrawable(leftImageDrawable);
        } else {
            mIvLeftImg.setVisibility(View.GONE);
        }
        mTvText.setText(text);
        // The default 0 keeps the size set in the layout; a nonzero value from getDimension is in
        // pixels, hence COMPLEX_UNIT_PX.
        if(rightHintTextSize != 0f){
            mTvRightHint.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightHintTextSize);
        }
        mTvRightHint.setTextColor(rightHintTextColor);
        mTvRightHint.setVisibility(rightHintEnable ? View.VISIBLE : View.GONE);

        mImageLoader = ImageLoader.getInstance();
    }

    private void initView() {
        View.inflate(mContext, R.layout.layout_custom_menu_item, this);
        mIvLeftImg = (ImageView) findViewById(R.id.iv_menu_item_left);
        mTvText = (TextView) findViewById(R.id.tv_menu_item_text);
        mTvRightHint = (TextView) findViewById(R.id.tv_menu_item_right_hint);
        mIvArrow = (ImageView) findViewById(R.id.iv_menu_item_arrow);
        showimg = (ImageView)findViewById(R.id.showimg);
    }

    /**
     * 设置左侧的图标
     * 
     * @param resId
     */
    public void setLeftDrawable(int resId) {
        mIvLeftImg.setImageResource(resId);
    }

    /**
     * 设置显示的项内文本
     * 
     * @param txt
     */
    public void setItemText(String txt) {
        // A null or blank text is ignored, and the previous label stays.
        if (StringUtil.isNotBlank(txt)) {
            mTvText.setText(txt);
        }
    }

    /**
     * Enabling applies the redpoint background; disabling clears the background and hides the
     * hint. The text is set in both cases.
     */
    public void setRightHintEnable(boolean enable, String txt) {
        if(enable){
            mTvRightHint.setBackgroundResource(R.drawable.redpoint);
        }else{
            setRightHintBgEnable(false);
        }
        mTvRightHint.setVisibility(enable ? View.VISIBLE : View.GONE);
        mTvRightHint.setText(txt);
    }
    
    /**
     * An enabled row with a blank URL shows the image view without loading anything, so it keeps
     * whatever image it held before.
     */
    public void setmidleEnable(boolean enable, String iconUrl) {
    	showimg.setVisibility(enable ? View.VISIBLE : View.GONE);
    	if(enable && StringUtil.isNotBlank(iconUrl)){
    		mImageLoader.displayImage(iconUrl,showimg, Global.mDefaultOptions);
    	}
    }
    
    /**
     * Uses TextView's default unit, scaled pixels, unlike the pixel size applied in the
     * constructor.
     */
    public void setRightHintTextSize(int size){
    	mTvRightHint.setTextSize(size);
    }
    
    /**
     * Passing true does nothing. Passing false clears the background with setBackground on API 16
     * and above, and with setBackgroundDrawable below that.
     */
    public void setRightHintBgEnable(boolean enable){
    	if(!enable){
    		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            	mTvRightHint.setBackground(null);
            } else{
            	mTvRightHint.setBackgroundDrawable(null);
            }
    	}
    }

    /**
     * 箭头是否显示
     * 
     * @param enable
     */
    public void setArrowEnable(boolean enable) {
        mIvArrow.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

}
