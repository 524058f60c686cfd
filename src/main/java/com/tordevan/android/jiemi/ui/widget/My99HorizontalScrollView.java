/*
 * Builds a row of radio-button tabs from a list of NoticeVO entries and opens Section99Activity
 * when a tab is checked. For each entry, initNavigationHSV adds a tab with a local placeholder
 * icon, starts loading the remote icon, and builds a matching Section99SessionVO. The sessions go
 * to the OnSectionInitListener and into the checked-change handler, which picks the sessions to
 * open from the tapped tab's type and value. It then clears the check so the same tab can fire
 * again. A successful HTTP response swaps the handler over to the server's session list.
 * setListener must be called before setTabTitleAndImg, because the build calls mListener directly.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.data.domain.bizentity.NoticeVO;
import com.tordevan.android.jiemi.data.domain.bizentity.Section99SessionVO;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.Section99SessionResp;
import com.tordevan.android.jiemi.ui.activity.Section99Activity;
import com.tordevan.android.jiemi.ui.adapter.OnSectionInitListener;
import com.tordevan.android.jiemi.utils.base.DeviceConfig;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class My99HorizontalScrollView extends HorizontalScrollView implements HttpResponseListener {
	private Context mContext;
	private List<NoticeVO> buttons;
	private RadioGroup mNavRadioGroup;
	private OnSectionInitListener mListener;
	private String[] mTabTitle;
	private int drawableId[];
	private List<ImageView> imageViews;
	private ImageLoader imageLoader;
	private int indicatorWidth;

	public My99HorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		initView();
	}

	public My99HorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		initView();
	}

	public My99HorizontalScrollView(Context context) {
		super(context);
		this.mContext = context;
		initView();
	}

	public void initView() {
		// Every other method reaches the tabs through mNavRadioGroup, so this layout must contain
		// rg_nav_content.
		inflate(mContext, R.layout.layout_home_99_horizontal, this);
		mNavRadioGroup = (RadioGroup) findViewById(R.id.rg_nav_content);
		imageLoader = ImageLoader.getInstance();
		// Indexed by tab position, so it needs at least as many entries as there are buttons.
		drawableId = Section99Activity.tagTileDrawableId;
	}

	public void setListener(OnSectionInitListener listener) {
		this.mListener = listener;
	}

	public void setTabTitleAndImg(List<NoticeVO> buttons) {
		this.buttons = buttons;
		initNavigationHSV();
	}

	private void initNavigationHSV() {
		// Detached first, so the rebuild and clearCheck below never reach the old handler and its
		// previous session list.
		mNavRadioGroup.setOnCheckedChangeListener(null);
		mNavRadioGroup.removeAllViews();
		List<Section99SessionVO> sessionVO = new ArrayList<Section99SessionVO>();
		// Each tab gets an equal share of the device width. For example, 1080 px across 4 buttons
		// gives 270 px per tab. An empty list gets no tabs.
		indicatorWidth = buttons.isEmpty() ? 0 : DeviceConfig.getDevice(mContext).getWidth() / buttons.size();
		// One 40dp size in pixels is used for both the placeholder and the loaded bitmap, so the
		// icon keeps its size when it is swapped.
		final int imgWidth = JMiUtil.dip2px(mContext, 40);
		imageViews = new ArrayList<ImageView>(buttons.size());

		for (int i = 0; i < buttons.size(); i++) {
			// This ImageView is never added to the layout. It only serves as the ImageLoader
			// target, and the bitmap is copied onto the tab in onLoadingComplete.
			ImageView imageView = new ImageView(this.getContext());
			imageViews.add(imageView);
			// Inflated without a parent, so its layout params are set explicitly below.
			final RadioButton rb = (RadioButton) View.inflate(mContext, R.layout.nav_radiogroup_item, null);
			// Each button's id is its index, so checkedId in the listener indexes straight into
			// buttons.
			rb.setId(i);
			rb.setText(buttons.get(i).getTitle());
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth, ViewGroup.LayoutParams.MATCH_PARENT));

			ImageLoader imageLoader = ImageLoader.getInstance();
			// The placeholder stays in place when loading fails, because onLoadingFailed leaves
			// the tab unchanged.
			Drawable drawable = getResources().getDrawable(drawableId[i]);
			// setCompoundDrawables draws with the bounds already set on the drawable, so they must
			// be set before the call.
			drawable.setBounds(0, 0, imgWidth, imgWidth);
			rb.setCompoundDrawables(null, drawable, null, null);
			mNavRadioGroup.addView(rb);
			buttons.get(i).getImgUrl();
			imageLoader.displayImage(buttons.get(i).getImgUrl(), imageViews.get(i), new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					
				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The callback holds this tab's rb and replaces only its top drawable.
					BitmapDrawable bitmapDrawable = new BitmapDrawable(loadedImage);
					bitmapDrawable.setBounds(0, 0, imgWidth, imgWidth);
					rb.setCompoundDrawables(null, bitmapDrawable, null, null);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {
					
				}
			});
			// Built from the same button in the same order, so sessionVO index i always describes
			// tab i.
			Section99SessionVO Section99SessionVO = new Section99SessionVO();
			Section99SessionVO.setName(buttons.get(i).getTitle());
			Section99SessionVO.setValue(buttons.get(i).getValue());
			Section99SessionVO.setType(buttons.get(i).getType());
			Section99SessionVO.setEvent(buttons.get(i).getEvent());
			sessionVO.add(Section99SessionVO);
		}

		mNavRadioGroup.clearCheck();
		// The handler starts with the locally built sessions. onResponse may replace them later.
		setOnTitleClick(Section99Activity.class, sessionVO);
		// The listener receives the local list at once and may receive the server's list again
		// from onResponse.
		mListener.initSection99Data(sessionVO);
	}

	public void setOnTitleClick(final Class clazz, final List<Section99SessionVO> sessionVO) {
		mNavRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// -1 comes from clearCheck, including the one after each navigation. It is ignored
				// so that clearing never navigates.
				if (checkedId == -1) {
					return;
				} else {
					/**
					 * 类型不为 4 时打开全部类型为 1 的场次，否则只打开当前场次
					 */
					if (buttons.get(checkedId).getType() != 4) {
						// For example, sessions of types [1, 4, 1] and a type-1 tab whose value
						// matches the third give [s0, s2] with position 1.
						List<Section99SessionVO> sessionVOs = new ArrayList<>();
						int position = 0;
						for(int i = 0; i < sessionVO.size(); i++) {
							if(sessionVO.get(i).getType() == 1) {
								// The tab's session is found by its value, which also holds in the
								// server's list, whose order and length need not follow the tabs.
								if (buttons.get(checkedId).getValue().equals(sessionVO.get(i).getValue())) {
									position = sessionVOs.size();
								}
								sessionVOs.add(sessionVO.get(i));
							}
						}
						// A tab whose type is neither 1 nor 4 opens the type-1 list at its first
						// entry.
						if (buttons.get(checkedId).getType() != 1) {
							position = 0;
						}
						IntentManager.goSectionActivity(clazz, mContext, sessionVOs, position, buttons.get(checkedId).getValue());
					} else {
						// Every session sharing the tab's value is opened. That can be several
						// sessions, or none if no value matches.
						List<Section99SessionVO> sessionVOs = new ArrayList<>();
						for (Section99SessionVO session : sessionVO) {
							if (buttons.get(checkedId).getValue().equals(session.getValue())) {
								sessionVOs.add(session);
							}
						}
						IntentManager.goSectionActivity(clazz, mContext, sessionVOs, 0, buttons.get(checkedId).getValue());
					}
					// Unchecking lets the same tab fire again on its next tap. The resulting -1
					// callback is ignored above.
					mNavRadioGroup.clearCheck();
				}
			}
		});
	}

	public void setFristTitleBackgroundVisibility() {
		// Needs at least one tab to exist, since getChildAt(0) returns null on an empty group.
		mNavRadioGroup.getChildAt(0).setBackgroundResource(R.drawable.btn_red_round_normal);
	}

	@Override
	public void onResponse(int code, Object resp, Object reqArg) {
		switch (code) {
		// Response code 1 carries the session list. The listener is told even when the list is null or
		// empty.
		case RESPONSE_SUCCESS:
			// Assumes a success response always carries a Section99SessionResp.
			Section99SessionResp Section99SessionResp = (Section99SessionResp) resp;

			List<Section99SessionVO> sessionList = Section99SessionResp.getData();
			mListener.initSection99Data(sessionList);

			if (sessionList != null && sessionList.size() > 0) {
				String[] tabTitle = new String[sessionList.size()];
				for (int i = 0; i < sessionList.size(); i++) {
					Section99SessionVO sessionVO = sessionList.get(i);
					tabTitle[i] = sessionVO.getName();
				}
				// The click handler is switched to the server session list. The type and value are
				// still read from buttons by checkedId, and the sessions found by that value.
				setOnTitleClick(Section99Activity.class, sessionList);
			}
			break;
		default:
			break;
		}
	}
}
