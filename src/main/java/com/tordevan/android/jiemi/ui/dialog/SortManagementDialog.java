/*
 * One dialog serves three category actions chosen by type. Type 1 adds, with an empty field and a
 * hint. Type 2 renames, with the field prefilled from sing. Type 3 deletes: the input panel is
 * hidden and the delete panel shown. For 1 and 2 a text watcher caps the field at 12 characters
 * and toasts when it trims. The buttons call the caller's listeners, which read the result through
 * getName and must dismiss the dialog themselves.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class SortManagementDialog extends Dialog {

    private final View.OnClickListener mOkBtnListener;
    private final View.OnClickListener mCancelBtnListener;

    private Button cancelBtn, confirmBtn;
    private TextView titleTv;
    private LinearLayout del;
    private LinearLayout addUpdate;
    private TextView delTv;

    private EditText contentTv;
    private String name = "";
    private String sing;
    private final Context contex;
    /**
     * Must be set before init runs. Values other than 1, 2 or 3 leave the layout's default title
     * and panel visibility untouched.
     */
    private int type;

    public SortManagementDialog(Context context, View.OnClickListener okBtnListener,
                                View.OnClickListener cancelBtnListener, String sing, int type) {
        super(context, R.style.MyDialogStyle);
        mOkBtnListener = okBtnListener;
        mCancelBtnListener = cancelBtnListener;
        this.sing = sing;
        this.contex = context;
        this.type = type;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_sort_edit_layout);
        titleTv = (TextView) findViewById(R.id.title_tv);
        // Only types 1 and 2 get their own title, so type 3 keeps whatever title the layout
        // defines.
        if (type == 1) {
            titleTv.setText(R.string.sort_add);
        } else if (type == 2) {
            titleTv.setText(R.string.sort_update);
        }
        del = (LinearLayout) findViewById(R.id.del);
        addUpdate = (LinearLayout) findViewById(R.id.add_update);
        contentTv = (EditText) findViewById(R.id.content_tv);
        // For type 2 the watcher is added after setText, so the prefilled value is not put through
        // the 12-character check.
        if (type == 1) {
            contentTv.setHint(R.string.sort_not_12);
            contentTv.addTextChangedListener(contentTextWatcher);
            del.setVisibility(View.GONE);
            addUpdate.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            contentTv.setText(sing);
            contentTv.addTextChangedListener(contentTextWatcher);
            del.setVisibility(View.GONE);
            addUpdate.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            del.setVisibility(View.VISIBLE);
            addUpdate.setVisibility(View.GONE);
        }
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);

        cancelBtn.setOnClickListener(mCancelBtnListener);
        confirmBtn.setOnClickListener(mOkBtnListener);
    }

    /**
     * Reads the field on every call, including for type 3 where it is hidden. Text that
     * StringUtil.isNotBlank rejects is returned as an empty string.
     */
    public String getName() {
        if (StringUtil.isNotBlank(contentTv.getText().toString())) {
            name = contentTv.getText().toString();
        } else {
            name = "";
        }
        return name;
    }

    /**
     * Caps input at 12 characters. It runs after each edit, reads the cursor from contentTv, and
     * trims through the live Editable.
     */
    private final TextWatcher contentTextWatcher = new TextWatcher() {
        private CharSequence temp; //监听前的文本
        private int editStart;//光标开始位置
        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = contentTv.getSelectionStart();
            editEnd = contentTv.getSelectionEnd();
            // Past 12 characters, the span from one before the selection start to the selection
            // end is deleted. For example, typing a 13th character at the end with the cursor at
            // 13 deletes 12 to 13, leaving 12. setText(s) then runs this watcher again, which does
            // nothing once the length is 12 or less.
            if (contentTv.getText().length() > 12) {
                JMiUtil.toast(contex, R.string.sort_not);
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                contentTv.setText(s);
                contentTv.setSelection(tempSelection);
            }
        }
    };
}
