/*
 * Sends free-text feedback and closes the screen after a delay once the send succeeds. The send
 * button in the top bar calls onNavRight, which checks the trimmed content and sends it with an
 * email string. Responses come to onResponse with null userData, so it switches only on the
 * response code.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.os.Bundle;
import android.widget.EditText;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.JMiApplication;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.FeedBackHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.FeedBackReq;
import com.tordevan.android.jiemi.data.http.bizinterface.FeedBackResp;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class FeedbackActivity extends BaseActivity implements BaseActivity.OnNavRightListener,
        HttpResponseListener {

    private EditText mEdtContent;
    private EditText mEdtEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTop() {
        enableBack(true);
        enableNormalTitle(true, R.string.feedback_title);
        enableRightNav(true, R.string.common_send);
        setOnNavRightListener(this);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initViews() {
        mEdtContent = (EditText) findViewById(R.id.feedback_id_content);
        mEdtEmail = (EditText) findViewById(R.id.feedback_id_email);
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

    @Override
    public void onNavRight() {
        String content = mEdtContent.getText().toString().trim();
        // Blank content keeps focus in the field and sends nothing.
        if(StringUtil.isBlank(content)) {
            JMiUtil.toast(this, R.string.feedback_content_error);
            mEdtContent.requestFocus();
        } else {
            // The email sent is always an empty string.
            String email ="";
            FeedBackReq req = new FeedBackReq(content, email);
            // The handler gets null userData, so onResponse has no tag to branch on.
            HttpLoader.getDefault(this).feedback(req, new FeedBackHandler(this, null));
        }
    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        // a successful request is reported to the user as a successful send
        if (code == RESPONSE_SUCCESS) {
            code = RESPONSE_SUCCESS;
            // Each success is replaced by a locally built response with error code 200 and data
            // true, so the server's own body is never read below.
            FeedBackResp removeNiuginSmsResp = new FeedBackResp();
            removeNiuginSmsResp.setErrorCode(200);
            removeNiuginSmsResp.setData(true);
            jsonObject = removeNiuginSmsResp;
        }

        switch (code) {
            case RESPONSE_START:
                showWaitDialog();
                break;
            case RESPONSE_SUCCESS:
                // Waits 5000 ms on the main thread before closing the dialog, showing the toast
                // and finishing. The wait dialog stays up for that time.
                JMiApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        cancelWaitDialog();
                        JMiUtil.toast(FeedbackActivity.this,
                                R.string.feedback_send_success);
                        finish();
                    }
                }, 5000);

                break;
            case RESPONSE_DONE:
                JMiUtil.toast(this, R.string.feedback_send_failure,
                        (jsonObject instanceof BaseResponse) ? ((BaseResponse) jsonObject)
                                .getMoreInfo() : "");
                cancelWaitDialog();
                break;
            case RESPONSE_FAIL:
                cancelWaitDialog();
                JMiUtil.toast(this, R.string.feedback_send_failure);
                break;
            // Other codes, errors included, go to the base activity.
            default:
                super.onResponse(code, jsonObject, userData);
                break;
        }

    }
}
