/*
 * Compound view that shows either a placeholder label or a chosen name with an 'x' close button.
 * The constructor reads styleable attributes by index for the backgrounds, arrow, placeholder
 * text, colour and left icon. It starts in the placeholder state with the button hidden. setText
 * switches between the two states according to whether the text is empty. Pressing the button
 * calls the OnTextDeleteListener, which must be set beforehand.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

/**
 * 带有'x'删除按钮的条目控件
 */
public class CanDeletedTextView extends RelativeLayout {
	
	private TextView tvDefault;
	private TextView tvName;
	/**
	 * Background used while a name is shown.
	 */
	private int selectedBackgroundRes;
	/**
	 * Background used in the placeholder state.
	 */
	private int defaultBackGroundRes;
	private int selectedArrowBgRes;
	private ImageButton btnClose;
	private ImageView ivArrow;
	
	/**
	 * Only one listener is held; a later call replaces the earlier one.
	 */
	public void setmOnTextDeleteListener(
			OnTextDeleteListener mOnTextDeleteListener) {
		this.mOnTextDeleteListener = mOnTextDeleteListener;
	}

	// 定义一个条目控件删除的接口监听器
	private OnTextDeleteListener mOnTextDeleteListener;

	/**
	 * x按钮条目删除的回调接口；
	 * 按X时，回调onTextDelete()
	 */
	public interface OnTextDeleteListener {
		void onTextDelete();
	}
/**
 * 此构造方法一共需要两个参数，context是引用自定义控件的环境，attrs必须要有，
 * 用于获得全属性值
 * @param context
 * @param attrs
 */
	public CanDeletedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.layout_deleted_textview, this);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvDefault = (TextView) findViewById(R.id.tv_default);
		
		//obtainStyledAttributes方法作用在于取得自定义属性的值
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.deleted_textview);
		//getResourceId()返回需要取得属性值对应的资源id
		defaultBackGroundRes = t.getResourceId(0, R.drawable.category_item);
		selectedBackgroundRes = t.getResourceId(4, R.drawable.history_category_bg);
		selectedArrowBgRes = t.getResourceId(5, R.drawable.ico_tag_arrow);
		int text = t.getResourceId(2, R.string.please_choice);
		// The colour is read as a resource id and resolved through getColor, so the attribute must
		// reference a colour resource, not a literal colour.
		int textcolor = t.getResourceId(3, android.R.color.white);
		int drawableleft = t.getResourceId(6, R.drawable.ico_tag_categories);
		
		setBackgroundResource(defaultBackGroundRes);
		tvDefault.setText(text);
		tvDefault.setTextColor(getResources().getColor(textcolor));
		tvDefault.setCompoundDrawablesWithIntrinsicBounds(drawableleft, 0, 0, 0);
		// Recycled only after all indices are read, because a TypedArray must not be used after
		// recycle.
		t.recycle();
		btnClose = (ImageButton) findViewById(R.id.btn_close);
		
		//点击btnClose时调用onTextDelete()回调方法
		btnClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//mOnTextDeleteListener为在此类创建的一个自定义接口监听器
				mOnTextDeleteListener.onTextDelete();
			}
		});
		// Starts hidden; setText with a non-empty title shows it.
		btnClose.setVisibility(GONE);
		ivArrow = (ImageView) findViewById(R.id.iv_arrow);
	}
	/**
	 * 设置选中的文字，并根据是否有文字改变控件的背景
	 * 
	 * @param title
	 */
	public void setText(String title){
		// A null or empty title returns to the placeholder look. In that state the arrow always
		// resets to ico_tag_arrow rather than the styled arrow.
		if (!TextUtils.isEmpty(title)) {
			tvName.setText(title);
			tvName.setVisibility(VISIBLE);
			btnClose.setVisibility(VISIBLE);
			tvDefault.setVisibility(GONE);
			setBackgroundResource(selectedBackgroundRes);
			ivArrow.setImageResource(selectedArrowBgRes);
		}else {
			// tvName is hidden but keeps its old text, so getText still returns the last name
			// after the view is cleared.
			btnClose.setVisibility(GONE);
			tvName.setVisibility(GONE);
			tvDefault.setVisibility(VISIBLE);
			setBackgroundResource(defaultBackGroundRes);
			ivArrow.setImageResource(R.drawable.ico_tag_arrow);
		}
	}
	/**
	 * 获取tvName的String值
	 * @return
	 */
	public String getText(){
		return tvName.getText().toString();
	}
	
}
