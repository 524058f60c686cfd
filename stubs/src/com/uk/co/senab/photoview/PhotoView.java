/*
 * Stand-in for the photo zoom library's PhotoView (com.uk.co.senab.photoview): an ImageView that
 * shows the whole picture, centred and scaled to fit; a tap goes to its click listener.
 */
package com.uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.FIT_CENTER);
	}
}
