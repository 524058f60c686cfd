/*
 * Shows up to three square thumbnails in one row, each with a price label and an optional tap that
 * opens a product detail screen. The constructor inflates the row, computes the cell side from the
 * screen width and binds the image, cell and price views through parallel id arrays. Each
 * setImages overload turns the URL array into a count with initNum, clamped to three. initViews
 * then shows that many cells, and initImageView sizes them, fills the price text, loads the images
 * through the shared ImageLoader and sets click handling. setType supplies the value handed on to
 * the product screen, and it is read at tap time.
 */
package com.tordevan.android.jiemi.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.chat.util.ImageUtils;
import com.tordevan.android.jiemi.data.cache.Global;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 发现页多图
 *
 */
public class MultDiscoveryImageView extends LinearLayout {

	protected ImageLoader imageLoader;
	
	private static final String TAG = MultDiscoveryImageView.class.getSimpleName();
	private static final String tag = "MultImageView2";
	private static final boolean DEBUG = false;

	private float screenWidth = 0f;
	/**
	 * Static, like SPACING and MAGINING, so all instances share it and each constructor recomputes
	 * it from the current screen width.
	 */
	private static float third_grid;
	private static float SPACING = 0f; // 图片与图片的间距大小
	private static float MAGINING = 0f;  // 内边距
    private Context mContext;
	
	
	private ImageView[] image3views = null;
	private RelativeLayout[] layout3views = null;
	private TextView[] price3views = null;
	private LinearLayout layout3Images = null;
	
	/**
	 * The three id arrays are index-aligned: entry i of each names the image, cell and price views
	 * of the same slot, and their length of 3 caps how many images show.
	 */
	private final int[] image3Res = new int[]{R.id.layout_3_image01, R.id.layout_3_image02, R.id.layout_3_image03};
	private final int[] layout3Res = new int[]{R.id.layout_3_image1, R.id.layout_3_image2, R.id.layout_3_image3};
	private final int[] price3Res = new int[]{R.id.layout_3_price01, R.id.layout_3_price02, R.id.layout_3_price03};
	private int mFontSize;
	private float mPriceTextSize;

	private String type;

	/**
	 * defStyle is accepted but not passed to the superclass. Sizes and view lookups run only
	 * outside the layout editor.
	 */
	public MultDiscoveryImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_discovery_mult_iv, this);
		if (!isInEditMode()) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			screenWidth = getResources().getDisplayMetrics().widthPixels;
	        // The mini font dimension is converted to dp and later applied through
	        // setTextSize(float), which reads it as sp; mPriceTextSize keeps the layout's original
	        // pixel size so a real price can restore it.
	        mFontSize =  JMiUtil.px2dip(getContext(), getResources().getDimension(R.dimen.font_size_mini));
			SPACING = getResources().getDimension(R.dimen.common_margin_mini);
			MAGINING = getResources().getDimension(R.dimen.common_margin_mini);
			// Three cells share the screen width minus two outer margins and two gaps: a 1080px
			// screen with 8px for both gives (1080 - (16 + 16)) / 3 ≈ 349.33, truncated to 349
			// when applied.
			third_grid = (screenWidth-(MAGINING*2+SPACING*2))/3;
			
			layout3Images = (LinearLayout) view.findViewById(R.id.layout_3_images);
			image3views = new ImageView[image3Res.length];
			for (int i = 0; i < image3Res.length; i++) {
				image3views[i] = (ImageView) view.findViewById(image3Res[i]);
			}
			layout3views = new RelativeLayout[layout3Res.length];
			for (int i = 0; i < layout3Res.length; i++) {
				layout3views[i] = (RelativeLayout) view.findViewById(layout3Res[i]);
			}
			price3views = new TextView[price3Res.length];
			for (int i = 0; i < price3Res.length; i++) {
				price3views[i] = (TextView) view.findViewById(price3Res[i]);
			}
			mPriceTextSize = price3views[0].getTextSize();
			initImageLoader();
			
		}
	}
	public void setType(String type) {
		this.type = type;
	}
	protected void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
	}
	
	/**
	 * Both short constructors chain to the three-argument one, which has already set mContext.
	 */
	public MultDiscoveryImageView(Context context) {
		this(context, null);
		mContext = context;
	}

	public MultDiscoveryImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}
	
	/**
	 * A null array skips initNum, so the row's own visibility is left as it was and only the three
	 * cells are hidden; the other overloads send null through initNum, which hides the whole row.
	 */
	public void setImages(String[] imageUrls){
		int num = 0;
		num = imageUrls == null ? 0 : initNum(imageUrls);
		
		initViews(num, imageUrls, null, null);
	}

	public void setImages(String[] imageUrls, String[] priceArray, String[] productIdArray){
		int num = 0;
		num = initNum(imageUrls);
		
		initViews(num, imageUrls, priceArray, productIdArray);
	}
	
	/**
	 * 
	 * @param imageUrls
	 * @param priceArray 可null
	 */
	public void setImages(String[] imageUrls, String[] priceArray){
		int num = 0;
		num = initNum(imageUrls);
		initViews(num, imageUrls, priceArray, null);
	}
	
	/**
	 * num is expected in 0..3 as initNum produces it; any other value matches no case and changes
	 * nothing.
	 */
	public void initViews(int num, String[] imageUrls, String[] priceArray, String[] productIdArray){
		switch (num) {
		case 0:
			layout3views[0].setVisibility(View.GONE);
			layout3views[1].setVisibility(View.GONE);
			layout3views[2].setVisibility(View.GONE);
			break;
		case 1:
			layout3views[0].setVisibility(View.VISIBLE);
			layout3views[1].setVisibility(View.GONE);
			layout3views[2].setVisibility(View.GONE);
			initImageView(num, imageUrls,priceArray, productIdArray);
			break;
		case 2:
			layout3views[0].setVisibility(View.VISIBLE);
			layout3views[1].setVisibility(View.VISIBLE);
			layout3views[2].setVisibility(View.GONE);
			initImageView(num, imageUrls,priceArray, productIdArray);
			break;
		case 3:
			layout3views[0].setVisibility(View.VISIBLE);
			layout3views[1].setVisibility(View.VISIBLE);
			layout3views[2].setVisibility(View.VISIBLE);
			initImageView(num, imageUrls,priceArray, productIdArray);
			break;
			
		}
	}
	
	private int initNum(String[] imageUrls){
		int num = 0;
		
		if (imageUrls != null && imageUrls.length > 0) {
			num = imageUrls.length;
		}
		// An empty or null array hides the whole row. A non-empty array makes the row
		// visible again.
		if (num <= 0) {
			layout3Images.setVisibility(View.GONE);
			return 0;
		} 
		else if (num > image3Res.length) {
			// URLs past the third are ignored: an array of five yields 3.
			num = image3Res.length;
		}
		layout3Images.setVisibility(View.VISIBLE);
		
		return num;
	}
	
	private void initImageView(int num, String[] imageUrls, final String[] priceArray, final String[] productIdArray){
		for (int i = 0; i < num; i++) {
			LayoutParams params = (LayoutParams) layout3views[i].getLayoutParams();
			params.width = (int) third_grid;
			params.height = (int)third_grid;
			layout3views[i].setLayoutParams(params);
			layout3views[i].setVisibility(View.VISIBLE);
			image3views[i].setScaleType(ImageView.ScaleType.CENTER_CROP);
			
			// When priceArray is null or too short for this index, the price view keeps whatever
			// text an earlier call left there. A blank or "0.00" price shows the two tip strings
			// in the small font; any other value is shown as given at the layout's pixel size.
			if(priceArray != null && priceArray.length > i){
				if(StringUtil.isBlank(priceArray[i]) || "0.00".equals(priceArray[i])){
					price3views[i].setTextSize(mFontSize);
					price3views[i].setText(new StringBuilder().
							append(mContext.getString(R.string.common_ref_preice_tip_mh)).
							append(mContext.getString(R.string.common_naugthy_fun_tip)));
				} else {
					price3views[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, mPriceTextSize);
					price3views[i].setText(new StringBuilder().append(priceArray[i]));
				}
					 
			}
			// Copied into a final local so the click listener captures this slot's index.
			final int index = i;
			
			String url = imageUrls[i];
			// Asks ImageUtils for a reduced image by passing the suffix "/w/266"; the view is
			// handed to JMiUtil.recyleBtimap before the new load starts.
			url = ImageUtils.getSmallImageUrl(url, "/w/" + 266);
			LogUtil.d(tag, "init4ImageView, url is:" + url);
			JMiUtil.recyleBtimap(image3views[i]);
			imageLoader.displayImage(url, image3views[i], Global.mDefaultOptions);
	
			
			// The listener is set only when an id exists for this index. An earlier listener is
			// otherwise cleared.
			if( null != productIdArray && productIdArray.length > i){
				
				image3views[i].setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						IntentManager.goProductDetailActivity(mContext, productIdArray[index],false, type);
					}
				});
			} else {
				image3views[i].setOnClickListener(null);
				image3views[i].setClickable(false);
			}
		}
	}
	
	/**
	 * Turns on the view's drawing cache, builds it and returns the cached bitmap; the cache stays
	 * enabled after the call.
	 */
	public Bitmap viewToBitmap(View view) {
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		return view.getDrawingCache();
	}
	
}
