/*
 * Shows a remote image with a close icon in a dialog that is fully built inside the constructor,
 * so its views exist as soon as it is created. Tapping the image runs the ok listener and tapping
 * the icon runs the cancel listener.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tordevan.android.jiemi.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeDialog extends Dialog {
	private final View.OnClickListener mOkBtnListener;
	private final View.OnClickListener cancleListener;
	private String imgUrl;
	private int width;
	private ImageView cancleIV;
	private ImageView imgIv;

	protected ImageLoader mImageLoader;

	public HomeDialog(Context context, View.OnClickListener okBtnListener,
			View.OnClickListener cancle, String imgurl, int width) {
		super(context, R.style.MyDialogStyle);
		this.mOkBtnListener = okBtnListener;
		this.cancleListener = cancle;
		this.imgUrl = imgurl;
		this.width = width;
		mImageLoader = ImageLoader.getInstance();
		init();
	}
	
	private void init() {
		setContentView(R.layout.dailog_home_layout);
		imgIv = (ImageView) findViewById(R.id.img);
		cancleIV = (ImageView) findViewById(R.id.cancle);
		imgIv.setOnClickListener(mOkBtnListener);
		cancleIV.setOnClickListener(cancleListener);
		// The cast requires the image's parent in the layout to be a RelativeLayout; the width
		// argument becomes the image height in pixels.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgIv
				.getLayoutParams();
		layoutParams.height = width;
		imgIv.setLayoutParams(layoutParams);
		// The shared ImageLoader must already be configured, as Universal Image Loader requires
		// before displayImage.
		mImageLoader.displayImage(imgUrl, imgIv);
	}
}
