/*
 * Shows a locally drawn image code and an input box. Confirming checks the entry against the code
 * held by the same BitmapVerifyCode, with no network call, and only on a match dismisses and calls
 * the listener's OnConfirm. Tapping the refresh image draws a new bitmap. The bitmap is set as the
 * image view's background, not its source.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.utils.base.BitmapVerifyCode;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class VerifyCodeDialog extends Dialog implements View.OnClickListener {

    private ImageView code_imgview; //验证码图片
    private ImageView refresh_imgview; //刷新验证码

    private TextView contentTv;
    private Button confirmBtn;
    private ConfirmListener listener;

    private Context mContext;
    private String orderId;
    private HttpLoader httpLoader = null;
    /**
     * Owns both the drawn image and the code that getCode returns, so every draw and every check
     * go through this one instance.
     */
    private BitmapVerifyCode bitmapCode = new BitmapVerifyCode();

    public VerifyCodeDialog(Context context, ConfirmListener t) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.orderId = orderId;
        this.httpLoader = HttpLoader.getDefault(context);
        this.listener = t;
        init();
    }

    private void init() {
        setContentView(R.layout.dailog_verifycode_layout);
        contentTv = (TextView) findViewById(R.id.entercode_tv);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        code_imgview = (ImageView) findViewById(R.id.code_imgview);
        refresh_imgview = (ImageView) findViewById(R.id.refresh_imgview);
        //生成图片验证码
        BitmapDrawable bd = new BitmapDrawable(bitmapCode.createVerifyBitmap());
        code_imgview.setBackground(bd);

        confirmBtn.setOnClickListener(this);
        refresh_imgview.setOnClickListener(this);
    }

    public interface ConfirmListener {
        void OnConfirm();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_btn:
                // The entry is lowercased and compared with equals against getCode(), so typed
                // case is ignored only when getCode() itself is lowercase.
                String number = contentTv.getText().toString().toLowerCase();
                // The blank check comes first so an empty entry gets its own toast instead of the
                // wrong-code one.
                if (StringUtil.isBlank(number)) {
                    JMiUtil.toast(mContext, R.string.verify_code_blank);
                    break;
                }
                if (!number.equals(bitmapCode.getCode())) {
                    JMiUtil.toast(mContext, R.string.verify_code_wrong);
                    break;
                }
                // Dismissed before OnConfirm runs. A blank or wrong entry breaks out earlier and
                // keeps the dialog open for another try.
                dismiss();
                listener.OnConfirm();
                break;
            case R.id.refresh_imgview:
                // Refresh draws a new bitmap without clearing the typed text. The next confirm
                // checks against whatever getCode() returns at that moment.
                BitmapDrawable bd = new BitmapDrawable(bitmapCode.createVerifyBitmap());
                code_imgview.setBackground(bd);
                break;
            default:
                break;
        }
    }


}
