package com.tordevan.android.jiemi.ui.dialog;

import android.content.Context;
import android.view.View;

/**
 * The login-info screen's confirm dialog: a ConfirmDialog with a message and OK / cancel.
 */
public class InfoConfirmDialog extends ConfirmDialog {

    public InfoConfirmDialog(Context context, View.OnClickListener okListener,
                             View.OnClickListener cancelListener, String descp) {
        super(context, okListener, cancelListener, descp);
    }
}
