/*
 * Hosts the outbound logistics tab fragment under a title bar whose left button closes the screen
 * and whose right button opens the send-shipment screen. onCreate wires the bar and picks up a
 * fragment restored by the fragment manager. onResume either adds a new fragment or refreshes and
 * shows the existing one. The fragment calls back through showPop, which shows a notice popup
 * until the user acknowledges it once, tracked by a stored preference flag.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.localsetting.pref.JMiPreferences;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.fragment.OutLogisticsTabFragment;
import com.tordevan.android.jiemi.ui.widget.LogisticsMessagePopupWindow;

public class OutLogisticsFragmentActivity extends BaseFragmentActivity implements OutLogisticsTabFragment.showPop {
    /**
     * Static, so the value outlives any single activity instance; onResume passes it to the tab
     * fragment to choose which sub-fragment to refresh.
     */
    public static int currentPosition = 0;
    public static boolean mOnlyAllListRefresh = false;
    private FragmentManager mFragmentManager;
    private OutLogisticsTabFragment orderTabFragment;

    private TextView backTv;
    private TextView titleTv;
    private TextView rightTv;

    private LogisticsMessagePopupWindow logisticsMessagePopupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_activity_logistics_order);

        backTv = (TextView) findViewById(R.id.content_top_id_nav_left);
        titleTv = (TextView) findViewById(R.id.content_top_id_title);
        rightTv = (TextView) findViewById(R.id.content_top_id_nav_right);

        // Bounds must be set before setCompoundDrawables, which draws the drawable at its current
        // bounds; without this the back icon would have zero size.
        Drawable bitmap = getResources().getDrawable(R.drawable.btn_back_normal);
        bitmap.setBounds(0, 0, bitmap.getMinimumWidth(), bitmap.getMinimumHeight());
        backTv.setCompoundDrawables(bitmap, null, null, null);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleTv.setText(R.string.user_logistics);

        rightTv.setText(R.string.send_logistics);
        rightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.goSendOutLogisticsFragmentActivity(OutLogisticsFragmentActivity.this, null, null);
            }
        });

        mFragmentManager = getSupportFragmentManager();
        // Non-null only when the fragment manager restored the fragment after recreation; on a
        // first launch this is null and onResume adds a new one.
        orderTabFragment = (OutLogisticsTabFragment) mFragmentManager.findFragmentById(R.id.order_layout);
        if (orderTabFragment != null) {
            // The callback is registered here so a restored fragment can still reach showPop.
            orderTabFragment.setPop(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();

        // The fragment is created and added only when none was restored, on the first resume. Otherwise it is reused,
        // refresh the tab at currentPosition and show it again.
        if (orderTabFragment == null) {
            orderTabFragment = new OutLogisticsTabFragment();
            transaction.add(R.id.order_layout, orderTabFragment);
            orderTabFragment.setPop(this);
        } else {
            orderTabFragment.updateViewOfSubFragment(currentPosition);
            transaction.show(orderTabFragment);
        }
        // Allowing state loss lets the transaction commit even if state was already saved, at the
        // cost of it possibly not surviving a restore.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the notice only while the stored flag is false, so after one acknowledgement later
     * calls do nothing.
     */
    public void showPo() {
        if (!JMiPreferences.getlogistics_msg(this)) {
            logisticsMessagePopupWindow = new LogisticsMessagePopupWindow(this, null);
            // The back button view only supplies the window; Gravity.CENTER with zero offsets
            // centres the popup in that window.
            logisticsMessagePopupWindow.showAtLocation((View) findViewById(R.id.content_top_id_nav_left), Gravity.CENTER, 0, 0);
            logisticsMessagePopupWindow.settext(R.string.logistics_pro_msg);
            logisticsMessagePopupWindow.addPopupMenu(R.id.know, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    logisticsMessagePopupWindow.dismiss();
                    // The flag is stored only on this tap, so if the popup is closed any other way
                    // it will appear again on the next call.
                    JMiPreferences.setlogistics_msg(OutLogisticsFragmentActivity.this, true);
                }
            });
        }
    }

    @Override
    public void showPop() {
        showPo();
    }
}
