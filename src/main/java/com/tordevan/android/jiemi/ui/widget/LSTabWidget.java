/*
 * Builds a horizontal tab bar with one equal-width tab per entry of the tab-name string array.
 * Each tab is inflated from the same item layout and holds an icon check box, a checked label, a
 * count text and a dot image. Parallel lists keep those child views in tab order, so every public
 * method addresses a tab by the same index. A tab click is accepted only while the main activity's
 * comment view is gone: it restyles all tabs through setTabBarDisplay and then reports the index
 * to the registered listener.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class LSTabWidget extends LinearLayout {
    private static final String tag = "MyTabWidget";
    /**
     * Loaded in init, and its length sets how many tabs are built; entry i is the label of tab i.
     */
    private CharSequence[] mLabels;
    // TabItem's drawable.
    private int[] mDrawableIds = { R.drawable.main_tab_home,
    								R.drawable.main_tab_flash,
    								R.drawable.main_tab_discovery,
                                    R.drawable.main_tab_message,
                                    R.drawable.main_tab_user };

    /**
     * Filled together in init in tab order, so index i in every list belongs to the same tab.
     */
    private List<CheckedTextView> mCheckedTVs = new ArrayList<CheckedTextView>();
    private List<CheckBox> mCheckBoxes = new ArrayList<CheckBox>();
    private List<View> mTabViews = new ArrayList<View>();
    private List<TextView> mTextViews = new ArrayList<TextView>();
    private List<ImageView> mPointViews = new ArrayList<ImageView>(); 
    private OnTabSelectedListener mTabListener;

    /**
     * setIndicateDisplay shows counts above this as "99+".
     */
    private static final int MAX_COUNT = 99;

    public LSTabWidget (Context context) {
        super(context);
        init(context);
    }

    public LSTabWidget (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Both constructors call this before any setter can run, so the lists are already filled when
     * callers pass an index.
     */
    private void init (final Context context) {
        setOrientation(HORIZONTAL);
        setBackgroundResource(R.drawable.common_btn_selector);

        mLabels = getResources().getStringArray(R.array.main_tab_name);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Zero width with weight 1 splits the bar's width evenly among the tabs; one params object
        // is shared by every child.
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        params.gravity = Gravity.CENTER;

        int size = mLabels.length;
        for (int i = 0; i < size; i++) {
            // A final copy, so each click listener captures its own tab position.
            final int index = i;
            View view = inflater.inflate(R.layout.tab_item, null);
            
            CheckBox checkBox = (CheckBox) view.findViewById(R.id.tab_item_img);
            checkBox.setBackgroundResource(mDrawableIds[i]);

            CheckedTextView textView = (CheckedTextView) view.findViewById(R.id.item_name);
            textView.setText(mLabels[index]);
            
            TextView textView_num = (TextView) view.findViewById(R.id.message_item_new_cnt);
            // The count starts empty until setIndicateDisplay writes one.
            textView_num.setText("");
            
            ImageView pointIv = (ImageView) view.findViewById(R.id.tab_item_point);
            mPointViews.add(pointIv);
            
            addView(view, params);
            mCheckedTVs.add(textView);
            mCheckBoxes.add(checkBox);
            mTabViews.add(view);
            mTextViews.add(textView_num);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                	
                    // While the comment view is showing, clicks do nothing: neither the styling
                    // nor the listener runs.
                    if (MainFragmentActivity.commentView.getVisibility() == View.GONE) {
						setTabBarDisplay(context, index);
						if (mTabListener != null) {
							mTabListener.onTabSelected(index);
						}
					}
                }
            });
        }
    }

    /**
     * Writes the count into the tab's count view and shows or hides it; indexes at or past the tab
     * count are ignored. For example, 150 shows "99+" and 5 shows "5".
     */
    public void setIndicateDisplay(Context context, int index, boolean show, long indicate) {
        int size = mTextViews.size();
        if (size > index) {
            TextView txtTabIndicate = mTextViews.get(index);
            if (indicate > MAX_COUNT) {
                txtTabIndicate.setText("99+");
            } else {
                txtTabIndicate.setText(indicate + "");
            }
            txtTabIndicate.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides one tab's dot; indexes at or past the tab count are ignored.
     */
    public void setRedPonitDisplay(int index, boolean show) {
        int size = mPointViews.size();
        if (size > index) {
           ImageView ivPointView = mPointViews.get(index);
            ivPointView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Checks only the tab at checkedId and colours its label rgb(245, 28, 98). Every other tab is
     * unchecked and greyed to rgb(127, 127, 127). The click handler calls this before notifying
     * the listener, and callers can use it directly to set the starting tab.
     */
    public void setTabBarDisplay(Context context, int checkedId) {
        int size = mDrawableIds.length;

        for (int i = 0; i < size; i++) {
            if (i == checkedId) {
                LogUtil.i(tag, mLabels[checkedId] + " is selected...");

                mCheckBoxes.get(i).setChecked(true);
                mCheckedTVs.get(i).setChecked(true);
                mCheckedTVs.get(i).setTextColor(Color.rgb(245, 28, 98));
            }
            else {
                mCheckBoxes.get(i).setChecked(false);
                mCheckedTVs.get(i).setChecked(false);
                mCheckedTVs.get(i).setTextColor(Color.rgb(127, 127, 127));
            }
        }
    }

    /**
     * Keeps the measured width unless the parent gives an exact larger one, and keeps the height
     * at least the background's intrinsic height. For example, an AT_MOST height of 200 with a
     * 96-pixel background gives 96, while EXACTLY 120 gives 120.
     */
    @Override
    protected void onMeasure (int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int widthWant = 0;
        if (widthMode == MeasureSpec.EXACTLY) {
            widthWant = widthSize;
        }

        int heightWant = 0;
        if (heightMode == MeasureSpec.EXACTLY) {
            heightWant = heightSize;
        }

        widthWant = Math.max(getMeasuredWidth(), widthWant);
        heightWant = Math.max(getBackground().getIntrinsicHeight(), heightWant);
        setMeasuredDimension(widthWant, heightWant);
    }

    /**
     * Only one listener is held; a new call replaces it, and null stops notifications.
     */
    public void setOnTabSelectedListener (OnTabSelectedListener listener) {
        mTabListener = listener;
    }

    public interface OnTabSelectedListener {
        public void onTabSelected (int index);
    }
}
