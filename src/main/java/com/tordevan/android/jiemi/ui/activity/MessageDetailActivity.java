/*
 * Shows the text of one message, taken from the "desc" intent extra, in a scrollable TextView
 * under a fixed title with a back button. The other init hooks are left empty.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class MessageDetailActivity extends BaseActivity {
    private String mDesc;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = this.getIntent();
        if (null != intent) {
            // With no intent, mDesc stays null, and initViews shows that as empty text.
            mDesc = intent.getStringExtra("desc");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(true, R.string.message_system_title);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    protected void initViews() {
        TextView txtDesc = (TextView) findViewById(R.id.message_detail_id_desc);
        // Lets long text scroll inside the TextView itself.
        txtDesc.setMovementMethod(ScrollingMovementMethod.getInstance());
        txtDesc.setText(StringUtil.nullToEmpty(mDesc));
    }

    @Override
    protected void initDatas() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initErrorView() {
        
    }

}
