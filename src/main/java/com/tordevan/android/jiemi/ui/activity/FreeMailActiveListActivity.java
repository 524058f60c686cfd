/*
 * Shows two lists of FreeMailActiveListFragment, one built with 0 and one with 1, in the
 * R.id.content container, and switches between them with the two tab labels. Both fragments are
 * added with tags, so after recreation onCreate picks up the restored instances instead of adding
 * second copies. Every tab switch runs in one transaction: hide whichever fragments exist, then
 * add the chosen one on first use or update and show it, and finally swap the tab colors and
 * indicator images. The back icon finishes the screen and the rule label opens the tip screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.fragment.FreeMailActiveListFragment;

public class FreeMailActiveListActivity extends BaseFragmentActivity implements View.OnClickListener{
    private ImageView allView,myView,ivBack;
    private FragmentManager fragmentManager;
    private TextView underwayTv, expiredTv,rule;
    private FreeMailActiveListFragment underwayFragment,expiredFragment;
    /**
     * Tags given to add and looked up in onCreate; if they changed, restored fragments would not
     * be found and a second copy would be added on top of them.
     */
    private static final String TAG_UNDERWAY = "underway";
    private static final String TAG_EXPIRED = "expired";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_mail_activity_list_layout);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        allView = (ImageView) findViewById(R.id.all_view);
        myView = (ImageView) findViewById(R.id.my_view);
        underwayTv = (TextView) findViewById(R.id.underway_tv);
        expiredTv = (TextView) findViewById(R.id.expired_tv);
        rule = (TextView) findViewById(R.id.rule);
        fragmentManager = getSupportFragmentManager();
        underwayTv.setOnClickListener(this);
        expiredTv.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rule.setOnClickListener(this);
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After a recreation the fragment manager has restored the earlier fragments, so pick them
        // up by tag and hide them. The underway tab is always the one shown first.
        underwayFragment = (FreeMailActiveListFragment) fragmentManager.findFragmentByTag(TAG_UNDERWAY);
        expiredFragment = (FreeMailActiveListFragment) fragmentManager.findFragmentByTag(TAG_EXPIRED);
        // Hiding first keeps a restored expired fragment hidden while the underway one is shown.
        hideFragment(fragmentTransaction);
        if (underwayFragment == null) {
            underwayFragment = new FreeMailActiveListFragment(0);
            fragmentTransaction.add(R.id.content, underwayFragment, TAG_UNDERWAY);
        } else {
            fragmentTransaction.show(underwayFragment);
        }
        // commitAllowingStateLoss commits even after the activity's state has been saved, and
        // accepts that the transaction may then be missing from that saved state.
        fragmentTransaction.commitAllowingStateLoss();
    }
    /**
     * Hides each tab fragment created so far; null ones are skipped, so this works before either
     * tab has been opened.
     */
    private void hideFragment(FragmentTransaction fragmentTransaction){
        if(underwayFragment!=null){
            fragmentTransaction.hide(underwayFragment);
        }
        if(expiredFragment!=null){
            fragmentTransaction.hide(expiredFragment);
        }
    }
    @Override
    public void onClick(View v) {
        // A fresh transaction per click; hiding both fragments up front leaves only the one shown
        // below visible.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragment(fragmentTransaction);
        switch(v.getId()) {
        case R.id.iv_back:
            finish();
            break;
        case R.id.rule:
            IntentManager.goRedPackageTipActivity(this, 4);
            break;
        case R.id.underway_tv:
            if (underwayFragment == null) {
                underwayFragment = new FreeMailActiveListFragment(0);
                fragmentTransaction.add(R.id.content, underwayFragment, TAG_UNDERWAY);
            } else {
                // A fragment that already exists has update() called each time its tab is picked
                // again, and is then shown.
                underwayFragment.update();
                fragmentTransaction.show(underwayFragment);
            }
            // allView is visible only while the underway tab is active and myView only while the
            // expired tab is; the text colors swap the same way.
            allView.setVisibility(View.VISIBLE);
            myView.setVisibility(View.GONE);
            underwayTv.setTextColor(getResources().getColor(R.color.common_red_n));
            expiredTv.setTextColor(getResources().getColor(R.color.common_gray_light_n));
            fragmentTransaction.commitAllowingStateLoss();
            break;
        case R.id.expired_tv:
            if (expiredFragment == null) {
                expiredFragment = new FreeMailActiveListFragment(1);
                fragmentTransaction.add(R.id.content, expiredFragment, TAG_EXPIRED);
            } else {
                expiredFragment.update();
                fragmentTransaction.show(expiredFragment);
            }
            allView.setVisibility(View.GONE);
            myView.setVisibility(View.VISIBLE);
            expiredTv.setTextColor(getResources().getColor(R.color.common_red_n));
            underwayTv.setTextColor(getResources().getColor(R.color.common_gray_light_n));
            fragmentTransaction.commitAllowingStateLoss();
            break;
        default:
            break;
        }
        
    }
    
}
