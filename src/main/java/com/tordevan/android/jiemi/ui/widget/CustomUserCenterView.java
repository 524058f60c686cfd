/*
 * A user-center menu entry made of an icon, a title and a small indicator dot; when inflated from
 * XML, the icon and title are read from the selfcenter attributes.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

/**
 * 我的  布局   包括 提示点
 */
public class CustomUserCenterView extends LinearLayout {

    private ImageView iconIv;
    private ImageView pointIv;
    private TextView name;

    public CustomUserCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View.inflate(context, R.layout.custom_user_center_view_layout, this);
        iconIv = (ImageView) findViewById(R.id.user_center_img);
        // The indicator dot whose visibility setPointV controls.
        pointIv = (ImageView) findViewById(R.id.user_center_img_num);
        name = (TextView) findViewById(R.id.name);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.selfcenter);
        // Index 1 of the styleable holds the icon and index 0 the title. A value of -1 marks an
        // attribute that was not given, and then the layout's own image or text stays.
        int iconResId = typedArray.getResourceId(1, -1);
        int titleResId = typedArray.getResourceId(0, -1);
        // Recycling is safe here because both ids have already been copied into ints.
        typedArray.recycle();
        if (iconResId != -1) {
            iconIv.setBackgroundResource(iconResId);
        }
        if (titleResId != -1) {
            name.setText(titleResId);
        }
    }

    public void setPointV(int size) {
        // Only a value of exactly 1 shows the dot; 0, 2 or any other value hides it.
        if (size == 1) {
            pointIv.setVisibility(View.VISIBLE);
        } else {
            pointIv.setVisibility(View.GONE);
        }
    }

    public void setText(int textRes) {
        // 0 is never a valid resource id, so passing it keeps the current title.
        if (textRes != 0) {
            name.setText(textRes);
        }
    }
}
