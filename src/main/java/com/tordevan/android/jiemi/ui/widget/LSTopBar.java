/*
 * Inflates a fixed bar layout holding three ViewStubs, for left navigation, right navigation and
 * title. Each stub is inflated the first time its enable method is called with true. A flag per
 * stub records that it has been replaced, and later calls reuse the stored TextView, changing only
 * its text, drawable and visibility. The bar itself listens for clicks on every inflated view and
 * forwards each click by view id to one of three optional callbacks, which callers register with
 * the setters.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class LSTopBar extends LinearLayout implements View.OnClickListener {
    private static final String tag = "LSTopBar";

    private Context mContext;

    /**
     * Found in init; each is inflated at most once, guarded by the matching flag below.
     */
    private ViewStub mStubLeftNav;
    private ViewStub mStubRightNav;
    private ViewStub mStubTitle;

    /**
     * Set once the stub is inflated. A ViewStub leaves its parent when it inflates, so a second
     * inflate of the same stub would throw.
     */
    private boolean mIsLeftNavInflate = false;
    private boolean mIsRightNavInflate = false;
    private boolean mIsTitleInflate = false;

    /**
     * Null until the matching stub is inflated, so disabling before any enable does nothing.
     */
    private TextView mTxtNormalName;
    private TextView mTxtNavLeft;
    private TextView mTxtNavRight;

    private OnBackListener mNavLeftListener;
    private OnNavRightListener mNavRightListener;

    private OnTitleListener mTitleListener;

    public LSTopBar (Context context) {
        super(context);
        init(context);
    }

    public LSTopBar (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public LSTopBar (Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflating with this as root attaches the layout's children to the bar, so the stubs can be
     * found by id right after.
     */
    private void init (Context context) {
        mContext = context;
        inflate(mContext, R.layout.layout_top_bar, this);
        mStubLeftNav = (ViewStub) findViewById(R.id.content_top_id_nav_left);
        mStubRightNav = (ViewStub) findViewById(R.id.content_top_id_nav_right);
        mStubTitle = (ViewStub) findViewById(R.id.content_top_id_title);
    }

    /**
     * Each of these three helpers calls its callback only when one is registered, so a click with
     * no listener is ignored.
     */
    private void navLeft () {
        if (mNavLeftListener != null) {
            mNavLeftListener.onBack();
        }
    }

    private void navRight () {
        if (mNavRightListener != null) {
            mNavRightListener.onNavRight();
        }
    }

    private void title () {
        if (mTitleListener != null) {
            mTitleListener.onTitle();
        }
    }

    @Override
    public void onClick (View v) {
        // The ids are those of the views inflated from the stubs; any other id is ignored.
        switch (v.getId()) {
        case R.id.content_top_id_nav_left_name:
            navLeft();
            break;

        case R.id.content_top_id_nav_right_name:
            navRight();
            break;

        case R.id.content_top_id_title_normal_name:
            title();
            break;

        default:
            break;
        }
    }

    /**
     * Resource ids of zero or below are treated as no text, and the String overload turns that
     * into an empty title.
     */
    public void enableNormalTitle (boolean enable, int strId) {
        if (strId <= 0) {
            enableNormalTitle(enable, null);
        }
        else {
            enableNormalTitle(enable, mContext.getString(strId));
        }
    }

    /**
     * Enable TopBar normal title style
     *
     * @param title
     *        max length is 8, other text replace with 3 points "...".
     */
    public void enableNormalTitle (boolean enable, String title) {
        // The first enable inflates the title stub; later calls only update the text and
        // visibility.
        if (enable) {
            if (false == mIsTitleInflate) {
                mStubTitle.setLayoutResource(R.layout.layout_content_top_title_normal);
                mTxtNormalName = (TextView) mStubTitle.inflate();
                mTxtNormalName.setOnClickListener(this);

                mIsTitleInflate = true;
            }

            if (null != mTxtNormalName) {
                // Null becomes empty, and more than 8 characters are cut to the first 8 plus
                // "...": "ABCDEFGHIJ" shows "ABCDEFGH...".
                String t = StringUtil.nullToEmpty(title);
                if (t.length() > 8) {
                    t = t.substring(0, 8) + "...";
                }

                mTxtNormalName.setText(t);
                mTxtNormalName.setVisibility(VISIBLE);
            }
        }
        else {
            // Hiding keeps the view and its text, and a later enable reuses them.
            if (null != mTxtNormalName) {
                mTxtNormalName.setVisibility(GONE);
            }
        }
    }

    /**
     * Shows the left view with the default back icon, reapplied on every enable; disabling only
     * hides the view.
     */
    public void enableBack (boolean enable) {

        if (enable) {
            if (false == mIsLeftNavInflate) {
                mStubLeftNav.setLayoutResource(R.layout.layout_content_top_nav_left);
                mTxtNavLeft = (TextView) mStubLeftNav.inflate();
                mTxtNavLeft.setOnClickListener(this);

                mIsLeftNavInflate = true;
            }

            if (null != mTxtNavLeft) {
                Drawable draw = getResources().getDrawable(R.drawable.btn_back_normal);
                // setCompoundDrawables draws with the bounds already set on the drawable, so they
                // are set to its minimum size first.
                draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
                mTxtNavLeft.setCompoundDrawables(draw, null, null, null);
                mTxtNavLeft.setVisibility(VISIBLE);
            }
        }
        else {
            if (null != mTxtNavLeft) {
                mTxtNavLeft.setVisibility(GONE);
            }
        }
    }

    /**
     * Works like enableBack(boolean) but with the caller's icon; an id of zero or below keeps
     * whatever icon the view already has.
     */
    public void enableBack (boolean enable, int drawable) {
        if (enable) {
            if (false == mIsLeftNavInflate) {
                mStubLeftNav.setLayoutResource(R.layout.layout_content_top_nav_left);
                mTxtNavLeft = (TextView) mStubLeftNav.inflate();
                mTxtNavLeft.setOnClickListener(this);

                mIsLeftNavInflate = true;
            }

            if (null != mTxtNavLeft) {
                if (drawable > 0) {
                    Drawable draw = getResources().getDrawable(drawable);
                    draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
                    mTxtNavLeft.setCompoundDrawables(draw, null, null, null);
                }

                mTxtNavLeft.setVisibility(VISIBLE);
            }
        }
        else {
            if (null != mTxtNavLeft) {
                mTxtNavLeft.setVisibility(GONE);
            }
        }
    }

    /**
     * Ids of zero or below become an empty label through the String overload.
     */
    public void enableRightNav (boolean enable, int strId) {
        if (strId <= 0) {
            enableRightNav(enable, null);
        }
        else {
            enableRightNav(enable, mContext.getString(strId));
        }
    }

    public void enableRightNav (boolean enable, String rightNav) {
        if (enable) {
            if (false == mIsRightNavInflate) {
                mStubRightNav.setLayoutResource(R.layout.layout_content_top_nav_right);
                mTxtNavRight = (TextView) mStubRightNav.inflate();

                // This minimum width is set only if this overload inflates the stub; if another
                // right-nav method inflated it first, that method's setting stays.
                int minWidth = (int) mContext.getResources().getDimension(R.dimen.top_bottom_height);
                mTxtNavRight.setMinWidth(minWidth);
                mTxtNavRight.setOnClickListener(this);

                mIsRightNavInflate = true;
            }

            if (null != mTxtNavRight) {
                String t = StringUtil.nullToEmpty(rightNav);
                // The right label keeps at most 6 characters: "Settings1" shows "Settin...".
                if (t.length() > 6) {
                    t = t.substring(0, 6) + "...";
                }
                mTxtNavRight.setText(t);

                mTxtNavRight.setVisibility(VISIBLE);
            }
        }
        else {
            if (null != mTxtNavRight) {
                mTxtNavRight.setVisibility(GONE);
            }
        }
    }

    /**
     * Shows the right view with an icon and leaves its text as it is. With an id of zero or below,
     * neither the icon nor the visibility changes.
     */
    public void enableRightDrawableNav (boolean enable, int drawableId) {
    	if (enable) {
            if (false == mIsRightNavInflate) {
                mStubRightNav.setLayoutResource(R.layout.layout_content_top_nav_right);
                mTxtNavRight = (TextView) mStubRightNav.inflate();
                mTxtNavRight.setOnClickListener(this);

                mIsRightNavInflate = true;
            }

            if (null != mTxtNavRight && drawableId > 0) {
                    Drawable drawable = getResources().getDrawable(drawableId);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTxtNavRight.setCompoundDrawables(drawable, null, null, null);
                
                mTxtNavRight.setVisibility(VISIBLE);
            }
        }
        else {
            if (null != mTxtNavRight) {
                mTxtNavRight.setVisibility(GONE);
            }
        }
    }
    /**
     * 
     * @param radio  缩放多少倍
     */
    public void enableRightNav(boolean enable, String rightNav, int drawableId, int radio) {
        // Sets the right view's text, using the same 6-character cut, and its icon scaled down by
        // radio. The minimum width comes from the larger dimension when this call inflates the
        // stub.
        if (enable) {
            if (false == mIsRightNavInflate) {
                mStubRightNav.setLayoutResource(R.layout.layout_content_top_nav_right);
                mTxtNavRight = (TextView) mStubRightNav.inflate();

                int minWidth = (int) this.getResources().getDimension(R.dimen.top_bottom_width_big);
                mTxtNavRight.setMinWidth(minWidth);
                mTxtNavRight.setOnClickListener(this);

                mIsRightNavInflate = true;
            }

            if (null != mTxtNavRight) {
                String t = StringUtil.nullToEmpty(rightNav);
                if (t.length() > 6) {
                    t = t.substring(0, 6) + "...";
                }
                mTxtNavRight.setText(t);
                mTxtNavRight.setVisibility(VISIBLE);

                if (drawableId > 0) {
                    Drawable drawable = getResources().getDrawable(drawableId);
                    // Integer division by radio, so radio 2 turns a 48x48 icon into 24x24; radio
                    // must not be zero.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth() / radio, drawable.getMinimumHeight() / radio ); // 缩放图片自定义大小
                    mTxtNavRight.setCompoundDrawables(drawable, null, null, null);
                }
            }
        } else {
            if (null != mTxtNavRight) {
                mTxtNavRight.setVisibility(GONE);
            }
        }
    }
    /**
     * Does nothing before the right view is inflated. Forbidding turns off clicks and greys the
     * text; allowing restores clicks with white text.
     */
    public void forbidRightNav(boolean isForbid) {
        if (null != mTxtNavRight) {
            if ( isForbid) {
                mTxtNavRight.setClickable(false);
                mTxtNavRight.setTextColor(Color.GRAY);
            }
            else {
                mTxtNavRight.setClickable(true);
                mTxtNavRight.setTextColor(Color.WHITE);
            }
        }
    }
    /**
     * Each setter replaces the previous callback; null turns off that button's callback.
     */
    public void setOnBackListener (OnBackListener listener) {
        mNavLeftListener = listener;
    }

    public void setOnNavRightListener (OnNavRightListener listener) {
        mNavRightListener = listener;
    }

    public void setOnTitleListener (OnTitleListener listener) {
        mTitleListener = listener;
    }

    public interface OnBackListener {
        public void onBack ();
    }

    public interface OnNavRightListener {
        public void onNavRight ();
    }

    public interface OnTitleListener {
        public void onTitle ();
    }
}
