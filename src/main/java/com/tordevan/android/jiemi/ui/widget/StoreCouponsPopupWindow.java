/*
 * Full-screen coupon popup inflated from store_coupons_pop with a dimmed background. The
 * constructor has to call findView before wiring the close button, since close is only assigned
 * there; after that, tapping the close area or anywhere above store_coupon_pop_ll dismisses it,
 * and addPopupMenu lets the caller attach actions to other LinearLayout entries by id.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.tordevan.android.jiemi.R;

public class StoreCouponsPopupWindow extends PopupWindow {
    private View mMenuView;
    private LinearLayout close;

    public StoreCouponsPopupWindow(Activity context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.store_coupons_pop, null);

        findView();

        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.FILL_PARENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.dis_pop);
        // 实例化一个ColorDrawable颜色为半透明 0xb0000000
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Dismisses only on ACTION_UP with y above store_coupon_pop_ll's top edge in
                // mMenuView coordinates; with that top at 700 px, a lift at y=200 closes it. Every
                // touch is consumed.
                int height = mMenuView.findViewById(R.id.store_coupon_pop_ll).getTop();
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
                StoreCouponsPopupWindow.this.dismiss();
            }
        });
    }

    /**
     * Assigns close, which the constructor's close listener dereferences.
     */
    public void findView() {
        close = (LinearLayout)mMenuView.findViewById(R.id.close);
    }

    /**
     * btnId must name a LinearLayout in store_coupons_pop; it receives the listener and is made
     * visible.
     */
    public void addPopupMenu(int btnId, View.OnClickListener listener) {
        LinearLayout ll_select = null;
        if (ll_select == null) {
            ll_select = (LinearLayout) mMenuView.findViewById(btnId);
            ll_select.setOnClickListener(listener);
        }
        ll_select.setVisibility(View.VISIBLE);
    }
}
