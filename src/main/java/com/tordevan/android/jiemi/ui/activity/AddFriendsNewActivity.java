/*
 * Offers four ways to add friends: search, the user's own QR code, scanning a code and phone
 * contacts. Each option opens another screen through IntentManager. This screen has no shared
 * title bar, so its own back icon closes it.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;

public class AddFriendsNewActivity extends BaseActivity {
    private ImageView backIv;
    LinearLayout searchLl;
    LinearLayout codeLl;
    LinearLayout scanLl;
    LinearLayout phoneLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initLayouts() {
        // Sets the layout whose ids initViews then looks up.
        setContentView(R.layout.activity_add_friends_new_layout);
    };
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
        searchLl = (LinearLayout)findViewById(R.id.search_ll);
        searchLl.setOnClickListener(this);
        codeLl = (LinearLayout)findViewById(R.id.code_ll);
        codeLl.setOnClickListener(this);
        scanLl = (LinearLayout)findViewById(R.id.scan_ll);
        scanLl.setOnClickListener(this);
        phoneLl = (LinearLayout)findViewById(R.id.phone_ll);
        phoneLl.setOnClickListener(this);
    };
    @Override
    protected void initTop() {
        // Turns off the shared top bar, which is why the layout supplies its own back_iv.
        enableTop(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.back_iv:
            finish();
            break;
        case R.id.search_ll:
            IntentManager.goSearchUserFragmentActivity(this);
            break;
        case R.id.code_ll:
            IntentManager.goUserQrCodeActivity(this);
            break;
        // 扫一扫
        case R.id.scan_ll:
            IntentManager.goQrcodeScanActivity(this);
            break;
            // 手机联系人
        case R.id.phone_ll:
            // This is the same value 2 that AddFriendsActivityV2 passes for its tv_phone item.
            IntentManager.goRelationFriendsActivity(this, 2);
            break;
        }
    }
}
