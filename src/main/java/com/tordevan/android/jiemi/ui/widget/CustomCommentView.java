/*
 * Provides a bottom comment bar with a text input, an emoticon toggle and a two-page emoticon
 * grid, and posts the typed comment over HTTP. Callers supply the target with setSku and setType,
 * and can call setViewReplyState to make the next comment a reply to a user. On submit the input
 * is trimmed, blank input is rejected with a toast, and a CommentReq is sent. onResponse reports
 * the outcome to the onCommentListener and, when a comment id comes back, clears the input and the
 * reply target. Tapping an emoticon appends smiley text found by reflection; the delete cell
 * removes either a whole bracketed emoticon or one character before the cursor.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.chat.adapter.ExpressionAdapter;
import com.tordevan.android.jiemi.chat.adapter.ExpressionPagerAdapter;
import com.tordevan.android.jiemi.chat.util.SmileUtils;
import com.tordevan.android.jiemi.chat.widget.ExpandGridView;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.CommentHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.CommentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.CommentResp;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义评论
 * 
 */
public class CustomCommentView extends FrameLayout implements View.OnClickListener, HttpResponseListener {

    private Context mContext;
    // controller，评论的内容框
    private EditText mEtCommentInput;
    // controller，表情
    private ImageView mIvEmoNormal;
    // controller，表情
    private ImageView mIvEmoChecked;
    // 表情页面
    private LinearLayout mLlExpContainer;
    // 整体的评论布局
    private RelativeLayout mRlCommentLayout;
    // 表情使用的view
    private ViewPager mExpViewPager;

    /**
     * Holds the names ee_1 to ee_35, built once in initExpression; each grid page takes a slice of
     * this list.
     */
    private List<String> reslist;
    /**
     * Set by setSku and sent as the id of the item being commented on.
     */
    private String productId;
    /**
     * Kept in a field so that onResponse can pass the text that was sent to the listener after the
     * request returns.
     */
    private String comment_content;

    /**
     * Must be set through setOnCommentListener before a successful response arrives, because
     * onResponse calls it without a check.
     */
    private onCommentListener mListener;

    public interface onCommentListener {
        void onCommentSuccess(String comment, String commentId);

        void onCommentFail();
    }

    public void setOnCommentListener(onCommentListener listener) {
        this.mListener = listener;
    }

    /**
     * Set by setViewReplyState and cleared after a successful send; it is added to the request
     * only when it is not blank.
     */
    private String mReplyToId;

    public CustomCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    public CustomCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    public CustomCommentView(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    /**
     * Order matters: the layout must be inflated before children are looked up, and initExpression
     * needs mExpViewPager to be found first.
     */
    private void initView() {
        View.inflate(mContext, R.layout.layout_custom_bottom_comment, this);
        findViewById();
        initListener();
        initExpression();
    }

    /**
     * A private no-argument helper, separate from View.findViewById(int) that it calls. The submit
     * button is wired here, not in initListener.
     */
    private void findViewById() {
        mEtCommentInput = (EditText) findViewById(R.id.et_bottom_comment_input);
        mIvEmoNormal = (ImageView) findViewById(R.id.iv_bottom_comment_emoticons_normal);
        mIvEmoChecked = (ImageView) findViewById(R.id.iv_bottom_comment_emoticons_checked);
        mRlCommentLayout = (RelativeLayout) findViewById(R.id.rl_bottom_comment_layout);
        mLlExpContainer = (LinearLayout) findViewById(R.id.ll_bottom_comment_face_container);
        mExpViewPager = (ViewPager) findViewById(R.id.bottom_comment_face_viewpager);
        findViewById(R.id.btn_bottom_comment_submit).setOnClickListener(new GuestOnClickListener(mContext) {
            @Override
            public void excutor(View view) {
                sendCommentRequest();
            }
        });
    }

    private void initListener() {
        mEtCommentInput.setOnClickListener(this);
        mIvEmoNormal.setOnClickListener(this);
        mIvEmoChecked.setOnClickListener(this);
    }

    /**
     * reslist must be set before getGridChildView runs, since the pages slice it. With 35 names,
     * page 1 gets indices 0 to 19 and page 2 gets 20 to 34, and each page adds a trailing delete
     * cell, giving 21 and 16 cells.
     */
    private void initExpression() {
        reslist = getExpressionRes(35);
        // 初始化表情viewpager
        List<View> views = new ArrayList<View>();
        View gv1 = getGridChildView(1);
        View gv2 = getGridChildView(2);
        views.add(gv1);
        views.add(gv2);
        mExpViewPager.setAdapter(new ExpressionPagerAdapter(views));
    }

    /**
     * Names are 1-based: getSum of 35 yields ee_1 through ee_35.
     */
    private List<String> getExpressionRes(int getSum) {
        List<String> reslist = new ArrayList<String>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "ee_" + x;
            reslist.add(filename);
        }
        return reslist;

    }

    /**
     * Any i other than 1 or 2 gives a page holding only the delete cell. subList(0, 20) needs at
     * least 20 names in reslist.
     */
    private View getGridChildView(int i) {
        View view = View.inflate(mContext, R.layout.expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        if (i == 1) {
            List<String> list1 = reslist.subList(0, 20);
            list.addAll(list1);
        } else if (i == 2) {
            list.addAll(reslist.subList(20, reslist.size()));
        }
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(mContext, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {
                    // For an emoticon cell, the public static SmileUtils field named after the
                    // cell is read, and its value is turned into smiley text and appended at the
                    // end of the input, not at the cursor. Any exception in this handler is
                    // caught, so the tap then changes nothing.
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class<?> clz = Class.forName("com.tordevan.android.jiemi.chat.util.SmileUtils");
                        Field field = clz.getField(filename);
                        mEtCommentInput.append(SmileUtils.getSmiledText(mContext, (String) field.get(null)));
                    } else { // 删除文字或者表情
                        if (!TextUtils.isEmpty(mEtCommentInput.getText())) {

                            // Deletion works on the text before the cursor. For example, with
                            // "ab[xy" and the cursor at 5, the last "[" is at 2; if "[xy" is a
                            // SmileUtils key the whole span 2 to 5 is removed, otherwise only the
                            // "y" is. A cursor at 0 deletes nothing.
                            int selectionStart = mEtCommentInput.getSelectionStart();// 获取光标的位置
                            if (selectionStart > 0) {
                                String body = mEtCommentInput.getText().toString();
                                String tempStr = body.substring(0, selectionStart);
                                int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                if (i != -1) {
                                    CharSequence cs = tempStr.substring(i, selectionStart);
                                    if (SmileUtils.containsKey(cs.toString()))
                                        mEtCommentInput.getEditableText().delete(i, selectionStart);
                                    else
                                        mEtCommentInput.getEditableText().delete(selectionStart - 1, selectionStart);
                                } else {
                                    mEtCommentInput.getEditableText().delete(selectionStart - 1, selectionStart);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }

            }
        });
        return view;
    }

    @Override
    public void onClick(View v) {
        // Tapping the input or the checked icon closes the emoticon panel. Tapping the normal icon
        // opens it and hides the soft keyboard, so the two do not overlap.
        switch (v.getId()) {
            case R.id.et_bottom_comment_input:
            case R.id.iv_bottom_comment_emoticons_checked:
                changeViewStatus(false);
                break;
            case R.id.iv_bottom_comment_emoticons_normal:
                changeViewStatus(true);
                hideKeyboard();
                break;
        }
    }

    /**
     * The two icons are shown one at a time. They use INVISIBLE so they keep their space in the
     * bar, while the panel uses GONE so that it collapses fully.
     */
    public void changeViewStatus(boolean isOpen) {
        mIvEmoNormal.setVisibility(isOpen ? View.INVISIBLE : View.VISIBLE);
        mIvEmoChecked.setVisibility(isOpen ? View.VISIBLE : View.INVISIBLE);
        mLlExpContainer.setVisibility(isOpen ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置回复的文案、语句
     * 
     * @param userName
     * @param userId
     */
    public void setViewReplyState(String userName, String userId) {
        Log.i("CustomCommentView", "setViewReplyState");
        this.mReplyToId = userId;
        mRlCommentLayout.requestFocus();

        if (StringUtil.isBlank(userName)) {
            mEtCommentInput.setHint(R.string.comment_content_hint);
        } else {
            String replyToMe = getResources().getString(R.string.product_comment_reply, userName);
            mEtCommentInput.setHint(Html.fromHtml(replyToMe));
        }
        openKeyboard();
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(mEtCommentInput.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     */
    public void openKeyboard() {
        // The input is focused first, because the input method shows the keyboard for the focused
        // view.
        mEtCommentInput.requestFocus();
        InputMethodManager manager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(mEtCommentInput, InputMethodManager.SHOW_FORCED);
    }

    /**
     * The text is trimmed before the blank check, so input of only spaces is rejected. The type is
     * 0 if setType was never called.
     */
    private void sendCommentRequest() {
        comment_content = mEtCommentInput.getText().toString().trim(); // 评论内容
        if (StringUtil.isBlank(comment_content)) {
            JMiUtil.toast(mContext, getResources().getString(R.string.product_comment_blank));
            return;
        }
        // 发表评论
        CommentReq commentReq = new CommentReq();
        commentReq.setType(type);
        commentReq.setId(productId);
        commentReq.setContent(comment_content);
        if (StringUtil.isNotBlank(mReplyToId)) {
            commentReq.setReplyTo(mReplyToId);
        }
        HttpLoader.getDefault(mContext).comment(commentReq, new CommentHandler(this, null));
    }

    /**
     * On success, a blank comment id counts as a failure: a failure toast is shown and
     * onCommentFail is called. In both success outcomes the panel is closed and the keyboard
     * hidden. DONE and FAIL responses are cast to BaseResponse, and their moreInfo text is shown
     * only when it is not blank.
     */
    @Override
    public void onResponse(int what, Object jsonObject, Object userData) {
        switch (what) {
            case RESPONSE_SUCCESS:
                changeViewStatus(false);
                hideKeyboard();
                CommentResp commentResp = (CommentResp) jsonObject;
                String commentId = commentResp.getData();
                if (StringUtil.isNotBlank(commentId)) {
                    JMiUtil.toast(mContext, mContext.getString(R.string.comment_send_success));
                    mEtCommentInput.setText("");
                    mReplyToId = null;
                    // 将输入框提示重置为原提示
                    mEtCommentInput.setHint(R.string.comment_content_hint);
                    // The trimmed text that was sent is reported together with the new comment id.
                    mListener.onCommentSuccess(comment_content, commentId);
                } else {
                    JMiUtil.toast(mContext, mContext.getString(R.string.comment_send_failure));
                    mListener.onCommentFail();
                }
                hideKeyboard();
                break;
            case RESPONSE_DONE:
            case RESPONSE_FAIL:
                BaseResponse baseResp = (BaseResponse) jsonObject;
                String msg = baseResp.getMoreInfo();
                if (StringUtil.isNotBlank(msg)) {
                    JMiUtil.toast(mContext, msg);
                }
                break;
        }
    }

    /**
     * Any value other than GONE, including INVISIBLE, opens the keyboard.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE) {
            hideKeyboard();
        } else {
            openKeyboard();
        }
    }

    public void setSku(String sku) {
        this.productId = sku;
    }

    /**
     * Sent as the comment type; it defaults to 0.
     */
    private int type;

    public void setType(int type) {
        this.type = type;

    }
}
