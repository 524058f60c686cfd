/*
 * Composes a friend-circle post that forwards either a comment (type 0) or a product share (any
 * other type), reading the subject's id, image, price, text and author from Intent extras. For
 * type 0 the comment is rendered from HTML and its links become MyURLSpan, so tapping opens that
 * user's page. Other types show the price and description instead. The user may add text, capped
 * at 140 characters by contentTextWatcher, and pick one image through another activity whose
 * result lands in qipaoString. Send posts NewFriendsCricleReq, and onResponse closes the screen
 * only when the server returns non-blank data.
 */
package com.tordevan.android.jiemi.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.SmileUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.BaseResponse;
import com.tordevan.android.jiemi.data.http.bizinterface.NewFriendsCricleHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.NewFriendsCricleReq;
import com.tordevan.android.jiemi.data.http.bizinterface.NewFriendsCricleResp;
import com.tordevan.android.jiemi.ui.activity.base.BaseFragmentActivity;
import com.tordevan.android.jiemi.ui.dialog.DialogUtil;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ForWardFragmentActivity extends BaseFragmentActivity implements View.OnClickListener, HttpResponseListener{

	private TextView sendTv;
	private TextView titleTv;
	private TextView addTv;//添加气泡
	private TextView contentTv;//内容
	private TextView priceTv;//价格
	private TextView proDescTv;//描述
	private ImageView proIv;//图片
	private ImageView delIv;//删除
	private ImageView qipaoIv;//气泡
	private RelativeLayout imgRl;//图片区域
	private ImageView backImg;//返回
    private LinearLayout imgLl;
	/**
	 * 0 selects comment forwarding and any other value product sharing; it is also sent unchanged
	 * in the request.
	 */
	int type;
	String idString;//id
	String imgUrl;//图片地址
	String price;//价格
	String desc;//内容
	/**
	 * URL of the picked image, null when none was chosen or it was removed; sent as is.
	 */
	String qipaoString;
	String userId;
    String userName;
    String flashId;
    int roles;
    /**
     * When an edit makes contentEditText longer than charMaxNum, it toasts, deletes from one
     * character before the selection start through the selection end, writes the text back and
     * moves the cursor. The setText call fires afterTextChanged again, which deletes again only
     * while the length still exceeds 140.
     */
    private final TextWatcher contentTextWatcher = new TextWatcher() {
        private CharSequence temp;  //监听前的文本
        private int editStart;      //光标开始位置
        private int editEnd;        //光标结束位置
        final int charMaxNum = 140;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = contentEditText.getSelectionStart();
            editEnd = contentEditText.getSelectionEnd();
            if (contentEditText.getText().length() > charMaxNum) {
                Toast.makeText(ForWardFragmentActivity.this, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                contentEditText.setText(s);
                contentEditText.setSelection(tempSelection);
            }
        }
    };
    EditText contentEditText;
    /**
     * Only read on the send path for non-zero type, where equals needs it non-null.
     */
    String circleType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forward_layout);
		type = this.getIntent().getIntExtra("type", 0);

		titleTv = (TextView) this.findViewById(R.id.title);
		// Only the product share replaces the title; type 0 keeps the layout's title.
		if (type != 0){
			titleTv.setText(R.string.share_pro_n);
		}

        circleType = this.getIntent().getStringExtra("circleType");
		proDescTv = (TextView) this.findViewById(R.id.pro_desc);
		priceTv = (TextView) this.findViewById(R.id.pro_price);
		backImg = (ImageView) this.findViewById(R.id.iv_back);
		proIv = (ImageView) this.findViewById(R.id.pro_img);
		sendTv = (TextView) this.findViewById(R.id.send);

		contentTv = (TextView) this.findViewById(R.id.content);

		contentEditText = (EditText) this.findViewById(R.id.desc);
		contentEditText.addTextChangedListener(contentTextWatcher);
		addTv = (TextView) this.findViewById(R.id.add_img);
		delIv = (ImageView) this.findViewById(R.id.del);
		qipaoIv = (ImageView) this.findViewById(R.id.img);
		imgRl = (RelativeLayout) this.findViewById(R.id.img_rl);
        imgLl = (LinearLayout) findViewById(R.id.img_ll);

		// Width is the screen width minus 20dp and height keeps a 750:110 ratio. For a 1080px
		// screen where 20dp is 60px, width is 1020 and height (int)(1020 / 750.0 * 110) = 149.
		ViewGroup.LayoutParams layoutParams = qipaoIv.getLayoutParams();
		layoutParams.width = JMiUtil.getDisplay(this).widthPixels - JMiUtil.dip2px(ForWardFragmentActivity.this, 20);
		layoutParams.height = (int) (layoutParams.width / 750.0 * 110);
		qipaoIv.setLayoutParams(layoutParams);

		backImg.setOnClickListener(this);
		sendTv.setOnClickListener(this);
		addTv.setOnClickListener(this);
		delIv.setOnClickListener(this);
		
		idString = this.getIntent().getStringExtra("id");
		imgUrl = this.getIntent().getStringExtra("img");
		price = this.getIntent().getStringExtra("price");
		desc = this.getIntent().getStringExtra("content");
		userId = this.getIntent().getStringExtra("userId");
        userName = this.getIntent().getStringExtra("userName");
        flashId = this.getIntent().getStringExtra("flashId");
        roles = this.getIntent().getIntExtra("roles", 0);
		if (type == 0){
			
			imgLl.setVisibility(View.GONE);
            priceTv.setVisibility(View.GONE);
            proDescTv.setVisibility(View.GONE);
			contentTv.setVisibility(View.VISIBLE);
            // The formatted resource wraps userName and desc in HTML, and Html.fromHtml turns its
            // links into URLSpan.
            Spanned content = Html.fromHtml(getResources().getString(R.string.product_comment_content_n, userName, desc));
            contentTv.setText(content);
            // LinkMovementMethod is what lets the ClickableSpans set below receive taps.
            contentTv.setMovementMethod(LinkMovementMethod.getInstance());
            CharSequence text = contentTv.getText();
            if(text instanceof Spannable){
                int end = text.length();
                Spannable sp = (Spannable) contentTv.getText();
                // Rebuilds the text: the original URLSpans are collected, all spans are cleared
                // from a copy, and a MyURLSpan is laid over each former link range, so a tap opens
                // userId's page instead of following the link.
                URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                SpannableStringBuilder style = new SpannableStringBuilder(text);
                style.clearSpans();//should clear old spans
                for(URLSpan url : urls){
                    MyURLSpan myURLSpan = new MyURLSpan(userId, roles);
                    style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The whole text is gray, then the first userName.length() characters take the
                // user-name colour, so the name is highlighted only when the formatted text begins
                // with it; userName must be non-null here.
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_gray_dark)), 0, style.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.user_name_c)), 0, userName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                Spannable span = SmileUtils.getSmiledText(this, style);
                contentTv.setText(span, TextView.BufferType.SPANNABLE);
            }
		}else {
			priceTv.setVisibility(View.VISIBLE);
			proDescTv.setVisibility(View.VISIBLE);
			contentTv.setVisibility(View.GONE);
			proDescTv.setText(desc);
			priceTv.setText(price);
		}
		
		// The image loads only for a non-blank URL; otherwise proIv keeps what the layout gives
		// it.
		if (StringUtil.isNotBlank(imgUrl))
			ImageLoader.getInstance().displayImage(imgUrl, proIv, Global.mDefaultOptions);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.send:
			String contentString = contentEditText.getText().toString();
			// Blank input is replaced by a default text: one for type 0, otherwise one of two
			// share texts picked by whether circleType is "GROUP_PRODUCT".
			if (StringUtil.isBlank(contentString)){
				if (type == 0){
					contentString= "转发";
				}else {
                    if (circleType.equals("GROUP_PRODUCT"))
                        contentString = "分享了一个拼团";
					else
                        contentString= "分享商品";
				}
			}
			// qipaoString may be null when no image is attached. The tag 0 is never read, since
			// onResponse ignores userData.
			NewFriendsCricleReq newFriendsCricleReq = new NewFriendsCricleReq(idString,contentString,type,circleType,qipaoString, flashId);
			HttpLoader.getDefault(ForWardFragmentActivity.this).newFriendCircle(newFriendsCricleReq, new NewFriendsCricleHandler(this, 0));
			break;
		case R.id.add_img:
			// The picker is expected to return RESULT_OK with an "img" extra, which
			// onActivityResult reads.
			IntentManager.goCircleFriendsImgListActivity(this);
			break;
		case R.id.del:
			// Clearing qipaoString means the next send carries no image, and the add button shows
			// again.
			qipaoString = null;
			addTv.setVisibility(View.VISIBLE);
			imgRl.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {
		// SUCCESS cancels the wait dialog through DialogUtil. Non-blank data means the post was
		// accepted, so it toasts and finishes; blank or null data toasts a failure and the screen
		// stays open. The other error codes only toast, and START or unknown codes do nothing.
		switch (code) {
		case RESPONSE_SUCCESS:
			// Success
			DialogUtil.cancelWaitDialog();
			NewFriendsCricleResp newFriendsCricleResp = (NewFriendsCricleResp) jsonObject;
			String isOK = newFriendsCricleResp.getData();
			if(StringUtil.isNotBlank(isOK)) {
                JMiUtil.toast(ForWardFragmentActivity.this, getResources().getString(R.string.share_success));
                finish();
            }else{
                JMiUtil.toast(ForWardFragmentActivity.this, getResources().getString(R.string.forward_failure));
            }
			break;
		case RESPONSE_DONE:
			// Business error
            JMiUtil.toast(ForWardFragmentActivity.this, jsonObject instanceof BaseResponse ? ((BaseResponse)jsonObject).getMoreInfo() : "");
			break;
		case RESPONSE_FAIL:
			// Response parse error
			JMiUtil.toast(ForWardFragmentActivity.this, R.string.forward_failure);
			break;
		case RESPONSE_ERROR:
			// Network error
            JMiUtil.toast(ForWardFragmentActivity.this, getResources().getString(R.string.common_network_failure));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any requestCode is accepted. On RESULT_OK, data must be non-null because its "img" extra
		// is read; the URL is stored, the add button is hidden and the image area shown.
		if (resultCode == RESULT_OK){
			qipaoString = data.getStringExtra("img");
			addTv.setVisibility(View.GONE);
			imgRl.setVisibility(View.VISIBLE);
			ImageLoader.getInstance().displayImage(qipaoString, qipaoIv, Global.mDefaultOptions);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

    /**
     * Holds the uid and roles given at creation and opens that user's personal page on tap.
     * updateDrawState does not call super, so neither the underline nor the link colour is
     * applied, and the ForegroundColorSpans set earlier decide the text colour.
     */
    private class MyURLSpan extends ClickableSpan {
        private String uid;
        private int roles;
        MyURLSpan(String uid, int roles){this.uid = uid; this.roles = roles;}
        @Override
        public void updateDrawState(TextPaint ds) {ds.setUnderlineText(false);}//去掉下划线
        @Override
        public void onClick(View widget) {
            IntentManager.goPersonalPageActivity(ForWardFragmentActivity.this, uid, roles);
        }
    }
}
