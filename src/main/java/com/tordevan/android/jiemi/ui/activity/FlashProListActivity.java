/*
 * Hosts FlashSellTabViewpagerView in the content frame, with its own back icon in place of the
 * standard top bar, and passes it the "id" extra. initViews reuses a fragment already attached to
 * the frame, as FragmentManager restores one after the activity is recreated, instead of adding a
 * second.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.ui.fragment.FlashSellTabViewpagerView;

public class FlashProListActivity extends BaseActivity {
    FragmentManager fragmentManager;
    FlashSellTabViewpagerView flashSellTabViewpagerView;
    FrameLayout contentLl;
    private ImageView backIv;
    String id;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_flash_pro_list_layout);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initViews() {
        backIv = (ImageView) findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        contentLl = (FrameLayout) findViewById(R.id.content);
        fragmentManager = getSupportFragmentManager();
        // A restored fragment only needs the id passed again; adding another would stack two
        // fragments in the same frame.
        if (fragmentManager.findFragmentById(R.id.content) instanceof FlashSellTabViewpagerView) {
            id = getIntent().getStringExtra("id");
            flashSellTabViewpagerView = (FlashSellTabViewpagerView) fragmentManager.findFragmentById(R.id.content);
            // The id comes from the intent each time, since the field itself is not saved across
            // recreation.
            flashSellTabViewpagerView.setShowFlahsId(id);
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        flashSellTabViewpagerView = new FlashSellTabViewpagerView();
        id = getIntent().getStringExtra("id");
        flashSellTabViewpagerView.setShowFlahsId(id);
        fragmentTransaction.add(R.id.content, flashSellTabViewpagerView);

        // commitAllowingStateLoss doesn't throw if state was already saved, but in that case the
        // add may be lost.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initTop() {
        // The standard top bar is hidden because back_iv handles going back.
        enableTop(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            default:
                break;
        }
    }
}
