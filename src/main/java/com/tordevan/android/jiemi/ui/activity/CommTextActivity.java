/*
 * Screen for writing a text comment on the item whose skuId arrives in the launching intent.
 * Tapping the right-hand send button checks the trimmed text and posts it, with the current user's
 * uid, through HttpLoader. Progress and outcome come back through onResponse, which shows and
 * hides a wait dialog and, on success, closes the screen with RESULT_OK so the caller can react.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.widget.EditText;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CommentHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CommentReq;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 发表评论
 */
public class CommTextActivity extends BaseActivity implements BaseActivity.OnNavRightListener, HttpResponseListener {

    /**
     * Upper bound on the trimmed text length, checked in onNavRight: 140 characters pass, 141 are
     * rejected with a toast.
     */
    private final static int CONTENT_MAX_LENGTH = 140;

    private EditText mEdtContent;
    private String mSku;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The sku is read before the base onCreate runs, so it is already set when that call
        // proceeds. A missing extra leaves it null, and it is still sent as the request id.
        Intent intent = getIntent();
        if (intent != null) {
            mSku = intent.getStringExtra("skuId");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTop() {
        enableTop(true);
        enableBack(true);
        enableNormalTitle(true, R.string.comment_title);
        enableRightNav(true, R.string.common_send);
        setOnNavRightListener(this);
    }

    @Override
    protected void initLayouts() {
        setContentView(R.layout.activity_common_text_input);
    }

    @Override
    protected void initViews() {
        mEdtContent = (EditText) findViewById(R.id.content);
        // The hint is HTML from a resource template, with the nickname filled in after passing
        // through StringUtil.nullToEmpty.
        mEdtContent.setHint(Html.fromHtml(getString(R.string.comment_content_hint, StringUtil.nullToEmpty(Global.getUserInfo().getNickName()))));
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

    public void sendCommText() {

    }

    @Override
    public void onNavRight() {
        // Trimming first means surrounding whitespace counts toward neither the blank check nor
        // the 140 limit, and only the trimmed text is sent.
        String content = mEdtContent.getText().toString().trim();

        if (StringUtil.isBlank(content)) {
            JMiUtil.toast(this, R.string.comment_content_error);
            mEdtContent.requestFocus();
        } else if (content.length() > CONTENT_MAX_LENGTH) {
            JMiUtil.toast(this, "评论字数不能超过140个字");
        } else {
            CommentReq req = new CommentReq();
            req.setId(mSku);
            req.setUid(Global.getUserInfo().getUid());
            req.setContent(content);
            // The handler's user data is null, so onResponse does not tell requests apart; this
            // screen sends only this one kind.
            HttpLoader.getDefault(this).comment(req, new CommentHandler(this, null));
        }
    }

    @Override
    public void onResponse(int returnCode, Object jsonObject, Object userData) {
        // 0 opens the wait dialog and 1, 2 and 3 close it. 1 also confirms and closes the screen with
        // RESULT_OK. 2 and 3 also toast a send failure; 2 adds the response's moreInfo when it is a
        // BaseResponse, else an empty string. Any other code goes to the base class.
        switch (returnCode) {
            case RESPONSE_START: {
                showWaitDialog();
            }
            break;

            case RESPONSE_SUCCESS: {
                cancelWaitDialog();
                JMiUtil.toast(this, R.string.comment_send_success);
                setResult(RESULT_OK);
                finish();
            }
            break;

            case RESPONSE_DONE: {
                cancelWaitDialog();
                JMiUtil.toast(this,R.string.comment_send_failure,jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
            }
            break;

            case RESPONSE_FAIL: {
                cancelWaitDialog();
                JMiUtil.toast(this,R.string.comment_send_failure);
            }
            break;

            default: {
                super.onResponse(returnCode, jsonObject, userData);
            }
            break;
        }
    }
}
