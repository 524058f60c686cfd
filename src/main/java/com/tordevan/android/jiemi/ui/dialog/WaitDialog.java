/*
 * A modal waiting dialog that shows the dialog_waiting layout with an optional description and
 * ignores touches outside it. A constructor flag decides whether the back key may close it.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

public class WaitDialog extends Dialog implements android.content.DialogInterface.OnCancelListener
{
    /**
     * This is static, so every instance shares it. The three-argument constructor overwrites it,
     * and the one-argument constructor keeps whatever text was set last.
     */
    private static CharSequence text;
    private boolean             dialogShow = false;
    
    WaitDialog(Context context)
    {
        super(context, R.style.dialog_waiting_style);
    }
    
    public WaitDialog(Context context, CharSequence text, boolean DialogShow)
    {
        super(context, R.style.dialog_waiting_style);
        WaitDialog.text = text;
        dialogShow = DialogShow;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_waiting);
        // When the text is null or empty, the layout's own description stays as it is.
        if (!TextUtils.isEmpty(text))
        {
            TextView descView = (TextView) findViewById(R.id.tip_dialog_desc);
            descView.setText(text);
        }
        setCanceledOnTouchOutside(false);
    }
    
    @Override
    public void onCancel(DialogInterface dialog)
    {
    }
    
    @Override
    public void onBackPressed()
    {
        // When the flag is true, back presses are swallowed, so the dialog stays open until code
        // dismisses it.
        if (!dialogShow)
        {
            super.onBackPressed();
        }
    }
}
