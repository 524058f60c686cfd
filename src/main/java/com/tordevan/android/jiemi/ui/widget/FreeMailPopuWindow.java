/*
 * Full-screen popup showing one FreeMailVO's name and active period, each formatted through a
 * string resource. It dims the screen behind its content and closes when the close label is tapped
 * or a touch is released above the content region. Layout, listeners and text are all set up in
 * the constructor, so the caller only needs to show it.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.FreeMailVO;

public class FreeMailPopuWindow extends PopupWindow {

    private View mMenuView;
    private TextView close;
    private TextView freeMailName;
    private TextView freeMailTime;

    public FreeMailPopuWindow(Activity context, FreeMailVO freeMailVo) {

        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the popup owns the view; findView must run next, since
        // it searches mMenuView.
        mMenuView = inflater.inflate(R.layout.free_mail_pop, null);
        findView();
        // The width is the display width in pixels, and the height is MATCH_PARENT, so the popup
        // covers the screen.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(mMenuView);
        this.setWidth(w);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.dis_pop);
        // Translucent black ARGB background that dims the screen behind the content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The top of R.id.linear marks the boundary. A release above it closes the popup:
                // with a top of 500, releasing at y 200 closes it. Returning true consumes every
                // touch.
                int height = mMenuView.findViewById(R.id.linear).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // R.string.store takes the name as its format argument; activity_time takes the start and
        // end strings in that order.
        freeMailName.setText(context.getResources().getString(R.string.store, freeMailVo.getName()));
        freeMailTime.setText(context.getResources().getString(R.string.activity_time, freeMailVo.getStartStr(), freeMailVo.getEndStr()));
    }


    public void findView() {
        close = (TextView) mMenuView.findViewById(R.id.close);
        freeMailName = (TextView) mMenuView.findViewById(R.id.free_mail_name);
        freeMailTime = (TextView) mMenuView.findViewById(R.id.free_mail_time);
    }


    /**
     * Looks up a RelativeLayout by id in the popup content, attaches the listener and shows it.
     * The id must refer to a RelativeLayout in the layout, or the cast fails.
     */
    public void addPopupMenu(int resId, View.OnClickListener popItemClickListener) {
        RelativeLayout ll_select = null;
        if (ll_select == null) {
            ll_select = (RelativeLayout) mMenuView.findViewById(resId);
            ll_select.setOnClickListener(popItemClickListener);
        }
        ll_select.setVisibility(View.VISIBLE);
    }
}
