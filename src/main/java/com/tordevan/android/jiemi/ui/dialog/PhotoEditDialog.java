/*
 * Offers three choices for a photo: take one with the camera, pick one, or cancel. The dialog
 * registers itself as the click handler for all three buttons. It forwards each click to the
 * matching caller listener when one was given, then cancels itself whichever button was pressed.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tordevan.android.jiemi.R;

public class PhotoEditDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener mCameraListener;
    private View.OnClickListener mPieckedListener;
    private View.OnClickListener mCancelListener;
    /**
     * This constructor leaves all three listeners null, so every button only closes the dialog.
     */
    public PhotoEditDialog(Context context) {
        super(context);
    }

    public PhotoEditDialog(Context context, int theme,View.OnClickListener mCameraListener,
            View.OnClickListener mPieckedListener,View.OnClickListener mCancelListener) {
        super(context, theme);
        this.mCameraListener = mCameraListener;
        this.mPieckedListener = mPieckedListener;
        this.mCancelListener = mCancelListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not close it, so the three buttons are the way out.
        setCanceledOnTouchOutside(false);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_photo_edit, null);
        setContentView(contentView);
        Button camera=(Button) findViewById(R.id.photo_edit_id_camera);
        camera.setOnClickListener(this);
        Button picked=(Button) findViewById(R.id.photo_edit_id_picked);
        picked.setOnClickListener(this);
        Button cancel=(Button) findViewById(R.id.photo_edit_id_cancel);
        cancel.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.photo_edit_id_camera:
            if (mCameraListener != null) {
                mCameraListener.onClick(v);
            }
            break;
        case R.id.photo_edit_id_picked:
            if (mPieckedListener != null) {
                mPieckedListener.onClick(v);
            }
            break;
        case R.id.photo_edit_id_cancel:
            if (mCancelListener != null) {
                mCancelListener.onClick(v);
            }
            break;
        default:
            break;
        }
        // This runs after the forwarded listener, so that listener still sees the dialog showing.
        // cancel also fires any OnCancelListener before dismissing.
        this.cancel();
    }
    

}
