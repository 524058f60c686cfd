/*
 * Stand-in for the messenger SDK's WXImageObject (com.tencent.mm.sdk.modelmsg): a shared image,
 * kept as PNG bytes (the app may recycle the bitmap right after).
 */
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WXImageObject implements WXMediaMessage.IMediaObject {

	public byte[] imageData;

	public WXImageObject(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			imageData = out.toByteArray();
		}
	}

	@Override
	public String toString() {
		return "image " + (imageData == null ? 0 : imageData.length) + " bytes";
	}
}
