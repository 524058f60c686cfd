/*
 * After a successful release, asks whether to preview the item or continue releasing. Both choices
 * are handled entirely by the listeners the caller supplies.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.tordevan.android.jiemi.R;

/**
 * 发布成功后 提示是否预览
 */
public class ReleaseOkDialog extends Dialog{
    private Button previewBtn;
    private Button continueBtn;
    private final View.OnClickListener previewListener;
    private final View.OnClickListener continueReleaseListener;

    public ReleaseOkDialog(Context context,View.OnClickListener previewListener,View.OnClickListener continueReleaseListener) {
        super(context, R.style.MyDialogStyle);
        this.previewListener = previewListener;
        this.continueReleaseListener = continueReleaseListener;
        // The content is built in the constructor, so the buttons exist before show. The listeners
        // are attached as given, and nothing here dismisses the dialog on a click.
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_release_ok);
        previewBtn = (Button)findViewById(R.id.preview_btn);
        continueBtn = (Button)findViewById(R.id.continue_btn);
        previewBtn.setOnClickListener(previewListener);
        continueBtn.setOnClickListener(continueReleaseListener);
    }

}
