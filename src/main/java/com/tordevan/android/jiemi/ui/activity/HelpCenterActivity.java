/*
 * Help center screen with two menu rows: one opens the questions screen, the other shows a dialog
 * for choosing customer service. initViews finds the rows and initListeners makes this activity
 * their click listener.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.ui.dialog.ChooseCSDialog;
import com.tordevan.android.jiemi.ui.widget.CustomMenuItemView;

/**
 * 帮助中心页面
 */
public class HelpCenterActivity extends BaseActivity implements View.OnClickListener{
    private CustomMenuItemView helpAndFeedBack,jimiCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_help_center);
    }

    @Override
    protected void initViews() {
        helpAndFeedBack = (CustomMenuItemView) findViewById(R.id.help_and_feedback_root);
        jimiCustomer = (CustomMenuItemView) findViewById(R.id.jimi_customer_root);
    }
    
    @Override
    protected void initListeners() {
        helpAndFeedBack.setOnClickListener(this);
        jimiCustomer.setOnClickListener(this);
    }

    @Override
    protected void initDatas() {
        // Only defers to BaseActivity; this screen loads no data of its own.
        super.initDatas();
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles the click first; ids other than the two rows then get no action
        // here.
        super.onClick(v);
        switch(v.getId()){
            case R.id.help_and_feedback_root:
                IntentManager.goQuestionsActivity(this);
                break;
            case R.id.jimi_customer_root:
                // A new ChooseCSDialog is created and shown on every tap.
                ChooseCSDialog dialog = new ChooseCSDialog(this);
                dialog.show();
                break;
        }
    }
    
    
    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(true, R.string.help_center);
    }

}
