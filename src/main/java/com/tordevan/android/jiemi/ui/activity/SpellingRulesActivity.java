/*
 * Shows the group-order rules text taken from ConfigManager's share text for arguments 104 and 0,
 * keeping whatever the layout defines when that text is blank. Back finishes the screen.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.manager.ConfigManager;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 描述：拼单规则
 */

public class SpellingRulesActivity extends BaseActivity implements BaseActivity.OnBackListener {

    private TextView pindanRule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spelling_rules);

        pindanRule = (TextView) findViewById(R.id.pindan_rules);
        // Only a non-blank configured string replaces the layout's text, so a missing or blank
        // config keeps the layout default.
        String str = ConfigManager.getInstance().getShareText(104, 0);
        if (StringUtil.isNotBlank(str)) {
            pindanRule.setText(str);
        }
    }

    @Override
    protected void initTop() {

        super.initTop();
        enableBack(true);
        enableNormalTitle(true, R.string.spelling_rules);
        setOnBackListener(this);
    }

    @Override
    public void onBack() {

        finish();
    }
}
