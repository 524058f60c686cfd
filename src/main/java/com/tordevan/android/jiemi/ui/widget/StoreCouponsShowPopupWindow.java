/*
 * Builds a full-screen, dimmed popup menu of coupon actions from the store_coupons_show_pop
 * layout, and hides some rows according to the type passed to the constructor. The constructor
 * inflates the layout, binds the views through findView, applies the type, then sets up the window
 * and its dismiss handlers. Callers attach actions with addPopupMenu, which looks a row up by id,
 * sets its listener and forces it visible.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

/**
 * 店铺优惠券操作的弹出popupwindow界面.
 */
public class StoreCouponsShowPopupWindow extends PopupWindow
{
    private View       mMenuView;

    private TextView   send, checkDetial, stopActive, close;

    private View       line1, line3;

    private int        type;

    /**
     * Description: 构造函数.
     * 
     * @param context
     *            上下文
     * @param i
     *            类型，决定隐藏哪些按钮
     */
    public StoreCouponsShowPopupWindow(Context context, int i)
    {
        super(context);
        this.type = i;
        final LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.store_coupons_show_pop, null);

        // findView must run before the type checks, because it assigns the fields they hide. Type
        // 1 hides only send and line1, type 2 also hides stopActive and line3, and any other value
        // leaves every row shown.
        findView();
        if(i==1){
            send.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
        }else if(i==2){
            send.setVisibility(View.GONE);
            stopActive.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);
        }

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.dis_pop);
        // 0xb0000000 is an ARGB colour for translucent black, so the content behind the
        // full-screen window shows through dimmed.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        // 点击菜单上方的空白区域时关闭弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // The handler returns true for every event, so it consumes all touches on the root
                // view. Only an ACTION_UP whose y lies above the top of line0, the empty area over
                // the menu, dismisses the window.
                int height = mMenuView.findViewById(R.id.line0).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    if (y < height)
                    {
                        dismiss();
                    }
                }
                return true;
            }

        });
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View arg0)
            {
                dismiss();
            }
        });
    }

    public void findView()
    {
        line1 = mMenuView.findViewById(R.id.line1);
        line3 = mMenuView.findViewById(R.id.line3);
        send = (TextView) mMenuView.findViewById(R.id.send);
        checkDetial = (TextView) mMenuView.findViewById(R.id.check_detial);
        stopActive = (TextView) mMenuView.findViewById(R.id.stop_active);
        close = (TextView) mMenuView.findViewById(R.id.close_pop);
    }

    public void addPopupMenu(int id, View.OnClickListener onClickListener)
    {
        // The row is looked up on every call, so calling again with the same id replaces its
        // listener. It also makes visible a row that the type had hidden.
        TextView ll_select = null;
        if (ll_select == null)
        {
            ll_select = (TextView) mMenuView.findViewById(id);
            ll_select.setOnClickListener(onClickListener);
        }

        ll_select.setVisibility(View.VISIBLE);
    }

}
