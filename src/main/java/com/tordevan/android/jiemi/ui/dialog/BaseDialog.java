package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Dialog that builds itself in three steps when created: initLayouts sets the content view,
 * initViews looks up its views, initListeners attaches their listeners.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayouts();
        initViews();
        initListeners();
    }

    public abstract void initLayouts();

    public abstract void initViews();

    public abstract void initListeners();
}
