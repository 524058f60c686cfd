/*
 * Full-screen popup that lists OrderConfirmPopVO rows through an adapter, with currentStore handed
 * to the adapter. Tapping a row passes that row's VO to the data listener set by setdata,
 * refreshes the list and closes the popup. The close label, or a release above the content region,
 * also closes it. setdata may be called after construction, because the item handler reads
 * itemListener only when a tap happens.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderConfirmPopVO;
import com.tordevan.android.jiemi.ui.adapter.OrderConfimPopAdapterNew;

import java.util.List;

public class DiscountStoresPopuWindow extends PopupWindow {

    private View mMenuView;
    private ListView popList;
    private OrderConfimPopAdapterNew adapter;
    private TextView close;
    /**
     * Receives the tapped row's VO. While it is null, a row tap only refreshes and closes the
     * popup.
     */
    private data itemListener;

    public void setdata(data listener) {
        itemListener = listener;
    }

    public DiscountStoresPopuWindow(Activity context, View.OnClickListener itemsOnClick, List<OrderConfirmPopVO> mDataList, String currentStore) {

        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the popup owns the view; findView must come after this,
        // since it searches mMenuView.
        mMenuView = inflater.inflate(R.layout.discount_stores_pop, null);
        findView();
        adapter = new OrderConfimPopAdapterNew(context, mDataList, currentStore);
        popList.setAdapter(adapter);
        // The width is the display width in pixels, and the height below is MATCH_PARENT, so the
        // popup covers the whole screen.
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(mMenuView);
        this.setWidth(w);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the popup receives key events while it is shown.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.dis_pop);
        // Translucent black ARGB background that dims the screen behind the content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The top of R.id.linear is the boundary. A release whose y lies above it closes
                // the popup: with a top of 600, releasing at 300 closes it and releasing at 700
                // does not. Returning true consumes every touch.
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
        popList.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != itemListener) {
                    OrderConfirmPopVO vo = adapter.getItem(position);
                    itemListener.da(vo);
                }
                // The adapter is refreshed after the listener is called and before the popup
                // closes.
                adapter.notifyDataSetChanged();
                dismiss();
            }
        });

    }


    /**
     * Must run after mMenuView is inflated, because both lookups search it.
     */
    public void findView() {
        popList = (ListView) mMenuView.findViewById(R.id.pop_list);
        close = (TextView) mMenuView.findViewById(R.id.close);
    }


    /**
     * Looks up a Button by id in the popup content, attaches the listener and shows it. The id
     * must refer to a Button in the inflated layout, or the cast fails.
     */
    public void addPopupMenu(int resId, View.OnClickListener popItemClickListener) {
        Button ll_select = null;
        if (ll_select == null) {
            ll_select = (Button) mMenuView.findViewById(resId);
            ll_select.setOnClickListener(popItemClickListener);
        }
        ll_select.setVisibility(View.VISIBLE);
    }

    /**
     * Selection callback; da receives the VO of the tapped row.
     */
    public interface data {
        public void da(OrderConfirmPopVO vo);
    }
}
