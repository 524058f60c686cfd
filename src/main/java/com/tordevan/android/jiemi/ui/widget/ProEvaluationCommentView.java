/*
 * A comment bar for a shared order: it holds a text box, two emoji toggle icons, a two-page emoji
 * grid and a submit button. The constructors inflate the layout, bind the views and listeners and
 * build the emoji pages. Submitting reads the trimmed text and builds a request from the
 * shareOrderId, sku and optional reply target, then sends it through HttpLoader. The result comes
 * back in onResponse, which clears the reply state and calls the listener. setSku, setshareOrderId
 * and setOnCommentListener should be called before the user can submit.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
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
import com.tordevan.android.jiemi.data.http.bizinterface.ProEvaluationCommentHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ProEvaluationCommentReq;
import com.tordevan.android.jiemi.data.http.bizinterface.ProEvaluationCommentResp;
import com.tordevan.android.jiemi.ui.listener.GuestOnClickListener;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ProEvaluationCommentView extends FrameLayout implements View.OnClickListener, HttpResponseListener {

    /**
     * Holds the trimmed text of the last send so onResponse can pass it to the listener.
     */
    private String comment_content;
    private Context mContext;
    /**
     * Set by setViewReplyState, added to the request only when not blank, and cleared only after a
     * success that returns a comment id.
     */
    private String mReplyToId;

    // views
    private EditText mEtCommentInput;// 评论编辑框
    private ImageView mIvEmoNormal;// 常态表情按钮
    private ImageView mIvEmoChecked;// 选中状态表情按钮
    private LinearLayout mLlExpContainer;// 表情容器
    private ViewPager mExpViewPager;// 表情容器

    private RelativeLayout mRlCommentLayout;
    // 表情列表
    private List<String> reslist;

    /**
     * onResponse calls this directly on a success response, so it must be set before a comment is
     * sent.
     */
    private onCommentListener mListener;

    /**
     * Sent as the request's productId, while shareOrderId is sent as its id.
     */
    private String mSku;
    private String shareOrderId;

    public void setOnCommentListener(onCommentListener listener) {
        this.mListener = listener;
    }

    public void setSku(String sku) {
        this.mSku = sku;
    }

    public void setshareOrderId(String mshareOrderId) {
        this.shareOrderId = mshareOrderId;
    }


    public ProEvaluationCommentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        initView();
    }

    public ProEvaluationCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public ProEvaluationCommentView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Inflating must come first, because the later steps use the views found in this layout.
        inflate(mContext, R.layout.layout_custom_bottom_comment, this);
        findViewById();
        initListener();
        initExpression();
    }

    private void findViewById() {
        mEtCommentInput = (EditText) findViewById(R.id.et_bottom_comment_input);
        mIvEmoNormal = (ImageView) findViewById(R.id.iv_bottom_comment_emoticons_normal);
        mIvEmoChecked = (ImageView) findViewById(R.id.iv_bottom_comment_emoticons_checked);
        mRlCommentLayout = (RelativeLayout) findViewById(R.id.rl_bottom_comment_layout);
        mLlExpContainer = (LinearLayout) findViewById(R.id.ll_bottom_comment_face_container);
        mExpViewPager = (ViewPager) findViewById(R.id.bottom_comment_face_viewpager);

        // A tap on the submit button goes through excutor to sendCommentRequest.
        findViewById(R.id.btn_bottom_comment_submit).setOnClickListener(new GuestOnClickListener(mContext) {
            @Override
            public void excutor(View v) {
                sendCommentRequest();
            }
        });
    }

    private void initListener() {
        mEtCommentInput.setOnClickListener(this);
        mIvEmoNormal.setOnClickListener(this);
        mIvEmoChecked.setOnClickListener(this);
    }

    private void initExpression() {
        // Builds the names "ee_1" to "ee_35", which the grid pages then split.
        reslist = getExpressionRes(35); // 获取所有表情

        List<View> views = new ArrayList<View>();
        // 添加表情页
        View gv1 = getGridChildView(1);
        View gv2 = getGridChildView(2);
        views.add(gv1);
        views.add(gv2);

        mExpViewPager.setAdapter(new ExpressionPagerAdapter(views));

    }

    /***
     * @param getSum
     *            ，表情的数量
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
     * 生成表情页
     */
    private View getGridChildView(int pageIndex) {
        View view = inflate(mContext, R.layout.expression_gridview, null);
        ExpandGridView gv = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> list = new ArrayList<String>();
        // subList(0, 20) needs at least 20 names. With 35 names page 2 gets indices 20 to 34, and
        // any pageIndex other than 1 or 2 gets only the delete key.
        if (pageIndex == 1) {
            List<String> list1 = reslist.subList(0, 20);
            list.addAll(list1);
        } else if (pageIndex == 2) {
            list.addAll(reslist.subList(20, reslist.size()));
        }
        // The delete key is added last, so it is the final cell on each page.
        list.add("delete_expression");
        final ExpressionAdapter expressionAdapter = new ExpressionAdapter(mContext, 1, list);
        gv.setAdapter(expressionAdapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String filename = expressionAdapter.getItem(position);
                try {
                    if (filename != "delete_expression") { // 不是删除键，显示表情
                        // 这里用的反射，所以混淆的时候不要混淆SmileUtils这个类
                        Class<?> clz = Class.forName("com.tordevan.android.jiemi.chat.util.SmileUtils");
                        // The emoji name is looked up as a public static field of SmileUtils. Its
                        // String value is turned into styled text and added at the end of the
                        // input, wherever the cursor is.
                        Field field = clz.getField(filename);
                        mEtCommentInput.append(SmileUtils.getSmiledText(mContext, (String) field.get(null)));
                    } else { // 删除文字或者表情
                        if (!TextUtils.isEmpty(mEtCommentInput.getText())) {
                            int selectionStart = mEtCommentInput.getSelectionStart();// 获取光标的位置
                            if (selectionStart > 0) {
                                // Takes the text before the cursor and looks for the last "[". If
                                // the text from there to the cursor is a SmileUtils key, the whole
                                // token is deleted; otherwise only one character is. If "[x]" were
                                // a key, "ab[x]" with the cursor at 5 would lose positions 2 to 5
                                // and leave "ab".
                                String tempStr = mEtCommentInput.getText().toString().substring(0, selectionStart);// 获取光标前的字符
                                int i = tempStr.lastIndexOf("[");// 获取最后一个表情的位置
                                if (i != -1) {
                                    CharSequence cs = tempStr.substring(i, selectionStart);
                                    if (SmileUtils.containsKey(cs.toString())) {
                                        mEtCommentInput.getEditableText().delete(i, selectionStart);
                                        return;
                                    }
                                }
                                mEtCommentInput.getEditableText().delete(selectionStart - 1, selectionStart);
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
        // A tap on the text box or on the checked icon closes the emoji panel. A tap on the normal
        // icon opens it and hides the keyboard so the two do not overlap.
        switch (v.getId()) {
            case R.id.et_bottom_comment_input:
            case R.id.iv_bottom_comment_emoticons_checked:
                changeViewStatus(false);
                break;
            case R.id.iv_bottom_comment_emoticons_normal:
                changeViewStatus(true);
                hideKeyboard(mEtCommentInput);
                break;
            default:
                break;
        }
    }

    /**
     * 切换底部展开区与键盘
     *
     * @param isExpandShow
     *            显示表情区域
     */
    public void changeViewStatus(boolean isExpandShow) {
        // Only one icon shows at a time; the icons use INVISIBLE so they keep their place, while
        // the panel uses GONE so it takes no space when closed.
        mIvEmoNormal.setVisibility(isExpandShow ? View.INVISIBLE : View.VISIBLE);
        mIvEmoChecked.setVisibility(isExpandShow ? View.VISIBLE : View.INVISIBLE);
        mLlExpContainer.setVisibility(isExpandShow ? VISIBLE : View.GONE);
    }

    /**
     * 将view设置为等待回复状态
     */
    public void setViewReplyState(String replyTo , String replyToId) {
        // The reply target lasts until a successful send clears it, so later sends keep replying
        // to the same person.
        mReplyToId = replyToId;

        // 点击回复时让view获得焦点
        mRlCommentLayout.requestFocus();
        // The string resource is formatted with replyTo and parsed as HTML before it is shown as
        // the hint.
        mEtCommentInput.setHint(Html.fromHtml(getResources().getString(R.string.product_comment_reply, replyTo)));

        // 打开软键盘
        openKeyboard();
    }

    public void hideKeyboard(EditText etCommentInput) {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etCommentInput.getWindowToken(), 0);
    }

    private void openKeyboard() {
        mEtCommentInput.requestFocus();
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even when the user has not tapped the field.
        imm.showSoftInput(mEtCommentInput, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 发送请求
     */
    private void sendCommentRequest() {
        comment_content = mEtCommentInput.getText().toString().trim();
        // Blank text only shows a toast, and no request is sent.
        if (StringUtil.isBlank(comment_content)) {
            // 内容为空
            JMiUtil.toast(mContext, getResources().getString(R.string.product_comment_blank));
        } else {
            // 创建请求对象
            ProEvaluationCommentReq commentReq = new ProEvaluationCommentReq();
            // 赋值
            commentReq.setId(shareOrderId);
            commentReq.setProductId(mSku);
            commentReq.setContent(comment_content);
            // 如果回复某人，则在请求中添加replyTo字段
            if (StringUtil.isNotBlank(mReplyToId)) commentReq.setReplyTo(mReplyToId);

            // 发送请求
            HttpLoader.getDefault(mContext).proEvaluationcomment(commentReq, new ProEvaluationCommentHandler(this, null));

        }

    }

    @Override
    public void onResponse(int code, Object jsonObject, Object userData) {
        switch (code) {
            case RESPONSE_SUCCESS:
                // The panel closes and the keyboard hides on any success response, even one
                // without a comment id.
                changeViewStatus(false);
                hideKeyboard(mEtCommentInput);
                ProEvaluationCommentResp proEvaluationCommentResp = (ProEvaluationCommentResp) jsonObject;
                String commentId = proEvaluationCommentResp.getData();
                // A success response counts as a posted comment only if its data holds a non-blank
                // comment id; otherwise the user sees a failure toast and onCommentFail is called.
                if (StringUtil.isNotBlank(commentId)) {
                    // 请求成功
                    JMiUtil.toast(mContext, mContext.getString(R.string.comment_send_success));
                    // The text, hint and reply target are reset, so the next send is a plain
                    // comment.
                    mEtCommentInput.setText("");
                    mEtCommentInput.setHint(R.string.comment_content_hint);
                    mReplyToId = null;
                    // 响应监听
                    mListener.onCommentSuccess(comment_content, commentId);
                } else {
                    // 请求失败
                    JMiUtil.toast(mContext, mContext.getString(R.string.comment_send_failure));
                    mListener.onCommentFail();
                }

                hideKeyboard(mEtCommentInput);
                break;
            case RESPONSE_DONE:
            // Both codes are read as a BaseResponse, and the server message is shown only when it
            // is not blank.
            case RESPONSE_FAIL:
                // 处理错误信息
                BaseResponse baseResp = (BaseResponse) jsonObject;
                String moreInfo = baseResp.getMoreInfo();
                if (StringUtil.isNotBlank(moreInfo)) {
                    JMiUtil.toast(mContext, moreInfo);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == View.GONE) {
            hideKeyboard(mEtCommentInput);
        }else {
            openKeyboard();
        }
    }

    /**
     * onCommentSuccess receives the sent text and the id the server returned.
     */
    public interface onCommentListener {
        void onCommentSuccess(String comment_content, String commentId);

        void onCommentFail();
    }
}
