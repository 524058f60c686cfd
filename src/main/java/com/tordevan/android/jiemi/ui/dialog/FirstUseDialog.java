/*
 * First-use notice built through BaseDialog's three hooks, with one button that dismisses it.
 * initListeners uses the button that initViews finds, and initViews needs the layout set by
 * initLayouts, so the hooks work only in that order.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.tordevan.android.jiemi.R;

public class FirstUseDialog extends BaseDialog {
    private Button mButton;

    public FirstUseDialog(Context context) {
        super(context, R.style.Anim_style3);
    }

    @Override
    public void initLayouts() {
        setContentView(R.layout.layout_dialog_picture_component_firstuse);
    }

    @Override
    public void initViews() {
        mButton = (Button) findViewById(R.id.component_dialog_firstuse_btn);
    }

    @Override
    public void initListeners() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
